/*
 * Shows the mock-test instruction layout in a plain AppCompat screen; initView runs after
 * setContentView, so the web_view lookup finds the inflated view.
 */
package com.landelio.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.landelio.R;

public class MCQInstructionActivitySample extends AppCompatActivity {


    private void initView() {

        WebView webView = findViewById(R.id.web_view);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_mock_test_instruction);
        initView();

    }


}
