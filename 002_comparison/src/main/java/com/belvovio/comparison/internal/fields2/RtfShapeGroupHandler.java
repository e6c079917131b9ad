/*
 * Handles four kinds of formatting groups, chosen by the node type of the parent handler's
 * container. On start it saves the current run, character or sub-document properties and clears
 * them, and a handler for that kind then parses the group's control words. On end the saved values
 * are merged back and also recorded as a format revision with the parser context's author and
 * date. Group type 0xEA consumes every control word and changes nothing.
 */
package com.belvovio.comparison.internal.fields2;

final class RtfShapeGroupHandler extends DrawingHandler implements HasShapeProperties
{
    /**
     * Deep copy of the properties taken at group start. Its concrete type follows the group, so
     * endDestination casts it to RunProperties, CharacterProps or PropertyBag to match.
     */
    private AttributeSet savedProps;
    private SectionPropertyHandler pictureHandler;
    private ParagraphPropertiesHandler shapeHandler;
    /**
     * Properties 14, 12, 40 and 30 of the run set, and 1125 and 1580 of the character set, are
     * held apart from savedProps so they can be restored exactly at the end.
     */
    private Object savedProp14;
    private Object savedProp12;
    private Object savedProp40;
    private Object savedProp30;
    private Object savedProp1125;
    private Object savedProp1580;
    private NestedPropertyHandler nestedHandler;
    
    RtfShapeGroupHandler(RtfParserContext context)
    {
        super(context);
    }
    
    @Override
    final void startDestination(RtfControlWord word) throws Exception
    {
        switch (getGroupType())
        {
            case 0xE7:
                // These four are removed before the deep copy, so neither savedProps nor the
                // recorded revision includes them.
                savedProp14 = this.getRunProperties().get(14);
                getRunProperties().remove(14);
                
                savedProp12 = getRunProperties().get(12);
                getRunProperties().remove(12);
                
                savedProp40 = getRunProperties().get(40);
                getRunProperties().remove(40);
                
                savedProp30 = getRunProperties().get(30);
                getRunProperties().remove(30);
                
                savedProps = getRunProperties().deepCopy();
                getRunProperties().clear();
                nestedHandler = new NestedPropertyHandler(this.context, this);
                return;
            // Only type 0xE9 leaves the switch by break; the other cases return, so the code after
            // the switch runs for 0xE9 alone.
            case 0xE9:
                break;

            case 0xE8:
                savedProps = getSubDocumentProps().deepCopy();
                getSubDocumentProps().clear();
                pictureHandler = new SectionPropertyHandler(context, getSubDocumentProps());
                return;

            case 0xEA:
                return;
				
            default:
                super.startDestination(word);
                return;
        }
		
        savedProp1125 = getCharacterProps().get(1125);
        getCharacterProps().remove(1125);
        savedProp1580 = getCharacterProps().get(1580);
        getCharacterProps().remove(1580);
        savedProps = getCharacterProps().deepCopy();
        getCharacterProps().clear();
        shapeHandler = new ParagraphPropertiesHandler(context, this);
    }
    
    @Override
    final void handleControlWord(RtfControlWord word) throws Exception
    {
        // startDestination must have run for the same group type first, since it creates the
        // handler each case uses. Type 0xEA reports every word as parsed, so none reaches the base
        // handler.
        boolean parsed = false;
        
        switch (getGroupType())
        {
            case 0xE7:
                parsed = nestedHandler.tryHandle(word);
                break;
            case 0xE8:
                parsed = pictureHandler.tryHandle(word);
                break;
            case 0xE9:
                parsed = shapeHandler.tryHandle(word);
                break;
            case 0xEA:
                parsed = true;
                break;				
        }
        
        if (!parsed)
            super.handleControlWord(word);
    }
    
    @Override
    final void endDestination() throws Exception
    {
        switch (getGroupType())
        {
            case 0xE7:
                // Any values the group set for the four held-apart properties are discarded here.
                // The group's own set is then copied aside so it can be applied after the saved
                // one.
                getRunProperties().remove(14);
                getRunProperties().remove(12);
                getRunProperties().remove(40);
                getRunProperties().remove(30);
				
                RunProperties tempProps = (RunProperties) getRunProperties().deepCopy();
				
                // The order is saved values, then the group's values, then saved values only where
                // still missing.
                savedProps.copyTo(getRunProperties());
                tempProps.copyTo(getRunProperties());
                savedProps.copyMissingTo(getRunProperties());
				
                // Each held-apart value is put back only if it existed at start.
                if (savedProp14 != null)
                    getRunProperties().set(14, savedProp14);
                if (savedProp12 != null) 
                    getRunProperties().set(12, savedProp12);
                if (savedProp40 != null)
                    getRunProperties().set(40, savedProp40);
                if (savedProp30 != null)
                    getRunProperties().set(30, savedProp30);
				
                getRunProperties().setFormatRevision(new AuthorInfo((RunProperties) savedProps, context.getAuthor(), context.getDate()));
                break;
            case 0xE9:				
                ShapeBase.normalize((CharacterProps) savedProps);
                // If the group set property 1000 but the saved set had none, the saved set gets
                // its default value, so the revision records a prior value for it.
                boolean hasCurrentValue = getCharacterProps().get(1000) != null;
                boolean hasSavedValue = savedProps.get(1000) != null;
				
                if (hasCurrentValue && !hasSavedValue)
                {
                    savedProps.set(1000, savedProps.getDefaultValue(1000));
                }
				
                savedProps.copyMissingTo(getCharacterProps());
				
                if (savedProp1125 != null)
                    getCharacterProps().set(1125, savedProp1125);
                if (savedProp1580 != null)
                    getCharacterProps().set(1580, savedProp1580);
				
                getCharacterProps().setFormatRevision(new AuthorInfo((CharacterProps) savedProps, context.getAuthor(), context.getDate()));
                break;
            case 0xE8:
                // 2030 is set to 2 when the group left it unset, before saved values fill gaps, so
                // a saved 2030 is not used in that case.
                if (getSubDocumentProps().get(2030) == null)
                    getSubDocumentProps().set(2030, 2);
                
                savedProps.copyMissingTo(getSubDocumentProps());
                getSubDocumentProps().setFormatRevision(new AuthorInfo((PropertyBag) savedProps, context.getAuthor(), context.getDate()));
                break;
            case 0xEA:
                break;
            default:
                super.endDestination();
                break;
        }
    }
    
    @Override
    public final RunProperties getRunProperties() throws Exception
    {
        return getContainer().getRunContext().getRunProperties();
    }
    
    @Override
    public final CharacterProps getCharacterProps() throws Exception
    {
        return getContainer().getRunContext().getCharacterProps();
    }
    
    private PropertyBag getSubDocumentProps() throws Exception
    {
        return getContainer().getRunContext().getSubDocumentProps();
    }
    
    private int getGroupType()
    {
        // Reads the node type from the parent handler's container rather than from this handler's
        // own node.
        return context.getParentHandler().getContainer().getNode().getType();
    }
}
