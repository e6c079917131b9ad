/*
 * A mutable pair of an enabled flag and a text label, with field-by-field copying and equality.
 * copyTo is the copy path shared by copy, Clone and CloneTo, while clone tries the superclass
 * first.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.libs.graphics.cad.core.types.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

class FlagLabelState extends DataObject {
    public boolean enabled;
    public String label;

    public FlagLabelState() {
    }

    public void copyTo(FlagLabelState FlagLabelState)
    {
        // The label reference is assigned as it is; no new String is built.
        FlagLabelState.enabled = enabled;
        FlagLabelState.label = label;
    }

    public FlagLabelState copy()
    {
        FlagLabelState FlagLabelState = new FlagLabelState();
        copyTo(FlagLabelState);
        return FlagLabelState;
    }

    @Override
    public Object clone() {
        try {
            // Falls back to copy() when the superclass clone throws CloneNotSupportedException.
            return (FlagLabelState) super.clone();
        } catch (CloneNotSupportedException e) {
            return copy();
        }
    }

    private boolean equalsFields(FlagLabelState FlagLabelState)
    {
        // enabled is compared by value, and label goes through ObjectUtils.areEqual rather than
        // ==.
        return FlagLabelState.enabled == enabled && ObjectUtils.areEqual(FlagLabelState.label, label);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectUtils.referenceEquals(null, obj))
        {
            return false;
        }

        if (ObjectUtils.referenceEquals(this, obj))
        {
            return true;
        }

        // The instanceof check also accepts subclasses of FlagLabelState.
        if (!(obj instanceof FlagLabelState))
        {
            return false;
        }

        return equalsFields((FlagLabelState)obj);
    }

    @Override
    public int hashCode()
    {
        return super.hashCode();
    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    @Override
	public void CloneTo(Object target)
    {
        // The target must be a FlagLabelState, or the cast throws ClassCastException.
        copyTo((FlagLabelState)target);
    }
}
