/*
 * Base for font data parsers: binds a parser to its input buffer and parent, and turns any runtime
 * failure during matching into a CffParseException that names the parser class.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.thirdparty.ported.system.runtime.lang.ObjectUtils;
import com.belvovio.comparison.internal.thirdparty.ported.system.runtime.lang.StringUtil;

/**
 Base class for different font data parsers. 
 */
abstract  class  FontParser extends PatternNode
{
    private InputBuffer content;

    public final InputBuffer getContent() {
        return content;
    }

    protected FontParser(InputBuffer content, FontParser parent) {
        // The superclass gets the data before the null check can run, since Java requires the
        // super call first; input with null data is rejected right after.
        super(parent, content.getData());
        this.content = content;
        if (content.getData() == null)
        {
            throw new CffParseException(StringUtil.format("The parser {0} could not start because parsing content is empty",
                            ObjectUtils.getType(this).getName()));
        }
    }

    /**
      Matches the pattern to a sequence of records.

      @param records  The pattern.
    */
    @Override
    public void match(int start, int[] records) {
        // Any RuntimeException from the inherited match is rethrown as CffParseException, keeping
        // the original as its cause and naming this parser's class followed by the name resolver's
        // text.
        try {
            super.match(start, records);
        } catch (RuntimeException e) {
            throw new CffParseException(StringUtil.format("Error happened during parsing {0}",
                                StringUtil.concat(ObjectUtils.getType(this).getName(),
                                                    new DefaultNameResolver().resolve(this))), e);
        }
    }
}
