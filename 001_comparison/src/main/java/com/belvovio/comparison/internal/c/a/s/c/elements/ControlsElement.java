/*
 * Keeps an ordered list of AlternateContentElement children and writes them back out. Reading
 * builds one child for each "control" element through parseChildren, and addControl appends an
 * empty child for callers to fill. writeElement emits every child in list order between the start
 * and end tags, and getControls hands out the current children as an array.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

/// 
/// Provides controls.
/// 
public class ControlsElement extends OdfElementBase {
	
	private ItemList<AlternateContentElement> items;
	private static final NameIndex ELEMENT_NAMES = new NameIndex("control");
	
	/// 
	/// Initializes a new instance from the reader.
	/// 
	public ControlsElement(final XmlReader reader)
	{
		// The list must exist before parseChildren runs, because the handler adds to it for each
		// matching child.
		initItems();
		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader childReader) {
				switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
					case 0:
					{
						AlternateContentElement element = new AlternateContentElement(reader);
						items.addItem(element);
						return true;
					}
				}
				
				// Any other local name is reported as not handled.
				return false;
			}});
	}
	
	/// 
	/// Initializes a new empty instance.
	/// 
	public ControlsElement() {
		initItems();
	}
	
	/// 
	/// Initializes items.
	/// 
	private void initItems() {
		items = new ItemList<AlternateContentElement>();
	}
	
	/// 
	/// Writes the xml.
	/// 
	/// <param name="name">The element qualified name.</param>
	/// <param name="writer">Writer.</param>
	/// <param name="relationship">Passed as the second argument of the start element.</param>
	@Override
	public void writeElement(String name, XmlWriter writer, String relationship) {
		writer.writeStartElement(name, relationship, null);
		Iterator<AlternateContentElement> iterator = items.iterator();
		try {
			while (iterator.hasNext()) {
				AlternateContentElement item = iterator.next();
				// Each child is written under the name "p", with "control" passed as the second
				// start-element argument.
				item.writeElement("p", writer, "control");
			}
		} finally {
			// Runs even when a child's write throws, so an iterator that implements Disposable is
			// released on every path.
			if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
				((Disposable)iterator).dispose();
			}
		}
		
		writer.writeEndElement();
	}
	
	/// 
	/// Adds new control.
	/// 
	/// <returns>Control.</returns>
	public final AlternateContentElement addControl() {
		AlternateContentElement element = new AlternateContentElement();
		items.addItem(element);
		return element;
	}
	
	/// 
	/// Gets the controls array.
	/// 
	/// <value>The controls.</value>
	public final AlternateContentElement[] getControls() {
		// The zero-length array only fixes the element type of the result, which holds the
		// children in list order.
		return items.toArray(new AlternateContentElement[0]);
	}
}
