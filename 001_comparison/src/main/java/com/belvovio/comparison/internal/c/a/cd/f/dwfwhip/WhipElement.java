/*
 * Contract joining Printed, Mimed and Stamped with a validity check, getters for property, text
 * element, block and text, and accept overloads for binary, text and graphic record data or a
 * property.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.imaging.core.metadata.Mimed;
import com.belvovio.comparison.internal.imaging.core.metadata.Printed;
import com.belvovio.comparison.internal.imaging.core.metadata.Stamped;

public interface WhipElement extends Printed, Mimed, Stamped
{
    boolean isValid();
    
    WhipProperty getProperty();
    
    WhipTextElement getTextElement();
    
    WhipBlock getBlock();
    
    String getText();
    
    void accept(final BinaryRecordData binaryData);
    
    void accept(final TextRecordData textData);
    
    void accept(final WhipProperty property);
    
    void accept(final GraphicRecordData graphicData);
}
