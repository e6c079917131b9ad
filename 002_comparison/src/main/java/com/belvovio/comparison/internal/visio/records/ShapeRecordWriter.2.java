package com.belvovio.comparison.internal.visio.records;

import com.belvovio.comparison.internal.core.visio.records.util.lang.IntegerParser;
import com.belvovio.comparison.internal.core.visio.records.util.text.NumericStrings;

import java.util.ArrayList;

// Writes the line, fill, event and text-block cells of shapes as binary records
// and merges those cells with the values of their style sheet.
class ShapeRecordWriter {
    private static int[] recordTypes = {215, 137, 138, 139, 140, 141, 143, 144, 165, 166, 193, 195, 155, 152, 156, 135};

    /**
     * Collects the compiled formulas of the ten line cells, each tagged with its cell index.
     */
    private static ArrayList collectStyleRefs(FormulaCompiler2 compiler, ShapeFormatProperties props) throws Exception {
        // The list keeps call order, so the chunks come out in ascending cell index, 0 to 9.
        ArrayList refs = new ArrayList();
        appendFormula(compiler, refs, props.getLineWeight().getCellInfo().getFormula(), 0);
        appendFormula(compiler, refs, props.getLineColor().getCellInfo().getFormula(), 1);
        appendFormula(compiler, refs, props.getLinePattern().getCellInfo().getFormula(), 2);
        appendFormula(compiler, refs, props.getRounding().getCellInfo().getFormula(), 3);
        appendFormula(compiler, refs, props.getEndArrowSize().getCellInfo().getFormula(), 4);
        appendFormula(compiler, refs, props.getBeginArrow().getCellInfo().getFormula(), 5);
        appendFormula(compiler, refs, props.getEndArrow().getCellInfo().getFormula(), 6);
        appendFormula(compiler, refs, props.getLineCap().getCellInfo().getFormula(), 7);
        appendFormula(compiler, refs, props.getBeginArrowSize().getCellInfo().getFormula(), 8);
        appendFormula(compiler, refs, props.getLineColorTrans().getCellInfo().getFormula(), 9);
        return refs;
    }

    /**
     * Overlay fields from template onto shape if shape's field is undefined or inherited.
     * Also resolves a color index in LineColor to a color string.
     */
    static void mergeStyles(ShapeFormatProperties shape,
                                             ShapeFormatProperties template,
                                             StyleSheet sheet) {
        // LineWeight (index 0)
        if (shape.getLineWeight().isUndefined() || shape.getLineWeight().isInherited()) {
            // Value and unit are copied together so that a length keeps the unit it was written
            // with. Cells that are set on the shape and not inherited are left as they are.
            shape.getLineWeight().setValue(template.getLineWeight().getValue());
            shape.getLineWeight().getCellInfo().setUnit(template.getLineWeight().getCellInfo().getUnit());
        }
        // LineColor (index 1) — resolve ColorEntry index to a color string
        if (shape.getLineColor().isUndefined() || shape.getLineColor().isInherited()) {
            shape.getLineColor().setValue(template.getLineColor().getValue());
            shape.getLineColor().getCellInfo().setUnit(template.getLineColor().getCellInfo().getUnit());
        }
        // Resolution runs after the merge so that an index taken from the template is resolved
        // too. It runs for every shape, not only for inherited cells.
        shape.getLineColor().setValue(resolveColor(shape.getLineColor().getValue(), sheet));
        // The color index is looked up from the already resolved string, so this must follow the
        // setValue above.
        shape.getLineColor().setColorIndex(sheet.getColorTable().indexOf(shape.getLineColor().getValue()));
        // LinePattern (index 2)
        if (shape.getLinePattern().isUndefined() || shape.getLinePattern().isInherited()) {
            shape.getLinePattern().setValue(template.getLinePattern().getValue());
            shape.getLinePattern().getCellInfo().setUnit(template.getLinePattern().getCellInfo().getUnit());
        }
        // Rounding (index 3)
        if (shape.getRounding().isUndefined() || shape.getRounding().isInherited()) {
            shape.getRounding().setValue(template.getRounding().getValue());
            shape.getRounding().getCellInfo().setUnit(template.getRounding().getCellInfo().getUnit());
        }
        // EndArrowSize (index 4)
        if (shape.getEndArrowSize().isUndefined() || shape.getEndArrowSize().isInherited()) {
            shape.getEndArrowSize().setValue(template.getEndArrowSize().getValue());
            shape.getEndArrowSize().getCellInfo().setUnit(template.getEndArrowSize().getCellInfo().getUnit());
        }
        // BeginArrow (index 5)
        if (shape.getBeginArrow().isUndefined() || shape.getBeginArrow().isInherited()) {
            shape.getBeginArrow().setValue(template.getBeginArrow().getValue());
            shape.getBeginArrow().getCellInfo().setUnit(template.getBeginArrow().getCellInfo().getUnit());
        }
        // EndArrow (index 6)
        if (shape.getEndArrow().isUndefined() || shape.getEndArrow().isInherited()) {
            shape.getEndArrow().setValue(template.getEndArrow().getValue());
            shape.getEndArrow().getCellInfo().setUnit(template.getEndArrow().getCellInfo().getUnit());
        }
        // LineCap (index 7)
        if (shape.getLineCap().isUndefined() || shape.getLineCap().isInherited()) {
            shape.getLineCap().setValue(template.getLineCap().getValue());
            shape.getLineCap().getCellInfo().setUnit(template.getLineCap().getCellInfo().getUnit());
        }
        // BeginArrowSize (index 8)
        if (shape.getBeginArrowSize().isUndefined() || shape.getBeginArrowSize().isInherited()) {
            shape.getBeginArrowSize().setValue(template.getBeginArrowSize().getValue());
            shape.getBeginArrowSize().getCellInfo().setUnit(template.getBeginArrowSize().getCellInfo().getUnit());
        }
    }

