/*
 * Loads a web page into a WebView under a toolbar whose title comes from intent extras. onCreate
 * reads the URL and title extras first, then setupViews builds the toolbar and chooses how the URL
 * is loaded, based on the title.
 */
package com.pelrelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pelrelor.R;
import com.pelrelor.baseapi.BaseActivity;
import com.pelrelor.utils.AppUtils;

public class WebviewActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView titleView;
    private String url="",title="";
    WebView webView;

    private void setupViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.tvActionTitle);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        titleView.setText(title);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        webView=findViewById(R.id.webview_terms);
        AppUtils appUtils = new AppUtils();
        // Prunes the WebView cache through AppUtils before any page is loaded.
        AppUtils.pruneCache(WebviewActivity.this, 1);

        // A terms title loads the URL as given with default settings. An FAQ title loads it as
        // given and turns on cache-first mode and DOM storage. Any other title has the
        // server_new_weblinks_url string put before the URL.
        if (title.equals(getString(R.string.tac_title))){
            appUtils.loadWebContent(WebviewActivity.this,webView,url);
        }else if(title.equals(getResources().getString(R.string.faq))){
            appUtils.loadWebContent(WebviewActivity.this,webView,url);
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.getSettings().setDomStorageEnabled(true);
        }else{
            appUtils.loadWebContent(WebviewActivity.this,webView,getString(R.string.server_new_weblinks_url)+url);
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.getSettings().setDomStorageEnabled(true);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-out animation on back, whether it comes from the toolbar arrow or the
        // system.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

        }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_condition);
        Intent intent = getIntent();
        if(intent!=null) {
            if (intent.getStringExtra("extra_data_weburl") != null) {
                url = intent.getStringExtra("extra_data_weburl");
            }

            if (intent.getStringExtra("extra_data_title") != null) {
                title = intent.getStringExtra("extra_data_title");
            }
            // "tac" and "title" are read after the extra_data_* extras, so they win when both
            // kinds are present.
            if(intent.getExtras()!=null && intent.getStringExtra("tac")!=null) {
                url = intent.getStringExtra("tac");
            }
            if(intent.getExtras()!=null && intent.getStringExtra("title")!=null){
                title=intent.getStringExtra("title");
            }

        }


        setupViews();
    }




}
