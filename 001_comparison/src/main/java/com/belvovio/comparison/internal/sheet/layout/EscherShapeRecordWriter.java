/*
 * Builds the byte data of one drawing record (type 236) and writes it to a record sink. The data
 * comes from a shape collection: its storage supplies a header, each shape adds a container,
 * header, options and anchor block, and an optional picture buffer goes last. Callers choose one
 * of several builders (writeShapes, allocateShape, writeShapeTemplate with writeShapeRecord or
 * writeShapeFlags, writeShapeTree), each of which sets data and recordSize. writeTo then emits
 * recordSize bytes and splits long data into continuation records.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.vendor.office.spreadsheet.common.system.NumberBytes;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.common.system.collections.ListHelper;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Writes escher shape records.
 */
class EscherShapeRecordWriter extends BiffRecord {
    /**
     * When this and its buffer are non-null, the buffer's bytes are counted in the sizes that
     * writeShapes and allocateShape compute, and writeShapes appends them after the last shape.
     */
    ChartRecordWriter picture;
    /**
     * Number of bytes of data that writeTo emits. Each builder that replaces data sets it, but
     * writeShapeTemplate at a nonzero index leaves it unchanged.
     */
    int recordSize;

    /**
     * Initializes a new instance of the {@link EscherShapeRecordWriter} class.
     */
    EscherShapeRecordWriter(ChartRecordWriter picture) {
        setRecordType(236);
        this.picture = picture;
    }

    /**
     * Set data bytes
     */
    void setData(byte[] value, int index, int count) {
        this.recordSize = count;
        this.data = new byte[this.recordSize];
        // Copies count bytes starting at index into a new buffer, so later changes to value do not
        // reach this record.
        System.arraycopy(value, index, this.data, 0, count);
    }

    /**
     * Initializes the header.
     */
    void initHeader() {
        // Only bytes 2 and 3 of the 8-byte header are set; the rest stay zero.
        this.recordSize = 8;
        this.data = new byte[8];

        data[2] = 13;
        data[3] = -16;
    }

    /**
     * Writes shapes into the record data.
     */
    void writeShapes(ShapeCollection2 shapes) {
        Message2 storage = shapes.getStorage();

        int headerSize = storage.getHeaderSize();

        //Add shape headers size
        int shapesSize = 48; //Common shape header(container,shape, options)

        // Every shape adds a fixed 48 bytes plus its option size. Two shapes with 18-byte options
        // give 48 + 66 + 66 = 180.
        for (int i = 0; i < shapes.getCount(); i++) {
            shapesSize += 48 //Common shape header(container, shape, options)
                    + shapes.getItemAt(i).getDrawingData().getOptions().getSize();
        }

        int escherRecordSize = headerSize + shapesSize;

        if (this.picture != null && this.picture.buffer != null)
            escherRecordSize += this.picture.buffer.length;

        // The buffer is 8 bytes longer than the size passed to writeHeader. This sum has to match
        // the bytes the loop writes, or the copies below run past the end of data.
        this.recordSize = escherRecordSize + 8;
        this.data = new byte[this.recordSize];
        // writeHeader returns the offset where the first shape block starts.
        int start = storage.writeHeader(data, 0, escherRecordSize, shapesSize);

        for (Iterator iterator = shapes.iterator(); iterator.hasNext();) {
            ChartRecord shape = (ChartRecord) iterator.next();

            MessageFileReader shape2Record = (MessageFileReader) shape;

            // Each shape block is an 8-byte container header, an 8-byte shape header, 8 bytes of
            // id and flags, the options, an 8-byte anchor header and 8 bytes of width and height.
            // That makes 48 + options bytes, and the container length field holds 40 + options.
            data[start] = 15; //Container header
            data[start + 2] = (byte) 4;
            data[start + 3] = -16;

            System.arraycopy(NumberBytes.getBytes(40 + shape2Record.getDrawingData().getOptions().getSize()), 0, data,
                    start + 4, 4);

            start += 8;

            //Shape header
            data[start] = (byte) 178;
            data[start + 1] = (byte) 4;
            data[start + 2] = 10;
            data[start + 3] = -16;
            data[start + 4] = 8;
            start += 8;
            System.arraycopy(NumberBytes.getBytes(shape2Record.getDrawingData().getShapeHeader().getShapeId()), 0, data, start,
                    4);
            System.arraycopy(NumberBytes.getBytes(shape2Record.getDrawingData().getShapeHeader().getFlags()), 0, data, start + 4, 4);
            start += 8;

            // The options writer returns how many bytes it wrote, and that count moves the offset
            // past them.
            start += shape2Record.getDrawingData().getOptions().write(shape, data, start, false);

            //Anchor
            data[start + 2] = 16;
            data[start + 3] = -16;
            data[start + 4] = 8;
            start += 8;
            System.arraycopy(NumberBytes.getBytes(shape2Record.getWidth()), 0, data, start, 4);
            System.arraycopy(NumberBytes.getBytes(shape2Record.getHeight()), 0, data, start + 4, 4);
            start += 8;
        }

        // start now points just past the last shape, so the picture bytes fill the end of the
        // buffer.
        if (this.picture != null && this.picture.buffer != null)
            System.arraycopy(this.picture.buffer, 0, data, start, this.picture.buffer.length);
    }

