/*
 * Holds a single flag for name matching during loading, which the constructor sets to
 * case-sensitive.
 */
package com.belvovio.comparison.internal.c.a.h.loading;

import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.PropertyAttribute;

public class TemplateLoadOptions {
    private boolean namesAreCaseSensitive;

    public TemplateLoadOptions() {
        this.setNamesAreCaseSensitive(true);
    }

    @PropertyAttribute("NamesAreCaseSensitive")
    public final void setNamesAreCaseSensitive(boolean value) {
        namesAreCaseSensitive = value;
    }
}
