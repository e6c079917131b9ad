/*
 * Base for classes that keep one DocumentContext and one FontFamilyIndex, both set by the
 * constructor and then only read through final getters; subclasses supply refresh.
 */
package com.belvovio.comparison.internal.layout5;

abstract class ContextHolder3 {
    private DocumentContext context;
    private FontFamilyIndex settings;

    protected ContextHolder3(DocumentContext context, FontFamilyIndex settings) {
        // Both setters are private, so this pair cannot change after construction.
        this.setSettings(settings);
        this.setContext(context);
    }

    final DocumentContext getContext() {
        return context;
    }

    private void setContext(DocumentContext value) {
        context = value;
    }

    final FontFamilyIndex getSettings() {
        return settings;
    }

    private void setSettings(FontFamilyIndex value) {
        settings = value;
    }

    abstract void refresh();
}
