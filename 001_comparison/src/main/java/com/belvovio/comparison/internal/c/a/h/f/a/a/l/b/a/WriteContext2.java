/*
 * Builds a signed-data structure over fixed content, adding one signer per computeSignature call.
 * Each call turns the SignerParameters into a signer engine and attribute generator, gives them
 * and the certificate chain to the builder, rebuilds signedData, then finds the new signer's entry
 * by issuer and serial or by key identifier and records a SignerEntry in writer. A later call
 * seeds a fresh builder from the previous signedData, so earlier signers and certificates carry
 * over. getEncodedData works only after a successful call.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.a;

import com.belvovio.comparison.internal.c.a.h.f.a.a.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.h.f.a.a.ArrayHelper;
import com.belvovio.comparison.internal.c.a.h.f.a.a.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.h.f.a.a.InvalidStateException;
import com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.CryptographicException;
import com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.HashProvider;
import com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.OidEncoder;
import com.belvovio.comparison.internal.c.a.h.f.a.b.e.d.J;
import com.belvovio.comparison.internal.c.a.h.f.a.b.e.d.R;
import com.belvovio.comparison.internal.c.a.h.f.a.b.e.d.T;
import com.belvovio.comparison.internal.c.a.h.f.a.b.e.d.aK;
import com.belvovio.comparison.internal.c.a.h.f.a.b.e.d.aL;
import com.belvovio.comparison.internal.c.a.h.f.a.b.e.d.aM;
import com.belvovio.comparison.internal.c.a.h.f.a.b.e.d.aN;
import com.belvovio.comparison.internal.c.a.h.f.a.b.e.d.ah;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a signed-data structure over the given content.
 */
public final class WriteContext2 {
    private T builder;
    /**
     * Null until the first successful computeSignature; getEncodedData checks this.
     */
    private R signedData;
    /**
     * Collects one SignerEntry for each successful computeSignature call.
     */
    private PropertyWriter writer;
    private com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.b.CertificateCollection certificates;
    private AccessorAnnotation contentInfo;
    private boolean detached;

    public WriteContext2() {
        certificates = new com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.b.CertificateCollection();
        writer = new PropertyWriter();
        builder = new T();
    }

    public WriteContext2(AccessorAnnotation contentInfo, boolean detached) {
        this();
        if (contentInfo == null) {
            throw new ArgumentNullException2("content");
        }

        this.contentInfo = contentInfo;
        this.detached = detached;
    }

    /**
     * Live collection; computeSignature adds the signer's certificate here when it is not already
     * present.
     */
    public com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.b.CertificateCollection getCertificates() {
        return certificates;
    }

