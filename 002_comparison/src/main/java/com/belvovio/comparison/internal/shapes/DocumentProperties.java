package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.collections.generic.MapEntry;
import com.belvovio.comparison.internal.bidi2.Box;
import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.ArrayUtil;
import com.belvovio.comparison.internal.shapes.runtime.system.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.shapes.runtime.system.DateValue;
import com.belvovio.comparison.internal.shapes.runtime.system.DeepCloneable;
import com.belvovio.comparison.internal.shapes.runtime.system.Disposable;
import com.belvovio.comparison.internal.shapes.runtime.system.IntUtil;
import com.belvovio.comparison.internal.shapes.runtime.system.NullArgumentException;
import com.belvovio.comparison.internal.shapes.runtime.system.StringComparators;
import com.belvovio.comparison.internal.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.shapes.runtime.system.StyleValue;

import java.util.Iterator;

/**
 * Holds a document's built-in properties in fixed-index arrays (16 strings, 3 dates, 3 flags, with
 * indices listed at the fields), plus a property store, a revision number and a name-keyed map of
 * custom properties.
 */
public class DocumentProperties implements DeepCloneable, KidsWriter, Cloneable
{

    /**
     * Slot 15 is the document format version. clearBuiltInProperties empties it with the other
     * strings and then refills it from formatAppVersion.
     */
    public final String getAppVersion()
    {
        return stringValues[15];
    }

    final void setAppVersion (String value)
    {
        this.stringValues[15] = value;
    }

    /**
     * <p><strong>[MS PPT]</strong>Application name</p>
     *
     * @return {@link String} Name of application
     */
    @Override
    public final String getNameOfApplication ()
    {
        return stringValues[9];
    }

    /**
     * <p><strong>[MS PPT]</strong>Application name</p>
     *
     * @param value Name of application
     */
    @Override
    public final void setNameOfApplication (String value)
    {
        this.stringValues[9] = value;
    }

    /**
     * <p><strong>[MS PPT]</strong>Company specified in the presentation</p>
     *
     * @return {@link String} Company name
     */
    @Override
    public final String getCompany ()
    {
        return stringValues[10];
    }

    /**
     * <p><strong>[MS PPT]</strong>Company specified in the presentation</p>
     *
     * @param value Company name
     */
    public final void setCompany (String value)
    {
        this.stringValues[10] = value;
    }

    /**
     * <p><strong>[MS PPT]</strong>Manager specified in the presentation</p>
     *
     * @return {@link String} Manager name
     */
    @Override
    public final String getManager ()
    {
        return stringValues[11];
    }

    /**
     * <p><strong>[MS PPT]</strong>Manager specified in the presentation</p>
     *
     * @param value Manager name
     */
    public final void setManager (String value)
    {
        this.stringValues[11] = value;
    }

    /**
     * <p><strong>[MS PPT]</strong>Indicates presentation format</p>
     *
     * @return {@link String} Presentation format
     */
    public final String getPresentationFormat ()
    {
        return stringValues[12];
    }

    /**
     * <p><strong>[MS PPT]</strong>Indicates presentation format</p>
     *
     * @param value Presentation format
     */
    @Override
    public final void setPresentationFormat (String value)
    {
        this.stringValues[12] = value;
    }

    /** The shared document */
    /**
     * <p><strong>[MS PPT]</strong>SharedDoc</p>
     *
     * @return {@link boolean} SharedDoc
     */
    public final boolean getSharedDoc ()
    {
        return ((boolean[]) this.booleanFlags)[0];
    }

    /** The shared document */
    /**
     * <p><strong>[MS PPT]</strong>SharedDoc</p>
     *
     * @param value SharedDoc
     */
    @Override
    public final void setSharedDoc (boolean value)
    {
        this.booleanFlags[0] = value;
    }

    /**
     * <p><strong>[MS PPT]</strong>Gets or sets the name of the application template in
     * which to open the presentation.</p>
     *
     * @return {@link String} Template Name
     */
    @Override
    public final String getApplicationTemplate ()
    {
        return this.stringValues[13];
    }

    /**
     * <p><strong>[MS PPT]</strong>Gets or sets the name of the application template in
     * which to open the presentation.</p>
     *
     * @param value Template Name
     */
    public final void setApplicationTemplate (String value)
    {
        this.stringValues[13] = value;
    }

