/*
 * Converts between an IFill and fill child elements named noFill, solidFill, gradFill, blipFill,
 * pattFill and grpFill. readFill looks the element name up in ELEMENT_NAMES, sets the matching
 * fill type code and passes the element's content to the gradient, picture, pattern or colour
 * mapper. writeFill goes the other way, creating one element through the ActionFactory for the
 * fill's current code. The rotate byte travels only with gradient and picture fills.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.base.system.InvalidElementException;
import com.belvovio.comparison.internal.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.spreadsheet.model.BlipFill;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.spreadsheet.model.ColorChoice2;
import com.belvovio.comparison.internal.spreadsheet.model.PatternFill2;
import com.belvovio.comparison.internal.shapes.model.Section;

class FillXmlConverter
{
    /**
     * Positions in this list are the indices readFill switches on. They equal the fill type codes
     * for noFill, solidFill, gradFill and grpFill but not for blipFill (index 3, code 4) or
     * pattFill (index 4, code 3), so reordering the list changes the mapping.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex(
            "noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill");

    /**
     * A null child leaves the fill untouched; fillFormat itself is not null-checked.
     */
    public static void readFill(IFill fillFormat, ChildElement child, ChartFormatSettings chartFormatSettings)
    {
        if (child == null)
        {
            return;
        }

        // Each case casts the element's content to the type that element name carries. Any index
        // outside 0..5 throws InvalidElementException naming the element.
        switch (ELEMENT_NAMES.indexOf(child.getName()))
        {
            case 0: // noFill
            {
                fillFormat.setFillType((byte) 0);
                break;
            }

            case 2: // gradFill
            {
                Section gradientFillChoice = (Section) child.getElement();
                fillFormat.setFillType((byte) 2);
                fillFormat.setRotateWithShape(gradientFillChoice.getRotateWithShape());
                GradientFillMapper.readGradientFill(fillFormat.getGradientFill(), gradientFillChoice);
                break;
            }

            case 3: // blipFill
            {
                BlipFill blipFill = (BlipFill) child.getElement();
                fillFormat.setFillType((byte) 4);
                fillFormat.setRotateWithShape(blipFill.getRotateWithShape());
                FillTypeMapper.readTileOrStretch(
                        fillFormat.getPictureFill(), blipFill, chartFormatSettings);
                break;
            }

            case 4: // pattFill
            {
                PatternFill2 patternFillChoice = (PatternFill2) child.getElement();
                fillFormat.setFillType((byte) 3);
                XmlPatternFillConverter.readPatternFill(fillFormat.getPatternFill(), patternFillChoice);
                break;
            }

            case 1: // solidFill
            {
                ColorChoice2 colorChoice = (ColorChoice2) child.getElement();
                fillFormat.setFillType((byte) 1);
                ColorMapper.applyColor(fillFormat.getSolidFill(), colorChoice.getColor());
                break;
            }

            case 5: //grpFill
            {
                // A group fill carries no content, so only the code is set.
                fillFormat.setFillType((byte) 5);
                break;
            }

            default:
                throw new InvalidElementException(StringUtil.concat("Unknown element \"", child.getName(), "\""));
        }
    }

    /**
     * With writeNoFill false, undefined or unknown codes write no element at all.
     */
    public static void writeFill(IFill fillFormat, ChildElement.ActionFactory actionFactory, PresentationExportContext exportContext)
    {
        writeFill(fillFormat, actionFactory, false, exportContext);
    }

    public static void writeFill(IFill fillFormat, ChildElement.ActionFactory actionFactory, boolean writeNoFill, PresentationExportContext exportContext)
    {
        if (fillFormat == null)
        {
            return;
        }

        // Codes 0 to 5 each emit exactly one element. For any other code, such as -1, noFill is
        // emitted only when writeNoFill is true, so the caller chooses between leaving the fill
        // absent and stating it.
        switch (fillFormat.getFillType())
        {
            case 1: // solid
            {
                ChildElement child = actionFactory.createElement("solidFill");
                ColorChoice2 colorFactory = (ColorChoice2) child.getElement();
                ColorMapper.writeColor(fillFormat.getSolidFill(), colorFactory.getColorFactory());
                break;
            }

            case 2: // gradient
            {
                ChildElement child = actionFactory.createElement("gradFill");
                Section gradientFillChoice = (Section) child.getElement();
                // The rotate byte is passed through as is, including -1.
                gradientFillChoice.setRotateWithShape(fillFormat.getRotateWithShape());
                GradientFillMapper.writeGradientFill(fillFormat.getGradientFill(), gradientFillChoice);
                break;
            }

            case 3: // pattern
            {
                ChildElement child = actionFactory.createElement("pattFill");
                PatternFill2 patternFillChoice = (PatternFill2) child.getElement();
                XmlPatternFillConverter.writePatternFill(fillFormat.getPatternFill(), patternFillChoice);
                break;
            }

            case 4: // picture
            {
                ChildElement child = actionFactory.createElement("blipFill");
                BlipFill blipFill = (BlipFill) child.getElement();
                blipFill.setRotateWithShape(fillFormat.getRotateWithShape());
                FillTypeMapper.writeTileOrStretch(
                        fillFormat.getPictureFill(), blipFill, exportContext);
                break;
            }

            case 0: // noFill
            {
                actionFactory.createElement("noFill");
                break;
            }

            case 5: // grpFill
            {
                actionFactory.createElement("grpFill");
                break;
            }

            default:
            {
                if (writeNoFill)
                {
                    actionFactory.createElement("noFill");
                }
            }
        }
    }
}
