/*
 * Field that hands its result and switch classification to FieldEvaluator, passing itself or the
 * switch text.
 */
package com.belvovio.comparison.internal.css;

public class GenericField extends FieldBase implements SwitchTypeProvider
{
    @Override
    final FieldResult buildResult() {
        return FieldEvaluator.evaluate(this);
    }
    
    @Override
    @InternalApi
    @Deprecated
    public int matchesSwitch(final String s) {
        return FieldEvaluator.classifySwitch(s);
    }
}
