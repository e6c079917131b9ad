/*
 * Wraps an HTMLInputElement and exposes its id, name, type and value, plus typed getters and
 * setters that convert between the raw value string and DateTime, TimeSpan, Color, Url, float or
 * boolean. The type attribute string is turned into an integer code from 1 to 22 through
 * gStringSwitchMap and inputElementTypeToEnum, and inputElementTypeToString maps codes back to
 * names. Each typed accessor and addFile calls checkIsValidType first, which rereads the type
 * attribute, and throws InvalidOperationException on a mismatch. Apart from the cached _list
 * wrapper no state is kept here: reads and writes go through getHtmlElement(), and setRadioValue
 * also updates the other same-named radios of the form.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.forms;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.InternalMember;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.MemberMapping;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PrivateMember;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyMember;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PublicMember;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.VirtualMember;
import com.belvovio.comparison.internal.c.a.pd.internal.css.ColorConverter;
import com.belvovio.comparison.internal.globalization.NumberFormatInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.CultureInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLDataListElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLInputElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.Url;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.Color;
import com.belvovio.comparison.internal.c.a.pd.internal.html.io.File;
import com.belvovio.comparison.internal.c.a.pd.internal.html.io.FileList;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ByteExtensions;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DateTime;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Enums;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Single;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.TimeSpan;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileSystem;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.net.UrlUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.StringSwitchMap;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;

import java.util.Iterator;

/**
 * Represents HTML Input Element (type specific methods included)
 */
