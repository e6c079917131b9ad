/*
 * Stores an object's standard properties (title, author, dates, settings address, revision, locale
 * and a custom value) as PropertyValue entries in one ApiContext, each under a PropertyKeys
 * constant. The setters are package-private and share one pattern: look up the entry, remove it
 * when the new value means absent, update it in place when it exists, or add a new one. Getters
 * read the entry and fall back to an empty string, an empty AddressList or null when it is
 * missing. copyFrom replaces the whole table with a message's properties, and getLocale falls back
 * through two keys and then a lazily parsed, cached item set.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.lib.mail.support.ops.BitMask;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.core.lib.mail.support.runtime.TypeMarker;
import com.belvovio.comparison.internal.core.lib.mail.support.text.ByteEncodings;
import com.belvovio.comparison.internal.core.lib.mail.system.DateTime;
import com.belvovio.comparison.internal.enumsupport.Disposable;
import com.belvovio.comparison.internal.core.lib.mail.system.collections.generic.KeyValueEntry;
import com.belvovio.comparison.internal.core.lib.mail.system.io.ByteStream;

import java.io.Closeable;
import java.util.Iterator;

/**
 * A base class which contain a set of typical properties.
 */
@TypeMarker
public abstract class PropertyContainer3 implements Disposable, Closeable {
    /**
     * The single store that every getter and setter here reads and writes; copyFrom clears and
     * refills it.
     */
    private final ApiContext attributes = new ApiContext();
    /**
     * Set only by setSettings; while it is null, getSettings rebuilds the settings from the
     * display-name and address properties on every call.
     */
    private AddressEntry cachedSettings;
    final ValueSource cachedValues = new ValueSource();
    /**
     * Filled lazily by loadItems. It stays null when the ITEMS property is present but its text is
     * null or empty after trimming, so each later call tries again.
     */
    private ValueSource cachedItems;

    /**
     * Gets the title of an object.
     *
     * Type: {@link String}
     */
    public final String getTitle() {
        PropertyValue prop = getAttributes().findByType(PropertyKeys.TITLE);
        // A missing title reads as an empty string, so an absent title and an empty one cannot be
        // told apart here.
        return (prop != null) ? prop.getString() : ""; //$NON-NLS-1$
    }

    /**
     * Null removes the TITLE entry; otherwise the found entry is updated in place, and a new entry
     * is added only when none is found.
     */
    final void setTitle(String value) {
        PropertyValue prop = getAttributes().findByType(PropertyKeys.TITLE);
        if (value == null) {
            if (prop != null) {
                getAttributes().removeByType(PropertyKeys.TITLE);
            }
        } else if (prop != null) {
            prop.setValue(value);
        } else {
            getAttributes().putEntryByKey(new PropertyValue(PropertyKeys.TITLE, value));
        }
    }

    /**
     * Gets an author or owner of an object.
     * 
     * Type: {@link String}
     */
    public final String getAuthor() {
        PropertyValue prop = getAttributes().findByType(PropertyKeys.AUTHOR);
        return (prop != null) ? prop.getString() : ""; //$NON-NLS-1$
    }

    /**
     * Uses the same remove, update or add rule as setTitle, but on the AUTHOR key.
     */
    final void setAuthor(String value) {
        PropertyValue prop = getAttributes().findByType(PropertyKeys.AUTHOR);
        if (value == null) {
            if (prop != null) {
                getAttributes().removeByType(PropertyKeys.AUTHOR);
            }
        } else if (prop != null) {
            prop.setValue(value);
        } else {
            getAttributes().putEntryByKey(new PropertyValue(PropertyKeys.AUTHOR, value));
        }
    }

    /**
     * Date and time when an object was created.
     * 
     * Type: {@link AddressList}
     */
    public AddressList getCreatedDate() {
        PropertyValue prop = getAttributes().findByType(PropertyKeys.CREATED_DATE);
        String text = (prop != null) ? prop.getString() : ""; //$NON-NLS-1$
        AddressList date = new AddressList();
        // Blank or missing text gives a new empty AddressList. Text that AddressList.parse rejects
        // with a RuntimeException also gives that empty list, so parse failures never leave this
        // getter.
        try {
            String text2;
            if (text == null) {
                text2 = ""; //$NON-NLS-1$
            } else {
                text2 = text;
            }
            // The trimmed copy is used only for the emptiness test. parse still gets the original
            // text, so " x " is parsed with its spaces.
            if (StringUtils.trim(text2).length() != 0) {
                date = AddressList.parse(text);
            }
        } catch (RuntimeException ex) {
        }
        return date;
    }

