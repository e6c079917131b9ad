/*
 * A key that identifies an item by the integer commentId held in KeyBase; two keys match only when
 * both are IntegerKey instances with equal ids.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;

public class IntegerKey extends KeyBase implements KeyContract {
    IntegerKey(int commentId) {
        super(commentId);
    }

    @Override
    boolean matchesKey(ElementSet other) {
        if (TypeChecks.isInstance(other, IntegerKey.class)) {
            return matchesKey((KeyContract) other);
        }
        return false;
    }

    final boolean matchesKey(KeyContract other) {
        if (other == null) {
            return false;
        }

        // Callers must pass an IntegerKey here; any other KeyContract throws ClassCastException.
        IntegerKey key = (IntegerKey) other;
        return this.commentId == key.commentId;
    }
}
