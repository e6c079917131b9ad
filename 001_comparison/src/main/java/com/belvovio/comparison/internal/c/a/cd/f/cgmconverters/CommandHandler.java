/*
 * Defines the contract shared by the CGM command handlers. Each handler reports the class and
 * element codes it handles and converts a matching command into a path, or returns null when it
 * only updates state or is gathering bounds. Subclasses use two helpers from here: one supplies
 * the transform for sampled points, the other sets a finished path's pen and dashes.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cgmconverters;

import com.belvovio.comparison.internal.c.a.cd.f.cadentities.DimensionParams;
import com.belvovio.comparison.internal.c.a.cd.f.cache.LineWidthCalculator;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.cadrender.LineStyleDashes;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.drawing.Color2;
import com.belvovio.comparison.internal.components.imaging.cad.core.cgmrender.CgmRenderer;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadLineStyle;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.commands.Command;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.enums.ClassCode;
import com.belvovio.comparison.internal.collections3.Dictionary2;

/**
 * Base handler class for CGM commands
 */
public abstract class CommandHandler {

    public abstract Dictionary2<ClassCode, Integer> getElementCodeMap();
    public abstract CompositePath convertCommand(Command cmd, CgmRenderer cgmRenderer, boolean forBounds);

    protected final Transform2 newPathBuilder(CgmRenderer cgmRenderer) {
        // A new transform is created on every call without reading the renderer, so each command
        // gets its own instance.
        return new Transform2();
    }

    protected final void applyLineStyle(CompositePath path, CgmRenderer cgmRenderer, Command cmd) {
        if (path == null) return;
        
        Color2 color = Color2.DEFAULT;
        
        // The pen weight is the reciprocal of the calculator's scale factor; for example, a
        // computed factor of 2 gives a width of 0.5.
        final float lineWeight = (float) (1.0 / LineWidthCalculator.computeScaleFactor(1.0, cgmRenderer.getScaleFactor(), cgmRenderer.getScaleType()));
        final DimensionParams pen = new DimensionParams(color, lineWeight);
        path.setPen(DashPatterns.createStroke(pen));
        final float[] pattern = LineStyleDashes.getDashPattern(CadLineStyle.Solid, cgmRenderer.getScaleFactor());
        // The dash settings are changed only when the lookup for the solid style returns a
        // pattern; otherwise the stroke keeps what createStroke gave it.
        if (pattern != null) {
            path.getPen().setDashPattern(pattern);
            path.getPen().setDashOffset(0);
            path.getPen().setDashCap(0);
        }
    }
}
