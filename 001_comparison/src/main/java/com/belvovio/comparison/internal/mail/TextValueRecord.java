package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.enumsupport.EnumUtils;
import com.belvovio.comparison.internal.mail.enumsupport.collections.dictionary.Dictionary;
import com.belvovio.comparison.internal.collections.dictionary.IDictionary;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.system.types.BitMask;

public final class TextValueRecord
{
    //#region LocalVariables
    private int kind = 0;
    private String text;
    private String fallbackText;
    private IDictionary<String, Integer> lookupTable = new Dictionary<String, Integer>();
    //#endregion

    //#region constructor
    /**
     Initializes a new instance of the TextValueRecord class
     */
    public TextValueRecord()
    {
        lookupTable.addItem(StringDecoder.decode(new byte[]{}), 1);
        lookupTable.addItem(StringDecoder.decode(new byte[]{}), 2);
    }
    //#endregion

    //#region interfaceproperties
    /**
     Sets the kind.
     
     @param value
     */
    public final void setKind(int value)
    {
        kind = value;
    }
    /**
     Returns the text.
     
     @return text
     */
    public final String getText()
    {
        return text;
    }
    /**
     Sets the text.
     
     @param value
     */
    public final void setText(String value)
    {
        text = value;
    }
    //#endregion

    //#region InternalMethods
    /**
     Writes the entry to a record.
     
     @return The Cookie.
     */
    
    final Cookie toRecord()
    {
        Cookie record = new Cookie();
        // Record type
        record.setName(StringDecoder.decode(new byte[]{}));
        if (EnumBase.isDefined(BitMask.typeOf(SmallKindRegistry.class), kind) && kind != 0   || !StringUtils.isNullOrEmpty(fallbackText))
        {
            String attribute = EnumBase.isDefined(BitMask.typeOf(SmallKindRegistry.class), kind) && kind != 0
                    ? EnumUtils.toString(SmallKindRegistry.class, kind) : fallbackText;
            record.setAttributes(attribute);
        }

        record.setEncodedValue((getText()));

        return record;
    }
    //#endregion
}
