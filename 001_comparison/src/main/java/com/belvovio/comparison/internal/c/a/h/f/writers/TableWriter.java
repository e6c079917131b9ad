/*
 * Starts a table from its header row and the delimiter row under it. It wraps output in a table
 * element, sets a thead header, writes the header row as th cells with no column limit, then reads
 * the delimiter row into builder.getNames(), one alignment entry per column. These alignments are
 * applied to the header cells here and are reused by ColumnAlignWriter, whose body rows take their
 * count as the column limit.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.c.a.h.f.elements.MarkdownElement;
import com.belvovio.comparison.internal.external.engine.html.markdown.flow.ElementWrapper;
import com.belvovio.comparison.internal.c.a.h.f.inline.InlineState;
import com.belvovio.comparison.internal.c.a.h.f.markup.TokenUtil;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.external.engine.html.markdown.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.external.engine.html.markdown.tokens.Token;

class TableWriter extends HtmlHandler {

	@Override
	public void process(ContentBuilder builder) {
		builder.getContext().addWrapper(
				new ElementWrapper(
						builder.getContext().createElement(MarkdownElement.TABLE_TYPE.getName())));
		builder.getContext().setHeader(
				builder.getContext().createElement(MarkdownElement.THEAD_TYPE.getName()));

		RowBuilder rowBuilder = new RowBuilder(MarkdownElement.TH_TYPE);
		rowBuilder.writeAll(builder);

		InlineState state = builder.getState();
		
		// step past the end of the header row
		state.next();
        // Cleared so alignments from an earlier table do not carry over into this one.
        builder.getNames().clear();
        
        while (!TokenUtil.isTerminator(state.getCurrent())) {
            Token token = state.next();
            // type 4: punctuation
            if (token.getType() == 4) {
                boolean previous = false;
                boolean next = false;
                char value = token.getValue().charAt(0);
                
                // For example ":---:" gives center, "---:" right, ":---" left and "---" an empty
                // entry; after a ':' comes the dash run, which the extra next() skips.
                if (value == ':') {
                    previous = true;
                    // skip the row aligner
                    state.next();
                }
                else if (value != '-') {
                    // Other punctuation, such as the '|' borders, adds no column; whitespace and
                    // string tokens are ignored because they are not type 4.
                    continue;
                }

                // ...need to check to see if the ':' is on the right...
                next = TokenUtil.startsWithChar(state.getCurrent(), ':');
                if (next) {
                	// skip the row aligner
                    state.next();
                }

                if (next && previous) {
                	builder.getNames().addItem("center");
                }
                else if (next) {
                	builder.getNames().addItem("right");
                }
                else if (previous) {
                	builder.getNames().addItem("left");
                }
                else {
                	// An empty entry keeps the column count right while setting no align
                	// attribute.
                	builder.getNames().addItem(StringUtils.EMPTY);
                }
            }        	
        }
        
		// Alignments are matched to the current element's children by index.
		for (int i = 0; i < builder.getContext().getCurrentElement().getChildElementCount(); i++) {
			if (!StringUtils.isNullOrEmpty((String) builder.getNames().get_Item(i))) {
				builder.getContext().getCurrentElement().getChildren().item(i)
					.setAttribute("align", (String) builder.getNames().get_Item(i));
			}
		}
	}
}
