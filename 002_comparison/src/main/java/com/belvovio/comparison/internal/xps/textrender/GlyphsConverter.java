/*
 * Converts one Glyphs XML element into drawing elements (GlyphsElement runs, sometimes wrapped in
 * a GlyphGroup) and appends them to a GlyphSink. appendGlyphs first resolves each attribute
 * through its position in ATTRIBUTE_NAMES, then reads the child property elements, and then takes
 * one of several layout paths. The path depends on whether Indices is empty, whether IsSideways is
 * set, and whether hasIndexedRuns() reports per-glyph runs. It reads and writes state inherited
 * from StartOp (opacity, glyphBrush, resolvingStatic, basePath, the font source and cache).
 * Opacity is scaled only for the duration of the call and restored in a finally block.
 * resolveRelativePath turns FontUri values that climb with leading dot-dot segments into paths
 * rooted in basePath.
 */
package com.belvovio.comparison.internal.xps.textrender;

import com.belvovio.comparison.internal.core.shared.pdf.engine.drawing.RectangleValue;
import com.belvovio.comparison.internal.core.shared.pdf.engine.drawing.FontEngine;
import com.belvovio.comparison.internal.core.shared.pdf.engine.drawing.FontEngineKind;
import com.belvovio.comparison.internal.core.shared.pdf.engine.drawing.FontSpec;
import com.belvovio.comparison.pdf.contracts.objects.Matrix2D;
import com.belvovio.comparison.internal.core.shared.pdf.engine.graphics.elements.TextLayout2;
import com.belvovio.comparison.internal.core.shared.pdf.engine.graphics.elements.GlyphSink;
import com.belvovio.comparison.internal.core.shared.pdf.engine.graphics.elements.GlyphGroup;
import com.belvovio.comparison.internal.core.shared.pdf.engine.graphics.elements.GlyphsElement;
import com.belvovio.comparison.internal.core.shared.pdf.engine.graphics.elements.glyphs.DashBuilder;
import com.belvovio.comparison.internal.core.shared.pdf.engine.graphics.elements.glyphs.DashEntry;
import com.belvovio.comparison.internal.core.shared.pdf.engine.fonts.FontProgram;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.util.StringUtils;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.util.CssParser;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.util.CharUtils;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.util.ErrorReporter;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.util.MathHelper;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.util.ArrayHelper;
import com.belvovio.comparison.internal.core.shared.pdf.engine.globalization.Culture;
import com.belvovio.comparison.internal.core.shared.pdf.engine.regex.Regex;
import com.belvovio.comparison.internal.core.shared.pdf.engine.regex.RegexMatch;
import com.belvovio.comparison.internal.core.shared.pdf.engine.xml.XmlAttribute;
import com.belvovio.comparison.internal.core.shared.pdf.engine.xml.XmlElement;
import com.belvovio.comparison.internal.core.shared.pdf.engine.geometry.Point2;
import com.belvovio.comparison.internal.core.shared.pdf.engine.geometry.GlyphMetrics;
import com.belvovio.comparison.internal.core.shared.pdf.engine.geometry.FontMetrics;
import com.belvovio.comparison.internal.core.shared.pdf.engine.common.CssUtils;
import com.belvovio.comparison.internal.core.shared.pdf.engine.common.FontStyleSet;

/**
 * Stateful converter: the inherited opacity and glyphBrush fields are changed while an element is
 * processed, so one instance must not convert two elements at the same time.
 */
class GlyphsConverter extends StartOp {
	/**
	 * The position of each name is the switch key used below. 0–14 are attributes, 15–17 are
	 * StyleSimulations values, and 18–21 are child property elements. A name missing from the list
	 * yields an index that no case handles, so it is ignored.
	 */
	private final static FontStyleSet ATTRIBUTE_NAMES = new FontStyleSet("BidiLevel", "IsSideways", "FontRenderingEmSize", "FontUri", "RenderTransform", "Fill",
			"UnicodeString", "OriginX", "OriginY", "Clip", "StyleSimulations", "FixedPage.NavigateUri", "Indices", "Key", "Name", "ItalicSimulation",
			"BoldSimulation", "BoldItalicSimulation", "Glyphs.RenderTransform", "Glyphs.Clip", "Glyphs.OpacityMask", "Glyphs.Fill");

