/*
 * Represents a node identified only by its integer key. It also holds a DocumentContainer parent
 * that code in the same package sets. Equality and hashing both come from the key, so two nodes
 * with the same key are interchangeable as map or set keys.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.scheduling.layout.platform.runtime.Iterables;
import com.belvovio.comparison.internal.core.scheduling.layout.platform.system.IntFormatter;

class KeyedNode extends NodeBase {
    private static final String keyOne = StringDecoder.decode(new byte[]{});
    private static final String keyTwo = StringDecoder.decode(new byte[]{});
	private static final String keyThree = StringDecoder.decode(new byte[]{});

    private DocumentContainer parent;

    private int key;

    public final int getKey() {
        return key;
    }

    final void setParent(DocumentContainer value) {
        parent = value;
    }

    @Override
    public boolean equals(Object obj) {
        KeyedNode node = Iterables.asType(obj,KeyedNode.class);
        return node != null && IntFormatter.areEqual(key, node.key);
    }

    /**
     * Returning the key itself keeps hashing consistent with equals, because equal nodes always
     * have equal keys.
     */
    @Override
    public int hashCode() {
        return key;
    }
	
	private static final String keyFour = StringDecoder.decode(new byte[]{});
}
