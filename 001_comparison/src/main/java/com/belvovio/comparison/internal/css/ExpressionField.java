/*
 * Evaluates the field's arguments through ExpressionEvaluator and returns the node as a
 * NodeResult, or an ErrorResult carrying the node's message when it is an error.
 */
package com.belvovio.comparison.internal.css;

public class ExpressionField extends FieldBase {

    @Override
    final FieldResult buildResult() throws Exception {
        ExpressionField field = this;
        DocumentNode node;
        return (!(node = ExpressionEvaluator.evaluate(field, new ContextHolder(field.getArguments()))).isError()) ? new NodeResult(field, node) : new ErrorResult(field, node.getErrorMessage());
    }
}
