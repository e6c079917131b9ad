/*
 * Rewrites a filter formula made of parenthesised conditions joined by '&' and '|' into another
 * text form and exposes it as the left formula of a FilterCriteria. The package-private
 * constructor runs parseFormula, which scans the text character by character, tracks single-quoted
 * text, and hands the text of each closed parenthesis to a Condition. Condition looks up the
 * condition's first part in the shared KEYWORDS list to pick a formatter, which then renders the
 * operator and value. Unknown keywords, operators or values raise StreamReadException.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.common.expressions.ExpressionWriter;
import com.belvovio.comparison.internal.mail.common.lang.BitMask;
import com.belvovio.comparison.internal.mail.common.lang.EncodingSelector;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.common.text.ParamBuilder;
import com.belvovio.comparison.internal.enumsupport.DelegateBase;
import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.exceptions.NotImplementedException2;

/**
 * Formula.
 */
public class FormulaFilterCriteria extends FilterCriteria {
    /**
     * Holds the raw text when built through the public constructor, or the rewritten text when
     * built through the package-private one. The getter, setter and toString all read this same
     * field.
     */
    private String formula;
    /**
     * Lookup list shared by every Condition, where position carries meaning. Positions 0 to 17
     * select a field handler in the Condition constructor, and 18 to 25 select an operator in the
     * format methods. The literal entries put "=" at 19, "!=" at 21, "<=" at 22, "<" at 23, ">" at
     * 24 and ">=" at 25. Inserting or reordering entries shifts every switch below.
     */
    private static final EncodingSelector KEYWORDS = new EncodingSelector(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            "", StringDecoder.decode(new byte[]{}), "", StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), "=",
            StringDecoder.decode(new byte[]{}), "!=", "<=", "<", ">", ">=");

    /**
     * Stores the formula exactly as given, without running parseFormula.
     */
    public FormulaFilterCriteria(String formula) {
        this.formula = formula;
    }

    /**
     * The superclass receives the original text, while this class keeps the rewritten result of
     * parseFormula.
     */
    FormulaFilterCriteria(String formula, boolean hack) {
        super(formula, hack);
        this.formula = parseFormula(formula);
    }

    @Override
    String getLeftFormula() {
        return this.formula;
    }

    @Override
    void setLeftFormula(String value) {
        this.formula = value;
    }

    @Override
    public String toString() {
        return this.formula;
    }

    @Override
    public void writeLeft(ExpressionWriter writer) {
        // Always throws, so callers cannot write this criteria's left side through an
        // ExpressionWriter.
        throw new NotImplementedException2(StringDecoder.decode(new byte[]{}));
    }

    /**
     * Rebuilds the formula, converting each parenthesised condition and the '&' and '|'
     * operators found outside quoted text.
     */
    private String parseFormula(String formula) {
        // paramBuilder collects the text of the condition being read, and paramBuilder2 collects
        // the finished output that is returned.
        ParamBuilder paramBuilder = new ParamBuilder(StringUtils.EMPTY);
        ParamBuilder paramBuilder2 = new ParamBuilder(StringUtils.EMPTY);
        int skip = 0;
        // Acts as a 0/1 flag. While it is 1, the operator and parenthesis characters are kept as
        // ordinary condition text.
        int inQuotes = 0;
        int position = 0;
        // Counts quote characters since the current quoted text opened, including the opening
        // quote. isClosingQuote reads its parity.
        int quoteCount = 0;
        for (int i = 0; i < formula.length(); i++) {
            char charAt = formula.charAt(i);
            if (position++ >= skip) {
                switch (charAt) {
                    case '&': {
                        if (inQuotes == 0) {
                            // Outside quotes, the '&' itself is not kept; a replacement token is
                            // appended to the output instead.
                            paramBuilder2.append(StringDecoder.decode(new byte[]{}));
                            break;
                        }
                        paramBuilder.append(charAt);
                        break;
                    }
                    case '(': {
                        if (inQuotes == 0) {
                            paramBuilder2.append(charAt);
                            break;
                        }
                        paramBuilder.append(charAt);
                        break;
                    }
                    case ')': {
                        if (inQuotes == 0) {
                            // Any spaces or other characters read since the last ')' are already
                            // in this buffer, so trimming removes surrounding whitespace before
                            // splitting.
                            String trim = StringUtils.trim(paramBuilder.toString());
                            if (!StringUtils.equals(trim, StringUtils.EMPTY)) {
                                // The split must yield at least three parts: the field keyword,
                                // the operator and the value. Fewer parts make the indexing below
                                // throw ArrayIndexOutOfBoundsException. The value still contains
                                // its quote characters, because quotes are appended to the buffer.
                                String[] split = StringUtils.split(trim, new char[]{}, (short) 1);
                                // An empty parenthesis pair such as "()" skips this step and emits
                                // only the closing bracket.
                                paramBuilder2.append(new Condition(split[0]).apply(split[1], split[2]));
                            }
                            paramBuilder2.append(")");
                            // The buffer is reset so that the next condition starts empty.
                            paramBuilder = new ParamBuilder(StringUtils.EMPTY);
                            break;
                        }
                        paramBuilder.append(charAt);
                        break;
                    }
                    case '|': {
                        if (inQuotes == 0) {
                            paramBuilder2.append(StringDecoder.decode(new byte[]{}));
                            break;
                        }
                        paramBuilder.append(charAt);
                        break;
                    }
                    default: {
                        // Only single quotes change quoting state; double quotes are ordinary
                        // characters.
                        if (charAt == '\'') {
                            quoteCount++;
                            // An opening quote counts only if it is not the last character. Inside
                            // quotes, a quote closes only when isClosingQuote agrees. For
                            // "'it''s'" the quote at 0 opens (count 1), and the quote at 3 (count
                            // 2) is followed by a quote, so it stays open. The quote at 4 (count
                            // 3) follows a quote with an odd count, so it stays open. The quote at
                            // 6 (count 4) follows 's', so it closes.
                            if (inQuotes == 0 && i + 1 < formula.length() || inQuotes != 0 && isClosingQuote(formula, i, quoteCount)) {
                                inQuotes = inQuotes == 0 ? 1 : 0;
                                if (inQuotes == 0) {
                                    // Resetting on close makes the parity check in isClosingQuote
                                    // count from the next opening quote only.
                                    quoteCount = 0;
                                }
                            }
                        }
                        paramBuilder.append(charAt);
                        break;
                    }
                }
            }
        }
        // Only the output builder is returned. Condition text after the last ')', such as an
        // unclosed condition, is dropped.
        return paramBuilder2.toString();
    }

    // Decides whether the quote at the given index ends the quoted text rather than being escaped.
    private boolean isClosingQuote(String str, int index, int quoteCount) {
        // A quote at the very end of the text always closes.
        if (index + 1 >= str.length()) {
            return true;
        }
        // The first quote of a doubled pair is an escape, so it does not close.
        if (index + 1 < str.length() && str.charAt(index + 1) == '\'') {
            return false;
        }
        // It is called only while inside quotes, so an opening quote precedes this one and index -
        // 1 is never negative here.
        if (str.charAt(index - 1) != '\'') {
            return true;
        }
        // The second quote of a pair closes only when the count since opening is even. For
        // example, the quote at index 2 of "'''" has a count of 3, which is odd, so it does not
        // close.
        if (index - 1 >= 0 && str.charAt(index - 1) == '\'' && quoteCount % 2 == 0) {
            return true;
        }
        return false;
    }

    /**
     * Binds one parsed condition to a formatter chosen by its field keyword. The field text and
     * the fieldFromInput flag are fixed at construction for the formatter to use.
     */
    private static class Condition {
        private final ByteStreamWrapper handler;
        private final String field;
        /**
         * Only position 15 sets this flag, and only the error message of formatComparison reads
         * it.
         */
        private boolean fieldFromInput;

        public Condition(String formula) {
            // The keyword's position in KEYWORDS chooses both the field text and the formatter.
            // Position 0 uses an empty field, and positions 1 to 15 use the stripped keyword
            // itself. Positions 16 and 17 substitute fixed field text.
            switch (FormulaFilterCriteria.KEYWORDS.indexOf(formula)) {
                case 0:
                    // With an empty field, formatText omits the ":" separator.
                    this.field = StringUtils.EMPTY;
                    this.handler = new ByteStreamWrapper() {
                        @Override
                        public String getDelegateId() {
                            return StringDecoder.decode(new byte[]{});
                        }

                        @Override
                        public String apply(String operator, String value) {
                            return Condition.this.formatText(operator, value);
                        }
                    };
                    return;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    this.field = StringUtils.strip(formula);
                    this.handler = new ByteStreamWrapper() {
                        @Override
                        public String getDelegateId() {
                            return StringDecoder.decode(new byte[]{});
                        }

                        @Override
                        public String apply(String operator, String value) {
                            return Condition.this.formatText(operator, value);
                        }
                    };
                    return;
                case 11:
                    this.field = StringUtils.strip(formula);
                    this.handler = new ByteStreamWrapper() {
                        @Override
                        public String getDelegateId() {
                            return StringDecoder.decode(new byte[]{});
                        }

                        @Override
                        public String apply(String operator, String value) {
                            return Condition.this.formatEnumValue(operator, value);
                        }
                    };
                    return;
                case 12:
                case 13:
                case 14:
                    this.field = StringUtils.strip(formula);
                    this.handler = new ByteStreamWrapper() {
                        @Override
                        public String getDelegateId() {
                            return StringDecoder.decode(new byte[]{});
                        }

                        @Override
                        public String apply(String operator, String value) {
                            return Condition.this.formatFlag(operator, value);
                        }
                    };
                    return;
                case 15:
                    this.field = StringUtils.strip(formula);
                    this.fieldFromInput = true;
                    this.handler = new ByteStreamWrapper() {
                        @Override
                        public String getDelegateId() {
                            return StringDecoder.decode(new byte[]{});
                        }

                        @Override
                        public String apply(String operator, String value) {
                            return Condition.this.formatComparison(operator, value);
                        }
                    };
                    return;
                case 16:
                    this.field = StringDecoder.decode(new byte[]{});
                    this.handler = new ByteStreamWrapper() {
                        @Override
                        public String getDelegateId() {
                            return StringDecoder.decode(new byte[]{});
                        }

                        @Override
                        public String apply(String operator, String value) {
                            return Condition.this.formatComparison(operator, value);
                        }
                    };
                    return;
                case 17:
                    this.field = StringDecoder.decode(new byte[]{});
                    this.handler = new ByteStreamWrapper() {
                        @Override
                        public String getDelegateId() {
                            return StringDecoder.decode(new byte[]{});
                        }

                        @Override
                        public String apply(String operator, String value) {
                            return Condition.this.formatComparison(operator, value);
                        }
                    };
                    return;
                default:
                    // Any keyword outside positions 0 to 17 is rejected, and the message includes
                    // the keyword.
                    throw new StreamReadException(StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{formula}));
            }
        }

        /**
         * Delegates to the handler chosen in the constructor. Here formula is the value part of
         * the condition, not the whole formula.
         */
        public final String apply(String operator, String formula) {
            return this.handler.apply(operator, formula);
        }

        private String formatText(String operator, String value) {
            String empty;
            // Accepts only positions 18 to 21, which include "=" at 19 and "!=" at 21. Each case
            // formats field, separator and value, and the separator is ":" unless the field is
            // empty.
            switch (FormulaFilterCriteria.KEYWORDS.indexOf(operator)) {
                case 18:
                    String str = this.field;
                    if (StringUtils.equals(this.field, StringUtils.EMPTY)) {
                        empty = StringUtils.EMPTY;
                    } else {
                        empty = ":";
                    }
                    return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{str, empty, value});
                case 19:
                    String str2 = this.field;
                    if (StringUtils.equals(this.field, StringUtils.EMPTY)) {
                        empty = StringUtils.EMPTY;
                    } else {
                        empty = ":";
                    }
                    return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{str2, empty, value});
                case 20:
                    String str3 = this.field;
                    if (StringUtils.equals(this.field, StringUtils.EMPTY)) {
                        empty = StringUtils.EMPTY;
                    } else {
                        empty = ":";
                    }
                    return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{str3, empty, value});
                case 21:
                    String str4 = this.field;
                    if (StringUtils.equals(this.field, StringUtils.EMPTY)) {
                        empty = StringUtils.EMPTY;
                    } else {
                        empty = ":";
                    }
                    return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{str4, empty, value});
                default:
                    throw new StreamReadException(StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{operator}));
            }
        }

        /**
         * Accepts "=", "!=", "<=", "<", ">" and ">=", and formats each case as field and value
         * with no separator. Positions 18 and 20 are rejected here, unlike in formatText.
         */
        private String formatComparison(String operator, String value) {
            switch (FormulaFilterCriteria.KEYWORDS.indexOf(operator)) {
                case 19:
                    return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{this.field, value});
                case 21:
                    return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{this.field, value});
                case 22:
                    return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{this.field, value});
                case 23:
                    return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{this.field, value});
                case 24:
                    return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{this.field, value});
                case 25:
                    return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{this.field, value});
                default:
                    // The error message adds one of two texts chosen by fieldFromInput next to the
                    // rejected operator.
                    throw new StreamReadException(StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{operator, this.fieldFromInput ? StringDecoder.decode(new byte[]{}) : StringDecoder.decode(new byte[]{})}));
            }
        }

        private String formatFlag(String operator, String value) {
            // The value must region-match one of two fixed texts before the operator is checked.
            // After that, only "=" and "!=" are accepted.
            if (StringUtils.regionMatches(value, StringDecoder.decode(new byte[]{}), (short) 5) || StringUtils.regionMatches(value, StringDecoder.decode(new byte[]{}), (short) 5)) {
                switch (FormulaFilterCriteria.KEYWORDS.indexOf(operator)) {
                    case 19:
                        return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{this.field, value});
                    case 21:
                        return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{this.field, value});
                    default:
                        throw new StreamReadException(StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{operator}));
                }
            }
            // This is reached when the value matches neither text, and the message names the
            // value.
            throw new StreamReadException(StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{value}));
        }

        private String formatEnumValue(String operator, String value) {
            boolean matched = false;
            // Checks the value against each StyleEnum name from EnumBase. At the first match it
            // formats or throws right away, so later names are not examined.
            for (String str : EnumBase.getNames(BitMask.typeOf(StyleEnum.class))) {
                if (StringUtils.regionMatches(value, str, (short) 5)) {
                    matched = true;
                }
                if (matched) {
                    switch (FormulaFilterCriteria.KEYWORDS.indexOf(operator)) {
                        case 19:
                            return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{this.field, value});
                        case 21:
                            return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{this.field, value});
                        default:
                            throw new StreamReadException(StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{operator}));
                    }
                }
            }
            // This is reached only when no StyleEnum name matches the value.
            throw new StreamReadException(StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{value}));
        }

        /**
         * A common base for the handlers created in the Condition constructor. Each anonymous
         * subclass supplies getDelegateId and routes apply to one of the format methods of its
         * Condition.
         */
        private static abstract class ByteStreamWrapper extends DelegateBase {
            public abstract String apply(String operator, String value);
        }
    }
}
