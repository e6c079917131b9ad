/*
 * Builds a CMS signed-data message over one ContentInfo, adding one signer per computeSignature
 * call and keeping the generated result in signedData. Each call signs with the signer
 * certificate's private key, using that certificate's own signature algorithm name. On a second or
 * later call it starts a fresh generator seeded with the signer infos and certificates from the
 * previous result, so earlier signatures are carried over rather than signed again. After
 * generating, it finds the new signer's entry in the output and records it in signers as a
 * SignerInfo. encode serializes the latest result and works only after at least one
 * computeSignature call.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.Pkcs;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.NotSupportedException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.NullReferenceException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.AsymmetricAlgorithm;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.CryptoConfig;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.CryptographicException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.SHA1;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.X509Certificates.X509Certificate;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.X509Certificates.X509Certificate2;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.X509Certificates.X509Certificate2Collection;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.Xml.X509IssuerSerial;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Security.Cryptography.ASN1;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Security.Cryptography.X509Certificates.X509Extension;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.asn1.x500.X500Name;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.cert.X509CertificateHolder;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.cert.jcajce.JcaX509CertificateConverter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.cms.CMSProcessableByteArray;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.cms.CMSSignedData;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.cms.CMSSignedDataGenerator;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.cms.DefaultSignedAttributeTableGenerator;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.cms.SignerId;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.cms.SignerInfoGenerator;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.cms.SignerInfoGeneratorBuilder;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.cms.SignerInformation;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.operator.ContentSigner;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.operator.OperatorCreationException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.operator.jcajce.JcaContentSignerBuilder;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.security.a;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.util.CollectionStore;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.util.encoders.Hex;

import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Represents a Cryptographic Message Syntax signed-data object and computes
 * its signatures.
 */
public final class SignedCms {
    /**
     * Gains one SignerInfo per successful computeSignature call and is never cleared.
     */
    private SignerInfoCollection signers;
    /**
     * Holds each signer certificate once; the contains check in computeSignature stops repeats.
     */
    private X509Certificate2Collection certificates = new X509Certificate2Collection();
    /**
     * Stays null with the no-argument constructor, so computeSignature then always throws "content
     * is empty".
     */
    private ContentInfo content;
    /**
     * When true, generate receives false, so the content bytes are left out of the encoded
     * message.
     */
    private boolean detached;
    private CMSSignedDataGenerator generator;
    /**
     * Null until the first computeSignature; afterwards the latest generated message, read by
     * encode and reused by the next signing call.
     */
    private CMSSignedData signedData;

    /**
     * Initializes a new instance of the SignedCms class.
     */
    public SignedCms() {
        this.signers = new SignerInfoCollection();
        this.generator = new CMSSignedDataGenerator();
    }

    /**
     * Calls this() first so signers and generator are set up; a null contentInfo is rejected with
     * the parameter name "content".
     */
    public SignedCms(ContentInfo contentInfo, boolean detached) {
        this();
        if (contentInfo == null) {
            throw new ArgumentNullException("content");
        }
        this.content = contentInfo;
        this.detached = detached;
    }

    public X509Certificate2Collection getCertificates() {
        return this.certificates;
    }

