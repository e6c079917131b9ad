/*
 * Collects the digits of a hex string after its opening '<', starting from the prefix the caller
 * already consumed, and pushes the text as a PsHexString operand when '>' closes it.
 */
package com.belvovio.comparison.internal.postscript.state;

import com.belvovio.comparison.internal.core.engine.imaging.framework.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsHexString;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/// 
/// Hex string <...>
/// 
public class PsHexStringState extends PsState
{
    /// The numeric prefix.
    private final String prefix;
    
    /// Constructs hex string state.
    /// <param name="context">PDF parser context.</param>
    /// <param name="prefix">The numeric prefix.</param>
    PsHexStringState(PdfObjectParser context, String prefix)
    {
        super(context);
        this.prefix = prefix;
    }
    
    /// Process stream content.
    @Override
    public void process()
    {
        String chars = "0123456789ABCDEFabcdef";  
        
        // The prefix holds the first digit, which PsLessThanState had to read to tell a hex string
        // from "<<"; for "<4A>" the prefix is "4" and the pushed text is "4A".
        TextBuilder sb = new TextBuilder(this.prefix);
        for (;;)
        {
            int b = this.getContext().readNextByte();
            if ((char)b == '>')
            {
                this.getContext().pushOperand(new PsHexString(sb.toString()));
                this.getContext().beginOperator(new PsTokenDispatchState(this.getContext()));
                return;
            }
            if (b == -1)
            {
                this.getContext().beginOperator(new PsEofState(this.getContext(), true));
                return;
            }
            // Any byte that is not a hex digit, whitespace and line ends included, stops parsing
            // as an unexpected end, so the digits must run unbroken up to the closing '>'.
            if (StringUtils.indexOf(chars,(char)b) == -1)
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
