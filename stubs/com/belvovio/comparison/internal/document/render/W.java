// Stand-in for the note engine's wrong-password exception (internal.document.render.W), which stands
// nowhere in the tree: thrown by the document stand-in (n) when an encrypted notebook is opened
// without its password or with a wrong one.
package com.belvovio.comparison.internal.document.render;

public class W extends RuntimeException {

    public W(String message) {
        super(message);
    }
}
