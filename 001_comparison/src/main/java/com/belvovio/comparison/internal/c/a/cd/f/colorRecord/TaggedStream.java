/*
 * A tagged resource whose type id is the fixed constant 1986884459; both constructors defer to
 * TaggedResource.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

public class TaggedStream extends TaggedResource {

    public TaggedStream(byte[] data) {
        super(data);
    }

    public TaggedStream() {
        super();
    }

    @Override
    public int getTypeId() {
        return 1986884459;
    }
}
