/*
 * Holds the compiled script (StyleSheetRequest) that ScriptLoader stores for an element and later
 * runs.
 */
package com.belvovio.comparison.internal.c.a.h.f.stylesheet;

public interface ScriptHolder {
    StyleSheetRequest getScript();

    void setScript(StyleSheetRequest script);

}
