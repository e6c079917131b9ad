/*
 * Stores document attachments in a list-backed collection. Null additions are skipped. Any index
 * outside 0 to size()-1 raises an AnnotationException whose message includes the bad index.
 */
package com.belvovio.comparison.internal.document;

import com.belvovio.comparison.internal.external.lib.pd.core.collections.CollectionBase;
import com.belvovio.comparison.internal.external.lib.pd.core.system.base.AnnotationException;
import com.belvovio.comparison.internal.external.lib.pd.core.system.base.CssParser;
import com.belvovio.comparison.internal.external.lib.pd.core.system.base.StringUtils;

public class AttachmentCollection extends CollectionBase {
	public void add(DocumentAttachment attachment) {
		if (attachment == null)
			return;
		getInnerList().addItem(attachment);
	}

	public DocumentAttachment getAttachment(int index) {
		if (index < 0 || index >= size()) {
			throw new AnnotationException(
					StringUtils.concat(new String[] { "Invalid index in Attachments indexer: ", CssParser.format(index) }));
		}

		// Calls super.get_Item rather than get_Item, because the override below delegates back
		// here and would otherwise recurse without end.
		return (DocumentAttachment) super.get_Item(index);
	}

	@Override
	public Object get_Item(int index) {
		return getAttachment(index);
	}
}
