/*
 * Builds a letter keyword one character per state: each call reads a byte, appends it to the
 * prefix collected so far and looks the uppercased result up in the base parser's command table. A
 * match moves to CadFormat with the token, a prefix passing the REC check continues in a new
 * KeywordState, and any other result hands the collected bytes on as binary data. A non-letter
 * byte closes the keyword, which is then looked up without that byte.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.c.a.cd.core.arrays.ArrayConverter;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;
import com.belvovio.comparison.internal.c.a.cd.core.text.AsciiDecoder;
import com.belvovio.comparison.internal.c.a.cd.core.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

/// <summary>
/// Keyword start state.
/// </summary>
public class KeywordState extends ParserState
{
    /**
     * Letters gathered so far, kept in their original case; only the lookup key is uppercased.
     */
    private String prefix;

    @Override
    public boolean isTerminal()
    {
        return false;
    }

    /// <summary>
    /// constructor.
    /// </summary>
    /// <param name="context">Parser context.</param>
    /// <param name="prefix">Prefix for command.</param>
    KeywordState(ParserContext context, String prefix)
    {
        super(context);
        this.prefix = prefix;
    }

    @Override
    public void parse(ByteReader reader)
    {
        int nbyte = reader.readByte();
        if (CharClassifier.isLetter((char) nbyte))
        {
            TextBuilder sb = new TextBuilder();
            sb.append(prefix);
            sb.append((char) nbyte);
            // Case is ignored here: prefix "P" with byte 'a' is looked up as "PA".
            Token token = getContext().rowReader.getBaseParser().lookupCommand(StringUtils.toUpper(sb.toString()));
            if (token != null)
            {
                getContext().setState(new CadFormat(getContext(), token));
                return;
            }
            // a prefix starting with REC keeps collecting keyword characters
            else if (StringUtils.regionMatches(StringUtils.toUpper(sb.toString()), "REC", (short) 2))
            {
                getContext().setState(new com.belvovio.comparison.internal.c.a.cd.f.pclcommands.KeywordState(getContext(), sb.toString()));
                return;
            }
            else
            {
                // Neither a command nor a REC prefix: the prefix bytes plus the byte just read go
                // to BinaryDataState, so unrecognised text is kept as data rather than dropped.
                ItemList<Byte> bytes = new ItemList<Byte>(ArrayUtils.toList(ArrayUtils.boxAll(AsciiDecoder.getInstance().decode(prefix))));
                bytes.addItem((byte) nbyte);
                getContext().setState(new BinaryDataState(getContext(), ArrayConverter.toByteArray(bytes)));
            }
        }
        else
        {
            TextBuilder sb = new TextBuilder();
            sb.append(prefix);
            Token token = getContext().rowReader.getBaseParser().lookupCommand(StringUtils.toUpper(sb.toString()));
            if (token != null)
            {
                getContext().setState(new CadFormat(getContext(), token));
                // seek(-1L, 1) puts back the byte just read, so the state handling the command
                // sees it as the first byte after the keyword.
                reader.seek(-1L, 1);
            }
            else
            {
                // With no matching command the prefix is dropped and only the byte just read is
                // dispatched.
                getContext().setState(new DispatchState(getContext(), nbyte));
            }
        }
    }

}
