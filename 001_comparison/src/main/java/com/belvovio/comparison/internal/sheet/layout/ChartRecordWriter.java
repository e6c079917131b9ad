/*
 * Writes a sheet's drawing shapes to a RecordSink as shape and object records, followed by their
 * text boxes or nested charts and then a block of rule bytes held in solverData. The constructor
 * builds the rule bytes from the shape list straight away. write first prepares every drawing
 * record, then walks the top-level shapes: groups recurse through writeGroup, controls go to
 * writeControl and all others go to writeShape. It ends by emitting the rule block, split into
 * chunks when it exceeds 8224 bytes. Only the first top-level shape gets an allocated shape index.
 * groupStack is handed to EscherShapeRecordWriter.writeShapeTree for every shape, and writeGroup
 * pops it after each group's children are written.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.runtime.system.NumberBytes;
import com.belvovio.comparison.internal.sheet.layout.runtime.system.StringComparer;
import com.belvovio.comparison.internal.sheet.layout.runtime.system.io.DocumentStream;

import java.util.ArrayList;
import java.util.Iterator;

class ChartRecordWriter {
    private ChartStyles chartStyles;
    private ChartModel chartModel;
    private RecordList shapes;
    private RecordSink sink;
    /**
     * Created for the first drawing-type-5 shape in writeShapeText and reused for every later one,
     * so all nested charts share one writer.
     */
    private NestedRecordWriter nestedWriter;
    /**
     * Passed to writeShapeTree for every shape; writeGroup removes its last entry once a group's
     * children are written.
     */
    private ArrayList groupStack;
    /**
     * Stays null when no shape yields a rule, and write checks this to skip the block; otherwise
     * it holds an 8-byte header followed by 16- or 32-byte rules.
     */
    byte[] solverData;
    private WriteContext context;
    private DocumentStream stream;

    /**
     * Sizes and fills solverData in two passes that must agree case by case. The first pass sums
     * rule sizes and counts rules; the second writes the rules at a running offset. A type
     * accepted by one pass but not the other would misplace every later rule or overrun the array.
     * Shape types not listed get no rule.
     */
    private void buildSolverRules() {
        int size = 0;
        int ruleCount = 0;
        for (Iterator iterator = this.shapes.iterator(); iterator.hasNext();) {
            BasePart shape = (BasePart) iterator.next();
            switch (shape.getAutoShapeType()) {
                case 19:
                    size += 16;
                    ruleCount++;
                    continue;
                case 20:
                    if (shape.connection != null) {
                        size += 32;
                        ruleCount++;
                    }
                    continue;
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                    size += 32;
                    ruleCount++;
                    continue;
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                case 61:
                case 62:
                case 63:
                case 77:
                case 78:
                case 79:
                case 80:
                case 81:
                case 83:
                case 106:
                case 178:
                case 179:
                case 180:
                case 181:
                    size += 16;
                    ruleCount++;
                    continue;
                default:
                    continue;
            }
        }

        // With no rules, solverData stays null rather than holding a bare header.
        if (size == 0) {
            return;
        }

        // container header: version/instance, record type 0xF005, body length
        this.solverData = new byte[size + 8];
        // The rule count is split: its low four bits go in the high nibble of byte 0 beside a
        // fixed low nibble of 15, and the rest go in byte 1; 18 rules give 0x2F and 1.
        this.solverData[0] = (byte) ((ruleCount & 15) << 4 | 15);
        this.solverData[1] = (byte) (ruleCount >> 4);
        this.solverData[2] = 5;
        this.solverData[3] = -16;
        // Bytes 4 to 7 carry the body length without the header; one type-19 and one type-33 shape
        // give 48 here and a 56-byte array.
        System.arraycopy(NumberBytes.toBytes(size), 0, this.solverData, 4, 4);
        int offset = 8;
        // Copied into both site fields of a connector rule whose start or end shape is unknown.
        byte[] unconnected = new byte[]{-1, -1, -1, -1, -1, -1, -1, -1};
        for (int index = 0; index < this.shapes.getCount(); index++) {
            BasePart shape = this.shapes.getItemAt(index);
            switch (shape.getAutoShapeType()) {
                // A 16-byte rule: the header sets bytes 2 and 3 and a body length of 8 in byte 4,
                // and the body holds this shape's id twice.
                case 19: {
                    this.solverData[offset + 2] = 20;
                    this.solverData[offset + 3] = -16;
                    this.solverData[offset + 4] = 8;
                    System.arraycopy(NumberBytes.toBytes(shape.getDrawingRecord().getShapeId().getValue()), 0, this.solverData, offset + 8, 4);
                    System.arraycopy(NumberBytes.toBytes(shape.getDrawingRecord().getShapeId().getValue()), 0, this.solverData, offset + 12, 4);
                    offset += 16;
                    break;
                }
                case 20:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40: {
                    // Mirrors the first pass, which reserved no space for a type-20 shape without
                    // a connection.
                    if (shape.getAutoShapeType() == 20 && shape.connection == null) {
                        break;
                    }

                    // A 32-byte rule: byte 0 is 1 and byte 4 gives a body length of 24. After the
                    // 8-byte header, the body holds this shape's id at 0 and 12, the end shapes'
                    // ids at 4 and 8, and the two sites at 16 and 20.
                    this.solverData[offset] = 1;
                    this.solverData[offset + 2] = 18;
                    this.solverData[offset + 3] = -16;
                    this.solverData[offset + 4] = 24;
                    offset += 8;
                    ConnectionInfo connection = shape.connection;
                    System.arraycopy(NumberBytes.toBytes(shape.getDrawingRecord().getShapeId().getValue()), 0, this.solverData, offset, 4);
                    System.arraycopy(NumberBytes.toBytes(shape.getDrawingRecord().getShapeId().getValue()), 0, this.solverData, offset + 12, 4);
                    // The start and end indexes are positions in this.shapes; unless both are set,
                    // the id slots at 4 and 8 stay zero and both sites are filled with 0xFF bytes.
                    if (connection != null && connection.startShapeIndex != -1 && connection.endShapeIndex != -1) {
                        System.arraycopy(NumberBytes.toBytes(this.shapes.getItemAt(connection.startShapeIndex).getDrawingRecord().getShapeId().getValue()), 0, this.solverData, offset + 4, 4);
                        System.arraycopy(NumberBytes.toBytes(this.shapes.getItemAt(connection.endShapeIndex).getDrawingRecord().getShapeId().getValue()), 0, this.solverData, offset + 8, 4);
                        System.arraycopy(NumberBytes.toBytes(connection.startSite), 0, this.solverData, offset + 16, 4);
                        System.arraycopy(NumberBytes.toBytes(connection.endSite), 0, this.solverData, offset + 20, 4);
                    }
                    else {
                        System.arraycopy(unconnected, 0, this.solverData, offset + 16, 8);
                    }

                    offset += 24;
                    break;
                }
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                case 61:
                case 62:
                case 63:
                case 77:
                case 78:
                case 79:
                case 80:
                case 81:
                case 83:
                case 106:
                case 178:
                case 179:
                case 180:
                case 181: {
                    // Same 16-byte layout as the type-19 rule, differing only in byte 2.
                    this.solverData[offset + 2] = 23;
                    this.solverData[offset + 3] = -16;
                    this.solverData[offset + 4] = 8;
                    System.arraycopy(NumberBytes.toBytes(shape.getDrawingRecord().getShapeId().getValue()), 0, this.solverData, offset + 8, 4);
                    System.arraycopy(NumberBytes.toBytes(shape.getDrawingRecord().getShapeId().getValue()), 0, this.solverData, offset + 12, 4);
                    offset += 16;
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Builds solverData at once, so the rule block reflects the shape list as it stands at
     * construction.
     */
    ChartRecordWriter(ChartStyles chartStyles, ChartModel chartModel, RecordList shapes, RecordSink sink, WriteContext context, DocumentStream stream) {
        this.chartStyles = chartStyles;
        this.chartModel = chartModel;
        this.shapes = shapes;
        this.sink = sink;
        this.stream = stream;
        this.groupStack = new ArrayList();
        this.context = context;
        this.buildSolverRules();
    }

    void write(WriteContext writeContext) throws Exception {
        boolean first = true;
        Iterator iterator = this.shapes.iterator();
        // Every drawing record, grouped ones included, is prepared before any record is written.
        while (iterator.hasNext()) {
            ((BasePart) iterator.next()).getDrawingRecord().prepare(writeContext);
        }

        for (Iterator shapeIterator = this.shapes.iterator(); shapeIterator.hasNext();) {
            BasePart shape = (BasePart) shapeIterator.next();
            // Grouped shapes are skipped here because writeGroup writes them beneath their group.
            if (shape.isInGroup()) {
                continue;
            }

            if (shape.isGroup()) {
                this.writeGroup((BlankObject) shape, first);
            }
            else if (shape.isControl()) {
                this.writeControl(shape, first);
            }
            else {
                this.writeShape(shape, first);
            }

            // Only the first top-level shape, group or control receives true, so at most one shape
            // index is allocated per write.
            first = false;
        }

        if (this.solverData == null) {
            return;
        }

        byte[] data = this.solverData;
        // A block of up to 8224 bytes goes out as one record: type 60, a 16-bit length, then the
        // bytes.
        if (data.length <= 8224) {
            this.sink.writeUInt16(60);
            this.sink.writeUInt16(data.length);
            this.sink.writeBytes(data);
            return;
        }

        // split into continuation records of at most 8224 bytes
        int position = 0;
        // One writer is re-pointed at each chunk with setData; 20000 bytes go out as 8224, 8224
        // and 3552.
        EscherShapeRecordWriter continueWriter = new EscherShapeRecordWriter(this);
        while (true) {
            int remaining = data.length - position;
            if (remaining <= 8224) {
                continueWriter.setData(data, position, remaining);
                continueWriter.writeTo(this.sink);
                return;
            }

            continueWriter.setData(data, position, 8224);
            continueWriter.writeTo(this.sink);
            position += 8224;
        }
    }

    /**
     * Writes the group's own record with the caller's flag, then each child in order, recursing
     * into nested groups; children always get false, so no child allocates a shape index.
     */
    void writeGroup(BlankObject group, boolean first) throws Exception {
        this.writeShape(group, first);
        boolean childFirst = false;
        for (BasePart child : group.getChildren()) {
            if (child.isGroup()) {
                this.writeGroup((BlankObject) child, childFirst);
            }
            else {
                this.writeShape(child, childFirst);
            }
        }

        // Drops the last groupStack entry once all children are written; on an empty stack this
        // remove throws IndexOutOfBoundsException.
        this.groupStack.remove(this.groupStack.size() - 1);
    }

    /**
     * Writes a control as shape and object record pairs. An AutoFilter gets one pair per row span
     * of its range, an option object one pair at its parsed cell, and a note one pair per item.
     * Other payloads write nothing.
     */
    void writeControl(BasePart shape, boolean first) throws Exception {
        EscherShapeRecordWriter shapeWriter = new EscherShapeRecordWriter(this);
        int shapeIndex = 0;
        if (first) {
            // shapeIndex is reset to 0 after the first record pair, so only a control's first
            // record carries the allocated index.
            shapeIndex = shapeWriter.allocateShape(this.shapes, shape);
        }

        SharedStringRecord control = (SharedStringRecord) shape;
        if (control.getPayload() instanceof AutoFilter) {
            AutoFilter filter = (AutoFilter) control.getPayload();
            int column = filter.getColumn();
            int row = filter.getRange().startRow;
            ObjectRecordWriter objectWriter = new ObjectRecordWriter(this.stream);
            int objectId = shape.getObjectId();
            int nextRow;
            // nextRow defaults to row + 1 and is pushed past a merged area covering this column
            // and row, clamped to one past the filter range.
            for (; row <= filter.getRange().endRow; row = nextRow) {
                nextRow = row + 1;
                CellAreaList mergedAreas = this.chartModel.getCells().mergedAreas;
                int areaIndex = 0;
                while (areaIndex < mergedAreas.getCount()) {
                    Box area = mergedAreas.get(areaIndex);
                    // The column is compared as an unsigned 16-bit value; areas not containing the
                    // cell are skipped, and the first area that does contain it ends the search.
                    if ((column & 0xffff) < area.startColumn || (column & 0xffff) > area.endColumn || row < area.startRow || row > area.endRow) {
                        areaIndex++;
                        continue;
                    }

                    // For a range of rows 2 to 5 with a merged area on rows 3 to 4, the records
                    // cover rows 2, then 3 to 4, then 5.
                    if (area.endRow > filter.getRange().endRow) {
                        nextRow = filter.getRange().endRow + 1;
                    }
                    else {
                        nextRow = area.endRow + 1;
                    }

                    break;
                }

                // Each record pair bumps the control's shape id in place, so writing N records
                // raises it by N.
                control.getDrawingRecord().getShapeId().setValue(control.getDrawingRecord().getShapeId().getValue() + 1);
                shapeWriter.writeShapeRecord(control, shapeIndex, column, row, nextRow);
                shapeWriter.writeTo(this.sink);
                objectWriter.writeHeader(shape, objectId++);
                objectWriter.writeTo(this.sink);
                shapeIndex = 0;
                // Writing stops after the record for row 255, even if the range goes further.
                if (row == 255) {
                    return;
                }
            }

            return;
        }

        if (control.getPayload() instanceof OptionObject) {
            String cellName = control.getCellReference().getName();
            int[] rowIndex = new int[]{0};
            int[] columnIndex = new int[]{0};
            // parseCellName fills the single-element arrays with the row and column of the
            // control's cell reference.
            NumberConverter.parseCellName(cellName, rowIndex, columnIndex);
            shapeWriter.writeShapeFlags(control, shapeIndex, rowIndex[0], (byte) columnIndex[0]);
            shapeWriter.writeTo(this.sink);
            ObjectRecordWriter objectWriter = new ObjectRecordWriter(this.stream);
            objectWriter.writeHeader(shape, shape.getObjectId());
            objectWriter.writeTo(this.sink);
        }
        else if (control.getPayload() instanceof NoteObject) {
            NoteObject note = (NoteObject) control.getPayload();
            // The note's column plus one, held as a byte; shape records get it and the column
            // after it, both read as unsigned values.
            byte column = (byte) (note.column + 1);
            ObjectRecordWriter objectWriter = new ObjectRecordWriter(this.stream);
            int objectId = shape.getObjectId();
            ItemList items = note.getItems();
            for (int itemIndex = 0; itemIndex < items.getCount(); itemIndex++) {
                // Rows count back from lastRow: with lastRow 10 and three items, the items go to
                // rows 6, 7 and 8.
                int row = note.lastRow - 1 - (items.getCount() - itemIndex);
                control.getDrawingRecord().getShapeId().setValue(control.getDrawingRecord().getShapeId().getValue() + 1);
                shapeWriter.writeShapeRecord(control, shapeIndex, row, column & 0xff, (byte) ((column & 0xff) + 1) & 0xff);
                shapeWriter.writeTo(this.sink);
                objectWriter.writeHeader(shape, objectId++);
                objectWriter.writeTo(this.sink);
                shapeIndex = 0;
                // The column never changes inside the loop, so a column byte of 255 writes only
                // the first item.
                if ((column & 0xff) == 255) {
                    return;
                }
            }
        }
    }

    /**
     * Writes a text box as a header record and a text object record sized by the text length. When
     * there is text, it then writes a record with the characters, followed by one with the
     * formatting runs that prepare returned.
     */
    void writeTextBox(BasePart shape, TextFrame textFrame) throws Exception {
        EscherShapeRecordWriter shapeWriter = new EscherShapeRecordWriter(this);
        shapeWriter.initHeader();
        shapeWriter.writeTo(this.sink);
        TextObjectRecordWriter textWriter = new TextObjectRecordWriter();
        int textLength = 0;
        if (!StringComparer.isNullOrEmpty(textFrame.getText())) {
            // The length is kept to 16 bits: 70000 characters are recorded as 4464.
            textLength = textFrame.getText().length() & 0xffff;
        }

        ArrayList runs = textWriter.prepare(shape, textFrame, textFrame.getFormatting(), textLength);
        textWriter.writeTo(this.sink);
        // Null or empty text ends with the text object record and writes no character or run
        // records.
        if (textLength == 0) {
            return;
        }

        TextContinueWriter continueWriter = new TextContinueWriter();
        continueWriter.writeText(textFrame.getText(), this.sink);
        continueWriter.writeTo(this.sink);
        continueWriter.setRuns(runs);
        continueWriter.writeTo(this.sink);
    }

    /**
     * Writes a shape record (allocating the shape index only when first), then its object record,
     * then any text or nested chart.
     */
    void writeShape(BasePart shape, boolean first) throws Exception {
        EscherShapeRecordWriter shapeWriter = new EscherShapeRecordWriter(this);
        int shapeIndex = 0;
        if (first) {
            shapeIndex = shapeWriter.allocateShape(this.shapes, shape);
        }

        shapeWriter.writeShapeTree(shape, shapeIndex, this.groupStack);
        shapeWriter.writeTo(this.sink);
        ObjectRecordWriter objectWriter = new ObjectRecordWriter(this.stream);
        objectWriter.writeRecord(shape);
        objectWriter.writeTo(this.sink);
        // Drawing type 5 is passed on even without a text box, because writeShapeText writes it as
        // a nested chart.
        if (shape.hasTextBox() || shape.getDrawingType() == 5) {
            this.writeShapeText(shape);
        }
    }

    /**
     * Selects the text frame by drawing type. Types 2, 3, 4, 15 and 30 are skipped when textFrame
     * is null, while types 7, 11, 12, 14, 19 and 25 are written without that check. Types not
     * listed write nothing.
     */
    void writeShapeText(BasePart shape) throws Exception {
        switch (shape.getDrawingType()) {
            case 2:
                if (shape.textFrame != null) {
                    this.writeTextBox(shape, ((TextShape) shape).getTextFrame());
                }
                break;
            case 3:
                if (shape.textFrame != null) {
                    this.writeTextBox(shape, shape.getTextFrame());
                }
                break;
            case 4:
                if (shape.textFrame != null) {
                    this.writeTextBox(shape, shape.getTextFrame());
                }
                break;
            case 5:
                if (this.nestedWriter == null) {
                    this.nestedWriter = new NestedRecordWriter(this.chartStyles, this.chartModel.getIndex(), this.chartModel.drawingData, this.sink, this.context, this.stream);
                }
                this.nestedWriter.write(((ChartShape) shape).getChart());
                break;
            case 6:
                // The alternate text frame is used only when the shape has alternate text, that
                // frame is set and useAlternateText is true; otherwise the regular frame is
                // written.
                if (shape.hasAlternateText() && shape.alternateTextFrame != null && shape.useAlternateText()) {
                    this.writeTextBox(shape, shape.alternateTextFrame);
                    break;
                }
                this.writeTextBox(shape, shape.getTextFrame());
                break;
            case 7:
                this.writeTextBox(shape, ((LabelObject) shape).getTextFrame());
                break;
            case 11:
                this.writeTextBox(shape, ((RadioButtonObject) shape).getTextFrame());
                break;
            case 12:
                this.writeTextBox(shape, ((CheckBoxObject) shape).getTextFrame());
                break;
            case 14:
                this.writeTextBox(shape, ((ShapeStyleElement) shape).getTextFrame());
                break;
            case 15:
                if (shape.textFrame != null) {
                    this.writeTextBox(shape, shape.getTextFrame());
                }
                break;
            case 19:
                this.writeTextBox(shape, ((LineObject) shape).getTextFrame());
                break;
            case 25:
                this.writeTextBox(shape, ((CommentShape) shape).getOwnerComment().getNoteText());
                break;
            case 30:
                if (shape.textFrame != null) {
                    this.writeTextBox(shape, ((KeyKind) shape).getTextFrame());
                }
                break;
            default:
                break;
        }
    }
}
