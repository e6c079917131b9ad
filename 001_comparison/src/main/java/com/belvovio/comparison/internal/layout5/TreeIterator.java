/*
 * Walks ComparisonElement trees depth first with a stack of child iterators. An element that has
 * children is descended into instead of being yielded. hasNext does the advancing and stores the
 * found element with setValue, so it must be called before each value is read. reset always
 * throws.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.collections.IteratorStack;
import com.belvovio.comparison.internal.layout5.core.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.core.lang.ArrayCopy;
import com.belvovio.comparison.internal.parser.errors.LicenseException;

import java.util.Iterator;

final class TreeIterator extends Cursor2<ComparisonElement> {

	private final IteratorStack<Iterator<ComparisonElement>> pending = new IteratorStack<>();

	public TreeIterator(ComparisonElement node) {
		this(ArrayCopy.of(new ComparisonElement[]{node}));
	}

	public TreeIterator(NodeSequence<ComparisonElement> children) {
		this.pending.push(children.self());
	}

	@Override
	public boolean hasNext() 
	{
		while (this.pending.size() > 0) 
		{
			Iterator<ComparisonElement> current = pending.peek();
			if (current.hasNext()) 
			{
				ComparisonElement next = current.next();
				// A null element is not descended into; it is stored as the value and yielded as
				// is.
				if (next != null && next.getChildren4().size() > 0)
				{
					pending.push(next.getChildren4().iterator());
			  		continue;
  				}
	  			this.setValue(next);
	  			return true;
  			}
  			// An exhausted iterator is popped, and the walk resumes in its parent.
  			pending.pop();

  			if (pending.size() > 0)
			{
  				this.setValue(pending.peek().next());
  				return true;
  			}
  		}
  		return false;
  	}

	@Override
	public void reset() {
		throw new LicenseException(StringDecoder.decode(new byte[]{}));
	}

}
