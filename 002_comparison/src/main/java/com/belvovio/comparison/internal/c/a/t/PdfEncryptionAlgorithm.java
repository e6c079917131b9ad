/*
 * Registers two simple, non-flag Integer values, 0 and 1, with EnumBase when the class is
 * initialized. The class holds no state and has no instances.
 */
package com.belvovio.comparison.internal.c.a.t;

/**
 * Encryption algorithms for PDF documents.
 * 
 */
public final class PdfEncryptionAlgorithm extends com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase
{
	/**
	 * Private and empty, so the class is never instantiated and serves only as the key its values
	 * are registered under.
	 */
	private PdfEncryptionAlgorithm()
	{
	}
	static
	{
		com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase.register(new com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase.SimpleValues(PdfEncryptionAlgorithm.class, Integer.class){
			{
				add(StringDecoder.decode(new byte[] {}), 0L);
				add(StringDecoder.decode(new byte[] {}), 1L);
			}
		});
	}
}
