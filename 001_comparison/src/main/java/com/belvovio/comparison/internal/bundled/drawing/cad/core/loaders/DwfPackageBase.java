/*
 * Provides the ImageLoader shared by the DWF package variants. Each subclass passes a
 * PackageManager to the constructor. loadImage checks that this manager is readable and then hands
 * it, with the load options, to DwfImage.create. The constructor rejects a null or empty version
 * and a null package manager with ArgumentNullException2, so a built instance always holds both
 * values.
 */
package com.belvovio.comparison.internal.bundled.drawing.cad.core.loaders;

import com.belvovio.comparison.internal.bundled.drawing.cad.CellRange;
import com.belvovio.comparison.internal.bundled.drawing.cad.LoadOptions2;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.dwfwhip.ImageLoader;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.dwfwhip.PackageManager;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.dwf.DwfImage;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

abstract class DwfPackageBase implements ImageLoader
{
	private String version;
	private PackageManager packageManager;

	protected DwfPackageBase( String version, PackageManager packageManager )
	{
		if ( StringUtils.isNullOrEmpty( version ) )
		{
			throw new ArgumentNullException2( "version" );
		}

		if ( packageManager == null )
		{
			throw new ArgumentNullException2( "packageManager" );
		}

		this.version = version;
		this.packageManager = packageManager;
	}

	/**
	 * The method is final so that every package variant runs the same checks. A null stream throws
	 * ArgumentNullException2 before the package manager is consulted.
	 */
	@Override
	public final CellRange loadImage( InputSource2 stream, LoadOptions2 loadOptions )
	{
		if ( stream == null )
		{
			throw new ArgumentNullException2( "stream" );
		}

		// Stops with ParseException2 instead of building an image from a manager that reports it
		// cannot be read.
		if ( !packageManager.isReadable() )
		{
			throw new ParseException2( "Can not read dwf package." );
		}

		return DwfImage.create( packageManager, loadOptions );
	}
}
