/*
 * Reads and writes document metadata held in two property-set streams. The summary stream holds
 * fields such as title, author, dates and revision number. The document-summary stream holds
 * manager, company, category and named custom properties. Built-in fields are addressed by fixed
 * numeric ids in each stream's primary set, while custom properties live in the document-summary
 * stream's secondary set, where a dictionary pairs each id with its name. Getters accept a missing
 * stream or set and return an empty value, whereas setters first call a presence check that throws
 * CompareException.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.collections.generic.MapEntry;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.core.office.shapes.properties.CustomProperties;
import com.belvovio.comparison.internal.bidi2.PropertySet;
import com.belvovio.comparison.internal.bidi2.PropertySetStream;
import com.belvovio.comparison.internal.core.office.shapes.properties.PropertyString;
import com.belvovio.comparison.internal.bidi2.Variant;
import com.belvovio.comparison.internal.core.office.shapes.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.DateValue;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.Disposable;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.HexFormatter;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.StyleValue;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.io.BinaryReader;

import java.util.Iterator;

/**
 * Both streams sit in final fields, so an instance always works on the streams it was built with,
 * and every change goes straight into those stream objects.
 */
class PresentationProperties {
    /**
     * Either argument may be null; every built-in getter checks for that, but setters then throw
     * through the presence checks.
     */
    PresentationProperties(PropertySetStream documentSummaryStream, PropertySetStream summaryStream) {
        this.documentSummaryStream = documentSummaryStream;
        this.summaryStream = summaryStream;
    }

    /**
     * Builds two fresh streams from PropertySetStream's document and summary format ids, so both
     * exist from the start.
     */
    PresentationProperties() {
        documentSummaryStream = new PropertySetStream(new BinaryReader(PropertySetStream.buildStream(PropertySetStream.documentFormatId.getBytes())));
        summaryStream = new PropertySetStream(new BinaryReader(PropertySetStream.buildStream(PropertySetStream.summaryFormatId.getBytes())));
    }

    public final String getTitle() {
        // A null stream or a missing primary set yields an empty string rather than null.
        if (summaryStream == null || (summaryStream.getPrimarySet() == null)) {
            return "";
        }
        // The one-element array acts as an out parameter that starts as null; the boolean from
        // tryGetString is ignored, so the result is whatever the lookup leaves in the holder.
        String[] tempRef_strValue = {null};
        // The title is property id 2 of the summary stream's primary set.
        summaryStream.getPrimarySet().tryGetString(2L, tempRef_strValue);
        return tempRef_strValue[0];
    }

    public final void setTitle(String value) {
        // Throws CompareException when the summary stream is null or has no sets; the check must
        // come first because the next line dereferences the primary set.
        checkSummaryInformationPresent();

        // set_Item overwrites an existing value under id 2 or adds a new one.
        summaryStream.getPrimarySet().getProperties().set_Item(2L, new Variant(value));
    }

    public final String getSubject() {
        if (summaryStream == null || (summaryStream.getPrimarySet() == null)) {
            return "";
        }
        String[] tempRef_strValue = {null};
        // The subject is id 3.
        summaryStream.getPrimarySet().tryGetString(3L, tempRef_strValue);
        return tempRef_strValue[0];
    }

    public final void setSubject(String value) {
        checkSummaryInformationPresent();

        summaryStream.getPrimarySet().getProperties().set_Item(3L, new Variant(value));
    }

    public final String getAuthor() {
        if (summaryStream == null || (summaryStream.getPrimarySet() == null)) {
            return "";
        }
        String[] tempRef_strValue = {null};
        // The author is id 4.
        summaryStream.getPrimarySet().tryGetString(4L, tempRef_strValue);
        return tempRef_strValue[0];
    }

    public final void setAuthor(String value) {
        checkSummaryInformationPresent();

        summaryStream.getPrimarySet().getProperties().set_Item(4L, new Variant(value));
    }

    public final String getKeywords() {
        if (summaryStream == null || (summaryStream.getPrimarySet() == null)) {
            return "";
        }
        String[] tempRef_strValue = {null};
        // Keywords are id 5.
        summaryStream.getPrimarySet().tryGetString(5L, tempRef_strValue);
        return tempRef_strValue[0];
    }

