package com.belvovio.comparison.internal.c.a.cd.f.ifc4x3writer;

import com.belvovio.comparison.internal.shaded.libs.cad.core.exceptions.OverflowException2;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcVersion;

/**
 * Factory for creating IFC entity writers based on the IFC version.
 */
public class IfcWriterFactory
{
    /**
     * Creates an appropriate entity writer for the specified IFC version.
     * 
     * @param version The IFC version to create a writer for (IFC2X3, IFC4, or IFC4X3).
     * @return An EntityWriter instance configured for the specified version.
     * @throws OverflowException2 if the specified version is not supported.
     */
    public static EntityWriter createWriter(IfcVersion version)
    {

        // Versions are compared by reference; a null or unlisted version falls through to the
        // exception instead of failing on dereference.
        if (version == IfcVersion.IFC2X3)
            return new EntityWriterImpl();
        else if (version == IfcVersion.IFC4)
            return new IfcProjectBuilder();
        else if (version == IfcVersion.IFC4X3)
            return new Ifc4x3ContentWriter();
        else
            throw new OverflowException2();
    }
}
