/*
 * Builds a read-only keyed collection holding a fixed set of built-in properties for one project,
 * each reading and writing its value through that project.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.ArgumentNullException;

// <summary>Provides a read-only keyed collection of the built-in project
// properties.</summary>
public final class BuiltInProjectPropertyCollection extends PropertyKeyedCollection<BuiltInProjectProperty>
{

	private final Project project;

	// <summary>
	// Initializes a new <see cref="BuiltInProjectPropertyCollection"/> instance.
	// </summary>
	BuiltInProjectPropertyCollection(Project resource)
	{

		// The check runs before any field is set, so a null project yields no partial collection.
		if (resource == null)
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));

		this.project = resource;
		this.addDefaultProperties();
	}

	private void addProperty(Key<String, Integer> key)
	{
		// Each key is converted to a property key and wrapped in a property bound to this project.
		this.insertProperty(new BuiltInProjectProperty(this.project, key.toPropertyKey()));
	}

	private void addDefaultProperties()
	{
		// Inserts nine properties in this fixed order, passing a clone of each Prj key.
		this.addProperty(Prj.TITLE.Clone());
		this.addProperty(Prj.SUBJECT.Clone());
		this.addProperty(Prj.AUTHOR.Clone());
		this.addProperty(Prj.MANAGER.Clone());
		this.addProperty(Prj.COMPANY.Clone());
		this.addProperty(Prj.CATEGORY.Clone());
		this.addProperty(Prj.KEYWORDS.Clone());
		this.addProperty(Prj.COMMENTS.Clone());
		this.addProperty(Prj.HYPERLINK_BASE.Clone());
	}

	@Override
	public boolean isReadOnly()
	{
		// Always true, whatever properties were added during construction.
		return true;
	}
}
