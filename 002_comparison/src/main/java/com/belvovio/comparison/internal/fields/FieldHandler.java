/*
 * Base for handlers that act on a SourceDocument given a value and a String array, keeping the
 * ProjectModel and ErrorHandler from construction for subclasses to use.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.documents.model.base.SourceDocument;

abstract class FieldHandler {
    protected final ProjectModel context;
    protected final ErrorHandler settings;

    protected FieldHandler(final ProjectModel context, final ErrorHandler settings) {
        this.context = context;
        this.settings = settings;
    }

    public abstract void apply(final SourceDocument vf, final Object value, final String[] sql);
}
