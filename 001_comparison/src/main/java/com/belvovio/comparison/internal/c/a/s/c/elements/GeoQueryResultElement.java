/*
 * Reads every geoDataPointToEntityQueryResult child into a list of GeoQueries and writes them
 * back, in the order read, inside one element. Other children are left to parseChildren by
 * returning false.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class GeoQueryResultElement extends OdfElementBase {
    /**
     * Created empty by initFields in both constructors, so writeTo can always iterate it.
     * Duplicate children are kept as separate entries.
     */
    private ItemList<GeoQueries> queryResults;
    
    private static final NameIndex QUERY_NAME = new NameIndex("geoDataPointToEntityQueryResult");
    
    public GeoQueryResultElement(final XmlReader reader) {
        this.initFields();
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader child) {
                // The match is on the reader's current local name, and index 0 is the only child
                // name handled.
                switch (GeoQueryResultElement.QUERY_NAME.indexOf(reader.getLocalName())) {
                    case 0: {
                        final GeoQueries geoQueries = new GeoQueries(reader);
                        GeoQueryResultElement.this.queryResults.addItem(geoQueries);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }
    
    public GeoQueryResultElement() {
        this.initFields();
    }
    
    private void initFields() {
        this.queryResults = new ItemList<GeoQueries>();
    }
    
    @Override
    public void writeTo(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        final Iterator<GeoQueries> iterator = this.queryResults.itemIterator();
        try {
            while (iterator.hasNext()) {
                final GeoQueries queryResult = iterator.next();
                // Each result is written under the cx prefix and the fixed element name, not the
                // prefix given for the outer element.
                queryResult.writeTo("cx", writer, "geoDataPointToEntityQueryResult");
            }
        }
        finally {
            // Released in finally, so a failure while writing still disposes a Disposable
            // iterator.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
