/*
 * Builds CSS property values as doubly linked chains of typed nodes, each holding a short type
 * code, links to its previous and next sibling, and a payload such as a number, string, unit or
 * argument chain. The static factories append a new node after a given previous node, so callers
 * build a chain by passing each result back in as the next previous. Converters turn hex color
 * tokens into an rgb function node and raw numeric or dimension values into typed numeric nodes.
 * The toList and fromList methods move between linked chains and plain lists. Each node's
 * accessors either return its payload or throw InvalidOperationException when that kind of node
 * has none.
 */
package com.belvovio.comparison.internal.css.mediaquery;

import com.belvovio.comparison.internal.core.engine.html.base.source.SourceLocation;
import com.belvovio.comparison.internal.core.engine.html.base.system.runtime.CharCodec;
import com.belvovio.comparison.internal.core.engine.html.base.system.runtime.FloatComparer;
import com.belvovio.comparison.internal.core.engine.html.base.system.runtime.IntUtil;
import com.belvovio.comparison.internal.core.engine.html.base.system.runtime.InvalidOperationException;
import com.belvovio.comparison.internal.core.engine.html.base.system.runtime.StringUtils;
import com.belvovio.comparison.internal.core.engine.html.base.system.runtime.UnsupportedTypeException;
import com.belvovio.comparison.internal.core.engine.html.base.system.runtime.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.engine.html.base.system.runtime.collections.generic.ItemIterator;
import com.belvovio.comparison.internal.core.engine.html.base.system.runtime.collections.generic.ItemSet;
import com.belvovio.comparison.internal.core.engine.html.base.system.runtime.text.CssStringBuilder;
import com.belvovio.comparison.internal.core.engine.html.base.system.runtime.text.regex.EscapeMatcher;
import com.belvovio.comparison.internal.core.engine.html.base.system.runtime.text.regex.TextSource;
import com.belvovio.comparison.internal.core.engine.html.base.system.util.KeywordList;
import com.belvovio.comparison.internal.core.engine.html.base.system.util.TypeUtils;
import com.belvovio.comparison.internal.parsing.tokens.Token;

/**
 * Base node for every value kind; getType, getNext, getPrevious and getFirst work on all nodes,
 * and each payload accessor here throws until a subclass overrides it.
 */
public abstract class CssValue implements CssReader {
    /**
     * Order matters: fromValue maps a unit's index in this list to a type code, so inserting or
     * reordering entries changes which type each unit gets.
     */
    private static final KeywordList UNITS = new KeywordList("cm", "deg", "dpi", "dpcm", "dppx", "em", "ex", "grad", "hz", "in", "khz", "mm", "ms", "pc", "pt", "px", "s", "rad", "rem");
    private static EscapeMatcher ESCAPE_PATTERN = new EscapeMatcher("\\\\[\\(\\)\\t\\n\\f\\r '\\\"]");
    private CssReader previous;
    private CssReader next;
    private short type;
    private SourceLocation context;

    /**
     * Appends this node after previous by setting its next link, which requires previous to be a
     * CssValue (any other CssReader fails the cast). An existing next link on previous is
     * replaced, and the node that held it keeps its own previous link.
     */
    protected CssValue(short type, CssReader previous, SourceLocation context) {
        this.context = context;
        this.previous = previous;
        this.type = type;
        if (previous != null) {
            ((CssValue) previous).next = this;
        }
    }

    public static CssReader ident(CssReader previous, String value) {
        return new IdentValue(previous, value, null);
    }

    public static CssReader string(CssReader previous, String value) {
        return new TextValue(previous, value, null);
    }

    public static CssReader string(CssReader previous, String value, SourceLocation context) {
        return new TextValue(previous, value, context);
    }

    public static CssReader integer(CssReader previous, int value, SourceLocation context) {
        return new IntegerValue(previous, value, context);
    }

    public static CssReader quoted(CssReader previous, short type, String text) {
        return new QuotedValue(type, text, previous, null);
    }

