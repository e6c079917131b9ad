/*
 * Reads a forEach layout node from an XmlReader, keeps its eight attributes and an ordered list of
 * typed child elements, and writes them back out. readContent calls parseAttributes first, then
 * builds a typed object for each known child name and appends it, wrapped in a ChildElement, to
 * children; a nested forEach recurses into a new ForEach. One CHILD_NAMES index serves both steps,
 * with child names at positions 0 to 8 and attribute names at 9 to 16. write emits only the
 * attributes that differ from the resetDefaults values, then every child in list order under the
 * "dgm" prefix.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.drawing.util.collections.ItemList;
import com.belvovio.comparison.internal.core.formats.drawing.xml.collections.NameIndex;
import com.belvovio.comparison.internal.core.formats.drawing.xml.base.InvalidElementException;
import com.belvovio.comparison.internal.core.formats.drawing.xml.base.StringUtil;
import com.belvovio.comparison.internal.core.formats.drawing.xml.base.io.XmlReader;
import com.belvovio.comparison.internal.core.formats.drawing.xml.base.io.XmlWriter;

/**
 * Layout Node ForEach
 * Contains the child elements as well
 */
public class ForEach
	extends FormElementBase
{
	/**
	 * Attribute values are kept as the raw text read and are never parsed; write compares them
	 * with their defaults as strings.
	 */
	private String name;

	private String ref;

	private String axis;

	private String ptType;

	private String hideLastTrans;

	private String st;

	private String cnt;

	private String step;

	/**
	 * Both readContent and createChild append here, so resetDefaults must have created the list
	 * before either runs; write replays the children in this order.
	 */
	private ItemList<ChildElement> children;

	/**
	 * Creates empty children by name through createChild, which also appends them to children.
	 */
	private ChildElement.ActionFactory childFactory;

	@Override
	protected void readContent(XmlReader reader)
	{
		// Saved before the attributes are read because the loop stops only at a closing tag with
		// this same local name.
		String endTagName = reader.getLocalName();
		parseAttributes(reader);
		// A self-closing element has no children, so the loop is not entered.
		if (reader.isEmptyElement())
			return;

		// node type 15 closes this element, node type 1 opens a child element
		boolean skipped = false;
		// After reader.skip() the reader already stands on the next node, so the skipped flag
		// makes the next pass test that node instead of calling read() again and passing over it;
		// isEof ends the loop if skip reached the end.
		while (((skipped && !reader.isEof()) || reader.read()) &&
			(reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), endTagName)))
		{
			skipped = false;
			if (reader.getNodeType() == 1)
			{
				// The lookup uses only the local name, so the prefix is ignored; a child named
				// like an attribute, for example "name" at index 9, falls to the default case.
				int attrIndex = CHILD_NAMES.indexOf(reader.getLocalName());
				switch (attrIndex)
				{
					case 0:
						AlgorithmNode alg = new AlgorithmNode(reader);
						children.addItem(ChildElement.of("alg", alg));
						break;
					case 1:
						DiagramShapeProperties shape = new DiagramShapeProperties(reader);
						children.addItem(ChildElement.of("shape", shape));
						break;
					case 2:
						PresOfNode presOf = new PresOfNode(reader);
						children.addItem(ChildElement.of("presOf", presOf));
						break;
					case 3:
						ConstraintList constrLst = new ConstraintList(reader);
						children.addItem(ChildElement.of("constrLst", constrLst));
						break;
					case 4:
						RuleList ruleLst = new RuleList(reader);
						children.addItem(ChildElement.of("ruleLst", ruleLst));
						break;
					case 5:
						ForEach forEach = new ForEach(reader);
						children.addItem(ChildElement.of("forEach", forEach));
						break;
					case 6:
						LayoutNodeDef layoutNode = new LayoutNodeDef(reader);
						children.addItem(ChildElement.of("layoutNode", layoutNode));
						break;
					case 7:
						ChooseElement choose = new ChooseElement(reader);
						children.addItem(ChildElement.of("choose", choose));
						break;
					case 8:
						ExtensionList3 extLst = new ExtensionList3(reader);
						children.addItem(ChildElement.of("extLst", extLst));
						break;
					// Unknown children are skipped whole, so they are dropped and never written
					// back.
					default:
						reader.skip();
						skipped = true;
						break;
				}
			}
		}
	}

	/**
	 * Namespace declarations are passed over, and names at CHILD_NAMES positions 0 to 8 or not in
	 * the index match no case and are ignored.
	 */
	private void parseAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getPrefix()))
				continue;

			int attrIndex = CHILD_NAMES.indexOf(getAttributeName(reader));
			switch (attrIndex)
			{
				case 9:
					name = reader.getValue();
					break;
				case 10:
					ref = reader.getValue();
					break;
				case 11:
					axis = reader.getValue();
					break;
				case 12:
					ptType = reader.getValue();
					break;
				case 13:
					hideLastTrans = reader.getValue();
					break;
				case 14:
					st = reader.getValue();
					break;
				case 15:
					cnt = reader.getValue();
					break;
				case 16:
					step = reader.getValue();
					break;
			}
		}
		// Returns the reader from the last attribute to the element node so readContent can test
		// isEmptyElement and read on from there.
		reader.moveToElement();
	}

	public ForEach(XmlReader reader)
	{
		readElement(reader);
	}

	public ForEach()
	{
		init();
	}

	/**
	 * These values are also the omission rule in write: a value equal to one of them, for example
	 * axis "none", is not written.
	 */
	@Override
	protected void resetDefaults()
	{
		name = "";
		ref = "";
		axis = "none";
		ptType = "all";
		hideLastTrans = "true";
		st = "1";
		cnt = "0";
		step = "1";
		children = new ItemList<ChildElement>();
	}

	@Override
	protected void initChildren()
	{
		childFactory = new ChildElement.ActionFactory()
		{
			@Override
			public ChildElement create(String name)
			{
				return createChild(name);
			}
		};
	}

	@Override
	protected void initLinks()
	{
	}

	@Override
	public void write(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		if (!"".equals(this.name))
		{
			writer.writeAttribute("name", this.name);
		}
		if (!"".equals(this.ref))
		{
			writer.writeAttribute("ref", this.ref);
		}
		if (!"none".equals(this.axis))
		{
			writer.writeAttribute("axis", this.axis);
		}
		if (!"all".equals(this.ptType))
		{
			writer.writeAttribute("ptType", this.ptType);
		}
		if (!"true".equals(this.hideLastTrans))
		{
			writer.writeAttribute("hideLastTrans", this.hideLastTrans);
		}
		// Compared as text: st read as "01" does not equal "1" and is written, while an explicit
		// "1" in the source is dropped.
		if (!"1".equals(this.st))
		{
			writer.writeAttribute("st", this.st);
		}
		if (!"0".equals(this.cnt))
		{
			writer.writeAttribute("cnt", this.cnt);
		}
		if (!"1".equals(this.step))
		{
			writer.writeAttribute("step", this.step);
		}
		for (ChildElement child : children)
		{
			// The stored name picks the cast; readContent and createChild pair each name at
			// positions 0 to 8 with the matching element type, so the cast fits.
			int attrIndex = CHILD_NAMES.indexOf(child.getName());
			switch (attrIndex)
			{
				case 0:
					((AlgorithmNode) child.getElement()).write("dgm", writer, child.getName());
					break;
				case 1:
					((DiagramShapeProperties) child.getElement()).write("dgm", writer, child.getName());
					break;
				case 2:
					((PresOfNode) child.getElement()).write("dgm", writer, child.getName());
					break;
				case 3:
					((ConstraintList) child.getElement()).write("dgm", writer, child.getName());
					break;
				case 4:
					((RuleList) child.getElement()).write("dgm", writer, child.getName());
					break;
				case 5:
					((ForEach) child.getElement()).write("dgm", writer, child.getName());
					break;
				case 6:
					((LayoutNodeDef) child.getElement()).write("dgm", writer, child.getName());
					break;
				case 7:
					((ChooseElement) child.getElement()).write("dgm", writer, child.getName());
					break;
				case 8:
					((ExtensionList3) child.getElement()).write("dgm", writer, child.getName());
					break;
			}
		}
		writer.writeEndElement();
	}

	/**
	 * Builds an empty element for a child name, appends it to children and returns that same
	 * ChildElement.
	 */
	private ChildElement createChild(String name)
	{
		ChildElement child;
		int attrIndex = CHILD_NAMES.indexOf(name);
		switch (attrIndex)
		{
			case 0:
				child = ChildElement.of("alg", new AlgorithmNode());
				break;
			case 1:
				child = ChildElement.of("shape", new DiagramShapeProperties());
				break;
			case 2:
				child = ChildElement.of("presOf", new PresOfNode());
				break;
			case 3:
				child = ChildElement.of("constrLst", new ConstraintList());
				break;
			case 4:
				child = ChildElement.of("ruleLst", new RuleList());
				break;
			case 5:
				child = ChildElement.of("forEach", new ForEach());
				break;
			case 6:
				child = ChildElement.of("layoutNode", new LayoutNodeDef());
				break;
			case 7:
				child = ChildElement.of("choose", new ChooseElement());
				break;
			case 8:
				child = ChildElement.of("extLst", new ExtensionList3());
				break;
			// Attribute names such as "step" also land here, because indices 9 to 16 have no case
			// in this switch.
			default:
				throw new InvalidElementException(StringUtil.concat("Wrong element: ", name));
		}
		children.addItem(child);
		return child;
	}

	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @return the ref
	 */
	public String getRef()
	{
		return ref;
	}

	/**
	 * @return the axis
	 */
	public String getAxis()
	{
		return axis;
	}

	/**
	 * @return the ptType
	 */
	public String getPtType()
	{
		return ptType;
	}

	/**
	 * @return the hideLastTrans
	 */
	public String getHideLastTrans()
	{
		return hideLastTrans;
	}

	/**
	 * @return the st
	 */
	public String getSt()
	{
		return st;
	}

	/**
	 * @return the cnt
	 */
	public String getCnt()
	{
		return cnt;
	}

	/**
	 * @return the step
	 */
	public String getStep()
	{
		return step;
	}

	public ChildElement[] getChildren()
	{
		return children.toArray(new ChildElement[0]);
	}

	/**
	 * Every switch in this class depends on these positions, so inserting a name shifts all later
	 * indices.
	 */
	private static final NameIndex CHILD_NAMES =
		new NameIndex("alg", "shape", "presOf", "constrLst", "ruleLst", "forEach", "layoutNode", "choose", "extLst",
			"name", "ref", "axis", "ptType", "hideLastTrans", "st", "cnt", "step");
}
