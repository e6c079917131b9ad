/*
 * Bundles the parts of a compound expression node: an inner Operand, an ItemList of Value items,
 * an OperandFactory, a Resolver, a Scope and a TokenFormatter. The constructor assigns each
 * argument to a field and performs no checks, so null arguments are stored as given.
 */
package com.belvovio.comparison.internal.expressions;

import com.belvovio.comparison.internal.core.engine.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.engine.shared.content.model.Resolver;
import com.belvovio.comparison.internal.core.engine.shared.content.model.Scope;
import com.belvovio.comparison.internal.core.engine.shared.content.operands.Operand;
import com.belvovio.comparison.internal.core.engine.shared.content.operands.OperandFactory;
import com.belvovio.comparison.internal.core.engine.shared.content.operands.TokenFormatter;
import com.belvovio.comparison.internal.core.engine.shared.content.values.Value;

public class ComplexExpression implements Expression {
    /**
     * Unlike the other fields, innerOperand is not final, so code inside this class can replace it
     * after construction.
     */
    private Operand innerOperand;
    private final ItemList<Value> contextSource;
    private final OperandFactory factory;
    private final Resolver resolver;
    private final Scope scope;
    private final TokenFormatter formatter;

    public ComplexExpression(Operand innerOperand,
                             ItemList<Value> contextSource,
                             OperandFactory factory,
                             Resolver resolver,
                             Scope scope,
                             TokenFormatter tokenFormatter) {
        this.innerOperand = innerOperand;
        this.contextSource = contextSource;
        this.factory = factory;
        this.resolver = resolver;
        this.scope = scope;
        // The tokenFormatter parameter is stored under the shorter field name formatter.
        formatter = tokenFormatter;
    }
}
