/*
 * Turns one schema name string into its parts. The constructor stores the raw text as the source
 * and runs it through SchemaParser.normalize. It then passes the normalized text to the index,
 * name and link parsers, and their results fill the fields. Each part can be replaced later
 * through its setter.
 */
package com.belvovio.comparison.internal.components.graphics.imaging.core.schema;

import com.belvovio.comparison.internal.c.a.cd.f.rules.Rule;
import com.belvovio.comparison.internal.components.graphics.imaging.core.step.SchemaParser;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Holds a schema name as given, together with the index, name and linked rules parsed from it.
 */
public class SchemaName {
    private int index;
    private String name;
    private String source;
    private ItemList<Rule> links;

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final void setSource(String value) {
        source = value;
    }

    public final ItemList<Rule> getLinks() {
        return links;
    }

    public final void setLinks(ItemList<Rule> value) {
        links = value;
    }

    public SchemaName(String name) {
        // Set before normalizing, so source keeps the argument exactly as passed.
        setSource(name);
        
        // Reassigns only the parameter, so the three parsers below all read the normalized text
        // rather than the raw one.
        name = SchemaParser.normalize(name);
        setIndex(SchemaParser.parseIndex(name));
        setName(SchemaParser.parseName(name));
        setLinks(SchemaParser.parseLinks(name));
    }
}
