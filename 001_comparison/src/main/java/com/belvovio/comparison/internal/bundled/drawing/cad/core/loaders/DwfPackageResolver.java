/*
 * Adapts a ContentSource to the WriteContext2 interface. resolvePackage asks the source to load an
 * ImageLoader from the stream and returns it, or returns null when the source reports that nothing
 * was loaded.
 */
package com.belvovio.comparison.internal.bundled.drawing.cad.core.loaders;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.dwfwhip.ContentSource;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.dwfwhip.ImageLoader;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.dwfwhip.WriteContext2;

public class DwfPackageResolver implements WriteContext2
{
	private ContentSource packageLoader;

	public DwfPackageResolver( ContentSource packageLoader )
	{
		this.packageLoader = packageLoader;	
	}

	@Override
	public final ImageLoader resolvePackage( BinaryStream stream )
	{
		// The one-element array acts as an out parameter that tryLoad fills. Its slot is returned
		// only when tryLoad returns true.
		ImageLoader[] loaded = new ImageLoader[] { null };
		boolean found = packageLoader.tryLoad( stream, loaded );
		ImageLoader loadedPackage = loaded[ 0 ];

		if ( found )
		{
			return loadedPackage;
		}

		return null;
	}
}
