/*
 * Reads an indexed paint through GeometryBlock's logic, supplying an IndexedPaintFirst as the
 * shape to fill.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.c.a.cd.f.paint.IndexedPaintFirst;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;

public class IndexBlock extends GeometryBlock {
    @Override
    public Shape2 createObject() {
        return new IndexedPaintFirst();
    }
}
