/*
 * Turns a schema's XML tree into a map from slash-separated element paths, such as "/p:Order/p:id"
 * with prefix p:, to SchemaElement nodes and their attributes. buildNodeMap first walks the tree
 * with parseSchemaNode, which records each element and each top-level named complexType. That walk
 * also notes every element that refers to another definition by ref or by an unprefixed type.
 * resolveReferences then copies the referenced definitions' children under those elements, and
 * attachRangePositions marks nodes with the worksheet cells that link to them. This order matters,
 * because positions can only be attached to paths that exist after expansion.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.cells.platform.lang.collections.ContinuationWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

class XsdTreeBuilder
{
	private XmlNode2 rootNode;
	private SchemaDocument document;
	/**
	 * Prepended to every element, ref and type name, so the keys in the map carry the document's
	 * prefix.
	 */
	private String namespacePrefix;

	XsdTreeBuilder(XmlNode2 rootNode, SchemaDocument document) throws Exception
	{
		this.rootNode = rootNode;
		this.document = document;
		this.namespacePrefix = document.getNamespacePrefix();
	}

	HashMap buildNodeMap()
	{
		HashMap nodeMap = new HashMap();
		// Maps a referenced definition name to the paths of the elements that use it.
		HashMap pendingRefs = new HashMap();
		parseSchemaNode(rootNode, "", nodeMap, pendingRefs);
		resolveReferences(nodeMap, pendingRefs);

		if (document != null)
		{
			attachRangePositions(nodeMap);
		}

		return nodeMap;
	}

	/**
	 * Expands references in rounds. A name is expanded only once no pending path lies inside its
	 * own definition, so inner references are copied in before the definition is copied out. For
	 * example, with A pending at /Order/ship and B pending at /A/part, the first round copies B
	 * into /A/part, and the second copies the now complete A into /Order/ship. A name with no
	 * definition at "/" + name is dropped without expansion.
	 */
	private void resolveReferences(HashMap actual, HashMap nodes)
	{
		while (nodes.size() > 0)
		{
			HashMap topLevelCounts = countTopLevelNames(nodes);
			ArrayList resolved = new ArrayList();
			Set names = nodes.keySet();

			for (Object nameObject : names)
			{
				String name = (String) nameObject;

				// only types that are not themselves still waiting on a reference
				if (topLevelCounts.get(name) == null)
				{
					SchemaElement def = (SchemaElement) actual.get("/" + name);

					if (def != null)
					{
						ArrayList<String> paths = (ArrayList<String>) nodes.get(name);

						for (String path : paths)
						{
							SchemaElement parent = (SchemaElement) actual.get(path);
							ArrayList children = def.children;

							for (Object obj : children)
							{
								SchemaElement child = (SchemaElement) obj;
								// Each copy is registered in actual under its new path, so later
								// rounds and attachPosition can find nodes inside expanded
								// content.
								ContinuationWriter.add(parent.children, copyNodeTree(actual, child, parent, path));
							}
						}
					}

					ContinuationWriter.add(resolved, name);
				}
			}

			// Removal waits until the key set has been walked, since changing the map during
			// iteration would throw ConcurrentModificationException.
			for (Object resolvedObject : resolved)
			{
				String resolvedName = (String) resolvedObject;
				nodes.remove(resolvedName);
			}

			// Names that wait on themselves, directly or in a cycle, are left unexpanded.
			if (resolved.size() == 0)
			{
				break;
			}
		}
	}

	/**
	 * Counts the first segment of every pending path, which is the top-level definition or element
	 * the path lies in; "/A/part" counts once for "A". The caller only checks whether a name is
	 * present.
	 */
	private HashMap countTopLevelNames(HashMap nodes)
	{
		HashMap docNames = new HashMap();
		Set keys = nodes.keySet();

		for (Object keyObject : keys)
		{
			String type = (String) keyObject;
			ArrayList paths = (ArrayList) nodes.get(type);

			for (Object pathObject : paths)
			{
				String path1 = (String) pathObject;
				path1 = path1.substring(1);
				int sep = path1.indexOf(47);
				String nextPath;

				if (sep > -1)
				{
					nextPath = path1.substring(0, 0 + sep);
				}
				else
				{
					nextPath = path1;
				}

				Object obj = docNames.get(nextPath);

				if (obj == null)
				{
					docNames.put(nextPath, 1);
				}
				else
				{
					docNames.put(nextPath, ((Integer) obj).intValue() + 1);
				}
			}
		}

		return docNames;
	}

	/**
	 * Copies only the name, type and text flag, and makes the new parent the owner.
	 */
	private SchemaAttribute copyAttribute(SchemaAttribute origin, SchemaElement parent)
	{
		SchemaAttribute attrib = new SchemaAttribute();
		attrib.name = origin.name;
		attrib.type = origin.type;
		attrib.isText = origin.isText;
		attrib.owner = parent;
		return attrib;
	}

	/**
	 * Deep-copies a definition subtree under parent and registers every copied element in the
	 * given map at path plus its name. This gives each use of a definition its own nodes.
	 */
	private SchemaElement copyNodeTree(HashMap pendingRefs, SchemaElement origin, SchemaElement parent, String path)
	{
		String newPath = path + "/" + origin.name;
		SchemaElement node = new SchemaElement();
		node.name = origin.name;
		node.repeatable = origin.repeatable;
		node.optional = origin.optional;
		node.simpleContent = origin.simpleContent;
		node.parent = parent;
		ArrayList attribs = origin.attributes;

		for (Object obj : attribs)
		{
			SchemaAttribute attrib = (SchemaAttribute) obj;
			ContinuationWriter.add(node.attributes, copyAttribute(attrib, node));
		}

		pendingRefs.put(newPath, node);
		ArrayList children = origin.children;

		for (Object obj : children)
		{
			SchemaElement child = (SchemaElement) obj;
			ContinuationWriter.add(node.children, copyNodeTree(pendingRefs, child, node, newPath));
		}

		return node;
	}

	/**
	 * Scans every worksheet for links into this document's sheet index. A shape hyperlink gives
	 * the single cell at its anchor. A linked table column gives that column from the table's
	 * start row to its end row; for example, column index 2 of a table starting at column 3 covers
	 * column 5. Each position is attached at the link target's location path.
	 */
	private void attachRangePositions(HashMap target)
	{
		Object sheetObject;
		Iterator it = document.getWorksheets().iterator();

		while (it.hasNext())
		{
			sheetObject = it.next();
			Worksheet worksheet = (Worksheet) sheetObject;
			Iterator shapesIterator = ((Iterable) worksheet.getShapes()).iterator();

			while (shapesIterator.hasNext())
			{
				Object shapeObject = shapesIterator.next();
				ShapeRef shape = (ShapeRef) shapeObject;

				if (shape.getHyperlink() != null)
				{
					LinkTarget target1 = shape.getHyperlink().getTarget();

					if (target1 != null && target1.getSheetIndex() == document.getSheetIndex())
					{
						int[] rowColumn = new int[]{0};
						int[] column = new int[]{0};
						NumberConverter.toRowCol(shape.getAnchor(), rowColumn, column);
						int row1 = rowColumn[0];
						int column1 = column[0];
						NodePosition position = new NodePosition(worksheet, row1, column1, row1, column1);
						attachPosition(target, target1.getLocation(), position);
					}
				}
			}

			if (worksheet.hasTables())
			{
				Iterator tablesIterator = worksheet.tables.iterator();

				while (tablesIterator.hasNext())
				{
					Object sheet = tablesIterator.next();
					Table table = (Table) sheet;

					for (int tableColumn = 0; tableColumn < table.getColumns().getCount(); ++tableColumn)
					{
						LinkTarget linkTarget = table.getColumns().get(tableColumn).getLinkTarget();

						if (linkTarget != null && linkTarget.getSheetIndex() == document.getSheetIndex())
						{
							NodePosition nodePosition = new NodePosition(worksheet, table.getStartRow(), table.getStartColumn() + tableColumn, table.getEndRow(), table.getStartColumn() + tableColumn);
							attachPosition(target, linkTarget.getLocation(), nodePosition);
						}
					}
				}
			}
		}
	}

	private void attachPosition(HashMap nodes, String path, NodePosition position)
	{
		String elemPath = path;
		int atPos = path.lastIndexOf("/@");

		if (atPos < 0)
		{
			SchemaElement element = (SchemaElement) nodes.get(elemPath);

			if (element.attributes.size() == 0 && element.children.size() == 0)
			{
				element.position = position;
			}

			SchemaAttribute attrib = element.getTextAttribute();

			if (attrib != null)
			{
				attrib.position = position;
			}
		}
		else
		{
			elemPath = path.substring(0, 0 + atPos);
			String attrPath = path.substring(atPos + 2);
			SchemaElement element = (SchemaElement) nodes.get(elemPath);
			SchemaAttribute attribute = element.findAttribute(attrPath);
			attribute.position = position;
		}
	}

	/**
	 * Walks the schema tree depth-first, carrying the path of the nearest enclosing element or
	 * top-level complexType. Tags other than those handled, such as sequence, pass the path
	 * through unchanged, and only children with nodeType 1 are visited.
	 */
	private void parseSchemaNode(XmlNode2 node, String path, HashMap nodes, HashMap pendingRefs)
	{
		// Attributes attach to the element at the current path, which must already be in the map.
		if ("attribute".equals(node.tagName))
		{
			SchemaAttribute attribute = new SchemaAttribute();
			attribute.name = node.getAttribute("name");
			attribute.type = node.getAttribute("type");
			SchemaElement owner = (SchemaElement) nodes.get(path);
			attribute.owner = owner;
			ArrayList attributes = owner.attributes;
			ContinuationWriter.add(attributes, attribute);
			// attribute children are not walked
			return;
		}
		else if ("simpleContent".equals(node.tagName))
		{
			// simpleContent becomes a text pseudo-attribute of type xsd:string. Its children are
			// still walked, so attributes declared inside it land on the same owner.
			SchemaAttribute attribute = new SchemaAttribute();
			attribute.isText = true;
			attribute.name = SchemaNames.TEXT;
			attribute.type = "xsd:string";
			SchemaElement owner = (SchemaElement) nodes.get(path);
			attribute.owner = owner;
			ArrayList attributes = owner.attributes;
			ContinuationWriter.add(attributes, attribute);
			owner.simpleContent = true;
		}
		else if ("element".equals(node.tagName))
		{
			String name = node.getAttribute("name");
			String fullName;

			// An element with a ref instead of a name takes the referenced name and waits for that
			// definition.
			if (name == null)
			{
				fullName = namespacePrefix + node.getAttribute("ref");
				addToListMap(pendingRefs, fullName, path + "/" + fullName);
			}
			else
			{
				fullName = namespacePrefix + name;
				String type = node.getAttribute("type");

				// Types containing ':' (character 58), such as xsd:string, are not expanded.
				// Unprefixed types wait for the complexType of that name.
				if (type != null && type.indexOf(58) == -1)
				{
					addToListMap(pendingRefs, namespacePrefix + type, path + "/" + fullName);
				}
			}

			SchemaElement element = new SchemaElement();
			element.name = fullName;
			String maxOccurs = node.getAttribute("maxOccurs");

			if (maxOccurs != null && maxOccurs.equals("unbounded"))
			{
				element.repeatable = true;
			}

			String minOccurs = node.getAttribute("minOccurs");

			if (minOccurs != null && minOccurs.equals("0"))
			{
				element.optional = true;
			}

			// Top-level elements, reached with an empty path, get no parent.
			if (nodes.size() > 0 && !"".equals(path))
			{
				SchemaElement parent = (SchemaElement) nodes.get(path);
				element.parent = parent;
				ArrayList children = parent.children;
				ContinuationWriter.add(children, element);
			}

			// Registered under the extended path, so its children see it as their owner; for
			// example, element id inside /p:Order becomes /p:Order/p:id.
			path = path + "/" + fullName;
			nodes.put(path, element);
		}
		else if ("".equals(path) && "complexType".equals(node.tagName))
		{
			// Only a named complexType at the top level gets a map entry, at "/" plus its name,
			// which is where resolveReferences looks up definitions. Nested or unnamed ones add no
			// entry.
			String name = node.getAttribute("name");

			if (name != null)
			{
				String fullName = namespacePrefix + name;
				SchemaElement element = new SchemaElement();
				element.name = fullName;
				path = path + "/" + fullName;
				nodes.put(path, element);
			}
		}

		for (XmlChild child = node.firstChild(); child != null; child = child.nextSibling())
		{
			if (child.nodeType == 1)
			{
				parseSchemaNode((XmlNode2) child, path, nodes, pendingRefs);
			}
		}

	}

	/**
	 * Appends item to the list stored under key, creating the list on first use.
	 */
	private static void addToListMap(HashMap listMap, String key, String item)
	{
		ArrayList list = (ArrayList) listMap.get(key);

		if (list == null)
		{
			list = new ArrayList();
			listMap.put(key, list);
		}

		ContinuationWriter.add(list, item);
	}
}
