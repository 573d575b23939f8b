/*
 * Full-screen activity that builds a GameEngine plugin, gives it a RuntimeProxy and two options
 * read from Main.Ins, and shows the engine's view as its content. onCreate runs initEngine after
 * the window setup and before Main.Ins.onCreate. Pause and resume go to the plugin once isLoad is
 * set and always go on to Main.Ins. Destroy goes only to the plugin, and permission results go
 * only to Main.Ins.
 */
package com.garvovo.laya;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.garvovo.platforms.admob.Main;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;

public class MainActivity extends Activity {
    public static final String TAG = "MainActivity";
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * Set only at the end of initEngine, after mPlugin exists, so lifecycle calls never reach a
     * null plugin.
     */
    boolean isLoad = false;

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView, which initEngine calls.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // FLAG_FULLSCREEN is given as both value and mask so only that bit changes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initEngine();
        Main.Ins.onCreate(this, savedInstanceState);
    }

    public void initEngine() {
        this.mProxy = new RuntimeProxy(this);
        this.mPlugin = new GameEngine(this);
        // The proxy and both options are handed over before game_plugin_init runs.
        this.mPlugin.game_plugin_set_runtime_proxy(this.mProxy);
        this.mPlugin.game_plugin_set_option("localize", Main.Ins.game_option_localize);
        this.mPlugin.game_plugin_set_option("gameUrl", Main.Ins.game_option_gameUrl);
        this.mPlugin.game_plugin_init(6);
        // The view is fetched only after init and becomes the whole content of the activity.
        setContentView(this.mPlugin.game_plugin_get_view());
        this.isLoad = true;
    }

    /**
     * Results are dropped here, and the super method is not called.
     */
    @Override // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override // android.app.Activity
    protected void onPause() {
        super.onPause();
        if (this.isLoad) {
            this.mPlugin.game_plugin_onPause();
        }
        // Main.Ins is paused whether or not the engine loaded.
        Main.Ins.onPause();
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        if (this.isLoad) {
            this.mPlugin.game_plugin_onResume();
        }
        Main.Ins.onResume();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        // Unlike pause and resume, destroy is not forwarded to Main.Ins.
        super.onDestroy();
        if (this.isLoad) {
            this.mPlugin.game_plugin_onDestory();
        }
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override // android.app.Activity
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The super method is not called, so permission results reach only Main.Ins.
        Main.Ins.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
