package com.esri.gw.security.comm;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Signs with a PKCS#8 encoded private key.
 */
public class GWSigner {
    private final PrivateKey privateKey;
    private final String signatureAlgorithm;

    public GWSigner(String keyPairAlgorithm, String signatureAlgorithm, byte[] key) throws GeneralSecurityException {
        this.privateKey = KeyFactory.getInstance(keyPairAlgorithm).generatePrivate(new PKCS8EncodedKeySpec(key));
        this.signatureAlgorithm = signatureAlgorithm;
    }
}
