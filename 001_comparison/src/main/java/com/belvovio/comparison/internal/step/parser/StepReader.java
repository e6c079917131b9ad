package com.belvovio.comparison.internal.step.parser;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.text.AsciiDecoder;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.text.TextBuilder;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.globalization.CultureInfo2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.TextEscapeDecoder;
import com.belvovio.comparison.internal.c.a.cd.f.token.AsteriskToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.CommaToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.ConstantInstanceToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.ConstantValueToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.EntityInstanceToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.EnumerationToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.EqualsToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.InstanceValueToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.IntegerToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.KeywordToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.LeftParenToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.OmittedToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.RealToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.RightParenToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.SemicolonToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.StringToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.Token;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.functional.VertexTransformer;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.stp.reader.StepReadException;
import com.belvovio.comparison.internal.imaging.CodePage;
import com.belvovio.comparison.internal.shaded.vendor.cad.LoadOptions2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.shaded.vendor.cad.platform.io.StreamReader;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.util.List;

public class StepReader {
    private final StreamReader lineSource;
    private TextBuilder tokenBuffer;
    private String currentLine;
    private int linePosition;
    private int lineNumber;
    private int columnNumber;

    public StepReader(InputSource2 inputSource, LoadOptions2 loadOptions) {
        AsciiDecoder encoder = loadOptions == null ? AsciiDecoder.getInstance() : TextEscapeDecoder.createEncoding(CodePage.Default, CodePage.Default, loadOptions.getSpecifiedEncoding(), 0);
        this.lineSource = new StreamReader(inputSource, encoder, true, 65536);
        this.tokenBuffer = new TextBuilder(1024);
        this.initialize();
    }

    private TextBuilder newTokenBuffer() {
        this.tokenBuffer = new TextBuilder(1024);
        return this.tokenBuffer;
    }

    private void initialize() {
        this.readNextLine();
    }

    private void readNextLine() {
        this.currentLine = this.lineSource.readLine();
        this.linePosition = 0;
        ++this.lineNumber;
        this.columnNumber = 1;
    }

    private Character peekChar() {
        while (true){
            if (this.currentLine == null) {
                return null;
            }

            while (this.linePosition >= this.currentLine.length()){
                this.readNextLine();
                if (this.currentLine == null) {
                    return null;
                }
            }

            switch(this.currentLine.charAt(this.linePosition)){
                case '/':
                    // Skips a /* ... */ comment, which may span several lines
                    if (this.linePosition < this.currentLine.length() - 1 && this.currentLine.charAt(this.linePosition + 1) == '*') {
                        this.advance();
                        this.advance();
                        int commentEnd;
                        for(commentEnd = StringUtils.indexOf(this.currentLine, "*/", this.linePosition); commentEnd < 0 && this.currentLine != null; commentEnd = StringUtils.indexOf(this.currentLine, "*/", this.linePosition)) {
                            this.readNextLine();
                            if (this.currentLine == null) {
                                break;
                            }
                        }

                        if (this.currentLine == null) {
                            return null;
                        }

                        this.linePosition = commentEnd + 2;
                        continue;
                    }
                default:
                    return this.currentLine.charAt(this.linePosition);
            }
        }
    }

    private void advance() {
        ++this.linePosition;
        ++this.columnNumber;
        if (this.linePosition > this.currentLine.length()) {
            this.readNextLine();
        }
    }

    final List<Token> readTokens() {
        List<Token> result = new ItemList();
        this.skipWhitespace();

        Character c;
        while((c = this.peekChar()) != null) {
            int tokenLine = this.lineNumber;
            int tokenColumn = this.columnNumber;
            char ch = (Character)NullCoalescer.coalesce(c, '\u0000');
            if (ch == '$') {
                this.advance();
                result.add(new OmittedToken(tokenLine, tokenColumn));
            } else if (ch == ';') {
                this.advance();
                result.add(new SemicolonToken(tokenLine, tokenColumn));
            } else if (ch == '=') {
                this.advance();
                result.add(new EqualsToken(tokenLine, tokenColumn));
            } else if (ch == '*') {
                this.advance();
                result.add(new AsteriskToken(tokenLine, tokenColumn));
            } else if (this.isSign(ch)) {
                result.add(this.readNumber());
            } else if (this.isQuote(ch)) {
                result.add(this.readString());
            } else if (ch == '#') {
                result.add(this.readEntityInstance());
            } else if (ch == '@') {
                result.add(this.readInstanceValue());
            } else if (this.isDot(ch)) {
                result.add(this.readEnumeration());
            } else if (ch == '(') {
                this.advance();
                result.add(new LeftParenToken(tokenLine, tokenColumn));
            } else if (ch == ')') {
                this.advance();
                result.add(new RightParenToken(tokenLine, tokenColumn));
            } else if (ch == ',') {
                this.advance();
                result.add(new CommaToken(tokenLine, tokenColumn));
            } else {
                if (!this.isUpperCase(ch)) {
                    throw new StepReadException(StringUtils.format("Unexpected character '{0}'", new Object[]{ch}), this.lineNumber, this.columnNumber);
                }

                result.add(this.readKeyword());
            }

            this.skipWhitespace();
        }

        return result;
    }

