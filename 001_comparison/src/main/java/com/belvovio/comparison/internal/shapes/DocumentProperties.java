/*
 * Stores document metadata in fixed slots: sixteen strings, three dates and four flags in arrays
 * indexed by constant positions. It also holds counts, raw content bytes, part titles, heading
 * pairs, a Duration2 guid value and a dictionary of typed custom properties. Both constructors
 * create the dictionary and the guid value before initialize allocates the arrays and calls
 * resetDefaults. resetDefaults fills in empty strings, reset dates, false flags, revision 1 and an
 * application version string. deepClone copies through memberwiseClone, then gives the clone its
 * own custom-property dictionary and detaches it from the parent document.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.shapes.collections.generic.DictionaryEntry;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.shapes.system.array.Comparers;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.Duration2;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException2;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentOutOfRangeException2;

import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;

public class DocumentProperties implements DocumentPropertiesApi, CloneableProperties, Cloneable
{
    /**
     * Slots: 0 title, 1 subject, 2 author, 3 keywords, 4 comments, 5 category, 6 company name, 7
     * manager, 8 last saved by, 9 template, 10 revision name, 11 total editing time, 12
     * presentation format, 13 company, 14 hyperlink base, 15 application version.
     */
    private String[] stringValues;
    /**
     * Slots: 0 created, 1 modified, 2 printed.
     */
    private DateFormats[] dateValues;
    /**
     * Slots: 0 shared document, 1 links up to date, 2 scale crop, 3 heading pairs set.
     */
    private boolean[] flagValues;
    private int revisionNumber;
    private int sheetCount;
    private int slideCount;
    private int noteCount;
    private int hiddenSlideCount;
    private int mmClipCount;
    private int paragraphCount;
    private byte[] contentBytes;
    private PartTitle[] titlesOfParts;
    private String[] headingPairs;
    private Duration2 guidValue;
    /**
     * Keys are compared with the default comparer. getCustomPropertyName reads names by position
     * from this dictionary's key list.
     */
    private Dictionary<String, Object> customProperties;
    /**
     * Null for instances built with the public constructor and for every deep clone.
     */
    private PresentationDoc parent;
    
    public DocumentProperties() {
        // The dictionary and guidValue must exist before initialize runs, because resetDefaults
        // writes into guidValue.
        this.customProperties = new Dictionary<String, Object>(Comparers.defaultComparer());
        this.guidValue = new Duration2();
        this.parent = null;
        this.initialize();
    }
    
    DocumentProperties(final PresentationDoc parent) {
        this.customProperties = new Dictionary<String, Object>(Comparers.defaultComparer());
        this.guidValue = new Duration2();
        // Only the package constructor demands a parent; the public one leaves it null.
        if (parent == null) {
            throw new ArgumentNullException2("parent");
        }
        this.parent = parent;
        this.initialize();
    }
    
    private static final NameIndex PROPERTY_NAMES
        = new NameIndex
          (
            "Enabled", 
            "SiteId", 
            "Method", 
            "ContentBits"
          );
    
    public final String getAppVersion() {
        // Slot 15 is filled by resetDefaults with a computed version string, and only package code
        // can change it afterwards.
        return this.stringValues[15];
    }
    
    final void setAppVersion(final String value) {
        this.stringValues[15] = value;
    }
    
    @Override
    public final String getTemplate() {
        return this.stringValues[9];
    }
    
    @Override
    public final void setTemplate(final String value) {
        this.stringValues[9] = value;
    }
    
    @Override
    public final String getRevisionName() {
        return this.stringValues[10];
    }
    
    @Override
    public final void setRevisionName(final String value) {
        this.stringValues[10] = value;
    }
    
    @Override
    public final String getTotalEditingTime() {
        return this.stringValues[11];
    }
    
    @Override
    public final void setTotalEditingTime(final String value) {
        this.stringValues[11] = value;
    }
    
    @Override
    public final String getPresentationFormat() {
        return this.stringValues[12];
    }
    
    @Override
    public final void setPresentationFormat(final String value) {
        this.stringValues[12] = value;
    }
    
    @Override
    public final boolean isSharedDoc() {
        // Slot 0 of the flag array, reset to false by resetDefaults.
        return this.flagValues[0];
    }
    
    @Override
    public final void setSharedDoc(final boolean flag) {
        this.flagValues[0] = flag;
    }
    
    @Override
    public final String getCompany() {
        return this.stringValues[13];
    }
    
    @Override
    public final void setCompany(final String value) {
        this.stringValues[13] = value;
    }
    
    Duration2 getGuidValue() {
        // This returns the field itself, so changes made through it change this object.
        return this.guidValue;
    }
    
    void copyGuidTo(final Duration2 destination) {
        destination.copyFrom(this.guidValue);
    }
    
    @Override
    public final String getTitle() {
        return this.stringValues[0];
    }
    
    @Override
    public final void setTitle(final String value) {
        this.stringValues[0] = value;
    }
    
    @Override
    public final String getSubject() {
        return this.stringValues[1];
    }
    
    @Override
    public final void setSubject(final String value) {
        this.stringValues[1] = value;
    }
    
    @Override
    public final String getAuthor() {
        return this.stringValues[2];
    }
    
    @Override
    public final void setAuthor(final String value) {
        this.stringValues[2] = value;
    }
    
    @Override
    public final String getKeywords() {
        return this.stringValues[3];
    }
    
    @Override
    public final void setKeywords(final String value) {
        this.stringValues[3] = value;
    }
    
    @Override
    public final String getComments() {
        return this.stringValues[4];
    }
    
    @Override
    public final void setComments(final String value) {
        this.stringValues[4] = value;
    }
    
    @Override
    public final String getCategory() {
        return this.stringValues[5];
    }
    
    @Override
    public final void setCategory(final String value) {
        this.stringValues[5] = value;
    }
    
    @Override
    public final Date getCreatedDate() {
        // Converts the stored slot-0 DateFormats to a java.util.Date through DateFormats.toDate;
        // the modified and printed getters do the same with slots 1 and 2.
        return DateFormats.toDate(this.getCreatedDateValue());
    }
    
    DateFormats getCreatedDateValue() {
        return this.dateValues[0];
    }
    
    @Override
    public final void setCreatedDate(final Date value) {
        this.copyCreatedDateTo(DateFormats.fromDate(value));
    }
    
    void copyCreatedDateTo(final DateFormats destination) {
        destination.copyFrom(this.dateValues[0]);
    }
    
    @Override
    public final Date getModifiedDate() {
        return DateFormats.toDate(this.getModifiedDateValue());
    }
    
    DateFormats getModifiedDateValue() {
        return this.dateValues[1];
    }
    
    @Override
    public final Date getPrintedDate() {
        return DateFormats.toDate(this.getPrintedDateValue());
    }
    
    DateFormats getPrintedDateValue() {
        return this.dateValues[2];
    }
    
    @Override
    public final void setPrintedDate(final Date value) {
        this.copyPrintedDateTo(DateFormats.fromDate(value));
    }
    
    void copyPrintedDateTo(final DateFormats destination) {
        destination.copyFrom(this.dateValues[2]);
    }
    
    @Override
    public final String getLastSavedBy() {
        return this.stringValues[8];
    }
    
    @Override
    public final void setLastSavedBy(final String value) {
        this.stringValues[8] = value;
    }
    
    @Override
    public final int getRevisionNumber() {
        // Set to 1 by resetDefaults and kept by a clone through super.clone.
        return this.revisionNumber;
    }
    
    @Override
    public final void setRevisionNumber(final int value) {
        this.revisionNumber = value;
    }
    
    @Override
    public final String getCompanyName() {
        return this.stringValues[6];
    }
    
    @Override
    public final void setCompanyName(final String value) {
        this.stringValues[6] = value;
    }
    
    @Override
    public final String getManager() {
        return this.stringValues[7];
    }
    
    @Override
    public final void setManager(final String value) {
        this.stringValues[7] = value;
    }
    
    @Override
    public final String getHyperlinkBase() {
        return this.stringValues[14];
    }
    
    @Override
    public final void setHyperlinkBase(final String value) {
        this.stringValues[14] = value;
    }
    
    @Override
    public final int getCustomPropertyCount() {
        return this.customProperties.size();
    }
    
    @Override
    public final String getCustomPropertyName(final int index) {
        // Valid indices run from 0 to count - 1 in key-list order. For example, with two
        // properties, index 2 throws ArgumentOutOfRangeException2.
        if (index >= 0 && index < this.getCustomPropertyCount()) {
            return (String) this.customProperties.getKeyList().get_Item(index);
        }
        throw new ArgumentOutOfRangeException2("index", Integer.valueOf(index), "Property index is out of range.");
    }
    
    final Object getCustomPropertyValue(final String name) {
        // This one-element array is the out parameter for tryGetValue, so an unknown name returns
        // null.
        final Object[] array = { null };
        this.customProperties.tryGetValue(name, array);
        return array[0];
    }
    
    final void setCustomPropertyValue(final String name, final Object value) {
        // The accepted types are Boolean, DateFormats, String, Duration2, Integer, Float, Double
        // and Date. Any other type throws ProcessingException before the dictionary is touched.
        if ((value != null && TypeChecks.isOfType(value, Boolean.class)) || TypeChecks.isOfType(value, DateFormats.class) || TypeChecks.isOfType(value, String.class) || TypeChecks.isOfType(value, Duration2.class) || TypeChecks.isOfType(value, Integer.class) || TypeChecks.isOfType(value, Float.class) || TypeChecks.isOfType(value, Double.class) || TypeChecks.isOfType(value, Date.class)) {
            this.customProperties.set_Item(name, value);
            return;
        }
        throw new ProcessingException("Wrong value type of the custom property. The type can be bool, int, float, double, string, DateTime.");
    }
    
    public final void setBoolProperty(final String name, final boolean value) {
        // Autoboxing turns the value into a Boolean so it passes the type check; the int, float
        // and double setters rely on the same boxing.
        this.setCustomPropertyValue(name, value);
    }
    
    public final void setIntProperty(final String name, final int value) {
        this.setCustomPropertyValue(name, value);
    }
    
    void setDateProperty(final String name, final DateFormats value) {
        // The dictionary stores the result of toNativeValue, not the DateFormats object itself.
        this.setCustomPropertyValue(name, value.toNativeValue());
    }
    
    public final void setStringProperty(final String name, final String value) {
        this.setCustomPropertyValue(name, value);
    }
    
    public final void setFloatProperty(final String name, final float value) {
        this.setCustomPropertyValue(name, value);
    }
    
    public final void setDoubleProperty(final String name, final double value) {
        this.setCustomPropertyValue(name, value);
    }
    
    /**
     * Counts, content bytes, part titles, heading pairs and custom properties are left as they
     * are; only the slot arrays, guid, revision number and version are reset.
     */
    public final void resetDefaults() {
        // The loop bounds 16, 3 and 4 must match the array sizes allocated in initialize.
        for (int i = 0; i < 16; ++i) {
            this.stringValues[i] = StringUtil.EMPTY;
        }
        for (int i = 0; i < 3; ++i) {
            DateFormats.empty().copyFrom(this.dateValues[i]);
        }
        for (int i = 0; i < 4; ++i) {
            this.flagValues[i] = false;
        }
        Duration2.DEFAULT_GUID.copyFrom(this.guidValue);
        this.revisionNumber = 1;
        // Worked example: "26.9" splits into two parts, so there is no third part and the build
        // number is 0. The format then gives "26" + "." + "09" + "00" = "26.0900".
        final String[] split = StringUtil.split("26.9", '.');
        this.setAppVersion(StringUtil.format("{0:00}.{1:00}{2:00}", 26, 9, (split.length > 2) ? CssUtils.toBuildNumber(split[2]) : 0));
    }
    
    @Override
    public final boolean isLinksUpToDate() {
        return this.flagValues[1];
    }
    
    public final void setLinksUpToDate(final boolean flag) {
        this.flagValues[1] = flag;
    }
    
    @Override
    public final boolean isScaleCrop() {
        return this.flagValues[2];
    }
    
    public final void setScaleCrop(final boolean flag) {
        this.flagValues[2] = flag;
    }
    
    final byte[] getContentBytes() {
        return this.contentBytes;
    }
    
    final void setContentBytes(final byte[] value) {
        this.contentBytes = value;
    }
    
    @Override
    public final boolean isHeadingPairsSet() {
        return this.flagValues[3];
    }
    
    public final void setHeadingPairsSet(final boolean flag) {
        this.flagValues[3] = flag;
    }
    
    final void setSheetCount(final int value) {
        this.sheetCount = value;
    }
    
    final void setSlideCount(final int value) {
        this.slideCount = value;
    }
    
    final void setNoteCount(final int value) {
        this.noteCount = value;
    }
    
    final void setHiddenSlideCount(final int value) {
        this.hiddenSlideCount = value;
    }
    
    final void setMmClipCount(final int value) {
        this.mmClipCount = value;
    }
    
    final void setParagraphCount(final int value) {
        this.paragraphCount = value;
    }
    
    final void setHeadingPairs(final String[] value) {
        this.headingPairs = value;
    }
    
    final void setTitlesOfParts(final PartTitle[] titlesOfParts) {
        this.titlesOfParts = titlesOfParts;
    }
    
    final boolean isPowerPointDocument() {
        // The four name markers are rebuilt on every call. The method returns true as soon as the
        // template string (slot 9) contains any of them.
        final ItemList<String> names = new ItemList<String>();
        names.addItem("Microsoft Office PowerPoint");
        names.addItem("Microsoft PowerPoint");
        names.addItem("Aspose.Slides for");
        names.addItem("Microsoft Macintosh PowerPoint");
        final Iterator iterator = names.enumerator();
        try {
            while (iterator.hasNext()) {
                if (StringUtil.contains(this.getTemplate(), (String) iterator.next())) {
                    return true;
                }
            }
            return false;
        }
        finally {
            // The finally block disposes the enumerator when it is Disposable, also after the
            // early return true.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
    }
    
    final void copyModifiedDateTo(final DateFormats destination) {
        destination.copyFrom(this.dateValues[1]);
    }
    
    private void initialize() {
        // These sizes must match the fixed indices used by the accessors and the loops in
        // resetDefaults.
        this.stringValues = new String[16];
        // The three-element DateFormats array is created through ArrayBase from the runtime type
        // instead of with an array literal.
        this.dateValues
            = (DateFormats[]) ArrayBase.toArray(ArrayBase.createInstance(TypeChecks.typeOf(DateFormats.class), 3));
        this.flagValues = new boolean[4];
        // resetDefaults must run last, since it writes into the arrays allocated above.
        this.resetDefaults();
    }
    
    public final DocumentPropertiesApi deepClone() {
        // memberwiseClone already gives the clone its own arrays and guid, so only the dictionary
        // and the parent remain to be handled.
        final DocumentProperties ret = (DocumentProperties) this.memberwiseClone();
        // A fresh dictionary means adding or removing properties on the clone leaves the
        // original's set unchanged; each entry's key and value are re-added below.
        ret.customProperties = new Dictionary<String, Object>();
        final Iterator iterator = this.customProperties.getEntryIterator();
        try {
            while (iterator.hasNext()) {
                final DictionaryEntry propertyItem = (DictionaryEntry)iterator.next();
                ((Dictionary) ret.customProperties).addItem(propertyItem.getKey(), propertyItem.getValue());
            }
        }
        finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        // The clone is not attached to any parent document.
        ret.parent = null;
        return ret;
    }
    
    /**
     * The clone gets its own string, date and flag arrays, DateFormats elements and guidValue.
     * contentBytes, titlesOfParts and headingPairs are shared with the original.
     */
    protected Object memberwiseClone() {
        try {
            // super.clone copies every field shallowly, which is enough for the int counts and
            // revisionNumber.
            DocumentProperties clone = (DocumentProperties) super.clone();
            
            if(dateValues != null) {
                // The clone gets a fresh array of the same length, and the loop below moves each
                // element's date through copyFrom.
                clone.dateValues = (DateFormats[]) ArrayBase.toArray(ArrayBase.createInstance(TypeChecks.typeOf(DateFormats.class), dateValues.length));
                for (int i = 0; i < dateValues.length; ++i) {
                    dateValues[i].copyFrom(clone.dateValues[i]);
                }
            }
            // A new Duration2 instance keeps the clone from sharing the guid object with this
            // instance.
            clone.guidValue = new Duration2();
            guidValue.copyFrom(clone.guidValue);
            if(flagValues != null) {
                clone.flagValues = Arrays.copyOf(flagValues, flagValues.length);
            }
            if(stringValues != null) {
                clone.stringValues = Arrays.copyOf(stringValues, stringValues.length);
            }
            return clone;
        } catch (CloneNotSupportedException e) {
            // This should never happen since this class is Cloneable
            throw new IllegalStateException(e);
        }
    }
    
    @Override
    public Object cloneObject() {
        // Through CloneableProperties, callers get the same deep clone as deepClone.
        return this.deepClone();
    }
}
