/*
 * Shows a privacy-consent gate before the game launches. On create it checks a stored preference.
 * If the consent key exists, it goes straight to LaunchActivity. Otherwise it shows a dialog that
 * cannot be cancelled, whose two agreement titles are clickable spans that open
 * TortarioServiceActivity with type 1 or 2. Agreeing stores the key and starts LaunchActivity,
 * while declining closes the dialog and finishes the activity.
 */
package com.tortario.h5game.cpl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.tortario.h5game.cpl.youyi1.R;

public class CovertActivity extends Activity {
    private SharedPreferencesHelper sharedPreferencesHelper;
    private final String firstStartKey = "first_start";
    private AlertDialog dialog;
    /**
     * Time of the last back press in milliseconds. It starts at 0, so the first press always shows
     * the toast, because the current time is far past 2000.
     */
    private long mExitTime;
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setStatusBarColor();
        // hasAgreed must run before enterApp can be reached, because it is what creates
        // sharedPreferencesHelper.
        if (hasAgreed()) {
            startLaunchActivity();
            // Finishing here keeps this screen off the back stack, so leaving LaunchActivity does
            // not return to it.
            finish();
        } else {
            setContentView(R.layout.activity_cover);
            startDialog();
        }
    }

    public void startLaunchActivity() {
        Intent intent = new Intent(CovertActivity.this,LaunchActivity.class);
        startActivity(intent);
    }

    /**
     * Only the presence of the key matters; the stored value (1, from enterApp) is never read.
     */
    public boolean hasAgreed() {
        sharedPreferencesHelper = new SharedPreferencesHelper(CovertActivity.this,"TortarioH5");
        return sharedPreferencesHelper.contain(firstStartKey);
    }

    /**
     * requestWindowFeature only takes effect if it is called before any content view is set.
     */
    public void setFullscreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void setStatusBarColor() {
        try {
            // The light-status-bar flag needs API 23, so older devices keep their default bar. Any
            // exception is printed and ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.WHITE);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms shows the toast and stores 10000. A press at 11500 ms
            // gives a difference of 1500, which is at most 2000, so the app exits. A press at
            // 12500 ms would show the toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出傲天应用", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                // Ends the whole process, not just this activity.
                System.exit(0);
            }
            // Returning true consumes the back key, so the default finish never runs.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void startDialog() {
        dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced, so AlertDialog's own layout,
        // built when it is shown, does not overwrite dialog_intimate.
        dialog.show();
        // Back presses and outside taps cannot dismiss it, so the user must pick one of the two
        // buttons.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        //设置窗口里的内容为dialog_intimate布局
        window.setContentView(R.layout.dialog_intimate);
        //相对于窗口布局居中
        window.setGravity(Gravity.CENTER);
        //透明背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //获取对话框当前布局的参数
        WindowManager.LayoutParams p = window.getAttributes();
        //宽度填满屏幕
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Plain assignment replaces every flag already in the parameters instead of adding to
        // them.
        p.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        //不使背景变暗
        p.dimAmount = 0f;

        window.setAttributes(p);
        TextView tv1 = window.findViewById(R.id.tv_1);
        TextView tv_cancel = window.findViewById(R.id.tv_cancel);
        TextView tv_agree = window.findViewById(R.id.tv_agree);
        tv_cancel.setOnClickListener(view -> {
            startFinish();
        });

        tv_agree.setOnClickListener(view -> {
            enterApp();
        });

        String text = "感谢您选择傲天游戏。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户服务协议》内的所有条款，尤其是:\n" +
                "1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款;\n" +
                "2. 约定我们的限制责任、免责条款; \n" +
                "3.其它的重要条款。\n" +
                "如您对以上协议有任何疑问，可通过人工客服或发邮件至service@game-portal.example与我们联系。如您同意以上协议内容，请点击\"同意并继续”，开始使用我们的产品和服务!";
        // This plain text is replaced at the end by the spannable copy that carries the links.
        tv1.setText(text);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(text);

        // The span length 6 matches 《隐私政策》 including both brackets. If the text changes, this
        // length must change too, and if the text has no 《, indexOf gives -1 and setSpan throws.
        int startIndex = text.indexOf("《");
        int endIndex = startIndex + 6;
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(CovertActivity.this, TortarioServiceActivity.class);
                // type 1 is sent for the first bracketed title; the second span sends 2.
                intent.putExtra("type",1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Links are drawn in red with no underline.
                ds.setColor(Color.RED);
                ds.setUnderlineText(false);
            }
        }, startIndex, endIndex, 0);


        // lastIndexOf finds the second title. Its length of 8 covers 《用户服务协议》.
        startIndex = text.lastIndexOf("《");
        endIndex = startIndex + 8;
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(CovertActivity.this, TortarioServiceActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.RED);
                ds.setUnderlineText(false);
            }
        }, startIndex, endIndex, 0);

        // Without LinkMovementMethod the ClickableSpan onClick handlers would never fire.
        tv1.setMovementMethod(LinkMovementMethod.getInstance());
        tv1.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    /**
     * Saves the key so later launches skip the dialog. This activity is not finished here, so it
     * stays on the back stack below LaunchActivity.
     */
    private void enterApp(){
        dialog.cancel();
        sharedPreferencesHelper.put(firstStartKey, 1);
        startLaunchActivity();
    }

    /**
     * Nothing is stored on decline, so the dialog appears again on the next launch.
     */
    private void startFinish() {
        dialog.cancel();
        finish();
    }
}
