/*
 * Holds a full in-memory copy of a stream and exposes it as a package with a single resource,
 * named by getResourceName. getResources returns a new copy under that name on each call.
 * getResource caches one copy and returns the same object on later calls. writeTo writes the bytes
 * of the copy to an output stream. For any other resource name, getResource returns null and
 * setResource returns without doing anything. dispose closes the cached streams but leaves the
 * source copy in place.
 */
package com.belvovio.comparison.internal.bundled.drawing.cad.core.resources;

import com.belvovio.comparison.internal.bundled.drawing.cad.core.dwfwhip.ByteStringConverter;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.exceptions.ObjectDisposedException2;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Iterator;

public class StreamResources implements ByteStringConverter, Disposable
{
	private InputSource2 source;
	private Dictionary2<String, InputSource2> streams;

	public StreamResources( InputSource2 stream )
	{
		if ( stream == null )
		{
			throw new ArgumentNullException2( "stream" );
		}

		// The caller's position is saved so it can be restored after the stream is read from
		// offset 0. The cast to int only fits lengths up to Integer.MAX_VALUE.
		long currentPosition = stream.getPosition();

		stream.seek( 0L, 0 );
		byte[] buffer = new byte[ ( int ) stream.getLength()];
		int readed = stream.read( buffer, 0, buffer.length );

		// A short read counts as a parse failure, so no partial copy is kept.
		if ( readed != buffer.length )
		{
			throw new ParseException2( "Cannot read all data from stream." );
		}

		// source holds the private copy. Every later read seeks it back to 0, so its position
		// between calls does not matter.
		source     = new MemoryStream( buffer );
		
		stream.seek( currentPosition, 0 );

		streams = new Dictionary2<String, InputSource2>();
	}

	/**
	 * Fixed name of the single resource this class exposes. getResource and setResource compare
	 * names against it.
	 */
	public static String getResourceName()
	{
		return "GraphicResource";
	}

	@Override
	public final Dictionary2<String, InputSource2> getResources()
	{
		if ( source == null )
		{
			throw new ObjectDisposedException2( "dwfStream" );
		}

		// Each call reads the whole source from offset 0 into a newly allocated buffer and wraps
		// it in a new MemoryStream, so callers never share a position with source or with each
		// other.
		source.seek( 0L, 0 );

		byte[] buffer = new byte[ ( int ) source.getLength()];
		int readed = source.read( buffer, 0, buffer.length );

		if ( readed != buffer.length )
		{
			throw new ParseException2( "Cannot read all data from stream." );
		}
		Dictionary2<String, InputSource2> resources = new Dictionary2<String, InputSource2>();
		resources.addItem( StreamResources.getResourceName(), new MemoryStream( buffer ) );
		return resources;
	}

	@Override
	public final InputSource2 getResource( String resourceName )
	{
		// Any name other than the fixed one gives null. The first matching call copies source into
		// the cache, and later calls return that same cached stream.
		if ( !StringUtils.isEqual( resourceName, StreamResources.getResourceName() ) )
		{
			return null;
		}

		if ( streams.containsKey( resourceName ) )
		{
			return streams.get_Item( resourceName );
		}

		if ( source == null )
		{
			throw new ObjectDisposedException2( "dwfStream" );
		}

		source.seek( 0L, 0 );

		byte[] buffer = new byte[ ( int ) source.getLength()];
		int readed = source.read( buffer, 0, buffer.length );

		if ( readed != buffer.length )
		{
			throw new ParseException2( "Cannot read all data from stream." );
		}

		streams.addItem( resourceName, new MemoryStream( buffer ) );

		return streams.get_Item( resourceName );
	}

	@Override
	public final void setResource( String resourceName, InputSource2 resource )
	{
		if ( !StringUtils.isEqual( resourceName, StreamResources.getResourceName() ) )
		{
			return;
		}

		// For the matching name, the cached copy is dropped and replaced by a new copy of source.
		// The next getResource then returns the new copy.
		if ( streams.containsKey( resourceName ) )
		{
			streams.removeItemByKey( resourceName );
		}

		if ( source == null )
		{
			throw new ObjectDisposedException2( "dwfStream" );
		}

		source.seek( 0L, 0 );

		byte[] buffer = new byte[ ( int ) source.getLength()];
		int readed = source.read( buffer, 0, buffer.length );

		if ( readed != buffer.length )
		{
			throw new ParseException2( "Cannot read all data from stream." );
		}

		streams.addItem( resourceName, new MemoryStream( buffer ) );
	}

	@Override
	public final void writeTo( InputSource2 outputStream )
	{
		// A null output throws before source is moved. Otherwise the whole source is read from
		// offset 0 and written in one call.
		if ( outputStream == null )
		{
			throw new ArgumentNullException2( "outputStream" );
		}

		source.seek( 0L, 0 );

		byte[] buffer = new byte[ ( int ) source.getLength()];
		int readed = source.read( buffer, 0, buffer.length );

		if ( readed != buffer.length )
		{
			throw new ParseException2( "Cannot read all data from stream." );
		}

		outputStream.write( buffer, 0, buffer.length );
	}

	@Override
	public final void dispose()
	{
		if ( streams != null )
		{
			// Closes and disposes each non-null cached stream, and disposes the iterator in the
			// finally block. The source copy and the cache map are left as they are.
			Iterator iterator = streams.iterator();
			try
			{
				while ( iterator.hasNext() )
				{
					KeyValuePair2 streamPair = ( KeyValuePair2 ) iterator.next();
					if ( streamPair.getValue() == null )
					{
						continue;
					}

					( ( InputSource2 ) streamPair.getValue() ).close();
					( ( InputSource2 ) streamPair.getValue() ).dispose();
				}
			}
			finally
			{
				// The iterator itself may hold resources
				if ( TypeUtils.isInstanceOf( iterator, Disposable.class ) )
				{
					( ( Disposable ) iterator ).dispose();
				}
			}

		}
	}
}
