/*
 * Holds a text run's content together with optional layout information.
 */
package com.belvovio.comparison.internal.css;

final class TextRun2 implements Cloneable {

    private TextContent content;
    private LayoutInfo layout;
    TextRun2(String text)
    {
        this.content = new TextContent(text);
    }

    /**
     * The clone shares the same TextContent with the original, while a non-null layout is replaced
     * by its own copy.
     */
    public final TextRun2 copy()
    {
        TextRun2 copy = (TextRun2) (this.memberwiseClone());
 
        if (this.layout != null)
            copy.layout = this.layout.copy();
        return copy;
    }

    final TextContent getContent()
    {
        return this.content;
    }

    final LayoutInfo getLayout()
    {
        return this.layout;
    }

    final void setLayout(LayoutInfo layout)
    {
        this.layout = layout;
    }

    private Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