    /**
     * Allocate bytes for ShapeRecord
     */
    int allocateShape(ShapeCollection2 shapes, ChartRecord shapePropertyRecords) {
        Message2 storage = shapes.getStorage();
        int escherRecordSize = storage.getHeaderSize();
        //Include escher parent container size and shape child anchor size
        this.recordSize = escherRecordSize + 8 + 48;

        if (shapes.getCount() != 0) {
            //Include shape record size and complete options size (including parent container size)
            this.recordSize += shapePropertyRecords.getTotalSize();

            if (shapePropertyRecords.isChildShape())
                //If it is a child shape record, then the second child anchor container size is included,
                // so needs to be subtracted.
                this.recordSize -= 8;
        }

        this.data = new byte[this.recordSize];

        // The mask treats the stored shapes size as unsigned before it is narrowed back to int.
        int shapesSize = (int) (storage.getShapesSize() & 0xffffffffL);
        // Uses the storage's shapes size rather than this buffer's size, so the length passed to
        // writeHeader can be larger than recordSize.
        int firstSize = escherRecordSize + shapesSize;


        if (this.picture != null && this.picture.buffer != null)
            firstSize += this.picture.buffer.length;

        // Returns the offset just past the header, where the caller writes the shape.
        return storage.writeHeader(data, 0, firstSize, shapesSize);
    }

    /**
     * Writes shape template
     */
    void writeShapeTemplate(int shapeIndex, ChartRecord shapePropertyRecords) {
        // The template is 90 bytes long: 8 container, 8 shape record, 8 shape id, 8 options
        // header, 26 option bytes, and 32 anchor bytes.
        byte[] shapeRecordTemplate = new byte[]
                {
                        //Shape container
                        15, 0, 4, -16, 82, 0, 0, 0,
                        //Shape record
                        -110, 12, 10, -16, 8, 0, 0, 0,
                        //ShapeId
                        5, 8, 0, 0, 0, 10, 0, 0,
                        //Shape options
                        67, 0, 11, -16, 24, 0, 0, 0,
                        0x7F, 0,
                        4, 1,
                        4, 1,
                        (byte) 0xBF, 0,
                        8, 0,
                        8, 0,
                        (byte) 0xFF, 1,
                        0, 0,
                        8, 0,
                        (byte) 0xBF, 3,
                        0, 0,
                        2, 0,
                        0, 0,

                        //Anchor
                        16, -16,

                        18, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,

                        17, -16, 0, 0, 0, 0
                };


        //Write ShapeId

        System.arraycopy(NumberBytes.getBytes(shapePropertyRecords.getDrawingData().getShapeHeader().getShapeId()), 0, shapeRecordTemplate,
                16, 4);

        // At index 0 the template becomes the whole buffer. At any other index it is copied into
        // the existing data at that offset, which must have room for all 90 bytes.
        if (shapeIndex == 0) {
            this.recordSize = shapeRecordTemplate.length;
            this.data = shapeRecordTemplate;
        } else {
            System.arraycopy(shapeRecordTemplate, 0, this.data, shapeIndex, shapeRecordTemplate.length);
        }
    }

