/*
 * Callback taking two PostScript objects through acceptSwapped, in addition to the acceptPair
 * method it inherits.
 */
package com.belvovio.comparison.internal.postscript.callbacks;

import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;

public interface BinaryConsumer extends PairConsumer {
    void acceptSwapped(PostScriptObject obj1, PostScriptObject obj2);
}
