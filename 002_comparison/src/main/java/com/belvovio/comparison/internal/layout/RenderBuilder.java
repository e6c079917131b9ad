/*
 * Contract HtmlRenderer uses: supplies default and document styles, receives rendered containers.
 */
package com.belvovio.comparison.internal.layout;

public interface RenderBuilder 
{
    void addElement(ContainerNode element);	
    Object getResult();
    public BoxNode getDefaultStyle();
    public StyleSheet getDocumentStyle();

}
