/*
 * Declares the shared surface of a style element: subclasses must supply six property-group
 * getters, while the format and host accessors default to doing nothing. The remaining get/set
 * pairs throw until a subclass overrides them. Callers can rely on the abstract getters on any
 * instance. Reading or writing enabled, title, description, hidden, locked or caption works only
 * on subclasses that replace those methods.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;

public abstract class AbstractStyleElement extends OdfElementBase
{
	public abstract AbstractContainerElement getTextProperties();

	public abstract ShapeProperties5 getParagraphProperties();

	public abstract ShapeStyle3 getTableProperties();

	public abstract ShapeStyle3 getRowProperties();

	public abstract TextProperties2 getCellProperties();

	public abstract TextProperties2 getListProperties();

	/**
	 * The default body does nothing, so a value set here is dropped and getFormat still returns
	 * null unless a subclass overrides both.
	 */
	public void setFormat(Transform2D2 value)
	{
	}

	public Transform2D2 getFormat()
	{
		return null;
	}

	/**
	 * Returns null unless overridden, and setHost by default also discards its argument, so a
	 * base-class host is never stored.
	 */
	public ChildContainerElement getHost()
	{
		return null;
	}

	public void setHost(ChildContainerElement value)
	{
	}

	/**
	 * This accessor and every one after it throws DuplicateElementException by default, so calling
	 * one on a subclass that does not override it fails at run time.
	 */
	public boolean isEnabled()
	{
		throw new DuplicateElementException("Access to only overriden property.");
	}

	public void setEnabled(boolean value)
	{
		throw new DuplicateElementException("Access to only overriden property.");
	}

	public String getTitle()
	{
		throw new DuplicateElementException("Access to only overriden property.");
	}

	public void setTitle(String value)
	{
		throw new DuplicateElementException("Access to only overriden property.");
	}

	public String getDescription()
	{
		throw new DuplicateElementException("Access to only overriden property.");
	}

	public void setDescription(String value)
	{
		throw new DuplicateElementException("Access to only overriden property.");
	}

	public boolean isHidden()
	{
		throw new DuplicateElementException("Access to only overriden property.");
	}

	public void setHidden(boolean value)
	{
		throw new DuplicateElementException("Access to only overriden property.");
	}

	public boolean isLocked()
	{
		throw new DuplicateElementException("Access to only overriden property.");
	}

	public void setLocked(boolean value)
	{
		throw new DuplicateElementException("Access to only overriden property.");
	}

	public String getCaption()
	{
		throw new DuplicateElementException("Access to only overriden property.");
	}

	public void setCaption(String value)
	{
		throw new DuplicateElementException("Access to only overriden property.");
	}
}
