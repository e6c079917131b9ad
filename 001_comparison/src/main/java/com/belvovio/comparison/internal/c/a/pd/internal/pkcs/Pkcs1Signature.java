/*
 * Signs and verifies PDF signature data in PKCS#1 form, using SHA-1 and an RSA key. Being a
 * ByteString, the class holds the signature bytes itself, while certificateBytes holds the
 * certificate; the two-string constructor fills both. Signing loads a key container through
 * CertificateLoader, hashes the input with SHA-1 and formats an RSA signature as text.
 * Verification rebuilds an RSA public key from the certificate's modulus and exponent and checks
 * this object's bytes against the SHA-1 digest of the input. Revocation, OCSP, timestamp and
 * external-certificate features all throw and point callers to PKCS#7.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.pkcs;

import com.belvovio.comparison.internal.bundled.engine.pd.CrlSettings;
import com.belvovio.comparison.internal.bundled.engine.pd.DigestHashAlgorithm;
import com.belvovio.comparison.internal.bundled.engine.pd.OcspRouter;
import com.belvovio.comparison.internal.bundled.engine.pd.OcspSettings;
import com.belvovio.comparison.internal.bundled.engine.pd.SignatureFormat;
import com.belvovio.comparison.internal.bundled.engine.pd.TimestampSettings;
import com.belvovio.comparison.internal.bundled.engine.pd.exceptions.InvalidSettingException;
import com.belvovio.comparison.internal.bundled.engine.pd.exceptions.UnsupportedAlgorithmException;
import com.belvovio.comparison.internal.bundled.engine.pd.exceptions.UnsupportedSettingException;
import com.belvovio.comparison.internal.bundled.engine.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.bundled.engine.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.bundled.engine.pd.internal.ms.System.Collections.Generic.ValueHolder;
import com.belvovio.comparison.internal.bundled.engine.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.bundled.engine.pd.internal.ms.System.NotSupportedException;
import com.belvovio.comparison.internal.bundled.engine.pd.internal.ms.System.Security.Cryptography.DsaKeyInfo;
import com.belvovio.comparison.internal.bundled.engine.pd.internal.ms.System.Security.Cryptography.HashAlgorithm;
import com.belvovio.comparison.internal.bundled.engine.pd.internal.ms.System.Security.Cryptography.RsaParameterBuilder;
import com.belvovio.comparison.internal.bundled.engine.pd.internal.ms.System.Security.Cryptography.RsaProvider;
import com.belvovio.comparison.internal.bundled.engine.pd.internal.ms.System.Security.Cryptography.RsaSignatureFormatter;
import com.belvovio.comparison.internal.bundled.engine.pd.internal.ms.System.Security.Cryptography.RsaSignatureVerifier;
import com.belvovio.comparison.internal.bundled.engine.pd.internal.ms.System.Security.Cryptography.SignatureFormatter;
import com.belvovio.comparison.internal.bundled.engine.pd.internal.ms.System.Security.Cryptography.SignatureKeyInfo;
import com.belvovio.comparison.internal.bundled.engine.pd.internal.signatures.DigestLookup;
import com.belvovio.comparison.internal.c.a.pd.internal.crypto.SignatureHandler;
import com.belvovio.comparison.internal.bundled.engine.pd.internal.signatures.SignatureInfo;
import com.belvovio.comparison.internal.c.a.pd.revocation.AsymmetricKey;
import com.belvovio.comparison.internal.bundled.engine.pd.security.cryptography.x509.certificates.Certificate;
import com.belvovio.comparison.internal.bundled.engine.pd.signatures.verification.StreamReference;
import com.belvovio.comparison.internal.bundled.engine.pd.signatures.verification.VerifyResult;

/**
 * Signature handler for PKCS#1 with SHA-1.
 */
