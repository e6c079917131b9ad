/*
 * Holds the document and the file name read from a ResourceSavingInfo. The stream, keep-open flag
 * and URI have only getters here.
 */
package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.c.a.n.internal.html.ResourceSavingInfo;

import java.io.OutputStream;

/**
 * Provides data for events related to processing resources.
 */
public class ResourceSavingArgs
{
	private Document document;

	final void setDocument(Document value)
	{
		document = value;
	}

	private String fileName;

	final void setFileName(String value)
	{
		fileName = value;
	}

	private OutputStream stream;

	public final OutputStream getStream()
	{
		return stream;
	}

	private boolean keepStreamOpen;

	public final boolean getKeepStreamOpen()
	{
		return keepStreamOpen;
	}

	private String uri;

	public final String getUri()
	{
		return uri;
	}

	ResourceSavingArgs(Document document, ResourceSavingInfo src)
	{
		setDocument(document);
		setFileName(src.getFileName());
	}

	/**
	 * Works in the opposite direction to the constructor. It writes the three output values onto
	 * the info object, while the constructor reads only the file name from it.
	 */
	static void copy(ResourceSavingArgs src, ResourceSavingInfo dst)
	{
		dst.setKeepStreamOpen(src.getKeepStreamOpen());
		dst.setStream(src.getStream());
		dst.setUri(src.getUri());
	}
}
