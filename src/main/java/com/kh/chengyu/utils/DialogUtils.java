/*
 * Builds and shows the app's modal dialogs from custom layouts: the privacy and user-agreement
 * prompt, the age notice, a tip dialog and the level-cleared dialog. Each static method inflates
 * its layout, wires the button listeners, shows the dialog and returns it so the caller can
 * dismiss it later. Button handlers dismiss first and then notify the caller's callback, except
 * back-home, which finishes the activity. The tip and success dialogs put the host activity into
 * sticky immersive full screen when shown and again when dismissed.
 */
package com.kh.chengyu.utils;

import static android.view.View.SYSTEM_UI_FLAG_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.kh.chengyu.R;

public class DialogUtils {
    /**
     * 展示隐私、用户服务协议弹窗
     */
    public static AlertDialog showProtocolDialog(Activity activity, OnClickCallback callback) {
        // Not cancelable, so the user must pick confirm or return; the agreement links below do
        // not close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy_show, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        builder.create();
        AlertDialog dialog = builder.show();
        // Clearing the decor background removes the default dialog frame, so only the inflated
        // layout's own background is drawn.
        dialog.getWindow().getDecorView().setBackground(null);
        TextView butOk = dialogView.findViewById(R.id.but_ok);//确定按钮
        TextView butReturn = dialogView.findViewById(R.id.but_return);//返回按钮
        TextView tvProtocol = dialogView.findViewById(R.id.YongHu);
        // setFlags replaces every paint flag with underline alone, which drops anti-aliasing, so
        // the next line turns it back on; the privacy link repeats the same pair.
        tvProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvProtocol.getPaint().setAntiAlias(true);
        TextView tvPrivacy = dialogView.findViewById(R.id.YinSi);
        tvPrivacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPrivacy.getPaint().setAntiAlias(true);

        // The dialog is dismissed before the callback runs, so the caller's handler finds the
        // prompt already closed and may open another screen or dialog.
        butOk.setOnClickListener(v -> {
            dialog.dismiss();
            callback.confirmClick();
        });

        butReturn.setOnClickListener(v -> {
            dialog.dismiss();
            callback.cancelClick();
        });

        //查看用户协议
        tvProtocol.setOnClickListener(v -> {
            callback.protocolClick();
        });

        //查看隐私政策
        tvPrivacy.setOnClickListener(v -> {
            callback.privacyClick();
        });
        return dialog;
    }

    /**
     * 展示年龄警示弹窗
     */
    public static AlertDialog showAgeTip(Activity activity) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.age_tip_layout, null, false);
        // Not cancelable, so only the two buttons close this notice; both merely dismiss it and
        // report nothing back to the caller.
        AlertDialog dialog = new AlertDialog.Builder(activity,R.style.DialogTheme)
                .setView(dialogView)
                .setCancelable(false)
                .create();
        TextView message = dialogView.findViewById(R.id.message);
        dialogView.findViewById(R.id.negative_button).setOnClickListener(v -> dialog.dismiss());
        dialogView.findViewById(R.id.positive_button).setOnClickListener(v -> dialog.dismiss());
        message.setText("(1)开心学成语游戏是一款益智类休闲小游戏.适用于\n" +
                "年满8周岁及以上用户，建议未成年人在家长监护\n" +
                "下使用本游戏产品。\n" +
                "（2）本游戏通过答对成语残缺部分\n" +
                "来获得通关资格，从而获取通关奖励。\n" +
                "(3)本游戏有用户实名认证系统，认证为未成年人的用\n" +
                "户将接受以下管理：\n" +
                "未成年人仅限周五、周六、周日\n" +
                "和法定节假日每日20时至21时后向未成年人提供1小时网络游戏服务其他时间均不以任何形式向未成年人提供网络游戏。\n" +
                "(4)本游戏采用目前市场上比较受欢迎的通关模式，让玩家在游戏中通过一\n" +
                "定的思考。从而达到提高玩家\n" +
                "思考能力和动手能力的目的");
        dialog.show();
        return dialog;
    }

    /**
     * 提示弹窗
     */
    public static AlertDialog showTipDialog(Activity context, DialogCallBack callBack) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_tip_layout, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(context,R.style.DialogTheme).setView(dialogView).setCancelable(false).create();
        // This overrides the builder's false, so the back key can also close the tip; confirmClick
        // then never runs, but the dismiss listener still re-applies the full-screen flags.
        dialog.setCancelable(true);
        // Applied to the activity's own window before showing: navigation and status bars hidden,
        // layout extended beneath them, and sticky so that bars swiped into view hide again.
        context.getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | SYSTEM_UI_FLAG_LAYOUT_STABLE
                | SYSTEM_UI_FLAG_FULLSCREEN
                | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Re-applied on every dismissal, whether by button or back key, so the game screen returns
        // to full-screen mode once the tip closes.
        dialog.setOnDismissListener(di->context.getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | SYSTEM_UI_FLAG_LAYOUT_STABLE
                | SYSTEM_UI_FLAG_FULLSCREEN
                | SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
        View ivNextStep = dialogView.findViewById(R.id.ivNextStep);
        ivNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Because the dialog is already dismissed, the caller's confirmClick never has to
                // close the tip itself.
                callBack.confirmClick();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 过关结算弹窗
     */
    public static AlertDialog showSuccessDialog(Activity activity) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.success_tip_layout, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(activity,R.style.DialogTheme).setView(dialogView).setCancelable(false).create();
        View ivBackHome = dialogView.findViewById(R.id.ivBackHome);
        ivBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back-home closes this dialog and ends the whole activity. No callback is involved.
                dialog.dismiss();
                activity.finish();
            }
        });
        // As in the tip dialog, the final state is cancelable, so back closes this dialog without
        // finishing the activity; only the back-home button ends it.
        dialog.setCancelable(true);
        activity.getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | SYSTEM_UI_FLAG_LAYOUT_STABLE
                | SYSTEM_UI_FLAG_FULLSCREEN
                | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // The same full-screen flags are restored on any dismissal, including the one made by
        // back-home just before finish().
        dialog.setOnDismissListener(di->activity.getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | SYSTEM_UI_FLAG_LAYOUT_STABLE
                | SYSTEM_UI_FLAG_FULLSCREEN
                | SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
        dialog.show();
        return dialog;
    }
}
