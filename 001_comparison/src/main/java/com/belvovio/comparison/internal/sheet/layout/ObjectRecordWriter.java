/*
 * Builds the body of one object record, type 93, for a drawing object and hands it to a RecordSink
 * together with any Continue records. The body is a run of subrecords, most of them starting with
 * a 2-byte type and a 2-byte size. writeRecord picks a writer by the part's object type code. Most
 * writers first total the length with setLength, then allocate the inherited buffer at exactly
 * that size, then call writeRecordHeader to put the common header at offset 0, and then fill
 * subrecords at rising offsets, copying the part's stored extraData and subrecords in as they are.
 * Embedded control data is appended to the shared DocumentStream, and its position is stored in
 * the record; list strings beyond the size cap are kept in continuations. A new write replaces
 * buffer, so writeTo has to run before the next write.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.cells.sheet.layout.common.util.LittleEndianWriter;
import com.belvovio.comparison.internal.cells.sheet.layout.runtime.system.ByteArrays;
import com.belvovio.comparison.internal.cells.sheet.layout.runtime.system.NumberBytes;
import com.belvovio.comparison.internal.cells.sheet.layout.runtime.system.collections.ListUtils;
import com.belvovio.comparison.internal.cells.sheet.layout.runtime.system.io.DocumentStream;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Helper class to write object record
 */
class ObjectRecordWriter extends BiffRecord
{
    /**
     * Helper field to write DrawingRecord
     */
    private DocumentStream outputStream;

    /**
     * Continue records holding list strings that do not fit into this record
     */
    private ArrayList continuations;

    /**
     * The stream may be null. In that case writeRecord never takes the drawing path, and
     * writeRecordHeader always stores the plain object id.
     */
    ObjectRecordWriter(DocumentStream outputStream)
    {
        setType(93);
        this.outputStream = outputStream;
    }

    /**
     * Writes object record's header
     *
     * @param record Object to be processed.
     * @param objNumber Object number written in object number field form.
     */
    void writeHeader(BasePart record, int objNumber)
    {
        // The first call builds a fixed 70-byte record and ignores objNumber, because the id comes
        // from the part. Each later call keeps that buffer and only patches the 2-byte id at
        // offset 6, which is where writeRecordHeader puts it (header start 4, plus 2).
        if (buffer == null)
        {
            setLength((short) 70);
            buffer = new byte[getLength()];

            // The header fills bytes 0..21, so startPos is 22.
            int startPos = writeRecordHeader(record);

            // Object flags
            buffer[8] = 1;
            // Bytes 8 and 9 are the flag bytes that writeRecordHeader just ORed together. Together
            // with the line above, this replaces them with fixed values instead of the part's own
            // flags.
            buffer[9] = 33;
            // The simple subrecord fills bytes 22..45, and startPos becomes 46.
            startPos += writeSimpleRecord(startPos, 100, 10);

            // Only object type 20 gets a list template here; for any other type, bytes 46..69 stay
            // zero.
            switch (record.getObjectType())
            {
                case 20:
                    // For type 20 the part is cast to SharedStringRecord, and the class of its
                    // payload picks one of three fixed 20-byte templates. A payload of any other
                    // class leaves the bytes zero.
                    Object textbox = ((SharedStringRecord) record).getPayload();

                    if (textbox instanceof AutoFilter)
                    {
                        byte[] temp = {0x13, 0x0, (byte) 0xEE, 0x1F, 0x0, 0x0, 0x0, 0x0, 0x4, 0x0, 0x1, 0x3, 0x0, 0x0, 0x2, 0x0, 0x8, 0x0, 0x6C, 0x0};
                        // The template fills bytes 46..65, so the last 4 of the 70 bytes stay
                        // zero.
                        System.arraycopy(temp, 0, buffer, startPos, temp.length);
                    }
                    else if (textbox instanceof OptionObject)
                    {
                        byte[] temp = {0x13, 0x0, (byte) 0xEE, 0x1F, 0x0, 0x0, 0x0, 0x0, 0x1, 0x0, 0x1, 0x6, 0x0, 0x0, 0x2, 0, 0x8, 0x0, 0x40, 0x0};
                        System.arraycopy(temp, 0, buffer, startPos, temp.length);
                    }
                    else if (textbox instanceof NoteObject)
                    {
                        byte[] temp = {0x13, 0x0, (byte) 0xEE, 0x1F, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x1, 0x1, 0x0, 0x0, 0x2, 0, 0x8, 0x0, 0, 0};
                        System.arraycopy(temp, 0, buffer, startPos, temp.length);
                    }
                    break;
                default:
                    break;
            }
        }
        else
        {
            // Only the first two bytes that NumberBytes gives for objNumber are copied; the rest
            // of the record stays as the first call built it.
            System.arraycopy(NumberBytes.getBytes(objNumber), 0, buffer, 6, 2);
        }
    }

    /*
     * Writes BiffRecord
     */
    void writeFieldRecord(ControlObject controlObject)
    {
        // With no stored subrecords, the record is either copied from extraData or built fresh.
        // With stored subrecords, the ones tagged 9 get the picture formula merged in, and
        // writeBody then copies them all.
        if (controlObject.getRawData().subRecords == null || controlObject.getRawData().subRecords.size() == 0)
        {
            if (controlObject.rawData.extraData != null)
            {
                writeBody(controlObject);
            }
            else
            {
                // 26 is the 22-byte header plus 4 trailing zero bytes; the optional formula block
                // is added on top.
                setLength((short) 26);

                byte[] btCmoOptions = null;
                if (controlObject.pictureFormula != null)
                {
                    // With no previous data the block is 4 + 8 + len + pad bytes long. A 5-byte
                    // formula gives 18.
                    btCmoOptions = appendObjectData(null, controlObject.pictureFormula);
                    setLength(getLength() + (short) btCmoOptions.length);
                }

                buffer = new byte[getLength()];

                int startPos = writeRecordHeader(controlObject);

                if (btCmoOptions != null)
                {
                    // The block goes right after the header at 22, and the 4 trailing bytes stay
                    // zero.
                    System.arraycopy(btCmoOptions, 0, buffer, startPos, btCmoOptions.length);
                }
            }
        }
        else
        {
            if (controlObject.pictureFormula != null)
            {
                // Only entries whose first byte is 9 are rewritten. They are replaced in the
                // part's own list, so its raw data keeps the merged form after this call.
                for (int i = 0; i < controlObject.getRawData().subRecords.size(); i++)
                {
                    byte[] tmp = (byte[]) controlObject.getRawData().subRecords.get(i);
                    if (tmp[0] == 9)
                    {
                        byte[] result = appendObjectData(tmp, controlObject.pictureFormula);
                        controlObject.getRawData().subRecords.set(i, result);
                    }
                }
            }

            writeBody(controlObject);
        }
    }

