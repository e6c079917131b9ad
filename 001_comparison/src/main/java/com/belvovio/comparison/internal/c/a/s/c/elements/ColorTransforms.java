/*
 * Reads a sequence of color-transform child elements into a list and writes that list back out.
 * The constructor walks the children, looks each local name up in the shared 28-name index, and
 * wraps a typed element object in a NamedObject keyed by that name. writeXml iterates the list,
 * looks each stored id up in the same index to pick the cast, and writes every item under the "a"
 * prefix. For this to work, the two switches must map every index to the same element class.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class ColorTransforms extends OdfElementBase
{
	/**
	 * Every recognised child is added, so a name may appear more than once. An id must be one of
	 * the 28 index names for writeXml to output it.
	 */
	private ItemList<NamedObject> transforms;

	/**
	 * A name's position in this index is the case number used by both switches; for example,
	 * "lumMod" is 16. Reordering or inserting names shifts every case after that point.
	 */
	private static final NameIndex transformNames = new NameIndex("tint", "shade", "comp", "inv", "gray", "alpha", "alphaOff", "alphaMod",
			"hue", "hueOff", "hueMod", "sat", "satOff", "satMod", "lum", "lumOff", "lumMod", "red", "redOff", "redMod", "green", "greenOff",
			"greenMod", "blue", "blueOff", "blueMod", "gamma", "invGamma");

	public ColorTransforms(XmlReader reader)
	{
		// The list must exist before parseChildren runs, because the handler adds to it for each
		// recognised child.
		initTransforms();
		
		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader current)
			{
				// Looks up the local name of the element the constructor's reader is on. For
				// example, a child named lumMod gives 16, so a MathValue3 is built from the reader
				// and stored as NamedObject("lumMod", ...).
				switch (transformNames.indexOf(reader.getLocalName()))
				{
					case 0:
						MathValue3 element0 = new MathValue3(reader);
						transforms.addItem(new NamedObject("tint", element0));
						break;

					case 1:
						MathValue3 element1 = new MathValue3(reader);
						transforms.addItem(new NamedObject("shade", element1));
						break;

					case 2:
						PlainElement8 element2 = new PlainElement8(reader);
						transforms.addItem(new NamedObject("comp", element2));
						break;

					case 3:
						PlainElement4 element3 = new PlainElement4(reader);
						transforms.addItem(new NamedObject("inv", element3));
						break;

					case 4:
						PlainElement element4 = new PlainElement(reader);
						transforms.addItem(new NamedObject("gray", element4));
						break;

					case 5:
						MathValue3 element5 = new MathValue3(reader);
						transforms.addItem(new NamedObject("alpha", element5));
						break;

					case 6:
						MathValue3 element6 = new MathValue3(reader);
						transforms.addItem(new NamedObject("alphaOff", element6));
						break;

					case 7:
						MathValue3 element7 = new MathValue3(reader);
						transforms.addItem(new NamedObject("alphaMod", element7));
						break;

					// hue and hueOff are built as MinuteValueElement, while hueMod uses MathValue3
					// like most other cases. writeXml must cast indices 8 and 9 the same way.
					case 8:
						MinuteValueElement element8 = new MinuteValueElement(reader);
						transforms.addItem(new NamedObject("hue", element8));
						break;

					case 9:
						MinuteValueElement element9 = new MinuteValueElement(reader);
						transforms.addItem(new NamedObject("hueOff", element9));
						break;

					case 10:
						MathValue3 element10 = new MathValue3(reader);
						transforms.addItem(new NamedObject("hueMod", element10));
						break;

					case 11:
						MathValue3 element11 = new MathValue3(reader);
						transforms.addItem(new NamedObject("sat", element11));
						break;

					case 12:
						MathValue3 element12 = new MathValue3(reader);
						transforms.addItem(new NamedObject("satOff", element12));
						break;

					case 13:
						MathValue3 element13 = new MathValue3(reader);
						transforms.addItem(new NamedObject("satMod", element13));
						break;
						
					case 14:
						MathValue3 element14 = new MathValue3(reader);
						transforms.addItem(new NamedObject("lum", element14));
						break;
						
					case 15:
						MathValue3 element15 = new MathValue3(reader);
						transforms.addItem(new NamedObject("lumOff", element15));
						break;

					case 16:
						MathValue3 element16 = new MathValue3(reader);
						transforms.addItem(new NamedObject("lumMod", element16));
						break;

					case 17:
						MathValue3 element17 = new MathValue3(reader);
						transforms.addItem(new NamedObject("red", element17));
						break;

					case 18:
						MathValue3 element18 = new MathValue3(reader);
						transforms.addItem(new NamedObject("redOff", element18));
						break;

					case 19:
						MathValue3 element19 = new MathValue3(reader);
						transforms.addItem(new NamedObject("redMod", element19));
						break;

					case 20:
						MathValue3 element20 = new MathValue3(reader);
						transforms.addItem(new NamedObject("green", element20));
						break;

					case 21:
						MathValue3 element21 = new MathValue3(reader);
						transforms.addItem(new NamedObject("greenOff", element21));
						break;

					case 22:
						MathValue3 element22 = new MathValue3(reader);
						transforms.addItem(new NamedObject("greenMod", element22));
						break;

					case 23:
						MathValue3 element23 = new MathValue3(reader);
						transforms.addItem(new NamedObject("blue", element23));
						break;

					case 24:
						MathValue3 element24 = new MathValue3(reader);
						transforms.addItem(new NamedObject("blueOff", element24));
						break;

					case 25:
						MathValue3 element25 = new MathValue3(reader);
						transforms.addItem(new NamedObject("blueMod", element25));
						break;

					// gamma and invGamma, like comp, inv and gray above, use their own element
					// classes instead of MathValue3.
					case 26:
						PlaceholderElement3 element26 = new PlaceholderElement3(reader);
						transforms.addItem(new NamedObject("gamma", element26));
						break;

					case 27:
						EmptyElement10 element27 = new EmptyElement10(reader);
						transforms.addItem(new NamedObject("invGamma", element27));
						break;

					// A name outside the index reports the child as not handled, and nothing is
					// added to the list.
					default:
						return false;
				}
				
				// Every recognised child is reported as handled only after its item has been
				// added.
				return true;
			}
		});
	}

	/**
	 * Starts with an empty list, for building the transforms in code through getTransforms.
	 */
	public ColorTransforms()
	{
		initTransforms();
	}

	private void initTransforms()
	{
		transforms = new ItemList<NamedObject>();
	}

	/**
	 * Writes the wrapper element with the caller's prefix and name, then each item with the fixed
	 * "a" prefix and its id as the element name.
	 */
	@Override
	public void writeXml(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);

		Iterator iterator = transforms.getIterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject item = (NamedObject) iterator.next();
				// The id both selects the cast and becomes the element name. An id not in the
				// index matches no case and is skipped without output, while a value of the wrong
				// class for its id throws ClassCastException.
				switch (transformNames.indexOf(item.getId()))
				{
					case 0:
						((MathValue3)item.getValue()).writeXml("a", writer, item.getId());
						break;
						
					case 1:
						((MathValue3)item.getValue()).writeXml("a", writer, item.getId());
						break;
						
					case 2:
						((PlainElement8)item.getValue()).writeXml("a", writer, item.getId());
						break;
						
					case 3:
						((PlainElement4)item.getValue()).writeXml("a", writer, item.getId());
						break;
						
					case 4:
						((PlainElement)item.getValue()).writeXml("a", writer, item.getId());
						break;
						
					case 5:
						((MathValue3)item.getValue()).writeXml("a", writer, item.getId());
						break;
						
					case 6:
						((MathValue3)item.getValue()).writeXml("a", writer, item.getId());
						break;
						
					case 7:
						((MathValue3)item.getValue()).writeXml("a", writer, item.getId());
						break;
						
					case 8:
						((MinuteValueElement)item.getValue()).writeXml("a", writer, item.getId());
						break;
						
					case 9:
						((MinuteValueElement)item.getValue()).writeXml("a", writer, item.getId());
						break;
						
					case 10:
						((MathValue3)item.getValue()).writeXml("a", writer, item.getId());
						break;
						
					case 11:
						((MathValue3)item.getValue()).writeXml("a", writer, item.getId());
						break;
						
					case 12:
						((MathValue3)item.getValue()).writeXml("a", writer, item.getId());
						break;
						
					case 13:
						((MathValue3)item.getValue()).writeXml("a", writer, item.getId());
						break;
						
					case 14:
						((MathValue3)item.getValue()).writeXml("a", writer, item.getId());
						break;
						
					case 15:
						((MathValue3)item.getValue()).writeXml("a", writer, item.getId());
						break;
						
					case 16:
						((MathValue3)item.getValue()).writeXml("a", writer, item.getId());
						break;
						
					case 17:
						((MathValue3)item.getValue()).writeXml("a", writer, item.getId());
						break;
						
					case 18:
						((MathValue3)item.getValue()).writeXml("a", writer, item.getId());
						break;
						
					case 19:
						((MathValue3)item.getValue()).writeXml("a", writer, item.getId());
						break;
						
					case 20:
						((MathValue3)item.getValue()).writeXml("a", writer, item.getId());
						break;
						
					case 21:
						((MathValue3)item.getValue()).writeXml("a", writer, item.getId());
						break;
						
					case 22:
						((MathValue3)item.getValue()).writeXml("a", writer, item.getId());
						break;
						
					case 23:
						((MathValue3)item.getValue()).writeXml("a", writer, item.getId());
						break;
						
					case 24:
						((MathValue3)item.getValue()).writeXml("a", writer, item.getId());
						break;
						
					case 25:
						((MathValue3)item.getValue()).writeXml("a", writer, item.getId());
						break;
						
					case 26:
						((PlaceholderElement3)item.getValue()).writeXml("a", writer, item.getId());
						break;
						
					case 27:
						((EmptyElement10)item.getValue()).writeXml("a", writer, item.getId());
						break;
				}
			}
		}
		finally
		{
			// Runs even if an item's writeXml throws, so a disposable iterator is released on
			// every path.
			if (TypeChecks.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		// Closes the wrapper after all items; an empty list gives an element with no children.
		writer.writeEndElement();
	}

	/**
	 * Returns the list itself, not a copy, so items a caller adds are written by writeXml. Each
	 * added item needs an index name as its id and the matching element class as its value.
	 */
	public final ItemList<NamedObject> getTransforms()
	{
		return transforms;
	}
}
