package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.X509Certificates;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ByteExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Console;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Environment;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.File;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.FileStream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IntPtr;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.CryptographicException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.RSACryptoServiceProvider;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.RSAParameters;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.SHA1;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.msStringBuilder;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Security.Cryptography.X509Certificates.PKCS7;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Security.Cryptography.X509Certificates.X509CertificateLoadException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Security.Cryptography.X509Certificates.X509CertificateCollectionReader;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Security.Cryptography.X509Certificates.X500NameFormatter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Security.Cryptography.BigIntegerConverter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Struct;

import java.io.ByteArrayInputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Enumeration;

/**
 * Represents an X.509 certificate.
 */
public class X509Certificate {

    /**
     * Cached issuer name.
     */
    private String issuer;

    /**
     * Cached subject name.
     */
    private String subject;

    /**
     * The certificate to wrap.
     */
    private com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Security.Cryptography.X509Certificates.X509Certificate nativeCertificate;

    /**
     * Whether the date strings are suppressed.
     */
    private boolean datesIgnored;

    /**
     * Cached SHA-1 hash of the raw certificate data.
     */
    private byte[] certHash;

    /**
     * Creates a new instance of the X509Certificate class.
     */
    public X509Certificate() {
        // Creates an empty instance; most getters throw CryptographicException until import_ loads
        // a certificate.
        super();
    }

    /**
     * Gets a value indicating the name of the certificate issuer.
     *
     * @return A value indicating the name of the certificate issuer.
     */
    public String getIssuer() {
        // throw an exception if the certificate is empty
        if (this.nativeCertificate == null) {
            throw new CryptographicException(StringExtensions.format("Certificate instance is empty."));
        }

        // parse the issuer if needed
        if (this.issuer == null) {
            // Formatted once and cached; reset and import_ clear the cache.
            this.issuer = X500NameFormatter
                    .format(this.nativeCertificate.getIssuerName(), true, ", ", true);
        }

        // return the requested name
        return this.issuer;
    }

    /**
     * Gets a value indicating the subject name of the certificate.
     *
     * @return A value indicating the subject name of the certificate.
     */
    public String getSubject() {
        // throw an exception if the certificate is empty
        if (this.nativeCertificate == null) {
            throw new CryptographicException(StringExtensions.format("Certificate instance is empty."));
        }

        // parse the subject if needed
        if (this.subject == null) {
            // Cached like the issuer and cleared by reset.
            this.subject = X500NameFormatter.format(this.nativeCertificate.getSubjectName(), true, ", ", true);
        }

        // return the requested subject
        return this.subject;
    }

    /**
     * Compares equality of two certificates.
     *
     * @param obj Certificate to compare against.
     * @return Returns true if certificate data is the same.
     * @see Object#equals(Object)
     */
    @Override
    public boolean equals(Object obj) {
        // The cast gives the argument a static type of X509Certificate, so this calls the typed
        // overload and does not recurse.
        X509Certificate other = (obj instanceof X509Certificate) ? (X509Certificate) obj : null;
        return other != null && equals(other);
    }

    /**
     * Imports a certificate from a byte array, optionally protected by a password.
     *
     * @param rawData byte encoded
     * @param password secret password
     * @param keyStorageFlags key storage flags
     */
    public void import_(byte[] rawData, String password, int keyStorageFlags) {
        // Clears the cached issuer, subject, hash and the dates flag first, so nothing from an
        // earlier import survives, and the instance stays empty if decoding throws.
        reset();
        if (password == null) {
            // Without a password, three decoders are tried in turn: a single certificate, then
            // PKCS7, then the collection reader. Only the last decoder's failure is reported. A
            // PKCS7 or reader result with no certificates leaves the instance empty without
            // throwing.
            try {
                // first try to decode a .cer file
                this.nativeCertificate = new com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Security.Cryptography.X509Certificates.X509Certificate(rawData);
            } catch (Exception ignore) {
                try {
                    // next try to decode a PKCS7 certificate
                    com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Security.Cryptography.X509Certificates.X509Certificate[] certs = PKCS7
                            .loadCertificates(rawData);
                    this.nativeCertificate = certs.length > 0 ? certs[0] : null;
                } catch (Exception ignored) {
                    try {
                        // finally try to decode using a certificate collection reader
                        X509CertificateCollectionReader reader = new X509CertificateCollectionReader(rawData);
                        if (reader.getCertificates().size() > 0) {
                            this.nativeCertificate = reader.getCertificates()
                                    .get_Item(0);
                        } else {
                            this.nativeCertificate = null;
                        }
                    } catch (Exception ex) {
                        throw new CryptographicException(StringExtensions.format("Unable to decode certificate."), ex);
                    }
                }
            }
        } else {
            // With a password, a load error from the reader is rethrown as CryptographicException.
            // Any other failure falls back to a plain or PKCS#12 decode.
            try {
                X509CertificateCollectionReader reader = new X509CertificateCollectionReader(rawData,
                        password);
                if (reader.getCertificates().size() > 0) {
                    this.nativeCertificate = reader.getCertificates().get_Item(0);
                } else {
                    this.nativeCertificate = null;
                }

            } catch (X509CertificateLoadException ex) {
                throw new CryptographicException(ex.getMessage(), ex);
            } catch (Exception e) {
                this.nativeCertificate = getX509Certificate(rawData, password);
            }
        }

    }

