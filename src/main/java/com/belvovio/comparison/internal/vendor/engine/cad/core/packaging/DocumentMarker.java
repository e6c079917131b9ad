/*
 * Declares an empty public class that has no fields or methods.
 */
package com.belvovio.comparison.internal.vendor.engine.cad.core.packaging;

public class DocumentMarker {
}