    /**
     * Resolves a color string that is a numeric ColorEntry index to the color of that
     * entry, or of the default color entry (index 0) if not found.
     * Any other string is returned unchanged.
     */
    static String resolveColor(String val, StyleSheet sheet) {
        // Only a string that NumericStrings accepts is treated as a color table index. Anything
        // else, such as an already formatted color, passes through unchanged.
        if (NumericStrings.isNumeric(val)) {
            int index = IntegerParser.parse(val);
            ColorEntry entry = sheet.getColorTable().getEntry(index);
            if (entry == null) {
                // Fall back to default color entry (index 0)
                entry = sheet.getColorTable().getEntry(0);
            }
            return ColorFormatter.format(entry.getColor());
        }
        return val;
    }

    /**
     * Build RecordBuilder for type=134.
     * Layout: 61 fixed bytes + trigger chunks + formula chunks, then a 4-byte trailer
     */
    static RecordBuilder buildFillRecord(Fill fill, int streamId, short sibCount,
                                          FormulaCompiler2 compiler) throws Exception {
        RecordBuilder builder = new RecordBuilder();

        ArrayList formRefs = collectFillRefs(compiler, fill);
        // Triggers are compiled separately from the cell formulas and are always written ahead of
        // them.
        ArrayList triggerRefs = FormulaCompiler.compileTriggers(fill.triggers);

        // The buffer holds the fixed bytes plus every compiled chunk, and the header receives this
        // same length. The 4-byte trailer is not included in it.
        int totalData = 61 + totalLength(formRefs) + totalLength(triggerRefs);
        builder.setHeader(new RecordHeader(streamId, totalData, 134, 0, sibCount, (short) 85));

        byte[] buf = new byte[totalData];
        int pos;

        // [0] FillForegnd color index, [1..] FillForegnd color
        byte[] c5 = ColorEncoder.encode(fill.getFillForegnd().getValue());
        // The encoded color is copied starting at byte 1 and must fit in bytes 1 to 3, because
        // byte 4 holds FillForegndTrans.
        System.arraycopy(c5, 0, buf, 1, c5.length);
        buf[0] = (byte) fill.getFillForegnd().getColorIndex();

        // [4:5] FillForegndTrans
        buf[4] = (byte) (fill.getFillForegndTrans().getValue() * 255.0);

        // [5] FillBkgnd color index, [6..] FillBkgnd color
        byte[] c9 = ColorEncoder.encode(fill.getFillBkgnd().getValue());
        System.arraycopy(c9, 0, buf, 6, c9.length);
        buf[5] = (byte) fill.getFillBkgnd().getColorIndex();

        // [9:10] FillBkgndTrans
        buf[9] = (byte) (fill.getFillBkgndTrans().getValue() * 255.0);

        // [10:11] FillPattern
        buf[10] = (byte) fill.getFillPattern().getValue();

        // [11] ShdwForegnd color index, [12..] ShdwForegnd color
        byte[] c15 = ColorEncoder.encode(fill.getShdwForegnd().getValue());
        System.arraycopy(c15, 0, buf, 12, c15.length);
        buf[11] = (byte) fill.getShdwForegnd().getColorIndex();

        // [15:16] ShdwForegndTrans
        buf[15] = (byte) (fill.getShdwForegndTrans().getValue() * 255.0);

        // [16] ShdwBkgnd color index, [17..] ShdwBkgnd color
        byte[] c20 = ColorEncoder.encode(fill.getShdwBkgnd().getValue());
        System.arraycopy(c20, 0, buf, 17, c20.length);
        buf[16] = (byte) fill.getShdwBkgnd().getColorIndex();

        // [20:21] ShdwBkgndTrans
        buf[20] = (byte) (fill.getShdwBkgndTrans().getValue() * 255.0);

        // [21:22] ShdwPattern
        buf[21] = (byte) fill.getShdwPattern().getValue();

        // [22:23] ShapeShdwType
        buf[22] = (byte) fill.getShapeShdwType().getValue();

        // [24] ShapeShdwOffsetX
        writeLengthCell(buf, 24, fill.getShapeShdwOffsetX().getCellInfo().getUnit(),
                fill.getShapeShdwOffsetX().getValue(), 63);

        // [33] ShapeShdwOffsetY
        writeLengthCell(buf, 33, fill.getShapeShdwOffsetY().getCellInfo().getUnit(),
                fill.getShapeShdwOffsetY().getValue(), 63);

        // [42] ShapeShdwObliqueAngle
        writeLengthCell(buf, 42, fill.getShapeShdwObliqueAngle().getCellInfo().getUnit(),
                fill.getShapeShdwObliqueAngle().getValue(), 80);

        // [50:58] ShapeShdwScaleFactor
        writeDouble(buf, 50, fill.getShapeShdwScaleFactor().getValue());

        // [58:59] always 1
        buf[58] = 1;

        // cellMask at byte 59: bit N is cleared when the cell has a formula
        // bit 0: FillForegnd, bit 1: FillBkgnd, bit 2: FillPattern, bit 3: ShdwForegnd,
        // bit 4: ShdwBkgnd, bit 5: ShdwPattern, bit 6: FillForegndTrans, bit 7: FillBkgndTrans
        buf[59] = computeFillMask(fill);
        buf[60] = computeShadowMask(fill);

        // Trigger chunks, then formula chunks
        pos = writeChunks(buf, 61, triggerRefs);
        // Formula chunks start at the offset returned for the triggers. The buffer was sized from
        // totalLength of both lists, so together they must fill exactly the space after byte 61.
        writeChunks(buf, pos, formRefs);

        builder.setData(buf);
        // A new Java array is zero-filled, so the trailer is four zero bytes.
        builder.setTrailer(new byte[4]);
        return builder;
    }

