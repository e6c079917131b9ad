/*
 * Surface-refinement entity holding text strings and a font name, with the font size read through
 * a boolean try-get that takes a double array.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public interface FontHolder extends IfcSurfaceRefinement {
    IfcCollection<String> getTexts();

    String getFontName();

    boolean tryGetFontSize(double[] size);
}
