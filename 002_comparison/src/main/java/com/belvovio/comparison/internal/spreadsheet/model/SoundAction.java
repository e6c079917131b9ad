/*
 * Holds at most one sound action as a ChildElement: a PlaySound under stSnd or a BuildAsOne under
 * endSnd. The action comes either from XML, where readContent builds it from the matching child,
 * or from the action factory, which creates an empty one by name. write emits the held action
 * under its stored name, or an empty element when no action is held.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.document.presentation.system.lang.ElementBase;
import com.belvovio.comparison.internal.core.document.presentation.system.lang.InvalidElementException;
import com.belvovio.comparison.internal.core.document.presentation.system.lang.StringUtil;
import com.belvovio.comparison.internal.core.document.presentation.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.document.presentation.system.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.document.presentation.system.runtime.NameIndex;

public class SoundAction extends FormElementBase
{
	public static abstract class SoundActionBase extends ElementBase
	{
	}

	/**
	 * Abstract source of SoundAction instances through create().
	 */
	public static abstract class SoundActionProvider extends ElementBase
	{
		public abstract SoundAction create();

	}

	/**
	 * The name stored with the action selects the cast in write. currentAction stays null until a
	 * child is read or createAction runs, and createAction checks it to enforce a single action.
	 */
	private ChildElement currentAction;
	private ChildElement.ActionFactory actionFactory;

	private static final NameIndex NAMES = new NameIndex(
		"stSnd",
		"endSnd"
		);

	@Override
	protected void readContent(XmlReader reader)
	{
		String xmlPath = reader.getLocalName();
		readAttributes(reader);
		if (reader.isEmptyElement())
		{
			return;
		}

		boolean read = false;
		while ((read && !reader.isEof()) || reader.read())
		{
			read = false;
			// node type 15: end of this element
			if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), xmlPath))
			{
				break;
			}

			// node type 1: child element
			if (reader.getNodeType() != 1)
			{
				continue;
			}

			switch (NAMES.indexOf(reader.getLocalName()))
			{
				// Each matching child overwrites currentAction, so if both stSnd and endSnd
				// appear, the later one is kept.
				case 0:
					currentAction = ChildElement.of("stSnd", new PlaySound(reader));
					break;

				case 1:
					currentAction = ChildElement.of("endSnd", new BuildAsOne(reader));
					break;

				default:
					reader.skip();
					read = true;
					break;
			}
		}
	}

	/**
	 * This element has no attributes to read.
	 */
	private void readAttributes(XmlReader reader)
	{
	}

	public SoundAction(XmlReader reader)
	{
		readElement(reader);
	}

	public SoundAction()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{
	}

	@Override
	protected void initChildren()
	{
		// The factory forwards to the private createAction, so callers of getActionFactory create
		// the action through the same single-action check.
		this.actionFactory = new ChildElement.ActionFactory()
		{
			public ChildElement createAction(String xmlPath)
			{
				return SoundAction.this.createAction(xmlPath);
			}
		};
	}

	@Override
	protected void initLinks()
	{
	}

	@Override
	public void write(String ns, XmlWriter writer, String xmlPath)
	{
		writer.writeStartElement(ns, xmlPath, null);
		if (currentAction != null)
		{
			switch (NAMES.indexOf(currentAction.getName()))
			{
				case 0:
					((PlaySound) currentAction.getValue()).write("p", writer, currentAction.getName());
					break;

				case 1:
					((BuildAsOne) currentAction.getValue()).write("p", writer, currentAction.getName());
					break;
			}

		}
		writer.writeEndElement();
	}

	public ChildElement.ActionFactory getActionFactory()
	{
		return actionFactory;
	}

	private ChildElement createAction(String xmlPath)
	{
		// Only one action may exist. Calling this after an action was read or created throws
		// InvalidElementException.
		if (currentAction != null)
		{
			throw new InvalidElementException("Action already is initialized.");
		}

		// stSnd gives an empty PlaySound and endSnd an empty BuildAsOne. Any other name throws
		// before currentAction changes.
		switch (NAMES.indexOf(xmlPath))
		{
			case 0:
				currentAction = ChildElement.of("stSnd", new PlaySound());
				break;

			case 1:
				currentAction = ChildElement.of("endSnd", new BuildAsOne());
				break;

			default:
				throw new InvalidElementException(StringUtil.concat("Wrong element: ", xmlPath));
		}

		return currentAction;
	}

	public ChildElement getAction()
	{
		return currentAction;
	}
}
