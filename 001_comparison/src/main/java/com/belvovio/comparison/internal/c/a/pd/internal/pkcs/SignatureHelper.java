/*
 * Builds a signature helper for a certificate or an asymmetric key. The key's runtime type picks
 * an RSA, ECDSA or DSA builder, and each builder turns the requested digest into a digest provider
 * plus a signature-algorithm OID, resolving Auto to a concrete digest first. KEY_ALGORITHM_OIDS is
 * shared: its first two entries classify keys, and its other six classify digest OIDs when they
 * are mapped to ECDSA signature OIDs. Unsupported digests and unknown key types raise
 * CryptographicException.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.pkcs;

import com.belvovio.comparison.internal.pdf.EncryptionKey;
import com.belvovio.comparison.internal.c.a.pd.revocation.AsymmetricKey;
import com.belvovio.comparison.internal.c.a.pd.internal.crypto.HashAlgorithms;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.CryptographicException;
import com.belvovio.comparison.internal.formatting.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.DsaKey;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.DsaSignatureAlgorithm;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.EcdsaKey;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.KeyUsageBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.KeyUsageExtension;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.RsaKey;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.RsaSignatureAlgorithm;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.SignatureKeyInfo;

public class SignatureHelper {
    /**
     * Positions matter: indices 0 and 1 choose the key selector in getAlgorithmFromKey, and
     * indices 2 to 7 are the digest OIDs that getEcdsaOidByName and getEcdsaOid map to signature
     * OIDs, so reordering the list changes both mappings.
     */
    private static final NameIndex KEY_ALGORITHM_OIDS = new NameIndex("1.2.840.113549.1.1.1", "1.2.840.10045.2.1", "2.16.840.1.101.3.4.2.1", "2.16.840.1.101.3.4.2.2", "2.16.840.1.101.3.4.2.3", "2.16.840.1.101.3.4.2.8", "2.16.840.1.101.3.4.2.9", "2.16.840.1.101.3.4.2.10");

    /**
     * The one-element array is an out parameter cleared first, so a false return always leaves it
     * null. False comes only from a null certificate key; unknown key types throw from
     * createSignatureHelper instead.
     */
    static boolean tryCreateSignature(CertificateLoader certificate, EncryptionKey digestAlgorithm, SignatureHelperBase[] signature) {
        signature[0] = null;
        SignatureKeyInfo signatureAlgorithm = getAlgorithm(certificate);
        if (signatureAlgorithm == null) {

            return false;
        } else {
            signature[0] = createSignatureHelper(signatureAlgorithm, digestAlgorithm);
            return true;
        }
    }

    /**
     * Same contract as the certificate overload, but false here means the key-type selector
     * rejected the key.
     */
    static boolean tryCreateSignature(AsymmetricKey keyInfo, EncryptionKey digestAlgorithm, SignatureHelperBase[] signature) {
        signature[0] = null;
        SignatureKeyInfo signatureAlgorithm = getAlgorithmFromKey(keyInfo);
        if (signatureAlgorithm == null) {
            return false;
        } else {
            signature[0] = createSignatureHelper(signatureAlgorithm, digestAlgorithm);
            return true;
        }
    }

    private static SignatureHelperBase createSignatureHelper(SignatureKeyInfo sigAlgorithm, EncryptionKey digestAlgorithm) {
        SignatureHelperBase signature;
        // Checked in the order RSA, ECDSA, DSA; a key matching none of them throws with its
        // signature algorithm in the message.
        if (TypeHelper.is(sigAlgorithm, RsaKey.class)) {
            signature = createRsaSignature(sigAlgorithm, digestAlgorithm);
        } else if (TypeHelper.is(sigAlgorithm, EcdsaKey.class)) {
            signature = createEcdsaSignature(sigAlgorithm, digestAlgorithm);
        }
        else if (TypeHelper.is(sigAlgorithm, DsaKey.class)) {
            signature = createDsaSignature(sigAlgorithm, digestAlgorithm);
        }
        else {
            throw new CryptographicException(StringFormatter.format("Unknown signature algorithm: {0}", new Object[]{sigAlgorithm.getSignatureAlgorithm()}));
        }
        return signature;
    }

    private static SignatureKeyInfo getAlgorithm(CertificateLoader certificate) {
        // Returns the loader's certificate field as is; a null field makes tryCreateSignature
        // return false.
        return certificate.certificate;
    }

    /**
     * Index 0 (RSA) and index 1 (elliptic curve) pick their own selectors. Any other OID, including
     * one not in the table, goes to the DSA selector. A failed selection returns null.
     */
    private static SignatureKeyInfo getAlgorithmFromKey(AsymmetricKey keyInfo) {
        SignatureKeyInfo[] algorithm = {null};
        int cert = 0;
        String oid = keyInfo.getKeyAlgorithm();
        switch (KEY_ALGORITHM_OIDS.indexOf(oid)) {
            case 0: {
                // A selector returning false sets cert to 1, which makes the method return null
                // even if the array was written.
                cert = !CertificateLoader.selectRsaCertificate(keyInfo, algorithm) ? 1 : 0;
                break;
            }
            case 1: {
                cert = !CertificateLoader.selectEcdsaCertificate(keyInfo, algorithm) ? 1 : 0;
                break;
            }
            default: {
                cert = !CertificateLoader.selectDsaCertificate(keyInfo, algorithm) ? 1 : 0;
                break;
            }
        }
        return (cert != 0) ? null : algorithm[0];
    }

    private static SignatureHelperBase createRsaSignature(SignatureKeyInfo sigAlgorithm, EncryptionKey digestAlgorithm) {
        String oid = "1.3.14.3.2.26";
        String encProc = null;
        AsymmetricSignatureHelper signature = null;
        // Auto becomes SHA-256 before getRsaOid is called, since that method throws for Auto and
        // for anything but its four listed digests.
        if (digestAlgorithm == EncryptionKey.Auto) {
            digestAlgorithm = EncryptionKey.Sha256;
        }
        encProc = getRsaOid(digestAlgorithm);
        // encProc and oid both follow the same resolved digest; for example Sha384 gives the
        // signature OID ending in .12 together with the digest OID HashAlgorithms holds for
        // Sha384.
        oid = HashAlgorithms.getOid(digestAlgorithm);
        RsaSignatureAlgorithm algorithm = null;
        // A null key leaves algorithm null, and the method then returns null rather than throwing.
        if (sigAlgorithm != null)
            algorithm = new RsaSignatureAlgorithm(sigAlgorithm);
        if (algorithm != null) {
            DigestInfo digest = HashAlgorithms.createProviderFromOid(oid);
            // The signature algorithm gets the same OID the DigestInfo carries, so hashing and
            // signing agree on the digest.
            algorithm.setHashAlgorithm(digest.oid);
            signature = new AsymmetricSignatureHelper(algorithm, digest, encProc);
        }
        return signature;
    }

    private static SignatureHelperBase createDsaSignature(SignatureKeyInfo sigAlgorithm, EncryptionKey digestAlgorithm) {
        SignatureHelperBase signature = null;
        // DSA accepts only Auto or SHA-1; every other digest throws before any object is built.
        if (digestAlgorithm != EncryptionKey.Auto && digestAlgorithm != EncryptionKey.Sha1)
            throw new CryptographicException(StringFormatter.format("The selected digest algorithm is not supported for {0} digital signature.", new Object[]{"DSA"}));
        String encProc = "1.2.840.10040.4.3";
        DsaSignatureAlgorithm algorithm = new DsaSignatureAlgorithm(sigAlgorithm);
        // The digest comes from a fixed OID literal whatever was requested, since only Auto and
        // SHA-1 get this far.
        DigestInfo digest = HashAlgorithms.createProviderFromOid("1.3.14.3.2.26");
        algorithm.setHashAlgorithm(digest.oid);
        signature = new AsymmetricSignatureHelper(algorithm, digest, encProc);
        return signature;
    }

    private static SignatureHelperBase createEcdsaSignature(SignatureKeyInfo sigAlgorithm, EncryptionKey digestAlgorithm) {
        SignatureHelperBase signature = null;
        EcdsaKey key = (EcdsaKey) sigAlgorithm;
        // Auto picks a digest from the key size: a 384-bit key gives SHA-384, a 521-bit key
        // SHA-512 and a 256-bit key SHA-256.
        if (digestAlgorithm == EncryptionKey.Auto) {
            digestAlgorithm = selectHashForKeySize(key.getKeySize());
        }
        String oid = HashAlgorithms.getOid(digestAlgorithm);
        // The digest OID is looked up in the shared table; a digest outside indices 2 to 7 makes
        // this throw.
        String encProc = getEcdsaOidByName(oid);
        signature = (new EcdsaSignatureHelper(key, HashAlgorithms.createProviderFromOid(oid), encProc));
        return signature;
    }

    /**
     * Only exactly 384 selects SHA-384; 383 or 385 falls to the SHA-256 default, and 512 or more
     * gives SHA-512.
     */
    private static EncryptionKey selectHashForKeySize(int keySize) {

        if (keySize == 384)
            return EncryptionKey.Sha384;
        else if (keySize >= 512)
            return EncryptionKey.Sha512;
        else
            return EncryptionKey.Sha256;
    }


    /**
     * Maps the table index of a digest OID to an ECDSA signature OID; indices 0 and 1, and any
     * other index outside 2 to 7, reach the throwing default.
     */
    private static String getEcdsaOidByName(String name) {
        switch (KEY_ALGORITHM_OIDS.indexOf(name)) {
            case 2:
                return "1.2.840.10045.4.3.2";
            case 3:
                return "1.2.840.10045.4.3.3";
            case 4:
                return "1.2.840.10045.4.3.4";
            case 5:
                return "2.16.840.1.101.3.4.3.10";
            case 6:
                return "2.16.840.1.101.3.4.3.11";
            case 7:
                return "2.16.840.1.101.3.4.3.12";
            default:
                throw new CryptographicException(StringFormatter.format("The selected digest algorithm is not supported for {0} digital signature.", new Object[]{"ECDSA"}));
        }
    }


    /**
     * Same mapping as getEcdsaOidByName but starts from the digest enum and resolves its OID
     * through HashAlgorithms first; it does not turn Auto into a concrete digest itself.
     */
    static String getEcdsaOid(EncryptionKey digestAlgorithm) {
        String oid = HashAlgorithms.getOid(digestAlgorithm);
        switch (KEY_ALGORITHM_OIDS.indexOf(oid)) {
            case 2:
                return "1.2.840.10045.4.3.2";
            case 3:
                return "1.2.840.10045.4.3.3";
            case 4:
                return "1.2.840.10045.4.3.4";
            case 5:
                return "2.16.840.1.101.3.4.3.10";
            case 6:
                return "2.16.840.1.101.3.4.3.11";
            case 7:
                return "2.16.840.1.101.3.4.3.12";
            default:
                throw new CryptographicException(StringFormatter.format("The selected digest algorithm is not supported for {0} digital signature.", new Object[]{"ECDSA"}));
        }
    }


    static String getRsaOid(EncryptionKey digestAlgorithm) {

        // Callers must resolve Auto beforehand, because only the four listed digests have RSA
        // signature OIDs here.
        switch (digestAlgorithm) {
            case Sha512:
                return "1.2.840.113549.1.1.13";
            case Sha384:
                return "1.2.840.113549.1.1.12";
            case Sha256:
                return "1.2.840.113549.1.1.11";
            case Sha1:
                return "1.2.840.113549.1.1.5";
            default:
                throw new CryptographicException(StringFormatter.format("The selected digest algorithm is not supported for {0} digital signature.", new Object[]{"RSA"}));
        }
    }


    private static KeyUsageExtension normalizeSignatureFlags(KeyUsageExtension flags) {

        if ((flags.getInfo().getType() == 1 || flags.getInfo().getType() == 12 || flags.getInfo().getType() == 2) && !flags.getInfo().isNormalized()) {
            KeyUsageBuilder fixedUsage = new KeyUsageBuilder();
            fixedUsage.type = 24;

            fixedUsage.oid = flags.getInfo().getOid();
            fixedUsage.rawData = flags.getInfo().getRawData();

            if (flags.getInfo().isCritical()) {
                fixedUsage.setFlags(1);
            }
            fixedUsage.setFlags(fixedUsage.getFlags() | 8);
            return new KeyUsageExtension(fixedUsage);
        }
        return flags;
    }


}
