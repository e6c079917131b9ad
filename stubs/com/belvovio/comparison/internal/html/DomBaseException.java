// Stand-in for the HTML engine's base of its script-visible errors (internal.html.DomBaseException),
// which stands nowhere in the tree: an unchecked exception with a message, the base of DomException.
package com.belvovio.comparison.internal.html;

public class DomBaseException extends RuntimeException {

    public DomBaseException(String message) {
        super(message);
    }
}
