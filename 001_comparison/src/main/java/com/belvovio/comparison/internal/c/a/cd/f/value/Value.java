/*
 * Abstract base for every parsed value: it stores the source line and column and declares the kind
 * code, token flattening and structural matching. It also provides equalLists, which the
 * list-holding subclasses use to compare their child lists.
 */
package com.belvovio.comparison.internal.c.a.cd.f.value;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ApproxComparable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.c.a.cd.f.token.Token;

import java.util.List;

public abstract class Value implements ApproxComparable<Value> {
    private int line;

    public final int getLine() {
        return this.line;
    }

    private int column;

    public final int getColumn() {
        return this.column;
    }

    /**
     * Subclasses built without a source token pass -1, -1.
     */
    protected Value(int line, int column) {
        this.line = line;
        this.column = column;
    }

    // Numeric code identifying the kind of value
    public abstract int getKind();

    /**
     * EntityListValue, EntityReferenceValue, HeaderEntity and ReferenceList throw
     * OverflowException2 here instead of returning tokens.
     */
    public abstract List<Token> getTokens();

    public abstract boolean matches(Value value);

    // Lists match when they have the same size and each pair of items is equal or matches
    public static <T extends Value> boolean equalLists(List<T> list1, List<T> list2) {
        // Lists of different sizes fail at once, and two empty lists match. For [a, b] against [a,
        // c], index 0 passes and index 1 returns false unless b matches c.
        if (list1.size() != list2.size()) {
            return false;
        }
        boolean result = true;
        for (int i = 0; result && i < list1.size(); i++) {
            result = (ObjectUtils.areEqual(list1.get(i), list2.get(i))) || (list1.get(i).matches(list2.get(i)));
            if (!(result)) {
                return false;
            }
        }
        return result;
    }
}
