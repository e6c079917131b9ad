/*
 * Holds four ExtendedGuid values and a length, either set one by one or taken from a RecordHeader.
 * Every getter and setter copies the GUID, so a caller never shares a GUID instance with this
 * object, and changing a returned GUID leaves the stored one unchanged.
 */
package com.belvovio.comparison.internal.c.a.n.b.context;

import com.belvovio.comparison.internal.engine.formats.onenote.store.primitives.ExtendedGuid;
import com.belvovio.comparison.internal.engine.formats.onenote.store.model.RecordHeader;

public class Context {

    private ExtendedGuid first = new ExtendedGuid();

    public ExtendedGuid getFirst() {
        return first.copy();
    }

    public void setFirst(ExtendedGuid value) {
        first = value.copy();
    }

    private ExtendedGuid second = new ExtendedGuid();

    public ExtendedGuid getSecond() {
        return second.copy();
    }

    public void setSecond(ExtendedGuid value) {
        second = value.copy();
    }

    private ExtendedGuid third = new ExtendedGuid();

    public ExtendedGuid getThird() {
        return third.copy();
    }

    public void setThird(ExtendedGuid value) {
        third = value.copy();
    }

    private ExtendedGuid fourth = new ExtendedGuid();

    public ExtendedGuid getFourth() {
        return fourth.copy();
    }

    public void setFourth(ExtendedGuid value) {
        fourth = value.copy();
    }

    private long length;

    public long getLength() {
        return length;
    }

    public void setLength(long value) {
        length = value;
    }

    /**
     * Length keeps its default of 0 here. The arguments are copied here and then copied again by
     * each setter, and the order of the four setter calls does not matter.
     */
    public Context(ExtendedGuid first, ExtendedGuid second, ExtendedGuid third, ExtendedGuid fourth) {
        setFirst(first.copy());
        setFourth(fourth.copy());
        setSecond(second.copy());
        setThird(third.copy());
    }

    /**
     * Takes all four GUIDs and the length from the header, so the new object mirrors it field for
     * field.
     */
    public Context(RecordHeader header) {
        setFirst(header.getFirst().copy());
        setFourth(header.getFourth().copy());
        setSecond(header.getSecond().copy());
        setThird(header.getThird().copy());
        setLength(header.getLength());
    }
}
