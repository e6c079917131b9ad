/*
 * Turns a public key, plus signature and hash algorithm OIDs, into a SignatureKey.
 * createSignatureKey classifies the signature OID through SignatureAlgorithms and branches to a
 * DSA, ECDSA or RSA builder. The DSA and RSA paths wrap their key, a numeric tag and an encoded
 * form in SignatureKeyWrapper, while the EC path returns an EcPublicKeyInfo. The EC path checks
 * the key type OID, reads the curve OID from the algorithm parameters, splits the uncompressed
 * point into x and y, and validates the result before building the key.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.pkcs;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArrayUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.CryptographicException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.formatting.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.AlgorithmOid;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.EcKeyParameters;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.EcPoint;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.EcdsaKey;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.EncodedValue;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.KeyUsageExtension;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.ObjectIdentifier;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.RsaParameters;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.RsaSignatureKey;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.SignatureKeyBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.SignatureKeyInfo;
import com.belvovio.comparison.internal.c.a.pd.revocation.AsymmetricKey;
import com.belvovio.comparison.internal.c.a.pd.security.asn1.x509.keys.ContextFactory;
import com.belvovio.comparison.internal.c.a.pd.security.asn1.x509.keys.PublicKeyData;

public class SignatureKeyFactory {
    /**
     * DSA is tested before ECDSA and RSA, so an OID matched by several checks takes the first
     * branch. An OID matched by none throws CryptographicException. The hash OID reaches only the
     * DSA and RSA keys.
     */
    static SignatureKey createSignatureKey(AsymmetricKey publicKey, String sigOid, String hashOid) {
        SignatureKey key;

        if (SignatureAlgorithms.isDsa(sigOid)) {
            key = createDsaKey(publicKey, hashOid);
        } else if (SignatureAlgorithms.isEcdsa(sigOid)) {
            key = createEcKey(publicKey);
        } else if (SignatureAlgorithms.isRsa(sigOid)) {
            key = createRsaKey(publicKey, hashOid);
        } else {
            throw new CryptographicException(StringFormatter.format("Unknown signature algorithm: {0}", sigOid));
        }

        return key;
    }

    private static SignatureKey createDsaKey(PublicKeyData publicKey, String hashOid) {
        // The key info combines a fixed algorithm OID with the key's own algorithm parameters and
        // public key bytes, each wrapped as an encoded value.
        SignatureKeyInfo keyInfo = new ContextFactory(
                new ObjectIdentifier("1.2.840.10040.4.1"),
                new EncodedValue(publicKey.getAlgorithmParameters()),
                new EncodedValue(publicKey.getPublicKey())).build();

        SignatureKeyBuilder builder = new SignatureKeyBuilder(keyInfo);
        builder.setHashName(hashOid);

        return new SignatureKeyWrapper(builder, 2, keyInfo.getEncoded());
    }

    private static SignatureKey createRsaKey(PublicKeyData publicKey, String hashOid) {
        byte[] encodedKey = publicKey.getPublicKey();
        // Modulus and exponent are read from the public key bytes with an EcPointReader. They are
        // then re-encoded into the container that backs the RsaSignatureKey.
        EcPointReader r = new EcPointReader(encodedKey);
        KeyUsageExtension container = new KeyUsageExtension();

        RsaParameters rsaParameters = new RsaParameters();
        rsaParameters.modulus = r.readModulus();
        rsaParameters.exponent = r.readExponent();

        container.setKey(rsaParameters.encode());

        RsaSignatureKey sigKey = new RsaSignatureKey(container);
        sigKey.setHashName(hashOid);

        return new SignatureKeyWrapper(sigKey, 1, container.getEncoded());
    }

    private static SignatureKey createEcKey(PublicKeyData key) {
        String type = key.getKeyAlgorithm();

        // Only one key type OID is accepted. Anything else throws InvalidUnitException before any
        // parameter is parsed.
        if (!"1.2.840.10045.2.1".equals(type)) {
            throw new InvalidUnitException(StringFormatter.format("Public key type with OID = {0} is not supported", type));
        }

        // The first OID read from the algorithm parameters is taken as the curve and looked up as
        // an AlgorithmOid.
        AlgorithmParamsReader r = new AlgorithmParamsReader(key.getAlgorithmParameters());
        AlgorithmOid algorithm = lookupAlgorithm(r.readOid());
        byte[] encodedPoint = key.getPublicKey();
        // One-element arrays act as out parameters, so splitEcPoint can hand back both
        // coordinates.
        byte[][] x = {null};
        byte[][] y = {null};
        splitEcPoint(encodedPoint, x, y);
        byte[] bx = x[0];
        byte[] by = y[0];

        EcKeyParameters parameters = new EcKeyParameters();
        parameters.curveOid = algorithm;
        EcPoint point = new EcPoint();
        point.x = bx;
        point.y = by;
        parameters.publicPoint = point;

        // Any RuntimeException from validation is replaced by InvalidUnitException, without the
        // original exception attached.
        try {
            parameters.validate();
        } catch (RuntimeException ex) {
            throw new InvalidUnitException("Public key parameters is not valid.");
        }

        EcdsaKey signatureKey = EcdsaKey.fromParameters(parameters);

        return new EcPublicKeyInfo(signatureKey);
    }

    /**
     * Accepts only a 0x04 first byte followed by x and y of equal length, so the total length must
     * be odd. For a 65-byte point, length = 65 / 2 = 32, so x comes from bytes 1 to 32 and y from
     * bytes 33 to 64.
     */
    private static void splitEcPoint(byte[] encodedPoint, byte[][] x, byte[][] y) {
        if ((encodedPoint[0] & 0xFF) != 0x04) {
            throw new InvalidUnitException("Compressed key format is not supported.");
        }

        if ((encodedPoint.length & 1) != 1) {
            throw new InvalidUnitException("Invalid public key format.");
        }

        int length = encodedPoint.length / 2;
        x[0] = new byte[length];
        y[0] = new byte[length];

        ArrayUtils.copy(ArrayUtils.toSystemArray(encodedPoint), 1, ArrayUtils.toSystemArray(x[0]), 0, length);
        ArrayUtils.copy(ArrayUtils.toSystemArray(encodedPoint), 1 + length, ArrayUtils.toSystemArray(y[0]), 0, length);
    }

    private static AlgorithmOid lookupAlgorithm(String oid) {
        return AlgorithmOid.fromString(oid);
    }
}
