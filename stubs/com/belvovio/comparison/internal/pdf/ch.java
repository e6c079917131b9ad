package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;

import java.io.IOException;

/**
 * Stand-in for the PDF engine's go-to action inside a document: its destination (lpu).
 */
public class ch extends fj {
    ch(PDActionGoTo action) {
        super(action);
    }

    public Object lpu() {
        try {
            Object d = ((PDActionGoTo) action).getDestination();
            return d == null ? "" : d;
        } catch (IOException e) {
            return "";
        }
    }
}
