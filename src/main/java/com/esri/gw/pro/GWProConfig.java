package com.esri.gw.pro;

import com.esri.gw.security.comm.GWSignatureVerifier;
import com.esri.gw.security.comm.GWSigner;

public interface GWProConfig {
    GWSignatureVerifier getOrgEntitlementsSignatureVerifier(String appId);

    GWSigner getUserEntitlementsSigner();
}
