/*
 * Holds a DSA public value y with optional domain parameters, built from the parameters directly
 * or by parsing a SubjectPublicKeyInfo. In both paths y passes through
 * KeyEncoder.validatePublicValue together with the domain parameters. Encoding omits the
 * parameters from the algorithm identifier when there are none. Equality and hashing use y and the
 * parameters and never the digest.
 */
package com.belvovio.comparison.internal.crypto.dsa.keys;

import com.belvovio.comparison.internal.security.asn1.AsnInteger;
import com.belvovio.comparison.internal.security.asn1.x509.AlgorithmIdentifier;
import com.belvovio.comparison.internal.security.asn1.x509.DsaParameters;
import com.belvovio.comparison.internal.security.asn1.x509.SubjectPublicKeyInfo;
import com.belvovio.comparison.internal.security.asn1.x9.AnsiObjectIdentifiers;
import com.belvovio.comparison.internal.security.crypto.Digest;
import com.belvovio.comparison.internal.security.crypto.GostPublicKeySpec;

import java.io.IOException;
import java.math.BigInteger;

public final class DsaPublicKeyWithDomain extends DsaKeyBase implements GostPublicKeySpec {

	private BigInteger publicValue;

	public DsaPublicKeyWithDomain(Digest algorithm, MarkerD domainParameters, BigInteger publicValue) {
		super(algorithm, domainParameters);
		// The field stores whatever validatePublicValue returns, checked against these domain
		// parameters.
		this.publicValue = KeyEncoder.validatePublicValue(domainParameters, publicValue);
	}

	public DsaPublicKeyWithDomain(Digest digest, SubjectPublicKeyInfo keyInfo) {
		super(digest, keyInfo.getAlgorithm());
		// The base constructor must finish first, because getDomainParams supplies the parameters
		// used in validation.
		this.publicValue = KeyEncoder.validatePublicValue(getDomainParams(), parsePublicValue(keyInfo));
	}

	private static BigInteger parsePublicValue(SubjectPublicKeyInfo subjectPublicKeyInfo) {
		AsnInteger asn1Integer;
		try {
			asn1Integer = AsnInteger.getInstance(subjectPublicKeyInfo.parsePublicKey());
		} catch (IOException e) {
			// The IOException is not chained, so only this message reaches the caller.
			throw new IllegalArgumentException("invalid info structure in DSA public key");
		}

		return asn1Integer.getValue();
	}

	public BigInteger getY() {
		return this.publicValue;
	}

	public byte[] getEncoded() {
		MarkerD dsaParameters = this.getDomainParams();
		if (this.getDomainParams() == null) {
			// Without parameters, the algorithm identifier carries only the ID_DSA OID.
			return KeyEncoder.getEncodedSubjectPublicKeyInfo(new AlgorithmIdentifier(AnsiObjectIdentifiers.ID_DSA),
					new AsnInteger(this.publicValue));
		} else {
			return KeyEncoder.getEncodedSubjectPublicKeyInfo(new AlgorithmIdentifier(AnsiObjectIdentifiers.ID_DSA,
					(new DsaParameters(dsaParameters.getP(), dsaParameters.getQ(), dsaParameters.getG())).toAsn1Primitive()),
					new AsnInteger(this.publicValue));
		}
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof DsaPublicKeyWithDomain)) {
			return false;
		} else {
			DsaPublicKeyWithDomain parameters = (DsaPublicKeyWithDomain) other;
			if (this.getDomainParams() != null) {
				return this.publicValue.equals(parameters.publicValue)
						&& this.getDomainParams().equals(parameters.getDomainParams());
			} else {
				// With null parameters, this key equals the other only if the other's parameters
				// are also null.
				return this.publicValue
						.equals(parameters.publicValue)
						&& this.getDomainParams() == parameters.getDomainParams();
			}
		}
	}

	@Override
	public int hashCode() {
		int code = this.publicValue.hashCode();
		if (this.getDomainParams() != null) {
			// When parameters are absent, the hash is just y's hash, so a key with y=7 and no
			// parameters hashes to 7.hashCode().
			code = 31 * code + this.getDomainParams().hashCode();
		}

		return code;
	}
}
