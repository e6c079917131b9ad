/*
 * Converts between a fixed-size binary record and a KeymapEntry, in both directions. The
 * StreamReader constructor reads two ignored 16-bit fields, two unsigned 16-bit indexes, a 16-bit
 * type and a 32-bit value, and writeRecord emits the same layout with zeros in the first two
 * fields. The KeymapEntry constructor packs the entry's kind into type and value, appending text
 * entries to a shared list whose position goes into the upper 16 bits. toKeymap reverses that
 * packing and looks text up by the same position in an IndexedList.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.IndexedList;
import com.belvovio.comparison.internal.crypto.internal.RenderTargetHelper;
import com.belvovio.comparison.internal.crypto.internal.StreamReader;

import java.util.ArrayList;

final class BorderRecord
{
    private int fontIndex;
    private int fillIndex;
    private int type;
    private int value;

    BorderRecord(StreamReader data) throws Exception
    {
        // The first two 16-bit fields are read and discarded; writeRecord writes zeros in their
        // place.
        data.readInt16();
        data.readInt16();
        // Masking with 0xffff keeps each index in 0..65535.
        this.fontIndex = data.readUInt16() & 0xffff;
        this.fillIndex = data.readUInt16() & 0xffff;
        this.type = data.readInt16();
        this.value = data.readInt32();
    }

    final void writeRecord(RenderTargetHelper outputWriter) throws Exception
    {
        outputWriter.writeInt16((short)0);
        outputWriter.writeInt16((short)0);
        outputWriter.writeInt16((short)this.fontIndex);
        outputWriter.writeInt16((short)this.fillIndex);
        outputWriter.writeInt16((short)this.type);
        outputWriter.writeInt32(this.value);
    }

    BorderRecord(KeymapEntry keyDesc, ArrayList<String> itemCategory)
    {
        this.fontIndex = keyDesc.fontIndex;
        // A fill index of 0 is stored as 255, and toKeymap maps 255 back to 0.
        this.fillIndex = keyDesc.fillIndex == 0 ? 255 : keyDesc.fillIndex;

        switch (keyDesc.type)
        {
            case 0:
                this.type = 0;
                // -1 has all three low bits set, which toKeymap decodes through tag 7 back to kind
                // 0.
                this.value = -1;
                return;

            case 1:
                this.type = 3;
                // Only the type marks this kind; value keeps its default of 0.
                return;

            case 2:
                this.type = 0;
                // The pair index sits above bit 16 with low tag 3; pairIndex 5 gives 0x50003.
                this.value = keyDesc.pairIndex << 16 | 3;
                return;

            case 3:
                this.type = 0;
                // Tag 1 packs hiIndex from bit 16 and subIndex from bit 3; hiIndex 2 and subIndex
                // 4 give 0x20000 | 0x20 | 1 = 0x20021.
                this.value = keyDesc.hiIndex << 16 | keyDesc.subIndex << 3 | 1;
                return;

            case 4:
                this.type = 0;
                // The stored position is the list size before the add, so it is exactly the index
                // the text ends up at.
                this.value = itemCategory.size() << 16 | 2;
                itemCategory.add(keyDesc.text);
                return;

            case 5:
                this.type = 1;
                this.value = keyDesc.rawValue;
                return;

            default:
                throw new IllegalStateException("Unknown keymap type.");
        }
    }

    final KeymapEntry toKeymap(IndexedList<String> itemCategory)
    {
        KeymapEntry keyDesc = new KeymapEntry();

        keyDesc.fontIndex = this.fontIndex;
        keyDesc.fillIndex = this.fillIndex == 255 ? 0 : this.fillIndex;

        switch (this.type)
        {
            case 0:
                // The low three bits select how the upper bits are decoded
                switch (this.value & 7)
                {
                    case 1:
                        keyDesc.type = 3;
                        // Mask 8191 keeps the 13 bits from bit 3 up to bit 15, matching the
                        // packing in the constructor.
                        keyDesc.subIndex = this.value >> 3 & 8191;
                        keyDesc.hiIndex = this.value >> 16 & 65535;
                        break;
                    case 2:
                        keyDesc.type = 4;
                        keyDesc.text = itemCategory.get(this.value >> 16 & 65535);
                        break;
                    case 3:
                        keyDesc.type = 2;
                        keyDesc.pairIndex = this.value >> 16 & 65535;
                        break;
                    case 7:
                        keyDesc.type = 0;
                        break;
                    default:
                        throw new IllegalStateException("Unknown cmt value.");
                }

                break;
            case 1:
                keyDesc.type = 5;
                keyDesc.rawValue = this.value;

                break;
            case 3:
                keyDesc.type = 1;

                break;
            default:
                throw new IllegalStateException("Unknown kt value.");
        }
        return keyDesc;
    }
}
