/*
 * Holds an Operand, a Scope, two boolean settings and its own Collector of Integer as an
 * Expression node. The constructor always creates a fresh collector for this node. When a non-null
 * collector is passed in, the constructor calls connect on that outside collector with the new
 * one.
 */
package com.belvovio.comparison.internal.expressions;

import com.belvovio.comparison.internal.core.engine.shared.content.model.Scope;
import com.belvovio.comparison.internal.core.engine.shared.content.operands.Operand;
import com.belvovio.comparison.internal.core.engine.shared.util.common.Collector;

public class RangeExpression implements Expression {
    private final Operand operand;
    private final Scope scope;
    private final boolean absolute;
    private final Collector<Integer> resultCollector;
    private final boolean flag;

    public RangeExpression(Operand operand,
                           Scope scope,
                           boolean absolute,
                           Collector<Integer> resultCollector,
                           boolean flag) {
        this.resultCollector = new Collector<Integer>();
        this.operand = operand;
        this.scope = scope;
        this.absolute = absolute;
        // A null resultCollector is allowed; the node then keeps its own collector without
        // connecting it to anything.
        if (resultCollector != null)
            resultCollector.connect(this.resultCollector);
        this.flag = flag;
    }
}