    /**
     * Computes the cellMask byte at [59:60].
     * Bit N is cleared when the fill cell N has a formula.
     */
    private static byte computeFillMask(Fill fill) {
        // Every bit starts set, and only cells with formula text clear theirs. Example: formulas
        // on FillForegnd and FillBkgndTrans give 0xFF & 0xFE & 0x7F = 0x7E.
        byte mask = (byte) 0xFF;
        boolean b0 = hasFormulaText(fill.getFillForegnd().getCellInfo().getFormula());
        boolean b1 = hasFormulaText(fill.getFillBkgnd().getCellInfo().getFormula());
        boolean b2 = hasFormulaText(fill.getFillPattern().getCellInfo().getFormula());
        boolean b3 = hasFormulaText(fill.getShdwForegnd().getCellInfo().getFormula());
        boolean b4 = hasFormulaText(fill.getShdwBkgnd().getCellInfo().getFormula());
        boolean b5 = hasFormulaText(fill.getShdwPattern().getCellInfo().getFormula());
        boolean b6 = hasFormulaText(fill.getFillForegndTrans().getCellInfo().getFormula());
        boolean b7 = hasFormulaText(fill.getFillBkgndTrans().getCellInfo().getFormula());
        if (b0) mask &= (byte) ~0x01;
        if (b1) mask &= (byte) ~0x02;
        if (b2) mask &= (byte) ~0x04;
        if (b3) mask &= (byte) ~0x08;
        if (b4) mask &= (byte) ~0x10;
        if (b5) mask &= (byte) ~0x20;
        if (b6) mask &= (byte) ~0x40;
        // The cast keeps only the low byte of ~0xFF80, which is 0x7F, so this clears bit 7 exactly
        // as ~0x80 would.
        if (b7) mask &= (byte) ~0xFF80;
        return mask;
    }

