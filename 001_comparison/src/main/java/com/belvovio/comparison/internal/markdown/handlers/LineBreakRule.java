/*
 * Supplies 1 as the headingLevel for the behaviour inherited from HeadingHandler.
 */
package com.belvovio.comparison.internal.markdown.handlers;

public class LineBreakRule extends HeadingHandler {
    @Override
    protected int headingLevel() {
        return 1;
    }
}