    public void computeSignature(SignerParameters signer) {
        // These checks sit outside the try, so their exceptions reach the caller unwrapped; a null
        // signer fails here with NullPointerException, and the no-arg constructor's null content
        // always fails.
        if (contentInfo == null) {
            throw new CryptographicException("content is empty");
        }

        if (signer.getCertificate() == null) {
            throw new CryptographicException("Certificate == null");
        }

        try {
            if (signedData != null) {
                // A fresh builder seeded with the previous result's signers and certificates lets
                // repeated calls add signers to one structure instead of replacing it.
                builder = new T();
                builder.a(signedData.hKl());
                builder.a(signedData.hKm());
            }

            com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.b.X509Certificate2 certificate = signer.getCertificate();
            // The engine takes its algorithm from the certificate's own signature algorithm name
            // and signs with the certificate's private key.
            com.belvovio.comparison.internal.c.a.h.f.a.b.e.n.e signersEngine =
                createSignerEngine(certificate, certificate.getPrivateKey());

            com.belvovio.comparison.internal.c.a.h.f.a.b.e.b.j bcCert = com.belvovio.comparison.internal.c.a.h.f.a.b.e.q.a.e(certificate);
            aL infoGenerator = createGenerator(signer).a(signersEngine, bcCert);
            builder.a(infoGenerator);
            // verify if current signer certificate is not present in certificate stack also
            if (!getCertificates().contains(certificate)) {
                getCertificates().add(certificate);
            }

            // Chain given to the builder: the signer certificate first, then any extra
            // certificates from the parameters.
            List certs = new ArrayList();
            certs.add(bcCert);
            if (signer.getCertificates() != null) {
                for (Object conv : signer.getCertificates()) {
                    com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.b.X509Certificate2 cert = (com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.b.X509Certificate2) conv;
                    certs.add(com.belvovio.comparison.internal.c.a.h.f.a.b.e.q.a.e(cert));
                }
            }

            // Certificates already in the previous result were loaded into the builder above, so
            // removing them here keeps them from being added twice.
            if (signedData != null) {
                for (Object conv : signedData.hKm().a(null)) {
                    com.belvovio.comparison.internal.c.a.h.f.a.b.e.b.j cert = (com.belvovio.comparison.internal.c.a.h.f.a.b.e.b.j) conv;
                    if (certs.contains(cert)) {
                        certs.remove(cert);
                    }
                }
            }

            com.belvovio.comparison.internal.c.a.h.f.a.b.e.s.c_2 chc = new com.belvovio.comparison.internal.c.a.h.f.a.b.e.s.c_2<>(certs);
            builder.a(chc);
            // The content is always passed; the second argument is !detached, so a detached
            // request passes false.
            signedData = builder.a(new J(contentInfo.getContent()), !detached);
            SignerIdentifier id = null;
            com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.b.X509Certificate2 cer = signer.getCertificate();
            aN cmsSigner = null;
            // Searches the new result's signers for the one made by this certificate, to build its
            // SignerIdentifier.
            for (Object obj : signedData.hKl().getSigners()) {

                aN signer2 = (aN) obj;
                aK signerId = signer2.hKq();
                // Issuer test: both issuer byte forms go through the same helper before the
                // comparison, and each side must have a serial.
                if (signerId.hJb() != null
                    && cer.getIssuerName() != null
                    && com.belvovio.comparison.internal.c.a.h.f.a.b.e.a.F.d.hY(signerId.hJb())
                    .equals(com.belvovio.comparison.internal.c.a.h.f.a.b.e.a.F.d.hY(cer.getInnerCertificate().hDQ().getBytes()))
                    && signerId.getSerialNumber() != null
                    && cer.getSerialNumber() != null) {

                    // Serials compare as uppercase hex, the signer's from its byte form and the
                    // certificate's from its serial string, so letter case never causes a
                    // mismatch.
                    if (com.belvovio.comparison.internal.c.a.h.f.a.b.e.s.a.h.toHexString(signerId.getSerialNumber().toByteArray()).toUpperCase()
                        .equals(cer.getSerialNumber().toUpperCase())) {
                        cmsSigner = signer2;
                        com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.c.IssuerAndSerial issuerAndSerialNumber = new com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.c.IssuerAndSerial(
                            cer.getIssuerName(),
                            cer.getSerialNumber());
                        // Type 1 identifies the signer by issuer and serial.
                        id = new SignerIdentifier(1, issuerAndSerialNumber);
                        break;
                    }
                }

                // A signer without a serial cannot take the key identifier test, which reads it.
                if (signerId.getSerialNumber() == null) {
                    continue;
                }

                // Computed again for each remaining signer; id is overwritten with a type 2 value
                // even when no match follows, but cmsSigner is set only together with a break.
                byte[] keyIdentifier = computeKeyIdentifier(cer.getInnerCertificate());
                id = new SignerIdentifier(2,
                    com.belvovio.comparison.internal.c.a.h.f.a.b.e.s.a.h.toHexString(keyIdentifier).toUpperCase());
                if (com.belvovio.comparison.internal.c.a.h.f.a.b.e.s.a.h.toHexString(signerId.getSerialNumber().toByteArray()).toUpperCase()
                    .equals(com.belvovio.comparison.internal.c.a.h.f.a.b.e.s.a.h.toHexString(keyIdentifier).toUpperCase())) {
                    cmsSigner = signer2;
                    id = new SignerIdentifier(2,
                        com.belvovio.comparison.internal.c.a.h.f.a.b.e.s.a.h.toHexString(keyIdentifier).toUpperCase());
                    break;
                }
            }

            // No signer matched; inside the try, the catch below rewraps this with the same
            // message.
            if (cmsSigner == null) {
                throw new CryptographicException("invalid state");
            }

            // The entry gets a new empty PropertyWriter and takes its version from the signer that
            // was found.
            SignerEntry signers = new SignerEntry(id, cer, signer.getDigestAlgorithm(),
                new PropertyWriter(), signer.getSignedAttributes(), signer.getUnsignedAttributes(),
                cmsSigner.getVersion(), cmsSigner);

            writer.add(signers);
        } catch (Exception x) {
            // Every failure in the try becomes a CryptographicException carrying only the original
            // message; the original type and cause are not kept.
            throw new CryptographicException(x.getMessage());
        }
    }

    private aM createGenerator(SignerParameters bgc)
        throws com.belvovio.comparison.internal.c.a.h.f.a.b.e.n.y {
        aM sgen =
            new aM(new com.belvovio.comparison.internal.c.a.h.f.a.b.e.n.a.h().hSe());
        // Signed attributes are always set; unsigned ones only when their conversion returns
        // non-null.
        sgen.a(
            com.belvovio.comparison.internal.c.a.h.f.a.b.e.q.a.a(bgc.getSignedAttributes()));
        ah unAttr =
            com.belvovio.comparison.internal.c.a.h.f.a.b.e.q.a.a(bgc.getUnsignedAttributes());
        if (unAttr != null) {
            sgen.b(unAttr);
        }
        return sgen;
    }

