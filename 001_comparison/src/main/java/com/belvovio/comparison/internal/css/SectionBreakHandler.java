/*
 * Handles each event by calling finish on the context's target, whatever the int argument.
 */
package com.belvovio.comparison.internal.css;

final class SectionBreakHandler extends ChartElementBase
{
    @Override
    protected final void handle(final HandlerContext context, final int n) {
        context.getTarget().finish();
    }
}
