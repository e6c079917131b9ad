package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.core.formats.projects.private_.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.core.formats.projects.private_.Collections.Generic.IGenericDictionary;
import com.belvovio.comparison.internal.core.formats.projects.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.core.formats.projects.private_.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.formats.projects.private_.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.formats.projects.private_.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.formats.projects.private_.Exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.core.formats.projects.private_.Exceptions.CloseableIterator;
import com.belvovio.comparison.internal.core.formats.projects.private_.Exceptions.StringComparer2;
import com.belvovio.comparison.internal.core.formats.projects.private_.types.IteratorUtils;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Represents a collection of extended attribute definitions and manages the scope of their ids.
 */
public class ExtendedAttributeDefinitionCollection extends AttributeCollectionBase
{
	private List<ExtendedAttributeDefinition> definitions;
    private IGenericDictionary<Integer, ExtendedAttributeDefinition> definitionsById;
    private IGenericDictionary<Integer, Boolean> usedValueIds;
    private Project project;

    ExtendedAttributeDefinitionCollection(Project parentProject)
    {
        initialize(parentProject, new List<ExtendedAttributeDefinition>());
    }

    /**
     * Adds the given new extended attribute definition to the collection.
     *
     * @param item The new extended attribute to be added.
     * @return <b>true</b> if the specified extended attribute definition was successfully 
     * added to the collection; otherwise, <b>false</b>.
     */
    public final boolean add(ExtendedAttributeDefinition item)
    {
        if (item == null)
        {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        if (StringComparer2.isNullOrEmpty(item.getFieldId()))
        {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
        
        if (definitionsById.containsKey(item.getTypeId()))
        {
            return false;
        }

        Iterator iterator = item.collectOutlineValues().iterator();
        try
        {
            while (iterator.hasNext())
            {
                OutlineValue value = (OutlineValue) iterator.next();
            	if (usedValueIds.containsKey(value.getValueId()))
            	{
            		throw new InvalidOperationException(StringComparer2.concat(new String[]{}));
            	}
            	
            	usedValueIds.addItem(value.getValueId(), true);
            }
        }
        finally
        {
            // Releases the iterator if it holds resources.
            if (IteratorUtils.isInstance(iterator, CloseableIterator.class))
            {
                ((CloseableIterator) iterator).dispose();
            }
        }

        definitions.add(item);
        definitionsById.addItem(item.getTypeId(), item);
        item.setParentProject(project);
        
        return true;
    }

    /**
     * Removes all extended attribute definitions from the collection.
     */
    @Override
    public final void clear()
    {
        definitions.clear();
        definitionsById.clear();
    }

    @Override
    public ExtendedAttributeDefinition get(int index)
    {
        return (ExtendedAttributeDefinition) definitions.get(index);
    }
    
    /**
     * Gets an extended attribute definition in a collection by an attribute id.
     *
     * @param attributeId The id of the extended attribute definition to get.
     * @return The extended attribute.
     */
    public final ExtendedAttributeDefinition getById(int attributeId)
    {
        ExtendedAttributeDefinition attribute = null;
        ExtendedAttributeDefinition[] tempOut_attribute = new ExtendedAttributeDefinition[] { attribute };
        this.definitionsById.tryGetValue(attributeId, tempOut_attribute);
        attribute = tempOut_attribute[0];
        return attribute;
    }

    // Finds the first definition with the given flag state, element type and normalized name, or null.
    final ExtendedAttributeDefinition find(boolean isFlags, int elementType, String name)
    {
        name = StringComparer2.normalize(name);

        Iterator<ExtendedAttributeDefinition> iterator = iterator();
        try
        {
            while (iterator.hasNext())
            {
                ExtendedAttributeDefinition definition = iterator.next();
                if (definition.isFlagged() == isFlags
                        && definition.getElementType() == elementType
                        && definition.matchesName(name))
                {
                    return definition;
                }
            }
        }
        finally
        {
            if (IteratorUtils.isInstance(iterator, CloseableIterator.class))
            {
                ((CloseableIterator) iterator).dispose();
            }
        }

        return null;
    }

    final ExtendedAttributeDefinition getAt(int index)
    {
    	return get(index);
    }

    private void initialize(Project parentProject, List<ExtendedAttributeDefinition> definitions)
    {
        this.project = parentProject;
        this.definitions = definitions;
        this.definitionsById = new Dictionary<Integer, ExtendedAttributeDefinition>();
        this.usedValueIds = new Dictionary<Integer, Boolean>();
    }

    @Override
    public Iterator<ExtendedAttributeDefinition> iterator()
    {
        return this.definitions.iterator();
    }

    /**
     * Removes an extended attribute definition from the collection.
     *
     * @param item The extended attribute definition to remove from the collection.
     * @return <b>true</b> if the extended attribute definition has been removed from the collection; 
     * otherwise, <b>false</b>.
     */
    @Override
    public final boolean remove(Object item)
    {
        if (item == null)
        {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        else
        {
            ExtendedAttributeDefinition ea = IteratorUtils.tryCast(item, ExtendedAttributeDefinition.class);
            if (ea == null)
            {
                return false;
            }

            if (this.definitionsById.removeItemByKey(ea.getTypeId()))
            {
                return this.definitions.removeItem(ea);
            }
        }

        return false;
    }

    /**
     * Removes an extended attribute definition from the collection at the specified index.
     *
     * @param index The index of the extended attribute definition to remove from the collection.
     * @return The extended attribute definition that has been removed from the collection.
     */
    @Override
    public final ExtendedAttributeDefinition remove(int index)
    {
        if (index >= 0 && index < this.definitions.size())
        {
        	ExtendedAttributeDefinition removed = definitions.get(index);
            definitionsById.removeItemByKey(removed.getTypeId());
        	
            definitions.remove(index);

            return removed;
        }
        else
        {
            throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}));
        }
    }

    /**
     * Puts the extended attribute definition into the collection.
     *
     * @param index The index of the extended attribute definition to put into the collection.
     * @param value The extended attribute definition that has been put into the collection.
     * @return The extended attribute.
     */
    public final ExtendedAttributeDefinition set(int index, ExtendedAttributeDefinition value)
    {
        return definitions.set(index, value);
    }

    @Override
    public final int size()
    {
        return this.definitions.size();
    }

    @Override
    public void sort(Comparator comparator) {
        super.sort(comparator);
    }

    @Override
    Object getItemObject(int index) {
        return getAt(index);
    }

    @Override
    public Object set(int i, Object o) {
        return set(i, (ExtendedAttributeDefinition) o);
    }

    @Override
    public boolean add(Object o) {
        return add((ExtendedAttributeDefinition) o);
    }
}
