/*
 * Reads the characters of a literal name after its leading '/', which the dispatcher consumed, and
 * pushes them as a Name operand without the slash.
 */
package com.belvovio.comparison.internal.postscript.state;

import com.belvovio.comparison.internal.core.engine.imaging.framework.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Name;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/// 
/// /Name
/// 
public class PsLiteralNameState extends PsState
{
    /// Instantiates parser state.
    /// <param name="context">PDF parser context.</param>
    public PsLiteralNameState(PdfObjectParser context)
    {
        super(context);
    }
    
    /// Process stream content.
    @Override
    public void process()
    {
        TextBuilder sb = new TextBuilder();
        for (;;)
        {
            int b = this.getContext().readNextByte();
            if (b == -1)
            {
                this.getContext().pushOperand(new Name(sb.toString()));
                this.getContext().beginOperator(new PsEofState(this.getContext(), false));
                return;
            }
            // Whitespace and line ends terminate the name and are discarded; "/Foo " pushes the
            // name "Foo", and "/ " pushes an empty name.
            if (this.getContext().isEolChar(b) || this.getContext().isSpaceChar(b))
            {
                this.getContext().pushOperand(new Name(sb.toString()));
                this.getContext().beginOperator(new PsTokenDispatchState(this.getContext()));
                return;
            }
            if (this.getContext().isDelimiterChar(b))
            {
                this.getContext().pushOperand(new Name(sb.toString()));
                // The delimiter ends the name but also begins the next token, so it is handed back
                // as the pending character instead of being lost; "/Foo" followed by a delimiter
                // pushes "Foo" and the dispatcher then starts from that delimiter.
                this.getContext().beginOperator(new PsTokenDispatchState(this.getContext(), b));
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
