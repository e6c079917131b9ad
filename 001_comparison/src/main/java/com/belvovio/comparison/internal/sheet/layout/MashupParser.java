/*
 * Reads a whole section document from a stream, cuts it into ';'-terminated statements and adds
 * one step per statement to the Section. splitStatements drives scanExpression over the raw text,
 * moving leading attribute brackets and leading comments out of each statement and dropping a
 * leading section header. normalizeStatements then rescans each statement for a top-level let:
 * with one it builds a Step or FunctionStep holding an entry per comma-separated binding plus the
 * expression after in, otherwise a FunctionStep or MetaStep built from the statement's words.
 * resolveReplaceTypes runs last and may swap a step for a FunctionStep. The scanners share
 * nestingDepth, equalsIndex and tokenizing through fields, so each caller resets them before a
 * scan, and later readers of equalsIndex rely on the scan that ran just before.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.query.helpers.strings.StringMatcher;
import com.belvovio.comparison.internal.sheet.layout.query.util.lang.StringBuilderUtils;
import com.belvovio.comparison.internal.sheet.layout.query.util.lang.StringComparer;
import com.belvovio.comparison.internal.sheet.layout.query.util.lang.io.DocumentStream;
import com.belvovio.comparison.internal.sheet.layout.query.util.lang.io.StreamReader;

import java.util.ArrayList;

/**
 * Holds mutable scan state in fields that every scanning method reads and writes, so one parse
 * must finish before the next begins.
 */
class MashupParser
{
    /**
     * Receives the full source text and, in statement order, every step built by parse.
     */
    private final Section section;
    /**
     * -1 turns off let/in tracking; 1 or more counts open let blocks while bindings are read; -255
     * marks that the result expression is being read.
     */
    private int nestingDepth = -1;
    /**
     * Offset in the current scan's output buffer of the first '=' seen, or -1; buildFunction,
     * normalizeStatements and addStep read it after a scan.
     */
    private int equalsIndex = -1;
    /**
     * True only while splitStatements runs; it decides whether comments after code stay inside the
     * statement text or go to the comment buffer.
     */
    private boolean tokenizing;

    MashupParser(Section section)
    {
        this.section = section;
    }

    /**
     * Stages run in a fixed order: split the text into statements, turn them into steps, retype
     * steps, then add the steps to the section.
     */
    void parse(DocumentStream stream) throws Exception
    {
        StreamReader reader = new StreamReader(stream, ShortStringReader.defaultEncoding(), true);
        try
        {
            String text = reader.readToEnd();
            // The unparsed text is kept on the section before any parsing, so it is stored even if
            // a later stage throws.
            section.text = text;
            ArrayList statements = splitStatements(text);
            statements = normalizeStatements(statements);
            // Must follow normalizeStatements, because it reads the expression and entries that
            // normalization put on each step.
            resolveReplaceTypes(statements);
            for (Statement statement : (ArrayList<Statement>) statements)
            {
                section.add(statement.step);
            }
        }
        finally
        {
            if (reader != null) reader.close();
        }
    }

    /**
     * True only when the text, after StringComparer.normalize, opens with a run of at least five
     * letters beginning with "section" and then a non-letter, e.g. "section Doc" stops at index 7
     * and passes; a statement made only of letters returns false because the loop never breaks on
     * a non-letter.
     */
    private static boolean startsWithSection(String stmt)
    {
        stmt = StringComparer.normalize(stmt);
        for (int index = 0; index < stmt.length(); index++)
        {
            if (!Character.isLetter(stmt.charAt(index)))
            {
                if (index >= 5 && stmt.startsWith("section")) return true;
                break;
            }
        }
        return false;
    }

