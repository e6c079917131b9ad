/*
 * Moves text-body settings between a document element model (BodyProperties inside
 * TextProperties2) and a text element's StyleInfo2 frame format. The first copyTextBodyProperties
 * reads from the element model: autofit, rotation, columns, overflow, insets, wrap, warp, list
 * style, paragraphs and 3-D settings, and then clears the frame's modified flag.
 * applyTextBodyProperties writes the same settings back, and the provider overload fetches its
 * TextProperties2 from a ValueProvider and delegates to it. When writing, child elements are
 * created on demand through ValueProvider callbacks whose delegate id joins the owning object's
 * identity hash with a fixed name.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.delegates.ValueProvider;
import com.belvovio.comparison.internal.c.a.s.c.elements.BodyProperties;
import com.belvovio.comparison.internal.c.a.s.c.elements.ColorChoice2;
import com.belvovio.comparison.internal.shapes.core.elements.ElementChoice;
import com.belvovio.comparison.internal.c.a.s.c.elements.FontScale;
import com.belvovio.comparison.internal.c.a.s.c.elements.LengthInPoints;
import com.belvovio.comparison.internal.c.a.s.c.elements.Paragraph;
import com.belvovio.comparison.internal.c.a.s.c.elements.PresetGeometry2;
import com.belvovio.comparison.internal.c.a.s.c.elements.PresetGeometry3;
import com.belvovio.comparison.internal.c.a.s.c.elements.Scene3DElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.Shape3D;
import com.belvovio.comparison.internal.c.a.s.c.elements.TextListStyle;
import com.belvovio.comparison.internal.c.a.s.c.elements.TextProperties2;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.StringUtil;

class TextBodyPropertiesCopier
{
    /**
     * The positions 0, 1 and 2 in this index are stored directly as autofit type codes and read
     * back in applyTextBodyProperties, so their order matters.
     */
    private static final NameIndex autofitElements = new NameIndex("noAutofit", "normAutofit", "spAutoFit");

    public static void copyTextBodyProperties(TextElement2 textElement, TextProperties2 textProperties, TextContext textContext) 
    {
        // Null text properties leave the element untouched, including its modified flag.
        if (textProperties == null) return;
        final BodyProperties bodyProperties = textProperties.getBodyProperties();
        final StyleInfo2 styleInfo = (StyleInfo2)textElement.getTextFrameFormat();
        styleInfo.getExtensionList().readFrom(bodyProperties.getExtLst());
        // The autofit type is reset to -1 first, so a body with no autofit element reads as -1,
        // which the apply step turns back into no autofit element.
        styleInfo.setAutofitType((byte) -1);
        
        if (bodyProperties.getAutofit() != null) 
        {
            switch (autofitElements.indexOf(bodyProperties.getAutofit().getElementName()))
            {
                case 0: // "noAutofit"
                    styleInfo.setAutofitType((byte) 0);
                    break;
                case 1: // "normAutofit"
                    final FontScale normAutofit = (FontScale) bodyProperties.getAutofit().getElementValue();
                    styleInfo.setAutofitType((byte) 1);
                    // Stored values are divided by 100, so 75 becomes 0.75; the apply step
                    // multiplies by 100 to restore them.
                    styleInfo.setFontScale(normAutofit.getFontScale() / 100.0f);
                    styleInfo.setLineSpaceReduction(normAutofit.getLineSpaceReduction() / 100.0f);
                    break;
                case 2: // "spAutoFit"
                    styleInfo.setAutofitType((byte) 2);
                    break;
                default:
                    // An autofit element outside the three known names throws, and the message
                    // includes the name.
                    throw new DuplicateElementException(StringUtil.concat("Unknown element \"", bodyProperties.getAutofit().getElementName(), "\""));
            }    
        }    
    
        styleInfo.setRotation(bodyProperties.getRotation());
        styleInfo.setColumnSpacing(bodyProperties.getColumnSpacing());
        styleInfo.setVerticalOverflow(bodyProperties.getVerticalOverflow());
        styleInfo.setColumnCount(bodyProperties.getColumnCount());
        styleInfo.setHorizontalOverflow(bodyProperties.getHorizontalOverflow());
        PrstTxWarpCopier.readWarp(styleInfo.getWarp(), bodyProperties.getPrstTxWarp());
        styleInfo.setTextVerticalType(bodyProperties.getTextVerticalType());
        styleInfo.setAnchor(bodyProperties.getAnchor());
        styleInfo.setAnchorCenter(bodyProperties.getAnchorCenter());
        styleInfo.setRightToLeftColumns(bodyProperties.getRightToLeftColumns());
        styleInfo.setFromWordArt(bodyProperties.getFromWordArt());
        styleInfo.setForceAntiAlias(bodyProperties.getForceAntiAlias());
        styleInfo.setUpright(bodyProperties.getUpright());
        // The insets are passed in the order left, top, right, bottom.
        styleInfo.setInsets(new Bounds2(bodyProperties.getLeftInset(), bodyProperties.getTopInset(), bodyProperties.getRightInset(), bodyProperties.getBottomInset()));

        // Wrap type 0 leaves the wrap setting as it was; 2 maps to 1 and any other nonzero value
        // maps to 0. The apply step reverses this (1 to 2, 0 to 1), so 2 and 1 both round-trip.
        if (bodyProperties.getWrapType() != 0)
        {
            styleInfo.setWrapText((byte)((bodyProperties.getWrapType() == 2) ? 1 : 0));
        }

        styleInfo.setCompatibleLineSpacing(bodyProperties.getCompatibleLineSpacing());
        styleInfo.setSpacingFirstLastParagraph(bodyProperties.getSpacingFirstLastParagraph());
        ListStyleCopier.readListStyle(styleInfo.getListStyle(), textProperties.getListStyle(), textContext);
        ParagraphCopier.readParagraphs(textElement.getParagraphs(), textProperties.getParagraphs(), textContext);
        // The shape3D choice is cast once to each of the two kinds it may hold and both results
        // are passed on; with no choice, both are null.
        Scene3dCopier.readScene3D(styleInfo.getThreeDFormat(),
                bodyProperties.getScene3D(), 
                (bodyProperties.getShape3D() == null) ? null : (Shape3D) TypeChecks.tryCast((bodyProperties.getShape3D().getChoiceValue()), Shape3D.class),
                (bodyProperties.getShape3D() == null) ? null : (LengthInPoints) TypeChecks.tryCast((bodyProperties.getShape3D().getChoiceValue()), LengthInPoints.class));
       
        ((TextFrame)textElement).setModified(false);
    }

    /**
     * With a null element this returns before invoking the provider, so no TextProperties2 is
     * requested.
     */
    public static void copyTextBodyProperties(TextElement2 textElement, ValueProvider<TextProperties2> textProperties, PptxSerializationContext serializationContext) 
    {
        if (textElement == null) return;
        applyTextBodyProperties(textElement, textProperties.invoke(), serializationContext);
    }

    public static void applyTextBodyProperties(TextElement2 textElement, final TextProperties2 textProperties, PptxSerializationContext serializationContext)
    {
        if (textElement == null) return;
        // The text element is null-checked but textProperties is not, so callers must supply it.
        final BodyProperties target = textProperties.getBodyProperties();
        final Border border = ((TextFrame)textElement).frameFormat.getExtensionList();
       
        // The type codes match the autofit index used when reading; -1 writes no autofit element,
        // and any other unknown code throws.
        switch (textElement.getTextFrameFormat().getAutofitType()) 
        {
            case -1:
                // No autofit was specified.
                break;
            case 0:
                // no autofit
                target.setAutofit("noAutofit");
                break;
            case 1:
                // regular autofit
                 final FontScale fontScale = (FontScale)target.setAutofit("normAutofit").getElementValue();
                // A NaN scale or reduction keeps whatever value the new FontScale element holds,
                // because only values that are not NaN are scaled by 100 and written.
                if (!FloatHelper.isNaN(((TextFrame)textElement).frameFormat.getFontScale())) 
                {
                    fontScale.setFontScale(((TextFrame)textElement).frameFormat.getFontScale() * 100.0f);
                }

                if (!FloatHelper.isNaN(((TextFrame)textElement).frameFormat.getLineSpaceReduction())) 
                {
                    fontScale.setLineSpaceReduction(((TextFrame)textElement).frameFormat.getLineSpaceReduction() * 100.0f);
                }
              
                break;
            case 2:
                // shape auto fit
                target.setAutofit("spAutoFit");
                break;
            default:
                throw new DuplicateElementException();
        }
        
        final StyleInfo2 styleInfo = (StyleInfo2)textElement.getTextFrameFormat();
        target.setRotation(styleInfo.getRotation());
        final Bounds2 bounds = styleInfo.getInsets().toBounds();
        target.setLeftInset(bounds.left);
        target.setTopInset(bounds.top);
        target.setRightInset(bounds.right);
        target.setBottomInset(bounds.bottom);
        
        // -1 means the wrap setting was never given, so no wrap type is written.
        if (textElement.getTextFrameFormat().getWrapText() != -1) 
        {
            target.setWrapType((textElement.getTextFrameFormat().getWrapText() == 1) ? 2 : 1);
        }
        
        target.setAnchor(styleInfo.getAnchor());
        target.setAnchorCenter(styleInfo.getAnchorCenter());
        // The list style is created only if the writer invokes the provider, and it is added to
        // the same textProperties the body properties came from.
        ListStyleCopier.writeListStyle(styleInfo.getListStyle(), new ValueProvider<TextListStyle>() {

            @Override
            public String getDelegateId() 
            {
                return System.identityHashCode(textProperties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyElementData.AddLstStyle()";
            }

            public TextListStyle createListStyle() {
                return textProperties.addListStyle();
            }

            @Override
            public Object invoke() 
            {
                return createListStyle();
            }
        
        }, serializationContext);

        // Paragraphs are written the same way, and each invocation adds a paragraph to
        // textProperties.
        ParagraphCopier.writeParagraphs(textElement.getParagraphs(), new ValueProvider<Paragraph>()
        {
            @Override
            public String getDelegateId() 
            {
                return System.identityHashCode(textProperties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyElementData.AddP()";
            }

            public Paragraph createParagraph() {
                return textProperties.addParagraph();
            }

            @Override
            public Object invoke() 
            {
                return createParagraph();
            }
        }, serializationContext);
        // Column count and spacing are written together and only for a positive count; with count
        // 0 the spacing is dropped as well.
        if (styleInfo.getColumnCount() > 0) 
        {
            target.setColumnCount(styleInfo.getColumnCount());
            target.setColumnSpacing(styleInfo.getColumnSpacing());
        }

        target.setRightToLeftColumns(styleInfo.getRightToLeftColumns());
        target.setFromWordArt(styleInfo.getFromWordArt());
        target.setVerticalOverflow(styleInfo.getVerticalOverflow());
        // The warp element is added to the body properties only if the warp writer invokes the
        // provider.
        PrstTxWarpCopier.writeWarp(styleInfo.getWarp(), new ValueProvider<PresetGeometry2>() {
            @Override
            public String getDelegateId()
            {
                return System.identityHashCode(target) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyPropertiesElementData.AddPrstTxWarp()";
            }

            public PresetGeometry2 addPrstTxWarp() 
            {
                return target.addPrstTxWarp();
            }

            @Override
            public Object invoke() 
            {
                return addPrstTxWarp();
            }  
        }, serializationContext);
        target.setHorizontalOverflow(styleInfo.getHorizontalOverflow());
        target.setTextVerticalType(styleInfo.getTextVerticalType());
        target.setForceAntiAlias(styleInfo.getForceAntiAlias());
        target.setUpright(styleInfo.getUpright());
        target.setCompatibleLineSpacing(styleInfo.getCompatibleLineSpacing());
        target.setSpacingFirstLastParagraph(styleInfo.getSpacingFirstLastParagraph());
        final ThreeDFormat threeD = styleInfo.getThreeDFormat();
        
        // A scene element is built only when either the camera type or the light-rig type is set,
        // that is, not -1.
        if (((ThreeDFormatImpl)threeD).getCameraType() != -1 || ((ThreeDFormatImpl)threeD).getLightRigType() != -1)
        {
            final Scene3DElement scene3dElement = new Scene3DElement();
            CameraCopier.writeCamera(threeD.getCamera(), scene3dElement.getCamera());
            LightRigCopier.writeLightRig(threeD.getLightRig(), scene3dElement.getLightRig());
            target.setScene3D(scene3dElement);
        }
        
        // A shape3D element is written when the material is set to something other than 14, the
        // contour width or extrusion height is nonzero, or either bevel type is set. A material of
        // 14 with nothing else set writes nothing.
        if (((threeD.getMaterial() != -1 && threeD.getMaterial() != 14) || threeD.getContourWidth() != 0.0 || threeD.getExtrusionHeight() != 0.0)
                || (((ThreeDFormatImpl)threeD).getBevelTopType() != -1 || ((ThreeDFormatImpl)threeD).getBevelBottomType() != -1) )
        {
            final Shape3D shape3d = new Shape3D();
            shape3d.setContourWidth(threeD.getContourWidth());
            shape3d.setExtrusionHeight(threeD.getExtrusionHeight());
            shape3d.setExtrusionDepth(threeD.getExtrusionDepth());
            // An unset material is written as 14, the same value the condition above treats as
            // needing no element.
            shape3d.setMaterial((threeD.getMaterial() == -1) ? 14 : threeD.getMaterial());
            BevelCopier.writeBevel(threeD.getBevelTop(), new ValueProvider<PresetGeometry3>() {

                @Override
                public String getDelegateId()
                {
                    return System.identityHashCode(shape3d) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Shape3DElementData.AddBevelT()";
                }

                public PresetGeometry3 createBevelTop()
                {
                    return shape3d.createBevelTop();
                }

                @Override
                public Object invoke() 
                {
                    return createBevelTop();
                }

            });
            // This provider creates the bottom bevel, despite its method name.
            BevelCopier.writeBevel(threeD.getBevelBottom(), new ValueProvider<PresetGeometry3>() {

                @Override
                public String getDelegateId()
                {
                    return System.identityHashCode(shape3d) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Shape3DElementData.AddBevelB()";
                }

                public PresetGeometry3 createBevelTop() 
                {
                    return shape3d.createBevelBottom();
                }

                @Override
                public Object invoke() 
                {
                    return createBevelTop();
                }

            });
            // The extrusion and contour colors are created on the shape3D only if the color writer
            // invokes their providers.
            ColorChoiceCopier.writeColor(threeD.getExtrusionColor(), new ValueProvider<ColorChoice2>()
            {
                @Override
                public String getDelegateId() 
                {
                    return System.identityHashCode(shape3d) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Shape3DElementData.AddExtrusionClr()";
                }

                public ColorChoice2 createColorChoice()
                {
                    return shape3d.createExtrusionColor();
                }

                @Override
                public Object invoke()
                {
                    return createColorChoice();
                }
            });
            ColorChoiceCopier.writeColor(threeD.getContourColor(), new ValueProvider<ColorChoice2>() {

                @Override
                public String getDelegateId() 
                {
                    return System.identityHashCode(shape3d) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Shape3DElementData.AddContourClr()";
                }

                public ColorChoice2 createColorChoice() 
                {
                    return shape3d.createContourColor();
                }

                @Override
                public Object invoke() 
                {
                    return createColorChoice();
                }
            });
            target.setShape3D(new ElementChoice("sp3d", shape3d));
        }

        // Keeping text flat replaces any sp3d choice set above with a flatTx choice of length 0,
        // because this call comes after it.
        if (styleInfo.getKeepTextFlat())
        {
            final LengthInPoints flatTx = new LengthInPoints();
            flatTx.setLengthPoints(0.0);
            target.setShape3D(new ElementChoice("flatTx", flatTx));
        }

        // The extension list comes from the frame format captured at the start of the method.
        target.setExtLst(border.toExtLst());
    }
}
