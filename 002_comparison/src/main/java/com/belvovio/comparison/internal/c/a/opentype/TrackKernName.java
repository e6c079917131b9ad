/*
 * Parser node that matches a line starting with TrackKern and ending at a CR LF, CR or LF line
 * end. It collects the bytes it advances over as text, which getText exposes once the listener has
 * been notified.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.runtime.dotnet.system.text.Encoding;
import com.belvovio.comparison.internal.core.lib.runtime.dotnet.system.text.TextBuffer;

class TrackKernName extends FontParser
{
    private String text;

    public TrackKernName(InputBuffer buffer, FontParser parent)
    {
        super(buffer, parent);
        this.headPatterns =  new byte[][]{  Encoding.instance().getBytes("TrackKern")  } ;
        this.tailPatterns =  new byte[][]{  Encoding.instance().getBytes("\r\n"),  Encoding.instance().getBytes("\r"),  Encoding.instance().getBytes("\n")  } ;
        super.setChildren(new PatternNode[0]);
    }

    public final String getText()
    {
        return this.text;
    }

    /**
     * Null until reset runs, so reset must be called before any advance.
     */
    private TextBuffer buffer;

    @Override
    public void reset()
    {
        this.text = null;
        this.buffer = new TextBuffer();
        super.reset();
    }

    @Override
    protected void advance(int index)
    {
        // Each byte is decoded on its own and appended.
        this.buffer.append( Encoding.instance().getString(new byte[] { this.data[index] }));
        super.advance(index);
    }

    @Override
    public void onEvent(Object source)
    {
        super.onEvent(source);
    }

    @Override
    protected void notifyListener()
    {
        // The text is fixed only here, so getText returns null between reset and the notification.
        this.text = this.buffer.toString();
        super.notifyListener();
    }
}
