/*
 * Checks arguments and then passes line and fill settings from graphic or page property content on
 * to LineFormatApplier and FillFormatHelper. Each method throws NullArgumentException before doing
 * any work if a required format or property argument is null. The context is passed through
 * without being checked.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.system.NullArgumentException;
import com.belvovio.comparison.internal.spreadsheet.model.GraphicProperties;
import com.belvovio.comparison.internal.spreadsheet.model.PageProperties;

class FormatApplier {
    /**
     * All three inputs are checked first, so a null fill can never leave the line already changed.
     * The line is applied before the fill.
     */
    public static void applyLineAndFill(Border2 lineFormat, IFill fillFormat, GraphicProperties graphicPropertiesContent, PresentationContext context) {
        if (lineFormat == null) {
            throw new NullArgumentException("lineFormat");
        }

        if (fillFormat == null) {
            throw new NullArgumentException("fillFormat");
        }

        if (graphicPropertiesContent == null) {
            throw new NullArgumentException("graphicProperties");
        }
        LineFormatApplier.applyGraphicProperties(lineFormat, graphicPropertiesContent, context);
        FillFormatHelper.applyGraphicProperties(fillFormat, graphicPropertiesContent, context);
    }

    /**
     * Line-only variant: fill settings are left untouched.
     */
    public static void applyLine(Border2 lineFormat, GraphicProperties graphicPropertiesContent, PresentationContext context) {
        if (lineFormat == null) {
            throw new NullArgumentException("lineFormat");
        }

        if (graphicPropertiesContent == null) {
            throw new NullArgumentException("graphicProperties");
        }

        LineFormatApplier.applyGraphicProperties(lineFormat, graphicPropertiesContent, context);

    }

    /**
     * The only path here that reads page properties rather than graphic properties; it goes to
     * FillFormatHelper.applyPageProperties.
     */
    public static void applyPageFill(IFill fillFormat, PageProperties pagePropertiesContent, PresentationContext context) {
        if (fillFormat == null) {
            throw new NullArgumentException("fillFormat");
        }

        if (pagePropertiesContent == null) {
            throw new NullArgumentException("pagePropertiesContent");
        }

        FillFormatHelper.applyPageProperties(fillFormat, pagePropertiesContent, context);
    }

    public static void applyFill(IFill fillFormat, GraphicProperties graphicPropertiesContent, PresentationContext context) {
        if (fillFormat == null) {
            throw new NullArgumentException("fillFormat");
        }

        if (graphicPropertiesContent == null) {
            throw new NullArgumentException("graphicProperties");
        }

        FillFormatHelper.applyGraphicProperties(fillFormat, graphicPropertiesContent, context);
    }
}
