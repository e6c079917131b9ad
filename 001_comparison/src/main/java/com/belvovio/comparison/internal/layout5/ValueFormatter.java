/*
 * Evaluates a formatting function. Argument 0 is the value and argument 1 a pattern; arguments 2
 * and 3 are integers that default to 1 and drive date formatting. The pattern is split at
 * semicolons, computeMaxCode takes the first non-zero code found by TextSplitter, and LabelPicker
 * picks a section. The value's type together with that code then selects text, date or number
 * formatting. Each argument is evaluated by a new FormulaEvaluator against the given context.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.base.collections.StringList;
import com.belvovio.comparison.internal.layout5.base.runtime.TypeUtils;
import com.belvovio.comparison.internal.layout5.base.system.CloseableIterator;
import com.belvovio.comparison.internal.layout5.base.system.Convert;
import com.belvovio.comparison.internal.layout5.base.system.DateTime;
import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;

import java.util.Iterator;

class ValueFormatter extends FunctionBase {
    private final FormulaParser formatCache = new FormulaParser();

    public ValueFormatter() {
        super(StringDecoder.decode(new byte[]{}));
    }

    private <T> T getArgument(Class<T> type, Object context, int i, T t) {
        // An index past the supplied arguments yields the default; otherwise the evaluated result
        // is converted with Convert.changeType.
        if (i >= arguments().size()) {
            return t;
        }
        Object obj = new FormulaEvaluator(arguments().get(i).expression()).evaluate(context);
        return (T) Convert.changeType(obj, TypeUtils.typeOf(type));
    }

    private int getIntArgument(Object context, int i, int t) {
        Object value;
        if (i >= arguments().size()) {
            return t;
        }
        value = new FormulaEvaluator(arguments().get(i).expression()).evaluate(context);
        return Convert.toInt32(value);
    }

    @Override
    public FunctionNode copy() {
        return new ValueFormatter();
    }

    @Override
    public Object evaluate(Object context) {
        Object value = getArgument(Object.class, context, 0, null);
        String pattern = getArgument(String.class, context, 1, null);
        int intArgument = getIntArgument(context, 2, 1);
        int intArgument2 = getIntArgument(context, 3, 1);
        if (!isSupportedFlag(intArgument)) {
            throw new FormatArgumentException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
        if (!isSupportedMode(intArgument)) {
            throw new FormatArgumentException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
        // A null value gives null whether or not a pattern is set, and a value without a pattern
        // gives its toString.
        if (pattern == null && value == null) {
            return null;
        }
        if (value == null) {
            return null;
        }
        if (pattern == null) {
            return value.toString();
        }
        StringList splitSemicolons = SemicolonSplitter.splitSemicolons(pattern);
        int computeMaxCode = computeMaxCode(splitSemicolons);
        String str = LabelPicker.pickByType(value, splitSemicolons, computeMaxCode);
        // The checks run in order, so code 1 selects text formatting even for a DateTime value.
        if (TypeUtils.isOfType(value, String.class) || computeMaxCode == 1) {
            return this.formatCache.parse(str).apply(value.toString());
        } else if (TypeUtils.isOfType(value, DateTime.class) || computeMaxCode == 2) {
            DateTime dateTime = TypeUtils.cast(value, DateTime.class).copy();
            String lookupString = StringLookup.lookupString(dateTime.copy(), str);
            // A lookup result is preferred. Only when it is null does TextFormatter run, with
            // argument 2 resolved to an index and argument 3 mapped to a mode.
            if (lookupString == null) {
                lookupString = TextFormatter.formatText(dateTime.copy(), str, IndexResolver.resolveIndex(intArgument), ModeMapper.mapMode(intArgument2));
            }
            return lookupString;
        } else if (!TypeUtils.isOfType(value, Double.class)) {
            return null;
        }
        // Only Double values reach this point. For example, 3.5 with a pattern that has no codes
        // gets code 0 and comes here.
        double doubleValue = TypeUtils.cast(value, double.class).doubleValue();
        String format = NumberFormatHelper.format(doubleValue, str);
        // NumberFormatHelper returns null for names it does not know, which hands the value to
        // DoubleFallbackFormatter.
        if (format == null) {
            format = DoubleFallbackFormatter.format(doubleValue, str);
        }
        return format;
    }

    @Override
    protected int minArguments() {
        return 4;
    }

    @Override
    public int maxArguments() {
        return 1;
    }

    private static boolean isSupportedFlag(int i) {
        int flags = i;
        return true;
    }

    private static boolean isSupportedMode(int i) {
        int mode = i;
        return true;
    }

    private static int parseCodeLength(String fieldCode) {
        int[] iArr = {0};
        new TextSplitter(new TextSplitter.TextHandler() {
            @Override
            public void onText(String t) {
            }
        }, new TextSplitter.MatchHandler() {
            @Override
            public boolean onMatch(ItemSpec item) {
                // Keeps the level of the matched item. With several matches the last one remains,
                // and with none the result stays 0.
                iArr[0] = item.getLevel();
                return false;
            }
        }).split(fieldCode);
        return iArr[0];
    }

    // Returns the first non-zero code found among the sections.
    private static int computeMaxCode(NodeSequence<String> sections) {
        int i = 0;
        // The iterator is closed in finally when it is closeable, including on early return. Empty
        // or all-zero sections give 0, and codes 0, 2, 1 give 2.
        Iterator iterator = sections.iterator();
        try {
            do {
                if (!iterator.hasNext()) {
                    return i;
                }
                i = parseCodeLength((String) iterator.next());
            } while (i == 0);
        } finally {
            if (TypeUtils.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }
        }
        return i;
    }
}
