/*
 * Fills a Slide from a parsed page element. writeSlide clears the slide's shapes, names it, picks
 * a layout by master page name, and applies the page style and hidden flag. It then imports each
 * child frame, the animations and at most one notes frame, and finishes with
 * applyUniformBackground. The writer context is shared state: writeSlide sets its current slide
 * before importing frames and resets its current index to zero before each frame import. findFrame
 * and writeSlide use arrays of one slot as out parameters, which are read back right after the
 * call.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.collections.ItemList;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.spreadsheet.model.DrawShape2;
import com.belvovio.comparison.internal.shapes.model.DrawingPageProperties;
import com.belvovio.comparison.internal.shapes.model.PageElementData;
import com.belvovio.comparison.internal.spreadsheet.model.ParElement;
import com.belvovio.comparison.internal.spreadsheet.model.Style;
import com.belvovio.comparison.internal.spreadsheet.model.TextBox;
import com.belvovio.comparison.internal.shapes.runtime.base.Disposable;
import com.belvovio.comparison.internal.shapes.runtime.base.NullArgumentException;
import com.belvovio.comparison.internal.shapes.runtime.base.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.shapes.runtime.types.BitOps;

import java.util.Iterator;

class NameValue {
    private static final String ANIMATION_KEY = StringUtil.format("{0}:{1}", "anim", "par");

    public static void writeSlide(Slide slide, PageElementData pageElementData, PageImportContext writerContext)
    {
        // Only pageElementData is checked here, so callers must pass a non-null slide and writer
        // context.
        if (pageElementData == null)
        {
            throw new NullArgumentException("pageElementData");
        }

        // Old shapes are removed first so that the frames imported below are the slide's only
        // shapes.
        clearShapes(slide);
        slide.setName(pageElementData.getName());

        // If no master's theme name matches the master page name, the slide keeps whatever layout
        // it already had.
        assignLayout(slide, pageElementData);

        SlideStyleImporter.apply(slide, pageElementData.getStyleName(), writerContext);

        // The page style is looked up by the same name that was passed to SlideStyleImporter. If
        // it has no drawing-page-properties entry, the hidden flag is left unchanged.
        Style pageStyles = (Style)writerContext.getStyles().get_Item(pageElementData.getStyleName());
        DrawingPageProperties pageProps = (DrawingPageProperties)TypeChecks.findProperty("drawing-page-properties", pageStyles.getPropertyList());
        if (pageProps != null)
        {
            // A visibility of 1 marks the slide hidden, and any other value makes it visible.
            slide.getSlideInfo().setHidden(pageProps.getVisibility() == 1);
        }
        writerContext.setCurrentSlide(slide);

        for (ChildElement childElement : pageElementData.getElements())
        {
            // The index is reset before each top-level element, so each frame import starts
            // counting from zero.
            writerContext.setCurrentIndex(0L);
            FrameImporter.importFrame((SlideShapeCollection)slide.getShapes(), childElement, writerContext);
        }

        if (pageElementData.getAnimationElement() != null)
        {
            // Animations are imported only after every frame has been added to the slide.
            AnimationImporter.importAnimations(slide.getTimeline(), (ParElement)pageElementData.getAnimationElement().getElement(), new AnimationImportContext(writerContext));
        }

        if (pageElementData.getNotesElement() != null)
        {
            {
                // Only the first child that findFrame accepts is imported into the notes slide's
                // shape tree. Earlier children that fail findFrame are skipped, and the break
                // stops the scan after the first import.
                ShapeTree spTree = slide.getNotesSlideManager().getNotesSlide();
                for (ChildElement xmlElement : pageElementData.getNotesElement().getChildren())
                {
                    DrawShape2 shape = null;
                    TextBox element = null;
                    // Single-slot arrays act as out parameters: findFrame fills slot 0 of each,
                    // and the values are copied back into shape and element.
                    DrawShape2[] shapeHolder = new DrawShape2[] { shape };
                    TextBox[] inoutParam_textBox = new TextBox[] { element };
                    boolean found = findFrame(xmlElement, shapeHolder, inoutParam_textBox);
                    shape = shapeHolder[0];
                    element = inoutParam_textBox[0];
                    if (found)
                    {
                        writerContext.setCurrentIndex(0L);
                        FrameWrapper frame = new FrameWrapper(shape);
                        FrameImporter.importFrame((ShapeList)spTree.getShapeList(), frame, element, shape, writerContext);
                        break;
                    }
                }
            }
        }

        // Runs after all imports and reads the portions that the slide's text content holds at
        // that point.
        applyUniformBackground(slide);
    }

    /**
     * Walks the slide's text portions and then the collected formats. The first pass stores each
     * portion's effective format and sets its hyperlink underline from the font underline. The
     * second pass requires every fill type to be 1 and each solid fill colour to match the one
     * before it. Only then is scheme colour 10 set to that shared colour. Example: two portions of
     * fill type 1 with the same colour set the scheme colour, while one portion with another fill
     * type or colour returns early and leaves the theme untouched.
     */
    private static void applyUniformBackground(final Slide slide)
    {
        ItemList<PortionFormatEffectiveData> effectiveDataList = new ItemList<PortionFormatEffectiveData>();

        Iterator portionIterator = slide.getTextContent().getPortions().getPortionIterator();
        try
        {
            while (portionIterator.hasNext())
            {
                RunProperties portion = (RunProperties)portionIterator.next();
                PortionFormatEffectiveData portionData = portion.getEffectiveData();
                effectiveDataList.addItem(portionData);

                ((Hyperlink)portion.getHyperlink()).setUnderlined(portionData.getFontUnderline() != 0);
            }
        }
        finally {
            // The iterator is disposed in finally when it implements Disposable, even if reading a
            // portion throws.
            if (BitOps.isInstanceOf(portionIterator, Disposable.class)) {
                ((Disposable)portionIterator).dispose();
            }
        }

        // With no portions there is no colour to share, and previous would still be null at the
        // end.
        if (effectiveDataList.size() == 0)
        {
            return;
        }

        // The background is applied only if all portions share one solid fill colour
        PortionFormatEffectiveData previous = null;
        Iterator<PortionFormatEffectiveData> dataIterator = effectiveDataList.iterateItems();
        try
        {
            while (dataIterator.hasNext())
            {
                PortionFormatEffectiveData portionData = (PortionFormatEffectiveData)dataIterator.next();
                if (portionData.getFillFormat().getFillType() != 1)
                {
                    return;
                }

                if (previous != null
                        && StrokeFactory.notEquals(StrokeFactory.toColor(portionData.getFillFormat().getSolidFillColor()),
                        StrokeFactory.toColor(previous.getFillFormat().getSolidFillColor())))
                {
                    return;
                }

                previous = portionData;
            }
        }
        finally {
            if (BitOps.isInstanceOf(dataIterator, Disposable.class)) {
                ((Disposable)dataIterator).dispose();
            }
        }

        // Reached only after the loop has seen at least one portion, so previous is non-null here.
        // The override theme's colour scheme is initialised before one of its entries is
        // overwritten.
        slide.getThemeManager().getOverrideTheme().initColorScheme();
        slide.getSchemeColor(10).setColor(StrokeFactory.toColor(previous.getFillFormat().getSolidFillColor()).toArgb());
    }

    /**
     * Accepts a child only when its element is a DrawShape2 with presentation class 11 that holds
     * a text box. On any rejection both out slots stay null and false is returned.
     */
    private static boolean findFrame(ChildElement frame, DrawShape2[] frameShape, TextBox[] textBox)
    {
        frameShape[0] = null;
        textBox[0] = null;

        DrawShape2 shape = BitOps.asType(frame.getElement(), DrawShape2.class);
        if (shape == null)
        {
            return false;
        }

        if (shape.getPresentationClass() != 11)
        {
            return false;
        }

        TextBox textBoxData = FrameImporter.findTextBox(shape.getItems());
        if (textBoxData == null)
        {
            return false;
        }

        frameShape[0] = shape;
        textBox[0] = textBoxData;
        return true;
    }

    private static void clearShapes(Slide slide)
    {
        // Removing from the last index downwards keeps the remaining indices valid while the
        // collection shrinks.
        for (int i = slide.getShapes().size() - 1; i >= 0; i--)
        {
            slide.getShapes().removeAt(i);
        }
    }

    private static void assignLayout(Slide slide, PageElementData pageElementData)
    {
        // Only the first master whose theme name equals the page's master page name is searched.
        // Within it, the first layout of type 11 is assigned. If none has that type, the method
        // returns without changing the layout.
        for (MasterSlide masterSlide : (MasterSlideCollection)((Presentation)slide.getPresentation()).getMasters())
        {
            if (StringUtil.areEqual(((MasterThemeManager)masterSlide.getMasterThemeManager()).getTheme().getName(), pageElementData.getMasterPageName()))
            {
                Iterator layouts = ((LayoutSlideCollection)masterSlide.getLayoutSlides()).iterator();
                while (layouts.hasNext())
                {
                    LayoutSlide layout = (LayoutSlide)layouts.next();
                    if (layout.getLayoutType() == 11)
                    {
                        slide.setLayoutSlide((LayoutSlideImpl)layout);
                        return;
                    }
                }
                return;
            }
        }
    }
}
