/*
 * Holds six StringCodec slots and binds them to an owning BaseState, attaching the first through
 * sixth slot under modes 4 to 9 so each slot writes its own set of properties. A collection can be
 * created empty, around an owner, from one non-empty string placed in the first slot, or from a
 * ContainerReader. From a reader, named Cookie entries fill the first three slots by value and the
 * fourth to sixth by group. When an owner is set, the setters and setSource attach the slots, and
 * initDefaults stores fixed long lists on the owner. saveItems goes the other way, turning each
 * non-empty slot back into a Cookie.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtil;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.collections.dictionary.IItemCollection;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.mail.system.lang.EncodingSelector;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

import java.util.Iterator;

public final class PartsCollection extends StyleBase {
    /**
     * Together with enabled, this gates the defaultSlot fallback in getFirstSlot; it is read only
     * through isActive.
     */
    private boolean active;
    private boolean enabled = true;
    /**
     * Returned by getFirstSlot in place of firstSlot when every slot is empty and the collection
     * is both enabled and active.
     */
    private StringCodec defaultSlot = new StringCodec(StringDecoder.decode(new byte[]{}));
    private StringCodec firstSlot;
    private StringCodec secondSlot;
    private StringCodec thirdSlot;
    private StringCodec fourthSlot;
    private StringCodec fifthSlot;
    private StringCodec sixthSlot;
    /**
     * Maps a normalized part name to an index from 0 to 3 for the reader constructor: 0 selects
     * the fifth slot, 1 the sixth, and 2 or 3 the fourth.
     */
    private static final EncodingSelector slotLookup = new EncodingSelector(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));

    /**
     * Binds each slot to the owner at construction, using the same modes as the setters (4 for the
     * first through 9 for the sixth), then writes the defaults. The owner must be non-null,
     * because both the guard and initDefaults check it.
     */
    PartsCollection(BaseState owner) {
        ArgumentGuard.ensureNotNull(owner, StringDecoder.decode(new byte[]{}));
        this.source = owner;
        this.firstSlot = new StringCodec(owner, 4);
        this.secondSlot = new StringCodec(owner, 5);
        this.thirdSlot = new StringCodec(owner, 6);
        this.fourthSlot = new StringCodec(owner, 7);
        this.fifthSlot = new StringCodec(owner, 8);
        this.sixthSlot = new StringCodec(owner, 9);
        initDefaults();
    }

    /**
     * Creates six blank codecs; the setters attach them only if a source is already set.
     */
    public PartsCollection() {
        setFirstSlot(new StringCodec());
        setSecondSlot(new StringCodec());
        setThirdSlot(new StringCodec());
        setFourthSlot(new StringCodec());
        setFifthSlot(new StringCodec());
        setSixthSlot(new StringCodec());
    }

    /**
     * Copies up to three Cookie entries of one name into the first, second and third slots by
     * encoded value, in array order. Extra entries are ignored, and a slot with no entry stays
     * null.
     */
    PartsCollection(ContainerReader source) {
        Cookie[] items = source.getAllByName(StringDecoder.decode(new byte[]{}));
        if (items.length > 0) {
            setFirstSlot(new StringCodec());
            getFirstSlot().setValue(items[0].getEncodedValue());
            if (items.length > 1) {
                setSecondSlot(new StringCodec());
                getSecondSlot().setValue(items[1].getEncodedValue());
                if (items.length > 2) {
                    setThirdSlot(new StringCodec());
                    this.thirdSlot.setValue(items[2].getEncodedValue());
                }
            }
        }
        // Entries of a second name supply group values for the fourth to sixth slots; a null
        // result ends construction with those slots unset.
        Cookie[] steps = source.getAllByName(StringDecoder.decode(new byte[]{}));
        if (steps == null) {
            return;
        }
        for (Cookie item : steps) {
            EmptyList<String> parts = RecordListReader.collectParts(item);
            // An entry is mapped only if its part list contains a given marker, and then every
            // part of that list is looked up, each with a fresh codec that carries the entry's
            // value as its group. A later part that lands on the same slot replaces the earlier
            // one, and parts outside indexes 0 to 3 are skipped.
            if (parts.containsItem(StringDecoder.decode(new byte[]{}))) {
                for (String pid : parts) {
                    StringCodec slot = new StringCodec();
                    slot.setGroup(item.getEncodedValue());
                    switch (slotLookup.indexOf(StringUtils.normalize(pid))) {
                        case 0:
                            setFifthSlot(slot);
                            break;

                        case 1:
                            setSixthSlot(slot);
                            break;

                        case 2:
                        case 3:
                            setFourthSlot(slot);
                            break;

                    }
                }
            }
        }

    }

    /**
     * Rejects a null or empty string with ArgumentException2 and stores the string as the first
     * slot's value. The other five slots stay null and no owner is attached.
     */
    PartsCollection(String item) {
        if (StringUtils.isNullOrEmpty(item)) {
            throw new ArgumentException2(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
        this.firstSlot = new StringCodec();
        this.firstSlot.setValue(item);
    }

    /**
     * A null slot counts as empty, and so does a slot whose StringCodec.isEmpty finds all five
     * fields blank after trimming.
     */
    public final boolean isAllEmpty() {
        return (firstSlot == null || firstSlot.isEmpty())
                && (secondSlot == null || secondSlot.isEmpty())
                && (thirdSlot == null || thirdSlot.isEmpty())
                && (fourthSlot == null || fourthSlot.isEmpty())
                && (fifthSlot == null || fifthSlot.isEmpty())
                && (sixthSlot == null || sixthSlot.isEmpty());
    }

    public final StringCodec getDefaultSlot() {
        return defaultSlot;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    final boolean isActive() {
        return active;
    }

    /**
     * Falls back to defaultSlot only when all three conditions hold; otherwise it returns
     * firstSlot, which can be null for collections built from a reader or a string.
     */
    public final StringCodec getFirstSlot() {
        if (isAllEmpty() && isEnabled() && isActive()) {
            return getDefaultSlot();
        }
        return firstSlot;
    }

    /**
     * Once a source is set, value must be non-null because attach is called on it. Mode 4 ties the
     * slot to the first-slot tags in StringCodec, and the other setters do the same with modes 5
     * to 9.
     */
    public final void setFirstSlot(StringCodec value) {
        this.firstSlot = value;
        if (this.source != null) {
            this.firstSlot.attach(this.source, 4);
        }
    }

    public final StringCodec getSecondSlot() {
        return secondSlot;
    }

    public final void setSecondSlot(StringCodec value) {
        this.secondSlot = value;
        if (this.source != null) {
            this.secondSlot.attach(this.source, 5);
        }
    }

    public final StringCodec getThirdSlot() {
        return thirdSlot;
    }

    public final void setThirdSlot(StringCodec value) {
        this.thirdSlot = value;
        if (this.source != null) {
            this.thirdSlot.attach(this.source, 6);
        }
    }

    public final StringCodec getFourthSlot() {
        return fourthSlot;
    }

    public final void setFourthSlot(StringCodec value) {
        this.fourthSlot = value;
        if (this.source != null) {
            this.fourthSlot.attach(this.source, 7);
        }
    }

    public final StringCodec getFifthSlot() {
        return fifthSlot;
    }

    public final void setFifthSlot(StringCodec value) {
        this.fifthSlot = value;
        if (this.source != null) {
            this.fifthSlot.attach(this.source, 8);
        }
    }

    public final StringCodec getSixthSlot() {
        return sixthSlot;
    }

    public final void setSixthSlot(StringCodec value) {
        this.sixthSlot = value;
        if (this.source != null) {
            this.sixthSlot.attach(this.source, 9);
        }
    }

    /**
     * Adds group-based slots first (fifth, sixth, fourth), then value-based slots (first, second,
     * third), one Cookie each. A slot that is null, or whose group or value is empty, adds
     * nothing, so an all-empty collection adds no entries.
     */
    final void saveItems(ContainerReader source) {
        Cookie cookie;
        if (fifthSlot != null && !StringUtils.isNullOrEmpty(fifthSlot.getGroup())) {
            cookie = new Cookie();
            cookie.setName(StringDecoder.decode(new byte[]{}));
            cookie.setAttributes(StringDecoder.decode(new byte[]{}));
            cookie.setEncodedValue(fifthSlot.getGroup());
            source.addItem(cookie);
        }

        if (sixthSlot != null && !StringUtils.isNullOrEmpty(sixthSlot.getGroup())) {
            cookie = new Cookie();
            cookie.setName(StringDecoder.decode(new byte[]{}));
            cookie.setAttributes(StringDecoder.decode(new byte[]{}));
            cookie.setEncodedValue(sixthSlot.getGroup());
            source.addItem(cookie);
        }

        if (fourthSlot != null && !StringUtils.isNullOrEmpty(fourthSlot.getGroup())) {
            cookie = new Cookie();
            cookie.setName(StringDecoder.decode(new byte[]{}));
            cookie.setAttributes(StringDecoder.decode(new byte[]{}));
            cookie.setEncodedValue(fourthSlot.getGroup());
            source.addItem(cookie);
        }

        if (firstSlot != null && !StringUtils.isNullOrEmpty(firstSlot.getValue())) {
            cookie = new Cookie();
            cookie.setName(StringDecoder.decode(new byte[]{}));
            cookie.setAttributes(StringDecoder.decode(new byte[]{}));
            cookie.setEncodedValue(firstSlot.getValue());
            source.addItem(cookie);
        }

        if (secondSlot != null && !StringUtils.isNullOrEmpty(secondSlot.getValue())) {
            cookie = new Cookie();
            cookie.setName(StringDecoder.decode(new byte[]{}));
            cookie.setAttributes(StringDecoder.decode(new byte[]{}));
            cookie.setEncodedValue(secondSlot.getValue());
            source.addItem(cookie);
        }

        if (thirdSlot != null && !StringUtils.isNullOrEmpty(thirdSlot.getValue())) {
            cookie = new Cookie();
            cookie.setName(StringDecoder.decode(new byte[]{}));
            cookie.setAttributes(StringDecoder.decode(new byte[]{}));
            cookie.setEncodedValue(thirdSlot.getValue());
            source.addItem(cookie);
        }
    }

    /**
     * Attaches each non-null slot to the new owner under its fixed mode, then rewrites the
     * defaults. Because initDefaults checks source, the owner given here must not be null.
     */
    @Override
    void setSource(BaseState owner) {
        this.source = owner;
        if (this.firstSlot != null) {
            this.firstSlot.attach(this.source, 4);
        }
        if (this.secondSlot != null) {
            this.secondSlot.attach(this.source, 5);
        }
        if (this.thirdSlot != null) {
            this.thirdSlot.attach(this.source, 6);
        }
        if (this.fourthSlot != null) {
            this.fourthSlot.attach(this.source, 7);
        }
        if (this.fifthSlot != null) {
            this.fifthSlot.attach(this.source, 8);
        }
        if (this.sixthSlot != null) {
            this.sixthSlot.attach(this.source, 9);
        }
        initDefaults();
    }

    /**
     * Writes three fixed identifiers as one packed long list under 32807; they are the same
     * numbers StringCodec returns as the index-0 tags of the first, second and third slots. It
     * then writes a one-element list holding 0 under 32808, and the single value 1 under 32809.
     */
    final void initDefaults() {
        ArgumentGuard.ensureNotNull(source, StringDecoder.decode(new byte[]{}));
        IItemCollection<Long> ids = new EmptyList<Long>();
        ids.addItem(32896L);
        ids.addItem(32912L);
        ids.addItem(32928L);
        writeLongs(ids, 32807);
        IItemCollection<Long> def = new EmptyList<Long>();
        def.addItem(0L);
        writeLongs(def, 32808);
        writeLong(1L, 32809);
    }

    /**
     * Concatenates the bytes of each long in iteration order, starting from null. For the three
     * identifiers written by initDefaults, the result is their three encodings back to back. An
     * empty collection leaves value null, so nothing is written.
     */
    private void writeLongs(IItemCollection<Long> values, int identifier) {
        byte[] value = null;
        Iterator iterator = values.iterator();
        while (iterator.hasNext()) {
            value = ByteOps.concat(value, ArrayUtil.getBytes(((Long) iterator.next()).longValue()));
        }
        if (value != null) {
            source.setNamedProperty(4099, value, identifier, StoreOptions.fieldKey3.getId());
        }
    }

    /**
     * Stores one long as its value bytes, passing 3 where writeLongs passes 4099 for packed lists;
     * both use the fieldKey3 id.
     */
    private void writeLong(long value, int identifier) {
        source.setNamedProperty(3, ArrayUtil.getValueBytes(value), identifier, StoreOptions.fieldKey3.getId());
    }
}