    /**
     * Writes the shape.
     */
    void writeShapeRecord(ChartRecord shapePropertyRecords, int shapeIndex,
                          int shapeId, int shapeTypeIndex, int spreadsheetShapeId) {
        // At index 0, a buffer of exactly 90 bytes already holds a template, so only the shape id
        // at offset 16 is refreshed.
        if (shapeIndex != 0)
            writeShapeTemplate(shapeIndex, shapePropertyRecords);
        else if (this.recordSize == 90 && this.data != null)
            System.arraycopy(NumberBytes.getBytes(shapePropertyRecords.getDrawingData().getShapeHeader().getShapeId()), 0, this.data, 16, 4);
        else
            writeShapeTemplate(0, shapePropertyRecords);

        // Offsets count back from the end of the buffer. For a 90-byte template this gives 66 for
        // the type index, 70 for the shape id, 74 for the spreadsheet id and 78 for the id plus
        // one.
        shapeIndex = this.recordSize - 24;
        this.data[shapeIndex] = (byte) shapeTypeIndex;
        // A spreadsheet id above 255 does not fit in one byte, so byte 9 is set to 1 instead.
        if (spreadsheetShapeId > 255)
            this.data[9] = 0x01;
        else
            this.data[shapeIndex + 8] = (byte) spreadsheetShapeId;

        System.arraycopy(NumberBytes.getBytes(shapeId), 0, this.data, shapeIndex + 4, 2);
        // Masking before the increment makes an id of 0xFFFF give 0x10000, and only two bytes of
        // that are copied.
        System.arraycopy(NumberBytes.getBytes((shapeId & 0xFFFF) + 1), 0, this.data, shapeIndex + 12, 2); //Shape id
    }

    /**
     * Writes shape flags
     */
    void writeShapeFlags(ChartRecord shapePropertyRecords, int shapeIndex, int shapeId, byte shapeIndex1) {
        writeShapeTemplate(shapeIndex, shapePropertyRecords);
        // Uses the same end-relative layout as writeShapeRecord, and also sets the byte 11 from
        // the anchor point to 1.
        int flagsStart = this.recordSize - 24;
        this.data[flagsStart] = shapeIndex1;
        // Uses an unsigned increment. An index byte of 255 (0xFF) writes 0 after the cast.
        this.data[flagsStart + 8] = (byte) ((shapeIndex1 & 0xFF) + 1);

        this.data[flagsStart + 11] = 1;
        System.arraycopy(NumberBytes.getBytes(shapeId), 0, this.data, flagsStart + 4, 2);
        System.arraycopy(NumberBytes.getBytes(shapeId + 1), 0, this.data, flagsStart + 12, 2);
    }

    /**
     * Writes shape tree record.
     */
    void writeShapeTree(ChartRecord shapeProperty, int shapeIndex, ArrayList anchors) {
        GroupAnchor anchor = null;
        // The first call allocates the buffer from the shape's total size and writes from offset
        // 0. Later calls write into the same buffer at the offset they are given.
        if (this.data == null) {
            this.recordSize = shapeProperty.getTotalSize();

            if (shapeProperty.isChildShape())
                //If it is a child shape record, then the second child anchor container size is included, so needs to be subtracted.
                this.recordSize -= 8;

            this.data = new byte[this.recordSize];
            shapeIndex = 0;
        }

        // A group writes an 8-byte container header carrying its container size, then pushes its
        // anchor.
        if (shapeProperty.isGroup()) {
            //Container header
            this.data[shapeIndex] = 0x0F;
            this.data[shapeIndex + 2] = 0x03;
            this.data[shapeIndex + 3] = (byte) 0xF0;

            System.arraycopy(NumberBytes.getBytes(((RecordGroup) shapeProperty).getContainerSize()), 0, this.data, shapeIndex + 4, 4);
            shapeIndex += 8;

            anchor = ((RecordGroup) shapeProperty).getGroupAnchor();
            // anchors acts as a stack of group anchors that enclose the shapes written after them.
            ListHelper.add(anchors, anchor);
        }

        shapeIndex = shapeProperty.getDrawingData().writeShape(this.data, shapeIndex, anchor);
        if (shapeProperty.isInGroup()) {
            GroupAnchor parentAnchor;
            // A group has just pushed its own anchor, so its parent is second from the top. A
            // plain shape's parent is the top.
            if (shapeProperty.isGroup())
                parentAnchor = (GroupAnchor) anchors.get(anchors.size() - 2);
            else
                parentAnchor = (GroupAnchor) anchors.get(anchors.size() - 1);

            shapeIndex += this.writeChildAnchor(shapeProperty.getDrawingData().getAnchor(), this.data, shapeIndex, parentAnchor);
        } else
            shapeIndex += this.writeShapeOptions(shapeProperty, this.data, shapeIndex);
    }

