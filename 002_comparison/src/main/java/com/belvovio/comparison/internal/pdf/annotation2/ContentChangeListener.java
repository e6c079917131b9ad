/*
 * Callback contract for one content object or document object being replaced by another;
 * LinkChangeNotifier implements it to report such replacements.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.core.formats.pd.engine.content.ContentObject;
import com.belvovio.comparison.internal.core.formats.pd.engine.model.DocumentObject;
import com.belvovio.comparison.internal.core.formats.pd.engine.objects.PdfDocumentRef;

interface ContentChangeListener {
    void onContentChanged(ContentObject oldContentObject, ContentObject newContentObject);

    void onAnnotationChanged(DocumentObject oldAnnotation, DocumentObject newAnnotation, PdfDocumentRef caller);
}
