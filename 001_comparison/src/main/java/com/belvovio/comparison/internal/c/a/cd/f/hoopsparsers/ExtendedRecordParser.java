/*
 * Parses a GradientItem and then hands it to the target on top of the parser's context stack. read
 * takes an int count, then count × 3 floats, then one mode byte, in that order, and returns false
 * on bad input or any runtime exception. attach relies on the values read; it applies the record
 * to the top context's target when the stack is not empty, then defers to the base attach.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.vendor.drawing.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paint.GradientItem;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.paint.PaintItem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;

public class ExtendedRecordParser extends RecordParser 
{
	@Override
	public PaintItem createObject() 
	{
		return new GradientItem();
	}
	
    @Override
	public boolean read(HoopsParser parser, PaintItem item)
    {
		if(parser == null)
		{
			return false;
		}
		
		GradientItem record =  TypeUtils.castTo(item, GradientItem.class);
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
        	int count = parser.getReader().readInt();
        	// The upper bound keeps count * 3 from overflowing an int: 800000000 would give
        	// 2400000000, past Integer.MAX_VALUE, so it is rejected.
        	if (count < 0 || count > Integer.MAX_VALUE / 3)
        	{
        		return false;
        	}
        	record.setCount(count);
            record.setValues(parser.getReader().readFloats(count * 3));
            record.setMode(parser.getReader().readBytes(1)[0]);

            return true;
        }
        catch(RuntimeException e)
        {
        	return false;
        }
    }

    @Override
	public boolean attach(HoopsParser parser, PaintItem entity) 
    {
    	if(parser == null)
		{
			return false;
		}
		
		GradientItem record =  TypeUtils.castTo(entity, GradientItem.class);
		if(record == null)
		{
			return false;
		}

        if (parser.getContextStack().size() > 0) 
        {
            parser.getContextStack().peek().getTarget().apply(record);
        }
        
        return super.attach(parser, entity);
    }
	
}
