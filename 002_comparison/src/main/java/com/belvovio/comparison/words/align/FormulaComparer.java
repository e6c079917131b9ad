package com.belvovio.comparison.words.align;

import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.c.b;
import com.belvovio.comparison.words.contracts.nodes.IComparisonNode;
import com.belvovio.comparison.words.contracts.nodes.IComparisonOfficeMath;
import com.belvovio.comparison.words.contracts.nodes.IComparisonRun;

/**
 * Specialized formula comparer
 */
public class  FormulaComparer
        {
	/// <summary>
	/// Compares two formula nodes
	/// </summary>
	/// <param name="left">Left Node.</param>
	/// <param name="right">Right node.</param>
	/// <param name="failDocumentCount">Document failures counter.</param>
	/// <returns>True, if Nodes are equal; False otherwise</returns>
	public boolean compare(IComparisonNode left, IComparisonNode right, int[] failDocumentCount)
	{
		// Any exception is logged, counted in failDocumentCount[0] and reported as "not equal".
		// The array needs at least one element.
		try
		{
			return compareNodes(left, right);
		}
		catch (Exception ex)
		{
			ComparisonLogger.fatal("Fatal error in FormulaComparer" + ex);
			failDocumentCount[0]++;
			return false;
		}
	}

	/// <summary>
	/// Compares two nodes.
	/// </summary>
	private boolean compareNodes(IComparisonNode left, IComparisonNode right)
	{
		IComparisonNode[] m1 = new IComparisonNode[0];
		IComparisonNode[] m2 = new IComparisonNode[0];

		m1 = b.g(left,IComparisonOfficeMath.class).getChildNodes(0,false);
		m2 = b.g(right,IComparisonOfficeMath.class).getChildNodes(0,false);

		// Formulas with a different number of child nodes are not equal.
		if (m1.length != m2.length)
		{
			return false;
		}

		// i is the position in m2 that pairs with the current child of m1.
		int i = 0;
		//Compare all formula nodes;
		for (IComparisonNode item1 : m1)
		{
			// Runs match by text only and nested math nodes recurse. Any other kind, or two
			// differing kinds, makes the formulas unequal.
			if (b.j(item1, IComparisonRun.class) && b.j(m2[i], IComparisonRun.class))
			{
				IComparisonRun node1 = b.g(item1, IComparisonRun.class);
				IComparisonRun node2 = b.g(m2[i], IComparisonRun.class);

				if (!am.equals(node1.getText(), node2.getText()))
				{
					return false;
				}
			}
			else if (b.j(item1, IComparisonOfficeMath.class) && b.j(m2[i], IComparisonOfficeMath.class))
			{
				//Compare mathematical expressions recursively
				if (!compareNodes(item1, m2[i]))
				{
					return false;
				}
			}
			else
			{
				return false;
			}

			i++;
		}

		return true;
	}
}