    /**
     * Builds a type-9 subrecord whose first inner block holds appendContent, and keeps any bytes
     * of prevData that follow prevData's own first block. If appendContent is null, prevData is
     * returned unchanged, so a null prevData comes back as null.
     */
    byte[] appendObjectData(byte[] prevData, byte[] appendContent)
    {
        if (appendContent == null)
        {
            return prevData;
        }

        // The pad rounds the content up to an even length.
        int pad = appendContent.length % 2;

        // The inner block is a 2-byte size of what follows (6 + len + pad), a 2-byte content
        // length, 4 zero bytes, the content, and an optional zero pad byte. With 5 content bytes:
        // pad 1, 14 bytes in all, size field 12.
        byte[] btCmoOptions = new byte[2 + 6 + appendContent.length + pad];

        int index = 0;
        System.arraycopy(NumberBytes.getBytes(6 + appendContent.length + pad), 0, btCmoOptions, index, 2);
        index += 2;
        System.arraycopy(NumberBytes.getBytes(appendContent.length), 0, btCmoOptions, index, 2);
        index += 2;
        // These 4 bytes are left zero.
        index += 4;
        System.arraycopy(appendContent, 0, btCmoOptions, index, appendContent.length);

        byte[] data;
        int startIndex = 0;
        int offset = 6;
        if (prevData != null)
        {
            // prevData's inner block length sits at offset 4. Skipping the 4-byte subrecord
            // header, its 2-byte size field and that many bytes lands on the tail to keep. If the
            // short reads 8, offset is 14, and a 20-byte prevData keeps its last 6 bytes.
            offset += NumberBytes.toInt16(prevData, 4);
            // Continuing the example: 4 + 14 + 20 - 14 = 24 bytes.
            data = new byte[4 + btCmoOptions.length + prevData.length - offset];
        }
        else
        {
            data = new byte[4 + btCmoOptions.length];
        }

        data[startIndex] = 9;
        startIndex += 2;

        // The size field leaves out the 4-byte subrecord header: 20 for the 24-byte example, or 14
        // when prevData is null and the content is 5 bytes.
        System.arraycopy(NumberBytes.getBytes(data.length - 4), 0, data, startIndex, 2);
        startIndex += 2;

        System.arraycopy(btCmoOptions, 0, data, startIndex, btCmoOptions.length);
        startIndex += btCmoOptions.length;

        if (prevData != null)
        {
            // When the old block ran to the end of prevData, there is no tail to copy.
            if (prevData.length - offset > 0)
            {
                System.arraycopy(prevData, offset, data, startIndex, prevData.length - offset);
            }
        }

        return data;
    }

    /**
     * Writes DrawingRecord
     */
    private void writeDrawingRecord(ControlObject controlObject) throws Exception
    {
        // Same branching as writeFieldRecord, but the fresh record holds two small subrecords and
        // a full object block built by buildObjectRecord.
        if (controlObject.getRawData().subRecords == null || controlObject.getRawData().subRecords.size() == 0)
        {
            if (controlObject.rawData.extraData != null)
            {
                writeBody(controlObject);
            }
            else
            {
                // 38 is the 22-byte header, two 6-byte subrecords and 4 trailing zero bytes.
                setLength((short) 38);
                // This block is built before the buffer is allocated, because its length is needed
                // for setLength. The call also appends the embedded data to outputStream.
                byte[] btCmoOptions = buildObjectRecord(controlObject);

                byte[] btSpContainer = new byte[]{0x07, 0x0, 0x2, 0x0, 0x02, 0x0};
                byte[] btSpContainer1 = new byte[]{0x8, 0x0, 0x2, 0x0, 0x00, 0x0};
                // Bit 0x20 is always set in the stored picture flags. The subrecord branch below
                // sets the same bit in existing type-8 entries.
                LittleEndianWriter.writeShort(btSpContainer1, 4, (short) (controlObject.pictureFlags | 0x0020));

                if (btCmoOptions != null)
                {
                    setLength(getLength() + (short) btCmoOptions.length);
                }

                buffer = new byte[getLength()];

                int startPos = writeRecordHeader(controlObject);

                ByteArrays.copy(btSpContainer, 0, buffer, startPos, btSpContainer.length);
                startPos += btSpContainer.length;
                ByteArrays.copy(btSpContainer1, 0, buffer, startPos, btSpContainer1.length);
                startPos += btSpContainer1.length;

                if (btCmoOptions != null)
                {
                    // The object block starts at 34, right after the two 6-byte subrecords.
                    ByteArrays.copy(btCmoOptions, 0, buffer, startPos, btCmoOptions.length);
                }
            }
        }
        else
        {
            // Each entry tagged 9 is replaced by a newly built block, and each such replacement
            // writes the embedded data to the stream again. Entries tagged 8 are patched in place.
            for (int i = 0; i < controlObject.getRawData().subRecords.size(); i++)
            {
                byte[] tmp = (byte[]) controlObject.getRawData().subRecords.get(i);
                if (tmp[0] == 9)
                {
                    byte[] result = buildObjectRecord(controlObject);
                    controlObject.getRawData().subRecords.set(i, result);
                }
                else if (tmp[0] == 8)
                {
                    // Byte 4 is the first data byte after the 4-byte subrecord header, the same
                    // byte btSpContainer1 sets in the fresh branch.
                    tmp[4] = (byte) (tmp[4] | (byte) 0x20);
                }
            }

            writeBody(controlObject);
        }
    }

    /**
     * Builds a whole type-9 subrecord in a local array. The local name buffer hides the inherited
     * field, so the record buffer is not touched. As a side effect, the control's embedded data is
     * appended to outputStream.
     */
    private byte[] buildObjectRecord(ControlObject controlObject) throws Exception
    {
        byte[] temp = new byte[12];
        temp[0] = 5;
        temp[6] = 2;
        temp[11] = 3;

        String name = controlObject.getProgId();
        byte[] pict = StringEncoder.encode(name);

        // The string area is 3 bytes plus the encoded name, rounded up to even. A 10-byte name
        // gives 13, then 14.
        int picturePath = 3 + pict.length;
        int pad = picturePath % 2;
        picturePath += pad;

        // 6 for the subrecord header and first size field, 12 fixed bytes, the string area, 12 for
        // position, size and 4 zero bytes, and 2 + 2 for the empty macro and formula size fields.
        // With a 14-byte string area the total is 48.
        int len = 6 + temp.length + picturePath + 12 + 2 + 2;

        if (controlObject.macro != null)
        {
            // A present block adds 6 + len + pad on top of its 2 reserved bytes. That matches the
            // 8 + len + pad bytes writeOptionalBlock writes for it.
            len += 6 + controlObject.macro.length + (controlObject.macro.length % 2);
        }

        if (controlObject.formula != null)
        {
            len += 6 + controlObject.formula.length + (controlObject.formula.length % 2);
        }

        byte[] buffer = new byte[len];

        int index = 0;
        buffer[index] = 9;
        index += 2;
        // The size counts everything after the 4-byte subrecord header.
        LittleEndianWriter.writeShort(buffer, index, (short) (buffer.length - 4));
        index += 2;
        // This second size covers the 12 fixed bytes and the string area.
        LittleEndianWriter.writeShort(buffer, index, (short) (picturePath + temp.length));
        index += 2;

        ByteArrays.copy(temp, 0, buffer, index, temp.length);
        index += temp.length;

        // index moves on by the whole string area, so any bytes the encoder leaves past the name
        // stay zero.
        StringEncoder.write(buffer, index, pict, name);
        index += picturePath;

        byte[] objectData = controlObject.getEmbeddedData().getData();

        // Position of the embedded data in the output stream, then its size
        LittleEndianWriter.writeInt(buffer, index, (int) outputStream.getPosition());
        // The position is read before the write below, so it points at the first byte of
        // objectData in the stream; doing the write first would point past the data.
        index += 4;
        LittleEndianWriter.writeInt(buffer, index, objectData.length);
        index += 4;
        // These 4 bytes stay zero.
        index += 4;

        outputStream.write(objectData, 0, objectData.length);

        // fill macro tag
        index = writeOptionalBlock(buffer, controlObject.macro, index);

        // The return value is not needed, because the array was sized to end exactly after the
        // formula block.
        writeOptionalBlock(buffer, controlObject.formula, index);
        return buffer;
    }

