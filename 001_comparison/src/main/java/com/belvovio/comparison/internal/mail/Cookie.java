/*
 * Models a named header-style entry that carries a value, a format number, a version, an optional
 * attribute string, a character encoding and a list of extra segments. parse splits header text
 * into segments with splitTrimmed, takes the first segment as the name, moves recognised segments
 * into format, attributes, encoding and version, and keeps the rest as extras; parseLine also
 * splits at the first colon and decodes the part after it as the value. encodeValue and
 * assignValue convert between the plain value and its encoded form through a transformer chosen by
 * the format number, and assignValue calls chooseEncoding first. toString rebuilds a line from
 * these fields, and duplicate, toCookieWithEncoding and toCookieLite copy them into new instances.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.common.lib.mail.system.text.AsciiEncoding;
import com.belvovio.comparison.internal.common.lib.mail.system.text.ByteEncodings;
import com.belvovio.comparison.internal.common.lib.mail.system.text.ParamBuilder;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.common.lib.mail.system.util.LineBreaks;
import com.belvovio.comparison.internal.common.lib.mail.system.runtime.BitMask;
import com.belvovio.comparison.internal.common.lib.mail.system.runtime.EncodingSelector;
import com.belvovio.comparison.internal.common.lib.mail.system.regex.RegexBuilder;
import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.common.lib.mail.enumsupport.io.ByteStream;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;

class Cookie {
    /**
     * Written directly by parse's caller paths and by the copy methods, so it can be set without
     * going through setName.
     */
    String name;
    /**
     * Holds the segments parse did not recognise; the copy methods add items one by one, so a copy
     * never shares this list with its source.
     */
    final EmptyList<String> extras;
    /**
     * Null means no encoding has been chosen yet; getEncoding hides this with the default, but
     * setValueBytesWithEncoding and chooseEncoding test the raw field.
     */
    ByteEncodings encoding;
    int version;
    /**
     * Prefixes checked by isAllowedName; an extra that starts with any of them is left out of
     * toString.
     */
    protected EmptyList<String> reservedNames;
    private String value;
    /**
     * Selects the transformer and the branch taken in toString, encodeValue, assignValue and the
     * byte methods.
     */
    private int format;
    private String attributes;
    /**
     * Lookup table for segment values in parse; its nine entries line up with the results 0 to 8
     * handled by parse's switches.
     */
    private static final EncodingSelector attributeTable;

    public Cookie() {
        extras = new EmptyList<String>();
        // The format starts at -1, which matches none of the explicit cases in toString,
        // encodeValue, assignValue or setValueBytes, so only their default branches can apply.
        this.setFormat(-1);
        this.reservedNames = new EmptyList<String>();
        // Each instance builds its own eight-entry reserved list in this fixed order, and copies
        // get a fresh list from this constructor rather than the source's list.
        this.reservedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.reservedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.reservedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.reservedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.reservedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.reservedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.reservedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.reservedNames.addItem("");
    }

    public Cookie(final String name) {
        this();
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(final String value) {
        this.name = value;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(final String value) {
        this.value = value;
    }

    public final int getFormat() {
        return this.format;
    }

    public final void setFormat(final int value) {
        this.format = value;
    }

    public ByteEncodings getEncoding() {
        // The default is only returned, never stored, so the field stays null and later encoding
        // choices still treat it as unset.
        ByteEncodings defaultEncoding = this.encoding;
        if (defaultEncoding == null) {
            defaultEncoding = ByteEncodings.getDefault();
        }
        return defaultEncoding;
    }

    public void setEncoding(final ByteEncodings encoding) {
        this.encoding = encoding;
    }

    public final EmptyList<String> getExtras() {
        return this.extras;
    }

    public final String getEncodedForm() {
        // Runs encodeValue, then applies two substring replacements in turn: the first inserts
        // LineBreaks.get() and the second inserts commas.
        return StringUtils.replace(StringUtils.replace(this.encodeValue(), StringDecoder.decode(new byte[]{}), LineBreaks.get()), StringDecoder.decode(new byte[]{}), ",");
    }

    public final String getEncodedValue() {
        return this.encodeValue();
    }

    public final void setEncodedValue(final String encodedValue) {
        // Unlike setValue, this decodes through assignValue, which can also change the encoding
        // field.
        this.assignValue(encodedValue);
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setVersion(final int value) {
        // Only values defined in FourKindRegistry are accepted. Any other value throws
        // ArgumentException2 and leaves version unchanged; parse only ever passes 1, 2 or 3.
        if (!EnumBase.isDefined(BitMask.typeOf(FourKindRegistry.class), value)) {
            throw new ArgumentException2(StringDecoder.decode(new byte[]{}));
        }
        this.version = value;
    }

    public final String getAttributes() {
        return this.attributes;
    }

    public final void setAttributes(final String value) {
        this.attributes = value;
    }

    public static Cookie duplicate(final Cookie source) {
        // A null source gives null instead of throwing.
        if (source == null) {
            return null;
        }
        final Cookie cookie = new Cookie();
        // The raw field is copied, so a source with no encoding yields a copy with none, not the
        // default.
        cookie.encoding = source.encoding;
        cookie.setValue(source.getValue());
        cookie.setFormat(source.getFormat());
        cookie.name = source.name;
        cookie.version = source.version;
        cookie.setAttributes(source.getAttributes());
        for (final String extra : source.extras) {
            cookie.extras.addItem(extra);
        }
        return cookie;
    }

    public final CookieWithEncoding toCookieWithEncoding() {
        final CookieWithEncoding cookie = new CookieWithEncoding();
        // Same field-by-field copy as duplicate, into a CookieWithEncoding; the value and extra
        // strings themselves are shared.
        cookie.encoding = this.encoding;
        cookie.setValue(this.getValue());
        cookie.setFormat(this.getFormat());
        cookie.name = this.name;
        cookie.version = this.version;
        cookie.setAttributes(this.getAttributes());
        for (final String extra : this.extras) {
            cookie.extras.addItem(extra);
        }
        return cookie;
    }

    public final CookieLite toCookieLite() {
        // Encoding is not copied here, so the result keeps whatever encoding its own constructor
        // leaves.
        final CookieLite cookie = new CookieLite();
        cookie.setValue(this.getValue());
        cookie.setFormat(this.getFormat());
        cookie.name = this.name;
        cookie.version = this.version;
        cookie.setAttributes(this.getAttributes());
        for (final String extra : this.extras) {
            cookie.extras.addItem(extra);
        }
        return cookie;
    }

    public static Cookie parseLine(final String line) {
        // Null or empty input, a missing colon, or a colon at index 0 all give null. For example,
        // ":abc" returns null, while "Name:" parses with empty contents.
        if (StringUtils.isNullOrEmpty(line)) {
            return null;
        }
        final int colon = StringUtils.indexOf(line, ':');
        if (colon > 0) {
            final String name = StringUtils.substring(line, 0, colon);
            // Only the first colon splits the line, so in "Name:a:b" the name is "Name" and the
            // contents are "a:b".
            final String contents = (colon + 1 < line.length()) ? StringUtils.substring(line, colon + 1) : StringUtils.EMPTY;
            // Segments after the name, such as an encoding segment, take effect before the value
            // is decoded, because they set the encoding used just below.
            final Cookie parsed = parse(name);
            ByteEncodings enc = parsed.getEncoding();
            if (enc == null) {
                enc = ByteEncodings.getDefault();
            }
            // The contents are turned into bytes with the parsed or default encoding, then decoded
            // again, with the default encoding as the fallback when no encoding field is set.
            parsed.setValueBytesWithEncoding(enc.encode(contents), ByteEncodings.getDefault());
            return parsed;
        }
        return null;
    }

    final void setValueBytesWithEncoding(final byte[] bytes, final ByteEncodings encoding) {
        // With no encoding field set, the given encoding decodes the bytes. It is kept for a value
        // like "café" that has a character above 0x7F, while an all-ASCII value like "cafe" sets
        // ASCII instead.
        if (this.encoding == null) {
            // Line breaks are normalised with the characters '\r' and '\n' before the value is
            // stored.
            this.setValue(StringUtils.normalizeLineBreaks(encoding.decode(bytes), '\r', '\n'));
            // The given encoding is kept only when the value holds non-ASCII characters.
            for (int i = 0; i < this.getValue().length(); ++i) {
                if (this.getValue().charAt(i) > '\u007f') {
                    this.encoding = encoding;
                    break;
                }
            }
            if (this.encoding == null) {
                this.setEncoding(ByteEncodings.getAscii());
            }
        } else {
            // Once an encoding is set, it wins and the encoding argument is ignored.
            this.setValue(StringUtils.normalizeLineBreaks(this.encoding.decode(bytes), '\r', '\n'));
        }
    }

    public static Cookie parse(final String text) {
        if (text == null) {
            // Null text throws; empty text gets past this check but yields no segments and throws
            // below.
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }
        final EmptyList<String> processed = new EmptyList<String>(ArrayUtils.toList(splitTrimmed(text)));
        if (processed.size() <= 0) {
            throw new ArgumentException2(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
        final Cookie cookie = new Cookie();
        // Cleared so that only an encoding segment in the text sets it; otherwise
        // setValueBytesWithEncoding or chooseEncoding choose it later.
        cookie.encoding = null;
        cookie.setName(processed.get_Item(0));
        // The name segment is removed so the loop only sees parameter segments.
        processed.removeAt(0);
        // Recognised segments are collected here and removed after the loop, because removing them
        // from processed while iterating over it would disturb the iteration.
        final EmptyList<String> wantDelete = new EmptyList<String>();
        for (final String value : processed) {
            // Each segment is tested against four prefixes, ignoring case through the flag 5, and
            // only the first prefix that matches is tried.
            if (StringUtils.startsWith(value, StringDecoder.decode(new byte[]{}), (short)5)) {
                // The text after the first '=' is trimmed and looked up. Without '=', indexOf
                // gives -1, so the whole segment is looked up. A result outside 0 to 4 falls
                // through and the segment stays in extras.
                switch (Cookie.attributeTable.match(StringUtils.trim(StringUtils.substring(StringUtils.substring(value, StringUtils.indexOf(value, '=') + 1))))) {
                    case 0:
                    case 1: {
                        // Table results 0 and 1 give format 1, 2 and 3 give format 0, and 4 gives
                        // format 3.
                        cookie.setFormat(1);
                        wantDelete.addItem(value);
                        continue;
                    }
                    case 2:
                    case 3: {
                        cookie.setFormat(0);
                        wantDelete.addItem(value);
                        continue;
                    }
                    case 4: {
                        cookie.setFormat(3);
                        wantDelete.addItem(value);
                        continue;
                    }
                }
            } else if (StringUtils.startsWith(value, StringDecoder.decode(new byte[]{}), (short)5)) {
                // The attribute is stored only when '=' comes after the first character, but the
                // segment is removed either way.
                if (StringUtils.indexOf(value, '=') > 0) {
                    cookie.setAttributes(StringUtils.substring(StringUtils.substring(value, StringUtils.indexOf(value, '=') + 1)));
                }
                wantDelete.addItem(value);
            } else if (StringUtils.startsWith(value, StringDecoder.decode(new byte[]{}), (short)5)) {
                // Whatever CodePageUtils returns for the text after '=' becomes the encoding, and
                // the segment is always removed.
                cookie.encoding = CodePageUtils.getEncodingByName(StringUtils.substring(StringUtils.substring(value, StringUtils.indexOf(value, '=') + 1)));
                wantDelete.addItem(value);
            } else if (StringUtils.startsWith(value, StringDecoder.decode(new byte[]{}), (short)5)) {
                // Table results 5, 6 and 7 or 8 give versions 1, 3 and 2. Any other result leaves
                // the segment in extras.
                switch (Cookie.attributeTable.match(StringUtils.trim(StringUtils.substring(StringUtils.substring(value, StringUtils.indexOf(value, '=') + 1))))) {
                    case 5: {
                        cookie.setVersion(1);
                        wantDelete.addItem(value);
                        continue;
                    }
                    case 6: {
                        cookie.setVersion(3);
                        wantDelete.addItem(value);
                        continue;
                    }
                    case 7:
                    case 8: {
                        cookie.setVersion(2);
                        wantDelete.addItem(value);
                        continue;
                    }
                }
            }
        }
        for (final String item : wantDelete) {
            // Removal is by value, not by position.
            processed.removeItem(item);
        }
        for (final String item : processed) {
            cookie.extras.addItem(item);
        }
        return cookie;
    }

    public final void addExtra(final String value) {
        this.extras.addItem(value);
    }

    @Override
    public String toString() {
        // The order is fixed: name, attributes, allowed extras, a token for format 0, 1 or 3, a
        // non-ASCII encoding name, then ':' and the value.
        final ParamBuilder sb = new ParamBuilder(this.getName());
        if (!StringUtils.isNullOrEmpty(this.getAttributes())) {
            // Commas in the attribute string are written as semicolons.
            sb.add(StringDecoder.decode(new byte[]{}), StringUtils.replaceChars(this.getAttributes(), ',', ';'));
        }
        if (this.getExtras() != null) {
            for (final String item : this.getExtras()) {
                if (this.isAllowedName(item)) {
                    sb.add(StringDecoder.decode(new byte[]{}), item);
                }
            }
        }
        // Formats other than 0, 1 and 3, including the initial -1, add no token.
        switch (this.getFormat()) {
            case 0: {
                sb.append(StringDecoder.decode(new byte[]{}));
                break;
            }
            case 1: {
                sb.append(StringDecoder.decode(new byte[]{}));
                break;
            }
            case 3: {
                sb.append(StringDecoder.decode(new byte[]{}));
                break;
            }
        }
        // getEncoding never leaves the encoding empty here, so an unset encoding appears under the
        // default encoding's name unless that default is ASCII.
        if (this.getEncoding() != null && !BitMask.isInstanceOf(this.getEncoding(), AsciiEncoding.class)) {
            sb.add(StringDecoder.decode(new byte[]{}), this.getEncoding().getName());
        }
        sb.append(":");
        sb.append(this.getValue());
        String n = this.getName();
        // A null name is treated as empty only for the line-break test below.
        if (n == null) {
            n = "";
        }
        // The trailing line break is left off only when the name starts with the given prefix,
        // ignoring case.
        if (!StringUtils.startsWithIgnoreCase(n, StringDecoder.decode(new byte[]{}), (short)5)) {
            sb.append(LineBreaks.get());
        }
        return sb.toString();
    }

    protected final boolean isAllowedName(final String value) {
        // Null or empty extras are never written.
        if (StringUtils.isNullOrEmpty(value)) {
            return false;
        }
        for (final String n : this.reservedNames) {
            if (StringUtils.startsWith(value, n, (short)5)) {
                return false;
            }
        }
        return true;
    }

    public final Cookie copy() {
        return duplicate(this);
    }

    public final boolean matchesAny(final AddressList[] expressions) {
        // Four AddressList.matches checks run in order and stop at the first match. Each call
        // computes getEncodedValue again, so the transformer can run up to four times.
        return AddressList.matches(this.getEncodedValue(), expressions) || AddressList.matches(this.getEncodedValue(), StringDecoder.decode(new byte[]{}), null, 64, expressions) || AddressList.matches(this.getEncodedValue(), StringDecoder.decode(new byte[]{}), null, 0, expressions) || AddressList.matches(this.getEncodedValue(), StringDecoder.decode(new byte[]{}), null, 0, expressions);
    }

    static String[] splitTrimmed(final String value) {
        // Null or empty input gives an empty array, which makes parse throw.
        if (StringUtils.isNullOrEmpty(value)) {
            return new String[0];
        }
        final String[] result = RegexBuilder.split(value, StringDecoder.decode(new byte[]{}));
        for (int i = 0; i < result.length; ++i) {
            // Each piece has a token replaced by ';', the reverse direction of the replacement
            // joinSegments applies to each segment before joining.
            result[i] = StringUtils.replace(result[i], StringDecoder.decode(new byte[]{}), ";");
        }
        return result;
    }

    static String joinSegments(final String[] segments) {
        // A null or empty array gives an empty string.
        if (segments == null || segments.length <= 0) {
            return StringUtils.EMPTY;
        }
        final ParamBuilder sb = new ParamBuilder();
        // Null segments become empty, so {"a", null, "b"} joins to "a;;b" before the final regex
        // replacement.
        sb.append((segments[0] != null) ? StringUtils.replace(segments[0], ";", StringDecoder.decode(new byte[]{})) : StringUtils.EMPTY);
        for (int i = 1; i < segments.length; ++i) {
            sb.append(";");
            sb.append((segments[i] != null) ? StringUtils.replace(segments[i], ";", StringDecoder.decode(new byte[]{})) : StringUtils.EMPTY);
        }
        // Matches of the pattern are removed from the joined text.
        return RegexBuilder.replace(sb.toString(), StringDecoder.decode(new byte[]{}), "");
    }

    final byte[] getValueBytes() {
        if (StringUtils.isNullOrEmpty(this.getValue())) {
            // A null or empty value is encoded as it is, with no transformer.
            return ByteEncodings.getAscii().encode(this.getValue());
        }
        // This looks up the transformer with findTransformer, while setValueBytes and assignValue
        // use findTransformerFor with a null first argument.
        final Transformer2 t = ParameterNameHelper.findTransformer(this.getFormat());
        if (t != null) {
            final byte[] enc = ByteEncodings.getAscii().encode(this.getValue());
            final ByteStream src = new ByteStream(enc);
            final ByteStream dest = new ByteStream();
            t.transform(src, dest);
            return dest.toArray();
        }
        return ByteEncodings.getAscii().encode(this.getValue());
    }

    final void setValueBytes(final byte[] bytes) {
        if (bytes == null) {
            // Null bytes store an empty value rather than null.
            this.setValue(StringUtils.EMPTY);
            return;
        }
        final Transformer2 t = ParameterNameHelper.findTransformerFor(null, this.getFormat());
        if (t != null) {
            final ByteStream src = new ByteStream(bytes);
            final ByteStream dest = new ByteStream();
            t.transform(src, dest);
            // Formats 0, 1, 5 and 6 read the transformer output as ASCII, and format 0 also gets a
            // regex replacement. Any other format decodes with getEncoding.
            switch (this.getFormat()) {
                case 0: {
                    this.setValue(ByteEncodings.getAscii().decode(dest.toArray()));
                    this.setValue(RegexBuilder.replace(this.getValue(), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{})));
                    break;
                }
                case 1:
                case 5:
                case 6: {
                    this.setValue(StringUtils.replace(ByteEncodings.getAscii().decode(dest.toArray()), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{})));
                    break;
                }
                default: {
                    this.setValue(this.getEncoding().decode(dest.toArray()));
                    break;
                }
            }
        } else {
            // With no transformer, the raw bytes are read as ASCII regardless of the encoding
            // field.
            this.setValue(ByteEncodings.getAscii().decode(bytes));
        }
    }

    private String encodeValue() {
        if (StringUtils.isNullOrEmpty(this.getValue())) {
            // An empty value is returned as it is, so null stays null.
            return this.getValue();
        }
        final Transformer2 t = ParameterNameHelper.findTransformer(this.getFormat());
        if (t != null) {
            byte[] enc = new byte[0];
            // Formats 0, 1, 5 and 6 encode the value as ASCII before transforming, and any other
            // format uses getEncoding. The output is always decoded with getEncoding.
            switch (this.getFormat()) {
                case 0:
                case 1:
                case 5:
                case 6: {
                    enc = ByteEncodings.getAscii().encode(this.getValue());
                    break;
                }
                default: {
                    enc = this.getEncoding().encode(this.getValue());
                    break;
                }
            }
            final ByteStream src = new ByteStream(enc);
            final ByteStream dest = new ByteStream();
            t.transform(src, dest);
            return this.getEncoding().decode(dest.toArray());
        }
        return this.getValue();
    }

    private void assignValue(final String s) {
        // A null or empty input is stored directly and leaves the encoding unchanged.
        if (StringUtils.isNullOrEmpty(s)) {
            this.setValue(s);
            return;
        }
        // This must run before the transformer lookup so that getEncoding below reflects whether s
        // contains non-ASCII characters.
        this.chooseEncoding(s);
        final Transformer2 t = ParameterNameHelper.findTransformerFor(null, this.getFormat());
        if (t != null) {
            final byte[] enc = this.getEncoding().encode(s);
            final ByteStream src = new ByteStream(enc);
            final ByteStream dest = new ByteStream();
            t.transform(src, dest);
            switch (this.getFormat()) {
                // For format 0, the transformer output is read as ASCII, trimmed of the given
                // characters, and then passed through a regex replacement.
                case 0: {
                    this.setValue(ByteEncodings.getAscii().decode(dest.toArray()));
                    this.setValue(StringUtils.trimChars(this.getValue(), new char[]{}));
                    this.setValue(RegexBuilder.replace(this.getValue(), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{})));
                    break;
                }
                case 1:
                case 5:
                case 6: {
                    this.setValue(ByteEncodings.getAscii().decode(dest.toArray()));
                    break;
                }
                default: {
                    this.setValue(this.getEncoding().decode(dest.toArray()));
                    break;
                }
            }
        } else {
            // With no transformer for the format, s is stored unchanged, but the encoding chosen
            // above still sticks.
            this.setValue(s);
        }
    }

    // Picks the default encoding for non-ASCII text and ASCII otherwise, unless a non-ASCII encoding is already set.
    private void chooseEncoding(final String str) {
        // An ASCII encoding can be raised to the default when non-ASCII text arrives, but a
        // non-ASCII encoding is never reset. A null string changes nothing.
        if ((this.encoding == null || BitMask.isInstanceOf(this.encoding, AsciiEncoding.class)) && str != null) {
            for (int i = 0; i < str.length(); ++i) {
                if (str.charAt(i) > '\u007f') {
                    this.encoding = ByteEncodings.getDefault();
                    return;
                }
            }
            this.encoding = ByteEncodings.getAscii();
        }
    }

    static {
        // Built once per class load and shared by all instances.
        attributeTable = new EncodingSelector(StringDecoder.decode(new byte[]{}), "", StringDecoder.decode(new byte[]{}), "", StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
    }
}
