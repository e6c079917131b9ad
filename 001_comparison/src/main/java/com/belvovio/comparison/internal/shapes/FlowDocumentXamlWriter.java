package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.GenericList;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.common.text.TextBuffer;
import com.belvovio.comparison.internal.shapes.exceptions.WrongElementTypeException;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.shapes.system.array.CharUtil;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

class FlowDocumentXamlWriter {
    /**
     * Writes the body content with the default options.
     *
     * @param body    The body element.
     * @param context The Xaml conversion context.
     * @return Xaml content string.
     */
    public static String writeBody(TextElement2 body, WriterContext context) {
        boolean isEditable = false;
        byte trimming = 1;
        return writeBodyWithOptions(body, context, isEditable, trimming);
    }

    /**
     * Writes the body content.
     *
     * @param body           The body element.
     * @param context        The Xaml conversion context.
     * @param isBodyEditable Whether the body is written in editable form.
     * @param trimming       The trimming mode used when encoding segments.
     * @return Xaml content string.
     */
    public static String writeBodyWithOptions(TextElement2 body, WriterContext context, boolean isBodyEditable, byte trimming) {
        TextBuffer bodyContent = new TextBuffer();
        for (int i = 0; i < body.getFormat().getCount(); i++) {
            String item = writeItem(context, body.getFormat().getItem(i), isBodyEditable, trimming, i == body.getFormat().getCount() - 1);
            if (!StringUtil.isNullOrEmpty(item)) {
                bodyContent.append(((i < body.getFormat().getCount() - 1) ? context.addSeparator(item) : item));
            }
        }

        return bodyContent.toString();
    }

