/*
 * Checks that ListMaintainer saves a list or a map under a key in preferences and reads it back
 * with the TypeToken given.
 */
package com.helper.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListMaintainerTest {

    @Test
    public void savedListsAndMapsComeBackFromPreferences() {
        Context context = RuntimeEnvironment.getApplication();
        // A key never saved reads back as null, not an empty list.
        assertNull(ListMaintainer.getList(context, "ids", new TypeToken<List<Integer>>() {}));

        // The order 3, 1, 2 must survive, so nothing sorts the list on the way in or out.
        ListMaintainer.saveList(context, "ids", Arrays.asList(3, 1, 2));
        Hashtable<Long, Long> expiry = new Hashtable<>();
        expiry.put(1700000000000L, 1700000060000L);
        ListMaintainer.saveList(context, "expiry", expiry);

        assertEquals(Arrays.asList(3, 1, 2), ListMaintainer.getList(context, "ids", new TypeToken<List<Integer>>() {}));
        // The TypeToken supplies the Long key and value types the stored map needs to compare
        // equal to the one saved.
        assertEquals(expiry, ListMaintainer.getList(context, "expiry", new TypeToken<Hashtable<Long, Long>>() {}));
    }
}