    /**
     * Tries the bytes as a plain certificate before PKCS#12. If both fail, the first decode error
     * is wrapped in a RuntimeException.
     */
    protected com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Security.Cryptography.X509Certificates.X509Certificate getX509Certificate(
            byte[] rawData, String password) {
        com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Security.Cryptography.X509Certificates.X509Certificate cert = null;

        // See if you can just load it as a non-PKCS-12 file
        try {
            cert = new com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Security.Cryptography.X509Certificates.X509Certificate(rawData);
        } catch (Exception e) {
            // Fall back to loading it as a PKCS-12 file
            cert = fromPkcs12(rawData, password);

            // If that failed too, throw an exception
            if (cert == null) {
                throw new RuntimeException(e);
            }
        }

        return cert;
    }

    /**
     * Loads a PKCS#12 store and builds a certificate from its first alias only, with an RSA
     * provider holding both the public parameters and the private key. Any failure is written to
     * the console and yields null instead of an exception. The password must not be null, because
     * it is converted before the try block; import_ only reaches this path with a non-null
     * password.
     */
    private static com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Security.Cryptography.X509Certificates.X509Certificate fromPkcs12(
            byte[] bytes, String password) {
        com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Security.Cryptography.X509Certificates.X509Certificate ret = null;
        char[] pass = password.toCharArray();

        try {

            KeyStore store = KeyStore.getInstance("PKCS12");

            // Load the certificate
            store.load(new ByteArrayInputStream(bytes), pass);

            // Grab the key
            Enumeration en = store.aliases();
            en.hasMoreElements();
            String alias = (String) en.nextElement();

            PrivateKey key;
            try {
                KeyStore.ProtectionParameter protParam = new KeyStore.PasswordProtection(password.toCharArray());
                KeyStore.PrivateKeyEntry pkEntry = (KeyStore.PrivateKeyEntry) store.getEntry(alias, protParam);
                key = pkEntry.getPrivateKey();

            } catch (StringIndexOutOfBoundsException e) {
                Key storedKey = store.getKey(alias, pass);
                key = storedKey instanceof PrivateKey ? (PrivateKey) storedKey : null;

            }
            java.security.cert.X509Certificate x509Cert = (java.security.cert.X509Certificate) store
                    .getCertificate(alias);

            ret = com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Security.Cryptography.X509Certificates.X509Certificate.fromJava(x509Cert);
            RSACryptoServiceProvider prov = new RSACryptoServiceProvider();

            // Load a new RSA-specific key based on the given certificate
            RSAParameters rsaParameters = new RSAParameters();
            // Only RSA certificates are supported here; another key type fails this cast, which is
            // caught below and makes the method return null.
            RSAPublicKey pubKey = (RSAPublicKey) x509Cert.getPublicKey();
            rsaParameters.Exponent = BigIntegerConverter.toByteArray(pubKey.getPublicExponent());
            rsaParameters.Modulus = BigIntegerConverter.toByteArray(pubKey.getModulus());
            prov.importParameters(rsaParameters);
            // The key may be null after the fallback above, so the provider can end up with public
            // parameters only.
            prov.setJavaPrivateKey(key);

            // Set the certificate's RSA provider based on this new key
            ret.setRSA(prov);
        } catch (Exception e) {
            Console.write(e.getMessage());
            ret = null;
        }

        return ret;
    }

    /**
     * Imports a certificate from a file, optionally protected by a password.
     *
     * @param fileName Certificate file.
     * @param password secret password.
     * @param keyStorageFlags key storage flags.
     */
    public void import_(String fileName, String password, int keyStorageFlags) {
        // File errors propagate from the read, before import_ resets this instance.
        byte[] fileBytes = readFileBytes(fileName);
        import_(fileBytes, password, keyStorageFlags);
    }

