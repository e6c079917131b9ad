package com.belvovio.comparison.internal.layout5;

class StyleSettings2 implements BoxSettings {
	private int originX;
	private int originY;
	private BitMaskPattern headerBorder = new BitMaskPattern();
	private int sizeX;
	private int sizeY;
	private int offsetX;
	private int offsetY;
	private boolean visible;
	private int lineHeight;
	private BitMaskPattern footerBorder = new BitMaskPattern();
	private int indent;
	private int padding;
	private BitMaskPattern bodyBorder = new BitMaskPattern();
	/**
	 * Gets field value.
	 */
	@Override
	public final int getOriginX() {
		return this.originX;
	}
	/**
	 * Sets field value.
	 */
	public final void setOriginX(int value) {
		this.originX = value;
	}
	/**
	 * Gets field value.
	 */
	@Override
	public final int getOriginY() {
		return this.originY;
	}
	/**
	 * Sets field value.
	 */
	public final void setOriginY(int value) {
		this.originY = value;
	}
	/**
	 * Sets field value.
	 */
	public final void setHeaderBorder(BitMaskPattern value) {
		this.headerBorder = value.copy();
	}
	/**
	 * Gets field value.
	 */
	@Override
	public final int getSizeX() {
		return this.sizeX;
	}
	/**
	 * Sets field value.
	 */
	public final void setSizeX(int value) {
		this.sizeX = value;
	}
	/**
	 * Gets field value.
	 */
	@Override
	public final int getSizeY() {
		return this.sizeY;
	}
	/**
	 * Sets field value.
	 */
	public final void setSizeY(int value) {
		this.sizeY = value;
	}
	/**
	 * Gets field value.
	 */
	@Override
	public final int getOffsetX() {
		return this.offsetX;
	}
	/**
	 * Sets field value.
	 */
	public final void setOffsetX(int value) {
		this.offsetX = value;
	}
	/**
	 * Gets field value.
	 */
	@Override
	public final int getOffsetY() {
		return this.offsetY;
	}
	/**
	 * Sets field value.
	 */
	public final void setOffsetY(int value) {
		this.offsetY = value;
	}
	/**
	 * Gets field value.
	 */
	@Override
	public final int getLineHeight() {
		return this.lineHeight;
	}
	/**
	 * Sets field value.
	 */
	public final void setLineHeight(int value) {
		this.lineHeight = value;
	}
	/**
	 * Sets field value.
	 */
	public final void setFooterBorder(BitMaskPattern value) {
		this.footerBorder = value.copy();
	}
	/**
	 * Gets field value.
	 */
	@Override
	public final int getIndent() {
		return this.indent;
	}
	/**
	 * Sets field value.
	 */
	public final void setIndent(int value) {
		this.indent = value;
	}
	/**
	 * Gets field value.
	 */
	@Override
	public final int getPadding() {
		return this.padding;
	}
	/**
	 * Sets field value.
	 */
	public final void setPadding(int value) {
		this.padding = value;
	}
	/**
	 * Sets field value.
	 */
	public final void setBodyBorder(BitMaskPattern value) {
		this.bodyBorder = value.copy();
	}
	/**
	 * Gets field value.
	 */
	public final boolean isVisible() {
		return this.visible;
	}
	/**
	 * Sets field value.
	 */
	public final void setVisible(boolean value) {
		this.visible = value;
	}
}
