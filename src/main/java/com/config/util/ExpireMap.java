/*
 * Caps how many API entries may be recorded within a rolling time window, keeping its state
 * through ListMaintainer under keys prefixed by the given key. Each added entry is keyed by the
 * millisecond it was added: one table holds the entry and the other holds its expiry time.
 * clearMap drops expired keys from both tables and saves them. isApiValid then compares the live
 * count with the limit. With the default limit of zero, isApiValid returns false until
 * setExpireApiCount is called.
 */
package com.config.util;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.helper.util.ListMaintainer;

import java.util.Hashtable;
import java.util.Iterator;

public class ExpireMap {

    private final Hashtable<Long, Long> expireTimeMap;
    private final Hashtable<Long, String> timeApiMap;
    private final String expireMapKey;
    private final Context context;
    private int expireTimeSeconds = 0;
    private int expireApiCount = 0;

    public ExpireMap(Context context, String _expireMapKey) {
        this.context = context;
        this.expireMapKey = _expireMapKey;
        expireTimeMap = new Hashtable<>();
        timeApiMap = new Hashtable<>();
        // Restores tables saved by an earlier instance that used the same key, so the window
        // survives re-creation; a null result leaves the table empty.
        Hashtable<Long,String> savedDataTimeApi = ListMaintainer.getList(context,getFullKey("timeApiMap"),new TypeToken<Hashtable<Long, String>>() {});
        if(savedDataTimeApi != null) {
            this.timeApiMap.putAll(savedDataTimeApi);
        }
        Hashtable<Long,Long> savedTimeMap = ListMaintainer.getList(context,getFullKey("expireTimeMap"),new TypeToken<Hashtable<Long, Long>>() {});
        if(savedTimeMap != null) {
            this.expireTimeMap.putAll(savedTimeMap);
        }
    }

    private void clearMap() {
        try {
            long currentTime = System.currentTimeMillis();
            Iterator<Long> iterator = expireTimeMap.keySet().iterator();
            while (iterator.hasNext()) {
                Long expireTime = iterator.next();
                if (expireTimeMap.get(expireTime) != null) {
                    if ((expireTimeMap.get(expireTime)) < currentTime) {
                        // Removing through the iterator deletes the key from the Hashtable without
                        // breaking the ongoing iteration.
                        iterator.remove();
                        if (timeApiMap.get(expireTime) != null) {
                            timeApiMap.remove(expireTime);
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Saves even when the loop threw, keeping the stored copy in step with memory.
        saveData();
    }

    private String getFullKey(String propName) {
        return this.expireMapKey + "_"+propName;
    }

    private void saveData(){
        ListMaintainer.saveList(context,getFullKey("timeApiMap"),timeApiMap);
        ListMaintainer.saveList(context,getFullKey("expireTimeMap"),expireTimeMap);
    }

    public void addApiInMap(String _api) {
        clearMap();
        long current = System.currentTimeMillis();
        // An entry added in the same millisecond as an existing one replaces it.
        timeApiMap.put(current,_api);
        // With 60 seconds and a current time of 1000 ms, the expiry is 61000 ms; the long
        // multiplier keeps large second counts from overflowing int.
        expireTimeMap.put(current,current+(this.expireTimeSeconds*1000L));
        saveData();
    }

    public boolean isApiValid() {
        clearMap();
        // With a limit of 5 and 5 live entries this returns false.
        return timeApiMap.size() < expireApiCount;
    }

    public ExpireMap setExpireApiCount(int expireApiCount) {
        this.expireApiCount = expireApiCount;
        return this;
    }

    public ExpireMap setExpireTimeSeconds(int expireTimeSeconds) {
        this.expireTimeSeconds = expireTimeSeconds;
        return this;
    }
}
