package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.ContentDocument;
import com.belvovio.comparison.internal.spreadsheet.model.DrawingPageProperties;
import com.belvovio.comparison.internal.spreadsheet.model.MasterPageElement;
import com.belvovio.comparison.internal.spreadsheet.model.StrokeSheet;
import com.belvovio.comparison.internal.spreadsheet.model.Style;
import com.belvovio.comparison.internal.system.StringUtil;
import com.belvovio.comparison.internal.system.primitives.BitOps;

class MasterPageExporter
{
    /**
     * Writes one master-page element for each layout slide of this master that at least one
     * presentation slide actually uses; unused layouts produce nothing.
     */
    public static void exportMasterPages(SlideItem slide, ContentDocument contentFile, StrokeSheet doc, MasterStylesContext context, StyleWriter styleWriter)
    {
        // The name is "MasterSlide_" plus the slide id, e.g. id 5 gives "MasterSlide_5"; it
        // becomes the prefix of every master page name below.
        slide.setName(StringUtil.format("MasterSlide_{0}", BitOps.toText(slide.getSlideId().getValue())));

        for (LayoutSlide master : slide.getLayoutSlides())
        {
            if (!containsPage(slide, master, context))
            {
                continue;
            }

            MasterPageElement masterPage = (MasterPageElement) contentFile.getElementFactory().create("master-page").getElement();
            masterPage.setPageLayoutName(context.getPageLayoutName());

            // e.g. master "MasterSlide_5" with layout "Title" gives "MasterSlide_5_Title".
            masterPage.setName(StringUtil.format("{0}_{1}", slide.getName(), master.getName()));

            Style style = context.createPageStyle();
            masterPage.setDrawStyleName(style.getStyleName());

            // Page properties, fill included, must hang off the style whose name was just assigned
            // to the master page.
            writeBackgroundFill(master, style, styleWriter.getPageContext());

            // Master shapes go in first, only when the layout shows them, so layout shapes always
            // come after them in the same drawing container.
            if (((LayoutSlideImpl) master).getShowMasterShapes())
            {
                SlideContentWriter2.writeShapes(slide.getShapes(), masterPage.getDrawingContainer(), styleWriter);
            }

            SlideContentWriter2.writeShapes(master.getShapes(), masterPage.getDrawingContainer(), styleWriter);
        }
    }

    /**
     * Hides background, background objects, footer and page number on the page style, and returns
     * the page properties so that the fill goes into the same child.
     */
    private static DrawingPageProperties applyPageProperties(Style style)
    {
        DrawingPageProperties pageProperties = (DrawingPageProperties) style.getChildFactory().create("drawing-page-properties").getElement();

        pageProperties.setBackgroundVisible((byte) 0);
        pageProperties.setBackgroundObjectsVisible((byte) 0);
        pageProperties.setDisplayFooter((byte) 0);
        pageProperties.setDisplayPageNumber((byte) 0);
        return pageProperties;
    }

    private static void writeBackgroundFill(LayoutSlide master, Style style, PictureWriter context)
    {
        ElementBase backgroundPart = master.getBackground();
        // Falls back to the master slide background
        if (backgroundPart.getType() == -1 && master.getMasterSlide() != null)
        {
            backgroundPart = master.getMasterSlide().getBackground();
        }

        // The fill goes into the single drawing-page-properties child of the same style, which
        // also hides background, background objects, footer and page number.
        FillFormatContext fillContext = new FillFormatContext(applyPageProperties(style));

        FillParamWriter.write(((NodeListener) backgroundPart.getFillSource()).getFillFormat(), fillContext, context);
    }

    /**
     * True only if some slide has both this master and this layout, compared by reference, not by
     * name.
     */
    private static boolean containsPage(SlideItem slide, LayoutSlide master, MasterStylesContext pageContext)
    {
        for (Slide el : pageContext.getPageContext().getPresentation().getSlides())
        {
            Slide2 masterSlide = (Slide2) el;
            if (masterSlide.getMaster() == slide && masterSlide.getLayout() == master)
            {
                return true;
            }
        }
        return false;
    }
}