    public final void setKeywords(String value) {
        checkSummaryInformationPresent();

        summaryStream.getPrimarySet().getProperties().set_Item(5L, new Variant(value));
    }

    public final String getComments() {
        if (summaryStream == null || (summaryStream.getPrimarySet() == null)) {
            return "";
        }
        String[] tempRef_strValue = {null};
        // Comments are id 6.
        summaryStream.getPrimarySet().tryGetString(6L, tempRef_strValue);
        return tempRef_strValue[0];
    }

    public final void setComments(String value) {
        checkSummaryInformationPresent();

        summaryStream.getPrimarySet().getProperties().set_Item(6L, new Variant(value));
    }

    public final String getLastAuthor() {
        if (summaryStream == null || (summaryStream.getPrimarySet() == null)) {
            return "";
        }
        String[] tempRef_strValue = {null};
        // The last author is id 8; id 7 is the template, which getTemplate reads.
        summaryStream.getPrimarySet().tryGetString(8L, tempRef_strValue);
        return tempRef_strValue[0];
    }

    public final void setLastAuthor(String value) {
        checkSummaryInformationPresent();

        summaryStream.getPrimarySet().getProperties().set_Item(8L, new Variant(value));
    }

    public final DateValue getLastPrintedDate() {
        // Date getters fall back to DateValue.getEmpty() only when the stream or primary set is
        // missing, not when the property itself is absent.
        if (summaryStream == null || summaryStream.getPrimarySet() == null) {
            return DateValue.getEmpty();
        }

        DateValue timeValue = new DateValue();
        // The holder starts with a fresh DateValue; its final content is copied back into
        // timeValue, so timeValue carries whatever tryGetTime left for id 11.
        DateValue[] tempRef_timeValue = {timeValue};
        summaryStream.getPrimarySet().tryGetTime(11L, tempRef_timeValue);
        tempRef_timeValue[0].copyTo(timeValue);
        return timeValue;
    }

    public final void setLastPrintedDate(DateValue value) {
        checkSummaryInformationPresent();

        // Dates are stored as a Variant of the form returned by toFileTime.
        summaryStream.getPrimarySet().getProperties().set_Item(11L, new Variant(value.toFileTime()));
    }

    public final StyleValue getEditTime() {
        if (summaryStream == null || summaryStream.getPrimarySet() == null) {
            return StyleValue.NONE;
        }

        DateValue timeValue = new DateValue();
        DateValue[] tempRef_timeValue = {timeValue};

        // Unlike the date getters, the success flag is kept, so an absent id 10 gives
        // StyleValue.NONE instead of a default time.
        boolean result = summaryStream.getPrimarySet().tryGetTime(10L, tempRef_timeValue);

        tempRef_timeValue[0].copyTo(timeValue);
        if (!result) {
            return StyleValue.NONE;
        }

        // The stored time becomes a StyleValue through its long form.
        return new StyleValue(timeValue.toLong());
    }

    public final void setEditTime(StyleValue value) {
        checkSummaryInformationPresent();

        // Starts from the zero-based time, so out-of-range input still writes a value.
        DateValue timeValue = DateValue.fromLong(0L).toFileTime();

        // Only values strictly between 0 and the long form of DateValue.MAX_VALUE are kept. For
        // example, 0 or -5 fails the test and the zero-based time is stored, while 600 is copied
        // in through DateValue.fromLong.
        if (value.getValue() > 0L && value.getValue() < DateValue.MAX_VALUE.toLong()) {
            DateValue.fromLong(value.getValue()).copyTo(timeValue);
        }

        summaryStream.getPrimarySet().getProperties().set_Item(10L, new Variant(timeValue.toFileTime()));
    }

    public final DateValue getCreateDate() {
        if (summaryStream == null || summaryStream.getPrimarySet() == null) {
            return DateValue.getEmpty();
        }

        DateValue timeValue = new DateValue();
        DateValue[] tempRef_timeValue = {timeValue};
        // The creation date is id 12.
        summaryStream.getPrimarySet().tryGetTime(12L, tempRef_timeValue);
        tempRef_timeValue[0].copyTo(timeValue);
        return timeValue;
    }

