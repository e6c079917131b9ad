/*
 * Reads name/value string pairs from an XML stream into a dictionary and looks them up by key. The
 * public constructor scans each data element, takes its name attribute and the text under its
 * value descendant, and stores the pair. getString throws when a key is absent instead of
 * returning null.
 */
package com.belvovio.comparison.internal.c.b.a.localization;

import com.belvovio.comparison.errors.BaseComparisonException;
import com.belvovio.comparison.internal.engine.ported.net.system.StringUtils;
import com.belvovio.comparison.internal.engine.ported.net.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.io.Stream2;
import com.belvovio.comparison.internal.engine.ported.net.system.xml.XmlReader;

/**
 * Language resources.
 * 
 */
public class LocalizedStrings {
    private final Dictionary<String, String> entries;

    public LocalizedStrings(Stream2 s) {
        // Chains to the private constructor so the dictionary exists before any entry is added.
        this();
        XmlReader reader = XmlReader.create(s);

        try {
            // Each "data" element holds a "name" attribute and a "value" child element.
            while (reader.read()) {
                if (reader.getNodeType() != 1) {
                    continue;
                }

                if (!"data".equals(reader.getLocalName())) {
                    continue;
                }

                reader.moveToAttribute("name");

                String name = reader.getValue();

                // Returns from the name attribute to the data element so the descendant search
                // starts from the element itself.
                reader.moveToElement();

                reader.readToDescendant("value");

                // Steps from the value element to the node after it, whose value is taken as the
                // entry text.
                reader.read();

                String value = reader.getValue();

                entries.addItem(name, value);

            }

            // The reader is closed only when reading succeeds, but the finally block still
            // disposes it if reading throws.
            reader.close();
        } finally {
            if (reader != null)
                reader.dispose();
        }
    }

    private LocalizedStrings() {
        entries = new Dictionary<String, String>();
    }

    public String getString(String key) {
        if (!entries.containsKey(key)) {
            throw new BaseComparisonException(StringUtils
                    .format("Unable to get localized string. The '{0}' key does not exist.", new Object[] {key
                    }));
        }
        return entries.get_Item(key);
    }
}
