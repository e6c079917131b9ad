package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.a.B.StringUtils;
import com.belvovio.comparison.internal.c.a.e.a.e.Encoding;
import com.belvovio.comparison.internal.c.a.e.a.eJ.TypeUtils;
import com.belvovio.comparison.internal.c.a.e.c.a.a.Dictionary;

class CalendarMerger extends TextMerger
{
	@Override
	public String renumberText(String text)
	{
		if (StringUtils.isNullOrEmpty(baseText))
			return StringUtils.format(Iu.a(new byte[]{}), new Object[] {openTag, text, "}"});

		CalendarDocument incomingDoc = new CalendarDocument();
		incomingDoc.load(text);
		CalendarDocument thisDoc = new CalendarDocument();
		thisDoc.load(baseText);
		// Create indexes map
		Dictionary map = buildIndexMap(thisDoc.getTimeZones(), incomingDoc.getTimeZones());
		thisDoc.normalize();
		int insertIndex = thisDoc.getChildNodes().indexOf(CalendarKeywords.CALENDAR) + 1;
		// Merging items
		for (int i = incomingDoc.getChildNodes().indexOf(CalendarKeywords.CALENDAR) + 1; i < incomingDoc.getChildNodes().size(); i++)
		{
			CalendarNode node = incomingDoc.getChildNodes().get(i);
			renumberNode(node, map);
			if (insertMode == ClassificationType.Focused)
			{
				thisDoc.getChildNodes().insert(insertIndex, node);
				++insertIndex;
			}
			else
			{
				// Otherwise items are appended to the end.
				thisDoc.getChildNodes().add(node);
			}
		}
		com.belvovio.comparison.internal.c.a.e.c.d.MemoryStream s = new com.belvovio.comparison.internal.c.a.e.c.d.MemoryStream();
		thisDoc.save(s);
		return Encoding.getDefault().getString(s.toArray());
	}

	/**
	* Renumbers the time zone index of the node according to the index map.
	* 
	* @param node The node.
	* @param indexMap The index map.
	*/
	private static void renumberNode(CalendarNode node, Dictionary<Integer, Integer> indexMap)
	{
		if (TypeUtils.isInstanceOf(node, CompositeNode.class))
		{
			for (CalendarNode child : (Iterable<CalendarNode>) node.getChildNodes())
			{
				renumberNode(child, indexMap);
			}
		}
		else if ("".equals(node.getName()) || "".equals(node.getName()) || CalendarKeywords.TZID.equals(node.getName()) || CalendarKeywords.DTSTART.equals(node.getName()) || CalendarKeywords.DTEND.equals(node.getName()) || CalendarKeywords.DUE.equals(node.getName()) || CalendarKeywords.RECURRENCE_ID.equals(node.getName()))
		{
			node.setTimeZoneIndex(indexMap.get_Item(node.getTimeZoneIndex()) + 1);
		}
	}

	/** 
	 Builds map between original and target timezone indexes.
	 
	 @param target The target.
	 @param source The source.
	 @return The map from source to target indexes.
	*/
	private static Dictionary<Integer, Integer> buildIndexMap(TimeZoneCollection target, TimeZoneCollection source)
	{
		Dictionary<Integer, Integer> map = new Dictionary<Integer, Integer>();
		for (int i = 0; i < source.getCount(); i++)
		{
			map.addItem((i + 1), target.getCount());
			target.add(source.get(i).deepClone());
		}
		return map;
	}

	private static final String openTag = Iu.a(new byte[]{});

	@Override
	protected String getTagName()
	{
		return Iu.a(new byte[]{});
	}
}
