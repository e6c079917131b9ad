/*
 * Extends CadDocument with access to the document's points as a Vector3D array.
 */
package com.belvovio.comparison.internal.libs.drawing.cad.impl.documents;

import com.belvovio.comparison.internal.imaging.Vector3D;

public abstract interface CadDocumentPoints extends CadDocument {
    Vector3D[] getPoints();
}
