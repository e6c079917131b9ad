/*
 * Holds a text value, an integer flag set and the tags and order inherited from ContactElement,
 * and turns them into a Cookie record through toRecord. The constructor fills a name-to-bit table
 * with eighteen single-bit values, listing 8192 right after 16. toRecord does not use that table;
 * it takes the flag set's name from BitFlagKindRegistry.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumUtils;
import com.belvovio.comparison.internal.mail.enumsupport.collections.dictionary.Dictionary;
import com.belvovio.comparison.internal.collections.dictionary.IDictionary;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

public final class BitFlagsRecord extends ContactElement
{
    //#region LocalVariables
    private String text;
    /**
     * Bit set that toRecord names only when it lies between 1 and 8192.
     */
    private int flags;
    /**
     * Maps a flag name to its single-bit value, one key for each bit from 1 to 131072, filled in
     * the constructor.
     */
    private IDictionary<String, Integer> flagTable = new Dictionary<String, Integer>();
    //#endregion

    //#region constructor
    /**
     Initializes a new instance of the BitFlagsRecord class
     */
    public BitFlagsRecord()
    {
        flagTable.addItem(StringDecoder.decode(new byte[]{}), 1);
        flagTable.addItem(StringDecoder.decode(new byte[]{}), 2);
        flagTable.addItem(StringDecoder.decode(new byte[]{}), 4);
        flagTable.addItem(StringDecoder.decode(new byte[]{}), 8);
        flagTable.addItem(StringDecoder.decode(new byte[]{}), 16);
        flagTable.addItem(StringDecoder.decode(new byte[]{}), 8192);
        flagTable.addItem(StringDecoder.decode(new byte[]{}), 32);
        flagTable.addItem(StringDecoder.decode(new byte[]{}), 64);
        flagTable.addItem(StringDecoder.decode(new byte[]{}), 128);
        flagTable.addItem(StringDecoder.decode(new byte[]{}), 256);
        flagTable.addItem(StringDecoder.decode(new byte[]{}), 512);
        flagTable.addItem(StringDecoder.decode(new byte[]{}), 1024);
        flagTable.addItem(StringDecoder.decode(new byte[]{}), 2048);
        flagTable.addItem(StringDecoder.decode(new byte[]{}), 4096);
        flagTable.addItem(StringDecoder.decode(new byte[]{}), 16384);
        flagTable.addItem(StringDecoder.decode(new byte[]{}), 32768);
        flagTable.addItem(StringDecoder.decode(new byte[]{}), 65536);
        flagTable.addItem(StringDecoder.decode(new byte[]{}), 131072);
    }
    //#endregion

    /**
     Writes the entry to a record.

     @return The Cookie.
     */
    
    final Cookie toRecord()
    {
        Cookie record = new Cookie();
        // Record type
        record.setName(StringDecoder.decode(new byte[]{}));
        record.setEncodedValue((text));
        // The inherited tags go onto the record as a single extra entry.
        record.getExtras().add(getTags());
        record.setVersion(getOrder());
        // Attributes are set only for flags 1 through 8192; for example 8192 gets a name, while
        // 8193, 16384, 0 or a negative value leave the attributes unset.
        if (flags > 0 && flags <= 8192)
        {
            // Flag name without spaces
            record.setAttributes(StringUtils.replace(EnumUtils.toString(BitFlagKindRegistry.class, flags), " ", StringUtils.empty));
        }

        return record;
    }
}
