package com.belvovio.comparison.internal.c.a.h.f.elements;

import com.belvovio.comparison.internal.core.engine.html.common.platform.helpers.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.common.platform.system.Disposable;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.DomUtils;
import com.belvovio.comparison.internal.core.engine.html.common.platform.system.ElementMatcher;
import com.belvovio.comparison.internal.core.engine.html.common.platform.system.NodeType;
import com.belvovio.comparison.internal.core.engine.html.common.platform.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.html.common.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.engine.html.common.platform.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.core.engine.html.common.processors.OutputProcessor;
import com.belvovio.comparison.internal.core.engine.html.common.utils.CharUtil;

import java.util.Iterator;

/**
 * Collects Markdown output in one buffer. Each piece of text passes through a stack of output
 * processors, and a separator (space or line breaks) is inserted before it when the parse context
 * asks for one.
 */
public class MarkdownWriter
{
    /**
     * The registered output processors, the most recently pushed first.
     */
    private final ElementList<OutputProcessor> elements = new ElementList<OutputProcessor>();


    /**
     * A copy of the registered processors, applied to separators.
     */

    private final ElementList<OutputProcessor> snapshot = new ElementList<OutputProcessor>();

    /**
     * The output string
     */

    private CssStringBuilder buffer = new CssStringBuilder();

    /**
     * Adds the element to the collection of handlers.
     *
     * @param element
     * The handler.
     */
    public void pushElement(final OutputProcessor element)
    {
        // Inserting at index 0 makes the list a stack: applyElements runs the most recently pushed
        // processor first, and popElement removes that same processor.
        elements.insertItem(0, element);
    }

    /**
     * Determines whether or not an element of the given type is stored within this instance.
     *
     * @return A {@link Boolean} value indicating whether or not this instance contains such an element.
     * @param type
     * The type of element to search for.
     */
    public boolean containsType(final NodeType type)
    {
        return elements.exists(new ElementMatcher()
        {
            public boolean matches(OutputProcessor match)
            {
                // Processors are matched by their own node type, so two processors of the same
                // type are not told apart.
                return DomUtils.getType(match) == type;
            }

            @Override
            public boolean invoke(Object o)
            {
                return matches((OutputProcessor) o);
            }
        });
    }

    /**
     * Pops the uppermost element from the collection of handlers.
     */
    public void popElement()
    {
        // Must be paired with an earlier pushElement, because it always removes the front entry.
        elements.removeAt(0);
    }

