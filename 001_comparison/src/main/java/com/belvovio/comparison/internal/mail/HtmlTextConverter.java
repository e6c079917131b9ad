package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.common.core.mail.runtime.regex.RegexBuilder;
import com.belvovio.comparison.internal.common.core.mail.runtime.regex.RegexMatch;
import com.belvovio.comparison.internal.common.core.mail.runtime.system.CharClassifier;
import com.belvovio.comparison.internal.common.core.mail.runtime.system.MathHelper;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.common.core.mail.runtime.text.ParamBuilder;

class HtmlTextConverter {

    private static final String entityBlank = StringDecoder.decode(new byte[]{});

    private LineFormat attributeResolver;
    // Tag names mapped to the separator appended to the text after them
    private static final Dictionary2<String, String> entityMap = new Dictionary2<String, String>();

    private EmptyList<String> ignoredTags;
    private TextBuffer buffer;

    private String html;
    private int position;

    static {
        entityMap.addItem(StringDecoder.decode(new byte[]{}), "\n");
        entityMap.addItem("", "\n");
        entityMap.addItem(StringDecoder.decode(new byte[]{}), "\n");
        entityMap.addItem(StringDecoder.decode(new byte[]{}), "\n");
        entityMap.addItem("", "\n");
        entityMap.addItem("", "\n");
        entityMap.addItem("", "\n");
        entityMap.addItem(StringDecoder.decode(new byte[]{}), "\n");
        entityMap.addItem(StringDecoder.decode(new byte[]{}), "\n");
        entityMap.addItem(StringDecoder.decode(new byte[]{}), "\n");
        entityMap.addItem(StringDecoder.decode(new byte[]{}), "\n");
        entityMap.addItem(StringDecoder.decode(new byte[]{}), "\n");
        entityMap.addItem(StringDecoder.decode(new byte[]{}), "\n");
        entityMap.addItem("", "\n");
        entityMap.addItem(StringDecoder.decode(new byte[]{}), "\n");
        entityMap.addItem(StringDecoder.decode(new byte[]{}), "\n");
        entityMap.addItem(StringDecoder.decode(new byte[]{}), "\t");
        entityMap.addItem(StringDecoder.decode(new byte[]{}), "\t");
        entityMap.addItem(StringDecoder.decode(new byte[]{}), "\n");
        entityMap.addItem(StringDecoder.decode(new byte[]{}), "\n");
    }

    private void resetTagSets() {
        ignoredTags = new EmptyList<String>();
        ignoredTags.addItem(StringDecoder.decode(new byte[]{}));
        ignoredTags.addItem(StringDecoder.decode(new byte[]{}));
        ignoredTags.addItem(StringDecoder.decode(new byte[]{}));
        ignoredTags.addItem(StringDecoder.decode(new byte[]{}));
    }