	// Resolves leading "..\" or "../" segments against the base path.
	private String resolveRelativePath(String path, int prefixCount) {
		// Each stripped leading dot-dot segment recurses with the count raised by one, so the
		// count equals the number of directory levels to climb.
		if (path.length() > 2 && path.charAt(0) == '.' && path.charAt(1) == '.'
				&& (path.charAt(2) == '\\' || path.charAt(2) == '/'))
			return resolveRelativePath(StringUtils.substring(path, 3), ++prefixCount);

		// With no base path, or no prefix, the path (already stripped of any prefixes) is returned
		// as is.
		if (prefixCount == 0 || StringUtils.isEmpty(this.basePath))
			return path;

		int pos;
		char pch = 0;
		String p = this.basePath;
		// Climbs one level per prefix, and a backslash wins over a slash. Example: base
		// "Doc\1\Pages" and "../Res/f.ttf" strip to "Res/f.ttf" with count 1; cutting at the last
		// backslash leaves "Doc\1". The result is "Doc\1\Res/f.ttf", joined with the separator
		// found last.
		while (prefixCount > 0) {
			pos = StringUtils.lastIndexOf(p, '\\');
			if (pos == -1) {
				pos = StringUtils.lastIndexOf(p, '/');
				if (pos != -1)
					pch = '/';
			} else
				pch = '\\';

			// A base with fewer separators than levels to climb falls back to the stripped path.
			if (pos == -1)
				return path;

			p = StringUtils.substring(p, 0, pos);

			--prefixCount;
		}

		if (pch == 0)
			return path;

		p = StringUtils.concat(new Object[]{p, CssUtils.toText(Character.valueOf(pch)), path});

		return p;
	}

