package com.belvovio.comparison.internal.shapes;

/**
 * Keeps a style's fill, line, shadow, effect and 3D format objects. createState bundles them with
 * the parent into a StyleState, and getState reads a StyleState back from the inherited state
 * tracker.
 */
public class StyleContainer extends ChangeNotifier implements IStyleContainer {

	StyleContainer(Nestable parent) {
		super(parent);
	}

	@Override
	void initFormats() {
		fillFormat = new NodeListener(this);
		lineFormat = new ElementListener(this);
		shadowFormat = new ShapeEffects(this);
		effectFormat = new Shape3DFormat(this);
		threeDFormat = new ThreeDStyle(this);
	}

	@Override
	Object createState() {
		return new StyleState(getParent(),
				fillFormat,
				lineFormat,
				shadowFormat,
				effectFormat,
				threeDFormat);
	}

	final StyleState getState() {
		return (StyleState) getStateTracker().getValue();
	}

	private NodeListener fillFormat;

	/**
	 * Every format getter, getThreeDFormat included, calls validate on the tracker before
	 * returning its field.
	 */
	@Override
	public final IFill getFillFormat() {
		getStateTracker().validate();
		return fillFormat;
	}

	private ElementListener lineFormat;

	@Override
	public final LineFormat3 getLineFormat() {
		getStateTracker().validate();
		return lineFormat;
	}

	private ShapeEffects shadowFormat;

	@Override
	public final EffectProperties getShadowFormat() {
		getStateTracker().validate();
		return shadowFormat;
	}

	private Shape3DFormat effectFormat;

	@Override
	public final ThreeDFormat getEffectFormat() {
		getStateTracker().validate();
		return effectFormat;
	}

	private ThreeDStyle threeDFormat;

	final ThreeDStyle getThreeDFormat() {
		getStateTracker().validate();
		return threeDFormat;
	}

	final void merge(IStyleContainer styleCache) {
		// Returns early only when neither this tracker nor the argument's reports a change, and
		// the argument must be a ChangeNotifier for the cast to succeed. Otherwise update runs
		// before the state merge.
		if (!getStateTracker().isChanged() && !((ChangeNotifier) styleCache).getStateTracker().isChanged())
			return;

		getStateTracker().update();
		getState().merge(styleCache);
	}
}
