/*
 * 替代实现（stub）：代替外部模块 com.ai.abc.metadata 中元数据服务的 JPA 实现。
 */
package com.ai.abc.metadata.service;

import com.ai.abc.metadata.model.AiMetaData;

import javax.persistence.EntityManager;
import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 元数据服务，JPA 实现
 */
@Service
public class AiMetaDataJPAImpl implements IAiMetaDataService {

    @Autowired
    private EntityManager entityManager;

    @Override
    @Transactional
    public void saveMetaData(AiMetaData metaData) {
        entityManager.merge(metaData);
    }

    @Override
    public AiMetaData findByMetaDataId(String metaDataId) {
        return entityManager.find(AiMetaData.class, metaDataId);
    }
}
