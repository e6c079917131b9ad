/*
 * Models a disposition header value: a type token followed by named parameters held in an
 * HttpHeaders map, with typed accessors that read and write those parameters for file name, dates,
 * size and the inline flag. init parses the raw string once per construction. toString rebuilds
 * the raw string and caches it whenever the type changed or the map reports itself modified.
 * Changes to the type set dirty directly, and equals and hashCode both go through toString.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.api.mail.runtime.globalization.CultureInfo;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.LongParser;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.core.api.mail.runtime.text.ByteEncodings;
import com.belvovio.comparison.internal.core.api.mail.runtime.text.ParamBuilder;
import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;

import java.util.Date;

public class ContentDisposition {
    private String dispositionType;
    private HttpHeaders parameters;
    /**
     * Forces the next toString to rebuild; both constructors start it true, so the first call
     * always regenerates the text from the parsed parts.
     */
    private boolean dirty;
    private boolean cacheStale;
    private String rawValue;

    /**
     * Builds a fresh instance whose constructor has already parsed its default raw value, then
     * overwrites its fields and copies each parameter key by key. The copy therefore gets its own
     * map instead of sharing this one.
     */
    final ContentDisposition copy() {
        ContentDisposition newCD = new ContentDisposition();
        newCD.dispositionType = this.dispositionType;
        newCD.rawValue = this.rawValue;
        newCD.dirty = this.dirty;
        newCD.cacheStale = this.cacheStale;
        // Reads the field directly; init always assigns it, so it is non-null for any constructed
        // instance.
        String[] keys = this.parameters.getKeys();
        int count = keys.length;

        for (int i = 0; i < count; ++i) {
            String s = keys[i];
            newCD.parameters.setHeader(s, this.parameters.getHeader(s));
        }

        return newCD;
    }

    public ContentDisposition() {
        this.dirty = true;
        this.rawValue = StringDecoder.decode(new byte[]{});
        this.init();
    }

    public ContentDisposition(String contentDisposition) {
        if (contentDisposition == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        } else {
            this.dirty = true;
            this.rawValue = contentDisposition;
            this.init();
        }
    }

    public final String getDispositionType() {
        return this.dispositionType;
    }

    public final void setDispositionType(String value) {
        if (value == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        } else if (StringUtils.areEqual(value, StringUtils.empty)) {
            throw new ArgumentException2("This property cannot be set to an empty string.", StringDecoder.decode(new byte[]{}));
        } else {
            this.dirty = true;
            this.dispositionType = value;
        }
    }

    /**
     * init assigns the map during construction, so the lazy branch does not run for instances
     * built by either constructor.
     */
    public final HttpHeaders getParameters() {
        if (this.parameters == null) {
            this.parameters = new HttpHeaders();
        }

        return this.parameters;
    }

    /**
     * Looks the parameter up directly first and falls back to ParameterNameHelper.readParameter
     * when it is absent. It then decodes an encoded word or an encoded parameter; a plain value is
     * returned unchanged.
     */
    public final String getFileName() {
        String fileName = this.getParameters().getHeader(StringDecoder.decode(new byte[]{}));
        if (fileName == null) {
            fileName = ParameterNameHelper.readParameter(StringDecoder.decode(new byte[]{}), this.getParameters());
        }

        if (TextCodec.isEncodedWord(fileName)) {
            return TextCodec.decodeEncodedWord(fileName);
        } else {
            return TextCodec.isEncodedParameter(fileName) ? TextCodec.decodeEncodedParameter(fileName) : fileName;
        }
    }

    /**
     * Null or empty removes the parameter. Text that TextCodec does not treat as plain is encoded
     * with the default charset and its selected transfer encoding, so toString later appends it
     * unquoted.
     */
    public final void setFileName(String value) {
        if (StringUtils.isNullOrEmpty(value)) {
            this.getParameters().removeHeader(StringDecoder.decode(new byte[]{}));
        } else if (!TextCodec.isPlainText(value, true)) {
            // non-plain names are stored encoded with the default charset
            ByteEncodings enc = CodePageUtils.getEncodingByName(TextCodec.defaultCharset);
            this.getParameters().setHeader(StringDecoder.decode(new byte[]{}), TextCodec.encode(value, enc, TextCodec.selectTransferEncoding(enc)));
        } else {
            this.getParameters().setHeader(StringDecoder.decode(new byte[]{}), value);
        }

    }

    public final Date getCreationDate() {
        return DateConversions.toDate(this.parseCreationDateTime());
    }

    /**
     * An absent parameter gives a copy of AddressList.minValue. Otherwise the trimmed text is
     * tried with AddressList.tryParse, which reports its result through the one-element array. On
     * success the normalized value is returned. On failure MediaTypeTokenizer.parseDate gets the
     * untrimmed text from position 0, and a RuntimeException there also yields the minimum copy.
     */
    AddressList parseCreationDateTime() {
        String value = this.getParameters().getHeader(StringDecoder.decode(new byte[]{}));
        if (value == null) {
            return AddressList.minValue.copy();
        } else {
            AddressList dt = new AddressList();
            AddressList[] parsed = new AddressList[]{dt};
            boolean success = AddressList.tryParse(StringUtils.trim(value, new char[]{}), parsed);
            parsed[0].assignTo(dt);
            if (success) {
                return dt.normalize();
            } else {
                // fall back to the header's own date syntax
                try {
                    return MediaTypeTokenizer.parseDate(value, new int[]{0});
                } catch (RuntimeException ex) {
                    return AddressList.minValue.copy();
                }
            }
        }
    }

    public final void setCreationDate(Date value) {
        this.setCreationDateTime(AddressList.fromDate(value));
    }

    void setCreationDateTime(AddressList value) {
        // Formats a copy of the value, passing null as the second argument to formatDate.
        this.getParameters().setHeader(StringDecoder.decode(new byte[]{}), MediaTypeTokenizer.formatDate(value.copy(), null));
    }

    public final Date getModificationDate() {
        return DateConversions.toDate(this.parseModificationDateTime());
    }

    /**
     * Same lookup and fallback order as parseCreationDateTime, applied to a different parameter.
     */
    AddressList parseModificationDateTime() {
        String value = this.getParameters().getHeader(StringDecoder.decode(new byte[]{}));
        if (value == null) {
            return AddressList.minValue.copy();
        } else {
            AddressList dt = new AddressList();
            AddressList[] parsed = new AddressList[]{dt};
            boolean success = AddressList.tryParse(StringUtils.trim(value, new char[]{}), parsed);
            parsed[0].assignTo(dt);
            if (success) {
                return dt.normalize();
            } else {
                try {
                    return MediaTypeTokenizer.parseDate(value, new int[]{0});
                } catch (RuntimeException ex) {
                    return AddressList.minValue.copy();
                }
            }
        }
    }

    public final void setModificationDate(Date value) {
        this.setModificationDateTime(AddressList.fromDate(value));
    }

    void setModificationDateTime(AddressList value) {
        this.getParameters().setHeader(StringDecoder.decode(new byte[]{}), MediaTypeTokenizer.formatDate(value.copy(), null));
    }

    /**
     * True only when the type equals labelSecondary; any other type, including one parsed from the
     * raw string, reads as not inline.
     */
    public final boolean getInline() {
        return LabelConstants.labelSecondary.equals(this.dispositionType);
    }

    public final void setInline(boolean value) {
        this.dirty = true;
        // Sets the type without validation and relies on dirty so the next toString rebuilds.
        this.dispositionType = value ? LabelConstants.labelSecondary : LabelConstants.labelPrimary;
    }

    public final Date getReadDate() {
        return DateConversions.toDate(this.parseReadDateTime());
    }

    /**
     * Same lookup and fallback order as parseCreationDateTime, applied to a different parameter.
     */
    AddressList parseReadDateTime() {
        String value = this.getParameters().getHeader(StringDecoder.decode(new byte[]{}));
        if (value == null) {
            return AddressList.minValue.copy();
        } else {
            AddressList dt = new AddressList();
            AddressList[] parsed = new AddressList[]{dt};
            boolean success = AddressList.tryParse(StringUtils.trim(value, new char[]{}), parsed);
            parsed[0].assignTo(dt);
            if (success) {
                return dt.normalize();
            } else {
                try {
                    return MediaTypeTokenizer.parseDate(value, new int[]{0});
                } catch (RuntimeException ex) {
                    return AddressList.minValue.copy();
                }
            }
        }
    }

    public final void setReadDate(Date value) {
        this.setReadDateTime(AddressList.fromDate(value));
    }

    void setReadDateTime(AddressList value) {
        this.getParameters().setHeader(StringDecoder.decode(new byte[]{}), MediaTypeTokenizer.formatDate(value.copy(), null));
    }

    public final long getSize() {
        String s = this.getParameters().getHeader(StringDecoder.decode(new byte[]{}));
        // Returns -1 when the parameter is absent; otherwise the text is parsed with the invariant
        // culture, matching the culture setSize formats with, so a stored size reads back the
        // same.
        return s == null ? -1L : LongParser.parse(s, CultureInfo.getInvariantCulture());
    }

    public final void setSize(long value) {
        this.getParameters().setHeader(StringDecoder.decode(new byte[]{}), LongParser.format(value, CultureInfo.getInvariantCulture()));
    }

    @Override
    public String toString() {
        // Rebuilds when there is no cached text, the type changed, or the map reports a change;
        // the map's flag is checked only when the map exists.
        if (this.rawValue == null || this.dirty || this.parameters != null && this.parameters.isModified()) {
            ParamBuilder result = new ParamBuilder();
            result.append(this.dispositionType);
            String[] keys = this.getParameters().getKeys();
            int count = keys.length;

            for (int i = 0; i < count; ++i) {
                String key = keys[i];
                result.append("; ");
                result.append(key);
                result.appendChar('=');
                String value = this.parameters.getHeader(key);
                // Plain values go through appendQuoted, while values stored encoded by setFileName
                // are appended as they are.
                if (TextCodec.isPlainText(value, true)) {
                    MediaTypeTokenizer.appendQuoted(value, result);
                } else {
                    result.append(value);
                }
            }

            // Caching the text and clearing all three flags makes later calls return rawValue
            // until the next change.
            this.rawValue = result.toString();
            this.dirty = false;
            this.parameters.setModified(false);
            this.cacheStale = false;
        }

        return this.rawValue;
    }

    @Override
    public boolean equals(Object rhs) {
        // Compares the serialized text of both sides with comparison mode 5, so any object whose
        // toString matches can be equal; the call may also rebuild this object's cached text.
        return rhs == null ? false : StringUtils.compare(this.toString(), rhs.toString(), (short) 5) == 0;
    }

    @Override
    public int hashCode() {
        // Hashes the same serialized text that equals compares, which may rebuild the cache first.
        return this.toString().hashCode();
    }

    private void init() {
        this.parameters = new HttpHeaders();
        // the disposition type comes first; parameters follow from the returned position
        int[] currentIndex = new int[]{0};
        // readToken advances currentIndex past the type, and parseParameters starts reading from
        // that position.
        this.dispositionType = MediaTypeTokenizer.readToken(this.rawValue, currentIndex, null);
        this.parameters.parseParameters(this.rawValue, currentIndex[0]);
        // Clearing the modified flag keeps freshly parsed parameters from counting as a change;
        // dirty stays as the constructor set it.
        this.parameters.setModified(false);
    }
}
