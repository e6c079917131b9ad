/*
 * Holds an ordered list of EntityValue items at a given position. It matches another
 * EntityListValue when Value.equalLists accepts the two lists item by item, and it cannot be
 * turned into tokens.
 */
package com.belvovio.comparison.internal.c.a.cd.f.value;

import com.belvovio.comparison.internal.engine.core.model.format.types.TypeUtils;
import com.belvovio.comparison.internal.engine.core.model.format.errors.OverflowException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.c.a.cd.f.token.Token;

public class EntityListValue extends Value {
    private java.util.List<EntityValue> entities;

    public final java.util.List<EntityValue> getEntities() {
        return this.entities;
    }

    public int getKind() {
        return 2;
    }

    public EntityListValue(int line, int column, java.util.List<EntityValue> entities) {
        super(line, column);
        // The caller's list is stored as given, so later changes to it show through getEntities.
        this.entities = entities;
    }

    public java.util.List<Token> getTokens() {
        // Always throws OverflowException2, so callers that flatten values to tokens must not pass
        // this type.
        throw new OverflowException2();
    }

    public boolean matches(Value node) {
        if (ObjectUtils.areEqual(this, node)) {
            return true;
        }
        if (!TypeUtils.isInstance(node, EntityListValue.class)) {
            return false;
        }
        EntityListValue otherObj = (EntityListValue) node;
        return Value.equalLists(getEntities(), otherObj.entities);
    }
}
