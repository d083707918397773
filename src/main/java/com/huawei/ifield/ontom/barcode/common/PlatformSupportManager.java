package com.huawei.ifield.ontom.barcode.common;

import android.os.Build;

import com.huawei.ifield.framework.log.LogUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * Platform support base of the barcode providers: picks the implementation registered for the
 * highest SDK level not above the running one, or the default when none of those classes loads.
 */
public abstract class PlatformSupportManager<T> {

	private final Class<T> type;
	private final T defaultInstance;
	private final TreeMap<Integer, String> implementations = new TreeMap<Integer, String>();

	protected PlatformSupportManager(Class<T> type, T defaultInstance) {
		this.type = type;
		this.defaultInstance = defaultInstance;
	}

	protected final void addImplementationClass(int minimumSdk, String className) {
		implementations.put(Integer.valueOf(minimumSdk), className);
	}

	public T build() {
		for (Map.Entry<Integer, String> entry : implementations.descendingMap().entrySet()) {
			if (Build.VERSION.SDK_INT >= entry.getKey().intValue()) {
				try {
					return type.cast(Class.forName(entry.getValue()).newInstance());
				} catch (Exception e) {
					LogUtil.getInstance().debug(getClass(), "build", entry.getValue() + " not available");
				}
			}
		}
		return defaultInstance;
	}
}
