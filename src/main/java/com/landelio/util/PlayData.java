/*
 * Holds one result bean and one list of mock-test beans in a single enum constant, reached through
 * static getters and setters. Each setter only stores the reference it is given, so every caller
 * reads the value set most recently.
 */
package com.landelio.util;

import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQResultDataBean;

import java.util.List;

public enum PlayData {

    instance;
    private MCQResultDataBean mcqResultDataBean;
    private List<MCQBaseMockTestBean> list;

    public static List<MCQBaseMockTestBean> getList() {
        return instance.list;
    }

    public static void setList(List<MCQBaseMockTestBean> list) {
        instance.list = list;
    }

    public static MCQResultDataBean getMcqResultDataBean() {
        return instance.mcqResultDataBean;
    }

    public static void setMcqResultDataBean(MCQResultDataBean mcqResultDataBean) {
        instance.mcqResultDataBean = mcqResultDataBean;
    }
}