    /**
     * Validates the content and the signer certificate, then signs, regenerates the whole message
     * and records the new signer; any failure comes out as CryptographicException.
     */
    public void computeSignature(CmsSigner cmsSigner) {
        if (content == null) {
            throw new CryptographicException("content is empty");
        }
        if (cmsSigner.getCertificate() == null) {
            throw new CryptographicException("Certificate == null");
        }

        try {
            // The earlier generator still holds its own SignerInfoGenerators, so reusing it would
            // sign again for old signers; a new one takes their finished signer infos and
            // certificates instead.
            if (signedData != null) {
                generator = new CMSSignedDataGenerator();
                generator.addSigners(signedData.getSignerInfos());
                generator.addCertificates(signedData.getCertificates());
            }

            X509Certificate2 cert = cmsSigner.getCertificate();

            // The algorithm name comes from the certificate itself, so signing follows how that
            // certificate was signed.
            ContentSigner signer = createContentSigner(cert, cert.getPrivateKey());
            X509CertificateHolder x509Cert = a.a(cert);
            SignerInfoGenerator signerInfoGenerator = this.createSignerInfoGeneratorBuilder(cmsSigner).build(signer, x509Cert);

            generator.addSignerInfoGenerator(signerInfoGenerator);

            if (!getCertificates().contains(cert)) {
                getCertificates().add(cert);
            }

            // The signer certificate goes first, followed by any extra certificates the CmsSigner
            // carries.
            List certs = new ArrayList();
            certs.add(x509Cert);
            if (cmsSigner.getCertificates() != null) {
                Iterator iterator = cmsSigner.getCertificates().iterator();
                while (iterator.hasNext()) {
                    certs.add(a.a((X509Certificate2) iterator.next()));
                }
            }

            // Certificates already present in the previous message were added to the generator
            // above, so they are dropped here to avoid embedding them twice.
            if (signedData != null) {
                for (X509CertificateHolder cert1 : signedData.getCertificates().getMatches(null)) {
                    if (certs.contains(cert1)) {
                        certs.remove(cert1);
                    }
                }
            }

            CollectionStore x509CertStore = new CollectionStore(certs);
            generator.addCertificates(x509CertStore);

            // Each call produces a complete new message; earlier output is replaced, not appended
            // to.
            signedData = generator.generate(new CMSProcessableByteArray(content.getContent()), !detached);

            SubjectIdentifier subjectId = null;
            X509Certificate2 signerCert = cmsSigner.getCertificate();
            SignerInformation singerInfo = null;

            // Looks for the signer entry matching this certificate, first by issuer name plus
            // serial compared as upper-case hex, e.g. serial bytes 0x0A 0x1B give "0A1B", matched
            // against get_SerialNumber upper-cased.
            for (SignerInformation inf : signedData.getSignerInfos().getSigners()) {
                SignerId signerId = inf.getSID();
                if (signerId.getIssuer() != null && signerCert.getIssuer() != null
                        && X500Name.getInstance(signerId.getIssuer())
                                .equals(X500Name.getInstance(signerCert.getInternalCertificate().getIssuerName().getBytes()))
                        && signerId.getSerialNumber() != null && signerCert.get_SerialNumber() != null
                        && Hex.toHexString(signerId.getSerialNumber().toByteArray()).toUpperCase()
                                .equals(signerCert.get_SerialNumber().toUpperCase())) {
                    singerInfo = inf;
                    X509IssuerSerial x509IssuerSerial = new X509IssuerSerial(signerCert.getIssuer(),
                            signerCert.get_SerialNumber());

                    // 1 = SubjectIdentifierType IssuerAndSerialNumber
                    subjectId = new SubjectIdentifier(1, x509IssuerSerial);
                    break;
                }

                // Entries without a serial are skipped before the key-identifier check.
                if (signerId.getSerialNumber() == null)
                    continue;

                // The key identifier is computed again for every entry that reached this point,
                // and subjectId is overwritten each time; only a match sets singerInfo.
                byte[] subjectKeyIdentifier = getSubjectKeyIdentifier(signerCert.getInternalCertificate());

                // 2 = SubjectIdentifierType SubjectKeyIdentifier
                subjectId = new SubjectIdentifier(2, Hex.toHexString(subjectKeyIdentifier).toUpperCase());

                if (Hex.toHexString(signerId.getSerialNumber().toByteArray()).toUpperCase()
                        .equals(Hex.toHexString(subjectKeyIdentifier).toUpperCase())) {
                    singerInfo = inf;
                    subjectId = new SubjectIdentifier(2, Hex.toHexString(subjectKeyIdentifier).toUpperCase());
                    break;
                }
            }

            // With no matching entry, the subjectId left over from the loop is discarded and the
            // call fails; the catch below rewraps this message.
            if (singerInfo == null) {
                throw new CryptographicException("invalid state");
            }

            // Takes its version from the generated entry and is given a new, empty
            // SignerInfoCollection.
            SignerInfo signInfo = new SignerInfo(subjectId, signerCert, cmsSigner.getDigestAlgorithm(),
                    new SignerInfoCollection(), cmsSigner.getSignedAttributes(), cmsSigner.getUnsignedAttributes(),
                    singerInfo.getVersion(), singerInfo);

            signers.add(signInfo);

        } catch (Exception e) {
            // Also catches the CryptographicExceptions thrown inside the try; only the message is
            // kept, not the original exception as a cause.
            throw new CryptographicException(e.getMessage());
        }
    }

