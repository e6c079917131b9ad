/*
 * Request whose read step uses TypedObjectReader.readObjectType to read a name and a value from
 * the text. The current value goes in through a one-element array so the reader can replace it,
 * and the result is stored back in the value field.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.enumsupport.io.TextReader;
import com.belvovio.comparison.internal.mail.system.text.ParamBuilder;

class StringPairCopier extends RequestBase
{
    private String value;
    
    @Override
    protected void read(final TextReader tr, final ParamBuilder sb) {
        final String[] name = { null };
        final String[] value = { this.value };
        final TypedObjectReader reader = new TypedObjectReader();
        reader.readObjectType(tr, name, value);
        final String readName = name[0];
        this.value = value[0];
    }
}
