/*
 * Container record of type 11016 and version 15; getDocumentSettings casts its type 11017 child,
 * which is what DocumentSettings produces.
 */
package com.belvovio.comparison.internal.ppt.records;

public class DocumentSettingsContainer extends SectionItem
{
    public DocumentSettingsContainer()
    {
        getHeader().setType(11016);
        getHeader().setVersion((byte)15);
    }
    
    public DocumentSettings getDocumentSettings()
    {
        return (DocumentSettings)getChildByType(11017);    
    }
}
