/*
 * Pairs a name with its owning document, an optional ByteWriter of rules and an enabled flag.
 * hasRules reports whether the writer is set, and buildRules wraps the writer and the flag in a
 * new OutputWriter on each call.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteWriter;

public class NamedRules
{
    private Document2 owner;
    private boolean enabled;
    private String name;
    private ByteWriter rules;

    NamedRules(final Document2 document, final String name)
    {
        super();
        this.owner = document;
        this.name = name;
    }

    public String getName()
    {
        return this.name;
    }

    final boolean hasRules()
    {
        return this.rules != null;
    }

    final OutputWriter buildRules()
    {
        return new OutputWriter(this.rules, this.enabled);
    }
}
