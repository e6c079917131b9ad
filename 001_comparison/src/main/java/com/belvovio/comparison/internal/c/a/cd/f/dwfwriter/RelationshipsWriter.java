/*
 * Builds and parses an OPC relationships part as an XML tree. To write, writeRelationships creates
 * a new ElementFactory and a root that becomes the current element; writeRelationship appends a
 * Relationship child under it and makes that child current; writeTarget sets Target; and serialize
 * returns the XML as a rewound memory stream. To read, readRelationships parses the part named by
 * partName from the writer context and walks the root's Relationship children. It makes each child
 * current and then passes this object through setVisitor to a new source, while readTarget copies
 * Target from the current element. The Id and Type attribute names are supplied through overrides.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwriter;

import com.belvovio.comparison.internal.engines.drawing.cad.core.xml.ElementFactory;
import com.belvovio.comparison.internal.engines.drawing.cad.core.xml.XmlElement;
import com.belvovio.comparison.internal.engines.drawing.cad.core.xml.XmlNode;
import com.belvovio.comparison.internal.engines.drawing.cad.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.engines.drawing.cad.core.dwfwhip.ByteStringConverter;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipObjectHolder;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipObjectSource;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipObjectVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipNamedObject;
import com.belvovio.comparison.internal.imaging.core.metadata.Located;
import com.belvovio.comparison.internal.imaging.core.metadata.Urled;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.engines.drawing.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

import java.util.Iterator;

// Reads and writes an OPC relationships part and its Relationship entries.
public class RelationshipsWriter extends DwfXmlElementWriter implements WhipObjectVisitor, WhipNamedObject
{
	public RelationshipsWriter(final String partName, final ByteStringConverter stringConverter)
	{
		// Fixes the root name, the OPC relationships namespace and the Relationship and Target
		// names.
		super("Relationships", StringUtils.title, "http://schemas.openxmlformats.org/package/2006/relationships", stringConverter);
		this.relationshipElementName = "Relationship";
		this.targetAttributeName = "Target";
		// There is no default part name here: when StringUtils.getTypeName returns true for the
		// argument, partName stays null.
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

	final XmlElement getRelationshipsElement2()
	{
		return this.relationshipsElement;
	}

	private void setRelationshipsElement2(final XmlElement relationshipsElement2)
	{
		this.relationshipsElement = relationshipsElement2;
	}

	@Override
	protected String getIdAttributeName()
	{
		return "Id";
	}

	@Override
	protected String getTypeAttributeName()
	{
		return "Type";
	}

	/**
	 * Needs writeRelationships first. New Relationship elements are siblings under the root, and
	 * the cursor moves to the newest one so writeTarget applies to it.
	 */
	@Override
	public final void writeRelationship(final WhipObjectSource writer)
	{
		if (this.getRelationshipsElement2() == null)
		{
			throw new ParseException2("Null reference to current Relationships element while writing Relationship data.");
		}
		final XmlElement element = this.getElementFactory().createElement(this.getNamespaceUri(), this.relationshipElementName, this.getNamespacePrefix());
		this.getRelationshipsElement2().addChild(element);
		this.setCurrentElement(element);
	}

	/**
	 * A null source or no current element throws. A URL for which StringUtils.getTypeName is true
	 * is skipped, and no Target attribute is written.
	 */
	@Override
	public final void writeTarget(final Urled source)
	{
		if (this.getCurrentElement() == null || source == null)
		{
			throw new ParseException2("Null reference to current element or data while writing data.");
		}
		if (StringUtils.getTypeName(source.getUrl()))
		{
			return;
		}
		this.getCurrentElement().setAttribute(this.targetAttributeName, source.getUrl());
	}

	/**
	 * Returns true once both exist, whatever value getAttributeValue yields for Target.
	 */
	@Override
	public final boolean readTarget(final Urled source)
	{
		if (this.getCurrentElement() == null || source == null)
		{
			return false;
		}
		source.setUrl(this.getAttributeValue(this.getCurrentElement(), this.targetAttributeName));
		return true;
	}

	@Override
	public final void writeRelationships(final WhipObjectHolder relationships)
	{
		if (relationships == null)
		{
			throw new ParseException2("Null reference to relationships data.");
		}
		// Each call starts a new factory and drops any earlier tree along with its relationships.
		this.setElementFactory(new ElementFactory());
		this.setRelationshipsElement2(this.getElementFactory().createElement(this.getNamespaceUri(), this.getLocalName(), this.getNamespacePrefix()));
		this.setCurrentElement(this.getRelationshipsElement2());
		this.getElementFactory().addChild(this.getRelationshipsElement2());
	}

	@Override
	public final InputSource2 serialize()
	{
		// Returns null until writeRelationships has set a factory; readRelationships parses into a
		// local factory instead.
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

	/**
	 * Parses the part and walks its children in one call. Returns false on null input, no writer
	 * context, a null serialization, a missing root, any RuntimeException or the first empty
	 * relationship. Otherwise it is true only if the holder has at least one source, which can
	 * include sources present before the call.
	 */
	@Override
	public final boolean readRelationships(final WhipObjectHolder relationships)
	{
		if (relationships == null)
		{
			return false;
		}
		if (this.getWriterContext() == null)
		{
			return false;
		}
		try
		{
			// The holder reads the raw part stream, and its serialize output is what gets parsed.
			relationships.read(this.getWriterContext().getStream(this.partName));
			if (relationships.serialize() == null)
			{
				return false;
			}
			final ElementFactory elementFactory = new ElementFactory();
			elementFactory.load(relationships.serialize());
			this.setRelationshipsElement2(elementFactory.getRootElement());
			if (this.getRelationshipsElement2() == null)
			{
				return false;
			}
			this.setNamespaceUri(this.getRelationshipsElement2().getNamespaceUri());
			this.setLocalName(this.getRelationshipsElement2().getLocalName());
			this.setNamespacePrefix(this.getRelationshipsElement2().getNamespacePrefix());
			final Iterator<XmlNode> iterator = this.getRelationshipsElement2().getChildren().iterator();
			try
			{
				while (iterator.hasNext())
				{
					final XmlElement xmlElement = (XmlElement)iterator.next();
					// Only children for which StringUtils.author(localName, "Relationship") is
					// true are visited.
					if (!StringUtils.author(xmlElement.getLocalName(), this.relationshipElementName))
					{
						continue;
					}
					// The cursor must be set before the visitor is attached, since readTarget
					// reads from the current element.
					this.setCurrentElement(xmlElement);
					final WhipObjectSource wpfRelationship = relationships.createSource();
					wpfRelationship.setVisitor(TypeUtils.<WhipObjectVisitor>cast(this, WhipObjectVisitor.class));
					if (wpfRelationship.isEmpty())
					{
						// An empty relationship aborts reading.
						return false;
					}
					else
					{
						relationships.addSource(wpfRelationship);
					}
				}
			}
			finally
			{
				// Runs on every exit, including the early false return for an empty relationship.
				if (TypeUtils.isInstance(iterator, Disposable.class))
				{
					((Disposable)iterator).dispose();
				}
			}
			// Moves the cursor back to the root, so later attribute reads or writes no longer
			// target the last relationship read.
			this.setCurrentElement(this.getRelationshipsElement2());
		}
		catch (RuntimeException ex)
		{
			return false;
		}
		return relationships.getSources().size() > 0;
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

	private String relationshipElementName;

	private String targetAttributeName;

	/**
	 * Root element, set by writeRelationships or readRelationships and required by
	 * writeRelationship.
	 */
	private XmlElement relationshipsElement;
}
