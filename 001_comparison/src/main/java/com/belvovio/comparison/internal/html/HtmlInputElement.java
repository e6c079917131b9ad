/*
 * Models a form input element whose live value and checked state are kept apart from the "value"
 * and "checked" content attributes. Both are filled lazily from those attributes on first read,
 * and from then on they change through the setters or through an attribute-change listener. A
 * dirty flag decides whether a later change to the checked attribute may still overwrite the live
 * checked state. Every value write goes through sanitizeValue, which picks a rule from the type
 * attribute and uses the format checkers at the end of the class. Setting a radio input to checked
 * unchecks the same-named radio inputs in its form.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.AttrImpl;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.core.markup.html.dom.XmlElement;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.FormOwner;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.dom.NodeFlags;
import com.belvovio.comparison.internal.core.markup.html.storage.AttributeStore;
import com.belvovio.comparison.internal.core.markup.html.storage.DefaultAttributeStore;
import com.belvovio.comparison.internal.core.markup.html.support.events.ChangeListenerFactory;
import com.belvovio.comparison.internal.core.markup.html.support.runtime.collections.KeywordList;
import com.belvovio.comparison.internal.core.markup.html.support.runtime.collections.TypeUtils;
import com.belvovio.comparison.internal.core.markup.html.support.runtime.system.Callback;
import com.belvovio.comparison.internal.core.markup.html.support.runtime.system.DateValue;
import com.belvovio.comparison.internal.core.markup.html.support.runtime.system.Disposable;
import com.belvovio.comparison.internal.core.markup.html.support.runtime.system.FloatComparer;
import com.belvovio.comparison.internal.core.markup.html.support.runtime.system.IntUtil;
import com.belvovio.comparison.internal.core.markup.html.support.runtime.system.StringUtils;
import com.belvovio.comparison.internal.core.markup.html.support.runtime.system.globalization.DateCalendar;
import com.belvovio.comparison.internal.core.markup.html.support.runtime.system.globalization.FloatStyle;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;

import java.util.Iterator;

@Internal
@Exposed
public class HtmlInputElement extends HtmlElement {
    /**
     * The switch statements in handleAttributeChange and sanitizeValue use positions in this list
     * as case labels: 1 is checked, 2 multiple, 3 value, 4 name, 5 to 16 email through
     * datetimelocal. Inserting or reordering entries silently changes which branch runs. Position
     * 0 ("type") has no case in either switch.
     */
    private static final KeywordList inputTypes = new KeywordList("type", "checked", "multiple",
            "value", "name", "email", "url", "text", "search", "tel",
            "password", "date", "month", "week", "time", "color", "datetimelocal");
    private boolean argumentParsed = false;
    /**
     * Cached form owner, filled by the first successful ancestor lookup in getForm or set directly
     * by setForm.
     */
    private HtmlFormElement form;
    /**
     * Live value. It stays unset until initValueAttribute or setValue runs, so read it through
     * getValue and not directly.
     */
    private String value;
    /**
     * Once true, initValueAttribute no longer reseeds value from the default value attribute.
     */
    private boolean valueAccessed;
    /**
     * Once true, initCheckedAttribute no longer reseeds checked from the checked attribute.
     */
    private boolean checkedAccessed;
    private boolean checked;
    /**
     * A separate store from the element's attributes. Only getAttributeStore hands it out, and
     * nothing in this class reads or writes it.
     */
    private AttributeStore attributeStore = new DefaultAttributeStore();

    public HtmlInputElement(QualifiedName qualifiedName, HtmlDocument ownerDocument) {
        super(qualifiedName, ownerDocument);

        // Both dirty flags start false, so attribute changes can still drive the live value and
        // checked state until a setter runs.
        flags.set(NodeFlags.VALUE_DIRTY, false);
        flags.set(NodeFlags.CHECKED_DIRTY, false);

        // Routes each attribute change on this element to handleAttributeChange. invoke casts its
        // argument to AttrImpl, so the listener must only ever deliver attributes.
        getAttributes().addListener(ChangeListenerFactory.create(new Callback() {
            public void onAttributeChange(AttrImpl attr) {
                handleAttributeChange(attr);
            }

            @Override
            public void invoke(Object o) {
                onAttributeChange((AttrImpl) o);
            }
        }));
    }

    @Exposed
    public String getDefaultValue() {
        return getAttribute("value", StringUtils.EMPTY);
    }

    @Exposed
    public void setDefaultValue(String value) {
        // Fixes the live value from the old default before the attribute write. The listener's
        // sanitize step then works on that captured value, not on the new default.
        initValueAttribute();
        setAttribute("value", value);
    }

    @Exposed
    public boolean isDefaultChecked() {
        return hasAttribute("checked");
    }

    @Exposed
    public void setDefaultChecked(boolean value) {
        // Seeds checked from the old attribute first. The attribute write then fires the listener,
        // which updates checked only while CHECKED_DIRTY is false.
        initCheckedAttribute();
        setBooleanAttribute("checked", value);
    }

    @Exposed
    @FormOwner
    public HtmlFormElement getForm() {
        // A null result is not cached, so an element that has no form ancestor repeats the lookup
        // on every call.
        if (form == null) {
            form = this.<HtmlFormElement>getAncestor(HtmlFormElement.class);
        }
        return form;
    }

    @Exposed
    @FormOwner
    public void setForm(HtmlFormElement form) {
        // Overrides the ancestor lookup until this is set back to null.
        this.form = form;
    }

    @Exposed
    public AttributeStore getAttributeStore() {
        return this.attributeStore;
    }

    @Exposed
    public String getAccept() {
        return getAttribute("accept", StringUtils.EMPTY);
    }

    @Exposed
    public void setAccept(String value) {
        setAttribute("accept", value);
    }

    @Exposed
    public String getAccessKey() {
        return getAttribute("accesskey", StringUtils.EMPTY);
    }

    @Exposed
    public void setAccessKey(String value) {
        setAttribute("accesskey", value);
    }

    @Exposed
    public String getAlign() {
        return getAttribute("align", StringUtils.EMPTY);
    }

    @Exposed
    public void setAlign(String value) {
        setAttribute("align", value);
    }

    @Exposed
    public String getAlt() {
        return getAttribute("alt", StringUtils.EMPTY);
    }

    @Exposed
    public void setAlt(String value) {
        setAttribute("alt", value);
    }

    @Exposed
    public boolean getChecked() {
        // On first read, the checked state comes from whether the checked attribute is present.
        initCheckedAttribute();

        return checked;
    }

    @Exposed
    public void setChecked(boolean value) {
        // Once the dirty flag is set, later changes to the checked attribute no longer alter the
        // live state. A change to the name attribute still resets it.
        flags.set(NodeFlags.CHECKED_DIRTY, true);
        checked = value;
        checkedAccessed = true;

        // Only a true value clears the other buttons. Those calls pass false, so they never come
        // back into this branch.
        if (checked) {
            switchOtherRadioButtonToFalse();
        }
    }

    @Exposed
    public boolean getDisabled() {
        return hasAttribute("disabled");
    }

    @Exposed
    public void setDisabled(boolean value) {
        setBooleanAttribute("disabled", value);
    }

    @Exposed
    public String getList() {
        return getAttribute("list", StringUtils.EMPTY);
    }

    @Exposed
    public void setList(String value) {
        setAttribute("list", value);
    }

    @Exposed
    public int getMaxLength() {
        // The value is read as a short, so when the attribute is absent the getter returns 32767,
        // the largest short.
        return getShortAttribute("maxlength", (short) 32767);
    }

    @Exposed
    public void setMaxLength(int value) {
        setIntAttribute("maxlength", value);
    }

    @Exposed
    public String getName() {
        return getAttribute("name", StringUtils.EMPTY);
    }

    @Exposed
    public void setName(String value) {
        setAttribute("name", value);
    }

    @Exposed
    public boolean getReadOnly() {
        return hasAttribute("readonly");
    }

    @Exposed
    public void setReadOnly(boolean value) {
        setBooleanAttribute("readonly", value);
    }

    @Exposed
    public int getSize() {
        return getIntAttribute("size", 20);
    }

    @Exposed
    public void setSize(int value) {
        setIntAttribute("size", value);
    }

    @Exposed
    public String getSrc() {
        return getAttribute("src", StringUtils.EMPTY);
    }

    @Exposed
    public void setSrc(String value) {
        setAttribute("src", value);
    }

    @Exposed
    public int getTabIndex() {
        return getIntAttribute("tabindex", 0);
    }

    @Exposed
    public void setTabIndex(int value) {
        setIntAttribute("tabindex", value);
    }

    @Exposed
    public String getType() {
        // When the attribute is absent, "text" is returned. That also makes sanitizeValue apply
        // the text rule.
        return getAttribute("type", "text");
    }

    @Exposed
    public void setType(String value) {
        setAttribute("type", value);
    }

    @Exposed
    public String getUseMap() {
        return getAttribute("usemap", StringUtils.EMPTY);
    }

    @Exposed
    public void setUseMap(String value) {
        setAttribute("usemap", value);
    }

    @Exposed
    public String getValue() {
        // The first read seeds value from the default value attribute. After that it returns
        // whatever the last sanitize or setter left.
        initValueAttribute();
        return value;
    }

    @Exposed
    public void setValue(String value) {
        this.value = value;
        // Set before sanitizing, so the getValue calls inside sanitizeValue return this new value
        // and do not reseed it from the attribute.
        valueAccessed = true;

        flags.set(NodeFlags.VALUE_DIRTY, true);
        // The stored value is replaced by its sanitized form, so getValue may differ from the
        // argument. For example, "#FFAA00" on a color input reads back as "#ffaa00".
        sanitizeValue();
    }

    private void initCheckedAttribute() {
        // Runs at most once. Later reads keep the state set by the setters and the listener.
        if (checkedAccessed) {
            return;
        }

        checked = isDefaultChecked();
        checkedAccessed = true;
    }

    private void handleAttributeChange(AttrImpl attr) {
        // Looks up the changed attribute's name in inputTypes. Names with no case here, "type"
        // among them, change nothing.
        switch (inputTypes.indexOf(attr.getName())) {
            case 1/*checked*/:
                // While the state is not dirty, adding the checked attribute checks this element
                // and, like setChecked(true), clears same-named radios in the form.
                if (!flags.get(NodeFlags.CHECKED_DIRTY) && hasAttribute("checked")) {

                    checked = true;
                    switchOtherRadioButtonToFalse();
                }

                // Removing the attribute while the state is not dirty unchecks this element,
                // without touching other radios.
                if (!flags.get(NodeFlags.CHECKED_DIRTY) && !hasAttribute("checked")) {
                    checked = false;
                }
                break;
            case 2/*multiple*/:
            case 3/*value*/:
                // Both cases mark the value dirty and re-run sanitizeValue on the current live
                // value. Changing "multiple" on an email input switches between the list rule and
                // the single-address rule.
                flags.set(NodeFlags.VALUE_DIRTY, true);
                sanitizeValue();
                break;
            case 4/*name*/:
                // Unlike the checked case, this ignores CHECKED_DIRTY and always resets the live
                // state to whether the checked attribute is present.
                checked = hasAttribute("checked");
                break;
        }
    }

    private void switchOtherRadioButtonToFalse() {
        // Without a form, no other radio is changed.
        if (getForm() == null) {
            return;
        }

        Iterator iterator = getForm().getElements().iterateElements();

        try {
            while (iterator.hasNext()) {
                XmlElement node = (XmlElement) iterator.next();
                // Only elements whose qualified name equals "INPUT" are considered. All others are
                // skipped before the cast.
                if (!node.getQualifiedName().equals("INPUT")) {
                    continue;
                }

                HtmlInputElement inputElement = TypeUtils.as(node, HtmlInputElement.class);

                // Names are compared after upper-casing both, so "Size" and "SIZE" count as the
                // same group. The element itself is excluded so that it stays checked.
                if (inputElement != null && "radio".equals(inputElement.getType()) &&
                        inputElement.getName() != null && StringUtils.equalsStrings(StringUtils.toUpperCase(inputElement.getName()),
                        StringUtils.toUpperCase(this.getName()))
                        && !this.equals(inputElement)) {
                    inputElement.setChecked(false);
                }
            }
        } finally {
            // The iterator is disposed in finally, so it is released even if setChecked on another
            // element throws.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    private void initValueAttribute() {
        // Lazily copies the default value attribute into the live value. After the first call it
        // does nothing.
        if (valueAccessed) {
            return;
        }

        value = getDefaultValue();
        valueAccessed = true;
    }

    private void sanitizeValue() {
        // Picks the rule from the type attribute's position in inputTypes. Types with no case keep
        // the value unchanged.
        switch (inputTypes.indexOf(getType())) {
            case 5/*email*/:
                if (hasAttribute("multiple")) {
                    String[] tokens = StringUtils.split(getValue(), new String[]{","}, 1);
                    for (int i = 0; i < tokens.length; i++) {
                        tokens[i] = StringUtils.trim(tokens[i]);
                    }
                    value = StringUtils.join(",", tokens);
                } else {
                    value = StringUtils.trim(StringUtils.replace(StringUtils.replace(getValue(), "\r", StringUtils.EMPTY), "\n", StringUtils.EMPTY));
                }
                break;
            case 6/*url*/:
                value = StringUtils.trim(StringUtils.replace(StringUtils.replace(getValue(), "\r", StringUtils.EMPTY), "\n", StringUtils.EMPTY));
                break;
            case 7/*text*/:
            case 8/*search*/:
            case 9/*tel*/:
            case 10/*password*/:
                // Only removes CR and LF characters. Surrounding spaces are kept for these types.
                value = StringUtils.replace(StringUtils.replace(getValue(), "\r", StringUtils.EMPTY), "\n", StringUtils.EMPTY);
                break;
            case 11/*date*/:
                if (!checkValidDate(getValue())) {
                    value = StringUtils.EMPTY;
                }
                break;
            case 12/*month*/:
                if (!checkValidMonth(getValue())) {
                    value = StringUtils.EMPTY;
                }
                break;
            case 13/*week*/:
                if (!checkValidWeek(getValue())) {
                    value = StringUtils.EMPTY;
                }
                break;
            case 14/*time*/:
                if (!checkValidTime(getValue())) {
                    value = StringUtils.EMPTY;
                }
                break;
            // An invalid color is replaced by "#000000" rather than emptied. A valid one is
            // lower-cased.
            case 15/*color*/:
                if (!checkValidColor(getValue())) {
                    value = "#000000";
                } else {
                    value = StringUtils.toLowerCase(getValue());
                }
                break;
            case 16/*datetimelocal*/:
                // Keeps the value as it is when it is valid, and empties it otherwise.
                if (!checkValidDateTimeLocal(getValue())) {
                    value = StringUtils.EMPTY;
                } else {
                    value = getValue();
                }
                break;
        }
    }

    /*
    Expected format: <date>T<time>, for example 2011-02-23T13:32
     */
    private boolean checkValidDateTimeLocal(String s) {
        // Only the first two tokens are checked, the date part against checkValidDate and the time
        // part against tryParseTime. A string with no 'T' yields fewer than two tokens and is
        // rejected.
        String[] tokens = StringUtils.split(s, new char[]{'T'}, (short) 1);

        return tokens.length >= 2 && checkValidDate(tokens[0]) && checkValidTime(tokens[1]);
    }

    /*
    Expected format: #rrggbb
     */
    private boolean checkValidColor(String s) {
        // #rrggbb
        if (s.length() != 7) {
            return false;
        }

        if (s.charAt(0) != '#') {
            return false;
        }

        // Each of positions 1 to 6 must be a hex digit. For example, "#12g456" fails at position
        // 3.
        for (int i = 1; i < 7; i++) {
            if (!ParseErrors.isHexDigit(s.charAt(i))) {
                return false;
            }
        }

        return true;
    }


    /*
    Expected format: HH:mm, HH:mm:ss or HH:mm:ss.SSS, for example 23:14:45
     */
    private boolean checkValidTime(String s) {
        int hour = 0;
        int minute = 0;
        float fSecond = 0.0f;
        // Only the success flag leaves this method. The parsed hour, minute and second are
        // discarded.
        int[] sHour = new int[]{hour};
        int[] sMinute = new int[]{minute};
        float[] sFSecond = new float[]{fSecond};

        boolean tryParseTime = tryParseTime(s, sHour, sMinute, sFSecond);
        hour = sHour[0];
        minute = sMinute[0];
        fSecond = sFSecond[0];
        return tryParseTime;
    }

    private boolean tryParseTime(String date, int[] hour, int[] minute, float[] second) {
        // set once the string has been fully consumed
        boolean minuteStruct = false;

        // The out values are reset to zero before parsing starts.
        hour[0] = 0;
        minute[0] = 0;
        second[0] = 0.0f;

        // The shortest accepted form, "hh:mm", has five characters. Anything shorter is rejected
        // before any charAt call.
        int len = date.length();

        // hh:mm
        if (len < 5) {
            return false;
        }

        int[] parsedHour = new int[]{0};
        // Reads the two characters at positions 0 and 1 as the hour, which must be between 0 and
        // 23. The minute is read from positions 3 and 4 and must be between 0 and 59.
        boolean tryParseHour = IntUtil.tryParse(StringUtils.substring(date, 0, 2), parsedHour);
        int iHour = parsedHour[0];
        if (!tryParseHour) {
            return false;
        }

        if (iHour < 0 || iHour > 23) {
            return false;
        }

        if (date.charAt(2) != ':') {
            return false;
        }

        int[] parsedMinute = new int[]{0};
        boolean tryParseMinute = IntUtil.tryParse(StringUtils.substring(date, 3, 2), parsedMinute);
        int iMinute = parsedMinute[0];
        if (!tryParseMinute) {
            return false;
        }

        if (iMinute < 0 || iMinute > 59) {
            return false;
        }

        // For a five-character string parsing stops here. minuteStruct then makes every later step
        // skip its check. Without it, charAt(5) would read past the end. For example, "23:14" sets
        // hour 23 and minute 14.
        if (len == 5) {
            minuteStruct = true;
            hour[0] = iHour;
            minute[0] = iMinute;
        }

        // :ss
        if (!minuteStruct && date.charAt(5) != ':') {
            return false;
        }

        int[] parsedSecond = new int[]{0};
        // The seconds come from positions 6 and 7. When minuteStruct is already set, the parse is
        // skipped and iSecond stays 0.
        boolean tryParseSecond = minuteStruct || IntUtil.tryParse(StringUtils.substring(date, 6, 2), parsedSecond);
        int iSecond = parsedSecond[0];
        if (!tryParseSecond) {
            return false;
        }

        if (!minuteStruct && (iSecond < 0 || iSecond > 59)) {
            return false;
        }

        // An eight-character "hh:mm:ss" string ends here, which keeps charAt(8) from running on
        // it.
        if (!minuteStruct && len == 8) {
            second[0] = iSecond;
            minuteStruct = true;
        }

        // .SSS
        if (!minuteStruct && date.charAt(8) != '.') {
            return false;
        }

        int[] parsedFraction = new int[]{0};
        // Everything after position 9 is read as one integer, and strings longer than twelve
        // characters are rejected. That allows "hh:mm:ss." followed by one to three digits.
        boolean tryParseFraction = minuteStruct || IntUtil.tryParse(StringUtils.substringFrom(date, 9), parsedFraction);
        int iFraction = parsedFraction[0];
        if (!tryParseFraction) {
            return false;
        }

        if (!minuteStruct && len > 12) {
            return false;
        }

        // The second is rebuilt as seconds, a dot and the fraction, then parsed into second[0].
        // For example, "23:14:45.123" gives "45.123", and the five- and eight-character forms give
        // "0.0" and "45.0".
        if (!FloatComparer.parseFloat(StringUtils.concat(IntUtil.toString(iSecond), "."
                , IntUtil.toString(iFraction)), 167, FloatStyle.getDefaultStyle(), second)) {
            return false;
        }
        return true;
    }

    /*
    Accepts any parsable date, otherwise expects the format YYYY-MM-DD.
     */
    private boolean checkValidDate(String s) {
        DateValue dateValue = new DateValue();
        DateValue[] dvArray = new DateValue[]{dateValue};

        // Any string that DateValue.tryParse accepts passes at once. The YYYY-MM-DD checks below
        // run only when that parse fails.
        boolean tryParseDate = DateValue.tryParse(s, dvArray);
        dvArray[0].copyTo(dateValue);

        if (tryParseDate) {
            return true;
        }

        // The fallback requires exactly ten characters. The first seven must pass the month check,
        // which also yields the year and month used for the day range.
        if (s.length() != 10) {
            return false;
        }


        int year = 0;
        int month = 0;
        int[] yyear = new int[]{year};
        int[] mmonth = new int[]{month};

        // This flag is true when the month part fails, so a true value rejects the string.
        boolean tryParseDateFromMonth = !checkValidMonth(StringUtils.substring(s, 0, 7), yyear, mmonth);
        year = yyear[0];
        month = mmonth[0];

        if (tryParseDateFromMonth) {
            return false;
        }

        if (s.charAt(7) != '-') {
            return false;
        }

        int[] day = new int[]{0};

        // The day comes from positions 8 and 9. As above, a true flag means the parse failed.
        boolean tryParseDay = !IntUtil.tryParse(StringUtils.substring(s, 8, 2), day);
        int iDay = day[0];
        if (tryParseDay) {
            return false;
        }

        // The day must be between 1 and the number of days DateValue reports for that year and
        // month.
        if (iDay <= 0 || iDay > DateValue.daysInMonth(year, month)) {
            return false;
        }

        return true;
    }


    /*
    Expected format: YYYY-Www, for example 2013-W02
     */
    private boolean checkValidWeek(String s) {
        // YYYY-Www
        if (s.length() != 8) {
            return false;
        }

        int[] year = new int[]{0};

        // Reads the year from the first four characters, and it must be between 1 and 9999. A true
        // flag means the parse failed.
        boolean tryParseYear = !IntUtil.tryParse(StringUtils.substring(s, 0, 4), year);
        int iYear = year[0];
        if (tryParseYear) {
            return false;
        }

        if (iYear <= 0 || iYear > 9999) {
            return false;
        }

        if (s.charAt(4) != '-') {
            return false;
        }

        // Only an uppercase 'W' is accepted at position 5.
        if (s.charAt(5) != 'W') {
            return false;
        }

        int[] week = new int[]{0};
        boolean tryParseWeek = !IntUtil.tryParse(StringUtils.substring(s, 6, 2), week);
        int iWeek = week[0];
        if (tryParseWeek) {
            return false;
        }

        // The upper bound depends on the year, so a week number is checked against that year's
        // week count, not a fixed limit.
        int weekCount = getWeeksInYear(iYear);
        if (iWeek < 1 || iWeek > weekCount) {
            return false;
        }

        return true;
    }

    private int getWeeksInYear(int year) {
        DateCalendar calendar = DateCalendar.getInstance();
        // Uses the day of the year of December 31, together with the first day and minimum days of
        // the current calendar instance. The count therefore follows that calendar's week rules.
        DateValue lastDate = new DateValue(year, 12, 31);

        return calendar.getWeekRules().weeksInYear(lastDate.getDayOfYear(), calendar.getFirstDay(), calendar.getMinDays());
    }

    /*
         Expected format: YYYY-MM, for example 2013-01
    */
    private boolean checkValidMonth(String s) {
        int year = 0;
        int month = 0;
        int[] yyear = new int[]{year};
        int[] mmonth = new int[]{month};

        boolean checkValidMonth = checkValidMonth(s, yyear, mmonth);
        year = yyear[0];
        month = mmonth[0];

        return checkValidMonth;
    }

    private boolean checkValidMonth(String s, int[] year, int[] month) {
        // The out values are reset first. Any failure after the year parse still leaves the parsed
        // year in year[0], and callers read them only after success.
        year[0] = 0;
        month[0] = 0;

        // YYYY-MM
        if (s.length() != 7) {
            return false;
        }

        // Reads the year from the first four characters, and it must be between 1 and 9999. The
        // month comes from positions 5 and 6 and must be between 1 and 12. For example, "2013-01"
        // gives year 2013 and month 1.
        if (!IntUtil.tryParse(StringUtils.substring(s, 0, 4), year)) {
            return false;
        }

        if (year[0] <= 0 || year[0] > 9999) {
            return false;
        }

        if (s.charAt(4) != '-') {
            return false;
        }

        if (!IntUtil.tryParse(StringUtils.substring(s, 5, 2), month)) {
            return false;
        }

        if (month[0] < 1 || month[0] > 12) {
            return false;
        }

        return true;
    }
}
