/*
 * Reads one row of values by looking up each column name in a fixed table and sending the value at
 * the same position either into the shared DocumentContext under a TypeCodes key, or into one of
 * two held strings. The caller gives the names at construction, calls read with a reader whose
 * positions match those names, then fetches the held strings through the getters.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.support.lookup.FieldLookup;

final class AttributeReader implements AttributeHandler
{
    // Maps each attribute name to the case index used in read().
	private static final FieldLookup keyIndex = new FieldLookup(StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}));
    private final String[] names;
    private final DocumentContext target;
    /**
     * Set only by read when a name maps to case 4. It stays null until then, and a later matching
     * column overwrites an earlier one.
     */
    private String firstValue;
    private String secondValue;
    
    final String getFirstValue() {
        return this.firstValue;
    }
    
    private void setFirstValue(final String firstValue) {
        this.firstValue = firstValue;
    }
    
    final String getSecondValue() {
        return this.secondValue;
    }
    
    private void setSecondValue(final String secondValue) {
        this.secondValue = secondValue;
    }
    
    AttributeReader(final DocumentContext target, final String[] names) {
        this.target = target;
        this.names = names;
    }
    
    @Override
    public final void read(final StringValueReader stringValueReader) {
        // The loop starts at 1, so names[0] is never looked up. The index i picks both the name
        // and the reader position, so the two must line up column for column.
        for (int i = 1; i < this.names.length; ++i) {
            // A name the lookup does not map to 0 through 5 matches no case, and with no default
            // its column is skipped.
            switch (AttributeReader.keyIndex.indexOf(this.names[i])) {
                case 0: {
                    this.target.setValue(TypeCodes.INT_KEY.getKey(), stringValueReader.getIntAt(i));
                    break;
                }
                case 1: {
                    this.target.setValue(TypeCodes.SECOND_TEXT_KEY.getKey(), stringValueReader.getTextAt(i));
                    break;
                }
                case 2: {
                    this.target.setValue(TypeCodes.ENUM_KEY.getKey(), stringValueReader.getEnumAt(i));
                    break;
                }
                case 3: {
                    this.target.setValue(TypeCodes.TEXT_KEY.getKey(), stringValueReader.getTextAt(i));
                    break;
                }
                // Cases 4 and 5 keep their text on this object instead of in target, for the
                // caller to read back through the getters.
                case 4: {
                    this.setFirstValue(stringValueReader.getTextAt(i));
                    break;
                }
                case 5: {
                    this.setSecondValue(stringValueReader.getTextAt(i));
                    break;
                }
            }
        }
    }
}
