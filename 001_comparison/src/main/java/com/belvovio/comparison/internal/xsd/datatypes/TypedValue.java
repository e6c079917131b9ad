/*
 * Pairs a ColorRecordData type with an Object value; both are set once in the constructor and only
 * read afterwards.
 */
package com.belvovio.comparison.internal.xsd.datatypes;

public class TypedValue
{
    private ColorRecordData type;
    private Object value;
    
    public TypedValue(final ColorRecordData type, final Object value) {
        this.type = type;
        this.value = value;
    }
    
    public final ColorRecordData getType() {
        return this.type;
    }
    
    public final Object getValue() {
        return this.value;
    }
}
