/*
 * Turns a logical font description into a java.awt `Font` plus a copy rotated by the
 * orientation-minus-escapement angle; `applyTo` installs one of the two on the renderer's
 * `Graphics2D`. The two logical-font constructors route through `initialize`, which builds a
 * `TextAttribute` map from face, size, weight, posture and width. The third constructor builds the
 * font directly and skips rotation.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.util.HashMap;

final class EmfFont
{
    String family;
    int charset;
    Font font;
    Font rotatedFont;
    float scale;
    boolean underlined;
    boolean struckOut;
    boolean shadowed = false;
    boolean reversed = false;
    boolean outlined = false;

    /**
     * Bands by hundreds: below 300 extra light, below 400 demilight, below 500 regular, below 600
     * medium, below 700 demibold, below 800 bold, below 900 extrabold, and ultrabold otherwise;
     * for example, 650 gives demibold.
     */
    static Float toFontWeight(int weight)
    { 
        if (weight < 400) {
            if (weight < 300) { 
                return TextAttribute.WEIGHT_EXTRA_LIGHT;  
            }
            return  TextAttribute.WEIGHT_DEMILIGHT;  

        } else if (weight < 700) {
            if (weight < 500) { 
                return TextAttribute.WEIGHT_REGULAR;  
            }
            if (weight < 600) { 
                return TextAttribute.WEIGHT_MEDIUM;   
            }
            return TextAttribute.WEIGHT_DEMIBOLD;	

        } else {
            if (weight < 800) { 
                return TextAttribute.WEIGHT_BOLD;    
            }
            if (weight < 900) { 
                return TextAttribute.WEIGHT_EXTRABOLD;
            } 
            return TextAttribute.WEIGHT_ULTRABOLD;    

        }

    }


    EmfFont(MetafileRenderer renderer,ExtendedLogFont extLogFont)
    {
        initialize(renderer,extLogFont.logFont,extLogFont);      
    }

    EmfFont(MetafileRenderer renderer,LogFont logFont)
    { 
        initialize(renderer,logFont,null);    
    }

    private void initialize(MetafileRenderer renderer,LogFont logFont,ExtendedLogFont elogFont)
    {
        scale = logFont.escapement / 10f;
        // The inputs are in tenths of a degree, so orientation 900 with escapement 0 gives a
        // rotation of 90.
        float rotation = (logFont.orientation - logFont.escapement) / 10f; 

        // Only styles 3, 4 and 5 set a flag; every other value leaves all three false.
        switch (logFont.style) {
        case 3:
            shadowed = true;
            break;
        case 4:
            reversed = true; 

            break;
        case 5:
            outlined = true; 
            break;
        default:

            break;
        }

        HashMap attributes = new HashMap<>();

        charset = com.belvovio.comparison.internal.imaging.core.formats.vector.metafile.util.TypeUtils.toCharset(logFont.charSet,6);

        family = logFont.faceName;
        // A null face name asks the renderer for a family matched to the charset and family hint.
        if (family == null) {
            family = renderer.resolveFontFamily(charset,logFont.familyHint);
        } 

        if (!"".equals(family)) {
            attributes.put(TextAttribute.FAMILY, family);

        } else { // If all else fails, use the generic family.
            String fam = ""; 
            switch (logFont.pitchAndFamily & 0xf0) {
            case 16:  
                fam = "serif"; 
                break;
            case 32:       
                fam = "sansserif"; 
                break;
            case 48:   
                fam = "monospaced";
                break;
            case 64:   
                fam = "script";
                break;
            case 80: 
                fam = "decorative";
                break;
            default:        
                fam = "";
                break;
            }
            attributes.put(TextAttribute.FAMILY, fam);
            family = fam;    
        }
        Float heightObj = null;
        // A positive height is divided by 1.2 (24 becomes 20), a negative one is used as its
        // magnitude (-24 becomes 24), and zero leaves the size to the `Font` default.
        if(logFont.height > 0) {
         heightObj = new Float(logFont.height/1.2f); 
        }
        else if (logFont.height < 0) {
           heightObj = new Float(-logFont.height);
        }
        if (heightObj != null ) { 
            attributes.put(TextAttribute.SIZE, heightObj);
        }

        // A weight of zero leaves the weight attribute unset.
        if (logFont.weight != 0) {
            attributes.put(TextAttribute.WEIGHT, toFontWeight(logFont.weight));
        }

        if (logFont.italic != 0) { 
            attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
        } else { 
            attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
        } 
        attributes.put(TextAttribute.KERNING, TextAttribute.KERNING_ON);


        underlined = logFont.underline != 0;
        struckOut = logFont.strikeOut != 0;

        font = new Font(attributes);
        // Width scaling needs a size, because it compares the requested width with the average
        // advance from `getWidths`; a width of 10 over an average of 8 sets `WIDTH` to 1.25.
        if (logFont.width != 0 && heightObj != null) {

            int widths[] = renderer.getGraphics2D().getFontMetrics(font).getWidths(); 

            float avg = 0f;
            for (int i = 0; i < widths.length; i++) { 
                avg += (float) widths[i]; 
            } 
            avg /= widths.length;

            attributes.put(TextAttribute.WIDTH, new Float(logFont.width / avg));             
            font = new Font(attributes);

        } 

  
        // Rotations within 0.05 degrees count as none, and `rotatedFont` then refers to the same
        // `Font` instance.
        if (Math.abs(rotation) > 0.05) { 
            AffineTransform tx = AffineTransform.getRotateInstance(Math.toRadians(rotation));
            rotatedFont = font.deriveFont(tx);
        } else {
            rotatedFont = font; 
        }
    }

    /**
     * `flags` is passed as the `Font` style; scale is 0, charset is 1, and no rotated variant is
     * made.
     */
    EmfFont(String family, int flags, int size)
    {
        this.scale = 0; 
        font = rotatedFont = new Font(family, flags, size);
        this.family = family;
        this.charset = 1;
    }


    /**
     * Only a rotation argument of 2 selects the rotated font; any other value uses the plain one.
     */
    void applyTo(MetafileRenderer renderer, int rotation)
    {
        Font f = (rotation == 2) ? rotatedFont : font;
		renderer.getGraphics2D().setFont(f);
    }
	


}
