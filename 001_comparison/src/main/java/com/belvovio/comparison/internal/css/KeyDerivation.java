/*
 * Holds the key-derivation settings of a manifest entry: algorithm name, key size, iteration count
 * and salt. They are filled either from XML attributes by readAttributes or by setDefaults.
 * writeTo emits them as child elements of manifest:key-derivation.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.KeywordTable;
import com.belvovio.comparison.internal.css.internal.RandomBytes;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.css.internal.XmlAttributeReader;

final class KeyDerivation
{
	private String keyDerivationName;

	private int keySize;

	private int iterationCount;

	private byte[] salt;

	private static final KeywordTable attributeNames = new KeywordTable(new String[] { "salt", // 0
			"key-derivation-name", // 1
			"key-size", // 2
			"iteration-count", // 3
	});

	final void readAttributes(XmlAttributeReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			// Attribute names that are not in the table fall to the default case and are ignored;
			// the salt arrives as Base64 text.
			switch (attributeNames.indexOf(reader.getLocalName()))
			{
				case 0:
					salt = TypeCast.fromBase64(reader.getValue());
					break;
				case 1:
					keyDerivationName = reader.getValue();
					break;
				case 2:
					keySize = reader.getValueAsInt();
					break;
				case 3:
					iterationCount = reader.getValueAsInt();
					break;
				default:
			}
		}
	}

	final void writeTo(XmlWriterBase writer)
	{
		writer.writeStartElement("manifest:key-derivation");
		{
			// Child elements are written in the order name, key size, iteration count, salt.
			writer.writeElementString("manifest:key-derivation-name", keyDerivationName);

			writer.writeElementInt("manifest:key-size", keySize);

			writer.writeElementInt("manifest:iteration-count", iterationCount);

			writer.writeElementString("manifest:salt", TypeCast.toBase64(salt));
		}
		writer.writeEndElement();
	}

	final void setDefaults()
	{
		this.keyDerivationName = "PBKDF2";
		this.iterationCount = 1024;
		// The defaults are PBKDF2 with 1024 iterations and key size 32, plus a new random 16-byte
		// salt on every call.
		this.salt = RandomBytes.generate(16);
		this.keySize = 32;
	}

	/**
	 * Get salt bytes.
	 * 
	 * @return Salt bytes
	 */
	final byte[] getSalt()
	{
		return this.salt;
	}

	/**
	 * Get the key size.
	 * 
	 * @return The size of the key
	 */
	final int getKeySize()
	{
		return this.keySize;
	}

	/**
	 * Get number of iterations.
	 * 
	 * @return Number of iterations
	 */
	final int getIterationCount()
	{
		return this.iterationCount;
	}

}
