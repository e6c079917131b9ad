/*
 * Carries one outcome on top of EmptyToken: a text, a label, a RandomAccessSource result and an
 * Exception. Text and label have public getters and setters. The error can only be set, and the
 * result can only be read, from within the package.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EmptyToken;
import com.belvovio.comparison.internal.lib.mail.core.runtime.io.RandomAccessSource;

public class LabeledResult extends EmptyToken {
	private String text;
    private String label;
    private RandomAccessSource result;
    private Exception error;

    public final String getText() {
        return this.text;
    }

    public final void setText(String value) {
        this.text = value;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String value) {
        this.label = value;
    }

    RandomAccessSource getResult() {
        return this.result;
    }

    public final void setError(Exception value) {
        this.error = value;
    }

}
