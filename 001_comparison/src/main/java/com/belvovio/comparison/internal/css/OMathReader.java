/*
 * Builds a tree of math elements from the reader's current node, acting as the builder that
 * MathElementParser calls back into. Each beginElement attaches a new element to the element on
 * top of elementStack and pushes it. Each element begun while the stack is empty becomes
 * rootElement, so the last top-level one is kept. Calls to beginElement and endElement must stay
 * balanced, or later elements attach to the wrong parent. Children are told apart by their
 * position in mathTagNames.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.KeywordTable;
import com.belvovio.comparison.internal.css.TypeUtil;
import com.belvovio.comparison.internal.crypto.internal.WriterStack;

/**
 Reads math elements (oMath, oMathPara) into a tree of MathElement objects.
 **/
final class OMathReader extends XmlElementReader implements MathBuilder
{
    private PageNode _reader;
    private WriterStack<MathElement> elementStack = new WriterStack<MathElement>();
    private MathElement rootElement;

	private OMathReader(PageNode reader)
	{
		this._reader = reader;
	}

	/**
	 Reads the math children of the current element.
	 @param reader Reader to parse the element from.
	 @return The parsed root element, or an empty one if nothing was read.
	 **/
	static MathElement readMathElement(PageNode reader) throws Exception
    {
        OMathReader parser = new OMathReader(reader);
        parser.parseChildren();
        MathElement result = parser.rootElement == null ? new MathElement(new MathRoot()) : parser.rootElement;
        result.setTopLevel(true);
        return result;
    }

	/**
	 * Loops while moveToChild finds another child. Position 0 is read as math, position 1 as a
	 * math paragraph, and anything else is handed to readUnknown.
	 */
	private void parseChildren() throws Exception
    {
        while (this._reader.getNodeReader().moveToChild("m"))
        {
            switch (OMathReader.mathTagNames.indexOf(this._reader.getNodeReader().getLocalName()))
            {
                case 0:
                    MathElementParser.readMath(this);
                    break;
                case 1:
                    MathElementParser.readMathParagraph(this);
                    break;
                default:
                    readUnknown(this._reader.getNodeReader());
                    break;
            }
        }
    }

	@Override
	public final void beginMath(MathElementType elementType)
    {
        beginElement(elementType, new MathProperties());
    }

	@Override
	public final void beginElement(MathElementType elementType, ElementProperties properties)
    {
        MathElement element = new MathElement(elementType, (MathProperties)properties);
        if (currentElement() == null)
        {
            rootElement = element;
        }
        else
        {
            currentElement().add(element);
        }

        elementStack.push(element);
    }

	@Override
	public final void endElement()
    {
        elementStack.pop();
    }

	@Override
	public final ElementProperties createProperties()
    {
        return new MathProperties();
    }

	@Override
	public final void addTextRun() throws Exception
    {
        MathRun run = RunReader.readRun((ReaderContext) this._reader);
        if (run != null)
        {
            currentElement().add(run);
        }
    }

	@Override
	public final void parseControlProperties(ElementProperties properties) throws Exception
    {
        while (this._reader.getNodeReader().moveToChild("ctrlPr"))
        {
            switch (OMathReader.mathTagNames.indexOf(this._reader.getNodeReader().getLocalName()))
            {
                case 2:
                    RunReader.readProperties((MathProperties)properties, (ReaderContext) this._reader);
                    break;
                default:
                    this._reader.getNodeReader().skip();
                    break;
            }
        }
    }

	@Override
	public final PageNode getReader()
    {
        return this._reader;
    }

	@Override
	public final XmlNodeReader getXmlReader()
    {
        return this._reader.getNodeReader();
    }

	private MathElement currentElement()
    {
        return TypeUtil.peekOrNull(elementStack);
    }

	/**
	 * Order matters: the indexOf positions are the switch cases used above.
	 */
	private static final KeywordTable mathTagNames = new KeywordTable("oMath", "oMathPara", "rPr");
}
