/*
 * Models a choose element holding an ordered list of if branches, an optional else branch and an
 * optional name attribute. Reading takes the name attribute first. It then walks the children,
 * building an IfBranch for each if tag and an ElseBranch for an else tag, and skips anything else.
 * Write replays the name, then the ifs in list order, then the else, all under a fixed dgm prefix.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.runtime.collections.ItemList;
import com.belvovio.comparison.internal.spreadsheet.common.util.NameIndex;
import com.belvovio.comparison.internal.spreadsheet.common.system.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.common.system.xml.XmlReader;
import com.belvovio.comparison.internal.spreadsheet.common.system.xml.XmlWriter;

public class ChooseElement extends FormElementBase
{
	
	
	/**
	 * Index positions drive the switches below: 0 and 1 match child tag names, and 2 matches the
	 * name attribute.
	 */
	private static final NameIndex keys = new NameIndex(
			"if",
			"else",
			"name"
			);
	  @Override
	  protected void readContent(XmlReader reader)
	  {
	    String rootName = reader.getLocalName();
	    parseAttributes(reader);
	    // An empty element has no children, so reading stops after its attributes.
	    if (reader.isEmptyElement())
	      return;
	    boolean doRead = false;
	    // a skipped child already moved the reader, so no further read is needed then
	    while ((doRead && !reader.isEof() || reader.read())
	        && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), rootName)))
	    {
	      doRead = false;
	      // Only element starts are dispatched; the loop ends at the end tag, node type 15, whose
	      // local name matches the root.
	      if (reader.getNodeType() == 1)
	      {
	        switch (keys.indexOf(reader.getLocalName()))
	        {
	        case 0: 
	          // Each if tag appends, so two if children give two branches in document order.
	          IfBranch el_if = new IfBranch(reader);
	          this.ifList.addItem(el_if);
	          continue;
	        case 1: 
	          // A later else tag replaces an earlier one.
	          this.elseBranch = new ElseBranch(reader);
	          continue;
	        default: 
	          reader.skip();
	          doRead = true;
	          continue;
	        }
	      }
	    }
	  }
	  
	  private void parseAttributes(XmlReader reader)
	  {
	    while (reader.moveToNextAttribute()) {
	      if ("xmlns".equals(reader.getName())) {
	        continue;
	      }
	      switch (keys.indexOf(getAttributeName(reader)))
	      {
	      case 2: 
	        this.name = reader.getValue();
	        break;
	      default: 
	      }
	      
	    }
	    // Moves back from the attributes to the element node so readContent can test
	    // isEmptyElement and read on from there.
	    reader.moveToElement();
	  }
	
	// Fields
	// CT_ChooseName
	private String name;
	// CT_Choose.
	private ItemList<IfBranch> ifList;
	private ElseBranch elseBranch;
	
	public ChooseElement(XmlReader reader)
	{
		readElement(reader);
	}
	public ChooseElement()
	{
		init();
	}
	
	@Override
    protected void resetDefaults()
    {
        this.name = "";
        this.ifList = new ItemList<IfBranch>();
    }
	
	@Override
    protected void initChildren()
    {
    	ifFactory = new IfBranch.IfBranchFactory()
    	{
    	};
        ifSetter = new IfBranch.IfBranchSetter()
        {
        };
        elseFactory = new ElseBranch.ElseBranchFactory()
        {
        };
        elseSetter = new ElseBranch.ElseBranchSetter()
        {
        };
    }

    private IfBranch.IfBranchFactory ifFactory;
    private IfBranch.IfBranchSetter ifSetter;
    private ElseBranch.ElseBranchFactory elseFactory;
    private ElseBranch.ElseBranchSetter elseSetter;
	
	@Override
    protected void initLinks()
	{
	}
	
	@Override
    public void write(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		// Here this.name is the attribute value and the parameter is the tag name; an empty value
		// is left out.
		if (!"".equals(this.name))
            writer.writeAttribute("name", this.name);
		
        // Children get the dgm prefix whatever prefix this element itself was given.
        for (IfBranch item: this.ifList)
            item.write("dgm", writer, "if");
        if (this.elseBranch != null)
            this.elseBranch.write("dgm", writer, "else");
		writer.writeEndElement();
	}
	
    public String getName()
    {
        return name;
    }
    public IfBranch[] getIfs()
    {
        return this.ifList.toArray(new IfBranch[0]);
    }
    public HRGetter getElsePlaceholder() { return null; }
}
