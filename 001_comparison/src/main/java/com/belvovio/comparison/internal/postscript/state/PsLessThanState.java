/*
 * Resolves a token that began with '<', whose first byte the dispatcher already consumed, by
 * reading one more byte. A second '<' runs the operator registered under "<<" and resumes
 * dispatch, and a hex digit starts a hex string. End of input or any other byte ends parsing as an
 * unexpected end.
 */
package com.belvovio.comparison.internal.postscript.state;

import com.belvovio.comparison.internal.core.engine.imaging.framework.exceptions.ParseException;
import com.belvovio.comparison.internal.postscript.operators.Operator;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.types.TypeUtils;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/// 
/// <<
/// 
public class PsLessThanState extends PsState
{
    /// Constructs < state.
    /// <param name="context">PDF parser context.</param>
    PsLessThanState(PdfObjectParser context)
    {
        super(context);
    }
    
    /// Process stream content.
    @Override
    public void process()
    {
        String hexDigits = "0123456789ABCDEFabcdef";
        
        int b = this.getContext().readNextByte();
        if ((char)b == '<')
        {
            // Only an Operator is accepted; a missing name or an object of another type yields
            // null and the ParseException below.
            Operator oneParamOperator = TypeUtils.safeCast(this.getContext().lookupName("<<"),Operator.class);
            if (oneParamOperator == null)
            {
                throw new ParseException("Unknown PostScript operator: <<.");
            }
            else
            {
                oneParamOperator.execute(this.getContext());
                this.getContext().beginOperator(new PsTokenDispatchState(this.getContext()));
            }
        }
        else if (b == -1)
        {
            this.getContext().beginOperator(new PsEofState(this.getContext(), true));
        }
        else if (StringUtils.indexOf(hexDigits,(char)b) != -1)
        {
            // The digit has already been read, so it is handed over as the prefix of the hex
            // string: for "<48>" the hex state starts with "4" and reads "8" next.
            this.getContext().beginOperator(new PsHexStringState(this.getContext(),CharClassifier.toString((char)b)));
        }
        else
        {
            this.getContext().beginOperator(new PsEofState(this.getContext(), true));
        }
    }
    
    /// Check if content stream parsing complete.
    /// <returns>True if parsing is complete.</returns>
    @Override
    public boolean isFinished()
    {
        return false;
    }
}
