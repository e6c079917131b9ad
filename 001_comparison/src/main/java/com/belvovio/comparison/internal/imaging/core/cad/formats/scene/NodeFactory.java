/*
 * Turns a markup stream into a flat list of scene nodes. The document is loaded, then each direct
 * child of the root is matched by name against SceneNodeType. A matching type builds zero or more
 * nodes from the element, and they are appended in document order. Elements with unknown names are
 * skipped, and deeper elements are left to whichever node type handles them.
 */
package com.belvovio.comparison.internal.imaging.core.cad.formats.scene;

import com.belvovio.comparison.internal.vendor.drawing.cad.core.markup.MarkupNode;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.markup.MarkupDocument;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.markup.MarkupElement;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.util.Iterator;

public final class NodeFactory
{
	public static CadCollection<SceneNode> createNodes(InputSource2 source)
	{
		ItemList<SceneNode> nodes = new ItemList<SceneNode>();
		MarkupDocument reader = new MarkupDocument();
		reader.load(source);

		MarkupElement root = reader.getRoot();
		// A document without a root element yields an empty list rather than null.
		if (root == null)
		{
			return nodes;
		}

		Iterator iterator = root.getChildNodes().iterator();
		try
		{
			while (iterator.hasNext())
			{
				MarkupNode data = (MarkupNode) iterator.next();
				SceneNodeType[] foundType = new SceneNodeType[] {null};
				// find reports the type through a one-element array used as an out parameter; type
				// is used only when the lookup succeeded.
				boolean notFound = !SceneNodeType.find(data.getName(), foundType);
				SceneNodeType type = foundType[0];
				if (notFound)
				{
					continue;
				}

				Iterator nodeIterator = type.buildNodes(data).iterator();
				try
				{
					while (nodeIterator.hasNext())
					{
						nodes.addItem((SceneNode) nodeIterator.next());
					}
				}
				finally
				{
					if (TypeUtils.isInstanceOf(nodeIterator, Disposable.class))
					{
						((Disposable) nodeIterator).dispose();
					}
				}
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		return nodes;
	}
}
