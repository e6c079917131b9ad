/*
 * Resolves an executable name against the context's name lookup and acts on the result. A
 * one-character delimiter word is looked up at once; any other word is first extended with
 * following bytes up to whitespace, a line end or end of input. An Operator found under the name
 * is executed, a Procedure has its text written back into the input so its tokens are parsed next,
 * and any other object is pushed as an operand. Every path that does not throw a ParseException
 * resumes token dispatch afterwards.
 */
package com.belvovio.comparison.internal.postscript.state;

import com.belvovio.comparison.internal.core.engine.imaging.framework.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.exceptions.ParseException;
import com.belvovio.comparison.internal.postscript.operators.Operator;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Procedure;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStreamWriter;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/// 
/// Named operator state.
/// 
public class PsOperatorState extends PsState
{
    /// The operator name.
    private final String word;
    
    /// Constructs operator state.
    /// <param name="context">PDF parser context.</param>
    /// <param name="word">The string.</param>
    PsOperatorState(PdfObjectParser context, String word)
    {
        super(context);
        this.word = word;
    }
    
    /// Process stream content.
    @Override
    public void process()
    {
        // A single delimiter is already a complete word, so no further bytes are read and the next
        // token starts with the byte that follows.
        if (word.length() == 1 && this.getContext().isDelimiterChar(StringUtils.toCharArray(word)[0]))
        {
            Operator customOperator = TypeUtils.safeCast(this.getContext().lookupName(word),Operator.class);
            if (customOperator == null)
            {
                throw new ParseException(StringUtils.concat(new String[] {"Unknown PostScript operator: ",word}));
            }
            else
            {
                customOperator.execute(this.getContext());
                this.getContext().beginOperator(new PsTokenDispatchState(this.getContext()));
            }
        }
        else
        {
            TextBuilder sb = new TextBuilder(word);
            // Delimiters do not end the word here and are appended; e.g. the dispatcher passes
            // "m", the loop reads "oveto " and builds "moveto", consuming the space.
            for (;;)
            {
                int b = this.getContext().readNextByte();
                
                if (b == -1)
                {
                    break;
                }

                if (this.getContext().isEolChar(b) || this.getContext().isSpaceChar(b))
                {
                    break;
                }
                
                sb.append((char)b);
            }
            // A null result means the name is not defined, which is an error; on the delimiter
            // path a non-Operator is rejected as well.
            PostScriptObject po = this.getContext().lookupName(sb.toString());
            if (po == null)
            {
                throw new ParseException("Unknown PostScript key: " + sb);
            }

            Operator customOperator2 = TypeUtils.safeCast(po,Operator.class);
            if (customOperator2 == null)
            {
                if (TypeUtils.isInstance(po,Procedure.class))
                {
                    // Re-feed the procedure body into the input stream so it gets executed.
                    po.setFlags(1);
                    MemoryStream procedureStream = new MemoryStream();
                    MemoryStreamWriter textWriter = new MemoryStreamWriter(procedureStream);
                    
                    textWriter.write(" {0}",po);
                    // The trailing space makes sure the last token of the procedure text is
                    // terminated before the bytes that follow in the original stream.
                    textWriter.write(" ");
                    
                    textWriter.flush();
                    // Rewinds to the start so the inserted data is read from its first byte.
                    procedureStream.seek(0L, 0);
                    this.getContext().insertStreamData(procedureStream);
                }
                else
                {
                    this.getContext().pushOperand(po);
                }
            }
            else
            {
                customOperator2.execute(this.getContext());
            }
            this.getContext().beginOperator(new PsTokenDispatchState(this.getContext()));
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
