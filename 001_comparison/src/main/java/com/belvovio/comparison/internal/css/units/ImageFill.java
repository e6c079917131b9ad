/*
 * A texture fill drawn from raw image bytes, with an opacity, a tile mode and a colour array.
 */
package com.belvovio.comparison.internal.css.units;

import com.belvovio.comparison.internal.core.render.html.framework.dotnet.system.drawing.LayoutBounds;

public interface ImageFill extends TextureFill {
   byte[] getImage();

   float getOpacity();

   LayoutBounds getTileMode();

   ArgbColor[] getColors();
}
