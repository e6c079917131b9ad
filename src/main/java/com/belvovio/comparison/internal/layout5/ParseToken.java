/*
 * A mutable, package-visible holder for a token's kind, label, level and depth, which start at 0
 * or null. The three predicates test level against 4, 2 and 1.
 */
package com.belvovio.comparison.internal.layout5;

final class ParseToken {
	private int kind;
	private String label;
	private int level;
	private int depth;

	final int getKind() {
		return kind;
	}

	final void setKind(int value) {
		kind = value;
	}

	final String getLabel() {
		return label;
	}

	final void setLabel(String value) {
		label = value;
	}

	final int getLevel() {
		return level;
	}

	final void setLevel(int value) {
		level = value;
	}

	final int getDepth() {
		return depth;
	}

	final void setDepth(int value) {
		depth = value;
	}

	final boolean isLevelFour() {
		return getLevel() == 4;
	}

	final boolean isLevelTwo() {
		return getLevel() == 2;
	}

	final boolean isLevelOne() {
		return getLevel() == 1;
	}
}
