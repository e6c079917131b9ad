package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.components.vendor.cad.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.components.vendor.cad.fileformats.dwf.whip.objects.DwfWhipAttribute;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;

/**
 * Represents an attribute holding a list of short values
 */
@CadSerializable
public class ShortListAttribute extends DwfWhipAttribute {

    //value read ahead of the list
    private int declaredCount;
    /**
     * Stays null when the list is empty, because a ')' right after the count returns before the
     * list is created.
     */
    private ItemList<Short> values;

    private void setDeclaredCount(int value) {
        declaredCount = value;
    }

    /**
     * Gets the values.
     *
     * @return The values.
     */
    public final ItemList<Short> getValues() {
        return values;
    }

    private void setValues(ItemList<Short> value) {
        values = value;
    }

    /**
     * Read object from the stream.
     *
     * @param parser         Instance of parser
     * @param reader         Instance of the reader
     */
    @Override
    public void read(DwfWhipOpcodeParser parser, DwfWhipReader2 reader) {
        super.read(parser, reader);
        if (parser.getOpcodeType() != 1) {
            throw new ParseException2("Operation code is not valid for this object");
        }

        // The count is stored, but the loop below is driven by commas, not by this number.
        setDeclaredCount(reader.readShort());
        // Peeks one byte and pushes it back, so the delimiter is still there for parser.skip.
        byte[] rb = reader.readBytes(1);
        char c = HandleParser.toChar(rb[0]);
        reader.unreadBytes(rb);
        if (c == ')') {
            finish(parser, reader);
            return;
        }

        // An existing list is reused, so reading again appends to the earlier values instead of
        // replacing them.
        if (getValues() == null) {
            setValues(new ItemList<Short>());
        }

        byte[] ruint8;
        do {
            // The cast keeps the low 16 bits of each value.
            getValues().addItem((short) reader.readShort());
            //peek for next byte, continue reading while it is a comma
            ruint8 = reader.readBytes(1);
        }
        while (HandleParser.toChar(ruint8[0]) == ',');

        // The byte that ended the list was not a comma. Pushing it back lets parser.skip see it.
        reader.unreadBytes(ruint8);
        finish(parser, reader);
    }

    /**
     * Both exits from read go through here, so the object is marked materialized only after the
     * remainder is skipped.
     */
    private void finish(DwfWhipOpcodeParser parser, DwfWhipReader2 reader) {
        parser.skip(reader);
        setMaterialized(true);
    }
}
