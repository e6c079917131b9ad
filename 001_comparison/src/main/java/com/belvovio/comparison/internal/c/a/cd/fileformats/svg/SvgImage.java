package com.belvovio.comparison.internal.c.a.cd.fileformats.svg;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.c.a.cd.engine.exceptions.NotImplementedException;
import com.belvovio.comparison.internal.c.a.cd.engine.visitors.StringCollector;
import com.belvovio.comparison.internal.c.a.cd.engine.nodes.DocumentNode;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.c.a.cd.engine.svg.SvgDocument;
import com.belvovio.comparison.internal.c.a.cd.system.collections.generic.GenericList;
import com.belvovio.comparison.internal.c.a.cd.system.io.Stream;

import java.io.OutputStream;

/**
 * Class that represents the Svg image.
 * 
 */
public final class SvgImage extends Drawing
{
	private SvgDocument document;

	/**
	 * Gets svg document.
	 * 
	 * @return The document
	 */
	public final SvgDocument getDocument()
	{
		return document;
	}

	/**
	 * The size and cache state come straight from the document, so these members need a non-null
	 * document. getStrings checks for null instead.
	 */
	@Override
	public int getWidth()
	{
		return document.getWidth();
	}

	@Override
	public int getHeight()
	{
		return document.getHeight();
	}

	@Override
	public boolean isCached()
	{
		return document.isCached();
	}

	/**
	 * Instances are created only through fromDocument.
	 */
	private SvgImage(SvgDocument document)
	{
		super();
		this.document = document;
	}

	/**
	 * Creates instance of SVG image from document.
	 * 
	 * @param document
	 *            The SVG document.
	 * @return SVG Image
	 */
	public static SvgImage fromDocument(SvgDocument document)
	{
		return new SvgImage(document);
	}

	/**
	 * This method cache data at SVG.
	 * 
	 * @throws NotImplementedException  .
	 */
	@Override
	public void cacheData()
	{
		throw new NotImplementedException();
	}

	/**
	 * Collects the strings of the base drawing and of the document's node.
	 */
	@Override
	public String[] getStrings()
	{
		// The base drawing's strings come first, and the document's strings are appended after
		// them.
		GenericList<String> items = new GenericList<String>(
				ArrayUtils.asEnumerable(super.getStrings()));

		StringCollector collector = new StringCollector(items);
		// With no document or no root, only the base strings are returned.
		if (getDocument() != null)
		{
			if (getDocument().getRoot() != null)
			{
				DocumentNode page = null;
				// The active node takes priority over the root's default node. If both are null,
				// nothing is collected from the document.
				if (getDocument().getActiveNode() != null)
				{
					page = getDocument().getActiveNode();
				}
				else
				{
					page = getDocument().getRoot().getDefaultNode();
				}
				if (page != null)
				{
					page.accept(collector);
				}
			}
		}

		return (String[])items.toArray(new String[0]);
	}

	/**
	 * This method save data at SVG.
	 * 
	 * @param stream
	 *            The output stream.
	 */
	@Override
	protected void saveData(OutputStream stream)
	{
		saveToStream(Stream.fromJava((stream)));
	}

	/**
	 * This method save data at SVG.
	 * 
	 * @param t
	 *            The target stream.
	 */
	@Override
	protected void saveToStream(Stream t)
	{
		throw new NotImplementedException();
	}
}
