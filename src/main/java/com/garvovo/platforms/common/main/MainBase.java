/*
 * Base class that owns the host Activity and runs a fixed startup order for subclasses. onCreate
 * first stores the Activity, then lays a full-screen splash over the content, clears stored app
 * data through AppSharedUtil, and creates a main-thread Handler. It then logs the device ID, runs
 * the permission step, keeps the screen on, and finally calls the subclass's initAd. The splash
 * stays up until hideSplashView is called. getAppInfo turns manifest meta-data into JSON. Every
 * helper reads mMainActivity, so onCreate or setMActivity must run before any of them.
 */
package com.garvovo.platforms.common.main;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;

import com.google.gson.JsonObject;
import com.norbelor.qmxgs.R;
import com.garvovo.platforms.common.models.AppInfo;
import com.garvovo.platforms.common.utils.AppSharedUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class MainBase {
    public Activity mMainActivity = null;
    public String pfName;

    public List<String> denyPermList = new ArrayList<>();
    public Boolean isDebug = false;
    public int sType = 0;
    public int sGameid  = 0;
    public Handler handler;

    protected View sgSplash;  //启动图

    protected String TAG = "MainBase";

    /**
     * Only the first Activity is kept. Later calls, such as from a recreated Activity, leave the
     * original reference in place.
     */
    protected void setMActivity(Activity activity){
        if (mMainActivity==null){
            mMainActivity = activity;
        }
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {

        // This must come first, because showSplashView and every later step dereference
        // mMainActivity.
        setMActivity(activity);

        // 显示加载屏
        showSplashView();

        AppSharedUtil.clear(mMainActivity);  // 清空缓存

        // The callback returns false, so each message falls through to Handler.handleMessage,
        // which does nothing by default.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback(){
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });


        String did = getDeviceId();
        Log.i(TAG,"==did==" + did);

        // 权限运行时请求
        requestPermissions();

        // 设置常亮
        keepScreenLongLight(mMainActivity, true);


        // The subclass hook runs last, after the splash and the window flag are already in place.
        initAd();


    }

    protected abstract void initAd();

    public void onResume(){

    }

    public void  onPause(){

    }
    public void onDestroy() {

    }

    public void showSplashView(){
        // In debug mode nothing is inflated, so sgSplash stays null and hideSplashView returns
        // without doing anything.
        if (isDebug){
            return;
        }

        // The first call inflates the layout and adds it above the existing content at full width
        // and height. Later calls only make that same view visible again, so it is never added
        // twice.
        if (sgSplash==null){
            sgSplash = mMainActivity.getLayoutInflater().inflate(R.layout.jh_splash,null);
            FrameLayout.LayoutParams lay = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mMainActivity.addContentView(sgSplash, lay);
        }else{
            sgSplash.setVisibility(View.VISIBLE);
        }


    }

    public void hideSplashView(){

        if (sgSplash != null){
            // GONE takes the view out of layout but leaves it attached, so showSplashView can
            // reuse it.
            sgSplash.setVisibility(View.GONE);
        }else{
            return;
        }
    }



    public void requestPermissions() {
        String[] permissions = {};
        denyPermList.clear();

        if (denyPermList.size() == 0) {
            return;
        }
        ActivityCompat.requestPermissions(mMainActivity,permissions, 0);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        Log.d("test", "===debuglog==permission=requestCode: " + requestCode);
        if (requestCode == 0 && grantResults.length > 0) {
            int requestUserAuthority = grantResults[0];
        }
    }

    /**
     * 设置常亮状态
     *
     * @param activity
     * @param isOpenLight
     */
    public void keepScreenLongLight(Activity activity, boolean isOpenLight) {
        // The flag is set on the window, so it only matters while this Activity's window is
        // showing.
        Window window = activity.getWindow();
        if (isOpenLight) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Any Throwable from the lookup is swallowed, and the method then returns the empty string it
     * started with.
     */
    public String getDeviceId() {
        String deviceId = "";
        try {
            deviceId = Settings.Secure.getString(mMainActivity.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable th) {
        }
        return deviceId;
    }

    /**
     * The keys are read from the manifest's meta-data. If the package lookup fails, the AppInfo
     * defaults ("unkown" and 0) are returned instead.
     */
    public JsonObject getAppInfo() {
        AppInfo appInfo = new AppInfo();
        PackageManager packageManager = mMainActivity.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(mMainActivity.getPackageName(), PackageManager.GET_META_DATA);
            appInfo.setPfName(applicationInfo.metaData.getString("jh.project.pfName"));
            appInfo.setGameid(applicationInfo.metaData.getInt("jh.project.gameid"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appInfo.getAppInfo();
    }

}
