/*
 * Translates SVG presentation attributes such as fill, stroke, dash settings and opacities into
 * settings on the first entry of a PathCommand array and its LineStyle. Attribute names and
 * keyword values go through a name table that yields numeric codes, and a switch on the attribute
 * code picks the handler. Fill values that reference an element with url(#id) are resolved through
 * the elementsById map, which must already hold the gradient or pattern node for that id. The
 * resolved node becomes a linear gradient, a radial gradient or a pattern tile, positioned from
 * getShapeBounds of the same path object. Lengths go through parseLength with the parent
 * container's reference length and scale, colours go through parseColor, and pattern children are
 * drawn by renderElement.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.Color2;
import com.belvovio.comparison.internal.document.ElementList;
import com.belvovio.comparison.internal.layout.graphics.FieldRecord;
import com.belvovio.comparison.internal.document.LineStyle;
import com.belvovio.comparison.internal.layout.graphics.LinearGradient;
import com.belvovio.comparison.internal.document.PathCommand;
import com.belvovio.comparison.internal.layout.graphics.RadialGradient;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.Shape2;

public final class PathConverter
{
	
	/**
	 * Comma-separated attribute names; because the string starts and ends with a comma, every name
	 * sits between two commas.
	 */
	private static String presentationAttributes;
	/**
	 * Maps element ids to parsed nodes, and url(#id) and xlink:href references are resolved
	 * against it; a reference whose id is absent is silently skipped.
	 */
	private com.belvovio.comparison.internal.c.a.pd.e.hp.b elementsById = new com.belvovio.comparison.internal.c.a.pd.e.hp.b();
	public com.belvovio.comparison.internal.c.a.pd.e.hp.b attributes;
	private float currentX;
	public boolean enabled;
	
	/**
	 * Pairs a command code with an attribute collection and a separate cache collection.
	 */
	static final class ElementState
	{
		int command;
		com.belvovio.comparison.internal.c.a.pd.e.hp.b attributes;
		com.belvovio.comparison.internal.c.a.pd.e.hp.b cache;
		
		public ElementState(int command, com.belvovio.comparison.internal.c.a.pd.e.hp.b attributes)
		{
			this.cache = new com.belvovio.comparison.internal.c.a.pd.e.hp.b();
			this.attributes = new com.belvovio.comparison.internal.c.a.pd.e.hp.b();
			this.command = 19;
			this.command = command;
			this.attributes = attributes;
		}
		
		/**
		 * The no-argument form leaves command at 19 and both collections empty.
		 */
		public ElementState()
		{
			this.cache = new com.belvovio.comparison.internal.c.a.pd.e.hp.b();
			this.attributes = new com.belvovio.comparison.internal.c.a.pd.e.hp.b();
			this.command = 19;
		}
		
	}
	
	/**
	 * Pairs a name with an array of floats; by default the name is an empty string and the array
	 * has length zero.
	 */
	static final class NamedFloats
	{
		String name = "";
		float[] values = new float[0];
		
		public NamedFloats(String name, float[] values)
		{
			this.name = "";
			this.values = new float[0];
			this.name = name;
			this.values = values;
		}
		
	}
	
	// Applies an individual SVG attribute to the object currently under construction, e.g. style="fill:blue".
	private void applyAttribute(String attribute, String value, PathCommand[] graphObject, com.belvovio.comparison.internal.c.a.pd.e.kM.a_2 tag, Section2 layout, boolean isTopLevel,
			Shape2 parentContainer)
	{
		try
		{
			String id;
			// Attribute names and keyword values are mapped to numeric codes by the name table.
			switch (svgNameTable.m1(attribute))
			{
				// Cap mode: value codes 54, 55 and 56 become modes 0, 1 and 2, and any other value
				// falls back to 0.
				case 66:
					int capMode;
					switch (svgNameTable.m1(value))
					{
						case 54:
							capMode = 0;
							break;
						case 55:
							capMode = 1;
							break;
						case 56:
							capMode = 2;
							break;
						default:
							capMode = 0;
							break;
					}
					graphObject[0].getLineStyle().setLineCapMode(capMode);
					break;
				// Join mode: value codes 57, 55 and 58 become modes 0, 1 and 2, and any other
				// value falls back to 0. Code 55 gives mode 1 for both cap and join.
				case 67:
					int joinMode;
					switch (svgNameTable.m1(value))
					{
						case 57:
							joinMode = 0;
							break;
						case 55:
							joinMode = 1;
							break;
						case 58:
							joinMode = 2;
							break;
						default:
							joinMode = 0;
							break;
					}
					graphObject[0].getLineStyle().setLineJoinMode(joinMode);
					break;
				// Fill handling has three paths: the literal none turns filling off, a url(#...)
				// value resolves a referenced paint server, and anything else is parsed as a
				// colour.
				case 59:
					if ("none".equals(value))
					{
						graphObject[0].getLineStyle().isFilled(false);
						break;
					}
					else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m2(value, "url(#"))
					{
						id = extractUrlId(value);
						// A reference to an unknown id leaves the fill paint unchanged, yet the
						// shared step after the branch still marks the shape as filled.
						if (this.elementsById.containsKey(id))
						{
							com.belvovio.comparison.internal.c.a.pd.e.kM.a_2 elementNode = (com.belvovio.comparison.internal.c.a.pd.e.kM.a_2) this.elementsById.get_Item(id);
							if ("linearGradient".equals(elementNode.m6))
							{
								// Pull in the children of the gradient referenced through xlink:href.
								if (elementNode.sF.containsKey("xlink:href"))
								{
									String elementId = extractUrlId(elementNode.sF.get_Item("xlink:href").toString());
									if (this.elementsById.containsKey(elementId))
									{
										com.belvovio.comparison.internal.c.a.pd.e.kM.a_2 linkedGradient = (com.belvovio.comparison.internal.c.a.pd.e.kM.a_2) this.elementsById.get_Item(elementId);
										for (int i = 0; i < ((com.belvovio.comparison.internal.c.a.pd.e.hp.b) linkedGradient.children).size(); i++)
										{
											((com.belvovio.comparison.internal.c.a.pd.e.hp.b) elementNode.children).addItem(i,
													(com.belvovio.comparison.internal.c.a.pd.e.kM.a_2) ((com.belvovio.comparison.internal.c.a.pd.e.hp.b) linkedGradient.children).get_Item(i));
										}
									}
								}
								com.belvovio.comparison.internal.c.a.pd.e.kM.a_2 startStop = null;
								com.belvovio.comparison.internal.c.a.pd.e.kM.a_2 endStop = null;
								// Only the first two stop children are used, as start and end
								// colours; later stops are ignored, and with fewer than two no
								// gradient is set.
								for (int i = 0; i < ((com.belvovio.comparison.internal.c.a.pd.e.hp.b) elementNode.children).size(); i++)
								{
									if ("stop".equals(((com.belvovio.comparison.internal.c.a.pd.e.kM.a_2) ((com.belvovio.comparison.internal.c.a.pd.e.hp.b) elementNode.children).get_Item(i)).m6))
									{
										if (startStop == null)
										{
											startStop = (com.belvovio.comparison.internal.c.a.pd.e.kM.a_2) ((com.belvovio.comparison.internal.c.a.pd.e.hp.b) elementNode.children).get_Item(i);
										}
										else if (endStop == null)
										{
											endStop = (com.belvovio.comparison.internal.c.a.pd.e.kM.a_2) ((com.belvovio.comparison.internal.c.a.pd.e.hp.b) elementNode.children).get_Item(i);
										}
									}
								}
								if (startStop != null && endStop != null)
								{
									LinearGradient linearGradient = new LinearGradient();
									if (startStop.sF.containsKey("stop-color"))
									{
										linearGradient.setStartColor(parseColor(startStop.sF.get_Item("stop-color").toString()));
									}
									if (endStop.sF.containsKey("stop-color"))
									{
										linearGradient.setEndColor(parseColor(endStop.sF.get_Item("stop-color").toString()));
									}
									// The gradient runs horizontally at y 0 from m5() of the
									// bounds to m5() plus m10(); for example, with m5() 10 and
									// m10() 40 it runs from x 10 to x 50.
									com.belvovio.comparison.internal.c.a.pd.e.hw.f glyphBounds = this.getShapeBounds(graphObject[0]).cmi();
									linearGradient.setStartX(glyphBounds.m5());
									linearGradient.setStartY(0.0f);
									linearGradient.setEndX(glyphBounds.m5() + glyphBounds.m10());
									linearGradient.setEndY(0.0f);
									Color2 color = new Color2();
									color.setLinearGradient(linearGradient);
									graphObject[0].getLineStyle().setFillPaint(color);
									graphObject[0].getLineStyle().isFilled(true);
								}
							}
							// This is a separate if, not an else, so a linear-gradient node is
							// also tested here; it fails this test and then the pattern test as
							// well.
							if ("radialGradient".equals(elementNode.m6))
							{
								// Pull in the children of the gradient referenced through xlink:href.
								if (elementNode.sF.containsKey("xlink:href"))
								{
									String elementId = extractUrlId(elementNode.sF.get_Item("xlink:href").toString());
									if (this.elementsById.containsKey(elementId))
									{
										com.belvovio.comparison.internal.c.a.pd.e.kM.a_2 linkedGradient = (com.belvovio.comparison.internal.c.a.pd.e.kM.a_2) this.elementsById.get_Item(elementId);
										for (int i = 0; i < ((com.belvovio.comparison.internal.c.a.pd.e.hp.b) linkedGradient.children).size(); i++)
										{
											((com.belvovio.comparison.internal.c.a.pd.e.hp.b) elementNode.children).addItem(i,
													(com.belvovio.comparison.internal.c.a.pd.e.kM.a_2) ((com.belvovio.comparison.internal.c.a.pd.e.hp.b) linkedGradient.children).get_Item(i));
										}
									}
								}
								// Stop gathering follows the same rule as the linear case: the
								// first two stop children become start and end, and any further
								// stops are ignored.
								com.belvovio.comparison.internal.c.a.pd.e.kM.a_2 startStop = null;
								com.belvovio.comparison.internal.c.a.pd.e.kM.a_2 endStop = null;
								for (int i = 0; i < ((com.belvovio.comparison.internal.c.a.pd.e.hp.b) elementNode.children).size(); i++)
								{
									if ("stop".equals(((com.belvovio.comparison.internal.c.a.pd.e.kM.a_2) ((com.belvovio.comparison.internal.c.a.pd.e.hp.b) elementNode.children).get_Item(i)).m6))
									{
										if (startStop == null)
										{
											startStop = (com.belvovio.comparison.internal.c.a.pd.e.kM.a_2) ((com.belvovio.comparison.internal.c.a.pd.e.hp.b) elementNode.children).get_Item(i);
										}
										else if (endStop == null)
										{
											endStop = (com.belvovio.comparison.internal.c.a.pd.e.kM.a_2) ((com.belvovio.comparison.internal.c.a.pd.e.hp.b) elementNode.children).get_Item(i);
										}
									}
								}
								if (startStop != null && endStop != null)
								{
									RadialGradient radialGradient = new RadialGradient();
									// Extending past both ends means the colours continue beyond
									// the inner and outer circles.
									radialGradient.setExtendBeyondEnd(true);
									radialGradient.setExtendBeyondStart(true);
									if (startStop.sF.containsKey("stop-color"))
									{
										radialGradient.setStartColor(parseColor(startStop.sF.get_Item("stop-color").toString()));
									}
									if (endStop.sF.containsKey("stop-color"))
									{
										radialGradient.setEndColor(parseColor(endStop.sF.get_Item("stop-color").toString()));
									}
									com.belvovio.comparison.internal.c.a.pd.e.hw.f glyphMetrics = this.getShapeBounds(graphObject[0]).cmi();
									// Both circles start at the same centre, m5() plus half of
									// m10() across and m12() minus half of m3() down, with an
									// inner radius of 0.
									radialGradient.setInnerCenterX(glyphMetrics.m5() + glyphMetrics.m10() / 2.0f);
									radialGradient.setInnerCenterY(glyphMetrics.m12() - glyphMetrics.m3() / 2.0f);
									radialGradient.setInnerRadius(0.0f);
									radialGradient.setOuterCenterX(glyphMetrics.m5() + glyphMetrics.m10() / 2.0f);
									radialGradient.setOuterCenterY(glyphMetrics.m12() - glyphMetrics.m3() / 2.0f);
									// The outer radius is half of the larger of m10() and m3();
									// for example, m10() 40 and m3() 20 give a radius of 20.
									if (glyphMetrics.m10() > glyphMetrics.m3())
									{
										radialGradient.setOuterRadius(glyphMetrics.m10() / 2.0f);
									}
									else
									{
										radialGradient.setOuterRadius(glyphMetrics.m3() / 2.0f);
									}
									// Only percentage cx values move the centre, as m5() + m10() *
									// cx / 100; for example, 25% with m5() 10 and m10() 40 gives
									// 20. Values without a percent sign keep the middle.
									if (elementNode.sF.containsKey("cx") && com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m9(elementNode.sF.get_Item("cx").toString(), "%"))
									{
										float cx = com.belvovio.comparison.internal.c.a.pd.e.d.a.ao
												.w(com.belvovio.comparison.internal.c.a.pd.e.d.a.af.lG(com.belvovio.comparison.internal.c.a.pd.e.d.a.A
														.m1(elementNode.sF.get_Item("cx").toString(), "%", "")));
										radialGradient.setInnerCenterX(glyphMetrics.m5() + glyphMetrics.m10() * (cx / 100.0f));
										radialGradient.setOuterCenterX(glyphMetrics.m5() + glyphMetrics.m10() * (cx / 100.0f));
									}
									// A percentage cy is measured downward from m12() by a share
									// of m3(), mirroring how the default centre is found.
									if (elementNode.sF.containsKey("cy") && com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m9(elementNode.sF.get_Item("cy").toString(), "%"))
									{
										float cy = com.belvovio.comparison.internal.c.a.pd.e.d.a.ao
												.w(com.belvovio.comparison.internal.c.a.pd.e.d.a.af.lG(com.belvovio.comparison.internal.c.a.pd.e.d.a.A
														.m1(elementNode.sF.get_Item("cy").toString(), "%", "")));
										radialGradient.setInnerCenterY(glyphMetrics.m12() - glyphMetrics.m3() * (cy / 100.0f));
										radialGradient.setOuterCenterY(glyphMetrics.m12() - glyphMetrics.m3() * (cy / 100.0f));
									}
									if (elementNode.sF.containsKey("r") && com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m9(elementNode.sF.get_Item("r").toString(), "%"))
									{
										float r = com.belvovio.comparison.internal.c.a.pd.e.d.a.ao
												.w(com.belvovio.comparison.internal.c.a.pd.e.d.a.af.lG(com.belvovio.comparison.internal.c.a.pd.e.d.a.A
														.m1(elementNode.sF.get_Item("r").toString(), "%", "")));
									}
									// The start offset has to be applied before the end offset,
									// because both read the current outer radius. For example,
									// with an outer radius of 20, a start of 50% gives an inner
									// radius of 10, and then an end of 80% shrinks the outer
									// radius to 16. Reversing the order would give an inner radius
									// of 8 instead.
									if (startStop.sF.containsKey("offset") && com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m9(startStop.sF.get_Item("offset").toString(), "%"))
									{
										float startOffset = com.belvovio.comparison.internal.c.a.pd.e.d.a.ao
												.w(com.belvovio.comparison.internal.c.a.pd.e.d.a.af.lG(com.belvovio.comparison.internal.c.a.pd.e.d.a.A
														.m1(startStop.sF.get_Item("offset").toString(), "%", "")));
										radialGradient.setInnerRadius(radialGradient.getOuterRadius() * (startOffset / 100.0f));
									}
									if (endStop.sF.containsKey("offset") && com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m9(endStop.sF.get_Item("offset").toString(), "%"))
									{
										float endOffset = com.belvovio.comparison.internal.c.a.pd.e.d.a.ao
												.w(com.belvovio.comparison.internal.c.a.pd.e.d.a.af.lG(com.belvovio.comparison.internal.c.a.pd.e.d.a.A
														.m1(endStop.sF.get_Item("offset").toString(), "%", "")));
										radialGradient.setOuterRadius(radialGradient.getOuterRadius() * (endOffset / 100.0f));
									}
									Color2 color = new Color2();
									color.setRadialGradient(radialGradient);
									graphObject[0].getLineStyle().setFillPaint(color);
									graphObject[0].getLineStyle().isFilled(true);
								}
							}
							else if ("pattern".equals(elementNode.m6))
							{
								FieldRecord cellField = new FieldRecord();
								// Each of x, y, width and height is parsed relative to the parent
								// container's reference length and scale, and any that is missing
								// keeps the FieldRecord default.
								if (elementNode.sF.containsKey("x"))
								{
									cellField.setxPos(this.parseLength(elementNode.sF.get_Item("x").toString(), "x", parentContainer.getReferenceLength(), parentContainer.referenceScale));
								}
								if (elementNode.sF.containsKey("y"))
								{
									cellField.setyPos(this.parseLength(elementNode.sF.get_Item("y").toString(), "y", parentContainer.getReferenceLength(), parentContainer.referenceScale));
								}
								if (elementNode.sF.containsKey("width"))
								{
									cellField.setWidth(this.parseLength(elementNode.sF.get_Item("width").toString(), "width", parentContainer.getReferenceLength(), parentContainer.referenceScale));
								}
								if (elementNode.sF.containsKey("height"))
								{
									cellField.setHeight(this.parseLength(elementNode.sF.get_Item("height").toString(), "height", parentContainer.getReferenceLength(), parentContainer.referenceScale));
								}
								// Steps equal to the cell size make the tiles sit edge to edge
								// with no gap or overlap.
								cellField.setxStep(cellField.getWidth());
								cellField.setyStep(cellField.getHeight());
								Shape2 cell = new Shape2();
								for (int i = 0; i < ((com.belvovio.comparison.internal.c.a.pd.e.hp.b) elementNode.children).size(); i++)
								{
									// Children are rendered into a fresh Shape2 that is not
									// attached to the document, and both flags are passed as
									// false.
									this.renderElement((com.belvovio.comparison.internal.c.a.pd.e.kM.a_2) ((com.belvovio.comparison.internal.c.a.pd.e.hp.b) elementNode.children).get_Item(Integer.valueOf(i)), layout, cell, false, false);
								}
								// An empty cell installs no pattern, so the previous fill paint
								// stays in place.
								if (cell.getElements().size() > 0)
								{
									ElementList objList = new ElementList();
									objList.add(cell);
									cellField.setContent(objList);
									Color2 color = new Color2();
									color.setPattern(cellField);
									graphObject[0].getLineStyle().setFillPaint(color);
									graphObject[0].getLineStyle().isFilled(true);
								}
							}
						}
					}
					else
					{
						graphObject[0].getLineStyle().setFillPaint(parseColor(value));
						graphObject[0].getLineStyle().isFilled(true);
					}
					// Reached for url and colour fills but not for none, which breaks out earlier.
					graphObject[0].getLineStyle().isFilled(true);
					break;
				case 60:
					// Opacity goes through parseLength with an empty name, so the value is read as
					// a plain number in the same way as other lengths.
					graphObject[0].setOpacity(this.parseLength(value, "", parentContainer.getReferenceLength(), parentContainer.referenceScale));
					break;
				case 61:
					// Only winding and evenodd are accepted; any other value leaves the fill rule
					// as it was.
					if (!"winding".equals(value) && !"evenodd".equals(value))
					{
						return;
					}
					graphObject[0].getLineStyle().setFillRule(value);
					break;
				case 62:
					// This code sets the overall opacity and then copies it into the stroke
					// opacity, so it overrides any stroke opacity set earlier.
					graphObject[0].setOpacity(this.parseLength(value, "", parentContainer.getReferenceLength(), parentContainer.referenceScale));
					graphObject[0].setStrokeOpacity(graphObject[0].getOpacity());
					break;
				case 63:
					if (!"none".equals(value))
					{
						graphObject[0].getLineStyle().setStrokePaint(parseColor(value));
						graphObject[0].getLineStyle().isStroked(true);
					}
					else
					{
						// A width of -1 goes along with stroking being turned off for stroke none.
						graphObject[0].getLineStyle().setLineWidth(-1.0f);
						graphObject[0].getLineStyle().isStroked(false);
					}
					break;
				case 64:
					LineStyle style = graphObject[0].getLineStyle();
					// Dash entries may be separated by spaces, commas or both, and each entry is
					// parsed as a length before being stored.
					String[] array = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(value, new String[]
					{ " ", "," }, 1);
					DashArray demp = new DashArray();
					demp.setLength(com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(array).m6());
					for (int i = 0; i < com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(array).m6(); i++)
					{
						demp.setValue(i, com.belvovio.comparison.internal.c.a.pd.e.d.a.ao
								.w(com.belvovio.comparison.internal.c.a.pd.e.d.a.af.u(Float.valueOf(this.parseLength(array[i], "", parentContainer.getReferenceLength(), parentContainer.referenceScale)))));
					}
					// A new DashArray replaces any earlier one, so a dash offset applied before
					// this attribute is lost; applying the offset afterwards keeps it.
					style.dashArray = demp;
					graphObject[0].setLineStyle(style);
					break;
				case 65:
					// The offset can arrive before any dash list, so an empty DashArray is created
					// to hold it.
					if (graphObject[0].getLineStyle().dashArray == null)
					{
						DashArray dashes = new DashArray();
						graphObject[0].getLineStyle().dashArray = dashes;
					}
					DashArray dashes = graphObject[0].getLineStyle().dashArray;
					// The parsed length is passed through T.m5 and cast to int before being stored
					// as the offset.
					dashes.offset = (int) com.belvovio.comparison.internal.c.a.pd.e.d.a.T.m5(this.parseLength(value, "", parentContainer.getReferenceLength(), parentContainer.referenceScale));
					break;
				case 68:
					graphObject[0].setStrokeOpacity(this.parseLength(value, "", parentContainer.getReferenceLength(), parentContainer.referenceScale));
					break;
				// Line width takes the parsed length directly, with no check for zero or negative
				// values.
				case 69:
					graphObject[0].getLineStyle().setLineWidth(this.parseLength(value, "", parentContainer.getReferenceLength(), parentContainer.referenceScale));
					break;
				// Unrecognised attribute codes return with no change.
				default:
					return;
			}
		} catch (com.belvovio.comparison.internal.c.a.pd.e.d.a.ay e)
		{
		}
	}
	
	/**
	 * Builds the comma-delimited list of presentation attribute names once, when the class loads.
	 */
	static
	{
		PathConverter.presentationAttributes = ",fill,stroke,stroke-width,font-size,font-family,font-weight,transform,opacity,fill-opacity"
				+ ",stroke-opacity,cap-height,rotate,text-anchor,x,y,glyph-orientation-horizontal," + "glyph-orientation-vertical,bounding-box-width,bounding-box-height,view-clip-id,clip-path,";
	}
}
