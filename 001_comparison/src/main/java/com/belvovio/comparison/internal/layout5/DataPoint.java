package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.core.EmptyValues;
import com.belvovio.comparison.internal.layout5.system.core.Guid;
import com.belvovio.comparison.internal.layout5.system.core.IntFormatter;
import com.belvovio.comparison.internal.layout5.system.core.ItemList;
import com.belvovio.comparison.internal.layout5.system.core.Measure;
import com.belvovio.comparison.internal.layout5.system.globalization.FormatCulture;
import com.belvovio.comparison.internal.layout5.system.lang.Operators;

/// <summary>
	/// DataPoint in chart
	/// </summary>
	public class DataPoint
	{
		//** The group index. */
		private int group;
		
		//** The index. */
		private int index;
		
		//** The rank. */
		private int rank;
		
		//** The data values. */
		private ItemList<Double> values = new ItemList<Double>();
		
		//** The level. */
		private int level;
		
		//** The labels. */
		private ItemList<FormattedNumber> labels = new ItemList<FormattedNumber>();
		
		private BooleanPair borderLine = new BooleanPair(false, false);
		
		//** Measure */
		private Measure textFrame = new Measure();
		
		//** The name. */
		private  String name;
		
		//** The text. */
		private String text;
		
		private Guid builder = Guid.newGuid().copy();
		
		/**
		 * Set name information
		 * @param value
		 */
		public final void setName(String value)
		{
			name = value;
		}
		
		/**
		 * Get labels
		 */
		ItemList<FormattedNumber> getLabels() {
			return labels;
		}
		
		/**
		 * Set labels and derive the text from them
		 * @param paramLabels
		 */
		void setLabels(ItemList<FormattedNumber> paramLabels) {
		    paramLabels.copyTo(labels);
		
		    if (paramLabels.hasValue())
		    {
		        text = IntFormatter.format(Operators.round(Double.valueOf(paramLabels.getValue().getDoubleValue()), 14) * 10, StringExtensions.decode(new byte[]{-77, 52}));
		    }
		    else
		    {
		        text = EmptyValues.empty;
		    }
		}
		
		/**
		 * Get rank
		 */
		final int getRank() {
			return rank;
		}
		
		/**
		 * Set rank
		 * @param value
		 */
		final void setRank(int value) {
			rank = value;
		}
		
		/**
		 * Copy the border line setting into the given pair.
		 * @param pair
		 */
		final void copyLineTo(BooleanPair pair) {
			pair.copyTo(borderLine);
		}
		
		final void loadText(Measure m) {
		    m.copyTo(textFrame);
		    text = m.format(FormatCulture.getCurrent());
		}
		
		/**
		 * Get or set index information
		 */
		public final int getIndex()
		{
			return index;
		}
		public final void setIndex(int value)
		{
			index = value;
		}
		
		/**
		 * Get data values
		 */
		final ItemList<Double> getValues() {
			return values.copy();
		}
		
		/**
		 * Set data values
		 * @param value
		 */
		final void setValues(ItemList<Double> value) {
			values = value.copy();
		}
		
		/**
		 * Get or set group index
		 */
		public final int getGroup()
		{
			return group;
		}
		public final void setGroup(int value)
		{
			group = value;
		}
		
		/**
		 * Get or set text
		 */
		public final String getText()
		{
			return text;
		}
		public final void setText(String value)
		{
			text = value;
			if (text == null)
			{
				return;
			}
			
			Measure m = new Measure();
			Measure[] results = {m};
			boolean parsed = NumberParser2.readValues(text, results);
			Measure parsedValue = results[0];
			if (parsed)
			{
				parsedValue.copyTo(textFrame);
			}
		}
		
		final void copyBuilderTo(Guid guid) {
			guid.copyTo(builder);
		}
		
		Guid getBuilder() {
			return builder;
		}
		
		/**
		 * Get or set level information 
		 */
		public final int getLevel()
		{
			return level;
		}
		public final void setLevel(int value)
		{
			level = value;
		}
		
		/**
		 * Set line visible attribute for DataPoint
		 */
		public final void setBorderVisible(boolean value)
		{
			BooleanPair.of(value).copyTo(borderLine);
		}
	}
