/*
 * CadCollection of XmlNode items that also reports its length as a long.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.objects;

import com.belvovio.comparison.internal.collections3.CadCollection;

public interface NodeList2 extends CadCollection<XmlNode> {
    long getLength();
}
