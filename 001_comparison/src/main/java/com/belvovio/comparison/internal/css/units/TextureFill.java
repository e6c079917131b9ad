/*
 * A fill drawn with a texture, described by a CadFormatReader transform and an integer wrap mode.
 */
package com.belvovio.comparison.internal.css.units;

import com.belvovio.comparison.internal.core.render.html.framework.dotnet.system.drawing.drawing2d.CadFormatReader;

public interface TextureFill extends AccessorAnnotation {
   CadFormatReader getTransform();

   int getWrapMode();
}
