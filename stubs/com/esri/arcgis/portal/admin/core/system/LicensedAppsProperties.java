// Stand-in for the portal host's licensed apps: the refusing licence source has none.
package com.esri.arcgis.portal.admin.core.system;

import java.util.Collections;
import java.util.Map;

public class LicensedAppsProperties {

    public static Map<String, LicensedAppInfo> getLicensedAppInfos() {
        return Collections.emptyMap();
    }
}
