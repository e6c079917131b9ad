/*
 * Encodes a ShapeStyle as its type code, a count byte and an index byte (either may grow by up to
 * two further byte pairs), then a run of optional field groups. Most groups are gated by a bit set
 * in both count and index, so a field is written only when both values carry that bit. The dash
 * and gap groups instead depend on count alone plus at least two array entries. Groups are written
 * in a fixed order, and any failed write stops the method with false.
 */
package com.belvovio.comparison.internal.vendor.engine.drawing.runtime.writers;

import com.belvovio.comparison.internal.vendor.engine.drawing.runtime.lang.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.f.paint.ShapeStyle;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class FontRecordWriter extends RecordWriterBase {
    @Override
    public boolean matches(InputSource2 InputSource2, Shape2 shape) {
        if (InputSource2 == null)
            return false;

        ShapeStyle fontMarker = TypeUtils.findOfType(shape, ShapeStyle.class);
        if (fontMarker == null)
            return false;

        if (!writeRecordType(InputSource2, shape))
            return false;

        // Only the low 8 bits survive the byte cast despite the 16-bit mask, so a count of 0x1234
        // writes 0x34.
        if (!writeByte(InputSource2, (byte) (0xFFFF & fontMarker.getCount())))
            return false;

        if (!writeByte(InputSource2, (byte) (0xFFFF & fontMarker.getIndex())))
            return false;

        // The high bit of each written byte signals that another byte follows
        if ((fontMarker.getCount() & 0x80) != 0) {
            // Only count's bits decide the extension, but each extension writes the matching byte
            // of both count and index as a pair. For example, count 0x0180 with index 0x0205
            // writes 0x80, 0x05, then 0x01, 0x02, and stops because count bit 0x8000 is clear.
            if (!writeByte(InputSource2, (byte) ((fontMarker.getCount() >> 8) & 0xFF)))
                return false;
            if (!writeByte(InputSource2, (byte) ((fontMarker.getIndex() >> 8) & 0xFF)))
                return false;
        }
        if ((fontMarker.getCount() & 0x8000) != 0) {
            if (!writeByte(InputSource2, (byte) ((fontMarker.getCount() >> 16) & 0xFF)))
                return false;
            if (!writeByte(InputSource2, (byte) ((fontMarker.getIndex() >> 16) & 0xFF)))
                return false;
        }

        // With count 0x03 and index 0x01 the AND gives 0x01, so only this label group is written
        // and the 0x02 group is skipped. The length byte is the label's character count cast to
        // byte. An empty label makes the string helper return false.
        if (((fontMarker.getCount() & fontMarker.getIndex()) & 0x01) != 0) {
            if (!writeByte(InputSource2, (byte) fontMarker.getLabel().length()))
                return false;
            if (!writeStringFromStream(InputSource2.toInputStream(), fontMarker.getLabel()))
                return false;
        }

        if (((fontMarker.getCount() & fontMarker.getIndex()) & 0x02) != 0) {
            if (!writeFloat(InputSource2, fontMarker.getWeight()))
                return false;
            if (!writeByte(InputSource2, fontMarker.getFlags()))
                return false;
        }

        if (((fontMarker.getCount() & fontMarker.getIndex()) & 0x04) != 0) {
            if (!writeFloat(InputSource2, fontMarker.getOpacity()))
                return false;
            if (!writeByte(InputSource2, fontMarker.getAlign()))
                return false;
        }

        if (((fontMarker.getCount() & fontMarker.getIndex()) & 0x08) != 0)
            if (!writeByte(InputSource2, fontMarker.getFill()))
                return false;

        if (((fontMarker.getCount() & fontMarker.getIndex()) & 0x10) != 0)
            if (!writeFloat(InputSource2, fontMarker.getScaleX()))
                return false;

        if (((fontMarker.getCount() & fontMarker.getIndex()) & 0x20) != 0)
            if (!writeFloat(InputSource2, fontMarker.getScaleY()))
                return false;

        if (((fontMarker.getCount() & fontMarker.getIndex()) & 0x40) != 0)
            if (!writeFloat(InputSource2, fontMarker.getSkew()))
                return false;

        if (((fontMarker.getCount() & fontMarker.getIndex()) & 0x100) != 0) {
            if (!writeFloat(InputSource2, fontMarker.getAngle()))
                return false;
            if (!writeFloat(InputSource2, fontMarker.getLineStyle()))
                return false;
        }

        if (((fontMarker.getCount() & fontMarker.getIndex()) & 0x200) != 0)
            if (!writeFloat(InputSource2, fontMarker.getOriginX()))
                return false;

        if (((fontMarker.getCount() & fontMarker.getIndex()) & 0x10000) != 0) {
            if (!writeFloat(InputSource2, fontMarker.getOriginY()))
                return false;
            if (!writeByte(InputSource2, fontMarker.getCap()))
                return false;
        }

        if (((fontMarker.getCount() & fontMarker.getIndex()) & 0x200000) != 0)
            if (!writeByte(InputSource2, fontMarker.getJoin()))
                return false;

        // Two 4-bit values are packed into one byte
        if ((fontMarker.getCount() & 0x100000) != 0 && fontMarker.getDashes().length > 1) {
            if (!writeByte(InputSource2,
                    (byte) ((fontMarker.getDashes()[0] & 0x0F) | ((fontMarker.getDashes()[1] & 0x0F) << 4)))) {
                return false;
            }
            if (!writeFloat(InputSource2, fontMarker.getOffsetX()))
                return false;
            if (!writeFloat(InputSource2, fontMarker.getPen()))
                return false;
        }

        // Same packing as the dash group, gated only by count bit 0x400000 and at least two gap
        // entries.
        if ((fontMarker.getCount() & 0x400000) != 0 && fontMarker.getGaps().length > 1) {
            if (!writeByte(InputSource2,
                    (byte) ((fontMarker.getGaps()[0] & 0x0F) | ((fontMarker.getGaps()[1] & 0x0F) << 4)))) {
                return false;
            }
            if (!writeFloat(InputSource2, fontMarker.getOffsetY()))
                return false;
            if (!writeByte(InputSource2, fontMarker.getMode()))
                return false;
        }

        return true;
    }
}
