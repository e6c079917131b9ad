/*
 * Handles a property whose value is an index into the document's font folder options. The initial
 * value is the options' first index. apply first takes the base result, then registers a run of
 * indices with the host document's styles. Direct conversion of both parsed and computed values
 * throws NotSupportedException2.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssvalue;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.lib.html.core.engine.common.system.NotSupportedException2;
import com.belvovio.comparison.internal.lib.html.core.engine.document.DocumentStyles;
import com.belvovio.comparison.internal.lib.html.core.engine.document.FontFolderOptions;
import com.belvovio.comparison.internal.lib.html.core.engine.document.StyledDocument;
import com.belvovio.comparison.internal.lib.html.core.engine.values.NumberValues;
import com.belvovio.comparison.internal.lib.html.core.engine.values.StyleNode;
import com.belvovio.comparison.internal.lib.html.core.engine.context.StyleContext;
import com.belvovio.comparison.internal.lib.html.core.engine.converter.ConverterBase;
import com.belvovio.comparison.internal.lib.html.core.engine.svg.SvgContext;

public class RangeValueConverter extends ConverterBase {
    public RangeValueConverter(int type) {
        super(type);
    }

    @Override
    public StyleNode getInitialValue(StyleContext context) {
        // The owner's document is cast to StyledDocument, and its font folder options supply the
        // default index.
        return NumberValues.ofInt(((StyledDocument)context.getOwner().getDocument()).getFontFolderOptions().getFirstIndex());
    }

    @Override
    protected StyleNode convertValue(CssValue value, StyleContext context) {
        throw new NotSupportedException2();
    }

    @Override
    protected StyleNode convertComputed(StyleNode node, StyleContext context) {
        throw new NotSupportedException2();
    }

    @Override
    public StyleNode apply(StyleContext context, CssValue value, SvgContext svgContext) {
        // The base class produces the node first; its number is taken as the first index of the
        // range.
        StyleNode node = super.apply(context, value, svgContext);
        int first = node.asNumber().getValue();
        // Property 131 of the same context gives the range length, so a first index of 3 with a
        // count of 4 covers indices 3 to 6.
        int count = context.getProperty(131).asNumber().getValue();
        switch(context.getOwner().getKind()) {
            // Registration happens only for owner kinds 75 and 76; for any other kind the node is
            // returned unchanged.
            case 75:
            case 76:
                FontFolderOptions options = ((StyledDocument)context.getDocument()).getFontFolderOptions();
                // A count of 0 makes last smaller than first, so the loop registers nothing.
                int last = first + count - 1;

                // register every index of the range that is present in the options
                for(int index = first; index <= last; ++index) {
                    if (options.contains(index)) {
                        // Each registration goes to the DocumentStyles of the SVG context's host
                        // document. It passes this converter, the owner's node, the index and the
                        // owner's source.
                        DocumentStyles.of(svgContext.getEnvironment().getHostDocument()).register(this, context.getOwner().getNode(), index, context.getOwner().getSource());
                    }
                }
        }

        return node;
    }
}
