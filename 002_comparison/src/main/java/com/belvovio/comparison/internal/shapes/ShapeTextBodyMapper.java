/*
 * Moves text-body settings in both directions between a parsed TextBodyProperties model and a
 * shape's text frame. applyTextBodyProperties reads the body properties into the target's
 * TextFrame and its effects holder, then passes the shape style and paragraph list to StyleApplier
 * and ParagraphListMapper. extractTextBodyProperties goes the other way: it writes frame state
 * back into the body properties and creates the autofit child element by name. Both methods cast
 * the target to ShapeTextBody and its frame format to TextFrame. Autofit travels as a byte code:
 * -1 means none, and 0, 1 and 2 stand for the three autofit element names.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.NormAutofit;
import com.belvovio.comparison.internal.spreadsheet.model.TextBody;
import com.belvovio.comparison.internal.spreadsheet.model.TextBodyProperties;
import com.belvovio.comparison.internal.shapes.runtime.helpers.NameIndex;
import com.belvovio.comparison.internal.shapes.runtime.lang.BoundsChecker;
import com.belvovio.comparison.internal.shapes.runtime.lang.InvalidElementException;
import com.belvovio.comparison.internal.shapes.runtime.lang.StringUtil;

class ShapeTextBodyMapper {
    /**
     * The position in this list is the autofit code: noAutofit is 0, normAutofit is 1 and
     * spAutoFit is 2. The switches in both directions rely on this order.
     */
    private static final NameIndex autofitStyles = new NameIndex("noAutofit", "normAutofit", "spAutoFit");

    /**
     * Copies parsed properties onto the frame. A null text body leaves the target untouched, and
     * settings is passed on unchanged to the style and paragraph mappers.
     */
    public static void applyTextBodyProperties(ICellFormat target, TextBody textBody,
                                               ChartFormatSettings settings) {
        if (textBody == null)
            return;

        TextBodyProperties bodyProps = textBody.getBodyProperties();
        // Scene 3D, text 3D and the extension list are stored on the text frame's effects holder,
        // not on the frame. extractTextBodyProperties reads them back from the same three slots.
        TextFrameEffectsHolder effects = ((ShapeTextBody) target).textFrame.getSpacingFormat();
        effects.setOutline(bodyProps.getScene3d());
        effects.setFill(bodyProps.getText3D());
        effects.setLine(bodyProps.getExtLst());

        // Autofit is reset to -1 first, so a body without a textAutofit element does not keep the
        // frame's earlier mode.
        FrameFormatBase frame = target.getFrameFormat();
        ((TextFrame) frame).setAutofitMode((byte) -1);

        if (bodyProps.getTextAutofit() != null) {
            // Any name other than the three listed reaches the default branch, which throws with
            // the name in quotes.
            switch (autofitStyles.indexOf(bodyProps.getTextAutofit().getName())) {
                case 0:
                    ((TextFrame) frame).setAutofitMode((byte) 0);
                    break;
                case 1:
                    // Scale values are divided by 100 on the way in. For example, a stored font
                    // scale of 90 becomes 0.9F on the frame, and extractTextBodyProperties
                    // multiplies by 100 to restore 90.
                    NormAutofit normAutofit = (NormAutofit) bodyProps.getTextAutofit().getElement();
                    ((TextFrame) frame).setAutofitMode((byte) 1);
                    ((TextFrame) frame).setFontScale(normAutofit.getFontScale() / 100.0F);
                    ((TextFrame) frame).setLineSpaceReduction(normAutofit.getLineSpaceReduction() / 100.0F);
                    break;
                case 2:
                    ((TextFrame) frame).setAutofitMode((byte) 2);
                    break;
                default:
                    throw new InvalidElementException(
                            StringUtil.concat("Unknown element \"", bodyProps.getTextAutofit().getName(), "\""));
            }
        }

        ((TextFrame) frame).setNumCol(bodyProps.getNumCol());
        ((TextFrame) frame).setSpcCol(bodyProps.getSpcCol());
        ((TextFrame) frame).setRtlCol(bodyProps.getRtlCol());
        ((TextFrame) frame).setRotationAngle(bodyProps.getRotation());
        ((TextFrame) frame).setHorzOverflow(bodyProps.getHorzOverflow());
        // The text warp preset is written into the frame's border format object by
        // PrstTxWarpMapper.
        PrstTxWarpMapper.mapPrstTxWarp(((TextFrame) frame).getBorderFormat(), bodyProps.getPrstTxWarp());
        ((TextFrame) frame).setSpcFirstLastPara(bodyProps.getSpcFirstLastPara());
        ((TextFrame) frame).setVertOverflow(bodyProps.getVertOverflow());
        ((TextFrame) frame).setFromWordArt(bodyProps.getFromWordArt());
        ((TextFrame) frame).setForceAA(bodyProps.getForceAA());
        ((TextFrame) frame).setUpright(bodyProps.getUpright());
        ((TextFrame) frame).setCompatLnSpc(bodyProps.getCompatLnSpc());
        frame.setTextVerticalType(bodyProps.getVert());
        frame.setMarginLeft(bodyProps.getLeftInset());
        frame.setMarginTop(bodyProps.getTopInset());
        frame.setMarginRight(bodyProps.getRightInset());
        frame.setMarginBottom(bodyProps.getBottomInset());

        // A wrap code of 0 leaves the frame's wrap setting as it was. Code 2 becomes wrap flag 1
        // and any other non-zero code becomes 0. Extraction maps 1 back to 2 and 0 back to 1, so
        // codes 1 and 2 survive a round trip.
        if (bodyProps.getWrap() != 0)
            target.getFrameFormat().setWrapText(bodyProps.getWrap() == 2 ? (byte) 1 : (byte) 0);

        frame.setAnchoringType(bodyProps.getAnchor());
        frame.setCenterText(bodyProps.getAnchorCtr());

        // The style goes to the frame's style target and the paragraphs go to the target's own
        // paragraph list.
        StyleApplier.applyStyle(frame.getStyleTarget(), textBody.getShapeStyle(), settings);
        ParagraphListMapper.mapParagraphs(target.getParagraphs(), textBody.getParagraphList(), settings);
    }

    /**
     * Variant that takes the body from a factory. A null target returns before the factory is
     * asked for its body.
     */
    public static void applyTextBodyPropertiesOf(ICellFormat target,
                                                 TextBody.TextPropertiesFactory factory,
                                                 PresentationExportContext context) {
        if (target == null)
            return;
        extractTextBodyProperties(target, factory.getTextBody(), context);
    }

    /**
     * Writes the frame back into the text body's properties. A null target does nothing, but
     * textBody is dereferenced straight away.
     */
    public static void extractTextBodyProperties(ICellFormat target, TextBody textBody,
                                                 PresentationExportContext context) {
        if (target == null)
            return;

        TextBodyProperties bodyProps = textBody.getBodyProperties();
        TextFrameEffectsHolder effects = ((ShapeTextBody) target).textFrame.getSpacingFormat();

        // The autofit code decides which child element is created. Code -1 creates none, and any
        // code outside -1 to 2 throws.
        switch (target.getFrameFormat().getAutofitType()) {
            case -1:
                break;
            case 0:
                bodyProps.getTextAutofitFactory().createChild("noAutofit");
                break;
            case 1:
                NormAutofit normAutofit = (NormAutofit)
                        bodyProps.getTextAutofitFactory().createChild("normAutofit").getElement();
                // A scale is written only when the frame holds a value, so a missing scale leaves
                // the new element's own value in place.
                if (!BoundsChecker.isMissing(((ShapeTextBody) target).textFrame.getFontScale()))
                    normAutofit.setFontScale(((ShapeTextBody) target).textFrame.getFontScale() * 100.0F);
                if (!BoundsChecker.isMissing(((ShapeTextBody) target).textFrame.getLineSpaceReduction()))
                    normAutofit.setLineSpaceReduction(((ShapeTextBody) target).textFrame.getLineSpaceReduction() * 100.0F);
                break;
            case 2:
                bodyProps.getTextAutofitFactory().createChild("spAutoFit");
                break;
            default:
                throw new InvalidElementException();
        }

        FrameFormatBase frame = target.getFrameFormat();
        bodyProps.setVert(frame.getTextVerticalType());
        bodyProps.setLeftInset(frame.getMarginLeft());
        bodyProps.setTopInset(frame.getMarginTop());
        bodyProps.setRightInset(frame.getMarginRight());
        bodyProps.setBottomInset(frame.getMarginBottom());

        // A wrap code of -1 means no wrap setting, and the body's wrap value is then left alone.
        if (target.getFrameFormat().getWrapText() != -1)
            bodyProps.setWrap(target.getFrameFormat().getWrapText() == 1 ? 2 : 1);

        bodyProps.setAnchor(frame.getAnchoringType());
        bodyProps.setAnchorCtr(frame.getCenterText());

        StyleApplier.applyStyleWithOptions(frame.getStyleTarget(), textBody.getStyleRef(), context);
        ParagraphListMapper.mapParagraphs(target.getParagraphs(), textBody.getParagraphRefs(), context);

        // Column count and spacing are written only when the count is positive. A frame with 0
        // columns leaves both body values unchanged.
        if (((TextFrame) frame).getNumCol() > 0) {
            bodyProps.setNumCol(((TextFrame) frame).getNumCol());
            bodyProps.setSpcCol(((TextFrame) frame).getSpcCol());
        }

        bodyProps.setRtlCol(((TextFrame) frame).getRtlCol());
        bodyProps.setRotation(((TextFrame) frame).getRotationAngle());
        bodyProps.setHorzOverflow(((TextFrame) frame).getHorzOverflow());
        PrstTxWarpMapper.mapPrstTxWarp(((TextFrame) frame).getBorderFormat(), bodyProps.getPrstTxWarpFactory(), context);
        bodyProps.setSpcFirstLastPara(((TextFrame) frame).getSpcFirstLastPara());
        bodyProps.setVertOverflow(((TextFrame) frame).getVertOverflow());
        bodyProps.setFromWordArt(((TextFrame) frame).getFromWordArt());
        bodyProps.setForceAA(((TextFrame) frame).getForceAA());
        bodyProps.setUpright(((TextFrame) frame).getUpright());
        bodyProps.setCompatLnSpc(((TextFrame) frame).getCompatLnSpc());
        // The effects holder slots filled by applyTextBodyProperties are written back here:
        // outline to scene 3D, fill to text 3D, and line to the extension list.
        bodyProps.getScene3dHandler().apply(effects.getOutline());
        bodyProps.setText3D(effects.getFill());
        bodyProps.getExtLstHandler().apply(effects.getLine());
    }
}
