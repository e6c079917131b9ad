/*
 * Base for actions read from a PDF dictionary. The static create method reads the dictionary's S
 * entry and calls the constructor of the matching subclass with that dictionary. It then attaches
 * a new ActionCollection to the result. getActionDict returns the engine annotation's dictionary
 * when an annotation is set, and otherwise returns the dictionary stored by setActionDict.
 */
package com.belvovio.comparison.internal.c.a.pd;

/**
 Represents PDF action for annotations, outline items, OpenAction.
 */
public abstract class PdfAction implements IAppointment {
    /**
     The collection of actions created for this action.
     */
    ActionCollection actionCollection;

    private com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineAnnotation annotation;
    private com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionary actionDict;

    /**
     Gets action dictionary. Used for constructors of implemented types.

     @return PdfDictionary that represents action dictionary.
     */
    com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionary getActionDict() {
        // Without an annotation, the value last passed to setActionDict is returned, or null if
        // none was set.
        if (getAnnotation() != null) {
            return getAnnotation().toDictionary();
        }

        return this.actionDict;
    }

    void setActionDict(com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionary actionDict) {
        this.actionDict = actionDict;
    }

    /**
     Gets engine annotation.

     @return Pdf engine annotation.
     */
    com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineAnnotation getAnnotation() {
        return this.annotation;
    }

    /**
     Creates instance of PDF-action based on specified PdfDictionary object.

     @param dict Pdf dictionary that represents PDF action.
     @return PdfAction object.
     */
    static PdfAction create(com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionary dict) {
        // A null dict, a missing S entry or an S name with no matching branch all give null. An S
        // value that is not a name throws ArgumentException2.
        if (dict != null) {
            PdfAction action = null;
            com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject sType = dict.tryGet("S");
            if (sType == null) {
                return null;
            }

            if (sType.isName()) {
                if ("GoTo".equals(sType.toName().getName())) {
                    // For example, S set to the name URI selects GoToURIAction. Names are compared
                    // case-sensitively with equals.
                    action = new GoToAction(dict);
                } else if ("GoToR".equals(sType.toName().getName())) {
                    action = new GoToRemoteAction(dict);
                } else if ("URI".equals(sType.toName().getName())) {
                    action = new GoToURIAction(dict);
                } else if ("Named".equals(sType.toName().getName())) {
                    action = new NamedAction(dict);
                } else if ("Launch".equals(sType.toName().getName())) {
                    action = new LaunchAction(dict);
                } else if ("JavaScript".equals(sType.toName().getName())) {
                    action = new JavascriptAction(dict);
                } else if ("SubmitForm".equals(sType.toName().getName())) {
                    action = new SubmitFormAction(dict);
                } else if ("Rendition".equals(sType.toName().getName())) {
                    action = new RenditionAction(dict);
                }

                // The collection is attached only after the subclass constructor returns, so that
                // constructor still sees actionCollection as null.
                if (action != null) {
                    action.actionCollection = new ActionCollection(action);
                }

                return action;
            } else {
                throw new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2("An attempt to create action using invalid dictionary.");
            }
        } else {
            return null;
        }
    }

}
