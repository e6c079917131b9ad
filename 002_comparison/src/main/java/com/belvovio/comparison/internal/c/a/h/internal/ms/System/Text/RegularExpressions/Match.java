package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.RegularExpressions;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.RegularExpressions.java.RegExp;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.RegularExpressions.java.RegExpMatcher;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

/**
 * Regular expression match backed by a RegExpMatcher.
 */
public class Match extends Group
{
    private RegExpMatcher matcher;
    private int offset;
    private boolean success2;
    private GroupCollection groupCollection;
    private RegExp regExp;
    private String inputText;


    Match(RegExp regex, String input)
    {
        // Starts as an unsuccessful Group holding the input and pattern source. success2, not the
        // inherited flag, reports the result.
        super(input,regex.getSource(),false);
        matcher = regex.match(input);
        regExp = regex;
        inputText = input;
        success2 = findNext();
    }

    Match(RegExp regex, String input, int startat)
    {
        this(regex, input, startat, 0);
    }

    Match(RegExp regex, String input, int startat, int textstart)
    {
        super(input,regex.getSource(),false);
        matcher = regex.match(input);
        regExp = regex;
        inputText = input;
        // textstart is added to every reported index, shifting positions into an enclosing text.
        offset = textstart;
        success2 = findFrom(startat);
    }

    private boolean findNext()
    {
        return matcher.find();
    }

    private boolean findFrom(int start)
    {
        return matcher.find(start);
    }

    /**
     * Gets the collection of groups in a regular expression match.
     *
     * @return Capturing groups collection
     */
    public GroupCollection getGroups()
    {
        // Parsed and built once per Match, then cached.
        if (groupCollection == null)
        {
            List<String> Regexps = parseGroups();
            groupCollection = new GroupCollection(this, Regexps);
        }
        return groupCollection;
    }

    /**
     * Parses raw regexp and returns a list of subexpressions which match particular groups
     *
     * @return list of String subexpressions
     */
    private List<String> parseGroups()
    {
        // Lists only top-level capturing groups. Nested groups, '(?' constructs, escaped
        // parentheses and anything inside [...] are left out. Example: "a(b(c))(?:d)(e)" gives the
        // whole pattern, then "b(c)", then "e".
        String Regexp = this.groupRegexp;
        List<String> rawRegexpes = new List<String>(); //List of String regularExpressions
        int level = 0;
        List<BracePair> bracePairs = new List<BracePair>();
        BracePair curPair = new BracePair();
        int inBrackets = 0;
        for (int i = 0; i < Regexp.length(); ++i)
        {
            // Unescaped brackets open and close a character class, whose parentheses are literal
            // and skipped.
            if ((Regexp.charAt(i) == '[') && !isEscaped(Regexp, i))
            {
                inBrackets++;
            }
            else if ((Regexp.charAt(i) == ']') && !isEscaped(Regexp, i))
            {
                inBrackets--;
            }
            else if (inBrackets > 0)
            {
                continue;
            }
            else if (Regexp.charAt(i) == '(')
            {
                level++;
                // level still rises for skipped parentheses, so their contents count as nested.
                if ((level > 1) || ((i > 0) && (Regexp.charAt(i - 1) == '\\')) || (Regexp.charAt(i + 1) == '?') || ((i > 0) && (Regexp.charAt(i - 1) == '\\') && (i > 1) && (Regexp.charAt(i - 2) != '\\')))
                    continue;
                curPair.start = i + 1;
            }
            else if (Regexp.charAt(i) == ')')
            {
                level--;
                // Only a ')' that returns level to 0 closes a pair, and only if its '(' set a
                // start. This drops the ')' of a top-level '(?'.
                if ((level > 0) || (Regexp.charAt(i - 1) == '\\' && (i < 2 || Regexp.charAt(i - 2) != '\\')) || (curPair.start < 0))
                    continue;
                else
                {
                    curPair.end = i;
                    bracePairs.add(curPair);
                    curPair = new BracePair();
                }
            }
        }
        // Entry 0 is the whole pattern, matching group 0.
        rawRegexpes.addItem(Regexp); //first whole Regexp

        for (BracePair pair : bracePairs)
        {
            rawRegexpes.add(Regexp.substring(pair.start, pair.end));
        }
        return rawRegexpes;
    }

    /**
     * Checks if a brace (the one at @index) is escaped or not.
     *
     * @param regexp        parsed Regexp
     * @param parenthIndex index of the brace
     * @return boolean <code>true</code> is brace is escaped, <code>false</code> - otherwise.
     */
    private boolean isEscaped(String regexp, int parenthIndex)
    {
        boolean isEscaped = false;
        --parenthIndex;
        while (parenthIndex >= 0)
        {
            if (regexp.charAt(parenthIndex) == '\\')
                isEscaped = !isEscaped;
            else
                break;
            --parenthIndex;
        }
        return isEscaped;
    }

    @Override
    public boolean getSuccess()
    {
        return success2;
    }

    /**
     * Gets the position in the original string where the first character of
     * the captured substring was found.
     *
     * @return int value, index in the original string, where the first
     *     character of the captured substring was found.
     */
    @Override
    public int getIndex()
    {
        // Reads the shared matcher's current state. offset converts its input-relative start into
        // the caller's coordinates.
        return matcher.start() + offset;
    }

    /**
     * Gets the length in characters of the captured substring.
     *
     * @return int value, the length in characters of the captured
     *     substring.
     */
    @Override
    public int getLength()
    {
        return matcher.end() - matcher.start();
    }

    /**
     * Gets the captured substring from the input string.
     *
     * @return String value, the captured substring from the input
     *     string.
     */
    @Override
    public String getValue()
    {
        return matcher.group();
    }

    @Override
    public String toString()
    {
        return getValue();
    }

    public Match nextMatch()
    {
        // A new matcher searches on from the end of this match, one further after an empty match,
        // so this Match keeps its own result.
        int next = matcher.end() == matcher.start() ? matcher.end() + 1 : matcher.end();
        Match m = new Match(regExp, inputText, Math.min(next, inputText.length()), offset);
        if (next > inputText.length())
            m.success2 = false;
        return m;
    }

    public static Matcher toJava(Match match)
    {
        // Only matches backed by java.util.regex convert; other engines raise
        // IllegalArgumentException.
        if (match == null) return null;
        if (!(match.matcher.getMatcher() instanceof Matcher)) {
            throw new IllegalArgumentException("Can't extract java.util.regex.Matcher from this type of Match");
        }
        return (Matcher) match.matcher.getMatcher();
    }

    public static MatchResult toJava2(Match match)
    {
        // Returns the live matcher wrapper itself, so later searches change what it reports.
        return match.matcher;
    }

    private class BracePair{
        private int start = -1;
        private int end = -1;
    }
}