    /**
     * Writes a length-prefixed block at index and returns the index after it. A null source only
     * moves past a 2-byte size field, which stays zero. Otherwise it writes a size of 6 + len +
     * pad, a 2-byte length, leaves 4 bytes as they are, then the source and a zero pad. For 3
     * source bytes: size 10, a 12-byte block, and index + 12 is returned.
     */
    private int writeOptionalBlock(byte[] destination, byte[] source, int index)
    {
        if (source == null)
        {
            index += 2;
        }
        else
        {
            int pad = source.length % 2;
            LittleEndianWriter.writeShort(destination, index, (short) (6 + source.length + pad));
            index += 2;
            LittleEndianWriter.writeShort(destination, index, (short) source.length);
            // Moves past the 2-byte length and 4 more bytes that are not written.
            index += 6;

            ByteArrays.copy(source, 0, destination, index, source.length);
            index += source.length;
            if (pad != 0)
            {
                destination[index] = 0;
                index += pad;
            }
        }
        return index;
    }

    /**
     * Writes BiffRecord
     */
    void writeRecord(BasePart record) throws Exception
    {
        // Types 11, 12, 16, 17, 18 and 20 always return after their own writer. Types 8 and 24
        // return only in the cases tested below; otherwise they fall through to the generic
        // handling.
        switch (record.getObjectType())
        {
            case 8:
                ControlObject controlObject = (ControlObject) record;
                // useFormula takes priority over the embedded-data path. The drawing path needs a
                // stream and non-null embedded bytes.
                if (controlObject.useFormula)
                {
                    writeFieldRecord((ControlObject) record);
                    return;
                }
                else if (outputStream != null && controlObject.isEmbedded()
                        && controlObject.getEmbeddedData() != null && controlObject.getEmbeddedData().getData() != null)
                {
                    writeDrawingRecord(controlObject);
                    return;
                }
                // A control that takes neither path is handled like any other part below.
                break;
            case 11:
                writeRadioButtonRecord((RadioButtonObject) record);
                return;
            case 12:
                writeCheckBoxRecord((CheckBoxObject) record);
                return;
            case 16:
            case 17:
                writeImageRecord(record);
                return;
            case 18:
                writeChartRecord((ChartObject) record);
                return;
            case 20:
                // Rich-text parts are copied as they are by writeBody instead of being rebuilt.
                if (!record.getShape().getTextSettings().isRichText())
                {
                    writeTextBoxRecord((SharedStringRecord) record);
                }
                else
                {
                    writeBody(record);
                }
                return;
            case 24:
                // Picture buttons are rebuilt here. Other type-24 parts reach writeButtonRecord
                // below only when they have no raw data.
                if (((ButtonObject) record).isPicture())
                {
                    writeButtonRecord((ButtonObject) record);
                    return;
                }
                break;
        }

        // && binds tighter than ||, so this reads: extraData present, or a non-empty subrecord
        // list. Either one means the stored bytes are reused as they are.
        if (record.rawData.extraData != null
                || record.getRawData().subRecords != null
                && record.getRawData().subRecords.size() != 0)
        {
            writeBody(record);
        }
        else
        {
            // This 26-byte base (22-byte header plus 4 zero bytes) is what writeBlankRecord and
            // writeLineRecord extend; writeButtonRecord sets the same base itself.
            setLength((short) 26);
            switch (record.getObjectType())
            {
                case 0:
                    writeBlankRecord((BlankObject) record);
                    break;
                case 19:
                    writeLineRecord((LineObject) record);
                    break;
                case 24:
                    writeButtonRecord((ButtonObject) record);
                    break;
                default:
                    // Any other type gets only the header, followed by 4 zero bytes.
                    buffer = new byte[getLength()];
                    writeRecordHeader(record);
                    break;
            }
        }
    }

    /**
     * Writes BiffRecord's body
     */
    void writeBody(BasePart part)
    {
        // The length is 22 for the header, plus extraData, plus either 4 zero bytes when there are
        // no subrecords or the sum of the subrecord lengths. Example: 10 bytes of extraData and
        // subrecords of 8 and 6 bytes give 46.
        setLength((short) 22);
        if (part.rawData.extraData != null)
        {
            setLength(getLength() + (short) part.rawData.extraData.length);
        }
        if (part.getRawData().subRecords == null
                || part.getRawData().subRecords.size() == 0)
        {
            setLength(getLength() + 4);
        }
        else
        {
            Iterator iterator = part.getRawData().subRecords.iterator();
            while (iterator.hasNext())
            {
                byte[] bt = (byte[]) iterator.next();
                setLength(getLength() + (short) bt.length);
            }
        }

        buffer = new byte[getLength()];
        int startPos = writeRecordHeader(part);

        // extraData comes first, then the subrecords in list order, each copied whole.
        if (part.rawData.extraData != null)
        {
            System.arraycopy(part.rawData.extraData, 0, buffer, startPos, part.rawData.extraData.length);
            startPos += part.rawData.extraData.length;
        }

        if (part.getRawData().subRecords != null
                && part.getRawData().subRecords.size() != 0)
        {
            Iterator iterator = part.getRawData().subRecords.iterator();
            while (iterator.hasNext())
            {
                byte[] bt = (byte[]) iterator.next();
                System.arraycopy(bt, 0, buffer, startPos, bt.length);
                startPos += bt.length;
            }
        }
    }

    /**
     * Writes a line object record
     */
    void writeLineRecord(LineObject shape)
    {
        // This extends the length the caller set. writeRecord sets 26, giving 36: the header, a
        // 4-byte subrecord header with size 6, 6 data bytes and 4 trailing zero bytes.
        setLength(getLength() + 10);
        buffer = new byte[getLength()];
        int startPos = writeRecordHeader(shape);
        buffer[startPos] = 0xF;
        buffer[startPos + 2] = 6;
        startPos += 4;

        if (!shape.is3D())
        {
            // The flag 4 bytes into the 6-byte data is the only data byte set: 1 for non-3D
            // shapes, otherwise zero.
            buffer[startPos + 4] = 1;
        }

        startPos += 6;
    }

    /**
     * Writes a blank object record
     */
    void writeBlankRecord(BlankObject shape)
    {
        // 26 from writeRecord plus 6 gives 32: the header, a 4-byte subrecord header with size 2,
        // 2 zero data bytes and 4 trailing zero bytes.
        setLength(getLength() + 6);
        buffer = new byte[getLength()];
        int startPos = writeRecordHeader(shape);

        buffer[startPos] = 6;
        buffer[startPos + 2] = 2;
        startPos += 6;
    }

