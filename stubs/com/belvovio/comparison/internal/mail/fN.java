// Stand-in for the mail engine's load options base (the engine stands nowhere in the tree): the
// form in which gc reads a message. Its subclasses are the load options under internal.c.a.e.
package com.belvovio.comparison.internal.mail;

public abstract class fN {
    /** "mime" (eml, emlx, mht, mhtml), "html" or "msg". */
    final String format;

    protected fN(String format) {
        this.format = format;
    }
}
