/*
 * Maps a one-byte element type code to a new element object through one shared instance; each call
 * builds a fresh object, and codes without a case go to createDefaultElement.
 */
package com.belvovio.comparison.internal.document.render;

class ElementFactory2 {
    private static final ElementFactory2 INSTANCE = new ElementFactory2();

    public static ElementFactory2 getInstance() {
        return INSTANCE;
    }

    private ElementFactory2() {
    }

    /**
     * Codes 33, 35, 37 and 39 share one result type; any other unlisted code, negative ones
     * included, falls through to the default below.
     */
    ElementBase createElement(byte elementType) {
        switch (elementType) {
            case 0:
                return new Action();
            case 1:
                return new TextAction();
            case 3:
                return new ImageAction();
            case 2:
                return new Encodings();
            case 4:
                return new MarkerAction();
            case 33:
            case 35:
            case 37:
            case 39:
                return new ChineseNumberConverter();
        }
        return createDefaultElement(elementType);
    }

    protected ElementBase createDefaultElement(byte elementType) {
        return new Action();
    }
}