    public static CssReader quoted(CssReader previous, short type, String text, SourceLocation context) {
        return new QuotedValue(type, text, previous, context);
    }

    public static CssReader number(CssReader previous, short type, float value, SourceLocation context) {
        return new FloatValue(type, value, previous, context);
    }

    public static CssReader customFunction(CssReader previous, String name, CssReader arguments, SourceLocation context) {
        return new CustomFunctionValue(previous, name, arguments, context);
    }

    public static CssReader function(CssReader previous, short type, CssReader arguments, SourceLocation context) {
        return new FunctionValue(previous, type, arguments, context);
    }

    /**
     * Same as function with type code 47, which FunctionValue.getName renders as linear-gradient.
     */
    public static CssReader linearGradient(CssReader previous, SourceLocation context, CssReader arguments) {
        return new FunctionValue(previous, (short) 47, arguments, context);
    }

    // Builds an rgb() value from a #rgb or #rrggbb hex token.
    public static CssReader parse(CssReader previous, Token token) {
        Object o = null;
        String hex = StringUtils.concat("#", token.getValue());
        CssReader value;
        SourceLocation context = null;
        switch (hex.length() - 1) {
            case 3:
                char cr = CharCodec.normalize(hex.charAt(1));
                char cg = CharCodec.normalize(hex.charAt(2));
                char cb = CharCodec.normalize(hex.charAt(3));
                // Each short-form digit is doubled by OR-ing it with itself shifted four bits, so
                // "1f8" gives 1|16=17, 15|240=255 and 8|128=136.
                if (ParseErrors.isHexDigit(cr) && ParseErrors.isHexDigit(cg) && ParseErrors.isHexDigit(cb)) {
                    int r = ParseErrors.hexDigitValue(cr);
                    r |= r << 4;
                    int g = ParseErrors.hexDigitValue(cg);
                    g |= g << 4;
                    int b = ParseErrors.hexDigitValue(cb);
                    b |= b << 4;
                    // The three components form their own chain, starting with no previous,
                    // independent of the outer chain; value ends on the blue node.
                    value = integer(null, r, context);
                    value = integer(value, g, context);
                    value = integer(value, b, context);
                } else {
                    throw ParseErrors.invalidColor(token);
                }
                break;
            case 6:
                char rr = CharCodec.normalize(hex.charAt(1));
                char rg = CharCodec.normalize(hex.charAt(2));
                char gr = CharCodec.normalize(hex.charAt(3));
                char gg = CharCodec.normalize(hex.charAt(4));
                char br = CharCodec.normalize(hex.charAt(5));
                char bg = CharCodec.normalize(hex.charAt(6));
                // Each pair forms one byte, high digit shifted four bits, so "1a2b3c" gives 26, 43
                // and 60.
                if (ParseErrors.isHexDigit(rr) && ParseErrors.isHexDigit(rg) && ParseErrors.isHexDigit(gr) && ParseErrors.isHexDigit(gg) && ParseErrors.isHexDigit(br) && ParseErrors.isHexDigit(bg)) {
                    int r = (ParseErrors.hexDigitValue(rr) << 4) | ParseErrors.hexDigitValue(rg);
                    int g = (ParseErrors.hexDigitValue(gr) << 4) | ParseErrors.hexDigitValue(gg);
                    int b = (ParseErrors.hexDigitValue(br) << 4) | ParseErrors.hexDigitValue(bg);
                    value = integer(null, r, context);
                    value = integer(value, g, context);
                    value = integer(value, b, context);
                } else {
                    throw ParseErrors.invalidColor(token);
                }
                break;
            default:
                throw ParseErrors.invalidColor(token);
        }
        // getFirst walks back from the blue node to the red one, so the arguments start at red and
        // print as rgb(17,255,136) for "1f8". The context here is always null.
        return function(previous, (short) 27, value.getFirst(), context);
    }

