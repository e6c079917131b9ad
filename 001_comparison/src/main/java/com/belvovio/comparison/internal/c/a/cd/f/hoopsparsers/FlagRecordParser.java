/*
 * Decodes an IntSextetRecord of six unsigned integer fields from a variable-width encoding. The
 * first byte sets left; if its 0x80 bit is set, a second byte supplies the high eight bits. The
 * same bit then makes each of the other five fields (top, right, bottom, depth, layer) a two-byte
 * read instead of one byte. A null parser throws ParseException2, while other failures, including
 * runtime exceptions part way through, return false and can leave the record partly filled.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.vendor.drawing.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.errors.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.paint.IntSextetRecord;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.paint.PaintItem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;

public class FlagRecordParser extends RecordParser
{
	@Override
	public PaintItem createObject() 
	{
		return new IntSextetRecord();
	}
	
    @Override
	public boolean read(HoopsParser parser, PaintItem item)
    {
		if(parser == null)
		{
			throw new ParseException2("Null hoops parser.");
		}
		
		IntSextetRecord record =  TypeUtils.castTo(item, IntSextetRecord.class);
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
            // Masking with 0xFF turns the signed Java byte into 0–255, so a raw byte of -123
            // becomes 133 (0x85).
            record.setLeft(parser.getReader().readBytes(1)[0] & 0xFF);

            // bit 0x80 of the first value selects 16-bit instead of 8-bit fields
            if ((record.getLeft() & 0x80) != 0) 
            {
                // The OR keeps the low byte, so bit 0x80 stays set for every check below. With
                // bytes 0x85 then 0x02, left becomes 0x285 and the record takes 2 + 5 × 2 = 12
                // bytes instead of 6.
                record.setLeft(record.getLeft() | ((parser.getReader().readBytes(1)[0] & 0xFF) << 8));
            }

            if ((record.getLeft() & 0x80) != 0) 
            {
                record.setTop(parser.getReader().readUnsignedShort() & 0xFFFF);
            } 
            else 
            {
                record.setTop(parser.getReader().readBytes(1)[0] & 0xFF);
            }

            if ((record.getLeft() & 0x80) != 0) 
            {
                record.setRight(parser.getReader().readUnsignedShort() & 0xFFFF);
            } 
            else 
            {
                record.setRight(parser.getReader().readBytes(1)[0] & 0xFF);
            }

            if ((record.getLeft() & 0x80) != 0) 
            {
                record.setBottom(parser.getReader().readUnsignedShort() & 0xFFFF);
            } 
            else 
            {
                record.setBottom(parser.getReader().readBytes(1)[0] & 0xFF); 
            }

            if ((record.getLeft() & 0x80) != 0) 
            {
                record.setDepth(parser.getReader().readUnsignedShort() & 0xFFFF);
            } 
            else 
            {
                record.setDepth(parser.getReader().readBytes(1)[0] & 0xFF); 
            }

            if ((record.getLeft() & 0x80) != 0) 
            {
                record.setLayer(parser.getReader().readUnsignedShort() & 0xFFFF);
            } 
            else 
            {
                record.setLayer(parser.getReader().readBytes(1)[0] & 0xFF); 
            }
        }
        catch(RuntimeException e)
        {
        	return false;
        }
        
        return true;
    }	
}
