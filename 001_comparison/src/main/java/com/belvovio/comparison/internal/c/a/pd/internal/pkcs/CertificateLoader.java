/*
 * Loads a password-protected key container from bytes, a stream or a file path, and exposes its
 * signing key, its version and a certificate chain. Every public constructor first runs the
 * private one, which keeps the password and creates an empty chain. It then calls
 * parseCertificate, which opens the container with mode 0 and picks an EC, RSA or DSA retry path
 * by key algorithm. That method also copies every entry of a built chain into certificateChain.
 * Only after parsing are version and signingKey read from the chosen key.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.pkcs;

import com.belvovio.comparison.internal.bundled.engine.pd.internal.helpers.NameIndex;
import com.belvovio.comparison.internal.bundled.engine.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.bundled.engine.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.bundled.engine.pd.internal.ms.System.IO.FileStream;
import com.belvovio.comparison.internal.bundled.engine.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.bundled.engine.pd.internal.ms.System.Security.Cryptography.CryptographicException;
import com.belvovio.comparison.internal.bundled.engine.pd.internal.ms.System.Security.Cryptography.SignatureKeyInfo;
import com.belvovio.comparison.internal.bundled.engine.pd.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.bundled.engine.pd.internal.text.Encoding;
import com.belvovio.comparison.internal.c.a.pd.revocation.AsymmetricKey;
import com.belvovio.comparison.internal.bundled.engine.pd.security.cryptography.x509.certificates.CertificateChain;
import com.belvovio.comparison.internal.bundled.engine.pd.security.cryptography.x509.certificates.ChainBuilder;
import com.belvovio.comparison.internal.bundled.engine.pd.security.cryptography.x509.certificates.ChainEntry;

import java.util.Iterator;

public final class CertificateLoader {
    /**
     * Starts empty in the private constructor and receives the data of each built chain entry in
     * the order the builder yields them.
     */
    public final CertificateChain certificateChain;

    /**
     * Holds the password given to the constructor; toBytes reads this, not any certificate data.
     */
    private final String content;

    /**
     * getSigningKey switches on each OID's position here: index 0 takes the EC getter and index 1
     * the RSA getter, so reordering these strings changes which key getter runs.
     */
    private static final NameIndex keyAlgorithmOids = new NameIndex(
        "1.2.840.10045.2.1", "1.2.840.113549.1.1.1");

    /**
     * Stays null when the key reports itself invalid; otherwise it comes from the getter that
     * matches the key algorithm.
     */
    public SignatureKeyInfo signingKey;

    public int version;

    /**
     * Null or empty text yields an empty array. Otherwise the array is sized before encoding and
     * the encoder fills it from index 0, so any bytes past the encoded text stay zero. For "abc"
     * the size is (3 + 1) << 1 = 8; text whose last char is '\0' gets no extra slot, so "ab\0"
     * gives 3 << 1 = 6.
     */
    final byte[] toBytes() {
        if (StringExtensions.isNullOrEmpty(content)) {
            return new byte[0];
        }

        // Two bytes per character, plus room for a terminating null character when the text lacks one.
        byte[] result = new byte[(content.length() + (content.charAt(content.length() - 1) != 0 ? 1 : 0)) << 1];

        Encoding.getDefault().getBytes(content, 0, content.length(), result, 0);

        return result;
    }

    public CertificateLoader(byte[] certificate,
            String password) {
        // Must run first so that certificateChain exists before parseCertificate adds to it.
        this(password);

        AsymmetricKey cert = parseCertificate(certificate, password);
        this.version = cert.getVersion();
        this.signingKey = getSigningKey(cert);
    }

    public CertificateLoader(Stream certificateStream, String password) {
        this(password);

        // Rewinds seekable streams so a stream a caller has already read is parsed from its start;
        // non-seekable streams are read from wherever they stand.
        if (certificateStream.canSeek()) {
            certificateStream.seek(0, 0);
        }

        AsymmetricKey cert = readCertificate(certificateStream, password);
        this.version = cert.getVersion();
        this.signingKey = getSigningKey(cert);
    }

    public CertificateLoader(String certificateFilePath, String password) {
        this(password);

        AsymmetricKey cert = loadCertificateFile(certificateFilePath, password);
        this.version = cert.getVersion();
        this.signingKey = getSigningKey(cert);
    }

    private CertificateLoader(String password) {
        this.content = password;
        this.certificateChain = new CertificateChain();
    }

    /**
     * Clears the slot before the attempt, so a caller sees null whenever this returns false,
     * whether the getter threw or returned null.
     */
    static boolean tryGetEcKey(AsymmetricKey cert, SignatureKeyInfo[] ecKey) {
        ecKey[0] = null;
        try {
            ecKey[0] = cert.getEcKeyInfo();
            return ecKey[0] != null;
        }
        catch (RuntimeException e) {
            return false;
        }
    }

    // Reloads with mode 1, then mode 2, while the key can't be read.
    private AsymmetricKey selectEcCertificate(AsymmetricKey cert, byte[] pfxBytes, String password) {
        SignatureKeyInfo[] ecKey = new SignatureKeyInfo[] { null };
        if (!tryGetEcKey(cert, ecKey)) {
            cert = new AsymmetricKey(pfxBytes, password, 1);
            ecKey = new SignatureKeyInfo[] { ecKey[0] };
            if (!tryGetEcKey(cert, ecKey)) {
                // No check follows this last load; whatever key mode 2 yields is returned.
                cert = new AsymmetricKey(pfxBytes, password, 2);
            }
        }
        return cert;
    }

    /**
     * Same retry order as the EC path, probing with the RSA getter: the mode 0 key is kept if it
     * reads, else mode 1, else mode 2.
     */
    private AsymmetricKey selectRsaCertificate(AsymmetricKey cert, byte[] pfxBytes, String password) {
        SignatureKeyInfo[] rsaKey = new SignatureKeyInfo[] { null };
        if (!tryGetRsaKey(cert, rsaKey)) {
            cert = new AsymmetricKey(pfxBytes, password, 1);
            rsaKey = new SignatureKeyInfo[] { rsaKey[0] };
            if (!tryGetRsaKey(cert, rsaKey)) {
                cert = new AsymmetricKey(pfxBytes, password, 2);
            }
        }
        return cert;
    }

    /**
     * Also used for any key that is invalid or whose algorithm is neither of the two listed, since
     * parseCertificate falls through to it.
     */
    private AsymmetricKey selectDsaCertificate(AsymmetricKey cert, byte[] pfxBytes, String password) {
        SignatureKeyInfo[] dsaKey = new SignatureKeyInfo[] { null };
        if (!tryGetDsaKey(cert, dsaKey)) {
            cert = new AsymmetricKey(pfxBytes, password, 1);
            dsaKey = new SignatureKeyInfo[] { dsaKey[0] };
            if (!tryGetDsaKey(cert, dsaKey)) {
                cert = new AsymmetricKey(pfxBytes, password, 2);
            }
        }
        return cert;
    }

    /**
     * Like tryGetEcKey: the slot is cleared first and any RuntimeException becomes false.
     */
    static boolean tryGetRsaKey(AsymmetricKey cert, SignatureKeyInfo[] rsaKey) {
        rsaKey[0] = null;
        try {
            rsaKey[0] = cert.getRsaKeyInfo();
            return rsaKey[0] != null;
        }
        catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Same pattern for the DSA getter; a null result and a thrown RuntimeException both give
     * false.
     */
    static boolean tryGetDsaKey(AsymmetricKey cert, SignatureKeyInfo[] dsaKey) {
        dsaKey[0] = null;
        try {
            dsaKey[0] = cert.getDsaKeyInfo();
            return dsaKey[0] != null;
        }
        catch (RuntimeException e) {
            return false;
        }
    }

    private AsymmetricKey parseCertificate(byte[] pfxBytes, String password) {
        AsymmetricKey cert;
        try {
            cert = new AsymmetricKey(pfxBytes, password, 0);
            // Each branch also requires isValid, so an invalid key skips both and goes down the
            // DSA path even when its algorithm matches.
            if (cert.isValid() && "1.2.840.10045.2.1".equals(cert.getKeyAlgorithm())) {
                cert = selectEcCertificate(cert, pfxBytes, password);
            }
            else if (cert.isValid() && "1.2.840.113549.1.1.1".equals(cert.getKeyAlgorithm())) {
                cert = selectRsaCertificate(cert, pfxBytes, password);
            }
            else {
                cert = selectDsaCertificate(cert, pfxBytes, password);
            }
        }
        catch (CryptographicException ex) {
            cert = parseCertificateFallback(pfxBytes, password);
        }

        // Chain building runs on whichever key was chosen, including one from the fallback.
        ChainBuilder chain = new ChainBuilder();
        chain.getOptions().setMode(0);
        chain.getOptions().setFlags(1);
        chain.load(cert);

        Iterator<?> iterator__ = chain.getEntries().iterator();
        try {
            while (iterator__.hasNext()) {
                ChainEntry item = (ChainEntry) iterator__.next();

                this.certificateChain.add(item.getData());
            }
        }
        finally {
            // Runs in finally, so the iterator is released even if adding an entry throws; it is
            // disposed only when it implements Disposable.
            if (TypeHelper.isInstanceOf(iterator__, Disposable.class)) {
                ((Disposable) iterator__).dispose();
            }
        }

        return cert;
    }

    private AsymmetricKey readCertificate(Stream s, String password) {
        // The buffer is sized from the full stream length, cast to int, and filled by a single
        // read call from the current position.
        byte[] pfxBytes = new byte[(int) s.getLength()];
        s.read(pfxBytes, 0, pfxBytes.length);
        return parseCertificate(pfxBytes, password);
    }

    private AsymmetricKey loadCertificateFile(String certificateFilePath, String password) {
        // The file stream is disposed in finally whether parsing succeeds or throws.
        FileStream certificateStream = new FileStream(certificateFilePath, 3, 1);
        try {
            return readCertificate(certificateStream, password);
        }
        finally {
            if (certificateStream != null) {
                certificateStream.dispose();
            }
        }
    }

    /**
     * Returns null for an invalid key. Otherwise it picks the getter by the OID's index in
     * keyAlgorithmOids, and any other result, including an unlisted OID, goes to the DSA getter.
     * Unlike the try methods, exceptions from these getters propagate to the constructor.
     */
    private SignatureKeyInfo getSigningKey(AsymmetricKey cert) {
        if (!cert.isValid()) {
            return null;
        }
        String keyAlgorithmOid = cert.getKeyAlgorithm();
        switch (CertificateLoader.keyAlgorithmOids.indexOf(keyAlgorithmOid)) {
            case 0:
                return cert.getEcKeyInfo();
            case 1:
                return cert.getRsaKeyInfo();
            default:
                return cert.getDsaKeyInfo();
        }
    }

    /**
     * Tries mode 1 and, only if that throws CryptographicException, mode 2; an exception from mode
     * 2 propagates to the caller.
     */
    private AsymmetricKey parseCertificateFallback(byte[] pfxBytes, String password) {
        AsymmetricKey cert = null;
        try {
            cert = new AsymmetricKey(pfxBytes, password, 1);
        }
        catch (CryptographicException ex) {
            cert = new AsymmetricKey(pfxBytes, password, 2);
        }
        return cert;
    }
}
