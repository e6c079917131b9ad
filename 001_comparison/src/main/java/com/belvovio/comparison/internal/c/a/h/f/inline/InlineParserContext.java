/*
 * Token source for inline parsing that pairs a character stream with the autolink scanner the
 * dispatcher consults, and always uses one shared InlineDispatcher as its token factory.
 */
package com.belvovio.comparison.internal.c.a.h.f.inline;

import com.belvovio.comparison.internal.engine.html.dom.markdown.factories.LayoutRenderer;
import com.belvovio.comparison.internal.parsing.tokens.AbstractTokenSource;
import com.belvovio.comparison.internal.parsing.tokens.CharStream;

public class InlineParserContext extends AbstractTokenSource
{
    /**
     * InlineDispatcher has no fields, so one instance serves every context; the per-parse state
     * lives in the context passed to it.
     */
    private static final LayoutRenderer dispatcher = new InlineDispatcher();
    
    public InlineParserContext(CharStream source, AutolinkScanner scanner)
    {
        super(source);
        this.scanner = scanner;
    }

    private AutolinkScanner scanner;

    public final AutolinkScanner getScanner()
    {
        return scanner;
    }

    @Override
    public LayoutRenderer getTokenFactory()
    {
        return dispatcher;
    }

}
