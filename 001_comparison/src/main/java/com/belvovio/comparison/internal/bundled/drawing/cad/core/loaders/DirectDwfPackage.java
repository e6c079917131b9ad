/*
 * Makes a DwfPackageBase loader whose package manager is a DwfxPackage built over the given
 * resources. The version is checked by the base constructor.
 */
package com.belvovio.comparison.internal.bundled.drawing.cad.core.loaders;

import com.belvovio.comparison.internal.bundled.drawing.cad.core.dwfwhip.ByteStringConverter;
import com.belvovio.comparison.internal.dwf.packaging.DwfxPackage;

public class DirectDwfPackage extends DwfPackageBase
{
	public DirectDwfPackage( String version, ByteStringConverter resources )
	{
		super( version, new DwfxPackage( resources ) );
	}
}
