/*
 * Exposes a double through getNumber and combines with another Combinable3 into a PostScript
 * object.
 */
package com.belvovio.comparison.internal.postscript.callbacks;

import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;

public interface Combinable3 {
    double getNumber();

    PostScriptObject combine(Combinable3 obj);
}
