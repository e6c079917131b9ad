/*
 * Element for code 1218: applying it hands the context to its handleEmpty callback.
 */
package com.belvovio.comparison.internal.crypto.internal;

final class EmptyElement extends ElementFactory {

    public static EmptyElement INSTANCE = new EmptyElement();

    @Override
    public final void apply(ChartExtensionList context) {
        context.handleEmpty();
    }
}
