/*
 * Replaces a child document's content with one generated notice document about evaluation limits,
 * built from fixed text and given the layout's name, page settings and identity key.
 */
package com.belvovio.comparison.internal.document.render;

class Document2 extends ProjectInfo {
    private Context notice;

    public Document2(FileDescriptor layout) {
        super(layout);
    }

    @Override
    public Context getContent() {
        // The notice is built on first request and cached, so later calls return the same instance
        // and the layout values are applied only once.
        if (this.notice == null) {
            Context notice = ElementFactory.createDocumentFromText("\"Evaluation use limits the number of notebook's child documents, therefore the content from this page was removed, please purchase a license to remove this limitation.\"");
            notice.setName(getLayout().getName());
            notice.apply(getLayout().getLayout().getPageSettings());
            notice.apply(getLayout().getIdentity().getKey());
            this.notice = notice;
        }
        return this.notice;
    }
}
