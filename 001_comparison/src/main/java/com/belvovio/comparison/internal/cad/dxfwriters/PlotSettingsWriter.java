/*
 * Writes a CadPlotSettings after the common object fields as a fixed sequence of group codes. The
 * sequence covers name and paper strings, four margins, paper width and height, three two-code
 * points, a custom scale ratio, several short values, the style sheet, a scale factor, shade
 * settings, an image origin and a handle. Nothing branches, so every object produces the same
 * codes in the same order.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPlotSettings;

public class PlotSettingsWriter extends CadObjectWriterBase {

    @Override
    protected String getTypeName() {
        return "AcDbPlotSettings";
    }

    @Override
    protected void writeObject(CadBaseObject obj, DxfWriter writer) {
        super.writeObject(obj, writer);

        CadPlotSettings currentEntity = (CadPlotSettings) obj;
        writer.writeString(1, currentEntity.getPageSetupName());
        writer.writeString(2, currentEntity.getPrinterOrConfigurationFileName());
        writer.writeString(4, currentEntity.getPaperSize());
        writer.writeString(6, currentEntity.getPlotViewName());
        // The four margins go to codes 40 to 43 in the order left, bottom, right, top, not the
        // order a reader might guess from the getter names.
        writer.writeDouble(40, currentEntity.getLeftSideSize());
        writer.writeDouble(41, currentEntity.getBottomSize());
        writer.writeDouble(42, currentEntity.getRightSideSize());
        writer.writeDouble(43, currentEntity.getTopSize());
        // The paper size is split into width at 44 and height at 45, with getPlotPaperSize()
        // called once for each.
        writer.writeDouble(44, currentEntity.getPlotPaperSize().getWidth());
        writer.writeDouble(45, currentEntity.getPlotPaperSize().getHeight());
        // Each point uses two codes, 46/47, 48/49 and 140/141, so only two coordinates per point
        // are written, unlike the three-code points used elsewhere.
        writer.writePoint(46, 47, currentEntity.getPlotOrigin());
        writer.writePoint(48, 49, currentEntity.getPlotWindowArea1());
        writer.writePoint(140, 141, currentEntity.getPlotWindowArea2());
        // Numerator at 142 and denominator at 143 together give the custom scale ratio. For
        // example, 1 and 50 describe a 1:50 scale.
        writer.writeDouble(142, currentEntity.getCustomPrintScaleNumerator());
        writer.writeDouble(143, currentEntity.getCustomPrintScaleDenominator());
        // Short values from the single-letter getters go under codes 70, 72, 73 and 74. Code 71 is
        // not written here.
        writer.writeShort(70, currentEntity.k());
        writer.writeShort(72, currentEntity.j());
        writer.writeShort(73, currentEntity.i());
        writer.writeShort(74, currentEntity.g());
        // The style sheet at code 7 sits between the shorts at 74 and 75, so it must stay at this
        // point in the sequence.
        writer.writeString(7, currentEntity.getCurrentStyleSheet());
        writer.writeShort(75, currentEntity.f());
        writer.writeDouble(147, currentEntity.getStandardScaleTypeFactor());
        writer.writeShort(76, currentEntity.e());
        writer.writeShort(77, currentEntity.d());
        writer.writeShort(78, currentEntity.getShadePlotCustomDpi());
        writer.writePoint(148, 149, currentEntity.getPaperImageOrigin());
        // The handle is written last, at code 333, through writeText rather than writeString.
        writer.writeText(333, currentEntity.getShadePlotHandle());
    }
}
