package letest.ncertbooks.fragments;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import letest.ncertbooks.model.HomeBean;

/**
 * Carries the generic List<HomeBean> type for Gson; the callback is never assigned.
 */
class SolutionFragment$1$2 extends TypeToken<List<HomeBean>> {
    SolutionFragmentCallback callback;

    SolutionFragment$1$2(SolutionFragmentCallback callback) {
    }
}
