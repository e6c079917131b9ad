/*
 * Marker interface with no methods; implementing it requires nothing.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

public interface PdfEntity {
    
}
