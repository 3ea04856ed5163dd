// Stand-in for the gateway's security request handler: logs its reload.
package com.esri.gw.security;

import com.esri.gw.logging.Level;
import com.esri.gw.logging.PortalLogger;

public class GWSecurityRequestHandlerPortalImpl {
    public static boolean r;

    public void init() {
        PortalLogger.log(Level.INFO, "Security request handler reloaded");
    }
}
