/*
 * Hands objects between screens through one process-wide map from key to weak reference; putData
 * replaces any earlier value for the same key.
 */
package com.belteza.common;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class DataHolder {

    private static final DataHolder holder = new DataHolder();

    public static DataHolder getInstance() {
        return holder;
    }

    private Map<String, WeakReference<Object>> data = new HashMap<String, WeakReference<Object>>();

    public void putData(String key, Object obj) {
        data.put(key, new WeakReference<Object>(obj));
    }

    public Object getData(String key) {
        // A key that was never put throws NullPointerException, and an object that has been
        // collected gives null.
        return data.get(key).get();
    }

}
