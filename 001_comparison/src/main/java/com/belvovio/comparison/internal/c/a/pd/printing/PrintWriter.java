/*
 * Copies resource content into one static in-memory stream shared by the whole class, and defines
 * ResourceMode, an enumeration of how resources are packaged. writeContent is package-visible and
 * is reached from the companion visitor, which calls it once per resource.
 */
package com.belvovio.comparison.internal.c.a.pd.printing;

import com.belvovio.comparison.internal.pdf.ResourceList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;
import com.belvovio.comparison.internal.shaded.lib.pd.ai.values.ValueBase;

import java.io.IOException;

public final class PrintWriter extends ValueBase
{
	/**
	 * Static, so every PrintWriter instance and the visitor append to the same stream, and content
	 * accumulates across calls.
	 */
	static Stream outputStream = new MemoryStream();
	private ResourceList resources = new ResourceList();
	private int index = 0;

	public static final class ResourceMode extends EnumBase
	{
		static
		{
			// Registers three resource modes with the values 0, 1 and 2.
			register(new Definition(ResourceMode.class, Integer.class)
			{
				{
					addConstant("FileWithExternalResources", 0L);
					addConstant("FileWithEmbeddedResources", 1L);
					addConstant("StreamWithEmbeddedResources", 2L);
				}
			});
		}

		private ResourceMode()
		{
		}
	}

	/**
	 * Copies the resource's content stream into the shared output stream.
	 */
	static void writeContent(ResourceList.Resource resource) throws IOException
	{
		// The buffer is sized from available(), the count of bytes the stream reports as readable
		// without blocking; when that is zero the buffer is empty and nothing is written.
		byte[] buffer = new byte[resource.getContentStream().available()];
		resource.getContentStream().read(buffer, 0, buffer.length);
		outputStream.write(buffer, 0, buffer.length);
	}
}
