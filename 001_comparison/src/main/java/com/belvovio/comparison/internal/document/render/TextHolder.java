/*
 * Holds a text string, its font settings and an optional owning paragraph. Changing the text to a
 * different value makes an attached owner invalidate its text, while setting the font does not
 * notify anyone. attachOwner and detachOwner manage that link, and a new holder starts unattached.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.core.common.ChangeKind;
import com.belvovio.comparison.internal.document.render.core.common.StringHelper;

/**
 * text content model definition
 */
public class TextHolder {
    public TextHolder() {
        this(StringHelper.EMPTY);
    }

    public TextHolder(String text) {
        this(text, FontSettings.createDefaultLocale());
    }

    public TextHolder(String text, FontSettings font) {
        setText(text);
        setFont(font);
        this.owner = null;
    }

    public final String getText() {
        return innerString;
    }

    public final void setText(String value) {
        // Equal values skip the notification, so assigning the same text again leaves the owner
        // untouched.
        if (!StringHelper.areEqual(innerString, value)) {
            this.innerString = value;
            NotifyChanged(ChangeKind.TEXT);
        }
    }

    private String innerString;

    public final FontSettings getFont() {
        return attr;
    }

    public final void setFont(FontSettings value) {
        this.attr = value;
    }

    private FontSettings attr;

    /**
     * A null text counts as length zero.
     */
    public final int getLength() {
        String text = getText();
        return text != null ? text.length() : 0;
    }

    private void NotifyChanged(ChangeKind changeKind) {
        if (owner != null) {
            owner.invalidateText();
        }
    }

    // the paragraph this text is attached to
    private TextParagraph owner;

    /**
     * Returns this holder so attaching can be chained.
     */
    final TextHolder attachOwner(TextParagraph x) {
        this.owner = x;
        return this;
    }

    final void detachOwner() {
        this.owner = null;
    }
}
