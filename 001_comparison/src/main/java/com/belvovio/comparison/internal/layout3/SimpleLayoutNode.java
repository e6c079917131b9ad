/*
 * A ByteConverter built from a NodeSource, adding no behaviour of its own.
 */
package com.belvovio.comparison.internal.layout3;

import com.belvovio.comparison.internal.core.api.shapes.engine.model.NodeSource;

public class SimpleLayoutNode extends ByteConverter {
        public SimpleLayoutNode(NodeSource source) {
            super(source);
        }
}
