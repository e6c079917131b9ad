/*
 * Writes a table style as DXF AcDbTableStyle. After the inherited fields come the style-wide
 * settings: version, description, flow direction, flags, cell margins, and the title and heading
 * suppression flags. Then comes one block per cell holding its text style, height, alignment,
 * colors, data and unit types, and six border groups. Every cell writes the same sequence of
 * codes, so a reader tells cells apart only by position.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.tablestyle.CadTableStyle;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.tablestyle.CadTableStyleCell;
import com.belvovio.comparison.internal.converters.formats.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

import java.util.Iterator;

public class TableStyleSerializer extends CadObjectWriterBase {
    @Override
    protected String getDxfName() {
        return "AcDbTableStyle";
    }

    @Override
    protected void writeFields(CadBaseObject obj, DxfWriter writer) {
        super.writeFields(obj, writer);

        CadTableStyle tableStyle = (CadTableStyle) obj;
        // Group 280 is written again below for the title-suppression flag, so only their order
        // tells the two apart.
        writer.writeInt16(280, tableStyle.getVersionNumber());
        writer.writeString(3, tableStyle.getDescription());
        writer.writeInt16(70, tableStyle.getFlowDirection());
        writer.writeInt16(71, tableStyle.getFlags());
        writer.writeValue(40, tableStyle.getHorizontalCellMargin());
        writer.writeValue(41, tableStyle.getVerticalCellMargin());
        writer.writeInt16(280, tableStyle.getFlagForWhetherTitleIsSuppressed());
        writer.writeInt16(281, tableStyle.getFlagForWhetherColumnHeadingIsSuppressed());
        // With no cells the output ends after group 281; two cells give two back-to-back runs of
        // the same 27 codes, each starting at group 7.
        Iterator iterator = tableStyle.getCells().iterator();
        try {
            while (iterator.hasNext()) {
                CadTableStyleCell cell = (CadTableStyleCell) iterator.next();
                writer.writeText(7, cell.getTextStyleName());
                writer.writeDouble(140, cell.getTextHeight());
                writer.writeInt16(170, cell.getCellAlignment());
                writer.writeValue(62, cell.getTextColor());
                writer.writeValue(63, cell.getCellFillColor());
                writer.writeValue(283, cell.getFlagForWhetherBackgroundColorIsEnabled());
                // Data type and unit type go out as 32-bit integers, unlike the 16-bit alignment
                // above.
                writer.writeInt32(90, cell.getCellDataType());
                writer.writeInt32(91, cell.getCellUnitType());
                writer.writeText(1, cell.getAttribute1());
                // Six borders follow, each as line weight (274–279), visibility flag (284–289) and
                // color (64–69); the n-th border uses the n-th code of each range, so border 3
                // writes 276, 286 and 66.
                writer.writeValue(274, cell.getLineWeight1());
                writer.writeValue(284, cell.getVisibilityFlag1());
                writer.writeValue(64, cell.getColorValue1());
                writer.writeValue(275, cell.getLineWeight2());
                writer.writeValue(285, cell.getVisibilityFlag2());
                writer.writeValue(65, cell.getColorValue2());
                writer.writeValue(276, cell.getLineWeight3());
                writer.writeValue(286, cell.getVisibilityFlag3());
                writer.writeValue(66, cell.getColorValue3());
                writer.writeValue(277, cell.getLineWeight4());
                writer.writeValue(287, cell.getVisibilityFlag4());
                writer.writeValue(67, cell.getColorValue4());
                writer.writeValue(278, cell.getLineWeight5());
                writer.writeValue(288, cell.getVisibilityFlag5());
                writer.writeValue(68, cell.getColorValue5());
                writer.writeValue(279, cell.getLineWeight6());
                writer.writeValue(289, cell.getVisibilityFlag6());
                writer.writeValue(69, cell.getColorValue6());
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
