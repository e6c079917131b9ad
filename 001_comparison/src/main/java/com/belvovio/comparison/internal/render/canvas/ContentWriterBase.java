/*
 * Holds the render state and the command queue that each writer subclass reads from and appends
 * commands to.
 */
package com.belvovio.comparison.internal.render.canvas;

import com.belvovio.comparison.internal.vendor.graphics.core.framework.measure.ElementQueue;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;

abstract class ContentWriterBase {
    RenderContext graphicsState;
    ElementQueue<Token> commandSink;

    ContentWriterBase() {
    }
}
