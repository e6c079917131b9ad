/*
 * Declares a node-source contract: a LayoutRenderer that can also return another LayoutRenderer
 * through getNodeSource.
 */
package com.belvovio.comparison.internal.c.a.h.c.nodes;

import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Hidden;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Internal;

@Internal
@Hidden
public interface NodeProvider extends LayoutRenderer {
    @Exposed
    LayoutRenderer getNodeSource();
}
