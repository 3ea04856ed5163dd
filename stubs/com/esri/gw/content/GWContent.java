// Stand-in for the gateway's content subsystem: logs the proxy URLs it receives; nothing is registered, listed or paid.
package com.esri.gw.content;

import com.esri.gw.data.GWItemOrgEntitlements;
import com.esri.gw.data.GWItemProvision;
import com.esri.gw.data.GWListingResource;
import com.esri.gw.data.GWRegisteredApp;
import com.esri.gw.data.GWUser;
import com.esri.gw.logging.Level;
import com.esri.gw.logging.PortalLogger;

public class GWContent {

    public void setProxyServerBaseUrl(String proxyServerBaseUrl) {
        PortalLogger.log(Level.INFO, "Content received the proxy server base URL " + proxyServerBaseUrl);
    }

    public void setProxyServerBaseUrlHttps(String proxyServerBaseUrlHttps) {
        PortalLogger.log(Level.INFO, "Content received the HTTPS proxy server base URL " + proxyServerBaseUrlHttps);
    }

    public GWRegisteredApp getRegisteredApp(String itemId) {
        return null;
    }

    public GWListingResource getListingByItemId(String itemId) {
        return null;
    }

    public void provisionOrgEntitlementsVerifySignature(GWRegisteredApp app, String signature, String entitlements)
            throws Exception {
        throw new Exception("The entitlements signature is not verified");
    }

    public void provisionPurchase(GWListingResource listing, GWUser user, GWItemProvision provision) throws Exception {
        throw new Exception("Nothing is listed for purchase");
    }

    public GWItemProvision getItemProvision(String itemId, String type) {
        return null;
    }

    public GWItemProvision provisionOrgEntitlements(GWListingResource listing, GWItemOrgEntitlements entitlements,
            GWItemProvision baseProvision) {
        return null;
    }

    public boolean validateOrgEntitlementCounts(String itemId, String purchaserAccountId, String entitlements) {
        return false;
    }
}