    public final String toPlainText(String html, boolean isSafeMode) {
        if (html == null) {
            return null;
        }
        resetTagSets();
        buffer = new TextBuffer();
        html = StringUtils.replace(
            StringUtils.replace(html, StringDecoder.decode(new byte[]{}), "*"),
            StringDecoder.decode(new byte[]{}),
            "*");
        this.html = html;
        position = 0;
        String getAttributeOfQuotedAttrString = StringUtils.EMPTY;
        int listType = 0;
        int itemIndex = 0;
        boolean isFirstTime = true;
        boolean isDirectiveReaded = false;
        while (!isAtEnd()) {
            char c = currentChar();
            if (c == '<') {
                if (attributeResolver != null && "".equals(peekTagName())) {
                    String content = readElementContent("");
                    buffer.appendString(attributeResolver.resolve(content));
                    continue;
                }
                boolean[] bNeedIgnoreContent = new boolean[]{ false };
                String rawTagName = readTagName(isSafeMode, bNeedIgnoreContent);
                String tagName = StringUtils.toLowerCase(rawTagName);

                if (bNeedIgnoreContent[0]) {
                    if (StringDecoder.decode(new byte[]{}).equals(tagName)) {
                        skipToTagEnd();
                        continue;
                    }
                    skipElement(tagName, isSafeMode);
                    continue;
                }

                if (StringDecoder.decode(new byte[]{}).equals(tagName)) {
                    skipToTagEnd();
                } else if (StringDecoder.decode(new byte[]{}).equals(tagName)) {
                    buffer.setPreformatted(true);
                    skipToNewline();
                } else if (StringDecoder.decode(new byte[]{}).equals(tagName)) {
                    buffer.setPreformatted(false);
                } else if (isSafeMode && StringDecoder.decode(new byte[]{}).equals(tagName)) {
                    String leadingValue = readLeadingValue();
                    if (!StringUtils.isNullOrEmpty(leadingValue)) {
                        buffer.appendString(StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{leadingValue}));
                    }
                    skipToTagEnd();
                } else if (isSafeMode && "".equals(tagName)) {
                    getAttributeOfQuotedAttrString = readQuotedAttribute();
                    skipToTagEnd();
                } else if (isSafeMode && "".equals(tagName) && !StringUtils.isNullOrEmpty(getAttributeOfQuotedAttrString)) {
                    buffer.appendString(StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{getAttributeOfQuotedAttrString}));
                    getAttributeOfQuotedAttrString = StringUtils.EMPTY;
                } else if (StringDecoder.decode(new byte[]{}).equals(tagName)) {
                    if (StringUtils.endsWith(peekElementContent(tagName), StringDecoder.decode(new byte[]{}))) {
                        buffer.flushLine(false);
                    } else if (buffer.getPendingText().length() > 0) {
                        buffer.flushLine(false);
                    }
                } else if ("".equals(tagName)) {
                    if (StringUtils.endsWith(StringUtils.toLowerCase(peekElementContent(tagName)), StringDecoder.decode(new byte[]{}))) {
                        buffer.flushLine(true);
                    }
                } else if ("".equals(tagName)) {
                    if (isFirstTime) {
                        isFirstTime = false;
                        if (!isDirectiveReaded) {
                            buffer.flushLine(true);
                            buffer.flushLine(true);
                        }
                    }
                } else if ("".equals(tagName)) {
                    buffer.appendString(entityBlank);
                    buffer.flushLine(true);
                    buffer.flushLine(true);
                } else if ("".equals(tagName)) {
                    buffer.flushLine(true);
                } else if ("".equals(tagName)) {
                    listType = 1;
                    itemIndex = 0;
                    buffer.flushLine(true);
                } else if ("".equals(tagName)) {
                    listType = 2;
                    itemIndex = 0;
                    buffer.flushLine(true);
                } else if (!StringDecoder.decode(new byte[]{}).equals(tagName) && !StringDecoder.decode(new byte[]{}).equals(tagName)) {
                    if ("".equals(tagName)) {
                        if (listType == 2) {
                            buffer.appendString(StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{++itemIndex}));
                        } else {
                            buffer.appendString(StringDecoder.decode(new byte[]{}));
                        }
                    } else if (StringDecoder.decode(new byte[]{}).equals(tagName)) {
                        isDirectiveReaded = true;
                        processDirective();
                    }
                } else {
                    listType = 0;
                    itemIndex = 0;
                }

