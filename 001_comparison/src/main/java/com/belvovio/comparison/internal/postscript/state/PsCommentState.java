/*
 * Reads a PostScript comment to the end of its line and hands the collected text to the parser
 * context through encodeString, then passes control back to the token dispatcher, or to a finished
 * state at end of input.
 */
package com.belvovio.comparison.internal.postscript.state;

import com.belvovio.comparison.internal.core.engine.imaging.framework.text.TextBuilder;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/// 
/// %comments
/// 
public class PsCommentState extends PsState
{
    /// Instantiates parser state.
    /// 
    /// <param name="context">PDF parser context.</param>
    public PsCommentState(PdfObjectParser context)
    {
        super(context);
    }
    
    /// Process stream content.
    @Override
    public void process()
    {
        TextBuilder sb = new TextBuilder();
        for (int b = this.getContext().readNextByte(); ; b = this.getContext().readNextByte())
        {
            // Every '%' byte is dropped, not only the leading ones, so after the dispatcher has
            // taken the first '%' of "%%Title: x" the text handed on is "Title: x".
            if (b == (int)'%')
            {
                continue;
            }
            if (b == -1)
            {
                this.getContext().encodeString(sb.toString());
                this.getContext().beginOperator(new PsEofState(this.getContext(), false));
                return;
            }
            if (this.getContext().isEolChar(b))
            {
                this.getContext().encodeString(sb.toString());
                this.getContext().beginOperator(new PsTokenDispatchState(this.getContext()));
                return;
            }
            sb.append((char)b);
        }
    }
    
    /// Check if content stream parsing complete.
    /// <returns> True if parsing is complete.
    @Override
    public boolean isFinished()
    {
        return false;
    }
}