    /**
     * Computes the cellMask byte at [60:61] for the remaining shadow cells:
     *   bit 0: ShdwForegndTrans, bit 1: ShdwBkgndTrans, bit 2: ShapeShdwType,
     *   bit 3: ShapeShdwOffsetX, bit 4: ShapeShdwOffsetY, bit 5: ShapeShdwObliqueAngle,
     *   bit 6: ShapeShdwScaleFactor.
     * A bit is cleared when its cell has a formula.
     */
    private static byte computeShadowMask(Fill fill) {
        // Only bits 0 to 6 are used, so bit 7 is always clear. Example: a formula on ShapeShdwType
        // alone gives 0x7B.
        byte mask = (byte) 0x7F;
        boolean st = hasFormulaText(fill.getShdwForegndTrans().getCellInfo().getFormula());
        boolean sbt = hasFormulaText(fill.getShdwBkgndTrans().getCellInfo().getFormula());
        boolean stp = hasFormulaText(fill.getShapeShdwType().getCellInfo().getFormula());
        boolean sox = hasFormulaText(fill.getShapeShdwOffsetX().getCellInfo().getFormula());
        boolean soy = hasFormulaText(fill.getShapeShdwOffsetY().getCellInfo().getFormula());
        boolean soa = hasFormulaText(fill.getShapeShdwObliqueAngle().getCellInfo().getFormula());
        boolean ssf = hasFormulaText(fill.getShapeShdwScaleFactor().getCellInfo().getFormula());
        if (st) mask &= (byte) ~0x01;
        if (sbt) mask &= (byte) ~0x02;
        if (stp) mask &= (byte) ~0x04;
        if (sox) mask &= (byte) ~0x08;
        if (soy) mask &= (byte) ~0x10;
        if (soa) mask &= (byte) ~0x20;
        if (ssf) mask &= (byte) ~0x40;
        return mask;
    }

    /**
     * Walks all fill cells and collects their compiled formulas, each tagged with its cell index.
     */
    private static ArrayList collectFillRefs(FormulaCompiler2 compiler, Fill fill) throws Exception {
        ArrayList refs = new ArrayList();

        // Call order sets chunk order. Indices 0 to 7 match the bit positions that computeFillMask
        // uses for the first mask byte.
        appendFormula(compiler, refs, fill.getFillForegnd().getCellInfo().getFormula(), 0);
        appendFormula(compiler, refs, fill.getFillBkgnd().getCellInfo().getFormula(), 1);
        appendFormula(compiler, refs, fill.getFillPattern().getCellInfo().getFormula(), 2);
        appendFormula(compiler, refs, fill.getShdwForegnd().getCellInfo().getFormula(), 3);
        appendFormula(compiler, refs, fill.getShdwBkgnd().getCellInfo().getFormula(), 4);
        appendFormula(compiler, refs, fill.getShdwPattern().getCellInfo().getFormula(), 5);
        appendFormula(compiler, refs, fill.getFillForegndTrans().getCellInfo().getFormula(), 6);
        appendFormula(compiler, refs, fill.getFillBkgndTrans().getCellInfo().getFormula(), 7);
        // Cells 8 to 14 map to bits 0 to 6 of the second mask byte (index minus 8), so these
        // indices and computeShadowMask must change together.
        appendFormula(compiler, refs, fill.getShdwForegndTrans().getCellInfo().getFormula(), 8);
        appendFormula(compiler, refs, fill.getShdwBkgndTrans().getCellInfo().getFormula(), 9);
        appendFormula(compiler, refs, fill.getShapeShdwType().getCellInfo().getFormula(), 10);
        appendFormula(compiler, refs, fill.getShapeShdwOffsetX().getCellInfo().getFormula(), 11);
        appendFormula(compiler, refs, fill.getShapeShdwOffsetY().getCellInfo().getFormula(), 12);
        appendFormula(compiler, refs, fill.getShapeShdwObliqueAngle().getCellInfo().getFormula(), 13);
        appendFormula(compiler, refs, fill.getShapeShdwScaleFactor().getCellInfo().getFormula(), 14);
        return refs;
    }

