/*
 * Screen that reads a book id and image name from its launch extras, closes itself when either is
 * missing, sets up the banner ad, action bar and layout views, then builds a path for the file
 * under external storage. setupScreen fixes the order: extras are read before the path is built,
 * because the path uses imageName.
 */
package letest.ncertbooks.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.midanix.AdsAppCompactActivity;

import java.io.File;

import letest.ncertbooks.R;
import letest.ncertbooks.utils.SupportUtil;

public class PDFDownloadActivity extends AdsAppCompactActivity {
    File downloadDir = null, downloadFile = null;
    String imageName = "";
    int bookId = 0;
    LinearLayout headerLayout, footerLayout;
    Boolean isAdvanced = true;
    TextView messageText;
    private Activity activity;
    private String extraText = "";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pdf_download);
        activity = this;
        setupScreen();
    }

    private void setupScreen() {
        SupportUtil.initAds(findViewById(R.id.adView), this);
        readIntentExtras();
        init();
        createDownloadFile();
    }

    void init() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            SupportUtil.actionBarColor(this, supportActionBar);
        }

        headerLayout = findViewById(R.id.header_layout);
        footerLayout = findViewById(R.id.footer_layout);
        messageText = findViewById(R.id.message_textview);
    }

    private void createDownloadFile() {
        // For imageName "a.pdf" the path is the external storage root followed by
        // /NCERTBOOKS_DOWNLOADS/a.pdf; an empty name gives the folder path with a trailing slash.
        String filePath =
                Environment.getExternalStorageDirectory() +
                        "/NCERTBOOKS_DOWNLOADS/" + imageName;
        File downloadFile = new File(filePath);

    }


    public void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            bookId = extras.getInt("bookid", 0);
            imageName = extras.getString("imagename", "");
            // Defaults to false when extras are present, even though the field starts as true.
            isAdvanced = extras.getBoolean("isadvanced", false);
            // finish only asks the activity to close, so setupScreen still runs init and
            // createDownloadFile afterwards; for example, a bookId of 0 closes the screen but
            // setup continues with the values read.
            if (bookId == 0 || imageName == null || imageName.equals("")) {
                finish();
            }
        } else {
            finish();
        }
    }

}