    /**
     * Stores the date as its toString text, which getCreatedDate parses back. A null date removes
     * the entry.
     */
    final void setCreatedDate(AddressList date) {
        PropertyValue prop = getAttributes().findByType(PropertyKeys.CREATED_DATE);
        if (date == null) {
            if (prop != null) {
                getAttributes().removeByType(PropertyKeys.CREATED_DATE);
            }
        } else {
            String text = StringUtils.EMPTY;
            if (date != null) {
                text = date.toString();
            }
            if (prop != null) {
                prop.setValue(text);
            } else {
                getAttributes().putEntryByKey(new PropertyValue(PropertyKeys.CREATED_DATE, text));
            }
        }
    }

    /**
     * Date and time when an object was last modified.
     * 
     * Type: {@link AddressList}
     */
    public AddressList getModifiedDate() {
        // Works like getCreatedDate, on the MODIFIED_DATE key, with the same empty-list fallback
        // for missing, blank or unparsable text.
        PropertyValue prop = getAttributes().findByType(PropertyKeys.MODIFIED_DATE);
        String text = (prop != null) ? prop.getString() : ""; //$NON-NLS-1$
        AddressList date = new AddressList();
        try {
            String text2;
            if (text == null) {
                text2 = ""; //$NON-NLS-1$
            } else {
                text2 = text;
            }
            if (StringUtils.trim(text2).length() != 0) {
                date = AddressList.parse(text);
            }
        } catch (RuntimeException ex) {
        }
        return date;
    }

    final void setModifiedDate(AddressList date) {
        PropertyValue prop = getAttributes().findByType(PropertyKeys.MODIFIED_DATE);
        if (date == null) {
            if (prop != null) {
                getAttributes().removeByType(PropertyKeys.MODIFIED_DATE);
            }
        } else {
            String text = StringUtils.EMPTY;
            if (date != null) {
                text = date.toString();
            }
            if (prop != null) {
                prop.setValue(text);
            } else {
                getAttributes().putEntryByKey(new PropertyValue(PropertyKeys.MODIFIED_DATE, text));
            }
        }
    }

    /**
     * Date and time when an object was last printed.
     * 
     * Type: {@link AddressList}
     */
    public AddressList getPrintedDate() {
        // Works like getCreatedDate, on the PRINTED_DATE key.
        PropertyValue prop = getAttributes().findByType(PropertyKeys.PRINTED_DATE);
        String text = (prop != null) ? prop.getString() : ""; //$NON-NLS-1$
        AddressList date = new AddressList();

        try {
            String text2;
            if (text == null) {
                text2 = ""; //$NON-NLS-1$
            } else {
                text2 = text;
            }
            if (StringUtils.trim(text2).length() != 0) {
                date = AddressList.parse(text);
            }
        } catch (RuntimeException ex) {
        }
        return date;
    }

    final void setPrintedDate(AddressList date) {
        PropertyValue prop = getAttributes().findByType(PropertyKeys.PRINTED_DATE);
        if (date == null) {
            if (prop != null) {
                getAttributes().removeByType(PropertyKeys.PRINTED_DATE);
            }
        } else {
            String text = StringUtils.EMPTY;
            if (date != null) {
                text = date.toString();
            }
            prop = getAttributes().findByType(PropertyKeys.PRINTED_DATE);
            if (prop != null) {
                prop.setValue(text);
            } else {
                getAttributes().putEntryByKey(new PropertyValue(PropertyKeys.PRINTED_DATE, text));
            }
        }
    }

    /**
     * Stores LAST_SAVED_DATE as date text under the same remove, update or add rule as the other
     * date setters.
     */
    final void setLastSavedDate(AddressList date) {
        PropertyValue prop = getAttributes().findByType(PropertyKeys.LAST_SAVED_DATE);
        if (date == null) {
            if (prop != null) {
                getAttributes().removeByType(PropertyKeys.LAST_SAVED_DATE);
            }
        } else {
            String text = StringUtils.EMPTY;
            if (date != null) {
                text = date.toString();
            }
            if (prop != null) {
                prop.setValue(text);
            } else {
                getAttributes().putEntryByKey(new PropertyValue(PropertyKeys.LAST_SAVED_DATE, text));
            }
        }
    }

