package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.office.shapes.system.common.ObjectUtils;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;

/**
 * Represents the type of header or footer: slide number, footer text or one
 * of the date and time kinds.
 */
public final class HeaderFooterType implements StyleType {

    /**
     * Identity rests on this string. equals and hashCode use only it, so two instances built from
     * the same string are equal.
     */
    private String internalString;

    /**
     * Slide number.
     */
    private static HeaderFooterType slideNum = new HeaderFooterType("slidenum");

    /**
     * Footer text.
     */
    private static HeaderFooterType footer = new HeaderFooterType("footer");

    private static HeaderFooterType datetime = new HeaderFooterType("datetime");

    private static HeaderFooterType datetime1 = new HeaderFooterType(
            "datetime1");

    private static HeaderFooterType datetime2 = new HeaderFooterType(
            "datetime2");

    private static HeaderFooterType datetime3 = new HeaderFooterType(
            "datetime3");

    private static HeaderFooterType datetime4 = new HeaderFooterType(
            "datetime4");

    private static HeaderFooterType datetime5 = new HeaderFooterType(
            "datetime5");

    private static HeaderFooterType datetime6 = new HeaderFooterType(
            "datetime6");

    private static HeaderFooterType datetime7 = new HeaderFooterType(
            "datetime7");

    private static HeaderFooterType datetime8 = new HeaderFooterType(
            "datetime8");

    private static HeaderFooterType datetime9 = new HeaderFooterType(
            "datetime9");

    private static HeaderFooterType datetime10 = new HeaderFooterType(
            "datetime10");

    private static HeaderFooterType datetime11 = new HeaderFooterType(
            "datetime11");

    private static HeaderFooterType datetime12 = new HeaderFooterType(
            "datetime12");

    private static HeaderFooterType datetime13 = new HeaderFooterType(
            "datetime13");

    /**
     * All date and time types.
     */
    private static final ItemList<HeaderFooterType> all = new ItemList<HeaderFooterType>();

    static {
        // Static initialization runs in textual order. The constants above are already set here,
        // so moving this block before them would fill the list with nulls. The list holds only the
        // fourteen date and time types, datetime through datetime13. Slide number and footer are
        // left out.
        all.addItem(datetime);
        all.addItem(datetime1);
        all.addItem(datetime2);
        all.addItem(datetime3);
        all.addItem(datetime4);
        all.addItem(datetime5);
        all.addItem(datetime6);
        all.addItem(datetime7);
        all.addItem(datetime8);
        all.addItem(datetime9);
        all.addItem(datetime10);
        all.addItem(datetime11);
        all.addItem(datetime12);
        all.addItem(datetime13);
    }

    /**
     * Initializes a new instance of the {@link HeaderFooterType} class.
     *
     * @param internalString The internal string.
     */
    public HeaderFooterType(String internalString) {
        // Any string is accepted. A null string is stored as is, and hashCode then throws
        // NullPointerException.
        this.internalString = internalString;
    }

    @Override
    public String getInternalString() {
        return internalString;
    }

    /**
     * Determines whether the specified object is equal to this instance.
     *
     * @param obj The object to compare with this instance.
     * @return true if the object is a {@link HeaderFooterType} with the same
     * internal string; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        // Any object that is not a HeaderFooterType, including null, is unequal.
        if (obj == null || !(obj instanceof HeaderFooterType)) {
            return false;
        }

        // Strings are compared, not references, so new instances equal the shared constants with
        // the same string.
        return StringUtil.equal(this.internalString,
                ((HeaderFooterType) obj).internalString);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return The hash code of the internal string.
     */
    @Override
    public int hashCode() {

        // Consistent with equals, since both depend only on the internal string.
        return this.internalString.hashCode();
    }

    /**
     * Determines whether the specified instances are considered equal.
     *
     * @param bst1 The first {@link HeaderFooterType} to compare.
     * @param bst2 The second {@link HeaderFooterType} to compare.
     * @return true if both are null or if bst1 equals bst2; otherwise, false.
     */
    public static boolean equal(HeaderFooterType bst1, HeaderFooterType bst2) {
        // Two nulls are equal, and a null against a non-null is not. A non-null first argument
        // defers to equals, which rejects a null second one.
        if (ObjectUtils.referenceEquals(bst1, null)) {
            return ObjectUtils.referenceEquals(bst2, null);
        }

        return bst1.equals(bst2);
    }

    /**
     * Determines whether the specified instances are not equal.
     *
     * @param bst1 The first {@link HeaderFooterType} to compare.
     * @param bst2 The second {@link HeaderFooterType} to compare.
     * @return true if exactly one is null or if bst1 does not equal bst2;
     * otherwise, false.
     */
    public static boolean notEqual(HeaderFooterType bst1,
                                   HeaderFooterType bst2) {
        // Gives the exact negation of equal for every pair of arguments.
        if (ObjectUtils.referenceEquals(bst1, null)) {
            return !ObjectUtils.referenceEquals(bst2, null);
        }

        return !bst1.equals(bst2);
    }

    /**
     * Slide number.
     *
     * @return Returns the slide number type.
     */
    public static HeaderFooterType getSlideNum() {
        // Each getter returns the same shared instance on every call. Instances made through the
        // public constructor must be compared with equals.
        return slideNum;
    }

    /**
     * Footer text.
     *
     * @return Returns the footer type.
     */
    public static HeaderFooterType getFooter() {
        return footer;
    }

    /**
     * @return Returns the datetime type.
     */
    public static HeaderFooterType getDatetime() {
        return datetime;
    }

    /**
     * @return Returns the datetime1 type.
     */
    public static HeaderFooterType getDatetime1() {
        return datetime1;
    }

    /**
     * @return Returns the datetime2 type.
     */
    public static HeaderFooterType getDatetime2() {
        return datetime2;
    }

    /**
     * @return Returns the datetime3 type.
     */
    public static HeaderFooterType getDatetime3() {
        return datetime3;
    }

    /**
     * @return Returns the datetime4 type.
     */
    public static HeaderFooterType getDatetime4() {
        return datetime4;
    }

    /**
     * @return Returns the datetime5 type.
     */
    public static HeaderFooterType getDatetime5() {
        return datetime5;
    }

    /**
     * @return Returns the datetime6 type.
     */
    public static HeaderFooterType getDatetime6() {
        return datetime6;
    }

    /**
     * @return Returns the datetime7 type.
     */
    public static HeaderFooterType getDatetime7() {
        return datetime7;
    }

    /**
     * @return Returns the datetime8 type.
     */
    public static HeaderFooterType getDatetime8() {
        return datetime8;
    }

    /**
     * @return Returns the datetime9 type.
     */
    public static HeaderFooterType getDatetime9() {
        return datetime9;
    }

    /**
     * @return Returns the datetime10 type.
     */
    public static HeaderFooterType getDatetime10() {
        return datetime10;
    }

    /**
     * @return Returns the datetime11 type.
     */
    public static HeaderFooterType getDatetime11() {
        return datetime11;
    }

    /**
     * @return Returns the datetime12 type.
     */
    public static HeaderFooterType getDatetime12() {
        return datetime12;
    }

    /**
     * @return Returns the datetime13 type.
     */
    public static HeaderFooterType getDatetime13() {
        return datetime13;
    }

    /**
     * Get all date and time types.
     *
     * @return All list.
     */
    static ItemList<HeaderFooterType> getAll() {
        // Returns the shared list itself, so a caller's changes are seen by every later caller.
        return all;
    }
}
