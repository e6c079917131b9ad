/*
 * Base for elements whose displayed element is their Context content; each subclass decides how
 * getContent obtains that content.
 */
package com.belvovio.comparison.internal.document.render;

abstract class ProjectInfo extends CachedItem implements ElementSource {
    public abstract Context getContent();

    protected ProjectInfo(FileDescriptor layout) {
        super(layout, 0);
    }

    @Override
    public DisplayStyle getElement() {
        return getContent();
    }
}
