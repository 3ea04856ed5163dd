// Stand-in for the portal host's file utilities.
package com.esri.arcgis.portal.util;

import java.io.InputStream;

public class FileUtil {

    /**
     * @return the class's resource of that name, or null when there is none
     */
    public static InputStream getFileResourceAsStream(Class<?> cls, String name) {
        return cls.getResourceAsStream(name);
    }
}
