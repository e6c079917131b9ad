/*
 * Exposes a double through getNumber2; the mul operator pushes whatever combine returns for its
 * two operands.
 */
package com.belvovio.comparison.internal.postscript.callbacks;

import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;

public interface Combinable2 {
    double getNumber2();

    PostScriptObject combine(Combinable2 obj);
}
