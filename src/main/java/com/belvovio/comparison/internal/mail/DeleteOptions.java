package com.belvovio.comparison.internal.mail;

public class DeleteOptions {
    /**
     * Gets the default delete options.
     */
    public static DeleteOptions getDefault()
    {
        return new DeleteOptions();
    }
    
    /**
     * Gets the options for deleting permanently.
     */
    public static DeleteOptions getDeletePermanently()
    {
        return new DeleteOptions(2);
    }
    
    /**
     * Gets the options for moving to deleted items.
     */
    public static DeleteOptions getMoveToDeletedItems()
    {
        return new DeleteOptions(1);
    }
    
    private int type = 0;
    
    public DeleteOptions()
    {
    }
    
    public DeleteOptions(int type)
    {
        this.type = type;
    }
    
    public final int getType()
    {
        return this.type;
    }
    
    public final void setType(int value)
    {
        this.type = value;
    }
}
