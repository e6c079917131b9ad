/*
 * Implements InlineState over the linked token list inherited from TokenSequenceImpl by moving the
 * current node. save records the current node both in a field for restore and in a Disposable that
 * resets to that node when disposed, so either path rewinds the cursor.
 */
package com.belvovio.comparison.internal.c.a.h.f.inline;

import com.belvovio.comparison.internal.engine.web.core.common.disposables.Disposables;
import com.belvovio.comparison.internal.engine.html.dom.markdown.runtime.lang.ButtonRecordData;
import com.belvovio.comparison.internal.engine.html.dom.markdown.runtime.lang.Disposable;
import com.belvovio.comparison.internal.engine.html.dom.markdown.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.engine.html.dom.markdown.runtime.lang.collections.generic.LinkedNode;
import com.belvovio.comparison.internal.engine.html.dom.markdown.tokens.Token;
import com.belvovio.comparison.internal.parsing.tokens.TokenSequenceImpl;

public class InlineStateImpl extends TokenSequenceImpl implements InlineState
{
    /**
     * Copy of current during save/restore.
     */
    private LinkedNode<Token> saved;

    @Override
    public final Disposable save()
    {
        // Only one position is kept for restore, so a later save replaces it, while each returned
        // Disposable keeps its own copy.
        saved = current;
        
        LinkedNode previous = current;
        return Disposables.create(new ButtonRecordData()
        {
			@Override
			public void invoke(Object a) {
            	InlineStateImpl.this.current = previous;
			}
		});
    }

    @Override
    public final void restore()
    {
        current = saved;
    }

    @Override
    public final boolean matchLiteral(String text)
    {
        // Null or empty text matches at once and the cursor stays put.
        if (StringUtils.isNullOrEmpty(text))
        {
            return true;
        }
        // Matching begins after current, so current is the last token already consumed.
        LinkedNode<Token> node = current.getNext();
        int chariter = -1;
        // Text may span several tokens and may end inside one. For "ab" against tokens "a" and
        // "bc", 'a' matches the first token, 'b' matches the start of "bc", the text then runs
        // out, and current becomes the "bc" node.
        while (chariter + 1 < text.length())
        {
            chariter += 1;
            if (null == node)
            {
                // Tokens ran out before the text did; no false return moves the cursor.
                return false;
            }
            String nodevalue = node.getValue().getValue();
            int nodechar = -1;
            nodechar += 1;
            if (text.charAt(chariter) != nodevalue.charAt(nodechar))
            {
                return false;
            }
            while (nodechar + 1 < nodevalue.length())
            {
                nodechar += 1;
                if (chariter + 1 == text.length())
                {
                    current = node;
                    return true;
                }
                chariter += 1;
                if (text.charAt(chariter) != nodevalue.charAt(nodechar))
                {
                    return false;
                }
            }

            node = node.getNext();
        }

        // The text ended exactly at a token boundary, so the cursor goes to the last matched
        // token: the node before the next one, or last when the list ran out.
        current = null != node ? node.getPrevious() : last;
        return true;
    }

}
