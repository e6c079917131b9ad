/*
 * Splits a formula string into Expression tokens, one per nextToken call, by moving the shared
 * cursor pos forward through text. nextToken looks at the current character. A whitespace run
 * becomes one token, the parser's delimiter becomes a delimiter token, and operator characters
 * become operator objects. Quotes go to readString, digits and separators go to readNumber, and
 * everything else goes to readName. readName tries a static table of named expressions, then this
 * instance's function table, then NameResolver against element, and falls back to a plain kind-1
 * token. lastToken keeps the previous result so readString can react to a preceding kind-28 token,
 * and readUntil reads raw text from the same cursor.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.errors.ArgumentNullException;
import com.belvovio.comparison.internal.parser.errors.UnknownTagException;
import com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.runtime.lang.CharUtil;
import com.belvovio.comparison.internal.layout5.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.layout5.runtime.text.buffer.impl.TextBuilder;

/**
 * Instances are single-pass: pos only moves forward and there is no reset, so each formula string
 * needs a new tokenizer.
 */
class FormulaTokenizer
{
    /**
     * Only element is null-checked in the constructor; a null text would fail at the first
     * text.length() call in nextToken.
     */
    private final String text;
    /**
     * Index of the next unread character, starting at 0; nextToken, readUntil and the private
     * readers all advance it and none moves it back.
     */
    private int pos;
    /**
     * Starts as a kind-1 token so readString's getKind() check works before any token has been
     * returned; nextToken does not overwrite it when it returns null at end of input.
     */
    private Expression lastToken = new Expression(1);
    /**
     * Taken from the parser once. It is used to recognise the delimiter character in nextToken,
     * and in isDecimalSeparator to stop ',' acting as a decimal separator when ',' is the
     * delimiter.
     */
    private final CharMatcher charMatcher;
    /**
     * Passed to NameResolver.findMatch when a name is found in neither lookup table.
     */
    private final Element2 element;
    /**
     * parser must be non-null because getDelimiterFormatter is called on it here; a null element
     * throws ArgumentNullException before any field is assigned.
     */
    public FormulaTokenizer(String text, TokenParser parser, Element2 element)
    {
        if (element == null)
            throw new ArgumentNullException(EncodedStrings.decode(new byte[]{}));
        
        this.text = text;
        this.charMatcher = parser.getDelimiterFormatter();
        this.element = element;
    }
    
