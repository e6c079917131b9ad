/*
 * Contract the registry drives for each named function. setArgumentCount receives the raw argument
 * count, evaluateArguments turns the raw CSS values into StyleNodes, and evaluate computes the
 * result.
 */
package com.belvovio.comparison.internal.c.a.h.f.functions;

import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.expressions.FunctionContext;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.propertylists.PropertyList;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.values.StyleNode;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;

public interface FunctionDefinition {
    StyleNode evaluate(StyleNode[] args, FunctionContext context);

    StyleNode[] evaluateArguments(CssValue[] argument, PropertyList scope, String propertyName);

    void setArgumentCount(int count);
}
