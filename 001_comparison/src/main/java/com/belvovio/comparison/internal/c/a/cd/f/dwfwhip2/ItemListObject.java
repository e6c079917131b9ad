/*
 * Parses a whip opcode holding a counted list of sub-opcodes, turning each one into an ObjectItem
 * and appending it to items in stream order. Type 1 reads its counts with readShort, takes each
 * item type from characters of the sub-opcode name and ends with opcode.skip. Type 2 reads
 * four-byte counts, takes the type from raw buffer bytes, parses items with an extra true flag and
 * requires a closing brace. The stream must be a DwfWhipReader, and any other type throws
 * ParseException2.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.components.drawing.cad.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.components.drawing.cad.core.interop.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;
import com.belvovio.comparison.internal.components.drawing.cad.fileformats.dwf.whip.objects.DwfWhipObject;
import com.belvovio.comparison.internal.collections3.ItemList;

@CadSerializable
public class ItemListObject extends DwfWhipObject {
    /**
     * Created empty by the constructor and never replaced, so parsing the same object twice
     * appends to the items already there.
     */
    private ItemList<ObjectItem> items;

    private int reservedCount;

    private int itemCount;

    final ItemList<ObjectItem> getItems() {
        return items;
    }

    private void setItems(ItemList<ObjectItem> value) {
        items = value;
    }

    public ItemListObject() {
        setItems(new ItemList<ObjectItem>());
    }

    private void setReservedCount(int value) {
        reservedCount = value;
    }

    final int getItemCount() {
        return itemCount;
    }

    private void setItemCount(int value) {
        itemCount = value;
    }

    @Override
    public void parse(DwfWhipOpcodeParser opcode, DwfWhipReader2 stream) {
        super.parse(opcode, stream);
        DwfWhipReader reader = (DwfWhipReader) TypeUtils.tryCast(stream, DwfWhipReader.class);
        if (reader == null) {
            throw new ParseException2("Error operation code.");
        }

        switch (opcode.getOpcodeType()) {
            case 1:
                setItemCount(stream.readShort());
                // A count of zero or below runs no iterations and leaves items unchanged.
                for (int i = 0; i < getItemCount(); i++) {
                    DwfWhipOpcodeParser subOpcode = new DwfWhipOpcodeParser();
                    subOpcode.parse(stream, false);
                    // Character 6 supplies the high byte and character 5 the low byte: 0x01 at
                    // position 5 and 0x02 at position 6 give 0x0201, or 513.
                    int itemType = (subOpcode.getOpcodeName().charAt(6) << 8) + (subOpcode.getOpcodeName().charAt(5));
                    final ObjectItem objectItem = new ObjectItem(itemType);
                    objectItem.parse(subOpcode, stream);
                    getItems().addItem(objectItem);
                }

                // The reserved count follows the last item and is stored without any check.
                setReservedCount(stream.readShort());

                opcode.skip(stream);
                break;
            case 2:
                setItemCount(ByteArrayUtil.bytesToInt(stream.readBytes(4), 0));
                for (int i = 0; i < getItemCount(); i++) {
                    DwfWhipOpcodeParser subOpcode = new DwfWhipOpcodeParser();
                    subOpcode.parse(stream, false);
                    // Same layout as the type 1 path, but read from the buffer and masked with
                    // 0xff so bytes above 0x7f do not turn negative.
                    int itemType = ((subOpcode.getBuffer()[6] & 0xff) << 8) + (subOpcode.getBuffer()[5] & 0xff);
                    final ObjectItem objectItem = new ObjectItem(itemType);
                    objectItem.parse(subOpcode, stream, true);
                    getItems().addItem(objectItem);

                }

                setReservedCount(ByteArrayUtil.bytesToInt(stream.readBytes(4), 0));
                int checkChar = (char) (stream.readBytes(1)[0] & 0xff);
                if (checkChar != '}') {
                    throw new ParseException2("Password not correctly closed.");
                }
                break;
            default:
                throw new ParseException2("Error operation code.");
        }

        setMaterialized(true);
    }
}
