/*
 * Property element holding one byte-sized direction value. Equality requires another
 * TextDirectionElement with the same property id and the same direction.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;

public class TextDirectionElement
        extends PropertyElement
        implements DirectionRecord {

    private byte direction;

    @Override
    public final byte getDirection() {
        return direction;
    }

    @Override
    public final void setDirection(byte value) {
        direction = value;
    }

    @Override
    boolean isEqualTo(ElementSet obj) {
        if (TypeChecks.isInstance(obj, TextDirectionElement.class)) {
            return isEqualTo((DirectionRecord) obj);
        } else {
            return false;
        }
    }

    /**
     * Returns false for null. Any DirectionRecord that is not a TextDirectionElement makes the
     * cast throw; the ElementSet overload checks the type before calling here.
     */
    final boolean isEqualTo(DirectionRecord obj) {
        if (obj == null) {
            return false;
        }

        TextDirectionElement other = (TextDirectionElement) obj;

        return propertyId == other.propertyId
                && this.direction == other.direction;
    }

    TextDirectionElement(int id) {
        super(id);
    }

}
