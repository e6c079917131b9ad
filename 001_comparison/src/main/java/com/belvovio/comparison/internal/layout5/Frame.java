/*
 * Pairs a named option with a LookupEntry picked by a numeric code. Each constructor first creates
 * a Holder whose initializer installs an empty LookupEntry into the entry field. A later step then
 * overwrites that entry: setCode replaces it with the result of EntryLookup, and the entry
 * constructors replace it with the supplied one.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.BitOps.Holder;

public final class Frame extends NamedOption {

    private final Holder entryHolder;
    LookupEntry entry;
    private int code;
    
    public Frame(final String name, final int zOrder, final int code) {
        super(name, zOrder);
        // creating the holder installs a default entry
        this.entryHolder = new Holder() {
            {
                Frame.this.entry = new LookupEntry() {};
            }
        };
        this.setCode(code);
    }
    
    public Frame(final String name, final int zOrder, final LookupEntry entry, final int code) {
        this(name, zOrder, entry);
        // Writing code directly, rather than through setCode, keeps the entry passed in instead of
        // replacing it with a lookup result.
        this.code = code;
    }
    
    public Frame(final String name, final int zOrder, final LookupEntry entry) {
        super(name, zOrder);
        // creating the holder installs a default entry
        this.entryHolder = new Holder() {
            {
                Frame.this.entry = new LookupEntry() {};
            }
        };
        this.entry = entry;
    }
    
    public void setCode(final int value) {
        this.code = value;
        // Each time the code changes, the entry is replaced with what EntryLookup.findEntry
        // returns for that code.
        this.entry = EntryLookup.findEntry(this.code);
    }
}
