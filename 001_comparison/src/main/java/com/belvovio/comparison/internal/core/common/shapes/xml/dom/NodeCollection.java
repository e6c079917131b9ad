/*
 * Ordered node list that implements NodeMap by linear search, matching names through
 * StringUtil.matches with the compare mode fixed at construction. Lookups by plain name compare
 * getNodeName, while namespaced lookups compare getLocalName and then the namespace URI. Every
 * insertion and removal passes through add, insertAt or removeAt, which call the onAdded and
 * onRemoved hooks so that subclasses can track membership. Setting a node whose key already exists
 * replaces the first match in place rather than appending.
 */
package com.belvovio.comparison.internal.core.common.shapes.xml.dom;

import com.belvovio.comparison.internal.core.common.shapes.collections.Iterable;
import com.belvovio.comparison.internal.core.common.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.system.array.StringUtil;
import java.util.Iterator;

public class NodeCollection<T extends Node2> implements NodeMap {
	private final short compareMode;
	private ItemList<T> items;

	public NodeCollection(short compareMode) {
		this.compareMode = compareMode;
		this.items = new ItemList<>();
	}

	/**
	 * Returns the first index whose node name matches, or -1, so when names repeat the later nodes
	 * are never found by name.
	 */
	private int indexOfName(String name) {
		int length = getLength();

		for (int i = 0; i < length; i++) {
			if (StringUtil.matches(items.get_Item(i).getNodeName(), name, compareMode))
				return i;
		}

		return -1;
	}

	/**
	 * A namespace of "*" matches any namespace URI, and this also applies when it comes from a
	 * node passed to setNamedItemNS.
	 */
	private int indexOfQualified(String localName, String ns) {
		int length = getLength();

		for (int i = 0; i < length; i++) {
			Node2 node = items.get_Item(i);

			if (StringUtil.matches(node.getLocalName(), localName, compareMode)) {
				// "*" matches any namespace
				if ("*".equals(ns) || StringUtil.matches(node.getNamespaceURI(), ns, compareMode)) {
					return i;
				}
			}
		}

		return -1;
	}

	public final T add(T node) {
		items.addItem(node);
		onAdded(node);
		return node;
	}

	protected final T removeAt(int index) {
		T result = items.get_Item(index);
		items.removeAt(index);
		onRemoved(result);
		return result;
	}

	/**
	 * Removal runs before insertion, so onRemoved fires for the old node before onAdded fires for
	 * the new one. Example: with [a, b, c], replacing at 1 gives [a, c], then [a, b2, c], and
	 * returns b.
	 */
	private T replaceAt(int index, T node) {
		T result = removeAt(index);
		insertAt(index, node);
		return result;
	}

	private T insertAt(int index, T node) {
		items.insertItem(index, node);
		onAdded(node);
		return node;
	}

	protected void onAdded(T item) {
	}

	protected void onRemoved(T item) {
	}

	/* NamedNodeMap */

	/*-- length ---------------------------------------------------------------*/

	@Override
	public final int getLength() {
		if (items != null) {
			return items.size();
		}

		return 0;
	}

	/*-- get named item -------------------------------------------------------*/

	@Override
	public final Node2 getNamedItem(String name) {
		int index = indexOfName(name);

		if (index >= 0) {
			return (Node2) items.get_Item(index);
		}

		return null;
	}

	/*-- set named item -------------------------------------------------------*/

	@Override
	public final Node2 setNamedItem(Node2 node) {
		// A null node changes nothing and returns null. Otherwise the result is null when the node
		// was appended, or the replaced node when one with a matching name already existed.
		if (node == null)
			return null;

		int index = indexOfName(node.getNodeName());

		if (index == -1) {
			add((T) node);
			return null;
		}

		return replaceAt(index, (T) node);
	}

	/*-- remove named item ----------------------------------------------------*/

	@Override
	public final Node2 removeNamedItem(String name) {
		int index = indexOfName(name);

		if (index >= 0) {
			return (Node2) removeAt(index);
		}

		return null;
	}

	/*-- item -----------------------------------------------------------------*/

	@Override
	public final Node2 item(int index) {
		// Out-of-range indexes, including negative ones, yield null instead of an exception.
		if (index < 0 || index >= items.size()) {
			return null;
		}
		return (Node2) items.get_Item(index);
	}

	/* methods for operating on nodes with qualified names */

	/*-- namespaced elements --------------------------------------------------*/

	@Override
	public final Node2 getNamedItemNS(String ns, String localName) {
		int index = indexOfQualified(localName, ns);

		if (index >= 0) {
			return (Node2) items.get_Item(index);
		}

		return null;
	}

	@Override
	public final Node2 setNamedItemNS(Node2 node) {
		if (node == null)
			return null;

		int index = indexOfQualified(node.getLocalName(), node.getNamespaceURI());

		if (index == -1) {
			add((T) node);
			return null;
		}

		return replaceAt(index, (T) node);
	}

	@Override
	public final Node2 removeNamedItemNS(String ns, String localName) {
		int index = indexOfQualified(localName, ns);

		if (index >= 0) {
			return removeAt(index);
		}

		return null;
	}

	/* ItemCollection */

	/*-- get iterable ---------------------------------------------------------*/

	@Override
	public final Iterable toIterable() {
		return items.getEnumerator();
	}

	@Override
	public Iterator iterator() {
		return toIterable();
	}

}
