package com.belvovio.comparison.internal.c.a.w;

/**
 * Defines a callback class that notifies a user about document part saving progress.
 */
public interface IDocumentPartSavingCallback
{
	/**
	 * Occurs when a document part is about to be saved.
	 *
	 * @param args The document part saving arguments.
	 * @throws Exception
	 */
	void documentPartSaving(DocumentPartSavingArgs args) throws Exception;
}
