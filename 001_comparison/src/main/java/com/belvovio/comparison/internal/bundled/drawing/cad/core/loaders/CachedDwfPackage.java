/*
 * Makes a DwfPackageBase loader whose package manager is an EPlotPackage built over the given
 * resources. The version is checked by the base constructor.
 */
package com.belvovio.comparison.internal.bundled.drawing.cad.core.loaders;

import com.belvovio.comparison.internal.bundled.drawing.cad.core.dwfwhip.ByteStringConverter;
import com.belvovio.comparison.internal.dwf.packaging.EPlotPackage;

public class CachedDwfPackage extends DwfPackageBase
{
	public CachedDwfPackage( String version, ByteStringConverter resources )
	{
		super( version, new EPlotPackage( resources ) );
	}
}
