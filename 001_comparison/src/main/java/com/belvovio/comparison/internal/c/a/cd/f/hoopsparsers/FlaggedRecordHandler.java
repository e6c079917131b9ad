/*
 * Handler built on IndexedRecordParser2 that creates an ArcEdge for each record and overrides
 * hasExtraFlag to return true; all reading comes from the base class.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.cad.geometry.solids.ArcEdge;

/**
 * HOOPS parsing implementation.
 */
public class FlaggedRecordHandler extends IndexedRecordParser2 {
    @Override
    protected boolean hasExtraFlag() {
        return true;
    }

    @Override
    public Shape2 createObject() {
        return new ArcEdge();
    }
}
