/*
 * Node holding five integer fields and two lists of text pieces. hashCode mixes the integer fields
 * and then every piece of both lists in order. copy clones the object and gives the clone copies
 * of both lists. apply moves text beyond 30 characters into a new run, and when the left text
 * contains "EQ" it moves the wrapper's children out and removes the wrapper.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.formatting.StringFormatter;

import java.util.Iterator;

class Reference2 implements CopyableNode, Cloneable {
	int kind;
	int row;
	int column;
	int flags;
	int extra;

	private NodeList left = new NodeList();

	private NodeList right = new NodeList();

	@Override
	public boolean isLeaf() {
		return false;
	}

	@Override
	public CopyableNode copy() {
		return deepCopy();
	}

	@Override
	public int hashCode() {
		int hash = kind;

		// Multiplying by 397 before each XOR makes the hash depend on field and piece order.
		hash = hash * 397 ^ row;
		hash = hash * 397 ^ column;
		hash = hash * 397 ^ flags;
		hash = hash * 397 ^ extra;

		Iterator iterator = left.iterator();
		while (iterator.hasNext()) {
			hash = hash * 397 ^ ((TextPiece) iterator.next()).hashCode();
		}
		Iterator iterator1 = right.iterator();
		while (iterator1.hasNext()) {
			hash = hash * 397 ^ ((TextPiece) iterator1.next()).hashCode();
		}
		return hash;
	}

	private Reference2 deepCopy() {
		// The clone alone would share the lists, so both are replaced.
		Reference2 instance = (Reference2)this.memberwiseClone();
		instance.left = left.copy();
		instance.right = right.copy();
		return instance;
	}

	final void apply(TextRun3 wrapper) {
		String pre = splitOverflow();
		if (pre.length() > 0) {
			TextRun3 tmp = new TextRun3(wrapper.getId(), pre, (RunProperties) wrapper.getProperties().getContent());
			tmp.getProperties().remove(885);
			wrapper.appendRun(tmp);
		}

		String s = left.text();
		if (s.contains("EQ")) {
			DocNode[] nodes = ChildNodes.collect(wrapper);
			for (DocNode node : nodes) {
				wrapper.appendRun(node);
			}

			wrapper.remove();
		}
	}

	/**
	 * Limits both texts to 30 characters and returns the text that did not fit.
	 */
	private String splitOverflow() {
		// Right text of 35 characters and left text of 10: the first 5 of right join left, giving
		// 15 characters, and right keeps its last 30; left is then short enough, so nothing is
		// returned as overflow. Either way each list is left with one piece.
		if (right.text().length() <= 30 && left.text().length() <= 30) {
			return "";
		}

		String lsPrefix = left.text();
		String rsPrefix = right.text();

		int offset = 0;
		if (right.text().length() > 30) {
			offset = right.text().length() - 30;
			lsPrefix = lsPrefix + right.text().substring(0, offset + 0);
			rsPrefix = right.text().substring(offset);
		}

		offset = 0;
		if (lsPrefix.length() > 30) {
			offset = lsPrefix.length() - 30;
		}

		String prefix = lsPrefix.substring(0, offset + 0);
		String suffix = lsPrefix.substring(offset);

		TextPiece leftPiece = new TextPiece();
		leftPiece.text = suffix;
		// Reads the first piece of each list, so neither list may be empty.
		leftPiece.format = left.get(0).format;

		TextPiece rightPiece = new TextPiece();
		rightPiece.text = rsPrefix;
		rightPiece.format = right.get(0).format;

		left.clear();
		right.clear();

		left.add(leftPiece);
		right.add(rightPiece);
		return prefix;
	}

	final NodeList getLeft() { return left; }

	final NodeList getRight() { return right; }

	final String describe() {
		// Gives the form right(left).
		return StringFormatter.format("{0}({1})", right.text(), left.text());
	}

	private Object memberwiseClone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
