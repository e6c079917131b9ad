/*
 * Holds the picture-fill settings of a shape: DPI, fill mode, crop edges and stretch offsets live
 * in a FillFormatState reached through the parent reference, next to an owned Picture and
 * FillFormatProps. Getters fall back to FillFormatState.DEFAULT when the reference holds no value.
 * Setters pass the default and new value to the reference, then update the state and raise a
 * change only if a value is held. Change notices from the owned Picture and from the fill
 * properties are forwarded through notifyChanged to fillChangedEvent listeners, so a change to a
 * picture's transform operations reaches listeners here too.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.drawing.RectF;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.ChangeEvent;

import java.util.Iterator;

public class PictureFillFormat extends PVIObject implements IPictureFillFormat {
	private Picture picture;
	private FillFormatProps fillProps;

	private FillChangeHandler fillChangeHandler;

	/**
	 * As in Picture, the instance initializer binds fillChangeHandler to a handler that calls
	 * onUpdate on each listener in this event's handlers list.
	 */
	final ChangeEvent<FillChangeHandler> fillChangedEvent = new ChangeEvent<FillChangeHandler>() {
		{
			PictureFillFormat.this.fillChangeHandler = new FillChangeHandler() {
				@Override
				public void onUpdate() {
					for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
						FillChangeHandler handler = (FillChangeHandler) iterator.next();
						handler.onUpdate();
					}
				}
			};
		}
	};

	/**
	 * Subscribed to the owned picture's changedEvent in initialize, it relays picture changes as
	 * fill changes.
	 */
	private final ChangeHandler pictureChangedListener = new ChangeHandler() {
		@Override
		public void onUpdate() {
			PictureFillFormat.this.notifyChanged();
		}

		@Override
		public String getDelegateId() {
			return "Aspose.Slides.PictureFillFormat.OnPictureFillFormatChanged()";
		}
	};

	/**
	 * Subscribed to the fill properties' changedEvent; it uses the same delegate id string as
	 * pictureChangedListener.
	 */
	private final FillChangeHandler fillFormatChangedListener = new FillChangeHandler() {
		@Override
		public void onUpdate() {
			PictureFillFormat.this.notifyChanged();
		}

		@Override
		public String getDelegateId() {
			return "Aspose.Slides.PictureFillFormat.OnPictureFillFormatChanged()";
		}
	};

	PictureFillFormat(IShapeParent _parent_Immediate) {
		super(_parent_Immediate);
	}

	@Override
	void initialize() {
		// The picture and properties are created with this object as parent before listeners are
		// added. They are the same instances handed to FillFormatState in createState.
		picture = new Picture(this);
		fillProps = new FillFormatProps(this);
		picture.changedEvent.addListener(pictureChangedListener);
		fillProps.changedEvent.addListener(fillFormatChangedListener);
	}

	@Override
	Object createState() {
		return new FillFormatState(this.getParent_Immediate(), picture, fillProps);
	}

	final FillFormatState getState() {
		return (FillFormatState) this.getParentReference().getValue();
	}

	@Override
	public final int getDpi() {
		return this.getParentReference().hasValue() ? this.getState().getDpi() : FillFormatState.DEFAULT.getDpi();
	}

	@Override
	public final void setDpi(int value) {
		// Example: setDpi(150) with a value held afterwards sets the state's DPI to 150 and fires
		// fillChangedEvent. With no value held, nothing is written and getDpi keeps returning the
		// default.
		this.getParentReference().setValue(FillFormatState.DEFAULT.getDpi(), value);
		if (this.getParentReference().hasValue()) {
			this.getState().setDpi(value);
			this.notifyChanged();
		}
	}

	@Override
	public final int getPictureFillMode() {
		return this.getParentReference().hasValue() ? this.getState().getPictureFillMode()
				: FillFormatState.DEFAULT.getPictureFillMode();
	}

	@Override
	public final void setPictureFillMode(int value) {
		this.getParentReference().setValue(FillFormatState.DEFAULT.getPictureFillMode(), value);
		if (this.getParentReference().hasValue()) {
			this.getState().setPictureFillMode(value);
			this.notifyChanged();
		}
	}

	@Override
	public final ISlidesPicture getPicture() {
		// ensureLoaded runs before the owned picture created in initialize is returned.
		this.getParentReference().ensureLoaded();
		return picture;
	}

	@Override
	public final float getCropLeft() {
		return this.getParentReference().hasValue() ? this.getState().getCropLeft()
				: FillFormatState.DEFAULT.getCropLeft();
	}

	@Override
	public final void setCropLeft(float value) {
		this.getParentReference().setValue(FillFormatState.DEFAULT.getCropLeft(), value);
		if (this.getParentReference().hasValue()) {
			this.getState().setCropLeft(value);
			this.notifyChanged();
		}
	}

	@Override
	public final float getCropTop() {
		return this.getParentReference().hasValue() ? this.getState().getCropTop()
				: FillFormatState.DEFAULT.getCropTop();
	}

	@Override
	public final void setCropTop(float value) {
		this.getParentReference().setValue(FillFormatState.DEFAULT.getCropTop(), value);
		if (this.getParentReference().hasValue()) {
			this.getState().setCropTop(value);
			this.notifyChanged();
		}
	}

	@Override
	public final float getCropRight() {
		return this.getParentReference().hasValue() ? this.getState().getCropRight()
				: FillFormatState.DEFAULT.getCropRight();
	}

	@Override
	public final void setCropRight(float value) {
		this.getParentReference().setValue(FillFormatState.DEFAULT.getCropRight(), value);
		if (this.getParentReference().hasValue()) {
			this.getState().setCropRight(value);
			this.notifyChanged();
		}
	}

	@Override
	public final float getCropBottom() {
		return this.getParentReference().hasValue() ? this.getState().getCropBottom()
				: FillFormatState.DEFAULT.getCropBottom();
	}

	@Override
	public final void setCropBottom(float value) {
		this.getParentReference().setValue(FillFormatState.DEFAULT.getCropBottom(), value);
		if (this.getParentReference().hasValue()) {
			this.getState().setCropBottom(value);
			this.notifyChanged();
		}
	}

	/**
	 * The four stretch offsets have getters only here and use the same default fallback as the
	 * crop values.
	 */
	@Override
	public final float getStretchOffsetLeft() {
		return this.getParentReference().hasValue() ? this.getState().getStretchOffsetLeft()
				: FillFormatState.DEFAULT.getStretchOffsetLeft();
	}

	@Override
	public final float getStretchOffsetTop() {
		return this.getParentReference().hasValue() ? this.getState().getStretchOffsetTop()
				: FillFormatState.DEFAULT.getStretchOffsetTop();
	}

	@Override
	public final float getStretchOffsetRight() {
		return this.getParentReference().hasValue() ? this.getState().getStretchOffsetRight()
				: FillFormatState.DEFAULT.getStretchOffsetRight();
	}

	@Override
	public final float getStretchOffsetBottom() {
		return this.getParentReference().hasValue() ? this.getState().getStretchOffsetBottom()
				: FillFormatState.DEFAULT.getStretchOffsetBottom();
	}

	final FillFormatProps getFillProps() {
		this.getParentReference().ensureLoaded();
		return fillProps;
	}

	final RectF getTileOffsets(int dpiX, int dpiY) {
		// Even this read goes through prepareWrite before the state is asked for tile offsets at
		// the given horizontal and vertical DPI.
		this.getParentReference().prepareWrite();
		return this.getState().getTileOffsets(dpiX, dpiY);
	}

	final void copyFormatFrom(IPictureFillFormat srcPictureFillFormat) {
		// Returns early when neither side holds a state; otherwise the state copies the source
		// after prepareWrite.
		if (!this.getParentReference().hasValue()
				&& !((PVIObject) srcPictureFillFormat).getParentReference().hasValue()) {
			return;
		}
		this.getParentReference().prepareWrite();
		this.getState().copyFormatFrom(srcPictureFillFormat);
	}

	final void applyEffectiveData(IPictureFillFormatEffectiveData pictureFillFormatEffectiveData) {
		this.getParentReference().prepareWrite();
		this.getState().applyEffectiveData(pictureFillFormatEffectiveData);
	}

	final void notifyChanged() {
		// Reads the handler once into a local and skips the fan-out while fillChangedEvent is
		// suspended; Picture and FillFormatProps changes reach here through the two listeners.
		final FillChangeHandler localHandler = this.fillChangeHandler;
		if (localHandler != null && !fillChangedEvent.isSuspended()) {
			localHandler.onUpdate();
		}
	}
}