    /**
     * Writes a check box record
     */
    void writeCheckBoxRecord(CheckBoxObject cObj)
    {
        // The 72-byte base covers the header, the fixed subrecords (10, 11, 18 and 17) and 4
        // trailing zero bytes. Macro, extraData and stored subrecords are added on top.
        setLength((short) 72);

        byte[] macro = cObj.macro;

        if (macro != null)
        {
            setLength(getLength() + (short) (11 + macro.length));
        }

        if (cObj.rawData.extraData != null)
        {
            setLength(getLength() + (short) cObj.rawData.extraData.length);
        }

        if (cObj.getRawData().subRecords != null && cObj.getRawData().subRecords.size() > 0)
        {
            Iterator iterator = cObj.getRawData().subRecords.iterator();
            while (iterator.hasNext())
            {
                byte[] bt = (byte[]) iterator.next();
                setLength(getLength() + (short) bt.length);
            }
        }

        buffer = new byte[getLength()];
        int index = writeRecordHeader(cObj);

        // Now write some simple records
        buffer[index] = 10;
        // The type-10 subrecord has size 12, so its data fills bytes 26..37.
        buffer[index + 2] = 12;
        index += 4;

        if (cObj.isChecked())
        {
            // The first data byte is 1 when the box is checked.
            buffer[index] = 1;
        }

        if (macro != null)
        {
            // Indicate that the tail part is a fmla
            buffer[index + 2] = 12;
            // When a macro follows, three more bytes in this subrecord mark it. The macro itself
            // comes after the type-11 subrecord.
            buffer[index + 4] = 0x6c;
            buffer[index + 5] = 1;
        }

        buffer[index + 10] = 0x3;
        index += 12;

        // The type-11 subrecord with size 6 fills bytes 38..47.
        buffer[index] = 11;
        buffer[index + 2] = 6;
        index += 4;
        if (cObj.isChecked())
        {
            // The first two data bytes are fixed values that differ between the checked and
            // unchecked states; the three bytes after them are the same in both.
            buffer[index] = 'X';
            buffer[index + 1] = 14;
        }
        else
        {
            buffer[index] = (byte) (240);
            buffer[index + 1] = (byte) 37;
        }
        buffer[index + 2] = (byte) 202;
        buffer[index + 3] = 1;
        buffer[index + 4] = 1;

        index += 6;

        if (macro != null)
        {
            // The macro subrecord takes 11 + length bytes, exactly what was added to the length
            // above.
            index += writeMacroRecord(index, macro);
        }

        // The type-18 subrecord with size 8 takes 12 bytes; its first data byte repeats the
        // checked flag.
        buffer[index] = 18;
        buffer[index + 2] = 8;
        index += 4;

        if (cObj.isChecked())
        {
            buffer[index] = 1;
        }

        if (cObj.is3D())
        {
            // Data byte 6 is 2 for 3D and 3 otherwise.
            buffer[index + 6] = 2;
        }
        else
        {
            buffer[index + 6] = 3;
        }

        index += 8;

        // Without a macro, this type-17 subrecord ends at 68. extraData and stored subrecords
        // follow it, and the 4 spare bytes of the 72-byte base stay zero at the very end.
        buffer[index] = 17;
        buffer[index + 2] = 4;
        index += 4;
        buffer[index + 2] = 1;
        index += 4;

        if (cObj.rawData.extraData != null)
        {
            System.arraycopy(cObj.rawData.extraData, 0, buffer, index, cObj.rawData.extraData.length);
            index += cObj.rawData.extraData.length;
        }

        if (cObj.getRawData().subRecords != null && cObj.getRawData().subRecords.size() > 0)
        {
            Iterator iterator = cObj.getRawData().subRecords.iterator();
            while (iterator.hasNext())
            {
                byte[] bt = (byte[]) iterator.next();
                System.arraycopy(bt, 0, buffer, index, bt.length);
                index += (short) bt.length;
            }
        }
    }

    /**
     * Writes a radio button record
     */
    void writeRadioButtonRecord(RadioButtonObject shape)
    {
        // Unlike the other writers, this one adds 54 to the length it already holds instead of
        // setting a fixed base, so the final size depends on that earlier length. The fixed part
        // written here is 22 + 16 + 12 = 50 bytes.
        setLength(getLength() + 22 + 4 + 28);

        // The checked state is stored as a single byte, in the first data byte of both the type-10
        // and the type-18 subrecord.
        int shapeId = shape.getCheckedState();
        byte[] macro = shape.macro;

        if (macro != null)
        {
            setLength(getLength() + (short) (11 + macro.length));
        }

        byte[] rec = shape.rawData.extraData;
        if (rec != null)
        {
            setLength(getLength() + (short) rec.length);
        }

        if (shape.getRawData().subRecords != null && shape.getRawData().subRecords.size() > 0)
        {
            Iterator iterator = shape.getRawData().subRecords.iterator();
            while (iterator.hasNext())
            {
                byte[] bt = (byte[]) iterator.next();
                setLength(getLength() + (short) bt.length);
            }
        }

        buffer = new byte[getLength()];
        int index = writeRecordHeader(shape);

        buffer[index] = 10;
        buffer[index + 2] = 12;
        index += 4;

        buffer[index] = (byte) shapeId;

        if (macro != null)
        {
            // Indicate that the tail part is a fmla
            buffer[index + 2] = 12;
            // These three bytes mark that a macro follows, like in the check box, with a different
            // middle value.
            buffer[index + 4] = (byte) 0xc9;
            buffer[index + 5] = 1;
        }

        index += 12;

        if (macro != null)
        {
            // The macro is written with writeLabelRecord right after the type-10 subrecord.
            // extraData then comes before the type-18 subrecord, while the check box puts it at
            // the end.
            index += writeLabelRecord(index, macro);
        }

        if (shape.rawData.extraData != null)
        {
            System.arraycopy(shape.rawData.extraData, 0, buffer, index, shape.rawData.extraData.length);
            index += shape.rawData.extraData.length;
        }

        buffer[index] = 18;
        buffer[index + 2] = 8;
        index += 4;

        buffer[index] = (byte) shapeId;

        if (shape.is3D())
        {
            // Data byte 6 is 2 for 3D and 3 otherwise, as in the check box.
            buffer[index + 6] = 2;
        }
        else
        {
            buffer[index + 6] = 3;
        }

        index += 8;

        if (shape.getRawData().subRecords != null && shape.getRawData().subRecords.size() > 0)
        {
            Iterator iterator = shape.getRawData().subRecords.iterator();
            while (iterator.hasNext())
            {
                byte[] bt = (byte[]) iterator.next();
                System.arraycopy(bt, 0, buffer, index, bt.length);
                index += bt.length;
            }
        }
    }

