/*
 * Reads and writes named entries in the AA additional-actions dictionary of the wrapped PDF
 * object, converting between those entries and Action instances. setAdditionalAction creates the
 * AA dictionary on first use.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.engine.Generic;
import com.belvovio.comparison.internal.pdf.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfDictionaryObject;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfPrimitive;
import com.belvovio.comparison.internal.pdf.internal.indirect.Flags;

/**
 * The base class for an object that has an additional action dictionary.
 */
abstract public class AdditionalActionsHolder {

    PdfIndirectObject dictionary;

    Action getAdditionalAction(String actionName) {
        ArtifactFactory actions;

        // With no AA entry the result is null; otherwise the entry named by actionName is handed
        // to Action.fromDictionary.
        if ((actions = Generic.lookup(this.dictionary.getDictionary(), "AA")) != null) {
            return Action.fromDictionary(Generic.lookup(actions, actionName));
        } else {
            return null;
        }
    }

    void setAdditionalAction(String type, Action action) {

        PdfPrimitive actionDictionaryObject = dictionary.getDictionary().get("AA");

        // create dictionary to the AA entry
        if (actionDictionaryObject == null || actionDictionaryObject.getDictionary() == null) {
            actionDictionaryObject = new PdfDictionaryObject(this.dictionary);
            PdfIndirectObject indirectObject = Flags.createIndirect(this.dictionary, this.dictionary.getDocument().nextObjectNumber(), 0, actionDictionaryObject);
            this.dictionary.getDictionary().put("AA", indirectObject);
        }

        // A null action deletes the entry of that type.
        if (action != null) {
            actionDictionaryObject.getDictionary().put(type, action.toPdfObject());
        } else {
            actionDictionaryObject.getDictionary().remove(type);
        }
    }

    AdditionalActionsHolder(PdfIndirectObject dictionary) {
        this.dictionary = dictionary;
    }
}
