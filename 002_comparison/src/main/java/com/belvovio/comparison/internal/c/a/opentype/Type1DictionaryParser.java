/*
 * Parses a Type 1 font dictionary. It begins at an "array" token and ends at any of several
 * "def"-style tail patterns. Child parsers handle for-loops and PostScript bodies, and the state
 * each child reports through onEvent is appended to a FontDictionary. reset creates that
 * dictionary, so it must run before events arrive.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.shapes.system.conversion.BitOps;
import com.belvovio.comparison.internal.core.engine.shapes.system.text.encoding.Encoding;

class Type1DictionaryParser extends FontParser
{
    private FontDictionary dictionary;

    public Type1DictionaryParser(InputBuffer tokenSource, FontParser owner)
    {
        super(tokenSource, owner);
        this.setConsuming(true);
        // The tail list covers "def", "readonly def" and the ND and |- forms with either line
        // ending.
        this.headPatterns = new byte[][]{ Encoding.getInstance().getBytes("array") };
        this.tailPatterns = new byte[][]{ Encoding.getInstance().getBytes("def"), Encoding.getInstance().getBytes("readonly def"), Encoding.getInstance().getBytes("ND\r"), Encoding.getInstance().getBytes("ND\n"), Encoding.getInstance().getBytes("|-\r"), Encoding.getInstance().getBytes("|-\n") };
        // Child order matters: onEvent casts child 0 to ForStatementHandler.
        super.setChildren(new PatternNode[]{ new ForStatementHandler(tokenSource, this), new PostScriptParser(tokenSource, this) });
    }

    public final FontDictionary getDictionary()
    {
        return this.dictionary;
    }

    @Override
    public void reset()
    {
        // Each reset starts an empty dictionary before the base reset, so earlier items are
        // dropped.
        this.dictionary = new FontDictionary();

        super.reset();
    }

    @Override
    protected void advance(int newState)
    {
        super.advance(newState);
    }

    @Override
    public void onEvent(Object value)
    {
        PostScriptParser postscript;
        // After the first PostScript body is seen, the for-loop handler is disabled, so later
        // for-loop states stop arriving.
        if ((postscript = BitOps.asType(value, PostScriptParser.class)) != null)
        {
            ((ForStatementHandler)super.getChildren()[0]).setEnabled(false);
            this.dictionary.getItems().add(postscript.getState());
        }
        else
        {
            ForStatementHandler code;
            if ((code = BitOps.asType(value, ForStatementHandler.class)) != null)
            {
                this.dictionary.getItems().add(code.getState());
            }
        }
        // Every event is forwarded to the base parser, whether or not it was recorded.
        super.onEvent(value);
    }
}
