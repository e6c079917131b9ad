/*
 * Sets up a LabelSet whose first, second and third labels come from StringDecoder.decode in the
 * constructor; three further private constants are decoded when the class loads.
 */
package com.belvovio.comparison.internal.layout5;

class DefaultLabels extends LabelSet {

    private static final String DEFAULT_FIRST = StringDecoder.decode(new byte[]{});
    private static final String DEFAULT_SECOND = StringDecoder.decode(new byte[]{});
    private static final String DEFAULT_THIRD = StringDecoder.decode(new byte[]{});

    public DefaultLabels() {
        setFirstLabel(StringDecoder.decode(new byte[]{}));
        setSecondLabel(StringDecoder.decode(new byte[]{}));
        setThirdLabel(StringDecoder.decode(new byte[]{}));
    }
}
