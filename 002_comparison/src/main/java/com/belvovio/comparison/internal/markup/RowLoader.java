/*
 * Row loader whose child walk calls readChildOf with the fixed name "Row" instead of this node's
 * own name; each child name goes to keyFunc, and a failing handler is logged while the loop
 * continues.
 */
package com.belvovio.comparison.internal.markup;

class RowLoader extends NodeLoader
{
    public RowLoader(final XmlElementInfo node, final XmlHelper helper) throws Exception {
        super(node, helper);
    }
    
    @Override
    protected void readChildren() throws Exception {
        final StringHolder childName = new StringHolder();
        childName.set("");
        while (this.xmlHelper.readChildOf(childName, "Row")) {
            try {
                this.keyFunc.invoke(childName.get(), 0, new Object[0]);
            }
            catch (Exception ex) {
                CellDef.log(TextFrame.format("elemerr2", childName.get(), this.getNode().getLocation()) + " " + ex.getMessage());
            }
        }
    }
}
