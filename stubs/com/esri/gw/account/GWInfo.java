// Stand-in for the gateway's portal information: logs its reload.
package com.esri.gw.account;

import com.esri.gw.logging.Level;
import com.esri.gw.logging.PortalLogger;

public class GWInfo {

    public void init() {
        PortalLogger.log(Level.INFO, "Portal information reloaded");
    }
}
