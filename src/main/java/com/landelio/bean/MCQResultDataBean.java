/*
 * Adds the parent mock test details to MCQResultDataServer and makes clone public. The copy is
 * shallow, so the clone and the original share the same MCQMockHomeBean.
 */
package com.landelio.bean;

import java.io.Serializable;

public class MCQResultDataBean extends MCQResultDataServer implements Serializable, Cloneable {

    private MCQMockHomeBean mockHomeBeanData;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public MCQMockHomeBean getMockHomeBean() {
        return mockHomeBeanData;
    }

    public void setMockHomeBean(MCQMockHomeBean mockHomeBeanData) {
        this.mockHomeBeanData = mockHomeBeanData;
    }
}
