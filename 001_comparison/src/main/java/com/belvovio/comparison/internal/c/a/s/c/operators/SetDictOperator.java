/*
 * Operator that stores a shared name-to-operator table together with the rendering state context,
 * both supplied by the caller at construction.
 */
package com.belvovio.comparison.internal.c.a.s.c.operators;

import com.belvovio.comparison.internal.core.platform.shared.rendering.content.StateContext;
import com.belvovio.comparison.internal.lib.common.sdk.system.collections.Dictionary2;

public class SetDictOperator implements Operator {

    /**
     * Keeps the caller's table by reference, so entries added to it elsewhere are visible through
     * this field.
     */
    private Dictionary2<String, Operator> operators;
    private final StateContext stateContext;

    /**
     * Constructor.
     */
    public SetDictOperator(Dictionary2<String, Operator> operators, StateContext stateContext) {
        this.operators = operators;
        this.stateContext = stateContext;
    }
}
