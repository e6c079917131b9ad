/*
 * Completes a ">>" token whose first '>' was already consumed by the caller: a second '>' runs the
 * operator the context has registered under ">>" and resumes token dispatch, while any other byte,
 * end of input included, ends parsing as an unexpected end.
 */
package com.belvovio.comparison.internal.postscript.state;

import com.belvovio.comparison.internal.core.engine.imaging.framework.exceptions.ParseException;
import com.belvovio.comparison.internal.postscript.operators.Operator;
import com.belvovio.comparison.internal.core.engine.imaging.framework.types.TypeUtils;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/// 
/// >>
/// 
public class PsGreaterThanState extends PsState
{
    /// Constructs > state.
    /// <param name="context">PDF parser context.</param>
    PsGreaterThanState(PdfObjectParser context)
    {
        super(context);
    }
    
    /// Process stream content.
    @Override
    public void process()
    {
        int b = this.getContext().readNextByte();
        if ((char)b == '>')
        {
            // The name must map to an Operator; a missing entry or an entry of another type gives
            // null here and the ParseException below.
            Operator oneParamOperator = TypeUtils.safeCast(this.getContext().lookupName(">>"),Operator.class);
            if (oneParamOperator == null)
            {
                throw new ParseException("Unknown PostScript operator: >>.");
            }
            else
            {
                oneParamOperator.execute(this.getContext());
                this.getContext().beginOperator(new PsTokenDispatchState(this.getContext()));
            }
        }
        else
        {
            // The byte read above is consumed on this path as well, so it is not offered to any
            // later state.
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