    /**
     * Overlay fill fields from template onto shape if shape's field is undefined or inherited.
     * Mirrors {@link #mergeStyles} but for fill cells. Resolves ColorEntry indices to color
     * strings for FillForegnd/FillBkgnd/ShdwForegnd/ShdwBkgnd.
     */
    static void mergeFill(Fill shape, Fill template, StyleSheet sheet) {
        if (shape.getFillForegnd().isUndefined() || shape.getFillForegnd().isInherited()) {
            shape.getFillForegnd().setValue(template.getFillForegnd().getValue());
            shape.getFillForegnd().getCellInfo().setUnit(template.getFillForegnd().getCellInfo().getUnit());
        }
        // Resolve ColorEntry index for FillForegnd
        shape.getFillForegnd().setValue(resolveColor(shape.getFillForegnd().getValue(), sheet));
        shape.getFillForegnd().setColorIndex(sheet.getColorTable().indexOf(shape.getFillForegnd().getValue()));

        if (shape.getFillBkgnd().isUndefined() || shape.getFillBkgnd().isInherited()) {
            shape.getFillBkgnd().setValue(template.getFillBkgnd().getValue());
            shape.getFillBkgnd().getCellInfo().setUnit(template.getFillBkgnd().getCellInfo().getUnit());
        }
        // Resolve ColorEntry index for FillBkgnd
        shape.getFillBkgnd().setValue(resolveColor(shape.getFillBkgnd().getValue(), sheet));
        shape.getFillBkgnd().setColorIndex(sheet.getColorTable().indexOf(shape.getFillBkgnd().getValue()));

        if (shape.getFillPattern().isUndefined() || shape.getFillPattern().isInherited()) {
            shape.getFillPattern().setValue(template.getFillPattern().getValue());
            shape.getFillPattern().getCellInfo().setUnit(template.getFillPattern().getCellInfo().getUnit());
        }
        if (shape.getShdwForegnd().isUndefined() || shape.getShdwForegnd().isInherited()) {
            shape.getShdwForegnd().setValue(template.getShdwForegnd().getValue());
            shape.getShdwForegnd().getCellInfo().setUnit(template.getShdwForegnd().getCellInfo().getUnit());
        }
        // Resolve ColorEntry index for ShdwForegnd
        shape.getShdwForegnd().setValue(resolveColor(shape.getShdwForegnd().getValue(), sheet));
        shape.getShdwForegnd().setColorIndex(sheet.getColorTable().indexOf(shape.getShdwForegnd().getValue()));

        if (shape.getShdwBkgnd().isUndefined() || shape.getShdwBkgnd().isInherited()) {
            shape.getShdwBkgnd().setValue(template.getShdwBkgnd().getValue());
            shape.getShdwBkgnd().getCellInfo().setUnit(template.getShdwBkgnd().getCellInfo().getUnit());
        }
        // Default ShdwBkgnd to "1" if neither shape nor template provides a value
        if (shape.getShdwBkgnd().getValue() == null || shape.getShdwBkgnd().getValue().length() == 0) {
            shape.getShdwBkgnd().setValue("1");
        }
        // Resolve ColorEntry index for ShdwBkgnd
        shape.getShdwBkgnd().setValue(resolveColor(shape.getShdwBkgnd().getValue(), sheet));
        shape.getShdwBkgnd().setColorIndex(sheet.getColorTable().indexOf(shape.getShdwBkgnd().getValue()));
        if (shape.getShdwPattern().isUndefined() || shape.getShdwPattern().isInherited()) {
            shape.getShdwPattern().setValue(template.getShdwPattern().getValue());
            shape.getShdwPattern().getCellInfo().setUnit(template.getShdwPattern().getCellInfo().getUnit());
        }
        if (shape.getShapeShdwOffsetX().isUndefined() || shape.getShapeShdwOffsetX().isInherited()) {
            shape.getShapeShdwOffsetX().setValue(template.getShapeShdwOffsetX().getValue());
            shape.getShapeShdwOffsetX().getCellInfo().setUnit(template.getShapeShdwOffsetX().getCellInfo().getUnit());
        }
        if (shape.getShapeShdwOffsetY().isUndefined() || shape.getShapeShdwOffsetY().isInherited()) {
            shape.getShapeShdwOffsetY().setValue(template.getShapeShdwOffsetY().getValue());
            shape.getShapeShdwOffsetY().getCellInfo().setUnit(template.getShapeShdwOffsetY().getCellInfo().getUnit());
        }
        if (shape.getShapeShdwObliqueAngle().isUndefined() || shape.getShapeShdwObliqueAngle().isInherited()) {
            shape.getShapeShdwObliqueAngle().setValue(template.getShapeShdwObliqueAngle().getValue());
            shape.getShapeShdwObliqueAngle().getCellInfo().setUnit(template.getShapeShdwObliqueAngle().getCellInfo().getUnit());
        }
        if (shape.getShapeShdwScaleFactor().isUndefined() || shape.getShapeShdwScaleFactor().isInherited()) {
            shape.getShapeShdwScaleFactor().setValue(template.getShapeShdwScaleFactor().getValue());
            shape.getShapeShdwScaleFactor().getCellInfo().setUnit(template.getShapeShdwScaleFactor().getCellInfo().getUnit());
        }
    }

