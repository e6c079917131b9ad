/*
 * Reads and writes the "MK" marker dictionary of an annotation's engine object, covering the
 * background ("BG"), border color ("BC") and border style ("R") entries. Getters go through
 * readColor or read "R" directly, and return an empty color or BorderStyle.None when "MK" or the
 * key is absent. Setters go through applyColor, which creates "MK" when needed and repeats the
 * write on every child of a ContainerNode. Each public setter then calls updateAppearances so the
 * annotation is redrawn with the new values.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.converters.PdfValueConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.BrushColors;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;

import java.awt.Color;
import java.util.Iterator;

public final class MarkerStyle
{
    
    /**
     * Returns BrushColors.Empty when "MK" is missing, when the key is missing, or when the entry
     * is the single-zero placeholder. Any other array goes through PdfValueConverter.
     */
    private BrushColors readColor(String key)
    {
    	
        if (annotation.getEngineObj().toDictionary().containsKey("MK")) {
            ArtifactFactory markers = annotation.getEngineObj().toDictionary().get("MK").toDictionary();
            if ((markers!=null) && markers.containsKey(key)) { 
                ArrayObject color = markers.get(key).toArray(); 
                // a lone zero entry marks an unset color
                if ((color!= null) &&  color.count()==1 && color.getItem(0).toNumber().getValue()== 0) {
                    return (BrushColors.Empty);
                }
                else {
                    return PdfValueConverter.toBrushColors(color);
                }
            }
            else {
                return (BrushColors.Empty);
            }
        }
        return (BrushColors.Empty);
    }
    
    
    /**
     * Adds an empty "MK" dictionary only when none exists, so later gets of "MK" on this object
     * find an entry.
     */
    static void ensureMarkers(PdfIndirectObject obj)
    {
        if (!obj.toDictionary().containsKey("MK"))
        {
            PdfDictionary markers = new PdfDictionary((PdfDictionaryType) TypeHelper.asType(obj, PdfDictionaryType.class));
            obj.toDictionary().add("MK", markers);
        }
    }
    private void setColorByKey(String key, Color color)
    {
        applyColor(annotation, key, color);
    }
    /**
     * A fully transparent color is stored as the one-element array [0]. For example, new
     * Color(255, 0, 0, 0) writes [0], and readColor maps that back to BrushColors.Empty.
     */
    private static void applyColor(AnnotationBase annot, String key, Color color)
    {
        ensureMarkers(annot.getEngineObj());
        ArtifactFactory markers = annot.getEngineObj().toDictionary().get("MK").toDictionary();
        if (markers!=null) {
            if ( (color.getAlpha() & 0xff )== 0) {
                PdfArray emptyArray = new PdfArray(annot.getEngineObj());
                PdfNumber pl =  new PdfNumber((double)(0));
                emptyArray.add((PdfObject) pl);
                markers.set(key, emptyArray);
            }
            else {
                markers.set(key, PdfValueConverter.toPdfArray(annot.getEngineObj(), color));
            }
        }
        
        // Containers pass the same key and color down to each child recursively, so a whole group
        // of fields shares the value.
        if (annot instanceof ContainerNode && TypeHelper.asType(annot, ContainerNode.class).size() > 0)
        {
            Iterator iterator = TypeHelper.asType(annot, ContainerNode.class).iterator();
            while (iterator.hasNext())
            {
                applyColor((ChildNode) iterator.next(), key, color);
            }
        }
        
    }
    public Color getBackground()
    {
        return readColor("BG").toColor();
    }
    /**
     * Accepts a Color, a PdfColor or a BrushColors, converting each to a Color. Any other type
     * throws InvalidUnitException before appearances are updated.
     */
    public void setBackground(Object value)
    {
        if (value instanceof Color) {
            setColorByKey("BG", (Color)value );
        } else if (TypeHelper.isType(value, PdfColor.class) ) {
                setColorByKey("BG", ((PdfColor)value).toAwtColor());
        } else  if ( TypeHelper.isType(value, BrushColors.class)) {
                	setColorByKey("BG", ((BrushColors)value).toColor());
        } else {
            throw new InvalidUnitException("Background value must have Color type");
        }
        annotation.updateAppearances();
    }
    public Color getBorderColor()
    {
        return readColor("BC").toColor();
    }
    public void setBorderColor(PdfColor value)
    {
        setColorByKey("BC", value.toAwtColor());
        annotation.updateAppearances();
    }
    public void setBorderColor(Color value)
    {
        setColorByKey("BC", value);
        annotation.updateAppearances();
    }
    /**
     * The "R" value is read as degrees with a default of 0 and converted with degreesToRotation. A
     * missing "MK" or "R" gives BorderStyle.None.
     */
    public BorderStyle getBorderStyle()
    {
    		if (annotation.getEngineObj().toDictionary().containsKey("MK")) {
                ArtifactFactory markers = annotation.getEngineObj().toDictionary().get("MK").toDictionary();
                if (markers.containsKey("R")) {
                    return BorderStyleConverter.degreesToRotation( PdfValueConverter.getInt( markers.toDictionary(), "R", 0));
                }
                else {
                    return (BorderStyle.None);
                }
            }
    	return (BorderStyle.None);
    }
    public void setBorderStyle(BorderStyle value)
    {
        // "MK" must exist before the chained get below, because that get reads it without a check.
        ensureMarkers(annotation.getEngineObj());
        annotation.getEngineObj().toDictionary().get("MK").toDictionary().set("R", new PdfNumber(BorderStyleConverter.rotationToDegrees(value)));
        annotation.updateAppearances();
    }
    MarkerStyle(AnnotationBase annotation)
    {
        this.annotation = annotation;
    }
    AnnotationBase annotation;
}
