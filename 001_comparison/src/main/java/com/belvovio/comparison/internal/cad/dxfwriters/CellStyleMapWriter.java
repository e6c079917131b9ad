/*
 * Writes a cell style map object as DXF group codes. After the shared object data from the base
 * writer, it writes the map's 90 value and then one record per cell style. Each record starts with
 * a 300 tag. An optional table format block follows, and the style's own 90/91/300 block comes
 * last. The table format block can nest a content format, a cell margin and any number of grid
 * formats. Every nested block is framed by a group 1 "<type>_BEGIN" string and a group 309
 * "<type>_END" string.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.lang.TypeChecks;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.util.NullableUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadCellStyle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadCellStyleMap;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadGridFormat;

import java.util.Iterator;

public class CellStyleMapWriter extends CadObjectWriterBase {
    @Override
    protected String getDxfName() {
        return "AcDbCellStyleMap";
    }

    @Override
    protected void writeObject(CadBaseObject cadBaseObject, DxfWriter writer) {
        // The base writer's output goes first, so the map's own group codes follow the common
        // object data.
        super.writeObject(cadBaseObject, writer);

        CadCellStyleMap cadCellStyleMap = (CadCellStyleMap) cadBaseObject;
        // The 90 header is written before the emptiness check, so a map with no cell styles still
        // carries it.
        writer.writeInt(90, cadCellStyleMap.getAttribute090());

        // With no cell styles the object ends after the 90 value, and no 300 tags or BEGIN/END
        // blocks are written.
        if (cadCellStyleMap.getCellStyles().size() <= 0) {
            return;
        }

        // The iterator is walked inside try so that the finally block can dispose it even if a
        // write throws part-way through a style.
        Iterator iterator = cadCellStyleMap.getCellStyles().iterator();
        try {
            while (iterator.hasNext()) {
                CadCellStyle cadCellStyle = (CadCellStyle) iterator.next();
                // Every style starts with this 300 tag, whether or not it has a table format.
                writer.writeString(300, CadObjectTypeName.CELLSTYLE.toString());
                // A null table format skips the whole TABLEFORMAT block, along with its content
                // format, margin and grid formats. The style's own block is still written.
                if (cadCellStyle.getTableFormat() != null) {
                    // The type name and "BEGIN" are joined with an underscore. The closing 309
                    // line below uses the same name with "END", so the two must stay paired.
                    writer.writeString(1, StringUtils.format("{0}_{1}", CadObjectTypeName.TABLEFORMAT.toString(), "BEGIN"));

                    // A missing 90 value falls back to 0 through coalesce, so this group is always
                    // emitted with an int.
                    writer.writeInt(90, NullableUtils.coalesce(cadCellStyle.getTableFormat().getAttribute090(), 0));
                    writer.writeValue(170, Short.valueOf(cadCellStyle.getTableFormat().getAttribute170()));
                    writer.writeValue(91, cadCellStyle.getTableFormat().getAttribute091());
                    writer.writeValue(92, cadCellStyle.getTableFormat().getAttribute092());
                    writer.writeValue(62, cadCellStyle.getTableFormat().getAttribute062());
                    writer.writeValue(93, cadCellStyle.getTableFormat().getAttribute093());

                    // The content format is nested inside the table format block, and its fields
                    // are written between its own BEGIN and END markers.
                    if (cadCellStyle.getTableFormat().getContentFormat() != null) {
                        writer.writeString(300, CadObjectTypeName.CONTENTFORMAT.toString());
                        writer.writeString(1, StringUtils.format("{0}_{1}", CadObjectTypeName.CONTENTFORMAT.toString(), "BEGIN"));

                        writer.writeInt(90, NullableUtils.coalesce(cadCellStyle.getTableFormat().getContentFormat().getAttribute090(), 0));
                        writer.writeValue(91, cadCellStyle.getTableFormat().getContentFormat().getAttribute091());
                        writer.writeValue(92, cadCellStyle.getTableFormat().getContentFormat().getAttribute092());
                        writer.writeValue(93, cadCellStyle.getTableFormat().getContentFormat().getAttribute093());
                        writer.writeOptionalString(300, cadCellStyle.getTableFormat().getContentFormat().getAttribute300());
                        writer.writeValue(40, cadCellStyle.getTableFormat().getContentFormat().getAttribute040());
                        writer.writeValue(140, cadCellStyle.getTableFormat().getContentFormat().getAttribute140());
                        writer.writeValue(94, cadCellStyle.getTableFormat().getContentFormat().getAttribute094());
                        writer.writeValue(62, cadCellStyle.getTableFormat().getContentFormat().getAttribute062());
                        writer.writeOptionalString(340, cadCellStyle.getTableFormat().getContentFormat().getAttribute340());
                        writer.writeValue(144, cadCellStyle.getTableFormat().getContentFormat().getAttribute144());

                        writer.writeString(309, StringUtils.format("{0}_{1}", CadObjectTypeName.CONTENTFORMAT.toString(), "END"));
                    }

                    // Group 171 sits between the content format block and the margin block. Moving
                    // it would change where it appears in the group sequence.
                    writer.writeValue(171, cadCellStyle.getTableFormat().getAttribute171());

                    // The margin block gets a 301 tag, while the content and grid blocks use 300
                    // and 302.
                    if (cadCellStyle.getTableFormat().getCellMargin() != null) {
                        writer.writeString(301, CadObjectTypeName.MARGIN.toString());
                        writer.writeString(1, StringUtils.format("{0}_{1}", CadObjectTypeName.CELLMARGIN.toString(), "BEGIN"));

                        // Margin entries are stored as raw code/value pairs and written unchanged,
                        // in stored order, with no per-field handling.
                        Iterator marginIterator = cadCellStyle.getTableFormat().getCellMargin().getCodeValues().iterator();
                        try {
                            while (marginIterator.hasNext()) {
                                writer.writeCodeValue((CadCodeValue) marginIterator.next());
                            }
                        } finally {
                            // The inner iterator is disposed in its own finally, separate from the
                            // outer style iterator.
                            if (TypeChecks.isInstance(marginIterator, Disposable.class)) {
                                ((Disposable) marginIterator).dispose();
                            }
                        }

                        writer.writeString(309, StringUtils.format("{0}_{1}", CadObjectTypeName.CELLMARGIN.toString(), "END"));
                    }
                    // Group 94 follows the margin block and precedes the grid formats.
                    writer.writeValue(94, cadCellStyle.getTableFormat().getAttribute094());

                    // each grid format is preceded by its bit flag: 1, 2, 4, ...
                    for (int i = 0, k = 1; i < cadCellStyle.getTableFormat().getGridFormats().size(); i++, k *= 2) {
                        writer.writeInt(95, k);

                        writer.writeString(302, CadObjectTypeName.GRIDFORMAT.toString());
                        writer.writeString(1, StringUtils.format("{0}_{1}", CadObjectTypeName.GRIDFORMAT.toString(), "BEGIN"));

                        // The format is fetched by the same index i that drives k, so each flag is
                        // tied to its list position.
                        CadGridFormat format = cadCellStyle.getTableFormat().getGridFormats().get_Item(i);
                        writer.writeInt(90, NullableUtils.coalesce(format.getAttribute090(), 0));
                        writer.writeValue(91, format.getAttribute091());
                        writer.writeValue(62, format.getAttribute062());
                        writer.writeValue(92, format.getAttribute092());
                        writer.writeOptionalString(340, format.getAttribute340());
                        writer.writeValue(93, format.getAttribute093());
                        writer.writeValue(40, format.getAttribute040());

                        writer.writeString(309, StringUtils.format("{0}_{1}", CadObjectTypeName.GRIDFORMAT.toString(), "END"));
                    }
                    // The table format block closes only after all grid formats have been written.
                    writer.writeString(309, StringUtils.format("{0}_{1}", CadObjectTypeName.TABLEFORMAT.toString(), "END"));
                }

                // The style's own BEGIN/END block always comes after its table format block,
                // whether or not that block was written.
                writer.writeString(1, StringUtils.format("{0}_{1}", CadObjectTypeName.CELLSTYLE.toString(), "BEGIN"));
                writer.writeInt(90, NullableUtils.coalesce(cadCellStyle.getAttribute090(), 0));
                writer.writeValue(91, cadCellStyle.getAttribute091());

                writer.writeOptionalString(300, cadCellStyle.getAttribute300());
                writer.writeString(309, StringUtils.format("{0}_{1}", CadObjectTypeName.CELLSTYLE.toString(), "END"));
            }
        } finally {
            // Disposes the style iterator if it implements Disposable. This runs on normal exit
            // and on exceptions alike.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
