/*
 * Key-sized algorithm parameters tagged with the fixed kind 0 that also record an elliptic-curve
 * name, which describe() appends to the inherited description.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.signature.params;

import com.belvovio.comparison.internal.pdf.CryptographicStandard;
import com.belvovio.comparison.internal.pdf.EncryptionKey;
import com.belvovio.comparison.internal.c.a.pd.internal.crypto.KeySizedAlgorithm;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;

public final class EccNameParams
	extends KeySizedAlgorithm {
	/// <summary>
	/// Returns the ECC name.
	/// </summary>
	public final String eccName;

	/// <summary>
	/// Creates ECC parameters.
	/// </summary>
	EccNameParams(CryptographicStandard standard, EncryptionKey algorithm, int bitKeyLen, String eccName) {
		super(standard, algorithm, 0, bitKeyLen);
		this.eccName = eccName;
	}

	@Override
	protected TextBuilder describe() {
		// The output ends with a comma, a line break and then "ECC name: " followed by the stored
		// name.
		return super.describe().append(',').appendLine().append("ECC name").append(":").append(" ").append(eccName);
	}
}
