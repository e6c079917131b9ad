/*
 * Reads a short ASCII string into a TextContent and uses it to open a new ParseContext. attach
 * pushes that context onto the parser stack, so later records are filed under it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.lib.drawing.cad.fileformats.utils.TypeUtils;
import com.belvovio.comparison.internal.lib.drawing.cad.fileformats.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.ParseContext;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.f.paint.TextContent;

public class StringRecordParser extends RecordParser
{
    
    
    @Override
    public Shape2 createObject()
    {
        return new TextContent();
    }
    
    @Override public boolean read(HoopsParser parser, Shape2 shape)
    {
        if (parser == null)
            throw new ParseException2("Null hoops parser.");

        TextContent text = TypeUtils.cast(shape, TextContent.class);
        if (text == null)
            return false;

        if (parser.getReader() == null)
            return false;

        try
        {
            // The length is one unsigned byte, so the string holds 0 to 255 characters; masking
            // with 0xff turns a stored 0xC8 into 200 rather than -56.
            int length = parser.getReader().readBytes(1)[0] & 0xff;
text.setContent(com.belvovio.comparison.internal.lib.drawing.cad.fileformats.encoding.AsciiDecoder.getInstance().decode(parser.getReader().readBytes(length)));

            parser.setPosition(parser.getPosition() + 1);
        }
        catch (RuntimeException ex1)
        {
            return false;
        }

        return true;
    }

    @Override public boolean attach(HoopsParser parser, Shape2 shape)
    {
        if (parser == null)
            return false;

        TextContent text = TypeUtils.cast(shape, TextContent.class);
        if (text == null)
            return false;

        ParseContext context = new ParseContext(text.getContent());
		
        // A terminal context is still pushed but is not registered as a child of the enclosing
        // context. With an empty stack the new context becomes the only entry on the stack.
        if (parser.getStack().size() > 0 && !context.isTerminal())
            parser.getStack().peek().getChildren().addItem(context);

        parser.getStack().push(context);

        return super.attach(parser, text);
    }
	
	
}
