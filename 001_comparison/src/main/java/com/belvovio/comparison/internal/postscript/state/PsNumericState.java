/*
 * Continues a number token from the text the caller already read, a sign or first digit, and
 * collects decimal digits until a byte decides what the token is. A '.', 'E' or 'e' hands the text
 * to the real-number state and a '#' to the radix state. Otherwise the digits end at a terminator,
 * are parsed as an int and pushed as a PsInteger, and the kind of terminator chooses the next
 * state; the terminator itself is consumed here. Text that does not parse as an int, or any other
 * byte, ends parsing as an unexpected end.
 */
package com.belvovio.comparison.internal.postscript.state;

import com.belvovio.comparison.internal.core.engine.imaging.framework.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/// 
/// Numeric [+-0-9].
/// 
public class PsNumericState extends PsState
{
    /// The numeric value.
    private final String text;
    
    /// Constructs numeric state.
    /// <param name="context">PDF parser context.</param>
    /// <param name="text">The numeric value.</param>
    public PsNumericState(PdfObjectParser context, String text)
    {
        super(context);
        this.text = text;
    }
    
    /// Process stream content.
    @Override
    public void process()
    {
        // Starts from the carried text, e.g. "-" from the dispatcher followed by "12 " gives "-12"
        // before parsing.
        TextBuilder sb = new TextBuilder(this.text);
        for (;;)
        {
            int b = this.getContext().readNextByte();
            
            // The marker is kept in the text because the next state parses the whole token, e.g.
            // "3.5" reaches the real state carrying "3.".
            if ((char)b == '.' || (char)b == 'E' || (char)b == 'e')
            {
                sb.append((char)b);
                this.getContext().beginOperator(new PsRealNumberState(this.getContext(), sb.toString()));
                return;
            }
            if ((char)b == '#')
            {
                sb.append((char)b);
                this.getContext().beginOperator(new PsRadixNumberState(this.getContext(), sb.toString()));
                return;
            }
            // '>' is tested before the general delimiter check so that a number directly before
            // ">>" is pushed and the '>' goes to PsGreaterThanState, which expects its first '>'
            // already consumed.
            if ((char)b == '>')
            {
                int[] tempOut_result = {0};
                if (NumberParser.tryParseInt(sb.toString(),tempOut_result))
                {
                    int result = tempOut_result[0];
                    this.getContext().pushOperand(new PsInteger(result));
                    this.getContext().beginOperator(new PsGreaterThanState(this.getContext()));
                }
                else
                {
                    this.getContext().beginOperator(new PsEofState(this.getContext(), true));
                }
                return;
            }
            // At end of input a parsed integer is still pushed and the end counts as normal.
            if (b == -1)
            {
                int[] tempOut_result2 = {0};
                if (NumberParser.tryParseInt(sb.toString(),tempOut_result2))
                {
                    int result = tempOut_result2[0];
                    this.getContext().pushOperand(new PsInteger(result));
                    this.getContext().beginOperator(new PsEofState(this.getContext(), false));
                }
                else
                {
                    this.getContext().beginOperator(new PsEofState(this.getContext(), true));
                }
                return;
            }
            if (this.getContext().isEolChar(b) || this.getContext().isSpaceChar(b))
            {
                int[] tempOut_result3 = {0};
                if (NumberParser.tryParseInt(sb.toString(),tempOut_result3))
                {
                    int result = tempOut_result3[0];
                    this.getContext().pushOperand(new PsInteger(result));
                    this.getContext().beginOperator(new PsTokenDispatchState(this.getContext()));
                }
                else
                {
                    this.getContext().beginOperator(new PsEofState(this.getContext(), true));
                }
                return;
            }
            // A delimiter ends the number and starts an operator token; it was already consumed,
            // so it is passed on as that operator's one-character name.
            if (this.getContext().isDelimiterChar(b))
            {
                int[] tempOut_result4 = {0};
                if (NumberParser.tryParseInt(sb.toString(),tempOut_result4))
                {
                    int result = tempOut_result4[0];
                    this.getContext().pushOperand(new PsInteger(result));
                    this.getContext().beginOperator(new PsOperatorState(this.getContext(),CharClassifier.toString((char)b)));
                }
                else
                {
                    this.getContext().beginOperator(new PsEofState(this.getContext(), true));
                }
                return;
            }
            // Any other byte, such as the letter in "12ab", ends parsing as an unexpected end.
            if (CharClassifier.isDigit((char)b))
            {
                sb.append((char)b);
            }
            else
            {
                this.getContext().beginOperator(new PsEofState(this.getContext(), true));
                return;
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