    /**
     * Returns null once pos reaches text.length(), so callers loop until null. Each branch
     * consumes the characters of its token, which leaves pos at the start of the next token.
     */
    public final Expression nextToken()
    {
        if (pos >= text.length())
            return null;
        
        Expression result = null;
        char ch = text.charAt(pos);
        // Whitespace is tested before the delimiter, so a whitespace delimiter would still produce
        // a kind-30 token. The token text is just the first whitespace character and
        // skipWhitespace drops the rest of the run: "a   b" yields a, one " " token, then b.
        if (CharUtil.isWhitespace(ch))
        {
            result = new Expression(30, StringUtil.repeat(ch, 1));
            pos++;
            skipWhitespace();
        }
        else if (charMatcher.matches(ch))
        {
            // Because this test runs before the switch, a delimiter character never reaches the
            // operator or number cases. The token text comes from charMatcher.getValue(), not from
            // ch.
            result = new Expression(27, CharUtil.toText(charMatcher.getValue()));
            pos++;
        }
        else
        {
            // Each operator gets a kind number, a text and a third integer shared within a group:
            // '+' and '-' pass 4; '*', '/' and '\\' pass 3; '^' passes 2; '(' and ')' pass 1.
            switch (ch)
            {
                case '(':
                    result = new NumberParser(3, EncodedStrings.decode(new byte[]{}), 1);
                    pos++;
                    break;
                case '+':
                    result = new NumberParser(6, EncodedStrings.decode(new byte[]{}), 4);
                    pos++;
                    break;
                case '*':
                    result = new NumberParser(8, EncodedStrings.decode(new byte[]{}), 3);
                    pos++;
                    break;
                case '/':
                    result = new NumberParser(9, EncodedStrings.decode(new byte[]{}), 3);
                    pos++;
                    break;
                case '&':
                    result = new NumberParser(10, EncodedStrings.decode(new byte[]{}), 11);
                    pos++;
                    break;
                case ')':
                    result = new NumberParser(5, EncodedStrings.decode(new byte[]{}), 1);
                    pos++;
                    break;
                case '=':
                    result = new ValueComparer(14, EncodedStrings.decode(new byte[]{}), 7);
                    pos++;
                    break;
                case '^':
                    result = new NumberParser(12, EncodedStrings.decode(new byte[]{}), 2);
                    pos++;
                    break;
                case '-':
                    result = new NumberParser(7, EncodedStrings.decode(new byte[]{}), 4);
                    pos++;
                    break;
                case '\\':
                    result = new NumberParser(13, EncodedStrings.decode(new byte[]{}), 3);
                    pos++;
                    break;
                case '[':
                    result = new Expression(2, EncodedStrings.decode(new byte[]{}));
                    pos++;
                    break;
                case ']':
                    result = new Expression(4, EncodedStrings.decode(new byte[]{}));
                    pos++;
                    break;
                // For '<' the two lookaheads are tried in order, the first match wins and consumes
                // two characters; if neither matches, a single '<' becomes kind 16 and only one
                // character is consumed.
                case '<':
                    if (matchesAhead(EncodedStrings.decode(new byte[]{})))
                    {
                        result = new ValueComparer(15, EncodedStrings.decode(new byte[]{}), 7);
                        pos += 2;
                    }
                    else if (matchesAhead(EncodedStrings.decode(new byte[]{})))
                    {
                        result = new ValueComparer(17, EncodedStrings.decode(new byte[]{}), 6);
                        pos += 2;
                    }
                    else
                    {
                        result = new ValueComparer(16, EncodedStrings.decode(new byte[]{}), 6);
                        pos++;
                    }
                    break;
                // For '>' there is one two-character lookahead, consuming two characters on a
                // match; otherwise a lone '>' becomes kind 18.
                case '>':
                    if (matchesAhead(EncodedStrings.decode(new byte[]{})))
                    {
                        result = new ValueComparer(19, EncodedStrings.decode(new byte[]{}), 6);
                        pos += 2;
                    }
                    else
                    {
                        result = new ValueComparer(18, EncodedStrings.decode(new byte[]{}), 6);
                        pos++;
                    }
                    break;
                // Either quote character starts a string. readString receives the opening quote so
                // it knows which character closes the string.
                case '\'':
                case '"':
                    result = readString(ch);
                    break;
                // A leading '.' or ',' also starts a number, so ".5" lexes as one number token;
                // ',' only gets here when it is not the delimiter, because that test ran earlier.
                case '.':
                case ',':
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    result = readNumber();
                    break;
                // Anything not handled above goes to readName, which throws UnknownTagException
                // unless the character is a letter, '-', '_' or '%'.
                default:
                    result = readName();
                    break;
            }
        }

        // Assigned only for non-null results, so readString always sees the most recent real
        // token.
        lastToken = result;
        return result;
    }

    /**
     * Scans from pos to the first occurrence of until and leaves pos on that character without
     * consuming it. Example: text "abc]d", pos 0, until ']' returns a token with "abc" and pos
     * ends at 3. lastToken is not updated.
     */
    public final Expression readUntil(char until)
    {
        int start = pos;
        while((pos < text.length()) && (text.charAt(pos) != until))
        {
            pos++;
        }
        // The scan stops either at the end of text or on until; reaching the end without finding
        // until throws UnknownTagException.
        if (pos >= text.length() || text.charAt(pos) != until)
            throw new UnknownTagException(StringUtil.format(new Object[]{}));

        // StringUtil.substring here takes a start and a length (pos - start), the same form
        // matchesAhead uses with val.length().
        return new DoubleValue(StringUtil.substring(text, start, pos - start));
    }

