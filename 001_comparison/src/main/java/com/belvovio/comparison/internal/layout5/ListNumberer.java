/*
 * Numbers a document's layout tree as an outline. setDocument, or setTarget, must run before
 * execute, which reads the stored document. execute first stamps the root with a fixed string
 * under the same attribute the numbers use. It then gives each qualifying top-level child 1, 2, 3
 * and so on, and numberChildren recurses so each nested child gets its parent's number, a
 * separator and its own counter. Only children whose objectTag4 attribute is non-null are counted,
 * so skipped nodes leave no gaps, and their subtrees stay unnumbered.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.layout5.system.core.EmptyValues;
import com.belvovio.comparison.internal.layout5.system.core.IntFormatter;
import com.belvovio.comparison.internal.layout5.system.globalization.Locales;

class ListNumberer implements DocumentAction {
	private Document2 document;

	public final void setDocument(Document2 value) {
		// A null document is rejected here, so execute never sees a null set through this path.
		if (value == null) {
			throw new ArgumentNullException2(StringDecoder2.decode(new byte[] { -127 }));
		}

		document = value;
	}

	@Override
	public final void execute() {
		LayoutNode n = document.getRoot();
		n.setAttribute(TypeTags.stringTag9.getTag(), StringDecoder2.decode(new byte[] { -59 }));
		// The counter advances only for qualifying children, and numbers are formatted with the
		// current locale.
		int k = 1;

		for (int i = 0; i < n.getChildren4().size(); i++) {
			LayoutNode p = n.getChildren4().get_Item(i);
			if (!p.getAttribute(TypeTags.objectTag4.getTag()).isNull()) {
				String v = IntFormatter.format(k, Locales.current());
				p.setAttribute(TypeTags.stringTag9.getTag(), v);
				numberChildren(p, v);
				k++;
			}
		}
	}

	// Numbers the children recursively, prefixing each number with the parent's one.
	private void numberChildren(LayoutNode n, String v) {
		// The counter restarts at 1 under every parent. For example, the first qualifying child of
		// the node numbered "2" gets "2", the separator and "1".
		int k = 1;

		for (int i = 0; i < n.getChildren4().size(); i++) {
			LayoutNode p = n.getChildren4().get_Item(i);
			if (!p.getAttribute(TypeTags.objectTag4.getTag()).isNull()) {
				String nv = EmptyValues.join(
						new String[] { v, StringDecoder2.decode(new byte[] { -37 }),
								IntFormatter.format(k, Locales.current()) });
				p.setAttribute(TypeTags.stringTag9.getTag(), nv);
				k++;
				numberChildren(p, nv);
			}
		}
	}

	@Override
	public void setTarget(Object o) {
		// A target that is not a Document2 fails the cast. A null target passes the cast and is
		// then rejected by setDocument.
		setDocument((Document2) o);
	}
}