    /**
     * Gets the cached settings, or the stored ones when none are cached.
     *
     * Type: {@link AddressEntry}
     */
    public final AddressEntry getSettings() {
        // A cached value wins even if the stored properties changed after it was set. Only when
        // nothing is cached are they read through loadSettings, which may return null.
        AddressEntry result = cachedSettings;
        if (result == null) {
            result = loadSettings();
        }
        return result;
    }

    /**
     * The value is always cached, but it is written to the properties only when neither
     * ENTRY_DISPLAY_NAME nor ENTRY_ADDRESS exists. Existing stored settings are left alone, so
     * loadSettings can then differ from getSettings.
     */
    final void setSettings(AddressEntry value) {
        cachedSettings = value;
        if (loadSettings() == null) {
            storeSettings(cachedSettings);
        }
    }

    /**
     * Returns null only when both properties are missing. If only one exists, the other part is an
     * empty string; a stored address alone gives an entry with an empty display name.
     */
    public final AddressEntry loadSettings() {
        PropertyValue prop1 = getAttributes().findByType(PropertyKeys.ENTRY_DISPLAY_NAME);
        PropertyValue prop2 = getAttributes().findByType(PropertyKeys.ENTRY_ADDRESS);
        if (prop1 == null && prop2 == null) {
            return null;
        }
        String m = (prop1 != null) ? prop1.getString() : ""; //$NON-NLS-1$
        String n = (prop2 != null) ? prop2.getString() : ""; //$NON-NLS-1$
        return new AddressEntry(m, n, false);
    }

    /**
     * Null removes both properties. Otherwise the display name and the address are each updated in
     * place or added on their own.
     */
    final void storeSettings(AddressEntry value) {
        PropertyValue prop1 = getAttributes().findByType(PropertyKeys.ENTRY_DISPLAY_NAME);
        PropertyValue prop2 = getAttributes().findByType(PropertyKeys.ENTRY_ADDRESS);
        if (value == null) {
            if (prop1 != null) {
                getAttributes().removeByType(PropertyKeys.ENTRY_DISPLAY_NAME);
            }
            if (prop2 != null) {
                getAttributes().removeByType(PropertyKeys.ENTRY_ADDRESS);
            }
        } else {
            String m = ""; //$NON-NLS-1$
            if (value != null) {
                m = value.getDisplayName();
            }
            if (prop1 != null) {
                prop1.setValue(m);
            } else {
                getAttributes().putEntryByKey(new PropertyValue(PropertyKeys.ENTRY_DISPLAY_NAME, m));
            }

            String n = ""; //$NON-NLS-1$
            if (value != null) {
                n = value.getAddress();
            }
            if (prop2 != null) {
                prop2.setValue(n);
            } else {
                getAttributes().putEntryByKey(new PropertyValue(PropertyKeys.ENTRY_ADDRESS, n));
            }
        }
    }

    /**
     * Any negative value removes REVISION, so -1 clears it. Zero and above are stored.
     */
    final void setRevision(long value) {
        PropertyValue prop = getAttributes().findByType(PropertyKeys.REVISION);
        if (value < 0L) {
            if (prop != null) {
                getAttributes().removeByType(PropertyKeys.REVISION);
            }
        } else if (prop != null) {
            prop.setValue(value);
        } else {
            getAttributes().putEntryByKey(new PropertyValue(PropertyKeys.REVISION, value));
        }
    }

    /**
     * Tries LOCALE, then ALTERNATE_LOCALE, then the date of the SecureMessage entry in the
     * loadItems set. A DateTime of kind 1 is first converted with toLocalTime. If all three are
     * absent, the result is a copy of DateTime.MIN_VALUE, which setLocale treats as clearing.
     */
    DateTime getLocale() {
        PropertyValue prop1 = getAttributes().findByType(PropertyKeys.LOCALE);
        PropertyValue prop2 = getAttributes().findByType(PropertyKeys.ALTERNATE_LOCALE);
        if (prop1 != null) {
            DateTime addr = prop1.getDateTime();
            if (addr.getKind() == 1) {
                addr = addr.toLocalTime();
            }
            return addr;
        }
        if (prop2 != null) {
            DateTime addr = prop2.getDateTime();
            if (addr.getKind() == 1) {
                addr = addr.toLocalTime();
            }
            return addr;
        }

        // loadItems returns null when ITEMS is present but blank, and this step is then skipped.
        ValueSource items = loadItems();
        if (items != null) {
            // tryCast gives null when the entry is not a SecureMessage, so an entry of the wrong
            // type falls through to MIN_VALUE.
            SecureMessage ps = BitMask.tryCast(items
                    .get(ContentTypeTable.nameOf(9)), SecureMessage.class);
            if (ps != null && ps.getDate() != null) {
                DateTime code = ps.getDate();
                if (code.getKind() == 1) {
                    code = code.toLocalTime();
                }
                return code;
            }
        }
        return DateTime.MIN_VALUE.copy();
    }

