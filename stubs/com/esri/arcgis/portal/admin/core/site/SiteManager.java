// Stand-in for the portal host's site manager.
package com.esri.arcgis.portal.admin.core.site;

import com.esri.arcgis.portal.admin.AdminProperties;
import com.esri.arcgis.portal.admin.core.security.SiteSecurityManager;
import com.esri.arcgis.portal.admin.core.system.SystemManager;

public class SiteManager {
    private static final SiteManager INSTANCE = new SiteManager();
    private final SiteSecurityManager siteSecurityManager = new SiteSecurityManager();
    private final SystemManager systemManager = new SystemManager();

    public static SiteManager getInstance() {
        return INSTANCE;
    }

    /**
     * @return whether the settings hold a site key
     */
    public boolean isSiteInitialized() {
        String siteKey = AdminProperties.get("siteKey");
        return siteKey != null && !siteKey.isEmpty();
    }

    public SiteSecurityManager getSiteSecurityManager() {
        return siteSecurityManager;
    }

    public SystemManager getSystemManager() {
        return systemManager;
    }
}
