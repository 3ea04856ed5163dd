package com.esri.gw;

public interface GWLicenseManager {
    /**
     * Can be null, as the portal implementation's tests show, so callers must check.
     */
    byte[] getPublicKeyForEntitlementsSignatureVerification(String licenseProvider);

    byte[] getPrivateKeyForSigningLicenses();
}
