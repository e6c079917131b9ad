/*
 * Holds three signature checks. The first matches a digest against a signer's messageDigest
 * attribute. The second matches a timestamp token's encapsulated content against a hash of the
 * signature bytes. The third requests a timestamp token for data from a TimestampClient. Timestamp
 * requests resolve the Auto hash choice to SHA-256 and accept only SHA-1, SHA-256, SHA-384 and
 * SHA-512, checking both the chosen enum value and the OID of the provider built for it.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.pkcs;

import com.belvovio.comparison.internal.pdf.EncryptionKey;
import com.belvovio.comparison.internal.pdf.TimestampSettings;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.crypto.HashAlgorithms;
import com.belvovio.comparison.internal.c.a.pd.internal.cms.SignerInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.tsp.TimestampResponse;
import com.belvovio.comparison.internal.c.a.pd.internal.timestamp.TimestampClient;
import com.belvovio.comparison.internal.c.a.pd.internal.timestamp.TimestampException;
import com.belvovio.comparison.internal.c.a.pd.internal.timestamp.TimestampToken;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfValidationException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.CryptographicException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.formatting.StringFormatter;

public class SignatureValidator {

    /**
     * Scans the authenticated attributes in order. In each one, element 0 holds the attribute OID
     * and element 1 holds the values, of which only the first is compared. Returns true on the
     * first byte-equal messageDigest, and false when the attributes are null, empty or none match.
     */
    final boolean containsMessageDigest(byte[] digest, SignerInfo signerInfo) {
        if (signerInfo.authenticatedAttributes != null) {
            for (int i = 0; i < signerInfo.authenticatedAttributes.size(); i++) {
                if ("messageDigest".equals(SignatureAlgorithms.attributeName(signerInfo.authenticatedAttributes
                        .get(i).get(0).getOid()))) {
                    if (DateFormatter.bytesEqual(
                            signerInfo.authenticatedAttributes.get(i).get(1).get(0).getBytes(),
                            digest)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Hashes the signature with the digest algorithm named in the token's signed data and compares
     * the result with the token's encapsulated content bytes. A mismatch returns false rather than
     * throwing.
     */
    public final boolean verifySignature(byte[] signature, ContentInfo timestampToken) {
        TimestampToken token = new TimestampToken(timestampToken);
        byte[] hash = HashAlgorithms.createProviderFromOid(token.signedData.getDigestOid()).computeHash(signature);
        return DateFormatter.bytesEqual(token.signedData.content.encapsulated.bytes, hash);
    }

    /**
     * Only TimestampException, including the one thrown here for a missing token, is wrapped in
     * PdfValidationException. Unsupported-hash errors propagate as thrown.
     */
    final ContentInfo getTimestampToken(byte[] data, TimestampSettings timestampSettings) {
        try {
            TimestampClient tc = new TimestampClient(timestampSettings);
            EncryptionKey hash = timestampSettings.getHashAlgorithm();

            // Auto is not in the supported list, so it has to become SHA-256 before the check
            // below.
            if (timestampSettings.getHashAlgorithm() == EncryptionKey.Auto) {
                hash = EncryptionKey.Sha256;
            }

            if (!isSupportedHash(hash)) {
                throw new InvalidUnitException(StringFormatter.format("The {0} hashing algorithm is not supported.", hash.toString()));
            }

            DigestInfo timestampHashProvider = HashAlgorithms.createProviderForAlgorithm(hash);
            // Rechecks the hash through the provider's OID, so a provider whose OID maps to an
            // unsupported algorithm throws CryptographicException.
            checkHashAlgorithm(timestampHashProvider.hashName);
            // The client receives only the digest of the data and the provider's hash name, not
            // the data itself.
            TimestampResponse response = tc.requestTimestamp(timestampHashProvider.computeHash(data),
                    timestampHashProvider.hashName);
            if (response.token == null) {
                throw new TimestampException(
                        "Error parsing timestamp server token. Please check timestamp server url and settings.");
            }
            return response.token;
        } catch (TimestampException ex) {
            throw new PdfValidationException("Timestamp validation failed, see inner exception for details", ex);
        }
    }

    private void checkHashAlgorithm(String hashOid) {
        EncryptionKey alg = HashAlgorithms.hashFromOid(hashOid);
        if (!isSupportedHash(alg)) {
            throw new CryptographicException(StringFormatter.format("The {0} hashing algorithm is not supported.", alg.toString()));
        }
    }

    private boolean isSupportedHash(EncryptionKey hash) {
        switch (hash) {
            case Sha1:
            case Sha256:
            case Sha384:
            case Sha512:
                return true;
            default:
                return false;
        }
    }
}
