package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;

class MarkupParser {

    private final byte[] input;
    private int position;
    private int state = 0;
    private String ignoredTag;
    private int tagEnd;
    private int tagStart;

    public MarkupParser(byte[] input) {
        this.ignoredTag = com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.EMPTY;
        this.input = input;
        this.position = 0;
    }

    private boolean isAtEnd() {
        return this.position >= this.input.length;
    }

    public final MarkupElement parseTree() {
        MarkupElement root = null;
        MarkupElement node = null;

        // state: 0 = expecting root, 1 = expecting record, 2 = inside record, 3 = inside field
        while (true) {
            while (this.seekTagStart()) {
                this.tagStart = this.position;
                MarkupElement element;
                this.advance();
                boolean closing = false;
                char ch = this.peekChar();
                if (ch == '/') {
                    closing = true;
                    this.advance();
                }

                element = this.parseTag();
                if (closing) {
                    if (!com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.areEqual(this.ignoredTag, element.getTagName())) {
                        if (this.state == 2) {
                            --this.state;
                        }

                        if (this.state == 3 && node != null && node.findChild(element.getTagName()) != null) {
                            node.findChild(element.getTagName()).end = this.tagStart;
                            --this.state;
                        }
                    }
                } else if (this.state == 0) {
                    root = element;
                    ++this.state;
                } else if (this.state == 1) {
                    node = element;
                    if (root != null) {
                        root.getChildren().addItem(node);
                    }

                    ++this.state;
                } else if (this.state != 3) {
                    if (node != null && node.findChild(element.getTagName()) != null) {
                        this.ignoredTag = element.getTagName();
                    } else if (node != null) {
                        node.getChildren().addItem(element);
                        element.start = this.tagEnd;
                        ++this.state;
                    }
                }
            }

            return root;
        }
    }

    private MarkupElement parseTag() {
        String tagName = this.readTagName();
        MarkupElement element = new MarkupElement();
        element.setTagName(tagName);
        element.setAttributes(new Dictionary2());

        this.skipWhitespace();

        while (this.peekChar() != 62) {
            if (this.peekChar() == 47) {
                element.setClosing(true);
                this.advance();
                this.skipWhitespace();
            } else {
                String attrName = this.readAttributeName();
                this.skipWhitespace();
                String attrValue = com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.EMPTY;
                if (this.peekChar() == '=') {
                    this.advance();
                    this.skipWhitespace();
                    attrValue = this.readAttributeValue();
                    this.skipWhitespace();
                }

                if (element.getAttributes().containsKey(attrName)) {
                    element.getAttributes().removeItemByKey(attrName);
                }

                element.getAttributes().addItem(attrName, attrValue);
            }
        }

        this.advance();
        this.tagEnd = this.position;
        return element;
    }

    private String readTagName() {
        String result;
        for (result = com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.EMPTY; !this.isAtEnd()
                && !com.belvovio.comparison.internal.external.formats.mail.api.lang.CharUtils.isWhitespace(this.peekChar()) && this.peekChar() != 62; this.advance()) {
            result = com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.concat(new Object[]{result, Character.valueOf(this.peekChar())});
        }

        return result;
    }

    private String readAttributeName() {
        String result = com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.EMPTY;

        while (!this.isAtEnd() && !com.belvovio.comparison.internal.external.formats.mail.api.lang.CharUtils.isWhitespace(this.peekChar()) && this.peekChar() != 62 && this.peekChar() != 61) {
            result = com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.concat(new Object[]{result, Character.valueOf(this.peekChar())});
            this.advance();
        }

        return result;
    }

    private String readAttributeValue() {
        String result = com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.EMPTY;
        if (this.peekChar() == '"') {
            this.advance();
        }

        char ch;
        for (ch = this.peekChar(); !this.isAtEnd()
                && !com.belvovio.comparison.internal.external.formats.mail.api.lang.CharUtils.isWhitespace(ch) && ch != '"' && ch != 62; ch = this.peekChar()) {
            result = com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.concat(new Object[]{result, Character.valueOf(ch)});
            this.advance();
        }

        if (ch == '"') {
            this.advance();
        }

        return result;
    }

    private boolean seekTagStart() {
        while (!this.isAtEnd()) {
            if ('<' == this.peekChar()) {
                return true;
            }

            this.advance();
        }

        return false;
    }

    private char peekChar() {
        return this.peekCharAt(0);
    }

    private char peekCharAt(int offset) {
        int ahead = this.position + offset;
        return ahead < this.input.length ? (char) (this.input[ahead] & 255) : '\u0000';
    }

    private void advance() {
        this.advanceBy(1);
    }

    private void advanceBy(int delta) {
        this.position = com.belvovio.comparison.internal.external.formats.mail.api.lang.MathUtils.min(this.position + delta, this.input.length);
    }

    private void skipWhitespace() {
        while (!this.isAtEnd() && com.belvovio.comparison.internal.external.formats.mail.api.lang.CharUtils.isWhitespace(this.peekChar())) {
            this.advance();
        }
    }
}
