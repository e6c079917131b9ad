/*
 * Load failure for encrypted documents, built with no argument, a message, or a message with a
 * RuntimeException cause.
 */
package com.belvovio.comparison.internal.shapes;

public class EncryptedDocumentException extends LoadException
{
	public EncryptedDocumentException()
	{
	}

	public EncryptedDocumentException(String message)
	{
		super(message);
	}
	
	public EncryptedDocumentException(String message, RuntimeException innerException)
	{
		super(message, innerException);
	}
}
