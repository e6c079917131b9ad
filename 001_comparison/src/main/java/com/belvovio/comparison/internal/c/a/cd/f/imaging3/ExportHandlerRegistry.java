package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import java.util.ArrayList;
import java.util.List;

/**
 *  Export Handler Registry: provides methods for locating suitable export provider.
 *  
 */
public class ExportHandlerRegistry
{

	private static final List<EmailEntry> handlers = new ArrayList<EmailEntry>();
	private static Object lock = new Object(); // thread-safety state variable

	/**
	 *  Initializes a new instance of the {@link ExportHandlerRegistry} class.
	 */
	public ExportHandlerRegistry()
	{
	}

	static
	{
		// Order matters: lookup scans from the end, so later entries take precedence when several
		// handlers accept the same options.
		handlers.add(new com.belvovio.comparison.internal.lib.graphics.imaging.impl.exporters.TopologyRasterizer());
		handlers.add(new com.belvovio.comparison.internal.lib.graphics.imaging.impl.exporters.StandardExportDescriptor());
		handlers.add(new com.belvovio.comparison.internal.lib.graphics.imaging.impl.exporters.DocumentStyles());
		handlers.add(new com.belvovio.comparison.internal.lib.graphics.imaging.impl.exporters.ContentSource());
		handlers.add(new com.belvovio.comparison.internal.lib.graphics.imaging.impl.exporters.ExtendedExportDescriptor());
		handlers.add(new com.belvovio.comparison.internal.lib.graphics.imaging.impl.exporters.RenderingSettings());
		handlers.add(new com.belvovio.comparison.internal.lib.graphics.imaging.impl.exporters.AccessorAnnotation());
		handlers.add(new com.belvovio.comparison.internal.lib.graphics.imaging.impl.exporters.PreferredExportDescriptor());
	}

	/**
	 *  Locates export handler descriptor for specified {@link ImageOptionsBase}.
	 * 
	 *  @param imageOptions Image saving options.
	 *  @return {@link EmailEntry} - associated with {@link ImageOptionsBase} descriptor or <c>null</c>.
	 * @throws NullPointerException imageOptions
	 */
	public static EmailEntry findHandler(ImageOptionsBase imageOptions)
	{
		if (imageOptions == null)
		{
			throw new NullPointerException("imageOptions");
		}

		synchronized (ExportHandlerRegistry.lock)
		{
			// Reverse scan; the first handler whose canExport accepts the options wins, and null
			// means none matched.
			for (int i = handlers.size() - 1; i >= 0; i--)
			{
				EmailEntry descriptor = handlers.get(i);
				if (descriptor.canExport(imageOptions))
				{
					return descriptor;
				}
			}

			return null;
		}
	}

	/**
	 *  Locates export provider which supports specified {@link ImageOptionsBase}.
	 * 
	 *  @param imageOptions Image saving options.
	 *  @return {@link ExportProvider} descriptor or <c>null</c>.
	 */
	public static ExportProvider findProvider(ImageOptionsBase imageOptions)
	{
		ExportProvider provider = null;
		// Null options throw NullPointerException from findHandler; no match yields null rather
		// than an exception.
		EmailEntry descriptor = findHandler(imageOptions);
		if (descriptor != null)
		{
			provider = descriptor.createProvider();
		}
		return provider;
	}

}
