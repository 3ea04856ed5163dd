// Stand-in for the portal host's admin properties: the settings file named by system property portal.properties.
package com.esri.arcgis.portal.admin;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class AdminProperties {

    /**
     * @return the setting, read from the file at each call so that an edited file is seen on reload
     */
    public static String get(String key) {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty("portal.properties"))) {
            properties.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return properties.getProperty(key);
    }
}
