/*
 * Hash-only algorithm parameters with no key size or extra field: just a standard and an
 * algorithm, passed to the superclass with the fixed kind 4 and created only within this package.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.signature.params;

import com.belvovio.comparison.internal.pdf.CryptographicStandard;
import com.belvovio.comparison.internal.pdf.EncryptionKey;
import com.belvovio.comparison.internal.c.a.pd.internal.crypto.CryptoAlgorithm;

public final class HashAlgorithmParams
	extends CryptoAlgorithm
{
	/// <summary>
	/// Creates hash algorithm parameters.
	/// </summary>
		HashAlgorithmParams(CryptographicStandard standard, EncryptionKey algorithm) {
		super(standard, algorithm, 4);
	}
}
