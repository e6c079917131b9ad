package com.belvovio.comparison.internal.crypto.dsa.keys;

import com.belvovio.comparison.internal.ext.lib.html.core.common.provider.security.asn1.x509.AlgorithmIdentifier;
import com.belvovio.comparison.internal.ext.lib.html.core.common.provider.security.crypto.ApprovalMode;
import com.belvovio.comparison.internal.ext.lib.html.core.common.provider.security.crypto.Digest;
import com.belvovio.comparison.internal.ext.lib.html.core.common.provider.security.crypto.GostKeySpec;
import com.belvovio.comparison.internal.crypto.digest.base.ApprovalException;

public abstract class AbstractGostKey implements GostKeySpec {
		
	/**
	 * Approval mode in effect when the key was created. Access from extractable keys is later
	 * allowed only while the current mode matches it.
	 */
	private final boolean accessToken;
	
	private final Digest domain;
	private final GostCurve domainParams;
	
	AbstractGostKey(Digest domain, GostCurve domainParams) {
		this.accessToken = ApprovalMode.isInApprovedOnlyMode();
		
		this.domain = domain;
		this.domainParams = domainParams;
	}

	/**
	 * Creates an instance to represent a key.
	 *
	 * @param domain the algorithm of the key.
	 * @param domainParams the algorithm identifier carrying the key parameters.
	 */
	AbstractGostKey(Digest domain, AlgorithmIdentifier domainParams) {
		this(domain, GostCurve.fromAlgorithmIdentifier(domainParams));
	}
	
	public final Digest getDomain() {
		// Only ExtractableKey instances are checked; other subclasses return the field without any
		// mode check.
		if (this instanceof ExtractableKey) {
			checkThreadAccess();
		}

		return domain;
	}

	public final GostCurve getParams() {
		if (this instanceof ExtractableKey) {
			checkThreadAccess();
		}

		return domainParams;
	}
	
	/**
	 * Checks whether thread access to the secret key is granted.
	 * Throws an {@link ApprovalException} if the approval mode of the current thread
	 * differs from the one in effect when the key was created.
	 */
	protected final void checkThreadAccess() {		
		boolean token = ApprovalMode.isInApprovedOnlyMode();
		// This compares the two modes, so a key created outside approved-only mode is also refused
		// while that mode is on.
		if (accessToken != token) {
			throw new ApprovalException("No access to key in current thread.");
		}
	}
}
