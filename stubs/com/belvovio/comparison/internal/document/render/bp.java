// Stand-in for the note engine's unsupported-format exception (internal.document.render.bp), which
// stands nowhere in the tree: thrown by the document stand-in (n) for content it cannot read, among
// them real OneNote .one files.
package com.belvovio.comparison.internal.document.render;

public class bp extends RuntimeException {

    public bp(String message, Throwable cause) {
        super(message, cause);
    }
}
