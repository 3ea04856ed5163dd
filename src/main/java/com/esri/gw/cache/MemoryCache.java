package com.esri.gw.cache;

import java.util.Collection;
import java.util.Map;

public interface MemoryCache {
    void set(String key, int timeoutSeconds, Object value);

    void set(String key, Object value);

    Object get(String key);

    Map<String, Object> getBulk(Collection<String> keys);

    void delete(String key);

    /**
     * Adds value to the counter, starting from initValue when the key is absent: initValue 0 and
     * value 5 give 5.
     */
    long incr(String key, int value, long initValue, int timeoutSeconds);

    void clear();
}
