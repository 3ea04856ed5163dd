// Stand-in for the gateway's identity store provider: logs its reload.
package com.esri.gw.security;

import com.esri.gw.logging.Level;
import com.esri.gw.logging.PortalLogger;

public class GWIdentityStoreProviderImpl {

    public void init() {
        PortalLogger.log(Level.INFO, "Identity store reloaded");
    }
}
