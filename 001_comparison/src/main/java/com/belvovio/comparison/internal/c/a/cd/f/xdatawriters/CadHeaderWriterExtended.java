/*
 * Builds on CadHeaderWriter with two additions: it writes the REQUIREDVERSIONS parameter through
 * writeVersionParameter, and after the parent's pre-write steps (which end with the visual-style
 * handle) it appends the DICTIONARY_LIGHTLIST handle, which getAttributeType codes as 5.
 */
package com.belvovio.comparison.internal.c.a.cd.f.xdatawriters;

import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadHeaderAttribute;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

/**
 * Header writer that also writes the required versions and the light list dictionary handle.
 */
public class CadHeaderWriterExtended extends CadHeaderWriter {
    public CadHeaderWriterExtended(InputSource2 stream, CadImage image, ObjectContext context) {
        super(stream, image, context);
    }

    @Override
    protected void writeRequiredVersions() {
        this.writeVersionParameter(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.REQUIREDVERSIONS).get(0));
    }

    /**
     * Performs additional actions before writing header.
     */
    @Override
    protected void beforeWrite() {
        super.beforeWrite();
        // Must follow super.beforeWrite so that the light-list handle comes after the visual-style
        // handle in the handle stream.
        writeAttributeHandle(image.getHeader().getParameterMap().get_Item(CadHeaderAttribute.DICTIONARY_LIGHTLIST).get(0), CadHeaderAttribute.DICTIONARY_LIGHTLIST);
    }
}
