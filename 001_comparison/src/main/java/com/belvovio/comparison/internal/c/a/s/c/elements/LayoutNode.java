/*
 * Reads and writes a diagram layout node: four attributes plus an ordered list of typed children,
 * which may include nested layout nodes. The reading constructor resets defaults, reads the
 * attributes, then wraps each recognised child element in a NamedObject tagged with its element
 * name and appends it to children. writeElement replays that list in stored order, using each tag
 * to pick the cast and the element name, so child order survives a round trip. ATTRIBUTE_NAMES
 * serves both stages: indexes 0 to 3 are attributes and 4 to 13 are child elements.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;

import java.util.Iterator;

public class LayoutNode extends OdfElementBase
{
	/**
	 * Position code for "b"; childOrder holds this when chOrder is absent, and writeElement omits
	 * chOrder while the value still equals it.
	 */
	public static final int DEFAULT_CHILD_ORDER = PositionCodes.indexOf("b");
	private String name;
	private String styleLabel;
	private int childOrder;
	private String moveWith;
	/**
	 * Mixed child list kept in the order the children were read; writeElement outputs it in that
	 * same order.
	 */
	private ItemList<NamedObject> children;

	public LayoutNode(final XmlReader reader)
	{
		initFields();
		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String attrName, String attrValue)
			{
				switch (ATTRIBUTE_NAMES.indexOf(attrName))
				{
					case 0:
						LayoutNode.this.name = attrValue;
						return true;
					case 1:
						LayoutNode.this.styleLabel = attrValue;
						return true;
					case 2:
						LayoutNode.this.childOrder = PositionCodes.indexOf(attrValue);
						return true;
					case 3:
						LayoutNode.this.moveWith = attrValue;
						return true;
				}
				
				return false;
			}
		});
		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				// The child's local name is matched against the same table, so a name that is only
				// an attribute (indexes 0 to 3) hits no case and falls to default.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					case 4:
						LayoutAlgorithm alg = new LayoutAlgorithm(reader);
						LayoutNode.this.children.addItem(new NamedObject("alg", alg));
						break;
					case 5:
						ShapeProperties shape = new ShapeProperties(reader);
						LayoutNode.this.children.addItem(new NamedObject("shape", shape));
						break;
					case 6:
						AxisSelection presOf = new AxisSelection(reader);
						LayoutNode.this.children.addItem(new NamedObject("presOf", presOf));
						break;
					case 7:
						ConstraintList constrLst = new ConstraintList(reader);
						LayoutNode.this.children.addItem(new NamedObject("constrLst", constrLst));
						break;
					case 8:
						RuleList ruleLst = new RuleList(reader);
						LayoutNode.this.children.addItem(new NamedObject("ruleLst", ruleLst));
						break;
					case 9:
						LayoutDefinition varLst = new LayoutDefinition(reader);
						LayoutNode.this.children.addItem(new NamedObject("varLst", varLst));
						break;
					case 10:
						Document2 forEach = new Document2(reader);
						LayoutNode.this.children.addItem(new NamedObject("forEach", forEach));
						break;
					case 11:
						// A nested layoutNode is parsed by this same constructor, so the tree is
						// built depth first.
						LayoutNode layoutNode = new LayoutNode(reader);
						LayoutNode.this.children.addItem(new NamedObject("layoutNode", layoutNode));
						break;
					case 12:
						ChooseElement choose = new ChooseElement(reader);
						LayoutNode.this.children.addItem(new NamedObject("choose", choose));
						break;
					case 13:
						ExtensionList4 extLst = new ExtensionList4(reader);
						LayoutNode.this.children.addItem(new NamedObject("extLst", extLst));
						break;
					default:
						
						// Unrecognised children are left unclaimed by returning false.
						return false;
				}
				return true;
			}
		});
	}

	public LayoutNode()
	{
		initFields();
	}
	
	private void initFields()
	{
		// Empty strings, not null, mark absent attributes; writeElement compares with "" to decide
		// whether to write them.
		this.name = "";
		this.styleLabel = "";
		this.childOrder = DEFAULT_CHILD_ORDER;
		this.moveWith = "";
		this.children = new ItemList<NamedObject>();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
    {
		writer.writeStartElement(prefix, localName, null);
        if (!"".equals(this.name)) { writer.writeAttributeString("name", this.name); }
        if (!"".equals(this.styleLabel)) { writer.writeAttributeString("styleLbl", this.styleLabel); }
        if (this.childOrder != DEFAULT_CHILD_ORDER) { writer.writeAttributeString("chOrder", PositionCodes.nameOf(this.childOrder)); }
        if (!"".equals(this.moveWith)) { writer.writeAttributeString("moveWith", this.moveWith); }
        // Each child is written under the dgm prefix with its stored id as the local name,
        // whatever prefix the node itself was given.
        Iterator<NamedObject> iterator = this.children.createIterator();
		try
		{
	        while (iterator.hasNext())
	        {
	        	NamedObject item = iterator.next();
	        	// Ids outside indexes 4 to 13 match no case and produce no output.
	        	switch (ATTRIBUTE_NAMES.indexOf(item.getId()))
	        	{
	        	// The cast must match the type the constructor created for this id; a mismatch
	        	// throws ClassCastException.
	        	case 4:
	        		((LayoutAlgorithm)item.getValue()).writeElement("dgm", writer, item.getId());
	        		break;
	        	case 5:
	        		((ShapeProperties)item.getValue()).writeElement("dgm", writer, item.getId());
	        		break;
	        	case 6:
	        		((AxisSelection)item.getValue()).writeElement("dgm", writer, item.getId());
	        		break;
	        	case 7:
	        		((ConstraintList)item.getValue()).writeElement("dgm", writer, item.getId());
	        		break;
	        	case 8:
	        		((RuleList)item.getValue()).writeElement("dgm", writer, item.getId());
	        		break;
	        	case 9:
	        		((LayoutDefinition)item.getValue()).writeElement("dgm", writer, item.getId());
	        		break;
	        	case 10:
	        		((Document2)item.getValue()).writeElement("dgm", writer, item.getId());
	        		break;
	        	case 11:
	        		((LayoutNode)item.getValue()).writeElement("dgm", writer, item.getId());
	        		break;
	        	case 12:
	        		((ChooseElement)item.getValue()).writeElement("dgm", writer, item.getId());
	        		break;
	        	case 13:
	        		((ExtensionList4)item.getValue()).writeElement("dgm", writer, item.getId());
	        		break;
	        	}
	        }
		}
		finally
		{
			// The finally block disposes the iterator when it implements Disposable, even if a
			// child's write throws.
			if (TypeChecks.isInstanceOf(iterator, Disposable.class)) { ((Disposable)iterator).dispose(); }
		}
		
		writer.writeEndElement();
    }

	public final String getName()
	{
		return this.name;
	}
	
	public final String getStyleLabel()
	{
		return this.styleLabel;
	}
	
	public final int getChildOrder()
	{
		return this.childOrder;
	}
	
	public final String getMoveWith()
	{
		return this.moveWith;
	}
	
	/**
	 * Returns the live list, so items added through it are written by writeElement.
	 */
	public final ItemList<NamedObject> getChildren()
	{
		return this.children;
	}

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex
    (
		"name",
        "styleLbl",
        "chOrder",
        "moveWith",
        "alg",
        "shape",
        "presOf",
        "constrLst",
        "ruleLst",
        "varLst",
        "forEach",
        "layoutNode",
        "choose",
        "extLst"
    );
}