    /**
     * Converts a raw numeric token into a typed node linked after previous. The cast to RawNumber
     * runs before the type switch, so every raw passed in must be a RawNumber, even for types that
     * later throw UnsupportedTypeException.
     */
    public static CssReader fromValue(CssReader previous, RawValue raw) {
        RawValue.RawNumber numeric = (RawValue.RawNumber) raw;
        switch (raw.getType()) {
            case 10:
                // Only flag 3 produces an IntegerValue; every other type-10 number becomes a float
                // node with type 14.
                if (numeric.getFlag() == 3) {
                    return new IntegerValue(previous, TypeUtils.toInt(numeric.getDigits(), 15), null);
                }

                return new FloatValue((short) 14, TypeUtils.toFloat(numeric.getDigits(), 15), previous, null);
            case 11:

                RawValue.RawDimension dimension = (RawValue.RawDimension) raw;
                // The position of the unit in UNITS selects the value type.
                switch (UNITS.indexOf(StringUtils.normalizeUnit(dimension.getUnit()))) {
                    case 0:
                        return new FloatValue((short) 19, TypeUtils.toFloat(numeric.getDigits(), 15), previous, null);
                    case 1:
                        return new FloatValue((short) 28, TypeUtils.toFloat(numeric.getDigits(), 15), previous, null);
                    case 2:
                        return new FloatValue((short) 44, TypeUtils.toFloat(numeric.getDigits(), 15), previous, null);
                    case 3:
                        return new FloatValue((short) 45, TypeUtils.toFloat(numeric.getDigits(), 15), previous, null);
                    case 4:
                        return new FloatValue((short) 46, TypeUtils.toFloat(numeric.getDigits(), 15), previous, null);
                    case 5:
                        return new FloatValue((short) 15, TypeUtils.toFloat(numeric.getDigits(), 15), previous, null);
                    case 6:
                        return new FloatValue((short) 16, TypeUtils.toFloat(numeric.getDigits(), 15), previous, null);
                    case 7:
                        return new FloatValue((short) 29, TypeUtils.toFloat(numeric.getDigits(), 15), previous, null);
                    case 8:
                        return new FloatValue((short) 33, TypeUtils.toFloat(numeric.getDigits(), 15), previous, null);
                    case 9:
                        return new FloatValue((short) 18, TypeUtils.toFloat(numeric.getDigits(), 15), previous, null);
                    case 10:
                        return new FloatValue((short) 34, TypeUtils.toFloat(numeric.getDigits(), 15), previous, null);
                    case 11:
                        return new FloatValue((short) 20, TypeUtils.toFloat(numeric.getDigits(), 15), previous, null);
                    case 12:
                        return new FloatValue((short) 31, TypeUtils.toFloat(numeric.getDigits(), 15), previous, null);
                    case 13:
                        return new FloatValue((short) 22, TypeUtils.toFloat(numeric.getDigits(), 15), previous, null);
                    case 14:
                        return new FloatValue((short) 21, TypeUtils.toFloat(numeric.getDigits(), 15), previous, null);
                    case 15:
                        return new FloatValue((short) 17, TypeUtils.toFloat(numeric.getDigits(), 15), previous, null);
                    case 16:
                        return new FloatValue((short) 32, TypeUtils.toFloat(numeric.getDigits(), 15), previous, null);
                    case 17:
                        return new FloatValue((short) 30, TypeUtils.toFloat(numeric.getDigits(), 15), previous, null);
                    case 18:
                        return new FloatValue((short) 48, TypeUtils.toFloat(numeric.getDigits(), 15), previous, null);
                    default:
                        return new UnitValue(previous, TypeUtils.toFloat(dimension.getDigits(), 15), dimension.getUnit(), null);
                }

            // Every branch of the unit switch returns, so case 11 never falls into this case.
            case 12:

                return new FloatValue((short) 23, TypeUtils.toFloat(numeric.getDigits(), 15), previous, null);
            default:

        }

        // Reached for any raw type other than 10, 11 or 12.
        throw new UnsupportedTypeException();
    }

