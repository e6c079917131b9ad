// Stand-in for the engine's table cell under its other name (RenderContext).
package com.belvovio.comparison.internal.css;

public class X extends RenderContext {
    public X(Document3<?> doc) {
        super(doc);
    }
}
