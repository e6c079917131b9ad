package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Xml;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Hashtable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

/**
 * Interns prefix, local name and namespace triples, so each distinct atomized triple maps to a
 * single XmlNameEntry.
 */
class XmlNameEntryCache {
    private Hashtable entries;
    private XmlNameTable nameTable;
    /**
     * A single reused probe key. Every lookup overwrites it, so lookups must not overlap.
     */
    private XmlNameEntry lookupEntry;
    private char[] charBuffer; // Character buffer for hash key strings

    /// <remarks>
    ///  Construct the table
    /// </remarks>
    public XmlNameEntryCache(XmlNameTable nameTable) {
        this.entries = new Hashtable();
        this.nameTable = nameTable;
        lookupEntry = new XmlNameEntry(StringExtensions.Empty, StringExtensions.Empty, StringExtensions.Empty);
    }

    /// <remarks>
    ///  Returns a prefix:localname QName using the internal charBuffer to
    ///  build the string
    /// </remarks>
    public String getAtomizedPrefixedName(String prefix, String localName) {
        // With no prefix, the local name itself is returned and no buffer is used.
        if (prefix == null || prefix.length() == 0)
            return localName;

        // copy prefix:localName into the character buffer and atomize it
        if (charBuffer == null)
            charBuffer = new char[20];

        // Grows to the larger of the needed size and double the current size. Example: prefix 15 +
        // local 15 + 1 = 31 exceeds 20, so the new size is max(31, 40) = 40.
        if (charBuffer.length <= prefix.length() + localName.length() + 1)
            charBuffer = new char[Math.max(prefix.length() + localName.length() + 1, charBuffer.length << 1)];

        StringExtensions.copyTo(prefix, 0, charBuffer, 0, prefix.length());
        charBuffer[prefix.length()] = ':';
        StringExtensions.copyTo(localName, 0, charBuffer, prefix.length() + 1, localName.length());

        return this.nameTable.add(charBuffer, 0, prefix.length() + localName.length() + 1);
    }

    /// <remarks>
    /// Add the XML node to the table. Name components will all be atomized using the internal
    /// nametable.
    /// </remarks>
    public XmlNameEntry add(String prefix, String localName, String ns, boolean atomizedNames) {
        // Entries compare by reference, so un-atomized strings are replaced by their name-table
        // instances first.
        if (!atomizedNames) {
            prefix = nameTable.add(prefix);
            localName = nameTable.add(localName);
            ns = nameTable.add(ns);
        }

        XmlNameEntry entry = findEntry(prefix, localName, ns, true);
        if (entry == null) // create new node entry
        {
            entry = new XmlNameEntry(prefix, localName, ns);
            // The entry is both key and value, so a lookup with an equal probe returns the stored
            // instance.
            entries.set_Item(entry, entry);
        }

        return entry;
    }

    private XmlNameEntry findEntry(String prefix, String localName, String ns, boolean atomizedNames) {
        if (!atomizedNames) {
            // If any component is missing from the name table, no matching entry can exist.
            if ((nameTable.get(prefix) == null) || (nameTable.get(localName) == null) || (nameTable.get(ns) == null))
                return null;
        }

        lookupEntry.update(prefix, localName, ns);
        Object entry = entries.get_Item(lookupEntry);

        return (entry instanceof XmlNameEntry) ? (XmlNameEntry) entry : null;
    }
}
