/*
 * Reads a parenthesised string after its opening '(' was consumed by the dispatcher, keeping
 * balanced inner parentheses, and pushes the text as a PostScriptLiteral operand.
 */
package com.belvovio.comparison.internal.postscript.state;

import com.belvovio.comparison.internal.core.engine.imaging.framework.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptLiteral;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/// 
/// (...)
/// 
public class PsLiteralStringState extends PsState
{
    /// Instantiates parser state.
    /// <param name="context">PDF parser context.</param>
    public PsLiteralStringState(PdfObjectParser context)
    {
        super(context);
    }
    
    /// Process stream content.
    @Override
    public void process()
    {
        TextBuilder sb = new TextBuilder();
        // depth counts unclosed inner '(' bytes; only a ')' at depth zero closes the string and is
        // left out, while inner ones are appended.
        for (int depth = 0; ; )
        {
            int b = this.getContext().readNextByte();
            
            // For "a(b)c)" left after the opener, '(' raises depth to 1, the first ')' lowers it
            // to 0 and is kept, and the second ')' ends the string as "a(b)c".
            if ((char)b == '(')
            {
                depth++;
            }
            
            if ((char)b == ')')
            {
                if (depth == 0)
                {
                    this.getContext().pushOperand(new PostScriptLiteral(sb.toString()));
                    this.getContext().beginOperator(new PsTokenDispatchState(this.getContext()));
                    break;
                }
                else
                {
                    depth--;
                }
            }
            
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
