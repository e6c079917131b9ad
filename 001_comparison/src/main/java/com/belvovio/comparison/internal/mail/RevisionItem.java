/*
 * Represents one revision item with a fixed index and a tag set, and keeps colour, modified state
 * and data in the inherited attribute collection under PropertyKeys entries. Each setter changes
 * the existing PropertyValue if there is one and otherwise adds a new one. setTags also derives
 * the modified state from the tags, so both stay in step only when tags go through setTags.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.IDictionary;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.core.formats.mail.system.text.ByteEncodings;

@com.belvovio.comparison.internal.core.formats.mail.system.lang.TypeMarker
public final class RevisionItem extends PropertyContainer3 {
    private TagSet tags;
    private final int index;

    final void setText(String value) {
        _text = value;
    }

    private String _text;

    /**
     * With no colour stored, it returns AddressList.EMPTY.copy() and not the shared EMPTY value.
     */
    AddressList getStyleColor() {
        PropertyValue prop = getAttributes().get(PropertyKeys.STYLE_COLOR);
        return prop != null ? prop.getDateTime() : AddressList.EMPTY.copy();
    }

    /**
     * Stores value.copy() in both branches, so value must not be null.
     */
    final void setStyleColor(AddressList value) {
        PropertyValue prop = getAttributes().get(PropertyKeys.STYLE_COLOR);
        if (prop != null) {
            prop.setValue(value.copy());
        } else {
            getAttributes().add(new PropertyValue(PropertyKeys.STYLE_COLOR, value.copy()));
        }
    }

    private long timestamp;

    final void setTimestamp(long value) {
        timestamp = value;
    }

    /**
     * Kept apart from the inherited getAttributes collection. This dictionary maps strings to
     * strings and is reachable only through getAttributes3.
     */
    private final Dictionary2<String, String> _attributes = new Dictionary2<String, String>();
    String label;

    /**
     * Tags start as the shared empty set, so getTags returns a set before setTags is ever called.
     */
    RevisionItem(int index) {
        this.index = index;
        tags = TagSet.getEmptySet();
    }

    public final TagSet getTags() {
        return tags;
    }

    // / Stores all tags, which were assigned to an element.
    final void setTags(TagSet value) {
        tags = value;
        setModified(TagSet.differs(TagSet.intersect(tags, TagSet.getSixthTagSet()), TagSet.getEmptySet()));
    }

    /**
     * Changing the existing entry in place keeps a single MODIFIED entry instead of adding a
     * second one.
     */
    final void setModified(boolean value) {
        PropertyValue prevProp = getAttributes().get(PropertyKeys.MODIFIED);
        if (prevProp != null) {
            prevProp.setValue(value);
        } else {
            getAttributes().add(new PropertyValue(PropertyKeys.MODIFIED, value));
        }
    }

    /**
     * Decodes the stored bytes with the default encoding and falls back to BytesToString if that
     * throws a RuntimeException. It returns null when no DATA entry exists.
     */
    public final String getData() {
        PropertyValue prevProp = getAttributes().get(PropertyKeys.DATA);
        if (prevProp != null) {
            try {
                return ByteEncodings.getDefault().getString(prevProp.getData());
            } catch (RuntimeException e) {
                return BytesToString.fromBytes(prevProp.getData());
            }
        }
        return null;
    }

    /**
     * Mirror of getData: it encodes with the default encoding, falls back to BytesToString.toBytes
     * on a RuntimeException, then updates or adds the DATA entry.
     */
    final void setData(String value) {
        byte[] data = null;
        try {
            data = ByteEncodings.getDefault().getBytes(value);
        } catch (RuntimeException e) {
            data = BytesToString.toBytes(value);
        }

        PropertyValue prevProp = getAttributes().get(PropertyKeys.DATA);
        if (prevProp != null) {
            prevProp.setValue(data);
        } else {
            getAttributes().add(new PropertyValue(PropertyKeys.DATA, data));
        }
    }

    public final int getIndex() {
        return index;
    }

    public final String getLabel() {
        return label;
    }

    public final IDictionary<String, String> getAttributes3() {
        return _attributes;
    }

    /**
     * Formats the index, label and title in that order. The label is null until it has been
     * assigned.
     */
    @Override
    public String toString() {
        return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{getIndex(), getLabel(), getTitle()});
    }
}
