/*
 * Declares an empty public class with no fields or methods.
 */
package com.belvovio.comparison.internal.core.lib.shared.impl.xmldiff;

public class XmlDiffMarker {
}
