/*
 * Holds an ordered list of color choices, each a NamedObject pairing one of six element names with
 * the object that models it. The reading constructor and addChoice both append to the same list,
 * and write replays it in list order, so children come out in the order they were read or added.
 * The name stored in each entry picks the concrete type when an entry is created and the cast when
 * it is written.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.lang.TypeHelper;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringHelper;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

/**
 * List of color choices: scrgbClr, srgbClr, hslClr, sysClr, schemeClr or prstClr
 * elements, each kept with its element name.
 */
public class ColorChoice3 extends OdfElementBase
{
	/**
	 * Entries keep insertion order and may repeat the same name; nothing here limits how many of
	 * each kind are held.
	 */
	private ItemList<NamedObject> choices;
	
	/**
	 * Position in this index ties each name to one concrete type, and the same position must map
	 * to the same type in the constructor, write and addChoice, or the cast in write fails with a
	 * ClassCastException.
	 */
	private final static NameIndex CHILD_NAMES = new NameIndex(
			"scrgbClr",
			"srgbClr",
			"hslClr",
			"sysClr",
			"schemeClr",
			"prstClr");

	/**
	 * Loads the object from XML representation.
	 * 
	 * @param reader
	 */
	public ColorChoice3(final XmlReader reader)
	{
		// The list must exist before parsing, because the handler appends to it for each
		// recognised child.
		initChoices();
		
		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				switch (CHILD_NAMES.indexOf(reader.getLocalName())) 
				{
				case 0:
					RgbColorModel rgb = new RgbColorModel(reader);
					choices.addItem(new NamedObject("scrgbClr", rgb));
					return true;
					
				case 1:
					ColorTransforms4 transforms4 = new ColorTransforms4(reader);
					choices.addItem(new NamedObject("srgbClr", transforms4));
					return true;
				
				case 2:
					ColorTransforms3 transforms3 = new ColorTransforms3(reader);
					choices.addItem(new NamedObject("hslClr", transforms3));
					return true;
				
				case 3:
					ColorValue2 colorValue = new ColorValue2(reader);
					choices.addItem(new NamedObject("sysClr", colorValue));
					return true;
				
				case 4:
					ColorElement colorElement = new ColorElement(reader);
					choices.addItem(new NamedObject("schemeClr", colorElement));
					return true;
				
				case 5:
					ColorTransformCollection transformCollection = new ColorTransformCollection(reader);
					choices.addItem(new NamedObject("prstClr", transformCollection));
					return true;

				default:
					return false;
				}
			}
		});
	}

	public ColorChoice3()
	{
		initChoices();
	}
	
	private void initChoices()
	{
		choices = new ItemList<NamedObject>();
	}

	@Override
	public void write(String ns, XmlWriter writer, String name) 
    {
		writer.writeStartElement(ns, name, null);
        
		// Children are always written in the "a" namespace, whatever ns the wrapper element was
		// given.
		Iterator iterator = choices.createIterator();
		// The finally block releases the iterator when it is Disposable, even if a child write
		// throws.
		try
		{
			while (iterator.hasNext())
			{
				NamedObject choice = (NamedObject)iterator.next();
				switch (CHILD_NAMES.indexOf(choice.getId())) 
				{
				case 0:
					RgbColorModel rgb = (RgbColorModel)choice.getValue();
					rgb.write("a", writer, choice.getId());
					break;
				case 1:
					ColorTransforms4 transforms4 = (ColorTransforms4)choice.getValue();
					transforms4.write("a", writer, choice.getId());
					break;
				case 2:
					ColorTransforms3 transforms = (ColorTransforms3)choice.getValue();
					transforms.write("a", writer, choice.getId());
					break;
				case 3:
					ColorValue2 colorValue = (ColorValue2)choice.getValue();
					colorValue.write("a", writer, choice.getId());
					break;
				case 4:
					ColorElement colorElement = (ColorElement)choice.getValue();
					colorElement.write("a", writer, choice.getId());
					break;
				case 5:
					ColorTransformCollection transformCollection = (ColorTransformCollection)choice.getValue();
					transformCollection.write("a", writer, choice.getId());
					break;
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, Disposable.class))
				((Disposable)iterator).dispose();
		}

    	writer.writeEndElement();
    }

	/**
	 * Creates and adds a choice for the given element name.
	 * 
	 */
    public final NamedObject addChoice(String id) 
    {
    	NamedObject choice;
    	
        // The value is built with its no-argument constructor and appended at the end of the list.
        // Calling again with the same name adds a second entry. The returned NamedObject gives the
        // caller the value to fill in.
        switch (CHILD_NAMES.indexOf(id)) 
        {
        case 0:
        	choice = new NamedObject("scrgbClr", new RgbColorModel());
        	break;
        case 1:
        	choice = new NamedObject("srgbClr", new ColorTransforms4());
        	break;
        case 2:
        	choice = new NamedObject("hslClr", new ColorTransforms3());
        	break;
        case 3:
        	choice = new NamedObject("sysClr", new ColorValue2());
        	break;
        case 4:
        	choice = new NamedObject("schemeClr", new ColorElement());
        	break;
        case 5:
            choice = new NamedObject("prstClr", new ColorTransformCollection());
            break;    
    	default:
    		// Names outside the six known ones are rejected with this exception rather than
    		// stored.
    		throw new DuplicateElementException(StringHelper.concat("Wrong element: ", id));
        }
        
        choices.addItem(choice);
        
    	return choice;
    }

    /**
	 * Gets the value of the scrgbClr, srgbClr, hslClr, sysClr, schemeClr or prstClr properties.
	 * 
	 */
    public final ItemList<NamedObject> getChoices() 
    {
        // Returns the held list itself, so items added or removed through it change what write
        // produces.
        return choices;
    }
}