    /** Gets the store of documents properties. */
    StyleValue getPropertyStore ()
    {
        return this.propertyStore;
    }

    /** Copies the given values into the property store. */
    void copyStoreTo (StyleValue list)
    {
        // The field keeps the same store object and only its contents are overwritten, so
        // references obtained from getPropertyStore stay current.
        list.cloneTo(this.propertyStore);
    }

    /**
     * <p><strong>[MS PPT]</strong>Presentation title.</p>
     *
     * @return {@link String} Presentation title
     */
    @Override
    public final String getTitle ()
    {
        return this.stringValues[0];
    }

    /**
     * <p><strong>[MS PPT]</strong>Presentation title.</p>
     *
     * @param value Presentation title
     */
    @Override
    public final void setTitle (String value)
    {
        this.stringValues[0] = value;
    }

    /**
     * <p><strong>[MS PPT]</strong>Presentation summary.</p>
     *
     * @return {@link String} Presentation summary
     */
    @Override
    public final String getSubject ()
    {
        return this.stringValues[1];
    }

    /**
     * <p><strong>[MS PPT]</strong>Presentation summary.</p>
     *
     * @param value Presentation summary
     */
    @Override
    public final void setSubject (String value)
    {
        this.stringValues[1] = value;
    }

    /**
     * <p><strong>[MS PPT]</strong>Presentation author.</p>
     *
     * @return {@link String} Presentation author
     */
    @Override
    public final String getAuthor ()
    {
        return this.stringValues[2];
    }

    /**
     * <p><strong>[MS PPT]</strong>Presentation author.</p>
     *
     * @param value Presentation author
     */
    @Override
    public final void setAuthor (String value)
    {
        this.stringValues[2] = value;
    }

    /**
     * <p><strong>[MS PPT]</strong>Presentation keywords.</p>
     *
     * @return {@link String} Presentation keywords
     */
    @Override
    public final String getKeywords ()
    {
        return this.stringValues[3];
    }

    /**
     * <p><strong>[MS PPT]</strong>Presentation keywords</p>
     *
     * @param value Presentation keywords
     */
    @Override
    public final void setKeywords (String value)
    {
        this.stringValues[3] = value;
    }

    /**
     * <p><strong>[MS PPT]</strong>Presentation comments</p>
     *
     * @return {@link String} Presentation comments
     */
    @Override
    public final String getComments ()
    {
        return this.stringValues[4];
    }

    /**
     * <p><strong>[MS PPT]</strong>Presentation comments</p>
     *
     * @param value Presentation comments
     */
    @Override
    public final void setComments (String value)
    {
        this.stringValues[4] = value;
    }

    /**
     * <p><strong>[MS PPT]</strong>Presentation category</p>
     *
     * @return {@link String} Presentation category
     */
    @Override
    public final String getCategory ()
    {
        return this.stringValues[5];
    }

    /**
     * <p><strong>[MS PPT]</strong>Presentation category</p>
     *
     * @param value Presentation category
     */
    @Override
    public final void setCategory (String value)
    {
        this.stringValues[5] = value;
    }

    /** Gets the presentation creation date. */
    DateValue getCreatedDate ()
    {
        // Returns the stored array element itself, not a separate object, so anything done to the
        // result acts on the stored creation date.
        return this.timestamps[0];
    }

    /** Sets the presentation creation date from the given value. */
    void copyCreatedDateTo (DateValue outValue)
    {
        // Data flows from the argument into the stored creation date (slot 0), not the other way
        // round.
        outValue.cloneTo(this.timestamps[0]);
    }

    /** Gets the presentation last modification date. */
    DateValue getModifiedDate ()
    {
        return this.timestamps[1];
    }

    /** Gets the date when presentation was printed last time. */
    DateValue getPrintedDate ()
    {
        return this.timestamps[2];
    }

    /** Sets the date of last document printing from the given value. */
    void copyPrintedDateTo (DateValue outValue)
    {
        // Same direction as copyCreatedDateTo: the argument overwrites slot 2.
        outValue.cloneTo(this.timestamps[2]);
    }

    /**
     * <p><strong>[MS PPT]</strong>Presentation was last modified by</p>
     *
     * @return {@link String} Last modified by
     */
    @Override
    public final String getLastSavedBy ()
    {
        return this.stringValues[8];
    }

