package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;

/**
 Additional actions holder exposing the "O" and "C" entries.
 */
public class LoadFormatInfo extends AdditionalActionsHolder {
    /**
     * Returns the action stored under key "O", or whatever getAdditionalAction gives for an absent
     * key.
     */
    public Action getOwnerEntry() {
        return getAdditionalAction("O");
    }

    LoadFormatInfo(PdfIndirectObject obj) {
        super(obj);
    }

    /**
     * Same lookup as getOwnerEntry, for key "C".
     */
    public Action getCEntry() {
        return getAdditionalAction("C");
    }
}
