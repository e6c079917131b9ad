/*
 * Keeps one reference for each of four record types through overloaded set methods. The argument's
 * static type picks the overload and so the field that is written, and each call replaces that
 * field's previous value.
 */
package com.belvovio.comparison.internal.core.office.shapes;

import com.belvovio.comparison.internal.ppt.records.FixedSizeRecord;
import com.belvovio.comparison.internal.core.office.shapes.records.LockRecord;
import com.belvovio.comparison.internal.ppt.records.LongValueAtom;
import com.belvovio.comparison.internal.core.office.shapes.records.PropertyRecord;

class ShapeLockSetter extends LockableBase
{
    private LockRecord lockRecord;
    private PropertyRecord propertyRecord;
    private LongValueAtom longValueAtom;
    private FixedSizeRecord fixedSizeRecord;

    /**
     * A null cast to one of the four types clears that field; an untyped null literal is ambiguous
     * between the overloads and does not compile.
     */
    public void set(LockRecord value)
    {
        this.lockRecord = value;
    }

    public void set(PropertyRecord value)
    {
        this.propertyRecord = value;
    }

    public void set(LongValueAtom value)
    {
        this.longValueAtom = value;
    }

    public void set(FixedSizeRecord value)
    {
        this.fixedSizeRecord = value;
    }
}
