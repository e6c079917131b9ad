/*
 * Stores named resources in a ContextFactory package container and caches, by name, every stream
 * it has already loaded or set. A read checks the cache first and asks the container to load the
 * entry only on a miss. setResource replaces the entry in the container and in the cache, and
 * writeTo saves the container to a stream. dispose closes every cached stream and then the
 * container, and sets both fields to null.
 */
package com.belvovio.comparison.internal.bundled.drawing.cad.core.resources;

import com.belvovio.comparison.internal.bundled.drawing.cad.core.dwfwhip.ByteStringConverter;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.io.ContextFactory;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Iterator;

public class PackageResources implements ByteStringConverter, Disposable
{
	private ContextFactory packageContainer;
	private Dictionary2<String, InputSource2> streams;

	public PackageResources()
	{
		packageContainer = ContextFactory.create();
		streams = new Dictionary2<String, InputSource2>();
	}

	/**
	 * Copies the entire input into memory and builds the container over that copy, so the caller's
	 * stream is not read again after construction.
	 */
	public PackageResources( InputSource2 stream )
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

		// A short read counts as a parse failure, so the container is never built from partial
		// data.
		if ( readed != buffer.length )
		{
			throw new ParseException2( "Cannot read all data from stream." );
		}

		InputSource2 ms = new MemoryStream( buffer );
		
		// The caller's position is restored only after a full read. When the read falls short, the
		// exception leaves the stream wherever the read stopped.
		stream.seek( currentPosition, 0 );

		packageContainer = new ContextFactory( ms.toInputStream() );
		streams = new Dictionary2<String, InputSource2>();
	}

	@Override
	public final Dictionary2<String, InputSource2> getResources()
	{
		return packageContainer.getResources();
	}

	@Override
	public final InputSource2 getResource( String resourceName )
	{
		if ( !streams.containsKey( resourceName ) )
		{
			// loadResource may replace the map, so the map is passed in a one-element array and
			// read back. If the container has no entry with this name, the key stays absent and
			// null is returned below.
			Dictionary2[] dic = new Dictionary2[] { streams };
			packageContainer.loadResource( dic, resourceName );
			streams = dic[0];
		}

		if ( !streams.containsKey( resourceName ) )
		{
			return null;
		}

		return streams.get_Item( resourceName );
	}

	@Override
	public final void setResource( String resourceName, InputSource2 resource )
	{
		// Removes any entry with the same name from both the container and the cache before
		// writing the new resource to each, which keeps the two in step.
		if ( packageContainer.getEntryNames().contains( resourceName ) )
		{
			packageContainer.removeEntry( resourceName );
		}

		if ( streams.containsKey( resourceName ) )
		{
			streams.removeItemByKey( resourceName );
		}

		packageContainer.writeResource( resourceName, null, resource );
		streams.addItem( resourceName, resource );
	}

	@Override
	public final void writeTo( InputSource2 outputStream )
	{
		packageContainer.saveTo( outputStream );
	}

	@Override
	public final void dispose()
	{
		if ( streams != null )
		{
			// Closes and disposes each non-null cached stream. The finally block disposes the
			// iterator even if a close throws.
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

			// Null fields mark the object as disposed, so a second dispose call skips both blocks.
			streams = null;
		}

		if ( packageContainer != null )
		{
			packageContainer.dispose();
			packageContainer = null;
		}
	}
}
