/*
 * Translates a picture's image effects between markup child elements and an effect collection, in
 * both directions. readEffects walks the child elements in document order and maps each name to
 * its position in effectNames. It casts the element's content to the matching markup type and
 * appends the effect to the collection, reading colors through ColorMapper and fills through
 * FillXmlConverter. writeEffectList walks the collection in its iteration order and creates one
 * named child per effect through the factory, then copies the effect's values into that child's
 * content. Both directions throw InvalidElementException on anything they do not handle, so the
 * name table, the switch cases and the instanceof chain must be kept in step.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.markup.AlphaBiLevelElement;
import com.belvovio.comparison.internal.shapes.markup.AlphaInverseElement;
import com.belvovio.comparison.internal.shapes.markup.AlphaModFixElement;
import com.belvovio.comparison.internal.shapes.markup.AlphaReplaceElement;
import com.belvovio.comparison.internal.spreadsheet.model.BlendSettings;
import com.belvovio.comparison.internal.shapes.markup.BlurElement;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.shapes.markup.ColorChangeElement;
import com.belvovio.comparison.internal.spreadsheet.model.ColorList;
import com.belvovio.comparison.internal.shapes.markup.ColorReplaceElement;
import com.belvovio.comparison.internal.shapes.markup.GraphicsRenderer;
import com.belvovio.comparison.internal.shapes.markup.HslElement;
import com.belvovio.comparison.internal.spreadsheet.model.HueSaturation;
import com.belvovio.comparison.internal.spreadsheet.model.LuminanceEffect;
import com.belvovio.comparison.internal.shapes.platform.runtime.NameIndex;
import com.belvovio.comparison.internal.shapes.platform.system.InvalidElementException;
import com.belvovio.comparison.internal.shapes.platform.system.StringUtil;

import java.util.Iterator;

class BlipEffectsConverter {
    /**
     * Names are matched by their position in this list, and the switch in readEffects is keyed on
     * those positions. For example, "clrChange" is at index 9 and is handled by case 9. Inserting
     * a name here shifts every later case number.
     */
    private static final NameIndex effectNames = new NameIndex("alphaBiLevel", "alphaCeiling", "alphaFloor", "alphaInv", "alphaMod", "alphaModFix", "alphaRepl", "biLevel", "blur", "clrChange", "clrRepl", "duotone", "fillOverlay", "grayscl", "hsl", "lum", "tint");

    /**
     * Appends one effect per element, in element order. context is used only for the fillOverlay
     * case, to read the overlay's fill. Each content cast assumes the content has the type paired
     * with the element's name; any other type throws ClassCastException.
     */
    public static void readEffects(ImageTransformOperationCollection effects, ChildElement[] elements, ChartFormatSettings context) {
        // A null array leaves effects unchanged, and an empty array adds nothing.
        if (elements != null) {
            for (ChildElement element : elements) {
                // A name that no case below matches ends up in the default branch.
                switch (effectNames.indexOf(element.getName())) {
                    case 0:
                        effects.addAlphaBiLevel(((AlphaBiLevelElement) element.getContent()).getThreshold());
                        break;
                    case 1:
                        // Effects without parameters are added without looking at the element's
                        // content.
                        effects.addAlphaCeiling();
                        break;
                    case 2:
                        effects.addAlphaFloor();
                        break;
                    case 3:
                        AlphaInverseElement alphaInverseElement = (AlphaInverseElement) element.getContent();
                        // The inverse effect is added first, empty, and its color is then filled
                        // in place from the element's color child.
                        ColorMapper.readColor(((AlphaInverseOperation) effects.addAlphaInverse()).getColor(), alphaInverseElement.getColorElement());
                        break;
                    case 4:
                        effects.addAlphaMod();
                        break;
                    case 5:
                        effects.addAlphaModFix(((AlphaModFixElement) element.getContent()).getAmount());
                        break;
                    case 6:
                        effects.addAlphaReplace(((AlphaReplaceElement) element.getContent()).getAlpha());
                        break;
                    case 7:
                        // biLevel content is read as GraphicsRenderer, the same type that
                        // writeEffectList creates for that name.
                        effects.addBiLevel(((GraphicsRenderer) element.getContent()).getThreshold());
                        break;
                    case 8:
                        BlurElement blurElement = (BlurElement) element.getContent();
                        // Both the radius and the grow flag come from the same blur element.
                        effects.addBlur(blurElement.getRadius(), blurElement.getGrow());
                        break;
                    case 9:
                        ColorChangeElement clrChangeElement = (ColorChangeElement) element.getContent();
                        // The color change is created empty and then filled. Its useAlpha flag is
                        // set through the Duotone view of the same object, and both colors are
                        // read from the element's first and second color children.
                        ColorChangeEffect colorChange = effects.addColorChange();
                        ((Duotone) colorChange).setUseAlpha(clrChangeElement.getUseAlpha());
                        ColorMapper.readColor(colorChange.getFirstColor(), clrChangeElement.getFirstColor().getColorElement());
                        ColorMapper.readColor(colorChange.getSecondColor(), clrChangeElement.getSecondColor().getColorElement());
                        break;
                    case 10:
                        ColorReplaceElement clrReplElement = (ColorReplaceElement) element.getContent();
                        ColorMapper.readColor(effects.addColorReplace().getColor(), clrReplElement.getColorElement());
                        break;
                    case 11:
                        ColorList duotoneElement = (ColorList) element.getContent();
                        DuotoneEffect duotone = effects.addDuotone();
                        // The duotone content is a color list, and only its first two entries are
                        // used. A list with fewer than two entries throws
                        // ArrayIndexOutOfBoundsException, and any entries after the second are
                        // ignored.
                        ColorMapper.readColor(duotone.getFirstColor(), duotoneElement.getColors()[0]);
                        ColorMapper.readColor(duotone.getSecondColor(), duotoneElement.getColors()[1]);
                        break;
                    case 12:
                        BlendSettings fillOverlaySettings = (BlendSettings) element.getContent();
                        // The overlay's blend mode is set before its fill is read from the
                        // settings, with context passed on for fill reading.
                        Effect fillOverlay = effects.addFillOverlay();
                        fillOverlay.setBlend(fillOverlaySettings.getBlend());
                        FillXmlConverter.readFill(fillOverlay.getFill(), fillOverlaySettings.getFill(), context);
                        break;
                    case 13:
                        effects.addGrayscale();
                        break;
                    case 14:
                        HslElement hslElement = (HslElement) element.getContent();
                        // Hue, saturation and luminance are passed to addHsl in that order.
                        effects.addHsl(hslElement.getHue(), hslElement.getSaturation(), hslElement.getLuminance());
                        break;
                    case 15:
                        LuminanceEffect lumElement = (LuminanceEffect) element.getContent();
                        // Brightness and contrast are passed as they are; the collection builds
                        // the effect from them.
                        effects.addLuminance(lumElement.getBrightness(), lumElement.getContrast());
                        break;
                    case 16:
                        HueSaturation tintElement = (HueSaturation) element.getContent();
                        // The tint takes its hue and amount from the HueSaturation content. On the
                        // way out, writeEffectList fills amount from the effect's saturation.
                        effects.addTint(tintElement.getHue(), tintElement.getAmount());
                        break;
                    default:
                        // Rejects any element name not covered above, quoting the name in the
                        // message.
                        throw new InvalidElementException(StringUtil.concat("Unknown element \"", element.getName(), "\""));
                }
            }
        }
    }

    /**
     * Writes one child per effect, in the collection's iteration order, matching the order in
     * which readEffects appends. The instanceof tests run top to bottom and the first match wins.
     * So an object implementing several of these types is written under the earliest one.
     */
    public static void writeEffectList(ImageTransformOperationCollection effects, ChildElement.ActionFactory factory, PresentationExportContext context) {
        Iterator iterator = effects.iterator();

        while (iterator.hasNext()) {
            ImageTransformOperation effect = (ImageTransformOperation) iterator.next();
            if (effect instanceof AlphaBiLevelEffect) {
                // factory.add creates the named child, and its content is cast to the markup type
                // that readEffects expects for that name.
                AlphaBiLevelElement alphaBiLevelElement = (AlphaBiLevelElement) factory.add("alphaBiLevel").getContent();
                alphaBiLevelElement.setThreshold(((AlphaBiLevelEffect) effect).getThreshold());
            } else if (effect instanceof AlphaCeilingEffect) {
                // Effects with no parameters are written as a bare named child.
                factory.add("alphaCeiling");
            } else if (effect instanceof AlphaFloorEffect) {
                factory.add("alphaFloor");
            } else if (effect instanceof AlphaInverseEffect) {
                AlphaInverseElement alphaInverseElement = (AlphaInverseElement) factory.add("alphaInv").getContent();
                // The color is written into the element's child list rather than set as a
                // property, which is where readEffects finds it.
                ColorMapper.writeColor(((AlphaInverseOperation) effect).getColor(), alphaInverseElement.getChildren());
            } else if (effect instanceof AlphaModulateEffect) {
                factory.add("alphaMod");
            } else if (effect instanceof AlphaModulateFixedEffect) {
                AlphaModFixElement alphaModFixElement = (AlphaModFixElement) factory.add("alphaModFix").getContent();
                alphaModFixElement.setAmount(((AlphaModulateFixedEffect) effect).getAmount());
            } else if (effect instanceof AlphaReplaceEffect) {
                AlphaReplaceElement alphaReplaceElement = (AlphaReplaceElement) factory.add("alphaRepl").getContent();
                alphaReplaceElement.setAlpha(((AlphaReplaceOperation) effect).getAlpha());
            } else if (effect instanceof BiLevelEffect) {
                GraphicsRenderer biLevelElement = (GraphicsRenderer) factory.add("biLevel").getContent();
                biLevelElement.setThreshold(((BiLevelOperation) effect).getThreshold());
            } else if (effect instanceof BlurEffect) {
                BlurElement blurElement = (BlurElement) factory.add("blur").getContent();
                BlurEffect blurEffect = (BlurEffect) effect;
                blurElement.setRadius(blurEffect.getRadius());
                blurElement.setGrow(blurEffect.getGrow());
            } else if (effect instanceof ColorChangeEffect) {
                ColorChangeElement clrChangeElement = (ColorChangeElement) factory.add("clrChange").getContent();
                ColorChangeEffect colorChange = (ColorChangeEffect) effect;
                // useAlpha is read through the Duotone view of the color change, matching how
                // readEffects set it.
                clrChangeElement.setUseAlpha(((Duotone) colorChange).getUseAlpha());
                ColorMapper.writeColor(colorChange.getFirstColor(), clrChangeElement.getFirstColor().getChildren());
                ColorMapper.writeColor(colorChange.getSecondColor(), clrChangeElement.getSecondColor().getChildren());
            } else if (effect instanceof ColorReplaceEffect) {
                ColorReplaceElement clrReplElement = (ColorReplaceElement) factory.add("clrRepl").getContent();
                ColorMapper.writeColor(((ColorReplaceEffect) effect).getColor(), clrReplElement.getChildren());
            } else if (effect instanceof DuotoneEffect) {
                ColorList duotoneElement = (ColorList) factory.add("duotone").getContent();
                DuotoneEffect duotone = (DuotoneEffect) effect;
                // Both colors are appended to the same child list, first then second. readEffects
                // reads them back by index 0 and 1.
                ColorMapper.writeColor(duotone.getFirstColor(), duotoneElement.getChildren());
                ColorMapper.writeColor(duotone.getSecondColor(), duotoneElement.getChildren());
            } else if (effect instanceof Effect) {
                BlendSettings fillOverlaySettings = (BlendSettings) factory.add("fillOverlay").getContent();
                Effect fillOverlay = (Effect) effect;
                fillOverlaySettings.setBlend(fillOverlay.getBlend());
                // The blend mode is set as a property of the settings, while the fill is written
                // as children of the settings.
                FillXmlConverter.writeFill(fillOverlay.getFill(), fillOverlaySettings.getChildren(), context);
            } else if (effect instanceof GrayScaleEffect) {
                factory.add("grayscl");
            } else if (effect instanceof HslEffect) {
                HslElement hslElement = (HslElement) factory.add("hsl").getContent();
                HslEffect hsl = (HslEffect) effect;
                // Hue, saturation and luminance are read through the HslAdjustShape view of the
                // effect and copied one to one.
                hslElement.setHue(((HslAdjustShape) hsl).getHue());
                hslElement.setSaturation(((HslAdjustShape) hsl).getSaturation());
                hslElement.setLuminance(((HslAdjustShape) hsl).getLuminance());
            } else if (effect instanceof LuminanceAdjustment) {
                LuminanceEffect lumElement = (LuminanceEffect) factory.add("lum").getContent();
                LuminanceAdjustment luminance = (LuminanceAdjustment) effect;
                // Brightness and contrast are read through the BrightnessContrastFilter view of
                // the effect.
                lumElement.setBrightness(((BrightnessContrastFilter) luminance).getBrightness());
                lumElement.setContrast(((BrightnessContrastFilter) luminance).getContrast());
            } else if (effect instanceof TintEffect) {
                HueSaturation tintElement = (HueSaturation) factory.add("tint").getContent();
                TintEffect tint = (TintEffect) effect;
                tintElement.setHue(((HueSaturationEffect) tint).getHue());
                // The element's amount takes the effect's saturation value.
                tintElement.setAmount(((HueSaturationEffect) tint).getSaturation());
            } else {
                // Any effect type not listed above stops the write, and children already added for
                // earlier effects stay in place.
                throw new InvalidElementException();
            }
        }
    }
}