    /**
     * <p><strong>[MS PPT]</strong>Presentation was last modified by</p>
     *
     * @param value Last modified by
     */
    @Override
    public final void setLastSavedBy (String value)
    {
        this.stringValues[8] = value;
    }

    /**
     * <p><strong>[MS PPT]</strong>The revision number of the presentation.</p>
     *
     * @return {@link int} The revision number
     */
    @Override
    public final int getRevisionNumber ()
    {
        return this.revisionNumber;
    }

    /**
     * <p><strong>[MS PPT]</strong>The revision number of the presentation.</p>
     *
     * @param value The revision number
     */
    @Override
    public final void setRevisionNumber (int value)
    {
        this.revisionNumber = value;
    }

    /** Presentation content status */
    /**
     * <p><strong>[MS PPT]</strong>Presentation content status.</p>
     *
     * @return {@link String} . The status
     */
    @Override
    public final String getContentStatus ()
    {
        return this.stringValues[6];
    }

    /** Presentation content status */
    /**
     * <p><strong>[MS PPT]</strong>Presentation content status.</p>
     *
     * @param value . The status
     */
    @Override
    public final void setContentStatus (String value)
    {
        this.stringValues[6] = value;
    }

    /** Presentation content type */
    /**
     * <p><strong>[MS PPT]</strong>Presentation content type.</p>
     *
     * @return {@link String} The content type
     */
    @Override
    public final String getContentType ()
    {
        return this.stringValues[7];
    }

    /** Presentation content type */
    /**
     * <p><strong>[MS PPT]</strong>Presentation content type.</p>
     *
     * @param value The content type
     */
    @Override
    public final void setContentType (String value)
    {
        this.stringValues[7] = value;
    }

    /**
     * <p><strong>[MS PPT]</strong>Base part of hyperlink if it is relative.</p>
     *
     * @return {@link String} Base part of hyperlink
     */
    @Override
    public final String getHyperlinkBase ()
    {
        return this.stringValues[14];
    }

    /**
     * <p><strong>[MS PPT]</strong>Base part of hyperlink if it is relative.</p>
     *
     * @param value Base part of hyperlink
     */
    public final void setHyperlinkBase (String value)
    {
        this.stringValues[14] = value;
    }

    /** Returns the number of custom document properties. */
    /**
     * <p><strong>[MS PPT]</strong>Returns the number of user-defined (custom) document properties.</p>
     *
     * @return {@link int}
     */
    @Override
    public final int getCountOfCustomProperties ()
    {
        return this.customProperties.size();
    }

    /** Returns the name of a custom property. */
    /**
     * <p><strong>[MS PPT]</strong>Returns the name of a custom property.</p>
     *
     * @param index Property index
     * @return {@link String}
     */
    @Override
    public final String getCustomPropertyName (int index)
    {
        // Valid indices are 0 to count - 1. The index is a position in the map's key collection,
        // so an empty map rejects every index.
        if (index < 0 || index >= getCountOfCustomProperties())
            throw new ChartIllegalArgumentException("index", Integer.valueOf(index), "Property index is out of range.");

        return (String) this.customProperties.getKeys().get_Item(index);
    }

    /** Gets the value of a custom property; null if a property does not exist. */
    final Box getCustomProperty (String name)
    {
        // The one-element array serves as an out parameter. It stays null when the name is absent,
        // which is how a missing property yields null.
        Box[] values = { null };
        this.customProperties.tryGetValue(name, values);
        return values[0];
    }

    /** Method that stores a property value based on its name. */
    final void storeCustomProperty (String name, Box value)
    {
        // Only Boolean, Integer, DateValue, String, Float and Double are accepted. A null box, or
        // a box holding any other type, throws and leaves the map unchanged.
        if (value != null && (value.getRawValue() instanceof Boolean || value.getRawValue() instanceof Integer || value.getRawValue() instanceof DateValue || value.getRawValue() instanceof String || value.getRawValue() instanceof Float || value.getRawValue() instanceof Double))
        {
            this.customProperties.set_Item(name, value);
            return;
        }

        throw new ArgumentException("Wrong value type of the custom property. The type can be bool, int, float, double, string and DateTime.");
    }

