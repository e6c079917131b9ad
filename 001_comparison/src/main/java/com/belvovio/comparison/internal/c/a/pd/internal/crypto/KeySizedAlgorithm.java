/*
 * Extends CryptoAlgorithm with a key size that is fixed at construction and cannot change, because
 * the field is final.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.crypto;

import com.belvovio.comparison.internal.pdf.CryptographicStandard;
import com.belvovio.comparison.internal.pdf.EncryptionKey;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;

public abstract class KeySizedAlgorithm extends CryptoAlgorithm 
{
	// Properties
	public final int keySize;
	
	// Setup
	protected KeySizedAlgorithm(CryptographicStandard standard, EncryptionKey oid, int id, int keySize)
	{
		super(standard, oid, id);
		this.keySize = keySize;
	}

	@Override
	// Overrides
	protected TextBuilder describe()
	{
	    // Adds to the base description a comma, a line break, and then "Key size: " followed by
	    // the value.
	    return  super.describe()
				.append(',').appendLine()
				.append("Key size").append(":").append(" ").appendValue(keySize);
	}
}
