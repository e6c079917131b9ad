/*
 * Key-sized algorithm parameters tagged with the fixed kind 1 that add nothing to the superclass;
 * the package-private constructor limits creation to this package.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.signature.params;

import com.belvovio.comparison.internal.pdf.CryptographicStandard;
import com.belvovio.comparison.internal.pdf.EncryptionKey;
import com.belvovio.comparison.internal.c.a.pd.internal.crypto.KeySizedAlgorithm;

public final class SecondaryTagParams
	extends KeySizedAlgorithm
{
	/// <summary>
	/// Creates secondary tag parameters.
	/// </summary>
		SecondaryTagParams(CryptographicStandard standard, EncryptionKey algorithm, int bitKeyLen) {
		super(standard, algorithm, 1, bitKeyLen);
	}
}
