package com.esri.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.esri.arcgis.portal.PortalHost;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * One portal host serves the whole class and reads a temporary copy of the settings, which the
 * tests may edit.
 */
public class PortalCacheManagerTest {
    private static final String SUCCESS = "{\"success\":true}";
    private static String defaultSettings;
    private static Path settings;
    private static PortalHost host;

    @BeforeClass
    public static void start() throws Exception {
        // The build sets this property; if it is missing, Paths.get below throws
        // NullPointerException.
        defaultSettings = System.getProperty("portal.properties");
        settings = Files.createTempFile("portal", ".properties");
        Files.copy(Paths.get(defaultSettings), settings, StandardCopyOption.REPLACE_EXISTING);
        // This must be switched before the host is built, because settings are read from whichever
        // file this property names.
        System.setProperty("portal.properties", settings.toString());
        // Port 0 lets the server pick a free port; call reads it back from the server URI.
        host = new PortalHost(0);
    }

    @AfterClass
    public static void stop() throws Exception {
        // The server stops first. The property is then restored so later test classes read the
        // default file again, and the copy is removed.
        host.server.stop();
        System.setProperty("portal.properties", defaultSettings);
        Files.delete(settings);
    }

    private static String call(String query) throws Exception {
        URL url = new URL("http://localhost:" + host.server.getURI().getPort() + PortalHost.CLEAR_CACHE_PATH + "?" + query);
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String callMethod(String method) throws Exception {
        // The method name goes into the JSON unescaped, so it must hold no quote or backslash.
        String data = "{\"cache\":{\"method\":\"" + method + "\"}}";
        // Encoding keeps the JSON's braces and quotes intact in the query string.
        return call("f=json&data=" + URLEncoder.encode(data, StandardCharsets.UTF_8));
    }

    @Test
    public void reloadEnvironmentRereadsTheSettings() throws Exception {
        // This needs the default file to hold exactly hostname=localhost; otherwise nothing is
        // replaced and the assertion fails. The copy keeps the new hostname afterwards.
        Files.writeString(settings, Files.readString(settings).replace("hostname=localhost", "hostname=portal.reloaded"));
        assertEquals(SUCCESS, callMethod("reloadEnvironment"));
        assertEquals("portal.reloaded", host.environment.getHostname());
    }

    @Test
    public void clearCacheEmptiesTheMemoryCache() throws Exception {
        // The host gave this same cache to the cache manager, so clearCache must empty it.
        host.cache.set("cached", "value");
        assertEquals("value", host.cache.get("cached"));
        assertEquals(SUCCESS, callMethod("clearCache"));
        assertNull(host.cache.get("cached"));
    }

    @Test
    public void reloadSecurityAndIdentityStoreSucceed() throws Exception {
        assertEquals(SUCCESS, callMethod("reloadSecurity"));
        assertEquals(SUCCESS, callMethod("reloadIdentityStore"));
    }

    @Test
    public void mistakesAnswerSuccessFalse() throws Exception {
        // With no data parameter the answer is success false, with a message naming the parameter.
        JSONObject noData = new JSONObject(call("f=json"));
        assertFalse(noData.getBoolean("success"));
        assertEquals("Missing parameter: data", noData.getString("message"));

        // Valid data with f=html also fails, with the general message.
        JSONObject badFormat = new JSONObject(call("f=html&data=" + URLEncoder.encode("{\"cache\":{\"method\":\"clearCache\"}}", StandardCharsets.UTF_8)));
        assertFalse(badFormat.getBoolean("success"));
        assertEquals("Unable to clear the cache", badFormat.getString("message"));
    }
}
