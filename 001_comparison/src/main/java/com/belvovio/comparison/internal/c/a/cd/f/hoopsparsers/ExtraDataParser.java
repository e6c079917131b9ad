/*
 * Supplies IndexedPaintSecond records to the reading logic inherited from GeometryBlock, changing
 * only which record object gets created.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.c.a.cd.f.hoopsrecords.HoopsRecord;
import com.belvovio.comparison.internal.c.a.cd.f.paint.IndexedPaintSecond;

public class ExtraDataParser extends GeometryBlock {
    @Override
    public HoopsRecord createObject() {
        return new IndexedPaintSecond();
    }
}
