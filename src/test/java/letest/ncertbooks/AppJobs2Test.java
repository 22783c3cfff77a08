package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import letest.ncertbooks.result.AllBoardsActivity;
import letest.ncertbooks.result.ContentActivity;
import stubserver.LocalServer;

/**
 * The app's jobs A8-A14, each from the manifest's Application set up as the splash sets it up,
 * through the screens and clicks the code uses, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobs2Test {

    private McqApplication app;

    @Before
    public void setUp() {
        app = McqApplication.getInstance2();
        // an installed app is signed: its certificate hash is the config's security code
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("3082010a0282010100c0ffee")};
        LocalServer.pointAppAt(app);
        app.init();
    }

    @Test
    public void boardsFromTheServerOpenTheResultPageOfTheTappedBoard() {
        AllBoardsActivity boards = Robolectric.buildActivity(AllBoardsActivity.class,
                new Intent(app, AllBoardsActivity.class).putExtra("intentParentId", 400)).setup().get();
        RecyclerView list = boards.findViewById(R.id.rv_activity_boards_boards_container);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        item(list, 1).performClick();

        Intent page = nextStarted();
        assertEquals(402, page.getIntExtra("board_category_id", 0));
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, page).setup().get();
        waitFor(() -> hasText(content.findViewById(R.id.tv_title), "CBSE Class 12 Result")
                && hasText(content.findViewById(R.id.tv_button1), "Check result by roll number"));
    }

    // ------------------------------------------------------------------ support

    static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    Intent nextStarted() {
        Intent[] intent = new Intent[1];
        waitFor(() -> intent[0] != null || (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        return intent[0];
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
