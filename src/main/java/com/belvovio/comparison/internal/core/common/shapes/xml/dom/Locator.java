/*
 * Empty marker interface with no members, so implementers need no behaviour.
 */
package com.belvovio.comparison.internal.core.common.shapes.xml.dom;

public interface Locator {
}
