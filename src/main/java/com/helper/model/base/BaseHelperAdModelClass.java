package com.helper.model.base;

import java.io.Serializable;

/**
 * Base of every list model that can stand beside native ad rows: model id 1 marks an ad row.
 */
public class BaseHelperAdModelClass implements Serializable {

    /**
     * Defaults to 0, so a model that is never marked stays a content row.
     */
    private int modelId;

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }
}
