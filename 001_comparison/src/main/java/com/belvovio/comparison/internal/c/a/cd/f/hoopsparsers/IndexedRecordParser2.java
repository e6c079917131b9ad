/*
 * Shared base for records that read a fixed triple of floats into a CoordinateShape, sometimes
 * followed by one flag byte. Subclasses supply createObject and opt into the flag byte through
 * hasExtraFlag. attach adds the shape under the context on top of the parser stack and then ends
 * the record.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.lib.drawing.cad.fileformats.utils.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.cad.geometry.solids.CoordinateShape;

abstract class IndexedRecordParser2 extends RecordParser
{
    
    final int getCountLength()
    {
        return 3;
    }
    
    /**
     * Subclasses return true to read the extra byte, and it is read only when the parser version
     * is 1170 or higher.
     */
    protected boolean hasExtraFlag ()
    {
        return false;
    }
    
    @Override public boolean read(HoopsParser parser, Shape2 shape)
    {
        if (parser == null)
            return false;

        CoordinateShape coordinateShape = TypeUtils.cast(shape, CoordinateShape.class);
        
        if (coordinateShape == null)
            return false;

        if (parser.getReader() == null)
            return false;

        try
        {
            coordinateShape.setCoords(parser.getReader().readFloats(getCountLength()));
            if (parser.getVersion() >= 1170 && hasExtraFlag())
            {
                coordinateShape.setFlag(parser.getReader().readBytes(1)[0]);
            }
        }
        catch (RuntimeException e)
        {
            return false;
        }

        return true;
    }

    @Override public boolean attach(HoopsParser parser, Shape2 shape)
    {
        if (parser == null)
            return false;

        CoordinateShape coordinateShape = TypeUtils.cast(shape, CoordinateShape.class);
        if (coordinateShape == null)
            return false;

        // With an empty stack the shape is stored nowhere, but the record is still ended through
        // the base attach.
        if (parser.getStack().size() > 0)
            parser.getStack().peek().getShapes().addItem(coordinateShape);

        return super.attach(parser, shape);
    }
	
	
}
