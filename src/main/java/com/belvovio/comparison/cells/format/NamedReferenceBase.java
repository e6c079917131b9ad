/*
 * Abstract CellElement that exposes only a reference name.
 */
package com.belvovio.comparison.cells.format;

import com.belvovio.comparison.cells.model2.CellElement;

public abstract class NamedReferenceBase implements CellElement {
    public abstract String getReferenceName();
}
