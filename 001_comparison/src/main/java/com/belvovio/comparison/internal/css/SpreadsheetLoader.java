/*
 * Matches DocNodes either by one node type, where 0 accepts any type, or by a set of types.
 * hasContent reports whether every configured type is supported by NodeComparerHelper. forType
 * hands out shared instances for 0, 26 and 21 and builds a new one for any other type.
 */
package com.belvovio.comparison.internal.css;

class SpreadsheetLoader extends ContentMatcher {
	private int nodeType = 0;
	private int[] nodeTypes;
	private boolean supported;
	private static SpreadsheetLoader anyType = new SpreadsheetLoader(0);
	private static SpreadsheetLoader type26 = new SpreadsheetLoader(26);
	private static SpreadsheetLoader type21 = new SpreadsheetLoader(21);

	protected SpreadsheetLoader(int nodeType) {
		this.nodeType = nodeType;
		init();
	}

	static SpreadsheetLoader forType(int type) {
		switch (type) {
		case 0:
			return anyType;
		case 26:
			return type26;
		case 21:
			return type21;
		default:
			return new SpreadsheetLoader(type);
		}
	}

	/**
	 * A non-empty array must be supported in full. A null or empty array falls back to nodeType,
	 * which the array constructor leaves at 0.
	 */
	private void init() {
		if (nodeTypes != null && nodeTypes.length > 0) {
			for (int i = 0; i < nodeTypes.length; i++) {
				if (!NodeComparerHelper.isSupportedNodeType(nodeTypes[i])) {
					supported = false;
					return;
				}
			}
			supported = true;
		} else {
			supported = NodeComparerHelper.isSupportedNodeType(nodeType);
		}
	}

	public SpreadsheetLoader(int[] nodeTypes) {
		this.nodeTypes = nodeTypes;
		init();
	}

	@Override
	boolean matches(DocNode element) throws Exception {
		// A non-null but empty array matches no element.
		if (nodeTypes != null) {
			for (int t : nodeTypes) {
				if (element.getNodeType() == t) {
					return true;
				}
			}
			return false;
		}
		if (nodeType == 0 || element.getNodeType() == nodeType) {
			return true;
		}
		return false;
	}

	@Override
	final boolean hasContent() {
		return supported;
	}
}
