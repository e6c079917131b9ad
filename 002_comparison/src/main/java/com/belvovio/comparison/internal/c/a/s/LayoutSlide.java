/*
 * Models a layout slide that sits between a master slide and the slides that use it. The
 * constructor registers the slide in the presentation-wide layout collection and, through
 * setMasterSlide, in its master's collection. It also listens to the master's paragraph events.
 * setMasterSlide moves the slide between masters of the same presentation. remove takes it out of
 * both collections and refuses while any slide still uses it. The shape and header/footer stores
 * are created lazily wherever they are requested.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.runtime.IDisposable;

import java.util.Iterator;

public final class LayoutSlide extends BaseSlide implements ILayoutSlide {
	private ShapeStore shapeStore;
	private SlideContainer headerFooterStore;

	private final ParagraphFormat.ParagraphFormatBase
			paragraphFormatListener =
			new ParagraphFormat.ParagraphFormatBase() {
				@Override
				public String getDelegateId() {
					return "Aspose.Slides.PlaceholderCollection.ParentSlideParagraphChanged(Aspose.Slides.ParagraphFormat)";
				}

			};

	private LayoutSlideHeaderFooterManager headerFooterManager;
	private byte layoutType;
	private MasterSlide masterSlide;
	private final LayoutSlideThemeManager themeManager;
	private boolean showMasterShapes;

	LayoutSlide(IMasterSlide parent, byte layoutType) {
		super((MasterLayoutSlideCollection) parent.getLayoutSlides());

		// If the superclass constructor already created a store through getSlideData or
		// getSlideLayout, these checks keep it; the fields have no initializers, so that value is
		// not reset.
		if (headerFooterStore == null) {
			headerFooterStore = new SlideContainer();
		}

		if (shapeStore == null) {
			shapeStore = new ShapeStore();
		}

		headerFooterStore.attach(this);
		// The header/footer store is attached and the theme manager created before the slide is
		// added to the presentation-wide layout collection.
		themeManager = new LayoutSlideThemeManager(this);
		((GlobalLayoutSlideCollection) parent.getPresentation().getLayoutSlides()).addSlide(this);

		// masterSlide is still null at this point, so setMasterSlide assigns the master directly,
		// attaches the paragraph listener and adds the slide to the master's collection. It throws
		// if the master belongs to another presentation.
		setMasterSlide(parent);

		this.layoutType = layoutType;
		showMasterShapes = true;
		initSlideShowTransition();
	}

	@Override
	ShapeTreeBase getSlideData() {
		if (shapeStore == null) {
			shapeStore = new ShapeStore();
		}
		return shapeStore;
	}

	@Override
	ContainerBase getSlideLayout() {
		if (headerFooterStore == null) {
			headerFooterStore = new SlideContainer();
		}
		return headerFooterStore;
	}

	final ShapeStore getShapeStoreInstance() {
		if (shapeStore == null) {
			shapeStore = new ShapeStore();
		}
		return shapeStore;
	}

	final SlideContainer getHeaderFooterStoreInstance() {
		if (headerFooterStore == null) {
			headerFooterStore = new SlideContainer();
		}
		return headerFooterStore;
	}

	/**
	 * Represents layout slide header footer manager.
	 */
	public final ILayoutSlideHeaderFooterManager getHeaderFooterManager() {
		if (headerFooterManager == null) {
			headerFooterManager = new LayoutSlideHeaderFooterManager(this);
		}

		return headerFooterManager;
	}

	@Override
	public final IMasterSlide getMasterSlide() {
		return masterSlide;
	}

	public final void setMasterSlide(IMasterSlide value) {
		// The reference check makes reassigning the current master a no-op, including null to
		// null.
		if (masterSlide == value) {
			return;
		}

		// null is allowed here; only a non-null master from a different presentation is rejected.
		if (value != null && value.getPresentation() != getPresentation()) {
			throw new PptxEditException("Master slide must be from the same presentation.");
		}

		if (masterSlide != null) {
			// When the new master is one of the presentation's masters, the slide is moved
			// directly. When value is null or not found, the slide is first removed, which throws
			// if any slide still uses this layout.
			final MasterSlide slide = findPresentationMaster(value);

			if (slide != null) {
				reassignMaster(slide);
				return;
			}

			remove();
		}

		masterSlide = (MasterSlide) value;

		if (value != null) {
			attachParagraphListener();
			setParentImmediate((LayoutSlideCollection) masterSlide.getLayoutSlides());
			((LayoutSlideCollection) masterSlide.getLayoutSlides()).addSlide(this);
		}
	}

	/**
	 * Searches the presentation's masters by reference and returns the match or null. The finally
	 * block disposes the iterator when it is IDisposable, on both return paths.
	 */
	private MasterSlide findPresentationMaster(IMasterSlide newMaster) {
		Iterator iterator = getPresentation().getMasters().iterator();

		try {
			while (iterator.hasNext()) {
				MasterSlide slideCandidateToRemove = (MasterSlide) iterator.next();

				if (slideCandidateToRemove == newMaster) {
					return slideCandidateToRemove;
				}
			}

			return null;
		} finally {
			if (com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.isAssignable(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	/**
	 * Removes the slide from the old master's items, switches to the new master, attaches the
	 * paragraph listener there and adds the slide to that master's collection. The
	 * presentation-wide collection is left as it is.
	 */
	private void reassignMaster(MasterSlide newMaster) {
		((LayoutSlideCollection) masterSlide.getLayoutSlides()).items.removeItem(this);

		masterSlide = newMaster;

		attachParagraphListener();

		setParentImmediate((LayoutSlideCollection) masterSlide.getLayoutSlides());
		((LayoutSlideCollection) masterSlide.getLayoutSlides()).addSlide(this);
	}

	public final void remove() {
		// Throws if the slide has no presentation, for example after an earlier remove.
		if (getPresentationImpl() == null) {
			throw new PptxEditException("Slide is already removed from presentation.");
		}

		// Locking the sync root of the presentation's layout items keeps the dependency check and
		// both removals together, as seen by other code that locks the same object.
		synchronized (((LayoutSlideCollection) getPresentationImpl().getLayoutSlides()).items.getSyncRoot()) {
			if (hasDependingSlides()) {
				throw new PptxEditException("Error removing layout slide: this layout slide is used in presentation.");
			}

			// The listener is detached before masterSlide is cleared, because
			// detachParagraphListener reaches the listener through masterSlide.
			detachParagraphListener();
			((LayoutSlideCollection) masterSlide.getLayoutSlides()).items.removeItem(this);
			((LayoutSlideCollection) getPresentationImpl().getLayoutSlides()).items.removeItem(this);

			masterSlide = null;
			setParentImmediate(null);
		}
	}

	/**
	 * Does nothing when there is no master.
	 */
	final void attachParagraphListener() {
		if (masterSlide != null) {
			masterSlide.shapes.paragraphEvents.addListener(paragraphFormatListener);
		}
	}

	private void detachParagraphListener() {
		if (masterSlide != null) {
			masterSlide.shapes.paragraphEvents.removeListener(paragraphFormatListener);
		}
	}

	@Override
	public final IOverrideThemeManager getThemeManager() {
		return themeManager;
	}

	@Override
	public final byte getLayoutType() {
		return layoutType;
	}

	@Override
	public final boolean hasDependingSlides() {
		// Scans every slide of the presentation and stops at the first slide whose layout is this
		// one; with no slides the result is false.
		for (int i = 0, count = getPresentation().getSlides().size(); i < count; i++) {
			final Slide slide = (Slide) getPresentation().getSlides().get_Item(i);
			if (slide.getLayoutSlide() == this) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean getShowMasterShapes() {
		return showMasterShapes;
	}

	@Override
	public void setShowMasterShapes(boolean value) {
		showMasterShapes = value;
	}

	@Override
	Shape[] getPlaceholderShapes(IPlaceholder phSource) {
		// Returns at most one shape: the master's shape matching the placeholder. It returns
		// EMPTY_SHAPES when there is no master or no match.
		if (masterSlide == null) {
			return EMPTY_SHAPES;
		}

		final Shape result = masterSlide.shapes.findShape(phSource, null);

		if (result == null) {
			return EMPTY_SHAPES;
		}

		return new Shape[]{result};
	}
}
