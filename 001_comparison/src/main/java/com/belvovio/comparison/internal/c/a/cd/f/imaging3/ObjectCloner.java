/*
 * Deep-copies an object by serializing it with AccessorAnnotation into an in-memory stream,
 * rewinding the stream, and deserializing a new instance from it; requireNotNull runs before any
 * work.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.c.a.cd.f.au.AccessorAnnotation;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

public final class ObjectCloner
{
    public static Object deepClone(Object cloningObject)
    {
        CellsFileInfo.requireNotNull(cloningObject, "cloningObject");
        AccessorAnnotation formatter = new AccessorAnnotation();
        MemoryStream streams = new MemoryStream();
        try
        {
            formatter.serialize(streams, cloningObject);
            // Without the rewind, deserialization would start reading at the end of the data just
            // written.
            streams.seek(0L, 0);
            return formatter.deserialize(streams);
        }
        finally
        {
            // The stream is disposed even when serializing or deserializing throws.
            streams.dispose();
        }
    }

    private ObjectCloner()
    {
    }
}