    /**
     * Resets the state of the object.
     */
    public void reset() {
        // Returns the instance to the empty state, the same state a new instance starts in.
        this.nativeCertificate = null;
        this.issuer = null;
        this.subject = null;
        this.datesIgnored = false;
        this.certHash = null;
    }

    private String toHexString(byte[] buffer) {
        if (buffer != null) {
            msStringBuilder output = new msStringBuilder();
            for (int i = 0; i < buffer.length; ++i) {
                // "X2" gives two uppercase hex digits per byte, so byte 0x0A becomes "0A" and a
                // 20-byte SHA-1 becomes 40 characters.
                output.append(ByteExtensions.toString(buffer[i], "X2"));
            }
            return output.toString();
        }
        return null;
    }

    /**
     * The flag is set after import_, because import_ resets it to false. Passing false makes the
     * date getters return null. Null data leaves an empty instance.
     */
    X509Certificate(byte[] data, boolean dates) {
        if (data != null) {
            import_(data, (String) null, 0);
            datesIgnored = !dates;
        }
    }

    /**
     * Initializes a new instance of the X509Certificate class using a byte array.
     *
     * @param data Byte encoded certificate.
     */
    public X509Certificate(byte[] data) {
        this(data, true);
    }

    /**
     * Initializes a new instance of the X509Certificate class using another instance of X509Certificate class.
     *
     * @param cert Certificate to copy.
     */
    public X509Certificate(X509Certificate cert) {
        if (cert == null) {
            throw new ArgumentNullException("cert");
        }
        if (cert != null) {
            // Throws if the source is empty. The copy is rebuilt from raw bytes, and the cached
            // names and hash are not copied; they are recomputed on demand.
            byte[] rawCert = cert.getRawCertData();
            if (rawCert != null) {
                this.nativeCertificate = new com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Security.Cryptography.X509Certificates.X509Certificate(
                        rawCert);
            }
            datesIgnored = false;
        }
    }

    /**
     * Compares equality of two certificates.
     *
     * @param other Certificate to compare against.
     * @return Returns true if certificate data is the same.
     */
    public boolean equals(X509Certificate other) {
        // Rules: a null argument is unequal. Two empty instances are equal. An empty argument
        // compared with a loaded instance throws. A loaded argument compared with an empty
        // instance is unequal. Otherwise the raw bytes are compared one by one.
        if (other == null) {
            return false;
        }
        if (other.nativeCertificate == null) {
            if (this.nativeCertificate == null) {
                return true;
            }
            throw new CryptographicException(StringExtensions.format("Certificate instance is empty."));
        }
        byte[] data = other.nativeCertificate.getRawData();
        if (data != null) {
            if (this.nativeCertificate == null) {
                return false;
            }
            byte[] myData = this.nativeCertificate.getRawData();
            if (myData == null) {
                return false;
            }
            // Check data length
            if (data.length != myData.length) {
                return false;
            }
            // compare each byte
            for (int i = 0; i < data.length; i++) {
                if (data[i] != myData[i]) {
                    return false;
                }
            }
            return true;
        }
        // Reached only when the other certificate has no raw data; it is then equal only if this
        // one is empty or also has no raw data.
        if (this.nativeCertificate == null || this.nativeCertificate.getRawData() == null) {
            return true;
        }
        return false;
    }

    /**
     * Returns the Certificate Hash bytes.
     *
     * @return Certificate thumbprint as byte array.
     */
    public byte[] getCertHash() {
        // throw an exception if the certificate is empty
        if (this.nativeCertificate == null) {
            throw new CryptographicException(StringExtensions.format("Certificate instance is empty."));
        }

        // calculate the certificate hash if needed
        if ((this.certHash == null) && (this.nativeCertificate != null)) {
            // Computed once and cached until reset or the next import.
            this.certHash = SHA1.create()
                    .computeHash(this.nativeCertificate.getRawData());
        }

        // return the requested certificate hash
        return this.certHash;
    }

    /**
     * Gets the certificate Hash as a string.
     *
     * @return Certificate thumbprint as a string.
     */
    public String getCertHashString() {
        // Returns the hash as uppercase hex; throws on an empty instance, like getCertHash.
        return toHexString(getCertHash());
    }

    /**
     * Gets a string representation of certificate effective date.
     *
     * @return String representation of effective date or null if dates are ignored.
     */
    public String getEffectiveDateString() {
        // Checked before the emptiness test, so a date-suppressed instance returns null rather
        // than throwing, even if its import found no certificate.
        if (datesIgnored) {
            return null;
        }
        // throw an exception if the certificate is empty
        if (this.nativeCertificate == null) {
            throw new CryptographicException(StringExtensions.format("Certificate instance is empty."));
        }

        // retrieve the string from the local time
        return this.nativeCertificate.getValidFrom().toLocalTime().toString();
    }

