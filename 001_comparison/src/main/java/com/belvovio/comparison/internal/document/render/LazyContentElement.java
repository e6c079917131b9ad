/*
 * Builds its Context from the stored text and processing options only on the first content
 * request, names it after the layout, and returns that same instance on later calls.
 */
package com.belvovio.comparison.internal.document.render;

class LazyContentElement extends ProjectInfo {
    private final String text;
    private final ProcessingOptions style;
    private Context content;

    public LazyContentElement(String text, ProcessingOptions style, FileDescriptor layout) {
        super(layout);
        this.text = text;
        this.style = style;
    }

    @Override
    public Context getContent() {
        if (this.content == null) {
            this.content = new Context(this.text, this.style);
            this.content.setName(getLayout().getName());
        }
        return this.content;
    }
}
