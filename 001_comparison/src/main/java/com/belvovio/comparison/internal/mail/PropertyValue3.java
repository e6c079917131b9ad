/*
 * Reads a typed property value out of a Cookie record and writes it back as one. The reading
 * constructor keeps the attribute text as a fallback name and maps the record's list entries to a
 * numeric type id through a name table. It then sorts the value into raw bytes or a string with a
 * kind code. toRecord reverses this: it names the type id through IntegerKindRegistry when that id
 * is defined there, and otherwise writes the stored name. Kind 0 means binary data in dataBytes;
 * any other kind means text in stringValue.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.enumsupport.EnumUtils;
import com.belvovio.comparison.internal.mail.enumsupport.collections.dictionary.Dictionary;
import com.belvovio.comparison.internal.collections.dictionary.IDictionary;
import com.belvovio.comparison.internal.mail.enumsupport.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.system.types.BitMask;

public final class PropertyValue3
{
    /**
     * Name-to-type-id table filled by the constructor: seventeen keys that map to each number from
     * 0 to 16 exactly once, matching IntegerKindRegistry value for value.
     */
    private IDictionary<String, Integer> lookup = new Dictionary<String, Integer>();
    /**
     * -1 means no list entry matched; IntegerKindRegistry does not define it, so toRecord then
     * falls back to name.
     */
    private int typeId = -1;
    private byte[] dataBytes;
    /**
     * Starts as the record's version: 0 stands for binary content in dataBytes, and any other
     * value is a code for text in stringValue.
     */
    private int kind;
    private String stringValue;
    private String name;

    public PropertyValue3()
    {
        lookup.addItem(StringDecoder.decode(new byte[]{}), 14);
        lookup.addItem(StringDecoder.decode(new byte[]{}), 3);
        lookup.addItem(StringDecoder.decode(new byte[]{}), 1);
        lookup.addItem(StringDecoder.decode(new byte[]{}), 6);
        lookup.addItem(StringDecoder.decode(new byte[]{}), 0);
        lookup.addItem(StringDecoder.decode(new byte[]{}), 11);
        lookup.addItem(StringDecoder.decode(new byte[]{}), 4);
        lookup.addItem(StringDecoder.decode(new byte[]{}), 12);
        lookup.addItem(StringDecoder.decode(new byte[]{}), 13);
        lookup.addItem(StringDecoder.decode(new byte[]{}), 10);
        lookup.addItem(StringDecoder.decode(new byte[]{}), 7);
        lookup.addItem(StringDecoder.decode(new byte[]{}), 5);
        lookup.addItem("", 9);
        lookup.addItem(StringDecoder.decode(new byte[]{}), 15);
        lookup.addItem(StringDecoder.decode(new byte[]{}), 8);
        lookup.addItem(StringDecoder.decode(new byte[]{}), 2);
        lookup.addItem(StringDecoder.decode(new byte[]{}), 16);
    }

    /**
     Creates the value from a record.
     */
    PropertyValue3 (Cookie record)
    {
        // Chained first so that the lookup table is filled before readTypeId consults it.
        this();
        if (record == null)
        {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        name = record.getAttributes();
        this.readTypeId(record);
        // The version becomes the kind here; only the version-0 branch below may change it.
        kind = record.getVersion();
        String value = record.getEncodedValue();

        // Version 0 means the content is classified here; for any other version the string is kept
        // untouched and the version stays as the kind.
        if (record.getVersion() == 0)
        {
            // Text that is not plain, or a record with format 1 or 4, is kept as raw bytes with
            // kind 0, so toRecord writes it back as bytes with format 1.
            if (!TextUtils.isPlainText(value) || record.getFormat() == 1 || record.getFormat() == 4)
            {
                dataBytes = record.getValueBytes();
            }
            else
            {
                // Numeric
                if (TextUtils.isNumeric(value))
                {
                    // Numeric text gets kind 1 but is still stored as a string below, not
                    // converted to a number.
                    setKind(1);
                }
                else if (!StringUtils.isNullOrEmpty(value.trim()) && StringUtils.matchesAt(value, StringDecoder.decode(new byte[]{}), (short) 5))
                {
                    // Kind 2 needs text that is not blank after trimming and that
                    // StringUtils.matchesAt accepts; text made only of whitespace falls through to
                    // kind 3.
                    setKind(2);
                }
                else
                {
                    // any other string
                    setKind(3);
                }

                // All three plain-text kinds keep the original, untrimmed value.
                stringValue = value;
            }
        }
        else
        {
            // Store the string value as is
            stringValue = value;
        }
    }

    private void readTypeId(Cookie record)
    {
        // A null list from RecordListReader leaves typeId at -1.
        Iterable<String> list = RecordListReader.readList(record);
        if (list != null)
        {
            for (String item : list)
            {
                // Each entry is normalized before the lookup, and every match overwrites typeId,
                // so the last match wins: entries mapping to 3 and then 14 leave 14.
                if (!StringUtils.isNullOrEmpty(item) && lookup.containsKey(StringUtils.normalizeKey(item)))
                {
                    typeId = lookup.get_Item(StringUtils.normalizeKey(item));
                }
            }
        }
    }

    /**
     Returns the type id.
     
     @return typeId
     */
    public final int getTypeId()
    {
        return typeId;
    }

    /**
     Sets the type id.
     
     @param value
     */
    public final void setTypeId(int value)
    {
        typeId = value;
    }

    /**
     Returns the raw bytes of the value.
     
     @return dataBytes
     */
    public final byte[] getDataBytes()
    {
        return dataBytes;
    }

    /**
     Sets the raw bytes of the value.
     
     @param value
     */
    public final void setDataBytes(byte[] value)
    {
        dataBytes = value;
    }

    /**
     Returns the kind of the value.
     */
    public final int getKind()
    {
        return kind;
    }

    /**
     * There is no range check; toRecord treats 0 as binary and every other value as text.
     */
    public final void setKind(int value)
    {
        kind = value;
    }

    /**
     Writes the value to a record.
     
     @param name
     @return The Cookie.
    */
    
    final Cookie toRecord(String name)
    {
        Cookie record = new Cookie();
        record.setName(name);
        // A defined id such as 5 is written as its registry name; -1 or 17 writes the name read
        // from the record instead, which is null for a value built with the no-argument
        // constructor.
        String attribute = EnumBase.isDefined(BitMask.typeOf(IntegerKindRegistry.class), typeId) ? EnumUtils.toString(IntegerKindRegistry.class, typeId) : this.name;
        record.setAttributes(attribute);
        record.setVersion(kind);
        // Kind 0 writes dataBytes with format 1, so reading the record back with version 0 takes
        // the byte branch again.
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
