/*
 * Exposes a CssStyleSheet through a get/set pair, on top of what TimeSource provides.
 */
package com.belvovio.comparison.internal.c.a.h.f.stylesheet;

import com.belvovio.comparison.internal.c.a.h.c.events.TimeSource;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleSheet;

public interface ScriptNodeHolder extends TimeSource {
    CssStyleSheet getScriptNode();

    void setScriptNode(CssStyleSheet value);

}
