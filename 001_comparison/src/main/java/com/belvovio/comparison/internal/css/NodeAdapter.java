package com.belvovio.comparison.internal.css;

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
