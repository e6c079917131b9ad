package com.belvovio.comparison.internal.pd.document;

import com.belvovio.comparison.internal.pdf.annotation2.PdfDocument;
import com.belvovio.comparison.internal.core.engine.pd.impl.runtime.base.ArtifactOwner;
import com.belvovio.comparison.internal.core.engine.pd.impl.runtime.base.DocumentStateException;

/**
 * Represents the base class for all pdf facades.
 */
public abstract class FacadeBase implements FacadeContract, ArtifactOwner
{

	/**
	 * Default constructor.
	 */
	protected FacadeBase()
	{
	}

	/**
	 * Reinitializes interior content data.
	 * 
	 * @param doc <see cref="PdfDocument"/> instance.
	 */
	protected FacadeBase(PdfDocument doc)
	{
		this.document = doc;
	}

	/**
	 * <see cref="Document"/> object.
	 */
	protected PdfDocument document;

	/**
	 * Get the <see cref="Document"/> object instance.
	 */
	public PdfDocument getDocument()
	{
		return document;
	}

	/**
	 * Set the <see cref="Document"/> object instance.
	 */
	public void setDocument(PdfDocument value)
	{
		document = value;
	}

	/**
	 * Closes the current pdf document and frees resources which are used by the
	 * document.
	 */
	public void close()
	{
		// The field is cleared after disposing, so repeated calls do nothing.
		if (document != null)
		{
			document.dispose();
		}
		document = null;
	}

	/**
	 * Closes the current pdf document and frees all resources which are used
	 * by the document and its content objects.
	 */
	@Override
	public void dispose()
	{
		// In this class, disposing and closing are the same operation.
		this.close();
	}

	/// <summary>
	/// Checks if the facade is initialized with content.
	/// </summary>
	protected void checkInitialized()
	{
		// Subclasses call this before using the document. A facade built without a document, or
		// one already closed, throws DocumentStateException.
		if (this.document == null)
		{
			throw new DocumentStateException("The facade is not initialized correctly. Please provide pdf document to the process.");
		}
	}
}
