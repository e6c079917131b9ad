package com.belvovio.comparison.internal.c.a.pd.internal.crypto;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ComparerFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.revocation.AsymmetricKey;
import com.belvovio.comparison.internal.c.a.pd.security.pki.x509.certificates.CertificateCollection;

/// <summary>
/// Represents a chain of X.509 v.3 certificates.
/// </summary>
public class CertificateChain {
    private final CertificateCollection certificates;

    /// <summary>
    /// Initializes a new instance of the <see cref="CertificateChain" /> class
    /// using the specified collection of X.509 v.3 certificates.
    /// </summary>
    /// <param name="certificates">A collection of X.509 v.3 certificates.</param>
    public CertificateChain(CertificateCollection certificates) {
        this.certificates = certificates;
    }

    /// <summary>
    /// Builds a chain of certificates by using current collection starting with the specified signing certificate.
    /// </summary>
    /// <param name="signingCert">The initial certificate for the chain.</param>
    /// <param name="chain">The chain of X.509 v.3 certificates.</param>
    /// <returns>true, if the chain of X.509 v.3 certificates built successfully, otherwise false.</returns>
    final boolean buildChain(AsymmetricKey signingCert, final ItemList<AsymmetricKey>[] chain) {
        // chain[0] is always replaced with a new list, even when the method returns false. Callers
        // then see the partial path that was walked.
        chain[0] = new ItemList<AsymmetricKey>();
        // Issuers are looked up by subject name with ordinal comparison. If two certificates share
        // a subject, the later one wins.
        Dictionary2<String, AsymmetricKey> index = new Dictionary2<String, AsymmetricKey>(ComparerFactory.ordinalComparer());
        int count = 0;
        for (final AsymmetricKey issuer : (Iterable<AsymmetricKey>) certificates) {
            index.set_Item(issuer.getSubject(), issuer);
            ++count;
        }

        AsymmetricKey subject = signingCert;
        AsymmetricKey[] issuer = new AsymmetricKey[1];
		// Walks up from the signing certificate through the issuers. It returns true at the first
		// self-signed certificate and false when an issuer's subject is absent from the
		// collection.
		while (subject != null) {
            chain[0].addItem(subject);
            final String relativeUri = subject.getIssuer();
            if (isSelfSigned(subject)) {
                return true;
            }

            issuer[0] = null;
            if (!index.tryGetValue(relativeUri, issuer)) {
                return false;
            }

            // A path longer than the collection plus the signing certificate must revisit a certificate.
            if (chain[0].size() > count) {
                return false;
            }

            subject = issuer[0];
        }

        // Reached only when signingCert is null, with an empty chain, so the result is false.
        return chain[0].size() > 1;
    }

    /**
     * Same walk as buildChain, but it only counts steps instead of collecting the path.
     */
    public final boolean isChainComplete(AsymmetricKey signingCert) {
        Dictionary2<String, AsymmetricKey> index = new Dictionary2<String, AsymmetricKey>(ComparerFactory.ordinalComparer());
        int count = 0;
        for (final AsymmetricKey issuer : (Iterable<AsymmetricKey>) certificates) {
            index.set_Item(issuer.getSubject(), issuer);
            ++count;
        }
        int index1 = 0;
        AsymmetricKey subject = signingCert;
        AsymmetricKey[] issuer = new AsymmetricKey[1];
		while (subject != null) {
            ++index1;
            final String relativeUri = subject.getIssuer();
            if (isSelfSigned(subject)) {
                return true;
            }

            issuer[0] = null;
            if (!index.tryGetValue(relativeUri, issuer)) {
                return false;
            }

            if (index1 > count) {
                return false;
            }

            subject = issuer[0];
        }

        // As in buildChain, reached only for a null signingCert, so the result is false.
        return index1 > 1;
    }

    /**
     * Compares the issuer and subject names only; no signature is checked.
     */
    static boolean isSelfSigned(AsymmetricKey cert) {
        return StringFormatter.areEqual(cert.getIssuer(), cert.getSubject());
    }
}
