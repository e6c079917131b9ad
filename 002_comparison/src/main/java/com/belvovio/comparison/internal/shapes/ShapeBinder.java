/*
 * Copies shape settings onto a ShapeNode2 by passing its style to CellValueMapper and its layout
 * to ShapeLayoutMapper, style first. applyFrom does nothing when settings is null. applyFromHolder
 * does nothing when both the shape's style and its layout are empty, and otherwise uses the
 * holder's export style and layout.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.settings.ShapeSettings;

class ShapeBinder {
    public static void applyFrom(ShapeNode2 shape, ShapeSettings settings, ChartFormatSettings resources_fs) {
        if (settings == null) return;
        CellValueMapper.apply(shape.getStyle(), settings.getStyle(), resources_fs);
        ShapeLayoutMapper.apply(shape.getLayout(), settings.getLayout(), resources_fs);
    }

    public static void applyFromHolder(ShapeNode2 shape, ShapeSettings.Pair holder, PresentationExportContext ctx) {
        if (shape.getStyle().getCount() == 0 && shape.getLayout().getCount() == 0) return;
        ShapeSettings settings = holder.getSettings();
        CellValueMapper.apply(shape.getStyle(), settings.getExportStyle(), ctx);
        ShapeLayoutMapper.apply(shape.getLayout(), settings.getExportLayout(), ctx);
    }
}
