package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.NodeHolder;

import com.belvovio.comparison.elements2.model.nodes.ChartNode;

final class NodeAdapter implements NodeHolder {
	private ChartNode source;

	NodeAdapter(ChartNode source) {
		this.source = source;
	}

	@Override
	public final DocumentNode toDocumentNode() {
		return new DocumentNodeWrapper(NodeFactory.create(this.source, true));
	}

	@Override
	public final ChartNode getSource() {
		return this.source;
	}
}
