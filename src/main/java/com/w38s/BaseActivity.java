package com.w38s;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import D3.WebBridge;
import api.SessionHelper;
import config.AppConfig;

/** What every screen of the app holds: itself as context, the config and the page bridge. */
public class BaseActivity extends AppCompatActivity {
    public Context context;
    public AppConfig appConfig;
    public WebBridge loader;
    public SessionHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        appConfig = AppConfig.getInstance(this);
    }
}
