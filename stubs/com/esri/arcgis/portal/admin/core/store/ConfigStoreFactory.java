// Stand-in for the portal host's configuration store factory.
package com.esri.arcgis.portal.admin.core.store;

public class ConfigStoreFactory {
    private static final ConfigStore CONFIG_STORE = new ConfigStore();

    public static ConfigStore getConfigStore() {
        return CONFIG_STORE;
    }
}
