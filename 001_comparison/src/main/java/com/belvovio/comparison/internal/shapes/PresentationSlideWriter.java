/*
 * Writes one drawing part of a presentation package as XML, picking the node type for the part
 * from its content type and serializing either a slide shape or a table or diagram graphic frame.
 * For a slide shape, writeGraphicFrame temporarily rewrites the shape's text, text formats, fill,
 * line and shape style, writes the shape between beginWrite and endWrite, then restores the saved
 * state in a finally block. Before either kind of write, registerSlidePartNames gives every
 * master, layout and slide in the presentation model a package part name in the serialization
 * context's shared map, if it lacks one.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.text.TextBuffer;
import com.belvovio.comparison.internal.shapes.core.packaging.PackagePart;
import com.belvovio.comparison.internal.c.a.s.c.elements.ConnectorContainer;
import com.belvovio.comparison.internal.shapes.core.elements.DrawingElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.GraphicFrameElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.GroupShape;
import com.belvovio.comparison.internal.c.a.s.c.elements.PresentationShape;
import com.belvovio.comparison.internal.c.a.s.c.elements.ShapeTree;
import com.belvovio.comparison.internal.shapes.common.collections.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.system.array.CharUtil;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

class PresentationSlideWriter extends PartWriterBase {
    /**
     * Index positions drive the switch in createSlideNode: 0 is the shape type, 1 the E2oDoc type,
     * 2 the connector type, 3 the picture type and 4 the ink type, so reordering these strings
     * changes which node each part gets.
     */
    private static final NameIndex shapeContentTypes = new NameIndex("application/vnd.ms-office.DrsShape+xml", "application/vnd.ms-office.DrsE2oDoc+xml", "application/vnd.ms-office.DrsConnector+xml", "application/vnd.ms-office.DrsPicture+xml", "application/vnd.ms-office.DrsInk+xml");

    /**
     * Both constructors only pass the part and a context to the base writer; they differ only in
     * the context type they accept.
     */
    public PresentationSlideWriter(PackagePart packagePart, PackageContext packageContext) {
        super(packagePart, packageContext);
    }

    public PresentationSlideWriter(PackagePart packagePart, PptxSerializationContext pptxSerializationContext) {
        super(packagePart, pptxSerializationContext);
    }

    /**
     * Picks the root node type from the part's media type; checkState runs first, so an invalid
     * writer state is caught before the content type is read.
     */
    final DrawingElement createSlideNode(ChartOptionsHolder optionsHolder) {
        checkState();
        switch (shapeContentTypes.indexOf(getPart().getContentType().getMediaType())) {
            case 0:
                return new GroupShape(getSource());
            // Only the E2oDoc type registers its part with the options holder, and it does so
            // before its ShapeTree node is returned.
            case 1:
                optionsHolder.addPart(getPart());
                return new ShapeTree(getSource());
            case 2:
                return new ConnectorContainer(getSource());
            case 3:
            case 4:
                return new GroupShape(getSource());
            // Any media type outside the five listed reaches this branch, reports it as
            // unsupported and returns null, so callers must handle a null node.
            default:
                reportUnsupported();
                return null;
        }
    }

    /**
     * Returns true once something has been written and false only when the page is neither a
     * SlideShape, a Table nor a DiagramShape; the SlideShape branch either returns true or throws,
     * so it never falls through to the graphic-frame code.
     */
    final boolean writeGraphicFrame(PageInfo2 page, DrawingState drawingState) {
        if (TypeChecks.is(page, SlideShape.class)) {
            SlideShape slide = (SlideShape) page;
            // Saved texts, portion formats, paragraph formats and run paragraph formats, restored after writing
            ItemList itemList = new ItemList();
            // itemList3 gets one entry per paragraph and itemList2 one per portion, both read back
            // by position; itemList4 only gets entries for portions with their own format and is
            // consumed from the front as a queue.
            ItemList itemList2 = new ItemList();
            ItemList itemList3 = new ItemList();
            ItemList itemList4 = new ItemList();
            if (slide.getTextFrame() != null) {
                // Text-frame preparation runs only for autofit type 1; other autofit types leave
                // the frame data untouched.
                if (slide.getTextFrame().getTextFrameFormat().getAutofitType() == 1) {
                    TextFrameHelper.prepare(((TextFrameImpl) slide.getTextFrame()).frameData);
                }
                // Masking applies whenever the owner's text mode is anything other than 1.
                boolean maskText = slide.getOwner().getSettings().getTextMode() != 1;
                Iterator paragraphs = slide.getTextFrame().getParagraphs().iterator();
                try {
                    while (paragraphs.hasNext()) {
                        Paragraph paragraph = (Paragraph) paragraphs.next();
                        Iterator portions = paragraph.getPortions().iterator();
                        try {
                            while (portions.hasNext()) {
                                TextRun2 textRun2 = (TextRun2) portions.next();
                                // The original text is saved before any masking, so the restore
                                // pass can put it back even though setText replaces it below.
                                itemList.addItem(textRun2.getText());
                                if (maskText) {
                                    // Replace each character by a space or an underscore
                                    TextBuffer textBuffer = new TextBuffer();
                                    String text = textRun2.getText();
                                    for (int i = 0; i < text.length(); i++) {
                                        // A character that matches its own normalized form becomes
                                        // a space and any other becomes an underscore; one
                                        // character is appended per input character, so a run of
                                        // five characters stays five characters long.
                                        if (StringUtil.areEqual(StringUtil.normalize(CharUtil.asString(text.charAt(i))), CharUtil.asString(text.charAt(i)))) {
                                            textBuffer.append(' ');
                                        } else {
                                            textBuffer.append('_');
                                        }
                                    }
                                    textRun2.setText(textBuffer.toString());
                                }
                                // The portion format's data is cloned before its effective data is
                                // written back onto it, so the restore pass can undo that change.
                                itemList2.addItem(textRun2.getPortionFormat().cloneData());
                                textRun2.getPortionFormat().setEffectiveData((FormatData) textRun2.getPortionFormat().getEffectiveData());
                                // Only portions with their own format touch the parent's paragraph
                                // format, which is why that format's clone goes to the queue-like
                                // itemList4 rather than an indexed list.
                                if (textRun2.hasOwnFormat()) {
                                    ParagraphFormat2 paragraphFormat2 = (ParagraphFormat2) ((ParagraphOwner) textRun2.getParent()).getFormatHolder().getValue();
                                    itemList4.addItem(paragraphFormat2.cloneFormat());
                                    paragraphFormat2.setEffectiveData(paragraphFormat2.getEffectiveDataForEdit());
                                    paragraphFormat2.getLineSpacingForEdit().update();
                                }
                            }
                        } finally {
                            // Each iterator is disposed in finally when it implements Disposable,
                            // so an exception inside the loop still releases it.
                            if (TypeChecks.isCastable(portions, Disposable.class)) {
                                ((Disposable) portions).dispose();
                            }
                        }
                        // Each paragraph format is cloned before its effective data is set and its
                        // line spacing updated, so the write sees the resolved values.
                        itemList3.addItem(paragraph.getParagraphFormat().cloneFormat());
                        paragraph.getParagraphFormat().setEffectiveData(paragraph.getParagraphFormat().getEffectiveDataForEdit());
                        paragraph.getParagraphFormat().getLineSpacingForEdit().update();
                    }
                } finally {
                    if (TypeChecks.isCastable(paragraphs, Disposable.class)) {
                        ((Disposable) paragraphs).dispose();
                    }
                }
                // Text is refreshed after all paragraphs are edited so the shape reflects the
                // masked text and flattened formats before writing.
                slide.refreshText();
            }
            // Fill and line formats are copied before any style-based replacement so the finally
            // block can assign them back unchanged.
            FillFormat2 savedFill = ((FillFormat2) slide.getFillFormat()).copy();
            AxisManager savedLine = ((AxisManager) slide.getLineFormat()).copy();
            StyleInfo fillStyle = slide.getFillStyleInfo();
            // The fill is rebuilt from the style info when a shape style exists without an
            // override, or when there is no shape style and the fill type is -1; otherwise it is
            // rebuilt only for fill types above 2.
            if ((slide.getShapeStyle() != null && !slide.hasStyleOverride()) || (slide.getShapeStyle() == null && slide.getFillFormat().getFillType() == -1)) {
                FillFormat2 fillFormat2 = new FillFormat2(slide);
                fillFormat2.applyStyle(fillStyle);
                ((FillFormat2) slide.getFillFormat()).assign(fillFormat2);
            } else if (slide.getFillFormat().getFillType() > 2) {
                FillFormat2 fillFormat22 = new FillFormat2(slide);
                fillFormat22.applyStyle(fillStyle);
                ((FillFormat2) slide.getFillFormat()).assign(fillFormat22);
            }
            FillStyle2 lineStyle = slide.getLineStyleInfo();
            // Unlike the fill test, the line is rebuilt whenever any shape style exists,
            // regardless of override, or when the line fill type is -1.
            if (slide.getShapeStyle() != null || slide.getLineFormat().getFillFormat().getFillType() == -1) {
                AxisManager axisManager = new AxisManager(slide);
                axisManager.applyStyle(lineStyle);
                ((AxisManager) slide.getLineFormat()).assign(axisManager);
            } else if (slide.getLineFormat().getFillFormat().getFillType() > 2) {
                AxisManager axisManager2 = new AxisManager(slide);
                axisManager2.applyStyle(lineStyle);
                ((AxisManager) slide.getLineFormat()).assign(axisManager2);
            }
            // The shape style is copied and cleared so only the explicit fill and line set above
            // are written; it stays null when there was no style, so nothing is recreated
            // afterwards.
            ShapeStyleData savedShapeStyle = null;
            if (slide.getShapeStyle() != null) {
                savedShapeStyle = ((ShapeStyleData) slide.getShapeStyle()).copy();
                slide.clearShapeStyle();
            }
            try {
                beginWrite();
                PresentationShape presentationShape = new PresentationShape();
                // An end-paragraph font height of exactly 11 on the first paragraph is replaced by
                // NaN before writing; the restore pass does not set it back.
                if (slide.getTextFrame() != null && slide.getTextFrame().getParagraphs().getCount() > 0 && slide.getTextFrame().getParagraphs().getAt(0).getEndParagraphFormat().getFontFormat().getFontHeight() == 11.0f) {
                    slide.getTextFrame().getParagraphs().getAt(0).getEndParagraphFormat().getFontFormat().setFontHeight(Float.NaN);
                }
                // Part names must be registered before the shape is written, since the writer gets
                // the same context through drawingState.
                registerSlidePartNames(drawingState.getIdFactory());
                ShapeXmlWriter.write(slide, presentationShape, drawingState, null);
                // The shape is serialized with prefix "p" and local name "sp"; the graphic-frame
                // path uses "E2oFrame" instead.
                presentationShape.write("p", getWriter(), "sp");
                endWrite();
                return true;
            } finally {
                if (slide.getTextFrame() != null) {
                    // i2 counts portions across all paragraphs and i3 counts paragraphs, matching
                    // the order in which itemList and itemList2, and itemList3, were filled; if
                    // the paragraph or portion structure changed during writing, these indexes
                    // would no longer line up.
                    int i2 = 0;
                    int i3 = 0;
                    Iterator paragraphs2 = slide.getTextFrame().getParagraphs().iterator();
                    try {
                        while (paragraphs2.hasNext()) {
                            Paragraph paragraph2 = (Paragraph) paragraphs2.next();
                            Iterator portions2 = paragraph2.getPortions().iterator();
                            try {
                                while (portions2.hasNext()) {
                                    TextRun2 textRun22 = (TextRun2) portions2.next();
                                    textRun22.setText((String) itemList.get_Item(i2));
                                    // The portion format is reset before the saved clone is set,
                                    // so no data written during the first pass survives.
                                    textRun22.getPortionFormat().reset();
                                    textRun22.getPortionFormat().setData((ElementFormat) itemList2.get_Item(i2));
                                    if (textRun22.hasOwnFormat()) {
                                        ParagraphFormat2 paragraphFormat22 = (ParagraphFormat2) ((ParagraphOwner) textRun22.getParent()).getFormatHolder().getValue();
                                        paragraphFormat22.resetIndent();
                                        // Entries are taken from the front of itemList4 in the
                                        // same order they were added, because only portions with
                                        // their own format added one.
                                        paragraphFormat22.setEffectiveData((ParagraphFormat) itemList4.get_Item(0));
                                        itemList4.removeAt(0);
                                    }
                                    i2++;
                                }
                            } finally {
                                if (TypeChecks.isCastable(portions2, Disposable.class)) {
                                    ((Disposable) portions2).dispose();
                                }
                            }
                            // The paragraph indent is reset before the saved paragraph format is
                            // set back as effective data.
                            paragraph2.getParagraphFormat().resetIndent();
                            paragraph2.getParagraphFormat().setEffectiveData((ParagraphFormat) itemList3.get_Item(i3));
                            i3++;
                        }
                    } finally {
                        if (TypeChecks.isCastable(paragraphs2, Disposable.class)) {
                            ((Disposable) paragraphs2).dispose();
                        }
                    }
                    // Text is refreshed again so the restored text and formats take effect, then
                    // fill, line and shape style are put back.
                    slide.refreshText();
                }
                ((FillFormat2) slide.getFillFormat()).assign(savedFill);
                ((AxisManager) slide.getLineFormat()).assign(savedLine);
                // The shape style is recreated only when one existed before writing, and the saved
                // copy is assigned into the new style object.
                if (savedShapeStyle != null) {
                    slide.createShapeStyle();
                    ((ShapeStyleData) slide.getShapeStyle()).assign(savedShapeStyle);
                }
            }
        }

        // Pages of any other type write nothing and return false, and beginWrite is never called
        // for them.
        if (!TypeChecks.is(page, Table.class) && !TypeChecks.is(page, DiagramShape.class)) {
            return false;
        }
        beginWrite();
        GraphicFrameElement graphicFrameElement = new GraphicFrameElement();
        registerSlidePartNames(drawingState.getIdFactory());
        // A page that is both a Table and a DiagramShape would get both writers applied to the
        // same frame; each sets its own graphic data URI.
        if (TypeChecks.is(page, Table.class)) {
            graphicFrameElement.getEffectChild().getGraphicData().setUri("http://schemas.openxmlformats.org/drawingml/2006/table");
            TableXmlWriter.write((Table) page, graphicFrameElement, drawingState.getIdFactory());
        }
        if (TypeChecks.is(page, DiagramShape.class)) {
            graphicFrameElement.getEffectChild().getGraphicData().setUri("http://schemas.openxmlformats.org/drawingml/2006/diagram");
            DiagramXmlWriter.write((DiagramShape) page, graphicFrameElement, drawingState);
            // For diagrams the frame's non-visual id is taken from the page's unique id after the
            // diagram content is written.
            graphicFrameElement.getFillChild().getNonVisualProperties().setId(page.getUniqueId());
        }
        // The frame is written with prefix "p" and local name "E2oFrame", then endWrite closes the
        // write begun above.
        graphicFrameElement.writeTo("p", getWriter(), "E2oFrame");
        endWrite();
        return true;
    }

    /**
     * Assigns a part name to every master, layout and slide that the context's name map does not
     * yet hold; existing entries are kept, so repeated calls for several shapes never renumber a
     * part.
     */
    private void registerSlidePartNames(PptxSerializationContext pptxSerializationContext) {
        Iterator masters = pptxSerializationContext.getPresentationModel().getMasters().iterator();
        try {
            while (masters.hasNext()) {
                MasterSlide2 masterSlide = (MasterSlide2) masters.next();
                if (!pptxSerializationContext.getTextByKey().containsKey(masterSlide)) {
                    // A new master's name uses the next master number; if nextMasterNumber returns
                    // 3, the name is "/ppt/slideMasters/slideMaster3.xml", and the counter
                    // advances only for masters not yet in the map.
                    pptxSerializationContext.getTextByKey().addItem(masterSlide, StringUtil.concat("/ppt/slideMasters/slideMaster", CssUtils.formatInt(pptxSerializationContext.nextMasterNumber()), ".xml"));
                }
            }
        } finally {
            if (TypeChecks.isCastable(masters, Disposable.class)) {
                ((Disposable) masters).dispose();
            }
        }
        Iterator layouts = pptxSerializationContext.getPresentationModel().getLayoutSlides().iterator();
        try {
            while (layouts.hasNext()) {
                LayoutSlide layoutSlide = (LayoutSlide) layouts.next();
                // Layouts use their own counter and the slideLayouts folder, so their numbers are
                // independent of master and slide numbers.
                if (!pptxSerializationContext.getTextByKey().containsKey(layoutSlide)) {
                    pptxSerializationContext.getTextByKey().addItem(layoutSlide, StringUtil.concat("/ppt/slideLayouts/slideLayout", CssUtils.formatInt(pptxSerializationContext.nextLayoutNumber()), ".xml"));
                }
            }
        } finally {
            if (TypeChecks.isCastable(layouts, Disposable.class)) {
                ((Disposable) layouts).dispose();
            }
        }
        Iterator slides = pptxSerializationContext.getPresentationModel().getSlides().iterator();
        try {
            while (slides.hasNext()) {
                Slide slide = (Slide) slides.next();
                // Slides follow the same pattern with the slides folder and nextSlideNumber, and
                // every iterator is disposed in finally when it implements Disposable.
                if (!pptxSerializationContext.getTextByKey().containsKey(slide)) {
                    pptxSerializationContext.getTextByKey().addItem(slide, StringUtil.concat("/ppt/slides/slide", CssUtils.formatInt(pptxSerializationContext.nextSlideNumber()), ".xml"));
                }
            }
        } finally {
            if (TypeChecks.isCastable(slides, Disposable.class)) {
                ((Disposable) slides).dispose();
            }
        }
    }
}
