/*
 * Holds a type id, a kind and either raw bytes or a string, and writes them into a Cookie record
 * through toRecord. The type id is written as its SimpleKindRegistry name when that registry
 * defines it; otherwise the stored name is used. Kind 0 selects the byte payload and any other
 * kind selects the string.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.enumsupport.EnumUtils;
import com.belvovio.comparison.internal.mail.enumsupport.collections.dictionary.Dictionary;
import com.belvovio.comparison.internal.collections.dictionary.IDictionary;
import com.belvovio.comparison.internal.mail.system.types.BitMask;

public final class SimpleValueRecord
{
    /**
     * Name-to-id table filled by the constructor with eight keys, covering each value from 0 to 7
     * once.
     */
    private IDictionary<String, Integer> lookup = new Dictionary<String, Integer>();
    /**
     * -1 marks an unset type id; SimpleKindRegistry does not define it, so toRecord falls back to
     * name.
     */
    private int typeId = -1;
    private byte[] dataBytes;
    private int kind;
    private String stringValue;
    private String name;

    public SimpleValueRecord()
    {
        lookup.addItem(StringDecoder.decode(new byte[]{}), 0);
        lookup.addItem(StringDecoder.decode(new byte[]{}), 7);
        lookup.addItem(StringDecoder.decode(new byte[]{}), 1);
        lookup.addItem(StringDecoder.decode(new byte[]{}), 2);
        lookup.addItem(StringDecoder.decode(new byte[]{}), 6);
        lookup.addItem(StringDecoder.decode(new byte[]{}), 4);
        lookup.addItem(StringDecoder.decode(new byte[]{}), 5);
        lookup.addItem(StringDecoder.decode(new byte[]{}), 3);
    }

    /**
     Writes the value to a record.

     @return The Cookie.
     */
    final Cookie toRecord()
    {
        Cookie record = new Cookie();
        record.setName(StringDecoder.decode(new byte[]{}));
        String attribute = EnumBase.isDefined(BitMask.typeOf(SimpleKindRegistry.class), typeId) ? EnumUtils.toString(SimpleKindRegistry.class, typeId) : this.name;
        record.setAttributes(attribute);
        record.setVersion(kind);
        // Kind 0 writes dataBytes with format 1; for example kind 2 writes stringValue as the
        // encoded value and does not set the format.
        if (kind == 0)
        {
            record.setFormat(1);
            record.setValueBytes(dataBytes);
        }
        // Other values from the string value
        else
        {
            record.setEncodedValue(stringValue);
        }

        return record;
    }
}
