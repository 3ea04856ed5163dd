package com.esri.gw;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface GWCacheManager {
    /**
     * The result goes out through the response; nothing is returned.
     */
    void clearCache(HttpServletRequest request, HttpServletResponse response, GWRequest gwRequest);
}