    /**
     * Gets a string representation of certificate expiration date.
     *
     * @return String representation of certificate expiration date or null if dates are ignored.
     */
    public String getExpirationDateString() {
        if (datesIgnored) {
            return null;
        }
        // throw an exception if the certificate is empty
        if (this.nativeCertificate == null) {
            throw new CryptographicException(StringExtensions.format("Certificate instance is empty."));
        }

        // retrieve the string from the local time
        return this.nativeCertificate.getValidUntil().toLocalTime().toString();
    }

    /**
     * Returns the hash code for this instance.
     *
     * @return A 32-bit signed integer that is the hash code for this instance.
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Kept consistent with equals: equal raw data gives an equal SHA-1 and so an equal hash.
        // Empty instances hash to 0, matching the rule that two empty instances are equal.
        if (this.nativeCertificate == null) {
            return 0;
        }

        if (this.certHash == null) {
            getCertHash();
        }

        if (this.certHash == null || this.certHash.length < 4) {
            return 0;
        }
        // Packs the first four hash bytes big-endian; a hash starting 12 34 56 78 gives
        // 0x12345678. The & 0xff masks stop sign extension of negative bytes.
        return ((this.certHash[0] & 0xff) << 0x18) | ((this.certHash[1] & 0xff) << 0x10)
                | ((this.certHash[2] & 0xff) << 8) | (this.certHash[3] & 0xff);
    }

    /**
     * Gets the name of the certificate issuer.
     *
     * @return The name of the certificate issuer.
     */
    @Deprecated
    public String getIssuerName() {
        // throw an exception if the certificate is empty
        if (this.nativeCertificate == null) {
            throw new CryptographicException(StringExtensions.format("Certificate instance is empty."));
        }

        // return the requested certificate name
        return this.nativeCertificate.get_IssuerName();
    }

    /**
     * Gets the subject distinguished name from the certificate.
     *
     * @return The subject distinguished name from the certificate.
     */
    @Deprecated
    public String getName() {
        // throw an exception if the certificate is empty
        if (this.nativeCertificate == null) {
            throw new CryptographicException(StringExtensions.format("Certificate instance is empty."));
        }

        // return the subject
        return this.nativeCertificate.get_SubjectName();
    }

    /**
     * Returns the public key corresponding to this certificate.
     *
     * @return The ASN.1-encoded representation of the public key corresponding to this
     * certificate.
     */
    public byte[] getPublicKey() {
        // throw an exception if the certificate is empty
        if (this.nativeCertificate == null) {
            throw new CryptographicException(StringExtensions.format("Certificate instance is empty."));
        }

        // return the certificate's Public Key
        return this.nativeCertificate.getPublicKey();
    }

    /**
     * Gets the raw data of a certificate.
     *
     * @return The raw data of the certificate.
     */
    public byte[] getRawCertData() {
        // throw an exception if the certificate is empty
        if (this.nativeCertificate == null) {
            throw new CryptographicException(StringExtensions.format("Certificate instance is empty."));
        }

        // Throws on an empty instance, so the copy constructor cannot copy an empty source.
        return this.nativeCertificate.getRawData();
    }

    /**
     * Gets the serial number of the certificate.
     *
     * @return The serial number of the certificate.
     */
    public byte[] getSerialNumber() {
        // throw an exception if the certificate is empty
        if (this.nativeCertificate == null) {
            throw new CryptographicException(StringExtensions.format("Certificate instance is empty."));
        }

        return this.nativeCertificate.getSerialNumber();
    }

    /**
     * Returns a string representation of the current X509Certificate object.
     *
     * @return A string representation of the current X509Certificate object.
     * @see Object#toString()
     */
    @Override
    public String toString() {
        // Gives Object's default text and no certificate details; toString(true) gives the
        // detailed form.
        return super.toString();
    }

