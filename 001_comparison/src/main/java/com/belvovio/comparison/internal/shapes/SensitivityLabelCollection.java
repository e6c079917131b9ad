/*
 * Keeps the sensitivity labels of a PresentationDoc in insertion order and refuses a second label
 * whose id is already present. createLabel converts the public UUID to an Identifier and builds a
 * SensitivityLabel through createLabelInternal, which adds it with addLabel. Labels made through
 * createLabel therefore pass the same duplicate check as those passed to addLabel directly. An
 * ExtensionList2 is carried alongside with plain get and set access.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.formats.shapes.collections.ObjectEnumerator;
import com.belvovio.comparison.internal.core.formats.shapes.collections.generic.Enumerator;
import com.belvovio.comparison.internal.core.formats.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.elements.ExtensionList2;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentException3;
import com.belvovio.comparison.internal.core.formats.shapes.system.array.ByteStringConverter;
import com.belvovio.comparison.internal.system.array.Identifier;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;
import java.util.UUID;

public final class SensitivityLabelCollection extends ParentHolder<PresentationDoc> implements ISensitivityLabelCollection {
	private ExtensionList2 extensionList;
	private final ItemList<ISensitivityLabel> labels = new ItemList<ISensitivityLabel>();

	@Override
	public final ISensitivityLabel createLabel(String id, UUID parentId, boolean enabled, int level) {
		return this.createLabelInternal(id, Identifier.fromUuid(parentId), enabled, level);
	}

	/**
	 * The label is added before it is returned. If its id is taken, addLabel throws and the new
	 * object is not returned.
	 */
	ISensitivityLabel createLabelInternal(String id, Identifier parentId, boolean enabled, int level) {
		SensitivityLabel label = new SensitivityLabel(id, parentId.copy(), enabled, level);
		this.addLabel(label);
		return label;
	}

	public final int addLabel(final ISensitivityLabel label) {
		// findIndex applies the anonymous predicate to the stored labels. The code treats -1 as no
		// stored id equal to the new one under StringUtil.equalsString.
		int index = this.labels.findIndex(new ByteStringConverter() {
			public boolean matches(ISensitivityLabel entry) {
				return StringUtil.equalsString(entry.getId(), label.getId());
			}

			@Override
			public boolean invoke(Object item1) {
				return matches((ISensitivityLabel) item1);
			}
		});
		if (index == -1) {
			this.labels.addItem(label);
		}

		// Example: with two labels stored, adding one with a new id returns 2, its index. Adding
		// one whose id equals either stored id throws ArgumentException3 with parameter name label
		// and leaves the list unchanged.
		if (index == -1) {
			return this.labels.size() - 1;
		} else {
			throw new ArgumentException3(
					StringUtil.concatenate("The sensitivity label with Id ", label.getId(), " has already been added."),
					"label");
		}
	}

	@Override
	public final Enumerator<ISensitivityLabel> getEnumerator() {
		return this.labels.getEnumerator();
	}

	@Override
	public final int getCount() {
		return this.labels.size();
	}

	SensitivityLabelCollection(PresentationDoc parent) {
		super(parent);
	}

	final ExtensionList2 getExtensionList() {
		return this.extensionList;
	}

	final void setExtensionList(ExtensionList2 value) {
		this.extensionList = value;
	}

	@Override
	public ObjectEnumerator getObjectEnumerator() {
		return this.getEnumerator();
	}

	@Override
	public Iterator iterator() {
		return this.getEnumerator();
	}
}
