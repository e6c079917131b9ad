package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.Gridlines;
import com.belvovio.comparison.internal.spreadsheet.model.ShapeProperties2;
import com.belvovio.comparison.internal.shapes.runtime.common.InvalidPathException;

class ShapeFillApplier {


    /**
     * Apply fill settings to graphics device
     *
     * @param graphics The graphics device
     * @param series   series style to apply
     * @param context  Drawing context
     */
    public static void applyFill(Canvas graphics, Gridlines series,
                                 ChartFormatSettings context) {
        // The fill type is set before the null check, so a null series still resets it to 0; a
        // non-null series gets -1.
        graphics.getBorderFormat().getFillFormat().setFillType(series == null ? (byte) 0 : (byte) -1);

        if (series == null) {
            return;
        }
        final ShapeProperties2 style = series.getShapeProperties();
        if (style != null) {
            // Any transform, geometry or 3D setting is rejected with InvalidPathException before
            // anything from the style is applied. The fill type has already been set by then.
            if (style.getTransform() != null ||
                    style.getCustomGeometry() != null ||
                    style.getPresetGeometry() != null ||
                    style.getScene3d() != null ||
                    style.getShape3d() != null) {
                throw new InvalidPathException();
            }
            // The line, effects and fill properties are applied only when the series has shape
            // properties. The cast below requires graphics to also be a SheetComponents.
            FillSerializer.apply(graphics.getBorderFormat(), style.getLineProperties());

            EffectListReader.readEffectList(graphics.getEffects(), style.getEffectList(), context);

            ((SheetComponents) graphics).getStylesheet().setFillProperties(style.getFillProperties());
        }
    }

    /**
     * Writes the format of the target into the style of the fill
     *
     * @param target Canvas whose format is written
     * @param fill   series fill style
     * @param constraints  export context
     */
    public static void applyEffects(final Canvas target, Gridlines fill,
                                    PresentationExportContext constraints) {
        ShapeProperties2 style;

        // Nothing is written when the target is null or has neither a defined border format nor
        // effects. The fill argument is not checked, so a null fill with a formatted target throws
        // NullPointerException.
        if (target == null || (target.getBorderFormat().isFormatNotDefined() && target.getEffects().isNoEffects()))
        {
            return;
        }

        style = fill.getParent().getShapeProperties();

        FillSerializer.apply(target.getBorderFormat(), style.getLine());

        EffectListReader.readEffectListElement(target.getEffects(), style.getEffects(), constraints);

        // The target must also be a SheetComponents. Its fill properties object is stored in the
        // style as is.
        style.getFillHolder().setFillProperties(((SheetComponents) target).getStylesheet().getFillProperties());
    }
}
