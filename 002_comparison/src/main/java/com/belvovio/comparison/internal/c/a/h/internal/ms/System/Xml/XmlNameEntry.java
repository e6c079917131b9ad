/*
 * Cache key for a prefix, local name and namespace triple, matched by hash and by string identity,
 * with a prefixed name built lazily.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Xml;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;

class XmlNameEntry {
    public String Prefix;
    public String LocalName;
    public String NS;
    public int Hash;

    public XmlNameEntry(String prefix, String localName, String ns) {
        update(prefix, localName, ns);
    }

    public void update(String prefix, String localName, String ns) {
        this.Prefix = prefix;
        this.LocalName = localName;
        this.NS = ns;
        // Prefix and localName must be non-null; an empty prefix adds nothing, so "a" with prefix
        // "" hashes as "a".hashCode().
        this.Hash = localName.hashCode() + (prefix.length() > 0 ? prefix.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        XmlNameEntry e = (other instanceof XmlNameEntry) ? (XmlNameEntry) other : null;

        // Strings are compared by reference, so equal text held in different String instances does
        // not match.
        return ((e != null) &&
                (e.Hash == Hash) &&
                ObjectExtensions.referenceEquals(e.LocalName, LocalName) &&
                ObjectExtensions.referenceEquals(e.NS, NS) &&
                ObjectExtensions.referenceEquals(e.Prefix, Prefix));
    }

    @Override
    public int hashCode() {
        return Hash;
    }

    private String prefixedName;

    public String getPrefixedName(XmlNameEntryCache owner) {
        // Built once on the first call through the owner's atomizing lookup, then reused.
        if (prefixedName == null)
            prefixedName = owner.getAtomizedPrefixedName(Prefix, LocalName);

        return prefixedName;
    }
}
