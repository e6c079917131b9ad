/*
 * Maps element names to factories so an XML loader can create typed nodes. registerFactory stores
 * a factory under a key built from a namespace and an optional local name, joined with '#'.
 * createElement looks up the most specific key and delegates to that factory. A namespace key
 * alone covers every element in that namespace, and the empty key acts as a catch-all. When
 * nothing matches, or nothing is registered, a DefaultElementFactory instance is returned
 * directly.
 */
package com.belvovio.comparison.internal.spreadsheet.schema;

import com.belvovio.comparison.internal.core.lib.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.StringUtil;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.xml.Annotation;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.xml.FallbackFactory;
import com.belvovio.comparison.internal.core.lib.shapes.platform.util.BitOps;

public class ElementFactoryRegistry {
    private Dictionary2<String, ElementFactory> factories;
    private String namespaceUri;

    public ElementFactoryRegistry(String namespaceUri) {
        factories = new Dictionary2<String, ElementFactory>();
        this.namespaceUri = "";
        this.namespaceUri = namespaceUri;
    }

    /**
     * Registers defaultFactory under the empty key, which is the last probe in createElement.
     */
    public ElementFactoryRegistry(String namespaceUri, ElementFactory defaultFactory) {
        factories = new Dictionary2<String, ElementFactory>();
        this.namespaceUri = "";
        this.namespaceUri = namespaceUri;
        registerFactory(StringUtil.EMPTY, StringUtil.EMPTY, defaultFactory);
    }

    /**
     * Uses the namespace given to the constructor.
     */
    public void registerFactory(String localName, ElementFactory ef) {
        registerFactory(namespaceUri, localName, ef);
    }

    public void registerFactory(String namespaceUri, String localName, ElementFactory ef) {
        String s = namespaceUri;
        // A null or empty local name leaves the key as the namespace alone: ("ns", "row") gives
        // "ns#row", while ("ns", "") gives "ns".
        if (!StringUtil.isNullOrEmpty(localName))
            s = StringUtil.append(s, StringUtil.concatValues(BitOps.box('#'), localName));
        factories.set_Item(s, ef);
    }


    public Annotation createElement(String updatedName, String localName, String namespaceUri, FallbackFactory ex) {
        if (factories.size() > 0) {
            // lookup order: "namespace#localName", then the namespace, then the default factory
            String n = StringUtil.concatValues(namespaceUri, BitOps.box('#'), localName);
            // For element "c" in namespace "ns", the probes are "ns#c", then "ns", then "". The
            // index of the first key found selects the factory at the same position in the values
            // list.
            int i = factories.indexOfKey(n);
            if (i < 0)
                i = factories.indexOfKey(namespaceUri);

            if (i < 0)
                i = factories.indexOfKey(StringUtil.EMPTY);

            if (i >= 0) {
                return factories.getValues().get_Item(i).createElement(
                        updatedName,
                        localName,
                        namespaceUri,
                        ex);
            }
        }
        // Reached when the registry is empty or no probe matched.
        return new DefaultElementFactory(updatedName, localName, namespaceUri, ex);
    }

}
