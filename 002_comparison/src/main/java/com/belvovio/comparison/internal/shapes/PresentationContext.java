/*
 * Holds the state shared while shapes are read from a presentation's styles document. At
 * construction it fills the inherited style and list-style maps from the document, keyed by style
 * name. It also keeps a sequence counter and two reader maps, one keyed by integer id and one by
 * name. Callers set the owner slide for each page they read, which resets the id map but keeps the
 * name map.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.collections.Dictionary;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.ListStyle;
import com.belvovio.comparison.internal.spreadsheet.model.Style;
import com.belvovio.comparison.internal.spreadsheet.model.StylesDocument;

class PresentationContext extends StyleRegistry
{
    private final PresentationContext2 presentationContext;
    private final StylesDocument presentationSource;

    /**
     * Set by callers rather than advanced here; the master page writer resets it to zero before
     * each top-level child shape.
     */
    private long sequence;

    private BaseSlide owner;

    private final Dictionary<Integer, TextStyleReader> idMap = new Dictionary<Integer, TextStyleReader>();
    private final Dictionary<String, TextStyleReader> nameMap = new Dictionary<String, TextStyleReader>();

    public PresentationContext(PresentationContext2 presentationContext, StylesDocument doc)
    {
        this.presentationContext = presentationContext;
        this.presentationSource = doc;

        registerStyles();
    }

    public final PresentationContext2 getPresentationContext()
    {
        return this.presentationContext;
    }

    /**
     * Delegates each time, so it reflects whatever page is current in the wrapped context at the
     * moment of the call.
     */
    public final SlidePageContext getDocumentContext()
    {
        return this.presentationContext.getCurrentPage();
    }

    /**
     * Id lookups are scoped to one owner, so the id map is emptied on every owner change; the name
     * map is kept across owners.
     */
    public void setOwner(BaseSlide value)
    {
        this.owner = value;

        getIdMap().clear();
    }

    public long getSequence()
    {
        return this.sequence;
    }

    public void setSequence(long value)
    {
        this.sequence = value;
    }

    public Dictionary<Integer, TextStyleReader> getIdMap()
    {
        return idMap;
    }

    public final Dictionary<String, TextStyleReader> getNameMap()
    {
        return this.nameMap;
    }

    /**
     * Each child element is offered to both registrations; only an element matching the tag and
     * type is added, keyed by its style name.
     */
    private void registerStyles()
    {
        for (ChildElement el : this.presentationSource.getChildElements())
        {
            TypeChecks.addIfMatches(getStyles(), "style", el, new TypeChecks.KeySelector()
            {
                public String getKey(Style value)
                {
                    return value.getStyleName();
                }

                @Override
                public String invoke(Object value)
                {
                    return getKey((Style) value);
                }
            }, Style.class);

            TypeChecks.addIfMatches(getListStyles(), "list-style", el, new TypeChecks.KeySelector()
            {
                public String getKey(ListStyle value)
                {
                    return value.getStyleName();
                }

                @Override
                public String invoke(Object value)
                {
                    return getKey((ListStyle) value);
                }
            }, ListStyle.class);
        }
    }
}
