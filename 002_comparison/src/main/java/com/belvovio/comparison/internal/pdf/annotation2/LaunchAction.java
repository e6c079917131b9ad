/*
 * Builds a Launch action from a file path, or wraps an existing action dictionary. The path
 * becomes a file specification with embedding turned off. It is written against a
 * DetachedDocumentRef, which keeps the spec dictionary inline. The action dictionary carries S set
 * to Launch and the spec under F.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.core.shared.pdf.engine.objects.DetachedDocumentRef;
import com.belvovio.comparison.internal.core.shared.pdf.engine.objects.PdfDictionary;
import com.belvovio.comparison.internal.core.shared.pdf.engine.objects.PdfDictionaryCopy;
import com.belvovio.comparison.internal.core.shared.pdf.engine.objects.PdfDocumentRef;
import com.belvovio.comparison.internal.core.shared.pdf.engine.objects.PdfName;
import com.belvovio.comparison.internal.core.shared.pdf.engine.objects.PdfObjectRef;

/**
 * Defines application launch action.
 */
public final class LaunchAction extends PdfAction {
    private void initFileSpec(PdfDocumentRef docRef, String filePath) {
        FileSpecification fileSpec = new FileSpecification(filePath);
        // Only the file's name is written; its bytes are never read or embedded.
        fileSpec.setIncludeContents(false);

        PdfObjectRef fileSpecDict = fileSpec.toDictionary(docRef);

        // A fresh dictionary replaces any previous destination before S and F are added.
        setDestination(new PdfDictionaryCopy(docRef));
        getDestination().add("S", new PdfName("Launch"));
        getDestination().add("F", fileSpecDict);
    }

    public LaunchAction(String filePath) {
        initFileSpec(new DetachedDocumentRef(), filePath);
    }

    LaunchAction(PdfDictionary action) {
        setDestination(action);
    }
}
