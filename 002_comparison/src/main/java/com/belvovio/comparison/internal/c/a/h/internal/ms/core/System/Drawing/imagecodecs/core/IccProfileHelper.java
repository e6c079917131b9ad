/*
 * Supplies ICC color profiles as StreamSource objects. The CMYK profile is read from the bundled
 * resource rswop.icm in the System.Drawing resource group. The RGB profile comes from the JDK's
 * predefined ICC_Profile with id 1000, copied to bytes and wrapped in an in-memory stream. Each
 * call builds a new stream.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.sources.StreamSource;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.resources.ResourcesLoader;

import java.io.ByteArrayInputStream;

public class IccProfileHelper
{
	public static StreamSource getDefaultCmykProfile()
	{
		return new StreamSource(loadProfileStream("rswop.icm"));
	}

	public static StreamSource getDefaultRGBProfile()
	{
		java.awt.color.ICC_Profile profile = java.awt.color.ICC_Profile.getInstance(1000);
		byte[] bytes = profile.getData();
		Stream stream = Stream.fromJava(new ByteArrayInputStream(bytes));
		return new StreamSource(stream);
	}

	private static Stream loadProfileStream(String name)
	{
		return ResourcesLoader.loadResource("System.Drawing", name);
	}

}
