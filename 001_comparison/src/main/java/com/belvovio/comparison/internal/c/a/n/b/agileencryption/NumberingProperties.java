/*
 * A node built on NodeBase with the constant 1 and an ObjectId. It carries a numbering child-node
 * collection, an extra-data transform, a level byte, and restart and hidden flags. Extra data
 * passes through copy() on both get and set. The numbering collection is final and is handed out
 * as the same instance.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.runtime.Transform2;

public class NumberingProperties extends NodeBase<ObjectId> {

    
	public NumberingProperties(ObjectId nodeId)
	{
	    super(1, nodeId);
	}

	private final ChildNodes numbering = new ChildNodes();

	public ChildNodes getNumbering()
	{
	    return numbering;
	}

	private Transform2 extraData = new Transform2();

	public Transform2 getExtraData()
	{
	    return extraData.copy();
	}

	public void setExtraData(Transform2 extraData)
	{
	    this.extraData = extraData.copy();
	}

	private byte level;

	public byte getLevel()
	{
	    return level;
	}

	public void setLevel(byte value)
	{
	    level = value;
	}

	private boolean restart;

	public void setRestart(boolean value)
	{
	    restart = value;
	}

	private boolean hidden;

	public void setHidden(boolean value)
	{
	    hidden = value;
	}

}