    /**
     * Build RecordBuilder for type=132 (events).
     * Layout: 17 fixed bytes + trigger chunks + formula chunks, then a 4-byte trailer
     *
     * <p>Fixed bytes:
     *   [0..4]  TheData, TheText, EventDblClick, EventXFMod, EventDrop
     *   [8]     EventMultiDrop
     *   [12]    always 1
     *   [13]    cellMask of the six event cells
     */
    static RecordBuilder buildShapeRecord(Shape shape, Event event, int streamId, short sibCount,
                                           FormulaCompiler2 compiler) throws Exception {
        RecordBuilder builder = new RecordBuilder();

        ArrayList eventRefs = collectEventRefs(compiler, event);
        // As in the fill record, triggers come before the cell formulas in the data.
        ArrayList triggerRefs = FormulaCompiler.compileTriggers(event.triggers);

        int totalData = 17 + totalLength(eventRefs) + totalLength(triggerRefs);
        builder.setHeader(new RecordHeader(streamId, totalData, 132, 0, sibCount, (short) 85));

        byte[] buf = new byte[totalData];
        int pos;

        // [0]  TheData
        buf[0] = (byte) event.getTheData().getValue();
        // [1]  TheText
        buf[1] = (byte) event.getTheText().getValue();
        // [2]  EventDblClick
        buf[2] = (byte) event.getEventDblClick().getValue();
        // [3]  EventXFMod
        buf[3] = (byte) event.getEventXFMod().getValue();
        // [4]  EventDrop
        buf[4] = (byte) event.getEventDrop().getValue();
        // [8]  EventMultiDrop
        buf[8] = (byte) event.getEventMultiDrop().getValue();
        // [12] always 1
        buf[12] = 1;
        // [13] cellMask for the event cells (6 cells, bits 0..5)
        buf[13] = computeEventMask(event);

        // Trigger chunks, then formula chunks
        pos = writeChunks(buf, 17, triggerRefs);
        writeChunks(buf, pos, eventRefs);

        builder.setData(buf);
        builder.setTrailer(new byte[4]);
        return builder;
    }

    /**
     * Computes the cellMask byte at [13:14].
     * 6 event cells; bit N is cleared when cell N has a formula.
     */
    private static byte computeEventMask(Event event) {
        // Bits 6 and 7 are never set. Example: a formula on TheText alone gives 0x3D.
        byte mask = 0x3F;
        boolean d = hasFormulaText(event.getTheData().getCellInfo().getFormula());
        boolean txt = hasFormulaText(event.getTheText().getCellInfo().getFormula());
        boolean dbl = hasFormulaText(event.getEventDblClick().getCellInfo().getFormula());
        boolean xf = hasFormulaText(event.getEventXFMod().getCellInfo().getFormula());
        boolean dr = hasFormulaText(event.getEventDrop().getCellInfo().getFormula());
        boolean mdr = hasFormulaText(event.getEventMultiDrop().getCellInfo().getFormula());
        if (d) mask &= (byte) ~0x01;
        if (txt) mask &= (byte) ~0x02;
        if (dbl) mask &= (byte) ~0x04;
        if (xf) mask &= (byte) ~0x08;
        if (dr) mask &= (byte) ~0x10;
        if (mdr) mask &= (byte) ~0x20;
        return mask;
    }

