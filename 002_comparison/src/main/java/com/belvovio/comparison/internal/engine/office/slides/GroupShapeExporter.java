/*
 * Exports group shapes and binds their geometry using the group's color scheme. exportGroupShape
 * writes the common shape data first, then copies a black-and-white mode from the color scheme's
 * record of type 772. applyPresetGeometry binds a preset and then turns its adjustment values into
 * named guides.
 */
package com.belvovio.comparison.internal.engine.office.slides;

import com.belvovio.comparison.internal.ppt.records.ColorSchemeAtom;
import com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord;
import com.belvovio.comparison.internal.ppt.records.GroupShape;
import com.belvovio.comparison.internal.engine.office.slides.system.core.HexFormatter;
import com.belvovio.comparison.internal.engine.office.slides.system.core.StringUtil;
import com.belvovio.comparison.internal.engine.office.slides.system.runtime.BitOps;

class GroupShapeExporter extends ShapeExporter
{
    static void exportGroupShape(ShapeContext2 ctx)
    {
        writeShape(ctx);

        GroupShape groupShape = BitOps.cast(ctx.getShape(), GroupShape.class);
        // The context's presentation reference is treated as the shape base that receives the
        // mode.
        ShapeBase shapeBase = BitOps.cast(ctx.getPresentationRef(), ShapeBase.class);
        ColorSchemeAtom colorSchemeAtom = groupShape.getColorScheme();

        if (colorSchemeAtom != null)
        {
            FlaggedLongRecord style = BitOps.cast(colorSchemeAtom.getColorSchemes().findByType(772), FlaggedLongRecord.class);
            if (style != null)
            {
                // The record's value is narrowed to a byte, keeping only its low 8 bits. When
                // there is no color scheme or no record of type 772, the mode is left unchanged.
                shapeBase.setBlackWhiteMode((byte)(int)style.getValue());
            }
        }
    }

    static void bindGeometry(AutoFitShape autoShape, GroupShape sp)
    {
        // The binder is created and not kept, so any effect on the geometry happens inside its
        // constructor.
        new GeometryBinder(autoShape.getFormulaValue(), sp.getColorScheme());
    }

    static void applyPresetGeometry(ShapeGeometry geometry, PresetGeometry preset, GroupShape sp)
    {
        new GeometryBinder(geometry, preset, sp.getColorScheme());
        if (preset.getAdjustments() != null)
        {
            for (int i = 0; i < preset.getAdjustments().length; ++i)
            {
                // Each adjustment becomes a guide named "adj" plus its hex index, with the value
                // scaled by 1000/216: an adjustment of 216 gives 1000.0, and 108 gives 500.0.
                GeometryGuide guide = new GeometryGuide(StringUtil.concat("adj", HexFormatter.toHex(i)), BitOps.toFixed(Double.valueOf(preset.getAdjustments()[i] * 1000 / 216.0), 14));
                // Guides are written in place at the adjustment's index, so the guide array must
                // already be at least as long as the adjustments, or this throws.
                geometry.getGuides()[i] = guide;
            }
        }
    }
}
