/*
 * Applies a list of font replacements to a document font registry, the shared registry and a font
 * source, then clears per-portion paragraph data on the items from its settings context. Reverting
 * resets both registries and removes the name-level substitutions. ReplaceScope ties the two
 * phases to one object: its constructor applies and its dispose reverts, so callers wrap work
 * between them.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.helpers.BitOps;
import com.belvovio.comparison.internal.shapes.system.runtime.Disposable;
import com.belvovio.comparison.internal.shapes.system.runtime.NullArgumentException;

import java.util.Iterator;

public class FontReplacementSet implements IFontReplacementSet {
	private final FontRegistry fontsList;
	private FontReplacementList replacements;
	private final FontSource fontsManager;
	private boolean replacing = false;// set to false as default value

	/**
	 * Registers itself as the registry's handler. The context is stored before the null checks and
	 * is not checked itself.
	 */
	FontReplacementSet(FontSource fontsManagerInternal, FontRegistry fontsList, ISettings context) {
		this.context = context;
		if (fontsList == null)
			throw new NullArgumentException("fontsList");
		if (fontsManagerInternal == null)
			throw new NullArgumentException("fontsManagerInternal");
		this.fontsManager = fontsManagerInternal;
		this.fontsList = fontsList;
		this.fontsList.setHandler(this);
	}

	private void setReplacing(boolean value) {
		replacing = value;
		if (replacing) {
			applyReplacements();
		} else {
			revertReplacements();
		}
	}

	private void applyReplacements() {
		// With no replacement list, nothing is substituted and disposeFonts is skipped as well.
		if (replacements == null)
			return;

		for (FontReplacement i : replacements) {
			fontsList.substituteFont(i.getSourceFont(), i.getTargetFont(), i.getReplaceFontCondition());
			FontRegistryAccessor.getSharedFonts().substituteFont(i.getSourceFont(), i.getTargetFont(), i.getReplaceFontCondition());
			ResolvedFont fontRec = createFontRecord((FontData) i.getSourceFont());

			// The name pair is added to the font source only when the condition equals 1 or the
			// record built for the source font reports it was not found. Otherwise only the two
			// registries change.
			if (i.getReplaceFontCondition() == 1 || !fontRec.isFound()) {
				fontsManager.addSubstitution(i.getSourceFont().getFontName(), i.getTargetFont().getFontName());
			}
		}
		disposeFonts();
	}

	private void revertReplacements() {
		// Resets every substitution in both registries, not only those added by applyReplacements,
		// and then removes the name-level pairs one by one.
		fontsList.resetSubstitutions();
		FontRegistryAccessor.getSharedFonts().resetSubstitutions();
		if (replacements != null) {
			for (FontReplacement i : replacements) {
				fontsManager.removeSubstitution(i.getSourceFont().getFontName(), i.getTargetFont().getFontName());
			}
		}
	}

	private void disposeFonts() {
		// Every item must be a PathSegment. clearParagraphs runs on each portion of each
		// paragraph. The finally blocks dispose Disposable iterators even if clearing throws, and
		// a non-null fit state is reset afterwards.
		ICellFormat[] slides = ItemCollector.getItems(context, true);

		for (ICellFormat slide : slides) {
			PathSegment planarSlide = (PathSegment) slide;
			Iterator paragraphs = planarSlide.getParagraphs().iterator();
			try {
				while (paragraphs.hasNext()) {
					Iterator portions = ((Paragraph2) paragraphs.next()).getPortions().iterator();
					try {
						while (portions.hasNext()) {
							((ShapeText) portions.next()).clearParagraphs();
						}
					} finally {
						if (BitOps.isInstance(portions, Disposable.class))
							((Disposable) portions).dispose();
					}
				}
			} finally {
				if (BitOps.isInstance(paragraphs, Disposable.class))
					((Disposable) paragraphs).dispose();
			}
			if (planarSlide.getFitState() != null)
				planarSlide.setFitState((FitState) null);
		}
	}

	private final ISettings context;

	final class ReplaceScope implements Disposable {
		private final FontReplacementSet owner;

		public ReplaceScope(FontReplacementSet owner) {
			this.owner = owner;
			this.owner.setReplacing(true);
		}

		@Override
		public void dispose() {
			owner.setReplacing(false);
		}
	}

	final ResolvedFont createFontRecord(FontData fontFamily) {
		// The charset is masked to its low 8 bits, so the value passed lies in 0..255; for
		// example, -1 becomes 255. The height comes from the default paragraph style.
		return ResolvedFont.obtain(fontsManager, fontFamily.getFontName(), fontFamily.getPitchAndFamily(),
				fontFamily.getCharset() & 255, Presentation.defaultParagraphStyle.getPortionFormat().getFontHeight(), 0, false);
	}

	FontRegistry getFontsList() {
		return fontsList;
	}

	FontSource getFontsManager() {
		return this.fontsManager;
	}

	/**
	 * Create and return scope disposable object to apply font substitutes.
	 *
	 * @return {@code ReplaceScope object to be disposed}
	 */
	ReplaceScope createScope() {
		return new ReplaceScope(this);
	}
}
