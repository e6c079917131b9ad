/*
 * Operator that keeps a reference to a shared name-to-operator table handed in at construction,
 * and holds nothing else.
 */
package com.belvovio.comparison.internal.c.a.s.c.operators;

import com.belvovio.comparison.internal.lib.common.sdk.system.collections.Dictionary2;

/**
 * Non-final, so the class itself could rebind the table, unlike the final fields of other
 * operators here.
 */
public class BeginMarkedContentOperator implements Operator {

    private Dictionary2<String, Operator> operators;

    /**
     * Constructor.
     */
    public BeginMarkedContentOperator(Dictionary2<String, Operator> operators) {
        this.operators = operators;
    }
}
