/*
 * Supplies ParagraphFrameRecord objects; reading and attaching are inherited unchanged from
 * IndexedRecordParser2, which therefore fixes the record layout.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.lib.imaging.cad.formats.hoopstext.ParagraphFrameRecord;

public class ParagraphFrameParser extends IndexedRecordParser2
{
    @Override
    public Shape2 createObject()
    {
        return new ParagraphFrameRecord();
    }
}
