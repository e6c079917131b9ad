/*
 * Callback mapping two PostScript objects to one result, while also inheriting the one-argument
 * apply overload from UnaryOperation.
 */
package com.belvovio.comparison.internal.postscript.callbacks;

import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;

public interface BinaryOperation extends UnaryOperation {
    PostScriptObject apply(PostScriptObject obj1, PostScriptObject obj2);
}
