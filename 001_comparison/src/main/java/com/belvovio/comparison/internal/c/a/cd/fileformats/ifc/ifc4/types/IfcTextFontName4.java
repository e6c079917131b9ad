/*
 * Keeps a font name as a single String; the ModelMethod orders rank the getter (0) before the
 * setter (1), and no check limits which names are accepted.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * IfcTextFontName.
 * Font name to be used to render text.
 * 
 */
public class IfcTextFontName4 implements IIfcType {
    private String value;

    @ModelMethod(order = 0)
    public final String getValue() {
        return this.value;
    }

    @ModelMethod(order = 1)
    public final void setValue(String value) {
        this.value = value;
    }
}
