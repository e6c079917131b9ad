// Stand-in for the HTML engine's factory of DOM errors (internal.core.engine.html.runtime.errors),
// which stands nowhere in the tree: DomExceptions with the DOM's codes and names.
package com.belvovio.comparison.internal.core.engine.html.runtime.errors;

import com.belvovio.comparison.internal.dom.DomException;

public final class ErrorFactory {

    private ErrorFactory() {
    }

    public static DomException invalidCharacterError() {
        return new DomException(5, "InvalidCharacterError", "The string contains invalid characters.");
    }

    public static DomException namespaceError() {
        return new DomException(14, "NamespaceError", "The name is not allowed by Namespaces in XML.");
    }
}