	public void appendGlyphs(XmlElement element, GlyphSink output) {
		Matrix2D transform = null;
		RectangleValue clip = null;
		XmlElement inlineFill = null;
		TextLayout2 layout = null;

		FontProgram font = null;
		FontEngineKind size = FontEngineKind.DEFAULT;
		String unicodeString = StringUtils.EMPTY;
		float originX = 0.0f, originY = 0.0f;
		int simulationStyle = 0;
		float fontSize = 0.0f;
		String indices = StringUtils.EMPTY;
		int bidiLevel = 0;
		boolean isSideWays = false;
		String key = StringUtils.EMPTY;
		// Saved so the finally block can undo the multiplication below, so sibling and later
		// elements do not inherit this element's opacity.
		float savedOpacity = this.opacity;
		String name = null;

		try {
			XmlAttribute opacityAttribute;

			if (element.getAttributes() != null) {
				// Opacity is applied before the attribute loop, so the Fill case sees the scaled
				// value whatever the attribute order.
				opacityAttribute = element.getAttributes().getAttribute("Opacity");
				if (opacityAttribute != null) {
					float op = parseFloat(opacityAttribute.getValue());
					this.opacity *= op;
				}

				for (XmlAttribute attr : element.getAttributes()) {
					switch (ATTRIBUTE_NAMES.indexOf(attr.getName())) {
						case 0:
							// Only a level of exactly 1 counts as right-to-left; any other value,
							// including 2, gives 0.
							bidiLevel = parseFloat(attr.getValue()) == 1.0f ? 1 : 0;
							break;
						case 1:
							isSideWays = parseBool(attr.getValue());
							break;
						case 2:
							fontSize = parseFloat(attr.getValue());
							break;
						case 3:
							// The font program is loaded as soon as FontUri is met, after its
							// relative prefixes are resolved against basePath.
							font = FontLoader.load(resolveRelativePath(attr.getValue(), 0), fontSource, fontCache);
							break;
						case 4: {
							// Values written as a "{StaticResource key}" markup extension are
							// looked up by key. Any other value is parsed inline.
							RegexMatch rm = Regex.match(attr.getValue(),
									"[\\p{Blank}]*\\{[\\p{Blank}]*StaticResource[\\p{Blank}]*(.*)?[\\p{Blank}]*\\}",
									66);
							if (rm.matches()) {
								transform = CssUtils.convert(lookupResource(rm.getGroups().get(1).getValue()), Matrix2D.class);
							} else {
								transform = parseBrush(attr.getValue());
							}
							break;
						}
						case 5: {
							RegexMatch rm = Regex.match(attr.getValue(),
									"[\\p{Blank}]*\\{[\\p{Blank}]*StaticResource[\\p{Blank}]*(.*)?[\\p{Blank}]*\\}",
									66);
							if (rm.matches()) {
								// Fill: a resource that is a FontEngine gets its size multiplied
								// by the current opacity and rounded. Its spec then becomes the
								// element's paint spec.
								clip = CssUtils.convert(lookupResource(rm.getGroups().get(1).getValue()), RectangleValue.class);
								if (clip instanceof FontEngine) {
									FontEngine engine = (FontEngine) clip;
									engine.setSpec(new FontEngineKind(CssUtils.roundTo(Float.valueOf(engine.getSpec().getSize() * this.opacity), 13),
											engine.getSpec().getFace(), engine.getSpec().getStyle(), engine.getSpec().getWeight()));
									size = engine.getSpec();
								}
							} else {
								try {
									// The flag is set only for the duration of the inline parse,
									// and finally clears it even if parsing throws.
									resolvingStatic = true;
									size = parseGeometry(attr.getValue());
								} finally {
									resolvingStatic = false;
								}
							}
							break;
						}
						case 6:
							unicodeString = attr.getValue();
							break;
						case 7:
							originX = parseFloat(attr.getValue());
							break;
						case 8:
							originY = parseFloat(attr.getValue());
							break;
						case 9: {
							RegexMatch rm = Regex.match(attr.getValue(),
									"[\\p{Blank}]*\\{[\\p{Blank}]*StaticResource[\\p{Blank}]*(.*)?[\\p{Blank}]*\\}",
									66);
							if (rm.matches()) {
								// Clip: the resource is cast to TextLayout2, so a resource of any
								// other type throws ClassCastException out of this method. The
								// finally block still restores opacity in that case.
								layout = ((TextLayout2) lookupResource(rm.getGroups().get(1).getValue())).getLayout();
							} else {
								layout = new TextLayout2();
								parseLayout(attr.getValue(), layout);
							}
							break;
						}
						case 10:
							// The value is looked up in the same table: ItalicSimulation maps to
							// 2, BoldSimulation to 1 and BoldItalicSimulation to 3. Any other
							// value leaves the style at 0.
							switch (ATTRIBUTE_NAMES.indexOf(attr.getValue())) {
								case 15:
									simulationStyle = 2;
									break;
								case 16:
									simulationStyle = 1;
									break;
								case 17:
									simulationStyle = 3;
									break;
							}
							break;
						case 12:
							indices = attr.getValue();
							break;
						case 13:
							key = attr.getValue();
							break;
						case 14:
							name = attr.getValue();
							break;
					}
				}
			}

			// Child property elements run after all attributes, so they override the
			// RenderTransform and Clip attributes.
			for (XmlElement elem : element.getChildren()) {
				switch (ATTRIBUTE_NAMES.indexOf(elem.getName())) {
					case 18:
						transform = parseTransform(elem);
						break;
					case 19:
						layout = new TextLayout2();
						parseLayoutElement(elem.getContent(), layout);
						break;
					case 21:
						inlineFill = elem;
						break;
				}
			}

			FontSpec spec = new FontSpec(fontSize, simulationStyle, font);
			if (indices.length() == 0) {
				if (bidiLevel != 0) {
					// Applied only when there are no Indices and the run is right-to-left.
					unicodeString = normalizeString(unicodeString);
				}

				if (isSideWays) {
					GlyphGroup group = new GlyphGroup();
					group.add(transform != null ? transform : new Matrix2D());
					group.getTransform().setOffset(originX, originY);
					if (layout != null)
						group.add(layout);

					// Sideways text puts each character in its own element, rotated a quarter
					// turn. The offset grows by the font size before each character, so with size
					// 12 the first glyph sits at 12 and the second at 24.
					float offset = 0.0f;
					for (int i = 0; i < unicodeString.length(); i++) {
						final char ch = unicodeString.charAt(i);
						FontMetrics metrics = spec.measure(CharUtils.toText(ch)).getMetrics();

						offset += spec.getSize();
						GlyphsElement r = new GlyphsElement(spec, size, size, new Point2(0.0f, 0.0f), CharUtils.toText(ch), metrics.getAdvances(),
								0.0f);
						r.add(new Matrix2D(0.0f, -1.0f, 1.0f, 0.0f, offset, 0.0f));
						group.addElement(r);
					}

					output.addElement(group);
				} else {
					FontMetrics fm = spec.measure(unicodeString).getMetrics();
					// A brush box is built only for a non-solid inline fill or a clip of non-zero
					// kind. Its top is the baseline minus the font size: origin Y 100 with size 12
					// gives a top of 88, with the measured width and height. It is stored on the
					// instance for toBrushMatrix.
					if ((inlineFill != null && inlineFill.getAttribute("SolidColorBrush") == null)
							|| (clip != null && clip.getKind() != 0)) {
						glyphBrush = new GlyphBrush(TextLayout2.create(new GlyphMetrics(originX, originY - fontSize, fm.getWidth(), fm.getHeight())),
								new Point2(originX, originY - fontSize));
					}

					if (inlineFill != null) {
						// The inline Glyphs.Fill child replaces whatever the Fill attribute
						// produced. The brush box above was decided from the earlier value.
						clip = parseInlineBrush(inlineFill);
						if (clip.getKind() == 0) {
							size = ((FontEngine) clip).getSpec();
						}
					}

					// For right-to-left text the run is shifted left by its width so it ends at
					// the origin: origin 200 and width 50 start it at 150.
					GlyphsElement r = new GlyphsElement(spec, size, size, new Point2(bidiLevel != 0 ? originX - fm.getWidth() : originX, originY),
							unicodeString, fm.getAdvances(), 0.0f);
					if (layout != null) {
						r.add(layout);
					}
					if (clip != null)
						r.add(toBrushMatrix(clip, glyphBrush));
					if (transform != null) {
						r.add(transform);
					}
					if (!StringUtils.isEmpty(name)) {
						r.setId(name);
					}

					output.addElement(r);
				}
			} else {
				if (hasIndexedRuns()) {
					int charIdx = 0, k = 0;
					// A named element becomes a GlyphGroup, and output is redirected into it. The
					// per-glyph elements and the later appendNested call therefore land inside the
					// group.
					if (!StringUtils.isEmpty(name))
					{
						GlyphGroup gg = new GlyphGroup();
						gg.setId(name);
						output.addElement(gg);
						output = gg;
					}

					// k is the current character; indices is the unread rest of the Indices value.
					// The loop runs while either has input left.
					while (indices.length() != 0 || unicodeString.length() > k) {
						RegexMatch m;
						if (indices.length() == 0 && unicodeString.length() > k) {
							// When the entries run out but characters remain, an entry carrying
							// only a width is made up. The width is the measured advance in
							// hundredths of the font size: advance 10 at size 20 gives ",50", and
							// later 50*20/100 = 10 again.
							float width = (spec.getEngine().measure(unicodeString.charAt(k), fontSize) * 100.0f / fontSize);
							indices = StringUtils.format(",{0}", new Object[]{MathHelper.format(width, Culture.getInvariant())});
						}

						m = indexPattern.matchInput(indices);

						if (m.matches()) {
							String symbol = " ";
							try {
								// The character at k is used while characters remain. Otherwise
								// the glyph index in group 2 is looked up in the glyph cache. Any
								// runtime failure leaves the blank.
								if (charIdx < unicodeString.length())
									symbol = CharUtils.toText(unicodeString.charAt(k));
								else
									symbol = CharUtils.toText(spec.getEngine().getGlyphCache().lookup(CssParser
											.parseInt(m.getGroups().get(2).getValue())).getIndex());
							} catch (RuntimeException ignored) {
								// keeps the blank symbol
							}

							// The current character is set on the glyph cache before measuring, so
							// the measure call works with this symbol.
							spec.getEngine().getGlyphCache().setCurrent(symbol.charAt(0));

							FontMetrics metrics = spec.measure(symbol).getMetrics();

							float width;
							// An explicit advance in group 3 is in hundredths of the font size (50
							// at size 12 gives 6). Without one the measured width is used.
							if (!StringUtils.isEmpty(m.getGroups().get(3).getValue()))
								width = parseFloat(m.getGroups().get(3).getValue()) * fontSize / 100.0f;
							else
								width = metrics.getWidth();

							// Right-to-left moves the pen before placing the glyph. Left-to-right
							// advances only after placing it (see the step near the end of the
							// loop).
							if (bidiLevel != 0)
								originX -= width;

							if (isSideWays)
								originX += width;

							GlyphsElement r = new GlyphsElement(spec, size, size, new Point2(originX, originY), symbol, metrics.getAdvances(), 0.0f);
							if (transform != null)
								r.add(transform);

							output.addElement(r);

							// Direction sign applied to the offsets: -1 for right-to-left and 1
							// otherwise.
							final int idx = bidiLevel != 0 ? -1 : 1;
							if (!StringUtils.isEmpty(m.getGroups().get(1).getValue()) || !StringUtils.isEmpty(m.getGroups().get(2).getValue())) {
								DashBuilder builder = new DashBuilder();
								DashEntry entry = new DashEntry();
								if (!StringUtils.isEmpty(m.getGroups().get(1).getValue())) {
									RegexMatch sm = Regex.match(m.getGroups().get(1).getValue(),
											"\\(([0-9])*(:[0-9])*\\)",
											66);
									if (sm.matches()) {
										try {
											int x1 = 0;
											if (!StringUtils.isEmpty(sm.getGroups().get(1).getValue()))
												x1 = CssParser.parseInt(sm.getGroups().get(1).getValue());
											int x2 = 0;
											if (!StringUtils.isEmpty(sm.getGroups().get(2).getValue()))
												x2 = CssParser.parseInt(StringUtils.trim(sm.getGroups().get(2).getValue(), new char[]{}));

											// The cluster counts move k forward by the first count
											// minus the second, on top of the normal increment.
											// Parse failures are reported, not thrown.
											k += x1 - x2;
										} catch (RuntimeException ex) {
											ErrorReporter.report(ex);
										}
									}
								}

								if (!StringUtils.isEmpty(m.getGroups().get(2).getValue())) {
									entry.setThird(CssParser.parseInt(m.getGroups().get(2).getValue()));
								}

								builder.add(entry, width, 0.0f, 0.0f);
								r.add(builder.getResult());
							}

							if (!StringUtils.isEmpty(m.getGroups().get(4).getValue())) {
								float advance = parseFloat(m.getGroups().get(4).getValue());

								// Group 4 shifts the glyph along the advance direction by
								// value*0.01*fontSize times the direction sign; at size 12 a value
								// of 50 is 6 units. Sideways text shifts along -Y instead.
								r.add(isSideWays
										? new Point2(r.getPosition().getX(), r.getPosition().getY() - advance * 0.01f * fontSize * idx)
										: new Point2(r.getPosition().getX() + advance * 0.01f * fontSize * idx, r.getPosition().getY()).flip());
							}

							if (!StringUtils.isEmpty(m.getGroups().get(5).getValue())) {
								float offset = parseFloat(m.getGroups().get(5).getValue());
								r.add(isSideWays
										? new Point2(r.getPosition().getX() + offset * 0.01f * fontSize, r.getPosition().getY())
										: new Point2(r.getPosition().getX(), r.getPosition().getY() - offset * 0.01f * fontSize).flip());
							}

							if (isSideWays) {
								if (transform == null) {
									// Sideways glyphs carry their position in a
									// translate-then-quarter-turn matrix. The position is then
									// reset to the origin so it is not applied twice.
									Matrix2D mtx = new Matrix2D(1.0f, 0.0f, 0.0f, 1.0f, r.getPosition().getX(), r.getPosition().getY());
									mtx.multiply(new Matrix2D(0.0f, -1.0f, 1.0f, 0.0f, 0.0f, 0.0f));
									r.add(mtx);
								} else {
									r.add(transform.invert());
									r.getTransform().setOffset(r.getPosition().getX(), r.getPosition().getY());
									r.getTransform().multiply(new Matrix2D(0.0f, -1.0f, 1.0f, 0.0f, 0.0f, 0.0f));
								}

								r.add(new Point2(0.0f, 0.0f));
							} else {
								r.add(transform);
							}

							if (bidiLevel == 0)
								originX += (width * idx);

							charIdx++;
							k++;

							// Group 6 is the unread remainder of the Indices value. It drives the
							// next iteration.
							indices = m.getGroups().get(6).getValue();
						}
					}

					// Characters with no index entry left are emitted together as one run at the
					// final pen position.
					if (k < unicodeString.length()) {
						String contents = StringUtils.substring(unicodeString, k);
						FontMetrics metrics = spec.measure(contents).getMetrics();

						GlyphsElement r = new GlyphsElement(spec, size, size, new Point2(originX, originY), contents, metrics.getAdvances(), 0.0f);
						if (isSideWays) {
							if (transform == null) {
								Matrix2D mtx = new Matrix2D(1.0f, 0.0f, 0.0f, 1.0f, r.getPosition().getX(), r.getPosition().getY());
								mtx.multiply(new Matrix2D(0.0f, -1.0f, 1.0f, 0.0f, 0.0f, 0.0f));
								r.add(mtx);
							} else {
								r.add(transform.invert());
								r.getTransform().setOffset(r.getPosition().getX(), r.getPosition().getY());
								r.getTransform().multiply(new Matrix2D(0.0f, -1.0f, 1.0f, 0.0f, 0.0f, 0.0f));
							}

							r.add(new Point2(0.0f, 0.0f));
						} else {
							r.add(transform);
						}

						output.addElement(r);
					}
				} else {
					FontMetrics fm = spec.measure(unicodeString).getMetrics();
					if ((inlineFill != null && inlineFill.getAttribute("SolidColorBrush") == null)
							|| (clip != null && clip.getKind() != 0)) {
						glyphBrush = new GlyphBrush(TextLayout2.create(new GlyphMetrics(originX, originY - fontSize, fm.getWidth(), fm.getHeight())),
								new Point2(originX, originY - fontSize));
					}

					if (inlineFill != null) {
						clip = parseInlineBrush(inlineFill);
						if (clip.getKind() == 0) {
							size = ((FontEngine) clip).getSpec();
						}
					}

					GlyphsElement r = new GlyphsElement(spec, size, size, new Point2(originX, originY), unicodeString, fm.getAdvances(), 0.0f);
					if (transform != null) {
						r.add(transform);
					}

					// On this path the whole string stays one element, and each index entry only
					// adds spacing data to the builder. Cluster counts go to first and second, the
					// glyph index to third, and width (-1 when absent) and offsets are scaled by
					// fontSize/100.
					DashBuilder builder = new DashBuilder();
					while (!StringUtils.isEmpty(indices)) {
						RegexMatch m1 = indexPattern.matchInput(indices);
						if (m1.matches()) {
							DashEntry entry = null;
							float width = -1.0f;
							float offsetX = 0.0f, offsetY = 0.0f;
							if (!StringUtils.isEmpty(m1.getGroups().get(1).getValue()) || !StringUtils.isEmpty(m1.getGroups().get(2).getValue())) {
								entry = new DashEntry();
							}

							if (!StringUtils.isEmpty(m1.getGroups().get(1).getValue())) {
								RegexMatch ma = Regex.match(m1.getGroups().get(1).getValue(),
										"\\(([0-9])*(:[0-9])*\\)",
										66);
								if (ma.matches()) {
									try {
										if (!StringUtils.isEmpty(ma.getGroups().get(1).getValue()))
											entry.setFirst(parseInt(ma.getGroups().get(1).getValue()));

										if (!StringUtils.isEmpty(ma.getGroups().get(2).getValue()))
											entry.setSecond(parseInt(StringUtils.trim(ma.getGroups().get(2).getValue(), new char[]{})));

									} catch (RuntimeException ex) {
										ErrorReporter.report(ex);
									}
								}
							}

							if (!StringUtils.isEmpty(m1.getGroups().get(2).getValue())) {
								entry.setThird(parseInt(m1.getGroups().get(2).getValue()));
							}

							// An entry whose third value is -1 is dropped to null before being
							// added.
							if (entry != null && entry.getThird() == -1) {
								entry = null;
							}

							if (!StringUtils.isEmpty(m1.getGroups().get(3).getValue())) {
								width = parseFloat(m1.getGroups().get(3).getValue()) * fontSize / 100.0f;
							}

							if (!StringUtils.isEmpty(m1.getGroups().get(4).getValue())) {
								offsetX = parseFloat(m1.getGroups().get(4).getValue()) * fontSize / 100.0f;
							}

							if (!StringUtils.isEmpty(m1.getGroups().get(5).getValue())) {
								offsetY = parseFloat(m1.getGroups().get(5).getValue()) * fontSize / 100.0f;
							}

							builder.add(entry, width, offsetX, offsetY);
						}

						indices = m1.getGroups().get(6).getValue();
					}

					r.add(builder.getResult());

					if (layout != null) {
						r.add(layout);
					}

					if (clip != null)
						r.add(toBrushMatrix(clip, glyphBrush));
					if (transform != null) {
						r.add(transform);
					}
					if (!StringUtils.isEmpty(name)) {
						r.setId(name);
					}

					output.addElement(r);
				}
			}

			// Nested content for the key is appended to the current output, which on the named
			// indexed path is the group created above.
			appendNested(key, output);
		} finally {
			this.opacity = savedOpacity;
		}
	}

	/**
	 * Called only for right-to-left text that has no Indices.
	 */
	static String normalizeString(String s) {
		char[] c = StringUtils.toCharArray(s);
		ArrayHelper.reverseInPlace(ArrayHelper.reversedCopy(c));
		return StringUtils.fromChars(c);
	}
}
