/*
 * A fill-in-the-blank quiz screen: it loads a list of levels, shows each level's four slots with
 * one "?" and three choices, and moves on when the player picks the choice equal to the level's
 * correct string. updateUI sets the shared state the click handlers read: correctStr, blankIndex,
 * isAnswer and the texts on screen. The level list must be loaded before the first updateUI call.
 * A correct pick fills the blank and opens a tip dialog whose confirm, like the next button,
 * increments currentIndex and calls updateUI again. Background music is paused and resumed with
 * the screen.
 */
package com.kh.chengyu;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kh.chengyu.bean.DataBean;
import com.kh.chengyu.utils.DialogCallBack;
import com.kh.chengyu.utils.DialogUtils;
import com.kh.chengyu.utils.FileUtils;
import com.kh.chengyu.utils.MusicManager;
import com.kh.chengyu.utils.UiUtils;

import java.util.List;

public class DetailActivity extends AppCompatActivity {

    private ImageView ivBackHome, ivNext, ivTipAnswer;
    private TextView tvGuanKa;
    private TextView tvSelectFirst, tvSelectSecond, tvSelectThird;
    private TextView tvContent1, tvContent2, tvContent3, tvContent4;
    private List<DataBean> dataList;
    private String correctStr;
    /**
     * Zero-based position in the level list; updateUI shows it plus one and treats any value past
     * the end as the end of the game.
     */
    int currentIndex = 0;
    /**
     * Reset to false by updateUI for each level and set true by a correct pick; the next button
     * refuses to advance while it is false.
     */
    private boolean isAnswer = false;
    /**
     * Which of the four content slots holds the "?" for the current level, found by updateUI and
     * used by setBlank.
     */
    private int blankIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags and the no-title feature come before super.onCreate and setContentView,
        // since requestFeature must be called before any content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setTheme(R.style.Theme_AppCompat_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        UiUtils.hideNavigationBar(this);
        ivBackHome = findViewById(R.id.ivBackHome);
        tvGuanKa = findViewById(R.id.tvGuanKa);
        tvSelectFirst = findViewById(R.id.tvSelectFirst);
        tvSelectSecond = findViewById(R.id.tvSelectSecond);
        tvSelectThird = findViewById(R.id.tvSelectThird);
        tvContent1 = findViewById(R.id.tvContent1);
        tvContent2 = findViewById(R.id.tvContent2);
        tvContent3 = findViewById(R.id.tvContent3);
        tvContent4 = findViewById(R.id.tvContent4);
        ivNext = findViewById(R.id.ivNext);
        ivTipAnswer = findViewById(R.id.ivTipAnswer);

        ivBackHome.setOnClickListener(view -> {
            finish();
        });
        // The level list has to be loaded before updateUI runs, because updateUI indexes into it
        // straight away.
        dataList = FileUtils.getAssetsFile(getApplicationContext());
        MusicManager.getInstance(this).playBackgroundMusic("detail_bg.mp3", true);
        updateUI();
        // Hint button: compares each choice's text with correctStr and, for the match, shakes it
        // and turns it green for 600 ms before restoring that choice's own resting color (first
        // A57F07, second teal_200, third black).
        ivTipAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String selectF = tvSelectFirst.getText().toString();
                String selectS = tvSelectSecond.getText().toString();
                String selectT = tvSelectThird.getText().toString();
                if (selectF.equals(correctStr)) {
                    playAnimation(tvSelectFirst);
                    tvSelectFirst.setTextColor(getResources().getColor(R.color.color_84FE08));
                    new Handler().postDelayed(() -> {
                        tvSelectFirst.setTextColor(getResources().getColor(R.color.color_A57F07));
                    }, 600);
                }

                if (selectS.equals(correctStr)) {
                    playAnimation(tvSelectSecond);
                    tvSelectSecond.setTextColor(getResources().getColor(R.color.color_84FE08));
                    new Handler().postDelayed(() -> {
                        tvSelectSecond.setTextColor(getResources().getColor(R.color.teal_200));
                    }, 600);
                }

