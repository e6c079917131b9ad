/*
 * Wraps one slide-like object so theme code can reach its part, style holder, extension list and
 * hidden flag without knowing its kind. The factory checks master notes, handout master, master,
 * layout, slide and notes in that order and uses the first type that matches. Master kinds store
 * their owner and set slideBased; the other kinds store their slide base instead, and every
 * accessor picks the stored object from that flag.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.office.slides.exceptions.UnknownSlideException;
import com.belvovio.comparison.internal.core.office.slides.system.runtime.StringHelper;
import com.belvovio.comparison.internal.core.office.slides.system.runtime.TypeNameHelper;

final class ThemeContext {
	private boolean slideBased = false;

	private NamedItemOwner partValue;
	private SlideBase slideValue;

	static ThemeContext of(CadFormatReader obj) {
		if (TypeChecks.asType(obj, MasterNotesSlide.class) != null) {
			return new ThemeContext(TypeChecks.asType(obj, MasterNotesSlide.class));
		} else if (TypeChecks.asType(obj, MasterHandoutSlide.class) != null) {
			return new ThemeContext(TypeChecks.asType(obj, MasterHandoutSlide.class));
		} else if (TypeChecks.asType(obj, MasterSlide2.class) != null) {
			return new ThemeContext(TypeChecks.asType(obj, MasterSlide2.class));
		} else if (TypeChecks.asType(obj, LayoutSlide.class) != null) {
			return new ThemeContext(TypeChecks.asType(obj, LayoutSlide.class));
		} else if (TypeChecks.asType(obj, Slide.class) != null) {
			return new ThemeContext(TypeChecks.asType(obj, Slide.class));
		} else if (TypeChecks.asType(obj, NotesSlide.class) != null) {
			return new ThemeContext(TypeChecks.asType(obj, NotesSlide.class));
		} else {
			// Any object matching none of the six kinds fails with UnknownSlideException naming
			// its type.
			throw new UnknownSlideException((StringHelper.concatAll("Unknown slide [", TypeNameHelper.getTypeName(obj), "] for Theme Context!")));
		}
	}

	public ThemeContext(MasterNotesSlide masterNotesSlide) {
		partValue = masterNotesSlide.getOwner();
		slideBased = true;
	}

	public ThemeContext(MasterHandoutSlide masterHandoutSlide) {
		partValue = masterHandoutSlide.getOwner();
		slideBased = true;
	}

	public ThemeContext(MasterSlide2 masterSlide2) {
		partValue = masterSlide2.getOwner();
		slideBased = true;
	}

	public ThemeContext(LayoutSlide layoutSlide) {
		slideValue = layoutSlide.getSlideBase();
		slideBased = false;
	}

	public ThemeContext(Slide slide) {
		slideValue = slide.getSlideBase();
		slideBased = false;
	}

	public ThemeContext(NotesSlide notesSlide) {
		slideValue = notesSlide.getSlideBase();
		slideBased = false;
	}

	/**
	 * Exactly one of partValue and slideValue is set per instance, and slideBased says which one;
	 * the other stays null.
	 */
	final ContentPart getPart() {
		if (slideBased) {
			return partValue;
		} else {
			return slideValue;
		}
	}

	final StyleHolder getRelationships() {
		if (slideBased) {
			return partValue.getStyleHolder();
		} else {
			return slideValue.getStyleHolder();
		}
	}

	/**
	 * Relies on the stored owner also being a RevisionMerger, or the stored slide base also being
	 * a SlideWithExtensions.
	 */
	final ExtensionList getExtensionList() {
		if (slideBased) {
			return ((RevisionMerger) partValue).getExtensionList();
		} else {
			return ((SlideWithExtensions) slideValue).getExtensionList();
		}
	}

	/**
	 * Both style getters go through getRelationships, so they follow the same master-versus-slide
	 * choice.
	 */
	public final MasterStyles getMasterStyles() {
		return (MasterStyles) getRelationships().getMasterStyles();
	}

	public final FontScheme getLayoutDef() {
		return (FontScheme) getRelationships().getFontScheme();
	}

	final boolean isSlideBased() {
		return slideBased;
	}

	final boolean isHidden() {
		if (slideBased) {
			return partValue.isHidden();
		} else {
			return slideValue.isHidden();
		}
	}

	/**
	 * Only master-kind contexts pass the value on; for layout, slide and notes contexts the call
	 * does nothing.
	 */
	final void setFollowMaster(boolean value) {
		if (slideBased) {
			partValue.setFollowMaster(value);
		}
	}
}
