package com.belvovio.comparison.internal.mail.mime;

import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.ArgumentNullException2;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.ArrayHelper;
import com.belvovio.comparison.internal.core.ported.lib.framework.dotnet.system.InvalidHeaderException;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.StringUtils;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.UnsupportedTypeException;
import com.belvovio.comparison.internal.core.ported.lib.framework.dotnet.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.core.ported.lib.framework.dotnet.system.text.EncodingHelper;
import com.belvovio.comparison.internal.core.ported.lib.framework.dotnet.system.collections.DictionaryEntry;
import com.belvovio.comparison.internal.collections4.StringDictionary;
import com.belvovio.comparison.internal.core.ported.lib.framework.dotnet.util.TypeUtils;

/**
 Represents the Content-Type header.
*/
public class ContentType
{
    private String mediaType;
    private StringDictionary parameters = new StringDictionary();
    static char[] PARAM_SEPARATOR = { '=' };
    /**
     * quoteIfNeeded wraps any value containing one of these. Space is not in the set, so spaces
     * alone never cause quoting.
     */
    final static char[] TSPECIALS = {'(', ')', '<', '>', '@', ',', ';', ':', '<', '>', '/', '[', ']', '?', '.', '='};
    /**
     * Uppercase digits, so Q-encoding emits =C3 rather than =c3.
     */
    static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    
    /**
     * Default media type, with no parameters.
     */
    public ContentType() {
        this.mediaType = "application/octet-stream";
    }
    
    /**
     * Initializes a new instance of the {@link ContentType} class from a string.
     * @param contentType A String instance containing the MIME content type and optional content-type parameters preceded by a semicolon and separated by equal signs (=). A typical example of this parameter is  text/html; charset=iso-2022-jp.
     */

    public ContentType(String contentType) {
        if (contentType == null) {
            throw new ArgumentNullException2("contentType");
        }
        
        // Unlike ContentDisposition, an empty string throws UnsupportedTypeException here.
        if (contentType.length() == 0) {
            throw new UnsupportedTypeException("contentType");
        }
        
        String[] valuePartsArr = StringUtils.split(contentType, ';');
        // The first segment must pass setMediaType's checks, so a type without '/' throws
        // InvalidHeaderException.
        this.setMediaType(StringUtils.trim(valuePartsArr[0]));
        for (int i = 1; i < ArrayHelper.wrap(valuePartsArr).getLength(); i += 1) {
            // Segments are trimmed, and empty ones are skipped by parseParameter.
            String pair = StringUtils.trim(valuePartsArr[i]);
            this.parseParameter(pair);
        }
    }
    
    private void parseParameter(String item) {
        if (StringUtils.isNullOrEmpty(item)) {
            return;
        }
        
        // The limit of 2 keeps later '=' in the value: "boundary=a=b" gives boundary -> "a=b". A
        // segment without '=' gets an empty value.
        String[] pair = StringUtils.splitWithLimit(item, ContentType.PARAM_SEPARATOR, 2);
        String name = StringUtils.trim(pair[0]);
        String value = ArrayHelper.wrap(pair).getLength() > 1 ? StringUtils.trim(pair[1]) : "";
        int vlen = value.length();
        // strip surrounding double quotes
        if (vlen >= 2 && value.charAt(0) == '"' && value.charAt(vlen - 1) == '"') {
            value = StringUtils.substring(value, 1, vlen - 2);
        }
        
        // A repeated name keeps its last value, since set_Item replaces.
        this.parameters.set_Item(name, value);
    }
    
    /**
     * Sets the value of the boundary parameter included in the Content-Type header represented by this instance.
     * @param value  A String containing the boundary value to be included in the Content-Type header.
     */

    public void setBoundary(String value) {
        this.parameters.set_Item("boundary", value);
    }
    
    /**
     * Gets the value of the charset parameter included in the Content-Type header represented by this instance.
     * @return  A String containing the charset value included in the Content-Type header.
     */

    public String getCharSet() {
        return this.parameters.get_Item("charset");
    }
    
    /**
     * Sets the value of the charset parameter included in the Content-Type header represented by this instance.
     * @param value  A String containing the charset value to be included in the Content-Type header.
     */

    public void setCharSet(String value) {
        this.parameters.set_Item("charset", value);
    }
    
    /**
     * Gets the media type value included in the Content-Type header represented by this instance.
     * @return  A String containing the media type value included in the Content-Type header.
     */

    public String getMediaType() {
        return this.mediaType;
    }
    
    /**
     * Sets the media type value included in the Content-Type header represented by this instance.
     * @param value  A String containing the media type value to be included in the Content-Type header.
     */

    public void setMediaType(String value) {
        if (value == null) {
            throw new ArgumentNullException2();
        }
        
        if (value.length() < 1) {
            throw new UnsupportedTypeException();
        }
        
        // '/' must appear at index 1 or later: "text/html" passes, while "/html" and "texthtml"
        // throw.
        if (StringUtils.indexOf(value, '/') < 1) {
            throw new InvalidHeaderException();
        }
        
        // Parameters must come through the parameters dictionary, never inside the media type.
        if (StringUtils.indexOf(value, ';') != -1) {
            throw new InvalidHeaderException();
        }
        
        this.mediaType = value;
    }
    
    /**
     * Gets the value of the name parameter included in the Content-Type header represented by this instance.
     * @return  A String containing the name value included in the Content-Type header.
     */

    public String getName() {
        return this.parameters.get_Item("name");
    }
    
    /**
     * Sets the value of the name parameter included in the Content-Type header represented by this instance.
     * @param value  A String containing the name value to be included in the Content-Type header.
     */

    public void setName(String value) {
        this.parameters.set_Item("name", value);
    }
    
