/*
 * Exposes a double value and combines with another Combinable into a new PostScript object.
 */
package com.belvovio.comparison.internal.postscript.callbacks;

import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;

public interface Combinable {
    double getValue();

    PostScriptObject combine(Combinable obj);
}
