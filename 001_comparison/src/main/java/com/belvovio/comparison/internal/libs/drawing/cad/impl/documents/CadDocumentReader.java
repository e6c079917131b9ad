/*
 * Extends CadDocument with no members of its own, so CadDocument's contract is all it requires.
 */
package com.belvovio.comparison.internal.libs.drawing.cad.impl.documents;

public abstract interface CadDocumentReader extends CadDocument {

}
