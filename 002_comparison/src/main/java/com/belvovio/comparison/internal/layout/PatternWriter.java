/*
 * Registers tiling and shading patterns in the image resource table and later writes them out as
 * PDF objects. preparePattern runs first: it normalizes the pattern, takes a free PatternRef slot
 * and reserves its object number. toBigEndianInt then opens a tiling pattern's dictionary and
 * content stream. Content written after it goes into that stream, and endPattern closes the stream
 * and writes the resource dictionary it referenced. beginShadingPattern writes a shading pattern
 * and its shading dictionary in one call. All of these share state with the parent writer, mainly
 * pageAttributes, the resource tables and the object-number counter.
 */
package com.belvovio.comparison.internal.layout;

import java.util.Iterator;

import com.belvovio.comparison.internal.pdfgen.document.AxialShading;
import com.belvovio.comparison.internal.document.Color2;
import com.belvovio.comparison.internal.document.Element2;
import com.belvovio.comparison.internal.pdfgen.document.ExponentialFunction;
import com.belvovio.comparison.internal.pdfgen.document.GrayValue;
import com.belvovio.comparison.internal.document.ImageElement;
import com.belvovio.comparison.internal.pdfgen.document.Pattern;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.pdfgen.document.RadialShading;
import com.belvovio.comparison.internal.pdfgen.document.ShadingPattern;
import com.belvovio.comparison.internal.pdfgen.document.TilingPattern;
import com.belvovio.comparison.internal.shaded.engine.pd.runtime.globalization.Culture;
import com.belvovio.comparison.internal.shaded.engine.pd.runtime.globalization.NumberFormatInfo;
import com.belvovio.comparison.internal.shaded.engine.pd.runtime.system.util.AnnotationException;
import com.belvovio.comparison.internal.shaded.engine.pd.runtime.system.util.ArrayHelper;
import com.belvovio.comparison.internal.shaded.engine.pd.runtime.system.util.BooleanHelper;
import com.belvovio.comparison.internal.shaded.engine.pd.runtime.system.util.CssParser;
import com.belvovio.comparison.internal.shaded.engine.pd.runtime.system.util.MathHelper;
import com.belvovio.comparison.internal.shaded.engine.pd.runtime.system.util.PdfException;
import com.belvovio.comparison.internal.shaded.engine.pd.runtime.system.util.StringUtils;

