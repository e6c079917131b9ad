/*
 * Checks that the input starts with the four-byte "%!PS" signature and records the outcome on the
 * context with setParsed. On a match, the rest of that first line is stored as the current font
 * name and parsing continues at the token dispatcher. A mismatch, or end of input before four
 * bytes arrive, stops parsing as an unexpected end.
 */
package com.belvovio.comparison.internal.postscript.state;

import com.belvovio.comparison.internal.core.engine.imaging.framework.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/// 
/// PostScript header state.
/// 
public class PsHeaderState extends PsState
{
    /// The PostScript header.
    private String header = "%!PS";
    
    /// Instantiates parser state.
    /// 
    /// <param name="context">PDF parser context.</param>
    public PsHeaderState(PdfObjectParser context)
    {
        super(context);
    }
    
    /// Process stream content.
    @Override
    public void process()
    {
        TextBuilder sb = new TextBuilder();
        // Exactly as many bytes as the header has are read before comparing, so a shorter input
        // hits end of input here and stops without setParsed being called at all.
        for (int i = 0; i < this.header.length(); i++)
        {
            int b = this.getContext().readNextByte();
            if (b == -1)
            {
                this.getContext().beginOperator(new PsEofState(this.getContext(), true));
                return;
            }
            sb.append((char)b);
        }
        
        if (!StringUtils.areEqual(sb.toString(),this.header, (short) 2))
        {
            this.getContext().setParsed(false);
            this.getContext().beginOperator(new PsEofState(this.getContext(), true));
        }
        else
        {
            this.getContext().setParsed(true);
            
            // Everything after the signature up to the line end is kept verbatim, e.g.
            // "%!PS-AdobeFont-1.0: Foo" gives the font name "-AdobeFont-1.0: Foo".
            TextBuilder fontName = new TextBuilder();
            for (;;)
            {
                int b = this.getContext().readNextByte();
                if (b == -1)
                {
                    this.getContext().setCurrentFontName(fontName.toString());
                    // End of input right after the header still stores the name and counts as a
                    // normal end.
                    this.getContext().beginOperator(new PsEofState(this.getContext(), false));
                    return;
                }
                if (this.getContext().isEolChar(b))
                {
                    this.getContext().setCurrentFontName(fontName.toString());
                    this.getContext().beginOperator(new PsTokenDispatchState(this.getContext()));
                    return;
                }
                fontName.append((char)b);
            }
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