    private void skipWhitespace() {
        boolean continueLoop = true;

        Character c;
        while(continueLoop && (c = this.peekChar()) != null) {
            switch((char)NullCoalescer.coalesce(c, '\u0000')) {
                case '\t':
                case '\n':
                case '\u000b':
                case '\f':
                case '\r':
                case ' ':
                    this.advance();
                    break;
                default:
                    continueLoop = false;
            }
        }

    }

    private boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    private boolean isDot(char c) {
        return c == '.';
    }

    private boolean isExponent(char c) {
        return c == 'e' || c == 'E';
    }

    private boolean isPlus(char c) {
        return c == '+';
    }

    private boolean isMinus(char c) {
        return c == '-';
    }

    private boolean isUnderscore(char c) {
        return c == '_';
    }

    private boolean isSign(char c) {
        return this.isDigit(c) || this.isMinus(c) || this.isPlus(c);
    }

    private boolean isQuote(char c) {
        return c == '\'';
    }

    private boolean isBackslash(char c) {
        return c == '\\';
    }

    private boolean isUpperCase(char c) {
        return c >= 'A' && c <= 'Z';
    }

    private boolean isUpperOrDigit(char c) {
        return this.isUpperCase(c) || this.isDigit(c);
    }

    private boolean isIdentifierChar(char c) {
        return this.isUpperOrDigit(c) || this.isUnderscore(c);
    }

    private boolean isIdentifierOrMinus(char c) {
        return this.isUpperOrDigit(c) || this.isUnderscore(c) || this.isMinus(c);
    }

    private Token readNumber() {
        int tokenLine = this.lineNumber;
        int tokenColumn = this.columnNumber;
        TextBuilder buffer = this.newTokenBuffer();
        buffer.append((Character)this.peekChar());
        this.advance();
        boolean hasDot = false;
        boolean hasExponent = false;

        Character c;
        while((c = this.peekChar()) != null) {
            char ch = (Character)NullCoalescer.coalesce(c, '\u0000');
            if (this.isDigit(ch)) {
                buffer.appendChar(ch);
                this.advance();
            } else if (this.isDot(ch) && !hasDot && !hasExponent) {
                buffer.appendChar(ch);
                hasDot = true;
                this.advance();
            } else if (this.isExponent(ch) && !hasExponent) {
                buffer.appendChar(ch);
                hasExponent = true;
                this.advance();
            } else {
                if ((!this.isPlus(ch) && !this.isMinus(ch) || !hasExponent)) {
                    break;
                }

                buffer.appendChar(ch);
                this.advance();
            }
        }

        String numberText = buffer.toString();
        return (Token)(!hasDot && !hasExponent ? new IntegerToken(NumberParser.parse(numberText, CultureInfo2.getInvariantCulture()), tokenLine, tokenColumn) : new RealToken(NumberUtils.parseReal(numberText, CultureInfo2.getInvariantCulture()), tokenLine, tokenColumn));
    }

    private StringToken readString() {
        int tokenLine = this.lineNumber;
        int tokenColumn = this.columnNumber;
        TextBuilder buffer = this.newTokenBuffer();
        this.advance();
        boolean inQuotes = false;
        boolean escaped = false;

        Character c;
        while((c = this.peekChar()) != null) {
            char ch = (Character)NullCoalescer.coalesce(c, '\u0000');
            if (this.isQuote(ch) && inQuotes) {
                inQuotes = false;
                buffer.appendChar(ch);
                this.advance();
            } else if (this.isQuote(ch) && !inQuotes) {
                inQuotes = true;
                this.advance();
            } else {
                if (!this.isQuote(ch) && inQuotes) {
                    break;
                }

                if (this.isBackslash(ch) && !escaped) {
                    escaped = true;
                    this.advance();
                } else if (escaped) {
                    escaped = false;
                    buffer.appendChar(ch);
                    this.advance();
                } else {
                    buffer.appendChar(ch);
                    this.advance();
                }
            }
        }

        String value = buffer.toString();
        return new StringToken(value, tokenLine, tokenColumn);
    }

