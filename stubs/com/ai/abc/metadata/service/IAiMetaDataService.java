/*
 * 替代实现（stub）：代替外部模块 com.ai.abc.metadata 中的元数据服务接口，只含本服务调用的方法。
 */
package com.ai.abc.metadata.service;

import com.ai.abc.metadata.model.AiMetaData;

/**
 * 元数据服务
 */
public interface IAiMetaDataService {

    /**
     * 保存元数据，ID已存在时覆盖
     * @param metaData
     */
    void saveMetaData(AiMetaData metaData);

    /**
     * 按ID查询元数据，不存在时返回 null
     * @param metaDataId
     * @return
     */
    AiMetaData findByMetaDataId(String metaDataId);
}
