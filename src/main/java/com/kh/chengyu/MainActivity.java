/*
 * The start screen: one button opens the quiz screen and another shows the age tip dialog. On
 * first launch it shows a protocol dialog whose links open the protocol and privacy pages.
 * Confirming stores a flag so that later launches skip the dialog, while cancelling closes the
 * screen. Background music is requested on each resume and stopped on destroy.
 */
package com.kh.chengyu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.kh.chengyu.utils.DialogUtils;
import com.kh.chengyu.utils.MusicManager;
import com.kh.chengyu.utils.OnClickCallback;
import com.kh.chengyu.utils.UiUtils;

public class MainActivity extends Activity {

    private SharedPreferences preferences;
    private ImageButton ivBtn;
    private ImageView ivShowAge;
    /**
     * Becomes true once the terms are accepted, either now or on an earlier launch.
     */
    private boolean isAgree = false;
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setTheme(R.style.Theme_AppCompat_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        UiUtils.hideNavigationBar(this);
        ivBtn = findViewById(R.id.ivBtn);
        ivShowAge = findViewById(R.id.ivShowAge);
        // The FIRST_START flag lives in this private preferences file, so clearing the app's data
        // brings the protocol dialog back.
        preferences = getSharedPreferences("NB_FIRST_START", MODE_PRIVATE);
        ivBtn.setOnClickListener(view -> {
            Intent intent = new Intent(MainActivity.this, DetailActivity.class);
            startActivity(intent);
        });

        ivShowAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showAgeTip(MainActivity.this);
            }
        });
        isFirstStart();
    }

    public void isFirstStart() {
        // 第一次启动APP：返回值是true；非第一次启动APP：返回值是false
        boolean isFirst = preferences.getBoolean("FIRST_START", true);
        // A missing key reads as true, so a fresh install counts as a first launch and gets the
        // dialog.
        if (!isFirst) {
            isAgree  = true;
            return;
        }
        alertDialog = DialogUtils.showProtocolDialog(this, new OnClickCallback() {

            @Override
            public void confirmClick() {
                isAgree = true;
                // The flag is written only on confirm, so cancelling, which closes this screen,
                // shows the dialog again on the next launch.
                preferences.edit().putBoolean("FIRST_START", false).apply();
            }

            @Override
            public void cancelClick() {
                finish();
            }

            @Override
            public void protocolClick() {
                Intent intent = new Intent(MainActivity.this, ProtocolActivity.class);
                startActivity(intent);
            }

            @Override
            public void privacyClick() {
                Intent intent = new Intent(MainActivity.this, PrivacyActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume rather than once in onCreate, so the main track is asked for
        // again after returning from another screen.
        MusicManager.getInstance(this).playBackgroundMusic("main_bg.mp3", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MusicManager.getInstance(this).stopBackgroundMusic();
    }
}