    /**
     * Each pass scans to the next top-level ';' (quotes, brackets and comments are consumed
     * whole), so a ';' inside a string or parentheses never ends a statement.
     */
    private ArrayList splitStatements(String text)
    {
        tokenizing = true;
        ArrayList statements = new ArrayList();
        char[] chars = text.toCharArray();
        int index = 0;
        for (int loops = 0, remaining = 1; index < text.length(); loops++)
        {
            // Both fields are per-scan state, so they are cleared before every statement or a
            // previous statement's depth or '=' offset would leak in.
            nestingDepth = -1;
            equalsIndex = -1;
            StringBuilder expr = new StringBuilder();
            StringBuilder types = new StringBuilder();
            StringBuilder comment = new StringBuilder();
            int nextIndex = scanExpression(chars, index, ';', expr, types, comment);
            if (expr.length() > 0)
            {
                // Removes the last character of the buffer, which is the ';' that scanExpression
                // appends when it reaches the terminator.
                String stmt = expr.substring(0, 0 + (expr.length() - 1)).trim();
                if (!StringComparer.isBlank(stmt))
                {
                    // Only the first non-blank statement is tested as a section header, because
                    // remaining drops to 0 after it; a header is dropped and creates no Statement.
                    boolean isSection = remaining != 0 && startsWithSection(stmt);
                    remaining = 0;
                    if (!isSection)
                    {
                        Statement statement = new Statement();
                        statement.text = stmt;
                        // types collects a leading bracketed attribute such as
                        // [Description="Total"], from which only the quoted text is kept as the
                        // description.
                        statement.description = types.length() > 0 ? extractDescription(StringBuilderUtils.toText(types)) : null;
                        statement.comment = comment.length() > 0 ? StringBuilderUtils.toText(comment) : null;
                        statements.add(statement);
                    }
                }
            }
            // scanExpression already returns past the terminator, so a ';' here is an empty
            // statement (as in "a;;b") and is stepped over.
            if (nextIndex < text.length() && chars[nextIndex] == ';') nextIndex++;
            index = skipWhitespace(chars, nextIndex);
        }
        tokenizing = false;
        return statements;
    }

