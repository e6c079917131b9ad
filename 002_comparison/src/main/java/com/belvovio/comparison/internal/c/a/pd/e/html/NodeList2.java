/*
 * Abstract node list whose subclasses supply indexed access, length and a child iterator; both the
 * FieldEnumerator view and the java.util.Iterator view are served by calling getChildren.
 */
package com.belvovio.comparison.internal.c.a.pd.e.html;

import java.util.Iterator;

public abstract class NodeList2 implements com.belvovio.comparison.internal.core.lib.pd.engine.dom.NodeList
{
    public abstract com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node getChildAt(int index);
	public abstract int getLength();
	public abstract com.belvovio.comparison.internal.core.lib.pd.engine.generic.Iterator2<com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node> getChildren();

	
   public com.belvovio.comparison.internal.core.lib.pd.engine.collections.FieldEnumerator getChildNodes()
    {
        return getChildren();
    }

   public Iterator iterator() {
       return getChildren();
   }
	
}
