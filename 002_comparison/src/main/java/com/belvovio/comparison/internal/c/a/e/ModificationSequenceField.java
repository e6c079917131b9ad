/*
 * A query field that renders text only while a positive modification sequence is held.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.b.StringHelper;
import com.belvovio.comparison.internal.c.a.e.internal.hu.ObjectCasts;

public class ModificationSequenceField extends QueryField {
    private long modificationSequence;

    ModificationSequenceField(MailQueryBuilder owner) {
        super(StringDecoder.decode(new byte[] {}), owner);
    }

    @Override
    public String toString() {
        // A value of zero or below yields an empty string, so the field adds no text. Any positive
        // value, for example 5, fills the decoded format with the field name and the boxed number.
        return modificationSequence <= 0 ? "" : StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] {FieldName, ObjectCasts.box(modificationSequence)});
    }
}
