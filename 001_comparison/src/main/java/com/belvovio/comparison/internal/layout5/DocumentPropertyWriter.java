/*
 * Reads one fixed sequence of named values from a reader and stores each one on the document
 * returned by getDocument(), under its own typed key. readValue first registers the document with
 * the shared context and takes one text block from it. It updates that block's text before every
 * read, then clears the context's items after the last read. String values for several fields are
 * turned into numeric codes through static lookup tables, each with its own fallback value. The
 * helpers writeDate, writeString and writeStructured cover the common read-then-store patterns.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Date;

/**
 * The context field used by readValue is not declared here, so it comes from AbstractValueReader.
 * The constant 8L is passed to the base constructor unchanged and is not used anywhere else in
 * this class.
 */
class DocumentPropertyWriter extends AbstractValueReader<Object> {
    
    /**
     * These tables are static and final, so every instance shares them, and each is filled exactly
     * once by the static initializer below before any instance exists. Each one maps a read string
     * to the code stored on the document.
     */
    private static final com.belvovio.comparison.internal.layout5.base.collections.IntegerMap<String, Integer> orderCodes;
    private static final com.belvovio.comparison.internal.layout5.base.collections.IntegerMap<String, Integer> formatCodes;
    private static final com.belvovio.comparison.internal.layout5.base.collections.IntegerMap<String, Integer> modeCodes;
    private static final com.belvovio.comparison.internal.layout5.base.collections.IntegerMap<String, Integer> flagCodes;
    private static final com.belvovio.comparison.internal.layout5.base.collections.IntegerMap<String, Integer> levelCodes;
    private static final com.belvovio.comparison.internal.layout5.base.collections.IntegerMap<String, Integer> typeCodes;
    private static final com.belvovio.comparison.internal.layout5.base.collections.IntegerMap<String, Integer> alignCodes;
    /**
     * Unlike the other tables, this one is built by TokenCodeMap rather than filled entry by entry
     * in this class.
     */
    private static final com.belvovio.comparison.internal.layout5.base.collections.IntegerMap<String, Byte> bitCodes;
    
    /**
     * Codes here run from 1 to 7 with no 0 entry, so the fallback of 0 used when reading this
     * field stays distinct from every real code.
     */
    private static final com.belvovio.comparison.internal.layout5.base.collections.IntegerMap<String, Integer> sizeCodes;
    
    /**
     * Holds only even codes 0, 2, 4, 6 and 8, and its read uses a fallback of -1, so an unmatched
     * string never looks like a listed code.
     */
    private static final com.belvovio.comparison.internal.layout5.base.collections.IntegerMap<String, Byte> byteCodes;
    
