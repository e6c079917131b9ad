/*
 * XmlNode subtype that declares no members beyond the kind and name accessors.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.objects;

public interface ElementNode extends XmlNode {
}
