package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.LocalServer;

/**
 * A2 home screen, reached as the app starts (A1): the splash hands over to HomeDashboard, which
 * lists the home JSON's banner row and sections.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    @Test
    public void splashOpensHomeDashboardWithTheHomeSections() throws Exception {
        LocalServer.pointAppAt(McqApplication.getInstance2());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeDashboard.class.getName(), next.getComponent().getClassName());

        HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class, next).setup().get();
        RecyclerView list = home.findViewById(R.id.rvListV);
        for (int i = 0; i < 150 && list.getAdapter().getItemCount() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the banner slider row, then "Books" and "Practice" from json/HomeList.json
        assertEquals(3, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder books = list.findViewHolderForAdapterPosition(1);
        assertEquals("Books", ((TextView) books.itemView.findViewById(R.id.tv_title)).getText().toString());
    }
}
