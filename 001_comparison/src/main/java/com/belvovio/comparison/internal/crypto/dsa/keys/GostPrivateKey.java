/*
 * Holds a GOST elliptic-curve private scalar with its key parameters. It is built either from a
 * scalar given directly or by decoding a PKCS#8 PrivateKeyInfo, and it can be encoded back into
 * PrivateKeyInfo form. Decoding accepts either an ASN.1 INTEGER or a little-endian octet string,
 * while encoding always writes a 32-byte little-endian octet string. Reading the scalar goes
 * through getS, which runs the mode and export-permission checks, so encodePrivateKey is subject
 * to the same checks. The hash code is fixed at construction from the scalar and the key
 * parameters, and equals compares those same two values.
 */
package com.belvovio.comparison.internal.crypto.dsa.keys;

import com.belvovio.comparison.internal.ext.lib.html.core.common.provider.security.asn1.AsnEncodable;
import com.belvovio.comparison.internal.ext.lib.html.core.common.provider.security.asn1.AsnInteger;
import com.belvovio.comparison.internal.ext.lib.html.core.common.provider.security.asn1.AsnOctetString;
import com.belvovio.comparison.internal.ext.lib.html.core.common.provider.security.asn1.DerOctetString;
import com.belvovio.comparison.internal.ext.lib.html.core.common.provider.security.asn1.gost.GostObjectIdentifiers;
import com.belvovio.comparison.internal.ext.lib.html.core.common.provider.security.asn1.gost.GostParameters;
import com.belvovio.comparison.internal.ext.lib.html.core.common.provider.security.asn1.pkcs.PrivateKeyInfo;
import com.belvovio.comparison.internal.ext.lib.html.core.common.provider.security.asn1.x509.AlgorithmIdentifier;
import com.belvovio.comparison.internal.ext.lib.html.core.common.provider.security.crypto.Digest;
import com.belvovio.comparison.internal.ext.lib.html.core.common.provider.security.crypto.GostPrivateKeySpec;
import com.belvovio.comparison.internal.ext.lib.html.core.common.provider.security.crypto.permissions.KeyAccessPermission;

import java.io.IOException;
import java.math.BigInteger;

public final class GostPrivateKey extends AsymmetricKey<GostCurve> implements GostPrivateKeySpec {

    /**
     * Not final so that clearSecret can drop the reference during finalization.
     */
    private BigInteger secret;
    private final int hashCodeValue;

    /**
     * The scalar d is stored as given; this class does no range check on it.
     */
    public GostPrivateKey(Digest domain, KeyParameters<GostCurve> domainParams, BigInteger d) {
        super(domain, domainParams);

        this.secret = d;
        // Must come after the assignment of secret, since computeHash reads it; the result is
        // cached, so hashCode never recomputes.
        this.hashCodeValue = computeHash();
    }

    public GostPrivateKey(Digest domain, PrivateKeyInfo info) {
        // The key info's algorithm identifier is passed up together with the ECGOST3410
        // identifier, and the superclass turns it into the key parameters.
        super(domain, GostObjectIdentifiers.ECGOST3410, info.getPrivateKeyAlgorithm());

        this.secret = decodePrivateKey(info);
        this.hashCodeValue = computeHash();
    }

    private static BigInteger decodePrivateKey(PrivateKeyInfo info) {
        try {
            AsnEncodable privKey = info.parsePrivateKey();

            // An INTEGER encoding is read big-endian, and getPositiveValue treats it as
            // non-negative.
            if (privKey instanceof AsnInteger) {
                AsnInteger derD = AsnInteger.getInstance(privKey);
                return derD.getPositiveValue();
            } else {
                byte[] dVal = AsnOctetString.getInstance(privKey).getOctets();
                byte[] dVec = new byte[dVal.length];

                // the octet string holds the scalar in little-endian order
                for (int i = 0; i != dVal.length; i++) {
                    dVec[i] = dVal[dVal.length - 1 - i];
                }

                // Signum 1 makes the reversed bytes a non-negative magnitude: for octets {0x01,
                // 0x02}, dVec is {0x02, 0x01} and the scalar is 0x0201 = 513. An empty octet
                // string gives zero.
                return new BigInteger(1, dVec);
            }
        } catch (IOException e) {
            // Parse failures surface as IllegalArgumentException, with the IOException kept as the
            // cause.
            throw new IllegalArgumentException("Unable to parse ECGOST3410 private key: " + e.getMessage(), e);
        }
    }

    public final byte[] encodePrivateKey() {
        int encodedLength = 32;

        byte[] data = new byte[encodedLength];
        // Uses getS rather than the field, so encoding needs the approved-mode check and the
        // EXPORT_PRIVATE_KEY permission.
        writeScalar(data, 0, getS());

        // With a public key parameter set, the identifier carries the public-key, digest and
        // encryption parameter sets; without one, it carries only the ECGOST3410 identifier.
        if (getKeyParameters().getPublicKeyParamSet() != null) {
            GostParameters keyParams = new GostParameters(getKeyParameters().getPublicKeyParamSet(), getKeyParameters().getDigestParamSet(), getKeyParameters().getEncryptionParamSet());

            return KeyEncoder.encodePrivateKeyInfo(new AlgorithmIdentifier(GostObjectIdentifiers.ECGOST3410, keyParams), new DerOctetString(data));
        } else {
            return KeyEncoder.encodePrivateKeyInfo(new AlgorithmIdentifier(GostObjectIdentifiers.ECGOST3410), new DerOctetString(data));
        }
    }

    // writes the low 32 bytes of r into data at offset i, in little-endian order
    private void writeScalar(byte[] data, int i, BigInteger r) {
        int scalarLength = 32;

        byte[] bytes = r.toByteArray();
        // Shorter arrays are left-padded with zeros to 32 bytes. Longer ones, such as the 33 bytes
        // toByteArray returns for a 256-bit value with a leading sign byte, are kept as they are,
        // and the loop reads only their last 32 bytes.
        if (bytes.length < scalarLength) {
            byte[] tmp = new byte[scalarLength];
            System.arraycopy(bytes, 0, tmp, tmp.length - bytes.length, bytes.length);
            bytes = tmp;
        }

        for (int j = 0; j != scalarLength; j++) {
            // Reverses the byte order: for r = 0x0102 the padded array ends 0x01, 0x02, so data[i]
            // = 0x02, data[i+1] = 0x01, and the other 30 bytes are zero.
            data[i + j] = bytes[bytes.length - 1 - j];
        }
    }

    public BigInteger getS() {
        // Both checks run before the scalar is handed out; if either throws, nothing is returned.
        checkApprovedOnlyMode();

        KeyEncoder.checkPermission(KeyAccessPermission.EXPORT_PRIVATE_KEY);

        return secret;
    }

    private void clearSecret() {
        this.secret = null;
    }

    @Override
    public int hashCode() {
        return hashCodeValue;
    }

    private int computeHash() {
        return 31 * secret.hashCode() + getKeyParameters().hashCode();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        clearSecret();
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof GostPrivateKey)) {
            return false;
        }

        final GostPrivateKey that = (GostPrivateKey) other;
        // Compares the scalar and the key parameters, the same values the cached hash code is
        // built from, so equal keys hash alike.
        return secret.equals(that.secret) && getKeyParameters().equals(that.getKeyParameters());
    }
}
