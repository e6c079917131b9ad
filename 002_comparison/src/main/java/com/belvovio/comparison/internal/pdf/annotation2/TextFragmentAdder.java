/*
 * Writes Annotation fragments into a page's content through one TextSearcher built on that page
 * and a content collection. For each fragment, it opens the searcher context, creates an element
 * with each portion's font and size, rebinds the portion to that element, and then has the
 * fragment apply itself. Each call counts toward addedCount, which EvaluationLimits checks before
 * any work is done.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.c.a.pd.e.d.a.AnnotationException;
import com.belvovio.comparison.internal.c.a.pd.e.text.TextElement;
import com.belvovio.comparison.internal.c.a.pd.e.text.TextSearcher;

import java.util.Iterator;

public final class TextFragmentAdder {
	private PdfPage page;
	private ContentCollection contents;
	private TextSearcher searcher;
	private int addedCount;

	public TextSearcher getEvaluator() {
		return this.searcher;
	}

	public TextFragmentAdder(PdfPage page) {
		this.page = page;
		this.contents = page.getContentOperations();
		this.searcher = new TextSearcher(page, contents);
	}

	public TextFragmentAdder(PdfPage page, ContentCollection contents) {
		this.page = page;
		this.contents = contents;
		this.searcher = new TextSearcher(this.page, this.contents);
	}

	/**
	 * Adds all fragments of the given provider.
	 */
	public void addFragments(FragmentProvider provider) {
		addFragments(provider, 0);
	}

	/**
	 * Adds a single fragment.
	 */
	public void addFragment(Annotation fragment) {
		addFragmentWithMode(fragment, 0, false);
	}

	/**
	 * Throws before any change once EvaluationLimits restricts addedCount. isPureText is set on
	 * both the context options and each new element's format. The finally block closes the context
	 * even if applyTo throws.
	 */
	void addFragmentWithMode(Annotation annotation, int mode, boolean isPureText) {
		if (EvaluationLimits.restricted(this.addedCount))
			throw new AnnotationException("At most 4 text fragments can be added in evaluation mode.");

		++this.addedCount;
		this.getEvaluator().getContext().getOptions().enabled = isPureText;
		try {
			long index = 0L;
			this.getEvaluator().getContext().begin();
			for (TextPortion2 portion : annotation.getPortions()) {
				TextElement element = this.getEvaluator().getContext().createElement(portion.getTextState().getFont(),
						portion.getTextState().getFontSize());
				element.getFormat().enabled = isPureText;
				portion.refreshFrame(element);
			}

			annotation.applyTo(this.getEvaluator());
		} finally {
			this.getEvaluator().getContext().end();
		}
	}

	/**
	 * Adds all fragments of the given provider using the given mode.
	 * 
	 * @param provider
	 * @param mode
	 */
	public void addFragments(FragmentProvider provider, int mode) {
		// The provider call and each fragment it holds all raise addedCount. Its begin/end pair
		// wraps the per-fragment pairs, and the provider's own applyTo runs last.
		if (EvaluationLimits.restricted(this.addedCount))
			throw new AnnotationException("At most 4 text fragments can be added in evaluation mode.");

		++this.addedCount;
		this.getEvaluator().getContext().begin();

		try {
			Iterator iterator = provider.getAnnotations().iterator();
			while (iterator.hasNext())
				this.addFragmentWithMode((Annotation) iterator.next(), mode, false);

			provider.applyTo(this.getEvaluator());
		} finally {
			this.getEvaluator().getContext().end();
		}
	}
}
