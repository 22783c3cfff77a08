/*
 * Shows the notification list: sets the action bar with an up arrow and a fixed title, then adds a
 * NotificationFragment to the container; the up arrow acts as Back.
 */
package letest.ncertbooks.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import letest.ncertbooks.R;
import letest.ncertbooks.fragments.NotificationFragment;

public class NotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setUpToolBar();

        // Adding the fragment is posted to this thread's looper, so it runs after onCreate returns
        // instead of inside it.
        new Handler(Looper.myLooper()).post(this::showNotificationFragment);

    }

    private void setUpToolBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Notification List");
        }
    }

    private void showNotificationFragment() {
        // After recreation the fragment manager has already restored the fragment, so this check
        // keeps a second copy from being added on top.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null)
            return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.container, NotificationFragment.newInstance());
        ft.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
