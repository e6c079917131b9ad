/*
 * Base for type descriptions used by the binary object writer: it holds the assembly and full type
 * names, declares the write steps for assemblies, metadata and values, and by default matches any
 * other metadata.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.Serialization.Formatters.Binary;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.BinaryWriter;

abstract class TypeMetadata {
    public String assemblyName;
    public String fullTypeName;

    public boolean matches(TypeMetadata metadata) {
        return true;
    }

    public abstract void writeAssemblies(ObjectWriter writer, BinaryWriter binaryWriter);

    public abstract void writeMetadata(ObjectWriter writer, BinaryWriter binaryWriter, boolean flag);

    public abstract void writeValues(ObjectWriter writer, BinaryWriter binaryWriter, Object value);

    public abstract boolean hasFixedLayout();
}
