/*
 * Reads chart-file shape properties into a chart element's fill, line and effect holders and
 * writes them back out. On read, applyChartElementFormat rejects shape properties that carry any
 * override part. It then fills the three holders and stores the effect container on the element's
 * styles map. On write, applyStyleIfDefined runs only when hasAnyFormat finds something set. It
 * then writes the three holders and copies the stored container into the extension list. Both
 * directions cast the element to DocumentTextStyles to reach that map.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.common.InvalidElementException;
import com.belvovio.comparison.internal.spreadsheet.model.ShapeProperties2;

class ChartElementStyler {
    /**
     * A null spPr leaves the format untouched. Any fill, line, effect or text override present
     * throws instead of being applied.
     */
    public static void applyChartElementFormat(ChartFormattable format, ShapeProperties2 spPr, ChartFormatSettings settings) {
        if (spPr != null) {
            if (spPr.getFillOverride() != null || spPr.getLineOverride() != null || spPr.getEffectOverride() != null || spPr.getTextOverride() != null) {
                throw new InvalidElementException();
            }
            FillXmlConverter.readFill(format.getFillHolder(), spPr.getFillElement(), settings);
            FillSerializer.applyLine(format.getLineHolder(), spPr.getLineElement());
            EffectListReader.readEffectList(format.getEffectHolder(), spPr.getEffectElement(), settings);
            ChartElementStyler.applyElementBaseStyle(format, spPr);
        }
    }

    private static void applyElementBaseStyle(ChartFormattable element, ShapeProperties2 spPr) {
        DocumentTextStyles dtsa = (DocumentTextStyles) element;
        dtsa.getStylesMap().setFormatSettings(spPr.getEffectContainer());
    }

    /**
     * The properties object is fetched from the factory only after the hasAnyFormat check, so an
     * element with nothing set writes nothing.
     */
    public static void applyStyleIfDefined(ChartFormattable format, ShapeProperties2.ShapePropertiesFactory spP, PresentationExportContext ctx) {
        if (!ChartElementStyler.hasAnyFormat(format)) {
            return;
        }
        ShapeProperties2 spPr = spP.getProperties();
        FillXmlConverter.writeFill(format.getFillHolder(), spPr.getFillValue(), ctx);
        FillSerializer.applyLine(format.getLineHolder(), spPr.getLineValue());
        EffectListReader.readEffectListFromPart(format.getEffectHolder(), spPr.getEffectValue(), ctx);
        ChartElementStyler.applyDefinedStyle(format, spPr);
    }

    private static void applyDefinedStyle(ChartFormattable element, ShapeProperties2 spPr) {
        ChartFormatHolder holder = ((DocumentTextStyles) element).getStylesMap();
        spPr.getExtLstTarget().setExtLst(holder.getFormatSettings());
    }

    /**
     * True when the fill type is anything but -1, the line format is defined, or effects are
     * present.
     */
    static boolean hasAnyFormat(ChartFormattable format) {
        return format.getFillHolder().getFillType() != -1 || !format.getLineHolder().isFormatNotDefined() || !format.getEffectHolder().isNoEffects();
    }
}
