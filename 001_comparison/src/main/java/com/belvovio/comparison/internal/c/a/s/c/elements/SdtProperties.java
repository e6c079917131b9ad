/*
 * Reads and writes a structured document tag properties element that holds an ordered list of
 * children of up to 21 kinds, from run properties to bibliography. The constructor maps each
 * child's local name to an index in CHILD_NAMES, builds the class tied to that index and stores it
 * in a NamedObject tagged with the element name. writeContent walks the list in input order, maps
 * each tag back to the same index and casts to the same class before writing it under prefix "w".
 * Several names share one class (WidthValue, ValElement, DocPartProperties, BlankElement), so only
 * the tag keeps the original element name on output. Repeated children are all kept.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class SdtProperties extends OdfElementBase
{
	// Nodes
	private ItemList<NamedObject> children;
	
	/**
	 * Positions 0–20 are hard-coded as case labels in both the constructor and writeContent, so
	 * inserting or reordering a name shifts every later index and breaks both switches.
	 */
	private static final NameIndex CHILD_NAMES = new NameIndex(
        "rPr", "alias", "lock", "placeholder",
        "showingPlcHdr", "dataBinding", "temporary", "id", "tag","equation", "comboBox","date", "docPartObj",
        "docPartList","dropDownList","picture","richText","text",
        "citation", "group","bibliography");

	public SdtProperties(final XmlReader reader)
	{
		this.initFields();

		this.parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader elementReader)
			{
				// Names not in the list return false so parseChildren knows the element was not
				// handled here.
				switch (CHILD_NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						{
							final RunProperties3 value = new RunProperties3(reader);
							children.addItem(new NamedObject("rPr", value));
							break;
						}
					case 1:
						{
							// alias and tag (index 8) are both held as WidthValue and told apart
							// only by the NamedObject tag.
							final WidthValue value = new WidthValue(
									reader);
							children.addItem(
								new NamedObject("alias", value));
							break;
						}
					case 2:
						{
							final IntValueElement2 value = new IntValueElement2(reader);
							children.addItem(new NamedObject("lock", value));
							break;
						}
					case 3:
						{
							final DocumentPartContainer value = new DocumentPartContainer(
									reader);
							children.addItem(new NamedObject("placeholder",value));
							break;
						}
					case 4:
						{
							// showingPlcHdr and temporary (index 6) share ValElement in the same
							// way.
							final ValElement value = new ValElement(
									reader);
							children.addItem(new NamedObject("showingPlcHdr", value));
							break;
						}

					case 5:
						{
							final DataBindingElement value = new DataBindingElement(reader);
							children.addItem(new NamedObject("dataBinding", value));
							break;
						}
					case 6:
						{
							final ValElement value = new ValElement(
									reader);
							children.addItem(
								new NamedObject("temporary", value));
							break;
						}
					case 7:
						{
							// id is the only child built as WValueElement3.
							final WValueElement3 value = new WValueElement3(
									reader);
							children.addItem(
								new NamedObject("id", value));
							break;
						}
					case 8:
					{
							final WidthValue value = new WidthValue(
									reader);
							children.addItem(
									new NamedObject("tag", value));
							break;
						}
					case 9:
					{
						// Six names (equation, picture, richText, citation, group, bibliography)
						// share BlankElement, so the tag alone records which one was read.
						final BlankElement value = new BlankElement(reader);
						children.addItem(new NamedObject("equation", value));
						break;
					}
					case 10:
					{
						// comboBox uses ListValueSequence while dropDownList (index 14) uses
						// ListValue, and each cast in writeContent must match the class chosen
						// here.
						final ListValueSequence value = new ListValueSequence(reader);
						children.addItem(new NamedObject("comboBox", value));
						break;
					}
					case 11:
					{
						final FullDateElement value = new FullDateElement(reader);
						children.addItem(new NamedObject("date", value));
						break;
					}
					case 12:
					{
						// docPartObj and docPartList (index 13) both use DocPartProperties.
						final DocPartProperties value = new DocPartProperties(reader);
						children.addItem(new NamedObject("docPartObj", value));
						break;
					}
					case 13:
					{
						final DocPartProperties value = new DocPartProperties(reader);
						children.addItem(new NamedObject("docPartList", value));
						break;
					}
					case 14:
					{
						final ListValue value = new ListValue(reader);
						children.addItem(new NamedObject("dropDownList", value));
						break;
					}
					case 15:
					{
						final BlankElement value = new BlankElement(reader);
						children.addItem(new NamedObject("picture", value));
						break;
					}
					case 16:
					{
						final BlankElement value = new BlankElement(reader);
						children.addItem(new NamedObject("richText", value));
						break;
					}
					case 17:
					{
						// text is held as MultiLineFlag, unlike the other single-class names.
						final MultiLineFlag value = new MultiLineFlag(reader);
						children.addItem(new NamedObject("text", value));
						break;
					}
					case 18:
					{
						final BlankElement value = new BlankElement(reader);
						children.addItem(new NamedObject("citation", value));
						break;
					}
					case 19:
					{
						final BlankElement value = new BlankElement(reader);
						children.addItem(new NamedObject("group", value));
						break;
					}
					case 20:
					{
						final BlankElement value = new BlankElement(reader);
						children.addItem(new NamedObject("bibliography", value));
						break;
					}

					default:
						return false;
				}
				return true;
			}
		});
	}

	public SdtProperties()
	{
		this.initFields();
	}

	private void initFields()
	{
		// The list must exist before parseChildren adds to it, and it is empty when built by the
		// empty constructor.
		this.children = new ItemList<NamedObject>();
	}

	@Override
	public void writeContent(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);

		// Write children
		final Iterator<NamedObject> iterator = this.children.createIterator();
		// The iterator is disposed in finally if it is Disposable, even when a child's write
		// throws.
		try
		{
			while (iterator.hasNext())
			{
				final NamedObject item = iterator.next();
				// Each cast must name the class built for the same index in the constructor; a
				// mismatch would throw ClassCastException at write time.
				switch (CHILD_NAMES.indexOf(item.getId()))
				{
					// Every child is written with prefix "w" and its stored tag as the element
					// name, for example the item tagged "rPr" is written as w:rPr.
					case 0:
						((RunProperties3) item.getValue()).writeContent("w",
                                writer, item.getId());
						break;
					case 1:
						((WidthValue) item.getValue()).writeContent("w",
                                writer, item.getId());
						break;
					case 2:
						((IntValueElement2) item.getValue()).writeContent("w",
                                writer, item.getId());
						break;
					case 3:
						((DocumentPartContainer) item.getValue()).writeContent("w",
                                writer, item.getId());
						break;
					case 4:
						((ValElement) item.getValue()).writeContent("w",
                                writer, item.getId());
						break;
					case 5:
						((DataBindingElement) item.getValue()).writeContent("w",
                                writer, item.getId());
						break;
					case 6:
						((ValElement) item.getValue()).writeContent("w",
                                writer, item.getId());
						break;
					case 7:
						((WValueElement3) item.getValue()).writeContent("w", writer, item.getId());
						break;
					case 8:
						((WidthValue) item.getValue()).writeContent("w",
                                writer, item.getId());
						break;
					case 9:
						((BlankElement) item.getValue()).writeContent("w",
                                writer, item.getId());
						break;
					case 10:
						((ListValueSequence) item.getValue()).writeContent("w",
                                writer, item.getId());
						break;
					case 11:
						((FullDateElement) item.getValue()).writeContent("w",
                                writer, item.getId());
						break;
					case 12:
						((DocPartProperties) item.getValue()).writeContent("w",
                                writer, item.getId());
						break;
					case 13:
						((DocPartProperties) item.getValue()).writeContent("w",
                                writer, item.getId());
						break;
					case 14:
						((ListValue) item.getValue()).writeContent("w",
                                writer, item.getId());
						break;
					case 15:
						((BlankElement) item.getValue()).writeContent("w",
                                writer, item.getId());
						break;
					case 16:
						((BlankElement) item.getValue()).writeContent("w",
                                writer, item.getId());
						break;
					case 17:
						((MultiLineFlag) item.getValue()).writeContent("w",
                                writer, item.getId());
						break;
					case 18:
						((BlankElement) item.getValue()).writeContent("w",
                                writer, item.getId());
						break;
					case 19:
						((BlankElement) item.getValue()).writeContent("w",
                                writer, item.getId());
						break;
					// Index 20 is the last position; a new name appended to CHILD_NAMES needs a
					// matching case here and in the constructor.
					case 20:
						((BlankElement) item.getValue()).writeContent("w",
                                writer, item.getId());
						break;
				}
			}
		}
		finally
		{
			if (TypeChecks.isInstance(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		writer.writeEndElement();
	}
}
