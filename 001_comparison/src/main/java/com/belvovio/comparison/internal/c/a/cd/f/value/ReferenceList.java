/*
 * Holds an ordered ItemList of HeaderEntity items at a given position. It matches another
 * ReferenceList when Value.equalLists accepts both header lists, which compares each pair by name
 * and list items. It cannot be flattened to tokens.
 */
package com.belvovio.comparison.internal.c.a.cd.f.value;

import com.belvovio.comparison.internal.engine.core.model.format.types.TypeUtils;
import com.belvovio.comparison.internal.engine.core.model.format.errors.OverflowException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.c.a.cd.f.token.Token;
import com.belvovio.comparison.internal.collections3.ItemList;

public class ReferenceList extends Value {

    private ItemList<HeaderEntity> headers;

    public final ItemList<HeaderEntity> getHeaders() {
        return this.headers;
    }

    public int getKind() {
        return 1;
    }

    public ReferenceList(int line, int column, ItemList<HeaderEntity> headers) {
        super(line, column);
        // The given list is stored as is, and a null list would make matches throw when equalLists
        // reads its size.
        this.headers = headers;
    }

    public java.util.List<Token> getTokens() {
        // Always throws OverflowException2.
        throw new OverflowException2();
    }

    public boolean matches(Value node) {
        if (ObjectUtils.areEqual(this, node)) {
            return true;
        }
        if (!TypeUtils.isInstance(node, ReferenceList.class)) {
            return false;
        }
        ReferenceList otherObj = (ReferenceList) node;
        return Value.equalLists(getHeaders(), otherObj.headers);
    }
}
