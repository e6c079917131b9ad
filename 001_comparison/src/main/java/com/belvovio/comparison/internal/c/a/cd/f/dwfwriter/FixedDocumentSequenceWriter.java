/*
 * Builds and parses an XPS fixed document sequence as an XML tree. To write, writeSequence creates
 * a new ElementFactory and a root element; writeReference appends a DocumentReference child under
 * that root and makes it the current element; writeSource sets Source on the current element; and
 * serialize turns the tree into a memory stream. To read, readSequence parses the part named by
 * partName from the writer context. writeReferences then walks the root's DocumentReference
 * children, makes each one current, and passes this object through setVisitor to a new WhipPath,
 * while readSource copies Source from the current element. The current element is one shared
 * cursor, so each item is handled before the next child is visited.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwriter;

import com.belvovio.comparison.internal.engines.drawing.cad.core.xml.ElementFactory;
import com.belvovio.comparison.internal.engines.drawing.cad.core.xml.XmlElement;
import com.belvovio.comparison.internal.engines.drawing.cad.core.xml.XmlNode;
import com.belvovio.comparison.internal.engines.drawing.cad.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.engines.drawing.cad.core.dwfwhip.ByteStringConverter;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipFrame;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipFrameSource;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipFrameVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipPath;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipPathCollection;
import com.belvovio.comparison.internal.imaging.core.metadata.Located;
import com.belvovio.comparison.internal.imaging.core.metadata.Pathed;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.engines.drawing.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

import java.util.Iterator;

// Reads and writes the XPS FixedDocumentSequence part and its DocumentReference entries.
public class FixedDocumentSequenceWriter extends DwfXmlElementWriter implements WhipFrameVisitor, WhipFrameSource
{
	/**
	 * Fixes the root name, the XPS namespace and the child and attribute names that the reading
	 * and writing methods use.
	 */
	public FixedDocumentSequenceWriter(final String partName, final ByteStringConverter stringConverter)
	{
		super("FixedDocumentSequence", StringUtils.title, "http://schemas.microsoft.com/xps/2005/06", stringConverter);
		this.partName = "FixedDocumentSequence.fdseq";
		this.documentReferenceElementName = "DocumentReference";
		this.sourceAttributeName = "Source";
		// The given name replaces the default "FixedDocumentSequence.fdseq" only when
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

	final XmlElement getSequenceElement()
	{
		return this.sequenceElement;
	}

	private void setSequenceElement(final XmlElement sequenceElement)
	{
		this.sequenceElement = sequenceElement;
	}

	final XmlElement getReferenceElement()
	{
		return this.referenceElement;
	}

	private void setReferenceElement(final XmlElement referenceElement)
	{
		this.referenceElement = referenceElement;
	}

	/**
	 * Needs writeSequence first, because only that method sets referenceElement. It moves the
	 * cursor to the new element so that the next writeSource lands on it.
	 */
	@Override
	public final void writeReference(final WhipPath writer)
	{
		if (this.getReferenceElement() == null)
		{
			throw new ParseException2("Null reference to current Document Reference element while writing Document Reference data.");
		}
		final XmlElement element = this.getElementFactory().createElement(this.getNamespaceUri(), this.documentReferenceElementName, this.getNamespacePrefix());
		this.getReferenceElement().addChild(element);
		this.setCurrentElement(element);
	}

	/**
	 * A null writer or no current element throws. A path for which StringUtils.getTypeName is true
	 * is skipped quietly, and the element gets no Source attribute.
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

	@Override
	public final void writeSequence(final WhipFrame fixedDocumentSequence)
	{
		if (fixedDocumentSequence == null)
		{
			throw new ParseException2("Null reference to document sequence data.");
		}
		// Each call starts a new factory and drops any earlier tree, so references written before
		// a second call do not appear in serialize.
		this.setElementFactory(new ElementFactory());
		this.setSequenceElement(this.getElementFactory().createElement(this.getNamespaceUri(), this.getLocalName(), this.getNamespacePrefix()));
		this.setCurrentElement(this.getSequenceElement());
		// The root is also the parent for references, so every DocumentReference is a direct child
		// of the sequence element.
		this.setReferenceElement(this.getSequenceElement());
		this.getElementFactory().addChild(this.getSequenceElement());
	}

	/**
	 * Returns null until writeSequence has set a factory. readSequence builds its tree in a local
	 * factory and does not set this one.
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
		// Rewinds to 0 so the caller reads the XML from the start instead of from the end of what
		// was just written.
		stream.setPosition(0L);
		return stream;
	}

	/**
	 * Returns false instead of throwing in each of these cases: null input, no writer context, a
	 * null serialization, a missing root or any RuntimeException raised along the way.
	 */
	@Override
	public final boolean readSequence(final WhipFrame fixedDocumentSequence)
	{
		if (fixedDocumentSequence == null)
		{
			return false;
		}
		if (this.getWriterContext() == null)
		{
			return false;
		}
		try
		{
			// The frame reads the raw part stream, and parsing then goes through the frame's
			// serialize output rather than the context stream directly.
			fixedDocumentSequence.read(this.getWriterContext().getStream(this.partName));
			if (fixedDocumentSequence.serialize() == null)
			{
				return false;
			}
			final ElementFactory elementFactory = new ElementFactory();
			elementFactory.load(fixedDocumentSequence.serialize());
			this.setSequenceElement(elementFactory.getRootElement());
			if (this.getSequenceElement() == null)
			{
				return false;
			}
			// Namespace, local name and prefix come from the loaded root, so they replace the
			// constructor defaults for later element creation.
			this.setNamespaceUri(this.getSequenceElement().getNamespaceUri());
			this.setLocalName(this.getSequenceElement().getLocalName());
			this.setNamespacePrefix(this.getSequenceElement().getNamespacePrefix());
			this.setCurrentElement(this.getSequenceElement());
		}
		catch (RuntimeException ex)
		{
			return false;
		}
		return true;
	}

	/**
	 * Needs a successful readSequence first so that sequenceElement is set. The first empty item
	 * returns false at once and leaves earlier items in the collection. Otherwise the result is
	 * true only if the collection holds at least one item, which can include items present before
	 * the call.
	 */
	@Override
	public final boolean writeReferences(final WhipPathCollection references)
	{
		if (references == null)
		{
			return false;
		}
		if (this.getSequenceElement() == null)
		{
			return false;
		}
		final Iterator<XmlNode> iterator = this.getSequenceElement().getChildren().iterator();
		try
		{
			while (iterator.hasNext())
			{
				final XmlElement xmlElement = (XmlElement)iterator.next();
				// Only children for which StringUtils.author(localName, "DocumentReference") is
				// true are visited.
				if (!StringUtils.author(xmlElement.getLocalName(), this.documentReferenceElementName))
				{
					continue;
				}
				// The cursor must point here before the item gets its visitor, since readSource
				// reads from the current element.
				this.setCurrentElement(xmlElement);
				final WhipPath documentReference = references.createItem();
				documentReference.setVisitor(TypeUtils.<WhipFrameVisitor>cast(this, WhipFrameVisitor.class));
				if (!documentReference.isEmpty())
				{
					references.addItem(documentReference);
				}
				else
				{
					// An empty reference aborts reading.
					return false;
				}
			}
		}
		finally
		{
			// Runs on every exit, including the early false return, so a disposable iterator is
			// always released.
			if (TypeUtils.isInstance(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
		return references.size() > 0;
	}

	@Override
	public final boolean readSource(final Pathed source)
	{
		if (this.getCurrentElement() == null || source == null)
		{
			return false;
		}
		// Reports true once the element and source exist, whatever value getAttributeValue yields
		// for Source.
		source.setPath(this.getAttributeValue(this.getCurrentElement(), this.sourceAttributeName));
		return true;
	}

	@Override
	public void writeHeader(final Located located)
	{
	}

	/**
	 * Always true, while writeHeader writes nothing, so a header step adds nothing to this part.
	 */
	@Override
	public boolean shouldWriteHeader(final Located located)
	{
		return true;
	}

	private String partName;

	private String documentReferenceElementName;

	private String sourceAttributeName;

	/**
	 * Root element, set by writeSequence or readSequence and required by writeReferences.
	 */
	private XmlElement sequenceElement;

	/**
	 * Parent for new DocumentReference elements; only writeSequence sets it.
	 */
	private XmlElement referenceElement;
}
