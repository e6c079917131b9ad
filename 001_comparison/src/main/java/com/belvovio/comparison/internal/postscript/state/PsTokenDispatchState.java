/*
 * Starts every token: it skips whitespace and line ends, looks at the first significant byte and
 * hands control to the state for that kind of token. The byte that picks the state is consumed
 * here, so the next state either knows it implicitly or gets it as seed text. A pending character
 * lets an earlier state give back a byte it read past. End of input here is a normal end.
 */
package com.belvovio.comparison.internal.postscript.state;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/// 
/// Token dispatcher state.
/// 
public class PsTokenDispatchState extends PsState
{
    /// Pending character.
    private final int pendingChar;
    
    /// Instantiates parser state.
    /// <param name="context">PDF parser context.</param>
    public PsTokenDispatchState(PdfObjectParser context)
    {
        // -1 marks that no character is pending, so the first byte comes from the stream.
        this(context, -1);
    }
    
    /// Instantiates parser state.
    /// <param name="context">PDF parser context.</param>
    /// <param name="pendingChar">Pending character.</param>
    PsTokenDispatchState(PdfObjectParser context, int pendingChar)
    {
        super(context);
        this.pendingChar = pendingChar;
    }
    
    /// Process stream content.
    @Override
    public void process()
    {
        // A state that stopped on a delimiter passes it in, so the delimiter starts the next token
        // instead of being dropped.
        int b = this.pendingChar == -1 ? this.getContext().readNextByte() : this.pendingChar;
        
        while (this.getContext().isEolChar(b) || this.getContext().isSpaceChar(b))
        {
            b = this.getContext().readNextByte();
        }
        
        if (CharClassifier.isDigit((char)b))
        {
            // A leading digit is carried as seed text so the numeric state sees the whole number,
            // e.g. '7' followed by "2 " gives 72.
            this.getContext().beginOperator(new PsNumericState(this.getContext(),CharClassifier.toString((char)b)));
        }
        else
        {
            switch (b)
            {
                case -1:
                    this.getContext().beginOperator(new PsEofState(this.getContext(), false));
                    break;

                // Case values are ASCII codes: 37 '%', 47 '/', 43 '+', 45 '-', 46 '.', 60 '<', 40
                // '(', 62 '>' and 123 '{'.
                case 37:
                    this.getContext().beginOperator(new PsCommentState(this.getContext()));
                    break;

                case 47:
                    this.getContext().beginOperator(new PsLiteralNameState(this.getContext()));
                    break;

                case 43:
                    this.getContext().beginOperator(new PsNumericState(this.getContext(), "+"));
                    break;

                case 45:
                    this.getContext().beginOperator(new PsNumericState(this.getContext(), "-"));
                    break;

                case 46:
                    this.getContext().beginOperator(new PsRealNumberState(this.getContext(), "."));
                    break;

                case 60:
                    this.getContext().beginOperator(new PsLessThanState(this.getContext()));
                    break;

                case 40:
                    this.getContext().beginOperator(new PsLiteralStringState(this.getContext()));
                    break;

                case 62:
                    this.getContext().beginOperator(new PsGreaterThanState(this.getContext()));
                    break;

                case 123:
                    this.getContext().beginOperator(new PsProcedureState(this.getContext()));
                    break;

                default:
                    // Any other byte, including ')' and '}', starts an operator name with that
                    // byte as its first character.
                    this.getContext().beginOperator(new PsOperatorState(this.getContext(),CharClassifier.toString((char)b)));
                    break;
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
