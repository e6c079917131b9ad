/*
 * Wraps an existing Context as element content and renames it to the layout's name at
 * construction, which changes the caller's instance too.
 */
package com.belvovio.comparison.internal.document.render;

class WrappedContentElement extends ProjectInfo {
    private final Context content;

    public WrappedContentElement(Context content, FileDescriptor layout) {
        super(layout);
        this.content = content;
        this.content.setName(getLayout().getName());
    }

    @Override
    public Context getContent() {
        return this.content;
    }
}
