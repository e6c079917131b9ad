/*
 * Splits a layout document's glyph tree across pages sized from the page setup in the rendering
 * options. format takes the document's top-level glyphs and asks getPageInfo for each page's
 * content rectangle. For every glyph it calls resolveExtraHeight to map each glyph in its subtree
 * to a rectangle, then reFormat to split the glyph into a part kept on the page and a part carried
 * forward. Carried parts feed the next page until none remain, and the pages are then appended to
 * the document. IndexSelector is a separate tree node holding an index and child selectors.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.paging;

import com.belvovio.comparison.internal.c.a.h.dom.svg.SVGGraphicsElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGMatrix;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.Length;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.Page;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.comparison.internal.c.a.pd.internal.html.rendering.RenderingOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.casting.ElementCast;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.DrawingFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.layout.Document;
import com.belvovio.comparison.internal.c.a.pd.internal.layout.Glyph;
import com.belvovio.comparison.internal.c.a.pd.internal.layout.GlyphContainer;
import com.belvovio.comparison.internal.c.a.pd.internal.layout.LayoutPage;
import com.belvovio.comparison.internal.c.a.pd.internal.common.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.common.BiTransform;
import com.belvovio.comparison.internal.c.a.pd.internal.common.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.common.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.common.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.common.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.common.Pair;
import com.belvovio.comparison.internal.c.a.pd.internal.common.Pairs;
import com.belvovio.comparison.internal.c.a.pd.internal.common.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.common.Transform;
import com.belvovio.comparison.internal.c.a.pd.internal.linq.Linq;
import com.belvovio.comparison.internal.c.a.pd.internal.types.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IEnumerable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.wrappers.RectangleF;

import java.util.Iterator;

@DocReferenceAttribute(value = "T:Aspose.Html.Dom.Svg.Rendering.PageManager")
public class PageManager {
	
	/**
	 * Tree node pairing an int index with child selectors; both setters are private, so the values
	 * are fixed once a constructor has run.
	 */
	@DocReferenceAttribute(value = "T:Aspose.Html.Dom.Svg.Rendering.PageManager.IndexSelector")
	public static class IndexSelector {
		
		private ItemList<IndexSelector> children;
		
		private int index;
		
		@PropertyAttribute
		@ApiMarker
		@DocReferenceAttribute(value = "P:Aspose.Html.Dom.Svg.Rendering.PageManager.IndexSelector.Children")
		public final ItemList<IndexSelector> getChildren() {
			return children;
		}
		
		@PropertyAttribute
		@ApiMarker
		@DocReferenceAttribute(value = "P:Aspose.Html.Dom.Svg.Rendering.PageManager.IndexSelector.Children")
		private void setChildren(ItemList<PageManager.IndexSelector> value) {
			children = value;
		}
		
		@PropertyAttribute
		@ApiMarker
		@DocReferenceAttribute(value = "P:Aspose.Html.Dom.Svg.Rendering.PageManager.IndexSelector.Index")
		public final int getIndex() {
			return index;
		}
		
		@PropertyAttribute
		@ApiMarker
		@DocReferenceAttribute(value = "P:Aspose.Html.Dom.Svg.Rendering.PageManager.IndexSelector.Index")
		private void setIndex(int value) {
			index = value;
		}
		
		@ApiMarker
		@DocReferenceAttribute(value = "M:Aspose.Html.Dom.Svg.Rendering.PageManager.IndexSelector.#ctor(int)")
		public IndexSelector(int index) {
			this.setIndex(index);
			this.setChildren(new ItemList<IndexSelector>());
		}
		
		@ApiMarker
		@DocReferenceAttribute(value = "M:Aspose.Html.Dom.Svg.Rendering.PageManager.IndexSelector.#ctor(int,List<IndexSelector>)")
		public IndexSelector(int index,ItemList<IndexSelector> children) {
			this.setIndex(index);
			this.setChildren(children);
		}
	}

	/**
	 * Source of the page setup read by the first, left and right page pickers; it is only read
	 * after construction.
	 */
	@FieldAttribute
	@DocReferenceAttribute(value = "F:Aspose.Html.Dom.Svg.Rendering.PageManager.options")
	private RenderingOptions renderingOptions;
	
	@ApiMarker
	@DocReferenceAttribute(value = "M:Aspose.Html.Dom.Svg.Rendering.PageManager.#ctor(RenderingOptions)")
	public PageManager(RenderingOptions renderingOptions) {
		this.renderingOptions = renderingOptions;
	}
	
	/**
	 * Pages are built in order, each from the glyphs the previous page could not hold. With render
	 * true the do-while runs exactly once on an unbounded page, so every glyph lands on page one.
	 */
	@ApiMarker
	@DocReferenceAttribute(value = "M:Aspose.Html.Dom.Svg.Rendering.PageManager.Format(IDrawingFactory,Layout.Document,bool)")
	public final Document format(DrawingFactory drawingFactory, Document document, boolean render) {
		// pageCounter selects the page style; offset is the total height, in pixels, of the pages
		// already filled.
		int pageCounter = 1;
		float offset = 0.0f;
		ItemList<LayoutPage> pages = new ItemList<LayoutPage>();
		ItemList<Glyph> glyphs = new ItemList<Glyph>();
		for (Glyph kid : document) {
			glyphs.addItem(kid);
		}
		do {
			// Prepares page size
			Pair<Page, RectangleF> info = getPageInfo(pageCounter++);
			LayoutPage currentPage = new LayoutPage(info.getFirst());
			// Shifts the page's content up by the height already consumed, converted from pixels
			// to points, so glyphs laid out in one tall coordinate space appear at the top of this
			// page.
			currentPage.getTransform().translate(0.0f, (float)-Unit.fromPixels(offset).getValue(UnitType.Pt));
			pages.addItem(currentPage);
			// Copied before Y is moved, so the rectangle returned by getPageInfo stays unchanged.
			RectangleF currentPageBounds = info.getSecond().copy();
			currentPageBounds.setY(currentPageBounds.getY() + offset);
			if (render) {
				// Unbounded page: all glyphs fit on this single page
				currentPageBounds.setBottom(Float.POSITIVE_INFINITY);
				currentPageBounds.setHeight(Float.POSITIVE_INFINITY);
			}
			ItemList<Glyph> nextGlyphs = new ItemList<Glyph>();
			Iterator glyphIterator = glyphs.iterator();
			try {
				while (glyphIterator.hasNext()) {
					Glyph glyph = (Glyph) glyphIterator.next();
					// Rectangles are resolved per top-level glyph against this page's height; on
					// an unbounded page the height is infinite.
					Dictionary<Glyph, RectangleF> heightByGlyph = resolveExtraHeight(glyph, currentPageBounds.getHeight());
					// Each call gets its own copy of the bounds. The first half of the result
					// stays on this page and the second half goes to the next.
					Pair<Glyph, Glyph> proceeded = reFormat(glyph, currentPageBounds.copy(), heightByGlyph);
					if (proceeded.getFirst() != null) {
						currentPage.add(proceeded.getFirst());
					}
					if (proceeded.getSecond() != null) {
						nextGlyphs.addItem(proceeded.getSecond());
					}
				}
			} finally {
				// Iterators that implement Disposable are released even if reFormat throws.
				if (ElementCast.isInstance(glyphIterator, Disposable.class)) {
					((Disposable) glyphIterator).dispose();
				}
			}
			// Ends the loop once nothing is carried, which also stops an empty document after a
			// single blank page.
			if (nextGlyphs.size() == 0) {
				break;
			}
			glyphs = nextGlyphs;
			// For example, two 1000 px pages give an offset of 2000 px for the third, and its
			// bounds start at Y 2000.
			offset += currentPageBounds.getHeight();
		} while (!render);
		// Pages are attached only after pagination finishes, in creation order.
		Iterator pageIterator = pages.iterator();
		try {
			while (pageIterator.hasNext()) {
				document.addPage((LayoutPage) pageIterator.next());
			}
		} finally {
			if (ElementCast.isInstance(pageIterator, Disposable.class)) {
				((Disposable) pageIterator).dispose();
			}
		}
		return document;
	}
	
	@ApiMarker
	@DocReferenceAttribute(value = "M:Aspose.Html.Dom.Svg.Rendering.PageManager.GetPageInfo(int)")
	public final Pair<Page, RectangleF> getPageInfo(int pageCount) {
		Page page = pageCount == 1 ? this.getFirstPage() : pageCount % 2 == 1 ? this.getLeftPage() : this.getRightPage();
		Length width = page.getSize().getWidth();
		Length height = page.getSize().getHeight();
		// Only non-auto margins are subtracted; with no margin object the full page size is used.
		if (page.getMargin() != null) {
			if (!page.getMargin().getLeft().isAuto()) {
				width = Length.op_Subtraction(width, page.getMargin().getLeft().getLength());
			}
			if (!page.getMargin().getRight().isAuto()) {
				width = Length.op_Subtraction(width, page.getMargin().getRight().getLength());
			}
			if (!page.getMargin().getTop().isAuto()) {
				height = Length.op_Subtraction(height, page.getMargin().getTop().getLength());
			}
			if (!page.getMargin().getBottom().isAuto()) {
				height = Length.op_Subtraction(height, page.getMargin().getBottom().getLength());
			}
		}
		// The content area always starts at the origin and is expressed in pixels. For example, a
		// 800 px wide page with 50 px left and right margins gives a width of 700.
		return new Pair<Page, RectangleF>(page, new RectangleF(0, 0, (float)width.getValue(UnitType.Px), (float)height.getValue(UnitType.Px)));
	}
	
	@DocReferenceAttribute(value = "M:Aspose.Html.Dom.Svg.Rendering.PageManager.GetLeftPage()")
	private Page getLeftPage() {
		if (renderingOptions.getPageSetup().getLeftPage() != null) {
			return renderingOptions.getPageSetup().getLeftPage();
		}
		return renderingOptions.getPageSetup().getAnyPage();
	}

	@DocReferenceAttribute(value = "M:Aspose.Html.Dom.Svg.Rendering.PageManager.GetFirstPage()")
	private Page getFirstPage() {
		if (renderingOptions.getPageSetup().getFirstPage() != null) {
			return renderingOptions.getPageSetup().getFirstPage();
		}
		return getLeftPage();
	}

	@DocReferenceAttribute(value = "M:Aspose.Html.Dom.Svg.Rendering.PageManager.GetRightPage()")
	private Page getRightPage() {
		if (renderingOptions.getPageSetup().getRightPage() != null) {
			return renderingOptions.getPageSetup().getRightPage();
		}
		return renderingOptions.getPageSetup().getAnyPage();
	}
	
	@FieldAttribute
	@DocReferenceAttribute(value = "M:Aspose.Html.Dom.Svg.Rendering.PageManager.ReFormat(Layout.Glyph,RectangleF,Dictionary<Layout.Glyph,RectangleF>)")
	private Pair<Glyph, Glyph> reFormat(Glyph glyph, RectangleF current, Dictionary<Glyph, RectangleF> heightByGlyph) {
		RectangleF currentBounds = heightByGlyph.get_Item(glyph).copy();
		// The glyph starts below the page bottom, so it moves to the next page whole.
		if (currentBounds.getTop() > current.getBottom()) {
			return Pairs.of(null, glyph);
		}
		// The glyph ends on or above the page bottom, so it stays whole; a glyph ending exactly at
		// the bottom counts as fitting.
		if (currentBounds.getBottom() <= current.getBottom()) {
			return Pairs.of(glyph, null);
		}
		// A straddling leaf cannot be split, so its parent is returned for this page and the leaf
		// itself is carried forward.
		GlyphContainer kid = ElementCast.cast(glyph, GlyphContainer.class);
		if (kid == null) {
			return Pairs.of(glyph.getParent(), glyph);
		}
		// Both result containers are obtained by casting the glyph's parent to a container.
		GlyphContainer first = ElementCast.cast(glyph.getParent(), GlyphContainer.class);
		GlyphContainer secondary = ElementCast.cast(glyph.getParent(), GlyphContainer.class);
		if (kid != null) {
			Iterator itemIterator = kid.iterator();
			try {
				while (itemIterator.hasNext()) {
					// Each child is tested against the same page bounds, and its kept and carried
					// parts are routed to the two containers.
					Pair<Glyph, Glyph> proceeded = reFormat((Glyph) itemIterator.next(), current.copy(), heightByGlyph);
					if (proceeded.getFirst() != null) {
						first.add(proceeded.getFirst());
					}
					if (proceeded.getSecond() != null) {
						secondary.add(proceeded.getSecond());
					}
				}
			} finally {
				if (ElementCast.isInstance(itemIterator, Disposable.class)) {
					((Disposable) itemIterator).dispose();
				}
			}
		}
		return Pairs.of(first, secondary);
	}
	
	@HelperMarker
	@ConstructorAttribute
	@DocReferenceAttribute(value = "M:Aspose.Html.Dom.Svg.Rendering.PageManager.ResolveExtraHeight(Layout.Glyph,float)")
	public static Dictionary<Glyph, RectangleF> resolveExtraHeight(Glyph glyph, float extraHeight) {
		SVGGraphicsElement graphicsElement = ElementCast.cast(glyph.getElement(), SVGGraphicsElement.class);
		// SVG graphics elements start from their current transform matrix; any other glyph starts
		// from the identity matrix.
		SVGMatrix initialTransform = graphicsElement != null ? graphicsElement.getCTM() : MatrixFactory.create(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
		final Dictionary<Glyph, RectangleF> heightByGlyph = new Dictionary<Glyph, RectangleF>();
		// The first callback records a copy of each visited glyph's rectangle and passes the
		// rectangle on unchanged; the second passes matrices through untouched.
		glyph.propagate(initialTransform,
			new BiTransform<RectangleF, Glyph, RectangleF>() {
				@Override
				public RectangleF apply(RectangleF rect, Glyph kid) {
					heightByGlyph.set_Item(kid, rect.copy());
					return rect;
				}
			}, 
			new BiTransform<SVGMatrix, Glyph, SVGMatrix>() {
				@Override
				public SVGMatrix apply(SVGMatrix matrix, Glyph kid) {
					return matrix;
				}
			}
		);
		// Only non-container glyphs contribute to the top and bottom limits.
		ItemList<RectangleF> rects = Linq.toList(
			Linq.select(TypeHelper.typeOf(KeyValuePair.class), RectangleF.class,
				Linq.where(TypeHelper.typeOf(KeyValuePair.class), heightByGlyph, new Transform<KeyValuePair<Glyph, RectangleF>, Boolean>() {
					@Override
					public Boolean apply(KeyValuePair<Glyph, RectangleF> kvp) {
						return !ElementCast.isInstance(kvp.getKey(), GlyphContainer.class);
					}
				}),
				new Transform<KeyValuePair<Glyph, RectangleF>, RectangleF>() {
					@Override
					public RectangleF apply(KeyValuePair<Glyph, RectangleF> kvp) {
						return kvp.getValue();
					}
				}
			)
		);
		// min is the top of the first leaf rectangle in the map's enumeration order, or 0 when
		// there are no leaves.
		final float min = rects.size() == 0 ? 0 : Linq.first(Float.class, Linq.select(RectangleF.class, Float.class, rects, (new Transform<RectangleF, Float>() {
			@Override
			public Float apply(RectangleF rect) {
				return rect.getTop();
			}
		})));
		IEnumerable<Float> where = Linq.select(RectangleF.class, Float.class, rects, (new Transform<RectangleF, Float>() {
			@Override
			public Float apply(RectangleF rect) {
				return rect.getBottom();
			}
		}));
		Transform<Float, Boolean> whereTransform = new Transform<Float, Boolean>() {
			@Override
			public Boolean apply(Float value) {
				// Only bottoms lying less than five extraHeights below min qualify. For example,
				// with min 0 and extraHeight 100 the cutoff is 500, so of the bottoms 120, 480 and
				// 900 the largest kept is 480.
				return value < min + 5 * extraHeight;
			}
		};
		Float max = Linq.max(Linq.where(Float.class, where, whereTransform));
		// With no leaf rectangles the clipping bottom is 0.
		float toBottom = rects.size() == 0 ? 0 : max;
		// Clips every glyph that reaches below the computed bottom
		Iterator kidIterator = Linq.toList(Linq.select(TypeHelper.typeOf(KeyValuePair.class), Glyph.class, heightByGlyph, new Transform<KeyValuePair<Glyph, RectangleF>, Glyph>() {
			@Override
			public Glyph apply(KeyValuePair<Glyph, RectangleF> kvp) {
				return kvp.getKey();
			}
		})).iterator();
		try {
			while (kidIterator.hasNext()) {
				Glyph kid = (Glyph) kidIterator.next();
				RectangleF current = heightByGlyph.get_Item(kid).copy();
				if (current.getBottom() > toBottom) {
					// Pulls the bottom up to toBottom, so a rectangle from 400 to 900 with
					// toBottom 480 gets a height of 80. A rectangle whose top is already below
					// toBottom gets a negative height.
					current.setHeight(toBottom - current.getTop());
					heightByGlyph.set_Item(kid, current.copy());
				}
			}
		} finally {
			if (ElementCast.isInstance(kidIterator, Disposable.class)) {
				((Disposable) kidIterator).dispose();
			}
		}
		return heightByGlyph;
	}
}
