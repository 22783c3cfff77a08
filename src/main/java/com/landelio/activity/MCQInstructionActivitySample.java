package com.landelio.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.landelio.AppResources;

public class MCQInstructionActivitySample extends AppCompatActivity {


    /**
     * The WebView is only looked up here. No content is loaded into it.
     */
    private void initView() {

        WebView webView = findViewById(AppResources.id.web_view);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.mcq_activity_mock_test_instruction);
        initView();

    }


}