    /**
     * Gets the collection of parameters included in the Content-Type header represented by this instance.
     * @return A {@link StringDictionary} that contains parameter values to be included in the Content-Type header.
     */

    public StringDictionary getParameters() {
        return this.parameters;
    }
    
    /**
     * Determines whether the specified object is equal to the current {@link ContentType} instance.
     * @param rd The object to compare with the current {@link ContentType} instance.
     * @return true if the specified object is equal to the current {@link ContentType} instance; otherwise, false.
     */

    @Override
    public boolean equals(Object rd) {
        return this.equalsContentType(TypeUtils.safeCast(rd, ContentType.class));
    }
    
    private boolean equalsContentType(ContentType cd) {
        // Compares serialized headers, so empty parameters are ignored. The charset can change how
        // other values encode and therefore whether two instances match.
        return cd != null && StringUtils.areEqual(this.toString(), cd.toString());
    }
    
    
    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }
    
    /**
     * Returns the value of this instance as a String in Content-Type header format.
     * @return The value of this instance in Content-Type header format.
     */

    @Override
    public String toString() {
        CssStringBuilder t = new CssStringBuilder();
        EncodingHelper encoding;
        // The charset parameter chooses the encoding for non-ASCII parameter values; without it
        // UTF-8 is used.
        if (this.getCharSet() != null) {
            encoding = EncodingHelper.getEncoding(this.getCharSet());
        } else {
            encoding = EncodingHelper.getUtf8();
        }

        t.append(this.getMediaType());
        if (this.getParameters() != null && this.getParameters().getCount() > 0) {
            for (DictionaryEntry s : (Iterable<DictionaryEntry>) this.parameters) {
                if (s.getValue() != null && s.getValue().toString().length() > 0) {
                    t.append("; ");
                    t.appendObject(s.getKey());
                    t.append("=");
                    // Encodes before quoting. An encoded word contains '?' and '=', both in
                    // TSPECIALS, so it always ends up in quotes.
                    t.append(ContentType.quoteIfNeeded(ContentType.encodeHeaderValue(TypeUtils.safeCast(s.getValue(), String.class), encoding)));
                }

            }
        }
        return t.toString();
    }
    
    /**
     * Escapes double quotes and wraps the value in quotes when it contains a special character.
     */
    static String quoteIfNeeded(String str ) {
        // Quotes are escaped first. The escaping alone never triggers wrapping, because neither
        // '\' nor '"' is in TSPECIALS.
        String tmp = StringUtils.replace(str, "\"", "\\\"");
        int indexOfAny = StringUtils.indexOfAny(tmp, ContentType.TSPECIALS);
        if (indexOfAny >= 0) {
            return StringUtils.concatObjects(TypeUtils.boxChar('"'), tmp, TypeUtils.boxChar('"'));
        }
        return tmp;
    }
    
    /**
     * Returns 2 for the ASCII encoding, 1 for the UTF-8, Unicode and UTF-32 code pages, otherwise 0.
     */
    public static int getTransferEncodingCode(EncodingHelper encoding) {
        // ASCII is matched with equals; the UTF-8, Unicode and UTF-32 cases match by code page
        // only.
        if (EncodingHelper.getAscii().equals(encoding)) {
            return 2;
        }
        if (EncodingHelper.getUtf8().getCodePage() == encoding.getCodePage() || EncodingHelper.getUnicode().getCodePage() == encoding.getCodePage() || EncodingHelper.getUtf32().getCodePage() == encoding.getCodePage()) {
            return 1;
        }
        return 0;
    }
    
    /**
     * Q-encodes the bytes: printable characters other than '?', '=' and '_' stay, the rest become =XX.
     */
    static String encodeQuotedPrintable(byte[] rgBytes) {
        CssStringBuilder b = new CssStringBuilder();

        for (byte b2 : rgBytes) {
            // Escapes everything outside '!'..'~', plus '?', '=' and '_'. So a space becomes =20,
            // and UTF-8 'é' (bytes C3 A9) becomes =C3=A9.
            if (TypeUtils.castToInt(b2, 6) < '!' || TypeUtils.castToInt(b2, 6) > '~' || TypeUtils.unboxToInt(Byte.valueOf(b2), 6) == '?' || TypeUtils.unboxToInt(Byte.valueOf(b2), 6) == '=' || TypeUtils.unboxToInt(Byte.valueOf(b2), 6) == '_') {
                b.appendChar('=');
                // High nibble, then low nibble. The & 15 masks give the same digits whether the
                // byte is read as signed or unsigned.
                b.appendChar(ContentType.HEX_DIGITS[TypeUtils.castToInt(b2, 6) >> 4 & 15]);
                b.appendChar(ContentType.HEX_DIGITS[TypeUtils.castToInt(b2, 6) & 15]);
            } else {
                b.appendChar(TypeUtils.castToChar(b2, 6));
            }

        }
        return b.toString();
    }
    
    /**
     * Returns the value as a Q-encoded word when it contains non-ASCII characters, otherwise unchanged.
     */
    public static String encodeHeaderValue(String str, EncodingHelper encoding) {
        // With an ASCII target, or null input, the value is returned unchanged.
        if (str != null && !EncodingHelper.getAscii().equals(encoding)) {
            for (int i = 0; i < str.length(); i += 1) {
                // A single character at or above U+0080 encodes the whole string. For example,
                // "résumé" with web name utf-8 becomes =?utf-8?Q?r=C3=A9sum=C3=A9?=.
                if (str.charAt(i) >= '\u0080') {
                    byte[] b = encoding.getBytes(str);
                    String encstr = ContentType.encodeQuotedPrintable(b);
                    return StringUtils.concat("=?", encoding.getWebName(), "?Q?", encstr, "?=");
                }

            }
            return str;
        }
        return str;
    }
    
}
