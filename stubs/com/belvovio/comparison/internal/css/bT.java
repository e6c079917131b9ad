// Stand-in for the engine's save options for Office Open XML documents: saving with them writes a
// DOCX document.
package com.belvovio.comparison.internal.css;

public class bT extends gl {
    public bT() {
        super(20);
    }
}
