/*
 * Task that evaluates its shape with its evaluator and pushes the result back; both fields must be
 * set before invoke.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.tasks.Task;

class ValueResolver$3 extends Task {

    ShapeState shape;
    ValueResolver.Evaluator evaluator;

    @Override
    public void invoke() {
        evaluator.pushResult(evaluator.evaluate(shape));
    }
}
