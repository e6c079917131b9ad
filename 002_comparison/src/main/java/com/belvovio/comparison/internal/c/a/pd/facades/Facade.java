package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.IDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidOperationException;

/** 
 Class to provide facade interface to underlying Document Object Model functionality.
*/
public abstract class Facade implements IFacade, IDisposable
{
	public IDocument getDocument()
	{
		return document;
	}

	/** 
	 Document instance used by the facade
	*/
	protected IDocument document;

	protected Facade()
	{
	}

	/** 
	 Creates an instance of Facade class bound to the given document.
	*/
	protected Facade(IDocument srcDoc)
	{
		this.document = srcDoc;
	}

	/**
	 * Replaces the bound document without disposing the previous one.
	 */
	public void bindPdf(IDocument doc)
	{
		this.document = doc;
	}

	/** 
	 Disposes the bound document and unbinds it.
	*/
	public void close()
	{
		// The facade owns the bound document: closing disposes it, whether it came from bindPdf or
		// the constructor.
		if (this.document != null)
		{
			this.document.dispose();
		}
		this.document = null;
	}

	@Override
	public void dispose()
	{
		close();
	}

	protected void checkInitialized()
	{
		// This throws before any binding and again after close, since close clears the document.
		if (this.document == null)
		{
			throw new InvalidOperationException("The facade is not initialized correctly. Please provide pdf document to the process.");
		}
	}
}
