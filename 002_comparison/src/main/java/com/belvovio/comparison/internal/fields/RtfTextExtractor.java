package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.collections.HashLookupTable;
import com.belvovio.comparison.internal.fields.runtime.collections.ObjectList;
import com.belvovio.comparison.internal.fields.runtime.diagnostics.Preconditions;
import com.belvovio.comparison.internal.fields.runtime.io.TextTokenizer;
import com.belvovio.comparison.internal.fields.runtime.lang.Separators;
import com.belvovio.comparison.internal.fields.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.fields.runtime.text.TextBuilder;
import com.belvovio.comparison.internal.fields.runtime.text.TextCodec;
import com.belvovio.comparison.internal.fields.runtime.util.StringSwitchMap;

/**
 * Converts an RTF document to plain text.
 */
class RtfTextExtractor {
    private final RtfGroup rootGroup = new RtfGroup(1, XorStringDecoder.decode(new byte[]{}), false, 0);
    private RtfReader tokenizer;
    private OptionState currentToken;
    private int groupDepth;

    private static final int GROUP_TYPE = 5;
    private static final int ENDGROUP_TYPE = 6;
    private static final int SYMBOL_TYPE = 3;
    private static final int TEXT_TYPE = 4;

    private static final int CONTROL_TYPE = 2;
    private static final StringSwitchMap controlWordTable = new StringSwitchMap(
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{})
    );

    private static final int NEW_LINE_WORD = 0;
    private static final int LINE_REPLACING_TAB_WORD = 1;
    private static final int TAB_WORD = 2;
    private static final int DEFAULT_CHARSET_WORD = 3;
    private static final int STYLE_CHARSET_WORD = 4;
    private static final int UNICODE_SKIP_WORD = 5;
    private static final int UNICODE_CHAR_WORD = 6;

    private RtfTextExtractor() {
        rootGroup.setOwner(this);
    }

    public static String convert(String rtf) {
        RtfTextExtractor cvt = new RtfTextExtractor();
        return cvt.convertText(rtf);
    }

    private String convertText(String content) {
        try {
            TextTokenizer reader = new TextTokenizer(content);
            try {
                tokenizer = new RtfReader(reader);
                if (parseTokens() == 0) {
                    String result = extractText();
                    int[] newLen = new int[]{0};
                    int i = !(result != null && result.length() > 2 && hasTrailingDelimiter(result, newLen)) ? 0 : 1;
                    int len = newLen[0];
                    if (i != 0) {
                        result = StringUtils.substring(result, 0, result.length() - len);
                    }

                    return result;
                }
                return StringUtils.EMPTY;
            } finally {
                reader.dispose();
            }
        } catch (RuntimeException e) {
            return StringUtils.EMPTY;
        }
    }

    private boolean hasTrailingDelimiter(String text, int[] length) {
        boolean result = false;
        if (StringUtils.matches(StringUtils.substring(text, text.length() - 2, 2), Separators.getValue())) {
            length[0] = 2;
            result = true;
        } else if (StringUtils.matches(StringUtils.substring(text, text.length() - 1, 1), Separators.getValue())) {
            length[0] = 1;
            result = true;
        }

        return result;
    }

    private HashLookupTable<Integer, TextCodec> buildCodePageMap() {
        HashLookupTable<Integer, TextCodec> map = null;
        RtfGroup charTable = rootGroup.findChild(XorStringDecoder.decode(new byte[]{}));
        if (charTable != null) {
            ObjectList<RtfGroup> items = charTable.getParent().getChildren();
            map = new HashLookupTable<>(items.size() - 1);
            for (RtfGroup item : items) {
                RtfGroup charNumber = item.findChild(XorStringDecoder.decode(new byte[]{}));
                if (charNumber != null && charNumber.hasValue()) {
                    RtfGroup codePageNumber = item.findChild(XorStringDecoder.decode(new byte[]{}));
                    if (codePageNumber != null && codePageNumber.hasValue()) {

                        int c = charNumber.getValue();
                        TextCodec cp = CodePageTable.codePageFor(codePageNumber.getValue());
                        Preconditions.require(cp != null);
                        map.put(c, cp);
                    }
                }
            }
        } else {
            map = new HashLookupTable<>(0);
        }
        return map;
    }

    private TextCodec getDocumentCodePage() {
        TextCodec codePage = TextCodec.defaultCodec();
        RtfGroup pageFormat = rootGroup.findChild(XorStringDecoder.decode(new byte[]{}));
        if (pageFormat != null) {
            codePage = TextCodec.forCodePage(pageFormat.getValue());
        }

        return codePage;
    }

    private int parseTokens() {
        RtfGroup group = rootGroup;
        int result = 0;
        currentToken = tokenizer.nextToken();
        while (currentToken.getMode() != 1 && (group != null || groupDepth != 0)) {
            switch (currentToken.getMode()) {
                case CONTROL_TYPE:
                case SYMBOL_TYPE:
                case TEXT_TYPE: {
                    if (group != null) {
                        group.addChild(new RtfGroup(currentToken));
                    }
                    break;
                }
                case GROUP_TYPE: {
                    if (group != null) {
                        RtfGroup newGroup = new RtfGroup(GROUP_TYPE, XorStringDecoder.decode(new byte[]{}), false, 0);
                        group.addChild(newGroup);
                        group = newGroup;
                    }

                    groupDepth++;
                    break;
                }
                case ENDGROUP_TYPE: {
                    if (group != null) {
                        group = group.getParent();
                    }
                    groupDepth--;
                    break;
                }
                default: {
                    result = -1;
                    break;
                }
            }

            currentToken = tokenizer.nextToken();
        }

        if (groupDepth != 0) {
            result = -1;
        }

        return result;
    }

    private String extractText() {
        RtfGroup docGroup = rootGroup.getTopGroup().findChildByName(XorStringDecoder.decode(new byte[]{}));
        int docGrpIndex = rootGroup.getTopGroup().getChildren().indexOf(docGroup);
        TextBuilder text = new TextBuilder();
        HashLookupTable<Integer, TextCodec> charMapping = buildCodePageMap();
        TextCodec cp = getDocumentCodePage();
        writeGroup(text, rootGroup.getTopGroup(), docGrpIndex, 1, cp, charMapping);
        return text.toString();
    }

    private void appendTextSkipping(TextBuilder txt, String content, int[] skipped) {
        Preconditions.require(txt != null);
        Preconditions.require(content != null);
        if (skipped[0] > 0) {
            int len = content.length();
            if (len <= skipped[0]) {
                skipped[0] -= len;
            } else {
                content = StringUtils.substring(content, skipped[0], len - skipped[0]);
                txt.append(content);
                skipped[0] = 0;
            }
        } else {
            txt.append(content);
        }

    }

    private void appendCharacter(TextBuilder txt, char ch, int[] skipped) {
        Preconditions.require(txt != null);
        if (skipped[0] > 0) {
            skipped[0]--;
        } else {

            txt.appendChar(ch);
        }

    }

    private void flushBytes(TextBuilder txt, ObjectList<Byte> byteBuffer, TextCodec cp, int[] skipped) {
        Preconditions.require(byteBuffer != null);
        Preconditions.require(txt != null);
        Preconditions.require(cp != null);
        int len = byteBuffer.size();
        if (len > 0) {
            if (skipped[0] > 0) {
                if (len <= skipped[0]) {
                    skipped[0] -= len;
                    byteBuffer.clear();
                } else {
                    int index = skipped[0];
                    byte[] bytes = ByteListConverter.toByteArray(byteBuffer);
                    byteBuffer.clear();
                    txt.append(cp.decodeRange(bytes, index, len - skipped[0]));
                    skipped[0] = 0;
                }
            } else {
                byte[] bytes = ByteListConverter.toByteArray(byteBuffer);
                byteBuffer.clear();
                txt.append(cp.decodeAll(bytes));
            }
        }
    }

    private void writeGroup(TextBuilder txt, RtfGroup group, int posn, int defaultSkip, TextCodec cp,
            HashLookupTable<Integer, TextCodec> charMapping) {
        char unicodeCharacter = 9;
        RtfGroup child = group;
        ObjectList<Byte> gatheredBytes = new ObjectList<>();
        TextCodec useCodePage = cp;
        int skipChars = 0;
        int len = child.getChildren().size();

        for (int i = posn; i < len; i++) {
            RtfGroup token = (RtfGroup) child.getChildren().get(i);
            int[] nonHex;
            if (token.getType() != 3 && gatheredBytes.size() > 0) {
                nonHex = new int[]{skipChars};
                flushBytes(txt, gatheredBytes, useCodePage, nonHex);
                skipChars = nonHex[0];
            }

            if (token.getType() == GROUP_TYPE)
                writeGroup(txt, token, 0, defaultSkip, useCodePage, charMapping);
            else if (token.getType() == SYMBOL_TYPE) {
                String content = token.getText();
                if (!XorStringDecoder.decode(new byte[]{}).equals(content)) {
                    nonHex = new int[]{skipChars};
                    flushBytes(txt, gatheredBytes, useCodePage, nonHex);
                    skipChars = nonHex[0];
                }

                if (XorStringDecoder.decode(new byte[]{}).equals(content)) {
                    RtfGroup nextToken = token.getNext();
                    // The rest of this group is skipped when a control word follows.
                    if (nextToken != null && nextToken.getType() == 2) {
                        return;
                    }
                } else if (XorStringDecoder.decode(new byte[]{}).equals(content)) {
                    gatheredBytes.add((byte) token.getValue());
                }
            } else if (token.getType() == TEXT_TYPE) {
                String text = token.getText();
                nonHex = new int[]{skipChars};
                appendTextSkipping(txt, text, nonHex);
                skipChars = nonHex[0];
            } else if (token.getType() == CONTROL_TYPE) {
                switch (RtfTextExtractor.controlWordTable.lookup(token.getText())) {
                    case RtfTextExtractor.NEW_LINE_WORD:
                        txt.append(Separators.getValue());
                        break;
                    case RtfTextExtractor.LINE_REPLACING_TAB_WORD:
                        appendMergingPrevious(txt, (char) unicodeCharacter, Separators.getValue());
                        break;
                    case RtfTextExtractor.TAB_WORD:
                        txt.appendChar('\t');
                        break;
                    case RtfTextExtractor.DEFAULT_CHARSET_WORD:
                        if (token.hasValue()) {
                            int charGroup = token.getValue();
                            TextCodec[] codePage = new TextCodec[]{useCodePage};
                            boolean found = charMapping.tryGet(charGroup, codePage);
                            useCodePage = codePage[0];
                            if (!found) {
                                useCodePage = cp;
                            }

                            Preconditions.require(useCodePage != null);
                        }
                        break;
                    case RtfTextExtractor.STYLE_CHARSET_WORD:
                        if (token.hasValue()) {
                        }
                        break;
                    case RtfTextExtractor.UNICODE_SKIP_WORD:
                        defaultSkip = token.hasValue() ? token.getValue() : 0;
                        break;
                    case RtfTextExtractor.UNICODE_CHAR_WORD:
                        if (skipChars != 0) {
                            --skipChars;
                        } else {
                            char chr = (char) token.getValue();
                            nonHex = new int[]{skipChars};
                            appendCharacter(txt, chr, nonHex);
                            // Skip the fallback characters that follow a Unicode character.
                            skipChars = nonHex[0] + defaultSkip;
                        }
                        break;
                    default:
                        char[] ch = new char[]{'\u0000'};
                        boolean done = !token.hasValue() && RtfSymbolWriter.lookupSymbolChar(token.getText(), ch);
                        char w = ch[0];
                        if (done) {
                            nonHex = new int[]{skipChars};
                            appendCharacter(txt, w, nonHex);
                            skipChars = nonHex[0];
                        }
                }
            }
        }

        int[] remaining = new int[]{skipChars};
        flushBytes(txt, gatheredBytes, useCodePage, remaining);
        int leftoverSkip = remaining[0];
    }

    static void appendMergingPrevious(TextBuilder txt, char matchChar, String newValue) {
        int len = txt.length();
        if (len == 0) {
            txt.append(newValue);
        } else {
            int newLen = newValue.length();
            if (txt.charAt(len - 1) == matchChar) {
                if (newLen == 2) {
                    txt.setCharAt(len - 1, newValue.charAt(0));
                    txt.appendChar(newValue.charAt(1));
                } else if (newLen == 1) {
                    txt.setCharAt(len - 1, newValue.charAt(0));
                } else if (newLen == 0) {
                    txt.removeChars(len - 1, 1);
                } else if (newLen > 2) {
                    txt.setCharAt(len - 1, newValue.charAt(0));
                    txt.appendSubstring(newValue, 1, newLen - 1);
                }
            } else {
                txt.append(newValue);
            }
        }

    }
}
