/*
 * Adds style and child references to Node2 objects already in the shared list, finding each one by
 * the id in its key column. The plain node rows must therefore be read before styling rows are
 * applied.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.project.fields.runtime.WorkbookRecord;
import com.belvovio.comparison.internal.core.project.fields.runtime.collections.ObjectList;

class NodeStyler {
	private ProjectModel context;
	private ObjectList<Node2> nodes;
	private ObjectList<String> names;
	private int indexOfKey;
	private final static WorkbookRecord.AttributeIndex keyIndex = new WorkbookRecord.AttributeIndex(
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {})
	);

	public NodeStyler(ProjectModel context, ObjectList<Node2> nodes, ObjectList<String> names) {
		this.context = context;
		this.nodes = nodes;
		this.names = names;
		// Searches from index 1, as the loops do. The result is -1 when the key column is absent,
		// and then applyRow does nothing for every row.
		indexOfKey = this.names.indexOf(XorStringDecoder.decode(new byte[] {}), 1);
	}

	void applyRow(FieldArguments row) {
		if (indexOfKey >= 0) {
			// Rows whose id matches no node are dropped without notice.
			Node2 node = Node2.findById(row.getIntAt(indexOfKey), nodes);
			if (node != null) {
				for (int i = 1; i < names.size(); i++) {
					String key = names.get(i);
					switch (keyIndex.indexOf(key)) {
					case 0:
						node.setStyle(row.getTimeSpanAt(i).copy());
						break;
					case 1:
						node.setChildren(ValueParser3.collectNonEmpty(i, row));
						break;
					default:
						break;
					}
				}
			}
		}
	}
}
