package gk.mokerlib.paid.util;

import java.util.HashMap;

/**
 * Hands the section result lists from PaidSectionResultActivity to its tabs and to
 * QuestionSolutionActivity, keyed by the tab title.
 */
public class AdvSolutionDataHolderMap {

    private static AdvSolutionDataHolderMap instance;
    private final HashMap<String, Object> dataHolderHashMap = new HashMap<>();

    /**
     * Created lazily without locking, so create and use it on one thread only, or two instances
     * may appear.
     */
    public static AdvSolutionDataHolderMap getInstance() {
        if (instance == null) {
            instance = new AdvSolutionDataHolderMap();
        }
        return instance;
    }

    /**
     * Values are Object, and callers cast them back to what they stored. Entries stay until they
     * are removed.
     */
    public HashMap<String, Object> getDataHolderHashMap() {
        return dataHolderHashMap;
    }
}