    public static CssReader uri2(CssReader previous, Token token) {
        return new UriValue(previous, token.getValue(), null);
    }

    private static String textOf(TextSource source) {
        return StringUtils.substringFrom(source.toString(), 1);
    }

    // Detaches every node of the chain and collects the nodes in order.
    public static ItemSet<CssReader> toList(CssReader first) {
        ElementList<CssReader> list = new ElementList();
        do {
            CssValue node = (CssValue) first;
            // Read before detaching, because detaching clears node.next and the walk would stop
            // after one node.
            CssReader following = first.getNext();
            if (node.previous != null) {
                ((CssValue) node.previous).next = null;
                node.previous = null;
            }

            if (node.next != null) {
                ((CssValue) node.next).previous = null;
                node.next = null;
            }

            list.addItem(first);
            first = following;
        } while (first != null);

        return list;
    }

    // Links the items into a chain and returns its last node.
    public static CssReader fromList(ItemSet<CssReader> list) {
        ItemIterator it = list.iterator();
        it.hasNext();
        CssValue current = (CssValue) it.next();
        while (it.hasNext()) {
            CssValue following = (CssValue) it.next();
            following.previous = current;
            current.next = following;
            current = following;
        }

        return current;
    }

    @Override
    public short getType() {
        return this.type;
    }

    /**
     * Walks previous links back to the head, so its cost grows with the node's position in the
     * chain.
     */
    @Override
    public CssReader getFirst() {
        CssReader node;
        for (node = this; node.getPrevious() != null; node = node.getPrevious()) {
        }

        return node;
    }

    @Override
    public CssReader getNext() {
        return this.next;
    }

    @Override
    public CssReader getPrevious() {
        return this.previous;
    }

    @Override
    public int getInt() {
        throw new InvalidOperationException();
    }

    @Override
    public float getFloat() {
        throw new InvalidOperationException();
    }

    @Override
    public String getName() {
        throw new InvalidOperationException();
    }

    @Override
    public CssReader getArguments() {
        throw new InvalidOperationException();
    }

    @Override
    public String getStringValue() {
        throw new InvalidOperationException();
    }

    private static class TextValue extends CssValue {
        private String value;

        public TextValue(CssReader previous, String value, SourceLocation context) {
            super((short) 35, previous, context);
            this.value = value;
        }

        @Override
        public String getStringValue() {
            return this.value;
        }

        @Override
        public String toString() {
            return this.getStringValue();
        }
    }

    /**
     * Holds the head of an argument chain; toString prints the name then all argument nodes joined
     * by commas without spaces, for example rgb(17,255,136), and null arguments print as an empty
     * pair of parentheses.
     */
    private static class FunctionValue extends CssValue {
        private CssReader arguments;

        public FunctionValue(CssReader previous, short type, CssReader arguments, SourceLocation context) {
            super(type, previous, context);
            this.arguments = arguments;
        }

        @Override
        public CssReader getArguments() {
            return this.arguments;
        }

        /**
         * Only type codes 25, 26, 27, 38 and 47 have names; any other code reaches the base method
         * and throws, and so does toString for such a node.
         */
        @Override
        public String getName() {
            switch (this.getType()) {
                case 25:
                    return "counter";
                case 26:
                    return "counters";
                case 27:
                    return "rgb";
                case 38:
                    return "rect";
                case 47:
                    return "linear-gradient";
                default:
                    return super.getName();
            }
        }

        @Override
        public String toString() {
            CssStringBuilder builder = new CssStringBuilder();
            builder.append(this.getName());
            builder.append('(');
            if (this.arguments != null) {
                CssReader first = this.arguments;
                builder.append(first.toString());

                // Arguments are read by following next links from the stored first node, so nodes
                // linked after the arguments chain's tail would also be printed.
                for (CssReader following = first.getNext(); following != null; following = following.getNext()) {
                    builder.append(',');
                    builder.append(following.toString());
                }
            }

            builder.append(')');
            return builder.toString();
        }
    }