    /**
     * Writes a text box record. The list strings are written inline.
     */
    private void writeTextBoxRecord(SharedStringRecord record)
    {
        // The base of 70 covers the header, the 24-byte simple subrecord and the fixed part of the
        // list subrecord. extraData, subrecords, macro, formula and strings are added on top.
        setLength((short) 70);

        if (record.rawData.extraData != null)
        {
            setLength(getLength() + (short) record.rawData.extraData.length);
        }

        if (record.getRawData().subRecords != null && record.getRawData().subRecords.size() > 0)
        {
            Iterator iterator = record.getRawData().subRecords.iterator();

            while (iterator.hasNext())
            {
                byte[] bt = (byte[]) iterator.next();
                setLength(getLength() + (short) bt.length);
            }
        }

        byte[] macro = record.macro;
        if (macro != null)
        {
            setLength(getLength() + (short) (11 + macro.length));
        }

        int formulaLen = 0;
        byte[] formula = record.formula;
        if (formula != null)
        {
            // The line count becomes formulaLen, which writeTextBody stores after the formula.
            formulaLen = record.getLineCount();
            // With a formula, the list subrecord writes 11 + len bytes where it would otherwise
            // write 4, hence 7 + len more.
            setLength(getLength() + (short) (7 + formula.length));
        }

        String[] text = record.listItems;
        int charIndicies = 0;
        if (text != null)
        {
            for (int i = 0; i < text.length; i++)
            {
                // Each string costs 2 (character count) + 1 (flag) + 2 bytes per character, so
                // "abc" costs 9.
                short bin = (short) (3 + text[i].length() * 2);
                // 8224 caps the body. The first string that would pass it ends the count, and
                // writeTextBody sends that string and every later one to Continue records.
                if (getLength() + bin > 8224)
                {
                    // The remaining strings go to Continue records
                    break;
                }
                else
                {
                    setLength(getLength() + bin);
                }
            }
        }

        buffer = new byte[getLength()];
        int index = writeRecordHeader(record);

        // Now write some simple records
        index += writeSimpleRecord(index, 0, 8);

        if (record.rawData.extraData != null)
        {
            System.arraycopy(record.rawData.extraData, 0, buffer, index, record.rawData.extraData.length);
            index += record.rawData.extraData.length;
        }

        if (macro != null)
        {
            // The macro goes after extraData and before the stored subrecords; the list subrecord
            // is always last.
            index += writeLabelRecord(index, macro);
        }

        if (record.getRawData().subRecords != null && record.getRawData().subRecords.size() > 0)
        {
            Iterator iterator = record.getRawData().subRecords.iterator();

            while (iterator.hasNext())
            {
                byte[] bt = (byte[]) iterator.next();
                System.arraycopy(bt, 0, buffer, index, bt.length);
                index += bt.length;
            }
        }

        // Write the text and formula body
        index += writeTextBody(index,
                formula,
                formulaLen,
                record.getSelection(),
                record.is3D(),
                (byte) 0,
                record.getEditId(),
                null,
                record.listItems);
    }

    /**
     * Writes a chart record
     */
    private void writeChartRecord(ChartObject record)
    {
        // 60 is the 22-byte header, the 24-byte bounds subrecord and the 14 fixed bytes of the
        // list subrecord when there is no formula and linkId is -1.
        setLength((short) 60);

        byte[] macro = record.macro;
        if (macro != null)
        {
            setLength(getLength() + (short) (11 + macro.length));
        }

        int formulaLen = 0;
        byte[] formula = record.formula;
        if (formula != null)
        {
            formulaLen = record.getLineCount();
            setLength(getLength() + (short) (7 + formula.length));
            // A non-zero selection type also reserves formulaLen bytes, the area writeTextBody
            // fills with anchor-cell markers.
            if (record.getSelectionType() != 0)
            {
                setLength(getLength() + (short) formulaLen);
            }
        }

        buffer = new byte[getLength()];
        int index = writeRecordHeader(record);

        // Now write some simple records
        index += writeBoundsRecord(index,
                record.getScrollValue(),
                record.getScrollMin(),
                record.getScrollMax(),
                record.getScrollIncrement(),
                record.getScrollPage(),
                record.is3D());

        if (macro != null)
        {
            // The macro sits between the bounds subrecord and the list subrecord.
            index += writeLabelRecord(index, macro);
        }

        // Write the text and formula body
        index += writeTextBody(index,
                formula,
                formulaLen,
                record.getSelection(),
                record.is3D(),
                (byte) record.getSelectionType(),
                -1,
                record.getSelectedIndices(),
                null);
    }

    /**
     * Writes the record of object types 16 and 17
     */
    private void writeImageRecord(BasePart record)
    {
        // 50 is the 22-byte header, the 24-byte subrecord and 4 trailing zero bytes; macro and
        // extraData are added on top.
        setLength((short) 50);

        byte[] macro = record.macro;
        if (macro != null)
        {
            setLength(getLength() + (short) (11 + macro.length));
        }

        if (record.rawData.extraData != null)
        {
            setLength(getLength() + (short) record.rawData.extraData.length);
        }

        buffer = new byte[getLength()];
        int index = writeRecordHeader(record);

        // Now write some simple records
        if (record.getObjectType() == 17)
        {
            // Type 17 parts are cast to ComboBoxObject, and others (only 16 reaches here from
            // writeRecord) to ListBoxObject. Both give the same 24-byte layout.
            index += writeComboBoxRecord(index, (ComboBoxObject) record);
        }
        else
        {
            index += writeListBoxRecord(index, (ListBoxObject) record);
        }

        if (macro != null)
        {
            index += writeLabelRecord(index, macro);
        }

        if (record.rawData.extraData != null)
        {
            System.arraycopy(record.rawData.extraData, 0, buffer, index, record.rawData.extraData.length);
            index += record.rawData.extraData.length;
        }
    }

    /**
     * Writes ListBox record
     */
    private int writeListBoxRecord(int index, ListBoxObject record)
    {
        // Writes a type-12 subrecord with size 0x14 and returns 24 whatever index is.
        buffer[index] = 12;
        buffer[index + 2] = 0x14;
        index += 4;

        index += 4; // skip ft and cb

        // The five 2-byte values go at subrecord bytes 8..17; the 4 bytes before them stay zero.
        System.arraycopy(NumberBytes.getBytes(record.getValue()), 0, buffer, index, 2);
        System.arraycopy(NumberBytes.getBytes(record.getMin()), 0, buffer, index + 2, 2);
        System.arraycopy(NumberBytes.getBytes(record.getMax()), 0, buffer, index + 4, 2);
        System.arraycopy(NumberBytes.getBytes(record.getIncrement()), 0, buffer, index + 6, 2);
        System.arraycopy(NumberBytes.getBytes(record.getPageSize()), 0, buffer, index + 8, 2);

        if (record.isHorizontal())
        {
            buffer[index + 10] = 1;
        }

        // A fixed 16 at subrecord byte 20, then 1 at byte 22 when 3D and 9 otherwise.
        buffer[index + 12] = 16;
        if (record.is3D())
        {
            buffer[index + 14] = 1;
        }
        else
        {
            buffer[index + 14] = 9;
        }

        return 24;
    }

