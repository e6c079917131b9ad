/*
 * Groups two ShortPairRecord values read one after the other, with both allocated by the
 * constructor so readFrom and copyTo can fill them in place, and with equality comparing the pairs
 * position by position.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.engine.cad.formats.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class ShortPairBlockRecord extends DataObject implements Cloneable {

    public ShortPairRecord first;
    public ShortPairRecord second;

    public ShortPairBlockRecord()
    {
    	// Without these instances, readFrom and copyTo would throw NullPointerException, since
    	// both write into first and second instead of replacing them.
    	this.first = new ShortPairRecord();
    	this.second = new ShortPairRecord();
    }
    
    public final ShortPairBlockRecord readFrom(ByteStreamReader reader) {
        // first must be read before second because both consume the stream in order. Each pair is
        // read into a temporary and copied into the kept instance, so outside references to first
        // and second stay valid.
        new ShortPairRecord().readFrom(reader).copyTo(this.first);
        new ShortPairRecord().readFrom(reader).copyTo(this.second);
        return this;
    }

    public void copyTo(ShortPairBlockRecord target) {
        // Values are copied into the target's own pairs, so later changes to one block do not
        // reach the other.
        this.first.copyTo(target.first);
        this.second.copyTo(target.second);
    }

    public ShortPairBlockRecord copy() {
        ShortPairBlockRecord target = new ShortPairBlockRecord();
        this.copyTo(target);
        return target;
    }
    
    @Override
    public Object clone() {
        return this.copy();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        this.copyTo((ShortPairBlockRecord) target);
    }

    private boolean contentEquals(ShortPairBlockRecord other) {
        return ObjectUtils.areEqual(other.first, this.first) && ObjectUtils.areEqual(other.second, this.second);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShortPairBlockRecord)) {
            return false;
        }

        return this.contentEquals((ShortPairBlockRecord) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
