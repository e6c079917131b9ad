/*
 * Holds a DSA private value x with its optional domain parameters, built either directly or by
 * parsing a PKCS#8 PrivateKeyInfo. Both the encoder and equality read x, but encodePrivateKey goes
 * through getX, which applies the mode check and the output permission. The hash code is fixed at
 * construction.
 */
package com.belvovio.comparison.internal.crypto.dsa.keys;

import com.belvovio.comparison.internal.security.asn1.AsnInteger;
import com.belvovio.comparison.internal.security.asn1.pkcs.PrivateKeyInfo;
import com.belvovio.comparison.internal.security.asn1.x509.AlgorithmIdentifier;
import com.belvovio.comparison.internal.security.asn1.x509.DsaParameters;
import com.belvovio.comparison.internal.security.asn1.x9.AnsiObjectIdentifiers;
import com.belvovio.comparison.internal.security.crypto.Digest;
import com.belvovio.comparison.internal.security.crypto.GostPrivateKeySpec;
import com.belvovio.comparison.internal.security.crypto.access.KeyAccessPermission;

import java.io.IOException;
import java.math.BigInteger;

public final class DsaPrivateKeyWithDomain extends DsaKeyBase implements GostPrivateKeySpec {

    private BigInteger x;

    /**
     * This is computed once in the constructor while x is still set, so hashCode keeps working
     * after finalize nulls x.
     */
    private final int cachedHashCode;

    public DsaPrivateKeyWithDomain(Digest algorithm, MarkerD params, BigInteger x) {
        super(algorithm, params);
        this.x = x;
        this.cachedHashCode = this.computeHashCode();
    }

    public DsaPrivateKeyWithDomain(Digest algorithm, PrivateKeyInfo keyInfo) {
        // The base constructor validates the algorithm OID and extracts P, Q and G before the
        // private integer is parsed.
        super(algorithm, keyInfo.getPrivateKeyAlgorithm());
        this.x = parsePrivateValue(keyInfo);
        this.cachedHashCode = this.computeHashCode();
    }

    private static BigInteger parsePrivateValue(PrivateKeyInfo keyInfo) {
        try {
            return AsnInteger.getInstance(keyInfo.parsePrivateKey()).getValue();
        } catch (IOException e) {
            throw new IllegalArgumentException("Unable to parse DSA private key: " + e.getMessage(), e);
        }
    }

    /**
     * This always writes the ID_DSA OID with P, Q and G. It reads x through getX, so encoding
     * fails whenever key access or the output permission is denied.
     */
    public final byte[] encodePrivateKey() {
        MarkerD dsaParameters = this.getDomainParams();
        return KeyEncoder.getEncodedPrivateKeyInfo(new AlgorithmIdentifier(AnsiObjectIdentifiers.ID_DSA,
                                                        new DsaParameters(dsaParameters.getP(),
                                                                        dsaParameters.getQ(), dsaParameters.getG())),
                               new AsnInteger(this.getX()));
    }

    public BigInteger getX() {
        // The mode check runs first and the permission check second, and both must pass before x
        // is returned.
        this.checkKeyAccess();
        KeyEncoder.checkPermission(KeyAccessPermission.OUTPUT_PRIVATE_KEY);
        return this.x;
    }

    private void clearKey() {
        this.x = null;
    }

    @Override
    public int hashCode() {
        return this.cachedHashCode;
    }

    private int computeHashCode() {
        // For example, with x.hashCode() equal to 5 and null domain parameters, the result is
        // 31*5+0=155.
        return 31 * this.x.hashCode() + (this.getDomainParams() == null ? 0 : this.getDomainParams().hashCode());
    }

    @Override
    protected void finalize() throws Throwable {
        this.clearKey();
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof DsaPrivateKeyWithDomain)) {
                return false;
            } else {
                DsaPrivateKeyWithDomain parameters = (DsaPrivateKeyWithDomain) other;
                // Only x and the domain parameters are compared, and the digest is ignored.
                return this.x.equals(parameters.x) && this.getDomainParams().equals(parameters.getDomainParams());
            }
        } else {
            return true;
        }
    }
}