    /**
     * Uses the default JCA digest calculator provider; the signed-attribute generator is always
     * set, the unsigned one only when its converted value is non-null.
     */
    private SignerInfoGeneratorBuilder createSignerInfoGeneratorBuilder(final CmsSigner cmsSigner)
            throws OperatorCreationException {

        SignerInfoGeneratorBuilder builder = new SignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build());

        builder.setSignedAttributeGenerator(a.a(cmsSigner.getSignedAttributes()));

        DefaultSignedAttributeTableGenerator unsignedAttrib = a.a(cmsSigner.getUnsignedAttributes());
        if (unsignedAttrib != null) {
            builder.setUnsignedAttributeGenerator(unsignedAttrib);
        }

        return builder;
    }

    /**
     * Reads the certificate's signature algorithm name through the JCA converter and upper-cases
     * it, e.g. "SHA256withRSA" becomes "SHA256WITHRSA", then builds a signer with the given key; a
     * CertificateException becomes CryptographicException.
     */
    private ContentSigner createContentSigner(X509Certificate certificate, AsymmetricAlgorithm key)
            throws OperatorCreationException {

        X509CertificateHolder publicCert = a.a(certificate);
        String sigAlgo;
        try {
            sigAlgo = new JcaX509CertificateConverter().getCertificate(publicCert).getSigAlgName();

            return (new JcaContentSignerBuilder(sigAlgo.toUpperCase())).build(a.a(key).getPrivate());

        } catch (CertificateException e) {
            throw new CryptographicException(e.getMessage());
        }
    }

    /**
     * Only silent == false with a null certificate gives NotSupportedException; with silent true a
     * null certificate reaches computeSignature and fails with "Certificate == null".
     */
    public void computeSignature(CmsSigner cmsSigner, boolean silent) {
        if (silent == false && cmsSigner.getCertificate() == null) {
            throw new NotSupportedException(
                    "This requires that the current process is running in user interactive mode. Try to use ComputeSignature(CmsSigner) method.");
        }
        this.computeSignature(cmsSigner);
    }

    private static byte[] getSubjectKeyIdentifier(com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Security.Cryptography.X509Certificates.X509Certificate certificate) {
        X509Extension ext = certificate.getExtensions().get_Item("2.5.29.14");
        if (ext != null) {
            ASN1 ex = new ASN1(ext.getValue().getValue());
            return ex.getValue();
        } else {
            // No extension: SHA-1 over the encoded SubjectPublicKeyInfo
            ASN1 dsInfo = new ASN1((byte) 48);

            ASN1 algorithm = dsInfo.add(new ASN1((byte) 48));
            algorithm.add(new ASN1(CryptoConfig.encodeOID(certificate.getKeyAlgorithm())));
            algorithm.add(new ASN1(certificate.getKeyAlgorithmParameters()));

            byte[] publicKey = certificate.getPublicKey();
            // Byte 0 stays zero as the BIT STRING unused-bits count; the copy targets offset 1
            // onward.
            byte[] pk = new byte[publicKey.length + 1];
            Array.copy(Array.boxing(publicKey), 0, Array.boxing(pk), 1, publicKey.length);
            dsInfo.add(new ASN1((byte) 3, pk));

            SHA1 sha1 = SHA1.create();
            return sha1.computeHash(dsInfo.getBytes());
        }
    }

    /**
     * Throws NullReferenceException until computeSignature has produced a message; encoding
     * failures become CryptographicException.
     */
    public byte[] encode() {
        if (signedData != null) {
            try {
                return signedData.getEncoded();
            } catch (Exception e) {
                throw new CryptographicException(e.getMessage());
            }
        } else {
            throw new NullReferenceException();
        }
    }

}
