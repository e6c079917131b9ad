package com.belvovio.comparison.internal.postscript.state;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/// 
/// EOF state.
/// 
public class PsEofState extends PsState
{
    /// True if unexpeted EOF is encountered.
    private boolean eof;
    
    /// Constructs EOF state.
    /// <param name="context">PDF parser context.</param>
    /// <param name="isUnexpected">True if unexpected.</param>
    public PsEofState(PdfObjectParser context, boolean isUnexpected)
    {
        // This is the terminal state. It is also used when input fails to match a token, not only
        // at end of stream. isUnexpected is false only when the stream ended after a complete
        // token or comment.
        super(context);
        setEof(isUnexpected);
    }
    
    /// Process stream content.
    @Override
    public void process()
    {
    }
    
    /// Check if content stream parsing complete.
    /// <returns>True if parsing is complete.</returns>
    @Override
    public boolean isFinished()
    {
        // Always reports completion, and process reads nothing.
        return true;
    }
    
    /// Check if unexpected EOF is encountered.
    /// <returns>True if unexpeted EOF is encountered.</returns>
    public final boolean getEof()
    {
        return eof;
    }
    
    /// Sets if unexpected EOF is encountered.
    /// <param name="value">The true if unexpected EOF.</param>
    private void setEof(boolean value)
    {
        eof = value;
    }
}
