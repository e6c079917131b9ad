/*
 * Acts only on change nodes of kind 49, and only when the layout's save format is 50 to 54. For
 * those, processItem attaches the first item of the source node's owner to the change's target
 * node and points that item at the document target. Each attached item is recorded so that
 * clearPending can later call remove on all of them.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.docs.words.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.ArrayList;

final class ItemReplacer {
	private SectionLayout layout;
	private DocumentTarget target;
	private ArrayList<DocNode> pendingItems = new ArrayList<DocNode>();

	ItemReplacer(DocumentTarget document, SectionLayout documentDrawingOptions) {
		this.layout = documentDrawingOptions;
		this.target = document;
	}

	final void processItem(ChangeNode arg) throws Exception {
		if (arg.getChangeInfo().getKind() != 49) {
			return;
		}

		switch (this.layout.saveOptions.getSaveFormat()) {
		case 50:
		case 51:
		case 52:
		case 53:
		case 54: {
			replaceItem(getSourceItem(arg), arg.getTarget());
			return;
		}
		default:
			break;
		}
	}

	final void clearPending() {
		for (DocNode item : pendingItems) {
			item.remove();
		}
	}

	private static DocNode getSourceItem(ChangeNode arg) throws Exception {
		ChartNode chart = arg.getSourceNode();
		return chart.getOwner().getFirstItem();
	}

	private void replaceItem(DocNode original, DocNode changed) throws Exception {
		TextRun3 textRun = TypeCast.safeCast(original, TextRun3.class);
		if (textRun != null) {
			// A text run with empty text is neither attached nor recorded.
			if ("".equals(textRun.getText())) {
				return;
			}
		}

		changed.attach(original);
		// Recorded here so that clearPending can call remove on it later.
		ListUtil.add(pendingItems, original);
		original.setTarget(target);
	}

}
