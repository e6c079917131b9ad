/*
 * Opens a list item. When the current element is already a list, it reuses that element and its
 * line state; otherwise it creates a list element and pushes a new LineScanState for it. A
 * ListItemState for a new item element is pushed in both cases. The marker tokens are then read to
 * pick the list type, the marker character and, for a new ordered list, a start attribute, while
 * ln sums the marker width that is stored last.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.core.api.html.markdown.runtime.system.IntUtil;
import com.belvovio.comparison.internal.core.api.html.markdown.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.elements.ListElement;
import com.belvovio.comparison.internal.c.a.h.f.elements.MarkdownElement;
import com.belvovio.comparison.internal.c.a.h.f.inline.InlineState;
import com.belvovio.comparison.internal.c.a.h.f.inline.WhitespaceToken;
import com.belvovio.comparison.internal.c.a.h.f.markup.TokenUtil;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.core.api.html.markdown.parsing.Token;
import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.parsing.flow.LineScanState;
import com.belvovio.comparison.internal.core.api.html.markdown.flow.ListItemState;

/**
 * Starts a list item. A new list element ("ul" or "ol") is created unless the
 * current element already is a list; the width of the item marker is recorded
 * on the line state.
 */
class ListHandler extends HtmlHandler {
    @Override
    public void process(final ContentBuilder builder) {
        // Is 1 only when the list is created here, which limits the start attribute to the first
        // item of a list.
        int count;

        ListElement l;
        LineScanState ls;
        if (TypeUtils.isInstance(builder.getContext().getCurrentElement(), ListElement.class)) {
            count = 0;
            l = (ListElement) (builder.getContext().getCurrentElement());
            ls = (LineScanState) (builder.getContext().getLineState());
        } else {
            count = 1;
            l = (ListElement) (builder.getContext().createElement(MarkdownElement.LIST_TYPE.getQualifiedName()));
            ls = new LineScanState(l, builder);
            builder.getContext().push(ls);
        }

        final ListItemState li = new ListItemState(builder.getContext().createElement(MarkdownElement.LIST_ITEM_TYPE.getQualifiedName()));
        builder.getContext().push(li);

        final InlineState h = builder.getState();
        Token t = h.getStart();
        int ln = 0;

        // leading indentation
        if (t.getType() == 1) {
            ln += t.getValue().length();
            t = h.getStart();
        }

        // a single marker character makes a bullet list, anything else an ordered one
        if (t.getType() == 4) {
            l.setListType("ul");
            ls.setOrdered(false);
            ls.setMarkerChar(t.getValue().charAt(0));
            ln ++;

            t = h.getCurrent();
        } else {
            l.setListType("ol");
            ls.setOrdered(true);
            // Adds the number's length plus one for the next token, whose first character becomes
            // the marker character. Example: indentation 2 and '12' give ln = 2 + 2 + 1 = 5.
            ln += t.getValue().length();
            ln ++;

            if (count != 0) {
                int start = IntUtil.parseStart(t.getValue());
                if (start != 1) {
                    l.setAttribute("start", IntUtil.formatNumber(start, CssConstants.FORMAT_PROVIDER));
                }
            }

            ls.setMarkerChar(h.getStart().getValue().charAt(0));

            t = h.getCurrent();
        }

        if (TokenUtil.isTerminator(t)) {
            ln ++;
        } else {
            // A non-terminator after the marker must be a WhitespaceToken, or the cast throws. A
            // width of 5 or more counts one column and gets a tab offset of 1 instead of being
            // taken. A narrower one is taken and counted in full unless a terminator follows it.
            // Example: '-', width 2, then text gives ln = 1 + 2 = 3.
            final WhitespaceToken wt = (WhitespaceToken) t;
            final int wd = wt.getWidth();
            if (wd >= 5) {
                ln ++;
                wt.addTabOffset(1);
            } else {
                h.getStart();
                if (TokenUtil.isTerminator(h.getCurrent())) {
                    ln ++;
                } else {
                    ln += wd;
                }
            }
        }

        ls.setMarkerCount(ln);
    }
}
