/*
 * Builds an XPS fixed document as an XML tree for writing. writeDocument must run first: it
 * creates a new ElementFactory and a root element, and that root becomes the current element.
 * writePageContent appends a PageContent child under the root and moves the cursor to it, so the
 * following writeWidth, writeHeight and writeSource calls set attributes on that page entry.
 * serialize writes the tree into a memory stream rewound to its start.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwriter;

import com.belvovio.comparison.internal.engines.drawing.cad.core.xml.ElementFactory;
import com.belvovio.comparison.internal.engines.drawing.cad.core.xml.XmlElement;
import com.belvovio.comparison.internal.engines.drawing.cad.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.engines.drawing.cad.core.dwfwhip.ByteStringConverter;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipFilter;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipGroup;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipImage;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipResourceVisitor;
import com.belvovio.comparison.internal.imaging.core.metadata.Located;
import com.belvovio.comparison.internal.imaging.core.metadata.Managed;
import com.belvovio.comparison.internal.imaging.core.metadata.Bound;
import com.belvovio.comparison.internal.imaging.core.metadata.Pathed;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

// Writes the XPS FixedDocument part and its PageContent entries.
public class FixedDocumentWriter extends DwfXmlElementWriter implements WhipFilter, WhipImage
{
	public FixedDocumentWriter(final String partName, final ByteStringConverter stringConverter)
	{
		// Fixes the root name, the XPS namespace and the PageContent, Source, Width and Height
		// names used when writing.
		super("FixedDocument", StringUtils.title, "http://schemas.microsoft.com/xps/2005/06", stringConverter);
		this.partName = "FixedDocument.fdoc";
		this.pageContentElementName = "PageContent";
		this.sourceAttributeName = "Source";
		this.widthAttributeName = "Width";
		this.heightAttributeName = "Height";
		// The given name replaces the default "FixedDocument.fdoc" only when
		// StringUtils.getTypeName returns false for it.
		if (!StringUtils.getTypeName(partName))
		{
			this.partName = partName;
		}
	}

	@Override
	public final String getPartName()
	{
		return this.partName;
	}

	final XmlElement getFixedDocumentElement()
	{
		return this.fixedDocumentElement;
	}

	private void setFixedDocumentElement(final XmlElement fixedDocumentElement)
	{
		this.fixedDocumentElement = fixedDocumentElement;
	}

	/**
	 * Needs writeDocument first. Every PageContent is added directly under the root, not inside
	 * the previous page, and later attribute writes go to this new element.
	 */
	@Override
	public final void writePageContent(final WhipGroup writer)
	{
		if (this.getFixedDocumentElement() == null)
		{
			throw new ParseException2("Null reference to current Fixed Document element while writing Page content data.");
		}
		final XmlElement element = this.getElementFactory().createElement(this.getNamespaceUri(), this.pageContentElementName, this.getNamespacePrefix());
		this.getFixedDocumentElement().addChild(element);
		this.setCurrentElement(element);
	}

	/**
	 * Width comes from Bound.getBound. A value for which StringUtils.getTypeName is true is
	 * skipped without error, while a null writer or no current element throws. If this is called
	 * before any writePageContent, the attribute lands on the root.
	 */
	@Override
	public final void writeWidth(final Bound writer)
	{
		if (this.getCurrentElement() == null || writer == null)
		{
			throw new ParseException2("Null reference to current element or data while writing data.");
		}
		if (StringUtils.getTypeName(writer.getBound()))
		{
			return;
		}
		this.getCurrentElement().setAttribute(this.widthAttributeName, writer.getBound());
	}

	/**
	 * Height comes from Managed.getManager and follows the same skip and throw rules as
	 * writeWidth.
	 */
	@Override
	public final void writeHeight(final Managed writer)
	{
		if (this.getCurrentElement() == null || writer == null)
		{
			throw new ParseException2("Null reference to current element or data while writing data.");
		}
		if (StringUtils.getTypeName(writer.getManager()))
		{
			return;
		}
		this.getCurrentElement().setAttribute(this.heightAttributeName, writer.getManager());
	}

	/**
	 * Before any writePageContent the current element is the root, so Source would be set there.
	 */
	@Override
	public final void writeSource(final Pathed writer)
	{
		if (this.getCurrentElement() == null || writer == null)
		{
			throw new ParseException2("Null reference to current element or data while writing data.");
		}
		if (StringUtils.getTypeName(writer.getPath()))
		{
			return;
		}
		this.getCurrentElement().setAttribute(this.sourceAttributeName, writer.getPath());
	}

	/**
	 * Each call starts a new factory, so page contents written before a second call are dropped.
	 */
	@Override
	public final void writeDocument(final WhipResourceVisitor document)
	{
		if (document == null)
		{
			throw new ParseException2("Null reference to document data.");
		}
		this.setElementFactory(new ElementFactory());
		this.setFixedDocumentElement(this.getElementFactory().createElement(this.getNamespaceUri(), this.getLocalName(), this.getNamespacePrefix()));
		this.setCurrentElement(this.getFixedDocumentElement());
		this.getElementFactory().addChild(this.getFixedDocumentElement());
	}

	/**
	 * Returns null until writeDocument has set a factory. The stream is rewound to 0 so callers
	 * read from the start.
	 */
	@Override
	public final InputSource2 serialize()
	{
		if (this.getElementFactory() == null)
		{
			return null;
		}
		final MemoryStream stream = new MemoryStream();
		this.getElementFactory().writeTo(stream);
		stream.flush();
		stream.setPosition(0L);
		return stream;
	}

	@Override
	public void writeHeader(final Located located)
	{
	}

	/**
	 * Always true, while writeHeader writes nothing.
	 */
	@Override
	public boolean shouldWriteHeader(final Located located)
	{
		return true;
	}

	private String partName;

	private String pageContentElementName;

	private String sourceAttributeName;

	private String widthAttributeName;

	private String heightAttributeName;

	/**
	 * Root element and parent of every PageContent; only writeDocument sets it.
	 */
	private XmlElement fixedDocumentElement;
}