    static {
        // The contents of this table come entirely from TokenCodeMap, and this class adds nothing
        // to it.
        bitCodes = TokenCodeMap.buildStringToByteMap();

        // Two entries with codes 0 and 1. The TYPE_CODE_PROPERTY read passes -1 as the fallback,
        // so stored values are 0, 1 or -1.
        typeCodes = new com.belvovio.comparison.internal.layout5.base.collections.CacheMap<String, Integer>();
        typeCodes.addItem(StringDecoder.decode(new byte[] {}), 0);
        typeCodes.addItem(StringDecoder.decode(new byte[] {}), 1);
        
        // Eleven consecutive codes from 0 to 10, looked up for FORMAT_CODE_PROPERTY with a
        // fallback of -1.
        formatCodes = new com.belvovio.comparison.internal.layout5.base.collections.CacheMap<String, Integer>();
        formatCodes.addItem(StringDecoder.decode(new byte[] {}), 0);
        formatCodes.addItem(StringDecoder.decode(new byte[] {}), 1);
        formatCodes.addItem(StringDecoder.decode(new byte[] {}), 2);
        formatCodes.addItem(StringDecoder.decode(new byte[] {}), 3);
        formatCodes.addItem(StringDecoder.decode(new byte[] {}), 4);
        formatCodes.addItem(StringDecoder.decode(new byte[] {}), 5);
        formatCodes.addItem(StringDecoder.decode(new byte[] {}), 6);
        formatCodes.addItem(StringDecoder.decode(new byte[] {}), 7);
        formatCodes.addItem(StringDecoder.decode(new byte[] {}), 8);
        formatCodes.addItem(StringDecoder.decode(new byte[] {}), 9);
        formatCodes.addItem(StringDecoder.decode(new byte[] {}), 10);
        
        // Codes start at 1 rather than 0, so this table has one fewer code than entries would
        // suggest if counted from zero.
        sizeCodes = new com.belvovio.comparison.internal.layout5.base.collections.CacheMap<String, Integer>();
        sizeCodes.addItem(StringDecoder.decode(new byte[] {}), 1);
        sizeCodes.addItem(StringDecoder.decode(new byte[] {}), 2);
        sizeCodes.addItem(StringDecoder.decode(new byte[] {}), 3);
        sizeCodes.addItem(StringDecoder.decode(new byte[] {}), 4);
        sizeCodes.addItem(StringDecoder.decode(new byte[] {}), 5);
        sizeCodes.addItem(StringDecoder.decode(new byte[] {}), 6);
        sizeCodes.addItem(StringDecoder.decode(new byte[] {}), 7);
        
        // This table is looked up twice in readValue, for FLAG_CODE_PROPERTY with fallback 0 and
        // for OPTIONAL_FLAG_CODE_PROPERTY with fallback -1. An unmatched string therefore gives 0
        // in the first case, the same as the first entry's code, but -1 in the second.
        flagCodes = new com.belvovio.comparison.internal.layout5.base.collections.CacheMap<String, Integer>();
        flagCodes.addItem(StringDecoder.decode(new byte[] {}), 0);
        flagCodes.addItem(StringDecoder.decode(new byte[] {}), 1);
        
        // Twelve consecutive codes from 0 to 11, used for LEVEL_CODE_PROPERTY with fallback -1.
        levelCodes = new com.belvovio.comparison.internal.layout5.base.collections.CacheMap<String, Integer>();
        levelCodes.addItem(StringDecoder.decode(new byte[] {}), 0);
        levelCodes.addItem(StringDecoder.decode(new byte[] {}), 1);
        levelCodes.addItem(StringDecoder.decode(new byte[] {}), 2);
        levelCodes.addItem(StringDecoder.decode(new byte[] {}), 3);
        levelCodes.addItem(StringDecoder.decode(new byte[] {}), 4);
        levelCodes.addItem(StringDecoder.decode(new byte[] {}), 5);
        levelCodes.addItem(StringDecoder.decode(new byte[] {}), 6);
        levelCodes.addItem(StringDecoder.decode(new byte[] {}), 7);
        levelCodes.addItem(StringDecoder.decode(new byte[] {}), 8);
        levelCodes.addItem(StringDecoder.decode(new byte[] {}), 9);
        levelCodes.addItem(StringDecoder.decode(new byte[] {}), 10);
        levelCodes.addItem(StringDecoder.decode(new byte[] {}), 11);
        
        // Four codes from 0 to 3, used for MODE_CODE_PROPERTY with fallback -1.
        modeCodes = new com.belvovio.comparison.internal.layout5.base.collections.CacheMap<String, Integer>();
        modeCodes.addItem(StringDecoder.decode(new byte[] {}), 0);
        modeCodes.addItem(StringDecoder.decode(new byte[] {}), 1);
        modeCodes.addItem(StringDecoder.decode(new byte[] {}), 2);
        modeCodes.addItem(StringDecoder.decode(new byte[] {}), 3);

        // Three codes from 0 to 2, used for ALIGN_CODE_PROPERTY with fallback -1.
        alignCodes = new com.belvovio.comparison.internal.layout5.base.collections.CacheMap<String, Integer>();
        alignCodes.addItem(StringDecoder.decode(new byte[] {}), 0);
        alignCodes.addItem(StringDecoder.decode(new byte[] {}), 1);
        alignCodes.addItem(StringDecoder.decode(new byte[] {}), 2);

        // Codes do not follow insertion order here: the second key maps to 2 and the third to 1.
        // Reordering these lines would therefore change which string yields which code.
        orderCodes = new com.belvovio.comparison.internal.layout5.base.collections.CacheMap<String, Integer>();
        orderCodes.addItem(StringDecoder.decode(new byte[] {}), 0);
        orderCodes.addItem(StringDecoder.decode(new byte[] {}), 2);
        orderCodes.addItem(StringDecoder.decode(new byte[] {}), 1);
        
        // Codes rise in steps of two, so the third key added maps to 4, not 2.
        byteCodes = new com.belvovio.comparison.internal.layout5.base.collections.CacheMap<String, Byte>();
        byteCodes.addItem(StringDecoder.decode(new byte[] {}), (byte)0);
        byteCodes.addItem(StringDecoder.decode(new byte[] {}), (byte)2);
        byteCodes.addItem(StringDecoder.decode(new byte[] {}), (byte)4);
        byteCodes.addItem(StringDecoder.decode(new byte[] {}), (byte)6);
        byteCodes.addItem(StringDecoder.decode(new byte[] {}), (byte)8);
    }
    
