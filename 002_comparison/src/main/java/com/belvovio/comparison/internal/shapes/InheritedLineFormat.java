/*
 * Resolves the effective settings of a line by combining what it inherits with its own values,
 * holding one ValueHolder per property plus an EffectiveLineFill for the fill. The VersionedFormat
 * hooks drive it: createFrom picks the parent format from the line's owner through resolveFrom,
 * and onApply reads the line's own values through readFrom. onRemoved applies SmartArt fill and
 * arrowhead overrides, assignFrom copies another resolved format and equalsSpecific compares two
 * of them. Two shared instances, a default and an empty one, are built once in the static block
 * and serve as fallbacks when no parent format is found.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.drawing.shapes.base.lang.Operators;
import com.belvovio.comparison.internal.core.drawing.shapes.base.util.diagnostics.Check;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

class InheritedLineFormat extends VersionedFormat implements LineFormatView {
	/**
	 * Fill part of the resolved format; visit and accept pass straight through to it, and sameAs
	 * compares it with equals.
	 */
	private EffectiveLineFill styleState;
	/**
	 * These initial holders are replaced by initFields in both constructors, so each property
	 * really starts at the unset marker set there.
	 */
	private ValueHolder<Double> width = new ValueHolder();
	private ValueHolder<Byte> dashStyle = new ValueHolder();
	private ArrayHolder<Float> customDashPattern = new ArrayHolder();
	private ValueHolder<Byte> capStyle = new ValueHolder();
	private ValueHolder<Byte> style = new ValueHolder();
	private ValueHolder<Byte> alignment = new ValueHolder();
	private ValueHolder<Byte> joinStyle = new ValueHolder();
	private ValueHolder<Float> miterLimit = new ValueHolder();
	private ValueHolder<Byte> beginArrowheadStyle = new ValueHolder();
	private ValueHolder<Byte> endArrowheadStyle = new ValueHolder();
	private ValueHolder<Byte> beginArrowheadWidth = new ValueHolder();
	private ValueHolder<Byte> endArrowheadWidth = new ValueHolder();
	private ValueHolder<Byte> beginArrowheadLength = new ValueHolder();
	private ValueHolder<Byte> endArrowheadLength = new ValueHolder();
	/**
	 * Shared fallback returned by getDefault and computeDirty; every line that falls back receives
	 * this same instance, so writing into it would change all of them at once.
	 */
	private final static InheritedLineFormat defaultFormat;
	/**
	 * Shared fallback returned by getEmpty, used for non-diagonal table cell borders when neither
	 * a border format nor a worksheet line format exists.
	 */
	private final static InheritedLineFormat emptyFormat;

	InheritedLineFormat(LineFormat lineFormat) {
		super(lineFormat);
		this.initFields();
	}

	InheritedLineFormat(PortionFormatEffectiveData effectiveData) {
		super(effectiveData);
		this.initFields();
	}

	/**
	 * Puts every property into its unset state: -1 for byte properties, NaN for width and miter
	 * limit, null for the dash pattern, and a fresh fill; createDefault and createEmpty then
	 * overwrite each one.
	 */
	private void initFields() {
		this.styleState = new EffectiveLineFill();
		this.width = new ValueHolder(Double.valueOf(Double.NaN));
		this.dashStyle = new ValueHolder((byte) -1);
		this.customDashPattern = new ArrayHolder(null);
		this.capStyle = new ValueHolder((byte) -1);
		this.style = new ValueHolder((byte) -1);
		this.alignment = new ValueHolder((byte) -1);
		this.joinStyle = new ValueHolder((byte) -1);
		this.miterLimit = new ValueHolder(Float.valueOf(Float.NaN));
		this.beginArrowheadStyle = new ValueHolder((byte) -1);
		this.endArrowheadStyle = new ValueHolder((byte) -1);
		this.beginArrowheadWidth = new ValueHolder((byte) -1);
		this.endArrowheadWidth = new ValueHolder((byte) -1);
		this.beginArrowheadLength = new ValueHolder((byte) -1);
		this.endArrowheadLength = new ValueHolder((byte) -1);
	}

	// Finds the format a line inherits from, depending on the kind of its owner.
	InheritedLineFormat resolveFrom(LineFormat lineFormat) {
		FontHost owner = lineFormat.getOwner();
		Object context;
		// Animation contexts take one of two routes: shapes with style references pick a line
		// style by index from the style holder's list, and all other contexts inherit from their
		// parent context.
		if (Operators.isInstance(owner, AnimationContext.class)) {
			context = (AnimationContext) owner;
			if (Operators.isInstance(context, ShapeBase.class) && ((ShapeBase) context).getStyleReferences() != null) {
				StyleReferences styleReferences = ((ShapeBase) context).getStyleReferences();
				LineStyleList lineStyles = (LineStyleList) this.getStyleHolder().getLineStyles();
				if (lineStyles != null) {
					// A missing entry at that index falls back to the shared default rather than
					// returning null.
					LineFormat lineStyle = lineStyles.getLineStyle(Operators.castToInt(styleReferences.getLineStyleIndex(), 8));
					return lineStyle != null ? lineStyle.getInheritedFormat() : this.getDefault();
				} else {
					return this.getDefault();
				}
			} else {
				// Each parent's line format supplies its own inherited format, so resolution
				// climbs the context chain until a context without a parent yields the default.
				AnimationContext parentContext = ((AnimationContext) context).getParentContext();
				return parentContext != null ? parentContext.lineFormat.getInheritedFormat() : getDefault();
			}
		} else if (Operators.isInstance(owner, ElementContext.class)) {
			return this.getDefault();
		} else if (Operators.isInstance(owner, TableCell.class)) {
			context = (TableCell) owner;
			PortionExtPrEffectiveData borderFormat = null;
			// The line is matched by identity against the cell's six border objects; a line that
			// is none of them leaves borderFormat null and takes the fallback below.
			if (lineFormat == ((TableCell) context).getBorders().getLeftBorder()) {
				borderFormat = ((TableCell) context).getCellPosition().getLeftBorderFormat();
			} else if (lineFormat == ((TableCell) context).getBorders().getTopBorder()) {
				borderFormat = ((TableCell) context).getCellPosition().getTopBorderFormat();
			} else if (lineFormat == ((TableCell) context).getBorders().getRightBorder()) {
				borderFormat = ((TableCell) context).getCellPosition().getRightBorderFormat();
			} else if (lineFormat == ((TableCell) context).getBorders().getBottomBorder()) {
				borderFormat = ((TableCell) context).getCellPosition().getBottomBorderFormat();
			} else if (lineFormat == ((TableCell) context).getBorders().getDiagonalDownBorder()) {
				borderFormat = ((TableCell) context).getCellPosition().getDiagonalDownBorderFormat();
			} else if (lineFormat == ((TableCell) context).getBorders().getDiagonalUpBorder()) {
				borderFormat = ((TableCell) context).getCellPosition().getDiagonalUpBorderFormat();
			}

			if (borderFormat != null) {
				// The border format from the cell position is first resolved against the cell's
				// styles, and the line inherits from that result.
				return borderFormat.resolve((CellStyles) ((TableCell) context).getStyles()).getInheritedFormat();
			} else {
				// Diagonal borders fall back to the default format, the others to the empty one.
				return ((TableCell) context).getWorksheet().getLineFormat() != null
						? ((LineFormat) ((TableCell) context).getWorksheet().getLineFormat()).getInheritedFormat()
						: (lineFormat != ((TableCell) context).getBorders().getDiagonalDownBorder()
								&& lineFormat != ((TableCell) context).getBorders().getDiagonalUpBorder() ? this.getEmpty() : this.getDefault());
			}
		} else if (Operators.isInstance(owner, ObjectGroup.class)) {
			return this.getDefault();
		} else {
			return this.getDefault();
		}
	}

	InheritedLineFormat getDefault() {
		return defaultFormat;
	}

	final InheritedLineFormat getEmpty() {
		return emptyFormat;
	}

	/**
	 * Builds the default with fill type 0, default fore and back colours, width 0.75, miter limit
	 * 10, cap style 2, arrowhead widths and lengths 1 and every other byte property 0. The cast on
	 * null only selects the LineFormat constructor, since a bare null would match both overloads.
	 */
	static InheritedLineFormat createDefault() {
		InheritedLineFormat format = new InheritedLineFormat((LineFormat) null);
		format.styleState = new EffectiveLineFill();
		format.styleState.fillType = 0;
		format.styleState.color.setValue(StrokeFactory.getDefaultForeColor().toColor());
		format.styleState.pattern.foreColor.setValue(StrokeFactory.getDefaultForeColor().toColor());
		format.styleState.pattern.backColor.setValue(StrokeFactory.getDefaultBackColor().toColor());
		format.width.set(Double.valueOf(0.75));
		format.dashStyle.set((byte) 0);
		format.customDashPattern.set(null);
		format.capStyle.set((byte) 2);
		format.style.set((byte) 0);
		format.alignment.set((byte) 0);
		format.joinStyle.set((byte) 0);
		format.miterLimit.set(Float.valueOf(10.0F));
		format.beginArrowheadStyle.set((byte) 0);
		format.endArrowheadStyle.set((byte) 0);
		format.beginArrowheadWidth.set((byte) 1);
		format.endArrowheadWidth.set((byte) 1);
		format.beginArrowheadLength.set((byte) 1);
		format.endArrowheadLength.set((byte) 1);
		return format;
	}

	/**
	 * Same values as createDefault except fill type 1 instead of 0 and join style 2 instead of 0;
	 * these are the only two differences between the empty and default formats.
	 */
	static InheritedLineFormat createEmpty() {
		InheritedLineFormat format = new InheritedLineFormat((LineFormat) null);
		format.styleState = new EffectiveLineFill();
		format.styleState.fillType = 1;
		format.styleState.color.setValue(StrokeFactory.getDefaultForeColor().toColor());
		format.styleState.pattern.foreColor.setValue(StrokeFactory.getDefaultForeColor().toColor());
		format.styleState.pattern.backColor.setValue(StrokeFactory.getDefaultBackColor().toColor());
		format.width.set(Double.valueOf(0.75));
		format.dashStyle.set((byte) 0);
		format.customDashPattern.set(null);
		format.capStyle.set((byte) 2);
		format.style.set((byte) 0);
		format.alignment.set((byte) 0);
		format.joinStyle.set((byte) 2);
		format.miterLimit.set(Float.valueOf(10.0F));
		format.beginArrowheadStyle.set((byte) 0);
		format.endArrowheadStyle.set((byte) 0);
		format.beginArrowheadWidth.set((byte) 1);
		format.endArrowheadWidth.set((byte) 1);
		format.beginArrowheadLength.set((byte) 1);
		format.endArrowheadLength.set((byte) 1);
		return format;
	}

	void copyFrom(InheritedLineFormat source) {
		// The check runs before the first dereference of source, so it comes ahead of any field
		// being changed.
		Check.isTrue(source != null);
		this.styleState.copyFrom(source.styleState);
		// This format keeps its own holder objects; only their contents are replaced from the
		// source's snapshots.
		this.width.assignFrom(source.width.snapshot());
		this.dashStyle.assignFrom(source.dashStyle.snapshot());
		this.customDashPattern.assignFrom(source.customDashPattern.snapshot());
		this.capStyle.assignFrom(source.capStyle.snapshot());
		this.style.assignFrom(source.style.snapshot());
		this.alignment.assignFrom(source.alignment.snapshot());
		this.joinStyle.assignFrom(source.joinStyle.snapshot());
		this.miterLimit.assignFrom(source.miterLimit.snapshot());
		this.beginArrowheadStyle.assignFrom(source.beginArrowheadStyle.snapshot());
		this.endArrowheadStyle.assignFrom(source.endArrowheadStyle.snapshot());
		this.beginArrowheadWidth.assignFrom(source.beginArrowheadWidth.snapshot());
		this.endArrowheadWidth.assignFrom(source.endArrowheadWidth.snapshot());
		this.beginArrowheadLength.assignFrom(source.beginArrowheadLength.snapshot());
		this.endArrowheadLength.assignFrom(source.endArrowheadLength.snapshot());
	}

	void readFrom(LineFormat lineFormat) {
		// Base handling runs first, then every property is overwritten from the line, which is
		// passed along with each value; unset markers such as -1 or NaN are handed to setValue
		// unchanged, with no filtering here.
		super.onApply(lineFormat);
		this.styleState.applyFill((LineFillFormat) (lineFormat.getFill()));
		this.width.setValue(lineFormat, Double.valueOf(lineFormat.getWidth()));
		this.dashStyle.setValue(lineFormat, Byte.valueOf(lineFormat.getDashStyle()));
		// ArrayHolder stores boxed elements, so the primitive pattern is boxed here and
		// getCustomDashPattern converts it back.
		this.customDashPattern.setValue(lineFormat, ChecksumFormat.toBoxedArray(lineFormat.getCustomDashPattern()));
		this.capStyle.setValue(lineFormat, Byte.valueOf(lineFormat.getCapStyle()));
		this.style.setValue(lineFormat, Byte.valueOf(lineFormat.getStyle()));
		this.alignment.setValue(lineFormat, Byte.valueOf(lineFormat.getAlignment()));
		this.joinStyle.setValue(lineFormat, Byte.valueOf(lineFormat.getJoinStyle()));
		this.miterLimit.setValue(lineFormat, Float.valueOf(lineFormat.getMiterLimit()));
		this.beginArrowheadStyle.setValue(lineFormat, Byte.valueOf(lineFormat.getBeginArrowheadStyle()));
		this.endArrowheadStyle.setValue(lineFormat, Byte.valueOf(lineFormat.getEndArrowheadStyle()));
		this.beginArrowheadWidth.setValue(lineFormat, Byte.valueOf(lineFormat.getBeginArrowheadWidth()));
		this.endArrowheadWidth.setValue(lineFormat, Byte.valueOf(lineFormat.getEndArrowheadWidth()));
		this.beginArrowheadLength.setValue(lineFormat, Byte.valueOf(lineFormat.getBeginArrowheadLength()));
		this.endArrowheadLength.setValue(lineFormat, Byte.valueOf(lineFormat.getEndArrowheadLength()));
	}

	void applyArrowheads(LineFormat lineFormat) {
		// Base removal handling runs for every line, while the overrides below apply only when the
		// owner is a SmartArtShape.
		super.onRemoved(lineFormat);
		FontHost owner = lineFormat.getOwner();
		if (Operators.isInstance(owner, SmartArtShape.class)) {
			SmartArtShape shape = Operators.asType(owner, SmartArtShape.class);
			// A SmartArt line that resets its fill forces fill type 0, the same value the shared
			// default uses.
			if (shape.getShapeData().getLineData().resetsFill()) {
				this.styleState.fillType = 0;
			}

			// -1 is the unset marker, matching what LineFormat4 starts its arrowhead fields with,
			// so only styles the SmartArt data actually sets replace the resolved ones; widths and
			// lengths are not touched here.
			if (shape.getShapeData().getLineData().getBeginArrowheadStyle() != -1) {
				this.beginArrowheadStyle.setValue(shape, Byte.valueOf(shape.getShapeData().getLineData().getBeginArrowheadStyle()));
			}

			if (shape.getShapeData().getLineData().getEndArrowheadStyle() != -1) {
				this.endArrowheadStyle.setValue(shape, Byte.valueOf(shape.getShapeData().getLineData().getEndArrowheadStyle()));
			}

		}
	}

	@Override
	void visit(IStyleSheet styleSheet, RenderOptions options) {
		// Only the fill takes part in style-sheet visiting; the scalar properties are ignored.
		this.styleState.visit(styleSheet, options);
	}

	@Override
	void accept(IStyleSheet styleSheet) {
		this.styleState.accept(styleSheet);
	}

	boolean sameAs(InheritedLineFormat other) {
		if (other == null) {
			return false;
		} else {
			// Most properties are compared holder to holder with ValueHolder.areEqual and the dash
			// pattern by contents, but the six arrowhead properties are compared as unwrapped
			// bytes through the getters. A null other yields false.
			return this.styleState.equals(other.styleState) && ValueHolder.areEqual(this.width, other.width)
					&& ValueHolder.areEqual(this.dashStyle, other.dashStyle)
					&& ArrayHolder.equalContents(this.customDashPattern, other.customDashPattern)
					&& ValueHolder.areEqual(this.capStyle, other.capStyle) && ValueHolder.areEqual(this.style, other.style)
					&& ValueHolder.areEqual(this.alignment, other.alignment) && ValueHolder.areEqual(this.joinStyle, other.joinStyle)
					&& ValueHolder.areEqual(this.miterLimit, other.miterLimit)
					&& this.getBeginArrowheadStyle() == other.getBeginArrowheadStyle()
					&& this.getBeginArrowheadLength() == other.getBeginArrowheadLength()
					&& this.getBeginArrowheadWidth() == other.getBeginArrowheadWidth()
					&& this.getEndArrowheadStyle() == other.getEndArrowheadStyle()
					&& this.getEndArrowheadLength() == other.getEndArrowheadLength()
					&& this.getEndArrowheadWidth() == other.getEndArrowheadWidth();
		}
	}

	@Override
	public final EffectiveLineFillView getStyleState() {
		return this.styleState;
	}

	@Override
	public final double getWidth() {
		// Getters unwrap the holder value; in a fresh format that is the unset marker, NaN for
		// width and -1 for byte properties, until readFrom, copyFrom or a factory sets it.
		return this.width.get().doubleValue();
	}

	@Override
	public final byte getDashStyle() {
		return this.dashStyle.get().byteValue();
	}

	@Override
	public final float[] getCustomDashPattern() {
		// Converts the boxed holder contents back to float[] through
		// ChecksumFormat.toPrimitiveArray.
		return ChecksumFormat.toPrimitiveArray(this.customDashPattern.get());
	}

	@Override
	public final byte getCapStyle() {
		return this.capStyle.get().byteValue();
	}

	@Override
	public final byte getStyle() {
		return this.style.get().byteValue();
	}

	@Override
	public final byte getAlignment() {
		return this.alignment.get().byteValue();
	}

	@Override
	public final byte getJoinStyle() {
		return this.joinStyle.get().byteValue();
	}

	@Override
	public final float getMiterLimit() {
		return this.miterLimit.get().floatValue();
	}

	@Override
	public final byte getBeginArrowheadStyle() {
		return this.beginArrowheadStyle.get().byteValue();
	}

	@Override
	public final byte getEndArrowheadStyle() {
		return this.endArrowheadStyle.get().byteValue();
	}

	@Override
	public final byte getBeginArrowheadWidth() {
		return this.beginArrowheadWidth.get().byteValue();
	}

	@Override
	public final byte getEndArrowheadWidth() {
		return this.endArrowheadWidth.get().byteValue();
	}

	@Override
	public final byte getBeginArrowheadLength() {
		return this.beginArrowheadLength.get().byteValue();
	}

	@Override
	public final byte getEndArrowheadLength() {
		return this.endArrowheadLength.get().byteValue();
	}

	@Override
	VersionedFormat createFrom(VersionedSource source) {
		// The source must be a LineFormat; any other VersionedSource makes the cast throw
		// ClassCastException.
		return this.resolveFrom((LineFormat) source);
	}

	@Override
	VersionedFormat computeDirty() {
		// Always the shared default, regardless of any line.
		return this.getDefault();
	}

	@Override
	boolean equalsSpecific(AbstractDataItem item) {
		// A null item passes the cast, and sameAs then returns false.
		return this.sameAs((InheritedLineFormat) item);
	}

	@Override
	void onRemoved(Object source) {
		this.applyArrowheads((LineFormat) source);
	}

	@Override
	void onApply(Object source) {
		// readFrom reaches the base onApply through super, so routing here does not loop back into
		// this override.
		this.readFrom((LineFormat) source);
	}

	@Override
	void assignFrom(AbstractDataItem item) {
		this.copyFrom((InheritedLineFormat) item);
	}

	static {
		// Built once at class initialization; each goes through the LineFormat constructor, so
		// initFields runs before the factory values are written.
		defaultFormat = createDefault();
		emptyFormat = createEmpty();
	}
}
