/*
 * Header record named asmheader. It keeps the header text as a list of lines and as one joined
 * string in the inherited headerLine field. setHeaderLines fills both, and
 * getHeaderLinesWithMarker returns a copy of the lines with the last one tagged.
 */
package com.belvovio.comparison.internal.cad.brep.topology;

import com.belvovio.comparison.internal.cad.engine.core.lib.reflection.CadAttribute;
import com.belvovio.comparison.internal.cad.engine.core.lib.system.ItemConsumer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

public class AsmHeader extends CadObjectRecord
{
    /**
     * Gets the name.
     */
    @Override
    @CadAttribute(name = "Name")
    public String getName()
    {
        return "asmheader";
    }

	private ItemList<String> headerLines = new ItemList<String>();

	public final void setHeaderLines(ItemList<String> value)
	{
		// The caller's list is kept by reference, so the line appended below also lands in the
		// caller's list.
		this.headerLines = value;
        // append last line
        headerLines.addItem(headerLine);
        // Cleared so the loop rebuilds it from every line, including the one just appended, joined
        // with no separator.
        headerLine = "";
        headerLines.forEach(new ItemConsumer<String>(){
            @Override
            public void accept(String line ) {
                AsmHeader.this.headerLine = StringUtils.concat(AsmHeader.this.headerLine, line);
            };});

	}

	@Override
	public ItemList<String> getHeaderLinesWithMarker()
	{
		ItemList<String> rsult = new ItemList<String>();
		rsult.addRange(headerLines);
		// Needs at least one line, which setHeaderLines guarantees by appending one. For lines "a"
		// and "b" the copy is "a", "b #", and headerLines itself is left unchanged.
		rsult.set_Item(rsult.size() - 1, rsult.get_Item(rsult.size() - 1) + " #");
		return rsult;
	}
}
