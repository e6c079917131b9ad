/*
 * Callback receiving two PostScript objects at once; BinaryConsumer extends it with acceptSwapped.
 */
package com.belvovio.comparison.internal.postscript.callbacks;

import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;

public interface PairConsumer {
    void acceptPair(PostScriptObject obj1, PostScriptObject obj2);
}
