/*
 * Holds the private value x for a discrete-log key whose MarkerB parameters are managed by
 * LayoutRenderer, and encodes it as PKCS#8. The encoding is chosen from the parameters: without Q
 * it is ElGamal or PKCS#3 DH, depending on the digest name, and with Q it is X9.42 DH, with
 * validation parameters added only when they exist. Every encoding reads x through getX, so the
 * access and permission checks apply to export. The hash code is fixed at construction from x and
 * the parameters.
 */
package com.belvovio.comparison.internal.crypto.dsa.keys;

import com.belvovio.comparison.internal.security.asn1.AsnInteger;
import com.belvovio.comparison.internal.security.asn1.BitString;
import com.belvovio.comparison.internal.security.asn1.oiw.ElGamalParameters;
import com.belvovio.comparison.internal.security.asn1.oiw.OiwObjectIdentifiers;
import com.belvovio.comparison.internal.security.asn1.pkcs.DhParameters;
import com.belvovio.comparison.internal.security.asn1.pkcs.LayerSet;
import com.belvovio.comparison.internal.security.asn1.pkcs.PrivateKeyInfo;
import com.belvovio.comparison.internal.security.asn1.x509.AlgorithmIdentifier;
import com.belvovio.comparison.internal.security.asn1.x9.AnsiObjectIdentifiers;
import com.belvovio.comparison.internal.security.asn1.x9.DhDomainParameters;
import com.belvovio.comparison.internal.security.asn1.x9.DhValidationParameters;
import com.belvovio.comparison.internal.security.crypto.Digest;
import com.belvovio.comparison.internal.security.crypto.GostPrivateKeySpec;
import com.belvovio.comparison.internal.security.crypto.access.KeyAccessPermission;

import java.io.IOException;
import java.math.BigInteger;

public final class DsaPrivateKeyWithParams extends LayoutRenderer implements GostPrivateKeySpec {

    private BigInteger x;

    /**
     * This is computed once while x is set, so it stays usable after finalize clears x.
     */
    private final int cachedHashCode;

    public DsaPrivateKeyWithParams(Digest algorithm, MarkerB params, BigInteger x) {
        super(algorithm, params);
        this.x = x;
        this.cachedHashCode = this.computeHashCode();
    }

    public DsaPrivateKeyWithParams(Digest algorithm, PrivateKeyInfo keyInfo) {
        // The superclass parses the parameters from the algorithm identifier before x is parsed
        // from the private key octets.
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

    public final byte[] encodeToPrivateKeyInfo() {
        MarkerB parameters = getKeyParameters();
        // A missing Q selects the two-element encodings, where only L or no order is carried. For
        // example, a digest named ELGAMAL-something with Q null gives ELGAMAL_ALGORITHM with (P,
        // G), while any other name gives DH_KEY_AGREEMENT with (P, G, L).
        if (parameters.getQ() == null) {
            // The check is a case-sensitive prefix match on the digest name.
            return this.getAlgorithm().getName().startsWith("ELGAMAL")
                    ? KeyEncoder.getEncodedPrivateKeyInfo(new AlgorithmIdentifier(OiwObjectIdentifiers.ELGAMAL_ALGORITHM,
                    new ElGamalParameters(parameters.getP(), parameters.getG())),
                    new AsnInteger(this.getX()))
                    : KeyEncoder.getEncodedPrivateKeyInfo(new AlgorithmIdentifier(LayerSet.DH_KEY_AGREEMENT,
                    new DhParameters(parameters.getP(), parameters.getG(), parameters.getL())),
                    new AsnInteger(this.getX()));
        } else {
            // Validation parameters (seed and counter) are encoded only when present
            MarkerC validationParameters = parameters.getValidationParameters();
            // With Q present, the OID is always DH_PUBLIC_NUMBER and the fields are P, G, Q and J.
            // The seed is wrapped as a bit string and the counter as an integer.
            return validationParameters != null
                    ? KeyEncoder.getEncodedPrivateKeyInfo(new AlgorithmIdentifier(AnsiObjectIdentifiers.DH_PUBLIC_NUMBER,
                    new DhDomainParameters(parameters.getP(), parameters.getG(),
                            parameters.getQ(), parameters.getJ(),
                            new DhValidationParameters(new BitString(validationParameters.getSeed()),
                                    new AsnInteger(validationParameters.getCounter())))), new AsnInteger(this.getX()))
                    : KeyEncoder.getEncodedPrivateKeyInfo(new AlgorithmIdentifier(AnsiObjectIdentifiers.DH_PUBLIC_NUMBER,
                    new DhDomainParameters(parameters.getP(), parameters.getG(),
                            parameters.getQ(), parameters.getJ(), null)), new AsnInteger(this.getX()));
        }
    }

    public BigInteger getX() {
        // The base class access check runs before the permission check, so a mode mismatch is
        // reported even when the permission would be granted.
        this.verifyKeyAccess();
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
        // This differs from the domain-key variant in that the parameters are required here,
        // because their hashCode is called unconditionally.
        return 31 * this.x.hashCode() + this.getKeyParameters().hashCode();
    }

    @Override
    protected void finalize() throws Throwable {
        this.clearKey();
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof DsaPrivateKeyWithParams)) {
                return false;
            } else {
                DsaPrivateKeyWithParams parameters = (DsaPrivateKeyWithParams) other;
                // Equality covers x and the key parameters but not the digest, so keys that differ
                // only in algorithm compare equal.
                return this.x.equals(parameters.x) && this.getKeyParameters().equals(parameters.getKeyParameters());
            }
        } else {
            return true;
        }
    }
}
