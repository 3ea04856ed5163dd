// Stand-in for the gateway's trust manager: logs its reload.
package com.esri.gw.security;

import com.esri.gw.logging.Level;
import com.esri.gw.logging.PortalLogger;

public class GWTrustManager {

    public void init() {
        PortalLogger.log(Level.INFO, "Trust manager reloaded");
    }
}
