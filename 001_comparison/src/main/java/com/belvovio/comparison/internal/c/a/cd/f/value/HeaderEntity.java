/*
 * Pairs a name with a ListValue and takes its position from that list. Two headers match when
 * their names are equal and the items of their lists pass Value.equalLists. It cannot be flattened
 * to tokens.
 */
package com.belvovio.comparison.internal.c.a.cd.f.value;

import com.belvovio.comparison.internal.engine.core.model.format.types.TypeUtils;
import com.belvovio.comparison.internal.engine.core.model.format.errors.OverflowException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.token.Token;

public class HeaderEntity extends Value {
    private String name;

    public final String getName() {
        return this.name;
    }

    private ListValue list;

    public final ListValue getList() {
        return this.list;
    }

    public int getKind() {
        return 3;
    }

    public HeaderEntity(String name, ListValue list) {
        // list must be non-null, since its position is read first.
        super(list.getLine(), list.getColumn());
        this.name = name;
        this.list = list;
    }

    public java.util.List<Token> getTokens() {
        // Always throws OverflowException2.
        throw new OverflowException2();
    }

    public boolean matches(Value node) {
        if (ObjectUtils.areEqual(this, node)) {
            return true;
        }
        if (TypeUtils.isInstance(node, HeaderEntity.class) && StringUtils.areEqual(getName(), ((HeaderEntity) node).getName())) {
            HeaderEntity otherObj = (HeaderEntity) node;
            // Reached only after the names agree, and the other header's list field is read
            // directly.
            return Value.equalLists(getList().getItems(), otherObj.list.getItems());
        }
        return false;
    }
}
