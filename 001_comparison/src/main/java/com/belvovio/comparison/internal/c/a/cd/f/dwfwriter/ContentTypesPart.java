/*
 * Reads and writes the package's content-types XML part: a root Types element in the content-types
 * namespace, holding Default and Override children. The Extension, ContentType and PartName
 * attributes of those children are set or read one at a time through the current element. Writing
 * starts with writeContentTypes, which makes a new element factory and root. writeDefaultType and
 * writeOverrideType then append a child and make it current so that the attribute writers fill it,
 * and toStream serializes the tree. Reading starts with readContentTypes, which loads the part by
 * name from the writer context. readDefaultTypes and readOverrideTypes then walk the root's
 * children, making each matching child current while a new item is created for it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwriter;

import com.belvovio.comparison.internal.bundled.drawing.cad.core.xml.XmlElement;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.xml.XmlElementFactory;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.xml.XmlNode;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.dwfwhip.ByteStringConverter;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.dwfwhip.ContextHost;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.dwfwhip.DefaultTypeCollection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipLayerCollection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipLayerSource;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipLayerSourceBase;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipLayerVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipPageSource;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.imaging.core.metadata.Categorized;
import com.belvovio.comparison.internal.imaging.core.metadata.Located;
import com.belvovio.comparison.internal.imaging.core.metadata.Summarized;
import com.belvovio.comparison.internal.imaging.core.metadata.Titled;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

import java.util.Iterator;

public class ContentTypesPart extends DwfXmlElementWriter implements WhipLayerVisitor, WhipLayerSourceBase
{
	/**
	 * Default part name. The constructor replaces it with any non-empty name it is given, and
	 * readContentTypes looks the part up under it.
	 */
	private String contentTypesPartName = "[Content_Types].xml";
	private String defaultElementName = "Default";
	private String overrideElementName = "Override";

	private String extensionAttributeName = "Extension";
	private String contentTypeAttributeName = "ContentType";
	private String partNameAttributeName = "PartName";

	/**
	 * Root Types element. It is set by writeContentTypes or readContentTypes and stays null until
	 * one of them succeeds.
	 */
	private XmlElement contentTypesElement;

	public ContentTypesPart( String partName, ByteStringConverter converter )
	{
		super( "Types", StringUtils.EMPTY, "http://schemas.openxmlformats.org/package/2006/content-types", converter );
		if ( !StringUtils.isNullOrEmpty( partName ) )
		{
			contentTypesPartName = partName;
		}
	}

	@Override
	public final String getPartName()
	{
		return this.contentTypesPartName;
	}

	final XmlElement getContentTypesElement()
	{
		return this.contentTypesElement;
	}

	private void setContentTypesElement( XmlElement value )
	{
		this.contentTypesElement = value;
	}

	@Override
	public final void writeDefaultType( ContextHost host )
	{
		// writeContentTypes must run first. Until then the root is null and this call throws.
		if ( getContentTypesElement() == null )
		{
			throw new ParseException2( "Null reference to content types element while writing default type data." );
		}

		XmlElement element = getElementFactory().createElement( getNamespaceUri(), defaultElementName, getNamespacePrefix() );
		getContentTypesElement().appendChild( ( XmlNode ) element );
		// Making the new child current lets the following writeExtension, writeContentType and
		// writePartName calls put their attributes on it.
		setCurrentElement( element );
	}

	@Override
	public final void writeOverrideType( WhipLayerSource data )
	{
		if ( getContentTypesElement() == null )
		{
			throw new ParseException2( "Null reference to content types element while writing override type data." );
		}

		XmlElement element = getElementFactory().createElement( getNamespaceUri(), overrideElementName, getNamespacePrefix() );
		getContentTypesElement().appendChild( ( XmlNode ) element );
		setCurrentElement( element );
	}

	@Override
	public final void writeExtension( Categorized data )
	{
		if ( getCurrentElement() == null || data == null )
		{
			throw new ParseException2( "Null reference to current element or data while writing data." );
		}

		// A null or empty category writes no attribute at all, rather than an empty one.
		if ( StringUtils.isNullOrEmpty( data.getCategory() ) )
		{
			return;
		}

		getCurrentElement().setAttribute( extensionAttributeName, data.getCategory() );
	}

	@Override
	public final void writeContentType( Summarized data )
	{
		if ( getCurrentElement() == null || data == null )
		{
			throw new ParseException2( "Null reference to current element or data while writing data." );
		}

		// A null or empty summary leaves the element without a ContentType attribute.
		if ( StringUtils.isNullOrEmpty( data.getSummary() ) )
		{
			return;
		}

		getCurrentElement().setAttribute( contentTypeAttributeName, data.getSummary() );
	}

	@Override
	public final void writePartName( Titled data )
	{
		if ( getCurrentElement() == null || data == null )
		{
			throw new ParseException2( "Null reference to current element or data while writing data." );
		}

		// A null or empty title leaves the element without a PartName attribute.
		if ( StringUtils.isNullOrEmpty( data.getTitle() ) )
		{
			return;
		}

		getCurrentElement().setAttribute( partNameAttributeName, data.getTitle() );
	}

	@Override
	public final void writeContentTypes( WhipPageSource data )
	{
		if ( data == null )
		{
			throw new ParseException2( "Null reference to content types data." );
		}

		// A new factory on each call drops any tree from an earlier write, so calling this again
		// starts with an empty root. data is only checked for null.
		setElementFactory( new XmlElementFactory() );
		setContentTypesElement( getElementFactory().createElement( getNamespaceUri(), getLocalName(), getNamespacePrefix() ) );
		setCurrentElement( getContentTypesElement() );

		getElementFactory().setRootNode( ( XmlNode ) getContentTypesElement() );
	}

	/**
	 * Relationships have no place in the content-types part, so these writers do nothing.
	 */
	@Override
	public final void writeRelationships( DefaultTypeCollection data )
	{
	}

	@Override
	public final void writeRelationship( WhipLayerCollection data )
	{
	}

	@Override
	public void writeUnused( Located data )
	{
	}

	@Override
	public final InputSource2 toStream()
	{
		// Stays null until a factory has been set, which writeContentTypes does. In that case
		// there is nothing to serialize.
		if ( getElementFactory() == null )
		{
			return null;
		}

		MemoryStream stream = new MemoryStream();
		getElementFactory().save( stream );
		stream.flush();
		// Rewinds to 0 so the caller reads the saved XML from its start.
		stream.setPosition( 0L );
		return stream;
	}

	@Override
	public final boolean readContentTypes( WhipPageSource data )
	{
		if ( data == null )
		{
			return false;
		}

		if ( getWriterContext() == null )
		{
			return false;
		}

		try
		{
			// Fetches the part by contentTypesPartName and loads it into data. The stream that
			// data returns is what gets parsed, and a null stream ends the read with false.
			data.load( getWriterContext().getResource( contentTypesPartName ) );

			if ( data.toStream() == null )
			{
				return false;
			}

			XmlElementFactory factory = new XmlElementFactory();
			factory.load( data.toStream() );

			setContentTypesElement( factory.getRootElement() );
			if ( getContentTypesElement() == null )
			{
				return false;
			}

			// Copies the namespace, local name and prefix from the loaded root, so a later
			// writeContentTypes builds its root with the same names.
			setNamespaceUri( getContentTypesElement().getNamespaceUri() );
			setLocalName( getContentTypesElement().getLocalName() );
			setNamespacePrefix( getContentTypesElement().getNamespacePrefix() );

			setCurrentElement( getContentTypesElement() );

			return true;
		}

		catch ( RuntimeException exc )
		{
			// Any runtime failure while loading or parsing becomes false, so callers only ever see
			// success or failure.
			return false;
		}
	}

	@Override
	public final boolean readDefaultTypes( DefaultTypeCollection data )
	{
		if ( data == null )
		{
			return false;
		}

		if ( getContentTypesElement() == null )
		{
			return false;
		}

		Iterator iterator = getContentTypesElement().getChildren().iterator();
		try
		{
			while ( iterator.hasNext() )
			{
				XmlElement element = ( XmlElement ) iterator.next();
				// Skips every child that is not a Default element. Each Default child becomes
				// current before its item is created, so the attribute readers work on that child.
				if ( !StringUtils.isEqual( element.getLocalName(), defaultElementName ) )
				{
					continue;
				}

				setCurrentElement( element );
				ContextHost item = data.createItem();
				item.setVisitor( TypeUtils.isInstanceOf( this, WhipLayerVisitor.class ) );

				if ( item.isEmpty() )
				{
					// One empty item ends the whole read with false. Items added before it stay in
					// data.
					return false;
				}

				data.addItem( item );
			}
		}
		finally
		{
			if ( TypeUtils.isInstanceOf( iterator, Disposable.class ) )
			{
				( ( Disposable ) iterator ).dispose();
			}
		}

		// Returns true only when data holds at least one item afterwards. With no Default children
		// and an empty collection, the result is false even though nothing failed.
		return data.size() > 0;
	}

	@Override
	public final boolean readOverrideTypes( WhipLayerCollection data )
	{
		if ( data == null )
		{
			return false;
		}

		if ( getContentTypesElement() == null )
		{
			return false;
		}

		Iterator iterator = getContentTypesElement().getChildren().iterator();
		try
		{
			while ( iterator.hasNext() )
			{
				XmlElement element = ( XmlElement ) iterator.next();
				// Same walk as readDefaultTypes, but only Override children are visited and made
				// current.
				if ( !StringUtils.isEqual( element.getLocalName(), overrideElementName ) )
				{
					continue;
				}

				setCurrentElement( element );
				WhipLayerSource item = data.createItem();
				item.setVisitor( TypeUtils.isInstanceOf( this, WhipLayerVisitor.class ) );

				if ( item.isEmpty() )
				{
					// An empty item stops the read with false. Items added before it stay in data.
					return false;
				}

				data.addItem( item );
			}
		}
		finally
		{
			if ( TypeUtils.isInstanceOf( iterator, Disposable.class ) )
			{
				( ( Disposable ) iterator ).dispose();
			}
		}

		// Returns true only when data ends up holding at least one item.
		return data.size() > 0;
	}

	@Override
	public final boolean readExtension( Categorized data )
	{
		if ( getCurrentElement() == null || data == null )
		{
			return false;
		}

		// Reads from whichever element is current, so this has to follow the step that made a
		// Default or Override child current. Right after readContentTypes, the current element is
		// the root.
		data.setCategory( getAttributeValue( getCurrentElement(), extensionAttributeName ) );

		return true;
	}

	@Override
	public final boolean readContentType( Summarized data )
	{
		if ( getCurrentElement() == null || data == null )
		{
			return false;
		}

		data.setSummary( getAttributeValue( getCurrentElement(), contentTypeAttributeName ) );

		return true;
	}

	@Override
	public final boolean readPartName( Titled data )
	{
		if ( getCurrentElement() == null || data == null )
		{
			return false;
		}

		data.setTitle( getAttributeValue( getCurrentElement(), partNameAttributeName ) );

		return true;
	}

	@Override
	public boolean canRead( Located data )
	{
		return true;
	}
}
