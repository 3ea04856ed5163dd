// Stand-in for the gateway's accounts subsystem: logs the portal hostname it receives.
package com.esri.gw.account;

import com.esri.gw.logging.Level;
import com.esri.gw.logging.PortalLogger;

public class GWAccounts {

    public void setPortalHostname(String portalHostname) {
        PortalLogger.log(Level.INFO, "Accounts received the portal hostname " + portalHostname);
    }
}
