/*
 * Splits a field formula into tokens one at a time, on demand. Each nextToken call looks at the
 * character at position and either builds an operator, comparison, bracket, separator or
 * whitespace token directly, or hands off to readString, readNumber or readName. It then moves
 * position past what it consumed and returns null once the text is used up. Which characters count
 * as separators is decided by the FormulaParser passed in. Names are matched case-insensitively
 * against a static constants table and a per-instance functions table. The shared state is
 * position and previousToken, so calls on one instance must run in sequence.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.common.exceptions.ParseException2;
import com.belvovio.comparison.internal.fields.common.system.CharClassifier;
import com.belvovio.comparison.internal.fields.common.system.StringUtils;
import com.belvovio.comparison.internal.fields.common.collections.HashLookupTable;
import com.belvovio.comparison.internal.fields.common.collections.IndexTable;
import com.belvovio.comparison.internal.fields.common.text.TextBuilder;

/**
 * 字段公式的分词器。
 */
class FormulaTokenizer
{
    //常数对照表
    private static IndexTable<String, Token> constants = createConstants();

    //函数对照表 (每个实例各自创建)
    private IndexTable<String, FunctionBase> functions = createFunctions();


    //要解析的原始公式
    private String formula;

    //公式解析器
    private FormulaParser separators;

    //当前字符的位置
    private int position;

    //前一个令牌 (用于字符串)
    private Token previousToken = new Token(1);

    /// <summary>
    /// 创建一个新的公式分析器
    /// </summary>
    public FormulaTokenizer(String formula, FormulaParser separators)
    {
        // Nothing is read here. The formula must be non-null, because nextToken calls length() on
        // it before anything else.
        this.formula = formula;
        this.separators = separators;
    }

    /// <summary>
    /// 读取下一个令牌。返回令牌；如果到达末尾,则返回 null。
    /// </summary>
    public Token nextToken()
    {
        // At the end of input previousToken is left unchanged, and every later call also returns
        // null.
        if (position >= formula.length())
            return null;

        Token token;
        char c = formula.charAt(position);

        if (CharClassifier.isWhiteSpace(c))
        {
            // A whole run of whitespace becomes one type-30 token whose text is only its first
            // character. For example, "a   b" yields a name, one whitespace token and another
            // name.
            token = new Token(30, StringUtils.fromChars(new char[]{c}));
            position++;
            skipWhitespace(); //跳过后续的空白
        }
        else if (separators.isSeparator(c))
        {
            // This test runs before the switch, so a character the parser counts as a separator
            // never reaches the number or operator cases, even if it is ','.
            token = new Token(27, XorStringDecoder.decode(new byte[]{}));
            position++;
        }
        else
            switch (c)
            {
                case '"': //字符串
                    token = readString();
                    break;
                case '.': //数字
                    token = readNumber();
                    break;
                // When ',' is not a separator it starts a number. For example, ",5" is collected
                // as the number text ",5". A lone ',' is caught by the one-character check at the
                // end of readNumber.
                case ',': //小数点或数字
                    token = readNumber();
                    break;
                case '0': //数字
                    token = readNumber();
                    break;
                case '1': //数字
                    token = readNumber();
                    break;
                case '2': //数字
                    token = readNumber();
                    break;
                case '3': //数字
                    token = readNumber();
                    break;
                case '4': //数字
                    token = readNumber();
                    break;
                case '5': //数字
                    token = readNumber();
                    break;
                case '6': //数字
                    token = readNumber();
                    break;
                case '7': //数字
                    token = readNumber();
                    break;
                case '8': //数字
                    token = readNumber();
                    break;
                case '9': //数字
                    token = readNumber();
                    break;
                // Each single-character operator consumes exactly one character. The third
                // constructor argument is 4 for '+' and '-', 3 for '*', '/' and '\\', 2 for '^',
                // 11 for '&' and 1 for the parentheses.
                case '+':
                    token = new FormulaOperator(6, XorStringDecoder.decode(new byte[]{}), 4);
                    position++;
                    break;
                case '-':
                    token = new FormulaOperator(7, XorStringDecoder.decode(new byte[]{}), 4);
                    position++;
                    break;
                case '*':
                    token = new FormulaOperator(8, XorStringDecoder.decode(new byte[]{}), 3);
                    position++;
                    break;
                case '/':
                    token = new FormulaOperator(9, XorStringDecoder.decode(new byte[]{}), 3);
                    position++;
                    break;
                case '&':
                    token = new FormulaOperator(10, XorStringDecoder.decode(new byte[]{}), 11);
                    position++;
                    break;
                case '(':
                    token = new FormulaOperator(3, XorStringDecoder.decode(new byte[]{}), 1);
                    position++;
                    break;
                case ')':
                    token = new FormulaOperator(5, XorStringDecoder.decode(new byte[]{}), 1);
                    position++;
                    break;
                case '\\':
                    token = new FormulaOperator(13, XorStringDecoder.decode(new byte[]{}), 3);
                    position++;
                    break;
                case '^':
                    token = new FormulaOperator(12, XorStringDecoder.decode(new byte[]{}), 2);
                    position++;
                    break;
                case '<': //可能是单字符或双字符的比较运算符
                    // The two-character forms are tested before the one-character fallback.
                    // Reversing the order would consume only the first character and leave the
                    // second to be read as its own token. Type 15 or 17 advances by 2; otherwise
                    // type 16 advances by 1.
                    if (startsWithAt(XorStringDecoder.decode(new byte[]{})))
                    {
                        token = new ComparisonOperator(15, XorStringDecoder.decode(new byte[]{}), 7);
                        position += 2;
                    }
                    else if (startsWithAt(XorStringDecoder.decode(new byte[]{})))
                    {
                        token = new ComparisonOperator(17, XorStringDecoder.decode(new byte[]{}), 6);
                        position += 2;
                    }
                    else
                    {
                        token = new ComparisonOperator(16, XorStringDecoder.decode(new byte[]{}), 6);
                        position++;
                    }
                    break;
                case '>': //可能是单字符或双字符的比较运算符
                    // The same pattern as '<': the two-character form is type 19 and advances by
                    // 2, otherwise type 18 advances by 1.
                    if (startsWithAt(XorStringDecoder.decode(new byte[]{})))
                    {
                        token = new ComparisonOperator(19, XorStringDecoder.decode(new byte[]{}), 6);
                        position += 2;
                    }
                    else
                    {
                        token = new ComparisonOperator(18, XorStringDecoder.decode(new byte[]{}), 6);
                        position++;
                    }
                    break;
                // '=' is always one character with no two-character form, but it gets the same
                // third argument, 7, as the first two-character '<' form.
                case '=':
                    token = new ComparisonOperator(14, XorStringDecoder.decode(new byte[]{}), 7);
                    position++;
                    break;
                case '[':
                    token = new Token(2, XorStringDecoder.decode(new byte[]{}));
                    position++;
                    break;
                case ']':
                    token = new Token(4, XorStringDecoder.decode(new byte[]{}));
                    position++;
                    break;

                // Letters, '%', '_' and every character not listed above end up here. readName
                // throws for any character that cannot start a name.
                default: //可能是关键字
                    token = readName();
                    break;
            }

        // Recording the token is needed because readString decides, from the previous token's
        // type, how to treat a quote.
        previousToken = token;
        return token;
    }

