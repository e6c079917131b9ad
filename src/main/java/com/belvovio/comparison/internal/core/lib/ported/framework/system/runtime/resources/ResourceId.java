package com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.resources;

import com.belvovio.comparison.internal.runtime.StringUtil;

class ResourceId
{
    //if isNamed() is true then "name" specifies a resource name, else "id" contains a resource identifier
    private String name;
    private int id;

    /**
     * A non-null name takes precedence. id is meaningful only when this returns false.
     */
    public boolean isNamed()
    {
        return this.name != null;
    }

    public int getId()
    {
        return this.id;
    }

	/**
	* Returns a String representing the object.
	*/
    @Override
    public String toString()
    {
        // For example, prints Name(icon) for a named resource, or Id(101) otherwise.
        return this.name != null ?
                StringUtil.concat("Name(",  this.name, ")") :
                StringUtil.concat("Id(",  this.id, ")");
    }

}
