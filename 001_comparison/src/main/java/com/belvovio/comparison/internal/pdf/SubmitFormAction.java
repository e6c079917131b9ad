/*
 * Wraps a PDF action dictionary: the package constructor adopts an existing dictionary as given,
 * and the public one creates a new dictionary marked as a SubmitForm action.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.IPdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;

public final class SubmitFormAction extends FieldVisitor {
    private int actionFlags = 0;
    private FileSpecification fieldDictionary = null;

    SubmitFormAction(IPdfDictionary dict) {
        setDictionary(dict);
    }

    /**
     * The new dictionary comes from a fresh PdfDictionaryFactory, and only the action type S is
     * written here.
     */
    public SubmitFormAction() {
        PdfDictionaryFactory documentFactory;
        documentFactory = PdfDictionaryFactory.create();
        setDictionary(new PdfDictionary(documentFactory));

        getDictionary().setItem("S", new PdfName("SubmitForm"));
    }
}
