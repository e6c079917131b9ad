/*
 * Writes a Slide out as a page element. writeSlideContent sets the page's name, master page name
 * and style, writes each shape of the slide through ShapeWriter into the page's element builder,
 * and may then append a text banner frame. The StyleWriter passed in is shared by every step and
 * creates each style they refer to by name. writeShapes runs the same per-shape step for any shape
 * collection with a builder the caller supplies.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bidi2.License2;
import com.belvovio.comparison.internal.shapes.config.RenderingDefaults;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.spreadsheet.model.DrawShape2;
import com.belvovio.comparison.internal.shapes.model.DrawingPageProperties;
import com.belvovio.comparison.internal.spreadsheet.model.GraphicProperties;
import com.belvovio.comparison.internal.shapes.model.PageElementData;
import com.belvovio.comparison.internal.spreadsheet.model.Paragraph;
import com.belvovio.comparison.internal.spreadsheet.model.ParagraphProperties;
import com.belvovio.comparison.internal.shapes.model.Span;
import com.belvovio.comparison.internal.spreadsheet.model.Style;
import com.belvovio.comparison.internal.spreadsheet.model.TextBox;
import com.belvovio.comparison.internal.spreadsheet.model.TextProperties;
import com.belvovio.comparison.internal.shapes.runtime.base.BooleanConverter;
import com.belvovio.comparison.internal.shapes.runtime.base.NullArgumentException;
import com.belvovio.comparison.internal.shapes.runtime.base.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;

import java.util.Iterator;

class SlideContentWriter2 {
    public static void writeSlideContent(Slide slide, PageElementData pageElementData, StyleWriter context)
    {
        if (slide == null)
        {
            throw new NullArgumentException("slide");
        }

        if (pageElementData == null)
        {
            throw new NullArgumentException("pageElementData");
        }

        // Page properties are written first, then one ShapeWriter.write per shape in collection
        // order, and finally the banner frame, which is added after every shape.
        writeSlideProperties(slide, pageElementData, context);

        Iterator frames = slide.getShapes().iterator();
        while (frames.hasNext())
        {
            ShapeWriter.write((IShape)frames.next(), pageElementData.getElementBuilder(), context);
        }

        writeTextFrame(slide, pageElementData, context);
    }

    public static void writeShapes(ShapeCollection2 shapes, ChildElement.ActionFactory addShapeDelegate, StyleWriter context)
    {
        if (shapes == null)
        {
            throw new NullArgumentException("shapeCollection");
        }

        if (addShapeDelegate == null)
        {
            throw new NullArgumentException("addShapeDelegate");
        }

        Iterator shapeIterator = shapes.iterator();
        while (shapeIterator.hasNext())
        {
            ShapeWriter.write((IShape)shapeIterator.next(), addShapeDelegate, context);
        }
    }

    private static void writeSlideProperties(Slide slide, PageElementData pageElementData, StyleWriter context)
    {
        // A missing name becomes Slide_ followed by the slide number; for example, slide number 3
        // gives Slide_3.
        if (StringUtil.isNullOrEmpty(slide.getName()))
        {
            slide.setName(StringUtil.concat("Slide_", BooleanConverter.toText(slide.getSlideInfo().getSlideNumber())));
        }

        // Joins the master and layout names with an underscore; for example, master M1 and layout
        // Title give M1_Title.
        pageElementData.setMasterPageName(StringUtil.concat(slide.getOwnerMaster().getName(), "_", slide.getOwnerLayout().getName()));

        // Each call creates a new page style and stores its generated name on the page, the same
        // name NameValue.writeSlide looks up on import.
        Style pageStyle = context.createStyle("gp", 11);
        pageElementData.setStyleName(pageStyle.getStyleName());
        DrawingPageProperties pageProps = (DrawingPageProperties)pageStyle.getPropertyBuilder().add("drawing-page-properties").getElement();
        pageProps.setBackgroundVisible((byte) 0);
        pageProps.setBackgroundObjectsVisible((byte) 0);
        pageProps.setDisplayFooter((byte) 0);
        pageProps.setDisplayPageNumber((byte) 0);
        // Only visibility is taken from the slide, and the four display flags are always written
        // as 0.
        pageProps.setVisibility(TypeChecks.toVisibility(slide.getSlideInfo().isHidden()));

        // Fall back to the layout's background, then to the master's
        BackgroundFormat background = (BackgroundFormat)slide.getBackground();
        // A background of type -1 is replaced by the layout's background, and a layout background
        // of type -1 by its master's. Whatever is reached last is used, even if its type is still
        // -1.
        if (background.getType() == -1 && slide.getLayoutSlide() != null)
        {
            background = (BackgroundFormat)slide.getLayoutSlide().getBackground();
            if (background.getType() == -1 && slide.getLayoutSlide().getMasterSlide() != null)
            {
                background = (BackgroundFormat)slide.getLayoutSlide().getMasterSlide().getBackground();
            }
        }

        GraphicProperties graphProps = (GraphicProperties)pageStyle.getPropertyBuilder().add("graphic-properties").getElement();
        // The background's fill format is written first. For types 0 and 1, resolveBackground
        // returns a fill style that is written again into the same graphic properties below.
        FillParamWriter.write(background.getFillStyle(slide).getFillFormat(), new FillFormatContext(graphProps), context.getFillContext());

        FillTarget[] outInfo = new FillTarget[] { null };
        NodeListener fStyle = resolveBackground(slide, background, outInfo);
        FillTarget fInfo = (outInfo[0]);

        if (fStyle != null)
        {
            FillParamWriter.write(fStyle.getFillFormat(), new FillFormatContext(graphProps), context.getFillContext());
        }
    }

    /**
     * Adds one frame centred on the slide with one paragraph per text line. It returns early when
     * readDecodedBytes gives POSITION_HIGH, or gives neither constant while
     * License2.isEvaluation() is false. With POSITION_CENTER and non-empty decoded bytes, the
     * lines come from the decoded string; otherwise they are the lines from
     * License2.getProductInfo().
     */
    private static void writeTextFrame(Slide slide, PageElementData pageElementData, StyleWriter context)
    {
        String[] adv = License2.getProductInfo();

        byte[][] decodedBytes = new byte[][] { null};
        int sz = Presentation.readDecodedBytes((ProtectedData)((Presentation)slide.getPresentation()).getProtectedData(), decodedBytes);
        byte[] propSz = decodedBytes[0];

        if (sz == AxisPositionConstants.POSITION_CENTER)
        {
            if (propSz != null && propSz.length > 0)
            {
                adv = StringUtil.split(StringUtil.replace(Presentation.decodeString(propSz), "\n", ""), new String[] { "\r\n", "\n" }, 0);
            }
        }
        else if (sz == AxisPositionConstants.POSITION_HIGH || !License2.isEvaluation())
        {
            return;
        }

        SizeF ps = ((SlideSizeImpl)slide.getPresentation().getSlideSize()).getSize().toSizeF();

        final float bannerWidth = 504.8f;
        final float bannerHeight = 123.6f;
        //getting offset from the center
        final double dx = (ps.getWidth() - bannerWidth) / 2.0;
        final double dy = (ps.getHeight() - bannerHeight) / 2.0;

        DrawShape2 frame = (DrawShape2)pageElementData.getElementBuilder().add("frame").getElement();
        frame.setStyleName(createGraphicStyle(context).getStyleName());
        frame.setX(TypeChecks.formatLength(dx));
        frame.setY(TypeChecks.formatLength(dy));
        frame.setWidth("7in");
        frame.setHeight("1.7in");

        TextBox textBox = (TextBox)frame.getItemFactory().add("text-box").getElement();

        Style paragraphStyle = createParagraphStyle(context);
        Style textStyle = createTextStyle(context);

        // Each line becomes its own paragraph and span, and all of them share the one paragraph
        // style and one text style created above.
        for (String lineOfText : adv)
        {
            Paragraph paragraph = (Paragraph)textBox.getChildBuilder().add("p").getElement();
            paragraph.setStyleName(paragraphStyle.getStyleName());
            Span span = (Span)paragraph.getChildBuilder().add(StringUtil.concat("text:", "span")).getElement();
            span.setStyleName(textStyle.getStyleName());
            span.getChildBuilder().add("_TEXT").setText(lineOfText);
        }
    }

    /**
     * Creates a fresh gr style on each call. It sets small paddings, wrapping, auto-grow in both
     * directions, a protect value of "position size" and shadow off.
     */
    private static Style createGraphicStyle(StyleWriter context)
    {
        Style graphicStyle = context.createStyle("gr", 9);
        ParagraphProperties ppr = (ParagraphProperties)graphicStyle.getPropertyBuilder().add("paragraph-properties").getElement();
        ppr.setAutoTextIndent((byte) 1);
        ppr.setPunctuationWrap(1);

        GraphicProperties gr = (GraphicProperties)graphicStyle.getPropertyBuilder().add("graphic-properties").getElement();
        gr.setStroke(1);
        gr.setPaddingTop("0.05in");
        gr.setPaddingBottom("0.05in");
        gr.setPaddingLeft("0.1in");
        gr.setPaddingRight("0.1in");
        gr.setTextAreaHorizontalAlign(2);
        gr.setTextAreaVerticalAlign(2);
        gr.setFill(1);
        gr.setWrap(1);
        gr.setAutoGrowHeight((byte) 1);
        gr.setAutoGrowWidth((byte) 1);
        gr.setProtect("position size");
        gr.setShadow((byte) 0);

        return graphicStyle;
    }

    private static Style createParagraphStyle(StyleWriter context)
    {
        // Sets 150% line height, 1in tab stops, and zero margins and indent.
        final Style paragraphStyle = context.createStyle("P", 2);
        ParagraphProperties ppr = (ParagraphProperties)paragraphStyle.getPropertyBuilder().add("paragraph-properties").getElement();
        ppr.setLineHeight("150%");
        ppr.setVerticalAlign(5);
        ppr.setTabStopDistance("1in");
        ppr.setMarginLeft("0in");
        ppr.setMarginLeft("0in");
        ppr.setMarginRight("0in");
        ppr.setTextIndent("0in");
        ppr.setTextAlign(2);
        ppr.setWritingMode(4);
        ppr.setPunctuationWrap(1);

        return paragraphStyle;
    }

    private static Style createTextStyle(StyleWriter context)
    {
        final String font = "Calibri";

        // Created with prefix P and code 1, unlike the paragraph style's code 2. It sets a 0.4in
        // font in colour #ff9999 with a 0.04in text shadow.
        final Style textStyle = context.createStyle("P", 1);
        TextProperties tps = (TextProperties)textStyle.getPropertyBuilder().add("text-properties").getElement();
        tps.setFontStyle(1);
        tps.setFontWeight(1);
        tps.setColor("#ff9999");
        tps.setTextLineThroughStyle("none");
        tps.setTextUnderlineStyle(1);
        tps.setTextUnderlineWidth("auto");
        tps.setTextUnderlineColor("font-color");
        tps.setTextPosition("0% 100");
        tps.setFontName(font);
        tps.setFontSize("0.4in");

        tps.setLetterSpacing("0in");
        tps.setLanguage("en");
        tps.setCountry("US");

        tps.setFontRelief(1);
        tps.setTextShadow("0.04in 0in 0pc #000000");
        tps.setFontVariant(1);

        tps.setTextTransform(1);
        tps.setTextCombine(2);
        tps.setUseWindowFontColor((byte) 1);

        return textStyle;
    }

    /**
     * For type 0, returns the fill style and, when that is non-null, puts a FillTarget with the
     * colour resolved for this slide into outInfo[0]. For type 1, returns the fill style and
     * leaves outInfo[0] null. Any other type returns null.
     */
    private static NodeListener resolveBackground(Slide slide, BackgroundFormat background, FillTarget[] outInfo)
    {
        outInfo[0] = null;

        NodeListener data = null;
        switch (background.getType())
        {
            case 0:
                data = background.getFillStyle(slide);
                if (data != null)
                {
                    outInfo[0] = new FillTarget(data, ((ColorFormat)background.getColorFormat()).resolveColor(slide, RenderingDefaults.DEFAULT_RESOLVE_MODE));
                }
                break;

            case 1:
                data = background.getFillStyle(slide);
                break;

            default:
                break;
        }

        return data;
    }
}
