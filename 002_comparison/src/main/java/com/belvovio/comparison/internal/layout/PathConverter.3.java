/*
 * Converts parsed SVG element nodes into document objects (bordered shapes, circles, Bézier clip
 * paths, dashed line annotations, inline text items and glyph outlines) and adds them to a Shape2
 * container. renderElement looks up the element's tag in the keyword list and hands it to a
 * per-tag helper. Each helper reads the geometry, applies the transform, clip path and style, and
 * then appends the result. Some state carries across calls: the id-to-element map filled as
 * elements are visited, the font cache used by text and glyph output, and the text pen position
 * and glyph advance offset, which carry over between consecutive runs. A reference resolves only
 * if its target was visited earlier, so elements must be processed in document order.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.BezierSegment;
import com.belvovio.comparison.internal.document.BorderedShape;
import com.belvovio.comparison.internal.document.CircleShape;
import com.belvovio.comparison.internal.document.ClipPath;
import com.belvovio.comparison.internal.document.DashedLineAnnotation;
import com.belvovio.comparison.internal.document.InlineItem;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.Shape2;
import com.belvovio.comparison.internal.document.TextStyle;
import com.belvovio.comparison.internal.pdf.core.pd.engine.collections.ActionList;
import com.belvovio.comparison.internal.pdf.core.pd.engine.collections.DictionaryEntry;
import com.belvovio.comparison.internal.pdf.core.pd.engine.collections.ValueList;
import com.belvovio.comparison.internal.pdf.core.pd.engine.dom.ElementNode;
import com.belvovio.comparison.internal.pdf.core.pd.engine.fonts.GlyphInfo;
import com.belvovio.comparison.internal.pdf.core.pd.engine.fonts.StandardFonts;
import com.belvovio.comparison.internal.pdf.core.pd.engine.fonts.SvgFont;
import com.belvovio.comparison.internal.pdf.core.pd.engine.geometry.PathUtil;
import com.belvovio.comparison.internal.pdf.core.pd.engine.system.lang.ArrayHelper;
import com.belvovio.comparison.internal.pdf.core.pd.engine.system.lang.Casts;
import com.belvovio.comparison.internal.pdf.core.pd.engine.system.lang.FloatHelper;
import com.belvovio.comparison.internal.pdf.core.pd.engine.system.lang.MathHelper;
import com.belvovio.comparison.internal.pdf.core.pd.engine.system.lang.MathUtil;
import com.belvovio.comparison.internal.pdf.core.pd.engine.system.lang.StringUtils;
import com.belvovio.comparison.internal.pdf.core.pd.engine.system.lang.SystemException;

import java.util.Iterator;

public final class PathConverter {

	/**
	 * Attribute names, each enclosed by commas, so that a whole name can be found by searching for
	 * the name wrapped in commas.
	 */
	private static String knownAttributes = ",fill,stroke,stroke-width,font-size,font-family,font-weight,transform,opacity,fill-opacity,stroke-opacity,cap-height,rotate,text-anchor,x,y,glyph-orientation-horizontal,glyph-orientation-vertical,bounding-box-width,bounding-box-height,view-clip-id,clip-path,";

	public boolean enabled = false;

	private int clipCount = 0;

	/**
	 * Horizontal text pen position. It is reset from the parent's x and dx on a run with
	 * SequenceNumber 0, moved left by half the width for middle anchoring, and advanced by the
	 * measured width after each inline item.
	 */
	private float currentX;

	/**
	 * Vertical text pen position, measured from the top. It is flipped against the viewport height
	 * only when an inline item is placed.
	 */
	private float currentY;

	/**
	 * Font size used for glyph references whose linked element has no font-size attribute.
	 */
	private float defaultFontSize;

	/**
	 * Horizontal offset added to each glyph reference's x. Case 11 resets it, and it grows by 0.7
	 * times the font size per rendered reference: at size 20, the second reference lands 14 units
	 * right of its own x.
	 */
	private float fontScale = 0f;

	public ValueList attributes;

	/**
	 * Font name fragments. A text style whose font name contains any of them is routed to
	 * renderText instead of being added as a plain inline item.
	 */
	private String[] fallbackFonts;

	/**
	 * Maps a glyph reference id, without its leading '#', to the key used in an SVG font's
	 * glyphPaths.
	 */
	private ValueList glyphRefs; // Glyph ref value list

	/**
	 * SVG fonts keyed by family name. The Arial, Times and Courier entries are built and added
	 * lazily the first time rotated text needs their outlines.
	 */
	private ValueList fontCache; // Font List

	/**
	 * Elements keyed by id with every '#' removed. On duplicate ids the first element registered
	 * is kept.
	 */
	private ValueList elementsById = new ValueList(); // Element ID List

	/**
	 * Pairs an attribute list with a numeric kind, 19 by default, plus a separate list for
	 * inherited attributes.
	 */
	static final class AttributeSet {
		int kind = 19;
		ValueList attributes = new ValueList();
		ValueList inheritedAttributes = new ValueList();

		/**
		 * Takes the given attribute list by reference. The inherited list stays the fresh empty
		 * one.
		 */
		public AttributeSet(int kind, ValueList attributes) {
			this.kind = kind;
			this.attributes = attributes;
		}

		public AttributeSet() {}
	}

	/**
	 * A name paired with a float array; both default to empty.
	 */
	static final class NamedValues {
		String name = "";
		float[] values = new float[0];

		public NamedValues(String name, float[] values) {
			this.name = name;
			this.values = values;
		}
	}

	/**
	 * Renders an element into the given shape.
	 * 
	 * @param element
	 *            The Element object
	 * @param section
	 *            The Section2 object
	 * @param shape
	 *            The Shape object
	 * @param isNotClip
	 *            Passed on when a circle is built
	 * @param fromReference
	 *            Passed on when a group element is rendered
	 */
	private void renderElement(ElementNode element, Section2 section, Shape2 shape, boolean isNotClip,
			boolean fromReference) {
		
		// Any SystemException raised while dispatching ends handling of this element silently.
		try {
			// Elements whose style targets another media type are skipped
			boolean flag = true;

			// Calculating the element id and style elements.
			if (element.attributes.containsKey("id")) {
				// The id is registered before the media check, so an element skipped for its media
				// can still be reached through a reference.
				String id = StringUtils.replace(element.attributes.get_Item("id").toString(), "#", "");
				if (!elementsById.containsKey(id)) {
					elementsById.addItem(id, element);
				}
			}
			ElementNode element2 = element;
			if (element2.attributes.containsKey("style")) {
				String[] array = StringUtils.split(element2.attributes.get_Item("style").toString(),
						new String[] { ";" }, 1);
				String[] array2 = array;
				for (int i = 0; i < array.length; i++) {
					String text = array2[i];
					String[] array4 = StringUtils.split(text, new String[] { ":" }, 1);
					String text2 = StringUtils.trim(array4[0]);
					String text3 = "";
					// A declaration without a colon yields an empty value, which counts as a
					// non-matching media type.
					if (ArrayHelper.wrap(array4).getLength() > 1) {
						text3 = StringUtils.trim(array4[1]);
					}
					// The key is compared case-sensitively, but the value is compared ignoring
					// case: "media: PRINT" keeps the element, while "media: speech" drops it.
					if ("media".equals(text2)
							&& (!StringUtils.equalsIgnoreCase(text3, "all"))
							&& !StringUtils.equalsIgnoreCase(text3, "print")
							&& !StringUtils.equalsIgnoreCase(text3, "screen")) {
						flag = false;
						break;
					}
				}
			}
			if (!flag) {
				return;
			}
			// The tag's position in the keyword list picks the branch. A tag with no matching case
			// adds nothing.
			switch (keywords.indexOf(element.tagName)) {
			case 3:
				readShape(element, section, shape, true);
				break;
			case 4:
				this.readShape(element, section, shape, false);
				break;
			case 1: {
				// With a transform, the rectangle is rebuilt as Bézier curves from its left,
				// bottom, width and height, so the transform can be applied to a path.
				BorderedShape borderedShape = this.readEllipse(element, shape);
				if (element.attributes.containsKey("transform")) {
					Iterable arrayList = PathUtil.rectangleToCurves(borderedShape.getLeft(),
							borderedShape.getBottom(), borderedShape.getWidth(),
							borderedShape.getHeight());
					ClipPath clipPath = new ClipPath();
					Iterator enumerator = arrayList.iterator();
					while (enumerator.hasNext()) {
						float[] points = (float[]) enumerator.next();
						clipPath.getSegments().addItem(
								clipPath.getSegments().size(), new BezierSegment(points));
					}
					// The clip is attached before the transform, so it is transformed together
					// with the geometry.
					if (element.attributes.containsKey("clip-path")
							|| element.attributes.containsKey("view-clip-id")) {
						this.applyClipPathToGroup(clipPath, shape, element);
					}
					ClipPath clipPath2 = clipPath;
					Shape2 shape2 = shape;
					// Single-element arrays let applyTransform replace both the clip path and the
					// target shape. Styling and adding then use whatever it returned.
					ClipPath[] array6 = new ClipPath[] { clipPath2 };
					Shape2[] array7 = new Shape2[] { shape2 };
					this.applyTransform(element, array6, array7);
					clipPath2 = array6[0];
					shape2 = array7[0];
					this.applyStyleToGroup(clipPath2, shape2, element, section);
					shape2.getShapes().add(clipPath2);
					break;
				}
				// Without a transform, the shape is kept as-is and uses the rectangle-specific
				// clip and style helpers.
				if (element.attributes.containsKey("clip-path") || element.attributes.containsKey("view-clip-id")) {
					this.applyClipPathToRect(borderedShape, shape, element);
				}
				this.applyStyleToRect(borderedShape, shape, element, section);
				shape.getShapes().add(borderedShape);
				break;
			}
			case 0: {
				CircleShape circle = this.buildCircle(element, shape, isNotClip);
				if (element.attributes.containsKey("transform")) {
					// Same flow as the rectangle case: the circle is turned into Bézier curves
					// from its radius and centre, and the clip is applied before the transform.
					Iterable arrayList2 = PathUtil.circleToCurves(circle.getRadius(), circle.getPosX(),
							circle.getPosY());
					ClipPath clipPath3 = new ClipPath();
					Iterator enumerator2 = arrayList2.iterator();
					while (enumerator2.hasNext()) {
						float[] points2 = (float[]) enumerator2.next();
						clipPath3.getSegments().addItem(clipPath3.getSegments().size(), new BezierSegment(points2));
					}
					if (element.attributes.containsKey("clip-path")
							|| element.attributes.containsKey("view-clip-id")) {
						this.applyClipPathToGroup(clipPath3, shape, element);
					}
					ClipPath clipPath4 = clipPath3;
					Shape2 shape3 = shape;
					ClipPath[] array8 = new ClipPath[] { clipPath4 };
					Shape2[] array7 = new Shape2[] { shape3 };
					this.applyTransform(element, array8, array7);
					clipPath4 = array8[0];
					shape3 = array7[0];
					this.applyStyleToGroup(clipPath4, shape3, element, section);
					shape3.getShapes().add(clipPath4);
					break;
				}
				if (element.attributes.containsKey("clip-path") || element.attributes.containsKey("view-clip-id")) {
					this.applyClipPathToCircle(circle, shape, element);
				}
				this.applyStyleToCircle(circle, shape, element, section);
				shape.getShapes().add(circle);
				break;
			}
			case 6: {
				// Slots hold x1, y1, x2 and y2. Each attribute writes its own slot, so attribute
				// order does not matter, and an absent attribute leaves its slot at 0.
				float[] array10 = new float[4];
				Iterator enumerator3 = element.attributes.iterator();
				while (enumerator3.hasNext()) {
					DictionaryEntry entry = (DictionaryEntry) enumerator3.next();
					switch (keywords.indexOf(entry.getKey().toString())) {
					case 50: {
						String value = element.attributes.get_Item("x1").toString();
						float viewportWidth = shape.getViewportWidth();
						array10[0] = this.parseLength(value, "x1", viewportWidth, shape.viewportHeight);
						break;
					}
					case 51: {
						String value2 = element.attributes.get_Item("y1").toString();
						float viewportWidth = shape.getViewportWidth();
						float num = this.parseLength(value2, "y1", viewportWidth, shape.viewportHeight);
						// Y is flipped to a bottom-up origin: with graph height 100, y1="20" is
						// stored as 80.
						array10[1] = shape.getGraphHeight() - num;
						break;
					}
					case 52: {
						String value3 = element.attributes.get_Item("x2").toString();
						float viewportWidth = shape.getViewportWidth();
						array10[2] = this.parseLength(value3, "x2", viewportWidth, shape.viewportHeight);
						break;
					}
					case 53: {
						String value4 = element.attributes.get_Item("y2").toString();
						float viewportWidth = shape.getViewportWidth();
						float num3 = this.parseLength(value4, "y2", viewportWidth, shape.viewportHeight);
						array10[3] = shape.getGraphHeight() - num3;
						break;
					}
					}
				}
				if (element.attributes.containsKey("transform")) {
					String value5 = element.attributes.get_Item("transform").toString();
					// The transform is applied to the four coordinates after the y flip.
					array10 = this.applyTransform(array10, value5, shape);
				}
				DashedLineAnnotation dashedLineAnnotation = new DashedLineAnnotation(shape, array10);
				if (element.attributes.containsKey("clip-path") || element.attributes.containsKey("view-clip-id")) {
					this.applyClipPathToLine(dashedLineAnnotation, shape, element);
				}
				this.applyStyleToLine(dashedLineAnnotation, shape, element, section);
				shape.getShapes().add(dashedLineAnnotation);
				break;
			}
			case 2:
				this.renderPathElement(element, section, shape, true);
				break;
			case 8:
				this.readImage(element, section, shape);
				break;
			case 7:
				break;
			case 11:
				// Resets the glyph offset so the next reference run starts at its own x.
				this.fontScale = 0f;
				break;
			case 12:
				try {
					String empty = "";
					// Without font-family the key is empty, and the reference renders only if the
					// cache holds a font under that key.
					if (element.attributes.containsKey("font-family")) {
						empty = element.attributes.get_Item("font-family").toString();
					}
					if (this.fontCache.containsKey(empty)) {
						SvgFont fontDriver = (SvgFont) this.fontCache.get_Item(empty);
						String text4 = element.attributes.get_Item("xlink:href").toString();
						if (StringUtils.startsWith(text4, "#")) {
							text4 = StringUtils.remove(text4, 0, 1);
						}
						if (this.glyphRefs.containsKey(text4)) {
							float num4 = this.defaultFontSize;
							float num5 = 0f;
							float num6 = 0f;
							if (element.getLinkedElement().attributes.containsKey("x")) {
								String value6 = element.getLinkedElement().attributes.get_Item("x").toString();
								float viewportWidth = shape.getViewportWidth();
								num5 = this.parseLength(value6, "x", viewportWidth, shape.viewportHeight);
							}
							if (element.getLinkedElement().attributes.containsKey("y")) {
								String value7 = element.getLinkedElement().attributes.get_Item("y").toString();
								float viewportWidth = shape.getViewportWidth();
								num6 = this.parseLength(value7, "y", viewportWidth, shape.viewportHeight);
							}
							if (element.getLinkedElement().attributes.containsKey("font-size")) {
								String value8 = element.getLinkedElement().attributes.get_Item("font-size").toString();
								float viewportWidth = shape.getViewportWidth();
								num4 = this.parseLength(value8, "font-size", viewportWidth, shape.viewportHeight);
							}
							// Scale from font units to user units, for example font size 16 with
							// unitsPerEm "2048" gives 0.0078125.
							float num7 = num4 / Casts.toFloat(FloatHelper.parse(fontDriver.unitsPerEm));
							String s = fontDriver.glyphPaths.get_Item(this.glyphRefs.get_Item(text4).toString()).toString();
							this.renderGlyph(element, s, num7, num5 + this.fontScale, num6, section, shape, true);
							// Advances the next reference by 0.7 times the font size, so size 16
							// moves it by 11.2.
							this.fontScale += num4 * 0.7f;
						}
					}
				} catch (SystemException ex) {
					return;
				}
				break;
			case 13:
				try {
					String empty2 = "";
					if (element.attributes.containsKey("xlink:href")) {
						empty2 = StringUtils.replace(element.attributes.get_Item("xlink:href").toString(), "#", "");
					}
					// Only a target registered by an earlier visit resolves. It is rendered with
					// isNotClip false and fromReference true.
					if (this.elementsById.containsKey(empty2)) {
						this.renderElement((ElementNode) this.elementsById.get_Item(empty2),
								section, shape, false, true);
					}
					if (element.attributes.containsKey("filter")) {
						// The id is extracted from the filter value and looked up in the same id
						// map; its element is then passed to resolveFilterInputs.
						String s2 = this.extractUrlId(element.attributes.get_Item("filter").toString());
						this.resolveFilterInputs((ElementNode) this.elementsById
								.get_Item(s2), section, shape);
					}
				} catch (SystemException ex) {
					return;
				}
				break;
			case 5:
				// A cached stroke-width of "-1" is replaced with "1" before the four-argument
				// overload is called.
				if (element.cache.containsKey("stroke-width")
						&& "-1".equals(element.cache.get_Item("stroke-width"))) {
					element.cache.removeItem("stroke-width");
					element.cache.addItem("stroke-width", "1");
				}
				this.renderElement(element, section, shape, fromReference);
				break;
			case 9:
				try {
					String empty3 = "";
					if (element.attributes.containsKey("requiredExtensions")) {
						empty3 = element.attributes.get_Item("requiredExtensions").toString();
					}
					keywords.indexOf(empty3);
				} catch (SystemException ex) {
					return;
				}
				break;
			case 10:
				textBlock: {
					// Text content is drawn only when its parent is text or altGlyph. The parent's
					// style is computed first and then refined by the element's own style.
					if ("text".equals(element.parent.tagName)
							|| "altGlyph".equals(element.parent.tagName)) {
						try {
							TextStyle textStyle = this.applyTextStyle(element,
									this.applyTextStyle(element.parent, null, shape), shape);
							// Only the first run resets the pen; later runs continue from where
							// the previous one stopped. With parent x="10" and dx="5", the pen
							// starts at 15.
							if (element.SequenceNumber == 0) {
								if (element.parent.attributes.containsKey("x")) {
									String value9 = element.parent.attributes.get_Item("x").toString();
									float viewportWidth = shape.getViewportWidth();
									this.currentX = this.parseLength(value9, "x", viewportWidth, shape.viewportHeight);
								} else {
									this.currentX = 0f;
								}
								if (element.parent.attributes.containsKey("dx")) {
									float currentX = this.currentX;
									String value10 = element.parent.attributes.get_Item("dx").toString();
									float viewportWidth = shape.getViewportWidth();
									float num9 = this.parseLength(value10, "dx", viewportWidth, shape.viewportHeight);
									this.currentX = currentX + num9;
								}
								if (element.parent.attributes.containsKey("y")) {
									String value11 = element.parent.attributes.get_Item("y").toString();
									float viewportWidth = shape.getViewportWidth();
									this.currentY = this.parseLength(value11, "y", viewportWidth, shape.viewportHeight);
								} else {
									this.currentY = 0f;
								}
								if (element.parent.attributes.containsKey("dy")) {
									float currentY = this.currentY;
									String value12 = element.parent.attributes.get_Item("dy").toString();
									float viewportWidth = shape.getViewportWidth();
									float offsetY = this.parseLength(value12, "dy", viewportWidth, shape.viewportHeight);
									this.currentY = currentY + offsetY;
								}
							}
							// The font name is set to Arial before measuring, and it stays Arial
							// for the rest of this run. A 40-unit wide text at x 100 starts at 80.
							if (element.parent.attributes.containsKey("text-anchor")
									&& "middle".equals(element.parent.attributes.get_Item("text-anchor").toString())) {

								textStyle.setFontName("Arial");
								float num10 = this.measureTextWidth(StringUtils.trim(element.text), textStyle);
								this.currentX -= num10 / 2.0f;
							}
							// The outline branch is taken only for rotated text whose font is a
							// standard font name. Everything else goes through the normal text
							// path below.
							if (!element.attributes.containsKey("rotate")
									|| !ArrayHelper.wrap(StandardFonts.fontNames).contains(textStyle.getFontName())) {
								// An SVG font named in font-family takes precedence
								Iterator enumerator5 = this.fontCache.iterator();
								while (enumerator5.hasNext()) {
									DictionaryEntry entry2 = (DictionaryEntry) enumerator5.next();
									String name = entry2.getKey().toString();
									if (element.attributes.containsKey("font-family")) {
										ActionList collection = new ActionList(
												ArrayHelper.wrap(StringUtils.split(
														element.attributes.get_Item("font-family").toString(),
														new String[] { "," }, 1)));
										if (collection.contains(name)) {
											this.renderGlyphs(element, section, shape, name, textStyle, this.currentX,
													this.currentY);
											break textBlock;
										}
									}
								}
								// A transform or a horizontal glyph orientation sends the run to
								// renderWithFont instead of producing an inline item.
								if (!element.attributes.containsKey("transform")
										&& !element.attributes.containsKey("glyph-orientation-horizontal")) {
									InlineItem inlineItem = new InlineItem();
									inlineItem.setContent(StringUtils.trim(element.text));
									inlineItem.setStyle(textStyle);
									inlineItem.setPositionX(this.currentX);
									float currentY2 = this.currentY;
									// Converts to a bottom-up origin: with viewport height 200 and
									// pen y 50, the item sits at 150.
									inlineItem.setPositionY(shape.viewportHeight - currentY2);
									if (element.parent.attributes.containsKey("fill")) {
										inlineItem.getStyle()
												.setColor(this.parseColor(element.parent.attributes.get_Item("fill").toString()));
									}
									// Applied after the parent's fill, so the element's own fill
									// wins.
									if (element.attributes.containsKey("fill")) {
										inlineItem.getStyle().setColor(this.parseColor(element.attributes.get_Item("fill").toString()));
									}
									if (element.parent.attributes.containsKey("font-variant")
											&& StringUtils.contains(
													element.parent.attributes.get_Item("font-variant").toString(), "small-caps")) {
										// Small caps are emulated by upper-casing the text and
										// dividing the font size by 1.3, then rounding: size 13
										// becomes 10.
										inlineItem.setContent(StringUtils.toUpperCase(inlineItem.getContent()));
										inlineItem.getStyle().setFontSize(
												MathUtil.round(inlineItem.getStyle().getFontSize() / 1.3f));
									}
									if (element.parent.attributes.containsKey("textLength")) {
										String value13 = element.parent.attributes.get_Item("textLength").toString();
										float viewportWidth = shape.getViewportWidth();
										float num11 = this.parseLength(value13, "textLength", viewportWidth, shape.viewportHeight);
										float num12 = this.measureTextWidth(inlineItem.getContent(), inlineItem.getStyle());
										// The extra length is spread over the gaps between characters
										if (num11 > num12 && inlineItem.getContent().length() > 1) {
											inlineItem.getStyle().setCharSpace(
													(num11 - num12) / (inlineItem.getContent().length() - 1));
										}
									}
									String[] fallbackFonts = this.fallbackFonts;
									String[] array9 = fallbackFonts;
									// Matching is by substring. A matched run is handed to
									// renderText, and the pen is not advanced here.
									for (int j = 0; j < fallbackFonts.length; j += 1) {
										String text5 = array9[j];
										if (StringUtils.contains(textStyle.getFontName(), text5)) {
											this.renderText(element, section, shape, inlineItem);
											break textBlock;
										}
									}
									shape.getTexts().add(inlineItem);
									// The pen advances by the width measured with textStyle, so
									// the next run in the same text element follows on.
									this.currentX += this.measureTextWidth(inlineItem.getContent(), textStyle);
								} else {
									this.renderWithFont(element, section, shape, textStyle, this.currentX, this.currentY);
								}
							} else {
								// Builds a font from the built-in Arial, Times or Courier glyph
								// table once and caches it under the font name. Any other name
								// ends the text block without output.
								if (!this.fontCache.containsKey(textStyle.getFontName())) {
									SvgFont svgFont = new SvgFont();
									StandardFonts standardFonts = new StandardFonts();
									new ValueList();
									Iterable list;
									if ("Arial".equals(textStyle.getFontName())) {
										list = standardFonts.getArialGlyphs();
									} else if ("Times".equals(textStyle.getFontName())) {
										list = standardFonts.getTimesGlyphs();
									} else {
										if (!"Courier".equals(textStyle.getFontName())) {
											break textBlock;
										}
										list = standardFonts.getCourierGlyphs();
									}
									svgFont.fontFamily = textStyle.getFontName();
									svgFont.unitsPerEm = MathHelper.format(standardFonts.unitsPerEm);
									Iterator enumerator7 = list.iterator();
									while (enumerator7.hasNext()) {
										DictionaryEntry entry3 = (DictionaryEntry) enumerator7.next();
										// Only the first path seen for each glyph key is kept.
										if (!svgFont.glyphs.containsKey(entry3.getKey().toString())) {
											svgFont.glyphs.addItem(entry3.getKey().toString(),
													((GlyphInfo) entry3.getValue()).path);
										}
									}
									this.fontCache.addItem(textStyle.getFontName(), svgFont);
								}
								// The run is drawn from the cached font's outlines, starting at
								// the current pen position.
								this.renderGlyphs(element, section, shape, textStyle.getFontName(), textStyle, this.currentX,
										this.currentY);
							}
						} catch (SystemException ex) {
							// The text run is skipped
						}
					}
				}
				// Reached after the text block, including after an early break out of it. A tspan
				// parent hands the element to renderTextElement.
				if ("tspan".equals(element.parent.tagName)) {
					this.renderTextElement(element, section, shape);
					return;
				}
				break;
			}
		} catch (SystemException ex) {
			// The element is skipped
		}
	}

}