    //读取一个字符串
    private Token readString()
    {
        // If the last token returned had type 28, this quote is consumed on its own and a fresh
        // type-28 token is returned without reading any text.
        if (previousToken.getType() == 28)
        {
            position++; //跳过 '"'
            return new Token(28, XorStringDecoder.decode(new byte[]{}));
        }

        // The text keeps both quotes. For input "ab" followed by + the result is "ab" (quotes
        // included), and position stops on the closing quote without consuming it.
        TextBuilder sb = new TextBuilder();

        sb.append('"');
        position++;
        // This read assumes at least one character follows the opening quote.
        char c = formula.charAt(position);
        while (c != '"')
        {
            sb.append(c);
            position++;
            // If the input ends before a closing quote, the loop stops there. A closing quote is
            // still appended, so "ab with no end quote gives "ab" too.
            if (formula.length() <= position)
                break;

            c = formula.charAt(position);
        }
        sb.append('"');

        // Because the closing quote was left at position, the next nextToken call sends it back
        // into readString. There the type-28 check decides whether it is consumed alone.
        return new ParsedDoubleValue(sb.toString());
    }

    //读取一个数字
    private Token readNumber()
    {
        TextBuilder sb = new TextBuilder();
        char c = formula.charAt(position);
        // Only digits, '.' and a non-separator ',' are accepted; signs are not. The count of '.'
        // or ',' is not limited, so "1.2.3" is collected whole. With "12.5+" the loop collects
        // "12.5" and stops with position on '+'.
        while (CharClassifier.isDigit(c) || (c == '.') || (c == ',' && !separators.isSeparator(c)))
        {
            sb.append(c);
            position++;
            if (formula.length() <= position)
                break;

            c = formula.charAt(position);
        }

        //单独的一个字符按分隔符处理
        if (sb.length() == 1 && StringUtils.areEqual(sb.toString(), XorStringDecoder.decode(new byte[]{})))
            return new Token(27, XorStringDecoder.decode(new byte[]{}));


        // The raw collected text, separators included, is passed to DoubleValue unchanged; this
        // method does no numeric conversion.
        return new DoubleValue(sb.toString());
    }

