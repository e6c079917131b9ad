package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;

/**
 * Stand-in for the PDF engine's web link action: its URI (lpv).
 */
public class cj extends fj {
    public cj(String uri) {
        super(new PDActionURI());
        ((PDActionURI) action).setURI(uri);
    }

    cj(PDActionURI action) {
        super(action);
    }

    public String lpv() {
        return ((PDActionURI) action).getURI();
    }
}