    /**
     * Write ShapeOptions
     */
    int writeShapeOptions(ChartRecord shapeProperty, byte[] newData, int i) {
        newData[i + 2] = 16;
        newData[i + 3] = -16;
        newData[i + 4] = 18;
        i += 8;

        // Placement 0 writes 3 and placement 1 writes 2. Any other placement writes 1 only when
        // the anchor is movable, and otherwise the byte is left as it was.
        switch (shapeProperty.getDrawingData().getAnchor().getPlacement()) {
            case 0:
                newData[i] = 3;
                break;
            case 1:
                newData[i] = 2;
                break;
            default:
                if (shapeProperty.getDrawingData().getAnchor().isMovable())
                    newData[i] = 1;
                break;
        }

        // Keep a copy of the anchor so it can be restored after writing
        ScaleLimits shapeLimits = new ScaleLimits(shapeProperty.getDrawingData());
        shapeLimits.copyFrom(shapeProperty.getDrawingData().getAnchor());

        shapeProperty.setPlacement(2);
        i += 2;

        if (shapeProperty.hasRect()) {
            double[] dlgRect = shapeProperty.getRect(false);

            // Each coordinate is rounded by adding 0.5 and then truncating: 10.5 becomes 11, 10.4
            // becomes 10, and -0.7 becomes 0.
            System.arraycopy(NumberBytes.getBytes((int) (dlgRect[0] + 0.5)), 0, newData, i,
                    4);
            i += 4;
            System.arraycopy(NumberBytes.getBytes((int) (dlgRect[1] + 0.5)), 0, newData, i,
                    4);
            i += 4;
            System.arraycopy(NumberBytes.getBytes((int) (dlgRect[2] + 0.5)), 0, newData, i,
                    4);
            i += 4;
            System.arraycopy(NumberBytes.getBytes((int) (dlgRect[3] + 0.5)), 0, newData, i,
                    4);
            i += 4;
        } else
            i = writeShapeGeometry(shapeProperty, newData, i);

        // Copies the saved anchor back after the coordinates are written.
        shapeProperty.getDrawingData().getAnchor().copyFrom(shapeLimits);

        newData[i + 2] = 17;
        newData[i + 3] = -16;
        i += 8;
        // 34 is the fixed length: 8 header + 2 flag + 16 coordinates + 8 trailing header. Both
        // branches write 16 coordinate bytes.
        return 34; //Option record length
    }

    /**
     * Writes shape geometry
     */
    int writeShapeGeometry(ChartRecord shapeProperty, byte[] newData, int i) {
        // Despite its name, shapeTop holds the left offset, and it is written as the second half
        // of the left cell.
        int shapeLeft = shapeProperty.getDrawingData().getAnchor().getLeftColumn();
        int shapeTop = shapeProperty.getLeftOffset();

        // A column above 255 replaces the column and offset pair with a fixed 4-byte value. Rows
        // above 65535 get a different fixed value further down.
        if (shapeLeft > 255) {
            newData[i] = (byte) 255;
            newData[i + 1] = 0;
            newData[i + 2] = 0;
            newData[i + 3] = 4;
        } else {
            System.arraycopy(NumberBytes.getBytes(shapeLeft), 0, newData, i, 2);
            System.arraycopy(NumberBytes.getBytes(shapeTop), 0, newData, i + 2, 2);
        }

        i += 4;

        int shapeWidth = shapeProperty.getDrawingData().getAnchor().getTopRow();
        int shapeHeight = shapeProperty.getTopOffset();

        if (shapeWidth > 65535) {
            newData[i] = (byte) 255;
            newData[i + 1] = (byte) 255;
            newData[i + 2] = 0;
            newData[i + 3] = 1;
        } else {
            System.arraycopy(NumberBytes.getBytes(shapeWidth), 0, newData, i, 2);
            System.arraycopy(NumberBytes.getBytes(shapeHeight), 0, newData, i + 2, 2);
        }

        i += 4;

        int shapeRight = shapeProperty.getDrawingData().getAnchor().getRightColumn();

        if (shapeRight > 255) {
            newData[i] = (byte) 255;
            newData[i + 1] = 0;
            newData[i + 2] = 0;
            newData[i + 3] = 4;
        } else {
            int shapeRightOffset = shapeProperty.getRightOffset();
            System.arraycopy(NumberBytes.getBytes(shapeRight), 0, newData, i, 2);
            System.arraycopy(NumberBytes.getBytes(shapeRightOffset), 0, newData, i + 2, 2);
        }

        i += 4;

        int shapeBottom = shapeProperty.getDrawingData().getAnchor().getBottomRow();

        if (shapeBottom > 65535) {
            newData[i] = (byte) 255;
            newData[i + 1] = (byte) 255;
            newData[i + 2] = 0;
            newData[i + 3] = 1;
        } else {
            int shapeBottomOffset = shapeProperty.getBottomOffset();
            System.arraycopy(NumberBytes.getBytes(shapeBottom), 0, newData, i, 2);
            System.arraycopy(NumberBytes.getBytes(shapeBottomOffset), 0, newData, i + 2, 2);
        }

        i += 4;

        // Returns the offset just past the four 4-byte cells, which is i + 16.
        return i;
    }

