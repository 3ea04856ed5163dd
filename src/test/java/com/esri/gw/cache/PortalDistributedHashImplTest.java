package com.esri.gw.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.hazelcast.config.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;

/**
 * All tests share the map name test-cache, so each one uses its own keys.
 */
public class PortalDistributedHashImplTest {

    @Test
    public void keepsValuesInTheClusterMap() {
        MemoryCache cache = new PortalDistributedHashImpl("test-cache");
        cache.set("key", "value");
        assertEquals("value", cache.get("key"));
        // An absent key starts from initValue: 0 + 5 = 5, then 5 + 3 = 8.
        assertEquals(5, cache.incr("count", 5, 0, 60));
        assertEquals(8, cache.incr("count", 3, 0, 60));
        cache.set("name", "gateway");
        // A value that is not a number makes incr throw, and the value stays as it was.
        assertThrows(RuntimeException.class, () -> cache.incr("name", 1, 0, 60));
        assertEquals("gateway", cache.get("name"));
        cache.delete("key");
        assertNull(cache.get("key"));
        cache.set("other", 60, "value");
        // Clear also removes entries that have a timeout, and counters.
        cache.clear();
        assertNull(cache.get("other"));
        assertNull(cache.get("count"));

        Config config = HazelCastUtil.getInstance().getHazelcastInstance(null).getConfig();
        assertEquals("gateway-site", config.getGroupConfig().getName());
        assertEquals("gateway-site-password", config.getGroupConfig().getPassword());
        // With auto-increment, members try ports 5701 to 5710.
        assertEquals(5701, config.getNetworkConfig().getPort());
        assertEquals(10, config.getNetworkConfig().getPortCount());
    }

    @Test
    public void entriesExpireAfterTheirTimeout() throws Exception {
        MemoryCache cache = new PortalDistributedHashImpl("test-cache");
        // The timeout is 1 second; the 2.5-second sleep leaves margin for the expiry to be seen.
        cache.set("short", 1, "value");
        assertEquals("value", cache.get("short"));
        Thread.sleep(2500);
        assertNull(cache.get("short"));
    }

    @Test
    public void incrementsAtTheSameTimeAreAllCounted() throws Exception {
        MemoryCache cache = new PortalDistributedHashImpl("test-cache");
        int threads = 8;
        // The barrier starts all 8 threads incrementing together, so a lost update would show.
        CyclicBarrier start = new CyclicBarrier(threads);
        ExecutorService pool = Executors.newFixedThreadPool(threads);
        Callable<Long> increment = () -> {
            start.await();
            return cache.incr("hits", 1, 0, 60);
        };
        // invokeAll returns only after every increment ends; 8 increments plus the one below must
        // give 9.
        pool.invokeAll(Collections.nCopies(threads, increment));
        pool.shutdown();
        assertEquals(threads + 1, cache.incr("hits", 1, 0, 60));
    }

    @Test
    public void withoutSiteKeyNothingIsKept() throws Exception {
        String defaultSettings = System.getProperty("portal.properties");
        Path settings = Files.createTempFile("portal", ".properties");
        try {
            // (?m) makes ^ and $ match at each line, so the siteKey line is emptied and the
            // settings hold no site key.
            Files.writeString(settings, Files.readString(Paths.get(defaultSettings)).replaceAll("(?m)^siteKey=.*$", ""));
            System.setProperty("portal.properties", settings.toString());
            MemoryCache cache = new PortalDistributedHashImpl("test-cache");
            cache.set("key", "value");
            // Without a site key, set keeps nothing.
            assertNull(cache.get("key"));
            // The counter is not stored either, so each incr returns 0 + 7 = 7.
            assertEquals(7, cache.incr("count", 7, 0, 60));
            assertEquals(7, cache.incr("count", 7, 0, 60));
        } finally {
            // Restoring in finally lets the other tests read the default settings again.
            System.setProperty("portal.properties", defaultSettings);
            Files.delete(settings);
        }
    }
}