    private com.belvovio.comparison.internal.c.a.h.f.a.b.e.n.e createSignerEngine(com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.b.CertificateBase signcert,
        com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.AsymmetricKey key)
        throws com.belvovio.comparison.internal.c.a.h.f.a.b.e.n.y {

        // Converted and then parsed into a JDK X509Certificate to read getSigAlgName.
        com.belvovio.comparison.internal.c.a.h.f.a.b.e.b.j cert = com.belvovio.comparison.internal.c.a.h.f.a.b.e.q.a.e(signcert);
        try {
            X509Certificate bcCert = new com.belvovio.comparison.internal.c.a.h.f.a.b.e.b.d.j()
                .a(cert);
            // Uppercased, so for example sha256WithRSA becomes SHA256WITHRSA.
            String alg = bcCert.getSigAlgName().toUpperCase();
            return new com.belvovio.comparison.internal.c.a.h.f.a.b.e.n.a.c(alg)
                .e(com.belvovio.comparison.internal.c.a.h.f.a.b.e.q.a.f(key).getPrivate());
        } catch (CertificateException x) {
            // Only parse errors are wrapped here; the declared exception type passes through to
            // the catch in computeSignature.
            throw new CryptographicException(x.getMessage());
        }
    }

    public void computeSignature(SignerParameters signer, boolean useNotDetectSlotAttribute) {
        // With the flag false, a missing certificate fails here with InvalidOperationException;
        // with it true, the same case reaches computeSignature and fails with
        // CryptographicException instead.
        if (!useNotDetectSlotAttribute && signer.getCertificate() == null) {
            throw new InvalidOperationException(
                "This requires that the current process is running in user interactive mode. " +
                    "Try to use ComputeSignature(CmsSigner) method.");
        }
        computeSignature(signer);
    }

    private static byte[] computeKeyIdentifier(com.belvovio.comparison.internal.c.a.h.f.a.b.a.d.b.a.b cert) {
        // Use the key identifier extension if present
        com.belvovio.comparison.internal.c.a.h.f.a.b.a.d.b.a.f ski = cert.hDH().Vp("2.5.29.14");
        // The extension's raw value is parsed as one encoded element and its inner value returned,
        // so the outer wrapper bytes are not part of the identifier.
        if (ski != null) {
            return new com.belvovio.comparison.internal.c.a.h.f.a.b.a.d.b.b(ski.hDX().getValue()).getValue();
        }

        // Otherwise hash the encoded public key structure
        com.belvovio.comparison.internal.c.a.h.f.a.b.a.d.b.b subjectPublicKey = new com.belvovio.comparison.internal.c.a.h.f.a.b.a.d.b.b(
            (byte) 0x30);
        // The element returned here receives the key algorithm identifier and its parameters
        // below, and the key bits then follow it in the outer element.
        com.belvovio.comparison.internal.c.a.h.f.a.b.a.d.b.b validateContent = subjectPublicKey.b(new com.belvovio.comparison.internal.c.a.h.f.a.b.a.d.b.b(
            (byte) 0x30));
        validateContent.b(new com.belvovio.comparison.internal.c.a.h.f.a.b.a.d.b.b(
            OidEncoder.encode(cert.getKeyAlgorithm())));
        validateContent.b(new com.belvovio.comparison.internal.c.a.h.f.a.b.a.d.b.b(
            cert.hDJ()));
        byte[] publickeyB = cert.getPublicKey();
        // The extra leading byte stays zero because new arrays are zero-filled, so a 64-byte key
        // becomes 65 bytes with the key starting at index 1.
        byte[] array = new byte[publickeyB.length + 1];
        ArrayHelper.copy(ArrayHelper.wrap(publickeyB), 0, ArrayHelper.wrap(array), 1, publickeyB.length);
        subjectPublicKey.b(new com.belvovio.comparison.internal.c.a.h.f.a.b.a.d.b.b(
            (byte) 0x3, array));
        // The hash of the whole encoded structure serves as the identifier when the extension is
        // missing.
        return HashProvider.getDefault().computeHash(subjectPublicKey.getBytes());
    }

    public byte[] getEncodedData() {
        if (signedData == null) {
            throw new InvalidStateException();
        }

        try {
            return signedData.getEncoded();
        } catch (Exception x) {
            throw new CryptographicException(x.getMessage());
        }
    }
}