    /**
     * Writes ComboBox Object
     */
    private int writeComboBoxRecord(int index, ComboBoxObject record)
    {
        // Same layout and byte values as writeListBoxRecord, read from a ComboBoxObject.
        buffer[index] = 12;
        buffer[index + 2] = 0x14;
        index += 4;

        index += 4; // skip ft and cb

        System.arraycopy(NumberBytes.getBytes(record.getValue()), 0, buffer, index, 2);
        System.arraycopy(NumberBytes.getBytes(record.getMin()), 0, buffer, index + 2, 2);
        System.arraycopy(NumberBytes.getBytes(record.getMax()), 0, buffer, index + 4, 2);
        System.arraycopy(NumberBytes.getBytes(record.getIncrement()), 0, buffer, index + 6, 2);
        System.arraycopy(NumberBytes.getBytes(record.getPageSize()), 0, buffer, index + 8, 2);

        if (record.isHorizontal())
        {
            buffer[index + 10] = 1;
        }

        buffer[index + 12] = 16;
        if (record.is3D())
        {
            buffer[index + 14] = 1;
        }
        else
        {
            buffer[index + 14] = 9;
        }

        return 24;
    }

    /**
     * Writes a 0x0C subrecord (cb = 0x14) holding the two given values.
     */
    private int writeSimpleRecord(int index,
                                  int lowerValue,
                                  int upperValue)
    {
        // From start s: header at s, lowerValue at s+12, 1 at s+14, upperValue at s+16, then 16 at
        // s+20 and 1 at s+22. Every other byte up to s+23 stays zero, and 24 is returned to move
        // past the subrecord.
        buffer[index] = 12;
        buffer[index + 2] = 0x14;
        index += 4;

        index += 4; // skip the weight and version

        // index is s+8 here, so the +4 puts lowerValue at s+12.
        System.arraycopy(NumberBytes.getBytes(lowerValue), 0, buffer, index + 4, 2);
        buffer[index + 6] = (byte) 1;
        index += 6;

        System.arraycopy(NumberBytes.getBytes(upperValue), 0, buffer, index + 2, 2);
        index += 6;

        buffer[index] = (byte) 16;
        buffer[index + 2] = (byte) 1;

        return 24;
    }

    /**
     * Writes a 0x0C subrecord (cb = 0x14) holding the five given values
     * and the 3D flag.
     */
    private int writeBoundsRecord(int index,
                                  int dxMin,
                                  int dxMax,
                                  int dxIncr,
                                  int dxGroup,
                                  int fdxValue,
                                  boolean selected)
    {
        // The values are written in call order at s+8..s+17, whatever their parameter names;
        // writeChartRecord passes the scroll value, min, max, increment and page. Then 16 goes at
        // s+20, and at s+22 goes 1 when selected is true or 9 otherwise; writeChartRecord passes
        // is3D as selected.
        buffer[index] = 12;
        buffer[index + 2] = 0x14;
        index += 4;

        index += 4; // skip the weight and version

        System.arraycopy(NumberBytes.getBytes(dxMin), 0, buffer, index, 2);
        System.arraycopy(NumberBytes.getBytes(dxMax), 0, buffer, index + 2, 2);
        System.arraycopy(NumberBytes.getBytes(dxIncr), 0, buffer, index + 4, 2);
        System.arraycopy(NumberBytes.getBytes(dxGroup), 0, buffer, index + 6, 2);
        System.arraycopy(NumberBytes.getBytes(fdxValue), 0, buffer, index + 8, 2);
        index += 12;

        buffer[index] = (byte) 16;
        if (selected)
        {
            buffer[index + 2] = (byte) 1;
        }
        else
        {
            buffer[index + 2] = (byte) 9;
        }

        return 24;
    }

    /**
     * Simple helper function to write a LbsData biffrecord
     */
    private int writeLabelRecord(int index,
                                 byte[] data)
    {
        // Type 14, a one-byte size of 7 + len, then a one-byte data length, four fixed bytes, and
        // the data at index + 10. The 11 + len returned includes one zero byte after the data, and
        // it equals the 11 + len each caller added to the length.
        buffer[index] = 14;
        buffer[index + 2] = (byte) (7 + data.length);
        index += 4;

        buffer[index] = (byte) data.length;
        buffer[index + 2] = (byte) (0x68);
        buffer[index + 3] = (byte) (0x2A);
        buffer[index + 4] = (byte) 0xCA;
        buffer[index + 5] = (byte) 1;
        index += 6;

        System.arraycopy(data, 0, buffer, index, data.length);

        return 11 + data.length;
    }

