/*
 * Shared base for choice form fields; the selection lives in two dictionary entries. "V" holds the
 * selected value, either a string or a list. "I" holds the selected option indices as 0-based
 * numbers, while the public setSelected takes a 1-based position. Options are read through a
 * lazily created OptionCollection over the field dictionary. Multi-select mode comes from the
 * field flags.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.core.lib.pd.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.core.lib.pd.engine.objects.PdfDocumentRef;
import com.belvovio.comparison.internal.core.lib.pd.engine.objects.PdfFieldList;
import com.belvovio.comparison.internal.core.lib.pd.engine.objects.PdfFieldRef;
import com.belvovio.comparison.internal.core.lib.pd.engine.objects.PdfNumberValue;
import com.belvovio.comparison.internal.core.lib.pd.engine.objects.PdfObjectRef;
import com.belvovio.comparison.internal.core.lib.pd.engine.system.lang.StringUtils;
import com.belvovio.comparison.internal.core.lib.pd.engine.types.CssUtils;
import com.belvovio.comparison.internal.core.lib.pd.engine.util.DictionaryUtils;

import java.util.ArrayList;

/**
 * Abstract class for choice fields.
 */
public abstract class ChoiceField extends FormField
{
	//
	// Public members

	/**
	 * Gets a boolean indicating that the field can contain a multi-select value.
	 */
	public boolean getMultiSelect()
	{
		// Tests the MultiSelect flag of the PDF field flags (Ff bit position 22, mask 0x200000).
		return (getFlags(getAnnotationDict()) & 0x200000) != 0;
	}

	/**
	 * Gets the current selected index, or -1 if none.
	 */
	public int getSelected()
	{
		// Uses "V" as a string, or else the first element of a "V" list. Returns -1 when there is
		// no value or no option has that value.
		String value = DictionaryUtils.getString(getDictionary(), "V");
		if (value == null)
		{
			java.util.List<Object> values = DictionaryUtils.getList(getDictionary(), "V");
			if (values != null && values.size() > 0)
				value = CssUtils.castTo(values.get(0), String.class);
		}
		OptionItem item = getOptionList().findByValue(value);

		return value != null && item != null ? item.getIndex() : -1;
	}

	/**
	 * Sets a selected index, or -1 if none.
	 */
	public void setSelected(int value)
	{
		// Positions 1..size() set the field value to that option's value, and -1 clears it to the
		// empty string. Any other number leaves the value unchanged.
		if (value > 0 && value <= getOptionList().size())
		{
			setFieldValue(getOptionList().getItem(value).getValue());
		}
		else if (value == -1)
		{
			super.setFieldValue(StringUtils.EMPTY);
		}

		// "I" is created empty if missing, because both branches below read it unconditionally.
		if (!getDictionary().containsKey("I"))
			getDictionary()
					.add("I", new PdfFieldList(
							CssUtils.castTo(getAnnotationDict(),
									PdfDocumentRef.class)));

		// In multi-select mode the new 0-based index is inserted before the first existing number
		// greater than it, keeping "I" sorted. For example, I = [0, 3] with value 3 inserts 2 at
		// position 1, giving [0, 2, 3]. If no larger number exists it is appended.
		if (getMultiSelect() && value != -1)
		{
			int index = 0;
			boolean setFalg = false;
			for (PdfObjectRef selectedItem : (Iterable<PdfObjectRef>) getDictionary()
					.get("I").toArray())
				if (selectedItem.isNumber()
						&& selectedItem.toNumber().toInt() > value - 1)
				{
					getDictionary().get("I").toArray()
							.insert(new PdfNumberValue(value - 1), index);
					setFalg = true;
					break;
				}
				else
				{
					index += 1;
				}

			if (!setFalg)
			{
				getDictionary().get("I").toArray()
						.insert(new PdfNumberValue(value - 1), index);
			}
		}
		else
		{
			// Single-select, or a -1 clear, empties "I" and then stores value − 1 only for an
			// in-range position, so -1 leaves "I" empty.
			while (getDictionary().get("I").toArray().count() > 0)
			{
				getDictionary().get("I").toArray().removeAt(0);
			}

			if (value > 0 && value <= getOptionList().size())
				getDictionary().get("I").toArray()
						.add(new PdfNumberValue(value - 1));
		}
	}

	/**
	 * Gets the selected indices. For non multiselect fields this returns the selected index as an array with one element.
	 */
	public int[] getSelectedItems()
	{
		// For multi-select fields, each entry of "V" (a lone string or a list) is looked up by
		// key, and entries with no matching option become -1. The result is null when "V" is
		// absent.
		if (getMultiSelect())
		{
			String selOptStr = DictionaryUtils.getString(getDictionary(), "V");
			java.util.List<Object> selectedOptions = null;
			if (selOptStr != null)
			{
				selectedOptions = new ArrayList<Object>();
				selectedOptions.add(selOptStr);
			}
			else
				selectedOptions = ArrayList2.toList(DictionaryUtils.getList(getDictionary(), "V"));
			int[] result = null;
			if (selectedOptions != null)
			{
				result = new int[selectedOptions.size()];
				for (int ind = 0; ind < selectedOptions.size(); ind++)
				{
					String value = selectedOptions.get(ind).toString();
					OptionItem item = getOptionList().findByKey(value);
					if (item != null)
						result[ind] = item.getIndex();
					else
						result[ind] = -1;
				}
			}

			return result;
		}
		else
			return new int[] { getSelected() };
	}

	/**
	 * Gets a collection of items in the list.
	 */
	public OptionCollection getOptionList()
	{
		// Created on first use and reused; it reads the field dictionary directly, so later
		// dictionary changes are visible through it.
		if (optionList == null)
			optionList = new OptionCollection(new OptionSource(getDictionary(), this));
		return optionList;
	}
	private OptionCollection optionList = null;

	//
	// Internal members

	/**
	 * Creates the field from an existing dictionary.
	 */
	ChoiceField(PdfFieldRef dict, PdfDocument document)
	{
		super(dict, document);
	}
	/********************** Constructors *************************/

	ChoiceField() { }


	/**
	 * Initializes a new instance of the ChoiceField class.
	 */
	public ChoiceField(PdfPage page, Rectangle2 rect)
	{
		super(page, rect);
	}

	public void addOption(String option)
	{
		getOptionList().add(option);
		updateAppearances();
	}

	@Override
	public String getValue()
	{
		return super.getValue();
	}

	/**
	 * The value of the field.
	 */
	@Override
	public void setValue(String value)
	{
		// A value matching an option goes through setSelected, which also updates "I". Any other
		// value is stored as is and "I" is removed, since no option index corresponds to it.
		OptionItem item = getOptionList().findByValue(value);

		if (item != null)
			setSelected(item.getIndex());
		else
		{
			setFieldValue(value);
			getDictionary().remove("I");
		}
	}
}
