// Stand-in for the portal host's system manager: no licensed apps, no licence manager, no entitlements.
package com.esri.arcgis.portal.admin.core.system;

import java.util.List;
import java.util.Map;

public class SystemManager {

    public Map<String, LicensedAppInfo> getLicensedAppInfoMap() {
        return LicensedAppsProperties.getLicensedAppInfos();
    }

    public LicenseManagerInfo getLicenseManagerInfo() {
        return null;
    }

    public EntitlementsInfo getEntitlements(String appId) {
        return null;
    }

    public void putEntitlements(String appId, List entitlements) {
        throw new UnsupportedOperationException("The portal holds no entitlements");
    }
}
