/*
 * Reads one cell record from a byte buffer into a CellDescriptor and returns the offset just past
 * it. parse stores the target cell and starting offset in fields, and the private readers then
 * advance that shared offset in a fixed order. Each reader checks a 2-byte tag and a 4-byte length
 * read with ByteReader and throws LicenseException on a mismatch. Strings are length-prefixed and
 * decoded with the primary or secondary Descriptor encoding. Because cell and offset are instance
 * state, a single parser handles one record at a time.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.LicenseException;
import com.belvovio.comparison.internal.layout5.system.text.encoding.core.Descriptor;

class CellParser {

    CellParser(byte[] buffer) {
        data = buffer;
    }

    private byte[] data;
    private CellDescriptor cell;
    private int offset;

    /**
     * The reader calls must follow the byte layout exactly; each one starts where the previous one
     * stopped, so reordering them shifts every later read.
     */
    final int parse(CellDescriptor c, int currentOffset)
    {
        cell = c;
        this.offset = currentOffset;

        readFormulaAndFormat();
        readLabelAndValue();
        readNameAndDescription();
        readIndex();
        readOrder();
        skipHeader();
        skipTrailer();

        // Every block that is not the end marker is skipped as exactly 6 bytes, whatever its
        // length field holds.
        while (!isEndMarker(data, offset))
        {
            skipEntry();
        }

        // Moves past the end marker itself, 2 bytes of kind plus 4 bytes of length, so the
        // returned offset points at the next record.
        offset = offset + 6;
        return offset;
    }


    private void skipHeader() {

        // The header is tag 44 with a length that must equal 2, followed by 2 value bytes that are
        // skipped unread: 8 bytes in all.
        if (ByteReader.readUnsignedLong(data, offset, 2) != 44) {
            throw new LicenseException();
        }
        offset += 2;
        if (ByteReader.readUnsignedLong(data, offset, 4) != 2) {
            throw new LicenseException();
        }
        offset += 4;
        offset += 2;
    }

    private void readNameAndDescription() {
        if (ByteReader.readUnsignedLong(data, offset, 2) != 28) {
            throw new LicenseException();
        }
        offset += 2;

        // The name is read with the primary encoding and the description with the secondary one;
        // each is a 4-byte length followed by that many bytes.
        int length = (int) ByteReader.readUnsignedLong(data, offset, 4);
        offset += 4;

        byte[] sourceData = ByteUtil.copyRange(data, offset, length);
        this.cell.setName(Descriptor.getPrimaryEncoding().getString(sourceData));
        offset += length;

        if (ByteReader.readUnsignedLong(data, offset, 2) != 72) {
            throw new LicenseException();
        }
        offset += 2;

        length = (int) ByteReader.readUnsignedLong(data, offset, 4);
        offset += 4;

        sourceData = ByteUtil.copyRange(data, offset, length);
        cell.setDescription(Descriptor.getSecondaryEncoding().getString(sourceData));
        offset += length;
    }

    private void readOrder() {
        // Tag 30, a length that must be 4, then a 4-byte order value: the reader always consumes
        // 10 bytes.
        if (ByteReader.readUnsignedLong(data, offset, 2) != 30) {
            throw new LicenseException();
        }
        offset += 2;

        if (ByteReader.readUnsignedLong(data, offset, 4) != 4) {
            throw new LicenseException();
        }
        offset += 4;

        cell.setOrder((int) ByteReader.readUnsignedLong(data, offset, 4));
        offset += 4;
    }

    private void readFormulaAndFormat() {

        // Unlike the other readers, the formula has no leading tag; the record begins directly
        // with its 4-byte length.
        int length = (int) ByteReader.readUnsignedLong(data, offset, 4);
        offset += 4;

        byte[] sourceData = ByteUtil.copyRange(data, offset, length);
        offset += length;
        cell.setFormula(Descriptor.getPrimaryEncoding().getString(sourceData));

        if (ByteReader.readUnsignedLong(data, offset, 2) != 71) {
            throw new LicenseException();
        }
        offset += 2;

        length = (int) ByteReader.readUnsignedLong(data, offset, 4);
        offset += 4;
        sourceData = ByteUtil.copyRange(data, offset, length);
        offset += length;
        cell.setFormat(Descriptor.getSecondaryEncoding().getString(sourceData));
    }

    private void readIndex() {
        // Has the same 10-byte shape as readOrder, but with tag 49.
        if (ByteReader.readUnsignedLong(data, offset, 2) != 49) {
            throw new LicenseException();
        }
        offset += 2;

        if (ByteReader.readUnsignedLong(data, offset, 4) != 4) {
            throw new LicenseException();
        }
        offset += 4;

        cell.setIndex((int) ByteReader.readUnsignedLong(data, offset, 4));
        offset += 4;
    }

    private void skipEntry() {
        offset += 6;
    }

    private void readLabelAndValue() {

        if (ByteReader.readUnsignedLong(data, offset, 2) != 26) {
            throw new LicenseException();
        }
        offset += 2;

        int length = (int) ByteReader.readUnsignedLong(data, offset, 4);
        offset += 4;
        byte[] sourceData = ByteUtil.copyRange(data, offset, length);
        offset += length;
        cell.setLabel(Descriptor.getPrimaryEncoding().getString(sourceData));

        // The value's 2-byte tag is skipped without checking it.
        offset += 2;
        length = (int) ByteReader.readUnsignedLong(data, offset, 4);
        offset += 4;
        sourceData = ByteUtil.copyRange(data, offset, length);
        offset += length;
        cell.setValue(Descriptor.getSecondaryEncoding().getString(sourceData));

    }

    private void skipTrailer() {
        // Skips a fixed 6 bytes without reading them.
        offset += 6;
    }

    // the end marker is a 2-byte kind 0x2B followed by a 4-byte length of zero
    private static boolean isEndMarker(byte[] data, int offset) {
        int kind = (int) ByteReader.readUnsignedLong(data, offset, 2);
        // This only advances the local copy of offset, so checking for the marker never moves the
        // parser.
        offset += 2;
        int length = (int) ByteReader.readUnsignedLong(data, offset, 4);
        return kind == 0x2b && length == 0;
    }
}
