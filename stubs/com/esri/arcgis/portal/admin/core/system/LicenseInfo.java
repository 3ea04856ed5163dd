// Stand-in for the portal host's licence information, which the refusing licence source never hands out.
package com.esri.arcgis.portal.admin.core.system;

import java.util.List;

public interface LicenseInfo {

    enum LicenseLevel {
        LEVEL1, LEVEL2;

        public String getName() {
            return name();
        }
    }

    interface Feature {
        LicenseLevel getLevel();

        int getCurrentRegisteredUsers();

        int getMaxRegisteredUsers();
    }

    boolean canAddUser(LicenseLevel level);

    boolean hasEnoughLicense(LicenseLevel level);

    List<Feature> getFeatures();

    Feature getFeatureByLevel(LicenseLevel level);
}
