/*
 * Schema exception with no message; passing null makes the parent use its generic schema-error
 * text.
 */
package com.belvovio.comparison.internal.core.net.system.lang;

import com.belvovio.comparison.internal.system.array.SerializableAttribute;

@SerializableAttribute
public class DefaultSchemaException extends XmlSchemaException
{
    public DefaultSchemaException() {
        super(null);
    }
}
