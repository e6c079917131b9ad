/*
 * Implemented by PostScript objects that report a length; the length operator pushes getLength's
 * result.
 */
package com.belvovio.comparison.internal.postscript.callbacks;

import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;

public interface LengthProvider {
    PostScriptObject getLength();
}
