package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.AppStart;

/**
 * A2 home screen, reached from the start: the banner slider row and the home JSON's sections, and
 * a tile that opens its feature's screen; search over every section's tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    @Test
    public void homeShowsTheSectionsAndATileOpensItsScreen() throws Exception {
        // Reaches home the way the app is launched, through splash and the skipped login.
        HomeDashboard home = (HomeDashboard) AppStart.start();
        RecyclerView list = home.findViewById(R.id.rvListV);
        // A RecyclerView makes its view holders only on layout; without it
        // findViewHolderForAdapterPosition gives null.
        list.measure(0, 0);
        // A height of 4000 fits all three rows, so position 1 has a holder.
        list.layout(0, 0, 1080, 4000);
        // the banner slider row, then "Books" and "Practice" from the home JSON
        assertEquals(3, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder books = list.findViewHolderForAdapterPosition(1);
        assertEquals("Books", ((TextView) books.itemView.findViewById(R.id.tv_title)).getText().toString());

        RecyclerView tiles = books.itemView.findViewById(R.id.recycler_view);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 1000);
        RecyclerView.ViewHolder tile = tiles.findViewHolderForAdapterPosition(0);
        assertEquals("NCERT Books", ((TextView) tile.itemView.findViewById(R.id.title)).getText().toString());
        tile.itemView.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ClassesDynamicActivity.class.getName(), opened.getComponent().getClassName());
        // 387 is the langids extra that the NCERT Books tile must pass on.
        assertEquals(387, opened.getIntExtra("langids", 0));

        // search finds the tiles of every section
        home.findViewById(R.id.tv_button2).performClick();
        ((SearchView) home.findViewById(R.id.etSearch)).setQuery("test", true);
        // Two hits for "test" come from tiles across all sections, not only from the first one.
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.rvListH)).getAdapter().getItemCount());
    }
}
