/*
 * Converts pen settings between an InkElement's brush properties and a FillFormat4, in both
 * directions. loadPenData matches each property name against the attributeNames table. The first
 * nine entries are property names handled by index, and the last six are the only accepted tip and
 * rasterOp values. Any other name is kept as a generic AttributeEntry. savePenData writes the
 * typed fields back under the same names, leaves out default values, and then appends the kept
 * entries. Annotations and annotation XML are converted one element at a time through
 * TextMarginCopier and ListStyleCopier.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.net.system.lang.NotImplementedException;
import com.belvovio.comparison.internal.c.a.s.c.drawing.ColorRef;
import com.belvovio.comparison.internal.c.a.s.c.elements.CustomProperty;
import com.belvovio.comparison.internal.c.a.s.c.elements.EncodedDataElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.ExternalReference;
import com.belvovio.comparison.internal.c.a.s.c.elements.InkElement;
import com.belvovio.comparison.internal.c.a.s.c.globalization.FontStyleFlags;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.ColorFormatUtils;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.DoubleHelper;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

/// <summary>
///     The pen data converter.
/// </summary>
class PenConverter
{
    
    /// <summary>
    ///     The attribute names
    /// </summary>
    private static final NameIndex attributeNames = new NameIndex("width", "height", "color", "transparency", "tip", "rasterOp", "antiAliased", "fitToCurve", "ignorePressure",
                                                          "ellipse", "rectangle", "drop", "noOperation", "copyPen", "maskPen");
    
    /// <summary>
    ///     The load pen data.
    /// </summary>
    /// <param name="slideContainer">The slides container.</param>
    /// <param name="fillFormat">The pen.</param>
    /// <param name="inkElement">The ink element.</param>
    public static void loadPenData(SlideContainer slideContainer, FillFormat4 fillFormat, InkElement inkElement)
    {
        // A null element leaves the FillFormat4 unchanged.
        if (inkElement == null)
            return;
        
        // The typeface and title hold the element's XML id and brush reference; savePenData copies
        // them back first.
        fillFormat.setTypeface(inkElement.getXmlId());
        fillFormat.setTitle(inkElement.getBrushReference());
        
        if (inkElement.getBrushProperties() != null)
        {
            // Properties are applied in element order, so for a repeated known name the last one
            // wins: width and height each create a fresh BrushData, and the other cases overwrite
            // one field. Repeated unknown names are all kept.
            for (CustomProperty customProperty : inkElement.getBrushProperties())
            {
                switch (attributeNames.indexOf(customProperty.getName()))
                {
                    // width fills the start point and height fills the end point. Each gets the
                    // value parsed with the invariant culture, and the unit string is copied
                    // unchanged.
                    case 0:
                        fillFormat.setStartPoint(new BrushData());
                        fillFormat.getStartPoint().setValue(DoubleHelper.parse(customProperty.getValue(), FontStyleFlags.getInvariantCulture()));
                        fillFormat.getStartPoint().setUnits(customProperty.getUnits());
                        break;
                    
                    case 1:
                        fillFormat.setEndPoint(new BrushData());
                        fillFormat.getEndPoint().setValue(DoubleHelper.parse(customProperty.getValue(), FontStyleFlags.getInvariantCulture()));
                        fillFormat.getEndPoint().setUnits(customProperty.getUnits());
                        break;
                    
                    case 2:
                        // hexadecimal RRGGBB after the leading '#'
                        int color = CssUtils.parseWithStyle(StringUtil.substring(customProperty.getValue(), 1), 512);
                        // For #1A2B3C the substring is 1A2B3C, read as 0x1A2B3C. The shifts and
                        // masks then give red 0x1A, green 0x2B and blue 0x3C, and the alpha
                        // argument is the fixed 0.
                        fillFormat.setColor(ColorRef.fromArgb(0, (color >> 16) & 0xff, (color >> 8) & 0xff, color & 0xff).copy());
                        break;
                    
                    case 3:
                        // Transparency is parsed as a number with the invariant culture.
                        // savePenData writes it back only when it is not 255.
                        fillFormat.setAlpha(CssUtils.parse(customProperty.getValue(), FontStyleFlags.getInvariantCulture()));
                        break;
                    
                    case 4:
                        // The value is looked up in the same table, so only ellipse, rectangle and
                        // drop (indices 9 to 11) are accepted, mapping to rotation 0, 1 and 2. Any
                        // other value, including a property name such as width, throws
                        // NotImplementedException and stops the load.
                        switch (attributeNames.indexOf(customProperty.getValue()))
                        {
                            case 9:
                                fillFormat.setRotation(0);
                                break;
                            
                            case 10:
                                fillFormat.setRotation(1);
                                break;
                            
                            case 11:
                                fillFormat.setRotation(2);
                                break;
                            
                            default:
                                throw new NotImplementedException();
                        }
                        break;
                    
                    case 5:
                        // The rasterOp values noOperation, copyPen and maskPen map to opacity mode
                        // 0, 1 and 2; any other value throws, as in the tip case.
                        switch (attributeNames.indexOf(customProperty.getValue()))
                        {
                            case 12:
                                fillFormat.setOpacityMode(0);
                                break;
                            
                            case 13:
                                fillFormat.setOpacityMode(1);
                                break;
                            
                            case 14:
                                fillFormat.setOpacityMode(2);
                                break;
                            
                            default:
                                throw new NotImplementedException();
                        }
                        break;
                    
                    case 6:
                        // Only the exact text 1 sets these three flags; 0, true, an empty string
                        // or null all give false.
                        fillFormat.setVisible("1".equals(customProperty.getValue()));
                        break;
                    
                    case 7:
                        fillFormat.setLocked("1".equals(customProperty.getValue()));
                        break;
                    
                    case 8:
                        fillFormat.setHidden("1".equals(customProperty.getValue()));
                        break;
                    
                    default:
                        // Every index outside 0 to 8 lands here, including names missing from the
                        // table and value words used as names. The raw name and value are kept so
                        // savePenData can write them out again; units are not kept.
                        AttributeEntry attributeEntry = new AttributeEntry();
                        attributeEntry.setName(customProperty.getName());
                        attributeEntry.setValue(customProperty.getValue());
                        fillFormat.getProperties().addItem(attributeEntry);
                        break;
                }
            }
        }
        
        // Each annotation becomes a FillItem filled by TextMarginCopier and appended to the
        // animations, keeping the element's order.
        if (inkElement.getAnnotations() != null && inkElement.getAnnotations().length > 0)
        {
            for (EncodedDataElement encodedDataElement : inkElement.getAnnotations())
            {
                FillItem fillItem = new FillItem();
                TextMarginCopier.applyMargins(slideContainer, fillItem, encodedDataElement);
                fillFormat.getAnimations().addItem(fillItem);
            }
        }
        
        if (inkElement.getAnnotationXmls() != null && inkElement.getAnnotationXmls().length > 0)
        {
            // Each annotation XML reference becomes a ShapeItem loaded by ListStyleCopier and
            // appended to the triggers.
            for (ExternalReference externalRef : inkElement.getAnnotationXmls())
            {
                ShapeItem shapeItem = new ShapeItem();
                ListStyleCopier.loadFormatting(slideContainer, shapeItem, externalRef);
                fillFormat.getTriggers().addItem(shapeItem);
            }
        }
    }
    
    /// <summary>
    ///     The save pen data.
    /// </summary>
    /// <param name="fillFormat">The pen.</param>
    /// <param name="inkElement">The ink element.</param>
    public static void savePenData(FillFormat4 fillFormat, InkElement inkElement)
    {
        // Properties are written in a fixed order: width, height, color, transparency, tip,
        // rasterOp, the three flags, then annotations, annotation XML and last the kept unknown
        // entries. Unknown names that were read between known ones therefore come after them.
        inkElement.setXmlId(fillFormat.getTypeface());
        inkElement.setBrushReference(fillFormat.getTitle());
        
        if (fillFormat.getStartPoint() != null)
        {
            CustomProperty customProperty = new CustomProperty();
            customProperty.setName("width");
            customProperty.setUnits(fillFormat.getStartPoint().getUnits());
            // Formatting with the invariant culture matches the invariant parse in loadPenData, so
            // the value reads back the same way.
            customProperty.setValue(DoubleHelper.format(fillFormat.getStartPoint().getValue(), FontStyleFlags.getInvariantCulture()));
            inkElement.addBrushProperty(customProperty);
        }
        
        if (fillFormat.getEndPoint() != null)
        {
            CustomProperty customProperty = new CustomProperty();
            customProperty.setName("height");
            customProperty.setUnits(fillFormat.getEndPoint().getUnits());
            customProperty.setValue(DoubleHelper.format(fillFormat.getEndPoint().getValue(), FontStyleFlags.getInvariantCulture()));
            inkElement.addBrushProperty(customProperty);
        }
        
        // Only red, green and blue are written, as # followed by three X2 pairs, to match the
        // substring-and-shift parse in loadPenData; the color's alpha is not stored. Red 0x1A,
        // green 0x2B and blue 0x3C give #1A2B3C.
        if (!fillFormat.copyTransform().isEmpty())
        {
            
            CustomProperty customProperty = new CustomProperty();
            customProperty.setName("color");
            customProperty.setValue(StringUtil.concat("#",
                                                  ColorFormatUtils.format(fillFormat.copyTransform().getR(), "X2"),
                                                  ColorFormatUtils.format(fillFormat.copyTransform().getG(), "X2"),
                                                  ColorFormatUtils.format(fillFormat.copyTransform().getB(), "X2")));
            inkElement.addBrushProperty(customProperty);
        }
        
        // 255 is the skipped value, so a loaded transparency of 255 disappears on save, while
        // every other value, 0 included, is written.
        if (fillFormat.getAlpha() != 255)
        {
            CustomProperty customProperty = new CustomProperty();
            customProperty.setName("transparency");
            customProperty.setValue(CssUtils.format(fillFormat.getAlpha(), FontStyleFlags.getInvariantCulture()));
            inkElement.addBrushProperty(customProperty);
        }
        
        if (fillFormat.getRotation() != 0)
        {
            CustomProperty customProperty = new CustomProperty();
            customProperty.setName("tip");
            // Rotation 0 (ellipse) is left out. 1 writes rectangle, and every other value, not
            // just 2, writes drop.
            customProperty.setValue(fillFormat.getRotation() == 1 ? "rectangle" : "drop");
            inkElement.addBrushProperty(customProperty);
        }
        
        if (fillFormat.getOpacityMode() != 1)
        {
            CustomProperty customProperty = new CustomProperty();
            customProperty.setName("rasterOp");
            // Opacity mode 1 (copyPen) is left out. 2 writes maskPen and any other value writes
            // noOperation, so a mode 0 read from noOperation is written back the same.
            customProperty.setValue(fillFormat.getOpacityMode() == 2 ? "maskPen" : "noOperation");
            inkElement.addBrushProperty(customProperty);
        }
        
        // Flags are written only when true, and always as 1, because loadPenData treats anything
        // other than 1 as false.
        if (fillFormat.isVisible())
        {
            CustomProperty customProperty = new CustomProperty();
            customProperty.setName("antiAliased");
            customProperty.setValue("1");
            inkElement.addBrushProperty(customProperty);
        }
        
        if (fillFormat.isLocked())
        {
            CustomProperty customProperty = new CustomProperty();
            customProperty.setName("fitToCurve");
            customProperty.setValue("1");
            inkElement.addBrushProperty(customProperty);
        }
        
        if (fillFormat.isHidden())
        {
            CustomProperty customProperty = new CustomProperty();
            customProperty.setName("ignorePressure");
            customProperty.setValue("1");
            inkElement.addBrushProperty(customProperty);
        }
        
        // A null or empty animation list writes nothing. Each FillItem is turned into a new
        // EncodedDataElement by TextMarginCopier.readMargins.
        if (fillFormat.getAnimations() != null && fillFormat.getAnimations().size() > 0)
        {
            Iterator enumerator = fillFormat.getAnimations().iterator();
            try
            {
                while (enumerator.hasNext())
                {
                    FillItem fillItem = (FillItem) enumerator.next();
                    EncodedDataElement encodedDataElement = new EncodedDataElement();
                    TextMarginCopier.readMargins(fillItem, encodedDataElement);
                    inkElement.addAnnotation(encodedDataElement);
                }
            }
            finally
            {
                // The finally block disposes the iterator when it implements Disposable, even if a
                // conversion throws partway through the loop.
                if (TypeChecks.isInstance(enumerator, Disposable.class))
                {
                    ((Disposable) enumerator).dispose();
                }
            }
        }
        
        if (fillFormat.getTriggers() != null && fillFormat.getTriggers().size() > 0)
        {
            // Each ShapeItem in the triggers is saved into a new ExternalReference through
            // ListStyleCopier.saveFormatting.
            Iterator enumerator = fillFormat.getTriggers().iterator();
            try
            {
                while (enumerator.hasNext())
                {
                    ShapeItem shapeItem = (ShapeItem) enumerator.next();
                    ExternalReference externalRef = new ExternalReference();
                    ListStyleCopier.saveFormatting(shapeItem, externalRef);
                    inkElement.addAnnotationXml(externalRef);
                }
            }
            finally
            {
                if (TypeChecks.isInstance(enumerator, Disposable.class))
                {
                    ((Disposable) enumerator).dispose();
                }
            }
        }
        
        // Entries kept by the default case in loadPenData are written last, as plain name and
        // value pairs without units.
        if (fillFormat.getProperties().size() > 0)
        {
            Iterator enumerator = fillFormat.getProperties().iterator();
            try
            {
                while (enumerator.hasNext())
                {
                    AttributeEntry attributeEntry = ((AttributeEntry) (enumerator.next()));
                    CustomProperty customProperty = new CustomProperty();
                    customProperty.setName(attributeEntry.getName());
                    customProperty.setValue(attributeEntry.getValue());
                    inkElement.addBrushProperty(customProperty);
                }
            }
            finally
            {
                if (TypeChecks.isInstance(enumerator, Disposable.class))
                {
                    ((Disposable) enumerator).dispose();
                }
            }
        }
    }
}
