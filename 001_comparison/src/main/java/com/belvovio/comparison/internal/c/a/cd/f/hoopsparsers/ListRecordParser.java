/*
 * Reads an IntValueRecord holding an index and uses it to enter the matching parse context. read
 * stores one int as the record's count and bumps the parser's record counter. attach depends on
 * that value: it scans all parser contexts for one whose index equals it, adds that context to the
 * items of the current top context, and pushes it so that later records attach beneath it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.vendor.drawing.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.paint.IntValueRecord;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.paint.PaintItem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.ParseContext;

import java.util.Iterator;

public class ListRecordParser extends RecordParser
{
	@Override
	public PaintItem createObject() 
	{
		return new IntValueRecord();
	}
	
    @Override
	public boolean read(HoopsParser parser, PaintItem item)
    {
    	if(parser == null)
		{
			return false;
		}
		
		IntValueRecord record =  TypeUtils.castTo(item, IntValueRecord.class);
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
        	record.setCount(parser.getReader().readInt());
            // The counter advances only after a successful int read, because an exception from
            // readInt skips this line.
            parser.setRecordCount(parser.getRecordCount() + 1);
      
            return true;
        }
        catch(RuntimeException e)
        {
        	return false;
        }
    }

    @Override
	public boolean attach(HoopsParser parser, PaintItem item) 
    {
    	if(parser == null)
		{
			return false;
		}
		
		IntValueRecord record =  TypeUtils.castTo(item, IntValueRecord.class);
		if(record == null)
		{
			return false;
		}

        // the last context whose index matches the record wins
        ParseContext context = null;
        Iterator<ParseContext> iterator = parser.getContexts().iterator();
        try
        {
            while (iterator.hasNext())
            {
                ParseContext x = iterator.next();
                if (x.getIndex() != record.getCount())
                {
                    continue;
                }

                context = x;
            }
        }
        finally
        {
            // The iterator is disposed in finally when it implements Disposable, so it is released
            // even if reading a context's index throws.
            if (TypeUtils.is(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        // When no index matches, the context stack is left untouched and the record is not
        // attached.
        if (context == null) 
        {
        	return false;
        }

        if (parser.getContextStack().size() > 0) 
        {
        	parser.getContextStack().peek().getItems().addItem(context);
        }

        parser.getContextStack().push(context);
        
        return super.attach(parser, record);
    }
}
