/*
 * Base node contract: a short kind code plus a name that can be read and replaced.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.objects;

public interface XmlNode {
    short getKind();

    String getName();

    void setName(String name);
}
