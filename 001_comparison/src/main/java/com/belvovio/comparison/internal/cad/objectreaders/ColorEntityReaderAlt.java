/*
 * Adds nothing to ColorEntityReader, so it reads colors exactly like its parent and serves as the
 * base for ExtendedColorEntityReader.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.imaging.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDbColor;

public class ColorEntityReaderAlt extends ColorEntityReader {

    public ColorEntityReaderAlt(CadDbColor cadDbColor, int entityEndPosition, ObjectContext context) {
        super(cadDbColor, entityEndPosition, context);
    }

}
