/*
 * Reads and writes a slide part. readSlide scans parse events for the sld start element. It copies
 * that element's fill, line, text, hidden state, background, effects, shape data and timeline into
 * a Slide2 and its ShapeState. writeShape goes the other way: it builds a new SlideElement from
 * the slide and its state, saves the timeline, may add a centred text box, and serialises the
 * result as sld. The frame, visible and auto-fit values that applyShapeProperties stores in
 * ShapeState are the ones writeShape writes back.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bidi2.License2;
import com.belvovio.comparison.internal.opc.contenttypes.ContentPart;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;
import com.belvovio.comparison.internal.opc.contenttypes.PartType;
import com.belvovio.comparison.internal.platform.system.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;
import com.belvovio.comparison.internal.spreadsheet.model.AlphaEffect;
import com.belvovio.comparison.internal.spreadsheet.model.ColorChoice2;
import com.belvovio.comparison.internal.spreadsheet.model.EffectList;
import com.belvovio.comparison.internal.spreadsheet.model.PresetColor;
import com.belvovio.comparison.internal.spreadsheet.model.PresetGeometry;
import com.belvovio.comparison.internal.spreadsheet.model.Shape2;
import com.belvovio.comparison.internal.spreadsheet.model.ShapeRef;
import com.belvovio.comparison.internal.spreadsheet.model.SlideElement;
import com.belvovio.comparison.internal.spreadsheet.model.SpacingPercent;
import com.belvovio.comparison.internal.spreadsheet.model.TextRun2;

class SlideHandler extends PresentationReaderBase
{
    void readSlide(Slide2 result)
    {
        parse();
        while (getDocument().hasNext())
        {
            if (getDocument().getEventType() == 1)
            {
                if ("sld".equals(getDocument().getLocalName()))
                {
                    SlideElement rootElement = new SlideElement(getDocument());
                    ShapeFillBinder.bind(result, rootElement.getFillProperties(), getReaderContext());
                    ShapeLineBinder.bind(result.getShapeProperties(), rootElement.getLineProperties());
                    ShapeTextBinder.bind(result.getTextBody(), rootElement.getTextProperties(), getPresentationContext());
                    // The element's visible flag is inverted into the slide's hidden flag;
                    // writeShape inverts it back.
                    result.setHidden(!rootElement.isVisible());
                    applyBackground(result);
                    ShapeEffectBinder.bind(result.getShapeProperties(), getPresentationContext());
                    applyShapeProperties(result, rootElement);
                }
            }
        }
        markParsed();
    }

    private void applyBackground(Slide2 slide)
    {
        // Only the first slide-background part is applied; with none, the slide keeps the fill set
        // by ShapeFillBinder.
        ContentPart[] backgrounds = getPresentationContext().getParts().findParts(PartType.SLIDE_BACKGROUND);
        if (backgrounds.length > 0)
        {
            SlideBackground background = new SlideBackground(backgrounds[0].getPart(), getPresentationContext());
            background.apply(slide);
        }
    }

    private void applyShapeProperties(Slide slide, SlideElement sp)
    {
        ShapeState shapeState = ((Slide2) slide).getState();
        // The resolver combines the reader's id and relation maps so that loadTimeLine can resolve
        // timeline references.
        ReferenceResolver referenceResolver = new ReferenceResolver(getReaderContext().getIdMap(), getReaderContext().getRelationMap());
        // A default shape is created when missing, so every getSpShape call below returns a
        // non-null value.
        if (sp.getSpShape() == null)
        {
            sp.getShapeFactory().createDefault();
        }
        shapeState.setSpShape(sp.getSpShape());
        SlideTimingHelper.loadTimeLine(slide.getTimingRoot(), sp.getSpShape(), referenceResolver);
        shapeState.setEffectContainer(sp.getSpShape().getEffectContainer());
        shapeState.setExtList(sp.getSpShape().getExtList());
        shapeState.setFrame(sp.getFrame());
        shapeState.setVisible(sp.getVisible());
        shapeState.setAutoFit(sp.isAutoFit());
    }

    public SlideHandler(PackagePart2 part, ChartFormatSettings readerContext)
    {
        super(part, readerContext);
    }


    void writeShape(Slide presentationSlide)
    {
        beginWrite();
        SlideElement rootElement = new SlideElement();
        ShapeState slideState = ((Slide2) presentationSlide).getState();
        // The slide is registered against its part in the picture relations before the timeline
        // and binders run.
        getExportContext().getPictureRels().addItem(presentationSlide, getSlidePart());
        applyShapeDefaults(presentationSlide.getTiming(), getIdAllocator());
        // A fresh SlideElement may have no shape yet; creating the default keeps the chained
        // getSpShape calls below from being null.
        if (rootElement.getSpShape() == null)
        {
            rootElement.getShapeFactory().createDefault();
        }
        // Shares the allocator's id context and shape ids with saveTimeLine, so timeline shape ids
        // come from the same allocator as the rest of the slide.
        WriterContext writerContext = new WriterContext(getIdAllocator().getIdContext(), getIdAllocator().getShapeIds());
        SlideTimingHelper.saveTimeLine(presentationSlide.getTimingRoot(), presentationSlide.getTiming(), rootElement.getSpShape(), writerContext);
        rootElement.getSpShape().getEffectSlot().setFrame(rootElement.getSpShape().getEffectContainer());
        rootElement.getSpShape().getStyle().setExtList(slideState.getFillFormat());
        ShapeFillBinder.unbind(presentationSlide, rootElement.getFillProperties(), getIdAllocator());
        ShapeLineBinder.unbind(((LayoutNode) presentationSlide.getShapeProperties()).getRoot(), rootElement.getShapeData().getValue());
        ShapeTextBinder.unbind(presentationSlide.getTextBody(), rootElement.getTextBodyProps(), getExportContext());
        rootElement.setShapeVisible(!presentationSlide.getHidden());
        rootElement.getEffectList().setExtList(slideState.getFrame());
        rootElement.setVisible(slideState.isVisible());
        rootElement.setAutoFit(slideState.isAutoFit());
        // The size is copied, and its width and height are passed to writeTextBox for centring.
        SizeF slideSize = SizeF.fromDimension(presentationSlide.getPresentation().getFontStore().getSize()).copy();
        // Must run before writeTo so that any added box becomes part of the serialised tree.
        writeTextBox(rootElement.getFillProperties().getRefNode(), slideSize.getWidth(), slideSize.getHeight(), "TextBox", getIdAllocator());
        rootElement.writeTo(null, getWriter(), "sld");
        endWrite();
    }

    public SlideHandler(PackagePart2 part, PresentationExportContext context, IStyleSheet parentStyle)
    {
        super(part, context, parentStyle);
    }

    // Adds a centered, locked text box with the product info lines unless the license check returns early.
    private static void writeTextBox(ShapeRef root, float presSlideWidth, float presSlideHeight, String currentSourceTextContent, IdAllocator idAllocator)
    {
        // These product info lines are the default text; they may be replaced below.
        String[] currentLines = License2.getProductInfo();
        byte[][] currentTextBytes = new byte[][] {null};
        // Fills the one-element array with bytes and returns a code compared against
        // AxisPositionConstants.
        int decodedTextCharset = Presentation.readDecodedBytes((ValueRecord) ((Presentation) idAllocator.getIdContext().getPresentation()).getTag(), currentTextBytes);
        byte[] textBytes = currentTextBytes[0];
        // There are three outcomes. The centre code replaces the lines with the decoded text when
        // bytes exist, and the box is written even outside evaluation. The high code returns with
        // no box. Any other code returns unless License2.isEvaluation is true.
        if (decodedTextCharset == AxisPositionConstants.POSITION_CENTER)
        {
            if (textBytes != null && textBytes.length > 0)
            {
                currentLines = StringUtil.split(StringUtil.replace(Presentation.decodeString(textBytes), "\n", ""), new String[] { "\r\n", "\n" }, 0);
            }
        }
        else if (decodedTextCharset == AxisPositionConstants.POSITION_HIGH || !License2.isEvaluation())
        {
            return;
        }
        // Centres the box. Example: a 960 by 540 slide gives left (960 - 504.8) / 2 = 227.6 and
        // top (540 - 123.6) / 2 = 208.2.
        double left = (presSlideWidth - 504.8f) / 2.0;
        double top = (presSlideHeight - 123.6f) / 2.0;
        Shape2 shape = (Shape2) root.getShapeTree().createChild("sp").build();
        // The id comes from the shared allocator and the name from the caller, here TextBox.
        shape.getNvSpProps().getCNvPr().setId(idAllocator.nextId());
        shape.getNvSpProps().getCNvPr().setName(currentSourceTextContent);
        shape.getNvSpProps().getCNvSpPr().setTxBox(true);
        // Each factory create call must come before the matching getter; the locks then block
        // moving, resizing, rotating and text editing.
        shape.getNvSpProps().getCNvSpPr().getSpLocksFactory().createSpLocks();
        shape.getNvSpProps().getCNvSpPr().getSpLocks().setNoMove(true);
        shape.getNvSpProps().getCNvSpPr().getSpLocks().setNoResize(true);
        shape.getNvSpProps().getCNvSpPr().getSpLocks().setNoRot(true);
        shape.getNvSpProps().getCNvSpPr().getSpLocks().setNoTextEdit(true);
        shape.getSpProps().getXfrmFactory().createXfrm();
        shape.getSpProps().getXfrm().getOffsetFactory().createOffset();
        shape.getSpProps().getXfrm().getOffset().setX(left);
        shape.getSpProps().getXfrm().getOffset().setY(top);
        shape.getSpProps().getXfrm().getExtentsFactory().createExtents();
        // The extents carry more decimals than the 504.8 and 123.6 used for centring.
        shape.getSpProps().getXfrm().getExtents().setWidth(504.8324409448819);
        shape.getSpProps().getXfrm().getExtents().setHeight(123.59527559055118);
        PresetGeometry geom = (PresetGeometry) shape.getSpProps().getGeometry().createChild("prstGeom").build();
        geom.setType(5);
        geom.getAvListFactory().createAvList();
        shape.getSpProps().getFill().createChild("noFill");
        // The text body is reset before its body properties, list style and paragraphs are set.
        shape.getTxBodyFactory().reset();
        shape.getTxBody().getBodyPr().setWrap(1);
        shape.getTxBody().getBodyPr().setWrapMode((byte)0);
        shape.getTxBody().getBodyPr().setAnchor((byte)1);
        shape.getTxBody().getBodyPr().setAnchorCtr((byte)1);
        shape.getTxBody().getBodyPr().getAutoFit().createChild("spAutoFit");
        shape.getTxBody().getLstStyleFactory().createLstStyle();
        shape.getTxBody().getFirstParagraph().getPropsFactory().createProps();
        shape.getTxBody().getFirstParagraph().getProps().setAlignment(1);
        // Line spacing is set to 150%, with 0% spacing before and after.
        shape.getTxBody().getFirstParagraph().getProps().getLineSpacingFactory().createSpacing();
        ((SpacingPercent) shape.getTxBody().getFirstParagraph().getProps().getLineSpacing().getChildFactory().createChild("spcPct").build()).setPercent(150.0f);
        shape.getTxBody().getFirstParagraph().getProps().getSpaceBeforeFactory().createSpacing();
        ((SpacingPercent) shape.getTxBody().getFirstParagraph().getProps().getSpaceBefore().getChildFactory().createChild("spcPct").build()).setPercent(0.0f);
        shape.getTxBody().getFirstParagraph().getProps().getSpaceAfterFactory().createSpacing();
        ((SpacingPercent) shape.getTxBody().getFirstParagraph().getProps().getSpaceAfter().getChildFactory().createChild("spcPct").build()).setPercent(0.0f);
        shape.getTxBody().getFirstParagraph().getProps().getBulletFactory().createBullet();
        shape.getTxBody().getFirstParagraph().getProps().getRunProps().setLanguage("en-US");
        // Runs default to size 32, bold, not italic or underlined, with Latin typeface Calibri.
        shape.getTxBody().getFirstParagraph().getProps().getRunProps().setSize(32.0f);
        shape.getTxBody().getFirstParagraph().getProps().getRunProps().setBold((byte)0x1);
        shape.getTxBody().getFirstParagraph().getProps().getRunProps().setItalic(false);
        shape.getTxBody().getFirstParagraph().getProps().getRunProps().setUnderline(false);
        shape.getTxBody().getFirstParagraph().getProps().getRunProps().setKern((byte)1);
        // The text fill is a preset colour with a luminance offset of 30 and alpha 40.
        ColorChoice2 fillColor = (ColorChoice2) shape.getTxBody().getFirstParagraph().getProps().getRunProps().getFillChoice().createChild("solidFill").build();
        PresetColor presetColor = (PresetColor) fillColor.getChildFactory().createChild("prstClr").build();
        presetColor.setValue(113);
        AlphaEffect lumOff = (AlphaEffect) presetColor.getChildFactory().createChild("lumOff").build();
        lumOff.setAlpha(30.0f);
        AlphaEffect alphaLevel = (AlphaEffect) presetColor.getChildFactory().createChild("alpha").build();
        alphaLevel.setAlpha(40.0f);
        EffectList effectList = (EffectList) shape.getTxBody().getFirstParagraph().getProps().getRunProps().getEffectChoice().createChild("effectLst").build();
        effectList.getOuterShadowFactory().reset();
        // Outer shadow: blur radius 4, distance 3, not rotated with the shape, with its own preset
        // colour at alpha 80.
        effectList.getOuterShadow().setBlurRad(4.0);
        effectList.getOuterShadow().setDist(3.0);
        effectList.getOuterShadow().setDir((byte)2);
        effectList.getOuterShadow().setRotWithShape(false);
        presetColor = (PresetColor)effectList.getOuterShadow().getChildFactory().createChild("prstClr").build();
        presetColor.setValue(7);
        alphaLevel = (AlphaEffect)presetColor.getChildFactory().createChild("alpha").build();
        alphaLevel.setAlpha(80.0f);
        shape.getTxBody().getFirstParagraph().getProps().getRunProps().getLatinFactory().createLatin();
        shape.getTxBody().getFirstParagraph().getProps().getRunProps().getLatin().setTypeface("Calibri");
        shape.getTxBody().getFirstParagraph().getProps().getRunProps().getLatin().setPitchFamily((byte)34);
        shape.getTxBody().getFirstParagraph().getProps().getRunProps().getLatin().setCharset((byte)0);
        // One paragraph is added and filled per line, so an empty array leaves the body without
        // added paragraphs. Each paragraph gets alignment 2 and a single run holding the line.
        for (int i = 0; i < currentLines.length; i++)
        {
            String line = currentLines[i];
            shape.getTxBody().getParagraphList().addParagraph();
            shape.getTxBody().getParagraphs()[i].getParagraphPropsFactory().createProps().setAlignment(2);
            TextRun2 text = (TextRun2) shape.getTxBody().getParagraphs()[i].getRuns().createChild("r").build();
            text.setText(line);
        }
    }
}
