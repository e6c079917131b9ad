/*
 * Represents a named entry of a ContainerNodeList whose item marks where its run begins among the
 * owning document's node values. getChildren derives that run on demand. It starts at the item's
 * position and stops before the item of the next later sibling that has one, or runs to the end of
 * the document's values. Each entry keeps its own properties Identifier, which bindProperties and
 * the constructor fill through copyTo rather than by replacing the reference.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Identifier;

/// Describes an entity stored in a container structure.
public class ContainerNode extends ParentHolder<ContainerNodeList> implements ISeriesKey {
	private String name;
	private Identifier properties = new Identifier();
	private RenderableNode item;

	ContainerNode(String name, ContainerNodeList parent, RenderableNode item) {
		super(parent);
		this.name = name;
		this.item = item;
		Identifier.getDefault().copyTo(this.properties);
	}

	/// Gets the name of this entity.
	public final String getName() {
		return this.name;
	}

	Identifier getProperties() {
		return this.properties;
	}

	final void bindProperties(Identifier value) {
		value.copyTo(this.properties);
	}

	@Override
	public final RenderableNode getItem() {
		return this.item;
	}

	final void setItem(RenderableNode value) {
		this.item = value;
		this.item = (new RenderableNode[] {value})[0];
	}

	/// Gets a collection of entities stored in this container.
	@Override
	public final INodeValueList getChildren() {
		// An entry with no item has no run, so it yields an empty list.
		NodeValueList result = new NodeValueList(this);
		if (this.getItem() == null) {
			return result;
		}

		// The same parent value is cast twice: as a ChartContext to reach the owning
		// PresentationDoc and its node values, and as a ContainerNodeList to walk the sibling
		// entries.
		PresentationDoc owner = TypeChecks.<PresentationDoc>cast(
				TypeChecks.<ChartContext>cast(this.parentValue, ChartContext.class).getParent(), PresentationDoc.class);
		ContainerNodeList parent = TypeChecks.<ContainerNodeList>cast(this.parentValue, ContainerNodeList.class);

		int start = owner.getNodeValues().indexOf(this.getItem());
		RenderableNode until = null;
		// The loop looks forward for the first later sibling that has an item, skipping siblings
		// whose item is null. The last entry has no successor, so until stays null.
		int idx = parent.indexOf(this);
		if (parent.indexOf(this) != parent.size() - 1) {
			for (int i = idx + 1; i < parent.size(); ++i) {
				if (parent.getNode(i).getItem() != null) {
					until = parent.getNode(i).getItem();
					break;
				}
			}
		}

		// Example: the document holds values A, B, C, D, E, this item is B, and the next sibling
		// with an item starts at D. The result is B and C. Without such a sibling, the result is B
		// through E.
		if (until != null) {
			for (int i = start; i < owner.getNodeValues().indexOf(until); ++i) {
				result.addValue(owner.getNodeValues().getValue(i));
			}
		}
		else {
			for (int i = start; i < owner.getNodeValues().size(); ++i) {
				result.addValue(owner.getNodeValues().getValue(i));
			}
		}

		return result;
	}
}