    /**
     * Walks all event cells and collects their compiled formulas, each tagged with its cell index.
     */
    private static ArrayList collectEventRefs(FormulaCompiler2 compiler, Event event) throws Exception {
        // Chunks follow call order, so TheData's formula is always written first.
        ArrayList refs = new ArrayList();

        appendFormula(compiler, refs, event.getTheData().getCellInfo().getFormula(), 0);
        appendFormula(compiler, refs, event.getTheText().getCellInfo().getFormula(), 1);
        appendFormula(compiler, refs, event.getEventDblClick().getCellInfo().getFormula(), 2);
        appendFormula(compiler, refs, event.getEventXFMod().getCellInfo().getFormula(), 3);
        appendFormula(compiler, refs, event.getEventDrop().getCellInfo().getFormula(), 4);
        appendFormula(compiler, refs, event.getEventMultiDrop().getCellInfo().getFormula(), 22);

        return refs;
    }

    /**
     * Build RecordBuilder for type=135 (text block).
     * Layout: 92 fixed bytes + trigger chunks + formula chunks, then a 4-byte trailer
     *
     * <p>Fixed bytes:
     *   [1]   LeftMargin
     *   [10]  RightMargin
     *   [19]  TopMargin
     *   [28]  BottomMargin
     *   [36]  VerticalAlign
     *   [37]  TextBkgnd color index, or [38..] TextBkgnd color and [41] TextBkgndTrans
     *   [43]  DefaultTabStop
     *   [63]  TextDirection
     *   [87]  always 1
     *   [88]  cellMask of the first seven cells
     *   [89]  cellMask of TextDirection and TextBkgndTrans
     */
    static RecordBuilder buildBlockRecord(TextBlockSource block, int streamId, short sibCount,
                                           FormulaCompiler2 compiler) throws Exception {
        RecordBuilder builder = new RecordBuilder();

        ArrayList blockRefs = collectBlockRefs(compiler, block);
        ArrayList triggerRefs = FormulaCompiler.compileTriggers(block.triggers);

        // The fixed part ends at byte 92. Bytes 90 and 91, and every fixed byte not written below,
        // stay zero.
        int totalData = 92 + totalLength(blockRefs) + totalLength(triggerRefs);
        builder.setHeader(new RecordHeader(streamId, totalData, 135, 0, sibCount, (short) 85));

        byte[] buf = new byte[totalData];
        int pos;

        // [1] LeftMargin
        writeLengthCell(buf, 1, block.getLeftMargin().getCellInfo().getUnit(),
                block.getLeftMargin().getValue(), 63);
        // [10] RightMargin
        writeLengthCell(buf, 10, block.getRightMargin().getCellInfo().getUnit(),
                block.getRightMargin().getValue(), 63);
        // [19] TopMargin
        writeLengthCell(buf, 19, block.getTopMargin().getCellInfo().getUnit(),
                block.getTopMargin().getValue(), 63);
        // [28] BottomMargin
        writeLengthCell(buf, 28, block.getBottomMargin().getCellInfo().getUnit(),
                block.getBottomMargin().getValue(), 63);
        // [36:37] VerticalAlign
        buf[36] = (byte) block.getVerticalAlign().getValue();
        // [37:38] TextBkgnd — stored as a color index byte, or else as an encoded
        // color from byte 38 with its transparency at byte 41
        if (NumericStrings.isNumeric(block.getTextBkgnd().getValue())) {
            buf[37] = (byte) IntegerParser.parse(block.getTextBkgnd().getValue());
        } else {
            byte[] c37 = ColorEncoder.encode(block.getTextBkgnd().getValue());
            System.arraycopy(c37, 0, buf, 38, c37.length);
            // The transparency byte is written only in this branch. When the background is stored
            // as an index, bytes 38 to 41 stay zero.
            buf[41] = (byte) (block.getTextBkgndTrans().getValue() * 255.0);
        }
        // [43] DefaultTabStop
        writeLengthCell(buf, 43, block.getDefaultTabStop().getCellInfo().getUnit(),
                block.getDefaultTabStop().getValue(), 63);
        // [63:64] TextDirection
        buf[63] = (byte) block.getTextDirection().getValue();

        // [87:88] always 1
        buf[87] = 1;
        // [88:89] cellMask for the first seven text-block cells (bits 0..6)
        buf[88] = computeBlockMask(block);
        // [89:90] cellMask for TextDirection and TextBkgndTrans
        buf[89] = computeBlockSubMask(block);

        // Trigger chunks, then formula chunks
        pos = writeChunks(buf, 92, triggerRefs);
        writeChunks(buf, pos, blockRefs);

        builder.setData(buf);
        builder.setTrailer(new byte[4]);
        return builder;
    }

