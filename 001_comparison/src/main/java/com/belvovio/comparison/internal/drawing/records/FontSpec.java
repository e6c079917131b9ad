/*
 * Builds an AWT Font from a FontDescriptor, either directly or through a FontOverride, by turning
 * family, size, weight, posture, width and rotation into TextAttribute entries. It keeps both an
 * upright and a rotated version of the font. buildFont runs once from the descriptor constructors
 * and fills every field, and applyTo later picks one of the two fonts for the renderer's Graphics.
 * The family/style/size constructor skips the descriptor entirely, so its two font fields hold the
 * same Font.
 */
package com.belvovio.comparison.internal.drawing.records;

import com.belvovio.comparison.internal.drawing.util.ColorConverter;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.util.HashMap;

final class FontSpec {
    Font rotatedFont;
    Font font;
    String family;
    int charset;
    float size;
    boolean underline = false;
    boolean strikeout = false;
    boolean italic = false;
    boolean shadow;
    boolean outline;

    /**
     * Sorts a numeric weight into TextAttribute constants by hundreds: below 300 extra light,
     * 300-399 demilight, 400-499 regular, 500-599 medium, 600-699 demibold, 700-799 bold, 800-899
     * extrabold, and 900 or more ultrabold. For example, 650 gives WEIGHT_DEMIBOLD.
     */
    static Float toWeight(int weight) {
        if (weight < 400) {
            if (weight < 300) {
                return TextAttribute.WEIGHT_EXTRA_LIGHT;
            }
            return TextAttribute.WEIGHT_DEMILIGHT;
        }
        if (weight < 700) {
            if (weight < 500) {
                return TextAttribute.WEIGHT_REGULAR;
            }
            if (weight < 600) {
                return TextAttribute.WEIGHT_MEDIUM;
            }
            return TextAttribute.WEIGHT_DEMIBOLD;
        }
        if (weight < 800) {
            return TextAttribute.WEIGHT_BOLD;
        }
        if (weight < 900) {
            return TextAttribute.WEIGHT_EXTRABOLD;
        }
        return TextAttribute.WEIGHT_ULTRABOLD;
    }

    FontSpec(MetafileRenderer renderer, FontOverride override) {
        buildFont(renderer, override.descriptor, override);
    }

    FontSpec(MetafileRenderer renderer, FontDescriptor descriptor)
    {
        buildFont(renderer, descriptor, null);
    }

    private void buildFont(MetafileRenderer renderer, FontDescriptor fontDesc, FontOverride override) {
        // The size field is baseSize divided by ten, so 120 gives 12.0. It is stored but never put
        // in the attribute map.
        size = (float)fontDesc.baseSize / (float)10.0f;

        // Also in tenths of a degree: rotatedSize 135 with baseSize 120 gives 1.5 degrees.
        float angle = (float)(fontDesc.rotatedSize - fontDesc.baseSize) / (float)10.0f;

        // Only decoration values 3, 4 and 5 set a flag, so at most one of italic, underline or
        // strikeout is true; any other value leaves all three false. These flags are stored here
        // and not added to the attribute map.
        switch (fontDesc.decoration) {
            case 3: {
                italic = true;
                break;
            }
            case 4: {
                underline = true;
                break;
            }
            case 5: {
                strikeout = true;
                break;
            }
        }

        HashMap<TextAttribute, Object> map = new HashMap<TextAttribute, Object>();
        charset = ColorConverter.toCharset(fontDesc.charset, 6);

        this.family = fontDesc.family;
        // A null family is resolved through the renderer from charset and fallbackId. The result
        // can still be the empty string, which then falls through to the generic-family choice
        // below.
        if (this.family == null) {
            this.family = renderer.resolveFamily(charset, fontDesc.fallbackId);
        }
        if (!"".equals(this.family)) {
            map.put(TextAttribute.FAMILY, family);
        } else {
            String familyName;
            // The high nibble of familyFlags picks a generic family: 0x10 serif, 0x20 sansserif,
            // 0x30 monospaced, 0x40 script and 0x50 decorative. Any other value gives an empty
            // name. The chosen name also replaces the family field.
            switch (fontDesc.familyFlags & 0xf0) {
                case 16: {
                    familyName = "serif";
                    break;
                }
                case 32: {
                    familyName = "sansserif";
                    break;
                }
                case 48: {
                    familyName = "monospaced";
                    break;
                }
                case 80: {
                    familyName = "decorative";
                    break;
                }
                case 64: {
                    familyName = "script";
                    break;
                }
                default: {
                    familyName = "";
                }
            }
            map.put(TextAttribute.FAMILY, familyName);
            family = familyName;
        }

        Float realSize = null;
        // A positive height is divided by 1.2, so 24 gives 20. A negative height is used as its
        // magnitude, so -24 gives 24. Zero leaves SIZE unset and also skips the width adjustment
        // below.
        if (fontDesc.fontHeight > 0) {
            realSize = new Float((float)fontDesc.fontHeight / (float)1.2f);
        } else if (fontDesc.fontHeight < 0) {
            realSize = new Float((float)(-fontDesc.fontHeight));
        }
        if (realSize != null) {
            map.put(TextAttribute.SIZE, realSize);
        }
        if (fontDesc.weight != 0) {
            map.put(TextAttribute.WEIGHT, toWeight(fontDesc.weight));
        }
        if (fontDesc.italic != 0) {
            map.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
        } else {
            map.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
        }
        map.put(TextAttribute.KERNING, TextAttribute.KERNING_ON);
        shadow = fontDesc.shadowFlag != 0;
        outline = fontDesc.outlineFlag != 0;
        font = new Font(map);
        // The WIDTH attribute is the requested width divided by the mean of the font's getWidths
        // advances, and the font is then rebuilt with it. For example, a width of 6 against an
        // average advance of 8 gives 0.75.
        if (fontDesc.width != 0 && realSize != null) {
            FontMetrics fm = renderer.getGraphics().getFontMetrics(font);
            int[] adv = fm.getWidths();

            float average = 0.0f;
            for (int i = 0; i < adv.length; i++) {
                average += (float)adv[i];
            }
            average /= adv.length;

            map.put(TextAttribute.WIDTH, new Float(fontDesc.width/average));
            font = new Font(map);
        }
        // An angle within 0.05 degrees of zero reuses the upright font instead of deriving a
        // rotated copy.
        if (Math.abs(angle) > 0.05) {
            rotatedFont = font.deriveFont(AffineTransform.getRotateInstance(Math.toRadians(angle)));
        } else {
            rotatedFont = font;
        }
    }

    /**
     * Sets size to zero and charset to 1 without reading any descriptor.
     */
    FontSpec(String family, int style, int size) {
        this.size = 0;
        font = rotatedFont = new Font(family, style, size);
        this.family = family;
        charset = 1;
    }

    void applyTo(MetafileRenderer renderer, int orientation) {
        Font newfont;
        // Orientation 2 selects the rotated font; every other value uses the upright one.
        if (orientation == 2) {
            newfont = rotatedFont;
        } else {
            newfont = font;
        }
        renderer.getGraphics().setFont(newfont);
    }
}
