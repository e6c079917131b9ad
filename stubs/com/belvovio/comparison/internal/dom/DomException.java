// Stand-in for the HTML engine's DOM error (internal.dom.DomException); the tree's copy needs the
// whole engine core. Thrown by the Node2 stand-in where the DOM refuses an operation.
package com.belvovio.comparison.internal.dom;

public class DomException extends RuntimeException {

    public DomException(String message) {
        super(message);
    }
}
