/*
 * Gives styled blocks a common getter for their style.
 */
package com.belvovio.comparison.pdf.changes;

import com.belvovio.comparison.pdf.contracts.IPdfElement;

public interface Styled
{
    IPdfElement getStyle();
}