public class Pkcs1Signature extends ByteString
    implements SignatureHandler {
    /**
     * Parsed from certificateText by the two-string constructor and left null by the no-arg one;
     * verify and getSignatureInfo rebuild keys from it on every call.
     */
    public byte[] certificateBytes;

    /**
     * Gets the digest hash algorithm.
     * 
     * @return The digest hash algorithm, always SHA-1 for PKCS#1.
     */
    @Override
    public final DigestHashAlgorithm getDigestHashAlgorithm() {
        return DigestHashAlgorithm.Sha1;
    }

    /**
     * Sets the digest hash algorithm. Only Auto or SHA-1 is accepted, as PKCS#1 always uses SHA-1.
     * 
     * @param value The digest hash algorithm.
     */
    @Override
    public final void setDigestHashAlgorithm(DigestHashAlgorithm value) {
        // Auto and Sha1 both pass without storing anything, since the getter is fixed to Sha1.
        if (value != DigestHashAlgorithm.Auto && value != DigestHashAlgorithm.Sha1) {
            throw new InvalidSettingException(
                "The digest algorithm for PKCS1 is SHA1. Setting an algorithm other than SHA1 is not supported.");
        }
    }

    /**
     * Gets the name of the handled filter.
     * 
     * @return The name of the handled filter.
     */
    @Override
    public final String getFilter() {
        return "Adobe.PPKLite";
    }

    /**
     * Gets the name of the handled sub filter.
     * 
     * @return The name of the handled sub filter.
     */
    @Override
    public final String getSubFilter() {
        return "adbe.x509.rsa_sha1";
    }

    /**
     * Checks whether the later versions of the same sub filter should be handled by this handler or not.
     * 
     * @return The later versions of the same sub filter should be handled by this handler or not.
     */
    @Override
    public final boolean handlesLaterVersions() {
        return false;
    }

    /**
     * Gets the certificate revocation list (CRL) settings.
     * PKCS#1 does not support this operation, use PKCS#7.
     * 
     * @return Never returns; always throws.
     */
    @Override
    public final CrlSettings getCrl() {
        throw new UnsupportedSettingException("PKCS#1 does not support this settings, use PKCS#7");
    }

    /**
     * Sets the certificate revocation list (CRL) settings.
     * PKCS#1 does not support this operation, use PKCS#7.
     * 
     * @param value The certificate revocation list (CRL) settings.
     */
    @Override
    public final void setCrl(CrlSettings value) {
        throw new UnsupportedSettingException("PKCS#1 does not support this settings, use PKCS#7");
    }

    /**
     * Gets the OCSP router.
     * PKCS#1 does not support this operation, use PKCS#7.
     * 
     * @return Never returns; always throws.
     */
    @Override
    public OcspRouter getOcspRouter() {
        throw new UnsupportedSettingException("PKCS#1 does not support this settings, use PKCS#7");
    }

    /**
     * Sets the OCSP router.
     * PKCS#1 does not support this operation, use PKCS#7.
     * 
     * @param value The OCSP router.
     */
    @Override
    public void setOcspRouter(OcspRouter value) {
        throw new UnsupportedSettingException("PKCS#1 does not support this settings, use PKCS#7");
    }

    /**
     * Verifies the signature of the PDF file against the stored certificate.
     */
    @Override
    public final boolean verify(byte[] pdfFileBytes, StreamReference streamReference, VerifyResult[] vefiryResults) {
        // A new AsymmetricKey is built from the stored bytes on each call. The overload below
        // catches runtime errors inside its own try, so what reaches this catch comes from outside
        // it, such as building the key. Such a failure is reported as result code 2 and false.
        try {
            return verify(pdfFileBytes, new AsymmetricKey(certificateBytes), streamReference, vefiryResults);

        }
        catch (RuntimeException e) {
            vefiryResults[0] = new VerifyResult();
            vefiryResults[0].setResultCode(2);
            return false;
        }
    }

    /**
     * Verifies the signature of the PDF file against the specified certificate.
     */
    @Override
    public final boolean verify(byte[] pdfFileBytes, AsymmetricKey certificate, StreamReference streamReference,
                               VerifyResult[] vefiryResults) {
        // The result is created and given this message before any check, so it carries the same
        // message whether verification succeeds, fails or throws.
        vefiryResults[0] = new VerifyResult();
        vefiryResults[0]
            .setMessage("PKCS#1 does not support this settings, use PKCS#7");
        try {
            // Only the modulus and exponent are taken from the certificate's public key, so the
            // check always runs through the RSA provider.
            RsaPublicKeyReader certSpec = new RsaPublicKeyReader(certificate.getPublicKey());
            RsaProvider rsa = new RsaProvider();
            RsaParameterBuilder rsp = new RsaParameterBuilder();
            rsp.modulus = certSpec.getModulus();
            rsp.exponent = certSpec.getExponent();
            rsa.importParameters(rsp.build());
            HashAlgorithmInfo pkcs1Hash = DigestLookup
                    .getHashInfo(DigestHashAlgorithm.Sha1);
            HashAlgorithm digest = pkcs1Hash.hashAlgorithm;
            RsaSignatureVerifier sgn = new RsaSignatureVerifier(rsa);
            // The verifier gets the same SHA-1 OID whose algorithm produces the digest below.
            sgn.setHashAlgorithm(pkcs1Hash.oid);
            // The whole input is hashed here, and the digest, not the raw bytes, is checked
            // against this object's own bytes as the signature.
            byte[] messageDigest = digest.computeHash(pdfFileBytes);
            return sgn.verifySignature(messageDigest, this.getBytes());
        }
        catch (RuntimeException exp) {
            return false;
        }
    }

    /**
     * messageDigest arrives as the raw PDF bytes from sign and is replaced by their SHA-1 digest
     * before signing. A DSA signing key is refused; any other key goes to the RSA formatter, and
     * the resulting bytes are wrapped in a ByteString and formatted as text.
     */
    private static String createSignature(byte[] messageDigest, CertificateLoader sp) {
        HashAlgorithmInfo pkcs1Hash = DigestLookup
                .getHashInfo(DigestHashAlgorithm.Sha1);
        HashAlgorithm digest = pkcs1Hash.hashAlgorithm;
        messageDigest = digest.computeHash(messageDigest);

        SignatureKeyInfo key = sp.signingKey;
        // Checked before the formatter is built, so a DSA container fails with
        // UnsupportedAlgorithmException instead of inside the formatter.
        if (TypeHelper.isInstanceOf(key, DsaKeyInfo.class)) {
            throw new UnsupportedAlgorithmException(
                "DSA algorithm supported for PKCS7 and PKC7Detached only");
        }
        SignatureFormatter rs = new RsaSignatureFormatter(key);

        rs.setHashAlgorithm(pkcs1Hash.oid);
        byte[] bs = rs.createSignature(messageDigest);
        ByteString bits = new ByteString(4, bs);
        return bits.format(0);
    }

    /**
     * Signs the PDF file with the key loaded from the given stream.
     */
    @Override
    public final String sign(byte[] pdfFileBytes, Stream input, String password) {
        // Building the loader reads the whole container from the stream, rewinding first if the
        // stream can seek; only the loader's signingKey is used here.
        return createSignature(pdfFileBytes, new CertificateLoader(input, password));
    }

    /**
     * Not supported for PKCS#1; always throws.
     */
    @Override
    public final String sign(byte[] pdfFileBytes, Stream input, String password, OcspSettings ocsp,
                            TimestampSettings timestamp) {
        throw new NotSupportedException(
            "PKCS#1 does not support ocsp or timestamp settings, use PKCS#7");
    }

    /**
     * Signs the PDF file when detached is set, otherwise throws.
     */
    @Override
    public final String sign(byte[] pdfFileBytes, Stream input, String password, OcspSettings ocsp,
                            TimestampSettings timestamp, boolean detached) {
        // With detached set, ocsp and timestamp are ignored and signing proceeds as in the
        // three-argument overload; without it the call throws.
        if (detached) {
            return sign(pdfFileBytes, input, password);
        }
        throw new NotSupportedException(
            "PKCS#1 does not support ocsp or timestamp settings, use PKCS#7");
    }

    /**
     * Not supported for PKCS#1; always throws.
     */
    @Override
    public final String sign(byte[] pdfFileBytes, AsymmetricKey certificate) {
        throw new NotSupportedException(
            "PKCS#1 does not support external certificate, use ExternalSignature");
    }

    /**
     * Not supported for PKCS#1; always throws.
     */
    @Override
    public final String sign(byte[] pdfFileBytes, AsymmetricKey certificate, OcspSettings ocsp) {
        throw new NotSupportedException(
            "PKCS#1 does not support external certificate, use ExternalSignature");
    }

    /**
     * Not supported for PKCS#1; always throws.
     */
    @Override
    public final String sign(byte[] pdfFileBytes, AsymmetricKey certificate, OcspSettings ocsp,
                            TimestampSettings timestamp) {
        throw new NotSupportedException(
            "PKCS#1 does not support external certificate, use ExternalSignature");
    }

    /**
     * Delegates to the two-argument overload when detached is set, otherwise throws.
     */
    @Override
    public final String sign(byte[] pdfFileBytes, AsymmetricKey certificate, OcspSettings ocsp,
                            TimestampSettings timestamp, boolean detached) {
        // The detached branch delegates to the two-argument overload, which always throws, so both
        // branches end in NotSupportedException.
        if (detached) {
            return sign(pdfFileBytes, certificate);
        }
        throw new NotSupportedException(
            "PKCS#1 does not support external certificate, use ExternalSignature");
    }

    /**
     * Gets the signature info built from the stored certificate's RSA key.
     */
    @Override
    public final SignatureInfo getSignatureInfo() {
        // The certificate is read here through Certificate rather than AsymmetricKey. The RSA
        // provider is loaded only so its key size can be reported.
        Certificate sp = new Certificate(certificateBytes);
        RsaPublicKeyReader certSpec = new RsaPublicKeyReader(sp.getPublicKey());

        RsaProvider rsa = new RsaProvider();
        RsaParameterBuilder rsp = new RsaParameterBuilder();
        rsp.modulus = certSpec.getModulus();
        rsp.exponent = certSpec.getExponent();
        rsa.importParameters(rsp.build());

        // The format and digest are fixed to Pkcs1 and SHA-1; only the key length varies with the
        // certificate.
        return new Pkcs1SignatureInfo(SignatureFormat.Pkcs1, DigestHashAlgorithm.Sha1,
            rsa.getKeySize());
    }

    /**
     * Not supported for PKCS#1; always throws.
     */
    @Override
    public final IGenericList<ValueHolder<byte[]>> collectRevocationInfo(
        Stream pdfFileStream, String password, OcspSettings ocsp) {
        throw new UnsupportedSettingException(
            "PKCS#1 does not support ocsp or timestamp settings, use PKCS#7");
    }

    /**
     * Initializes a new instance from the signature and certificate text.
     * 
     * @param signatureText The signature text.
     * @param certificateText The certificate text.
     */
    public Pkcs1Signature(String signatureText, String certificateText) {
        // The signature text is parsed into the base ByteString, whose getBytes verify passes as
        // the signature. The certificate text is parsed separately into certificateBytes.
        super(parse(signatureText));
        this.certificateBytes = parse(certificateText);
    }

    /**
     * Leaves certificateBytes null, so it must be assigned before verify or getSignatureInfo can
     * work from a certificate.
     */
    public Pkcs1Signature() {
    }
}
