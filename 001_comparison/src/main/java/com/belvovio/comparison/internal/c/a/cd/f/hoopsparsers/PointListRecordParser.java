/*
 * Reads a list of points into a PixelShape as one count followed by three floats per point. It
 * then adds the shape to the context on top of the parser stack when the stack is not empty.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.lib.drawing.cad.fileformats.utils.TypeUtils;
import com.belvovio.comparison.internal.lib.drawing.cad.fileformats.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.cad.geometry.solids.PixelShape;

public class PointListRecordParser extends RecordParser
{
    
    @Override public Shape2 createObject()
    {
        return new PixelShape();
    }

    @Override public boolean read(HoopsParser parser, Shape2 shape)
    {
        if (parser == null)
            throw new ParseException2("Null hoops parser.");

        PixelShape pixels = TypeUtils.cast(shape, PixelShape.class);
        
        if (pixels == null)
            return false;

        if (parser.getReader() == null)
            return false;

        try
        {
            // The count passes isValidSize before it is multiplied, so count * 3 is at most
            // 50,331,648 and cannot overflow an int; a count of 2 reads 6 floats.
            int count = parser.getReader().readInt();
            if (!isValidSize(count))
                return false;
            pixels.setPixels(parser.getReader().readFloats(count * 3));
        }
        catch (RuntimeException ex1)
        {
            // Any runtime failure from the reader gives false, and the shape's pixels are left
            // unset.
            return false;
        }

        return true;
    }

    @Override public boolean attach(HoopsParser parser, Shape2 shape)
    {
        if (parser == null)
            return false;

        PixelShape pixels = TypeUtils.cast(shape, PixelShape.class);
        
        if (pixels == null)
            return false;

        if (parser.getStack().size() > 0)
            parser.getStack().peek().getShapes().addItem(pixels);

        return super.attach(parser, pixels);
    }
}
