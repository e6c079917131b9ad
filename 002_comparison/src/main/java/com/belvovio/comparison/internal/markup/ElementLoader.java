/*
 * Loads an element through the NodeLoader flow, but walks its children with the helper's
 * readNestedChild, bounded by this node's name; each child name is dispatched to keyFunc, and a
 * failing child is logged without stopping the loop.
 */
package com.belvovio.comparison.internal.markup;

class ElementLoader extends NodeLoader
{
    public ElementLoader(final XmlElementInfo node, final XmlHelper helper) throws Exception {
        super(node, helper);
    }
    
    @Override
    protected void readChildren() throws Exception {
        final StringHolder childName = new StringHolder();
        childName.set("");
        while (this.xmlHelper.readNestedChild(childName, this.getNode().getName())) {
            try {
                this.keyFunc.invoke(childName.get(), 0, new Object[0]);
            }
            catch (Exception ex) {
                CellDef.log(TextFrame.format("elemerr2", childName.get(), this.getNode().getLocation()) + " " + ex.getMessage());
            }
        }
    }
}
