/*
 * Classifies a page's colors as RGB, grayscale or black-and-white by probing several sources in
 * turn and merging their verdicts with lesserOf, which keeps the mode with the smaller getValue().
 * detectColorType checks the background, then a 75 DPI render, then annotations, form fields,
 * drawn images, nested form XObjects and finally the page's content operators, and stops as soon
 * as any source yields Rgb. Each single color ends up in classifyColor, which sorts component
 * arrays by their length and by how close each component is to their mean. The static visitedForms
 * list is shared state: detectFromFormXObjects resets it, and detectFormXObject reads and grows it
 * so that no form is visited twice.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.color;

import com.belvovio.comparison.internal.pdf.ColorMode;
import com.belvovio.comparison.internal.pdf.ContentCollection;
import com.belvovio.comparison.internal.pdf.ContentOperator;
import com.belvovio.comparison.internal.pdf.FormCollection;
import com.belvovio.comparison.internal.pdf.FormField;
import com.belvovio.comparison.internal.pdf.FormXObject;
import com.belvovio.comparison.internal.pdf.FreeTextAnnotation;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.PageResources;
import com.belvovio.comparison.internal.pdf.PdfAnnotation;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.PdfColor;
import com.belvovio.comparison.internal.pdf.XImage;
import com.belvovio.comparison.internal.c.a.pd.devices.PngDevice;
import com.belvovio.comparison.internal.c.a.pd.devices.RenderHelper;
import com.belvovio.comparison.internal.c.a.pd.devices.Resolution;
import com.belvovio.comparison.internal.c.a.pd.internal.graphics.BrushColors;
import com.belvovio.comparison.internal.c.a.pd.internal.graphics.PageCanvas;
import com.belvovio.comparison.internal.c.a.pd.internal.math.DoubleComparer;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.ScratchStream;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.rendering.RenderCanvas;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pdf.operators.ColorOperator;
import com.belvovio.comparison.internal.c.a.pdf.operators.NonStrokeColorSpace;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetStrokeColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.StrokeColorSpace;
import com.belvovio.comparison.internal.c.a.pdf.operators.XObjectInvocation;

import java.util.Iterator;

public class ColorSpaceDetector
{
	/**
	 * Forms already examined during the current detectFromFormXObjects pass; it is static, so
	 * every caller shares it, and it must be set before detectFormXObject runs.
	 */
	private static ItemList<FormXObject> visitedForms = null;
	/**
	 * Largest distance, exclusive, that each RGB component may lie from the components' mean for
	 * the color to still count as gray.
	 */
	private static final double TOLERANCE = 0.02;
	/**
	 * Resolution that detectColorType passes to detectColorTypeAtResolution.
	 */
	private static final int RESOLUTION_DPI = 75;

	/**
	 * Each later probe runs only while the merged result still ranks above Rgb, so the first
	 * decisive answer ends the search; a non-RGB verdict from the render is not merged into the
	 * result.
	 */
	public static ColorMode detectColorType(Page2 page)
	{
		ColorMode result = colorTypeOf(PdfColor.fromAwtColor(page.getBackground()));
		if (result == ColorMode.Rgb)
			return result;

		// the rendered page only decides when it is found to be RGB
		ColorMode renderedType = detectColorTypeAtResolution(page, RESOLUTION_DPI);
		if (renderedType == ColorMode.Rgb)
			return renderedType;

		// From here on each source is merged through lesserOf, so the result can only move toward
		// the smaller-valued mode.
		result = lesserOf(result, detectFromAnnotations(page));

		if (result.getValue() > ColorMode.Rgb.getValue())
			result = lesserOf(result, detectFromTextStyles(page));

		if (result.getValue() > ColorMode.Rgb.getValue())
			result = lesserOf(result, detectFromXObjects(page));

		if (result.getValue() > ColorMode.Rgb.getValue())
			result = lesserOf(result, detectFromFormXObjects(page));

		if (result.getValue() > ColorMode.Rgb.getValue())
			result = lesserOf(result, detectFromContents(page.getContents()));
		return result;
	}

	/**
	 * Renders the page through a PNG device at resolutionDpi and returns whatever PdfBridge
	 * reports for the render's layer canvas.
	 */
	public static ColorMode detectColorTypeAtResolution(Page2 page, int resolutionDpi)
	{
		ColorMode result = ColorMode.Undefined;

		ScratchStream pngStream = new ScratchStream();
		try
		{
			PngDevice pngDevice = new PngDevice(new Resolution(resolutionDpi));
			RenderCanvas pdfCanvas = TypeHelper.asType(RenderHelper.renderPage(pngDevice, page).getCanvas(), RenderCanvas.class);

			PageCanvas layerCanvas = pdfCanvas.getLayerCanvas();
			// The layer canvas is disposed in the finally block even when the classification
			// throws.
			try
			{
				result = PdfBridge.getCanvasColorType(layerCanvas);
			}
			finally
			{
				if(layerCanvas != null)
					layerCanvas.dispose();
			}
		}
		finally
		{
			if(pngStream != null)
				pngStream.dispose();
		}
		return result;
	}

	/**
	 * Classifies each annotation's color and, for free-text annotations, also their style color
	 * after a round trip through CMYK; the walk stops early once the merged result has value 0.
	 */
	private static ColorMode detectFromAnnotations(Page2 page)
	{
		ColorMode result = ColorMode.Undefined;
		if (page.getAnnotations() == null || page.getAnnotations().size() == 0)
			return result;

		Iterator iterator = page.getAnnotations().iterator();
		while (iterator.hasNext())
		{
			PdfAnnotation annot = (PdfAnnotation) iterator.next();
			result = lesserOf(result, colorTypeOf(annot.getColor()));
			if (TypeHelper.isType(annot, FreeTextAnnotation.class))
			{
				FreeTextAnnotation freeText = (FreeTextAnnotation)annot;
				result = lesserOf(result, colorTypeOf(toColorFromCmyk(BrushColors.fromColor(freeText.getStyle().getColor()))));
			}
			if (result.getValue() == 0)
				break;
		}

		return result;
	}

    /**
     * Treats the items of getAnnotationsOnPage as form fields and merges each field's own color
     * with its background and border colors.
     */
    private static ColorMode detectFromTextStyles(Page2 page)
    {
        ColorMode result = ColorMode.Undefined;
        if (page.getAnnotationsOnPage() == null || page.getAnnotationsOnPage().size() == 0)
        {
            return result;
        }

        for (FormField field : page.getAnnotationsOnPage())
        {
            result = lesserOf(result, colorTypeOf(field.getColor()));

            // The alpha is masked to 0..255; a fully transparent background or border is left out
            // of the classification.
            if ((field.getCharacteristics().getBackground().getAlpha() & 0xFF) != 0)
            {
                result = lesserOf(result, colorTypeOf(toColorFromCmyk(BrushColors.fromColor(field.getCharacteristics().getBackground()))));
            }

            if ((field.getCharacteristics().getBorderColor().getAlpha() & 0xFF) != 0)
            {
                result = lesserOf(result, colorTypeOf(toColorFromCmyk(BrushColors.fromColor(field.getCharacteristics().getBorderColor()))));
            }

            if (result.getValue() == 0)
            {
                break;
            }
        }
        return result;
    }

	/**
	 * Classifies the page's images, but an image whose object number maps to a resource name
	 * counts only if the page contents draw that name. Example: with images Im1 and Im2 and only
	 * Im1 drawn, only Im1's mode is used; an image with no entry in the map is always counted.
	 */
	private static ColorMode detectFromXObjects(Page2 page)
	{
		ColorMode colorMode = ColorMode.Undefined;
		if (page.getResources() == null || page.getResources().getImages() == null || page.getResources().getImages().size() == 0)
			return colorMode;

		ItemList<String> usedImages = new ItemList<String>();
		collectResourceNames(page.getContents(), usedImages);

		Dictionary2<Integer, String> imagesById = new Dictionary2<Integer, String>();
		Dictionary2<Integer, String> formsById = new Dictionary2<Integer, String>();
		// Reads the raw XObject dictionary to map object numbers to resource names; only indirect
		// entries carry an object number, so direct entries are skipped.
		PdfDictionary xobjectEntries = PdfBridge.getDocumentHandle(page.getResources()).get("XObject").toDictionary();

		Iterator iterator = xobjectEntries.iterator();
		while (iterator.hasNext())
		{
			KeyValuePair2 entry = (KeyValuePair2) iterator.next();
			if (((PdfObject) entry.getValue()).isReference())
			{
				PdfDictionary xobjectDict = xobjectEntries.get((String) entry.getKey()).toDictionary();
				if (xobjectDict.containsKey("Subtype"))
				{
					String subtype = xobjectDict.get("Subtype").toString();
					if ("Image".equals(subtype))
					{
						imagesById.addItem(((PdfObject) entry.getValue()).getReference().getObjectNumber(), (String) entry.getKey());
					}
					else if ("Form".equals(subtype))
					{
						formsById.addItem(((PdfObject) entry.getValue()).getReference().getObjectNumber(), (String) entry.getKey());
					}
				}
			}
		}

		// Rgb ends the loop at once; Grayscale outranks BlackAndWhite, and a BlackAndWhite image
		// never replaces an earlier Grayscale. Undefined images leave the result unchanged.
		for (XImage image : page.getResources().getImages())
		{
			int objRefLow = PdfBridge.getFilterResultAlt(image).getObjectNumber();
			// images that are registered but never drawn by the contents are skipped
			if (!imagesById.containsKey(objRefLow) || usedImages.containsItem(imagesById.get_Item(objRefLow)))
			{
				ColorMode imageType = image.getColorType();
				if (imageType == ColorMode.Rgb)
				{
					colorMode = ColorMode.Rgb;
					break;
				}
				else if (imageType == ColorMode.Grayscale)
					colorMode = ColorMode.Grayscale;
				else if (imageType == ColorMode.BlackAndWhite && colorMode != ColorMode.Grayscale)
					colorMode = ColorMode.BlackAndWhite;
			}
		}

		return colorMode;
	}

	/**
	 * Appends the name of each XObject invocation in contents, duplicates included; null contents
	 * add nothing.
	 */
	private static void collectResourceNames(ContentCollection contents, ItemList<String> resourceNames)
	{
		if (contents == null)
			return;

		Iterator iterator = contents.iterator();
		while (iterator.hasNext())
		{
			XObjectInvocation xObjectInvocation = TypeHelper.asType((ContentOperator) iterator.next(), XObjectInvocation.class);
			if (xObjectInvocation != null)
			{
				resourceNames.addItem(xObjectInvocation.getName());
			}
		}
	}

	/**
	 * Checks each top-level form XObject, with the collection indexed from 1, and returns Rgb as
	 * soon as any form tree yields it.
	 */
	private static ColorMode detectFromFormXObjects(Page2 page)
	{
		ColorMode result = ColorMode.Undefined;
		if (page.getResources() == null || page.getResources().getXObjects() == null || page.getResources().getXObjects().size() == 0)
			return result;

		// A fresh list for each call, so forms seen on an earlier page do not hide this page's
		// forms.
		visitedForms = new ItemList<FormXObject>();
		for (int i = 1; i <= page.getResources().getXObjects().size(); i++)
		{
			ColorMode xformColorMode = detectFormXObject(page.getResources().getXObjects().getItem(i));
			if (xformColorMode == ColorMode.Rgb)
				return xformColorMode;
			result = lesserOf(result, xformColorMode);
		}
		visitedForms.clear();
		return result;
	}

	/**
	 * Depth-first check of one form: its content stream first, then its images, then its nested
	 * forms recursively, returning Rgb at the first hit.
	 */
	private static ColorMode detectFormXObject(FormXObject form)
	{
		// A form already visited contributes Undefined, which stops forms that invoke each other
		// from recursing forever and keeps shared forms from being checked twice.
		if (visitedForms.containsItem(form))
		{
			return ColorMode.Undefined;
		}
		visitedForms.addItem(form);

		ColorMode result = ColorMode.Undefined;
		ItemList<String> usedResources = new ItemList<String>();

		collectResourceNames(form.getContents(), usedResources);

		PageResources resources = form.ensureResources(false);

		ColorMode streamColorMode = detectFromContents(form.getContents());
		if (streamColorMode == ColorMode.Rgb)
			return streamColorMode;

		result = lesserOf(result, streamColorMode);
		if (resources == null)
			return result;

		// Images are checked only when the form's contents invoke at least one XObject, and then
		// all of its images are checked, not just the invoked ones.
		if (usedResources.size() > 0)
		{
			for (int i = 1; i <= resources.getImages().size(); i++)
			{
				XImage image = resources.getImages().getImage(i);
				ColorMode imageType = image.getColorType();
				if (imageType == ColorMode.Rgb)
				{
					return imageType;
				}
				result = lesserOf(result, imageType);
			}
		}

		FormCollection formXObjects = resources.getXObjects();
		for (int i = 1; i <= formXObjects.size(); i++)
		{
			ColorMode xformColorMode = detectFormXObject(formXObjects.getItem(i));
			if (xformColorMode == ColorMode.Rgb)
				return xformColorMode;
			result = lesserOf(result, xformColorMode);
		}

		return result;
	}




	/**
	 * Merges the color types of every color operator in contents, which must not be null, and
	 * returns at the first Rgb. Color space operators pass the filter but match neither branch, so
	 * each one contributes Undefined.
	 */
	private static ColorMode detectFromContents(ContentCollection contents)
	{
		ColorMode result = ColorMode.Undefined;

		Iterator iterator = contents.iterator();
		while (iterator.hasNext())
		{
			ContentOperator operation = (ContentOperator) iterator.next();
			if (!isColorOperation(operation))
				continue;

			ColorMode entryType = ColorMode.Undefined;
			SetStrokeColor sc = TypeHelper.asType(operation, SetStrokeColor.class);
			if (sc != null)
			{
				entryType = classifyColor(sc.getColorComponents());
			}
			else
			{
				SetRgbColor csc = TypeHelper.asType(operation, SetRgbColor.class);
				if (csc != null)
				{
					// A color set by SetRgbColor is converted to CMYK and back into a PdfColor
					// before it is classified, the same path the annotation styles take.
					entryType = colorTypeOf(toColorFromCmyk(BrushColors.fromColor(csc.getColor()).toCmyk()));
				}
			}

			result = lesserOf(result, entryType);
			if (result == ColorMode.Rgb)
				return result;
		}
		return result;
	}


	public static boolean isColorOperation(ContentOperator operation)
	{
		if (TypeHelper.isType(operation, ColorOperator.class))
			return true;
		else if (TypeHelper.isType(operation, NonStrokeColorSpace.class))
			return true;
		else if (TypeHelper.isType(operation, StrokeColorSpace.class))
			return true;
		else
			return false;
	}

	/**
	 * Keeps whichever mode has the smaller getValue(); on a tie the first argument is returned.
	 */
	public static ColorMode lesserOf(ColorMode a, ColorMode b)
	{
		if (a.getValue() > b.getValue())
			return b;
		else
			return a;
	}

	/**
	 * Builds a PdfColor from the brush's four CMYK channels, each rounded to an int with
	 * TypeHelper.roundToInt.
	 */
	public static PdfColor toColorFromCmyk(BrushColors col)
	{
		return PdfColor.fromCmykInts(TypeHelper.roundToInt(col.getCyan(), 6),
				TypeHelper.roundToInt(col.getMagenta(), 6),
				TypeHelper.roundToInt(col.getYellow(), 6),
				TypeHelper.roundToInt(col.getBlack(), 6));
	}

	/**
	 * Maps 1 component to gray and 3 components to RGB; any other count, such as 4 CMYK values,
	 * gives null, which colorTypeOf turns into Undefined.
	 */
	public static PdfColor toColorFromValues(double[] values)
	{
		if (values.length == 1)
			return PdfColor.ofGray(values[0]);
		else if (values.length == 3)
			return PdfColor.ofRgb(values[0], values[1], values[2]);
		else
			return null;
	}

	/**
	 * A null color, or a color without components, is Undefined.
	 */
	public static ColorMode colorTypeOf(PdfColor color)
	{
		if (null == color || null == color.getComponents())
			return ColorMode.Undefined;

		return classifyColor(color.getComponents());
	}

	/**
	 * One component is BlackAndWhite when it equals 0 or 1 per DoubleComparer, otherwise
	 * Grayscale. Three components that are all 0 or all 1 are BlackAndWhite; otherwise each must
	 * lie strictly within TOLERANCE of their mean for the color to be Grayscale. Example: (0.50,
	 * 0.51, 0.52) has mean 0.51 and deviations of 0.01, so it is Grayscale; (0.4, 0.5, 0.6)
	 * deviates by 0.1, so it is Rgb. Other lengths are Undefined.
	 */
	public static ColorMode classifyColor(double[] values)
	{
		if (values.length == 1)
		{
			if (DoubleComparer.areEqual(values[0], 0.0))
				return ColorMode.BlackAndWhite;
			else if (DoubleComparer.areEqual(values[0], 1.0))
				return ColorMode.BlackAndWhite;
			else
				return ColorMode.Grayscale;
		}
		else if (values.length == 3)
		{
			if (DoubleComparer.areEqual(values[0], 0.0) && DoubleComparer.areEqual(values[1], 0.0) && DoubleComparer.areEqual(values[2], 0.0))
				return ColorMode.BlackAndWhite;
			else if (DoubleComparer.areEqual(values[0], 1.0) && DoubleComparer.areEqual(values[1], 1.0) && DoubleComparer.areEqual(values[2], 1.0))
				return ColorMode.BlackAndWhite;

			double avg = (values[0] + values[1] + values[2]) / 3.0;
			if (values[0] > avg - TOLERANCE && values[0] < avg + TOLERANCE &&
					values[1] > avg - TOLERANCE && values[1] < avg + TOLERANCE &&
					values[2] > avg - TOLERANCE && values[2] < avg + TOLERANCE)
				return ColorMode.Grayscale;
			else
				return ColorMode.Rgb;
		}
		else
			return ColorMode.Undefined;
	}

}
