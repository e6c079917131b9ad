/*
 * Property element carrying one boolean flag. Two instances are equal when both are FlagElements
 * with the same property id and flag.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;

public class FlagElement
        extends PropertyElement
        implements FlagRecord {

    private boolean flag = false;

    @Override
    public final boolean getFlag() {
        return flag;
    }

    @Override
    public final void setFlag(boolean value) {
        flag = value;
    }

    @Override
    boolean isEqualTo(ElementSet obj) {
        if (TypeChecks.isInstance(obj, FlagElement.class)) {
            return isEqualTo((FlagRecord) obj);
        } else {
            return false;
        }
    }

    /**
     * Returns false for null. Any other FlagRecord implementation makes the cast throw; the
     * ElementSet overload checks the type before calling here.
     */
    final boolean isEqualTo(FlagRecord obj) {
        if (obj == null) {
            return false;
        }

        FlagElement other = (FlagElement) obj;

        return propertyId == other.propertyId
                && this.flag == other.flag;
    }

    FlagElement(int id) {
        super(id);
    }

}