                if (selectT.equals(correctStr)) {
                    playAnimation(tvSelectThird);
                    tvSelectThird.setTextColor(getResources().getColor(R.color.color_84FE08));
                    new Handler().postDelayed(() -> {
                        tvSelectThird.setTextColor(getResources().getColor(R.color.black));
                    }, 600);
                }
            }
        });

        // Advancing by this button works only after the current level was answered; updateUI then
        // sets isAnswer back to false for the new level.
        ivNext.setOnClickListener(view -> {
            if (!isAnswer) {
                Toast.makeText(DetailActivity.this, "您还未通过本关！", Toast.LENGTH_SHORT).show();
                return;
            }
            currentIndex++;
            updateUI();
        });

        // The three choice handlers share one pattern: a correct pick fills the blank, marks the
        // level answered, resets the other two choices to their resting colors and shows the tip
        // dialog whose confirm moves on; a wrong pick turns the clicked choice red, resets the
        // other two and shakes it.
        tvSelectFirst.setOnClickListener(view -> {
            String selectStr = tvSelectFirst.getText().toString();
            if (selectStr.equals(correctStr)) {
                setBlank(selectStr);
                isAnswer = true;
                tvSelectSecond.setTextColor(getResources().getColor(R.color.teal_200));
                tvSelectThird.setTextColor(getResources().getColor(R.color.black));
                DialogUtils.showTipDialog(this, new DialogCallBack() {
                    @Override
                    public void confirmClick() {
                        currentIndex++;
                        updateUI();
                    }
                });
            } else {
                tvSelectFirst.setTextColor(getResources().getColor(R.color.red));
                tvSelectSecond.setTextColor(getResources().getColor(R.color.teal_200));
                tvSelectThird.setTextColor(getResources().getColor(R.color.black));
                playAnimation(tvSelectFirst);
            }
        });
        tvSelectSecond.setOnClickListener(view -> {
            String selectStr = tvSelectSecond.getText().toString();
            if (selectStr.equals(correctStr)) {
                setBlank(selectStr);
                isAnswer = true;
                tvSelectFirst.setTextColor(getResources().getColor(R.color.color_A57F07));
                tvSelectThird.setTextColor(getResources().getColor(R.color.black));
                DialogUtils.showTipDialog(this, new DialogCallBack() {
                    @Override
                    public void confirmClick() {
                        currentIndex++;
                        updateUI();
                    }
                });
            } else {
                tvSelectFirst.setTextColor(getResources().getColor(R.color.color_A57F07));
                tvSelectSecond.setTextColor(getResources().getColor(R.color.red));
                tvSelectThird.setTextColor(getResources().getColor(R.color.black));
                playAnimation(tvSelectSecond);
            }
        });
        tvSelectThird.setOnClickListener(view -> {
            String selectStr = tvSelectThird.getText().toString();
            if (selectStr.equals(correctStr)) {
                setBlank(selectStr);
                isAnswer = true;
                tvSelectFirst.setTextColor(getResources().getColor(R.color.color_A57F07));
                tvSelectSecond.setTextColor(getResources().getColor(R.color.teal_200));
                DialogUtils.showTipDialog(this, new DialogCallBack() {
                    @Override
                    public void confirmClick() {
                        currentIndex++;
                        updateUI();
                    }
                });
            } else {
                tvSelectFirst.setTextColor(getResources().getColor(R.color.color_A57F07));
                tvSelectSecond.setTextColor(getResources().getColor(R.color.teal_200));
                tvSelectThird.setTextColor(getResources().getColor(R.color.red));
                playAnimation(tvSelectThird);
            }
        });
    }

    /**
     * Writes the chosen word into whichever of the four slots updateUI found holding "?". Values
     * of blankIndex outside 0..3 change nothing.
     */
    private void setBlank(String selectStr) {
        if (blankIndex == 0) {
            tvContent1.setText(selectStr);
        }
        if (blankIndex == 1) {
            tvContent2.setText(selectStr);
        }

        if (blankIndex == 2) {
            tvContent3.setText(selectStr);
        }

        if (blankIndex == 3) {
            tvContent4.setText(selectStr);
        }
    }

    /**
     * Shakes the view sideways: CycleInterpolator(4) swings the fraction between -1 and 1 four
     * times in 300 ms, so translationX moves between -8 and 8 px and ends back at 0.
     */
    private void playAnimation(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX",
                0, 8); // 左右摇晃
        animator.setDuration(300);
        animator.setInterpolator(new CycleInterpolator(4)); // 动画重复类型
        animator.start();
    }

    final void updateUI(){

        // Past the last level the success dialog is shown and the screen keeps the previous
        // level's content; with 10 levels, for example, currentIndex 10 ends here.
        if (currentIndex >= dataList.size()) {
            DialogUtils.showSuccessDialog(this);
           return;
        }
        // each level has to be answered before moving on
        isAnswer = false;
        // Evaluated left to right, so the int addition happens before the string join:
        // currentIndex 0 shows "1", not "01".
        tvGuanKa.setText(currentIndex + 1 + "");
        DataBean bean = dataList.get(currentIndex);
        Log.d("xyc", "initData: " + bean.toString());
        // This local list shadows the level-list field for the rest of the method and holds the
        // level's four slots, one of them "?". It needs at least four entries and itemList at
        // least three, or the get calls below throw.
        List<String> dataList = bean.getDataList();
        List<String> itemList = bean.getItemList();
        // All the choice and hint handlers compare against correctStr, so it has to be set here
        // before the user can click.
        correctStr = bean.getCorrectStr();
        // If several entries are "?", the last one wins. If none is "?", blankIndex keeps its
        // value from the previous level.
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).equals("?")) {
                blankIndex = i;
            }
        }

        // For a level whose slots are A, B, ?, D the loop above sets blankIndex to 2, so a correct
        // pick later shows in tvContent3.
        tvContent1.setText(dataList.get(0));
        tvContent2.setText(dataList.get(1));
        tvContent3.setText(dataList.get(2));
        tvContent4.setText(dataList.get(3));

        tvSelectFirst.setText(itemList.get(0));
        tvSelectSecond.setText(itemList.get(1));
        tvSelectThird.setText(itemList.get(2));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music started in onCreate is paused whenever this screen leaves the foreground, and
        // onResume starts it again on return.
        MusicManager.getInstance(this).pauseBackgroundMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MusicManager.getInstance(this).resumeBackgroundMusic();
    }
}
