/*
 * Holds one color as an integer scheme-color code plus an ordered list of named adjustment
 * elements, and converts both to and from XML. The reader constructor takes the code from the val
 * attribute. It then turns each recognized child element into a NamedObject whose id is the
 * child's local name, appending them in document order. writeXml replays that list in the same
 * order after the val attribute, and createTransform builds the same pairs from code. All three
 * switches share the transformNames indices, so each id must map to the same element type in all
 * three, or the casts in writeXml fail.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.shared.system.runtime.lang.xml.XmlReader;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.shared.system.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;

import java.util.Iterator;

public class ColorElement extends OdfElementBase
{
	/**
	 * Scheme color code produced by SchemeColors.indexOf. It stays 0 until val is read or setValue
	 * is called, and it is written back through SchemeColors.nameOf even when left at 0.
	 */
	private int value;
	/**
	 * Transforms in insertion order. Each NamedObject pairs an id from transformNames (indices 1
	 * to 28) with the element type the switches expect for that index, for example "hue" with
	 * MinuteValueElement and "tint" with PercentValueElement.
	 */
	private ItemList<NamedObject> transforms;
	/**
	 * Position in this list is the case number used by every switch in the class: index 0 is the
	 * val attribute and indices 1 to 28 are child transforms. Inserting or reordering a name
	 * shifts every later index, and the change must then be matched in the constructor, writeXml
	 * and createTransform.
	 */
	private static final NameIndex transformNames = new NameIndex("val", "tint", "shade", "comp", "inv", "gray", "alpha", "alphaOff", "alphaMod", "hue", "hueOff", "hueMod", "sat", "satOff", "satMod", "lum", "lumOff", "lumMod", "red", "redOff", "redMod", "green", "greenOff", "greenMod", "blue", "blueOff", "blueMod", "gamma", "invGamma");
	
	/**
	 * initialize runs before both parse passes so the child handler can append to a non-null
	 * transforms list; attributes are handled first, then children.
	 */
	public ColorElement(XmlReader reader)
	{
		initialize();
		
		// The handler runs once per attribute and only ever sets value, so an element without val
		// keeps code 0 from initialize.
		parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String attrValue)
            {
                // Only val (index 0) is taken here. Any other attribute name, including the
                // transform names, returns false as not handled by this class.
                switch (transformNames.indexOf(name))
                {
                    
                    case 0:
                        
                        // The attribute string is turned into a code by SchemeColors; that mapping
                        // is kept there, not here.
                        value = SchemeColors.indexOf(attrValue);
                        return true;
                        
                    default:
                        
                        return false;
                    
                }
                
            }
            
        });
		
		// Each handled child becomes exactly one list entry, appended in the order the children
		// appear.
		parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader child)
            {
                // Each child is keyed by its local name: for example lumMod gives index 17 and is
                // stored as a PercentValueElement under the id "lumMod". Index 0 has no case, so a
                // child named val is reported unhandled like any unknown name.
                switch (transformNames.indexOf(reader.getLocalName()))
                {
                    
                    case 1:
                    {
                        
                        // Each case builds its element from the reader and then appends it.
                        // Nothing here checks earlier entries for the same id, so a repeated child
                        // is appended again.
                        PercentValueElement mathValue = new PercentValueElement(reader);
                        
                        transforms.addItem(new NamedObject("tint", mathValue));
                        
                        break;
                    
                    }
                    
                    case 2:
                    {
                        
                        PercentValueElement mathValue = new PercentValueElement(reader);
                        
                        transforms.addItem(new NamedObject("shade", mathValue));
                        
                        break;
                    
                    }
                    
                    case 3:
                    {
                        
                        // comp, inv and gray each have their own element class rather than
                        // PercentValueElement; writeXml and createTransform must use the same
                        // classes for indices 3, 4 and 5.
                        ComplementElement complement = new ComplementElement(reader);
                        
                        transforms.addItem(new NamedObject("comp", complement));
                        
                        break;
                    
                    }
                    
                    case 4:
                    {
                        
                        InverseElement inverse = new InverseElement(reader);
                        
                        transforms.addItem(new NamedObject("inv", inverse));
                        
                        break;
                    
                    }
                    
                    case 5:
                    {
                        
                        GrayscaleElement gray = new GrayscaleElement(reader);
                        
                        transforms.addItem(new NamedObject("gray", gray));
                        
                        break;
                    
                    }
                    
                    case 6:
                    {
                        
                        // alpha, alphaOff and alphaMod are all read as PercentValueElement, and
                        // writeXml casts indices 6 to 8 back to that type.
                        PercentValueElement mathValue = new PercentValueElement(reader);
                        
                        transforms.addItem(new NamedObject("alpha", mathValue));
                        
                        break;
                    
                    }
                    
                    case 7:
                    {
                        
                        PercentValueElement mathValue = new PercentValueElement(reader);
                        
                        transforms.addItem(new NamedObject("alphaOff", mathValue));
                        
                        break;
                    
                    }
                    
                    case 8:
                    {
                        
                        PercentValueElement mathValue = new PercentValueElement(reader);
                        
                        transforms.addItem(new NamedObject("alphaMod", mathValue));
                        
                        break;
                    
                    }
                    
                    case 9:
                    {
                        
                        // hue and hueOff are the only transforms stored as MinuteValueElement.
                        // hueMod at index 11 uses PercentValueElement like the rest of the numeric
                        // transforms.
                        MinuteValueElement minuteValue = new MinuteValueElement(reader);
                        
                        transforms.addItem(new NamedObject("hue", minuteValue));
                        
                        break;
                    
                    }
                    
                    case 10:
                    {
                        
                        MinuteValueElement minuteValue = new MinuteValueElement(reader);
                        
                        transforms.addItem(new NamedObject("hueOff", minuteValue));
                        
                        break;
                    
                    }
                    
                    case 11:
                    {
                        
                        PercentValueElement mathValue = new PercentValueElement(reader);
                        
                        transforms.addItem(new NamedObject("hueMod", mathValue));
                        
                        break;
                    
                    }
                    
                    case 12:
                    {
                        
                        PercentValueElement mathValue = new PercentValueElement(reader);
                        
                        transforms.addItem(new NamedObject("sat", mathValue));
                        
                        break;
                    
                    }
                    
                    case 13:
                    {
                        
                        PercentValueElement mathValue = new PercentValueElement(reader);
                        
                        transforms.addItem(new NamedObject("satOff", mathValue));
                        
                        break;
                    
                    }
                    
                    case 14:
                    {
                        
                        PercentValueElement mathValue = new PercentValueElement(reader);
                        
                        transforms.addItem(new NamedObject("satMod", mathValue));
                        
                        break;
                    
                    }
                    
                    case 15:
                    {
                        
                        PercentValueElement mathValue = new PercentValueElement(reader);
                        
                        transforms.addItem(new NamedObject("lum", mathValue));
                        
                        break;
                    
                    }
                    
                    case 16:
                    {
                        
                        PercentValueElement mathValue = new PercentValueElement(reader);
                        
                        transforms.addItem(new NamedObject("lumOff", mathValue));
                        
                        break;
                    
                    }
                    
                    case 17:
                    {
                        
                        PercentValueElement mathValue = new PercentValueElement(reader);
                        
                        transforms.addItem(new NamedObject("lumMod", mathValue));
                        
                        break;
                    
                    }
                    
                    case 18:
                    {
                        
                        PercentValueElement mathValue = new PercentValueElement(reader);
                        
                        transforms.addItem(new NamedObject("red", mathValue));
                        
                        break;
                    
                    }
                    
                    case 19:
                    {
                        
                        PercentValueElement mathValue = new PercentValueElement(reader);
                        
                        transforms.addItem(new NamedObject("redOff", mathValue));
                        
                        break;
                    
                    }
                    
                    case 20:
                    {
                        
                        PercentValueElement mathValue = new PercentValueElement(reader);
                        
                        transforms.addItem(new NamedObject("redMod", mathValue));
                        
                        break;
                    
                    }
                    
                    case 21:
                    {
                        
                        PercentValueElement mathValue = new PercentValueElement(reader);
                        
                        transforms.addItem(new NamedObject("green", mathValue));
                        
                        break;
                    
                    }
                    
                    case 22:
                    {
                        
                        PercentValueElement mathValue = new PercentValueElement(reader);
                        
                        transforms.addItem(new NamedObject("greenOff", mathValue));
                        
                        break;
                    
                    }
                    
                    case 23:
                    {
                        
                        PercentValueElement mathValue = new PercentValueElement(reader);
                        
                        transforms.addItem(new NamedObject("greenMod", mathValue));
                        
                        break;
                    
                    }
                    
                    case 24:
                    {
                        
                        PercentValueElement mathValue = new PercentValueElement(reader);
                        
                        transforms.addItem(new NamedObject("blue", mathValue));
                        
                        break;
                    
                    }
                    
                    case 25:
                    {
                        
                        PercentValueElement mathValue = new PercentValueElement(reader);
                        
                        transforms.addItem(new NamedObject("blueOff", mathValue));
                        
                        break;
                    
                    }
                    
                    case 26:
                    {
                        
                        PercentValueElement mathValue = new PercentValueElement(reader);
                        
                        transforms.addItem(new NamedObject("blueMod", mathValue));
                        
                        break;
                    
                    }
                    
                    case 27:
                    {
                        
                        // gamma and invGamma carry their own element types, and writeXml casts
                        // indices 27 and 28 to exactly these classes.
                        GammaElement gamma = new GammaElement(reader);
                        
                        transforms.addItem(new NamedObject("gamma", gamma));
                        
                        break;
                    
                    }
                    
                    case 28:
                    {
                        
                        InverseGammaElement inverseGamma = new InverseGammaElement(reader);
                        
                        transforms.addItem(new NamedObject("invGamma", inverseGamma));
                        
                        break;
                    
                    }
                    
                    default:
                        
                        // Returning false marks the child as not handled here. Every matched case
                        // breaks out to the shared return true below.
                        return false;
                    
                }
                
                return true;
                
            }
            
        });
		
	}
	
	/**
	 * Builds an empty color with code 0 and no transforms, ready for setValue and createTransform.
	 */
	public ColorElement()
	{
		initialize();
	}
	
	/**
	 * Shared by both constructors so the transforms list exists before any parse pass or
	 * createTransform call appends to it.
	 */
	private void initialize()
	{
		value = 0;
		
		transforms = new ItemList<NamedObject>();
	}
	
	/**
	 * Output order is start element, val attribute, each transform in list order, then end
	 * element; transforms therefore come out as children of this element.
	 */
	@Override
	public void writeXml(String name, XmlWriter writer, String namespace)
	{
		writer.writeStartElement(name, namespace, null);
		
		// val is always written, even for the default code 0, using whatever name
		// SchemeColors.nameOf gives for the current code.
		writer.writeAttribute("val", SchemeColors.nameOf(value));
		
		// Iterates the live transforms list, so entries added through getTransforms or
		// createTransform are included.
		Iterator iterator = transforms.getEnumerator();
		
		try
		{
			
			while (iterator.hasNext())
			{
				
				// The cast assumes every list entry is a NamedObject; the switch below then picks
				// the element type from the entry's id.
				NamedObject item = (NamedObject) iterator.next();
				
				// Each case casts the value to the type the constructor stores for that id and
				// passes "a" as the first argument and the id as the third. For example, a tint
				// entry goes through its PercentValueElement with "tint". A value of the wrong
				// type for its id throws ClassCastException here.
				switch (transformNames.indexOf(item.getId()))
                {
                    
                    case 1:
                    {
                        
                        ((PercentValueElement) (item.getValue())).writeXml("a", writer, item.getId());
                        
                        break;
                    
                    }
                    
                    case 2:
                    {
                        
                        ((PercentValueElement) (item.getValue())).writeXml("a", writer, item.getId());
                        
                        break;
                    
                    }
                    
                    case 3:
                    {
                        
                        ((ComplementElement) (item.getValue())).writeXml("a", writer, item.getId());
                        
                        break;
                    
                    }
                    
                    case 4:
                    {
                        
                        ((InverseElement) (item.getValue())).writeXml("a", writer, item.getId());
                        
                        break;
                    
                    }
                    
                    case 5:
                    {
                        
                        ((GrayscaleElement) (item.getValue())).writeXml("a", writer, item.getId());
                        
                        break;
                    
                    }
                    
                    case 6:
                    {
                        
                        ((PercentValueElement) (item.getValue())).writeXml("a", writer, item.getId());
                        
                        break;
                    
                    }
                    
                    case 7:
                    {
                        
                        ((PercentValueElement) (item.getValue())).writeXml("a", writer, item.getId());
                        
                        break;
                    
                    }
                    
                    case 8:
                    {
                        
                        ((PercentValueElement) (item.getValue())).writeXml("a", writer, item.getId());
                        
                        break;
                    
                    }
                    
                    // hue and hueOff are cast to MinuteValueElement, matching how they are parsed
                    // and created.
                    case 9:
                    {
                        
                        ((MinuteValueElement) (item.getValue())).writeXml("a", writer, item.getId());
                        
                        break;
                    
                    }
                    
                    case 10:
                    {
                        
                        ((MinuteValueElement) (item.getValue())).writeXml("a", writer, item.getId());
                        
                        break;
                    
                    }
                    
                    case 11:
                    {
                        
                        ((PercentValueElement) (item.getValue())).writeXml("a", writer, item.getId());
                        
                        break;
                    
                    }
                    
                    case 12:
                    {
                        
                        ((PercentValueElement) (item.getValue())).writeXml("a", writer, item.getId());
                        
                        break;
                    
                    }
                    
                    case 13:
                    {
                        
                        ((PercentValueElement) (item.getValue())).writeXml("a", writer, item.getId());
                        
                        break;
                    
                    }
                    
                    case 14:
                    {
                        
                        ((PercentValueElement) (item.getValue())).writeXml("a", writer, item.getId());
                        
                        break;
                    
                    }
                    
                    case 15:
                    {
                        
                        ((PercentValueElement) (item.getValue())).writeXml("a", writer, item.getId());
                        
                        break;
                    
                    }
                    
                    case 16:
                    {
                        
                        ((PercentValueElement) (item.getValue())).writeXml("a", writer, item.getId());
                        
                        break;
                    
                    }
                    
                    case 17:
                    {
                        
                        ((PercentValueElement) (item.getValue())).writeXml("a", writer, item.getId());
                        
                        break;
                    
                    }
                    
                    case 18:
                    {
                        
                        ((PercentValueElement) (item.getValue())).writeXml("a", writer, item.getId());
                        
                        break;
                    
                    }
                    
                    case 19:
                    {
                        
                        ((PercentValueElement) (item.getValue())).writeXml("a", writer, item.getId());
                        
                        break;
                    
                    }
                    
                    case 20:
                    {
                        
                        ((PercentValueElement) (item.getValue())).writeXml("a", writer, item.getId());
                        
                        break;
                    
                    }
                    
                    case 21:
                    {
                        
                        ((PercentValueElement) (item.getValue())).writeXml("a", writer, item.getId());
                        
                        break;
                    
                    }
                    
                    case 22:
                    {
                        
                        ((PercentValueElement) (item.getValue())).writeXml("a", writer, item.getId());
                        
                        break;
                    
                    }
                    
                    case 23:
                    {
                        
                        ((PercentValueElement) (item.getValue())).writeXml("a", writer, item.getId());
                        
                        break;
                    
                    }
                    
                    case 24:
                    {
                        
                        ((PercentValueElement) (item.getValue())).writeXml("a", writer, item.getId());
                        
                        break;
                    
                    }
                    
                    case 25:
                    {
                        
                        ((PercentValueElement) (item.getValue())).writeXml("a", writer, item.getId());
                        
                        break;
                    
                    }
                    
                    case 26:
                    {
                        
                        ((PercentValueElement) (item.getValue())).writeXml("a", writer, item.getId());
                        
                        break;
                    
                    }
                    
                    case 27:
                    {
                        
                        ((GammaElement) (item.getValue())).writeXml("a", writer, item.getId());
                        
                        break;
                    
                    }
                    
                    case 28:
                    {
                        
                        ((InverseGammaElement) (item.getValue())).writeXml("a", writer, item.getId());
                        
                        break;
                    
                    }
                    
                    // An entry whose id is val or is not in transformNames is skipped and produces
                    // no output.
                    default:
                        break;
                    
                }
				
			}
			
		}
		finally
		{
			
			// The iterator is disposed in finally only when it implements Disposable, so a failure
			// in a transform's writeXml still releases it.
			if (TypeChecks.isInstance(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
			
		}
		
		writer.writeEndElement();
	}

    /**
     * Creates an empty transform element for the given name, appends it to transforms and returns
     * the same NamedObject so the caller can fill in its value. For example, "satMod" gives index
     * 14 and a new PercentValueElement under the id "satMod".
     */
    public final NamedObject createTransform(String name)
    {
        NamedObject result;
        // Each case stores the literal id of its own index rather than the passed string, so the
        // stored id always matches what writeXml switches on.
        switch (transformNames.indexOf(name))
        {
            
            case 1:
            {
                
                result = new NamedObject("tint", new PercentValueElement());
                
                break;
            
            }
            
            case 2:
            {
                
                result = new NamedObject("shade", new PercentValueElement());
                
                break;
            
            }
            
            case 3:
            {
                
                result = new NamedObject("comp", new ComplementElement());
                
                break;
            
            }
            
            case 4:
            {
                
                result = new NamedObject("inv", new InverseElement());
                
                break;
            
            }
            
            case 5:
            {
                
                result = new NamedObject("gray", new GrayscaleElement());
                
                break;
            
            }
            
            case 6:
            {
                
                result = new NamedObject("alpha", new PercentValueElement());
                
                break;
            
            }
            
            case 7:
            {
                
                result = new NamedObject("alphaOff", new PercentValueElement());
                
                break;
            
            }
            
            case 8:
            {
                
                result = new NamedObject("alphaMod", new PercentValueElement());
                
                break;
            
            }
            
            case 9:
            {
                
                result = new NamedObject("hue", new MinuteValueElement());
                
                break;
            
            }
            
            case 10:
            {
                
                result = new NamedObject("hueOff", new MinuteValueElement());
                
                break;
            
            }
            
            case 11:
            {
                
                result = new NamedObject("hueMod", new PercentValueElement());
                
                break;
            
            }
            
            case 12:
            {
                
                result = new NamedObject("sat", new PercentValueElement());
                
                break;
            
            }
            
            case 13:
            {
                
                result = new NamedObject("satOff", new PercentValueElement());
                
                break;
            
            }
            
            case 14:
            {
                
                result = new NamedObject("satMod", new PercentValueElement());
                
                break;
            
            }
            
            case 15:
            {
                
                result = new NamedObject("lum", new PercentValueElement());
                
                break;
            
            }
            
            case 16:
            {
                
                result = new NamedObject("lumOff", new PercentValueElement());
                
                break;
            
            }
            
            case 17:
            {
                
                result = new NamedObject("lumMod", new PercentValueElement());
                
                break;
            
            }
            
            case 18:
            {
                
                result = new NamedObject("red", new PercentValueElement());
                
                break;
            
            }
            
            case 19:
            {
                
                result = new NamedObject("redOff", new PercentValueElement());
                
                break;
            
            }
            
            case 20:
            {
                
                result = new NamedObject("redMod", new PercentValueElement());
                
                break;
            
            }
            
            case 21:
            {
                
                result = new NamedObject("green", new PercentValueElement());
                
                break;
            
            }
            
            case 22:
            {
                
                result = new NamedObject("greenOff", new PercentValueElement());
                
                break;
            
            }
            
            case 23:
            {
                
                result = new NamedObject("greenMod", new PercentValueElement());
                
                break;
            
            }
            
            case 24:
            {
                
                result = new NamedObject("blue", new PercentValueElement());
                
                break;
            
            }
            
            case 25:
            {
                
                result = new NamedObject("blueOff", new PercentValueElement());
                
                break;
            
            }
            
            case 26:
            {
                
                result = new NamedObject("blueMod", new PercentValueElement());
                
                break;
            
            }
            
            case 27:
            {
                
                result = new NamedObject("gamma", new GammaElement());
                
                break;
            
            }
            
            case 28:
            {
                
                result = new NamedObject("invGamma", new InverseGammaElement());
                
                break;
            
            }
            
            default:
            {
                
                // Any name outside indices 1 to 28, including val, throws
                // DuplicateElementException before anything is appended.
                throw new DuplicateElementException(StringUtil.format("Wrong element: ", name));
            
            }
            
        }
        
        // Reached only after a case succeeded, so a thrown exception leaves transforms unchanged.
        transforms.addItem(result);
        
        return result;
    }

    /**
     * Returns the raw code; SchemeColors.nameOf turns it into the val string at write time.
     */
    public final int getValue()
	{
		return value;
	}
	
	/**
	 * No range check: the code is stored as given and only converted by SchemeColors.nameOf when
	 * writeXml runs.
	 */
	public final void setValue(int value)
	{
		this.value = value;
	}
	
	/**
	 * Returns the field itself, so changes a caller makes to this list show up in the next
	 * writeXml.
	 */
	public final ItemList<NamedObject> getTransforms()
	{
		return transforms;
	}
	
}
