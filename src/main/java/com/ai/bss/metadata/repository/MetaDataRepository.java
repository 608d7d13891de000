package com.ai.bss.metadata.repository;

import com.ai.abc.metadata.model.AiMetaData;

import java.io.Serializable;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

/**
 * 元数据dao
 */
@Repository
public interface MetaDataRepository extends JpaRepository<AiMetaData, Serializable> {

  /**
   * 通过分类查询列表数据
   * 
   * @param category
   * @param pageable
   * @return
   */
  Page<AiMetaData> findByCategory(String category, Pageable pageable);

}
