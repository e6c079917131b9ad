/*
 * Scans PostScript-style input for spans that begin with "dup" and end with "put", "NP" or "|"
 * followed by a line break, delegating number, name and put recognition to three child parsers.
 * Their events reach onEvent, which pushes numbers onto the operand stack and records value bytes
 * and a level in a ValueSlot. matchTail sets the slot's count from which tail matched, and advance
 * records each passed byte. The stacks and slot are created only in reset, so it must run before
 * the other methods use them.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.system.collections.ObjectList;
import com.belvovio.comparison.internal.core.engine.system.collections.ObjectStack;
import com.belvovio.comparison.internal.core.engine.system.runtime.lang.text.Encoding;
import com.belvovio.comparison.internal.core.engine.system.runtime.util.BitOps;

class PostScriptParser extends FontParser implements ResourceProvider
{
	private ObjectStack opStack;
	private ValueSlot state;
	private ObjectList operandStack;
	public PostScriptParser(InputBuffer input, FontParser parent)
	{
		super(input, parent);

		headPatterns = new byte[][] { Encoding.getInstance().getBytes("dup")};
		// The bare "put" comes after its line-break variants.
		tailPatterns = new byte[][] { Encoding.getInstance().getBytes("|\r"), Encoding.getInstance().getBytes("|\n"), Encoding.getInstance().getBytes("NP\r"), Encoding.getInstance().getBytes("NP\n"), Encoding.getInstance().getBytes("put\r"), Encoding.getInstance().getBytes("put\n"), Encoding.getInstance().getBytes("put") };

		// Register children parsers
		super.setChildren(new PatternNode[] { new NumberReader(this, input.getData()), new DeepCloneable(this, input.getData()), new PutOperation(input, this) });
	}

	/** 
	 Operand stack
	*/
	@Override
	public final ObjectStack getOperandStack()
	{
		return opStack;
	}

	/** 
	 Current state information.
	*/
	public final ValueSlot getState()
	{
		return state;
	}

	/** 
	 Resets parsed results.
	*/
	@Override
	public void reset()
	{
		opStack = new ObjectStack();
		state = new ValueSlot();
		operandStack = new ObjectList();

		super.reset();
	}

	/** 
	 Returns tail pattern for parser.
	 
	 @param index Index
	 @param tailPatIndex TailPat index
	 @return Byte array
	*/
	@Override
	protected byte[] matchTail(int index, int[] tailPatIndex)
	{
		byte[] pattern = super.matchTail(index, tailPatIndex);

		if (pattern != null)
		{
			// Tails with "|" or "NP" set a count of 3; the "put" forms set 2.
			if (ByteSearch.containsSequence(pattern, Encoding.getInstance().getBytes("|\r")) || ByteSearch.containsSequence(pattern, Encoding.getInstance().getBytes("|\n")) || ByteSearch.containsSequence(pattern, Encoding.getInstance().getBytes("NP\r")) || ByteSearch.containsSequence(pattern, Encoding.getInstance().getBytes("NP\n")))
			{
				state.setCount(3);
			}
			else
			{
				state.setCount(2);
			}
		}

		return pattern;
	}

	/** 
	 Advances position.
	 
	 @param step Step
	*/
	@Override
	protected void advance(int step)
	{
		// Keeps the byte at index step before the base class moves on.
		operandStack.addItem(data[step]);

		super.advance(step);
	}

	/** 
	 Raised on event.
	 
	 @param evData EventData
	*/
	@Override
	public void onEvent(Object evData)
	{
		NumberReader num;
		if ((num = BitOps.tryCast(evData, NumberReader.class)) != null)
		{
			// A level of Integer.MIN_VALUE counts as unset, so only the first number after that
			// sets it; every number is still pushed.
			if (state.getLevel() == -2147483648)
			{
				state.setLevel(BitOps.toCount(num.getNumber(), 14));
			}

			this.getOperandStack().push(num.getNumber());
		}
		else
		{
			PutOperation put;
			DeepCloneable name;
			if ((put = BitOps.tryCast(evData, PutOperation.class)) != null)
			{
				// A put or a name overwrites the slot value, so the last one seen wins.
				state.setValue(put.getBytes());
			}
			else if ((name = BitOps.tryCast(evData, DeepCloneable.class)) != null)
			{
				state.setValue(Encoding.getInstance().getBytes(name.getName()));
			}
		}

		// Forwards every event to the base class after local handling, including events of other
		// types.
		super.onEvent(evData);
	}
}