    public final void setCreateDate(DateValue value) {
        checkSummaryInformationPresent();

        summaryStream.getPrimarySet().getProperties().set_Item(12L, new Variant(value.toFileTime()));
    }

    public final DateValue getLastSaveDate() {
        if (summaryStream == null || summaryStream.getPrimarySet() == null) {
            return DateValue.getEmpty();
        }

        DateValue timeValue = new DateValue();
        DateValue[] tempRef_timeValue = {timeValue};
        // The last save date is id 13.
        summaryStream.getPrimarySet().tryGetTime(13L, tempRef_timeValue);
        tempRef_timeValue[0].copyTo(timeValue);
        return timeValue;
    }

    public final void setLastSaveDate(DateValue value) {
        checkSummaryInformationPresent();

        summaryStream.getPrimarySet().getProperties().set_Item(13L, new Variant(value.toFileTime()));
    }

    public final String getManager() {
        // Manager, company and category read the document-summary stream's primary set instead of
        // the summary stream.
        if (documentSummaryStream == null || (documentSummaryStream.getPrimarySet() == null)) {
            return "";
        }
        String[] tempRef_strValue = {null};
        // The manager is id 14 in that set.
        documentSummaryStream.getPrimarySet().tryGetString(14L, tempRef_strValue);
        return tempRef_strValue[0];
    }

    public final void setManager(String value) {
        checkDocumentSummaryInformationPresent();

        documentSummaryStream.getPrimarySet().getProperties().set_Item(14L, new Variant(value));
    }

    public final String getCompany() {
        if (documentSummaryStream == null || (documentSummaryStream.getPrimarySet() == null)) {
            return "";
        }
        String[] tempRef_strValue = {null};
        // The company is id 15.
        documentSummaryStream.getPrimarySet().tryGetString(15L, tempRef_strValue);
        return tempRef_strValue[0];
    }

    public final void setCompany(String value) {
        checkDocumentSummaryInformationPresent();

        documentSummaryStream.getPrimarySet().getProperties().set_Item(15L, new Variant(value));
    }

    public final String getCategory() {
        if (documentSummaryStream == null || (documentSummaryStream.getPrimarySet() == null)) {
            return "";
        }
        String[] tempRef_strValue = {null};
        // The category reuses id 2; it does not clash with the title because it sits in the other
        // stream's primary set.
        documentSummaryStream.getPrimarySet().tryGetString(2L, tempRef_strValue);
        return tempRef_strValue[0];
    }

    public final void setCategory(String value) {
        checkDocumentSummaryInformationPresent();

        documentSummaryStream.getPrimarySet().getProperties().set_Item(2L, new Variant(value));
    }

    public final String getVersion() {
        if (summaryStream == null || (summaryStream.getPrimarySet() == null)) {
            return "";
        }
        String[] tempRef_strValue = {null};
        // The version reads id 18 from the summary stream, not from the document-summary stream.
        summaryStream.getPrimarySet().tryGetString(18L, tempRef_strValue);
        return tempRef_strValue[0];
    }

    public final void setVersion(String value) {
        checkSummaryInformationPresent();

        summaryStream.getPrimarySet().getProperties().set_Item(18L, new Variant(value));
    }

    public final String getTemplate() {
        if (summaryStream == null || (summaryStream.getPrimarySet() == null)) {
            return "";
        }
        String[] tempRef_strValue = {null};
        // The template is id 7.
        summaryStream.getPrimarySet().tryGetString(7L, tempRef_strValue);
        return tempRef_strValue[0];
    }

    public final void setTemplate(String value) {
        checkSummaryInformationPresent();

        summaryStream.getPrimarySet().getProperties().set_Item(7L, new Variant(value));
    }

    public final int getRevisionNumber() {
        // A missing stream, a missing set, an absent or empty string, or a parse failure all give
        // 0.
        if (summaryStream == null || summaryStream.getPrimarySet() == null) {
            return 0;
        }

        try {
            String[] tempRef_strValue = {null};
            summaryStream.getPrimarySet().tryGetString(9L, tempRef_strValue);
            String strValue = tempRef_strValue[0];
            // setRevisionNumber writes HexFormatter.toHex text, and this line reads it back with
            // HexFormatter.parseHex.
            return StringUtil.isNullOrEmpty(strValue) ? 0 : HexFormatter.parseHex(strValue);
        } catch (RuntimeException e) {
            // A RuntimeException from the lookup or the parsing is logged and swallowed, then
            // control falls through to return 0.
            ChecksumFormat.logException(e);
        }

        return 0;
    }

