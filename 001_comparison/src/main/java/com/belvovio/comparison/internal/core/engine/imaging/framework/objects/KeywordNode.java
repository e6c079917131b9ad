/*
 * XML node that also exposes its keywords as a StringList.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.objects;

public interface KeywordNode extends XmlNode {
    StringList getKeywords();
}