    /**
     * Copies the registered elements to the snapshot.
     */
    public void copyElements()
    {
        // The snapshot is rebuilt from scratch each time. Processors pushed or popped afterwards
        // do not affect separators until copyElements runs again.
        snapshot.clear();

        Iterator iterator = elements.getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                OutputProcessor element = (OutputProcessor) iterator.next();
                snapshot.addItem(element);
            }
        }
        finally
        {
            // The iterator is disposed only when it implements Disposable, so plain iterators also
            // work here.
            if (TypeUtils.is(iterator, Disposable.class ))
            {
                ((Disposable)iterator).dispose();
            }
        }
    }

    /**
     * Determines if the write buffer is empty.
     *
     * @return A {@link Boolean} value indicating whether or not the write buffer is empty.
     */
    public boolean isEmpty()
    {
        return buffer.getLength() == 0;
    }

    /**
     * Retrieves the length of the write buffer.
     *
     * @return the length of the write buffer
     */
    public int getLength()
    {
        return buffer.getLength();
    }

    /**
     * Gets the write buffer.
     *
     * @return the write buffer
     */
    public CssStringBuilder getBuffer()
    {
        return buffer;
    }

    /**
     * Sets the write buffer.
     * @param newBuffer The new buffer.
     */
    public void setBuffer(final CssStringBuilder newBuffer)
    {
        this.buffer = newBuffer;
    }

    /**
     * Replaces new-line characters with the specified values.
     *
     * @return The input with its new-line characters replaced.
     * @param input
     * The input string to process.
     * @param lfReplacement
     * The new string to use for line-feed characters.
     * @param crReplacement
     * The new string to use for carriage-return characters.
     */
    private String replaceNewlines(final String input, final String lfReplacement, final String crReplacement)
    {
        // LF is replaced before CR. With " " and an empty string, "a\r\nb" becomes "a b".
        return StringUtils.replace(StringUtils.replace(input, "\n", lfReplacement), "\r", crReplacement);
    }

    /**
     * Replaces every new-line character that follows another new line (with only spaces between them) with the specified values.
     * A new line at the end of the write buffer counts as a preceding new line.
     *
     * @return The input with the repeated new-line characters replaced.
     * @param input
     * The input string to process.
     * @param lfReplacement
     * The new string to use for line-feed characters.
     * @param crReplacement
     * The new string to use for carriage-return characters.
     */
    private String trimNewlines(String input, final String lfReplacement, final String crReplacement)
    {
        // newLine starts out true when the buffer already ends in a line break, ignoring trailing
        // spaces. In that case even the first line break of the input is replaced. Example: with
        // an empty buffer and replacements " " and "", the input "a\n\nb" becomes "a\n b".
        boolean newLine = false;

        int startIndex = buffer.getLength() - 1;
        while (startIndex > 0)
        {
            // Trailing spaces of the buffer are skipped.
            if (buffer.anq(startIndex) == ' ')
            {
                startIndex--;
                continue;
            }

            if (buffer.anq(startIndex) == '\n' || buffer.anq(startIndex) == '\r')
            {
                newLine = true;
            }

            break;
        }

        for (int index = 0; index < input.length(); index++)
        {
            if (input.charAt(index) == ' ')
            {
                continue;
            }

            if (input.charAt(index) == '\n')
            {
                if (newLine)
                {
                    input = StringUtils.insert(StringUtils.remove(input, index, 1), index, lfReplacement);
                    // This skips over the inserted text; the -1 offsets the loop's own increment.
                    // "&#10;" is 5 characters long, so index moves 4 here and 1 more in the loop.
                    index += lfReplacement.length() - 1;
                }
                else
                {
                    newLine = true;
                }
            }
            else if (input.charAt(index) == '\r')
            {
                if (newLine)
                {
                    input = StringUtils.insert(StringUtils.remove(input, index, 1), index, crReplacement);
                    index += crReplacement.length() - 1;
                }
                else
                {
                    newLine = true;

                    // A CR LF pair counts as a single new line.
                    if (index + 1 < input.length() && input.charAt(index + 1) == '\n')
                    {
                        // Skipping the LF keeps it from being treated as a second, repeated line
                        // break.
                        index++;
                    }
                }
            }
            else
            {
                // Any other character ends the run of new lines.
                newLine = false;
            }
        }

        return input;
    }

    /**
     * Determines if the write buffer ends with a space, carriage-return or line-feed character.
     *
     * @return A {@link Boolean} value indicating whether or not the write buffer ends with such a character.
     */
    private boolean endsWithNewline()
    {
        if (buffer.getLength() > 0)
        {
            // 0x20, 0xD and 0xA are space, CR and LF, so a trailing space also counts here.
            return CharUtil.isAnyOf(buffer.anq(buffer.getLength() - 1), 0x20, 0xD, 0xA);
        }

        return false;
    }

    /**
     * Appends a line break to the separator buffer unless the write buffer already ends with one (ignoring spaces)
     * or the preserved input starts with one.
     *
     * @param input
     * The content being written.
     * @param fragBuffer
     * The buffer that receives the separator.
     * @param preserveSpace
     * A {@link Boolean} value indicating whether or not the consumer should preserve blank space.
     * @param context
     * The parse state whose end offset is advanced by the separator.
     */
    private void appendSeparator(final String input, final CssStringBuilder fragBuffer, final boolean preserveSpace, final ParseContext context)
    {
        // Every "\r\n" added to fragBuffer also adds 2 to the context's end offset, which keeps
        // the offset in step with the separator text. Both checks below read the buffer before the
        // separator is written to it.
        if (context.isAtLineStart())
        {
            int last = 3;
            String bufferContents = buffer.toString();

            {
                int startIndex = bufferContents.length() - last;
                while (startIndex >= 0)
                {
                    if (bufferContents.charAt(startIndex) == ' ')
                    {
                        startIndex--;
                        continue;
                    }

                    // The buffer already ends with a line break.
                    if (bufferContents.charAt(startIndex) == '\n' || bufferContents.charAt(startIndex) == '\r')
                    {
                        return;
                    }

                    break;
                }
            }

            // With preserveSpace, input whose first non-space character is a line break gets no
            // separator. Input that is empty or all spaces leaves the loop and gets the break
            // below.
            if (preserveSpace)
            {
                int index = 0;
                while (index < input.length())
                {
                    if (input.charAt(index) == ' ')
                    {
                        index++;
                        continue;
                    }

                    if (input.charAt(index) != '\r' && input.charAt(index) != '\n')
                    {
                        fragBuffer.append("\r\n");
                        context.setEndOffset(context.getEndOffset() + 2);
                        return;
                    }

                    // The input starts with a line break of its own.
                    return;
                }
            }

            fragBuffer.append("\r\n");
            context.setEndOffset(context.getEndOffset() + 2);

            return;
        }

        String bufferContents = buffer.toString();
        int startIndex = 0;

        // When not at a line start, up to two breaks are added, which gives a blank line. Example:
        // with buffer "text" and input "more", fragBuffer gets "\r\n\r\n" and the end offset grows
        // by 4. With preserved input "\nmore", its own LF is skipped and only one "\r\n" is added.
        if (preserveSpace && input.length() > 0)
        {
            // A leading line break of the input is skipped.
            if (input.charAt(0) == '\r')
            {
                startIndex = 1;

                if (input.length() > 1 && input.charAt(1) == '\n')
                {
                    startIndex = 2;
                }
            }
            else if (input.charAt(0) == '\n')
            {
                startIndex = 1;
            }
            else
            {
                fragBuffer.append("\r\n");
                context.setEndOffset(context.getEndOffset() + 2);
            }
        }
        else
        {
            fragBuffer.append("\r\n");
            context.setEndOffset(context.getEndOffset() + 2);
        }

        {
            // This second check looks at the buffer, not fragBuffer. The first break above is
            // added whether or not the buffer already ends in a line break.
            int startIndex2 = bufferContents.length() - 1;
            while (startIndex2 >= 0)
            {
                if (bufferContents.charAt(startIndex2) == ' ')
                {
                    startIndex2--;
                    continue;
                }

                // The buffer already ends with a line break.
                if (bufferContents.charAt(startIndex2) == '\n' || bufferContents.charAt(startIndex2) == '\r')
                {
                    return;
                }

                break;
            }
        }

        if (preserveSpace)
        {
            int index = startIndex;
            while (index < input.length())
            {
                if (input.charAt(index) == ' ')
                {
                    index++;
                    continue;
                }

                if (input.charAt(index) != '\r' && input.charAt(index) != '\n')
                {
                    fragBuffer.append("\r\n");
                    context.setEndOffset(context.getEndOffset() + 2);
                    return;
                }

                // The input continues with another line break.
                return;
            }
        }

        fragBuffer.append("\r\n");
        context.setEndOffset(context.getEndOffset() + 2);
    }

    /**
     * Writes the text, preceded by the separator that the context requests.
     *
     * @param context
     * The parse state to use when resolving the separator.
     * @param output
     * The text to write to the output.
     */
    public void writeText(final ParseContext context, final String output)
    {
        // The output only counts as whitespace while the context is its own parent and its rule has flag 0x10000.
        boolean whiteSpace = true;
        boolean preserveSpace = false;
        // preserveSpace comes only from the rule flag. context.isPreserveSpace() is used
        // separately, for the main text at the end.
        if (context.getParentContext() == context && (context.getCurrentRule().getFlags() & 0x00010000) == 0x00010000)
        {
            preserveSpace = true;

            for (int index = 0; index < output.length(); index++)
            {
                char current = output.charAt(index);
                if (current != ' ' && current != '\r' && current != '\n')
                {
                    whiteSpace = false;
                    break;
                }
            }
        }
        else
        {
            whiteSpace = false;
        }

        // For preserved output that is only whitespace, no separator is written and maxWidth is
        // not reset, so the pending separator is applied before the next non-blank write.
        if (!whiteSpace && context.getMaxWidth() != 0)
        {
            CssStringBuilder fragBuffer = new CssStringBuilder();

            // maxWidth selects the separator: 1 adds a single space, 2 adds one line break, 3 uses
            // appendSeparator; any other value adds nothing.
            switch (context.getMaxWidth())
            {
                case 1:
                    if (!context.isAtLineStart() && !endsWithNewline())
                    {
                        // && binds tighter than ||, so the space is left out only when preserved
                        // output starts with CR, LF or a space.
                        if (!preserveSpace || output.length() <= 0 || output.charAt(0) != '\r' && output.charAt(0) != '\n' && output.charAt(0) != ' ')
                        {
                            fragBuffer.append(" ");
                            context.setEndOffset(context.getEndOffset() + 1);
                        }
                    }
                    break;

                case 2:
                    if (!context.isAtLineStart())
                    {
                        if (!preserveSpace || output.length() <= 0 || output.charAt(0) != '\r' && output.charAt(0) != '\n')
                        {
                            fragBuffer.append("\r\n");
                            context.setEndOffset(context.getEndOffset() + 2);
                        }
                    }
                    break;

                case 3:
                    appendSeparator(output, fragBuffer, preserveSpace, context);
                    break;

                default:
                    break;
            }

            // While the separator is written, inBlock is temporarily set to the emphasis state. It
            // is restored afterwards so the main text sees the original value.
            boolean inBlock = context.isInBlock();
            context.setInBlock(context.isInEmphasis());

            if (fragBuffer.getLength() != 0)
            {
                // Separators use the snapshot and the saved level and flag, not the current
                // processor stack and high-water mark.
                applyElements(fragBuffer.toString(), context, snapshot, context.getSavedLevel(), context.isSavedFlag());
            }

            context.setInBlock(inBlock);
            // The request is used up here: maxWidth is reset and the parent context and children
            // are cleared, so one request yields at most one separator.
            context.resetMaxWidth();

            context.setParentContext(null);
            context.getChildren().clear();
        }

        // The main text always goes through the current stack, after any separator.
        applyElements(output, context, elements, context.getHighWater(), context.isPreserveSpace());
        flushBuffer(context);
    }

    /**
     * Writes formatted text.
     *
     * @param context
     * The parse state to use when resolving the separator.
     * @param format
     * A {@link String} value containing a composite format string.
     * @param args
     * The objects to format.
     */
    public void writeFormatted(final ParseContext context, final String format, final Object... args)
    {
        this.writeText(context, StringUtils.format(format, args));
    }

    /**
     * Transforms the input with the given processors in order and appends it to the write buffer.
     *
     * @param input
     * The input string to process.
     * @param context
     * The parse state passed to the processors.
     * @param elementList
     * The list of processors to apply to the output.
     * @param newlineMode
     * The mode applied to handle new-line characters in the output.
     * @param preserveSpace
     * A {@link Boolean} value indicating whether or not new lines are written as character references.
     */
    private void applyElements(String input, final ParseContext context, final ElementList<OutputProcessor> elementList, final int newlineMode, final boolean preserveSpace)
    {
        // newlineMode 1 replaces only repeated line breaks, and 2 replaces every one. With
        // preserveSpace, breaks become "&#10;" and "&#13;" character references; otherwise LF
        // becomes a space and CR is dropped.
        switch (newlineMode)
        {
            case 1:
                input = trimNewlines(input, preserveSpace ? "&#10;" : " ", preserveSpace ? "&#13;" : StringUtils.EMPTY);
                break;

            case 2:
                input = replaceNewlines(input, preserveSpace ? "&#10;" : " ", preserveSpace ? "&#13;" : StringUtils.EMPTY);
                break;

            default:
                break;
        }

        Iterator iterator = elementList.getEnumerator();

        try
        {
            while (iterator.hasNext())
            {
                OutputProcessor element = (OutputProcessor) iterator.next();
                // Each processor receives the previous processor's result, so the order of the
                // list decides the output.
                input = element.process(input, context);
            }
        }
        finally
        {
            if (TypeUtils.is(iterator, Disposable.class ))
            {
                ((Disposable)iterator).dispose();
            }
        }

        buffer.append(input);
        // The line-start state reflects only the last character of this write; empty input sets it
        // to false.
        context.setAtLineStart(input.length() > 0 && (input.charAt(input.length() - 1) == '\r' || input.charAt(input.length() - 1) == '\n'));

    }

    /**
     * Writes the buffer content from the context's offset to the output when the context state is 0.
     *
     * @param context
     * The context whose buffer is to be flushed.
     */
    public void flushBuffer(final ParseContext context)
    {
        // Only state 0 writes through to the options; in other states the text stays in the
        // buffer.
        if (context.getState() == 0)
        {
            String content = buffer.substring(context.getOffset(), buffer.getLength() - context.getOffset());
            context.getOptions().write(content);
        }
    }
}
