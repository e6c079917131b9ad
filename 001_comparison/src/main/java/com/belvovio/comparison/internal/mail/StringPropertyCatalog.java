/*
 * Builds a four-entry dictionary keyed 0, 1, 2 and 89 from the catalog's four string fields and
 * returns its snapshot as RenderingSettings. create makes a fresh instance on each call and calls
 * createProperties once on it.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.encoding.EncodingSelector;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.RenderingSettings;

final class StringPropertyCatalog {
    private String valueA;

    private String valueB;

    private String valueC;

    private String valueD;
    private static final EncodingSelector defaults = new EncodingSelector(StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}));

    /**
     * The keys are fixed: valueA goes to 0, valueB to 1, valueC to 2 and valueD to 89. Values are
     * added as they are, with no null or empty check.
     */
    private Dictionary2<Integer, String> createProperties() {
        Dictionary2<Integer, String> properties = new Dictionary2<Integer, String>();
        properties.addItem(0, this.valueA);
        properties.addItem(1, this.valueB);
        properties.addItem(2, this.valueC);
        properties.addItem(89, this.valueD);

        return properties;
    }

    StringPropertyCatalog() {
    }

    static RenderingSettings<Integer> create() {
        StringPropertyCatalog creator = new StringPropertyCatalog();
        return creator.createProperties().snapshot();
    }
}
