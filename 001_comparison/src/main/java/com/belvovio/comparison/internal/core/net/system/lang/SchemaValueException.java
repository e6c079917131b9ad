/*
 * Schema exception that can also hold the offending value, which is set after construction. Every
 * constructor reaches the parent's full constructor with no location object.
 */
package com.belvovio.comparison.internal.core.net.system.lang;

import com.belvovio.comparison.internal.system.array.SerializableAttribute;

@SerializableAttribute
public class SchemaValueException extends XmlSchemaException
{
    /**
     * No constructor sets this; only setValue fills it.
     */
    private Object value;
    
    public SchemaValueException() {
        super(null);
    }
    
    public SchemaValueException(final String format, final String arg0, final String sourceUri, final int lineNumber, final int linePosition) {
        // The single argument is wrapped into a one-element array, so "{0}" in the format refers
        // to it.
        super(format, new String[] { arg0 }, null, sourceUri, lineNumber, linePosition, null);
    }
    
    public SchemaValueException(final String format, final String[] args, final String sourceUri, final int lineNumber, final int linePosition) {
        super(format, args, null, sourceUri, lineNumber, linePosition, null);
    }
    
    public SchemaValueException(final String format, final String[] args, final RuntimeException inner, final String sourceUri, final int lineNumber, final int linePosition) {
        super(format, args, inner, sourceUri, lineNumber, linePosition, null);
    }
    
    public final void setValue(final Object value) {
        this.value = value;
    }
}
