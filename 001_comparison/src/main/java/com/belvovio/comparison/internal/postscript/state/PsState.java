package com.belvovio.comparison.internal.postscript.state;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/// 
/// Abstract PostScript parser state.
/// 
public abstract class PsState
{
    /// The PDF parser context.
    private PdfObjectParser context;
    
    /// Constructs parser state.
    /// <param name="context">PDF parser context.</param>
    protected PsState(PdfObjectParser context)
    {
        // Every state shares one parser context. In the shown states, process either throws or
        // ends by passing the next state to the context's beginOperator.
        setContext(context);
    }
    
    /// Process stream content.
    public abstract void process();
    
    /// Check if parsing complete.
    /// <returns>
    /// <c>True</c> if parsing is complete.
    /// </returns>
    public abstract boolean isFinished();
    
    /// Gets the PDF parser context.
    /// <returns>PdfObjectParser</returns>
    protected final PdfObjectParser getContext()
    {
        return context;
    }
    
    /// Sets the PDF parser context.
    /// <param name="value">The PdfObjectParser.</param>
    protected final void setContext(PdfObjectParser value)
    {
        context = value;
    }
}
