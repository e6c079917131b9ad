/*
 * Finishes a radix number such as "16#FF", given the base digits and '#' already read, and pushes
 * its value as a PsRadixInteger. Bytes are appended until whitespace, a line end, a delimiter or
 * end of input, and the whole text is then checked and converted by parseRadix. The terminator
 * picks the next state as for plain integers: dispatch after whitespace, an operator named by the
 * delimiter, or a normal end. Text that parseRadix rejects ends parsing as an unexpected end.
 */
package com.belvovio.comparison.internal.postscript.state;

import com.belvovio.comparison.internal.core.engine.imaging.framework.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.postscript.PsRadixInteger;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/// 
/// Numeric with radix.
/// 
public class PsRadixNumberState extends PsState
{
    /// The text.
    private final String text;
    
    /// Constructs numeric state.
    /// <param name="context">PDF parser context.</param>
    /// <param name="text">The numeric value.</param>
    public PsRadixNumberState(PdfObjectParser context, String text)
    {
        super(context);
        this.text = text;
    }
    
    /// Process stream content.
    @Override
    public void process()
    {
        int result;
        // The carried text already ends with '#', so after "16#" and then "FF " the text handed to
        // parseRadix is "16#FF".
        TextBuilder textBuilder = new TextBuilder(this.text);
        for (;;)
        {
            int b = this.getContext().readNextByte();
            if (b == -1)
            {
                int[] tempOut_result = {0};
                if (this.parseRadix(textBuilder.toString(),tempOut_result))
                {
                    result = tempOut_result[0];
                    this.getContext().pushOperand(new PsRadixInteger(result));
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
                // Whitespace leaves the loop so the shared parse below runs; the whitespace byte
                // itself is consumed.
                break;
            }
            if (this.getContext().isDelimiterChar(b))
            {
                int[] tempOut_result2 = {0};
                if (this.parseRadix(textBuilder.toString(),tempOut_result2))
                {
                    result = tempOut_result2[0];
                    this.getContext().pushOperand(new PsRadixInteger(result));
                    // The delimiter was consumed, so it is handed on as the one-character operator
                    // name.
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
        int[] tempOut_result3 = {0};
        if (this.parseRadix(textBuilder.toString(),tempOut_result3))
        {
            result = tempOut_result3[0];
            this.getContext().pushOperand(new PsRadixInteger(result));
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
    
    /// Parses the radix.
    /// <param name="text">The text.</param>
    /// <param name="value">The read number.</param>
    /// <returns>
    /// <c>True</c> if succeeded.
    /// </returns>
    private boolean parseRadix(String text, int[] value)
    {
        // value[0] stays 0 on every rejected input because digits are only accumulated after all
        // checks pass.
        value[0] = 0;
        
        if (StringUtils.isNullOrEmpty(text))
        {
            return false;
        }
        
        String[] parts = StringUtils.split(text,'#');
        // Exactly one '#' is required, so a text such as "2#1#0" with three parts is rejected.
        if (parts.length != 2)
        {
            return false;
        }
        
        int[] base_;
        boolean result;
        base_ = new int[] {0};
        result = NumberParser.tryParseInt(parts[0],base_);
        int base = base_[0];

        if (!result)
        {
            return false;
        }
        // The base must be 2 to 36, the range the digit alphabet below can express.
        if (base < 2 || base > 36)
        {
            return false;
        }

        if (StringUtils.isNullOrEmpty(parts[1]) || parts[1].length() == 0)
        {
            return false;
        }
        
        int[] digits = new int[parts[1].length()];
        int digitIndex = 0;

        String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

        for (int i = 0; i < parts[1].length(); ++i)
        {
            int currentChar = StringUtils.indexOf(chars, parts[1].charAt(i));
            if (currentChar == -1)
            {
                return false;
            }
            // Lower-case letters share the digit values of upper-case ones.
            if (currentChar > 35)
            {
                currentChar -= 26;
            }
            // A digit must be below the base; in base 16, 'F' (15) passes and 'G' (16) is
            // rejected.
            if (currentChar + 1 > base)
            {
                return false;
            }
            digits[digitIndex++] = currentChar;
        }
        // Horner's scheme: each digit but the last is added and the sum multiplied by the base,
        // then the last digit is added. For "16#FF": 15 times 16 is 240, plus 15 gives 255; for
        // "2#101": 1 becomes 2, plus 0 becomes 4, plus 1 gives 5.
        for (int i = 0; i < digits.length - 1; ++i)
        {
            value[0] += digits[i];
            value[0] *= base;
        }
        value[0] += digits[digits.length - 1];
        return true;
    }
}
