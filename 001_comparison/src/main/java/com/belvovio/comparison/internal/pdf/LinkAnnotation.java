/*
 * Wraps a PDF link annotation whose data lives in its engine dictionary. The action and
 * destination are read from the "A" and "Dest" keys on first request and cached in fields.
 * setAction writes the action back to the dictionary or removes it, highlighting reads and writes
 * the "H" name through EnumNameMapper, and visitors receive the annotation through addItem.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfName;
import com.belvovio.comparison.internal.pdf.internal.types.TypeHelper;

public final class LinkAnnotation extends AnnotationBase
{
    private FieldVisitor action;
    public FieldVisitor getAction()
    {
        // Loads only when nothing is cached and the key exists, so a value stored by setAction,
        // including one that is later removed, wins over the dictionary.
        if (action == null && getEngineDict() != null && getEngineDict().containsKey("A"))
        {
            action = FieldVisitor.fromObject(getEngineDict().get("A").toDictionary());
        }
        return action;
    }
    
    public void setAction(FieldVisitor value)
    {
        action = value;
        // Clearing the action also drops the "A" key, so the dictionary and the cache agree.
        if (value == null)
        {
        	if(getEngineDict().containsKey("A"))
        	{
        		getEngineDict().remove("A");
        	}
        }
        else
        {
        	if(value.getEngineObject() == null)
        		getEngineDict().put("A", action.getEngineObject());
        	else
        		getEngineDict().put("A", value.getEngineObject());
        }
    }

    private Displayable destination;
    public Displayable getDestination()
    {
        if (destination == null && getEngineDict() != null && getEngineDict().containsKey("Dest"))
        {
            // The parse result is cached, so later changes to "Dest" in the dictionary are not
            // seen through this getter.
            destination = FloatSize.parse(getEngineDict().get("Dest"));
        }
        return destination;
    }


    @Override
    public void accept(FormFieldContainer visitor)
    {
        visitor.addItem(this);
    }


    LinkAnnotation(PdfIndirectObject object, PdfDocument document)
    {
    	super(object, document);
    }

    /**
     * Marks the dictionary as a Link subtype, then writes back any action or destination the
     * getters find; "Dest" is rewritten as a destination array only when the destination is a
     * PdfDestination.
     */
    public LinkAnnotation(Page2 page, DoubleRectangle rect)
    {
        super(page, rect);
        getEngineDict().put("Subtype", new PdfName("Link"));
        if (getAction() != null)
        {
            getEngineDict().put("A", getAction().getEngineObject());
        }
        if (TypeHelper.isInstance(getDestination(), PdfDestination.class))
        {
            getEngineDict().put("Dest", ((PdfDestination)getDestination()).getDestinationArray());
        }
    }

    public HighlightingMode getHighlighting()
    {
        return EnumNameMapper.fromName(DateFormatter.getName(getEngineDict(), "H"));
    }

    public void setHighlighting(HighlightingMode value)
    {
        // Stores the mode as a PDF name, replacing any earlier "H" value.
        getEngineDict().update("H", new PdfName(EnumNameMapper.toName(value)));
    }

    @Override
    public AnnotationType getAnnotationType()
    {
        return AnnotationType.Link;
    }

    /**
     * Returns false, so link annotations report that they need no appearance stream.
     */
    @Override
    boolean needsAppearance()
    {
        return false;
    }
}
