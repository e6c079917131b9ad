// Stand-in for the HTML engine's hierarchy error (internal.lib.core.html.common.errors), which
// stands nowhere in the tree: thrown when a node is inserted where the DOM refuses it.
package com.belvovio.comparison.internal.lib.core.html.common.errors;

import com.belvovio.comparison.internal.dom.DomException;

public class HierarchyRequestException extends DomException {

    public HierarchyRequestException(String message) {
        super(message);
    }
}
