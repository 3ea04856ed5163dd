package com.esri.gw.security.comm;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

/**
 * Verifies signatures with an X.509 encoded public key.
 */
public class GWSignatureVerifier {
    private final PublicKey publicKey;
    private final String signatureAlgorithm;

    public GWSignatureVerifier(String keyPairAlgorithm, String signatureAlgorithm, byte[] key) throws GeneralSecurityException {
        this.publicKey = KeyFactory.getInstance(keyPairAlgorithm).generatePublic(new X509EncodedKeySpec(key));
        this.signatureAlgorithm = signatureAlgorithm;
    }
}