@com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
@PublicMember
@MemberMapping(mapped = true, status = "origin", alias = "", orderedSignature = "", shortSignature = "", truncatedSignature = "", signature = "T:Aspose.Html.Forms.InputElement")
public class InputElement extends FormElement<HTMLInputElement> {
    /**
     * Cached wrapper for the datalist named by the list attribute; only getList writes it, and it
     * keeps its last value when a later lookup finds nothing.
     */
    @PrivateMember
    @MemberMapping(signature = "F:Aspose.Html.Forms.InputElement._list")
    private DataListElement _list;
    /**
     * Ordered type names: inputElementTypeToEnum turns a name's position into a code one higher,
     * so "hidden" at index 0 is code 1 and "button" at index 21 is code 22. Reordering this list
     * changes every code, so it must stay in step with both switch statements below and with the
     * codes passed to checkIsValidType.
     */
    private static final StringSwitchMap gStringSwitchMap = new StringSwitchMap("hidden", "text", "search", "tel", "url", "email", "password",
            "date", "month", "week", "time", "datetime-local", "number", "range", "color", "checkbox", "radio", "file",
            "submit", "image", "reset", "button");

    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PropertyMember
    @VirtualMember
    @PublicMember
    @MemberMapping(mapped = true, status = "origin", alias = "", orderedSignature = "", shortSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Forms.InputElement.Id")
    public String getId() {
        // Reads the id from the wrapped element on every call, with no caching, so changes made
        // directly on the element are seen at once.
        return getHtmlElement().getId_Rename_Namesake();
    }

    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PropertyMember
    @VirtualMember
    @PublicMember
    @MemberMapping(mapped = true, status = "origin", alias = "", orderedSignature = "", shortSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Forms.InputElement.Id")
    public void setId(String value) {
        // Writes the id on the wrapped element; this wrapper stores no copy of it.
        getHtmlElement().setId_Rename_Namesake(value);
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PropertyMember
    @PublicMember
    @MemberMapping(mapped = true, status = "origin", alias = "", orderedSignature = "", shortSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Forms.InputElement.List")
    public final DataListElement getList() {
        // An empty or null list attribute skips the lookup entirely and returns whatever _list
        // already held, which is null until a lookup has succeeded.
        if (!StringExtensions.isNullOrEmpty(getHtmlElement().getList())) {
            //wrapper class
            if (((HTMLDataListElement) getHtmlElement().getForm().getOwnerDocument().getElementById(getHtmlElement().getList())) != null) {
                // The id is looked up in the document that owns the input's form, so this path
                // needs getForm() to return a form. An element with that id that is not an
                // HTMLDataListElement makes the cast throw ClassCastException, and each successful
                // call builds a fresh DataListElement instead of reusing the cached one.
                _list = new DataListElement((HTMLDataListElement) getHtmlElement().getForm().getOwnerDocument().getElementById(getHtmlElement().getList()));
            }
        }
        // Also reached when the referenced id is not found, in which case the wrapper cached by an
        // earlier successful call is returned.
        return _list;
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PropertyMember
    @PublicMember
    @MemberMapping(mapped = true, status = "origin", alias = "", orderedSignature = "", shortSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Forms.InputElement.List")
    private void setList(DataListElement value) {

    }

    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PropertyMember
    @VirtualMember
    @PublicMember
    @MemberMapping(mapped = true, status = "origin", alias = "", orderedSignature = "", shortSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Forms.InputElement.Name")
    public String getName() {
        // Read straight from the element; setRadioValue uses this same name attribute to decide
        // which radios form one group.
        return getHtmlElement().getName();
    }

    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PropertyMember
    @VirtualMember
    @PublicMember
    @MemberMapping(mapped = true, status = "origin", alias = "", orderedSignature = "", shortSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Forms.InputElement.Name")
    public void setName(String value) {
        // Changing the name also changes which radios setRadioValue treats as the same group on
        // its next call.
        getHtmlElement().setName(value);
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PropertyMember
    @PublicMember
    @MemberMapping(mapped = true, status = "origin", alias = "", orderedSignature = "", shortSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Forms.InputElement.Type")
    public final int getType() {
        // Rereads and maps the type attribute on every call; a string that is not one of the 22
        // names yields 0. Example: "email" sits at index 5 of gStringSwitchMap, so this returns 6.
        return inputElementTypeToEnum(getHtmlElement().getType());
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PropertyMember
    @PublicMember
    @MemberMapping(mapped = true, status = "origin", alias = "", orderedSignature = "", shortSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Forms.InputElement.Type")
    public final void setType(int value) {
        // A code outside 1 to 22 writes StringExtensions.EMPTY as the type attribute, which
        // matches none of the listed names, so getType then reports 0 and every typed accessor
        // throws.
        getHtmlElement().setType(inputElementTypeToString(value));
    }

    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PropertyMember
    @VirtualMember
    @PublicMember
    @MemberMapping(mapped = true, status = "origin", alias = "", orderedSignature = "", shortSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Forms.InputElement.Value")
    public String getValue() {
        // The raw, unconverted value string; the typed getters below parse this same string after
        // their type check.
        return getHtmlElement().getValue();
    }

    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PropertyMember
    @VirtualMember
    @PublicMember
    @MemberMapping(mapped = true, status = "origin", alias = "", orderedSignature = "", shortSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Forms.InputElement.Value")
    public void setValue(String value) {
        // Writes the raw string without any type check or format validation, unlike the typed
        // setters that follow.
        getHtmlElement().setValue(value);
    }

    @InternalMember
    @MemberMapping(signature = "M:Aspose.Html.Forms.InputElement.#ctor(HTMLInputElement)")
    public InputElement(HTMLInputElement element) {
        // The accessors in this class keep no value of their own besides _list; they read and
        // write through getHtmlElement().
        super(element, 1);
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PublicMember
    @MemberMapping(mapped = true, status = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", orderedSignature = "M:Aspose.Html.Forms.InputElement.AddFile(#1)", shortSignature = "M:Aspose.Html.Forms.InputElement.AddFile", truncatedSignature = "", signature = "M:Aspose.Html.Forms.InputElement.AddFile(string)")
    public final void addFile(String filePath) {
        // Code 18 is "file" per inputElementTypeToString; any other type throws before the file
        // system is touched.
        if (!checkIsValidType(18)) {
            // The message names the current type through Enums.getName on the InputElementType
            // enum, so a "text" input reports the constant for code 2 rather than the raw
            // attribute string.
            throw new InvalidOperationException(StringExtensions.format("This method is not compatible to '{0}' type of current instance, please use corresponding getter or direct access via 'value' property.", new Object[]{Enums.getName(InputElementType.class, getType())}));
        }
        // The Url is used only to derive the file name for the File below; the file itself is
        // opened through the plain path string.
        Url url = new Url(filePath);
        Stream stream = null;
        try {
            // If openRead throws, stream is still null, so the outer finally skips dispose and the
            // exception reaches the caller.
            stream = FileSystem.openRead(filePath);
            final MemoryStream ms = new MemoryStream();
            // Copies in 16384-byte chunks: a 40000-byte file read in full chunks takes reads of
            // 16384, 16384 and 7232 bytes, then a read returning 0 ends the loop.
            byte[] buffer = new byte[16384];
            int read;
            try {
                // The loop ends on any read result of 0 or less, and only the bytes actually read
                // in each pass are written to ms.
                while ((read = stream.read(buffer, 0, buffer.length)) > 0) {
                    ms.write(buffer, 0, read);
                }
                // Flushes before toArray so the File receives all bytes gathered in ms.
                ms.flush();
                // getFiles() must return a FileList for the cast on the next line to succeed; the
                // new File is appended to that list.
                File file = new File(ms.toArray(), UrlUtils.getFileName(url));
                ((FileList) getHtmlElement().getFiles()).addItem(file);
            } finally {
                // The inner finally disposes the memory stream even when a read or addItem throws;
                // the outer finally then disposes the file stream, so both are released in reverse
                // order of creation.
                if (ms != null)
                    ms.dispose();
            }
        } finally {
            // Runs after the inner finally; the null check covers the case where openRead threw
            // before assigning stream.
            if (stream != null)
                stream.dispose();
        }
    }

    @PrivateMember
    @MemberMapping(signature = "M:Aspose.Html.Forms.InputElement.CheckIsValidType(InputElementType)")
    private boolean checkIsValidType(int type) {
        // Compares with getType(), so each check rereads and remaps the type attribute; callers
        // pass the codes produced by inputElementTypeToEnum.
        return getType() == type;
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PublicMember
    @MemberMapping(mapped = true, status = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", orderedSignature = "", shortSignature = "M:Aspose.Html.Forms.InputElement.GetCheckboxValue", truncatedSignature = "M:Aspose.Html.Forms.InputElement.GetCheckboxValue", signature = "M:Aspose.Html.Forms.InputElement.GetCheckboxValue()")
    public final boolean getCheckboxValue() {
        // Code 16 is "checkbox".
        if (!checkIsValidType(16)) {
            throw new InvalidOperationException(StringExtensions.format("This method is not compatible to '{0}' type of current instance, please use corresponding getter or direct access via 'value' property.", new Object[]{Enums.getName(InputElementType.class, getType())}));
        }
        // Returns the checked flag; the value attribute plays no part, so an unchecked box returns
        // false whatever its value string is.
        return getHtmlElement().getChecked();
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PublicMember
    @MemberMapping(mapped = true, status = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", orderedSignature = "", shortSignature = "M:Aspose.Html.Forms.InputElement.GetColorValue", truncatedSignature = "M:Aspose.Html.Forms.InputElement.GetColorValue", signature = "M:Aspose.Html.Forms.InputElement.GetColorValue()")
    public final Color getColorValue() {
        // Code 15 is "color".
        if (!checkIsValidType(15)) {
            throw new InvalidOperationException(StringExtensions.format("This method is not compatible to '{0}' type of current instance, please use corresponding getter or direct access via 'value' property.", new Object[]{Enums.getName(InputElementType.class, getType())}));
        }
        try {
            // ColorConverter parses the raw value string, the same "#RRGGBB" form that
            // setColorValue writes.
            return Color.fromColor(ColorConverter.parse(getValue()));
        } catch (Exception e) {
            // Any exception from parsing or conversion is swallowed and transparent is returned
            // instead, so this getter does not throw for a malformed value once the type check has
            // passed.
            return Color.fromColor(Color.getTransparent());
        }
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PublicMember
    @MemberMapping(mapped = true, status = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", orderedSignature = "", shortSignature = "M:Aspose.Html.Forms.InputElement.GetDateTimeLocalValue", truncatedSignature = "M:Aspose.Html.Forms.InputElement.GetDateTimeLocalValue", signature = "M:Aspose.Html.Forms.InputElement.GetDateTimeLocalValue()")
    public final DateTime getDateTimeLocalValue() {
        // Code 12 is "datetime-local".
        if (!checkIsValidType(12)) {
            throw new InvalidOperationException(StringExtensions.format("This method is not compatible to '{0}' type of current instance, please use corresponding getter or direct access via 'value' property.", new Object[]{Enums.getName(InputElementType.class, getType())}));
        }
        // Parsed with DateTime.parse and no explicit format; unlike getColorValue, any exception
        // it raises is not caught here.
        return DateTime.parse(getHtmlElement().getValue());
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PublicMember
    @MemberMapping(mapped = true, status = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", orderedSignature = "", shortSignature = "M:Aspose.Html.Forms.InputElement.GetDateValue", truncatedSignature = "M:Aspose.Html.Forms.InputElement.GetDateValue", signature = "M:Aspose.Html.Forms.InputElement.GetDateValue()")
    public final DateTime getDateValue() {
        // Code 8 is "date".
        if (!checkIsValidType(8)) {
            throw new InvalidOperationException(StringExtensions.format("This method is not compatible to '{0}' type of current instance, please use corresponding getter or direct access via 'value' property.", new Object[]{Enums.getName(InputElementType.class, getType())}));
        }
        // Same parsing as the other date getters; setDateValue writes only the year-month-day
        // part, so the parsed result carries no time of day from that setter.
        return DateTime.parse(getHtmlElement().getValue());
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PublicMember
    @MemberMapping(mapped = true, status = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", orderedSignature = "", shortSignature = "M:Aspose.Html.Forms.InputElement.GetEmailValue", truncatedSignature = "M:Aspose.Html.Forms.InputElement.GetEmailValue", signature = "M:Aspose.Html.Forms.InputElement.GetEmailValue()")
    public final String getEmailValue() {
        // Code 6 is "email".
        if (!checkIsValidType(6)) {
            throw new InvalidOperationException(StringExtensions.format("This method is not compatible to '{0}' type of current instance, please use corresponding getter or direct access via 'value' property.", new Object[]{Enums.getName(InputElementType.class, getType())}));
        }
        // Returned unchanged, with no address validation.
        return getHtmlElement().getValue();
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PublicMember
    @MemberMapping(mapped = true, status = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", orderedSignature = "", shortSignature = "M:Aspose.Html.Forms.InputElement.GetMonthValue", truncatedSignature = "M:Aspose.Html.Forms.InputElement.GetMonthValue", signature = "M:Aspose.Html.Forms.InputElement.GetMonthValue()")
    public final DateTime getMonthValue() {
        // Code 9 is "month".
        if (!checkIsValidType(9)) {
            throw new InvalidOperationException(StringExtensions.format("This method is not compatible to '{0}' type of current instance, please use corresponding getter or direct access via 'value' property.", new Object[]{Enums.getName(InputElementType.class, getType())}));
        }
        // setMonthValue stores only year and month, and this reads that string back with the
        // general DateTime.parse, so any exception from parsing reaches the caller.
        return DateTime.parse(getHtmlElement().getValue());
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PublicMember
    @MemberMapping(mapped = true, status = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", orderedSignature = "", shortSignature = "M:Aspose.Html.Forms.InputElement.GetNumberValue", truncatedSignature = "M:Aspose.Html.Forms.InputElement.GetNumberValue", signature = "M:Aspose.Html.Forms.InputElement.GetNumberValue()")
    public final float getNumberValue() {
        // Code 13 is "number"; a "range" input (code 14) fails this check even though its value is
        // numeric too.
        if (!checkIsValidType(13)) {
            throw new InvalidOperationException(StringExtensions.format("This method is not compatible to '{0}' type of current instance, please use corresponding getter or direct access via 'value' property.", new Object[]{Enums.getName(InputElementType.class, getType())}));
        }
        // The one-element array acts as the output slot for tryParse and starts at 0.
        float value[] = new float[1];
        // Uses the invariant number format, so "1.5" is read with a period as decimal separator
        // regardless of the default culture, matching what setNumberValue writes.
        Single.tryParse(getHtmlElement().getValue(), 511, CultureInfo.INVARIANT_CULTURE.getNumberFormat(), value);
        // Returns whatever tryParse left in the slot; its boolean result is not used to choose a
        // different return value.
        return value[0];
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PublicMember
    @MemberMapping(mapped = true, status = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", orderedSignature = "", shortSignature = "M:Aspose.Html.Forms.InputElement.GetPasswordValue", truncatedSignature = "M:Aspose.Html.Forms.InputElement.GetPasswordValue", signature = "M:Aspose.Html.Forms.InputElement.GetPasswordValue()")
    public final String getPasswordValue() {
        // Code 7 is "password".
        if (!checkIsValidType(7)) {
            throw new InvalidOperationException(StringExtensions.format("This method is not compatible to '{0}' type of current instance, please use corresponding getter or direct access via 'value' property.", new Object[]{Enums.getName(InputElementType.class, getType())}));
        }
        // Returned as stored, as plain text.
        return getHtmlElement().getValue();
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PublicMember
    @MemberMapping(mapped = true, status = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", orderedSignature = "", shortSignature = "M:Aspose.Html.Forms.InputElement.GetRadioValue", truncatedSignature = "M:Aspose.Html.Forms.InputElement.GetRadioValue", signature = "M:Aspose.Html.Forms.InputElement.GetRadioValue()")
    public final boolean getRadioValue() {
        // Code 17 is "radio"; only this element's checked flag is read, not the state of the rest
        // of its group.
        if (!checkIsValidType(17)) {
            throw new InvalidOperationException(StringExtensions.format("This method is not compatible to '{0}' type of current instance, please use corresponding getter or direct access via 'value' property.", new Object[]{Enums.getName(InputElementType.class, getType())}));
        }
        return getHtmlElement().getChecked();
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PublicMember
    @MemberMapping(mapped = true, status = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", orderedSignature = "", shortSignature = "M:Aspose.Html.Forms.InputElement.GetTimeValue", truncatedSignature = "M:Aspose.Html.Forms.InputElement.GetTimeValue", signature = "M:Aspose.Html.Forms.InputElement.GetTimeValue()")
    public final TimeSpan getTimeValue() {
        // Code 11 is "time".
        if (!checkIsValidType(11)) {
            throw new InvalidOperationException(StringExtensions.format("This method is not compatible to '{0}' type of current instance, please use corresponding getter or direct access via 'value' property.", new Object[]{Enums.getName(InputElementType.class, getType())}));
        }
        // value and parsed[0] start as the same object; whether tryParse changes that object or
        // puts a new one in the slot, cloneTo below copies the slot's final content into value.
        TimeSpan value = new TimeSpan();
        TimeSpan[] parsed = {value};
        // The negated result is kept so the copy can happen before the choice of return value.
        boolean invalid = !TimeSpan.tryParse(getHtmlElement().getValue(), parsed);
        parsed[0].cloneTo(value);
        // A failed parse returns TimeSpan.ZERO whatever tryParse left in the slot; only a
        // successful parse returns the copied value.
        if (invalid)
            return TimeSpan.ZERO;
        else
            return value;
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PublicMember
    @MemberMapping(mapped = true, status = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", orderedSignature = "", shortSignature = "M:Aspose.Html.Forms.InputElement.GetUrlValue", truncatedSignature = "M:Aspose.Html.Forms.InputElement.GetUrlValue", signature = "M:Aspose.Html.Forms.InputElement.GetUrlValue()")
    public final Url getUrlValue() {
        // Code 5 is "url".
        if (!checkIsValidType(5)) {
            throw new InvalidOperationException(StringExtensions.format("This method is not compatible to '{0}' type of current instance, please use corresponding getter or direct access via 'value' property.", new Object[]{Enums.getName(InputElementType.class, getType())}));
        }
        // A new Url is built from the raw value on every call, so any exception from the Url
        // constructor reaches the caller.
        return new Url(getHtmlElement().getValue());
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PublicMember
    @MemberMapping(mapped = true, status = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", orderedSignature = "", shortSignature = "M:Aspose.Html.Forms.InputElement.GetWeekValue", truncatedSignature = "M:Aspose.Html.Forms.InputElement.GetWeekValue", signature = "M:Aspose.Html.Forms.InputElement.GetWeekValue()")
    public final String getWeekValue() {
        // Code 10 is "week".
        if (!checkIsValidType(10)) {
            throw new InvalidOperationException(StringExtensions.format("This method is not compatible to '{0}' type of current instance, please use corresponding getter or direct access via 'value' property.", new Object[]{Enums.getName(InputElementType.class, getType())}));
        }
        // Returned as the raw string; no conversion to a date type is done for weeks.
        return getHtmlElement().getValue();
    }

    @PrivateMember
    @MemberMapping(signature = "M:Aspose.Html.Forms.InputElement.InputElementTypeToEnum(string)")
    private int inputElementTypeToEnum(String inputElementType) {
        // Stays 0 for any name not in gStringSwitchMap, including the empty string that
        // inputElementTypeToString returns for an unknown code.
        int inputTypeEnum = 0;
        // the index follows the order of names in gStringSwitchMap
        switch (gStringSwitchMap.indexOf(inputElementType)) {
            // Each case maps index i to code i + 1, for example index 12 ("number") gives 13; this
            // shift is what makes the codes line up with inputElementTypeToString and the
            // checkIsValidType calls.
            case 0:
                inputTypeEnum = 1;
                break;
            case 1:
                inputTypeEnum = 2;
                break;
            case 2:
                inputTypeEnum = 3;
                break;
            case 3:
                inputTypeEnum = 4;
                break;
            case 4:
                inputTypeEnum = 5;
                break;
            case 5:
                inputTypeEnum = 6;
                break;
            case 6:
                inputTypeEnum = 7;
                break;
            case 7:
                inputTypeEnum = 8;
                break;
            case 8:
                inputTypeEnum = 9;
                break;
            case 9:
                inputTypeEnum = 10;
                break;
            case 10:
                inputTypeEnum = 11;
                break;
            case 11:
                inputTypeEnum = 12;
                break;
            case 12:
                inputTypeEnum = 13;
                break;
            case 13:
                inputTypeEnum = 14;
                break;
            case 14:
                inputTypeEnum = 15;
                break;
            case 15:
                inputTypeEnum = 16;
                break;
            case 16:
                inputTypeEnum = 17;
                break;
            case 17:
                inputTypeEnum = 18;
                break;
            case 18:
                inputTypeEnum = 19;
                break;
            case 19:
                inputTypeEnum = 20;
                break;
            case 20:
                inputTypeEnum = 21;
                break;
            case 21:
                inputTypeEnum = 22;
                break;
            // Reached for any index outside 0 to 21, that is, a type string not in the map; the
            // result stays 0, which no typed accessor accepts.
            default:
                break;
        }
        // Returns a code from 1 to 22, or 0 for unknown names.
        return inputTypeEnum;
    }

    @PrivateMember
    @MemberMapping(signature = "M:Aspose.Html.Forms.InputElement.InputElementTypeToString(InputElementType)")
    private String inputElementTypeToString(int inputElementType) {
        // Starts as StringExtensions.EMPTY, so an unknown code returns that value unchanged.
        String inputType = StringExtensions.EMPTY;
        // Inverse of inputElementTypeToEnum: code n gives the name at index n - 1 of
        // gStringSwitchMap, for example 18 gives "file", which maps back to 18.
        switch (inputElementType) {
            case 1:
                inputType = "hidden";
                break;
            case 2:
                inputType = "text";
                break;
            case 3:
                inputType = "search";
                break;
            case 4:
                inputType = "tel";
                break;
            case 5:
                inputType = "url";
                break;
            case 6:
                inputType = "email";
                break;
            case 7:
                inputType = "password";
                break;
            case 8:
                inputType = "date";
                break;
            case 9:
                inputType = "month";
                break;
            case 10:
                inputType = "week";
                break;
            case 11:
                inputType = "time";
                break;
            case 12:
                inputType = "datetime-local";
                break;
            case 13:
                inputType = "number";
                break;
            case 14:
                inputType = "range";
                break;
            case 15:
                inputType = "color";
                break;
            case 16:
                inputType = "checkbox";
                break;
            case 17:
                inputType = "radio";
                break;
            case 18:
                inputType = "file";
                break;
            case 19:
                inputType = "submit";
                break;
            case 20:
                inputType = "image";
                break;
            case 21:
                inputType = "reset";
                break;
            case 22:
                inputType = "button";
                break;
            // Codes outside 1 to 22, including 0, keep the empty value, which setType then writes
            // to the element.
            default:
                break;
        }
        // Only the 22 listed codes produce a non-empty name.
        return inputType;
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PublicMember
    @MemberMapping(mapped = true, status = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", orderedSignature = "M:Aspose.Html.Forms.InputElement.SetCheckboxValue(#1)", shortSignature = "M:Aspose.Html.Forms.InputElement.SetCheckboxValue", truncatedSignature = "", signature = "M:Aspose.Html.Forms.InputElement.SetCheckboxValue(bool)")
    public final void setCheckboxValue(boolean value) {
        // Code 16 is "checkbox"; unlike setRadioValue, other inputs with the same name are left
        // untouched.
        if (!checkIsValidType(16)) {
            throw new InvalidOperationException(StringExtensions.format("This method is not compatible to '{0}' type of current instance, please use corresponding getter or direct access via 'value' property.", new Object[]{Enums.getName(InputElementType.class, getType())}));
        }
        // Only the checked flag changes; the value attribute stays as it was.
        getHtmlElement().setChecked(value);
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PublicMember
    @MemberMapping(mapped = true, status = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", orderedSignature = "M:Aspose.Html.Forms.InputElement.SetColorValue(#1)", shortSignature = "M:Aspose.Html.Forms.InputElement.SetColorValue", truncatedSignature = "M:Aspose.Html.Forms.InputElement.SetColorValue(Color)", signature = "M:Aspose.Html.Forms.InputElement.SetColorValue(Color)")
    public final void setColorValue(Color value) {
        // Code 15 is "color".
        if (!checkIsValidType(15)) {
            throw new InvalidOperationException(StringExtensions.format("This method is not compatible to '{0}' type of current instance, please use corresponding getter or direct access via 'value' property.", new Object[]{Enums.getName(InputElementType.class, getType())}));
        }
        // Builds "#RRGGBB" from the three channels, each as two uppercase hex digits, and drops
        // alpha; for example R 255, G 128, B 0 gives "#FF8000".
        TextBuilder builder = new TextBuilder("#");
        builder.append(ByteExtensions.toString(value.getR(), "X2"));
        builder.append(ByteExtensions.toString(value.getG(), "X2"));
        builder.append(ByteExtensions.toString(value.getB(), "X2"));
        // The stored string is what getColorValue later parses back through ColorConverter.
        getHtmlElement().setValue(builder.toString());
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PublicMember
    @MemberMapping(mapped = true, status = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", orderedSignature = "M:Aspose.Html.Forms.InputElement.SetDateTimeLocalValue(#1)", shortSignature = "M:Aspose.Html.Forms.InputElement.SetDateTimeLocalValue", truncatedSignature = "M:Aspose.Html.Forms.InputElement.SetDateTimeLocalValue(DateTime)", signature = "M:Aspose.Html.Forms.InputElement.SetDateTimeLocalValue(DateTime)")
    public final void setDateTimeLocalValue(DateTime value) {
        // Code 12 is "datetime-local"; the message wording here differs from the other accessors,
        // but the type is named the same way.
        if (!checkIsValidType(12)) {
            throw new InvalidOperationException(StringExtensions.format("This method is not compatible to '{0}' type of this instance.", new Object[]{Enums.getName(InputElementType.class, getType())}));
        }
        // Writes date, time and fractional seconds as one value, which getDateTimeLocalValue reads
        // back through DateTime.parse.
        getHtmlElement().setValue(value.toString("yyyy-MM-ddTHH:mm:ss.FFF"));
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PublicMember
    @MemberMapping(mapped = true, status = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", orderedSignature = "M:Aspose.Html.Forms.InputElement.SetDateValue(#1)", shortSignature = "M:Aspose.Html.Forms.InputElement.SetDateValue", truncatedSignature = "M:Aspose.Html.Forms.InputElement.SetDateValue(DateTime)", signature = "M:Aspose.Html.Forms.InputElement.SetDateValue(DateTime)")
    public final void setDateValue(DateTime value) {
        // Code 8 is "date".
        if (!checkIsValidType(8)) {
            throw new InvalidOperationException(StringExtensions.format("This method is not compatible to '{0}' type of current instance, please use corresponding getter or direct access via 'value' property.", new Object[]{Enums.getName(InputElementType.class, getType())}));
        }
        // Only the date part is written; any time of day in value is dropped.
        getHtmlElement().setValue(value.toString("yyyy-MM-dd"));
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PublicMember
    @MemberMapping(mapped = true, status = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", orderedSignature = "M:Aspose.Html.Forms.InputElement.SetEmailValue(#1)", shortSignature = "M:Aspose.Html.Forms.InputElement.SetEmailValue", truncatedSignature = "", signature = "M:Aspose.Html.Forms.InputElement.SetEmailValue(string)")
    public final void setEmailValue(String value) {
        // Code 6 is "email".
        if (!checkIsValidType(6)) {
            throw new InvalidOperationException(StringExtensions.format("This method is not compatible to '{0}' type of current instance, please use corresponding getter or direct access via 'value' property.", new Object[]{Enums.getName(InputElementType.class, getType())}));
        }
        // Stored as given, with no format check.
        getHtmlElement().setValue(value);
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PublicMember
    @MemberMapping(mapped = true, status = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", orderedSignature = "M:Aspose.Html.Forms.InputElement.SetMonthValue(#1)", shortSignature = "M:Aspose.Html.Forms.InputElement.SetMonthValue", truncatedSignature = "M:Aspose.Html.Forms.InputElement.SetMonthValue(DateTime)", signature = "M:Aspose.Html.Forms.InputElement.SetMonthValue(DateTime)")
    public final void setMonthValue(DateTime value) {
        // Code 9 is "month".
        if (!checkIsValidType(9)) {
            throw new InvalidOperationException(StringExtensions.format("This method is not compatible to '{0}' type of current instance, please use corresponding getter or direct access via 'value' property.", new Object[]{Enums.getName(InputElementType.class, getType())}));
        }
        // Day and time are dropped; only year and month are written.
        getHtmlElement().setValue(value.toString("yyyy-MM"));
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PublicMember
    @MemberMapping(mapped = true, status = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", orderedSignature = "M:Aspose.Html.Forms.InputElement.SetNumberValue(#1)", shortSignature = "M:Aspose.Html.Forms.InputElement.SetNumberValue", truncatedSignature = "", signature = "M:Aspose.Html.Forms.InputElement.SetNumberValue(float)")
    public final void setNumberValue(float value) {
        // Code 13 is "number".
        if (!checkIsValidType(13)) {
            throw new InvalidOperationException(StringExtensions.format("This method is not compatible to '{0}' type of current instance, please use corresponding getter or direct access via 'value' property.", new Object[]{Enums.getName(InputElementType.class, getType())}));
        }
        // The invariant format keeps the period as decimal separator, so getNumberValue, which
        // also parses with the invariant culture, reads the same number back; 2.5f is written with
        // a period under any default culture.
        getHtmlElement().setValue(Single.toString(value, NumberFormatInfo.getInvariantInfo()));
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PublicMember
    @MemberMapping(mapped = true, status = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", orderedSignature = "M:Aspose.Html.Forms.InputElement.SetPasswordValue(#1)", shortSignature = "M:Aspose.Html.Forms.InputElement.SetPasswordValue", truncatedSignature = "", signature = "M:Aspose.Html.Forms.InputElement.SetPasswordValue(string)")
    public final void setPasswordValue(String value) {
        // Code 7 is "password".
        if (!checkIsValidType(7)) {
            throw new InvalidOperationException(StringExtensions.format("This method is not compatible to '{0}' type of current instance, please use corresponding getter or direct access via 'value' property.", new Object[]{Enums.getName(InputElementType.class, getType())}));
        }
        // Stored as given, with no masking or transformation.
        getHtmlElement().setValue(value);
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PublicMember
    @MemberMapping(mapped = true, status = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", orderedSignature = "M:Aspose.Html.Forms.InputElement.SetRadioValue(#1)", shortSignature = "M:Aspose.Html.Forms.InputElement.SetRadioValue", truncatedSignature = "", signature = "M:Aspose.Html.Forms.InputElement.SetRadioValue(bool)")
    public final void setRadioValue(boolean value) {
        // Code 17 is "radio".
        if (!checkIsValidType(17)) {
            throw new InvalidOperationException(StringExtensions.format("This method is not compatible to '{0}' type of current instance, please use corresponding getter or direct access via 'value' property.", new Object[]{Enums.getName(InputElementType.class, getType())}));
        }
        // The new state goes on this element first; the loop below reads it back through
        // getChecked() to decide the state of the other radios.
        getHtmlElement().setChecked(value);
        //for each all the radios in group
        Iterator iterator = getHtmlElement().getForm().getElements().iterator();
        // Walks every control of this input's form, so the element must belong to a form for
        // getForm() to work here.
        try {
            while (iterator.hasNext()) {
                Object next = iterator.next();
                // Controls that are not HTMLInputElement are skipped.
                if (!(next instanceof HTMLInputElement))
                    continue;
                HTMLInputElement el = (HTMLInputElement) next;
                // Only inputs whose type string is exactly "radio" take part, so a checkbox with
                // the same name is left alone.
                if ("radio".equals(el.getType())) {
                    // A radio with a null name never joins the group; the remaining names are
                    // compared with StringExtensions.equals against this element's name.
                    if (el.getName() != null && StringExtensions.equals(el.getName(), getHtmlElement().getName(), (short) 5)) {
                        // Skips this element itself so its freshly set state is not overwritten.
                        if (!getHtmlElement().equals(el)) {
                            // Each other radio in the group gets the opposite of this element's
                            // checked state: after setRadioValue(true), the rest of the group ends
                            // up unchecked.
                            el.setChecked(!getHtmlElement().getChecked());
                        }
                    }
                }
            }
        } finally {
            // The iterator is disposed only if it implements Disposable. Because this is in a
            // finally, it also runs when a getter or setter inside the loop throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) ((Disposable) iterator).dispose();
        }
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PublicMember
    @MemberMapping(mapped = true, status = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", orderedSignature = "M:Aspose.Html.Forms.InputElement.SetTimeValue(#1)", shortSignature = "M:Aspose.Html.Forms.InputElement.SetTimeValue", truncatedSignature = "M:Aspose.Html.Forms.InputElement.SetTimeValue(TimeSpan)", signature = "M:Aspose.Html.Forms.InputElement.SetTimeValue(TimeSpan)")
    public final void setTimeValue(TimeSpan value) {
        // Code 11 is "time".
        if (!checkIsValidType(11)) {
            throw new InvalidOperationException(StringExtensions.format("This method is not compatible to '{0}' type of current instance, please use corresponding getter or direct access via 'value' property.", new Object[]{Enums.getName(InputElementType.class, getType())}));
        }
        // The default output is hours and minutes only, each zero-padded to two digits.
        String format = "{0:D2}:{1:D2}";
        String shortInputTimeFormat = format;
        String extendedInputTimeFormat = shortInputTimeFormat + ":{2:D2}";
        // Milliseconds take priority and force seconds as well, while nonzero seconds with zero
        // milliseconds add just ":ss". Examples: 9 h 5 min gives "09:05", 9 h 5 min 7 s gives
        // "09:05:07", and 9 h 5 min 7 s 250 ms gives "09:05:07.250".
        if (value.getMilliseconds() != 0)
            format = StringExtensions.concat(new String[]{shortInputTimeFormat, ":{2:D2}.{3:D3}"});
        else if (value.getSeconds() != 0)
            format = extendedInputTimeFormat;
        // All four parts are always passed; arguments whose placeholder is missing from the chosen
        // format are simply not used.
        getHtmlElement().setValue(StringExtensions.format(format, new Object[]{Integer.valueOf(value.getHours()),
                Integer.valueOf(value.getMinutes()), Integer.valueOf(value.getSeconds()), Integer.valueOf(value.getMilliseconds())}));
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PublicMember
    @MemberMapping(mapped = true, status = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", orderedSignature = "M:Aspose.Html.Forms.InputElement.SetUrlValue(#1)", shortSignature = "M:Aspose.Html.Forms.InputElement.SetUrlValue", truncatedSignature = "M:Aspose.Html.Forms.InputElement.SetUrlValue(Url)", signature = "M:Aspose.Html.Forms.InputElement.SetUrlValue(Url)")
    public final void setUrlValue(Url value) {
        // Code 5 is "url".
        if (!checkIsValidType(5)) {
            throw new InvalidOperationException(StringExtensions.format("This method is not compatible to '{0}' type of current instance, please use corresponding getter or direct access via 'value' property.", new Object[]{Enums.getName(InputElementType.class, getType())}));
        }
        // Stored as the Url's string form, which getUrlValue turns back into a Url.
        getHtmlElement().setValue(value.toString());
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PublicMember
    @MemberMapping(mapped = true, status = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", orderedSignature = "M:Aspose.Html.Forms.InputElement.SetWeekValue(#1)", shortSignature = "M:Aspose.Html.Forms.InputElement.SetWeekValue", truncatedSignature = "", signature = "M:Aspose.Html.Forms.InputElement.SetWeekValue(string)")
    public final void setWeekValue(String value) {
        // Code 10 is "week".
        if (!checkIsValidType(10)) {
            throw new InvalidOperationException(StringExtensions.format("This method is not compatible to '{0}' type of current instance, please use corresponding getter or direct access via 'value' property.", new Object[]{Enums.getName(InputElementType.class, getType())}));
        }
        // Stored unchanged, with no check of the week format.
        getHtmlElement().setValue(value);
    }
}
