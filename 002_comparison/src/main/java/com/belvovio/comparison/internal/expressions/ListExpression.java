/*
 * Pairs a left Operand with an ItemList of Value items as an Expression node, and stores both
 * references as given.
 */
package com.belvovio.comparison.internal.expressions;

import com.belvovio.comparison.internal.core.engine.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.engine.shared.content.operands.Operand;
import com.belvovio.comparison.internal.core.engine.shared.content.values.Value;

public class ListExpression implements Expression {
    private final Operand left;
    private final ItemList<Value> values;

    public ListExpression(Operand left, ItemList<Value> values) {
        this.left = left;
        // Only the reference is kept, so later changes the list's owner makes to it are visible
        // through this field.
        this.values = values;
    }
}
