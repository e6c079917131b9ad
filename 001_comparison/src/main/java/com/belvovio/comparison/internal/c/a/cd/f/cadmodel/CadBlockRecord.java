/*
 * Plain mutable holder tying a block's name and color to its table object, entity and layout; the
 * references start null and the color starts at 3.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLayout;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadBlockTableObject;

public class CadBlockRecord {
    public String name = null;
    public int color = 3;
    public CadBlockTableObject blockTable = null;
    public CadBlockEntity blockEntity = null;
    public CadLayout layout = null;
}
