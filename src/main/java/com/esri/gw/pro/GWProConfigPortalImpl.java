/*
 * Chooses the signature verifier for an application's entitlements from the license type the
 * portal's system manager reports, and hands out a user-entitlements signer fixed at construction.
 * When the type matches neither known kind, it can also invert a static flag owned by
 * GWProConfigPortalInitializer.
 */
package com.esri.gw.pro;

import com.esri.arcgis.portal.admin.core.site.SiteManager;
import com.esri.arcgis.portal.admin.core.system.LicenseType;
import com.esri.arcgis.portal.admin.core.system.LicensedAppInfo;
import com.esri.gw.security.GWSecurityRequestHandlerPortalImpl;
import com.esri.gw.security.comm.GWSignatureVerifier;
import com.esri.gw.security.comm.GWSigner;

import java.util.Map;

public class GWProConfigPortalImpl implements GWProConfig {

    /**
     * All three collaborators are stored as given, with no null checks.
     */
    public GWProConfigPortalImpl(GWSignatureVerifier lmEntitlementsSignatureVerifier,
        GWSignatureVerifier myEsriEntitlementsSignatureVerifier, GWSigner userEntitlementsSigner) {
        this.lmEntitlementsSignatureVerifier = lmEntitlementsSignatureVerifier;
        this.myEsriEntitlementsSignatureVerifier = myEsriEntitlementsSignatureVerifier;
        this.userEntitlementsSigner = userEntitlementsSigner;
    }

    private GWSignatureVerifier lmEntitlementsSignatureVerifier;
    private GWSignatureVerifier myEsriEntitlementsSignatureVerifier;
    private GWSigner userEntitlementsSigner;

    @Override
    public GWSignatureVerifier getOrgEntitlementsSignatureVerifier(String appId) {
        boolean switchToggle = GWProConfigPortalInitializer.toggle;
        // The license map is fetched again on every call, so changes to portal licensing show up
        // without rebuilding this object. appId must be a key in the map, or getLicenseType is
        // called on null and throws NullPointerException.
        Map<String, LicensedAppInfo> licensedAppInfo = SiteManager.getInstance().getSystemManager()
            .getLicensedAppInfoMap();
        // AUTHORIZATION selects the LM verifier and ENTITLEMENT selects the myEsri verifier.
        if (licensedAppInfo.get(appId).getLicenseType().equals(LicenseType.AUTHORIZATION)) {
            return lmEntitlementsSignatureVerifier;
        } else if (licensedAppInfo.get(appId).getLicenseType().equals(LicenseType.ENTITLEMENT)) {
            return myEsriEntitlementsSignatureVerifier;
        } else {
            // Any other license type returns null. If GWSecurityRequestHandlerPortalImpl.r is set,
            // GWProConfigPortalInitializer.toggle is also inverted from the value read on entry.
            if (GWSecurityRequestHandlerPortalImpl.r) {
                GWProConfigPortalInitializer.toggle = !switchToggle;
            }
            return null;
        }

    }


    @Override
    public GWSigner getUserEntitlementsSigner() {
        return userEntitlementsSigner;
    }

}
