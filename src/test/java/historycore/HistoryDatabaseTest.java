/*
 * Tests the history database's save, load and remove rules, and the history list's filter. Items
 * are read back as title:count strings, so one comparison checks both order and count.
 */
package historycore;

import static org.junit.Assert.assertEquals;

import com.helper.model.HistoryModelResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryDatabaseTest {

    private static HistoryModelResponse item(int id, int type, String title, String video) {
        HistoryModelResponse item = new HistoryModelResponse();
        item.setId(id);
        item.setItemType(type);
        item.setTitle(title);
        item.setVideo(video);
        return item;
    }

    private static List<String> titles(List<HistoryModelResponse> list) {
        List<String> titles = new ArrayList<>();
        for (HistoryModelResponse item : list) titles.add(item.getTitle() + ":" + item.getRowCount());
        return titles;
    }

    @Test
    public void reopenedItemMovesToTopWithItsOpenCountAndVideosMatchByVideoId() {
        HistoryDatabase db = HistoryDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.clear();
        db.save(item(1, 5, "Article one", null));
        db.save(item(2, 5, "Article two", null));
        // Saving id 1 again adds no row: its count becomes 2 and it moves above Article two.
        db.save(item(1, 5, "Article one", null));
        db.save(item(7, 6, "Clip", "abc"));
        // Another id with the same video abc replaces the clip, keeping the new title and a count
        // of 2.
        db.save(item(8, 6, "Clip again", "abc"));

        assertEquals(Arrays.asList("Article one:2", "Article two:1"), titles(db.loadItems(true, 5)));
        assertEquals(Arrays.asList("Clip again:2"), titles(db.loadItems(true, 6)));

        // The id here is 0, so this removal matches the clip by its video alone.
        db.removeItem(item(0, 6, null, "abc"));
        db.removeById(2, 5);
        assertEquals(Arrays.asList("Article one:2"), titles(db.loadItems(false, 5)));
        assertEquals(0, db.loadItems(false, 6).size());
    }

    @Test
    public void listFiltersByTypeAndTitleIgnoringCase() {
        List<HistoryModelResponse> list = Arrays.asList(item(1, 5, "Budget 2024", null),
                item(2, 6, "Budget explained", "v"), item(3, 5, "Monsoon", null));
        // Type 0 keeps every type, and budget matches both titles regardless of case; items never
        // saved show a count of 0.
        assertEquals(Arrays.asList("Budget 2024:0", "Budget explained:0"), titles(HistoryAdapter.filterItems(list, 0, "budget")));
        assertEquals(Arrays.asList("Budget 2024:0", "Monsoon:0"), titles(HistoryAdapter.filterItems(list, 5, "")));
    }
}
