/*
 * Callback that receives a single PostScript object and returns nothing.
 */
package com.belvovio.comparison.internal.postscript.callbacks;

import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;

public interface ValueConsumer {
    void accept(PostScriptObject obj);
}