    /**
     * Characters that may border a keyword; let and in count as keywords only when both neighbours
     * are in this set or at a text edge.
     */
    private boolean isSeparator(char ch)
    {
        return ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n' || ch == '('
                || ch == ')' || ch == '{' || ch == '}' || ch == '['
                || ch == ']' || ch == ',' || ch == ';' || ch == '=';
    }

    private ArrayList splitWords(String text)
    {
        return splitWordsUntil(text, null);
    }

    /**
     * Splits on whitespace and '=' outside double-quoted strings, yielding "=" and "=>" as words
     * of their own; when a word matches an entry of stop, the untouched remainder of the text is
     * added as one last word and splitting ends.
     */
    private ArrayList splitWordsUntil(String text, String[] stop)
    {
        ArrayList words = new ArrayList();
        if (StringComparer.isBlank(text)) return words;
        StringBuilder buffer = new StringBuilder();
        boolean inString = false;
        for (int index = 0; index < text.length(); index++)
        {
            char ch = text.charAt(index);
            if (ch == '"')
            {
                // A doubled quote inside a string is an escaped quote, so both characters are kept
                // and the string stays open.
                if (inString && index + 1 < text.length() && text.charAt(index + 1) == '"')
                {
                    buffer.append(ch);
                    buffer.append('"');
                    index++;
                }
                else
                {
                    inString = !inString;
                    buffer.append(ch);
                }
            }
            else if (!inString && (ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n' || ch == '='))
            {
                if (ch == '=')
                {
                    if (buffer.length() > 0)
                    {
                        if (addWord(words, StringBuilderUtils.toText(buffer), stop))
                        {
                            // The '=' after the stop word is not kept; everything after it becomes
                            // the final word.
                            String rest = text.substring(index + 1).trim();
                            words.add(rest);
                            return words;
                        }
                        buffer = new StringBuilder();
                    }
                    // Spaces or tabs may sit between '=' and '>', so "= >" still yields the single
                    // word "=>".
                    int next = index + 1;
                    while (next < text.length() && (text.charAt(next) == ' ' || text.charAt(next) == '\t'))
                        next++;
                    if (next < text.length() && text.charAt(next) == '>')
                    {
                        // "=>" is added directly and never tested against the stop list, so
                        // splitting carries on after it.
                        words.add("=>");
                        index = next;
                        continue;
                    }
                    if (addWord(words, "=", stop))
                    {
                        String rest = text.substring(index + 1).trim();
                        words.add(rest);
                        return words;
                    }
                }
                else if (buffer.length() > 0)
                {
                    if (addWord(words, StringBuilderUtils.toText(buffer), stop))
                    {
                        String rest = text.substring(index).trim();
                        words.add(rest);
                        return words;
                    }
                    buffer = new StringBuilder();
                }
            }
            else
            {
                buffer.append(ch);
            }
        }
        // The last word has no trailing separator, so it is flushed here and trimmed.
        if (buffer.length() > 0)
        {
            String word = StringBuilderUtils.toText(buffer).trim();
            words.add(word);
        }
        return words;
    }

    /**
     * Always appends word; returns true only when it matches a stop candidate, telling the caller
     * to stop splitting.
     */
    private static boolean addWord(ArrayList list, String word, String[] stop)
    {
        if (stop != null && stop.length > 0)
        {
            for (String candidate : stop)
            {
                if (StringMatcher.matches(word, candidate))
                {
                    list.add(word);
                    return true;
                }
            }
        }
        list.add(word);
        return false;
    }

    /**
     * Copies characters from start into expr until stopChar, consuming strings, bracket groups and
     * comments whole so their contents never end the scan. Returns the index where scanning
     * stopped: past a ';' terminator, at a ',' or a matching in, at a let when stopChar is 'l', or
     * at the array length. With nestingDepth at 0 or more it also tracks let/in nesting, and
     * leading attribute brackets and comments are routed to types and comment.
     */
    private int scanExpression(char[] chars, int start, char stopChar, StringBuilder expr, StringBuilder types, StringBuilder comment)
    {
        int index = start;
        while (true)
        {
            if (index >= chars.length) return index;
            char ch = chars[index];
            if (ch == 'l' && index + 2 < chars.length && chars[index + 1] == 'e' && chars[index + 2] == 't')
            {
                // A let preceded by an identifier character (as in "outlet") is ordinary text, so
                // only the 'l' is copied and scanning resumes at the next character.
                if (index > 0 && !isSeparator(chars[index - 1]))
                {
                    expr.append(ch);
                    index++;
                    continue;
                }
                int after = index + 3;
                // A let followed by a non-separator, as in "letter", falls through and its 'l' is
                // copied as plain text further down.
                if (after >= chars.length || isSeparator(chars[after]))
                {
                    if (nestingDepth >= 0) nestingDepth++;
                    // The 'l' stop mode used by normalizeStatements returns the offset of the
                    // first keyword let, leaving the text before it in expr.
                    if (stopChar == 'l') return index;
                    expr.append("let");
                    index += 3;
                    continue;
                }
            }
            if (nestingDepth >= 0 && ch == 'i' && index + 1 < chars.length && chars[index + 1] == 'n')
            {
                if (index > 0 && !isSeparator(chars[index - 1]))
                {
                    expr.append(ch);
                    index++;
                    continue;
                }
                int after = index + 2;
                if (after >= chars.length || isSeparator(chars[after]))
                {
                    nestingDepth--;
                    // Each in closes one let; when the count reaches 0 the binding list of the
                    // outer let has ended.
                    if (nestingDepth == 0)
                    {
                        String text = StringBuilderUtils.toText(expr).trim();
                        // An in at the very start of the buffer means all bindings have been read,
                        // so the keyword and following whitespace are skipped and the rest up to
                        // ';' is scanned as the result into the same buffer.
                        if (StringComparer.isBlank(text))
                        {
                            index += 2;
                            while (index < chars.length && (chars[index] == ' ' || chars[index] == '\t'
                                    || chars[index] == '\r' || chars[index] == '\n'))
                                index++;
                            // -255 marks that the result expression after the outer "in" is being read
                            nestingDepth = -255;
                            return scanExpression(chars, index, ';', expr, types, comment);
                        }
                        // An in after a binding's text ends that binding; the caller rescans from
                        // this in, where the buffer will be blank.
                        return index;
                    }
                    expr.append("in");
                    index += 2;
                    continue;
                }
            }
            if (ch == stopChar && stopChar != 'l')
            {
                if (stopChar == ',')
                {
                    // Commas split bindings only at depth 1; commas of nested let blocks are
                    // copied so a nested binding list stays inside its entry.
                    if (nestingDepth == 1) return index;
                    expr.append(ch);
                    index++;
                    continue;
                }
                // In result mode the terminator is consumed but not copied, so the result
                // expression carries no trailing ';'.
                if (nestingDepth == -255 && stopChar == ';') return index + 1;
                expr.append(ch);
                return index + 1;
            }
            if (ch == '"' || ch == '\'')
            {
                expr.append(ch);
                index = scanString(chars, index, expr);
                continue;
            }
            if (ch == '(')
            {
                expr.append(ch);
                index = scanBracketed(chars, index, ')', expr, comment);
                continue;
            }
            if (ch == '{')
            {
                expr.append(ch);
                index = scanBracketed(chars, index, '}', expr, comment);
                continue;
            }
            if (ch == '[')
            {
                // A '[' before any statement text is an attribute prefix and goes to types; one
                // after text, as in x[Col], is part of the expression.
                String text = StringBuilderUtils.toText(expr).trim();
                if (StringComparer.isBlank(text))
                {
                    types.append(ch);
                    index = scanBracketed(chars, index, ']', types, comment);
                    continue;
                }
                expr.append(ch);
                index = scanBracketed(chars, index, ']', expr, comment);
                continue;
            }
            if (ch == '/' && index + 1 < chars.length && (chars[index + 1] == '/' || chars[index + 1] == '*'))
            {
                // While splitting statements, comments before any text go to the comment buffer
                // and comments after text stay inside the statement; in later scans every comment
                // goes to the comment buffer.
                if (tokenizing)
                {
                    String text = StringBuilderUtils.toText(expr).trim();
                    if (StringComparer.isBlank(text))
                        index = scanComment(chars, index, comment, true);
                    else
                        index = scanComment(chars, index, expr, false);
                }
                else
                {
                    index = scanComment(chars, index, comment, true);
                }
                continue;
            }
            if (ch == '\n' || ch == '\r' || ch == ' ' || ch == '\t')
            {
                String text = StringBuilderUtils.toText(expr).trim();
                // Whitespace is copied only after the first non-blank character, so leading
                // whitespace never reaches the buffer and equalsIndex offsets start at its first
                // real character.
                if (!StringComparer.isBlank(text)) expr.append(ch);
                index++;
                continue;
            }
            if ((stopChar == ')' && ch == '(') || (stopChar == '}' && ch == '{') || (stopChar == ']' && ch == '['))
            {
                expr.append(ch);
                ++index;
                int endIndex = scanExpression(chars, index, stopChar, expr, types, comment);
                for (int ind = index; ind <= endIndex; ind++) expr.append(chars[ind]);
                index = endIndex + 1;
                continue;
            }
            if (ch == stopChar && stopChar != 'l')
            {
                expr.append(ch);
                return index;
            }
            // Only the first '=' outside strings, brackets and comments is recorded; for "a = b =
            // c" it is the offset of the first one.
            if (ch == '=' && equalsIndex == -1) equalsIndex = expr.length();
            expr.append(ch);
            index++;
        }
    }

    /**
     * Called with the opening bracket at start; copies through the matching stopChar, recursing
     * into nested (), {} and [] and scanStringing double-quoted text, and returns the index after
     * the closing bracket, or the array length if it never closes.
     */
    private int scanBracketed(char[] chars, int start, char stopChar, StringBuilder expr, StringBuilder types)
    {
        int index = start + 1;
        while (index < chars.length)
        {
            char ch = chars[index];
            if (ch == stopChar)
            {
                expr.append(ch);
                return index + 1;
            }
            if (ch == '/' && index + 1 < chars.length && (chars[index + 1] == '/' || chars[index + 1] == '*'))
            {
                // While splitting statements, comments inside brackets stay in the copied text;
                // otherwise they go to the fifth argument.
                index = scanComment(chars, index, tokenizing ? expr : types, expr == types);
                continue;
            }
            expr.append(ch);
            if (ch == '"')
            {
                index = scanString(chars, index, expr);
                continue;
            }
            if (ch == '(')
            {
                index = scanBracketed(chars, index, ')', expr, types);
                continue;
            }
            if (ch == '{')
            {
                index = scanBracketed(chars, index, '}', expr, types);
                continue;
            }
            if (ch == '[')
            {
                index = scanBracketed(chars, index, ']', expr, types);
                continue;
            }
            index++;
        }
        return index;
    }

    /**
     * start holds the opening quote, which the caller has already copied; the content and closing
     * quote are copied and the index after the closing quote is returned, or the array length if
     * the string never closes.
     */
    private int scanString(char[] chars, int start, StringBuilder expr)
    {
        char quote = chars[start];
        int index = start + 1;
        while (index < chars.length)
        {
            char ch = chars[index];
            expr.append(ch);
            if (ch != quote)
            {
                index++;
                continue;
            }

            // a doubled quote inside a double-quoted string is an escaped quote
            if (quote == '"' && index + 1 < chars.length && chars[index + 1] == '"')
            {
                // Both quotes of the doubled pair are copied and the scan continues inside the
                // string.
                expr.append(chars[index]);
                index += 2;
                continue;
            }
            index++;
            break;
        }
        return index;
    }

    private int scanComment(char[] chars, int start, StringBuilder buffer, boolean check)
    {
        if (start + 1 >= chars.length) return start + 1;
        char ch = chars[start + 1];
        if (ch == '/')
        {
            int startIndex = start;
            int index = start;
            while (index < chars.length && !(chars[index] == '\n' || chars[index] == '\r')) index++;
            if (check && buffer.length() > 0)
            {
                if (!(chars[buffer.length() - 1] == '\n' || chars[buffer.length() - 1] == '\r')) buffer.append('\n');
            }
            buffer.append(new String(chars, startIndex, index - startIndex));
            // Line breaks after a line comment are consumed with it, so the comment buffer keeps
            // the original line structure.
            while (index < chars.length && (chars[index] == '\n' || chars[index] == '\r'))
            {
                buffer.append(chars[index]);
                index++;
            }
            return index;
        }
        if (ch == '*')
        {
            int startIndex = start;
            int index = start + 2;
            while (index + 1 < chars.length && !(chars[index] == '*' && chars[index + 1] == '/')) index++;
            if (index + 1 < chars.length) index += 2;
            if (check && buffer.length() > 0)
            {
                if (!(chars[buffer.length() - 1] == '\n' || chars[buffer.length() - 1] == '\r')) buffer.append('\n');
            }
            buffer.append(new String(chars, startIndex, index - startIndex));
            return index;
        }
        // Not a comment opener, so only the '/' is skipped.
        return start + 1;
    }

    private int skipWhitespace(char[] chars, int start)
    {
        int index = start;
        while (index < chars.length && (chars[index] == ' ' || chars[index] == '\t' || chars[index] == '\r'
                || chars[index] == '\n'))
        {
            index++;
        }
        return index;
    }

    /**
     * Returns null for blank input; "\"Sales\"" gives Sales and #"My Query" gives My Query, while
     * a bare word is returned trimmed.
     */
    private String unquote(String value)
    {
        if (StringComparer.isBlank(value)) return null;
        String text = value.trim();
        // For a #"..." form the content runs to the first quote after the opening one.
        if (text.length() >= 4 && text.charAt(0) == '#' && text.charAt(1) == '"')
        {
            int endIndex = -1;
            for (int index = 2; index < text.length(); index++)
            {
                if (text.charAt(index) == '"')
                {
                    endIndex = index;
                    break;
                }
            }
            if (endIndex != -1) return text.substring(2, 2 + (endIndex - 2));
        }
        if (text.startsWith("\"") && text.endsWith("\""))
            text = text.substring(1, 1 + (text.length() - 2));
        else if (text.startsWith("#\"") && text.endsWith("\""))
            text = text.substring(2, 2 + (text.length() - 3));
        return text;
    }

    /**
     * Rebuilds each statement with its step: a top-level let gives a value step with one entry per
     * binding, otherwise a function or meta step built from its words. The statement's comment is
     * filled from comments found by the rescan when splitting left it empty.
     */
    private ArrayList normalizeStatements(ArrayList statements)
    {
        ArrayList normalized = new ArrayList();
        for (int index = 0; index < statements.size(); index++)
        {
            Statement source = (Statement) statements.get(index);
            Statement target = new Statement();
            target.text = source.text;
            target.description = source.description;
            target.comment = source.comment;
            String text = source.text;
            char[] chars = text.toCharArray();
            nestingDepth = -1;
            equalsIndex = -1;
            StringBuilder name = new StringBuilder();
            StringBuilder comment = new StringBuilder();
            // Stop mode 'l' leaves the text before the first keyword let in name and returns its
            // offset, or the array length when there is no let.
            int letIndex = scanExpression(chars, 0, 'l', name, new StringBuilder(), comment);
            if (comment.length() > 0 && target.comment == null)
            {
                target.comment = StringBuilderUtils.toText(comment).trim();
                source.comment = target.comment;
            }
            String nameText = StringBuilderUtils.toText(name);
            // For "shared Total = let a = 1 in a", name is "shared Total = " and letIndex points
            // at let.
            if (letIndex >= 0 && letIndex < chars.length)
            {
                ArrayList words = splitWords(nameText);
                String typeName = null;
                boolean isFunction = false;
                int equals = 0;
                StringBuilder typeBuilder = new StringBuilder();
                boolean inType = false;
                // With words "shared", "F", "=", "(x)", "=>", the name becomes F, isFunction is
                // set, and "(x)" is collected as the signature.
                for (int wordIndex = 0; wordIndex < words.size(); wordIndex++)
                {
                    String word = (String) words.get(wordIndex);
                    if ("shared".equals(word)) continue;

                    if ("=>".equals(word))
                    {
                        isFunction = true;
                        break;
                    }

                    if ("=".equals(word))
                    {
                        inType = true;
                        equals++;
                        if (equals > 1) break;
                    }
                    else
                    {
                        // Every word before the first '=' overwrites the name, so the last one
                        // wins.
                        if (equals == 0)
                            typeName = unquote(word);
                        if (inType)
                        {
                            if (typeBuilder.length() > 0) typeBuilder.append(" ");
                            typeBuilder.append(word);
                        }
                    }
                }
                Step valueStep;

                if (isFunction)
                {
                    FunctionStep step = new FunctionStep(typeName, source.description);
                    // The body starts after the '=' and the whitespace after it; equalsIndex is
                    // the offset the 'l' scan recorded in name.
                    if (equalsIndex != 0)
                    {
                        int assignmentIndex = skipWhitespace(chars, equalsIndex + 1);
                        step.body = source.text.substring(assignmentIndex);
                    }
                    else
                        step.body = source.text.substring(letIndex);
                    step.signature = StringBuilderUtils.toText(typeBuilder);
                    valueStep = step;
                }
                else
                {
                    Step step = new Step(typeName, source.description);
                    // A plain value's body is the text from let onward, e.g. "let a = 1 in a".
                    step.body = source.text.substring(letIndex);
                    valueStep = step;
                }
                valueStep.comment = source.comment;
                // Bindings start just after "let"; each pass sets depth 1 to stand inside the
                // outer let and scans to the next top-level ','.
                int entryIndex = letIndex + 3;
                while (entryIndex < chars.length)
                {
                    nestingDepth = 1;
                    equalsIndex = -1;
                    StringBuilder entryName = new StringBuilder();
                    StringBuilder entryType = new StringBuilder();
                    StringBuilder entryComment = new StringBuilder();
                    int commaIndex = scanExpression(chars, entryIndex, ',', entryName, entryType, entryComment);
                    String entryText = StringBuilderUtils.toText(entryName).trim();
                    // -255 means the scan passed the outer in, so the buffer holds the result
                    // expression and the binding loop ends.
                    if (nestingDepth == -255)
                    {
                        setFormulaFromStep(valueStep, entryText);
                        if (entryComment.length() > 0 && valueStep.comment == null)
                            valueStep.comment = StringBuilderUtils.toText(entryComment).trim();
                        break;
                    }
                    if (!StringComparer.isBlank(entryText))
                        addStep(valueStep, entryText, StringBuilderUtils.toText(entryType), StringBuilderUtils.toText(entryComment));
                    // A ',' is skipped to reach the next binding; a stop at in leaves entryIndex
                    // on the keyword so the next pass reads the result.
                    entryIndex = commaIndex;
                    if (commaIndex < chars.length && chars[commaIndex] == ',')
                    {
                        entryIndex++;
                        continue;
                    }
                }
                target.step = valueStep;
                target.isValue = true;
                normalized.add(target);
            }
            else
            {
                // Without a let, words are split until meta, whose remainder is kept as one word;
                // "=>" marks a function.
                ArrayList words = splitWordsUntil(text, new String[] { "meta", "=>" });
                if (words.contains("=>"))
                {
                    target.step = buildFunction(chars, source, words);
                    target.isValue = false;
                }
                else
                {
                    target.step = buildValue(source, null, words);
                    target.isValue = false;
                }
                normalized.add(target);
            }
        }
        return normalized;
    }

    /**
     * For "shared Add = (a, b) => a + b" the name is Add, the signature is "(a, b)" rebuilt from
     * words joined by single spaces, and the body is "(a, b) => a + b".
     */
    private FunctionStep buildFunction(char[] chars, Statement statement, ArrayList words)
    {
        String name = null;
        StringBuilder signature = new StringBuilder();
        boolean isType = false;
        for (int index = 0; index < words.size(); index++)
        {
            String word = (String) words.get(index);
            if ("=>".equals(word)) break;

            if ("=".equals(word))
            {
                isType = true;
                continue;
            }
            if (isType)
            {
                if (signature.length() > 0) signature.append(' ');
                signature.append(word);
            }
            else if (!"shared".equals(word) && !"=".equals(word) && name == null)
                name = unquote(word);
        }
        FunctionStep step = new FunctionStep(name, statement.description);
        // equalsIndex is still the first '=' offset from the 'l' scan in normalizeStatements;
        // without one the whole statement becomes the body.
        if (equalsIndex > 0)
        {
            int assignmentIndex = skipWhitespace(chars, equalsIndex + 1);
            step.body = statement.text.substring(assignmentIndex);
        }
        else
            step.body = statement.text;
        step.comment = statement.comment;
        step.signature = StringBuilderUtils.toText(signature).trim();
        return step;
    }

    /**
     * For "shared Src = \"abc\" meta [Kind]" the name is Src, the type is abc after unquote, and
     * meta is "meta [Kind]"; the words after '=' up to meta are rejoined with single spaces.
     */
    private Step buildValue(Statement statement, String name, ArrayList words)
    {
        StringBuilder type = null;
        StringBuilder meta = new StringBuilder();
        for (int index = 0; index < words.size(); index++)
        {
            if ("=".equals(words.get(index)))
            {
                for (int i = index + 1; i < words.size(); i++)
                {
                    String word = (String) words.get(i);
                    if ("meta".equals(word))
                    {
                        meta.append(word);
                        for (i++; i < words.size(); i++)
                        {
                            meta.append(" ");
                            meta.append((String) words.get(i));
                        }
                        break;
                    }
                    if (type == null)
                        type = new StringBuilder();
                    else
                        type.append(" ");
                    type.append(word);
                }
                break;
            }
        }
        // The name falls back to the first word that is not shared, "=", meta or a bracket, so the
        // statement's leading identifier is used.
        if (StringComparer.isBlank(name))
        {
            for (Object word : words)
            {
                String value = (String) word;
                if ("shared".equals(value) || "=".equals(value) || "meta".equals(value)
                        || value.startsWith("["))
                {
                    continue;
                }
                name = unquote(value);
                break;
            }
        }
        String typeName = type != null ? unquote(StringBuilderUtils.toText(type)) : null;
        MetaStep step = new MetaStep(name, statement.description);
        step.meta = StringBuilderUtils.toText(meta);
        step.comment = statement.comment;
        step.type = typeName;
        return step;
    }

    /**
     * Sets the step's expression from the text after the outer in: a leading in keyword is skipped
     * if still present, the rest is cut at ';' via StringComparer.before, trimmed and unquoted.
     */
    private void setFormulaFromStep(Step step, String entryText)
    {
        if (StringComparer.isBlank(entryText)) return;

        if (entryText.startsWith("in") && (entryText.length() == 2 || isSeparator(entryText.charAt(2))))
        {
            int index = 2;
            while (index < entryText.length() && (entryText.charAt(index) == ' ' || entryText.charAt(index) == '\t' || entryText.charAt(index) == '\n' || entryText.charAt(index) == '\r'))
                index++;
            String rest = entryText.substring(index).trim();
            step.expression = unquote(StringComparer.before(rest, ';').trim());
        }
        else
        {
            entryText = entryText.trim();
            step.expression = unquote(StringComparer.before(entryText, ';').trim());
        }
    }

    /**
     * Adds one let binding as an entry: for "Total = a + b" the name is Total and the formula "a +
     * b", with the description from the binding's attribute bracket and its comments.
     */
    private void addStep(Step step, String entryText, String checker, String comment)
    {
        if (StringComparer.isBlank(entryText)) return;

        int index = -1;
        String formula;
        // The '=' offset recorded during the entry scan is used when it fits the text; otherwise
        // the first '=' is searched for directly.
        if (equalsIndex < 0 || equalsIndex >= entryText.length())
        {
            for (int scan = 0; scan < entryText.length(); scan++)
            {
                if (entryText.charAt(scan) == '=')
                {
                    index = scan;
                    break;
                }
            }
            // A binding with no '=' or with '=' as its last character, such as "a" or "a =", is
            // stored under its own text as both arguments.
            if (index < 0 || index >= entryText.length() - 1)
            {
                entryText = entryText.trim();
                step.getEntries().add(entryText, entryText);
                return;
            }
            formula = entryText.substring(index + 1).trim();
        }
        else
        {
            index = equalsIndex;
            formula = entryText.substring(index + 1).trim();
        }
        String name = unquote(entryText.substring(0, 0 + index).trim());
        String description = extractDescription(checker);
        step.getEntries().addEntry(name, formula, description, comment);
    }

    /**
     * For each step with an expression (in this class only let steps get one), looks up the entry
     * that expression names; when that entry's kind is 1 the step is rebuilt as a FunctionStep
     * with the same name, description, body, comment, expression and entries, and a signature
     * derived from the entry's text.
     */
    private void resolveReplaceTypes(ArrayList statements)
    {
        for (Statement statement : (ArrayList<Statement>) statements)
        {
            Step step = statement.step;
            String expression = step.expression;
            if (StringComparer.isBlank(expression)) continue;

            FunctionStep updated = null;
            Entry entry = findReplaceTarget(step, expression);
            if (entry != null && entry.getKind() == 1)
            {
                updated = new FunctionStep(step.getName(), step.description);
                updated.body = step.body;
                updated.comment = step.comment;
                updated.expression = step.expression;
                updated.signature = toSignature(entry.getText());
                for (Object item : step.getEntries())
                {
                    Entry copy = (Entry) item;
                    updated.getEntries().add(copy);
                }
                statement.step = updated;
            }
        }
    }

    /**
     * "Value.ReplaceType(fn, FnType)" is looked up as fn; any other expression, or a call with no
     * comma after the parenthesis, is looked up whole.
     */
    private Entry findReplaceTarget(Step step, String expression)
    {
        String text = expression;
        String name = expression;
        // for Value.ReplaceType(x, type) the entry is looked up by its first argument
        if (name.startsWith("Value.ReplaceType("))
        {
            int index = name.indexOf('(') + 1;
            int comma = name.indexOf(',', index);
            if (comma > index)
            {
                name = name.substring(index, index + (comma - index)).trim();
                text = name;
            }
        }
        Entry entry = step.getEntries().findEntry(text);
        if (entry != null) return entry;

        return null;
    }

    /**
     * Only text containing "Description" is used; the result is the text between its first two
     * double quotes, so [Description="Total sales"] gives Total sales, and null comes back when
     * either quote is missing.
     */
    private String extractDescription(String value)
    {
        if (!(StringComparer.isBlank(value) || value.indexOf("Description") == -1))
        {
            int first = value.indexOf('"');
            if (first < 0) return null;
            int second = value.indexOf('"', first + 1);
            if (second < 0) return null;
            return value.substring(first + 1, first + 1 + (second - first - 1));
        }
        return null;
    }

    /**
     * "(x as number) as number => x * 2" gives "(x as number) as number", taken from the first '('
     * before "=>" up to "=>".
     */
    private String toSignature(String text)
    {
        int start = -1;
        int end = -1;
        for (int index = 0; index < text.length() - 1; index++)
        {
            if (text.charAt(index) == '(' && start == -1) start = index;
            if (text.charAt(index) == '=' && index + 1 < text.length() && text.charAt(index + 1) == '>')
            {
                end = index;
                break;
            }
        }
        if (start != -1 && end != -1 && start < end) return text.substring(start, start + (end - start)).trim();
        for (int index = 0; index < text.length() - 1; index++)
        {
            if (text.charAt(index) == '=' && text.charAt(index + 1) == '>')
            {
                end = index;
                break;
            }
        }
        // With no '(' before "=>", a bare prefix is wrapped: "x => x + 1" gives "(x)"; a prefix
        // holding a ',' or '(', or text with no "=>" at all, is returned trimmed as it is.
        if (end > 0)
        {
            String signature = text.substring(0, 0 + end).trim();
            if (!containsChar(signature, '(') && !containsChar(signature, ','))
            {
                return "(" + signature + ")";
            }
        }
        return text.trim();
    }

    private boolean containsChar(String text, char ch)
    {
        for (int index = 0; index < text.length(); index++)
            if (text.charAt(index) == ch) return true;

        return false;
    }
}
