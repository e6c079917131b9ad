package com.belvovio.comparison.internal.c.a.s;

/**
* Represents a custom (externalized) responsive HTML layout generator.
* 
**/
public class ResponsiveHtmlController implements IResponsiveHtmlController
{
	/**
	 * One formatter per controller. Every write call is delegated to it, and only the document
	 * start adds the responsive style block.
	 */
	private final IHtmlFormattingController formatter = HtmlFormatter.createDocumentTemplate(null, true);

	/**
	* Generates document preamble including any document-level tags and any HTML code that should be
	* placed directly in the document and not inside any embedded shapes.
	* 
	* @param generator The generator for outputting the HTML.
	* @param presentation The owner of slides that is being processed.
	**/
	@Override
	public final void writeDocumentStart(IHtmlGenerator generator, IPresentation presentation)
	{
		// The formatter's own preamble is written first, so the style block added below follows it
		// in the output.
		formatter.writeDocumentStart(generator, presentation);

		// make html code responsive
		com.belvovio.comparison.internal.c.a.s.internal.text.TextBuilder2 sb = new com.belvovio.comparison.internal.c.a.s.internal.text.TextBuilder2();
		// Append root <style> tag
		sb.append("<style>");

		// Width over height, for example 960 by 540 gives about 1.778. This is float division, so
		// a zero height gives an infinite or NaN value instead of an exception.
		float slideRatio = ((SlideSize)presentation.getSlideSize()).getDimensions().getWidth() / ((SlideSize)presentation.getSlideSize()).getDimensions().getHeight();
		// Example: width 720 gives 720 / 0.75 / 2 - 2 = 478.
		float percMarginTop = ((SlideSize)presentation.getSlideSize()).getDimensions().getWidth() / 0.75f / 2 - 2;
		// Based on the height, not the width. Example: height 540 gives 540 / 0.75 + 16 = 736.
		float maxWidth = ((SlideSize)presentation.getSlideSize()).getDimensions().getHeight() / 0.75f + 16;
		String modifyCss = "";
		// Only orientations 0 and 1 have templates. Any other value leaves modifyCss empty, so
		// just the empty style tags are written.
		if (presentation.getSlideSize().getOrientation() == 0)
		{
			// SIZERATIO becomes 1 minus the ratio, and TOPSHIFT the plain margin. For a ratio of
			// 1.333 that is about -0.333.
			modifyCss = com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil.replace(com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil.replace(".slide {\r\n              position: relative;\r\n              box-sizing: border-box; }\r\n\r\n              @media only screen and (max-width:[MAXWIDTH]px) {\n\t\t\t\t.slides-canvas { width: 100%; margin-top: calc(((100% - 100vw*[SIZERATIO])/2) - [TOPSHIFT]px); }\n\t\t\t  }\r\n            ", "[SIZERATIO]",
				com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil.format(1 - slideRatio)), "[TOPSHIFT]", com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil.format(percMarginTop));
		}
		else if (presentation.getSlideSize().getOrientation() == 1)
		{
			// This template uses 1 plus the ratio and mirrors the subtraction. The top shift is 48
			// larger than in the other branch.
			modifyCss = com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil.replace(com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil.replace(".slide {\r\n              position: relative;\r\n              box-sizing: border-box; }\r\n\r\n              @media only screen and (max-width:[MAXWIDTH]px) {\n\t\t\t\t.slides-canvas { width: 100%; margin-top: calc(((100vw*[SIZERATIO] - 100%)/2) - [TOPSHIFT]px); }\n\t\t\t  }\r\n            ", "[SIZERATIO]",
				com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil.format(1 + slideRatio)), "[TOPSHIFT]", com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil.format((percMarginTop + 48)));
		}
		// MAXWIDTH is filled in last, for either template. On an empty modifyCss the replace
		// changes nothing.
		sb.append(com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil.replace(modifyCss, "[MAXWIDTH]", com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil.format(maxWidth)));
		// Append root </style> tag
		sb.append("</style>");
		// The whole style block is passed in a single addHtml call.
		generator.addHtml(sb.toString());
	}

	/**
	* Generates document epilogue including any HTML code that should be placed directly in the document and
	* not inside any embedded shapes.
	* 
	* @param generator The generator for outputting the HTML.
	* @param presentation The owner of slides that is being processed.
	**/
	@Override
	public final void writeDocumentEnd(IHtmlGenerator generator, IPresentation presentation)
	{
		formatter.writeDocumentEnd(generator, presentation);
	}

	/**
	* Generates code before the contents of a slide.
	* 
	* @param generator The generator for outputting the HTML.
	* @param slide A slide whose code is generating.
	**/
	@Override
	public final void writeSlideStart(IHtmlGenerator generator, ISlide slide)
	{
		formatter.writeSlideStart(generator, slide);
	}

	/**
	* Generates code after contents of a slide.
	* 
	* @param generator The generator for outputting the HTML.
	* @param slide A slide whose code is generating.
	**/
	@Override
	public final void writeSlideEnd(IHtmlGenerator generator, ISlide slide)
	{
		formatter.writeSlideEnd(generator, slide);
	}

	/**
	* Generates code before the shape HTML.
	* 
	* @param generator The generator for outputting the HTML.
	* @param shape A shape whose code is generating.
	**/
	@Override
	public final void writeShapeStart(IHtmlGenerator generator, IShape shape)
	{
		formatter.writeShapeStart(generator, shape);
	}

	/**
	* Generates code after the contents of a shape.
	* 
	* @param generator The generator for outputting the HTML.
	* @param shape A shape whose code is generating.
	**/
	@Override
	public final void writeShapeEnd(IHtmlGenerator generator, IShape shape)
	{
		formatter.writeShapeEnd(generator, shape);
	}
}
