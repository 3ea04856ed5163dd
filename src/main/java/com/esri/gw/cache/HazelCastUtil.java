package com.esri.gw.cache;

import com.hazelcast.config.Config;
import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.HazelcastInstance;

/**
 * Holds the one Hazelcast member of this JVM.
 */
public class HazelCastUtil {
    private static final HazelCastUtil INSTANCE = new HazelCastUtil();
    private HazelcastInstance hazelcast;

    public static HazelCastUtil getInstance() {
        return INSTANCE;
    }

    /**
     * @return the member of this JVM, created from the given config on the first call
     */
    public synchronized HazelcastInstance getHazelcastInstance(Config config) {
        if (hazelcast == null) {
            hazelcast = Hazelcast.newHazelcastInstance(config);
        }
        return hazelcast;
    }
}
