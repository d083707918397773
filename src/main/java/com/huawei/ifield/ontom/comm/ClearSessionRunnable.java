/*
 * Runnable that destroys the application's data store, passes the preferences from getAll to
 * removeAll without "acctName" and "ip_address", and blanks the saved password.
 */
package com.huawei.ifield.ontom.comm;

import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.bugreport.MainApplication;

/**
 * Clears the session data and the stored account name and ip address.
 * 
 *
 */
class ClearSessionRunnable implements Runnable {

    ClearSessionRunnable() {}

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        MainApplication.getInstance().getDataStore().destroy();
        FieldStore fieldStore = Preferences.INSTANCE.getAll();
        // Taking these two keys out of the store leaves them out of the set handed to removeAll.
        fieldStore.remove("acctName");
        fieldStore.remove("ip_address");
        Preferences.INSTANCE.removeAll(fieldStore);
        MainApplication.getInstance().savedPassword = "";
    }
}
