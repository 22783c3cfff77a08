/*
 * Process-wide singleton holding two lookups keyed by category id: a host string per category and
 * a list of sub-category beans per category. Both maps are created lazily on the first add or get.
 * The add methods return the instance so calls can be chained, and getSubCatIdList turns a stored
 * bean list into its plain category ids.
 */
package com.landelio.util;

import com.landelio.bean.MCQCategoryBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MCQCustomData {

    private static MCQCustomData mcqCustomData;
    private HashMap<Integer, String> catHostMap;
    private HashMap<Integer, List<MCQCategoryBean>> catSubCatListHashMap;

    private MCQCustomData() {
    }

    public static MCQCustomData getInstance() {
        if (mcqCustomData == null) {
            mcqCustomData = new MCQCustomData();
        }
        return mcqCustomData;
    }

    /**
     * A repeated catId replaces the earlier host; the same holds for sub-category lists below.
     */
    public MCQCustomData addCatHostMap(int catId, String host) {
        if (catHostMap == null) {
            catHostMap = new HashMap<>();
        }
        catHostMap.put(catId, host);
        return this;
    }

    public MCQCustomData addCatSubCatListHashMap(int catId, List<MCQCategoryBean> catList) {
        if (catSubCatListHashMap == null) {
            catSubCatListHashMap = new HashMap<>();
        }
        catSubCatListHashMap.put(catId, catList);
        return this;
    }

    /**
     * Returns the live map, never null, so changes the caller makes affect the shared data.
     */
    public HashMap<Integer, String> getCatHostMap() {
        if (catHostMap == null) {
            catHostMap = new HashMap<>();
        }
        return catHostMap;
    }

    public HashMap<Integer, List<MCQCategoryBean>> getCatSubCatListHashMap() {
        if (catSubCatListHashMap == null) {
            catSubCatListHashMap = new HashMap<>();
        }
        return catSubCatListHashMap;
    }

    /**
     * Returns null, not an empty list, when nothing is stored for categoryId or the stored list is
     * empty. Otherwise it returns the ids in list order; for example, beans with ids 4 and 9 give
     * [4, 9].
     */
    public List<Integer> getSubCatIdList(int categoryId) {
        List<Integer> catIdList = null;
        if (catSubCatListHashMap != null && catSubCatListHashMap.size() > 0
                && catSubCatListHashMap.get(categoryId) != null
                && catSubCatListHashMap.get(categoryId).size() > 0) {
            catIdList = new ArrayList<>(catSubCatListHashMap.get(categoryId).size());
            for (MCQCategoryBean mcqCategoryBean : catSubCatListHashMap.get(categoryId)) {
                catIdList.add(mcqCategoryBean.getCategoryId());
            }
        }
        return catIdList;
    }
}
