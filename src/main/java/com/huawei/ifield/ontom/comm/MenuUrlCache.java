package com.huawei.ifield.ontom.comm;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.request.RequestUtils;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.bugreport.MainApplication;
import com.huawei.ifield.ontom.config.InfoType;
import com.huawei.ifield.ontom.dialog.AssetXmlRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Caches function-id to URL mappings for the current session.
 *
 */
public final class MenuUrlCache {

    /**
     * The instance is created when the class loads, and nothing in this class sets it back to
     * null.
     */
    private static MenuUrlCache instance = new MenuUrlCache();
    /**
     * 是否将菜单信息下载下来
     */
    volatile boolean menuLoaded = false;
    
    /**
     * Synchronized because the menu callback writes entries while getUrl may read them from
     * another thread. A later item with the same name overwrites an earlier one, including entries
     * from sub menus.
     */
    private Map urlMap = Collections.synchronizedMap(new HashMap());

    private MenuUrlCache() {
    }

    private String orEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value;
    }

    /**
     * Queries the device info and reports the software version to the message target.
     * @param fieldStore
     * @param message
     */
    void queryDeviceInfo(FieldStore fieldStore, Message message) {
        // The same message is passed on, and VersionCallback sends it exactly once, on success or
        // on error.
        RequestUtils.executeAsync(new AssetXmlRequest("deviceinfo",
                        fieldStore,
                        new VersionCallback(this, MainApplication.getInstance(), message)));
    }

    /**
     * Stores the url of a menu item and of all its sub menus.
     * @param item
     */
    void parseMenuItem(JSONObject item) {
        // An item without "name" or "url" is skipped along with its sub menus. The exception is
        // caught at this level, so the parent loop continues with the next sibling.
        try {
            String name = item.getString("name");
            String url = item.getString("url");
            // Stored before the sub menu check so that items with no sub menus are cached too.
            urlMap.put(name, url);
            // isNull is true both for a missing key and for an explicit JSON null.
            if (item.isNull("subMenus")) {
                return;
            }

            Object subMenus = item.get("subMenus");
            if ( ! (subMenus instanceof JSONArray)) {
                return;
            }
            JSONArray subMenuArray = (JSONArray) subMenus;
            int length = subMenuArray.length();
            for (int i = 0; i < length; i++) {
                if (subMenuArray.get(i) instanceof JSONObject) {
                    parseMenuItem((JSONObject) subMenuArray.get(i));
                }
            }
        } catch (JSONException e) {
            LogUtil.getInstance().error(Handler.class, "handleMessage", e.getMessage(), e);
        }
    }

    /**
     * @return the device info url, or an empty string if none is known
     */
    final String getDeviceInfoUrl() {
        Resources resources = MainApplication.getInstance().getResources();
        // An unknown mapping gives "", so callers never receive null.
        String url = getInstance().getUrl(resources, "deviceinfo");
        return orEmpty(url);
    }

    /**
     * @return the shared instance
     */
    public static MenuUrlCache getInstance() {
        // Not taken in practice, because the field is initialized at class load.
        if (instance == null) {
            instance = new MenuUrlCache();
        }
        return instance;
    }

    /**
     * Returns the url which corresponds to funcId, or null if
     * there is no mapping. 
     *
     * @param resources Android resources handle.
     * @param funcId Function identifier.
     * @return a url or null.
     */
    public String getUrl(Resources resources, String funcId) {
        // One funcId can map to several resource strings. They are tried in order, and the first
        // menu name that has a URL wins.
        InfoType type = InfoType.fromInfoName(funcId);
        if (type != null) {
            int[] resIds = type.getResIds();
            String url = null;

            for (int resId : resIds) {
                url = (String) urlMap.get(resources.getString(resId));

                if (url != null) {
                    return url;
                }
            }

            LogUtil.getInstance().warn(MenuUrlCache.class, "getURL", "Can't find url,funcID is " + funcId);
            return null;
        } else {
            LogUtil.getInstance().info(MenuUrlCache.class, "getURL", "FunID2UrlID not find ,and funcID is " + funcId);
            return null;
        }
    }

    /**
     * Loads the menu array unless it is already loaded.
     * @param assetManager
     * @param fieldStore
     * @param message
     */
    public synchronized void loadMenu(AssetManager assetManager, FieldStore fieldStore, Message message) {
        // menuLoaded becomes true only after the response parses, so a failed load is requested
        // again on the next call.
        if ( ! menuLoaded) {
            RequestUtils.executeAsync(new AssetXmlRequest("get_menu_array",
                            fieldStore,
                            new MenuArrayCallback(this,
                                                  MainApplication.getInstance().getApplicationContext(),
                                                  message,
                                                  fieldStore)));
        } else {
            // Already loaded (a second login): go on to the device info, which sends the message.
            fieldStore.put("deviceinfoURL", getDeviceInfoUrl());
            queryDeviceInfo(fieldStore, message);
        }
    }

    /**
     * Clears the cached urls.
     */
    public void reset() {
        // After a reset, the next loadMenu downloads the menu again.
        if (instance != null) {
            instance.urlMap.clear();
            synchronized (MenuUrlCache.class) {
                instance.menuLoaded = false;
            }
        }
    }

}
