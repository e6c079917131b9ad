/*
 * Reads a procedure body after its opening '{' was consumed by the dispatcher, keeping nested
 * braces, and pushes the body text unparsed as a Procedure operand.
 */
package com.belvovio.comparison.internal.postscript.state;

import com.belvovio.comparison.internal.core.engine.imaging.framework.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Procedure;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/// 
/// {...}
/// 
public class PsProcedureState extends PsState
{
    /// Instantiates parser state.
    /// <param name="context">PDF parser context.</param>
    public PsProcedureState(PdfObjectParser context)
    {
        super(context);
    }
    
    /// Process stream content.
    @Override
    public void process()
    {
        TextBuilder sb = new TextBuilder();
        // depth counts unclosed inner '{'; a '}' at depth zero closes the body and is dropped,
        // while inner braces stay in the text.
        for (int depth = 0; ; )
        {
            int b = this.getContext().readNextByte();
            
            if ((char)b == '{')
            {
                depth++;
            }
            
            // For "1 {2} if}" after the opener, the inner pair moves depth from 0 to 1 and back,
            // and the last '}' ends the body as "1 {2} if".
            if ((char)b == '}')
            {
                if (depth == 0)
                {
                    this.getContext().pushOperand(new Procedure(sb.toString()));
                    this.getContext().beginOperator(new PsTokenDispatchState(this.getContext()));
                    break;
                }
                else
                {
                    depth--;
                }
            }
            
            // End of input before the closing brace ends parsing as unexpected, and nothing is
            // pushed.
            if (b == -1)
            {
                this.getContext().beginOperator(new PsEofState(this.getContext(), true));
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
