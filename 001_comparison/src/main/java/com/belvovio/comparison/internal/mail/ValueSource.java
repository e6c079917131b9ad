/*
 * Keeps named header values as an ordered multimap whose names match without regard to case.
 * orderedKeys records the order in which names first appear (a null name included), entries maps
 * each non-null name to its list of stored objects, and nullKeyValues holds the list for the null
 * name. The public add, set and get methods validate their arguments, then pass through
 * addValueAt, setValue and putEntry, which parse raw strings with HeaderValueConverter before
 * storing them. Reads go through getEntry, then joinValues or toStringArray, which format the
 * stored objects back to strings, and then formatValue for rewriting by name. Many mutators
 * increment version, which hasChanges and resetVersion expose as a dirty flag.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.platform.globalization.FormatProvider;
import com.belvovio.comparison.internal.mail.platform.lang.ByteConverter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.mail.platform.lang.StringComparer;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.platform.lang.TypeAttribute;
import com.belvovio.comparison.internal.mail.platform.text.ByteEncodings;
import com.belvovio.comparison.internal.mail.platform.text.ParamBuilder;
import com.belvovio.comparison.internal.mail.platform.util.BitMask;
import com.belvovio.comparison.internal.mail.platform.util.EncodingSelector;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.mail.runtime.collections.SyncCollection;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.collections.dictionary.IResettableIterator;
import com.belvovio.comparison.internal.mail.runtime.collections.generic.KeyComparer;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.exceptions.InvalidFormatException;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

@TypeAttribute
public class ValueSource implements SyncCollection<String> {
    /**
     * Fallback comparer used by the no-argument constructor, and by the other constructors when
     * they receive null.
     */
    private static final StringComparer defaultComparer = CodePageUtils.getDefaultCharset();
    private final boolean isReadOnly = false;
    /**
     * In this class the comparer is used only by removeKey, to match names in orderedKeys; entries
     * always compares keys with String.CASE_INSENSITIVE_ORDER.
     */
    private final KeyComparer<String> comparer;
    /**
     * Read-only view over orderedKeys, so it reflects later changes to that list; reset rebuilds
     * it whenever orderedKeys is replaced.
     */
    private List<String> keyList;
    /**
     * Names in first-insertion order; size(), getKey(int) and the array copies all index into this
     * list.
     */
    private NameList orderedKeys;
    /**
     * Values for the null name are held here because ConcurrentSkipListMap does not accept null
     * keys.
     */
    private EmptyList<Object> nullKeyValues;
    private Map<String, EmptyList<Object>> entries;
    /**
     * Change counter; reset raises it, so a new instance already reports hasChanges() until
     * resetVersion is called.
     */
    private int version;
    /**
     * Lookup table used to format special headers on the fly.
     */
    private static final EncodingSelector prefixLookup =
            new EncodingSelector(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));

    /**
     * Copy constructor.
     */
    public ValueSource(ValueSource other) {
        // A null source gets the default comparer here, and then addAllFrom(null) throws
        // ArgumentNullException2.
        this((other != null) ? other.comparer : null);
        this.addAllFrom(other);
    }

    /**
     * Constructs an empty collection using the default key comparer.
     */
    public ValueSource() {
        this(defaultComparer);
    }

    /**
     * Constructs an empty collection using the given key
     * comparer.
     */
    ValueSource(KeyComparer<String> comparer) {
        // reset must run after the comparer is chosen, because it creates the key list, its view
        // and the map that every other method relies on.
        this.comparer = (comparer == null) ? defaultComparer : comparer;
        this.reset();
    }

    public String[] getAllKeys() {
        // Returns a new array in insertion order; it can hold a null element if a null name was
        // registered.
        return this.orderedKeys.toArray(new String[0]);
    }

    public List<String> getKeyList() {
        return keyList;
    }

    /**
     * Same joined, formatted value as get(String), but without the argument checks.
     */
    public final String getJoinedValue(String name) {
        return this.getFormattedValue(name);
    }

    public final void set_Item(String name, String value) {
        this.setValue(name, value);
    }

    /**
     * Because the constructor's reset leaves version at 1, this stays true until resetVersion is
     * called.
     */
    final boolean hasChanges() {
        return this.version > 0;
    }

    final void resetVersion() {
        this.version = 0;
    }

    public String getKey(int index) {
        return this.orderedKeys.get(index);
    }

    /**
     * Resolves the name at that position first, so it goes through the same null and empty checks
     * as get(String).
     */
    public String get(int index) {
        return this.get(this.getKey(index));
    }

    /**
     * For a name with no stored values, joinValues yields null, and formatValue passes null
     * through unchanged for names outside prefixLookup.
     */
    public final String get(String name) {
        if (name == null)
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));

        if (StringUtils.areEqual(name, StringUtils.EMPTY))
            throw new ArgumentException2(StringUtils.format("The parameter '{0}' cannot be an empty string.", new Object[]
                                                       {StringDecoder.decode(new byte[]{})}), StringDecoder.decode(new byte[]{}));

        return this.getFormattedValue(name);
    }

    /**
     * One particular name is written once for each of its values; every other name is written once
     * with its comma-joined value.
     */
    final String toDebugString() {
        final ParamBuilder sb = new ParamBuilder();
        for (final String key : this.getKeyList()) {
            if (StringDecoder.decode(new byte[]{}).equals(key)) {
                final String[] array = this.getValues(key);
                if (array != null) {
                    for (final String s : array) {
                        sb.appendFormat(StringDecoder.decode(new byte[]{}), new Object[]{key, s});
                    }
                }
            } else {
                sb.appendFormat(StringDecoder.decode(new byte[]{}), new Object[]{key, this.get(key)});
            }
        }
        return sb.toString();
    }

    public final String[] getValues(String name) {
        if (name == null)
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));

        if (StringUtils.areEqual(name, StringUtils.EMPTY))
            throw new ArgumentException2(StringUtils.format("The parameter '{0}' cannot be an empty string.", new Object[]
                                                       {StringDecoder.decode(new byte[]{})}), StringDecoder.decode(new byte[]{}));

        // Each value is formatted on its own rather than joined; a null result means the name has
        // no values.
        String[] values = ValueSource.toStringArray(this.getEntry(name));
        if (values != null) {
            for (int i = 0; i < values.length; i++)
                values[i] = formatValue(name, values[i]);
        }
        return values;
    }

    public void addValue(String name, String value) {
        this.addValueAt(name, value, false);
    }

    /**
     * A name registered only with a null value ends up with an empty list, so it appears in
     * orderedKeys and size() while get returns null.
     */
    private void addValueAt(String name, String value, boolean first) {
        this.getClass();
        // Values under a null or empty name are kept as raw strings; otherwise a null parse result
        // also falls back to the raw string.
        Object obj = (StringUtils.isNullOrEmpty(name)) ? (value) : HeaderValueConverter.parse(name, value);
        if (obj == null) obj = value;

        EmptyList<Object> values = this.getEntry(name);

        if (values == null) {
            // New names go through putEntry, which records their order and increments version.
            values = new EmptyList<>(1);
            if (value != null)
                values.addItem(obj);

            this.putEntry(name, values);
        } else if (value != null) {
            // For an existing name a null value is ignored and version is not incremented; with
            // first set, the value is inserted ahead of the earlier ones.
            if (first)
                values.insertItem(0, obj);
            else
                values.addItem(obj);

            ++this.version;
        }
    }

    /**
     * Merges the source name by name: values for a name already present are appended to this
     * instance's existing list in place.
     */
    public final void addAllFrom(ValueSource collection) {
        if (collection == null) {
            throw new ArgumentNullException2("");
        }

        for (final String key : collection.orderedKeys) {
            // mergeValues returns this instance's own list when one exists, so putting it back
            // into entries below leaves the same list object, now extended.
            EmptyList<Object> values = this.mergeValues(collection.getEntry(key), this.getEntry(key));
            if (values == null) {
                // When neither side has values, the name is still registered with an empty list.
                this.addValue(key, null);
                continue;
            }
            // The null name cannot go into entries, so its merged list replaces nullKeyValues
            // directly.
            if (key == null) {
                if (!this.orderedKeys.contains(key)) {
                    this.orderedKeys.append(key);
                }
                this.nullKeyValues = values;
            } else if (this.entries.containsKey(key)) {
                this.entries.put(key, values);
            } else {
                this.orderedKeys.append(key);
                this.entries.put(key, values);
            }
            this.version++;
        }
    }

    /**
     * Returns to unchanged when from is null (which may be null itself); otherwise it appends to
     * to, or to a new list when to is null.
     */
    private EmptyList<Object> mergeValues(EmptyList<Object> from, EmptyList<Object> to) {
        EmptyList<Object> dest = to;

        if (from != null) {
            if (dest == null)
                dest = new EmptyList<>();

            for (final Object val : from) {
                // Defend against header objects
                EncodedText h = BitMask.tryCast(val, EncodedText.class);
                // Header objects are stored as their toHeaderString() text; any other value is
                // added as it is.
                if (h != null) {
                    dest.addItem(h.toHeaderString());
                } else if (BitMask.isInstance(val, ContentType.class)) {
                    dest.addItem(((ContentType) val).toHeaderString());
                } else if (BitMask.isInstance(val, ContentDisposition.class)) {
                    dest.addItem(((ContentDisposition) val).toHeaderString());
                } else if (BitMask.isInstance(val, AllSlidesRange.class)) {
                    dest.addItem(((AllSlidesRange) val).toHeaderString());
                } else if (BitMask.isInstance(val, AddressEntry.class)) {
                    dest.addItem(((AddressEntry) val).toHeaderString());
                } else {
                    dest.addItem(val);
                }
            }
        }
        return dest;
    }

    public final void add(String name, String value) {
        this.addValidated(name, value, false);
    }

    private void addValidated(String name, String value, boolean first) {
        if (name == null)
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));

        // A null value is treated as empty, so add(name, null) stores an empty string, unlike
        // addValue, which ignores null.
        value = (value == null) ? StringUtils.EMPTY : value;

        if (StringUtils.areEqual(name, StringUtils.EMPTY))
            throw new ArgumentException2(StringUtils.format("The parameter '{0}' cannot be an empty string.", new Object[]
                                                       {StringDecoder.decode(new byte[]{})}), StringDecoder.decode(new byte[]{}));

        MediaTypeTokenizer.validate(name);

        // A value with invalid characters is not rejected: it is replaced by a formatted string
        // built from an encoding's name and the value's encoded bytes.
        if (!TextCodec.isValidValue(value, false)) {
            final TextAppender sb = new TextAppender();
            sb.appendString(value);
            final ByteEncodings encoding = CodePageUtils.getEncodingByCodePage(sb.getLength());
            sb.clear();
            value = StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{encoding.getName(), ByteConverter.encode(encoding.getBytes(value))});
        }
        // Names are canonicalized before storing; names flagged by isBinary keep a single value
        // (replaced), while all others accumulate values.
        name = ContentTypeTable.canonicalName(name);
        // set or add
        if (ContentTypeTable.isBinary(name)) {
            this.setValue(name, value);
        } else if (first) {
            this.addValueAt(name, value, true);
        } else {
            this.addValue(name, value);
        }
    }

    /**
     * Stricter than add: a null or empty value throws, and invalid characters raise
     * InvalidFormatException instead of being re-encoded.
     */
    public final void set(String name, String value) {
        if (name == null)
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));

        if (value == null)
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));

        if (StringUtils.areEqual(name, StringUtils.EMPTY))
            throw new ArgumentException2(StringUtils.format("The parameter '{0}' cannot be an empty string.", new Object[]
                                                       {StringDecoder.decode(new byte[]{})}), StringDecoder.decode(new byte[]{}));

        if (StringUtils.areEqual(value, StringUtils.EMPTY))
            throw new ArgumentException2(StringUtils.format("The parameter '{0}' cannot be an empty string.", new Object[]
                                                       {StringDecoder.decode(new byte[]{})}), StringDecoder.decode(new byte[]{}));

        if (!TextCodec.isValidName(name, false))
            throw new InvalidFormatException("An invalid character was found in header name.");

        if (!TextCodec.isValidValue(value, false))
            throw new InvalidFormatException("An invalid character was found in header value.");

        name = ContentTypeTable.canonicalName(name);
        this.setValue(name, value);
    }

    /**
     * Stores a parsed header field; a null parse result is stored as an empty string rather than
     * dropping the header.
     */
    final void setHeaderEntry(HeaderField header, ByteEncodings encoding) {
        if (header == null)
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));

        if (StringUtils.isNullOrEmpty(header.getName()))
            throw new ArgumentException2(StringDecoder.decode(new byte[]{}));

        Object obj = HeaderValueConverter.parseField(header, encoding);
        obj = (obj == null) ? StringUtils.EMPTY : obj;

        EmptyList<Object> values = null;

        // entries matches case-insensitively, so a name that differs only in case from a stored
        // one takes this branch.
        if (this.entries.containsKey(header.getName())) {
            // The call returns with no change, and without incrementing version, only when the
            // name is already ordered, isBinary is true for it, and it differs from nameOf(8).
            if (!this.orderedKeys.contains(header.getName()) || !ContentTypeTable.isBinary(header.getName()) ||
                StringUtils.areEqual(ContentTypeTable.nameOf(8), header.getName())) {
                values = this.entries.get(header.getName());

                // Repeatable names already in order get the new value appended, except that two
                // AllSlidesRange values are merged into the first stored one.
                if (this.orderedKeys.contains(header.getName()) && !ContentTypeTable.isBinary(header.getName())) {
                    AllSlidesRange cdh1 = null;
                    final AllSlidesRange cdh2 = BitMask.tryCast(obj, AllSlidesRange.class);

                    if (values.size() > 0) {
                        cdh1 = BitMask.tryCast(values.get_Item(0), AllSlidesRange.class);
                    }
                    if (cdh1 != null && cdh2 != null) {
                        cdh1.merge(cdh2);
                    } else {
                        values.addItem(obj);
                    }
                } else {
                    // Binary names (here only the nameOf(8) case) and names missing from
                    // orderedKeys have their first value overwritten.
                    values.set_Item(0, obj);
                }
            } else {
                return;
            }
        } else {
            values = new EmptyList<>();
            this.entries.put(header.getName(), values);
            this.orderedKeys.append(header.getName());
            values.addItem(obj);
        }
        ++this.version;
    }

    /**
     * Version is incremented even when the name was not present.
     */
    final void removeKey(String name) {
        this.getClass();
        if (name != null) {
            this.entries.remove(name);
            // Scanning backwards lets removeAt delete every matching name without skipping the
            // element that shifts into the freed slot.
            for (int i = this.orderedKeys.size() - 1; i >= 0; --i) {
                if (this.comparer.equals(name, this.getKey(i))) {
                    this.orderedKeys.removeAt(i);
                }
            }
        } else {
            this.nullKeyValues = null;
            for (int i = this.orderedKeys.size() - 1; i >= 0; --i) {
                if (this.getKey(i) == null)
                    this.orderedKeys.removeAt(i);
            }
        }
        ++this.version;
    }

    final void setValue(final String name, final String value) {
        this.getClass();
        // A null parse result (or a null value under an empty name) means removal: setValue(name,
        // null) deletes the name instead of storing null.
        final Object obj = StringUtils.isNullOrEmpty(name) ? value : HeaderValueConverter.parse(name, value);
        if (obj == null) {
            this.removeKey(name);
            return;
        }
        final EmptyList<Object> values = new EmptyList<Object>(1);
        values.addItem(obj);
        if (this.getEntry(name) != null) {
            // Replacing the null name's list does not increment version, whereas replacing a named
            // list does.
            if (name == null) {
                this.nullKeyValues = values;
            } else {
                this.entries.put(name, values);
                ++this.version;
            }
        } else {
            this.putEntry(name, values);
        }
    }

    /**
     * Returns the stored object itself, not its formatted string; the result is null when the name
     * is missing or its list is empty.
     */
    final Object getFirstValue(String key) {
        final EmptyList<Object> values = this.getValueList(key);
        if (values != null && values.size() >= 1) {
            return values.get_Item(0);
        }
        return null;
    }

    /**
     * Returns the live stored list, so changes made by the caller alter the collection; the null
     * name cannot be looked up here.
     */
    final EmptyList<Object> getValueList(String key) {
        if (StringUtils.isNullOrEmpty(key)) {
            throw new ArgumentException2(StringDecoder.decode(new byte[]{}));
        }
        EmptyList<Object> values = null;
        if (this.entries.containsKey(key)) {
            values = this.entries.get(key);
        }
        return values;
    }

    final void replaceValue(String key, Object obj) {
        if (StringUtils.isNullOrEmpty(key)) {
            throw new ArgumentException2(StringDecoder.decode(new byte[]{}));
        }
        final EmptyList<Object> list = this.getEntry(key);
        if (list == null) {
            final EmptyList<Object> newval = new EmptyList<Object>(1);
            newval.addItem(obj);
            this.putEntry(key, newval);
        } else {
            // Clearing in place keeps the same list object, so holders of that list see the new
            // value; this branch does not increment version.
            list.clear();
            list.addItem(obj);
        }
    }

    /**
     * Like addValueAt, but the object is stored as it is, with no parsing, and adding to an
     * existing name does not increment version.
     */
    final void appendObject(String name, Object value) {
        this.getClass();
        final EmptyList<Object> list = this.getEntry(name);
        if (list == null) {
            final EmptyList<Object> newVal = new EmptyList<Object>(1);
            if (value != null) {
                newVal.addItem(value);
            }
            this.putEntry(name, newVal);
        } else if (value != null) {
            list.addItem(value);
        }
    }

    /**
     * Example: stored values a, b and c format to "a,b,c", with no spaces; a missing or empty list
     * gives null, not an empty string.
     */
    private static String joinValues(EmptyList<Object> values) {
        if (values != null && values.size() >= 1) {
            if (values.size() == 1) {
                return HeaderValueConverter.format(values.get_Item(0));
            }

            final ParamBuilder sb = new ParamBuilder(HeaderValueConverter.format(values.get_Item(0)));
            for (int i = 1; i < values.size(); i++) {
                sb.append(',');
                sb.append(HeaderValueConverter.format(values.get_Item(i)));
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * Returns null rather than an empty array for a missing or empty list, which getValues passes
     * on to its caller.
     */
    private static String[] toStringArray(EmptyList<Object> values) {
        if (values != null && values.size() >= 1) {
            final String[] strArray = new String[values.size()];
            for (int i = 0; i < values.size(); i++) {
                strArray[i] = HeaderValueConverter.format(values.get_Item(i));
            }
            return strArray;
        }
        return null;
    }

    /**
     * The lowercased name's position in prefixLookup chooses the rewrite: position 0 applies two
     * replacements in sequence, position 1 applies one, and every other name, or a null name,
     * leaves the value unchanged.
     */
    private static String formatValue(String name, String value) {
        if (name == null) return value;

        switch (ValueSource.prefixLookup.indexOf(StringUtils.toLower(name))) {
            case 0:
                value = StringUtils.replace(value, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                return StringUtils.replace(value, StringDecoder.decode(new byte[]{}),
                                     StringDecoder.decode(new byte[]{}));

            case 1:
                return StringUtils.replace(value, StringDecoder.decode(new byte[]{}),
                                     StringDecoder.decode(new byte[]{}));

            default:
                return value;
        }
    }

    private String getFormattedValue(String name) {
        return formatValue(name, joinValues(this.getEntry(name)));
    }

    /**
     * Routes the null name to nullKeyValues; any other name uses the case-insensitive map.
     */
    private EmptyList<Object> getEntry(String name) {
        if (name != null)
            return this.entries.get(name);

        return this.nullKeyValues;
    }

    /**
     * keyList must be rebuilt here, since it views the previous orderedKeys and would otherwise go
     * on showing the old names.
     */
    private void reset() {
        this.orderedKeys = new NameList();
        this.keyList = Collections.unmodifiableList(this.orderedKeys);
        this.entries = new ConcurrentSkipListMap<String, EmptyList<Object>>(String.CASE_INSENSITIVE_ORDER);
        this.nullKeyValues = null;
        ++this.version;
    }

    /**
     * Never replaces an existing list: when the name is already present, the earlier list wins and
     * only version changes.
     */
    private void putEntry(final String name, final EmptyList<Object> value) {
        this.getClass();
        if (name != null) {
            if (!this.entries.containsKey(name)) {
                this.entries.put(name, value);
            }
        } else if (this.nullKeyValues == null) {
            this.nullKeyValues = value;
        }
        // The order check keeps names from being duplicated in orderedKeys when a list is supplied
        // again for a known name.
        if (!this.orderedKeys.contains(name)) {
            this.orderedKeys.append(name);
        }
        ++this.version;
    }

    /**
     * Gets the number of headers contained in the collection.
     */
    @Override
    public int size() {
        // Counts distinct names, including a null name, not the number of stored values.
        return this.orderedKeys.size();
    }

    /**
     * Removes all headers currently contained in the collection.
     */
    public void clear() {
        this.getClass();
        this.reset();
    }

    /**
     * Checks whether a header with the given name exists.
     */
    public final boolean containsKey(String name) {
        // The map lookup ignores case, so containsKey("X") finds a header stored as "x".
        return this.entries.containsKey(name) || (name == null && this.nullKeyValues != null);
    }

    /**
     * Copies the entire collection to a compatible one-dimensional
     * String array, starting at the specified array index.
     */
    public final void copyTo(String[] array, int index) {
        if (array == null)
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));

        if (ArrayUtils.wrap(array).getRank() != 1)
            throw new ArgumentException2("Rank should be 1.");

        if (index < 0)
            throw new ArgumentOutOfRangeException2(StringDecoder.decode(new byte[]{}),
                                                   StringUtils.format("Index out of range: {0}",
                                                                 new Object[]{IntFormatter.format(index, FormatProvider.getInstance())}));

        // Example: an array of length 5 with index 3 leaves 2 free slots; with 3 names stored this
        // throws.
        if (array.length - index < this.size())
            throw new ArgumentException2("array.Length - index < _entriesArray.Count");

        for (int i = 0; i < this.size(); i++) {
            // Each slot receives the joined, formatted value of the name at the same position, not
            // the name itself.
            array[i + index] = this.get(i);
        }
    }

    /**
     * Removes the header with the specified name.
     */
    public final boolean remove(String name) {
        if (name == null)
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));

        if (name.length() == 0)
            throw new ArgumentException2(StringUtils.format("The parameter '{0}' cannot be an empty string.", new Object[]
                                                       {StringDecoder.decode(new byte[]{})}), StringDecoder.decode(new byte[]{}));

        // The result has to be captured before removeKey, because removeKey runs whether or not
        // the name exists.
        boolean exist = this.containsKey(name);

        this.removeKey(name);

        return exist;
    }

    /**
     * Gets an enumerator for names of all headers contained in the collection.
     */
    @Override
    public final IResettableIterator<String> iterator() {
        // Iterates names, not values, in insertion order.
        return EmptyList.fromList(this.getKeyList()).iterator();
    }

    @Override
    public void copyToArray(ArrayUtils paramArray, int arrayIndex) {
        // The unwrapped array is cast to String[], so any other element type fails with a
        // ClassCastException.
        this.copyTo((String[]) ArrayUtils.unwrap(paramArray), arrayIndex);
    }

    /**
     * Returns null always.
     */
    @Override
    public Object getSyncRoot() {
        return null;
    }

    /**
     * Returns false always.
     */
    @Override
    public boolean isSynchronized() {
        return false;
    }
}