    /**
     * Returns a string representation of the current X509Certificate object.
     *
     * @param fVerbose true to include the certificate details; otherwise only the class name is returned.
     * @return A string representation of the current X509Certificate object.
     */
    public String toString(boolean fVerbose) {
        // Non-verbose output, or an empty instance, returns only the class name and never throws.
        if (!fVerbose || nativeCertificate == null) {
            return getClass()
                    .getName();
        }

        final String newLineSequence = Environment.NewLine;
        msStringBuilder baseInfo = new msStringBuilder();
        // Each section is a bracketed header, an indented value on the next line, and a blank
        // line; the thumbprint section adds a final newline.
        baseInfo.appendFormat("[Subject]{0}  {1}{0}{0}", newLineSequence, getSubject());
        baseInfo.appendFormat("[Issuer]{0}  {1}{0}{0}", newLineSequence, getIssuer());
        baseInfo.appendFormat("[Not Before]{0}  {1}{0}{0}", newLineSequence, getEffectiveDateString());
        baseInfo.appendFormat("[Not After]{0}  {1}{0}{0}", newLineSequence, getExpirationDateString());
        baseInfo.appendFormat("[Thumbprint]{0}  {1}{0}", newLineSequence, getCertHashString());
        baseInfo.append(newLineSequence);
        return baseInfo.toString();
    }

    /**
     * Reads the whole file in one call sized from the stream length. The stream is disposed in
     * finally even when reading throws.
     */
    private static byte[] readFileBytes(String fileName) {
        FileStream fs = File.openRead(fileName);
        byte[] bt;

        try {
            bt = new byte[(int) fs.getLength()];
            fs.read(bt, 0, bt.length);
            // close the file handle
            fs.close();
        } finally {
            if (fs != null) {
                fs.dispose();
            }
        }
        return bt;
    }

    /**
     * Represents a certificate context.
     */
    static class CertificateContext extends Struct {
        /**
         * Holds pointer-style fields only; nothing here reads or releases what they point to.
         */
        public CertificateContext() {
            super();
        }

        /**
         * Defines the encoding type for the certificate context.
         */
        public long encodingType;

        /**
         * Defines the encoded data for the certificate context.
         */
        public IntPtr encodedData;

        /**
         * Gets or sets the encoded length for the certificate context.
         */
        public long encodedLength;

        /**
         * Gets or sets the pointer to the certificate info.
         */
        public IntPtr certInfo;

        /**
         * Gets or sets the store for the certificate context.
         */
        public IntPtr certStore;

        /**
         * Copies the content of the struct to the given object.
         */
        public void copyTo(CertificateContext dst) {
            // Shallow copy: the pointer fields are shared with the destination, not duplicated.
            dst.encodingType = this.encodingType;
            dst.encodedData = this.encodedData;
            dst.encodedLength = this.encodedLength;
            dst.certInfo = this.certInfo;
            dst.certStore = this.certStore;
        }

        /**
         * Creates a copy of the current struct.
         *
         * @return A copy of the current struct.
         */
        public CertificateContext duplicate() {
            CertificateContext result = new CertificateContext();
            copyTo(result);
            return result;
        }

        /**
         * Both clone spellings return the same shallow copy from duplicate.
         */
        @Override
        public Object clone() {
            return duplicate();
        }

        @SuppressWarnings("SimplifiableIfStatement")
        private boolean equalsFields(CertificateContext other) {
            return other.encodingType == encodingType && ObjectExtensions.equals(other.encodedData, encodedData)
                    && other.encodedLength == encodedLength && ObjectExtensions.equals(other.certInfo, certInfo)
                    && ObjectExtensions.equals(other.certStore, certStore);
        }

        /**
         * Compares an object with the current instance.
         *
         * @param obj object to compare
         * @return true if the object is a CertificateContext with equal fields; otherwise, false.
         */
        @Override
        public boolean equals(Object obj) {
            assert obj != null;

            if (ObjectExtensions.referenceEquals(null, obj)) {
                return false;
            }
            // The same reference is equal without comparing fields.
            if (ObjectExtensions.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof CertificateContext)) {
                return false;
            }
            return equalsFields((CertificateContext) obj);
        }

        /**
         * Returns a hashcode of the current instance.
         *
         * @return Hashcode of the instance.
         */
        @Override
        public int hashCode() {
            // Each long is folded into an int with XOR of its high and low halves. The fields are
            // combined in the order equalsFields compares them, so equal contexts hash equally.
            int result = (int) (encodingType ^ (encodingType >>> 32));
            result = 31 * result + (encodedData != null ? encodedData.hashCode() : 0);
            result = 31 * result + (int) (encodedLength ^ (encodedLength >>> 32));
            result = 31 * result + (certInfo != null ? certInfo.hashCode() : 0);
            result = 31 * result + (certStore != null ? certStore.hashCode() : 0);
            return result;
        }

        /**
         * Creates a copy of the current struct.
         *
         * @return A copy of the current struct.
         */
        @Override
        public Object Clone() {
            return duplicate();
        }

    }

}
