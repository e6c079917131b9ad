/*
 * Holds an ordered list of EventTrigger conditions. Reading fills the list with one entry for each
 * child named cond, in document order. addCondition appends an empty trigger and hands it back for
 * the caller to fill. writeElement writes the list inside the caller's element name and writes
 * each entry as p:cond, regardless of the container's own prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.vendor.lib.office.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.vendor.lib.office.system.array.xml.XmlReader;

import java.util.Iterator;

public class ConditionListElement extends OdfElementBase
{
	private ItemList<EventTrigger> conditions;
    
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("cond");
    
    public ConditionListElement(final XmlReader reader)
    {
        // The list is created first because the child handler appends to it during parseChildren.
        this.initDefaults();
        this.parseChildren(reader, new ElementHandler()
        {
            @Override
            public final boolean handleElement(XmlReader childReader)
            {
				// Only children named cond are taken; the handler returns false for every other
				// name.
				switch (ConditionListElement.ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                    {
                        EventTrigger condition = new EventTrigger(reader);
                        conditions.addItem(condition);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }
    
    public ConditionListElement()
    {
        this.initDefaults();
    }
    
    private void initDefaults()
    {
        this.conditions = new ItemList<EventTrigger>();
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        Iterator<EventTrigger> conditionEnumerator = conditions.getEnumerator();
        try
        {
			while (conditionEnumerator.hasNext())
            {
				EventTrigger cond = conditionEnumerator.next();
                cond.writeElement("p", writer, "cond");
            }
        }
        finally
        {
            // Disposal runs in finally, so the enumerator is released even if a condition fails to
            // write.
            if (TypeChecks.isInstanceOf(conditionEnumerator, Disposable.class))
            {
                ((Disposable)conditionEnumerator).dispose();
            }
        }
        
        writer.writeEndElement();
    }
    
    /**
     * The returned trigger is the stored instance, so changes made to it after this call still
     * appear when the list is written.
     */
    public final EventTrigger addCondition()
    {
        EventTrigger cond = new EventTrigger();
        this.conditions.addItem(cond);
        return cond;
    }
    
    public final EventTrigger[] getConditions()
    {
        return this.conditions.toArray(new EventTrigger[0]);
    }
}
