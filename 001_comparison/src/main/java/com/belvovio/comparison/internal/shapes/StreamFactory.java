package com.belvovio.comparison.internal.shapes;

/**
 * Creates documents from byte data.
 */
public class StreamFactory
{
	/**
	 * Creates document from byte contents.
	 * 
	 * @param bytes The document data.
	 */
	public static Document2 fromBytes(byte[] bytes)
	{
		// Each call wraps the given array in a new BytesDocument.
		return new BytesDocument(bytes);
	}
}
