package com.belvovio.comparison.internal.dom.serializer;

import com.belvovio.comparison.internal.core.engine.html.support.writers.NodeFilter;
import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.XmlElement2;

/**
 * Rejects script elements with 2, dropping their subtree. All other nodes are accepted.
 */
public class SkipMarkedElementFilter implements NodeFilter {
    @Override
    public short acceptNode(Node2 n){
        if (n.getNodeType() == 1) {
            if (((XmlElement2)n).tagNameKey.matches(CssConstants.Tags.SCRIPT)) {
                return 2;
            }
        }
        return 1;
    }

    // all node types
    @Override
    public long getWhatToShow() {
        // 0xFFFFFFFF has all 32 mask bits set.
        return 4294967295L;
    }
}
