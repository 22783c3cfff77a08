/*
 * Tests BaseDatabaseHelper on tables each test creates itself. deleteExtraCategory removes rows of
 * one parent whose ids are missing from the list given. callDBFunction rolls a failing function
 * back. getFormattedViews shortens large counts.
 */
package com.helper.util;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.helper.model.DatabaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseDatabaseHelperTest {

    /**
     * Only the id is set, since the expectations in these tests depend on nothing else.
     */
    private static DatabaseModel model(int id) {
        DatabaseModel model = new DatabaseModel();
        model.setId(id);
        return model;
    }

    @Test
    public void deleteExtraCategoryKeepsServerRowsAndOtherParents() {
        BaseDatabaseHelper helper = new BaseDatabaseHelper(RuntimeEnvironment.getApplication(), null, null, 1);
        SQLiteDatabase db = helper.getDatabase();
        // subjects rows carry class_id, so the test can check that deleting under class 7 leaves
        // class 8 alone.
        db.execSQL("CREATE TABLE subjects (id INTEGER PRIMARY KEY, class_id INTEGER)");
        for (int[] row : new int[][]{{1, 7}, {2, 7}, {3, 7}, {4, 8}})
            db.execSQL("INSERT INTO subjects VALUES (?, ?)", new Object[]{row[0], row[1]});

        // An empty list removes nothing: all four rows, 1 to 4, remain.
        helper.deleteExtraCategory(Collections.emptyList(), 7, BaseDatabaseHelper.DataType.SUBJECT);
        assertEquals(Arrays.asList(1, 2, 3, 4), helper.getListOfIdsFromTable("subjects", "id"));

        // With ids 1 and 3 given for class 7, row 2 of class 7 goes. Row 4 stays because its
        // class_id is 8.
        helper.deleteExtraCategory(Arrays.asList(model(1), model(3)), 7, BaseDatabaseHelper.DataType.SUBJECT);
        assertEquals(Arrays.asList(1, 3, 4), helper.getListOfIdsFromTable("subjects", "id"));
        assertEquals(Collections.singletonList(4), helper.getListOfIdsFromTable("subjects", "id", "class_id=8"));
    }

    @Test
    public void callDBFunctionRollsBackWhenTheFunctionFails() {
        BaseDatabaseHelper helper = new BaseDatabaseHelper(RuntimeEnvironment.getApplication(), null, null, 1);
        helper.getDatabase().execSQL("CREATE TABLE t (id INTEGER)");
        // The first function inserts row 1 and then throws, so its insert is rolled back. Only row
        // 2 from the second function remains.
        helper.callDBFunction(() -> {
            helper.getDatabase().execSQL("INSERT INTO t VALUES (1)");
            throw new IllegalStateException("fails");
        });
        helper.callDBFunction(() -> {
            helper.getDatabase().execSQL("INSERT INTO t VALUES (2)");
            return null;
        });
        assertEquals(Collections.singletonList(2), helper.getListOfIdsFromTable("t", "id"));
    }

    @Test
    public void formattedViewsShortenThousandsAndMillions() {
        BaseDatabaseHelper helper = new BaseDatabaseHelper(RuntimeEnvironment.getApplication(), null, null, 1);
        List<String> actual = new ArrayList<>();
        // Traced through the expected list: 999 stays as is, and 1000 becomes 1K with no decimal.
        // 1550 gives 1.5K, so the decimal is cut, not rounded. 999999 gives 999.9K rather than 1M,
        // and 2300000 gives 2.3M.
        for (int count : new int[]{999, 1000, 1550, 999_999, 2_300_000})
            actual.add(helper.getFormattedViews(count));
        assertEquals(Arrays.asList("999", "1K", "1.5K", "999.9K", "2.3M"), actual);
    }
}
