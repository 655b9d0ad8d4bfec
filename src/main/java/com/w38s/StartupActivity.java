package com.w38s;

/** The launcher. */
public class StartupActivity extends BaseActivity {
}
