/*
 * Copies a field dictionary's "T" entry onto a widget: a single value is applied directly, while
 * an array whose first element is a value has each element applied before the base visitor runs.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfValue;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.FieldDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfTextLiteral;

public class FieldTitleVisitor extends FieldVisitor {
    FieldTitleVisitor(ArtifactFactory factory) {
        initialize(factory);
    }

    @Override
    void applyFieldTitles(PdfDictionaryType widget) {
        // A skipped visitor also bypasses the base handling at the end.
        if (isSkipped()) {
            return;
        }
        if (!getDictionary().containsKey("T")) {
            return;
        }
        final PdfObject titleObject = getDictionary().get("T");
        if (titleObject == null) {
            return;
        }
        // Returning here means the base handling at the end runs only for arrays or for entries
        // that are neither a value nor an array.
        PdfValue title = titleObject.toValue();
        if (title != null) {
            applyFieldValue(title, widget);
            return;
        }
        ArrayObject titles = titleObject.toArray();
        if (titles != null && titles.getCount() > 0) {
            // The first element alone decides whether the array is applied; an empty array goes
            // straight to the base handling.
            if (titles.get(0).isValue()) {
                for (final PdfObject pdfObject : titles) {
                    title = pdfObject.toValue();
                    applyFieldValue(title, widget);
                }
            }
        }
        super.applyFieldTitles(widget);
    }

    private void applyFieldValue(PdfValue value, PdfDictionaryType widget) {
        // Every applied value must be a PdfTextLiteral, and it is applied only when its owner is a
        // FieldDictionary.
        final PdfTextLiteral dv = (PdfTextLiteral) value;
        if (TypeHelper.isInstanceOf(dv.getOwner(), FieldDictionary.class)) {
            dv.applyTo(widget);
        }
    }
}
