/*
 * Carries the settings of an RFC 3161 algorithm entry. The superclass holds the standard, the
 * encryption algorithm and the fixed kind 3. This class adds a separate content hash algorithm,
 * which describe() lists after the inherited fields.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.signature.params;

import com.belvovio.comparison.internal.pdf.CryptographicStandard;
import com.belvovio.comparison.internal.pdf.EncryptionKey;
import com.belvovio.comparison.internal.c.a.pd.internal.crypto.CryptoAlgorithm;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;

public final class ContentHashParams
	extends CryptoAlgorithm {
	/// <summary>
	/// Returns the content hash algorithm.
	/// </summary>
	public final EncryptionKey contentHashAlgorithm;

	/// <summary>
	/// Creates content hash parameters.
	/// </summary>
	ContentHashParams(EncryptionKey encryptionAlgorithm, EncryptionKey hashAlgorithm) {
		super(CryptographicStandard.Rfc3161, encryptionAlgorithm, 3);
		contentHashAlgorithm = hashAlgorithm;
	}

	@Override
	protected TextBuilder describe() {
		// Extends the inherited text with a comma, a line break and one labelled entry, so the
		// hash algorithm appears last.
		return super.describe().append(',').appendLine().append("Content hash algorithm").append(":").append(" ").append(contentHashAlgorithm);
	}
}