    /**
     * Carries a caller-supplied function name with type 41; getName and getArguments return what
     * the constructor received.
     */
    private static class CustomFunctionValue extends CssValue {
        private String name;
        private CssReader arguments;

        public CustomFunctionValue(CssReader previous, String name, CssReader arguments, SourceLocation context) {
            super((short) 41, previous, context);
            this.name = name;
            this.arguments = arguments;
        }

        @Override
        public String getName() {
            return this.name;
        }

        @Override
        public CssReader getArguments() {
            return this.arguments;
        }
    }

    /**
     * Fallback for dimensions whose unit is not in UNITS, type 42; toString prints the number
     * followed immediately by the unit, for example 3.5 with "vw" giving the number text then vw
     * with no space.
     */
    private static class UnitValue extends CssValue {
        private float value;
        private String unit;

        public UnitValue(CssReader previous, float value, String unit, SourceLocation context) {
            super((short) 42, previous, context);
            this.value = value;
            this.unit = unit;
        }

        @Override
        public float getFloat() {
            return this.value;
        }

        @Override
        public String toString() {
            return StringUtils.concat(FloatComparer.toString(this.getFloat()), this.unit);
        }
    }

    /**
     * Numeric node whose type code comes from the caller, so one class serves plain numbers,
     * percentages and every unit listed in UNITS; the unit itself is not stored and is known only
     * through the type code.
     */
    private static class FloatValue extends CssValue {
        private float value;

        public FloatValue(short type, float value, CssReader previous, SourceLocation context) {
            super(type, previous, context);
            this.value = value;
        }

        @Override
        public float getFloat() {
            return this.value;
        }

        @Override
        public String toString() {
            return FloatComparer.toString(this.getFloat());
        }
    }

    /**
     * Type is caller-chosen; a null text makes getStringValue fall through to the base method and
     * throw, so toString throws too.
     */
    private static class QuotedValue extends CssValue {
        private String text;

        public QuotedValue(short type, String text, CssReader previous, SourceLocation context) {
            super(type, previous, context);
            this.text = text;
        }

        @Override
        public String getStringValue() {
            if (text != null) {
                return text;
            } else {
                return super.getStringValue();
            }
        }

        @Override
        public String toString() {
            return this.getStringValue();
        }
    }

    /**
     * Fixed type 13; getFloat widens the stored int, so integer nodes also answer float queries
     * such as the rgb components built by parse.
     */
    private static class IntegerValue extends CssValue {
        private int value;

        public IntegerValue(CssReader previous, int value, SourceLocation context) {
            super((short) 13, previous, context);
            this.value = value;
        }

        @Override
        public int getInt() {
            return this.value;
        }

        @Override
        public float getFloat() {
            return this.value;
        }

        @Override
        public String toString() {
            return IntUtil.toString(this.getInt());
        }
    }

    /**
     * Fixed type 24; toString wraps the stored text in url( and ) as is, adding no quotes and no
     * escaping.
     */
    private static class UriValue extends CssValue {
        private String value;

        public UriValue(CssReader previous, String value, SourceLocation context) {
            super((short) 24, previous, context);
            this.value = value;
        }

        @Override
        public String getStringValue() {
            return this.value;
        }

        @Override
        public String toString() {
            return StringUtils.concat("url(", this.getStringValue(), ")");
        }
    }

    /**
     * Fixed type 36; prints its text as is, so it differs from TextValue (type 35) only by its
     * type code.
     */
    private static class IdentValue extends CssValue {
        private String value;

        public IdentValue(CssReader previous, String value, SourceLocation context) {
            super((short) 36, previous, context);
            this.value = value;
        }

        @Override
        public String getStringValue() {
            return this.value;
        }

        @Override
        public String toString() {
            return this.getStringValue();
        }
    }
}
