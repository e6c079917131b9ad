/*
 * Holds the modules of a VBA project in a list. Adding or removing a module also goes through the
 * owning project, which creates the module or deletes it by name, so the two stay in step.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.c.a.s.ms.System.MatchPredicate;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

public final class VbaModuleCollection implements IVbaModuleCollection
{
	private final VbaProject vbaProject;
	private final List<IVbaModule> modules = new List<IVbaModule>();

	VbaModuleCollection(VbaProject vbaProject)
	{
		this.vbaProject = vbaProject;
	}

	@Override
	public final int size()
	{
		return modules.size();
	}

	/**
	 * Appends the module as given, without the name checks that addEmptyModule applies.
	 */
	final void addModule(IVbaModule module)
	{
		modules.addItem(module);
	}

	/**
	 * Nothing happens for a module that is not in the list. Otherwise the project drops it by name
	 * before it leaves the list.
	 */
	@Override
	public final void remove(IVbaModule value)
	{
		if (modules.containsItem(value))
		{
			this.vbaProject.removeModule(value.getName());
			modules.removeItem(value);
		}
	}

	@Override
	public final IVbaModule addEmptyModule(final String name)
	{
		// Null, empty and whitespace-only names are rejected, because the name is trimmed first;
		// for example, "  " trims to empty.
		if (StringUtil.isNullOrEmpty(StringUtil.trim(name)))
		{
			throw new ArgumentException("Name should not be an empty string", "name");
		}

		// An existing module with exactly the same name causes an exception, so names in this
		// collection stay unique.
		if (modules.find(new MatchPredicate()
		{
			public boolean matches(IVbaModule module)
			{
				return StringUtil.areEqual(module.getName(), name);
			}

			@Override
			public boolean invoke(Object o)
			{
				return matches((IVbaModule) o);
			}
		}) != null)
		{
			throw new ArgumentException(StringUtil.format("Module with name {0} already exists", name));
		}

		// The project builds the module, and only then is it listed here.
		IVbaModule module = this.vbaProject.createModule(name);
		modules.addItem(module);

		return module;
	}

	@Override
	public final IVbaModule get_Item(int index)
	{
		return modules.get_Item(index);
	}

	/**
	 * The collection reports itself as not synchronized and returns itself as the lock object.
	 */
	@Override
	public final boolean isSynchronized()
	{
		return false;
	}

	@Override
	public final Object getSyncRoot()
	{
		return this;
	}

	@Override
	public final void copyTo(ArrayTarget array, int index)
	{
		modules.copyTo(array, index);
	}

	@Override
	public final IGenericEnumerator<IVbaModule> iterator()
	{
		return modules.iterator();
	}
}
