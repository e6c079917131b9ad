package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.c.a.pd.engine.core.lang.AnnotationException;
import com.belvovio.comparison.internal.c.a.pd.engine.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.engine.objects.PdfFieldRef;
import com.belvovio.comparison.internal.c.a.pd.engine.objects.PdfObjectRef;

/**
 * The PdfAction abstract class.
 */
public abstract class PdfAction implements PdfEntity {
    /**
     * The action holder.
     */
    ActionHolder actionHolder;

    /**
     * The parent dictionary.
     */
    private PdfFieldRef parentDictionary;

    /**
     * The action dictionary used when there is no parent dictionary.
     */
    private PdfDictionary destination;

    /**
     * Gets the action dictionary, taken from the parent dictionary when present.
     *
     * @return The action dictionary.
     */
    PdfDictionary getDestination() {
        // The parent dictionary takes priority, so setDestination has no visible effect while a
        // parent is set.
        if (getParentDictionary() == null)
            return destination;
        return getParentDictionary().toDictionary();
    }

    /**
     * Sets the action dictionary.
     *
     * @param value The action dictionary.
     */
    void setDestination(PdfDictionary value) {
        destination = value;
    }

    /**
     * Get the parent dictionary.
     *
     * @return Return the parent dictionary.
     */
    PdfFieldRef getParentDictionary() {
        return parentDictionary;
    }

    /**
     * Create action.
     *
     * @param dictionary Dictionary to create action.
     * @return Returns the action, or null if the dictionary has no action type.
     */
    static PdfAction createAction(PdfDictionary dictionary) {
        // Returns null for a null dictionary and for one without an "S" entry. A non-name "S"
        // throws instead.
        if (dictionary != null) {
            PdfAction action = null;
            PdfObjectRef actionType = dictionary.get("S");
            if (actionType == null)
                return null;
            if (!actionType.isName())
                throw new AnnotationException("An attempt to create action using invalid dictionary.");
            // Every branch compares the same "S" name. An unrecognised action type leaves action
            // null, so null is returned.
            if ("GoTo".equals(actionType.toName().getName())) // Jump to location within current PDF
                action = new GoToAction(dictionary);
            else if ("GoToR".equals(actionType.toName().getName())) // Jump to location within another PDF
                action = new GoToRemoteAction(dictionary);
            else if ("URI".equals(actionType.toName().getName())) // Hyperlink
                action = new UriAction(dictionary);
            else if ("Named".equals(actionType.toName().getName()))
                action = new FormFieldWrapper(dictionary);
            else if ("Launch".equals(actionType.toName().getName()))
                action = new LaunchAction(dictionary);
            else if ("JavaScript".equals(actionType.toName().getName()))
                action = new FormScriptHandler(dictionary);
            else if ("SubmitForm".equals(actionType.toName().getName()))
                action = new SubmitFormAction(dictionary);
            else if ("Rendition".equals(actionType.toName().getName()))
                action = new RenditionAction(dictionary);

            // Only recognised actions get a holder wrapping themselves.
            if (action != null)
                action.actionHolder = new ActionHolder(action);

            return action;
        } else
            return null;
    }
}
