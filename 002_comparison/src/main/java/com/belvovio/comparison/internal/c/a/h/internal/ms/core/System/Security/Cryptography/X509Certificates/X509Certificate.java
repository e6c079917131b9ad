/*
 * Builds a read-only view of an X.509 certificate, either by parsing DER bytes (or PEM text,
 * decoded first) into ASN1 elements or by copying fields from a Java certificate object. Parsing
 * fills the name, validity, key, serial, signature and extension fields once, and most getters
 * then return copies of those arrays. The public key and its parameters become RSA or DSA objects
 * only when first asked for, and those objects are cached. getHash caches a digest of the signed
 * part, with the digest chosen by the signature algorithm OID. Signature checks pair that hash
 * with getSignature, whose output form also depends on the OID.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Security.Cryptography.X509Certificates;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Buffer;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Convert;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.DateTime;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.NotSupportedException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.AsymmetricAlgorithm;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.CryptographicException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.DSA;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.DSACryptoServiceProvider;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.DSAParameters;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.DSASignatureDeformatter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.HashAlgorithm;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.MD5;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.RSA;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.RSACryptoServiceProvider;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.RSAPKCS1SignatureDeformatter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.RSAParameters;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.SHA1;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.SHA256;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.SHA384;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.SHA512;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.Encoding;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.msArray;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.msMath;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Security.Cryptography.ASN1;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Security.Cryptography.ASN1Convert;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Security.Cryptography.MD2Factory;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Security.Cryptography.MD4;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.logger.Log4jLogger;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.StringSwitchMap;

import java.security.cert.CertificateEncodingException;

public class X509Certificate {
    /**
     * The whole certificate as an ASN1 tree; it stays null for objects built by fromJava, which
     * makes getHash return null for them.
     */
    private ASN1 parsedCertificate;
    private byte[] _rawData;
    private DateTime _from = new DateTime();
    private DateTime _until = new DateTime();
    private ASN1 _issuer;
    private String _issuername;
    private String _algorithm;
    private byte[] _keyalgorithmparameters;
    private ASN1 _subject;
    private String _subjectname;
    private byte[] _publickey;
    private byte[] _signature;
    private String _signaturealgorithm;
    private byte[] _signaturealgorithmparameters;
    /**
     * Digest of the signed part, filled on the first successful getHash call and reused
     * afterwards.
     */
    private byte[] hash;
    private RSA _rsa;
    private DSA _dsa;
    private int version;
    /**
     * Held with its bytes reversed compared with the encoded INTEGER when set by parse.
     */
    private byte[] _serialnumber;
    private byte[] _issuerUniqueId;
    private byte[] _subjectUniqueId;
    private X509ExtensionCollection _extensions;
    private static String invalidCertificateMessage;
    /**
     * Maps signature OID strings to the case indexes switched on in getHash, getSignature and
     * verifyWithRsa.
     */
    private static final StringSwitchMap signatureAlgorithmOids;

    /**
     * Input whose first byte is not 48 (a DER SEQUENCE tag) is treated as PEM text and
     * Base64-decoded between the CERTIFICATE markers first; a failure there surfaces as
     * CryptographicException. A null array skips parsing entirely, leaving every field at its
     * default.
     */
    public X509Certificate(byte[] bArr) {
        if (bArr != null) {
            if (bArr.length > 0 && bArr[0] != 48) {
                try {
                    bArr = decodePem("CERTIFICATE", bArr);
                } catch (com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception e) {
                    throw new CryptographicException(invalidCertificateMessage, e);
                }
            }
            parse(bArr);
        }
    }

    /**
     * Walks the DER structure in order, using i as a cursor into the signed sequence because the
     * version and unique ID fields are optional and shift every later position. Library exceptions
     * are rewrapped as CryptographicException with the shared message, and _rawData is set last,
     * so it is filled only when every earlier step succeeded.
     */
    private void parse(byte[] bArr) {
        try {
            this.parsedCertificate = new ASN1(bArr);
            if (this.parsedCertificate.getTag() != 48) {
                throw new CryptographicException(invalidCertificateMessage);
            }
            ASN1 seq;
            // If the first child is a SEQUENCE it is the signed part; otherwise the outer element
            // itself is walked as that sequence.
            if (this.parsedCertificate.get_Item(0).getTag() != 48) {
                seq = this.parsedCertificate;
            } else {
                seq = this.parsedCertificate.get_Item(0);
            }
            int i = 0;
            ASN1 versionElement = seq.get_Item(i);
            this.version = 1;
            // An explicit [0] tag (160) holds the version counted from zero, so an encoded 2 gives
            // version 3; when it is absent the version stays 1 and the serial is item 0.
            if ((versionElement.getTag() & 255) == 160 && versionElement.getCount() > 0) {
                this.version += versionElement.get_Item(0).getValue()[0];
                i++;
            }
            ASN1 serial = seq.get_Item(i++);
            if (serial.getTag() != 2) {
                throw new CryptographicException(invalidCertificateMessage);
            }
            this._serialnumber = serial.getValue();
            // Reversing the big-endian INTEGER puts the least significant byte first;
            // getSerialNumber returns it in this order.
            msArray.reverse(this._serialnumber, 0, this._serialnumber.length);
            // skip the signature algorithm inside the signed part
            i++;
            // element(i, tag) fetches item i expecting the given tag; issuer, validity, subject
            // and key info must each be a SEQUENCE.
            this._issuer = seq.element(i++, (byte) 48);
            this._issuername = X500NameFormatter.format(this._issuer);
            ASN1 validity = seq.element(i++, (byte) 48);
            this._from = ASN1Convert.toDateTime(validity.get_Item(0));
            this._until = ASN1Convert.toDateTime(validity.get_Item(1));
            this._subject = seq.element(i++, (byte) 48);
            this._subjectname = X500NameFormatter.format(this._subject);
            ASN1 subjectPublicKeyInfo = seq.element(i++, (byte) 48);
            ASN1 algorithmIdentifier = subjectPublicKeyInfo.element(0, (byte) 48);
            this._algorithm = ASN1Convert.toOid(algorithmIdentifier.element(0, (byte) 6));
            ASN1 parameters = algorithmIdentifier.get_Item(1);
            // The parameters are kept as raw DER bytes only when the algorithm identifier has a
            // second item; getDSA parses them later.
            this._keyalgorithmparameters = algorithmIdentifier.getCount() > 1 ? parameters.getBytes() : null;
            ASN1 publicKeyBits = subjectPublicKeyInfo.element(1, (byte) 3);
            // The first content byte of a BIT STRING counts unused bits and is skipped, so 271
            // content bytes yield a 270-byte key.
            int keyLength = publicKeyBits.getLength() - 1;
            this._publickey = new byte[keyLength];
            Buffer.blockCopy(Array.boxing(publicKeyBits.getValue()), 1, Array.boxing(this._publickey), 0, keyLength);
            // Item 2 of the outer certificate is the signature BIT STRING, and its leading
            // unused-bits byte is dropped the same way.
            byte[] value = this.parsedCertificate.get_Item(2).getValue();
            this._signature = new byte[(value.length - 1)];
            Buffer.blockCopy(Array.boxing(value), 1, Array.boxing(this._signature), 0, this._signature.length);
            // The outer signature algorithm is read only when item 0 is a SEQUENCE; otherwise
            // _signaturealgorithm stays null and the OID-based methods take their default branch.
            if (this.parsedCertificate.get_Item(0).getTag() == 48) {
                ASN1 asn13 = this.parsedCertificate.get_Item(1);
                this._signaturealgorithm = ASN1Convert.toOid(asn13.element(0, (byte) 6));
                ASN1 asn14 = asn13.get_Item(1);
                if (asn14 != null) {
                    this._signaturealgorithmparameters = asn14.getBytes();
                } else {
                    this._signaturealgorithmparameters = null;
                }
            }
            // The optional unique IDs use context tags [1] and [2] (-127 and -126 as signed bytes)
            // and advance the cursor only when present, so the extensions lookup at tag [3] (-93)
            // checks the right position.
            ASN1 element = seq.element(i, (byte) -127);
            if (element != null) {
                i++;
                this._issuerUniqueId = element.getValue();
            }
            element = seq.element(i, (byte) -126);
            if (element != null) {
                i++;
                this._subjectUniqueId = element.getValue();
            }
            element = seq.element(i, (byte) -93);
            // An extensions wrapper with exactly one child is passed on; otherwise an empty
            // collection is built from null.
            if (element != null && element.getCount() == 1) {
                this._extensions = new X509ExtensionCollection(element.get_Item(0));
            } else {
                this._extensions = new X509ExtensionCollection((ASN1) null);
            }
            // A copy of the input is kept, so later changes to the caller's array do not reach
            // getRawData.
            this._rawData = (byte[]) bArr.clone();
        } catch (com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception e) {
            throw new CryptographicException(invalidCertificateMessage, e);
        }
    }

    /**
     * Used only by fromJava, which sets the fields directly.
     */
    private X509Certificate() {
    }

    /**
     * Drops one leading zero byte, the sign padding DER adds to a positive INTEGER whose top bit
     * is set, so a 129-byte modulus starting with 0 becomes 128 bytes. Only one byte is removed,
     * and any other array is returned unchanged.
     */
    private byte[] stripLeadingZero(byte[] bArr) {
        if (bArr[0] != (byte) 0) {
            return bArr;
        }
        byte[] stripped = new byte[(bArr.length - 1)];
        Buffer.blockCopy(Array.boxing(bArr), 1, Array.boxing(stripped), 0, stripped.length);
        return stripped;
    }

    /**
     * Builds and caches a DSA key from _publickey, an INTEGER holding Y, and
     * _keyalgorithmparameters, a SEQUENCE of three INTEGERs P, Q and G. Missing parameters throw;
     * a wrong shape returns null and caches nothing, so a later call tries again.
     */
    public DSA getDSA() {
        if (this._keyalgorithmparameters == null) {
            throw new CryptographicException("Missing key algorithm parameters.");
        }
        if (this._dsa == null) {
            DSAParameters dsaParameters = new DSAParameters();
            ASN1 asn1 = new ASN1(this._publickey);
            if (asn1 != null) {
                if (asn1.getTag() == 2) {
                    dsaParameters.Y = stripLeadingZero(asn1.getValue());
                    asn1 = new ASN1(this._keyalgorithmparameters);
                    if (asn1 != null) {
                        if (asn1.getTag() != 48 || asn1.getCount() < 3) {
                            return null;
                        }
                        if (asn1.get_Item(0).getTag() != 2 || asn1.get_Item(1).getTag() != 2 || asn1.get_Item(2).getTag() != 2) {
                            return null;
                        }
                        dsaParameters.P = stripLeadingZero(asn1.get_Item(0).getValue());
                        dsaParameters.Q = stripLeadingZero(asn1.get_Item(1).getValue());
                        dsaParameters.G = stripLeadingZero(asn1.get_Item(2).getValue());
                        // The key size is Y's byte length times eight; for example, 128 bytes
                        // gives 1024 bits.
                        this._dsa = new DSACryptoServiceProvider(dsaParameters.Y.length << 3);
                        this._dsa.importParameters(dsaParameters.Clone());
                        return this._dsa;
                    }
                }
            }
            return null;
        }
        return this._dsa;
    }

    /**
     * Setting a non-null DSA drops any cached RSA so only one key kind is held; setting null
     * leaves the RSA untouched.
     */
    public void setDSA(DSA dsa) {
        this._dsa = dsa;
        if (dsa != null) {
            this._rsa = null;
        }
    }

    public X509ExtensionCollection getExtensions() {
        return this._extensions;
    }

    /**
     * Hashes the DER bytes of the signed part (item 0 of the parsed certificate) with the digest
     * matching the signature OID's index in signatureAlgorithmOids, and caches the result.
     */
    public byte[] getHash() {
        if (this.hash == null) {
            HashAlgorithm algorithm;
            switch (signatureAlgorithmOids.of(this._signaturealgorithm)) {
                case 0:
                    algorithm = MD2Factory.create();
                    break;
                case 1:
                    algorithm = MD4.create();
                    break;
                case 2:
                    algorithm = MD5.create();
                    break;
                case 3:
                case 4:
                case 5:
                    algorithm = SHA1.create();
                    break;
                case 6:
                    algorithm = SHA256.create();
                    break;
                case 7:
                    algorithm = SHA384.create();
                    break;
                case 8:
                    algorithm = SHA512.create();
                    break;
                // An index outside 0 to 8 returns null before any hashing, and nothing is cached.
                default:
                    return null;
            }
            // Certificates from fromJava have no parsed structure, so they get null here.
            if (this.parsedCertificate == null || this.parsedCertificate.getCount() < 1) {
                return null;
            }
            byte[] bytes = this.parsedCertificate.get_Item(0).getBytes();
            this.hash = algorithm.computeHash(bytes, 0, bytes.length);
        }
        // A copy is returned so callers cannot change the cached hash.
        return (byte[]) this.hash.clone();
    }

    public String get_IssuerName() {
        return this._issuername;
    }

    public String getKeyAlgorithm() {
        return this._algorithm;
    }

    public byte[] getKeyAlgorithmParameters() {
        return this._keyalgorithmparameters == null ? null : (byte[]) this._keyalgorithmparameters.clone();
    }

    /**
     * The array is stored without copying, and getDSA reads it only while no DSA is cached.
     */
    public void setKeyAlgorithmParameters(byte[] bArr) {
        this._keyalgorithmparameters = bArr;
    }

    public byte[] getPublicKey() {
        return this._publickey == null ? null : (byte[]) this._publickey.clone();
    }

    /**
     * Parses _publickey as a SEQUENCE of modulus and exponent INTEGERs and caches the resulting
     * RSA key; a non-INTEGER item returns null without caching. Only the modulus has its sign byte
     * stripped, and its byte length times eight sets the key size, so 256 bytes gives 2048 bits.
     */
    public RSA getRSA() {
        if (this._rsa == null) {
            RSAParameters rsaParameters = new RSAParameters();
            ASN1 asn1 = new ASN1(this._publickey);
            ASN1 asn12 = asn1.get_Item(0);
            if (asn12 == null || asn12.getTag() != 2) {
                return null;
            }
            ASN1 asn13 = asn1.get_Item(1);
            if (asn13.getTag() != 2) {
                return null;
            }
            rsaParameters.Modulus = stripLeadingZero(asn12.getValue());
            rsaParameters.Exponent = asn13.getValue();
            this._rsa = new RSACryptoServiceProvider(rsaParameters.Modulus.length << 3);
            this._rsa.importParameters(rsaParameters.Clone());
            return this._rsa;
        }
        return this._rsa;
    }

    /**
     * Mirrors setDSA: a non-null RSA clears the cached DSA, while null only clears the RSA.
     */
    public void setRSA(RSA rsa) {
        if (rsa != null) {
            this._dsa = null;
        }
        this._rsa = rsa;
    }

    public byte[] getRawData() {
        return this._rawData == null ? null : (byte[]) this._rawData.clone();
    }

    public byte[] getSerialNumber() {
        return this._serialnumber == null ? null : (byte[]) this._serialnumber.clone();
    }

    /**
     * Returns the signature in the form the matching deformatter takes: a copy of the raw bytes
     * for most indexes, and for index 5 the DER pair of r and s rewritten as one fixed 40-byte
     * value.
     */
    public byte[] getSignature() {
        if (this._signature == null) {
            return null;
        }
        switch (signatureAlgorithmOids.of(this._signaturealgorithm)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                return (byte[]) this._signature.clone();
            case 5:
                // DSA signature: join r and s into a 40-byte value
                ASN1 asn1 = new ASN1(this._signature);
                if (asn1 == null || asn1.getCount() != 2) {
                    return null;
                }
                byte[] r = asn1.get_Item(0).getValue();
                byte[] s = asn1.get_Item(1).getValue();
                byte[] joined = new byte[40];
                // r is right-aligned into bytes 0 to 19. A 21-byte r with a leading zero gives max
                // 1 and max2 0, copying its last 20 bytes; a 19-byte r gives max 0 and max2 1,
                // leaving byte 0 zero.
                int max = msMath.max(0, r.length - 20);
                int max2 = msMath.max(0, 20 - r.length);
                Buffer.blockCopy(Array.boxing(r), max, Array.boxing(joined), max2, r.length - max);
                max = msMath.max(0, s.length - 20);
                // s fills bytes 20 to 39 the same way, so a 19-byte s starts at offset 21 and a
                // 20-byte s at offset 20.
                max2 = msMath.max(20, 40 - s.length);
                Buffer.blockCopy(Array.boxing(s), max, Array.boxing(joined), max2, s.length - max);
                return joined;
            case 6:
            case 7:
            case 8:
                return (byte[]) this._signature.clone();
            // An unknown OID throws here, while getHash returns null for the same case.
            default:
                throw new CryptographicException(StringExtensions.concat(new String[]{"Unsupported hash algorithm: ", this._signaturealgorithm}));
        }
    }

    public String getSignatureAlgorithm() {
        return this._signaturealgorithm;
    }

    public String get_SubjectName() {
        return this._subjectname;
    }

    public DateTime getValidFrom() {
        return this._from;
    }

    public DateTime getValidUntil() {
        return this._until;
    }

    public int getVersion() {
        return this.version;
    }

    public boolean isCurrent() {
        // Checks the current UTC time against the validity window.
        return wasCurrent(DateTime.getUtcNow().Clone());
    }

    public boolean wasCurrent(DateTime dateTime) {
        // The window excludes ValidFrom itself but includes ValidUntil.
        return DateTime.op_GreaterThan(dateTime, getValidFrom()) && DateTime.op_LessThanOrEqual(dateTime, getValidUntil());
    }

    /**
     * Always sets SHA1 whatever the signature OID, while getHash still chooses its digest from
     * that OID.
     */
    boolean verifyWithDsa(DSA dsa) {
        DSASignatureDeformatter deformatter = new DSASignatureDeformatter(dsa);
        deformatter.setHashAlgorithm("SHA1");
        return deformatter.verifySignature(getHash(), getSignature());
    }

    /**
     * The deformatter's hash name matches the digest getHash picks for the same index; index 5 is
     * the DSA form in getSignature and is refused here with false.
     */
    boolean verifyWithRsa(RSA rsa) {
        RSAPKCS1SignatureDeformatter deformatter = new RSAPKCS1SignatureDeformatter(rsa);
        switch (signatureAlgorithmOids.of(this._signaturealgorithm)) {
            case 0:
                deformatter.setHashAlgorithm("MD2");
                break;
            case 1:
                deformatter.setHashAlgorithm("MD4");
                break;
            case 2:
                deformatter.setHashAlgorithm("MD5");
                break;
            case 3:
            case 4:
                deformatter.setHashAlgorithm("SHA1");
                break;
            case 5:
                return false;
            case 6:
                deformatter.setHashAlgorithm("SHA256");
                break;
            case 7:
                deformatter.setHashAlgorithm("SHA384");
                break;
            case 8:
                deformatter.setHashAlgorithm("SHA512");
                break;
            default:
                throw new CryptographicException(StringExtensions.concat(new String[]{"Unsupported hash algorithm: ", this._signaturealgorithm}));
        }
        return deformatter.verifySignature(getHash(), getSignature());
    }

    /**
     * Dispatches on the runtime type, checking RSA before DSA; null throws ArgumentNullException
     * and any other type throws NotSupportedException.
     */
    public boolean verifySignature(AsymmetricAlgorithm aa) {
        if (aa == null) {
            throw new ArgumentNullException("aa");
        } else if (aa instanceof RSA) {
            return verifyWithRsa((RSA) aa);
        } else {
            if (aa instanceof DSA) {
                return verifyWithDsa((DSA) aa);
            }
            throw new NotSupportedException(StringExtensions.concat(new String[]{"Unknown Asymmetric Algorithm ", aa.toString()}));
        }
    }

    /**
     * Requires equal issuer and subject name strings, then checks the signature with the
     * certificate's own key, trying RSA first. A CryptographicException from building a key or
     * verifying, such as missing DSA parameters, yields false.
     */
    public boolean isSelfSigned() {
        if (!StringExtensions.equals(this._issuername, this._subjectname)) {
            return false;
        }
        try {
            if (getRSA() != null) {
                return verifyWithRsa(getRSA());
            }
            return getDSA() != null ? verifyWithDsa(getDSA()) : false;
        } catch (CryptographicException e) {
            return false;
        }
    }

    public ASN1 getIssuerName() {
        return this._issuer;
    }

    public ASN1 getSubjectName() {
        return this._subject;
    }

    /**
     * Reads the bytes as ASCII and Base64-decodes the text between the BEGIN and END markers for
     * the given label. The content starts right after the BEGIN marker, and the END marker is
     * searched for from that point.
     */
    static byte[] decodePem(String str, byte[] bArr) {
        String string = Encoding.getASCII().getString(bArr);
        String format = StringExtensions.format("-----BEGIN {0}-----", str);
        String format2 = StringExtensions.format("-----END {0}-----", str);
        int indexOf = StringExtensions.indexOf(string, format) + format.length();
        return Convert.fromBase64String(StringExtensions.substring(string, indexOf, StringExtensions.indexOf(string, format2, indexOf) - indexOf));
    }

    /**
     * Copies fields from a Java certificate instead of parsing them. parsedCertificate stays null,
     * so getHash returns null for the result. An encoding failure is only logged and leaves
     * _rawData null.
     */
    public static X509Certificate fromJava(java.security.cert.X509Certificate x509Certificate) {
        X509Certificate certificate = new X509Certificate();
        certificate.parsedCertificate = null;
        try {
            certificate._rawData = x509Certificate.getEncoded();
        } catch (CertificateEncodingException e) {
            Log4jLogger.debug(e.toString(), e);
        }
        certificate._from = DateTime.fromJava(x509Certificate.getNotBefore());
        certificate._until = DateTime.fromJava(x509Certificate.getNotAfter());
        certificate._issuer = new ASN1(x509Certificate.getIssuerX500Principal().getEncoded());
        certificate._issuername = x509Certificate.getIssuerX500Principal().getName();
        certificate._algorithm = x509Certificate.getPublicKey().getAlgorithm();
        // The JCA name RSA is replaced by the dotted OID string, the same form parse reads from
        // the key algorithm identifier; other names stay as given.
        if (x509Certificate.getPublicKey().getAlgorithm().equals("RSA")) {
            certificate._algorithm = "1.2.840.113549.1.1.1";
        }
        certificate._keyalgorithmparameters = x509Certificate.getPublicKey().getEncoded();
        certificate._subject = new ASN1(x509Certificate.getSubjectX500Principal().getEncoded());
        certificate._subjectname = x509Certificate.getSubjectX500Principal().getName();
        certificate._publickey = x509Certificate.getPublicKey().getEncoded();
        certificate._signature = x509Certificate.getSignature();
        certificate._signaturealgorithm = x509Certificate.getSigAlgOID();
        certificate._signaturealgorithmparameters = x509Certificate.getSigAlgParams();
        certificate.version = x509Certificate.getVersion();
        // BigInteger.toByteArray gives big-endian order, unlike parse, which stores the serial
        // reversed.
        certificate._serialnumber = x509Certificate.getSerialNumber().toByteArray();
        certificate._extensions = X509ExtensionCollection.fromJava(x509Certificate);
        return certificate;
    }

    static {
        invalidCertificateMessage = StringExtensions.format("Input data cannot be coded as a valid certificate.");
        // Each OID's position here is its case index in getHash, getSignature and verifyWithRsa,
        // so reordering the list changes which digest and signature handling each OID gets.
        signatureAlgorithmOids = new StringSwitchMap("1.2.840.113549.1.1.2", "1.2.840.113549.1.1.3", "1.2.840.113549.1.1.4", "1.2.840.113549.1.1.5", "1.3.14.3.2.29", "1.2.840.10040.4.3", "1.2.840.113549.1.1.11", "1.2.840.113549.1.1.12", "1.2.840.113549.1.1.13");
    }
}