    //读取一个名称
    private Token readName()
    {
        TextBuilder sb = new TextBuilder();
        char c = formula.charAt(position);
        // Only a leading '%' is split off as its own type-1 token, consuming one character. Since
        // isNameChar accepts '%', a '%' inside a name such as "a%b" stays part of that name.
        if (c == '%')
        {
            position++;
            return new Token(1, XorStringDecoder.decode(new byte[]{}));
        }

        // For a character such as '!' or '#' this throws before anything is consumed, so position
        // stays on the offending character.
        if (!CharClassifier.isLetter(c) && c != '-' && c != '_') //名称只能以字母、'-' 或 '_' 开头
            throw new ParseException2(XorStringDecoder.decode(new byte[]{}));

        // Names may contain '-', '/', '%' and digits. So "a-b" and "x/2" are each read as a single
        // name, not as subtraction or division.
        while (isNameChar(c))
        {
            sb.append(c);
            position++;
            if (formula.length() <= position)
                break;
            c = formula.charAt(position);
        }

        String name = sb.toString();
        // The lookup key is case-normalised, while name keeps the spelling from the formula. That
        // original spelling is what the returned token carries.
        String key = StringUtils.normalizeCase(sb.toString());
        if (constants.containsKey(key))
        {
            // The copy is needed because constants is static and shared by every tokenizer;
            // changing an entry's text would alter it for all later lookups.
            Token t = constants.get(key).copy(); //要复制,因为我们要改变其文本
            t.setText(name);
            return t;
        }

        if (functions.containsKey(key))
        {
            Token t = functions.get(key).copy(); //要复制,因为我们要改变其文本
            t.setText(name);
            return t;
        }

        // A name found in neither table becomes a type-1 token with its original text. It is the
        // same type used for a leading '%' and for the initial previousToken.
        return new Token(1, name);
    }

    /**
     * Reports whether the formula, from position onward, begins with text; position itself is not
     * moved. If fewer than text.length() characters remain, both tests are false.
     */
    private boolean startsWithAt(String text)
    {
        // This covers text that ends exactly at the end of the formula. For a two-character text
        // at position 1 of a three-character formula, 3 == 1 + 2, so the whole remainder is
        // compared.
        if (formula.length() == position + text.length() &&
                StringUtils.areEqual(StringUtils.substring(formula, position), text))
            return true;

        // This covers text followed by more characters, comparing a slice that starts at position
        // and is text.length() characters long. The strict > keeps this case apart from the
        // end-of-formula case above.
        return formula.length() > position + text.length() &&
                StringUtils.areEqual(StringUtils.substring(formula, position, text.length()), text);
    }

