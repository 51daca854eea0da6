package com.quarador.ui.activities;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Hides the title and the status bar. Subclasses call setContentView after super.onCreate.
 */
public class BaseFullScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
