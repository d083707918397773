/*
 * Singleton whose one timedOut flag gates delayed actions. scheduleTimeout clears the flag and
 * posts a TimeoutTask five minutes later; markExpired and release set it so that task does
 * nothing.
 */
package com.huawei.ifield.ontom.loid;

import android.os.Handler;

public class SessionGuard {

	boolean timedOut;

	private static SessionGuard instance;

	static {
		instance = new SessionGuard();
	}

	public static SessionGuard getInstance() {
		return instance;
	}

	public void scheduleTimeout(Runnable task) {
		timedOut = false;
		Handler handler = new Handler();
		handler.postDelayed(new TimeoutTask(this, task), 300000);
	}

	public void markExpired() {
		this.timedOut = true;
	}

	public void release() {
		this.timedOut = true;
	}

}
