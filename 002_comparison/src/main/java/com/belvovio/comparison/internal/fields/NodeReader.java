/*
 * Turns one row into a new Node2 by matching each column name from index 1 on against a fixed
 * five-entry index. Unmatched names are skipped, and if a name repeats, the later column wins.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.project.fields.runtime.WorkbookRecord;
import com.belvovio.comparison.internal.core.project.fields.runtime.collections.ObjectList;

class NodeReader {
	private ProjectModel context;
	private ObjectList<String> names;
	private final static WorkbookRecord.AttributeIndex keyIndex = new WorkbookRecord.AttributeIndex(
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {})
	);

	NodeReader(ProjectModel context, ObjectList<String> names) {
		this.context = context;
		this.names = names;
	}

	public Node2 read(FieldArguments row) {
		Node2 node = new Node2();
		for (int i = 1; i < names.size(); i++) {
			switch (keyIndex.indexOf(names.get(i))) {
			case 0:
				node.setId(row.getIntAt(i));
				break;
			case 1:
				node.setName(row.getStringAt(i));
				break;
			case 2:
				node.setTitle(row.getStringAt(i));
				break;
			case 3:
				// Order comes from the cell text mapped through mapAlign, not from the cell read
				// as a number.
				node.setOrder(ValueParser3.mapAlign(row.getStringAt(i)));
				break;
			case 4:
				node.setKind(row.getStringAt(i));
				break;
			default:
				break;
			}
		}
		return node;
	}
}
