package com.belvovio.comparison.result;

import java.util.ArrayList;
import java.util.List;

/** 
 	Contains information about changes of the same category
*/
public class CategoryChange
{
	private String category;
	/**
	 Gets the category name
	*/
	public final String getCategory() {
		return category;
	}
	public final void setCategory(String value){
		category = value;
	}

	private List<ChangeInfo> changes;
	/**
	 Gets the list of changes
	*/
	public final List<ChangeInfo> getChanges() {
		// Returns the stored list itself, so caller edits change this category.
		return changes;
	}
	public final void setChanges(List<ChangeInfo> value){
		changes = value;
	}

	/**
	 Initializes a new instance of the <see cref="T:BelvoVio.Comparison.Result.CategoryChange"/> class
	*/
	public CategoryChange(String category)
	{
		setCategory(category);
		// Starts with an empty mutable list so changes can be added through getChanges without a
		// null check.
		setChanges(new ArrayList<ChangeInfo>());
	}
}