    /**
     * Runs once, through the static field initializer. It maps lookup keys to token prototypes:
     * FormulaOperator entries, MinusOneToken and ZeroOperand entries, and NumberToken entries with
     * fixed values. Several values such as 3.0 through 12.0 appear under two separate keys.
     */
    private static IndexTable<String, Token> createConstants()
    {
        IndexTable<String, Token> dict = new HashLookupTable<>();
        dict.add(XorStringDecoder.decode(new byte[]{}), new FormulaOperator(20, XorStringDecoder.decode(new byte[]{}), 9));
        dict.add(XorStringDecoder.decode(new byte[]{}), new FormulaOperator(21, XorStringDecoder.decode(new byte[]{}), 10));
        dict.add(XorStringDecoder.decode(new byte[]{}), new FormulaOperator(22, XorStringDecoder.decode(new byte[]{}), 2));
        dict.add(XorStringDecoder.decode(new byte[]{}), new FormulaOperator(11, XorStringDecoder.decode(new byte[]{}), 3));
        dict.add(XorStringDecoder.decode(new byte[]{}), new MinusOneToken(XorStringDecoder.decode(new byte[]{})));
        dict.add(XorStringDecoder.decode(new byte[]{}), new ZeroOperand(XorStringDecoder.decode(new byte[]{})));
        dict.add(XorStringDecoder.decode(new byte[]{}), new MinusOneToken(XorStringDecoder.decode(new byte[]{})));
        dict.add(XorStringDecoder.decode(new byte[]{}), new ZeroOperand(XorStringDecoder.decode(new byte[]{})));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 3.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 4.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 5.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 6.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 7.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 8.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 9.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 10.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 11.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 12.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 35.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 36.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 37.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 38.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 39.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 40.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 41.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 42.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 43.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 44.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 0.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 1.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 2.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 3.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 4.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 5.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 6.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 7.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 8.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 9.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 10.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 11.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 12.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 13.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 14.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 15.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 16.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 17.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 18.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 19.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 20.0));
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumberToken(XorStringDecoder.decode(new byte[]{}), 255.0));

        // The table is never changed after this, since readName only reads from it and copies what
        // it finds.
        return dict;
    }

    //函数对照表,用于表达式分析
    private static IndexTable<String, FunctionBase> createFunctions()
    {
        // Called from the field initializer of every new instance, so each tokenizer holds its own
        // set of function objects. readName still copies them before setting text.
        IndexTable<String, FunctionBase> dict = new HashLookupTable<>();

        dict.add(XorStringDecoder.decode(new byte[]{}), new ArgumentSelector());
        dict.add(XorStringDecoder.decode(new byte[]{}), new IsNumericFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new IsNumberFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new IsNullFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new FirstNegativeFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new CodeFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new BooleanFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new CharCodeFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new DoubleValueFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new DateFunction2());
        dict.add(XorStringDecoder.decode(new byte[]{}), new DoubleConversionFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new DoubleCastFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new CharFromCode());
        dict.add(XorStringDecoder.decode(new byte[]{}), new IntegerFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new LongFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new FloatFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new StringFunction2());
        dict.add(XorStringDecoder.decode(new byte[]{}), new DoubleResultFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new MakeDate());
        dict.add(XorStringDecoder.decode(new byte[]{}), new ParseDate());
        dict.add(XorStringDecoder.decode(new byte[]{}), new ToDoubleConverter());
        dict.add(XorStringDecoder.decode(new byte[]{}), new MonthTextFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new DayTextFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new HoursFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new MinutesFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumericFormatFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new ColorIndexFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new IndexLookupFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new ToNumberFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new DoublePartsCorrector());
        dict.add(XorStringDecoder.decode(new byte[]{}), new TextCaseFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new CompositeValueReader());
        dict.add(XorStringDecoder.decode(new byte[]{}), new ParsedValueReader());
        dict.add(XorStringDecoder.decode(new byte[]{}), new WordBoundsFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new DateFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new ToNumberFunction2());
        dict.add(XorStringDecoder.decode(new byte[]{}), new CurrentDate());
        dict.add(XorStringDecoder.decode(new byte[]{}), new DateAdd());
        dict.add(XorStringDecoder.decode(new byte[]{}), new DateDiff());
        dict.add(XorStringDecoder.decode(new byte[]{}), new DatePart());
        dict.add(XorStringDecoder.decode(new byte[]{}), new RegexFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new DefaultValueFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new DurationFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new DistanceFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new BlendFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new ColorParseFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new ValueFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new FieldValueReader());
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumericFunction2());
        dict.add(XorStringDecoder.decode(new byte[]{}), new RoundFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new RoundingConverter());
        dict.add(XorStringDecoder.decode(new byte[]{}), new SqrtFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new RoundFunction2());
        dict.add(XorStringDecoder.decode(new byte[]{}), new OperationNode());
        dict.add(XorStringDecoder.decode(new byte[]{}), new MarkerValue());
        dict.add(XorStringDecoder.decode(new byte[]{}), new BorderLine());
        dict.add(XorStringDecoder.decode(new byte[]{}), new IntFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumericFunctionOne());
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumericFunctionTwo());
        dict.add(XorStringDecoder.decode(new byte[]{}), new NumericFunctionsHelper());
        dict.add(XorStringDecoder.decode(new byte[]{}), new RoundFunction3());
        dict.add(XorStringDecoder.decode(new byte[]{}), new GcdFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new FindFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new RegisterDateFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new TableLeftFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new TableRightFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new PageNumberFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new SubstringFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new RightFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new StringFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new RepeatFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new CompareFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new RepeatTextFunction());
        dict.add(XorStringDecoder.decode(new byte[]{}), new TextNormalizer());
        dict.add(XorStringDecoder.decode(new byte[]{}), new TextFormatter());

        // Each entry is a FunctionBase prototype keyed by its lookup name. Adding a function here
        // is enough for readName to recognise it.
        return dict;
    }

    /**
     * Decides which characters may continue a name once readName has accepted the first one.
     * Unlike readNumber, it uses CharClassifier.isNumber rather than isDigit.
     */
    private boolean isNameChar(char c)
    {
        //名称中不能含有空白字符
        if (CharClassifier.isWhiteSpace(c))
            return false;

        // Letters, numbers, '%', '-', '_' and '/' are allowed. Any other character, including
        // operators such as '+' or '(', ends the name.
        return CharClassifier.isLetter(c) || c == '%' || c == '-' || c == '_' || c == '/' || CharClassifier.isNumber(c);
    }

    private void skipWhitespace()
    {
        // Stops at the end of the formula or at the first non-whitespace character, leaving
        // position on the next significant character.
        while (formula.length() > position && CharClassifier.isWhiteSpace(formula.charAt(position)))
            position++;
    }
}
