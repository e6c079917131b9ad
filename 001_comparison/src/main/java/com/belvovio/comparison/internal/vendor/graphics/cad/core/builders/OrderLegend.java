/*
 * Builds legend lines from the image's order properties, in property order. A custom property
 * gives "name : content". A standard property looks up its message set by messageId, then the
 * message by the element's messageKey, and gives "message text : value". A standard property that
 * fails either lookup adds no line. The inherited TextLegend methods lay the lines out.
 */
package com.belvovio.comparison.internal.vendor.graphics.cad.core.builders;

import com.belvovio.comparison.internal.vendor.graphics.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.transforms.Transform2;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.cf2.CF2Image;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.cf2.CF2OrderOutputDescribing;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.cf2.CF2Property;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.cf2.CF2PropertyCustom;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.cf2.CF2PropertyStandard;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.cf2.CF2StandardMessage;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Legend element describing order meaning.
 */
public class OrderLegend extends TextLegend
{
	public OrderLegend(CF2OrderOutputDescribing describing, Transform2 transform)
	{
		super(describing, transform);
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
		CF2OrderOutputDescribing elem = (CF2OrderOutputDescribing)element;
		Iterator propertyIterator = image.orderInfo.properties.iterator();
		try
		{
			while (propertyIterator.hasNext())
			{
				CF2Property property = (CF2Property)propertyIterator.next();
				// Any property that is not custom is cast to a standard property.
				if (TypeUtils.isInstance(property, CF2PropertyCustom.class))
				{
					legend.addItem(StringUtils.format("{0} : {1}", new Object[] { ((CF2PropertyCustom)property).getName(), property.getContaint() }));
				}
				else
				{
					CF2PropertyStandard ps = (CF2PropertyStandard)property;
					// Properties whose messageId has no message set are skipped.
					if (!image.standardMessages.containsKey(ps.messageId))
					{
						continue;
					}
					// The single-slot array receives the found message from tryGetValue.
					CF2StandardMessage[] messageOut = new CF2StandardMessage[] { null };
					if (!image.standardMessages.get_Item(ps.messageId).tryGetValue(StringUtils.toKey(elem.messageKey), messageOut))
					{
						continue;
					}
					CF2StandardMessage message = messageOut[0];
					legend.addItem(StringUtils.format("{0} : {1}", new Object[] { message.text, property.value }));
				}
			}
		}
		finally
		{
			// The iterator is disposed only when it implements Disposable.
			if (TypeUtils.isOfType(propertyIterator, Disposable.class))
			{
				((Disposable)propertyIterator).dispose();
			}
		}
		return legend;
	}
}