    /**
     * Writes given paragraph text line by line, applying list formatting.
     *
     * @param context        The Xaml conversion context.
     * @param paragraph      The paragraph.
     * @param paragraphText  The paragraph text.
     * @param trimDiagnostic The trimming mode used when encoding segments.
     * @return Xaml content string.
     */
    private static String writeParagraph(WriterContext context, TextElement paragraph, String paragraphText, byte trimDiagnostic) {
        TextBuffer paragraphContent = new TextBuffer();
        ItemList<String> fragments = new ItemList<String>(splitLines(paragraphText));
        Iterator iterator = fragments.itemIterator();
        try {
            while (iterator.hasNext()) {
                String text = (String) iterator.next();
                if (StringUtil.isNullOrEmpty(text)) {
                    paragraphContent.append(context.getLineBreak());
                    continue;
                }

                boolean[] trimmed = {false};
                String content = context.encodeSegment(text, trimDiagnostic, trimmed);
                boolean isTrimmed = trimmed[0];

                if (paragraph.getStyle().getListFormat() != null
                        && paragraph.getStyle().getListFormat().getListType() != 0
                        && paragraph.getStyle().getListFormat().getListType() != -1) {
                    switch (paragraph.getStyle().getListFormat().getListType()) {
                        case 2:
                            content = context.formatOrdered(text, paragraph.getStyle().getListNumber());
                            break;
                        default:
                            content = context.formatBullet(text, paragraph.getStyle().getListNumber());
                            break;
                    }
                }

                if (isTrimmed && fragments.size() > 1) {
                    paragraphContent.append(context.getLineBreak());
                }
                paragraphContent.append(content);
                if (isTrimmed && fragments.size() > 1) {
                    paragraphContent.append(context.getLineBreak());
                }
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return paragraphContent.toString();
    }

    /**
     * Writes the blocks.
     *
     * @param context          The Xaml conversion context.
     * @param blocks           The blocks.
     * @param isStyleTextNeeds Whether style text should be written.
     * @return Xaml content string.
     */
    private static String writeBlocks(WriterContext context, BlockCollection blocks, boolean isStyleTextNeeds) {
        TextBuffer blockContent = new TextBuffer();
        String lastStyle = StringUtil.EMPTY;
        for (int i = 0; i < blocks.getCount(); i++) {
            DocumentNode block = blocks.getBlock(i);
            lastStyle = writeNewline(context, block.getRunStyle().getParagraphStyle(), lastStyle, blockContent);
            String content = writeParagraphText(context, block, isStyleTextNeeds);
            blockContent.append(content);

            if (i == blocks.getCount() - 1 && !StringUtil.equalsValue(lastStyle, StringUtil.EMPTY)) {
                blockContent.append(context.encodeText(lastStyle));
                lastStyle = null;
            }
        }

        return blockContent.toString();
    }

    /**
     * Writes the superscript and subscript elements of the text range holder.
     *
     * @param context          The Xaml conversion context.
     * @param paragraphContent The text range holder.
     * @param isStyleTextNeeds Whether style text should be written.
     * @return Xaml content string.
     */
    private static String writeSection(WriterContext context, TextRangeHolder paragraphContent, boolean isStyleTextNeeds) {
        TextBuffer textSection = new TextBuffer();
        Iterator iterator = paragraphContent.getTextRanges().iterator();
        try {
            while (iterator.hasNext()) {
                Iterator partIterator = ((TextRange) iterator.next()).iterator();
                try {
                    while (partIterator.hasNext()) {
                        Node2 text = (Node2) partIterator.next();
                        String formatted = null;
                        TextElementSuperscript superscriptText = TypeChecks.tryCast(text, TextElementSuperscript.class);
                        if (superscriptText != null && context.isFeatureEnabled(4))
                            formatted = writeSuperscript(context, superscriptText, isStyleTextNeeds);
                        UnderbarElement subscriptText = TypeChecks.tryCast(text, UnderbarElement.class);
                        if (subscriptText != null && context.isFeatureEnabled(8))
                            formatted = writeSubscript(context, subscriptText, isStyleTextNeeds);
                        if (!StringUtil.isNullOrEmpty(formatted)) {
                            textSection.append(formatted);
                        }
                    }
                } finally {
                    if (TypeChecks.isInstance(partIterator, Disposable.class)) {
                        ((Disposable) partIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return textSection.toString();
    }

    /**
     * Write subscript text.
     *
     * @param context          The Xaml conversion context.
     * @param element          The subscript text element.
     * @param isStyleTextNeeds Whether style text should be written.
     * @return Xaml content string.
     */
    private static String writeSubscript(WriterContext context, UnderbarElement element, boolean isStyleTextNeeds) {
        MathElement baseTextElement = TypeChecks.tryCast(element.getBaseElement(), MathElement.class);
        MathElement subscriptTextElement = TypeChecks.tryCast(element.getSubscriptElement(), MathElement.class);

        if (baseTextElement == null) {
            throw new WrongElementTypeException("Subscript text element has wrong type of base element.");
        }
        if (subscriptTextElement == null) {
            throw new WrongElementTypeException("Subscript text element has wrong type of subscript element.");
        }

        String baseText = writeWord(context, baseTextElement.getPortionFormat(), baseTextElement.getMathText(), isStyleTextNeeds);
        String subscript = writeWord(context, subscriptTextElement.getPortionFormat(), subscriptTextElement.getMathText(), isStyleTextNeeds);

        return context.combineSubscript(baseText, subscript);
    }

    /**
     * Write superscript text.
     *
     * @param context          The Xaml conversion context.
     * @param element          The superscript text element.
     * @param isStyleTextNeeds Whether style text should be written.
     * @return Xaml content string.
     */
    private static String writeSuperscript(WriterContext context, TextElementSuperscript element, boolean isStyleTextNeeds) {
        MathElement baseTextElement = TypeChecks.tryCast(element.getBaseElement(), MathElement.class);
        MathElement superscriptTextElement = TypeChecks.tryCast(element.getSuperscriptElement(), MathElement.class);

        if (baseTextElement == null) {
            throw new WrongElementTypeException("Subscript text element has wrong type of base element.");
        }
        if (superscriptTextElement == null) {
            throw new WrongElementTypeException("Subscript text element has wrong type of subscript element.");
        }

        String baseText = writeWord(context, baseTextElement.getPortionFormat(), baseTextElement.getMathText(), isStyleTextNeeds);
        String superscript = writeWord(context, superscriptTextElement.getPortionFormat(), superscriptTextElement.getMathText(), isStyleTextNeeds);

        return context.combineSuperscript(baseText, superscript);
    }

    /**
     * Write an item and its children.
     *
     * @param context        The Xaml conversion context.
     * @param item           The body item.
     * @param isBodyEditable Whether the body is written in editable form.
     * @param trimDiagnostic The trimming mode used when encoding segments.
     * @param isLast         Whether the item is the last one of the body.
     * @return Xaml content string.
     */
    private static String writeItem(WriterContext context, TextElement item, boolean isBodyEditable, byte trimDiagnostic, boolean isLast) {
        String paragraphText = writeBlocks(context, item.getBlocks(), isBodyEditable);
        if (!isBodyEditable) {
            return paragraphText;
        }

        if (StringUtil.isNullOrEmpty(paragraphText)) {
            return isLast ? StringUtil.format("{0}{1}", new Object[]{context.getLineBreak(), "&nbsp;"}) : StringUtil.format("{0}{1}{0}", new Object[]{context.getLineBreak(), "&nbsp;"});
        } else {
            String paragraphContent = writeParagraph(context, item, paragraphText, trimDiagnostic);
            return encodeWhitespaceRuns(paragraphContent, context);
        }
    }

    /**
     * Writes paragraph text or word to html.
     *
     * @param context        The Xaml conversion context.
     * @param paragraph      The paragraph tree node.
     * @param trimDiagnostic Whether style text should be written.
     * @return Xaml content string.
     */
    private static String writeParagraphText(WriterContext context, DocumentNode paragraph, boolean trimDiagnostic) {
        TextRangeHolder content = TypeChecks.tryCast(paragraph, TextRangeHolder.class);
        String paragraphText = paragraph.getText();

        if (content != null) {
            paragraphText = writeSection(context, content, trimDiagnostic);
        }

        if (StringUtil.isNullOrEmpty(paragraphText)) {
            return paragraphText;
        }

        GenericList<String> fragments = splitLines(paragraphText);
        TextBuffer textContent = new TextBuffer();
        Iterator iterator = fragments.iterator();
        try {
            while (iterator.hasNext()) {
                String fragment = (String) iterator.next();
                if (StringUtil.isNullOrEmpty(fragment)) {
                    textContent.append(context.getLineBreak());

                    continue;
                }

                textContent.append(writeWord(context, paragraph.getRunStyle(), fragment, trimDiagnostic));
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return textContent.toString();
    }

    /**
     * Writes word that belongs to the paragraph.
     *
     * @param context        The Xaml conversion context.
     * @param wordStyle      The run style of the word.
     * @param word           The word.
     * @param trimDiagnostic Whether style text should be written.
     * @return Xaml content string.
     */
    private static String writeWord(WriterContext context, RunStyle wordStyle, String word, boolean trimDiagnostic) {
        if (StringUtil.isNullOrEmpty(word)) {
            return StringUtil.EMPTY;
        }

        String trimedTextContent = word;
        boolean hasLeadingTrivia = StringUtil.startsWith(word, " ");
        boolean hasTrailingTrivia = StringUtil.endsWith(word, " ");
        int trailingTriviaLength = 0;
        int leadingTriviaLength = 0;
        if (hasLeadingTrivia) {
            trimedTextContent = StringUtil.trimStart(trimedTextContent);
            leadingTriviaLength = word.length() - trimedTextContent.length();
        }
        if (hasTrailingTrivia) {
            trimedTextContent = StringUtil.trimEnd(trimedTextContent);
            trailingTriviaLength = word.length() - trimedTextContent.length() - leadingTriviaLength;
        }
        String encodedContent = context.encodeWord(trimedTextContent);
        if (StringUtil.isNullOrEmpty(encodedContent)) {
            return trimDiagnostic ? escapeSpaces(word, context) : StringUtil.EMPTY;
        }

        encodedContent = expandTabs(encodedContent, context);
        if (wordStyle.getBoldValue() != 0 && wordStyle.getBoldValue() != -1
                && context.isFeatureEnabled(2)) {
            encodedContent = context.applyBold(encodedContent);
        }

        if (wordStyle.getItalicValue() == 1) {
            encodedContent = context.applyItalic(encodedContent);
        }

        if (wordStyle.getUnderlineValue() != 0 && wordStyle.getUnderlineValue() != -1
                && context.isFeatureEnabled(16)) {
            encodedContent = context.applyUnderline(encodedContent);
        }

        if (wordStyle.getStrikeValue() == 1) {
            encodedContent = context.applyStrikethrough(encodedContent);
        }

        encodedContent = context.applySpacing(encodedContent, trailingTriviaLength, leadingTriviaLength);

        if (!trimDiagnostic && isBlank(encodedContent)) {
            return StringUtil.EMPTY;
        }

        return escapeSpaces(encodedContent, context);
    }

    /**
     * Indicates whether the specified string is null or consists only of whitespace.
     *
     * @param value The string to test.
     * @return true if the value parameter is null or empty after trimming; otherwise, false.
     */
    private static boolean isBlank(String value) {
        return (value == null) || (StringUtil.trim(value).length() == 0);
    }

    /**
     * Writes text before next paragraph, written paragraph style or separator.
     *
     * @param context          The Xaml conversion context.
     * @param paragraphStyle   The current paragraph style.
     * @param previousStyle    The previous paragraph style.
     * @param paragraphContent The buffer that receives the written text.
     * @return The style to carry over to the next paragraph.
     */
    private static String writeNewline(WriterContext context, ParagraphStyle paragraphStyle, String previousStyle, TextBuffer paragraphContent) {
        if (paragraphStyle != null) {
            if (context.settings.isSkipScriptLinks() && ((Hyperlink) paragraphStyle).isScriptAddress(false)) {
                return StringUtil.EMPTY;
            }

            if (StringUtil.isNullOrEmpty(previousStyle)) {
                paragraphContent.append(context.getSeparator());
                return paragraphStyle.getUrl();
            }

            if (StringUtil.equalsValue(previousStyle, paragraphStyle.getUrl())) {
                return previousStyle;
            }

            paragraphContent.append(context.encodeText(previousStyle));
            paragraphContent.append(context.getSeparator());

            return paragraphStyle.getUrl();
        } else {
            if (StringUtil.isNullOrEmpty(previousStyle)) {
                return StringUtil.EMPTY;
            }
            paragraphContent.append(context.encodeText(previousStyle));
            return StringUtil.EMPTY;
        }
    }

    /**
     * Escapes spaces for HTML. Used for Word aggregated by paragraph.
     *
     * @param word    The word.
     * @param context The Xaml conversion context.
     * @return Escaped word.
     */
    private static String escapeSpaces(String word, WriterContext context) {
        if (StringUtil.isNullOrEmpty(word)) {
            return word;
        }

        int mode = context.settings.getWhitespaceMode();
        TextBuffer result = new TextBuffer();
        boolean prevAdd = false;
        boolean prevSpace = false;
        for (int i = 0; i < word.length(); i++) {
            char c = word.charAt(i);
            if (StringUtil.indexOf("\u00A0\u2000\u2002\u202F\u205F", c) >= 0) // Single-width special spaces.
            {
                result.append("&nbsp;");
                prevAdd = false;
                prevSpace = false;
            } else if (StringUtil.indexOf("\u2001\u2003", c) >= 0) // Em-width spaces.
            {
                result.append("&nbsp;");
                result.append("&nbsp;");
                prevAdd = false;
                prevSpace = false;
            } else if (c == ' ') {
                switch (mode) {
                    case 1:
                        if (prevAdd) {
                            result.append("&nbsp;");
                        } else {
                            result.appendChar(' ');
                        }

                        prevAdd = !prevAdd;
                        prevSpace = true;
                        break;
                    case 2:
                        if (prevSpace) {
                            result.append("&nbsp;");
                        } else {
                            result.appendChar(' ');
                        }

                        prevSpace = true;
                        break;
                    default:
                        result.appendChar(' ');
                        prevSpace = true;
                        break;
                }
            } else {
                result.appendChar(c);
                prevAdd = false;
                prevSpace = false;
            }
        }

        return result.toString();
    }

    /**
     * Expands tabs for HTML.
     *
     * @param word    The word.
     * @param context The Xaml conversion context.
     * @return String with vertical tabs replaced by line breaks and tabs replaced by 4 spaces.
     */
    private static String expandTabs(String word, WriterContext context) {
        String breakLine = context.getLineBreak();
        String tmp = StringUtil.replace(word, "\u000b", breakLine);
        return StringUtil.replace(tmp, "\t", StringUtil.repeat(' ', 4));
    }

    /**
     * Encode whitespace runs to use with HTML.
     *
     * @param word    The word.
     * @param context The Xaml conversion context.
     * @return Word encoded fo HTML.
     */
    private static String encodeWhitespaceRuns(String word, WriterContext context) {
        String breakLine = context.getLineBreak();
        String tab = "&nbsp;";
        String lastClass = StringUtil.EMPTY;
        TextBuffer textBuffer = new TextBuffer();
        int count = breakLine.length();
        for (int i = 0; i < word.length(); ++i) {
            if (i + count > word.length() - 1) {
                textBuffer.appendChar(word.charAt(i));
                continue;
            }

            String str = StringUtil.substring(word, i, count);
            if (StringUtil.equalsValue(str, breakLine)) {
                if (StringUtil.equalsValue(lastClass, breakLine)) {
                    textBuffer.append(i + count == word.length() - 1 ? StringUtil.format("{0}{1}{0}", new Object[]{breakLine, tab}) : StringUtil.format("{0}{1}{0}{0}", new Object[]{breakLine, tab}));
                    lastClass = tab;
                    i += count - 1;
                } else if (StringUtil.equalsValue(lastClass, tab)) {
                    textBuffer.append(i + count == word.length() - 1 ? StringUtil.format("{0}{1}", new Object[]{tab, breakLine}) : StringUtil.format("{0}{1}{1}", new Object[]{tab, breakLine}));
                    lastClass = tab;
                    i += count - 1;
                } else {
                    lastClass = breakLine;
                    textBuffer.append(str);
                    i += count - 1;
                }
            } else {
                lastClass = CharUtil.classify(word.charAt(i));
                textBuffer.appendChar(word.charAt(i));
            }
        }

        return textBuffer.toString();
    }

    /**
     * Splits string into lines.
     *
     * @param value The value to split.
     * @return Collection of strings.
     */
    private static GenericList<String> splitLines(String value) {
        if (StringUtil.contains(value, "\r\n")) {
            value = StringUtil.replace(value, "\r\n", "\n");
        }

        if (StringUtil.contains(value, "\n\r")) {
            value = StringUtil.replace(value, "\n\r", "\n");
        }

        if (StringUtil.contains(value, "\n")) {
            return ArrayBase.asGenericList(StringUtil.split(value, '\n'));
        }

        if (StringUtil.contains(value, "\r")) {
            return ArrayBase.asGenericList(StringUtil.split(value, '\r'));
        }

        if (StringUtil.contains(value, "\u000b")) {
            return ArrayBase.asGenericList(StringUtil.split(value, '\u000b'));
        }

        ItemList<String> items = new ItemList<String>();
        items.addItem(value);

        return items;
    }
}