public class  PatternWriter extends PdfTextWriter
 {

	PatternWriter(DocumentPart documentPart) {
		super(documentPart);
	}

	protected PatternWriter() {
		super();
	}

	/**
	 * Routes a colour request to the ColorOperators method for the named colour space; target and
	 * space names are matched case-insensitively. components must hold exactly four values
	 * whatever the space. Gray reads only the first value, spot passes the first value truncated
	 * to int plus the second, and pattern passes the first truncated to int. For example
	 * colorSpace "Spot" with {3.9, 0.5, 0, 0} calls setSpotColor with 3 and 0.5.
	 */
	public final void setColor(String target, String colorSpace, float[] components) {
		if (check(62) == -1) {
			throw new IllegalStateException("Basic operation error.");
		}
		if (target == null || target.length() == 0) {
			throw new AnnotationException("Basic operation error.");
		}
		Culture culture = new Culture("");
		if (StringUtils.compareIgnoreCase(target, "stroke", true, culture) != 0
				&& StringUtils.compareIgnoreCase(target, "fill", true, culture) != 0
				&& StringUtils.compareIgnoreCase(target, "both", true, culture) != 0) {
			throw new AnnotationException("Basic operation error.", target);
		}
		// colorSpace is dereferenced here, so a null value fails before any of the named
		// exceptions.
		if (colorSpace.length() == 0) {
			throw new AnnotationException("Missing colorspace in SetColor method.");
		}
		if (ArrayHelper.wrap(components).getLength() != 4) {
			throw new AnnotationException("Basic operation error.");
		}
			float firstComponent = components[0];
			float secondComponent = components[1];
			if (StringUtils.compareIgnoreCase(colorSpace, "gray", true, culture) == 0) {
				ColorOperators.setGrayColor(this, target, firstComponent);
			} else if (StringUtils.compareIgnoreCase(colorSpace, "rgb", true, culture) == 0) {
				ColorOperators.setRgbColor(this, target,components);
			} else if (StringUtils.compareIgnoreCase(colorSpace, "cmyk", true, culture) == 0){
				ColorOperators.setCmykColor(this, target, components);
			} else if (StringUtils.compareIgnoreCase(colorSpace, "spot", true, culture) == 0){
				ColorOperators.setSpotColor(this, target, (int) firstComponent, secondComponent);
			} else if (StringUtils.compareIgnoreCase(colorSpace, "pattern", true, culture) == 0){
				ColorOperators.setPatternColor(this, target, (int) firstComponent);
			} else {
			throw new AnnotationException("Unknown colorspace in SetColor method.", colorSpace);
		}
	}

	/**
	 * Opens a tiling pattern's stream object for the pattern registered at slot index;
	 * preparePattern must have filled that slot. A null pattern or a pattern of another kind
	 * returns without writing anything. After this call the caller writes the pattern content and
	 * then must call endPattern.
	 */
	public final void toBigEndianInt(int index) {
		Culture culture = new Culture("");
		if(check(2) == -1) {
			throw new IllegalStateException("BeginTilingPattern method error.");
		}
		PatternRef patternRef = getImageResources().patterns[index];
		Pattern pattern = patternRef.pattern;
		if (pattern == null || !(pattern instanceof TilingPattern)) {
			return;
		}
		TilingPattern tilingPattern = (TilingPattern) pattern;
			if (tilingPattern.getWidth() <= 0 || tilingPattern.getHeight() <= 0) {
				throw new AnnotationException("Pattern size must be positive.");
			}
		// The formatted version string is compared with "12", and that target is refused before
		// any bytes are written.
		String pdfVersion = CssParser.formatVersion(versionCode);
			if (StringUtils.compareIgnoreCase(pdfVersion, "12", true, culture) == 0) {
				throw new IllegalStateException("Patterns not fully supported in Acrobat 3.");
			}
			// The pattern object takes the number reserved by preparePattern, so earlier /Pattern
			// references already point at it.
			writeObjectHeader(patternRef.objectNumber);
			// pageAttributes is reset as if a new page of the pattern's size were starting, so
			// content drawn next is sized to the pattern cell.
			pageAttributes.width = tilingPattern.getWidth();
			pageAttributes.height = tilingPattern.getHeight();

			pageAttributes.scaleX = -1;
			// Operator 8 pushed here is what endPattern tests with check(8) and removes with
			// popOperator.
			pushOperator(8);
			pageAttributes.columnCount = 0;
			pageAttributes.scaleY = 1;
			pageAttributes.rebuildRequired = 0;
			pageAttributes.currentIndex = 0;
			ResourceWriterHelper.writeResources(pageAttributes, resourceSet);
			ResourceWriterHelper.writeColorResources(pageAttributes, resourceSet);
			ResourceWriterHelper.writeDefaultResources(pageAttributes);
			beginDictionary();
			// The resources dictionary only gets a number here; endPattern writes its object,
			// using this saved pageAttributes.objectNumber.
			pageAttributes.objectNumber = nextObjectNumber();
			int resourcesNumber = pageAttributes.objectNumber;
			writeText("/PatternType 1\n");
			writeText(StringUtils.concat("/TilingType ", tilingPattern.getTilingType(), "\n"));
			writeText(StringUtils.concat("/PaintType ", tilingPattern.getPaintType(), "\n"));
			// The bounding box always starts at the origin and spans exactly one cell of the
			// pattern's width and height.
			writeText(StringUtils.concat("/BBox[0 0 ", MathHelper.formatFloat(tilingPattern.getWidth(), numberFormat), " ", MathHelper.formatFloat(tilingPattern.getHeight(), numberFormat), "]\n"));
			writeText(StringUtils.concat("/XStep ", MathHelper.formatFloat(tilingPattern.getxStep(), numberFormat), "\n"));
			writeText(StringUtils.concat("/YStep ", MathHelper.formatFloat(tilingPattern.getyStep(), numberFormat), "\n"));
			writeText(StringUtils.concat("/Resources ", resourcesNumber, " 0 R\n"));
		// Position, rotation, skew and scale are folded into one six-number matrix, written as
		// /Matrix in a, b, c, d, e, f order.
		Matrix matrix = GraphicsOperators.createTransformMatrix(tilingPattern.getxPos(), tilingPattern.getyPos(), tilingPattern.getRotationAngle(),
					tilingPattern.getSkewX(), tilingPattern.getSkewY(), tilingPattern.getxScale(), tilingPattern.getyScale());
			writeText(StringUtils.concat(
					"/Matrix[", MathHelper.formatFloat(matrix.a, numberFormat), " ", MathHelper.formatFloat(matrix.b, numberFormat), " ", MathHelper.formatFloat(matrix.c, numberFormat),
					" ", MathHelper.formatFloat(matrix.d, numberFormat), " ", MathHelper.formatFloat(matrix.e, numberFormat), " ", MathHelper.formatFloat(matrix.f, numberFormat), "]\n"));
			// The stream length is written as an indirect reference because it is not known until
			// the stream ends; its object number is kept in tabCount.
			pageAttributes.tabCount = nextObjectNumber();
			writeText(StringUtils.concat("/Length ", CssParser.formatInt(pageAttributes.tabCount, numberFormat), " 0 R\n"));
		if (flateEnabled != 0) {
			writeText("/Filter/FlateDecode\n");
		}
			endDictionary();
			beginStreamBody();
		// The current length of whichever buffer is in use is saved as the start offset, so the
		// pattern's length can be measured from it.
		if (useStrokePaint()) {
				pageAttributes.streamLength = (int) contentWriter.strokePaint.getLength();
		} else {
				pageAttributes.streamLength = (int) contentWriter.pathShape.getLength();
		}
			pageAttributes.columnCount++;
	}
	/**
	 * Closes the pattern stream opened by toBigEndianInt and writes the resources object it
	 * referenced. The currentIndex test means any nested graphics state must be restored before
	 * this call.
	 */
	public final void endPattern() {
		if(check(8) == -1) {
			throw new IllegalStateException("EndPattern method error.");
		}
		if (pageAttributes.currentIndex > 0) {
			throw new IllegalStateException("Basic operation error.");
		}
		// A PdfException from closing the stream is passed to ignoreError and does not stop the
		// resources object from being written.
		try {
			endStreamObject();
		} catch (PdfException e) {
			PdfDocument.ignoreError(e);
			PdfDocument.ignoreError(e);
		}
			// Writes the resources object under the number that toBigEndianInt put into
			// /Resources. It collects the procedure sets, fonts, colour spaces, patterns and
			// XObjects in use.
			writeObjectHeader(pageAttributes.objectNumber);
			beginDictionary();
			PageWriter.writeProcSet(this);
			PageWriter.writeFonts(this);
			PageWriter.writeColorSpaces(this);
			PageWriter.writePatterns(this);
			PageWriter.writeXObjects(this);
			endDictionary();
			endObject();
			popOperator();
	}

	/**
	 * Writes a type 2 pattern object and its shading dictionary as two separate objects, one after
	 * the other. The pattern refers to the shading by a number taken here, so no later call is
	 * needed. A null pattern or one of another kind returns without writing anything.
	 */
	public final void beginShadingPattern(int index) {
			Culture culture = new Culture("");
			if(check(2) == -1) {
				throw new IllegalStateException("BeginShadingGradientPattern method error.");
			}
			PatternRef patternRef = getImageResources().patterns[index];
			Pattern pattern = patternRef.pattern;
		if (pattern == null || !(pattern instanceof ShadingPattern)) {
				return;
			}
			ShadingPattern shadingPattern = (ShadingPattern) pattern;
			if (shadingPattern.shadingType == 0) {
				throw new AnnotationException("Shading Pattern must have ShadingType 1-7.");
			}
			// Colour space code 3 is rejected. Of the other codes, 1, 2 and 0 map to DeviceGray,
			// DeviceRGB and DeviceCMYK, and any other value writes no /ColorSpace.
			if (shadingPattern.getColorSpace()== 3) {
				throw new AnnotationException("Shading Pattern must have known colorspace.");
			}
		String pdfVersion = CssParser.formatVersion(versionCode);
			if (StringUtils.compareIgnoreCase(pdfVersion, "12", true, culture) == 0) {
				throw new IllegalStateException("Patterns not fully supported in Acrobat 3.");
			}
			writeObjectHeader(patternRef.objectNumber);
			beginDictionary();
			writeText("/PatternType 2\n");
			int shadingNumber = nextObjectNumber();
			writeText(StringUtils.concat("/Shading ", shadingNumber, " 0 R\n"));
		Matrix matrix = GraphicsOperators.createTransformMatrix(shadingPattern.getxPos(), shadingPattern.getyPos(), shadingPattern.getRotationAngle(),
				shadingPattern.getSkewX(), shadingPattern.getSkewY(), shadingPattern.getxScale(), shadingPattern.getyScale());
			writeText(StringUtils.concat("/Matrix [",
					MathHelper.formatFloat(matrix.a, numberFormat), " ", MathHelper.formatFloat(matrix.b, numberFormat), " ", MathHelper.formatFloat(matrix.c, numberFormat), " ",
					MathHelper.formatFloat(matrix.d, numberFormat), " ", MathHelper.formatFloat(matrix.e, numberFormat), " ", MathHelper.formatFloat(matrix.f, numberFormat), "]\n"));
			endDictionary();
			endObject();
			// The shading dictionary referenced by the pattern above
			writeObjectHeader(shadingNumber);
			beginDictionary();
			writeText(StringUtils.concat("/ShadingType ", shadingPattern.shadingType, "\n"));

		switch (shadingPattern.getColorSpace()) {
			case 1:
				writeText(StringUtils.concat("/ColorSpace /DeviceGray", "\n"));
				break;
			case 2:
				writeText(StringUtils.concat("/ColorSpace /DeviceRGB", "\n"));
				break;
			case 0:
				writeText(StringUtils.concat("/ColorSpace /DeviceCMYK", "\n"));
				break;
			default:
				break;
		}

		if (shadingPattern.background != null) {
			String value = "";
			Color2 backgroundColor = shadingPattern.background;
			// A fixed en-US number format plus the comma-to-dot replacement make the background
			// values always use a decimal point.
			NumberFormatInfo enUsFormat = new Culture("en-US", false).getNumberFormat();

			switch (backgroundColor.getColorSpaceType()) {
				case 0:
					// Each byte channel is masked to 0–255 and divided by 255, so a channel of 128
					// is written as about 0.502 and 255 as 1.
					value = StringUtils.concat(MathHelper.formatFloat((float)(backgroundColor.getCmykColor().getC() & 0xFF) / 255, enUsFormat), " ",
							MathHelper.formatFloat((float)(backgroundColor.getCmykColor().getM() & 0xFF) / 255, enUsFormat), " ",
							MathHelper.formatFloat((float)(backgroundColor.getCmykColor().getY() & 0xFF) / 255, enUsFormat), " ",
							MathHelper.formatFloat((float)(backgroundColor.getCmykColor().getK() & 0xFF) / 255, enUsFormat));
					value = StringUtils.replace(value, ",", ".");
					break;
				case 1:
					GrayValue gray = backgroundColor.getGrayColor();
					value = MathHelper.formatFloat((float)(gray.value & 0xFF) / 255, enUsFormat);
					value = StringUtils.replace(value, ",", ".");
					break;
				case 2:
					value = StringUtils.concat(MathHelper.formatFloat((float)(backgroundColor.rgb.getRed() & 0xFF) / 255, enUsFormat), " ",
							MathHelper.formatFloat((float)(backgroundColor.rgb.getGreen() & 0xFF) / 255, enUsFormat), " ",
							MathHelper.formatFloat((float)(backgroundColor.rgb.getBlue() & 0xFF) / 255, enUsFormat));
					value = StringUtils.replace(value, ",", ".");
					break;
				default:
					throw new IllegalStateException("ColorSpace other than RGB, CMYK, Gray is not supported yet." );
			}

			writeText(StringUtils.concat("/Background [", value,"]\n"));
		}

		// /BBox is optional and written only for a non-empty box, as x1 y1 x2 y2.
		if (!shadingPattern.boundingBox.isEmpty()) {
			writeText(StringUtils.concat("/BBox[", MathHelper.formatFloat(shadingPattern.boundingBox.getX1(), numberFormat), " ",
					MathHelper.formatFloat(shadingPattern.boundingBox.getY1(), numberFormat), " ",
					MathHelper.formatFloat(shadingPattern.boundingBox.getX2(), numberFormat), " ",
					MathHelper.formatFloat(shadingPattern.boundingBox.getY2(), numberFormat), "]\n"));
		}

		// /AntiAlias is written only when true; false is left out of the dictionary.
		if (shadingPattern.antiAlias) {
			writeText(StringUtils.concat("/AntiAlias ", BooleanHelper.booleanToString(shadingPattern.antiAlias), "\n"));
		}

		// Type 2 writes four coordinates, start and end points. Type 3 writes six, two centres
		// each with a radius. Other shading types get no /Coords, /Domain, /Function or /Extend
		// entries.
		switch (shadingPattern.shadingType) {
			case 2:
				AxialShading axialShading = (AxialShading) shadingPattern;
				writeText(StringUtils.concat("/Coords [", MathHelper.formatFloat(axialShading.getStartX(), numberFormat), " ", MathHelper.formatFloat(axialShading.getStartY(), numberFormat), " ",
						MathHelper.formatFloat(axialShading.getEndX(), numberFormat), " ", MathHelper.formatFloat(axialShading.getEndY(), numberFormat), "]\n"));
				writeText("/Domain [0 1]\n");
				// The function's registered name is used as its object number in the reference, so
				// the function must have been prepared through preparePattern first.
				writeText(StringUtils.concat("/Function ", getImageResources().functions[axialShading.function.index].name, " 0 R\n"));
				writeText(StringUtils.concat("/Extend [", StringUtils.normalize(BooleanHelper.booleanToString(axialShading.getExtendBeyondStart())), " ",
						StringUtils.normalize(BooleanHelper.booleanToString(axialShading.getExtendBeyondEnd())), "]\n"));
				break;
			case 3:
				RadialShading radialShading = (RadialShading) shadingPattern;
				writeText(StringUtils.concat("/Coords [", MathHelper.formatFloat(radialShading.getInnerCenterX(), numberFormat), " ", MathHelper.formatFloat(radialShading.getInnerCenterY(), numberFormat), " ", MathHelper.formatFloat(radialShading.getInnerRadius(), numberFormat), " ",
						MathHelper.formatFloat(radialShading.getOuterCenterX(), numberFormat), " ", MathHelper.formatFloat(radialShading.getOuterCenterY(), numberFormat), " ", MathHelper.formatFloat(radialShading.getOuterRadius(), numberFormat), "]\n"));
				writeText("/Domain [0 1]\n");
				writeText(StringUtils.concat("/Function ", getImageResources().functions[radialShading.function.index].name, " 0 R\n"));
				writeText(StringUtils.concat("/Extend [", StringUtils.normalize(BooleanHelper.booleanToString(radialShading.getExtendBeyondStart())), " ",
						StringUtils.normalize(BooleanHelper.booleanToString(radialShading.getExtendBeyondEnd())), "]\n"));
				break;
		}
		endDictionary();
			endObject();
	}

	/**
	 * Adds a resource entry built from the current graphics-state object and returns its table
	 * index. The entry gets a fresh object number in kind, type 7, and a copy of the current
	 * object's colour value.
	 */
	final int addPatternResource(int index, String name) {
		ResourceEntry entry;
			int resEntryCount = imageResources.entryCount;
			// Double the entry table when it is full
			if (imageResources.entryCount >= imageResources.entryCapacity) {
				// A full table is doubled. The old entries are copied back into the resized array
				// and the new upper half gets fresh unused entries. For example, capacity 8 with 8
				// entries grows to 16, and slots 8–15 are new.
				ResourceEntry[] entries = new ResourceEntry[imageResources.entryCapacity];
				for (int i = 0; i < imageResources.entryCapacity; i++) {
					entries[i] = imageResources.entries[i];
				}
				imageResources.entryCapacity <<= 1;
				imageResources.resizeEntries(imageResources.entryCapacity);
				for (int i = 0; i < imageResources.entryCapacity / 2; i++) {
					imageResources.entries[i] = entries[i];
				}
				for (int i = imageResources.entryCapacity / 2; i < imageResources.entryCapacity; i++) {
					entry = new ResourceEntry();
					entry.inUse = false;
					entry.data = null;
					imageResources.entries[i] = entry;
				}
			}
			// Entries are preallocated, so the slot at the old count is reused in place and not
			// created here.
			entry = imageResources.entries[resEntryCount];
			entry.kind = nextObjectNumber();
			entry.data = null;
			entry.type = 7;
			entry.value = new CloneablePdfObject();
			entry.value.kind = pageAttributes.objects[pageAttributes.currentIndex].pdfObject.kind;
			pageAttributes.objects[pageAttributes.currentIndex].pdfObject.value.copyTo(entry.value.value);
			entry.inUse = true;
			imageResources.entries[resEntryCount] = entry;
			imageResources.entryCount++;
			return resEntryCount;
	}
	/**
	 * Writes the colour components of the current graphics-state object as space-separated numbers
	 * with no operator. Kinds 0 and 8 write one gray value, kind 1 three RGB values and kind 2
	 * four CMYK values. Any other kind throws.
	 */
	final void beginTextState(boolean restore) {
		CloneablePdfObject pdfObject = pageAttributes.objects[pageAttributes.currentIndex].pdfObject;
		if (pdfObject.kind == 0 || pdfObject.kind == 8) {
			writeText(MathHelper.formatFloat(pdfObject.value.gray, numberFormat));
		} else if (pdfObject.kind == 1) {
			writeText(StringUtils.concat(MathHelper.formatFloat(pdfObject.value.rgb.red, numberFormat), " ", MathHelper.formatFloat(pdfObject.value.rgb.green, numberFormat), " ", MathHelper.formatFloat(pdfObject.value.rgb.blue, numberFormat)));
		} else if (pdfObject.kind == 2) {
			writeText(StringUtils.concat(MathHelper.formatFloat(pdfObject.value.cmyk.cyan, numberFormat), " ", MathHelper.formatFloat(pdfObject.value.cmyk.magenta, numberFormat), " ", MathHelper.formatFloat(pdfObject.value.cmyk.yellow, numberFormat), " ", MathHelper.formatFloat(pdfObject.value.cmyk.black, numberFormat)));
		} else {
			throw new IllegalStateException("Unknown colorspace in WritePatternColor method.");
		}
	}
	/**
	 * Normalizes a pattern and assigns it a slot and an object number, which toBigEndianInt and
	 * beginShadingPattern later read by index. A tiling pattern with no usable images or a shading
	 * of an unhandled type returns without a slot. An exception during normalization is swallowed,
	 * and the pattern is still registered.
	 */
	public final void preparePattern(PdfDocument pdfDocument, Pattern pattern) {
		try {
			if (pattern == null) {
				return;
			}
			boolean allElementsInside = true;
			if (pattern instanceof TilingPattern) {
				allElementsInside = createTilingPattern(pdfDocument, ((TilingPattern) pattern));
			} else if (pattern instanceof ShadingPattern) {
				allElementsInside = createShadingPattern(pdfDocument, ((ShadingPattern) pattern));
			}
			if (!allElementsInside) {
				return;
			}
		} catch (Exception ex) {
		}

		// Find the first free pattern slot, doubling the table if none is left
		int i;
		// A slot is free when inUse is false, so slots released earlier are reused before the
		// table grows.
		for (i = 0; i < getImageResources().patternCapacity; i++) {
			if (!getImageResources().patterns[i].inUse) {
				break;
			}
		}
		// With no free slot, i equals the old capacity. After doubling it points at the first new
		// slot, which is given objectNumber -1 until it is filled below.
		if (i == getImageResources().patternCapacity) {
			PatternRef[] patterns = new PatternRef[getImageResources().patternCapacity];
			for (int j = 0; j < getImageResources().patternCapacity; j++) {
				patterns[j] = getImageResources().patterns[j];
			}
			getImageResources().patternCapacity <<= 1;
			getImageResources().resizePatterns(getImageResources().patternCapacity);
			for (int j = 0; j < getImageResources().patternCapacity / 2; j++) {
				getImageResources().patterns[j] = patterns[j];
			}
			for (int j = getImageResources().patternCapacity / 2; j < getImageResources().patternCapacity; j++) {
				PatternRef pRef = new PatternRef();
				pRef.inUse = false;
				pRef.objectNumber = -1;
				getImageResources().patterns[j] = pRef;
			}
		}
		// The pattern stores its own slot index; this is the index the writing methods take.
		pattern.index = i;
		PatternRef patternRef = getImageResources().patterns[i];
		patternRef.objectNumber = nextObjectNumber();
		patternRef.pattern = pattern;
		patternRef.inUse = true;
		// patternCount becomes the chosen slot index plus one.
		getImageResources().patternCount = i + 1;
	}

	/**
	 * Prepares every image in the pattern against the pattern height and removes any image for
	 * which fitImageHeight returns false. A zero width, height or step is filled from the image
	 * dimensions. Later images only fill values that are still zero, so the first fitting image
	 * decides them. For example, a 0×0 pattern with a first image of 40×20 ends up 40×20 with
	 * steps 40 and 20. Returns false when no element is left.
	 */
	private boolean createTilingPattern(PdfDocument pdfDocument, TilingPattern tilingPattern) {
		boolean allElementsInside = true;
		Iterator iterator = tilingPattern.getElements().iterator();
		while (iterator.hasNext()) {
			Element2 element = (Element2) iterator.next();
			if (element instanceof ImageElement) {
				ImageElement imageElement = ((ImageElement) element);
				tilingPattern.getWidth();
				// The iterator's own remove is used so the list can shrink while it is being
				// walked.
				if (!ImageLoader.fitImageHeight(pdfDocument, tilingPattern.getHeight(), imageElement)) {
					iterator.remove();
					continue;
				}
				if (tilingPattern.getWidth() == 0) {
					tilingPattern.setWidth(imageElement.width);
				}
				if (tilingPattern.getxStep() == 0) {
					tilingPattern.setxStep(imageElement.width);
				}
				if (tilingPattern.getHeight() == 0) {
					tilingPattern.setHeight(imageElement.height);
				}
				if (tilingPattern.getyStep() == 0) {
					tilingPattern.setyStep(imageElement.height);
				}
			}
		}
		allElementsInside = (tilingPattern.getElements().size() != 0);
		return allElementsInside;
	}

	/**
	 * For the shading types handled here, an exponential function gets its C0 and C1 values from
	 * the shading's colours, and any function is then prepared for the document. Types 1 and 3
	 * read colours through RadialShading and type 2 through AxialShading. Every other type returns
	 * false, and preparePattern then does not register the pattern.
	 */
	private boolean createShadingPattern(PdfDocument pdfDocument, ShadingPattern shadingPattern) {
			switch (shadingPattern.shadingType) {
				case 1:
				case 3:
					if (shadingPattern.function != null) {
						if (shadingPattern.function instanceof ExponentialFunction) {
							ExponentialFunction exp = (ExponentialFunction)shadingPattern.function;
							exp.setC0(ColorHelper.toComponents(((RadialShading)shadingPattern).getC0()));
							exp.setC1(ColorHelper.toComponents(((RadialShading)shadingPattern).getC1()));
						}
						FunctionWriter.prepareFunction(shadingPattern.function, pdfDocument.metaDocument);
					}
					break;
				case 2:
					if (shadingPattern.function != null) {
						if (shadingPattern.function instanceof ExponentialFunction) {
							ExponentialFunction exp = (ExponentialFunction)shadingPattern.function;
							exp.setC0(ColorHelper.toComponents(((AxialShading)shadingPattern).getC0()));
							exp.setC1(ColorHelper.toComponents(((AxialShading)shadingPattern).getC1()));
						}
						FunctionWriter.prepareFunction(shadingPattern.function, pdfDocument.metaDocument);
					}
					break;
				default:
					return false;
			}
		return true;
	}

	/**
	 * Adds a transform to the pattern's current one. Offsets, rotation and skew are added, and
	 * scales are multiplied. For example, xScale 2 with scaleX 0.5 gives 1, and xPos 10 with dX 5
	 * gives 15. A null pattern is ignored.
	 */
	public static void translatePattern(Pattern pattern, float dX, float dY, float scaleX, float scaleY, float rotation, float skewX, float skewY) {
		if (pattern == null) {
			return;
		}

		pattern.setxPos(pattern.getxPos() + dX);
		pattern.setyPos(pattern.getyPos() + dY);
		pattern.setxScale(pattern.getxScale() * scaleX);
		pattern.setyScale(pattern.getyScale() * scaleY);
		pattern.setRotationAngle(pattern.getRotationAngle() + rotation);
		pattern.setSkewX(pattern.getSkewX() + skewX);
		pattern.setSkewY(pattern.getSkewY() + skewY);
	}

}
