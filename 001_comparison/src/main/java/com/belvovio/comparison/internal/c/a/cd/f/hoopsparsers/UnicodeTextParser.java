/*
 * Supplies the text record parser with a UnicodeTextRecord and declares the encoding byte present,
 * so read checks it against TextEncoding and stores it as the tag.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.lib.imaging.cad.formats.hoopstext.UnicodeTextRecord;

public class UnicodeTextParser extends TextRecordParser
{
    @Override
    protected boolean isEncodedText()
    {
        return true;
    }

    @Override
    public Shape2 createObject()
    {
        return new UnicodeTextRecord();
    }
}
