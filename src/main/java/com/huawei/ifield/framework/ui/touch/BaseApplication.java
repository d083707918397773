/*
 * Application base class that stores itself as a static singleton in onCreate and holds app-wide
 * state: a shared Toast, a session cookie, a DataStore, a lazily built Volley request queue and a
 * repeating heartbeat. scheduleHeartBeat calls the subclass's onHeartBeat and posts a
 * HeartBeatTask. That task sends message 0 to heartBeatHandler, which calls scheduleHeartBeat
 * again, so the cycle repeats every getHeartBeatInterval milliseconds while heartBeatEnabled stays
 * true.
 */
package com.huawei.ifield.framework.ui.touch;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.preferences.Preferences;

public abstract class BaseApplication extends Application {
    
    private static BaseApplication instance;

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized BaseApplication getInstance() {
        return instance;
    }

    public abstract String translate(String resId);
    
    private Toast toast;
    
    private String sessionCookie;
    private DataStore store;
    private volatile RequestQueue requestQueue;
    
    private boolean heartBeatEnabled = false;
    private boolean logEnabled = false;
    
    public String savedPassword = "";

    /**
     * Reuses the toast created by makeToast or makeToastResource, so one of those must have been
     * called first because toast starts out null.
     */
    public void showToastResource(int id) {
        toast.setText(id);
        toast.show();
    }

    public void makeToastResource(Context context, int id) {
        toast = Toast.makeText(context, id, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void makeToast(Context context, String text) {
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void setHeartBeatEnabled(boolean enable) {
        heartBeatEnabled = enable;
    }

    /**
     * @return RequestQueue
     */
    public RequestQueue getRequestQueue() {
        // Double-checked locking: the volatile field lets the second null check see a queue built
        // by another thread, so only one queue is created.
        if (this.requestQueue == null) {
            synchronized(BaseApplication.class) {
                if (this.requestQueue == null) {
                    this.requestQueue = Volley.newRequestQueue(getApplicationContext());
                }
            }
        }
        return this.requestQueue;
    }

    public void showToastText(String text) {
        toast.setText(text);
        toast.show();
    }

    public void setLogEnabled(boolean enable) {
        logEnabled = enable;
    }

    @SuppressLint("HandlerLeak")
    Handler heartBeatHandler = new HeartBeatHandler(this);

    /**
     * When heartBeatEnabled is false nothing is posted, so turning it off ends the loop at the
     * next tick.
     */
    public void scheduleHeartBeat() {
        LogUtil.getInstance().debug(getClass(), "heartBeat", Thread.currentThread().getName());
        if (heartBeatEnabled) {
            onHeartBeat();
            heartBeatHandler.postDelayed(new HeartBeatTask(this), getHeartBeatInterval());
        }
    }

    public void setSessionCookie(String cookie) {
        sessionCookie = cookie;
    }

    /**
     * 30000 ms, which gives one heartbeat every 30 seconds unless a subclass overrides it.
     */
    public long getHeartBeatInterval() {
        return 30000;
    }

    public abstract void onHeartBeat();

    public void clearSessionCookie() {
        sessionCookie = null;
    }

    public DataStore getDataStore() {
        return store;
    }

    /**
     * @return Toast
     */
    public Toast getToast() {
        return toast;
    }

    /**
     * @return String
     */
    public String getSessionCookie() {
        return this.sessionCookie;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Preferences.INSTANCE.init(this.getApplicationContext());
        store = new DataStore();
    }
    
}
