/*
 * Reads a single int from the parser's reader into the stamp of any item that is a
 * TimedRecordBase; subclasses only choose which record object to create. A null parser, an item of
 * the wrong type, a missing reader or a runtime exception during the read all return false rather
 * than throwing.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.vendor.drawing.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.paint.PaintItem;
import com.belvovio.comparison.internal.c.a.cd.f.paint.TimedRecordBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;

abstract class ByteRecordParser extends RecordParser
{
    @Override
    public boolean read(HoopsParser parser, PaintItem item)
    {
    	if(parser == null)
		{
			return false;
		}
		
		TimedRecordBase record =  TypeUtils.castTo(item, TimedRecordBase.class);
		if(record == null)
		{
			return false;
		}
		
        if (parser.getReader() == null) 
        {
            return false;
        }
        
        try
        {
        	record.setStamp(parser.getReader().readInt());

            return true;
        }
        catch(RuntimeException ex)
        {
        	return false;
        }
    }
}
