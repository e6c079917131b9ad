/*
 * Builds legend text saying which color stands for which line type. getLabels gathers the linear
 * elements of the main part and of every sub and records each distinct lineType. For each type
 * that has an entry in image.lineTypeColors, it names the pen color through findColorName and maps
 * the type number to a fixed description. The result is one "<color> color means : <description>"
 * line per such type. The inherited TextLegend methods then lay these lines out as text or outline
 * points.
 */
package com.belvovio.comparison.internal.vendor.graphics.cad.core.builders;

import com.belvovio.comparison.internal.render.commands.CadColor;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.materials.Color2;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.records.BaseRecord;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.system.Consumer2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.transforms.Transform2;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.cf2.CF2DrawnElement;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.cf2.CF2Image;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.cf2.CF2LinearElement;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.cf2.CF2LinesOutputDescribing;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.cf2.CF2Sub;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Legend element describing line type meaning.
 */ 
public class LineTypeLegend extends TextLegend 
{
    public LineTypeLegend(CF2LinesOutputDescribing elem, Transform2 trans) 
	{
        super(elem, trans);
    }

	/**
	 * Gets a list of descriptions
	 *
	 * @param image CF2 image.
	 * @return List of descriptions.
	 */
	@Override
    public ItemList<String> getLabels(CF2Image image) 
	{
        ItemList<String> legend = new ItemList<String>();
        ItemList<CF2DrawnElement> elements = new ItemList<CF2DrawnElement>();
        // Only linear elements are kept, since only they carry a lineType; the cast in
        // registerLineType relies on this filter.
        elements.addRange(image.mainPart.elements.findAll(new Predicate2<CF2DrawnElement>()
		{
			@Override
			public boolean test(CF2DrawnElement elem) 
			{
				return TypeUtils.isInstance(elem, CF2LinearElement.class);
			}
		}));
        // Subs are scanned after the main part; the iterator is disposed in the finally block when
        // it implements Disposable.
        Iterator subIterator = image.subs.getValues().iterator();
        try
		{
            while (subIterator.hasNext())
			{
                CF2Sub sub = (CF2Sub)subIterator.next();
                elements.addRange(sub.elements.findAll(new Predicate2<CF2DrawnElement>()
				{
					@Override
					public boolean test(CF2DrawnElement elem) 
					{
						return TypeUtils.isInstance(elem, CF2LinearElement.class);
					}
				}));
            }
        }
		finally
		{
            if (TypeUtils.isOfType(subIterator, Disposable.class))
			{
                ((Disposable)subIterator).dispose();
            }
        }
        // Used as a set of line types, with the value unused; it keeps each type to a single
        // legend line no matter how many elements share it.
        final Dictionary2<Integer, Boolean> lineTypes = new Dictionary2<Integer, Boolean>();
        elements.forEach(new Consumer2()
		{
			public void registerLineType(CF2DrawnElement elem) 
			{
				int lineType = ((CF2LinearElement)elem).lineType;
                if (!lineTypes.containsKey(lineType)) 
				{
                    lineTypes.addItem(lineType, true);
                }
			}

			@Override
			public void accept(Object item)
			{
				registerLineType((CF2DrawnElement)item);
			}
		});
        Iterator typeIterator = lineTypes.getKeys().iterator();
        try
		{
            while (typeIterator.hasNext())
			{
                int type = TypeUtils.castTo(typeIterator.next(), int.class).intValue();
                Color2[] colorOut = new Color2[] { null };
                // Types with no color in the image produce no legend line.
                if (!image.lineTypeColors.tryGetValue(type, colorOut)) 
				{
                    continue;
                }
                Color2 penColor = colorOut[0];
                String colorName = findColorName(penColor.getRed(), penColor.getGreen(), penColor.getBlue());
                String message;
				int colorSet = type;
				// Types outside the listed values, such as 5, fall through to "undefined line
				// type".
				if (colorSet == 0)
				{
					message = "line alignment marks";
				}
				else if (colorSet == 1)
				{
					message = "cutting line";
				}
				else if (colorSet == 2)
				{
					message = "scoring line";
				}
				else if (colorSet == 3)
				{
					message = "punching ruler";
				}
				else if (colorSet == 4)
				{
					message = "combined cutting strip";
				}
				else if (colorSet == 40)
				{
					message = "instructions on the use of counter-stamp elements";
				}
				else if (colorSet == 41)
				{
					message = "corner punching knife";
				}
				else if (colorSet == 42)
				{
					message = "punching knife";
				}
				else if (colorSet == 43)
				{
					message = "the line is applied but not burned on the form";
				}
				else if (colorSet == 44)
				{
					message = "the line is burned, but does not carry rulers and knives";
				}
				else if (colorSet == 45)
				{
					message = "wavy knife with symmetric wave";
				}
				else if (colorSet == 46)
				{
					message = "dimension lines";
				}
				else if (colorSet == 99)
				{
					message = "perforator application line";
				}
				else 
				{
					message = "undefined line type";
				}
                // For example type 1 with a pen color named N yields "N color means : cutting
                // line".
                legend.addItem(StringUtils.format("{0} color means : {1}", new Object[] { colorName, message }));
            }
        }
		finally
		{
            if (TypeUtils.isOfType(typeIterator, Disposable.class))
			{
                ((Disposable)typeIterator).dispose();
            }
        }
        return legend;
    }


    /**
     * Reads 24 CadColor records and returns the name of the first indexed color whose red, green
     * and blue match. When none matches, it falls back to the name CadColor.fromRgb gives for that
     * RGB.
     */
    private static String findColorName(final int r, final int g, final int b) 
	{
        BaseRecord[] records = TypeUtils.getRecordSet(CadColor.class).readRecords(24);
        for (BaseRecord item : records) 
		{
            Object obj = item.read(null, null);
            if (TypeUtils.isInstance(obj, CadColor.class)) 
			{
                CadColor decoded = TypeUtils.castTo(obj, CadColor.class).getColor();
                // Masking with 0xFF turns each stored component into a 0 to 255 value, so it
                // compares correctly with the int arguments.
                if (decoded.isIndexed() && (decoded.red() & 0xFF) == r
						&& (decoded.green() & 0xFF) == g && (decoded.blue() & 0xFF) == b) 
				{
                    return decoded.name();
                }
            }
        }
        return CadColor.fromRgb(r, g, b).name();
    }
}
