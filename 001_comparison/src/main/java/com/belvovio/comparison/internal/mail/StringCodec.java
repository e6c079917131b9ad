/*
 * Holds five optional text fields (namespace, prefix, value, group and comment) and, once bound to
 * a BaseState owner and a mode from 4 to 9, maps each field to that mode's property tag. Each
 * getter and setter routes its field through format or assign, using the tag found by
 * propertyTagFor for the current mode and a key. init writes the fields to the owner. Modes 4 to 6
 * store text under four tags plus bytes from CodePageUtil.encodeAddress, while modes 7 to 9 store
 * a group and three texts. equals and hashCode both work on the same five stored fields.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.mail.system.lang.BitMask;
import com.belvovio.comparison.internal.mail.system.lang.EncodingSelector;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

public final class StringCodec extends ValueBinder {
    private String namespace;
    private String prefix;
    private String value;
    private String group;
    private String comment;
    /**
     * Turns a property key into an index from 0 to 4 for the six slot-tag tables; any other index
     * makes those tables throw InvalidOperationException2.
     */
    private static final EncodingSelector keyLookup = new EncodingSelector(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));

    public StringCodec() {
    }

    /**
     * PartsCollection uses this to bind a codec to its owner. identifier becomes the mode, which
     * selects the tag table in propertyTagFor and the branch taken in init.
     */
    StringCodec(BaseState source, int identifier) {
        this.owner = source;
        this.mode = identifier;
    }

    /**
     * The value must be non-null and non-empty, while namespace and prefix may be null.
     */
    public StringCodec(String namespace, String prefix, String value) {
        if (StringUtils.isNullOrEmpty(value)) {
            throw new ArgumentException2(StringDecoder.decode(new byte[]{}));
        }
        this.namespace = namespace;
        this.value = value;
        this.prefix = prefix;
    }

    public StringCodec(String prefix) {
        this("", prefix);
    }

    public StringCodec(String value, String group) {
        if (StringUtils.isNullOrEmpty(group)) {
            throw new ArgumentException2(StringDecoder.decode(new byte[]{}));
        }
        this.group = value;
        this.value = group;
    }

    /**
     * Returns null for null or empty input instead of throwing; any other input goes through the
     * single-argument constructor.
     */
    public static StringCodec fromString(String value) {
        return StringUtils.isNullOrEmpty(value) ? null : new StringCodec(value);
    }

    /**
     * Reads each stored field directly, treating null as empty, and requires every field to trim
     * to empty. A codec that holds only spaces therefore counts as empty, and init writes nothing
     * for it.
     */
    public final boolean isEmpty() {
        String namespace = this.namespace;
        if (namespace == null) {
            namespace = StringUtils.EMPTY;
        }
        String prefix = this.prefix;
        if (prefix == null) {
            prefix = StringUtils.EMPTY;
        }
        String value = this.value;
        if (value == null) {
            value = StringUtils.EMPTY;
        }
        String group = this.group;
        if (group == null) {
            group = StringUtils.EMPTY;
        }
        String comment = this.comment;
        if (comment == null) {
            comment = StringUtils.EMPTY;
        }
        return StringUtils.areEqual(StringUtils.trim(namespace), StringUtils.EMPTY) &&
                StringUtils.areEqual(StringUtils.trim(prefix), StringUtils.EMPTY) &&
                StringUtils.areEqual(StringUtils.trim(value), StringUtils.EMPTY) &&
                StringUtils.areEqual(StringUtils.trim(group), StringUtils.EMPTY) &&
                StringUtils.areEqual(StringUtils.trim(comment), StringUtils.EMPTY);
    }

    /**
     * propertyTagFor gives the tag for this mode and key, and format receives it together with the
     * stored field. In mode 0 the tag passed is null.
     */
    public final String getNamespace() {
        return format(propertyTagFor(StringDecoder.decode(new byte[]{})), namespace);
    }

    /**
     * assign receives the tag, the new text and a one-element holder so it can replace the stored
     * text; the field is then copied back from the holder. The other three setters follow the same
     * pattern.
     */
    public final void setNamespace(String value) {
        String[] textHolder = {namespace};
        assign(propertyTagFor(StringDecoder.decode(new byte[]{})), value, textHolder);
        namespace = textHolder[0];
    }

    public final String getPrefix() {
        return format(propertyTagFor(StringDecoder.decode(new byte[]{})), prefix);
    }

    public final void setPrefix(String value) {
        String[] textHolder = {prefix};
        assign(propertyTagFor(StringDecoder.decode(new byte[]{})), value, textHolder);
        prefix = textHolder[0];
    }

    public final String getValue() {
        return format(propertyTagFor(StringDecoder.decode(new byte[]{})), value);
    }

    public final void setValue(String value) {
        String[] textHolder = {this.value};
        assign(propertyTagFor(StringDecoder.decode(new byte[]{})), value, textHolder);
        this.value = textHolder[0];
    }

    public final String getGroup() {
        return format(propertyTagFor(StringDecoder.decode(new byte[]{})), group);
    }

    public final void setGroup(String value) {
        String[] textHolder = {group};
        assign(propertyTagFor(StringDecoder.decode(new byte[]{})), value, textHolder);
        group = textHolder[0];
    }

    @Override
    public String toString() {
        // Goes through getValue, and so through format with this mode's tag, rather than returning
        // the raw field.
        return getValue();
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the stored fields directly rather than through the getters, and ignores mode
        // and owner, so two codecs with the same five texts in different slots are equal.
        StringCodec stringValue = BitMask.safeCast(obj, StringCodec.class);
        return stringValue != null &&
                StringUtils.areEqual(this.namespace, stringValue.namespace) &&
                StringUtils.areEqual(this.prefix, stringValue.prefix) &&
                StringUtils.areEqual(this.value, stringValue.value) &&
                StringUtils.areEqual(this.group, stringValue.group) &&
                StringUtils.areEqual(this.comment, stringValue.comment);
    }

    @Override
    public int hashCode() {
        // Each step computes h + h * -1521134295 + hash, which equals h * -1521134294 + hash, with
        // int overflow wrapping around. The fields are mixed in the order namespace, prefix,
        // value, group, comment, and a null field adds 0, so equal codecs under equals always hash
        // alike.
        int seed = 1220641010;
        int withNamespace = seed + (seed * -1521134295 + hashOf(this.namespace));
        int withPrefix = withNamespace + (withNamespace * -1521134295 + hashOf(this.prefix));
        int withValue = withPrefix + (withPrefix * -1521134295 + hashOf(this.value));
        int withGroup = withValue + (withValue * -1521134295 + hashOf(this.group));
        return withGroup + (withGroup * -1521134295 + hashOf(this.comment));
    }

    private static int hashOf(String value) {
        return (value == null) ? 0 : value.hashCode();
    }

    // Writes the properties of this entry according to its slot mode.
    @Override
    void init() {
        // A blank codec writes nothing, even in a mode that the switch below would reject.
        if (isEmpty()) {
            return;
        }
        switch (mode) {
            // An empty prefix falls back to a fixed text, a null comment falls back to value, and
            // 32896 receives the display name from buildDisplayName.
            case 4: {
                write(StringUtils.isNullOrEmpty(this.prefix) ? StringDecoder.decode(new byte[]{}) : prefix, 32898);
                write(value, 32899);
                write(buildDisplayName(this), 32896);
                write((comment == null) ? value : comment, 32900);
                // This local value shadows the field: it is the prefix when set, otherwise
                // MailItem.normalizeKind of the stored value, and this.value still refers to the
                // field. Bytes go to 32901 only when the stored value, this local and the combined
                // name are all present.
                String value = !StringUtils.isNullOrEmpty(this.prefix) ? prefix : MailItem.normalizeKind(this.value);
                String item3 = buildCombinedName(this);
                if (!StringUtils.isNullOrEmpty(this.value) && value != null && !StringUtils.isNullOrEmpty(item3)) {
                    sendBytes(CodePageUtil.encodeAddress(this.value, item3, value), 32901);
                }
                break;
            }

            // Modes 5 and 6 overwrite the namespace field with the combined name before writing
            // it, so after init, isEmpty, equals and hashCode see that combined text. Unlike mode
            // 4, the encoded bytes require a non-empty prefix.
            case 5:
                write(StringUtils.isNullOrEmpty(this.prefix) ? StringDecoder.decode(new byte[]{}) : prefix, 32914);
                write(value, 32915);
                namespace = buildCombinedName(this);
                write(namespace, 32912);
                write((comment == null) ? value : comment, 32916);
                if (!StringUtils.isNullOrEmpty(this.value) && !StringUtils.isNullOrEmpty(prefix) && !StringUtils.isNullOrEmpty(this.namespace)) {
                    sendBytes(CodePageUtil.encodeAddress(this.value, this.namespace, prefix), 32917);
                }
                break;

            case 6:
                write(StringUtils.isNullOrEmpty(this.prefix) ? StringDecoder.decode(new byte[]{}) : prefix, 32930);
                write(value, 32931);
                namespace = buildCombinedName(this);
                write(namespace, 32928);
                write((comment == null) ? value : comment, 32932);
                if (!StringUtils.isNullOrEmpty(this.value) && !StringUtils.isNullOrEmpty(prefix) && !StringUtils.isNullOrEmpty(this.namespace)) {
                    sendBytes(CodePageUtil.encodeAddress(this.value, namespace, prefix), 32933);
                }
                break;

            // Modes 7 to 9 pass the group to CodePageUtil.writeGroup, using the same long that
            // their tag table returns for index 4. They then write prefix, value and comment to
            // three consecutive tags, without the fallbacks used by modes 4 to 6.
            case 7:
                CodePageUtil.writeGroup(975372318L, group, owner);
                write(prefix, 32946);
                write(value, 32947);
                write(comment, 32948);
                break;

            case 8:
                CodePageUtil.writeGroup(975437854L, group, owner);
                write(prefix, 32962);
                write(value, 32963);
                write(comment, 32964);
                break;

            case 9:
                CodePageUtil.writeGroup(975503390L, group, owner);
                write(prefix, 32978);
                write(value, 32979);
                write(comment, 32980);
                break;

            // Any mode outside 4 to 9, including 0, throws here once the codec is non-empty.
            default:
                throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}));
        }

    }

    /**
     * Returns null when there is no namespace and the namespace alone when there is no value;
     * otherwise it passes both, namespace first, to a format pattern.
     */
    private String buildDisplayName(StringCodec stringValue) {
        if (stringValue.getNamespace() == null) {
            return null;
        } else {
            return stringValue.getValue() != null
                    ? StringUtils.format(
                    StringDecoder.decode(new byte[]{}),
                    new Object[]{stringValue.getNamespace(),
                    stringValue.getValue()})
                    : (stringValue.getNamespace());
        }
    }

    /**
     * Returns null when both parts are empty, the non-empty part when only one is present, and the
     * two joined by a format pattern when both are present.
     */
    private String buildCombinedName(StringCodec stringValue) {
        if (StringUtils.isNullOrEmpty(stringValue.getNamespace()) && StringUtils.isNullOrEmpty(stringValue.getValue())) {
            return null;
        }
        if (StringUtils.isNullOrEmpty(stringValue.getNamespace())) {
            return getValue();
        }
        if (StringUtils.isNullOrEmpty(stringValue.getValue())) {
            return getNamespace();
        }
        return StringUtils.format(
                StringDecoder.decode(new byte[]{}),
                new Object[]{stringValue.getNamespace(),
                stringValue.getValue()}
        );
    }

    /**
     * Null bytes are skipped, so init does not need to check the result of encodeAddress; other
     * bytes are stored on the owner with 258 and the fieldKey3 id.
     */
    private void sendBytes(byte[] value, int identifier) {
        if (value != null) {
            owner.setNamedProperty(258, value, identifier, StoreOptions.fieldKey3.getId());
        }
    }

    // Maps a property key to the property tag of the current slot mode.
    private Object propertyTagFor(String key) {
        // Modes 4 to 9 are the slot modes that PartsCollection assigns to its first through sixth
        // slots. Mode 0 gives a null tag, and any other mode throws InvalidOperationException2.
        switch (mode) {
            case 0:
                return null;

            case 4:
                return firstSlotTag(key);

            case 5:
                return secondSlotTag(key);

            case 6:
                return thirdSlotTag(key);

            case 7:
                return fourthSlotTag(key);

            case 8:
                return fifthSlotTag(key);

            case 9:
                return sixthSlotTag(key);

            default:
                throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}));
        }
    }

    /**
     * Key indexes 1, 2 and 3 give the tags that init fills in mode 4 from comment, prefix and
     * value, and index 0 gives the display-name tag 32896. Index 4 has no tag here.
     */
    private Object firstSlotTag(String key) {
        switch (keyLookup.indexOf(key)) {
            case 0:
                return 32896;

            case 1:
                return 32900;

            case 2:
                return 32898;

            case 3:
                return 32899;

            case 4:
                return null;

            default:
                throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}));
        }

    }

    /**
     * Same layout as the first slot with every tag 16 higher, for example 32896 + 16 = 32912.
     */
    private Object secondSlotTag(String key) {
        switch (keyLookup.indexOf(key)) {
            case 0:
                return 32912;

            case 1:
                return 32916;

            case 2:
                return 32914;

            case 3:
                return 32915;

            case 4:
                return null;

            default:
                throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}));
        }

    }

    /**
     * Same layout again, with every tag 32 above the first slot's.
     */
    private Object thirdSlotTag(String key) {
        switch (keyLookup.indexOf(key)) {
            case 0:
                return 32928;

            case 1:
                return 32932;

            case 2:
                return 32930;

            case 3:
                return 32931;

            case 4:
                return null;

            default:
                throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}));
        }

    }

    /**
     * Group-based slots have no tag for index 0, and for index 4 they return the long that init
     * passes to writeGroup. The tags for indexes 1 to 3 match the comment, prefix and value writes
     * that init makes in mode 7.
     */
    private Object fourthSlotTag(String key) {
        switch (keyLookup.indexOf(key)) {
            case 0:
                return null;

            case 1:
                return 32948;

            case 2:
                return 32946;

            case 3:
                return 32947;

            case 4:
                return 975372318L;

            default:
                throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}));
        }

    }

    /**
     * Int tags are 16 above the fourth slot's, and the index-4 long is 65536 higher: 975372318 +
     * 65536 = 975437854.
     */
    private Object fifthSlotTag(String key) {
        switch (keyLookup.indexOf(key)) {
            case 0:
                return null;

            case 1:
                return 32964;

            case 2:
                return 32962;

            case 3:
                return 32963;

            case 4:
                return 975437854L;

            default:
                throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}));
        }

    }

    /**
     * Int tags are 32 above the fourth slot's, and the index-4 long is another 65536 above the
     * fifth slot's, giving 975503390.
     */
    private Object sixthSlotTag(String key) {
        switch (keyLookup.indexOf(key)) {
            case 0:
                return null;

            case 1:
                return 32980;

            case 2:
                return 32978;

            case 3:
                return 32979;

            case 4:
                return 975503390L;

            default:
                throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}));
        }

    }
}
