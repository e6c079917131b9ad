package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ResourceLock;

/**
 * Encapsulates a field inside a portion.
 * 
 */
public final class Field implements IField, IShapeParent
{
    private IFieldType fieldType;
    
    private FieldFormatSet formats = new FieldFormatSet();
    
    /**
     * Field's portion
     */
    private Portion portion;
    
    @Override
    public IShapeParent getParent_Immediate()
    {
        return portion;
    }
    
    Portion getPortion()
    {
        return portion;
    }
    
    /**
     * The slide that contains the field.
     */
    @Override
    public IBaseSlide getSlide()
    {
        // A field without a portion has no slide and no presentation, and null is returned for
        // both.
        return portion != null ? portion.getSlide() : null;
    }
    
    /**
     * The presentation that contains the field.
     */
    @Override
    public IPresentation getPresentation()
    {
        return portion != null ? portion.getPresentation() : null;
    }
    
    /**
     * Initializes a field inside the portion as a copy of the source field.
     * 
     * @param portion The portion.
     * @param source The source field.
     */
    Field(Portion portion, Field source)
    {
        // copyFrom writes into the paragraph format held in formats, so that format must be set
        // before the copy runs.
        this.portion = portion;
        addParagraphFormat(new ParagraphFormat(this));
        copyFrom(source);
    }
    
    /**
     * Initializes a field with field type and portion.
     * 
     * @param portion The portion.
     * @param fieldType Type of the field.
     */
    Field(Portion portion, FieldType fieldType)
    {
        this.portion = portion;
        this.fieldType = fieldType;
        // This constructor applies the current style before setting the paragraph format. The copy
        // constructor applies it after the format is set, through copyFrom.
        applyStyle(ResourceLock.getCurrent().getData());
        addParagraphFormat(new ParagraphFormat(this));
    }
    
    /**
     * Gets the formats.
     * 
     * @return the formats.
     */
    FieldFormatSet getFormats()
    {
        return formats;
    }
    
    /**
     * The type of the field.
     * 
     * @return Type of the field.
     */
    @Override
    public IFieldType getType()
    {
        return fieldType;
    }
    
    /**
     * Applies the style.
     * 
     * @param formatLock The format lock.
     */
    void applyStyle(ResourceLock formatLock)
    {
        getFormats().assign(formatLock.getData());
    }
    
    /**
     * Copies from source field.
     * 
     * @param field The source field.
     */
    private void copyFrom(Field field)
    {
        // The type object is shared with the source, not copied. FieldType has no setter.
        fieldType = field.fieldType;
        getParagraphFormat().copyFrom(field.getParagraphFormat());
        applyStyle(ResourceLock.getCurrent().getData());
    }
    
    /**
     * Gets the paragraph format.
     * 
     * @return The paragraph format.
     */
    private ParagraphFormat getParagraphFormat()
    {
        // The cast relies on formats holding the ParagraphFormat set by addParagraphFormat.
        return (ParagraphFormat) getFormats().getItem();
    }
    
    private void addParagraphFormat(ParagraphFormat paragraphFormat)
    {
        getFormats().setItem(paragraphFormat);
    }
}