                if (currentChar() == '\r' || currentChar() == '\n' || currentChar() == ' ') {
                    if (currentChar() == ' ') {
                        buffer.appendSpace();
                    }
                    skipTrailingWhitespace(tagName);
                }
                String[] mappedText = new String[]{ null };
                if (entityMap.tryGetValue(tagName, mappedText)) {
                    buffer.appendString(mappedText[0]);
                }
                if (ignoredTags.containsItem(tagName)) {
                    skipElement(tagName, isSafeMode);
                }
            } else if (CharClassifier.isWhitespace(c)) {
                if (buffer.isPreformatted()) {
                    buffer.appendChar(c);
                } else if (c == '\u0020' || c == '\r' || c == '\n') {
                    buffer.appendSpace();
                } else {
                    buffer.appendChar(c);
                }
                advance();
            } else {
                buffer.appendChar(c);
                advance();
            }
        }
        return StringEncoder.encode(buffer.getResult());
    }

    // Reads a directive element and adds the tag names captured by its pattern to the ignored tags
    private void processDirective() {
        String directive = StringUtils.toLowerCase(readElementContent(StringDecoder.decode(new byte[]{})));
        directive = StringUtils.replace(directive, "\u0020", StringUtils.EMPTY);
        directive = StringUtils.replace(directive, StringDecoder.decode(new byte[]{}), StringUtils.EMPTY);
        if (!StringUtils.startsWith(directive, StringDecoder.decode(new byte[]{}))) {
            return;
        }
        MatchCollection m = RegexFacade.match(new RegexBuilder(StringDecoder.decode(new byte[]{}), 66), new MatchPattern(directive));
        if (m.isEmpty()) {
            return;
        }
        for (RegexMatch match : m.getMatches()) {
            if (match.isSuccess() && StringUtils.startsWith(match.getValue(), StringDecoder.decode(new byte[]{})) && match.getGroups().getGroup(1).isSuccess()) {
                ignoredTags.addItem(match.getGroups().getGroup(1).getValue());
            }
        }
    }

    private String readElementContent(String tagName) {
        int startPos = position;
        String endTag = StringUtils.concat(new String[]{ "/", tagName });
        while (!isAtEnd()) {
            if (currentChar() == '<') {
                if (StringUtils.equalsIgnoreCase(readTagName(false, new boolean[]{ false }), endTag)) {
                    return StringUtils.substring(html, startPos, position - startPos);
                }
                continue;
            }
            advance();
        }
        return StringUtils.EMPTY;
    }

    private String peekElementContent(String tagName) {
        int startPos = position;
        String endTag = StringUtils.concat(new String[]{ "/", tagName });
        while (!isAtEnd()) {
            if (currentChar() == '<') {
                int tagStart = position;
                if (StringUtils.equalsIgnoreCase(readTagName(false, new boolean[]{ false }), endTag)) {
                    position = startPos;
                    return StringUtils.substring(html, startPos, tagStart - startPos);
                }
                continue;
            }
            advance();
        }
        position = startPos;
        return StringUtils.EMPTY;
    }

    protected final String peekTagName() {
        String tagName = StringUtils.EMPTY;
        int start = position;
        if (currentChar() == '<') {
            advance();
            int nameStart = position;
            if (currentChar() == '/') {
                advance();
            }
            while (!isAtEnd() && !CharClassifier.isWhitespace(currentChar()) && currentChar() != '/' && currentChar() != '>') {
                advance();
            }
            int nameEnd = position - nameStart;
            tagName = StringUtils.toLowerCase(StringUtils.substring(html, nameStart, nameEnd));
        }
        position = start;
        return tagName;
    }

    private void skipToTagEnd() {
        while (!isAtEnd() && currentChar() != '>') {
            advance();
        }
        advance();
    }

    protected final String readTagName(boolean isSafeMode, boolean[] bneedIgnoreContent) {
        bneedIgnoreContent[0] = false;
        int nameEnd;
        String tagName = StringUtils.EMPTY;
        if (currentChar() == '<') {
            advance();
            skipWhitespace();
            int nameStart = position;
            if (currentChar() == '/') {
                advance();
            }
            while (!isAtEnd() && !CharClassifier.isWhitespace(currentChar()) && currentChar() != '/' && currentChar() != '>') {
                advance();
            }
            nameEnd = position - nameStart;
            tagName = StringUtils.toLowerCase(StringUtils.substring(html, nameStart, nameEnd));
            if ("".equals(tagName) && (currentChar() == '>' || currentChar() == '/')) {
                advance();
                if (currentChar() == '>') {
                    advance();
                }
                return "";
            }
            boolean flag = isSafeMode ? (!"".equals(tagName) && !StringDecoder.decode(new byte[]{}).equals(tagName)) : true;
            ParamBuilder attrValue = new ParamBuilder(300);
            while (!isAtEnd() && currentChar() != '>' && flag) {
                if (currentChar() == '"' || currentChar() == '\'') {
                    String[] valueString = new String[]{ null };
                    final boolean isAttributeValueRead = readQuotedValue(valueString);
                    String value = valueString[0];
                    if (isAttributeValueRead && containsIgnoreCase(attrValue.toString(), StringDecoder.decode(new byte[]{}))
                            && containsIgnoreCase(HtmlTextConverter.removeWhitespace(value), StringDecoder.decode(new byte[]{}))) {
                        bneedIgnoreContent[0] = true;
                    }
                } else {
                    attrValue.append(currentChar());
                    advance();
                }
            }
            advance();
        }
        return tagName;
    }

    private static boolean containsIgnoreCase(String string, String substring) {
        int substringLength = substring.length();

        if (substringLength == 0)
            return true;

        char firstCharLowerCase = Character.toLowerCase(substring.charAt(0));
        char firstCharUpperCase = Character.toUpperCase(substring.charAt(0));

        for (int i = string.length() - substringLength; i >= 0; i--) {
            char ch = string.charAt(i);
            if (ch != firstCharLowerCase && ch != firstCharUpperCase)
                continue;

            if (string.regionMatches(true, i, substring, 0, substringLength))
                return true;
        }

        return false;
    }

    private static String removeWhitespace(String value) {
        ParamBuilder sb = new ParamBuilder(1000);
        for (int i = 0; i < value.length(); i++)
        {
            char ch = value.charAt(i);
            if (!CharClassifier.isWhitespace(ch)) {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    protected final void skipElement(String tagName, boolean isSafeMode) {
        String endTag = StringUtils.concat(new String[]{ "/", tagName });
        while (!isAtEnd()) {
            if (currentChar() == '<') {
                if (StringUtils.equalsIgnoreCase(readTagName(isSafeMode, new boolean[]{ false }), endTag)) {
                    return;
                }
                continue;
            }
            advance();
        }
    }

    protected final boolean isAtEnd() {
        return position >= html.length();
    }

    protected final char currentChar() {
        return (position < html.length()) ? html.charAt(position) : '\0';
    }

    protected final void advance() {
        position = MathHelper.min(position + 1, html.length());
    }

    protected final void skipWhitespace() {
        while (CharClassifier.isWhitespace(currentChar())) {
            advance();
        }
    }

    protected final void skipTrailingWhitespace(String tagName) {
        boolean preserveSpace = isBlockElement(tagName);

        int shouldAppendSpace = 0;
        while (CharClassifier.isWhitespace(currentChar())) {
            if (preserveSpace && currentChar() == ' ') {
                shouldAppendSpace = 1;
            }
            advance();
        }
        if (shouldAppendSpace != 0) {
            buffer.appendSpace();
        }
    }

    protected final void skipToNewline() {
        while (CharClassifier.isWhitespace(currentChar())) {
            char ch = currentChar();
            advance();
            if (ch == '\n') {
                break;
            }
        }
    }

    protected final boolean readQuotedValue(String[] valueString) {
        valueString[0] = StringUtils.EMPTY;
        char ch = currentChar();
        if (ch != '"' && ch != '\'') {
            return false;
        }
        final int start = position + 1;
        advance();
        int nextGt = StringUtils.indexOf(html, '>', position);
        int nextQuote = StringUtils.indexOf(html, ch, position);
        if (nextQuote < 0 || nextGt < 0 || nextQuote > nextGt) {
            advance();
            return false;
        }
        position = nextQuote;
        valueString[0] = StringUtils.substring(html, start, position - start);
        advance();
        return true;
    }

    private String readQuotedAttribute() {
        String value = StringUtils.EMPTY;
        skipWhitespace();
        String searchedContent = StringUtils.toLowerCase(StringUtils.substring(html, position, StringDecoder.decode(new byte[]{}).length()));
        if (StringDecoder.decode(new byte[]{}).equals(searchedContent) || StringDecoder.decode(new byte[]{}).equals(searchedContent)) {
            position += StringDecoder.decode(new byte[]{}).length();
            int nextQuote = StringUtils.indexOf(html, '"', position);
            if (nextQuote < 0) {
                nextQuote = StringUtils.indexOfOrdinal(html, "'", position);
            }
            if (nextQuote > 0) {
                value = StringUtils.substring(html, position, nextQuote - position);
                position = nextQuote + 1;
            } else {
                value = StringUtils.substringFrom(html, position);
                position = html.length() - 1;
            }
        }
        return value;
    }

    private String readLeadingValue() {
        String value = StringUtils.EMPTY;
        skipWhitespace();
        int valueStart = StringUtils.indexOf(html, StringDecoder.decode(new byte[]{}), position) + StringDecoder.decode(new byte[]{}).length();
        if (valueStart > StringDecoder.decode(new byte[]{}).length()) {
            int valueEnd;
            if ((valueEnd = StringUtils.indexOf(html, "\"", valueStart)) > valueStart) {
                value = StringUtils.substring(html, valueStart, valueEnd - valueStart);
            }
        }
        if (!RegexBuilder.matches(value, StringDecoder.decode(new byte[]{}))) {
            return value;
        }
        position += value.length();
        return StringUtils.EMPTY;
    }

    private static boolean isBlockElement(String tagName) {
        if (!StringUtils.isNullOrEmpty(tagName)) {
            return StringUtils.equalsIgnoreCase(tagName, "")
                    || StringUtils.equalsIgnoreCase(tagName, "")
                    || StringUtils.equalsIgnoreCase(tagName, StringDecoder.decode(new byte[]{}))
                    || StringUtils.equalsIgnoreCase(tagName, StringDecoder.decode(new byte[]{}))
                    || StringUtils.equalsIgnoreCase(tagName, StringDecoder.decode(new byte[]{}))
                    || StringUtils.equalsIgnoreCase(tagName, StringDecoder.decode(new byte[]{}))
                    || StringUtils.equalsIgnoreCase(tagName, StringDecoder.decode(new byte[]{}))
                    || StringUtils.equalsIgnoreCase(tagName, StringDecoder.decode(new byte[]{}))
                    || StringUtils.equalsIgnoreCase(tagName, StringDecoder.decode(new byte[]{}))
                    || StringUtils.equalsIgnoreCase(tagName, StringDecoder.decode(new byte[]{}))
                    || StringUtils.equalsIgnoreCase(tagName, StringDecoder.decode(new byte[]{}))
                    || StringUtils.equalsIgnoreCase(tagName, StringDecoder.decode(new byte[]{}))
                    || StringUtils.equalsIgnoreCase(tagName, StringDecoder.decode(new byte[]{}))
                    || StringUtils.equalsIgnoreCase(tagName, "")
                    || StringUtils.equalsIgnoreCase(tagName, StringDecoder.decode(new byte[]{}))
                    || StringUtils.equalsIgnoreCase(tagName, StringDecoder.decode(new byte[]{}))
                    || StringUtils.equalsIgnoreCase(tagName, StringDecoder.decode(new byte[]{}))
                    || StringUtils.equalsIgnoreCase(tagName, StringDecoder.decode(new byte[]{}))
                    || StringUtils.equalsIgnoreCase(tagName, StringDecoder.decode(new byte[]{}))
                    || StringUtils.equalsIgnoreCase(tagName, StringDecoder.decode(new byte[]{}))
                    || StringUtils.equalsIgnoreCase(tagName, StringDecoder.decode(new byte[]{}))
                    || StringUtils.equalsIgnoreCase(tagName, "")
                    || StringUtils.equalsIgnoreCase(tagName, StringDecoder.decode(new byte[]{}))
                    || StringUtils.equalsIgnoreCase(tagName, StringDecoder.decode(new byte[]{}))
                    || StringUtils.equalsIgnoreCase(tagName, StringDecoder.decode(new byte[]{}))
                    || StringUtils.equalsIgnoreCase(tagName, StringDecoder.decode(new byte[]{}))
                    || StringUtils.equalsIgnoreCase(tagName, StringDecoder.decode(new byte[]{}))
                    || StringUtils.equalsIgnoreCase(tagName, StringDecoder.decode(new byte[]{}))
                    || StringUtils.equalsIgnoreCase(tagName, StringDecoder.decode(new byte[]{}))
                    || StringUtils.equalsIgnoreCase(tagName, StringDecoder.decode(new byte[]{}))
                    || StringUtils.equalsIgnoreCase(tagName, StringDecoder.decode(new byte[]{}))
                    || StringUtils.equalsIgnoreCase(tagName, StringDecoder.decode(new byte[]{}))
                    || StringUtils.equalsIgnoreCase(tagName, StringDecoder.decode(new byte[]{}));
        }
        return false;
    }

    private static class TextBuffer {

        private final ParamBuilder result;
        private final ParamBuilder line;
        private boolean preformatted;

        public TextBuffer() {
            result = new ParamBuilder();
            line = new ParamBuilder();
            preformatted = false;
        }

        public final String getPendingText() {
            return line.toString();
        }

        public final boolean isPreformatted() {
            return preformatted;
        }

        public final void setPreformatted(boolean c1) {
            if (c1 && line.length() > 0) {
                flushLine(false);
            }
            preformatted = c1;
        }

        public final void appendString(String s) {
            for (int i = 0; i < s.length(); i++) {
                appendChar(s.charAt(i));
            }
        }

        public final void appendChar(char c1) {
            if (preformatted) {
                result.append(c1);
            } else if (c1 == '\n') {
                flushLine(false);
            } else {
                line.append(c1);
            }
        }

        public final void flushLine(boolean force) {
            String s = ((line.length() > 0 && CharClassifier.isWhitespace(line.charAt(0)))
                    ? StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{ StringUtils.trim(line.toString()) })
                    : StringUtils.trim(line.toString()));
            if (force) {
                result.append(StringUtils.replace(s, StringDecoder.decode(new byte[]{}), "\u0020"));
            } else if (StringUtils.trim(s).length() > 0) {
                result.append(StringUtils.replace(s, StringDecoder.decode(new byte[]{}), "\u0020"));
            }
            line.setLength(0);
        }

        public final void appendSpace() {
            if (preformatted || line.length() > 0 && line.charAt(line.length() - 1) != '\u0020') {
                appendChar('\u0020');
            }
        }

        public final String getResult() {
            if (line.length() > 0) {
                flushLine(false);
            }
            return result.toString();
        }
    }
}
