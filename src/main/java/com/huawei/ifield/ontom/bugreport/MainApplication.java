/*
 * Application class that stores itself in a static field and loads the function registry and
 * FuncFileLocator at start-up. On each heartbeat it sends a refresh_time request carrying all
 * stored preferences, and HeartBeatCallback handles the reply.
 */
package com.huawei.ifield.ontom.bugreport;

import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.framework.request.RequestUtils;
import com.huawei.ifield.framework.ui.touch.BaseApplication;
import com.huawei.ifield.ontom.comm.FuncFileLocator;
import com.huawei.ifield.ontom.config2.FunctionRegistry;
import com.huawei.ifield.ontom.dialog.AssetXmlRequest;

import java.util.ArrayList;

/**
 * Main application class,it defines the init action at first launch
 */

public class MainApplication  extends BaseApplication {

	/**
	 * Set in onCreate, so it stays null until the platform creates the application.
	 */
	public static MainApplication instance;
	public static ArrayList layoutSamples = new ArrayList();
	public static double layoutScore = -1;
	/**
	 * override super method to do the init app define
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Lookups through FunctionRegistry return null until this load has filled its map.
		FunctionRegistry.loadFunctions(getAssets());
		FuncFileLocator.init(getResources());
	}

	@Override
	public String translate(String key) {
		// No translation is offered; every key gives null.
		return null;
	}

	@Override
	public long getHeartBeatInterval() {
		return 5 * 1000;
	}

	@Override
	public void onHeartBeat() {
		AssetXmlRequest request = new AssetXmlRequest("refresh_time",
				Preferences.INSTANCE.getAll(),
				new HeartBeatCallback(this, this.getApplicationContext()));
		RequestUtils.executeAsync(request);
	}

}
