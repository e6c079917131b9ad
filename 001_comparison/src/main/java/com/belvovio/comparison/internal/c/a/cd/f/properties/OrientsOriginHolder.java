/*
 * Groups an array of Orient values with one Origin, each readable and writable separately; nothing
 * here keeps them consistent.
 */
package com.belvovio.comparison.internal.c.a.cd.f.properties;

import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Orient;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Origin;

public interface OrientsOriginHolder {
    Orient[] getOrients();

    void setOrients(Orient[] value);

    Origin getOrigin();

    void setOrigin(Origin value);
}