    private final ValueSource loadItems() {
        if (cachedItems != null) {
            return cachedItems;
        }
        PropertyValue prop = getAttributes().findByType(PropertyKeys.ITEMS);
        if (prop != null) {
            String str = prop.getString();
            if (str != null && StringUtils.trim(str, new char[]{}).length() != 0) {
                // Uses the ASCII encoding when TextCodec.isAscii accepts the text and Unicode
                // otherwise, then passes the bytes to Encodings2.
                ByteEncodings encoding = TextCodec.isAscii(str, true) ? ByteEncodings.getAscii() :
                        ByteEncodings.getUnicode();
                ByteStream ms = new ByteStream(encoding.getBytes(str));
                try {
                    // A null document from read still caches an empty ValueSource, so later calls
                    // skip parsing. If read throws, the stream is still disposed in finally and
                    // cachedItems stays null.
                    ValueDocument folder = new Encodings2(ms).read();
                    cachedItems = (folder != null) ? folder.getValues() : new ValueSource();
                } finally {
                    if (ms != null) {
                        ms.dispose();
                    }
                }
            }
        } else {
            cachedItems = new ValueSource();
        }
        return cachedItems;
    }

    /**
     * MIN_VALUE marks "no locale" and removes LOCALE; any other value is stored as a copy. Only
     * LOCALE is written here, never ALTERNATE_LOCALE.
     */
    final void setLocale(DateTime value) {
        PropertyValue prop = getAttributes().findByType(PropertyKeys.LOCALE);
        if (DateTime.areEqual(value, DateTime.MIN_VALUE)) {
            if (prop != null) {
                getAttributes().removeByType(PropertyKeys.LOCALE);
            }
        } else if (prop != null) {
            prop.setValue(value.copy());
        } else {
            getAttributes().putEntryByKey(new PropertyValue(PropertyKeys.LOCALE, value.copy()));
        }
    }

    /**
     * Null removes CUSTOM_VALUE; otherwise the entry is updated or added, the same way as in
     * setTitle.
     */
    final void setCustomValue(String value) {
        PropertyValue prop = getAttributes().findByType(PropertyKeys.CUSTOM_VALUE);
        if (value == null) {
            if (prop != null) {
                getAttributes().removeByType(PropertyKeys.CUSTOM_VALUE);
            }
        } else if (prop != null) {
            prop.setValue(value);
        } else {
            getAttributes().putEntryByKey(new PropertyValue(PropertyKeys.CUSTOM_VALUE, value));
        }
    }

    /**
     * Clears all attributes, then puts the main properties and after them the extra properties, so
     * an id present in both gets the later putEntry. cachedSettings and cachedItems are not reset,
     * so getSettings and loadItems can still return data from before the copy.
     */
    final void copyFrom(MessageItem message) {
        MailItem mailItem = MailItem.from(message);
        attributes.clear();
        for (Iterator iterator = mailItem.getProperties().iterator(); iterator.hasNext();) {
            KeyValueEntry de = (KeyValueEntry) iterator.next();
            // Each key must be a Long and each value a PropertyValue. Otherwise a
            // ClassCastException stops the copy partway and leaves the table partly filled.
            attributes.putEntry(((Long) de.getKey()).longValue(), (PropertyValue) de.getValue());
        }
        for (Iterator iterator = mailItem.getExtraProperties().iterator(); iterator.hasNext();) {
            KeyValueEntry entry = (KeyValueEntry) iterator.next();
            attributes.putEntry(((Long) entry.getKey()).longValue(), (PropertyValue) entry.getValue());
        }
    }


    /**
     * Releases nothing here. close only calls dispose, so overriding dispose also changes what
     * close does.
     */
    @Override
    public void dispose() {
    }

    @Override
    public void close() {
        this.dispose();
    }

    public ApiContext getAttributes() {
        return attributes;
    }

    @Override
    public String toString() {
        // Returns the title, so an object without TITLE prints as an empty string.
        return this.getTitle();
    }
}