    /**
     * Unlike expressionTable this is an instance field, so each tokenizer builds its own map of
     * function objects while its field initializers run. readName still copies a found entry
     * before returning it.
     */
    private final IntegerMap<String, BaseFunction> functionTable = createFunctionTable();
    private static IntegerMap<String, BaseFunction> createFunctionTable()
    {
        // Maps normalized function names to prototype BaseFunction objects; readName looks names
        // up with StringUtil.normalize, so lookups rely on the keys matching that normalized form.
        IntegerMap<String, BaseFunction> functionsList = new CacheMap<String, BaseFunction>();
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new IndexLookupFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new ConditionalFunction2());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new NumberCheckFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new NullCheckFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new NegativeFirstFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new FirstCharFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new BooleanConverter());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new ByteRangeFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new RtfTextCodec());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new NumericFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new IntegerFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new ConversionFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new ByteCharConverter());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new ArgumentSumFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new PrecisionRounder());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new DoubleConverter2());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new ToStringFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new FormulaFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new DateFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new ConverterFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new DoubleConversionFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new ValueFormatFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new ScalarConverter());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new ToNumberFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new NumericEvaluator());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new NumericValueConverter());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new PaletteFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new ValueFormatter3());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new StrictDoubleConverter());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new ParseDoubleFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new TextCaseFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new SizeFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new ValueConverter3());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new NumberCoercer());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new DayOfWeekFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new NumberFunction2());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new EmptyDefaultFactory());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new OpcodeEvaluator());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new ArithmeticFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new MathFunctionEvaluator());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new ConditionalFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new ValueProvider());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new FormulaFunction2());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new SortKeyComparator());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new EvaluateFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new ValueConverter());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new ObjectConverter());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new EmptyFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new DateAdapter());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new ScalarFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new DoubleFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new RoundingFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new NumericCoercion());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new NumberFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new RoundNumberFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new DoubleConverter());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new RoundingFunction2());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new NumericFunction2());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new RoundingFunction3());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new NumericConverter());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new RoundFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new ArithmeticFunction2());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new ValueFormatter());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new SearchFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new FindFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new SubstringFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new LengthFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new TextFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new MidFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new RightTextFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new TextFunction2());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new NumericFormat());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new StringCompareFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new StringPaddingFunction());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new FormatConverter());
        functionsList.addItem(EncodedStrings.decode(new byte[]{}), new NumberToStringFunction());
        return functionsList;
    }
    
    /**
     * Static and shared by every tokenizer. Entries act only as prototypes: readName returns
     * est.copy() and calls setText on the copy, so the shared objects are not changed.
     */
    private static final IntegerMap<String, Expression> expressionTable = createExpressionTable();
    private static IntegerMap<String, Expression> createExpressionTable()
    {
        IntegerMap<String, Expression> result = new CacheMap<String, Expression>();
        // The first four entries are NumberParser operators, kinds 20, 21, 22 and 11, reached by
        // name through readName rather than through the operator switch in nextToken.
        result.addItem(EncodedStrings.decode(new byte[]{}), new NumberParser(20, EncodedStrings.decode(new byte[]{}), 9));
        result.addItem(EncodedStrings.decode(new byte[]{}), new NumberParser(21, EncodedStrings.decode(new byte[]{}), 10));
        result.addItem(EncodedStrings.decode(new byte[]{}), new NumberParser(22, EncodedStrings.decode(new byte[]{}), 2));
        result.addItem(EncodedStrings.decode(new byte[]{}), new NumberParser(11, EncodedStrings.decode(new byte[]{}), 3));
        // These four entries alternate between MinusOneNumber and ZeroValueCell prototypes under
        // separate keys.
        result.addItem(EncodedStrings.decode(new byte[]{}), new MinusOneNumber(EncodedStrings.decode(new byte[]{})));
        result.addItem(EncodedStrings.decode(new byte[]{}), new ZeroValueCell(EncodedStrings.decode(new byte[]{})));
        result.addItem(EncodedStrings.decode(new byte[]{}), new MinusOneNumber(EncodedStrings.decode(new byte[]{})));
        result.addItem(EncodedStrings.decode(new byte[]{}), new ZeroValueCell(EncodedStrings.decode(new byte[]{})));
        // From here on the entries are DoubleToken constants. Several values, 3.0 to 12.0, appear
        // twice under different keys, so different names resolve to the same number.
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 3.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 4.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 5.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 6.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 7.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 8.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 9.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 10.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 11.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 12.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 35.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 36.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 37.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 38.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 39.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 40.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 41.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 42.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 43.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 44.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 0.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 1.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 2.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 3.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 4.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 5.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 6.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 7.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 8.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 9.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 10.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 11.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 12.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 13.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 14.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 15.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 16.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 17.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 18.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 19.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 20.0));
        result.addItem(EncodedStrings.decode(new byte[]{}), new DoubleToken(EncodedStrings.decode(new byte[]{}), 255.0));
        return result;
    }
    
    /**
     * '.' is always a decimal separator; ',' is one only when it is not the delimiter. With ';' as
     * delimiter "1,5" stays one number token, while with ',' as delimiter the ',' ends the number
     * at "1".
     */
    private boolean isDecimalSeparator(char ch)
    {
        return ch == '.' || (ch == ',' && !charMatcher.matches(ch));
    }

    /**
     * Returns true only if val occurs starting at pos, and false when fewer than val.length()
     * characters remain. Example: text "a<=" with pos 1 and a two-character val: the length is 3 =
     * 1 + 2, so the first branch compares the rest of the text.
     */
    private boolean matchesAhead(String val)
    {
        if (text.length() == pos + val.length() && StringUtil.equalsText(StringUtil.substring(text, pos), val))
            return true;

        // When more characters follow, only the next val.length() characters are compared, so the
        // rest of the text does not affect the match.
        if ((text.length() > pos + val.length() && StringUtil.equalsText(StringUtil.substring(text, pos, val.length()), val)))
            return true;

        return false;
    }

    /**
     * Decides whether a character can continue a name after its first character. Whitespace ends a
     * name; letters, digits, '%', '-', '_' and '/' continue it.
     */
    private boolean isNameChar(char letter)
    {
        if (CharUtil.isWhitespace(letter))
            return false;

        // Because '-' and '/' are accepted here, "a-b" or "x/2" read as one name token, not as an
        // operator between two names.
        return CharUtil.isLetter(letter) ||
                ((letter == '\u0025') ||
                        (letter == '-') ||
                        (letter == '_') ||
                        (letter == '/') ||
                        CharUtil.isDigit(letter));
    }

    /**
     * Collects characters while CharUtil.isNumberPart or isDecimalSeparator accepts them, stopping
     * at the end of text. The raw text goes into DoubleValueToken, so "1.5" and "1,5" are kept as
     * written.
     */
    private Expression readNumber()
    {
        TextBuilder buffer = new TextBuilder();
        char letter = text.charAt(pos);
        while (CharUtil.isNumberPart(letter) || isDecimalSeparator(letter))
        {
            buffer.append(letter);
            pos++;
            // Breaks before reading past the end, so a number that ends the formula leaves pos
            // equal to text.length().
            if (text.length() <= pos)
                break;

            letter = text.charAt(pos);
        }

        if (buffer.length() == 1 && charMatcher.matches(buffer.charAt(0)))
            return new Expression(27, CharUtil.toText(charMatcher.getValue()));

        return new DoubleValueToken(buffer.toString());
    }

    // The closing quote is not consumed here.
    private Expression readString(char quatationMark)
    {
        // When the previous token was kind 28, the quote becomes its own kind-28 token and only
        // that one character is consumed.
        if (lastToken.getKind() == 28)
        {
            pos++;
            return new Expression(28, CharUtil.toText(quatationMark));
        }
        // Otherwise the token text keeps both quotes: for 'ab' the text is "'ab'".
        TextBuilder buffer = new TextBuilder();
        buffer.append(CharUtil.toText(quatationMark));
        pos++;
        char letter = text.charAt(pos);
        // Scans to the next copy of the same quote character, so a double quote inside single
        // quotes is kept as an ordinary character.
        while (letter != quatationMark)
        {
            buffer.append(letter);
            pos++;
            // If the text ends before a closing quote, the loop stops here and the closing quote
            // is still appended below: input 'ab yields "'ab'".
            if (text.length() <= pos)
                break;

            letter = text.charAt(pos);
        }
        buffer.append(CharUtil.toText(quatationMark));
        return new DoubleValue(buffer.toString());
    }

    /**
     * Reads a name, then resolves it through the expression table, the function table,
     * NameResolver, and finally a plain kind-1 token, stopping at the first that matches.
     */
    private Expression readName()
    {
        TextBuilder buffer = new TextBuilder();
        char letter = text.charAt(pos);
        // A '%' at the start is returned at once as a one-character kind-1 token, even though
        // isNameChar accepts '%' inside a name.
        if (letter == '\u0025')
        {
            pos++;
            return new Expression(1, EncodedStrings.decode(new byte[]{}));
        }
        else if (CharUtil.isLetter(letter) || letter == '-' || letter == '_')
        {
            // The first character has already passed the letter, '-' or '_' check, so the loop
            // always appends at least one character.
            while (isNameChar(letter))
            {
                buffer.append(letter);
                pos++;
                if (text.length() <= pos)
                    break;

                letter = text.charAt(pos);
            }
        }
        else
        {
            // Characters that cannot start a name, such as '!' or '{', throw UnknownTagException,
            // which nextToken passes on to its caller.
            throw new UnknownTagException(EncodedStrings.decode(new byte[]{}));
        }

        String name = buffer.toString();
        // Lookups use the normalized key, while setText below gets the original spelling, so the
        // returned token keeps the name as written.
        String key = StringUtil.normalize(name);
        Expression[] exp = {null};
        // tryGetValue reports through a one-element array used as an out parameter; exp[0] is read
        // only after the boolean shows a hit.
        boolean isExpressionExists = expressionTable.tryGetValue(key, exp);
        Expression est = exp[0];
        // The expression table is searched first, so a key present in both tables resolves to the
        // expression.
        if (isExpressionExists)
        {
            // Copied so the static prototype shared by all tokenizers is never given this name's
            // text.
            Expression expression = est.copy();
            expression.setText(name);
            return expression;
        }

        BaseFunction[] func = {null};
        boolean isFuncExists = functionTable.tryGetValue(key, func);
        BaseFunction f = func[0];
        if (isFuncExists)
        {
            Expression expression = f.copy();
            expression.setText(name);
            return expression;
        }

        // Only names missing from both tables reach NameResolver; its result is returned as is,
        // without setText.
        FormatExpression expr = NameResolver.findMatch(element, name, false);
        if (expr != null)
            return expr;

        // The final fallback is a kind-1 token that holds the name exactly as written, the same
        // kind as the starting lastToken and the '%' token.
        return new Expression(1, name);
    }

    /**
     * Called only after the first whitespace character has been consumed; it stops at the end of
     * text or at the first non-whitespace character.
     */
    private void skipWhitespace()
    {
        while ((text.length() > pos) && CharUtil.isWhitespace(text.charAt(pos)))
            pos++;
    }
}
