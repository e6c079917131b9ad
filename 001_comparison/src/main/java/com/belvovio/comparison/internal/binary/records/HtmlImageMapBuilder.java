/*
 * Builds in-memory HTML documents for a rasterized drawing page: a page showing the image with an
 * optional client-side image map, a list page of links, and a two-frame table layout. It also has
 * helpers that write a doctype or raw text to streams and files. For the map, writeShapeLinks
 * walks the page's shapes and writeHyperlinks adds one AREA per hyperlink, taking hotspot edges
 * from accumulateBounds. accumulateBounds fills the shared static bound fields and the inGroup
 * flag, which writeHyperlinks resets before every link, so the two must run in that order and
 * calls must not overlap. Every element and attribute is created through appendElement and
 * setAttribute.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.runtime.base.text.LayoutRenderer;
import com.belvovio.comparison.internal.binary.records.runtime.base.Point2D2;
import com.belvovio.comparison.internal.binary.records.runtime.base.IntFormatter;
import com.belvovio.comparison.internal.binary.records.runtime.base.io.DataStream;
import com.belvovio.comparison.internal.binary.records.runtime.base.io.FileAccess;
import com.belvovio.comparison.internal.binary.records.runtime.base.io.StreamTextWriter;
import com.belvovio.comparison.internal.binary.records.runtime.base.io.TextInput;

import java.util.Iterator;

class HtmlImageMapBuilder
{
	/**
	 * Hotspot edges filled by accumulateBounds, which in most branches adds into them rather than
	 * assigning, so writeHyperlinks zeroes all four before each link.
	 */
	static double boundLeft = 0.0;
	static double boundTop = 0.0;
	static double boundRight = 0.0;
	static double boundBottom = 0.0;
	/**
	 * Set once accumulateBounds has passed the first shape of a parent chain, so ancestors shift
	 * the edges by their offset without adding their size; it also selects the group branch when
	 * the walk reaches a shape with no parent.
	 */
	static boolean inGroup = false;
	static com.belvovio.comparison.internal.binary.records.runtime.base.drawing.TextBounds scratchRect = new com.belvovio.comparison.internal.binary.records.runtime.base.drawing.TextBounds();

	/**
	 * Builds html > head (title, meta) and a div holding the img; the given path is both the title
	 * text and the img src, the map is appended only when the page has hyperlinks, and the
	 * document is returned without being written.
	 */
	public static HtmlDocument buildPageHtml(String htmPagePath, PageContext currentPage, boolean useAbsoluteHrefs, int dpi) throws java.lang.Exception
	{
		HtmlDocument head = new HtmlDocument();

		HtmlElement htmlTag = appendElement(head, null, "html");
		HtmlElement headTag = appendElement(head, htmlTag, "head");
		HtmlElement titleTag = appendElement(head, headTag, "title");
		titleTag.addText(htmPagePath);
		HtmlElement metaTag = appendElement(head, headTag, "meta");
		setAttribute(head, metaTag, "http-equiv", "Content-Type" );
		setAttribute(head, metaTag, "content", "text/html; charset=UTF-8");

		HtmlElement divTag = appendElement(head, htmlTag, "div");
		setAttribute(head, divTag, "id", "RasterDiv");

		HtmlElement imgTag = appendElement(head, divTag, "img");
		setAttribute(head, imgTag, "id", "ConvertedImage");
		setAttribute(head, imgTag, "src", htmPagePath);
		setAttribute(head, imgTag, "alt", "");

		// Any positive dpi other than 96 stretches the image to the container width; 96, 0 or a
		// negative dpi leaves the img without a style.
		if (dpi != 96 && dpi > 0) // 96 dpi is a default value
		{
			setAttribute(head, imgTag, "style", "width:100%;");
		}

		// A null page yields the image alone, with no USEMAP attribute and no map element.
		if (currentPage != null)
		{
			boolean createMap = currentPage.hasAnyHyperlinks();
			if (createMap)
			{
				// Set image map attributes for image

				setAttribute(head, imgTag, "USEMAP", "#visImageMap");

				// Create map of shape hyperlinks

				HtmlElement mapTag = appendElement(head, htmlTag, "MAP");
				// This name must equal the img's USEMAP value without its leading '#', which is
				// what ties the map to the image.
				setAttribute(head, mapTag, "name", "visImageMap");

				writeShapeLinks(head, mapTag, currentPage, useAbsoluteHrefs);
			}

		}

		 return head;

	}


	/**
	 * Fills the static bound fields for one shape by one of four paths: a child shape either walks
	 * up its parents adding offsets or, with absoluteHrefs, takes direct coordinates flipped
	 * against its parent's height; a top-level shape uses its laid-out text or its transform; and
	 * the top of a group, reached through the walk, adds its page offset. The text path also
	 * rebuilds the shape's path segments.
	 */
	private static void accumulateBounds(Shape shape, PageContext pageElem, boolean absoluteHrefs) throws java.lang.Exception
	{

		if (shape.getParentShape() != null)
		{
			// Worked example: a child at centerX 1, centerY 1, width and height 0.5 inside a
			// top-level group at centerX 3, centerY 5, width and height 2 on an 11-high page; this
			// step gives 0.75, 0.75, 1.25, 1.25 and the group step adds 2, 6, 2, 6, ending at left
			// 2.75, top 6.75, right 3.25, bottom 7.25.
			if (!absoluteHrefs)
			{
				// The offsets are accumulated while walking up to the parent shapes.
	    		boundLeft = boundLeft + (shape.getXForm().getCenterX().getValue() - (shape.getXForm().getWidth().getValue() / 2.0));
	    		boundTop = boundTop + (shape.getXForm().getCenterY().getValue() - (shape.getXForm().getHeight().getValue() / 2.0));
	    		// Only the first shape of the chain, while inGroup is still false, adds its width
	    		// and height; each ancestor shifts all four edges by its own left and top offset.
	    		boundRight = boundRight + (shape.getXForm().getCenterX().getValue() - (shape.getXForm().getWidth().getValue() / 2.0)) + (inGroup ? 0.0 : shape.getXForm().getWidth().getValue());
	    		boundBottom = boundBottom + (shape.getXForm().getCenterY().getValue() - (shape.getXForm().getHeight().getValue() / 2.0)) + (inGroup ? 0.0 : shape.getXForm().getHeight().getValue());
	    		// The flag has to be set before recursing so the parent call takes the offset-only
	    		// form or, at the top of the chain, the group branch.
	    		inGroup = true;

	    		accumulateBounds(shape.getParentShape(), pageElem, absoluteHrefs);
			}
			else
			{

				// With absoluteHrefs the bounds are assigned from this shape alone and no
				// recursion happens; e.g. parent height 4, child centerY 1 and height 1 give top 4
				// - 0.5 - 1 = 2.5 and bottom 3.5.
				boundLeft = (shape.getXForm().getCenterX().getValue() - (shape.getXForm().getWidth().getValue() / 2.0));
				// Negative edges are clamped to 0 before right and bottom are derived from them,
				// so a shape hanging past the parent keeps its full width and height.
				boundLeft = (boundLeft > 0.0) ? boundLeft : 0.0;
				boundTop = (shape.getParentShape().getXForm().getHeight().getValue() - (shape.getXForm().getHeight().getValue() / 2.0)) - shape.getXForm().getCenterY().getValue();
				boundTop = (boundTop > 0.0) ? boundTop : 0.0;
				boundRight = boundLeft + shape.getXForm().getWidth().getValue();
				boundBottom = boundTop + shape.getXForm().getHeight().getValue();

			}
		}
		else if (!inGroup)
		{
			// Standalone top-level shape; the text path is used only when the shape has text with
			// at least one item, otherwise the transform path below.
			if (shape.getText() != null && shape.hasText() && shape.getText().getTextItems().getCount() > 0)
			{
				// use the bounds of the laid out text instead of the entire shape
				ShapeContext textCtx = new ShapeContext(shape,  shape.getPage(), false);
				com.belvovio.comparison.internal.binary.records.render.model.AffineMatrix inv = textCtx.getInverseTransform();
				// With no text block the method returns, leaving the bounds as writeHyperlinks
				// zeroed them and the path segments unchanged.
				if (textCtx.getTextBlock2() == null)
				{
					return;
				}


				// The text block is laid out so each run's bounds and transform can be read back
				// from layout.layout.
				ShapeTextLayout layout = new ShapeTextLayout(textCtx, 96.0F, 1.0, null, null);
				layout.layoutText(textCtx.getTextBlock2());

				// one segment per text run plus one for the overall shape bounds
				shape.setPathSegments(new com.belvovio.comparison.internal.binary.records.runtime.base.drawing.TextBounds[layout.layout.getRuns().getCount() + 1]);

				// run bounds are only collected for rich media shapes or when the text width is not positive

				if ((shape.getRichMediaRef() != null && shape.getRichMediaRef().getMediaType().getValue() == 3) || (!shape.getTextXForm().getTextWidth().isUndefined() && shape.getTextXForm().getTextWidth().getValue() <= 0))
				{

					// ******** get each bound of each text run from layout ********/
					for (int i = 0; i < layout.layout.getRuns().getCount(); i++)
					{
						com.belvovio.comparison.internal.binary.records.render.model.TextRun run = layout.layout.getRuns().get(i);
						// get the shallow bounds of the run
						com.belvovio.comparison.internal.binary.records.runtime.base.drawing.TextBounds bs = run.getBounds();
						// the run bounds are given in inches and converted to points
						bs = new com.belvovio.comparison.internal.binary.records.runtime.base.drawing.TextBounds(bs.getLocation().getX() * 72, bs.getLocation().getY() * 72, bs.getWidth() * 72, bs.getHeight() * 72);
						// Run bounds are scaled by 72, mapped by the run transform and then the
						// shape's inverse transform, divided by 72 again and flipped against the
						// page height; a run whose bottom lies at 144 points on an 11-high page
						// gets top 11 - 2 = 9.
						bs = inv.transform(run.getTransform().transform(bs));
						boundLeft = bs.getLeft() / 72.0f;
						boundTop = pageElem.getSheet().getPageProps().getPageHeight().getValue() - (bs.getBottom() / 72.0f);
						boundRight = bs.getRight() / 72.0f;
						boundBottom = pageElem.getSheet().getPageProps().getPageHeight().getValue() - (bs.getTop() / 72.0f);
						com.belvovio.comparison.internal.binary.records.runtime.base.drawing.TextBounds bnds = new com.belvovio.comparison.internal.binary.records.runtime.base.drawing.TextBounds( (float) boundLeft, (float) boundTop, (float) (boundRight - boundLeft), (float) (boundBottom - boundTop));
						// Slot i matches run i; when the run condition fails these slots stay null
						// and writeHyperlinks skips them.
						shape.getPathSegments()[i] = bnds;
					}



				}
				// ******** get the overall bounds of the shape and place it at the end of the path segments array ********/
				com.belvovio.comparison.internal.binary.records.runtime.base.drawing.TextBounds bs2 = shape.computeBounds();
				// figure out the offset and extent of this bounds.
				boundLeft = bs2.getLeft() / 72.0f;
				// Within this branch the last slot always receives the shape's overall
				// computeBounds box, converted and flipped the same way as the runs.
				boundTop = pageElem.getSheet().getPageProps().getPageHeight().getValue() - (bs2.getBottom() / 72.0f);
				boundRight = bs2.getRight() / 72.0f;
				boundBottom = pageElem.getSheet().getPageProps().getPageHeight().getValue() - (bs2.getTop() / 72.0f);

				com.belvovio.comparison.internal.binary.records.runtime.base.drawing.TextBounds b = new com.belvovio.comparison.internal.binary.records.runtime.base.drawing.TextBounds( (float) boundLeft, (float) boundTop, (float) (boundRight - boundLeft), (float) (boundBottom - boundTop));
				shape.getPathSegments()[layout.layout.getRuns().getCount()] = b;



				// Applies only when both line and fill patterns are 0; then any other shape whose
				// bounds intersect this one clears the overall box, but only if the last run slot
				// holds a box of non-zero width, so a shape without run bounds keeps its overall
				// box.
				if ((textCtx.getLine2().getLinePattern() == 0 && textCtx.getFill2().getFillPattern() == 0))
				{
					// when another shape overlaps this one, the overall bounds segment is cleared
					for (Shape eachShape2 : shape.getPage().getShapes())
					{
						// Both boxes are recomputed for every shape on the page, including this
						// shape itself, which the ID comparison excludes.
						com.belvovio.comparison.internal.binary.records.runtime.base.drawing.TextBounds rect1 = shape.computeBounds();
						com.belvovio.comparison.internal.binary.records.runtime.base.drawing.TextBounds rect2 = eachShape2.computeBounds();
						if (rect1.intersectsWith(rect2))
						{
							if (eachShape2.getID() != shape.getID() && shape.getPathSegments().length > 1 && shape.getPathSegments()[shape.getPathSegments().length - 2] != null && shape.getPathSegments()[shape.getPathSegments().length - 2].getWidth() != 0)
							{
								// The slot gets a default TextBounds; writeHyperlinks emits only
								// segments that are non-null and have non-zero width.
								shape.getPathSegments()[shape.getPathSegments().length - 1] = new com.belvovio.comparison.internal.binary.records.runtime.base.drawing.TextBounds();
							}
						}
					}
				}



			}
			else
			{
// without the text information, figure out dimension from the center
				boundLeft = boundLeft + (shape.getXForm().getCenterX().getValue() - (shape.getXForm().getWidth().getValue() / 2.0));
				// Reached only with the fields zeroed, so the sums are absolute: centerX 2, width
				// 1, centerY 3, height 2 on an 11-high page give left 1.5, top 7, right 2.5,
				// bottom 9.
				boundTop = boundTop + (pageElem.getSheet().getPageProps().getPageHeight().getValue() - shape.getXForm().getCenterY().getValue() - (shape.getXForm().getHeight().getValue() / 2.0));
				// Right and bottom read the already updated left and top, so these four lines must
				// stay in this order.
				boundRight = boundRight + (boundLeft + shape.getXForm().getWidth().getValue());
				boundBottom = boundBottom + (boundTop + shape.getXForm().getHeight().getValue());
			}
		}
		else
		{
			// top level shape of a group: add its offset from the top of the page
			boundLeft = boundLeft + (shape.getXForm().getCenterX().getValue() - (shape.getXForm().getWidth().getValue() / 2.0));
			// The group top adds its left offset and its distance from the page top to its center,
			// without half its height, to the edges, keeping the width and height added lower in
			// the chain.
			boundTop = boundTop + (pageElem.getSheet().getPageProps().getPageHeight().getValue() - shape.getXForm().getCenterY().getValue());
			boundRight = boundRight + (shape.getXForm().getCenterX().getValue() - (shape.getXForm().getWidth().getValue() / 2.0));
			boundBottom = boundBottom + (pageElem.getSheet().getPageProps().getPageHeight().getValue() - shape.getXForm().getCenterY().getValue());
		}

	}

	/**
	 * Adds one AREA to map per hyperlink of shape, setting ALT, origTitle, TITLE, target, HREF,
	 * shape and COORDS; the child shapes are visited only when the shape itself has no hyperlinks,
	 * and all AREAs go into the same map.
	 */
	public static void writeHyperlinks(HtmlDocument doc, HtmlElement map, PageContext page, Shape shape, boolean absoluteHrefs) throws java.lang.Exception
	{

		if (shape.getHyperlinks() != null && shape.getHyperlinks().getCount() > 0)
		{
			 Iterator tempIterator = shape.getHyperlinks().iterator();
			 	while(tempIterator.hasNext())
			 	{	   
			 		Hyperlink link = (Hyperlink)tempIterator.next();

					HtmlElement areaTag = appendElement(doc, map, "AREA");
					String linkValue = link.getAddress().getValue();
					// The query is appended after '?' only when non-empty, e.g. address a.htm and
					// query x=1 give a.htm?x=1.
					if (link.getQuery().getValue() != null && link.getQuery().getValue().length() > 0)
					{
						linkValue = link.getAddress().getValue() + "?" + link.getQuery().getValue();
					}
					setAttribute(doc, areaTag, "ALT", linkValue);
					setAttribute(doc, areaTag, "origTitle", linkValue);
					setAttribute(doc, areaTag, "TITLE", link.getDescription().getValue());

					// An empty address with a sub-address is treated as a link to a page of the
					// drawing; an empty address with a null sub-address falls through to the
					// target-mode choice.
					if (linkValue.length() == 0 && link.getSubAddress().getValue() != null)
					{
						// the link address is empty; check whether the link points to another page of the drawing.
						String internalHyperlink = com.belvovio.comparison.internal.binary.records.runtime.base.StringHelper.replace(link.getSubAddress().getValue(), "%20", " ");
						String internalDest = "";
						// After %20 becomes a space the sub-address splits at the first '/', e.g.
						// Page%202/Box gives page Page 2 and shape Box; without '/' the whole
						// string is the page name.
						int pos = internalHyperlink.indexOf("/");
						if (pos != -1)
						{
							internalDest = internalHyperlink.substring(pos + 1);
							internalHyperlink = internalHyperlink.substring(0, 0 + pos);
						}

						if (page.getDiagram() != null)
						{
							PageContext pageItem = page.getDiagram().getPages().findByName(internalHyperlink);
							if (pageItem != null)
							{
								// The returned shape is not used; the href depends only on the
								// page's index.
								pageItem.getShapes().getShape(internalDest);

								// E.g. a page at index 3 gives img_3.htm, opened in the frmDrawing
								// frame that buildFrameSetPage creates; when no page matches, HREF
								// stays empty and no target is set.
								linkValue = "img_" + pageItem.indexInDocument() + ".htm";
								setAttribute(doc, areaTag, "target", "frmDrawing");
							}
						}
					}
					else if (link.getTargetMode().getValue() == 2)
					{
						setAttribute(doc, areaTag, "target", "_blank");
					}
					else
					{
						setAttribute(doc, areaTag, "target", "_top");
					}

					setAttribute(doc, areaTag, "HREF", linkValue);

					String ptTL = "";
					String ptBR = "";
					String ptTR = "";
					String ptBL = "";


					// accumulateBounds adds into these fields, so they and inGroup are reset for
					// every link, even for several links on one shape, which then get the same
					// bounds.
					boundLeft = 0;
					boundTop = 0;
					boundRight = 0;
					boundBottom = 0;

					inGroup = false;

					// Because either non-negative dimension passes this test, the master fallback
					// runs only when both are negative and the shape is not a connector.
					if (shape.getXForm().getWidth().getValue() >= 0 || shape.getXForm().getHeight().getValue() >= 0 || shape.isConnectorShape())
					{

						accumulateBounds(shape, page, absoluteHrefs);
						// Each edge is rounded with the default rule and formatted with
						// LayoutRenderer.getInvariant(); ptTL holds left, ptBL top, ptBR right and
						// ptTR bottom, so coords reads left,top,right,bottom.
						ptTL = Point2D2.format( com.belvovio.comparison.internal.binary.records.render.model.Numerics.round(boundLeft, com.belvovio.comparison.internal.binary.records.render.model.RoundingRule.getDefault()), LayoutRenderer.getInvariant());
						ptBL = Point2D2.format( com.belvovio.comparison.internal.binary.records.render.model.Numerics.round(boundTop, com.belvovio.comparison.internal.binary.records.render.model.RoundingRule.getDefault()), LayoutRenderer.getInvariant());
						ptBR = Point2D2.format( com.belvovio.comparison.internal.binary.records.render.model.Numerics.round(boundRight,  com.belvovio.comparison.internal.binary.records.render.model.RoundingRule.getDefault()), LayoutRenderer.getInvariant());
						ptTR = Point2D2.format( com.belvovio.comparison.internal.binary.records.render.model.Numerics.round(boundBottom, com.belvovio.comparison.internal.binary.records.render.model.RoundingRule.getDefault()), LayoutRenderer.getInvariant());
					}
					else if (shape.getMasterShape() != null && (shape.getMasterShape().getXForm().getWidth().getValue() >= 0 || shape.getMasterShape().getXForm().getHeight().getValue() >= 0))
					{
						// the shape has no size of its own, so the size of its master shape is used for the hotspot
						ptTL = Point2D2.format( com.belvovio.comparison.internal.binary.records.render.model.Numerics.round( shape.getXForm().getCenterX().getValue() - (shape.getMasterShape().getXForm().getWidth().getValue() / 2.0), com.belvovio.comparison.internal.binary.records.render.model.RoundingRule.getDefault()), LayoutRenderer.getInvariant());
						// The master's size is centered on this shape's own center with y flipped
						// against the page height; center (4, 3), a 2 by 1 master and page height
						// 11 give 3, 7.5, 5, 8.5.
						ptBL = Point2D2.format( com.belvovio.comparison.internal.binary.records.render.model.Numerics.round( (page.getSheet().getPageProps().getPageHeight().getValue() - shape.getXForm().getCenterY().getValue() - (shape.getMasterShape().getXForm().getHeight().getValue() / 2.0)),  com.belvovio.comparison.internal.binary.records.render.model.RoundingRule.getDefault()), LayoutRenderer.getInvariant());
						ptBR = Point2D2.format( com.belvovio.comparison.internal.binary.records.render.model.Numerics.round( shape.getXForm().getCenterX().getValue() + (shape.getMasterShape().getXForm().getWidth().getValue() / 2.0), com.belvovio.comparison.internal.binary.records.render.model.RoundingRule.getDefault()), LayoutRenderer.getInvariant());
						ptTR = Point2D2.format( com.belvovio.comparison.internal.binary.records.render.model.Numerics.round( (page.getSheet().getPageProps().getPageHeight().getValue() - shape.getXForm().getCenterY().getValue() + (shape.getMasterShape().getXForm().getHeight().getValue() / 2.0)), com.belvovio.comparison.internal.binary.records.render.model.RoundingRule.getDefault()), LayoutRenderer.getInvariant());
					}

					// When neither branch ran, all four parts are empty and coords is just three
					// commas.
					String coords = ptTL + "," + ptBL + "," + ptBR + "," + ptTR;

					// shapes with path segments are written as polygons, all others as "rect"

					if (shape.getPathSegments() != null)
					{
						// Path segments replace the rectangle entirely; each kept segment adds the
						// points (left,bottom), (right,bottom), (right,top), (left,top), each
						// followed by a comma, so the list ends in a trailing comma.
						coords = "";
						for (com.belvovio.comparison.internal.binary.records.runtime.base.drawing.TextBounds seg : shape.getPathSegments())
						{
							// Null slots and zero-width segments, including a cleared overall box,
							// add nothing.
							if (seg != null && seg.getWidth() != 0)
							{
								coords += Point2D2.format( com.belvovio.comparison.internal.binary.records.render.model.Numerics.round( seg.getLeft(), com.belvovio.comparison.internal.binary.records.render.model.RoundingRule.getDefault()), LayoutRenderer.getInvariant()) + "," +
									Point2D2.format( com.belvovio.comparison.internal.binary.records.render.model.Numerics.round( seg.getBottom(), com.belvovio.comparison.internal.binary.records.render.model.RoundingRule.getDefault()), LayoutRenderer.getInvariant()) + "," +
									Point2D2.format( com.belvovio.comparison.internal.binary.records.render.model.Numerics.round( seg.getRight(), com.belvovio.comparison.internal.binary.records.render.model.RoundingRule.getDefault()), LayoutRenderer.getInvariant()) + "," +
									Point2D2.format( com.belvovio.comparison.internal.binary.records.render.model.Numerics.round( seg.getBottom(), com.belvovio.comparison.internal.binary.records.render.model.RoundingRule.getDefault()), LayoutRenderer.getInvariant()) + "," +
									Point2D2.format( com.belvovio.comparison.internal.binary.records.render.model.Numerics.round( seg.getRight(), com.belvovio.comparison.internal.binary.records.render.model.RoundingRule.getDefault()), LayoutRenderer.getInvariant()) + "," +
									Point2D2.format( com.belvovio.comparison.internal.binary.records.render.model.Numerics.round( seg.getTop(), com.belvovio.comparison.internal.binary.records.render.model.RoundingRule.getDefault()), LayoutRenderer.getInvariant()) + "," +
									Point2D2.format( com.belvovio.comparison.internal.binary.records.render.model.Numerics.round( seg.getLeft(), com.belvovio.comparison.internal.binary.records.render.model.RoundingRule.getDefault()), LayoutRenderer.getInvariant()) + "," +
									Point2D2.format( com.belvovio.comparison.internal.binary.records.render.model.Numerics.round( seg.getTop(), com.belvovio.comparison.internal.binary.records.render.model.RoundingRule.getDefault()), LayoutRenderer.getInvariant()) + ",";
							}
						}


						setAttribute(doc, areaTag, "shape", "polygon");
					}
					else
					{
						setAttribute(doc, areaTag, "shape", "rect");
					}

					setAttribute(doc, areaTag, "COORDS", coords);
			 	}	
		}
		else if (shape.getShapes() != null)
		{
			for (Shape grouped : shape.getShapes())
			{
				writeHyperlinks(doc, map, page, grouped, absoluteHrefs);
			}
		}
	}


	/**
	 * Only the page's direct shapes are iterated here; nested shapes are reached through the
	 * recursion in writeHyperlinks.
	 */
	public static void writeShapeLinks(HtmlDocument doc, HtmlElement map, PageContext page, boolean absoluteHrefs) throws java.lang.Exception
	{
		 Iterator tempIterator = page.getShapes().iterator();
			while(tempIterator.hasNext())
			{	   
				Shape shape = (Shape)tempIterator.next();

				writeHyperlinks(doc, map, page, shape, absoluteHrefs);
			}
	}


	/**
	 * Builds a list page whose anchors load each file into the frmDrawing frame; anchors get text
	 * only when lnkText is non-empty, and then lnkText needs at least as many entries as lnkFiles
	 * or indexing throws.
	 */
	public static HtmlDocument buildLinkPage(String htmlTitle, String[] lnkFiles, String[] lnkText)
	{

		HtmlDocument doc = new HtmlDocument();

		HtmlElement htmlTag = appendElement(doc, null, "html");
		HtmlElement headTag = appendElement(doc, htmlTag, "head");
		HtmlElement titleTag = appendElement(doc, headTag, "title");
		titleTag.addText(htmlTitle);

		HtmlElement metaTag = appendElement(doc, headTag, "meta");
		setAttribute( doc, metaTag, "http-equiv", "Content-Type" );
		setAttribute( doc, metaTag, "content", "text/html; charset=UTF-8" );
		HtmlElement styleTag = appendElement(doc, headTag, "style");
		setAttribute( doc, styleTag, "type", "text/css" );
		// The inline class centers the h3 heading, which repeats the title.
		styleTag.addText(".h3_style {text-align:center}");

		HtmlElement h3Tag = appendElement(doc, htmlTag, "h3");
		h3Tag.addText(htmlTitle);
		setAttribute(doc, h3Tag, "class", "h3_style");

		HtmlElement ulTag = appendElement(doc, htmlTag, "ul");

		for (int i = 0; i < lnkFiles.length; i++)
		{
			HtmlElement liTag = appendElement(doc, ulTag, "li");
			HtmlElement aTag = appendElement(doc, liTag, "a");

			setAttribute(doc, aTag, "href", lnkFiles[i]);
			setAttribute(doc, aTag, "target", "frmDrawing");
			if (lnkText.length > 0)
			{
				aTag.addText(lnkText[i]);
			}
		}

		return doc;
	}

	/**
	 * Puts the toolbar frame and the drawing frame side by side in one table row sized from the
	 * page dimensions, then adds the same link list as buildLinkPage; pageWidth 800 and pageHeight
	 * 600 give an 1100 by 650 px table and 650 px-high frames.
	 */
	public static HtmlDocument buildFrameSetPage(String documentTitle, String FrameTocName, String FrameSheetName, int pageWidth, int pageHeight, FrameOptions options, String[] lnkFiles, String[] lnkText)
	{
		// Fixed toolbar column width in pixels; it is added into the table width and used as the
		// toolbar cell width.
		int tocWidth = 250; // base default

		HtmlDocument doc = new HtmlDocument();

		// xhtml uses heirarchy html->head/body
		HtmlElement html = appendElement(doc, null, "html");

		HtmlElement head = appendElement(doc, html, "head");
		HtmlElement title = appendElement(doc, head, "title");
		title.addText(documentTitle);


		HtmlElement metaTag = appendElement(doc, head, "meta");
		setAttribute(doc, metaTag, "http-equiv", "Content-Type" );
		setAttribute(doc, metaTag, "content", "text/html; charset=UTF-8");
		HtmlElement style = appendElement(doc, head, "style");
		setAttribute(doc, style, "type", "text/css" );

		String styleTxt = "table.table_style {" + "width: " + IntFormatter.format((pageWidth + tocWidth + 50)) + "px;" + "height: " + IntFormatter.format(pageHeight + 50) + "px} ";
		 styleTxt += ".table_style tr {height: 100%} ";
		 styleTxt += ".td_toolbar_style {width: " + IntFormatter.format(tocWidth) + "px} ";
		 styleTxt += ".frame_style {width: 100%;height: " + IntFormatter.format(pageHeight + 50) + "px} ";
		 styleTxt += "html, body {height: 100%}";

		 style.addText(styleTxt);

		 HtmlElement body = appendElement(doc, html, "body");

		 HtmlElement table = appendElement(doc, body, "table");
		setAttribute(doc, table, "id", "tabToc");
		setAttribute(doc, table, "id", "tabToc");
		setAttribute(doc, table, "class", "table_style");

		 HtmlElement tr = appendElement(doc, table, "tr");

		 HtmlElement td = null;
		 HtmlElement iFrame = null;

		// Without a toolbar only the drawing cell is added, yet the table width still includes the
		// toolbar column.
		if (options.hasToolbar())
		{
				td = appendElement(doc, tr, "td");
				setAttribute(doc, td, "class", "td_toolbar_style");

				iFrame = appendElement(doc, td, "iframe");
				setAttribute(doc, iFrame, "src", FrameTocName);
				setAttribute(doc, iFrame, "name", "frmToolbar");
				setAttribute(doc, iFrame, "id", "frmToolbar");
				setAttribute(doc, iFrame, "class", "frame_style");
				iFrame.addText("");
		}


		td = appendElement(doc, tr, "td");

		iFrame = appendElement(doc, td, "iframe");
		setAttribute(doc, iFrame, "src", FrameSheetName);
		// This frame name must stay frmDrawing, the target that every generated link and internal
		// hyperlink uses.
		setAttribute(doc, iFrame, "name", "frmDrawing");
		setAttribute(doc, iFrame, "id", "frmDrawing");
		setAttribute(doc, iFrame, "class", "frame_style");
		iFrame.addText("");

		// The list is appended to html after body, not inside body.
		HtmlElement ulTag = appendElement(doc, html, "ul");

		for (int i = 0; i < lnkFiles.length; i++)
		{
			HtmlElement liTag = appendElement(doc, ulTag, "li");
			HtmlElement aTag = appendElement(doc, liTag, "a");

			setAttribute(doc, aTag, "href", lnkFiles[i]);
			 setAttribute(doc, aTag, "target", "frmDrawing");
			 if (lnkText.length > 0)
			 {
				 aTag.addText(lnkText[i]);
			 }
		}

		return doc;

	}


	/**
	 * Writes only the doctype string to the stream and finishes the writer with true; none of the
	 * built HtmlDocuments is written here.
	 */
	public static void writeDoctype(DataStream s) throws java.lang.Exception
	{
		String docType = "<!DOCTYPE html>";

		StreamTextWriter writer = new StreamTextWriter(s);
		writeText(writer, docType);
		writer.finish(true);

	}


	/**
	 * Parses the file at path, closing the reader even when parsing throws, then writes the
	 * doctype string to the same path through writeFileContent; the parse result is not kept.
	 */
	public static void writeHtmlFile(String path) throws java.lang.Exception
	{
		TextInput reader = FileAccess.open(path);
		try
		{
			HtmlParser.parse(reader);
		}
		finally
		{
			if (reader != null)
			{
				reader.close();
			}
		}

		String docType = "<!DOCTYPE html>";

		writeFileContent(path, docType);
	}


	public static void writeFileContent(String path, String content) throws java.lang.Exception
	{
		String output = content;

		// The writer is opened on the path with the flag true and closed in finally whether or not
		// the write succeeds.
		StreamTextWriter writer = new StreamTextWriter(path, true);
		try
		{
			writeText(writer, output);

		}
		finally
		{
			if (writer != null)
			{
				writer.close();
			}
		}
	}


	/**
	 * Writes data unchanged, with no line terminator added here, and then finishes the writer with
	 * true.
	 */
	public static void writeLine(DataStream s, String data) throws java.lang.Exception
	{
		StreamTextWriter writer = new StreamTextWriter(s);

		writer.write(data);
		writer.finish(true);

	}

	public static void writeText(StreamTextWriter writer, String data)  throws java.lang.Exception
	{
		writer.write(data);
	}

	private static HtmlElement appendElement(HtmlDocument document, HtmlElement parentElement, String name)
	{
		// An element with no parent becomes a document root; each builder passes null only for its
		// html element.
		HtmlElement element = document.createElement(1, name, "");
		if (parentElement == null)
		{
			document.addRoot(element);
		}
		else
		{
			parentElement.addChild(element);
		}

		return element;
	}

	private static void setAttribute(HtmlDocument document, HtmlElement xmlOrElement, String name, String value)
	{
		// The attribute is added to the element's list with implicit set to false and its value
		// assigned directly.
		HtmlAttribute attribute = document.createAttribute(name);
		attribute.value = value;
		attribute.implicit = false;
		xmlOrElement.getAttributes().add(attribute);
	}
}
