/*
 * Holds the digest and the optional DSA domain parameters that the DSA key classes share, and
 * records the approval mode at construction so subclasses can refuse key access if the mode later
 * changes. Domain parameters come either directly from the caller or from an AlgorithmIdentifier
 * whose OID must be one of three DSA identifiers. When that identifier carries no parameters, the
 * domain parameters are null. Subclasses call checkKeyAccess before they hand out secret values.
 */
package com.belvovio.comparison.internal.crypto.dsa.keys;

import com.belvovio.comparison.internal.security.asn1.ObjectIdentifier;
import com.belvovio.comparison.internal.security.asn1.oiw.OiwObjectIdentifiers;
import com.belvovio.comparison.internal.security.asn1.x509.AlgorithmIdentifier;
import com.belvovio.comparison.internal.security.asn1.x509.DsaParameters;
import com.belvovio.comparison.internal.security.asn1.x9.AnsiObjectIdentifiers;
import com.belvovio.comparison.internal.security.crypto.ApprovalMode;
import com.belvovio.comparison.internal.security.crypto.Digest;
import com.belvovio.comparison.internal.security.crypto.GostKeySpec;
import com.belvovio.comparison.internal.crypto.digest.base.ApprovalException;

import java.util.HashSet;
import java.util.Set;

public abstract class DsaKeyBase implements GostKeySpec {

    /**
     * The static block fills this set once with the three DSA OIDs, and parseDomainParams rejects
     * every other algorithm.
     */
    private static final Set<ObjectIdentifier> allowedAlgorithms = new HashSet<>(3);

    private final Digest algorithm;

    private final MarkerD domainParams;

    // Mode captured at creation; key access is refused when the current mode differs
    private final boolean accessThreadKey = ApprovalMode.isApprovedOnlyMode();

    DsaKeyBase(Digest algorithm, MarkerD domainParams) {
        this.algorithm = algorithm;
        this.domainParams = domainParams;
    }

    DsaKeyBase(Digest algorithm, AlgorithmIdentifier algId) {
        this.algorithm = algorithm;
        this.domainParams = parseDomainParams(algId);
    }

    /**
     * An unknown OID throws IllegalArgumentException. A known OID whose parameters
     * KeyEncoder.isNotNull reports as absent returns null, so callers of getDomainParams must
     * allow for null.
     */
    private static MarkerD parseDomainParams(AlgorithmIdentifier algId) {
        if (!allowedAlgorithms.contains(algId.getAlgorithm())) {
            throw new IllegalArgumentException("Unknown algorithm type: " + algId.getAlgorithm());
        } else {
            if (KeyEncoder.isNotNull(algId.getParameters())) {
                DsaParameters dsaParameters = DsaParameters.getInstance(algId.getParameters());
                return new MarkerD(dsaParameters.getP(), dsaParameters.getQ(), dsaParameters.getG());
            }
            return null;
        }
    }

    public final Digest getAlgorithm() {
        return this.algorithm;
    }

    public final MarkerD getDomainParams() {
        return this.domainParams;
    }

    /**
     * The check passes only when the mode now equals the mode at construction. A key built with
     * approved-only false and checked with it true throws, and the reverse case throws as well.
     */
    protected final void checkKeyAccess() {
        if (this.accessThreadKey != ApprovalMode.isApprovedOnlyMode()) {
            throw new ApprovalException("No access to key in current thread.");
        }
    }

    static {
        allowedAlgorithms.add(AnsiObjectIdentifiers.ID_DSA);
        allowedAlgorithms.add(AnsiObjectIdentifiers.ID_DSA_WITH_SHA1);
        allowedAlgorithms.add(OiwObjectIdentifiers.DSA_WITH_SHA1);
    }
}
