/*
 * Splash screen that decides when to open MainActivity. If no OAID is needed, it moves on at once.
 * Otherwise MiitHelper starts the identifier SDK. If that marks OAID as unsupported, the screen
 * moves on with a toast; if not, a 2-second timer races the SDK callback. Whichever side first
 * sets timer to null under the activity lock is the one that opens MainActivity.
 */
package com.tortario.h5game.cpl;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.tortario.h5game.cpl.youyi1.R;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.cordova.CordovaActivity;

public class LaunchActivity extends CordovaActivity {
    /**
     * Acts as the race token: non-null means still waiting, and null means the timeout or the
     * callback has already acted.
     */
    protected Timer timer = new Timer();

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must come before setContentView to take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_launch);

        if (DeviceUtil.isNeedOaid(this)) {
            MiitHelper miitHelper = new MiitHelper(appIdsUpdater);
            // The returned code is only shown in toasts. It is captured as final so the timer task
            // can use it.
            final int nres = miitHelper.getDeviceIds(this);
            // The static flag reflects the code just returned, because getDeviceIds sets it to
            // false for its failure codes.
            if (!TortarioApplication.isSupportOaid()) {
                if (timer != null) {
                    timer.cancel();
                }
                Toast.makeText(LaunchActivity.this,"未获取到设备码:"+nres,Toast.LENGTH_LONG).show();
                startActivity(new Intent(LaunchActivity.this,MainActivity.class));
                finish();
            } else {
                // 超时后不再等待设备码，直接进入主界面
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Locks on the same activity object as the callback, so only one
                                // side can see a non-null timer.
                                synchronized (LaunchActivity.this) {
                                    if (timer == null) {
                                        return; // 设备码已先到达
                                    }
                                    timer.cancel();
                                    timer = null;
                                }
                                Toast.makeText(getApplicationContext(),"未获取到设备码: 超时"+nres,Toast.LENGTH_LONG).show();
                                startActivity(new Intent(LaunchActivity.this,MainActivity.class));
                                finish();
                            }
                        });
                    }
                };
                synchronized (this) {
                    // If the callback has already set timer to null, no timeout is scheduled, so
                    // MainActivity is not opened a second time.
                    if(timer != null){
                        timer.schedule(task,2000);
                    }
                }
            }
        } else {
            // Cancels the unused timer so its background thread ends.
            timer.cancel();
            startActivity(new Intent(this,MainActivity.class));
            finish();
        }
    }

    private MiitHelper.AppIdsUpdater appIdsUpdater = new MiitHelper.AppIdsUpdater()
    {
        @Override
        public void OnIdsAvalid(@NonNull String ids) {
            final boolean waiting;
            synchronized (LaunchActivity.this) {
                waiting = timer != null;
                if (waiting) {
                    timer.cancel();
                    timer = null;
                }
            }

            // A null or empty id is not cached, so isNeedOaid stays true and the next launch tries
            // again.
            if (ids != null && !ids.equals("")) {
                TortarioSharedPreferences.setOaid(getApplicationContext(), ids);
            } else {
                Toast.makeText(LaunchActivity.this, "未获取到设备码:" + ids, Toast.LENGTH_LONG).show();
            }

            if (waiting) { // 超时后主界面已打开，不再重复打开
                startActivity(new Intent(LaunchActivity.this,MainActivity.class));
                finish();
            }
        }
    };
}
