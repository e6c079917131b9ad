/*
 * XML node that also exposes its values as a StringList.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.objects;

public interface ValueNode extends XmlNode {
    StringList getValues();
}
