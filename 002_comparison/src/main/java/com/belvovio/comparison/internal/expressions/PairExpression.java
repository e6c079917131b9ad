/*
 * Holds a left Operand and an ItemList of Value items as an Expression node, using the same layout
 * as ListExpression.
 */
package com.belvovio.comparison.internal.expressions;

import com.belvovio.comparison.internal.core.engine.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.engine.shared.content.operands.Operand;
import com.belvovio.comparison.internal.core.engine.shared.content.values.Value;

public class PairExpression implements Expression {
    private final Operand left;
    private final ItemList<Value> values;

    public PairExpression(Operand left, ItemList<Value> list) {
        this.left = left;
        // The list parameter is stored under the field name values.
        values = list;
    }
}
