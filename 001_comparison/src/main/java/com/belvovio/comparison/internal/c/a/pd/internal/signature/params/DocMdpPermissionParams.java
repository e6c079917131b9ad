/*
 * Key-sized algorithm parameters tagged with the fixed kind 2; the constructor is package-private,
 * so only code in this package creates them.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.signature.params;

import com.belvovio.comparison.internal.pdf.CryptographicStandard;
import com.belvovio.comparison.internal.pdf.EncryptionKey;
import com.belvovio.comparison.internal.c.a.pd.internal.crypto.KeySizedAlgorithm;

public final class DocMdpPermissionParams
	extends KeySizedAlgorithm
{
	DocMdpPermissionParams(CryptographicStandard standard, EncryptionKey key, int keySize) {
		super(standard, key, 2, keySize);
	}
}
