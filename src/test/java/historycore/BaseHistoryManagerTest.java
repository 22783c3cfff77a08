/*
 * Checks that a history manager saves an item, fetches it back and then clears everything. Each
 * step answers through its callback into one shared events list, so that list shows the order the
 * results came in.
 */
package historycore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.helper.callback.Response;
import com.helper.model.HistoryModelResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseHistoryManagerTest {

    @Test
    public void savedItemsAreFetchedThenClearedOffTheMainThread() throws Exception {
        // loadAll reads daily-update rows straight from the manager's database, which lets the
        // last assertion confirm the clear emptied it.
        BaseHistoryManager manager = new BaseHistoryManager(RuntimeEnvironment.getApplication()) {
            @Override
            public List<HistoryModelResponse> loadAll(boolean isLimited) {
                return database.loadItems(isLimited, TYPE_DAILY_UPDATES);
            }
        };
        // The database is a shared instance, so rows left by other tests are cleared first or the
        // fetch would count them.
        HistoryDatabase.getInstance(RuntimeEnvironment.getApplication()).clear();
        List<Object> events = new ArrayList<>();
        HistoryModelResponse item = new HistoryModelResponse();
        item.setId(9);
        item.setItemType(BaseHistoryManager.TYPE_DAILY_UPDATES);
        item.setTitle("Budget");
        manager.saveItem(item, events::add);
        manager.fetchItems(true, new Response.Callback<List<HistoryModelResponse>>() {
            @Override
            public void onSuccess(List<HistoryModelResponse> list) {
                events.add(list.size() + list.get(0).getTitle());
            }

            @Override
            public void onFailure(Exception e) {
                events.add(e);
            }
        });
        manager.clearAll(RuntimeEnvironment.getApplication(), events::add);
        // Polls up to 100 rounds of 20 ms, idling the main looper each round so results posted to
        // it are delivered.
        for (int i = 0; i < 100 && events.size() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(true, "1Budget", true), events);
        assertEquals(0, manager.loadAll(false).size());
    }
}
