/*
 * Holds the autolinks found in a text in a list read through a forward cursor, and defines the
 * autolink kinds and the patterns that recognise them. Callers test the cursor with isNextOfKind
 * and then take the entry with next. The subclasses differ only in the prefix, absoluteness, data
 * and kind they report.
 */
package com.belvovio.comparison.internal.c.a.h.f.inline;

import com.belvovio.comparison.internal.engine.html.dom.markdown.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.engine.html.dom.markdown.runtime.lang.collections.generic.ElementList;
import com.belvovio.comparison.internal.engine.html.dom.markdown.runtime.lang.text.regex.AccessorAnnotation;
import com.belvovio.comparison.internal.engine.html.dom.markdown.runtime.lang.text.regex.TextRecordData;

public class AutolinkScanner
{
    /**
     * position is the index of the next autolink to hand out and only grows; count bounds the
     * cursor.
     */
    private ElementList<Autolink> autolinks;
    private int position;
    private int count;

    public final boolean isNextOfKind(int kind)
    {
        // Past the end this answers false instead of reading beyond count.
        if (position >= count)
        {
            return false;
        }
        // InlineDispatcher passes the character stream's index, so this is true when the next
        // autolink's token index equals that position.
        return autolinks.get_Item(position).getToken().getIndex() == kind;
    }

    public final Autolink next()
    {
        // position is not checked against count here, so confirm with isNextOfKind before calling.
        Autolink result = autolinks.get_Item(position);
        position += 1;
        return result;
    }

    /**
     * Defaults are no prefix, not absolute, the whole token text as data and kind 0; subclasses
     * override only what differs.
     */
    public abstract static class Autolink
    {
        public String getPrefix()
        {
            return StringUtils.EMPTY;
        }

        public boolean isAbsolute()
        {
            return false;
        }

        private AccessorAnnotation token;

        public final AccessorAnnotation getToken()
        {
            return token;
        }

        public String getData()
        {
            return getToken().getValue();
        }

        public int getKind()
        {
            return 0;
        }
    }

    private static class AbsoluteAutolink extends Autolink
    {
        @Override
        public boolean isAbsolute()
        {
            return true;
        }
    }

    private static class HttpAutolink extends Autolink
    {
        @Override
        public String getPrefix()
        {
            return "http://";
        }

        @Override
        public boolean isAbsolute()
        {
            return true;
        }
    }

    private static class MailtoAutolink extends Autolink
    {
        @Override
        public String getPrefix()
        {
            return "mailto:";
        }
    }

    private static class UriAutolink extends Autolink
    {
        @Override
        public String getData()
        {
            // Drops the first character and ends at length - 2, so a 10-character token is cut
            // with the range 1 to 8.
            return StringUtils.substring(getToken().getValue(), 1, getToken().getValue().length() - 2);
        }

        @Override
        public int getKind()
        {
            return 2;
        }
    }

    /**
     * Angle-bracketed URI: a letter plus 1 to 31 letters, digits, '+', '.' or '-', a colon, then
     * any run without whitespace or angle brackets.
     */
    private static final TextRecordData angleUriPattern = new TextRecordData(
        "<[a-zA-Z][a-zA-Z0-9+.-]{1,31}:[^\\s<>]*>",
        0);

    /**
     * The lookbehind lets a match start only at the beginning of the input or after whitespace,
     * '*', '_', '~' or '('.
     */
    private static final TextRecordData wwwPattern = new TextRecordData(
        "(?<=^|[\\s*_~(])www\\.(?:[a-zA-Z0-9_-]*\\.)*[a-zA-Z0-9-]*\\.[a-zA-Z0-9-]*[^\\s<]*",
        0);

    /**
     * Same start rule as wwwPattern, for http, https and ftp followed by "://".
     */
    private static final TextRecordData httpPattern = new TextRecordData(
        "(?<=^|[\\s*_~(])(?:http|https|ftp)://(?:[a-zA-Z0-9_-]*\\.)*[a-zA-Z0-9-]*\\.[a-zA-Z0-9-]*[^\\s<]*",
        0);

    /**
     * Each domain label starts and ends with a letter or digit and is 1 to 63 characters long.
     */
    private static final TextRecordData angleEmailPattern = new TextRecordData(
        "<[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(?:\\.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)*>",
        0);

    /**
     * Same start rule as wwwPattern; the address must end in a letter, and the lookahead rejects a
     * match followed by a digit, '_' or '-'.
     */
    private static final TextRecordData bareEmailPattern = new TextRecordData(
        "(?<=^|[\\s*_~(])[a-zA-Z0-9._+-]+@([a-zA-Z0-9_-]*\\.[a-zA-Z0-9_-]+)*[a-zA-Z0-9_-]*\\.[a-zA-Z0-9_-]*[a-zA-Z](?![0-9_-])",
        0);

    private static class EmailAutolink extends Autolink
    {
        @Override
        public String getPrefix()
        {
            return "mailto:";
        }

        @Override
        public String getData()
        {
            // Same trimming as UriAutolink.
            return StringUtils.substring(getToken().getValue(), 1, getToken().getValue().length() - 2);
        }

        @Override
        public int getKind()
        {
            return 2;
        }
    }

}
