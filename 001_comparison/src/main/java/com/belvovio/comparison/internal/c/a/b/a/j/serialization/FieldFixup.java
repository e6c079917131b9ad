/*
 * A deferred fixup that, when applied, assigns the second record's resolved target to a named
 * field of the first record.
 */
package com.belvovio.comparison.internal.c.a.b.a.j.serialization;

class FieldFixup extends Fixup {
    public String memberName;

    public FieldFixup(EncodingHelper obj, String fieldName, EncodingHelper data) {
        super(obj, data);
        memberName = fieldName;
    }

    @Override
    protected void apply(DocumentStyles styles) {
        first.setField(styles, memberName, second.target);
    }
}
