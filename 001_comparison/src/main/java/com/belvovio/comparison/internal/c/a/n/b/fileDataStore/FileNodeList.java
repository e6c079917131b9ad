package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.document.render.runtime.core.text.MessageBuilder;
import com.belvovio.comparison.internal.document.render.runtime.core.lang.Copyable;
import com.belvovio.comparison.internal.document.render.runtime.core.lang.Equality;
import com.belvovio.comparison.internal.document.render.runtime.core.lang.StringHelper;
import com.belvovio.comparison.internal.document.render.runtime.core.globalization.Lcid;
import com.belvovio.comparison.internal.document.render.runtime.system.collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.document.render.runtime.system.collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.document.render.runtime.system.collections.Generic.List;

/**
 * Represents a list of top level file node groups.
 */
public class FileNodeList implements Copyable<FileNodeList>, IGenericEnumerable<ObjectNode> {
    /**
     * The groups in order. The flat enumeration and equality both follow this order.
     */
    private final List<NodeGroup> nodes;
    
    /**
     * Initializes a new instance of the FileNodeList class
     * 
     * @param groups Top Level File Node Lists
     */
    public FileNodeList(IGenericEnumerable<NodeGroup> groups)
    {
        this.nodes= new List<NodeGroup>(groups);
    }
    
    /**
     * Gets list of FileNodes.
     */
    public List<NodeGroup> getNodes(){
        // Returns the live list, not a copy. Adding or removing groups through it changes this
        // instance, its equality and its hash code.
        return this.nodes;
    }
    
    public NodeGroup nodeAt(int index){
        return this.nodes.get_Item(index);
    }
    
    /**
     * Return an enumerator for these file nodes tree
     * 
     * @return Iterator
     */
    @Override
    public IGenericEnumerator<ObjectNode> iterator()
    {
        // Builds a new flat list on each call, going group by group and then child by child. Group
        // headers, padding and footers are left out, and an empty group adds nothing.
        List<ObjectNode> childList=new List<ObjectNode>();
        
        for(int i=0; i < nodes.size(); ++i)
        {
            NodeGroup list=nodes.get_Item(i);
            
            for(int j=0; j < list.size(); ++j)
            {
                childList.addItem(list.childAt(j));
            }
        }
        
        return childList.iterator();
    }
    
    /**
     * Compare two {@link FileNodeList} instances to determine if they're equal or not.
     * 
     * @param other An object to compare.
     * @return True if all the node groups are equal
     */
    public boolean isEqualTo(FileNodeList other)
    {
        if(Equality.referenceEquals(other, null))
        {
            return false;
        }
        
        if(Equality.referenceEquals(this, other))
        {
            return true;
        }
        
        // The exact runtime types must match, so a subclass instance never equals a plain
        // FileNodeList.
        if(!Equality.getType(this).isEqual(Equality.getType(other)))
        {
            return false;
        }
        
        // Groups are compared pairwise by position. A different count or order makes the lists
        // unequal.
        if(this.nodes.size() == other.getNodes().size())
        {
            for(int i=0; i < this.nodes.size(); ++i)
            {
                NodeGroup list=this.nodeAt(i);
                if(!list.isEqualTo(other.nodeAt(i)))
                {
                    return false;
                }
            }
            return true;
        }
        
        return false;
    }
    
    @Override
    public boolean equals(Object obj) 
    {
        if(obj instanceof FileNodeList)
        {
            return isEqualTo((FileNodeList)obj);
        }
        // FileNodeList only implements interfaces, so this falls back to Object identity.
        return super.equals(obj);
    }
    
    @Override
    public int hashCode() 
    {
        return getNodes().hashCode();
    }
    
    /**
     * Returns string representation of an instance.
     */
    @Override
    public String toString()
    {
        MessageBuilder childBuilder=new MessageBuilder();
        
        for (ObjectNode child : this)
        {
            childBuilder.appendLine(child.toString());
        }
        
        MessageBuilder builder=new MessageBuilder();
        
        String elementPattern="\r\n<{0}>\r\n\t{1}\r\n</{0}>";
        String element1="FileNodes";
        // Each line break in the child text gains a tab, which puts child lines one level under
        // FileNodes. The replace below indents the whole block once more under FileNodeList.
        String element2=StringHelper.replace(childBuilder.toString(),"\r\n", "\r\n\t");
        
        //Add replaced pattern to builder object
        builder.append(StringHelper.format(Lcid.getDefault(), elementPattern, element1, element2));
        
        String pattern="<FileNodeList>{0}\r\n</FileNodeList>";
        return StringHelper.format(Lcid.getDefault(), pattern, builder.replace("\r\n", "\r\n\t"));
    }
}