    /**
     * Computes the cellMask byte at [88:89].
     * 7 text-block cells; bit N is cleared when cell N has a formula.
     */
    private static byte computeBlockMask(TextBlockSource block) {
        // Bit 7 is never set. Example: a formula on DefaultTabStop alone gives 0x3F.
        byte mask = 0x7F;
        boolean l = hasFormulaText(block.getLeftMargin().getCellInfo().getFormula());
        boolean r = hasFormulaText(block.getRightMargin().getCellInfo().getFormula());
        boolean t = hasFormulaText(block.getTopMargin().getCellInfo().getFormula());
        boolean bm = hasFormulaText(block.getBottomMargin().getCellInfo().getFormula());
        boolean ah = hasFormulaText(block.getVerticalAlign().getCellInfo().getFormula());
        boolean fc = hasFormulaText(block.getTextBkgnd().getCellInfo().getFormula());
        boolean ft = hasFormulaText(block.getDefaultTabStop().getCellInfo().getFormula());
        if (l) mask &= (byte) ~0x01;
        if (r) mask &= (byte) ~0x02;
        if (t) mask &= (byte) ~0x04;
        if (bm) mask &= (byte) ~0x08;
        if (ah) mask &= (byte) ~0x10;
        if (fc) mask &= (byte) ~0x20;
        if (ft) mask &= (byte) ~0x40;
        return mask;
    }

    /**
     * Computes the cellMask byte at [89:90]: bit 2 is cleared when TextDirection has
     * a formula, bit 3 when TextBkgndTrans has one.
     */
    private static byte computeBlockSubMask(TextBlockSource block) {
        // Only bits 2 and 3 are ever set, and bits 0 and 1 stay clear. Example: a formula on
        // TextDirection alone gives 0x08, and formulas on both cells give 0x00.
        byte mask = 0x0C;
        boolean ah = hasFormulaText(block.getTextDirection().getCellInfo().getFormula());
        boolean ft = hasFormulaText(block.getTextBkgndTrans().getCellInfo().getFormula());
        if (ah) mask &= (byte) ~0x04;
        if (ft) mask &= (byte) ~0x08;
        return mask;
    }

    /**
     * Walks all text-block cells and collects their compiled formulas, each tagged
     * with its cell index: cells 0..6, then TextDirection as 10 and TextBkgndTrans as 11.
     */
    private static ArrayList collectBlockRefs(FormulaCompiler2 compiler, TextBlockSource block) throws Exception {
        // Call order sets chunk order: the seven margin, alignment, background and tab cells come
        // first, then the two cells tagged 10 and 11.
        ArrayList refs = new ArrayList();

        appendFormula(compiler, refs, block.getLeftMargin().getCellInfo().getFormula(), 0);
        appendFormula(compiler, refs, block.getRightMargin().getCellInfo().getFormula(), 1);
        appendFormula(compiler, refs, block.getTopMargin().getCellInfo().getFormula(), 2);
        appendFormula(compiler, refs, block.getBottomMargin().getCellInfo().getFormula(), 3);
        appendFormula(compiler, refs, block.getVerticalAlign().getCellInfo().getFormula(), 4);
        appendFormula(compiler, refs, block.getTextBkgnd().getCellInfo().getFormula(), 5);
        appendFormula(compiler, refs, block.getDefaultTabStop().getCellInfo().getFormula(), 6);
        // Cell indices 7 to 9 are skipped here. 10 = 8 + 2 and 11 = 8 + 3 match bits 2 and 3 of
        // the second mask byte, the same cell-to-bit scheme the fill masks use.
        appendFormula(compiler, refs, block.getTextDirection().getCellInfo().getFormula(), 10);
        appendFormula(compiler, refs, block.getTextBkgndTrans().getCellInfo().getFormula(), 11);
        return refs;
    }

}
