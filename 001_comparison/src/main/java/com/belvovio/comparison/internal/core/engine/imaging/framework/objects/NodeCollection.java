/*
 * Collection built on CadCollection whose elements are XmlContainer objects.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.objects;

import com.belvovio.comparison.internal.collections3.CadCollection;

public interface NodeCollection extends CadCollection<XmlContainer> {
}
