// Stand-in for the portal host's pending entitlements of an app, which the refusing licence source never hands out.
package com.esri.arcgis.portal.admin.core.system;

import java.util.List;

public interface EntitlementsInfo {
    List getEntitlements();
}
