/*
 * Parses an XML stream into a key-to-string table and answers lookups by key. Every element named
 * "data" adds one entry, its key read after jZ with "name" and its value after kd with "value"
 * plus one more read; other nodes are skipped. The reader is disposed in finally even if parsing
 * fails.
 */
package com.belvovio.comparison.internal.localization;

import com.belvovio.comparison.exception.BelvoVioException;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.Dictionary;
import com.belvovio.comparison.internal.c.a.ms.a.e.Stream;
import com.belvovio.comparison.internal.c.a.ms.a.k.XmlReader;

public class LocalizedStrings {

    private final Dictionary<String, String> entries = new Dictionary<String, String>();

    public LocalizedStrings(Stream stream) {
        this();
        XmlReader xmlReader = XmlReader.c(stream);
        try {
            while (xmlReader.read()) {
                // node type 1: element
                if (xmlReader.getNodeType() == 1 && "data".equals(xmlReader.getLocalName())) {
                    xmlReader.jZ("name");
                    String key = xmlReader.getValue();
                    xmlReader.aJR();
                    xmlReader.kd("value");
                    xmlReader.read();
                    String value = xmlReader.getValue();
                    entries.addItem(key, value);
                }
            }
            xmlReader.close();
        } finally {
            if (xmlReader != null) xmlReader.dispose();
        }
    }

    private LocalizedStrings() {
    }

    /**
     * An unknown key throws BelvoVioException naming the key, so a missing entry is never reported
     * as null.
     */
    public String getString(String key) {
        if (!entries.containsKey(key)) {
            throw new BelvoVioException(am.format("Unable to get localized string. The '{0}' key does not exist.", key));
        }

        return entries.get_Item(key);
    }

}
