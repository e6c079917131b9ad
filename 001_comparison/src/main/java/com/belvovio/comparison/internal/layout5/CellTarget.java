/*
 * Holds one cell's value behind a bound Element2 whose kind code decides which typed view is
 * valid: dates for kinds 2, 4 and 7, a FormattedNumber for 3, a flag for 5, a Measure for 1 and 6,
 * and plain text for 8. Each typed getter checks the kind first. When the cell can be evaluated,
 * the getter pulls a raw value from the element's pattern or the node's tree, converts it into the
 * matching cached field, and rebuilds the text from that field with refreshText. In the other
 * direction, applyText parses the cached text back into the typed field; formatted, setCachedText,
 * setValue and setElement all rely on it. Because the text field is read and written in both
 * directions, typed setters also change the cached text.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.errors.InvalidIdException;
import com.belvovio.comparison.internal.parser.errors.LicenseException;
import com.belvovio.comparison.internal.parser.errors.UnknownTagException;
import com.belvovio.comparison.internal.layout5.runtime.core.Bound;
import com.belvovio.comparison.internal.layout5.runtime.core.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.core.DoubleParser;
import com.belvovio.comparison.internal.layout5.runtime.core.EnumNames;
import com.belvovio.comparison.internal.layout5.runtime.core.Formatter2;
import com.belvovio.comparison.internal.layout5.runtime.core.Measure;
import com.belvovio.comparison.internal.layout5.runtime.core.ObjUtil;
import com.belvovio.comparison.internal.layout5.runtime.core.StringHelper;
import com.belvovio.comparison.internal.layout5.runtime.core.ValueText;
import com.belvovio.comparison.internal.layout5.runtime.formatting.DateText;
import com.belvovio.comparison.internal.layout5.runtime.globalization.Locales;
import com.belvovio.comparison.internal.layout5.runtime.types.Iterables;

public class CellTarget {
    /**
     * Allocates the three typed caches once, and later reads and writes copy into these instances
     * instead of replacing them.
     */
    CellTarget()
    {
        this.dateTime = new DateTime();
        this.numberValue = new FormattedNumber(null, 0.0D, (byte)-1, true);
        this.measure = new Measure();
    }

    /**
     * Throws LicenseException when no element is bound or its kind code is not the expected one,
     * and passes the actual kind's MarkerA name into the message format; the overloads below do
     * the same for two or three allowed kinds.
     */
    private void checkKind(int expected)
    {
        Element2 element = this.element;

        if (element == null)
            throw new LicenseException(StringDecoder2.decode(new byte[]{}));

        int kind = element.getKindCode();

        if (expected != kind)
            throw new LicenseException(
                    StringHelper.format(Locales.invariant(), StringDecoder2.decode(new byte[]{}), EnumNames.getName(MarkerA.class, kind))
            );
    }

    private void checkKind(int kind1, int kind2)
    {
        Element2 element = this.element;

        if (element == null)
            throw new LicenseException(StringDecoder2.decode(new byte[]{}));

        int kind = element.getKindCode();

        if ((kind1 != kind)
                && (kind2 != kind))
        {
            throw new LicenseException(
                    StringHelper.format(Locales.invariant(), StringDecoder2.decode(new byte[]{}),
                            EnumNames.getName(MarkerA.class, kind))
            );
        }
    }

    /**
     * Used by the date views, which accept kinds 2, 7 and 4.
     */
    private void checkKind(int kind1, int kind2, int kind3)
    {
        Element2 element = this.element;

        if (element == null)
            throw new LicenseException(StringDecoder2.decode(new byte[]{}));

        int kind = element.getKindCode();

        if ((kind1 != kind)
                && (kind2 != kind)
                && (kind3 != kind))
        {
            throw new LicenseException(
                    StringHelper.format(Locales.invariant(), StringDecoder2.decode(new byte[]{}),
                            EnumNames.getName(MarkerA.class, kind))
            );
        }
    }

    public final Element2 element()
    {
        return this.element;
    }

    /**
     * Does nothing when the new element equals the current one. preserve must be computed before
     * the assignment because it inspects the old element. Non-empty text held while no element, or
     * a kind 0 element, was bound is then parsed into the new kind's typed field: text kept under
     * kind 0, for example, goes through applyText and then toNumber once a kind 3 element is
     * assigned.
     */
    final void setElement(Element2 value)
    {
        if (!ObjUtil.areEqual(this.element, value))
        {
            boolean preserve = (!StringHelper.isNullOrEmpty(this.text))
                    && ((this.element == null)
                    || (this.element.getKindCode() == 0));

            this.element = value;

            if (preserve)
                applyText();
        }
    }

    /**
     * Turns a raw value into cell text: null gives StringHelper.EMPTY, a missing value gives
     * EMPTY_TEXT, and any other value starts from toString and is adjusted per kind.
     */
    private String toDisplay(Object value)
    {
        if (value == null)
            return StringHelper.EMPTY;

        if (isMissing(value))
            return EMPTY_TEXT;

        String text = value.toString();
        int kind = element() != null ? element().getKindCode() : 0;

        switch (kind)
        {
            // Kind 3 keeps durations in ISO form: a FormattedNumber is rendered from its
            // magnitude, and other text is normalized unless it already passes isIsoDuration.
            case 3:
                if (Iterables.isInstance(value, FormattedNumber.class))
                {
                    FormattedNumber number = Iterables.cast(value, FormattedNumber.class);
                    text = Duration.toIsoString(number.getMagnitude().getValue());
                }
                else if (!Duration.isIsoDuration(text)) {
                    text = Duration.normalizeDuration(text);
                }
                break;
            // Kinds 1 and 6 round doubles to two places before formatting, so 3.14159 is formatted
            // from 3.14; only kind 1 applies an explicit format string, and non-double values keep
            // their toString text.
            case 1:
                if (Iterables.isInstance(value, Double.class)) {
                    return DoubleParser.formatWith(Formatter2.round(Iterables.cast(value, double.class).doubleValue(), 2), StringDecoder2.decode(new byte[]{}), Locales.invariant());
                }
                break;
            case 6:
                if (Iterables.isInstance(value, Double.class)) {
                    return DoubleParser.format(Formatter2.round(Iterables.cast(value, double.class).doubleValue(), 2), Locales.invariant());
                }
                break;
        }

        return text;
    }

    /**
     * Chooses the source of the cell's value. When the node has children and the element has
     * pattern text, level 0 returns the cached text unchanged and level 1 reduces the node through
     * the element's cached tree. Otherwise, pattern text is evaluated by computeValue.
     */
    private Object rawValue()
    {
        if ((node() != null) && (node().hasChildren()) && (hasPatternText()))
            switch (element().getLevel())
            {
                case 0:
                    return this.text;
                case 1:
                    TreeReducer cachedTree = element().getOrCreateCache();
                    if (cachedTree != null) {
                        return cachedTree.reduce(node());
                    }
                case 2:
                    break;
            }

        if (hasPatternText()) {
            return computeValue();
        }

        // Without pattern text, only a level 1 element can supply a value, by reducing the node; a
        // null cached tree or any other level yields null.
        if (isLevelOne())
        {
            TreeReducer tree = element().getOrCreateCache();
            if (tree != null) {
                return tree.reduce(node());
            }
        }

        return null;
    }

    /**
     * NaN yields a Measure built from a constant string; any other number is passed through
     * Iterables.convert with 14 and rounded to two places.
     */
    private Measure toMeasure(Object value)
    {
        double real = FunctionBase.toDouble(value);

        if (DoubleParser.isNaN(real))
            return new Measure(StringDecoder2.decode(new byte[]{}));

        return Formatter2.roundMeasure(Iterables.convert(Double.valueOf(real), 14).toMeasure(), 2);
    }

    /**
     * Package-private date view: when evaluation is possible, the raw value goes through
     * toDateTime into the cached dateTime before the text is rebuilt; otherwise the last stored
     * date is returned.
     */
    DateTime dateTime()
    {
        checkKind(2, 7, 4);

        if (canEvaluate())
        {
            toDateTime(rawValue()).copyTo(this.dateTime);
            refreshText();
        }

        return this.dateTime;
    }

    /**
     * value must be non-null because copyTo is called on it.
     */
    void setDateTime(DateTime value)
    {
        checkKind(2, 7, 4);
        value.copyTo(this.dateTime);
        refreshText();
    }

    /**
     * Kind 3 counterpart of dateTime; the returned object is the numberValue field, which is only
     * assigned in the constructor.
     */
    public final FormattedNumber numberValue()
    {
        checkKind(3);

        if (canEvaluate())
        {
            toNumber(rawValue()).copyTo(this.numberValue);
            refreshText();
        }

        return this.numberValue;
    }

    public final void setNumberValue(FormattedNumber value)
    {
        checkKind(3);
        value.copyTo(this.numberValue);
        refreshText();
    }

    /**
     * Shared sentinel that isMissing checks first.
     */
    static Object marker()
    {
        return MARKER;
    }

    public final String address()
    {
        return this.address;
    }

    final void setAddress(String value)
    {
        this.address = value;
    }

    /**
     * Kind 5 view. A Boolean raw value is taken directly. Anything else is formatted invariantly,
     * lowercased with the current locale and compared with constant strings, and the flag is true
     * only when the text matches none of them.
     */
    public final boolean flag()
    {
        checkKind(5);

        if (canEvaluate())
        {
            Object value = rawValue();

            if (Iterables.isInstance(value, Boolean.class)) {
                this.flag = Iterables.cast(value, boolean.class).booleanValue();
                return this.flag;
            }
            String text = StringHelper.toLower(ValueText.format(value, Locales.invariant()), Locales.current());
            this.flag = ((!StringDecoder2.decode(new byte[]{}).equals(text)) && (!StringDecoder2.decode(new byte[]{}).equals(text)) && (!StringDecoder2.decode(new byte[]{}).equals(text)) && (!StringDecoder2.decode(new byte[]{}).equals(text)));

            refreshText();
        }

        return this.flag;
    }

    public final void setFlag(boolean value)
    {
        checkKind(5);
        this.flag = value;
        refreshText();
    }

    /**
     * Evaluates the element's pattern against the node for the element's kind. A validated
     * pattern, a null result, or any of the four caught exceptions falls back to the cached text,
     * so callers get text instead of an exception.
     */
    private Object computeValue()
    {
        try
        {
            Element2 elem = element();
            Pattern pattern = elem.getPattern();

            if (pattern.isValidated()) {
                return this.text;
            }
            Object evaluated = pattern.evaluate(node(), elem.getKindCode());

            return evaluated != null ? evaluated : this.text;
        } catch (UnknownTagException lexical) {
        } catch (LicenseException malformed) {
        } catch (NullPointerException reference) {
        } catch (InvalidIdException invalidId) {
        }

        return this.text;
    }

    /**
     * Measure view for kinds 1 and 6. A missing raw value sets the text to EMPTY_TEXT and copies a
     * constant Measure into the cache; otherwise toMeasure's result is copied in.
     */
    Measure measure()
    {
        checkKind(1, 6);

        if (canEvaluate())
            try
            {
                Object value = rawValue();

                if (isMissing(value))
                {
                    this.text = EMPTY_TEXT;
                    new Measure(StringDecoder2.decode(new byte[]{})).copyTo(this.measure);
                }
                else {

                    refreshText();
                    Measure result = toMeasure(value);
                    result.copyTo(this.measure);
                }
            }
            catch (NullPointerException reference) {
                return Measure.DEFAULT;
            } catch (UnknownTagException lexical) {
                this.text = EMPTY_TEXT;
                return Measure.DEFAULT;
            }

        return this.measure;
    }

    void setMeasure(Measure value)
    {
        checkKind(1, 6);

        value.copyTo(this.measure);

        refreshText();
    }

    final TreeNode2 node()
    {
        return this.node;
    }

    final void setNode(TreeNode2 value)
    {
        this.node = value;
    }

    /**
     * Kind 8 view: recomputes the text from the raw value, with formatValue rendering DateTime
     * values through DateFormatter and others through ValueText; a null value gives
     * StringHelper.EMPTY.
     */
    public final String text()
    {
        checkKind(8);

        if (canEvaluate())
        {
            Object value = rawValue();

            this.text = (value != null ? formatValue(value) : StringHelper.EMPTY);
        }

        return this.text;
    }

    /**
     * Stores the text without applyText, which has nothing to update for kind 8 anyway.
     */
    public final void setText(String value)
    {
        checkKind(8);
        this.text = value;
    }

    /**
     * When evaluation is possible, recomputes the display text and parses it back with applyText,
     * so the typed caches follow the latest raw value; otherwise returns the stored text. toString
     * and isMissingValue call this, so they can change the cell too.
     */
    final String formatted()
    {
        if (canEvaluate())
        {
            Object value = rawValue();

            if (isMissing(value))
                this.text = EMPTY_TEXT;
            else {
                this.text = toDisplay(value);
            }

            applyText();
        }

        return this.text;
    }

    /**
     * Replaces the text and pushes it into the typed field for the current kind.
     */
    final void setCachedText(String value)
    {
        this.text = value;
        applyText();
    }

    public final String tag()
    {
        return this.tag;
    }

    final void setTag(String value)
    {
        this.tag = value;
    }

    final int index()
    {
        return this.index;
    }

    final void setIndex(int value)
    {
        this.index = value;
    }

    /**
     * True when the element has pattern text, or when the node has children and the element is at
     * level 1; a node alone is not enough.
     */
    public final boolean hasValue()
    {
        if (hasPatternText()) {
            return true;
        }
        TreeNode2 node = node();

        return (node != null) && (node.hasChildren()) && (isLevelOne());
    }

    private boolean hasPatternText()
    {
        Element2 elem = this.element;
        return (elem != null) && (elem.getPatternText() != null);
    }

    private boolean isLevelOne()
    {
        Element2 current = element();
        return (current != null) && (current.getLevel() == 1);
    }


    /**
     * Empty only when the index is 0 and both text and tag are null or empty.
     */
    final boolean isEmpty()
    {
        return (0 == index())
                && (StringHelper.isNullOrEmpty(this.text))
                && (StringHelper.isNullOrEmpty(tag()));
    }

    public final boolean isMissingValue()
    {
        return isMissing(formatted());
    }

    /**
     * Requires a bound element; true for the measure kinds 1 and 6.
     */
    final boolean isSpecial()
    {
        return (element().getKindCode() == 1) || (element().getKindCode() == 6);
    }

    /**
     * Evaluation needs a value source plus either pattern text or an enabled element, so a
     * disabled element without pattern text keeps its cached values.
     */
    private boolean canEvaluate()
    {
        return (hasValue())
                && ((hasPatternText())
                || (element().isEnabled()));
    }

    // The marker object, the missing-value text, NaN and infinities all count as missing.
    static boolean isMissing(Object value)
    {
        if (ObjUtil.areEqual(marker(), value))
            return true;

        if (Iterables.isInstance(value, String.class)) {
            return EMPTY_TEXT.equals((String)value);
        }
        if (Iterables.isInstance(value, Double.class))
        {
            double numberValue = Iterables.cast(value, double.class).doubleValue();
            return (DoubleParser.isNaN(numberValue)) || (DoubleParser.isInfinity(numberValue));
        }

        return false;
    }

    /**
     * Returns a DateTime value as is and maps missing values to DateTime.DEFAULT's date. Text is
     * tried first with DATE_PATTERN and then with general invariant parsing; if both fail, the
     * default date is returned as well.
     */
    private DateTime toDateTime(Object value)
    {
        DateTime dtValue = Iterables.tryCast(value, DateTime.class);

        if (dtValue != null) {
            return dtValue;
        }

        if (isMissing(value))
            return DateTime.DEFAULT.getDate();

        String text = Iterables.tryCast(value, String.class);
        DateTime dt = new DateTime();
        DateTime[] out = new DateTime[1];
        out[0] = dt;

        // The out array lets each parse method hand back its DateTime, and that slot is then
        // copied into dt.
        boolean parsed = (DateTime.tryParseExact(text, DateFormats.DATE_PATTERN, Locales.invariant(), 0, out)) || (DateTime.tryParse(text, Locales.invariant(), 0, out));

        out[0].copyTo(dt);

        return parsed ? dt : DateTime.DEFAULT.getDate();
    }

    /**
     * Tries, in order: an existing FormattedNumber, the owner's default number for missing values,
     * a plain double, a duration, and finally FormattedNumber.parse. An UnknownTagException from
     * that last parse leaves Bound.DEFAULT in result.
     */
    private FormattedNumber toNumber(Object value)
    {
        if (Iterables.isInstance(value, FormattedNumber.class)) {
            return Iterables.cast(value, FormattedNumber.class);
        }
        Bound result = new Bound();
        String trimmed = ValueText.format(value, Locales.invariant());

        if (isMissing(value)) {
            return element().getOwner().getDefaultNumber();
        }
        double real = 0.0D;

        double[] doubleOut = new double[1];
        doubleOut[0] = real;
        boolean parsed = DoubleParser.tryParse(trimmed, doubleOut);
        real = doubleOut[0];

        if (parsed)
            Bound.fromDouble(real).copyTo(result);
        else
        {
            Bound[] inOut = new Bound[1];
            inOut[0] = result;
            boolean failed = !Duration.tryParse(trimmed, inOut);
            inOut[0].copyTo(result);

            if (failed) {
                try {
                    return FormattedNumber.parse(element().getOwner(), trimmed);
                } catch (UnknownTagException lexical) {
                    Bound.DEFAULT.copyTo(result);
                }
            }
        }

        // The format code comes from the cached numberValue unless it is -1, then from the owner's
        // DEFAULT_FORMAT setting, or is 2 when the element has no owner; for example, a cached -1
        // with no owner gives 2.
        byte defaultFormat = element().getOwner() != null ? element().getOwner().getValue(TypeCodes2.DEFAULT_FORMAT.key()).byteValue() : 2;

        return new FormattedNumber(element().getOwner(), result.getValue(), numberValue.getFormatCode() != -1 ? numberValue.getFormatCode() : defaultFormat);
    }

    /**
     * Booleans give a constant measure or its negation, Integers and two-place-rounded Doubles are
     * converted with 9 and 14, missing or empty text gives a constant measure, and other text is
     * parsed as a fraction by NumberParser2.
     */
    private Measure toMeasureValue(Object value)
    {
        if (Iterables.isInstance(value, Boolean.class)) {
            return Iterables.cast(value, boolean.class).booleanValue() ? Measure.negate(new Measure(StringDecoder2.decode(new byte[]{}))) : new Measure(StringDecoder2.decode(new byte[]{}));
        }
        if (Iterables.isInstance(value, Integer.class)) {
            return Iterables.convert((Integer)value, 9);
        }

        if (isMissing(value)) {
            return new Measure(StringDecoder2.decode(new byte[]{}));
        }
        if (Iterables.isInstance(value, Double.class))
        {
            double asDouble = Formatter2.round(Iterables.cast(value, double.class).doubleValue(), 2);

            return Iterables.convert(asDouble, 14);
        }

        String text = ValueText.format(value, Locales.invariant());

        return StringHelper.isNullOrEmpty(text) ? new Measure(StringDecoder2.decode(new byte[]{})) : NumberParser2.parseFraction(text);
    }

    /**
     * Converts an arbitrary value to display text and parses that back into the typed field.
     */
    final void setValue(Object value)
    {
        setCachedText(toDisplay(value));
    }

    /**
     * Prefers the element's category over the address; because it calls formatted, printing a cell
     * can re-evaluate it and rewrite its text and caches.
     */
    @Override
    public String toString()
    {
        String address = this.element != null ? this.element.getCategory() : address();
        return StringHelper.format(Locales.current(), StringDecoder2.decode(new byte[]{}), address, formatted());
    }

    /**
     * Rebuilds the text from the typed field for the current kind. Kinds 0, 8, 9 and 10, and any
     * unlisted code, keep their existing text; the date kinds use DATE_PATTERN, and kind 3 writes
     * the number's magnitude as an ISO duration.
     */
    private void refreshText()
    {
        int kind = element() != null ? element().getKindCode() : 0;

        switch (kind)
        {
            case 1:
                this.text = this.measure.format(StringDecoder2.decode(new byte[]{}), Locales.invariant());
            break;
            case 6:
                this.text = this.measure.toText(Locales.invariant());
            break;
            case 0:
            case 8:
            case 9:
            case 10:
            break;
            case 4:
            case 7:
                case 2:
                this.text = DateText.format(this.dateTime.getDate(), DateFormats.DATE_PATTERN);
            break;
            case 5:
                this.text = (this.flag ? StringDecoder2.decode(new byte[]{}) : StringDecoder2.decode(new byte[]{}));
            break;
            case 3:
                this.text = Duration.toIsoString(this.numberValue.getMagnitude().getValue());
            break;
        }
    }

    /**
     * Inverse of refreshText: parses the text into the typed field for the kind and leaves kinds
     * 0, 8, 9, 10 and unlisted codes untouched. Kind 5 sets the flag only when the text equals one
     * constant string.
     */
    private void applyText()
    {
        int kind = element() != null ? element().getKindCode() : 0;

        switch (kind)
        {
            case 1:
            case 6:
                toMeasureValue(this.text).copyTo(this.measure);
            break;
            case 0:
            case 8:
            case 9:
            case 10:
            break;
            case 4:
            case 7:
                case 2:
                toDateTime(this.text).copyTo(this.dateTime);
            break;
            case 5:
                this.flag = StringDecoder2.decode(new byte[]{}).equals(this.text);
            break;
            case 3:
                toNumber(this.text).copyTo(this.numberValue);
            break;
        }
    }

    private static String formatValue(Object value)
    {
        DateTime dt = Iterables.tryCast(value, DateTime.class);

        return dt != null ? DateFormatter.format(dt.getDate(), 21, StringDecoder2.decode(new byte[]{}), Locales.invariant()) : ValueText.toText(value);
    }

    /**
     * Missing-value text that isMissing compares against and toDisplay, formatted and measure
     * write.
     */
    private static final String EMPTY_TEXT = StringDecoder2.decode(new byte[]{});
    /**
     * Sentinel compared only by ObjUtil.areEqual in isMissing, with no state of its own.
     */
    private static final Object MARKER = new Object();
    private String address;
    private String tag;
    private int index;
    private TreeNode2 node;
    private Element2 element;
    /**
     * Text shared by all views; which typed field it mirrors depends on the element's kind.
     */
    private String text;
    /**
     * These three caches are only assigned in the constructor; new values are copied into them
     * with copyTo.
     */
    private DateTime dateTime;
    private FormattedNumber numberValue;
    private Measure measure;
    private boolean flag;
}
