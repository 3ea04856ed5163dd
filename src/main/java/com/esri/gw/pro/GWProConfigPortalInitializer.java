/*
 * Builds licensing signers and verifiers from keys supplied by a GWLicenseManager, which must be
 * set through setLicenseManager before either factory method is called. Algorithm names start from
 * a string table decoded once at class load and can be replaced through setters. The Pro app
 * signer is created once and cached, but a new customer-service verifier is built on every call.
 * The static toggle is shared with GWProConfigPortalImpl, and each class can invert a flag
 * belonging to the other.
 */
package com.esri.gw.pro;

import com.esri.gw.GWLicenseManager;
import com.esri.gw.security.GWSecurityRequestHandlerPortalImpl;
import com.esri.gw.security.comm.GWSignatureVerifier;
import com.esri.gw.security.comm.GWSigner;

public class GWProConfigPortalInitializer {
    
    /**
     * Default constructor
     */
    public GWProConfigPortalInitializer() {
    }
    
    public void init() {
    }
    
    public GWSigner getProAppSigner() {
        // Once cached, the signer is returned unchanged. Later changes to the license manager or
        // the algorithm setters do not affect it.
        if (this.proAppSigner != null) {
            return this.proAppSigner;
        }
        if (this.licenseManager == null) {
            throw new RuntimeException(STRINGS[6]);
        }
        // Any failure is wrapped in a new RuntimeException that adds the original's localized
        // message, including the null-key exception thrown inside this try. proAppSigner stays
        // null, so the next call tries again.
        try {
            byte[] pks = this.licenseManager.getPrivateKeyForSigningLicenses();
            if (pks == null) {
                throw new RuntimeException(STRINGS[5]);
            }
            this.proAppSigner = new GWSigner(proAppKeyPairAlgorithm, proAppSignatureAlgorithm, pks);
        } catch (Exception ex) {
            throw new RuntimeException(STRINGS[4] + ex.getLocalizedMessage(), ex);
        }
        return this.proAppSigner;
    }

    public GWSignatureVerifier getCustomerServiceSignatureVerifier(String esriClientId) {
        // toggle is read before any work. If building the verifier throws, r is left untouched.
        boolean switchToggle = toggle;
        if (this.licenseManager == null) {
            throw new RuntimeException(STRINGS[7]);
        }
        try {
            byte[] puk = this.licenseManager.getPublicKeyForEntitlementsSignatureVerification(esriClientId);
            if (puk == null) {
                throw new RuntimeException(STRINGS[8]);
            }
            // The field is overwritten on each call, so it holds only the verifier for the most
            // recent client id.
            this.customerServiceSignatureVerifier = new GWSignatureVerifier(customerServiceKeyPairAlgorithm, customerServiceSignatureAlgorithm, puk);
        } catch (Exception ex) {
            throw new RuntimeException(STRINGS[9] + ex.getLocalizedMessage(), ex);
        }
        // r is inverted only after a verifier was built, and this depends on the toggle value
        // captured on entry.
        if (switchToggle) {
            GWSecurityRequestHandlerPortalImpl.r = !GWSecurityRequestHandlerPortalImpl.r;
        }
        return customerServiceSignatureVerifier;
    }

    private GWSigner proAppSigner;
    private GWSignatureVerifier customerServiceSignatureVerifier;
    public static boolean toggle;

    private static final String[] STRINGS;

    // XOR-decoded string table
    static {
        String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
        STRINGS = new String[encoded.length];
        // Each table entry is decoded on its own, and the position-based key restarts at index
        // zero for every string.
        for (int n = 0; n < encoded.length; n++) {
            char[] data = encoded[n].toCharArray();
            for (int i = 0, len = data.length; i < len; i++) {
                switch (i % 5) {
                    case 0: data[i] ^= 0x42; break;
                    case 1: data[i] ^= 0x42; break;
                    case 2: data[i] ^= 0x3E; break;
                    case 3: data[i] ^= 0x3F; break;
                    default: data[i] ^= 0x0E; break;
                }
            }
            STRINGS[n] = new String(data).intern();
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Java encryption">
    protected String customerServiceKeyPairAlgorithm = STRINGS[2];
    /**
     * These instance initializers can read STRINGS because static initialization finishes before
     * any instance is created.
     */
    protected String customerServiceSignatureAlgorithm = STRINGS[0];
    protected String proAppKeyPairAlgorithm = STRINGS[1];
    protected String proAppSignatureAlgorithm = STRINGS[3];

    public String getCustomerServiceKeyPairAlgorithm() {
        return customerServiceKeyPairAlgorithm;
    }

    public void setCustomerServiceKeyPairAlgorithm(String customerServiceKeyPairAlgorithm) {
        this.customerServiceKeyPairAlgorithm = customerServiceKeyPairAlgorithm;
    }

    public String getProAppKeyPairAlgorithm() {
        return proAppKeyPairAlgorithm;
    }

    public void setProAppKeyPairAlgorithm(String proAppKeyPairAlgorithm) {
        this.proAppKeyPairAlgorithm = proAppKeyPairAlgorithm;
    }

    public String getProAppSignatureAlgorithm() {
        return proAppSignatureAlgorithm;
    }

    public void setProAppSignatureAlgorithm(String proAppSignatureAlgorithm) {
        this.proAppSignatureAlgorithm = proAppSignatureAlgorithm;
    }

    /**
     * licenseManager starts as null, and both factory methods throw until it is set.
     */
    protected GWLicenseManager licenseManager;

    public GWLicenseManager getLicenseManager() {
        return licenseManager;
    }

    public void setLicenseManager(GWLicenseManager licenseManager) {
        this.licenseManager = licenseManager;
    }

    /**
     * @return the customerServiceSignatureAlgorithm
     */
    public String getCustomerServiceSignatureAlgorithm() {
        return customerServiceSignatureAlgorithm;
    }

    /**
     * @param customerServiceSignatureAlgorithm the customerServiceSignatureAlgorithm to set
     */
    public void setCustomerServiceSignatureAlgorithm(String customerServiceSignatureAlgorithm) {
        this.customerServiceSignatureAlgorithm = customerServiceSignatureAlgorithm;
    }
    // </editor-fold>

}