    /**
     * The context and chainBuilder pass straight to the base class, which holds the context used
     * by readValue.
     */
    public DocumentPropertyWriter(DocumentContext context, ChainBuilder chainBuilder) {
        super(context, chainBuilder, 8L);
    }
    
    @Override
    public Object readValue(com.belvovio.comparison.internal.layout5.base.io.Stream2 reader, Object fieldInfo) {
        // One block is taken from the context and reused for every step, with its text overwritten
        // before each read rather than a new block added.
        TextHolder textPlace = this.context.addBlock();

        // The document is handed to the context before any value is read or stored.
        this.context.assignValue(this.getDocument());
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        // Unlike the plain getInt reads further down, this read passes 0 as the value to use when
        // nothing is obtained.
        this.getDocument().setValue(
                TypeCodes.DEFAULTED_INT_PROPERTY.cloneKey(), 
                this.getIntOrDefault(reader, StringDecoder.decode(new byte[] {}), 0));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeString(TypeCodes.TEXT_PROPERTY_1.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeString(TypeCodes.TEXT_PROPERTY_2.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeString(TypeCodes.TEXT_PROPERTY_3.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        // The id is read into a local first because it is not stored through setValue. It becomes
        // a UniqueId on the document's info instead.
        String idText = this.getStringValue(reader, StringDecoder.decode(new byte[] {}));
        // Both null and empty text skip the assignment, which leaves the document's existing
        // unique id untouched.
        if (!com.belvovio.comparison.internal.layout5.base.system.StringUtil.isNullOrEmpty(idText)) {
            this.getDocument().getInfo().setUniqueId(
                    new com.belvovio.comparison.internal.layout5.base.system.UniqueId(idText));
        }
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeString(TypeCodes.TEXT_PROPERTY_4.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeString(TypeCodes.TEXT_PROPERTY_5.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeString(TypeCodes.TEXT_PROPERTY_6.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeString(TypeCodes.TEXT_PROPERTY_7.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeString(TypeCodes.TEXT_PROPERTY_8.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        // Dates go through writeDate, which stores them with setDate instead of setValue.
        writeDate(TypeCodes.DATE_PROPERTY_1.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        // This value is stored exactly as getInt returns it. If that is Integer.MIN_VALUE, the
        // sentinel tested for FALLBACK_INT_PROPERTY below, it lands on the document as-is.
        this.getDocument().setValue(
                TypeCodes.INT_PROPERTY_1.cloneKey(), 
                this.getInt(reader, StringDecoder.decode(new byte[] {})));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeDate(TypeCodes.DATE_PROPERTY_2.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        // The nullable boolean is stored through copy() rather than as the object the read
        // returned.
        this.getDocument().setValue(
                TypeCodes.NULLABLE_FLAG_PROPERTY.cloneKey(), 
                this.getNullableBoolean(reader, StringDecoder.decode(new byte[] {})).copy());
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeDate(TypeCodes.DATE_PROPERTY_3.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeDate(TypeCodes.DATE_PROPERTY_4.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        // The read string is turned into a code from levelCodes, with -1 passed as the fallback
        // argument.
        this.getDocument().setValue(
                TypeCodes.LEVEL_CODE_PROPERTY.cloneKey(), 
                CodeLookup.lookupInt(
                        levelCodes, 
                        this.getStringValue(reader, StringDecoder.decode(new byte[] {})), 
                        -1));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        this.getDocument().setValue(
                TypeCodes.INT_PROPERTY_2.cloneKey(), 
                this.getInt(reader, StringDecoder.decode(new byte[] {})));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        // This read is kept in a local so the Integer.MIN_VALUE check can replace it before
        // storing. For example, MIN_VALUE becomes 2, while 0 or any other value passes through
        // unchanged.
        int i = this.getInt(reader, StringDecoder.decode(new byte[] {}));
        // a missing value falls back to 2
        if (i == Integer.MIN_VALUE) {
            i = 2;
        }
        this.getDocument().setValue(
                TypeCodes.FALLBACK_INT_PROPERTY.cloneKey(), 
                i);
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        // Stored straight from the read, with no fallback, so a null read is stored as null.
        this.getDocument().setValue(
                TypeCodes.TEXT_PROPERTY_9.cloneKey(), 
                this.getStringValue(reader, StringDecoder.decode(new byte[] {})));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        // Only null triggers the fallback here, so an empty string is kept, unlike the id check
        // above, which treats empty like null.
        String value = this.getStringValue(reader, StringDecoder.decode(new byte[] {}));
        if (value == null) {
            // ValueHelper.loadSetting() supplies the value stored when the read yields null.
            value = ValueHelper.loadSetting();
        }
        this.getDocument().setValue(
                TypeCodes.FALLBACK_TEXT_PROPERTY.cloneKey(), 
                value);
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        this.getDocument().setValue(
                TypeCodes.MODE_CODE_PROPERTY.cloneKey(), 
                CodeLookup.lookupInt(
                        modeCodes, 
                        this.getStringValue(reader, StringDecoder.decode(new byte[] {})), 
                        -1));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        // The raw int from getInt is passed to the document's resolver without any sentinel check,
        // and the resolver's result is what gets stored.
        this.getDocument().setValue(
                TypeCodes.RESOLVED_PROPERTY.cloneKey(), 
                this.getDocument().getResolver().resolve(this.getInt(reader, StringDecoder.decode(new byte[] {}))));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeDate(TypeCodes.DATE_PROPERTY_5.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeDate(TypeCodes.DATE_PROPERTY_6.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        // Three plain int reads in a row, each stored without a fallback, as with INT_PROPERTY_1.
        this.getDocument().setValue(
                TypeCodes.INT_PROPERTY_3.cloneKey(), 
                this.getInt(reader, StringDecoder.decode(new byte[] {})));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        this.getDocument().setValue(
                TypeCodes.INT_PROPERTY_4.cloneKey(), 
                this.getInt(reader, StringDecoder.decode(new byte[] {})));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        this.getDocument().setValue(
                TypeCodes.INT_PROPERTY_5.cloneKey(), 
                this.getInt(reader, StringDecoder.decode(new byte[] {})));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        this.getDocument().setValue(
                TypeCodes.ALIGN_CODE_PROPERTY.cloneKey(), 
                CodeLookup.lookupInt(
                        alignCodes, 
                        this.getStringValue(reader, StringDecoder.decode(new byte[] {})), 
                        -1));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        // Uses orderCodes, whose codes are out of insertion order, with -1 passed as the fallback.
        this.getDocument().setValue(
                TypeCodes.ORDER_CODE_PROPERTY.cloneKey(), 
                CodeLookup.lookupInt(
                        orderCodes, 
                        this.getStringValue(reader, StringDecoder.decode(new byte[] {})), 
                        -1));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        // Double values are stored as returned by getDouble, with no fallback or range check here.
        this.getDocument().setValue(
                TypeCodes.DOUBLE_PROPERTY_1.cloneKey(), 
                this.getDouble(reader, StringDecoder.decode(new byte[] {})));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        this.getDocument().setValue(
                TypeCodes.DOUBLE_PROPERTY_2.cloneKey(), 
                this.getDouble(reader, StringDecoder.decode(new byte[] {})));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        // The fallback here is 4 rather than -1, so an unmatched string is stored as byte 4.
        this.getDocument().setValue(
                TypeCodes.BIT_CODE_PROPERTY.cloneKey(), 
                CodeLookup.lookupByte(
                        bitCodes, 
                        this.getStringValue(reader, StringDecoder.decode(new byte[] {})), 
                        (byte)4));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        // The fallback of -1 is not among byteCodes' even codes 0 to 8, so it marks a string that
        // found no code.
        this.getDocument().setValue(
                TypeCodes.BYTE_CODE_PROPERTY.cloneKey(), 
                CodeLookup.lookupByte(
                        byteCodes, 
                        this.getStringValue(reader, StringDecoder.decode(new byte[] {})), 
                        (byte)-1));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        // writeStructured stores a nullable boolean pair under each FLAG_PROPERTY key, with no
        // fallback applied.
        writeStructured(TypeCodes.FLAG_PROPERTY_1.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        // This must run before the inversion below, because the inversion reads back the pair this
        // call just stored and overwrites it.
        writeStructured(TypeCodes.INVERTED_FLAG_PROPERTY.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        // the stored flag is the inverse of the value read
        BooleanPair tuple = getDocument().getValue(TypeCodes.INVERTED_FLAG_PROPERTY.cloneKey());
        // Only the first component is negated and the second is kept. For example, a stored pair
        // of (true, false) becomes (false, false).
        getDocument().setValue(
                TypeCodes.INVERTED_FLAG_PROPERTY.cloneKey(), 
                new BooleanPair(!tuple.getFirst(), tuple.getSecond()));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        // With a fallback of 0, an unmatched string is stored the same as the first flagCodes
        // entry.
        this.getDocument().setValue(
                TypeCodes.FLAG_CODE_PROPERTY.cloneKey(), 
                CodeLookup.lookupInt(
                        flagCodes, 
                        this.getStringValue(reader, StringDecoder.decode(new byte[] {})), 
                        0));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeStructured(TypeCodes.FLAG_PROPERTY_2.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeStructured(TypeCodes.FLAG_PROPERTY_3.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeStructured(TypeCodes.FLAG_PROPERTY_4.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeStructured(TypeCodes.FLAG_PROPERTY_5.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeStructured(TypeCodes.FLAG_PROPERTY_6.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeStructured(TypeCodes.FLAG_PROPERTY_7.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeStructured(TypeCodes.FLAG_PROPERTY_8.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeStructured(TypeCodes.FLAG_PROPERTY_9.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeStructured(TypeCodes.FLAG_PROPERTY_10.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        // Falls back to 0, which lies outside sizeCodes' codes 1 to 7, so a stored 0 means no code
        // was found.
        getDocument().setValue(
                TypeCodes.SIZE_CODE_PROPERTY.cloneKey(), 
                CodeLookup.lookupInt(
                        sizeCodes, 
                        this.getStringValue(reader, StringDecoder.decode(new byte[] {})),
                        0));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeStructured(TypeCodes.FLAG_PROPERTY_11.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeStructured(TypeCodes.FLAG_PROPERTY_12.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeStructured(TypeCodes.FLAG_PROPERTY_13.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeStructured(TypeCodes.FLAG_PROPERTY_14.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        // formatCodes covers codes 0 to 10, and -1 is passed as the fallback.
        getDocument().setValue(
                TypeCodes.FORMAT_CODE_PROPERTY.cloneKey(), 
                CodeLookup.lookupInt(
                        formatCodes, 
                        this.getStringValue(reader, StringDecoder.decode(new byte[] {})), 
                        -1));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeStructured(TypeCodes.FLAG_PROPERTY_15.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeDate(TypeCodes.DATE_PROPERTY_7.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeDate(TypeCodes.DATE_PROPERTY_8.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeStructured(TypeCodes.FLAG_PROPERTY_16.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeStructured(TypeCodes.FLAG_PROPERTY_17.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        // typeCodes has codes 0 and 1, so this field ends up as 0, 1 or the fallback -1.
        this.getDocument().setValue(
                TypeCodes.TYPE_CODE_PROPERTY.cloneKey(), 
                CodeLookup.lookupInt(
                        typeCodes, 
                        this.getStringValue(reader, StringDecoder.decode(new byte[] {})), 
                        -1));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        // Same table as FLAG_CODE_PROPERTY, but with -1 passed as the fallback, so here an
        // unmatched string stays distinct from code 0.
        this.getDocument().setValue(
                TypeCodes.OPTIONAL_FLAG_CODE_PROPERTY.cloneKey(), 
                CodeLookup.lookupInt(
                        flagCodes, 
                        this.getStringValue(reader, StringDecoder.decode(new byte[] {})), 
                        -1));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeStructured(TypeCodes.FLAG_PROPERTY_18.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeDate(TypeCodes.DATE_PROPERTY_9.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeStructured(TypeCodes.FLAG_PROPERTY_19.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeStructured(TypeCodes.FLAG_PROPERTY_20.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeStructured(TypeCodes.FLAG_PROPERTY_21.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeStructured(TypeCodes.FLAG_PROPERTY_22.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        // Passes true as the default value, and the result is stored through copy(), like the
        // other nullable booleans.
        this.getDocument().setValue(
                TypeCodes.DEFAULT_TRUE_FLAG_PROPERTY.cloneKey(), 
                this.getBooleanOrDefault(reader, StringDecoder.decode(new byte[] {}), true).copy());
        textPlace.setText(StringDecoder.decode(new byte[] {}));
        writeStructured(TypeCodes.FLAG_PROPERTY_23.cloneKey(), reader,  StringDecoder.decode(new byte[] {}));
        // Runs only after the last read, releasing the context's items, including the block added
        // at the start of this method.
        this.context.clearItems();
        // All results live on the document, so the return value is just the fieldInfo argument.
        return fieldInfo;
    }
    
    private void writeDate(
            TypedKey<Date, Byte> propertyId,
            com.belvovio.comparison.internal.layout5.base.io.Stream2 reader,
            String name) {
        // The date comes from getSizeValue(...).unwrap() and is stored with setDate, so this
        // helper is the only write path in the class that does not use setValue.
        getDocument().setDate(propertyId.cloneKey(), getSizeValue(reader, name).unwrap());
    }
    
    private void writeString(
            TypedKey<String, Byte> propertyId,
            com.belvovio.comparison.internal.layout5.base.io.Stream2 reader,
            String name) {
        // Whatever getStringValue returns, null included, is stored, with no fallback or emptiness
        // check.
        String stringValue = this.getStringValue(reader, name);
        getDocument().setValue(propertyId.cloneKey(), stringValue);
    }
    
    private void writeStructured(
            TypedKey<BooleanPair, Byte> propertyId,
            com.belvovio.comparison.internal.layout5.base.io.Stream2 reader,
            String name) {
        // The pair read is copied, and the document receives a further copy, so the stored object
        // is never the local nullableBoolean itself.
        BooleanPair nullableBoolean = this.getNullableBoolean(reader, name).copy();
        getDocument().setValue(propertyId.cloneKey(), nullableBoolean.copy());
    }
}