    /**
     * Writes the list data subrecord with the formula and the list strings.
     * Strings that do not fit into this record are written to Continue records.
     */
    private int writeTextBody(int index,
                              byte[] formula,
                              int formulaLen,
                              int selection,
                              boolean isLocked,
                              byte bevel,
                              int linkId,
                              ArrayList anchorCells,
                              String[] friendlyNames)
    {
        // startIndex is kept so the size field can be patched on overflow and so the return value
        // can count bytes from the start.
        int startIndex = index;

        // Subrecord type 19, with fixed values in bytes 2 and 3. Those two bytes are overwritten
        // as a size only when strings overflow into Continue records.
        buffer[index] = 19;
        buffer[index + 2] = (byte) 0xEE;
        buffer[index + 3] = (byte) 0x1F;
        index += 4;

        if (formula != null)
        {
            // The formula part is: size 7 + len, len, four fixed bytes, the formula, one fixed
            // byte, then a 2-byte slot for formulaLen. The slot is always reserved but written
            // only when formulaLen is non-zero, giving 11 + len bytes in all.
            System.arraycopy(NumberBytes.getBytes(7 + formula.length), 0, buffer, index, 2);
            System.arraycopy(NumberBytes.getBytes(formula.length), 0, buffer, index + 2, 2);
            index += 4;

            buffer[index++] = 0x68;
            buffer[index++] = 0x2a;
            buffer[index++] = (byte) 0xc0;
            buffer[index++] = 1;
            System.arraycopy(formula, 0, buffer, index, formula.length);
            index += formula.length;
            buffer[index++] = (byte) 0xf0;
            if (formulaLen != 0)
            {
                System.arraycopy(NumberBytes.getBytes(formulaLen), 0, buffer, index, 2);
            }

            index += 2;
        }
        else
        {
            if (friendlyNames != null)
            {
                // Without a formula, the string count goes in the second short and the first short
                // stays zero.
                System.arraycopy(NumberBytes.getBytes(friendlyNames.length), 0, buffer, index + 2, 2);
            }
            index += 4;
        }

        if (bevel == 0 && selection != -1)
        {
            // Stored one-based, so selection 2 becomes 3. A selection of -1 or any non-zero bevel
            // leaves the field zero.
            System.arraycopy(NumberBytes.getBytes(selection + 1), 0, buffer, index, 2);
        }

        // Bevel goes in the high nibble. 0x02 marks inline strings without a formula, and 0x08 is
        // set when isLocked is false (callers pass is3D). Bevel 1, unlocked, no strings gives
        // 0x18.
        byte options = (byte) ((bevel & 0xff) << 4);

        if (friendlyNames != null && formula == null)
        {
            options |= 0x02;
        }

        if (!isLocked)
        {
            options |= 0x08;
        }

        buffer[index + 2] = options;

        index += 6;

        // A link id adds 10 bytes, with the id 2 bytes in and the rest zero. The chart writer
        // passes -1 and skips this.
        if (linkId != -1)
        {
            System.arraycopy(NumberBytes.getBytes(linkId), 0, buffer, index + 2, 2);
            index += 6;
            index += 4;
        }

        if (friendlyNames != null)
        {
            for (int i = 0; i < friendlyNames.length; i++)
            {
                // Reaching the computed length means no more strings fit. The size field is cut to
                // the bytes used after the 4-byte header, minus one, and this string and all later
                // ones move to Continue records. The inner loop uses up the rest of the strings,
                // so this branch runs at most once per call.
                if (index >= getLength())
                {
                    System.arraycopy(NumberBytes.getBytes(getLength() - (startIndex + 4) - 1), 0,
                            buffer, startIndex + 2, 2);
                    continuations = new ArrayList();

                    // Each Continue buffer is 8228 bytes: a 4-byte header (type 60 at byte 0, size
                    // at bytes 2..3) and up to 8224 bytes of strings, the same cap used when
                    // sizing the main record.
                    byte[] recordBuffer = new byte[8228];
                    recordBuffer[0] = 60;

                    ListUtils.add(continuations, recordBuffer);

                    int position = 4;

                    for (; i < friendlyNames.length; i++)
                    {
                        // A string that does not fit closes the current record by writing its used
                        // size, and starts a new record.
                        if (position + (3 + 2 * friendlyNames[i].length()) > recordBuffer.length)
                        {
                            System.arraycopy(NumberBytes.getBytes(position - 4), 0, recordBuffer, 2, 2);

                            recordBuffer = new byte[8228];
                            recordBuffer[0] = 60;

                            ListUtils.add(continuations, recordBuffer);

                            position = 4;
                        }

                        // Same string layout as inline: 2-byte character count, flag byte 1, then
                        // two bytes per character from ShortStringReader. A 10-character string
                        // takes 23 bytes.
                        System.arraycopy(NumberBytes.getBytes(friendlyNames[i].length()), 0, recordBuffer, position, 2);
                        recordBuffer[position + 2] = (byte) 1;
                        System.arraycopy(ShortStringReader.getInstance().getBytes(friendlyNames[i]),
                                0, recordBuffer,
                                position + 3, friendlyNames[i].length() * 2);

                        position += 3 + friendlyNames[i].length() * 2;
                    }

                    // writeTo writes only size + 4 bytes of each buffer, so the unused tail of the
                    // last buffer is never sent.
                    if (position > 4)
                    {
                        System.arraycopy(NumberBytes.getBytes(position - 4), 0, recordBuffer, 2, 2);
                    }
                }
                else
                {
                    System.arraycopy(NumberBytes.getBytes(friendlyNames[i].length()), 0, buffer, index, 2);
                    buffer[index + 2] = (byte) 1;
                    System.arraycopy(ShortStringReader.getInstance().getBytes(friendlyNames[i]),
                            0, buffer,
                            index + 3, friendlyNames[i].length() * 2);

                    index += 3 + friendlyNames[i].length() * 2;
                }
            }
        }

        // Now write the anchor cells
        if (bevel != 0 && anchorCells != null && anchorCells.size() != 0)
        {
            // The low 16 bits of each Integer give a byte offset within the formulaLen-byte area
            // reserved by writeChartRecord, and that byte is set to 1. Indices {0, 3} with
            // formulaLen 5 mark the first and fourth bytes, then index skips 5.
            Iterator i = anchorCells.iterator();
            int val;

            while (i.hasNext())
            {
                val = ((Integer) i.next()).intValue();
                buffer[index + (val & 0xffff)] = 1;
            }

            index += formulaLen;
        }

        // Returns the number of bytes written from startIndex, which callers add to their own
        // index.
        return index - startIndex;
    }

    /**
     * Writes a 0x14 subrecord holding the macro formula
     */
    private int writeMacroRecord(int index, byte[] macro)
    {
        buffer[index] = 20;
        buffer[index + 2] = (byte) (7 + macro.length);
        index += 4;

        buffer[index] = (byte) macro.length;
        buffer[index + 2] = (byte) (0xb8);
        buffer[index + 3] = (byte) (0x2C);
        buffer[index + 4] = (byte) 0xCA;
        buffer[index + 5] = (byte) 1;
        index += 6;

        System.arraycopy(macro, 0, buffer, index, macro.length);

        return 11 + macro.length;
    }

    /**
     *  Writes button record
     */
    void writeButtonRecord(ButtonObject pBtn) throws Exception
    {
        byte[] shapeName = null;
        byte[] pMacro = null;
        int sizeText = 0;
        boolean paddingByte = false;

        // Writing object data
        setLength((short) 26);//header size

        // With a cell link, a fixed 20-byte subrecord is used with the row and column patched in.
        // If either is -1, the name-based block below is used instead.
        boolean wasRefSymbol = pBtn.hasCellLink();
        if (wasRefSymbol)
        {
            pMacro = new byte[]{0x09, 0x00, 0x10, 0x00,
                    0x0E, 0x00, 0x07, 0x00,
                    (byte) 0xe8, 0x48, (byte) 0xe6, 0x04,
                    0x59, 0x00, 0x00, 0x00,
                    0x00, 0x00, 0x00, 0x00};

            int iRow = pBtn.getRow();
            if (iRow == -1)
            {
                wasRefSymbol = false;
            }
            else
            {
                int iCol = pBtn.getColumn();
                if (iRow == -1 || iCol == -1)
                {
                    wasRefSymbol = false;
                }
                else
                {
                    // The row goes in bytes 13..14 and column + 1 in bytes 15..16, so column 0 is
                    // stored as 1.
                    System.arraycopy(NumberBytes.getBytes(iRow), 0, pMacro, 13, 2);
                    iCol += 1;
                    System.arraycopy(NumberBytes.getBytes(iCol), 0, pMacro, 15, 2);

                    // 16 is the template without its 4-byte subrecord header, so 12 + 16 + 4 below
                    // reserves exactly its 20 bytes plus the two 6-byte subrecords.
                    sizeText = pMacro.length - 4;
                }
            }
        }

        if (!wasRefSymbol)
        {
            shapeName = StringEncoder.encode(pBtn.getSourceName());
            // 21 = 2 + 12 + 2 + 1 + 4, the fixed bytes of the block after its 4-byte header. With
            // a 6-byte encoded name this gives 27, which is padded to 28.
            sizeText = 7 + 8 + 2 + 4;
            if (shapeName != null)
            {
                sizeText += shapeName.length;
            }
            paddingByte = sizeText % 2 != 0;
            if (paddingByte)
            {
                sizeText += 1;
            }
        }

        // 12 for the two 6-byte subrecords, sizeText for the block body and 4 for its header,
        // added to the 26 base (22-byte header plus 4 zero bytes).
        setLength(getLength() + (short) (12 + sizeText + 4));

        // Object-specific syze update
        if (pBtn.rawData.extraData != null)
        {
            setLength(getLength() + (short) (pBtn.rawData.extraData.length));
        }

        if (pBtn.rawData.subRecords != null && pBtn.rawData.subRecords.size() != 0)
        {
            Iterator iterator = pBtn.rawData.subRecords.iterator();
            while (iterator.hasNext())
            {
                byte[] bt = (byte[]) iterator.next();
                setLength(getLength() + (short) bt.length);
            }
        }

        // Allocation memory
        buffer = new byte[getLength()];
        // Initialize the Button record buffer
        int startPos = writeRecordHeader(pBtn);

        // Type-7 and type-8 subrecords, 6 bytes each; the low byte of the picture flags goes into
        // the type-8 data.
        buffer[startPos] = 7;
        buffer[startPos + 2] = (byte) 0x02;
        buffer[startPos + 4] = (byte) 0x02;
        startPos += 6;

        buffer[startPos] = 8;
        buffer[startPos + 2] = (byte) 0x02;
        System.arraycopy(NumberBytes.getShortBytes((short) (pBtn.getPictureFlags() & 0xff)), 0,
                buffer, startPos + 4, 2);
        startPos += 6;

        if (wasRefSymbol)
        {
            System.arraycopy(pMacro, 0, buffer, startPos, pMacro.length);
            startPos += pMacro.length;
        }
        else
        {
            // When there is neither a cell link nor a link, the bytes reserved for this block stay
            // zero.
            if (pBtn.hasLink() || pBtn.link != null)
            {
                buffer[startPos] = 9;
                System.arraycopy(NumberBytes.getBytes(sizeText), 0, buffer, startPos + 2, 2);
                startPos += 4;
                // The inner size is sizeText - 6; the outer size at +2 is sizeText.
                System.arraycopy(NumberBytes.getBytes(sizeText - 6), 0, buffer, startPos, 2);
                startPos += 2;

                byte[] thisLabel = new byte[]{0x05, 0x00, (byte) 0x94, 0x0E, (byte) 0xCA, 0x01,
                        0x02, (byte) 0xDC, 0x13, (byte) 0xA8, 0x01, 0x03};
                System.arraycopy(thisLabel, 0, buffer, startPos, thisLabel.length);
                startPos += thisLabel.length;

                // This is the character count of the source name, not the encoded byte length.
                System.arraycopy(NumberBytes.getBytes(pBtn.getSourceName().length()), 0, buffer, startPos, 2);

                if (shapeName != null)
                {
                    // 0 when encoding gave one byte per character of the source name, 1 otherwise.
                    buffer[startPos + 2] = (byte) ((shapeName.length == pBtn.getSourceName().length()) ? (byte) 0 : 1);
                }
                startPos += 3;

                if (shapeName != null)
                {
                    System.arraycopy(shapeName, 0, buffer, startPos, shapeName.length);
                    startPos += shapeName.length;
                }
                // The pad byte stays zero, so the stream id lands where sizeText counted it.
                if (paddingByte)
                {
                    startPos++;
                }
                System.arraycopy(NumberBytes.getBytes(pBtn.getStreamId()), 0, buffer, startPos, 4);
                startPos += 4;

            }
        }

        if (pBtn.rawData.extraData != null)
        {
            System.arraycopy(pBtn.rawData.extraData, 0, buffer, startPos, pBtn.rawData.extraData.length);
            startPos += pBtn.rawData.extraData.length;
        }

        if (pBtn.rawData.subRecords != null && pBtn.rawData.subRecords.size() != 0)
        {
            Iterator iterator = pBtn.getRawData().subRecords.iterator();
            while (iterator.hasNext())
            {
                byte[] bt = (byte[]) iterator.next();
                System.arraycopy(bt, 0, buffer, startPos, bt.length);
                startPos += bt.length;
            }
        }
    }

