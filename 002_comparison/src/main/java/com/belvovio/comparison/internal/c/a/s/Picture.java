/*
 * Models the image part of a picture fill. Its image, link paths and transform operations live in
 * a PictureState reached through the parent reference. Reads fall back to null or to
 * PictureState.DEFAULT when the reference holds no value, while setters, copies and rendering go
 * through the reference before touching the state. Changes made here, and changes raised by the
 * transform collection, go through notifyChanged to the listeners of changedEvent. createState
 * passes the collections made in initialize into each new state.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.drawing.SizeF;
import com.belvovio.comparison.internal.c.a.s.internal.rendering.RenderResult;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.ChangeEvent;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;

import java.util.Iterator;

public class Picture extends PVIObject implements ISlidesPicture {
	private ImageTransformOperationCollection transformOperations;
	private PictureProps pictureProps;
	private ChangeHandler changeHandler;
	/**
	 * The instance initializer of this anonymous event points the outer changeHandler at a handler
	 * that calls onUpdate on each listener in the event's handlers list, so notifyChanged fans out
	 * through this event.
	 */
	final ChangeEvent<ChangeHandler> changedEvent = new ChangeEvent<ChangeHandler>() {
		{
			Picture.this.changeHandler = new ChangeHandler() {
				@Override
				public void onUpdate() {
					for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
						ChangeHandler handler = (ChangeHandler) iterator.next();
						handler.onUpdate();
					}
				}
			};
		}
	};

	/**
	 * Registered on the transform collection's notifier in initialize, so a change to the
	 * transform operations is reported as a change of this picture.
	 */
	private final CollectionChangeListener pictureChangedNotifier = new CollectionChangeListener() {
		@Override
		public void onUpdate() {
			Picture.this.notifyChanged();
		}

		@Override
		public String getDelegateId() {
			return "Aspose.Slides.Picture.OnPictureChanged()";
		}
	};

	Picture(IShapeParent _parent_Immediate) {
		super(_parent_Immediate);
	}

	@Override
	void initialize() {
		// Creates the transform collection and properties that createState later hands to
		// PictureState, then wires the collection's notifier to this picture.
		transformOperations = new ImageTransformOperationCollection(this);
		pictureProps = new PictureProps(this);
		transformOperations.changeNotifier.addListener(pictureChangedNotifier);
	}

	@Override
	Object createState() {
		return new PictureState(this.getParent_Immediate(), transformOperations, pictureProps);
	}

	final PictureState getState() {
		return (PictureState) this.getParentReference().getValue();
	}

	@Override
	public final IPPImage getImage() {
		return this.getParentReference().hasValue() ? this.getState().getImage() : null;
	}

	@Override
	public final void setImage(IPPImage value) {
		// setValue receives both the default (null here) and the new value; the state is written
		// and a change raised only if the reference holds a value afterwards.
		this.getParentReference().setValue(null, value);
		if (this.getParentReference().hasValue()) {
			this.getState().setImage(value);
			this.notifyChanged();
		}
	}

	@Override
	public final String getLinkPathLong() {
		return this.getParentReference().hasValue() ? this.getState().getLinkPathLong()
				: PictureState.DEFAULT.getLinkPathLong();
	}

	@Override
	public final void setLinkPathLong(String value) {
		// Same pattern as setImage, with the default long link path as the reference default.
		this.getParentReference().setValue(PictureState.DEFAULT.getLinkPathLong(), value);
		if (this.getParentReference().hasValue()) {
			this.getState().setLinkPathLong(value);
			this.notifyChanged();
		}
	}

	@Override
	public final IImageTransformOperationCollection getImageTransform() {
		// ensureLoaded runs before the collection is handed out, so callers see loaded transform
		// operations.
		this.getParentReference().ensureLoaded();
		return transformOperations;
	}

	@Override
	public final IPresentation getPresentation() {
		return this.getParent_IPresentationComponent() != null
				? this.getParent_IPresentationComponent().getPresentation()
				: null;
	}

	final void setLinkPathShort(String value) {
		this.getParentReference().setValue(PictureState.DEFAULT.getLinkPathShort(), value);
		if (this.getParentReference().hasValue()) {
			this.getState().setLinkPathShort(value);
			this.notifyChanged();
		}
	}

	final PictureProps getTransformState() {
		this.getParentReference().ensureLoaded();
		return pictureProps;
	}

	final void copyPictureFrom(ISlidesPicture picture) {
		// Nothing to copy when neither this picture nor the source holds a state; otherwise
		// prepareWrite is called before copyFrom and the change notice.
		if (!this.getParentReference().hasValue() && !((PVIObject) picture).getParentReference().hasValue()) {
			return;
		}
		this.getParentReference().prepareWrite();
		this.getState().copyFrom(picture);
		this.notifyChanged();
	}

	final void applyEffectiveData(IPictureEffectiveData pictureEffectiveData) {
		this.getParentReference().prepareWrite();
		this.getState().applyEffectiveData(pictureEffectiveData);
		this.notifyChanged();
	}

	final RenderResult render(RenderFrameContext frameContext, SizeF border, RenderContext context, IBaseSlide slide,
			SlideRenderContext slideContext, boolean doNotCompressPresentationImages) {
		// Rendering also goes through prepareWrite, and the SizeF border is converted with toSize
		// before it reaches the state.
		this.getParentReference().prepareWrite();
		return this.getState().render(frameContext, border.toSize(), context, slide, slideContext,
				doNotCompressPresentationImages);
	}

	private void notifyChanged() {
		// The handler is read once into a local, and nothing is raised while changedEvent is
		// suspended.
		final ChangeHandler localHandler = this.changeHandler;
		if (localHandler != null && !changedEvent.isSuspended()) {
			localHandler.onUpdate();
		}
	}

	@Override
	@SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
	public boolean equals(Object otherObj) {
		// When the cast yields null the result is false. Otherwise whichever side holds a value
		// drives the state comparison, and two pictures with no value on either side count as
		// equal.
		final Picture other = TypeChecks.cast(otherObj, Picture.class);
		if (other == null) {
			return false;
		}
		if (this.getParentReference().hasValue()) {
			return this.getState().equals(other.getState());
		}
		if (other.getParentReference().hasValue()) {
			return other.getState().equals(this.getState());
		}
		return true;
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public final IBaseSlide getSlide() {
		return super.getSlide();
	}
}
