/*
 * Callback mapping one PostScript object to another; BinaryOperation extends it with a
 * two-argument overload.
 */
package com.belvovio.comparison.internal.postscript.callbacks;

import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;

public interface UnaryOperation {
    PostScriptObject apply(PostScriptObject obj);
}
