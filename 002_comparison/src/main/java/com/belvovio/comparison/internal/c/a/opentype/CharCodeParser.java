/*
 * Collects the text of one line that starts with "C" or "CH" and runs to a line ending, appending
 * each byte it is advanced over to a builder. The finished string is fixed in notifyListener, so
 * getText returns null until a line completes and again after every reset. reset must run before
 * the first advance, because the builder is only created there.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.engine.core.runtime.lang.system.text.Encoding;
import com.belvovio.comparison.internal.engine.core.runtime.lang.system.text.TextBuilder;

class CharCodeParser extends SectionParser {
    private String text;
    private TextBuilder builder;

    public final String getText() {
        return text;
    }

    public CharCodeParser(InputBuffer buffer, SectionParser parent)
    {
        super(buffer, parent);

        // Either prefix opens this section.
        super.startPatterns = new byte[][] {
				Encoding.getDefault().getBytes("C"),
				Encoding.getDefault().getBytes("CH")
        };
        // All three line-ending styles close the section, so CR-LF, lone CR and lone LF files all
        // parse.
        super.endPatterns = new byte[][] {
        		Encoding.getDefault().getBytes("\r\n"),
        		Encoding.getDefault().getBytes("\r"),
        		Encoding.getDefault().getBytes("\n")
        };

        // Has no child patterns, so every byte between the start and the end pattern goes through
        // advance.
        super.setChildren(new PatternNode[] {});
    }

    @Override
    public void reset() {
        text = null;
        // A fresh builder per reset keeps text from one line out of the next.
        builder = new TextBuilder();

        super.reset();
    }

    @Override
    protected void advance(int to) {
        // Decodes a single byte with the default encoding, so each byte adds its own character.
        builder.append(Encoding.getDefault().getString(new byte[] { data[to] }));
        super.advance(to);
    }

    @Override
    public void onEvent(Object args) {
        super.onEvent(args);
    }

    @Override
    protected void notifyListener() {
        // Freezes the collected text before listeners are told, so a listener calling getText sees
        // the complete line.
        text = builder.toString();
        super.notifyListener();
    }
}
