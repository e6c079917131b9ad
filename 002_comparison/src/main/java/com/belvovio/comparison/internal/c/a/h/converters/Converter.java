package com.belvovio.comparison.internal.c.a.h.converters;

import com.belvovio.comparison.internal.c.a.h.HTMLDocument;
import com.belvovio.comparison.internal.c.a.h.internal.util.ValueRef;
import com.belvovio.comparison.internal.c.a.h.saving.ImageSaveOptions;

/**
 * Provides methods for converting Document to supported formats.
 */
public class Converter
{
	/**
	 * The converter instances are static and shared by every call, so any state they hold is
	 * shared across conversions.
	 */
	private static TemplateConverter _templateConverter = new TemplateConverterImpl();
	private static HtmlConverter _htmlConverter = new HtmlConverterImpl();
	private static MhtmlConverter _mhtmlConverter = new MhtmlConverterImpl();
	private static SvgConverter _svgConverter = new SvgConverterImpl();
    private static EpubConverter _epubConverter = new EpubConverterImpl();
    private static final MarkdownConverter markdownConverter = new MarkdownConverterImpl();

	/**
	 * Converts document to image.
	 * 
	 * @param document Document to convert.
	 * @param options Options for conversion of document to image.
	 * @param outputPath The output path of the conversion.
	 */
	public static void convertHTML(HTMLDocument document, ImageSaveOptions options, String outputPath)
	{
		// Conversion failures come back inside the result rather than being thrown; they are
		// rethrown here.
		throwExceptionIfError(_htmlConverter.convert(document, options, outputPath));

	}

	/**
	 * Returns normally for a valid result; otherwise throws the exception the result carries.
	 */
	private static void throwExceptionIfError(ConversionResult result)
	{
		if (!result.isValid())
		{
			throw result.getException();
		}
	}

	/**
	 * Integer reference bound to the security value of a configuration.
	 */
	static class SecurityRef extends ValueRef<Integer>
	{
	}
}
