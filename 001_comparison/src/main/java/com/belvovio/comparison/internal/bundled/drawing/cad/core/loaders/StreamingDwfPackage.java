/*
 * Makes a DwfPackageBase loader whose package manager is a DwfPackage built over the given
 * resources. The version is checked by the base constructor.
 */
package com.belvovio.comparison.internal.bundled.drawing.cad.core.loaders;

import com.belvovio.comparison.internal.bundled.drawing.cad.core.dwfwhip.ByteStringConverter;
import com.belvovio.comparison.internal.dwf.packaging.DwfPackage;

public class StreamingDwfPackage extends DwfPackageBase
{
	public StreamingDwfPackage( String version, ByteStringConverter resources )
	{
		super( version, new DwfPackage( resources ) );
	}
}
