/*
 * XmlNode that also lets callers replace its text through setText.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.objects;

public interface TextSettable extends XmlNode {
    void setText(String value);
}
