/*
 * Holds a parsed HTML document root with an id-to-node map and a moving insertion point for
 * appended markup. appendFragment wraps the markup in a fragment element and parses it with
 * HtmlDocumentUtil.parseHtml. It then splices the parsed nodes in after lastNode and advances
 * lastNode, so repeated calls keep appending in order. collectRawText and serializeNode walk a
 * subtree depth-first and accumulate into output[0], a one-element array used as an out parameter.
 */
package com.belvovio.comparison.internal.layout;

import java.util.Iterator;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.lang.ArgumentNullException;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.lang.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ActionList;
import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.Attribute;
import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ValueList;

public final class HtmlDocument extends HtmlNode
{
	public ValueList fragmentNodes = new ValueList();
	/**
	 * Insertion point for appendFragment; it stays null until the first call, which starts from
	 * the document's first child.
	 */
	public HtmlNode lastNode = null;
	public ValueList tempNodes = new ValueList();
	public HtmlNode previousNode = null;
	/**
	 * Id-to-node lookup that getElementById reads in place of a tree search.
	 */
	public ValueList namedNodes = new ValueList();
	ResourceLoader resourceLoader;
	public ScriptParser interpreter;
	/**
	 * Delimited by commas at both ends, so a lookup for ",tag," matches only whole names: ",b," is
	 * not found even though "br" starts with b.
	 */
	public static String voidElements = ",br,input,";
	
	public HtmlDocument(String name, ResourceLoader resourceLoading)
	{
		super(name);
		if (resourceLoading == null)
		{
			throw new ArgumentNullException("resourceLoading");
		}
		this.resourceLoader = resourceLoading;
	}
	
	@Override
	public final HtmlNode getElementById(String id)
	{
		return (HtmlNode) this.namedNodes.get_Item(id);
	}
	
	public final void appendFragment(String htmlFragment, boolean addBreakTag)
	{
		if (this.lastNode == null)
		{
			// When nothing has been appended yet, the document must already have at least one
			// child.
			this.lastNode = (HtmlNode) this.children.get_Item(0);
		}
		
		HtmlDocument[] documentRef = new HtmlDocument[]{this};
		ActionList nodes = HtmlDocumentUtil.parseHtml(StringUtils.concat(new String[]{"<fragment>", (addBreakTag) ? StringUtils.concat(htmlFragment, "<br/>") : htmlFragment, "</fragment>"}), this.lastNode.lineNumber, documentRef, true, null, "");
		if (nodes.size() > 0)
		{
			// Parsed nodes are numbered from the slot after lastNode. With lastNode.index 3 and
			// two parsed nodes, they get 4 and 5 and are inserted at position 4.
			int idx = this.lastNode.index + 1;
			Iterator iterator = nodes.iterator();
			while (iterator.hasNext())
			{
				HtmlNode n = (HtmlNode) iterator.next();
				n.parent = this.lastNode.parent;
				n.index = idx++;
			}
			
			this.lastNode.parent.children.insertRange(this.lastNode.index + 1, nodes);
			this.lastNode = (HtmlNode) nodes.get_Item(nodes.size() - 1);
		}
	}
	
	public static void collectRawText(HtmlNode node, String[] output)
	{
		if ("rawText".equals(node.tagName))
		{
			output[0] = StringUtils.concat(output[0], node.text);
		}
		
		if (node.children.size() > 0)
		{
			for (int idx = 0; idx < node.children.size(); idx++)
			{
				collectRawText((HtmlNode) node.children.get_Item(idx), output);
			}
		}
	}
	
	public static void serializeNode(HtmlNode node, String[] output)
	{
		if ("rawText".equals(node.tagName))
		{
			output[0] = StringUtils.concat(output[0], node.text);
			return;
		}
		
		if (!"".equals(node.tagName))
		{
			output[0] = StringUtils.concat(output[0], StringUtils.concat(new String[]{"<", node.tagName}));
			if (node.attributes.size() > 0)
			{
				for (Attribute attr : (Iterable<Attribute>) node.attributes)
				{
					output[0] = StringUtils.concat(output[0], StringUtils.concat(new String[]{" ", attr.getKey().toString(), "=\"", attr.getValue().toString(), "\""}));
				}
			}
			
			output[0] = StringUtils.concat(output[0], ">");
		}
		
		if (node.children.size() > 0)
		{
			for (int idx = 0; idx < node.children.size(); idx++)
			{
				serializeNode((HtmlNode) node.children.get_Item(idx), output);
			}
		}
		
		// Void elements such as br get no closing tag, and a node with an empty tag name emits
		// only its children.
		if (!"".equals(node.tagName) && !StringUtils.contains(voidElements, StringUtils.concat(new String[]{",", node.tagName, ","})))
		{
			output[0] = StringUtils.concat(output[0], StringUtils.concat(new String[]{"</", node.tagName, ">"}));
		}
	}
}
