package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.c.a.n.internal.core.EnumBase;

/**
 * Specifies how resources are exported.
 */
public final class ResourceExportType extends EnumBase
{
	private ResourceExportType()
	{
	}

	static
	{
		// These are stored as plain ints, 0 to 2.
		EnumBase.register(new EnumBase.Definition(ResourceExportType.class, Integer.class)
		{
			{
				// The resources are not exported
				addMember("NoExport", 0L);

				// The resources will be exported to streams
				addMember("ExportAsStream", 1L);

				// The resources will be embedded
				addMember("ExportEmbedded", 2L);
			}
		});
	}
}
