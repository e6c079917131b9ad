/*
 * Wraps a native body node as a composite comparison node and builds its text from its direct
 * children. The constructor passes the native node to the composite base, and getText then reads
 * the children through getChildNodes(0, false).
 */
package com.belvovio.comparison.words.nodes;

import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.words.contracts.nodes.IComparisonBody;
import com.belvovio.comparison.words.contracts.nodes.IComparisonNode;

/**
 * Deprecated class.
 */
@Deprecated
public class ComparisonBody extends ComparisonCompositeNode implements IComparisonBody {
	private final com.belvovio.comparison.internal.c.a.w.c nativeBody;

	private String cachedText = null;
	
    public ComparisonBody(com.belvovio.comparison.internal.c.a.w.c nativeBody) {
        super(nativeBody);
        this.nativeBody = nativeBody;
    }

    @Override
    @Public
    public String getText() throws Exception {
        // Recomputed on each call, since appendChild and insertBefore clear only the base node
        // caches.
        this.cachedText = null;
        if (this.cachedText == null) {
            StringBuilder stringBuilder = new StringBuilder();

            // Each direct child's text gets one leading space, so children with texts "a" and "b"
            // give " a b".
            for (IComparisonNode childNode : this.getChildNodes(0, false)) {
                stringBuilder.append(" ");
                stringBuilder.append(((ComparisonNode) childNode).getText());
            }

            this.cachedText = stringBuilder.toString();
        }

        return this.cachedText;
    }
}