    public final void setRevisionNumber(int value) {
        checkSummaryInformationPresent();

        // Stored as a string Variant, not as an integer Variant.
        summaryStream.getPrimarySet().getProperties().set_Item(9L, new Variant(HexFormatter.toHex(value)));
    }

    public final int getPropertyCount() {
        int result = 0;

        // With no stream, no secondary set or no dictionary, the count is 0.
        if (documentSummaryStream == null || documentSummaryStream.getSecondarySet() == null || documentSummaryStream.getSecondarySet().getDictionary() == null) {
            return result;
        }

        // This iteration order defines the indexes that getPropertyNameAt uses, so both loops must
        // keep the same skip and filter rules.
        Iterator iterator = documentSummaryStream.getSecondarySet().getDictionary().map().itemIterator();
        try {
            while (iterator.hasNext()) {
                MapEntry dictEntry = (MapEntry) iterator.next();
                long key;
                String propName = (String) dictEntry.getValue();

                // The hyperlinks entry is not counted as a custom property.
                if (StringUtil.isEqual(propName, "_PID_HLINKS")) {
                    continue;
                }

                // Dictionary keys must be Long ids and values String names, or these casts throw
                // ClassCastException.
                key = (Long) dictEntry.getKey();

                // An entry counts only when clearProperty(key) returns true; for example, entries
                // A, _PID_HLINKS and B, where A and B both pass, give 2.
                if (documentSummaryStream.getSecondarySet().clearProperty(key)) {
                    result++;
                }
            }
        } finally {
            // Runs in finally, so the iterator is disposed when it implements Disposable even if a
            // cast inside the loop throws.
            if (BitOps.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return result;
    }

    public final String getDocumentTextValue() {
        if (documentSummaryStream == null || documentSummaryStream.getSecondarySet() == null) {
            return StringUtil.EMPTY;
        }

        long[] tmpVar_propid = {0L};
        // Resolves the id that the secondary set associates with the PropertySet.LINK_BASE name,
        // then reads the object stored under that id.
        boolean tmpVar_res = documentSummaryStream.getSecondarySet().tryGetId(PropertySet.LINK_BASE, tmpVar_propid);
        long propid = tmpVar_propid[0];
        if (tmpVar_res) {
            PropertyString[] tmpVar_pstr1 = {null};
            documentSummaryStream.getSecondarySet().tryGetObject(propid, tmpVar_pstr1);
            PropertyString pstr1 = tmpVar_pstr1[0];
            // A missing id or a missing PropertyString object both end in the empty string.
            if (pstr1 != null) {
                return pstr1.toString();
            }
        }

        return StringUtil.EMPTY;
    }

    public final void setDocumentTextValue(String value) {
        // Null or empty input returns before touching the streams, so an existing value cannot be
        // cleared this way.
        if (StringUtil.isNullOrEmpty(value)) {
            return;
        }

        checkDocumentSummaryInformationPresent();

        // The set count is masked to an unsigned 32-bit value; with only the primary set (count 1)
        // a secondary set is created, and with 2 or more it is left as is.
        if ((documentSummaryStream.getSetCount() & 0xffffffffL) < 2L) {
            documentSummaryStream.getOrCreateSecondarySet();
        }

        PropertyString pstr = new PropertyString();
        pstr.setValue(value);

        Variant pstr1 = new Variant(pstr);

        // Stored by name under PropertySet.LINK_BASE as a Variant wrapping a PropertyString, the
        // type getDocumentTextValue reads back.
        documentSummaryStream.getSecondarySet().setProperty(PropertySet.LINK_BASE, pstr1);
    }

    public final CustomProperties getCustomProperties() {
        // Returns null, not an empty object, when there is no secondary set and also when no value
        // in it is a CustomProperties.
        if (documentSummaryStream == null || documentSummaryStream.getSecondarySet() == null) {
            return null;
        }

        CustomProperties result = null;

        Iterator iterator = documentSummaryStream.getSecondarySet().getProperties().itemIterator();
        try {
            while (iterator.hasNext()) {
                MapEntry property = (MapEntry) iterator.next();
                // Stops at the first matching value in iteration order.
                if (BitOps.isInstance(property.getValue(), CustomProperties.class)) {
                    result = (CustomProperties) property.getValue();
                    break;
                }
            }
        } finally {
            if (BitOps.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return result;
    }

    public final boolean tryGetIntProperty(String name, /*out*/ int[] value) {
        // Name-based lookups delegate to the secondary set; only the secondary set is checked
        // here, so documentSummaryStream itself must be non-null.
        if (documentSummaryStream.getSecondarySet() != null) {
            return documentSummaryStream.getSecondarySet().tryGetInt(name, value);
        }

        // Without a secondary set, the out value is reset to its zero default and false is
        // returned.
        value[0] = 0;
        return false;
    }

    public final boolean tryGetBooleanProperty(String name, /*out*/ boolean[] value) {
        if (documentSummaryStream.getSecondarySet() != null) {
            return documentSummaryStream.getSecondarySet().tryGetBoolean(name, value);
        }

        value[0] = false;
        return false;
    }

    public final boolean tryGetFloatProperty(String name, /*out*/ float[] value) {
        if (documentSummaryStream.getSecondarySet() != null) {
            return documentSummaryStream.getSecondarySet().tryGetFloat(name, value);
        }

        value[0] = 0;
        return false;
    }

    public final boolean tryGetDoubleProperty(String name, /*out*/ double[] value) {
        if (documentSummaryStream.getSecondarySet() != null) {
            return documentSummaryStream.getSecondarySet().tryGetDouble(name, value);
        }

        value[0] = 0;
        return false;
    }

    public final boolean tryGetDateProperty(String name, /*out*/ DateValue[] value) {
        if (documentSummaryStream.getSecondarySet() != null) {
            return documentSummaryStream.getSecondarySet().tryGetTime(name, value);
        }

        // The fallback copies the zero-based time into value[0], so the caller must pass a holder
        // that already contains a DateValue.
        DateValue.fromLong(0L).copyTo(value[0]);
        return false;
    }

    public final boolean tryGetStringProperty(String name, /*out*/ String[] value) {
        if (documentSummaryStream.getSecondarySet() != null) {
            return documentSummaryStream.getSecondarySet().tryGetString(name, value);
        }

        // Falls back to the empty string, unlike the built-in string getters, whose holder starts
        // as null.
        value[0] = StringUtil.EMPTY;
        return false;
    }

    private long getOrCreatePropertyId(String name) {
        // Requires the document-summary stream, then creates the secondary set on demand so the
        // writes that follow have a target.
        checkDocumentSummaryInformationPresent();

        if (documentSummaryStream.getSecondarySet() == null) {
            documentSummaryStream.getOrCreateSecondarySet();
        }

        // Removing a property with the same name first means a rewrite takes a fresh id from
        // getNextId rather than reusing the old one.
        if (documentSummaryStream.getSecondarySet().getDictionary().map().containsValue(name)) {
            documentSummaryStream.getSecondarySet().removeProperty(name);
        }

        // getNextId is read after the removal, so it reflects the set's current contents.
        long propId = documentSummaryStream.getSecondarySet().getNextId();

        // Custom property ids start at 3.
        if (BitOps.valueOrZero(propId, 10) < 3L) {
            // When BitOps.valueOrZero(propId, 10) gives 2, the id becomes 3; when it gives 5, the
            // original propId is kept.
            propId = 3L;
        }

        return propId;
    }

    public final void setIntProperty(String name, int value) {
        // All six setters follow this order: get the id, store the Variant under it, then record
        // the name under the same id in the dictionary.
        long id = getOrCreatePropertyId(name);

        Variant varValue = new Variant(value);
        documentSummaryStream.getSecondarySet().getProperties().set_Item(id, varValue);
        // This dictionary entry is what getPropertyCount and getPropertyNameAt iterate over.
        documentSummaryStream.getSecondarySet().getDictionary().map().set_Item(id, name);
    }

    public final void setBooleanProperty(String name, boolean value) {
        long id = getOrCreatePropertyId(name);

        Variant varValue = new Variant(value);
        documentSummaryStream.getSecondarySet().getProperties().set_Item(id, varValue);
        documentSummaryStream.getSecondarySet().getDictionary().map().set_Item(id, name);
    }

    public final void setFloatProperty(String name, float value) {
        long id = getOrCreatePropertyId(name);

        Variant varValue = new Variant(value);
        documentSummaryStream.getSecondarySet().getProperties().set_Item(id, varValue);
        documentSummaryStream.getSecondarySet().getDictionary().map().set_Item(id, name);
    }

    public final void setDoubleProperty(String name, double value) {
        long id = getOrCreatePropertyId(name);

        Variant varValue = new Variant(value);
        documentSummaryStream.getSecondarySet().getProperties().set_Item(id, varValue);
        documentSummaryStream.getSecondarySet().getDictionary().map().set_Item(id, name);
    }

    public final void setDateProperty(String name, DateValue value) {
        long id = getOrCreatePropertyId(name);

        // Dates are stored in their toFileTime form, as with the built-in dates.
        Variant varValue = new Variant(value.toFileTime());
        documentSummaryStream.getSecondarySet().getProperties().set_Item(id, varValue);
        documentSummaryStream.getSecondarySet().getDictionary().map().set_Item(id, name);
    }

    public final void setStringProperty(String name, String value) {
        long id = getOrCreatePropertyId(name);

        Variant varValue = new Variant(value);
        documentSummaryStream.getSecondarySet().getProperties().set_Item(id, varValue);
        documentSummaryStream.getSecondarySet().getDictionary().map().set_Item(id, name);
    }

    public final String getPropertyNameAt(int index) {

        // Validates against getPropertyCount, which walks the dictionary once more; valid indexes
        // run from 0 to the count minus 1.
        if (index < 0 || index >= getPropertyCount()) {
            throw new ChartIllegalArgumentException("index", Integer.valueOf(index), "Property index is out of range.");
        }

        int current = 0;

        if (documentSummaryStream.getSecondarySet() != null && documentSummaryStream.getSecondarySet().getDictionary() != null) {
            Iterator iterator = documentSummaryStream.getSecondarySet().getDictionary().map().itemIterator();
            try {
                while (iterator.hasNext()) {
                    MapEntry dictEntry = (MapEntry) iterator.next();

                    String propName = (String) dictEntry.getValue();
                    if (StringUtil.isEqual(propName, "_PID_HLINKS")) {
                        continue;
                    }

                    long key = (Long) dictEntry.getKey();

                    if (documentSummaryStream.getSecondarySet().clearProperty(key)) {
                        // The post-increment compares before counting, so with A and B passing,
                        // index 0 returns A and index 1 returns B.
                        if (current++ == index) {
                            return propName;
                        }
                    }
                }
            } finally {
                if (BitOps.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        // Reached when the walk ends without a match, for example when there is no secondary set
        // or dictionary.
        throw new ChartIllegalArgumentException("index", Integer.valueOf(index), "Property index is out of range.");
    }

    private void checkSummaryInformationPresent() {
        // Passes when the stream exists and BitOps.valueOrZero of its set count with 10 is
        // non-zero; otherwise every summary setter fails before writing.
        if (summaryStream != null && BitOps.valueOrZero(summaryStream.getSetCount(), 10) != 0L) {
            return;
        }

        throw new CompareException("Presentation doesn't have SummaryInformation stream.");
    }

    final void checkDocumentSummaryInformationPresent() {
        // Applies the same rule to the document-summary stream; unlike the summary check, this one
        // is package-visible.
        if (documentSummaryStream != null && BitOps.valueOrZero(documentSummaryStream.getSetCount(), 10) != 0L) {
            return;
        }

        throw new CompareException("Presentation doesn't have DocumentSummaryInformation stream.");
    }

    /**
     * The document-summary stream holds manager, company and category in its primary set, and
     * custom properties plus the LINK_BASE text in its secondary set.
     */
    final PropertySetStream documentSummaryStream;

    final PropertySetStream getDocumentSummaryStream() {
        return documentSummaryStream;
    }

    /**
     * The summary stream's primary set carries the built-in fields by id, including the version.
     */
    final PropertySetStream summaryStream;

    final PropertySetStream getSummaryStream() {
        return summaryStream;
    }
}
