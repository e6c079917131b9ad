/*
 * Turns the rows of the settings' family groups into ComparisonNodes. It finds the column that
 * holds an element id, and for each non-empty row it parses that id and looks up the element. It
 * then builds a node, applies each column whose header matches one of seven keys, binds the row's
 * strings, and adds the node to the element's layout. When the id column is absent, nothing is
 * bound.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.BitOps.FieldLookup;
import com.belvovio.comparison.internal.layout5.runtime.BitOps.Iterables;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.CloseableIterator;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;
import java.util.Iterator;

final class TableRowProcessor extends AbstractStringBinder
{

	/**
	 * The position of a header among these seven keys selects switch case 0 to 6 below.
	 */
	private static final FieldLookup columnKeys = new FieldLookup(StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}));

	TableRowProcessor(DocumentContext cxt, FontFamilyIndex table)
	{
		super(cxt, table);
	}

	@Override
	void bind()
	{
		int nameIdx = getSettings().indexOfFont(StringDecoder.decode(new byte[] {}));
		if (nameIdx == -1)
		{
			return;
		}
		Iterator<ItemCollection<String>> it = getSettings().getFamilyGroups().iterate();
		try
		{
			while (it.hasNext())
			{
				ItemCollection<String>  row = it.next();
				// Empty rows are skipped, and so are rows whose id matches no element.
				if (row.size() <= 0)
				{
					continue;
				}
				int index = ValueParser.parseInt(row.get(nameIdx));
				ComparisonElement  group = getContext().getModel().getElements()
						.findById(index);
				if (group == null)
				{
					continue;
				}
				ComparisonNode  node = new ComparisonNode(group);
				for (int i = 0; i < getSettings().getFontNames().size(); i++)
				{
					// A result outside 0 to 6 matches no case and leaves the node as it is.
					switch (columnKeys.indexOf(getSettings().getFontNames().get(i)))
					{
						case 0:
							node.setPosition(ValueParser.parseRange(row.get(i))
									.getValue());
							break;
						case 1:
							node.setBounds(ValueParser.parseRange(row.get(i))
									.getValue());
							break;
						case 2:
							// Cases 2 and 3 both rebuild identity from its current value, so when
							// both columns are present the later column works on the result of the
							// earlier one.
							node.setIdentity(FormattedNumber
									.withMagnitude(
											node.getIdentity().copy(),
											ValueParser
													.createUnitValue(
															getContext(),
															row.get(i))
													.getMagnitude().getValue())
									.copy());
							break;
						case 3:
							node.setIdentity(FormattedNumber.addMagnitude(node
									.getIdentity().copy(), ValueParser
									.parseSizeCode(row.get(i))).copy());
							break;
						case 4:
							node.setVisible(ValueParser
									.isDefaultLiteral(row.get(i)));
							break;
						case 5:
							node.setWeight(ValueParser.parseDoubleValue(row
									.get(i)));
							break;
						case 6:
							node.setEnabled(ValueParser
									.isDefaultLiteral(row.get(i)));
							break;
					}
				}
				bindStrings(node, row);
				group.getLayout().add(node);
			}
		}
		finally
		{

			// The iterator is closed when it is closeable, even if parsing throws.
			if (Iterables.isInstance(it, CloseableIterator.class))
			{
				((CloseableIterator) it).close();
			}
		}
	}

}
