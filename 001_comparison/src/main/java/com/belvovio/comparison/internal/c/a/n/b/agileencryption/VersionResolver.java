/*
 * Loads a container from a byte source and returns the settings block read from the first
 * identifier whose mapped type id is one of two accepted values, throwing not-supported when none
 * match.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.thirdparty.vendor.notes.core.io.ByteSource;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.document.FileDataSource;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.document.StreamDocumentLoader;

public class VersionResolver
{
	public static SettingsBlock resolveFormat(ByteSource sourceStream)
	{
		FileDataSource container = StreamDocumentLoader.load(sourceStream);
		SettingsBlock header = findSupportedVersion(container);
		if (header == null)
		{
			throw ExceptionFactory.notSupported("This version of file is not supported.");
		}

		return header;
	}

	private static SettingsBlock findSupportedVersion(FileDataSource container)
	{
		for (ObjectId revisionId : container.getIdentifiers())
		{
			PropertySetSource context = container.buildMapping(revisionId, ObjectId.EMPTY);
			// Only the first matching identifier is read; later ones are not examined, and a null
			// return makes resolveFormat throw.
			if (context.getTypeId() == 131073L || context.getTypeId() == 2228225L)
			{
				SettingsReader reader = new SettingsReader(container, context);
				return reader.read();
			}
		}

		return null;
	}
}
