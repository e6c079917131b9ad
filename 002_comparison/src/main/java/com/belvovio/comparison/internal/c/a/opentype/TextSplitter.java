/*
 * A FontParser that matches text starting with "KPX" and ending at CR LF, CR or LF, with no child
 * patterns. reset creates the builder, and advance appends each byte it receives, decoded on its
 * own through the shared Encoding. notifyListener stores the collected text as the result before
 * passing the event on. reset must run before advance, because builder is only created there.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.system.runtime.lang.text.Encoding;
import com.belvovio.comparison.internal.core.lib.system.runtime.lang.text.TextBuilder;

class TextSplitter extends FontParser
{
    private String result;
    private TextBuilder builder;

    public TextSplitter(InputBuffer buffer, FontParser parent)
    {
        super(buffer, parent);

        headPatterns = new byte[][]{
            Encoding.getInstance().getBytes("KPX"),
        };

        tailPatterns = new byte[][]{
            Encoding.getInstance().getBytes("\r\n"),
            Encoding.getInstance().getBytes("\r"),
            Encoding.getInstance().getBytes("\n"),
        };

        super.setChildren(new PatternNode[0]);
    }

    public final String getResult()
    {
        return result;
    }

    @Override
    public void reset()
    {
        // Clears the previous result, so getResult returns null until the next match completes.
        result = null;
        builder = new TextBuilder();
        super.reset();
    }

    @Override
    protected void advance(int position)
    {
        builder.append(Encoding.getInstance().getString(new byte[]{data[position]}));
        super.advance(position);
    }

    @Override
    public void onEvent(Object sender)
    {
        super.onEvent(sender);
    }

    @Override
    protected void notifyListener()
    {
        // The result is set before listeners are notified, so they can read the new text through
        // getResult.
        result = builder.toString();
        super.notifyListener();
    }
}
