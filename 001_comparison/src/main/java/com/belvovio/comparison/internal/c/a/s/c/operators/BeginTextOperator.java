/*
 * Operator holding only the name-to-operator table its caller supplies, stored by reference rather
 * than copied.
 */
package com.belvovio.comparison.internal.c.a.s.c.operators;

import com.belvovio.comparison.internal.lib.common.sdk.system.collections.Dictionary2;

public class BeginTextOperator implements Operator {

    private Dictionary2<String, Operator> operators;

    /**
     * Constructor.
     */
    public BeginTextOperator(Dictionary2<String, Operator> operators) {
        this.operators = operators;
    }
}
