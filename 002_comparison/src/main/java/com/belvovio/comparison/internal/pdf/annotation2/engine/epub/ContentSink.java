/*
 * Receives conversion output: document info once per root file, then every finished page, in page
 * order.
 */
package com.belvovio.comparison.internal.pdf.annotation2.engine.epub;

import com.belvovio.comparison.internal.pdf.annotation2.engine.core.pages.Page;

public interface ContentSink {
    void onDocumentInfo(DocumentInfo info);

    void addPage(Page page);
}
