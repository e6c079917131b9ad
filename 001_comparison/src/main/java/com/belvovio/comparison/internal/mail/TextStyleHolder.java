/*
 * Holds one string value exposed through getValue and toString, beside two shared defaults built
 * once when the class loads: defaultValue and a private EncodingSelector made from decoded
 * constant strings.
 */
package com.belvovio.comparison.internal.mail;

public class TextStyleHolder {
    static final String defaultValue = StringDecoder.decode(new byte[] {});
    /**
     * Built during class initialization, so every decode call here runs once per class load, and
     * an exception here stops TextStyleHolder from loading.
     */
    private static final com.belvovio.comparison.internal.encoding.EncodingSelector defaultStyle = new com.belvovio.comparison.internal.encoding.EncodingSelector(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
    private String value;
    
    public final String getValue() {
        return this.value;
    }    
            
    /**
     * toString returns exactly what getValue returns, with no formatting.
     */
    @Override
    public String toString() {
        return getValue();
    }

}
