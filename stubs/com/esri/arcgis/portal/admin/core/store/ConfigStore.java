// Stand-in for the portal host's configuration store: site key, password and machines from the settings.
package com.esri.arcgis.portal.admin.core.store;

import com.esri.arcgis.portal.admin.AdminProperties;
import com.esri.arcgis.portal.admin.core.security.SiteConfig;
import com.esri.arcgis.portal.admin.rest.machines.PortalMachine;

import java.util.ArrayList;

public class ConfigStore {

    public SiteConfig getSiteConfig() {
        return new SiteConfig(AdminProperties.get("siteKey"), AdminProperties.get("sitePassword"));
    }

    public ArrayList<PortalMachine> getAllPortalMachines() {
        ArrayList<PortalMachine> machines = new ArrayList<>();
        for (String name : AdminProperties.get("machines").split(",")) {
            machines.add(new PortalMachine(name.trim()));
        }
        return machines;
    }
}
