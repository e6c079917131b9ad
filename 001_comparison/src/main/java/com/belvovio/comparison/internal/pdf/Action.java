package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;

/**
 * The Action class provides information about the action associated with the target object.
 */
public abstract class Action implements Displayable {
    /**
     * Whether this action and its linked actions were already processed.
     */
    private boolean processed;

    /**
     * The link items
     */
    LinkedItems links;

    /**
     * Returns whether this action was already processed.
     */
    protected final boolean isProcessed() {
        return this.processed;
    }

    private void setProcessed(boolean processed) {
        this.processed = processed;
    }

    /**
     * Gets the dictionary of the action
     *
     * @return the dictionary of the action
     */
    ArtifactFactory getDictionary() {
        // An indirect object, when present, takes precedence; the stored dictionary is returned
        // only while no indirect object is set.
        if (getIndirectObject() != null) {
            return getIndirectObject().asDictionary();
        }

        return this.dictionary;
    }

    void setDictionary(ArtifactFactory value) {
        this.dictionary = value;
    }

    private PdfIndirectObject indirectObject;

    /**
     * Indirect object
     */
    PdfIndirectObject getIndirectObject() {
        return this.indirectObject;
    }

    private ArtifactFactory dictionary;

    /**
     * Gets links associated with this action.
     *
     * @return links associated with this action.
     */
    public LinkedItems getLinks() {
        // Created on first access, so this getter does not return null.
        if (this.links == null) {
            this.links = new LinkedItems(this);
        }

        return this.links;
    }

    /**
     * Creates Action object from PdfEngine Object dictionary
     *
     * @param dict The dictionary which corresponds to the action
     * @return Action object
     */
    static Action fromDictionary(ArtifactFactory dict) {
        // A null dictionary or a missing S entry yields null instead of an exception. An S entry
        // that is not a name throws InvalidUnitException.
        if (dict == null) {
            return null;
        }

        Action action = null;
        PdfObject aEntry = dict.getEntry("S");
        if (aEntry == null) {
            return null;
        }

        if (aEntry.asName() == null) {
            throw new InvalidUnitException("An attempt to create action using invalid dictionary.");
        }

        // Dispatch on the S name uses case-sensitive matching. A name not listed here leaves
        // action null, and null is returned.
        if ("GoTo".equals(aEntry.asName().getValue())) {
            action = new GoToAction(dict);
        } else if ("GoToR".equals(aEntry.asName().getValue())) {
            action = new RemoteGoToAction(dict);
        } else if ("URI".equals(aEntry.asName().getValue())) {
            action = new UriAction(dict);
        } else if ("Named".equals(aEntry.asName().getValue())) {
            action = new JavaScriptAnnotationAction(dict);
        } else if ("Launch".equals(aEntry.asName().getValue())) {
            action = new LaunchAction(dict);
        } else if ("JavaScript".equals(aEntry.asName().getValue())) {
            action = new JavaScriptAction(dict);
        } else if ("SubmitForm".equals(aEntry.asName().getValue())) {
            action = new SubmitFormAction(dict);
        } else if ("Rendition".equals(aEntry.asName().getValue())) {
            action = new RenditionSet(dict);
        } else if ("ImportData".equals(aEntry.asName().getValue())) {
            action = new BlockElement(dict);
        } else if ("Hide".equals(aEntry.asName().getValue())) {
            action = new FieldTitleVisitor(dict);
        }

        dict.getEntry("Next");

        // Links are attached only when a concrete action was created.
        if (action != null) {
            action.links = new LinkedItems(action);
        }

        return action;
    }

    /**
     * Gets JavaScript code as a string if the action is a JavaScript action
     *
     * @return JavaScript code as a string if the action is a JavaScript action, otherwise null
     */
    public final String getJavaScript() {
        // Expects an S entry holding a name. The string form of JS is checked before the stream
        // form. Any other JS type, or a non-JavaScript action, returns null.
        if ("JavaScript".equals(getDictionary().get("S").asName().toString())) {
            // if javascript is specified as a string
            if (getDictionary().get("JS").asString() != null) {
                return getDictionary().get("JS").asString().getValue();
            }

            // if javascript is specified as stream
            if (getDictionary().get("JS").asPdfDictionary() != null) {
                // read the stream contents
                return JavaScriptAction.readTextFromStream(getDictionary().get("JS").asPdfDictionary().getStreamObject().getStream());
            }
        }

        return null;
    }

    /**
     * Applies this action and the linked items to the specified dictionary.
     *
     * @param root The document root
     */
    void applyTo(PdfDictionaryType root) {
        // Later calls are no-ops once processed. The flag is set only after every linked item has
        // been applied.
        if (isProcessed()) {
            return; // already processed
        }

        // apply on linked items
        if (getLinks() != null && getLinks().size() > 0) {
            for (Action action : getLinks()) {
                // Null entries in the link list are skipped.
                if (action != null) {
                    action.applyTo(root); // apply the chain of links
                }
            }
        }

        setProcessed(true);
    }
}