    /**
     * <p><strong>[MS PPT]</strong>Sets a custom property value.</p>
     *
     * @param name Name of the property
     * @param value Value of the property
     */
    public final void setCustomPropertyValue (String name, boolean value)
    {
        storeCustomProperty(name, Box.of(value));
    }

    /**
     * <p><strong>[MS PPT]</strong>Sets a custom property value.</p>
     *
     * @param name Name of the property
     * @param value Value of the property
     */
    public final void setCustomPropertyValue (String name, int value)
    {
        storeCustomProperty(name, Box.of(value));
    }

    /**
     * <p><strong>[MS PPT]</strong>Sets a custom property value.</p>
     *
     * @param name Name of the property
     * @param value Value of the property
     */
    void storeCustomDateProperty (String name, DateValue value)
    {
        storeCustomProperty(name, Box.of(value.cloneValue()));
    }

    /**
     * <p><strong>[MS PPT]</strong>Sets a custom property value.</p>
     *
     * @param name Name of the property
     * @param value Value of the property
     */
    public final void setCustomPropertyValue (String name, String value)
    {
        storeCustomProperty(name, Box.of(value));
    }

    /**
     * <p><strong>[MS PPT]</strong>Sets a custom property value.</p>
     *
     * @param name Name of the property
     * @param value Value of the property
     */
    public final void setCustomPropertyValue (String name, float value)
    {
        storeCustomProperty(name, Box.of(value));
    }

    /**
     * <p><strong>[MS PPT]</strong>Sets a custom property value.</p>
     *
     * @param name Name of the property
     * @param value Value of the property
     */
    public final void setCustomPropertyValue (String name, double value)
    {
        storeCustomProperty(name, Box.of(value));
    }

    /**
     * <p><strong>[MS PPT]</strong>Resets all built-in properties (strings, dates, flags and the
     * property store) to their defaults. Revision number is set to 1.</p>
     */
    public final void clearBuiltInProperties ()
    {
        // Every string slot is emptied, including slot 15. That is why setAppVersion must run
        // after this loop; otherwise the version would be lost.
        for (int i = 0; i < 16; ++i)
            this.stringValues[i] = StringUtil.EMPTY;

        // Each existing DateValue element is overwritten in place from the default rather than
        // replaced, so the array elements must already exist.
        for (int i = 0; i < 3; ++i)
            DateValue.defaultValue().cloneTo(timestamps[i]);

        for (int i = 0; i < 3; ++i)
            booleanFlags[i] = false;

        // The store object is reused; only its contents are reset from the shared default.
        StyleValue.defaultStore.cloneTo(this.propertyStore);

        // After a reset the revision number starts at 1, not 0.
        revisionNumber = 1;
        setAppVersion(formatAppVersion());
    }

    /** Gets a value indicating whether links should be updated during rendering. */
    final boolean isLinksUpToDate ()
    {
        return ((boolean[]) this.booleanFlags)[1];
    }

    /** Sets a value indicating whether links should be updated during rendering. */
    final void setLinksUpToDate (boolean value)
    {
        this.booleanFlags[1] = value;
    }

    final boolean isHyperlinksChanged()
    {
        return booleanFlags[2];
    }

    final void setHyperlinksChanged(boolean value)
    {
        booleanFlags[2] = value;
    }

    /**
     * Keys are compared with the default string comparator.
     */
    private Dictionary2 <String, Box> customProperties
            = new Dictionary2<String,Box>(StringComparators.getDefault());
    private int revisionNumber;
    private StyleValue propertyStore = new StyleValue();
    /** String types. */
    /** 0 – Title; */
    /** 1 – Subject; */
    /** 2 – Author; */
    /** 3 – Keywords; */
    /** 4 – Comments; */
    /** 5 – Category; */
    /** 6 – Content status; */
    /** 7 – Content type; */
    /** 8 – Last modified by; */
    /** 9 – Application name; */
    /** 10 – Company; */
    /** 11 – Manager; */
    /** 12 – Presentation format; */
    /** 13 – Template; */
    /** 14 - Hyperlink Base; */
    /** 15 – Document format (version). */
    private String[] stringValues;
    /** to whom belong this properties */
    private Presentation parent;
    /** Date values. */
    /** 0 – Creation date; */
    /** 1 – Last modification date; */
    /** 2 – Last printing date. */
    private DateValue[] timestamps;
    /** Boolean types. */
    /** 0 – Whether the document is shared; */
    /** 1 – Whether links are up-to-date; */
    /** 2 – Whether hyperlinks have changed. */
    private boolean[] booleanFlags;
    static String getDefaultApplicationName ()
    {
        return StringUtil.copy("Aspose.Slides for Java");
    }

