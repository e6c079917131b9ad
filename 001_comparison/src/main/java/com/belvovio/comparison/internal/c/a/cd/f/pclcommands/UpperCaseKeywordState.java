/*
 * Closes a sequence with an uppercase command letter. It looks up first, mid and the letter in the
 * row reader's table, processes the token with the collected value text, then decides what the
 * next byte starts. Unlike LowerCaseKeywordState, parsing leaves the sequence: the next byte goes
 * to dispatch, an escape handler, a control-character handler or binary data. An unknown command
 * ends parsing.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.c.a.cd.core.errors.ErrorMarker;
import com.belvovio.comparison.internal.c.a.cd.f.geometry7.BLevel;
import com.belvovio.comparison.internal.c.a.cd.f.geometry7.ParityFlag;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.c.a.cd.f.markers2.EndMarker;
import com.belvovio.comparison.internal.c.a.cd.f.markers2.ResetMarker;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;
import com.belvovio.comparison.internal.c.a.cd.core.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;

/// <summary>
/// Upper case keyword start state.
/// </summary>
class UpperCaseKeywordState extends ParserState
{
    private int ch;
    private String suffix;
    private int first;
    private int mid;

    @Override
    public boolean isTerminal()
    {
        return false;
    }

    /**
     * Same argument rotation as LowerCaseKeywordState: third is ch, second is first, first is mid.
     */
    UpperCaseKeywordState(ParserContext context, int third, int second, int first, String suffix)
    {
        super(context);
        this.ch = third;
        this.first = second;
        this.mid = first;
        this.suffix = suffix;
    }

    /// <summary>
    /// Parse the commands.
    /// </summary>
    /// <param name="reader">Reader.</param>
    @Override
    public void parse(ByteReader reader)
    {
        TextBuilder sb = new TextBuilder();
        if (first != 0)
            sb.append((char) first);
        if (mid != 0)
            sb.append((char) mid);
        if (ch != 0)
            sb.append((char) ch);

        // No case change here: first '&', mid 'l' and ch 'A' give the key "&lA".
        Token token = getContext().rowReader.lookupCommand(sb.toString());
        if (token == null)
        {
            getContext().setState(new EndState(getContext(), true));
            return;
        }
        else
        {
            sb = new TextBuilder();
            if (first != 0)
                sb.append((char) first);
            if (mid != 0)
                sb.append((char) mid);

            sb.append(suffix);
            if (ch != 0)
                sb.append((char) ch);

            // The value text sits between mid and the letter, e.g. "&l", then suffix, then "A".
            // The next byte is read after processCommand returns.
            getContext().rowReader.processCommand(token, sb.toString(), reader);
            int nbytes = reader.readByte();
            // These four token types set the context's error flag and go straight to
            // DispatchState, ahead of the ESC and control-character checks, so the byte after them
            // is never wrapped in DelegateState.
            if (TypeUtils.isInstance(token, ResetMarker.class) || TypeUtils.isInstance(token, EndMarker.class)
                    || TypeUtils.isInstance(token, BLevel.class) || TypeUtils.isInstance(token, ParityFlag.class))
            {
                getContext().setErrorFlag(true);
                getContext().setState(new DispatchState(getContext(), nbytes));
                return;
            }

            // Byte 27 (ESC) is handled by NumericState through a DelegateState wrapper.
            if (nbytes == (char) 27)
            {
                getContext().setState(new DelegateState(getContext(), new NumericState(getContext())));
                return;
            }

            // Bytes 8 to 15 go to ControlCharState, which receives the byte.
            if (nbytes > 7 && nbytes < 16)
            {
                getContext().setState(new DelegateState(getContext(), new ControlCharState(getContext(), nbytes)));
                return;
            }

            // ErrorMarker is checked after ESC and bytes 8 to 15, so its error flag is set only
            // when the next byte reaches this point.
            if (TypeUtils.isInstance(token, ErrorMarker.class))
            {
                getContext().setErrorFlag(true);
            }

            // End of input (-1) ends parsing.
            if (nbytes == -1)
            {
                getContext().setState(new EndState(getContext(), true));
                return;
            }

            // The byte becomes the first byte of binary data.
            getContext().setState(new BinaryDataState(getContext(), new byte[] {(byte) nbytes}));
            return;
        }
    }
}
