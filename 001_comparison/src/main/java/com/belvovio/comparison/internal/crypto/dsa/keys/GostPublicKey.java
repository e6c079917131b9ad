/*
 * Holds a GOST elliptic-curve public point with its key parameters. It is built either from a
 * point given directly or by decoding an X.509 SubjectPublicKeyInfo, and it can be encoded back
 * into that form. The encoded key is a 64-byte octet string with x in the first 32 bytes and y in
 * the last 32, each little-endian. Either constructor stores the point only after passing it
 * through KeyEncoder.validatePoint. Equality and hashing both use the point together with the key
 * parameters.
 */
package com.belvovio.comparison.internal.crypto.dsa.keys;

import com.belvovio.comparison.internal.ext.lib.html.core.common.provider.security.asn1.AsnOctetString;
import com.belvovio.comparison.internal.ext.lib.html.core.common.provider.security.asn1.DerOctetString;
import com.belvovio.comparison.internal.ext.lib.html.core.common.provider.security.asn1.gost.GostObjectIdentifiers;
import com.belvovio.comparison.internal.ext.lib.html.core.common.provider.security.asn1.gost.GostParameters;
import com.belvovio.comparison.internal.ext.lib.html.core.common.provider.security.asn1.x509.AlgorithmIdentifier;
import com.belvovio.comparison.internal.ext.lib.html.core.common.provider.security.asn1.x509.SubjectPublicKeyInfo;
import com.belvovio.comparison.internal.ext.lib.html.core.common.provider.security.crypto.Digest;
import com.belvovio.comparison.internal.ext.lib.html.core.common.provider.security.crypto.GostPublicKeySpec;
import com.belvovio.comparison.internal.ext.lib.html.core.common.provider.security.math.ec.EcPoint;

import java.io.IOException;
import java.math.BigInteger;

public final class GostPublicKey extends AsymmetricKey<GostCurve> implements GostPublicKeySpec {

    private EcPoint publicPoint;

    public GostPublicKey(Digest domain, KeyParameters<GostCurve> keyParams, EcPoint q) {
        super(domain, keyParams);

        this.publicPoint = KeyEncoder.validatePoint(q);
    }

    public GostPublicKey(Digest domain, SubjectPublicKeyInfo info) {
        super(domain, GostObjectIdentifiers.ECGOST3410, info.getAlgorithm());

        // decodePublicPoint reads the curve through getKeyParameters, so it can run only after the
        // superclass constructor has set the parameters from info.getAlgorithm().
        publicPoint = KeyEncoder.validatePoint(decodePublicPoint(info));
    }

    private EcPoint decodePublicPoint(SubjectPublicKeyInfo info) {
        AsnOctetString key;
        try {
            key = AsnOctetString.getInstance(info.parsePublicKey());
        } catch (IOException ex) {
            throw new IllegalArgumentException("error recovering public key: " + ex.getMessage(), ex);
        }

        // Only the first 64 octets are read. An encoding shorter than 64 bytes makes the indexing
        // into keyEnc throw ArrayIndexOutOfBoundsException.
        byte[] keyEnc = key.getOctets();
        byte[] xVec = new byte[32];
        byte[] yVec = new byte[32];

        // both coordinates are stored little-endian, x first, then y
        for (int i = 0; i != xVec.length; i++) {
            xVec[i] = keyEnc[31 - i];
        }

        for (int i = 0; i != yVec.length; i++) {
            // Mirrors the x loop shifted by 32: yVec[0] takes keyEnc[63] and yVec[31] takes
            // keyEnc[32].
            yVec[i] = keyEnc[63 - i];
        }

        GostCurve domainParams = (GostCurve) getKeyParameters().getDomainParameters();

        // Signum 1 makes both coordinates non-negative before the curve builds the point from
        // them.
        return domainParams.getCurve().createPoint(new BigInteger(1, xVec), new BigInteger(1, yVec));
    }

    public EcPoint getPublicPoint() {
        return publicPoint;
    }

    public byte[] getEncoded() {
        // Affine coordinates give the same x, y pair that decodePublicPoint reads back.
        BigInteger bX = publicPoint.getAffineXCoord().toBigInteger();
        BigInteger bY = publicPoint.getAffineYCoord().toBigInteger();

        int encodedLength = 64;

        byte[] data = new byte[encodedLength];
        writeCoordinate(data, 0, bX);
        // y goes at offset 32, right after the 32 bytes of x, matching the layout
        // decodePublicPoint expects.
        writeCoordinate(data, 32, bY);

        // Parameter sets are included only when a public key parameter set is present; otherwise
        // the identifier carries just ECGOST3410.
        if (getKeyParameters().getPublicKeyParamSet() != null) {
            GostParameters keyParams = new GostParameters(getKeyParameters().getPublicKeyParamSet(), getKeyParameters().getDigestParamSet(), getKeyParameters().getEncryptionParamSet());

            return KeyEncoder.encodePublicKeyInfo(new AlgorithmIdentifier(GostObjectIdentifiers.ECGOST3410, keyParams), new DerOctetString(data));
        } else {
            return KeyEncoder.encodePublicKeyInfo(new AlgorithmIdentifier(GostObjectIdentifiers.ECGOST3410), new DerOctetString(data));
        }
    }

    // writes the low 32 bytes of r into data at offset i, in little-endian order
    private void writeCoordinate(byte[] data, int i, BigInteger r) {
        int scalarLength = 32;

        byte[] bytes = r.toByteArray();
        // Left-pads short arrays to 32 bytes. A longer array, such as one with a leading zero sign
        // byte, has only its last 32 bytes used by the loop below. For r = 0x01, data[i] becomes
        // 0x01 and the next 31 bytes are zero.
        if (bytes.length < scalarLength) {
            byte[] tmp = new byte[scalarLength];
            System.arraycopy(bytes, 0, tmp, tmp.length - bytes.length, bytes.length);
            bytes = tmp;
        }

        for (int j = 0; j != scalarLength; j++) {
            data[i + j] = bytes[bytes.length - 1 - j];
        }
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof GostPublicKey)) {
            return false;
        }

        final GostPublicKey that = (GostPublicKey) other;
        // Compares the same two values that hashCode combines, so equal keys hash alike.
        return publicPoint.equals(that.publicPoint) && getKeyParameters().equals(that.getKeyParameters());
    }

    @Override
    public int hashCode() {
        return 31 * publicPoint.hashCode() + getKeyParameters().hashCode();
    }
}
