/*
 * Hides an activity's navigation bar in sticky immersive mode and leaves the status bar alone.
 */
package com.kh.chengyu.utils;

import static android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

import android.app.Activity;
import android.os.Build;

public class UiUtils {
    public static void hideNavigationBar(Activity activity){
        int uiFlags =
                SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // The sticky immersive flag exists only from API 19 (KitKat), so older devices keep their
        // navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(uiFlags);

        }

    }
}
