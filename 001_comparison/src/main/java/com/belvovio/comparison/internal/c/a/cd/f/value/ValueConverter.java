/*
 * Reads parsed values as Java types. Each reader checks the value's kind code and sends a mismatch
 * to reportError, which passes the message and position to onError. Because onError does nothing,
 * each reader carries on after a mismatch: a cast to the wrong class throws ClassCastException,
 * while asString falls back to null and asReal to 0. The list helpers build on the single-value
 * readers, and parseQuiet turns a string value into a DateTime without throwing.
 */
package com.belvovio.comparison.internal.c.a.cd.f.value;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.core.engine.cad.framework.globalization.CultureInfo2;
import com.belvovio.comparison.internal.core.engine.cad.framework.utils.KeyIndex;
import com.belvovio.comparison.internal.core.engine.cad.framework.utils.TypeUtils;
import com.belvovio.comparison.internal.core.engine.cad.framework.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DateTime;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/**
 * Provides methods to read the content of parsed values.
 * Value kinds are the codes listed in EntityTypeTable.
 */
public final class ValueConverter {

    /**
     * parseQuiet tries these formats with tryParseExact before it falls back to a general parse.
     */
    private static final String[] DATE_FORMATS = new String[] {
            "yyyy", "yyyy-MM-ddT", "yyyy-M-dTh:mm:ss ttzzz", "yyyy-M-dTh:mm:ss", "ddd MMM dd hh:mm:ss yyyy" };
    private static void onError(String message, int line, int column) {
        // errors are currently ignored
    }

    public static String asString(BaseValue value) {
        // Kinds 8, 9, 10 and 13 are listed only to break out of the switch. They, and any kind not
        // listed, end at the error report and return null, so an integer value gives null rather
        // than its digits.
        switch (value.getKind()) {
            case 11: // String
                return ((StringValue)value).getValue();

            case 14: // Omitted
                return StringUtils.empty;

            case 8:
            case 9:
            case 10:
            case 13:
                break;
        }

        reportError("Expected string value", value);
        return null;
    }

    public static DateTime parseQuiet(BaseValue value) {
        // result starts as the current local time. Any RuntimeException below is swallowed, and
        // result is returned as it stands at that point.
        DateTime result = DateTime.now().toLocal();
        try {
            String text = asString(value);
            DateTime[] dt = new DateTime[] { result };
            boolean success = DateTime.tryParseExact(text, DATE_FORMATS, CultureInfo2.getInvariantCulture(), 135, dt);
            dt[0].assign(result);
            // When no exact format matches, DateTime.parse is tried next with the invariant
            // culture.
            if (!success)
                DateTime.parse(text, CultureInfo2.getInvariantCulture(), 32).assign(result);
        } catch (RuntimeException e) {
            // do nothing
        }
        return result;
    }

    public static double asReal(BaseValue value) {
        if (value.getKind() != 9)
            reportError("Expected real value", value);

        // tryCast yields null for a value that is not a RealValue, and then 0 is returned instead
        // of throwing.
        RealValue realValue = TypeUtils.tryCast(value, RealValue.class);
        return null != realValue ? realValue.getValue() : 0;
    }

    public static int asInteger(BaseValue value) {
        if (value.getKind() != 8)
            reportError("Expected integer value", value);

        // reportError returns normally, so a value of another class reaches this cast and Java
        // throws ClassCastException.
        return ((IntegerValue)value).getValue();
    }

    public static String asEnumeration(BaseValue value) {
        if (value.getKind() != 13)
            reportError("Expected enumeration value", value);

        return ((EnumerationValue)value).getText();
    }

    /**
     * Indexes 0 and 1 are the true spellings and 2 and 3 the false ones; asBoolean relies on this
     * order.
     */
    private static final KeyIndex BOOLEAN_TOKENS = new KeyIndex("T", "TRUE", "F", "FALSE");

    public static boolean asBoolean(BaseValue value) {
        // The enumeration text is upper-cased first, so text t or True maps to index 0 or 1 and
        // gives true. Any other result is reported and gives false.
        switch (BOOLEAN_TOKENS.indexOf(StringUtils.toUpperInvariant(asEnumeration(value)))) {
            case 0:
            case 1:
                return true;

            case 2:
            case 3:
                return false;
        }

        reportError("Expected boolean value", value);
        return false;
    }

    public static double getReal(ListValue list, int index) {
        // Items past the end of the list read as 0.
        return getRealOrDefault(list, index, 0);
    }

    static double getRealOrDefault(ListValue list, int index, double defaultValue) {
        // For a two-item list, index 1 reads item 1 through asReal, index 5 returns defaultValue,
        // and index -1 throws ArgumentOutOfRangeException2.
        if (index < 0)
            throw new ArgumentOutOfRangeException2("index");

        if (index < list.getItems().size())
            return asReal(list.getItems().get(index));

        return defaultValue;
    }

    public static ListValue asList(BaseValue value) {
        if (value.getKind() != 10)
            reportError("Expected list value", value);

        return (ListValue)value;
    }

    public static ItemList<Double> asRealList(BaseValue value) {
        if (value.getKind() != 10) {
            reportError("Expected list value", value);
        }

        ItemList<Double> result = new ItemList<Double>();

        // The cast runs even after a reported mismatch. Each item goes through asReal, so an item
        // that is not a RealValue adds 0.
        ListValue list = (ListValue) value;
        for (int i = 0; i < list.getItems().size(); i++) {
            result.addItem(asReal(list.getItems().get_Item(i)));
        }

        return result;
    }

    public static ItemList<Integer> asIntegerList(BaseValue value) {
        if (value.getKind() != 10) {
            reportError("Expected list value", value);
        }

        ItemList<Integer> result = new ItemList<Integer>();

        ListValue list = (ListValue) value;
        for (int i = 0; i < list.getItems().size(); i++) {
            // Each item goes through asInteger, so an item that is not an IntegerValue throws at
            // that method's cast.
            result.addItem(asInteger(list.getItems().get_Item(i)));
        }

        return result;
    }

    public static String asJoinedString(BaseValue value) {
        ItemList<String> items = new ItemList<String>();
        // Items are read with asString, so omitted items add nothing. For example, String AB,
        // Omitted and String C join to ABC.
        for (BaseValue item : asList(value).getItems()) {
            items.add(asString(item));
        }

        return StringUtils.join(StringUtils.empty, items.toArray(new String[0]));
    }

    public static void checkListSize(ListValue list, int expectedSize) {
        // For example, expectedSize 3 with 2 items reports "Expected list to contain 3 items but
        // it contained 2".
        if (list.getItems().size() != expectedSize) {
            reportError(StringUtils.format("Expected list to contain {0} items but it contained {1}", new Object[] { expectedSize, list.getItems().size() }), list);
        }
    }

    public static void checkListSizeRange(ListValue list, int minRange, int maxRange) {
        // Both bounds are inclusive: with 2 and 4, sizes 2 to 4 pass and a size of 5 is reported.
        if (list.getItems().size() < minRange || list.getItems().size() > maxRange) {
            reportError(StringUtils.format("Expected list to contain between {0} and {1} items but it contained {2}", new Object[] { minRange, maxRange, list.getItems().size() }), list);
        }
    }

    private static void reportError(String message, BaseValue value) {
        // The value's own line and column go with the message. They are -1 for a ListValue built
        // by its position-less constructors.
        onError(message, value.getLine(), value.getColumn());
    }

}
