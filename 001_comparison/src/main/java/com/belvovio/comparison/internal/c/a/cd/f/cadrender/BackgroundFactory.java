/*
 * Builds an optional background rectangle filled with a CAD color, spanning from the origin to the
 * given width and height. The four-argument overload passes enabled as true. The five-argument one
 * returns null when disabled or when the mode test rejects the color; otherwise it returns a
 * closed CompositePath tagged as a background node.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.common.api.cad.engine.painting.Color2;
import com.belvovio.comparison.internal.common.api.cad.engine.painting.ColorFill;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.collections3.ItemList;

public class BackgroundFactory
{
    protected static PathElement createBackground(final CadColor cadColor, final int mode, final float width, final float height) {
        return createBackground(cadColor, mode, width, height, true);
    }
    
    public static PathElement createBackground(final CadColor cadColor, final int mode, final float width, final float height, final boolean enabled) {
        final Color2 fillColor = new Color2(cadColor.toArgb());
        // mode 0 skips the default color, mode 1 skips an empty color
        if (((mode != 0 || Color2.areEqual(fillColor, Color2.DEFAULT)) && (mode != 1 || fillColor.isEmpty())) || !enabled) {
            return null;
        }
        // Corners run (0,0), (0,height), (width,height), (width,0).
        final Vector3D[] corners = { new Vector3D(0.0, 0.0), new Vector3D(0.0, height), new Vector3D(width, height), new Vector3D(width, 0.0) };
        new ItemList<>();
        final CompositePath fromPoints = CompositePath.fromPoints(corners, true);
        fromPoints.setBrush(new ColorFill(fillColor));
        fromPoints.getProperties().set("NodeServiceType", "Background");
        return fromPoints;
    }
}
