/*
 * Finishes a real number from the text already read, which ends with the '.', 'E' or 'e' that
 * routed here or is the leading '.' from the dispatcher, and pushes it as a Real. Bytes are
 * appended until whitespace, a line end, a delimiter or end of input, and the text is then parsed
 * with the invariant culture. The terminator chooses the next state as in the other number states,
 * and text that does not parse ends parsing as an unexpected end.
 */
package com.belvovio.comparison.internal.postscript.state;

import com.belvovio.comparison.internal.core.engine.imaging.framework.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.globalization.CultureInfo2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Real;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/// 
/// Real number state.
/// 
public class PsRealNumberState extends PsState
{
    /// The numeric value.
    private final String text;
    
    /// Constructs numeric state.
    /// <param name="context">PDF parser context.</param>
    /// <param name="text">The numeric value.</param>
    public PsRealNumberState(PdfObjectParser context, String text)
    {
        super(context);
        this.text = text;
    }
    
    /// Process stream content.
    @Override
    public void process()
    {
        boolean result;
        // No bytes are filtered while appending, so a letter as in "1.5x " makes the final parse
        // fail instead of ending the token early.
        TextBuilder textBuilder = new TextBuilder(this.text);
        for (;;)
        {
            int b = this.getContext().readNextByte();
            if (b == -1)
            {
                double[] tempOut_result = {0.0};
                // 167 is the NumberStyles.Float style.
                result =  NumberUtils.tryParseDouble(textBuilder.toString(),167,CultureInfo2.getInvariantCulture(),tempOut_result);
                double value = tempOut_result[0];
                if (result)
                {
                    this.getContext().pushOperand(new Real(value));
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
                break;
            }
            if (this.getContext().isDelimiterChar(b))
            {
                double value;
                double[] tempOut_value = {0.0};
                // The invariant culture fixes '.' as the decimal separator whatever the platform
                // locale, so "2.5" parses to 2.5 on any system.
                result = NumberUtils.tryParseDouble(textBuilder.toString(),167,CultureInfo2.getInvariantCulture(),tempOut_value);
                value = tempOut_value[0];
                if (result)
                {
                    this.getContext().pushOperand(new Real(value));
                    // The delimiter has been consumed, so it becomes the one-character operator
                    // name, as in the integer and radix states.
                    this.getContext().beginOperator(new PsOperatorState(this.getContext(), CharClassifier.toString((char)b)));
                }
                else
                {
                    this.getContext().beginOperator(new PsEofState(this.getContext(), true));
                }
                return;
            }
            textBuilder.append((char)b);
        }
        // Reached only after whitespace or a line end; e.g. "1e" followed by "5 " gives "1e5",
        // parsed as 100000.0.
        double value2;
        double[] tempOut_value2 = {0.0};
        result = NumberUtils.tryParseDouble(textBuilder.toString(),167,CultureInfo2.getInvariantCulture(),tempOut_value2);
        value2 = tempOut_value2[0];
        if (result)
        {
            this.getContext().pushOperand(new Real(value2));
            this.getContext().beginOperator(new PsTokenDispatchState(this.getContext()));
        }
        else
        {
            this.getContext().beginOperator(new PsEofState(this.getContext(), true));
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
