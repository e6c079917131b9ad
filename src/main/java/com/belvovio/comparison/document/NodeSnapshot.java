/*
 * Records and restores one RemovableElement's text, change type, style and style changes; for a
 * ChangeNode it also keeps the update status and child nodes. saveState captures only while
 * nothing is held, so repeated saves keep the first capture. restoreState writes that capture back
 * and clears the flag, so the next save captures afresh.
 */
package com.belvovio.comparison.document;

import com.belvovio.comparison.html.model.nodes.ChangeNode;
import com.belvovio.comparison.html.model.nodes.RemovableElement;
import com.belvovio.comparison.html.model.styles.NodeStyle;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.List;

public class NodeSnapshot {
	private final RemovableElement node;
	private boolean saved = false;
	private String savedText = null;
	private ChangeType savedChangeType;
	private NodeStyle savedStyle;
	private List<StyleChangeInfo> savedStyleChanges;
	private String savedAttribute;
	private List<ChangeNode> savedChildren;
	
	public NodeSnapshot(RemovableElement node) {
		this.savedText = null;
		this.savedChangeType = ChangeType.NONE;
		this.savedStyle = null;
		this.savedStyleChanges = null;
		this.savedAttribute = null;
		this.savedChildren = null;
		this.node = node;
	}
	
	public void saveState() {
		if (!saved) {
			savedText = node.getText();
			savedChangeType = node.getChangeType();
			// The style is stored as deepClone returns it. The other values are kept exactly as
			// their getters return them, with no clone call.
			savedStyle = (NodeStyle) node.getStyle().deepClone();
			savedStyleChanges = node.getStyleChanges();
			if (node instanceof ChangeNode) {
				ChangeNode changeNode = (ChangeNode) node;
				savedAttribute = changeNode.getStatusForUpdate();
				savedChildren = changeNode.getChildNodes();
			}
			
			saved = true;
		}
	}
	
	public void restoreState() {
		if (saved) {
			node.setText(savedText);
			node.setChangeType(savedChangeType);
			node.setStyle(savedStyle);
			node.setStyleChanges(savedStyleChanges);
			if (node instanceof ChangeNode) {
				ChangeNode changeNode = (ChangeNode) node;
				changeNode.setStatusForUpdate(savedAttribute);
				changeNode.setChildNodes(savedChildren);
			}
			
			saved = false;
		}
		
	}
}
