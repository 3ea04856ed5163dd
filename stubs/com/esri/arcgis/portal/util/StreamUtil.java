// Stand-in for the portal host's stream utilities.
package com.esri.arcgis.portal.util;

import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {

    public static byte[] readBytesFromStream(InputStream in) throws IOException {
        try (in) {
            return in.readAllBytes();
        }
    }
}
