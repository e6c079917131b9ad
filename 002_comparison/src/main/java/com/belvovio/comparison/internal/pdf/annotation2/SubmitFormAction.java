/*
 * PDF action of type SubmitForm, held as its destination dictionary.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.bundled.core.pd.impl.objects.PdfDictionary;
import com.belvovio.comparison.internal.bundled.core.pd.impl.objects.PdfDictionaryData;
import com.belvovio.comparison.internal.bundled.core.pd.impl.objects.PdfDictionaryObject;
import com.belvovio.comparison.internal.bundled.core.pd.impl.objects.PdfName;

/** 
 Action of type SubmitForm.
*/
public final class SubmitFormAction extends PdfAction {
    private int flags = 0;

    private FileSpecification action = null;

    /**
     * Wraps an existing action dictionary as is, without checking or adding its S entry.
     */
    SubmitFormAction(PdfDictionary dest) {
        setDestination(dest);
    }

    /**
     * Creates an empty dictionary and sets S to the name SubmitForm, so a new action is typed.
     */
    public SubmitFormAction() {
        PdfDictionaryData dict = new PdfDictionaryData();
        setDestination(new PdfDictionaryObject(dict));
        getDestination().add("S", new PdfName("SubmitForm"));
    }

}