    private Token readEntityInstance() {
        int tokenLine = this.lineNumber;
        int tokenColumn = this.columnNumber;
        this.advance();
        Character c = this.peekChar();
        if (c == null) {
            throw new StepReadException("Expected constant instance or entity instance", tokenLine, tokenColumn);
        } else if (this.isDigit((Character)NullCoalescer.coalesce(c, '\u0000'))) {
            return new EntityInstanceToken(NumberParser.parse(this.readWhile(new VertexTransformer.Converter<Character, Boolean>() {
                public Boolean test(Character character) {
                    return StepReader.this.isDigit(character);
                }

                @Override
                public Boolean convert(Character character) {
                    return test(character);
                }
            }), CultureInfo2.getInvariantCulture()), tokenLine, tokenColumn);
        } else if (this.isUpperCase((Character)NullCoalescer.coalesce(c, '\u0000'))) {
            return new ConstantInstanceToken(this.readWhile(new VertexTransformer.Converter<Character, Boolean>() {
                public Boolean test(Character character) {
                    return StepReader.this.isUpperOrDigit(character);
                }

                @Override
                public Boolean convert(Character character) {
                    return test(character);
                }
            }), tokenLine, tokenColumn);
        } else {
            throw new StepReadException("Expected constant instance or entity instance", tokenLine, tokenColumn);
        }
    }

    private Token readInstanceValue() {
        int tokenLine = this.lineNumber;
        int tokenColumn = this.columnNumber;
        this.advance();
        Character c = this.peekChar();
        if (null == c) {
            throw new StepReadException("Expected constant value or instance value", tokenLine, tokenColumn);
        } else if (this.isUpperCase((Character)NullCoalescer.coalesce(c, '\u0000'))) {
            return new ConstantValueToken(this.readWhile(new VertexTransformer.Converter<Character, Boolean>() {
                public Boolean test(Character character) {
                    return StepReader.this.isUpperOrDigit(character);
                }

                @Override
                public Boolean convert(Character character) {
                    return test(character);
                }
            }), tokenLine, tokenColumn);
        } else if (this.isDigit((Character)NullCoalescer.coalesce(c, '\u0000'))) {
            return new InstanceValueToken(NumberParser.parse(this.readWhile(new VertexTransformer.Converter<Character, Boolean>() {
                public Boolean test(Character character) {
                    return StepReader.this.isDigit(character);
                }

                @Override
                public Boolean convert(Character character) {
                    return test(character);
                }
            }), CultureInfo2.getInvariantCulture()), tokenLine, tokenColumn);
        } else {
            throw new StepReadException("Expected constant value or instance value", tokenLine, tokenColumn);
        }
    }

    private EnumerationToken readEnumeration() {
        int tokenLine = this.lineNumber;
        int tokenColumn = this.columnNumber;
        this.advance();
        String value = this.readWhile(new VertexTransformer.Converter<Character, Boolean>() {
            public Boolean test(Character character) {
                return StepReader.this.isIdentifierChar(character);
            }

            @Override
            public Boolean convert(Character character) {
                return test(character);
            }
        });
        if (StringUtils.isNullOrEmpty(value)) {
            throw new StepReadException("Expected enumeration value", tokenLine, tokenColumn);
        } else {
            Character c = this.peekChar();
            if (null != c && this.isDot((Character)NullCoalescer.coalesce(c, '\u0000'))) {
                this.advance();
                return new EnumerationToken(value, tokenLine, tokenColumn);
            } else {
                throw new StepReadException("Expected enumeration ending dot", this.lineNumber, this.columnNumber);
            }
        }
    }

    private KeywordToken readKeyword() {
        int tokenLine = this.lineNumber;
        int tokenColumn = this.columnNumber;
        String text = this.readWhile(new VertexTransformer.Converter<Character, Boolean>() {
            public Boolean test(Character character) {
                return StepReader.this.isIdentifierOrMinus(character);
            }

            @Override
            public Boolean convert(Character character) {
                return test(character);
            }
        });
        return new KeywordToken(text, tokenLine, tokenColumn);
    }

    private String readWhile(VertexTransformer.Converter<Character, Boolean> predicate) {
        TextBuilder buffer = this.newTokenBuffer();

        Character c;
        while((c = this.peekChar()) != null && (Boolean)predicate.convert(NullCoalescer.coalesce(c, '\u0000'))) {
            buffer.append((Character)c);
            this.advance();
        }

        return buffer.toString();
    }
}
