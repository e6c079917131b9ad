/*
 * A container holding a SecondaryPart and a PrimaryPart that forwards stream and input events only
 * to the primary part, and only while it is present. finish() drops the primary once its state is
 * 0, after which forwarding stops.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.StreamReader;

class ContainerNode3 extends ContainerBase
{
	ContainerNode3()
	{
		super(61440);
	}

	static ContainerNode3 create()
	{
		ContainerNode3 container = new ContainerNode3();
		container.getChildren().add(new SecondaryPart());
		container.getChildren().add(new PrimaryPart());
		return container;
	}

	final void onEvent(StreamReader reader) throws Exception
	{
		if (getPrimary() != null)
		{
			getPrimary().handleStream(reader);
		}
	}

	final void handleInput(InputEvent input) throws Exception
	{
		if (getPrimary() != null)
		{
			getPrimary().handleInput(input);
		}
	}

	final void finish()
	{
		if (getPrimary() != null && getPrimary().getState() == 0)
		{
			// Once the primary is removed, getPrimary() returns null, so onEvent and handleInput
			// do nothing from then on.
			getChildren().remove(getPrimary());
		}
	}

	final PrimaryPart getPrimary()
	{
		return (PrimaryPart) findChild(PrimaryPart.class);
	}

	final SecondaryPart getSecondary()
	{
		return (SecondaryPart) findChild(SecondaryPart.class);
	}

}