    /**
     * Writes the common object header sub-record (ft = 0x15, cb = 0x12)
     * with the object type, object id and flags, and returns the position
     * after it.
     */
    int writeRecordHeader(BasePart rec)
    {
        // Always written at offset 0, so buffer must already be allocated. Returns 22, the offset
        // after the 4-byte subrecord header and its 18 data bytes.
        int startPos = 0;

        // Write the standard object header sub-record
        buffer[startPos] = 21;
        buffer[startPos + 2] = (byte) 0x12;
        startPos += 4;

        // Byte 4 holds the type code: 24 is written as 8; 31 to 35 become 8 when the shape's
        // property 0x4104 has a positive value and 0x1E otherwise; any other type is written as it
        // is.
        switch (rec.getObjectType())
        {
            case 24:
                buffer[startPos] = 0x08;
                break;
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
                if (rec.hasShapeProperties())
                {
                    int afNamePropertyDataComplexCount = rec.getShape().getProperties().getInt(0x4104, 0);
                    if (afNamePropertyDataComplexCount > 0)
                    {
                        buffer[startPos] = 0x08;
                    }
                    else
                    {
                        buffer[startPos] = 0x1E;
                    }
                }
                else
                {
                    buffer[startPos] = (byte) 0x1E;
                }
                break;
            default:
                buffer[startPos] = (byte) rec.getObjectType();
                break;
        }

        // When a stream is present, ids above 1024 of grouped shapes are stored relative to the
        // drawing's base shape id, so 1030 with base 1024 gives 6. If that difference is not
        // positive, only the low byte is kept: 1030 with base 2000 gives 1030 & 0xFF = 6.
        if (outputStream != null && rec.getObjectId() > 1024 && rec.shapeGroup != null)
        {
            int segmentSize = rec.getObjectId() - rec.getWorksheet().getDrawing().getBaseShapeId();
            if (segmentSize > 0)
            {
                System.arraycopy(NumberBytes.getBytes(segmentSize), 0, buffer,
                        startPos + 2, 2);
            }
            else
            {
                System.arraycopy(NumberBytes.getBytes(rec.getObjectId() & 0xFF), 0, buffer,
                        startPos + 2, 2);
            }
        }
        else
        {
            System.arraycopy(NumberBytes.getBytes(rec.getObjectId()), 0, buffer,
                    startPos + 2, 2);
        }

        // Flags are ORed so several can combine: locked and printable go in byte 8, the raw data's
        // three flags in byte 9.
        if (rec.isLocked())
        {
            buffer[startPos + 4] |= 0x01;
        }

        if (rec.isPrintable())
        {
            buffer[startPos + 4] |= 0x10;
        }

        if (rec.getRawData().isUiObject())
        {
            buffer[startPos + 5] |= 0x01;
        }

        if (rec.getRawData().isAutoFill())
        {
            buffer[startPos + 5] |= (byte) 0x20;
        }

        if (rec.getRawData().isAutoLine())
        {
            buffer[startPos + 5] |= (byte) 0x40;
        }

        return (startPos + 18);
    }

    /**
     * Writes this record followed by its Continue records
     */
    @Override
    void writeTo(RecordSink recordWriter) throws Exception
    {
        // Copy the data into the main response
        byte[] returnBytes = new byte[buffer.length + 4];
        // The 4-byte prefix holds the record type and getLength(), and the body follows. Each
        // writer allocates buffer with getLength(), so the two agree.
        System.arraycopy(NumberBytes.getBytes(getType()), 0, returnBytes, 0, 2);
        System.arraycopy(NumberBytes.getBytes(getLength()), 0, returnBytes, 2, 2);
        System.arraycopy(buffer, 0, returnBytes, 4, buffer.length);

        recordWriter.write(returnBytes);

        // Continue records exist only after writeTextBody overflowed; each one is written as its
        // used size plus its 4-byte header.
        if (continuations != null)
        {
            for (int i = 0; i < continuations.size(); i++)
            {
                byte[] rec = (byte[]) continuations.get(i);
                recordWriter.write(rec, NumberBytes.toInt16(rec, 2) + 4);
            }
        }
    }
}
