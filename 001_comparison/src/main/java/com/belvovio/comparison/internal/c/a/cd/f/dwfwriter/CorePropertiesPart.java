/*
 * Reads and writes the package's core-properties XML part, whose root is a coreProperties element
 * in the core-properties metadata namespace. writeCoreProperties creates a new element factory
 * with an empty root and makes that root current, and toStream serializes the tree.
 * readCoreProperties loads the part by name from the writer context, parses it, and copies the
 * root's namespace, local name and prefix into this writer.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwriter;

import com.belvovio.comparison.internal.bundled.drawing.cad.core.xml.XmlElement;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.xml.XmlElementFactory;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.xml.XmlNode;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.dwfwhip.ByteStringConverter;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipDrawing;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.dwfwhip.WhipDrawingSourceBase;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.dwfwhip.WhipDrawingVisitor;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.imaging.core.metadata.Located;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

public class CorePropertiesPart extends DwfXmlElementWriter implements WhipDrawingVisitor, WhipDrawingSourceBase
{
	/**
	 * Default part name. The constructor replaces it with any non-empty name it is given, and
	 * readCoreProperties looks the part up under it.
	 */
	private String partName = "CoreProperties.xml";
	private XmlElement corePropertiesElement;

	public CorePropertiesPart( String partNameArg, ByteStringConverter converter )
	{
		super( "coreProperties", StringUtils.EMPTY, "http://schemas.openxmlformats.org/package/2006/metadata/core-properties", converter );
		if ( !StringUtils.isNullOrEmpty( partNameArg ) )
		{
			partName = partNameArg;
		}
	}

	@Override
	public final String getPartName()
	{
		return this.partName;
	}

	final XmlElement getCorePropertiesElement()
	{
		return this.corePropertiesElement;
	}

	private void setCorePropertiesElement( XmlElement value )
	{
		this.corePropertiesElement = value;
	}

	@Override
	public final void writeCoreProperties( WhipDrawing data )
	{
		if ( data == null )
		{
			throw new ParseException2( "Null reference to document sequence data." );
		}

		// A new factory on each call drops any earlier tree. data is only checked for null, and
		// nothing from it is written here.
		setElementFactory( new XmlElementFactory() );
		setCorePropertiesElement( getElementFactory().createElement( getNamespaceUri(), getLocalName(), getNamespacePrefix() ) );
		setCurrentElement( getCorePropertiesElement() );

		getElementFactory().setRootNode( ( XmlNode ) getCorePropertiesElement() );
	}

	@Override
	public void writeUnused( Located data )
	{
	}

	@Override
	public final InputSource2 toStream()
	{
		// Stays null until a factory has been set, as writeCoreProperties does. In that case there
		// is nothing to serialize.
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
	public final boolean readCoreProperties( WhipDrawing data )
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
			// Fetches the part by partName and loads it into data. The stream that data returns is
			// what gets parsed, and a null stream ends the read with false.
			data.load( getWriterContext().getResource( partName ) );

			if ( data.toStream() == null )
			{
				return false;
			}

			XmlElementFactory factory = new XmlElementFactory();
			factory.load( data.toStream() );

			setCorePropertiesElement( factory.getRootElement() );
			if ( getCorePropertiesElement() == null )
			{
				return false;
			}

			// Copies the names from the loaded root, so a later writeCoreProperties creates its
			// root with the same namespace, local name and prefix.
			setNamespaceUri( getCorePropertiesElement().getNamespaceUri() );
			setLocalName( getCorePropertiesElement().getLocalName() );
			setNamespacePrefix( getCorePropertiesElement().getNamespacePrefix() );

			setCurrentElement( getCorePropertiesElement() );

			return true;

		}

		catch ( RuntimeException exc )
		{
			// Any runtime failure while loading or parsing becomes false.
			return false;
		}
	}

	@Override
	public boolean canRead( Located data )
	{
		return true;
	}
}
