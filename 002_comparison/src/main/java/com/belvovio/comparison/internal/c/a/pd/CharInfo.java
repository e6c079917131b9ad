package com.belvovio.comparison.internal.c.a.pd;

/// 
/// Represents the information about character.
/// 
public final class CharInfo {
	/**
	 * Stored but not exposed; only the rectangle has a getter.
	 */
	private Position position;

	private Rectangle rectangle;

	CharInfo(Position position, Rectangle rectangle) {
		this.position = position;
		this.rectangle = rectangle;
	}

	/// 
	/// The minimal bounding box of the character.
	///
	public Rectangle getRectangle() {
		return rectangle;
	}
}
