package com.belvovio.comparison.internal.selectors;

import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.render.engine.svg.core.style.StyleNode;

/**
 * Class for CSS-properties selectors
 */
public class FunctionValueRule extends Rule
{
    /**
     * Expected value of property
     */
    private final int expectedValue;

    /**
     * Function of property selector
     */
    private final ValueGetter<StyleNode, Integer> valueFunction;

    /**
     * FunctionValueRule class constructor
     * 
     * @param valueFunction function that reads the property value of a node
     * @param expectedValue value the function must return for a match
     */
    public FunctionValueRule(ValueGetter<StyleNode, Integer> valueFunction, int expectedValue)
    {
        this.expectedValue = expectedValue;
        this.valueFunction = valueFunction;
    }

    /**
     * Checks whether the property function returns the expected value for the node
     * 
     * @param node
     * @return true if the function result equals the expected value; otherwise false
     */
    public boolean matches(StyleNode node)
    {
        // The Integer from the getter is unboxed before the comparison, so a null result throws
        // NullPointerException instead of failing the match.
        return valueFunction.invoke(node) == expectedValue;
    }

    @Override
    public boolean test(Object o)
    {
        // Only StyleNode arguments are accepted; any other object throws ClassCastException.
        return matches((StyleNode) o);
    }
}
