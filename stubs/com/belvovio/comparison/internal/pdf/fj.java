package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.pdmodel.interactive.action.PDAction;

/**
 * Stand-in for the PDF engine's action of a link or widget.
 */
public class fj {
    final PDAction action;

    fj(PDAction action) {
        this.action = action;
    }

    static fj wrap(PDAction action) {
        if (action instanceof org.apache.pdfbox.pdmodel.interactive.action.PDActionURI) {
            return new cj((org.apache.pdfbox.pdmodel.interactive.action.PDActionURI) action);
        }
        if (action instanceof org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo) {
            return new ch((org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo) action);
        }
        return action == null ? null : new fj(action);
    }
}