    /**
     * Writes ChildAnchor.
     */
    int writeChildAnchor(ScaleLimits rect, byte[] newData, int i, GroupAnchor parentAnchor) {

        newData[i + 2] = 15;
        newData[i + 3] = -16;
        newData[i + 4] = 16;
        i += 8;

        int left = rect.getLeft();
        int top = rect.getTop();
        // Right and bottom are derived as edge plus extent. For example, left 10 with width 30
        // gives right 40.
        int right = left + rect.getWidth();
        int bottom = top + rect.getHeight();

        // When a child rect is present, it replaces the values computed from the anchor.
        if (rect.getChildRect() != null) {
            left = rect.getChildRect().x;
            top = rect.getChildRect().y;
            right = (rect.getChildRect().width) + (left);
            bottom = (rect.getChildRect().height) + (top);
        }

        System.arraycopy(NumberBytes.getBytes(left), 0, newData, i, 4);
        i = i + 4;

        System.arraycopy(NumberBytes.getBytes(top), 0, newData, i, 4);
        i = i + 4;

        System.arraycopy(NumberBytes.getBytes(right), 0, newData, i, 4);
        i = i + 4;

        System.arraycopy(NumberBytes.getBytes(bottom), 0, newData, i, 4);
        i = i + 4;

        newData[i + 2] = 17;
        newData[i + 3] = -16;

        i += 8;
        // 32 is the fixed size: 8 header + 16 coordinates + 8 trailing header.
        return 32; //Anchor record size
    }

    /**
     * Write to record sink
     */
    @Override
    void writeTo(RecordSink s) throws Exception {
        byte[] buf = new byte[4];
        System.arraycopy(NumberBytes.getBytes(getRecordType()), 0, buf, 0, 2);

        // Data of 8224 bytes or more is split into chunks. The first 8224 bytes go under this
        // record's type and the rest under type 60. For example, 20000 bytes go out as 8224, then
        // 8224, then 3552.
        if (this.recordSize >= (short) 8224) {
            System.arraycopy(NumberBytes.getBytes((short) 8224), 0, buf, 2, 2);
            s.write(buf);
            s.write(this.data, 0, 8224);
            int bytesLeft = this.recordSize - 8224;
            int start = 8224;

            System.arraycopy(NumberBytes.getBytes(60), 0, buf, 0, 2);

            while (true) {
                if (bytesLeft < 8224) {
                    System.arraycopy(NumberBytes.getBytes(bytesLeft), 0, buf, 2, 2);
                    s.write(buf);
                    s.write(this.data, start, bytesLeft);
                    return;
                }

                s.write(buf);
                s.write(this.data, start, 8224);
                start += 8224;
                bytesLeft -= 8224;
            }
        } else {
            // A short record writes a 4-byte header holding its type and length. The data bytes
            // are written only when data is non-null and non-empty.
            System.arraycopy(NumberBytes.getBytes(this.recordSize), 0, buf, 2, 2);
            s.write(buf);
            if (this.data != null
                    && this.data.length != 0)
                s.write(this.data);
        }
    }
}
