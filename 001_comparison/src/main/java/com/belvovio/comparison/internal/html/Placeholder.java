/*
 * Contract with one accessor yielding a DocumentFragmentNode.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.DocumentFragmentNode;

public interface Placeholder {
    DocumentFragmentNode getFragment();
}