    static String formatAppVersion ()
    {
        String version = "16.7.0.0";
        String[] v = StringUtil.split(version, '.');

        int rev = IntUtil.parse(v[2]);
        return StringUtil.format("{0:00}.{1:00}{2:00}", 16, 7, rev);
    }

    /**
     * Returns true when the application name starts with any of the three prefixes. The third
     * entry is a partial name, so any suffix after it still matches.
     */
    final boolean isPowerPointApplication ()
    {
        ItemList<String> appNames = new ItemList <String>();
        appNames.addItem("Microsoft Office PowerPoint");
        appNames.addItem("Microsoft PowerPoint");
        appNames.addItem("Aspose.Slides for");
        Iterator<String> iterator = appNames.getIterator();
        try
        {
            while (iterator.hasNext())
            {
                String appName = (String) iterator.next();

                if (StringUtil.startsWith(this.getNameOfApplication(), appName))
                    return true;
            }
        }
        finally
        {
            // Runs even on the early return inside the loop, so a disposable iterator is always
            // released.
            if (BitOps.is(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        return false;
    }

    /**
     * <p><strong>[MS PPT]</strong>Creates and initializes new instanse of DocumentProperties.</p>
     *
     * @param parent Presentation, whose properties should be associated with created dispetcher
     */
    DocumentProperties (Presentation parent)
    {
        // This constructor requires a parent. The public constructor leaves the parent null.
        if (parent == null)
            throw new NullArgumentException("parent");

        this.parent = parent;
        initialize();
    }

    /**
     * <p><strong>[MS PPT]</strong>Creates and initializes new instanse of DocumentProperties.</p>
     */
    public DocumentProperties ()
    {
        this.parent = null;
        initialize();
    }

    /**
     * Array sizes must match the index tables and the loop bounds in clearBuiltInProperties (16,
     * 3, 3). Change them together.
     */
    private void initialize ()
    {
        stringValues = new String[16];
        timestamps = (DateValue[]) ArrayUtil.unwrap(ArrayUtil.createInstance(BitOps.typeOf(DateValue.class), 3));
        booleanFlags = new boolean[3];

        this.clearBuiltInProperties();
    }

    @Override
    public final Object deepClone()
    {
        // The clone gets its own map, filled with each entry's value passed through Box.copy(), so
        // the custom-property map object is never shared with the original.
        DocumentProperties cloned = (DocumentProperties) memberwiseClone();
        cloned.stringValues = this.stringValues.clone();
        cloned.booleanFlags = this.booleanFlags.clone();
        cloned.timestamps = (DateValue[]) ArrayUtil.unwrap(ArrayUtil.createInstance(BitOps.typeOf(DateValue.class), 3));
        for (int i = 0; i < 3; ++i)
            this.timestamps[i].cloneTo(cloned.timestamps[i]);
        cloned.propertyStore = new StyleValue();
        this.propertyStore.cloneTo(cloned.propertyStore);

        Dictionary2 <String, Box> tmp = new Dictionary2 <String, Box>();
        Iterator<MapEntry<String, Box>> iterator = this.customProperties.getIterator();
        try
        {
            while (iterator.hasNext())
            {
                MapEntry<String, Box> entry = iterator.next();
                ((Dictionary2) tmp).addItem(entry.getKey(), (Object) entry.getValue().copy());
            }
        }
        finally
        {
            if (BitOps.is(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        cloned.customProperties = tmp;
        // A clone belongs to no presentation.
        cloned.parent = null;
        return cloned;
    }

    /** Sets the presentation modification date from the given value. */
    final void copyModifiedDateTo (DateValue outValue)
    {
        outValue.cloneTo(this.timestamps[1]);
    }

    /**
     * Relies on the class declaring Cloneable. The wrapped exception cannot occur as long as that
     * declaration stays.
     */
    protected Object memberwiseClone () {
        try {
            return this.clone ();
        } catch (CloneNotSupportedException e) {
            throw new java.lang.IllegalStateException (e);
        }
    }
}
