/*
 * Parses one dictionary entry: a '/' name followed by a value, ending at 'def', 'end' or one of
 * the listed closing forms. Each child node recognizes one form of value. When a child reports
 * through onEvent, the entry takes that value together with a form index, and numbers are also
 * pushed on the stack. reset makes a new entry and a new stack rather than clearing the old ones,
 * so a NamedValue already handed to a listener such as ContentNode is not changed by later
 * parsing.
 */
package com.belvovio.comparison.internal.core.engine.opentype;

import com.belvovio.comparison.internal.core.engine.system.collections.CellRef;
import com.belvovio.comparison.internal.core.engine.system.collections.ItemList;
import com.belvovio.comparison.internal.core.engine.system.runtime.ops.BitOps;
import com.belvovio.comparison.internal.core.engine.system.runtime.lang.text.Encoding;

class PrivateDictParser extends FontParser implements ResourceProvider {

    public PrivateDictParser(InputBuffer dr, FontParser parent, boolean withNestedDict, boolean nestedWithNestedDict) {
        super(dr, parent);
        this.headPatterns = new byte[][] { Encoding.getInstance().getBytes("/") };
        // Besides the def forms, the line-ending variants of 'ND' and '|-' also close an entry.
        this.tailPatterns = new byte[][] { Encoding.getInstance().getBytes("end"), Encoding.getInstance().getBytes("def"), Encoding.getInstance().getBytes("readonly def"), Encoding.getInstance().getBytes("executeonly def"), Encoding.getInstance().getBytes("noaccess def"), Encoding.getInstance().getBytes("ND\r"), Encoding.getInstance().getBytes("ND\n"), Encoding.getInstance().getBytes("|-\r"), Encoding.getInstance().getBytes("|-\n") };
        // Children are added in this order, and reset relies on TokenReader being at index 0.
        ItemList<PatternNode> nodes = new ItemList<PatternNode>();
        nodes.addItem(new TokenReader(this, dr.getData()));
        nodes.addItem(new RdOperation(dr, this));
        nodes.addItem(new BlockParser(this, dr.getData()));
        nodes.addItem(new Border(this, dr.getData()));
        nodes.addItem(new ColumnCollection(this, dr.getData()));
        nodes.addItem(new Type1DictionaryParser(dr, this));
        nodes.addItem(new DeepCloneable(this, dr.getData()));
        nodes.addItem(new NumberReader(this, dr.getData()));
        // An inner ContentNode is built only on request and receives nestedWithNestedDict. Its own
        // parser then gets false for both flags, so the chain of nested dictionaries is always
        // finite.
        if (withNestedDict)
        {
            nodes.addItem(new ContentNode(dr, this, nestedWithNestedDict));
        }

        nodes.addItem(new AlphaNode(this, dr.getData()));
        super.setChildren(BitOps.castArray(nodes.toArray(BitOps.typeOf(PatternNode.class)), PatternNode[].class));
    }

    /**
     * Name, value and form index of the entry being parsed; a new object after each reset.
     */
    private NamedValue entry;

    public final NamedValue getEntry() {
        return entry;
    }

    /**
     * Numbers parsed in this entry, exposed through ResourceProvider.getStack.
     */
    private CellRef stack;

    @Override
    public final CellRef getStack() {
        return stack;
    }

    @Override
    public void reset() {
        entry = new NamedValue();
        stack = new CellRef();
        ((TokenReader)super.getChildren()[0]).setEnabled(true);
        super.reset();
    }

    @Override
    protected void advance(int pos) {
        super.advance(pos);
    }

    @Override
    public void onEvent(Object sender) {
        TokenReader tokenReader;
        // The name from TokenReader is stored on its own; later value events fill the rest of the
        // same entry.
        if ((tokenReader = BitOps.asType(sender, TokenReader.class)) != null) {
            entry.setName(tokenReader.getToken());
        }

        else
        {
            DeepCloneable literalParser;
            if ((literalParser = BitOps.asType(sender, DeepCloneable.class)) != null) {
                entry.setValue(literalParser.getText());
                // Text from a '/' literal, from a parenthesized group and from a letter run all
                // get index 0.
                entry.setIndex(0);
            }
            else
            {
                ColumnCollection groupParser1;
                if ((groupParser1 = BitOps.asType(sender, ColumnCollection.class)) != null) {
                    entry.setValue(groupParser1.getText());
                    entry.setIndex(0);
                }
                else
                {
                    AlphaNode alphaNode;
                    if ((alphaNode = BitOps.asType(sender, AlphaNode.class)) != null) {
                        entry.setValue(alphaNode.getText());
                        entry.setIndex(0);
                    }
                    else
                    {
                        BlockParser blockParser;
                        if ((blockParser = BitOps.asType(sender, BlockParser.class)) != null) {
                            entry.setValue(blockParser.getBlockText());
                            // Text from BlockParser and from a bracketed Border group share index
                            // 5.
                            entry.setIndex(5);
                        }
                        else
                        {
                            Border groupParser;
                            if ((groupParser = BitOps.asType(sender, Border.class)) != null) {
                                entry.setValue(groupParser.getText());
                                entry.setIndex(5);
                            }
                            else
                            {
                                NumberReader numericParser;
                                if ((numericParser = BitOps.asType(sender, NumberReader.class)) != null) {
                                    entry.setValue(numericParser.getNumber());
                                    entry.setIndex(2);
                                    // Numbers get index 2 and are also pushed on the stack.
                                    getStack().push(numericParser.getNumber());
                                    // The check uses the name stored earlier, so lenIV reaches the
                                    // content only when the TokenReader event came before the
                                    // number.
                                    if ("lenIV".equals(entry.getName())) {
                                        getContent().setLenIV(BitOps.convert(numericParser.getNumber(), 14));
                                    }
                                }
                                else
                                {
                                    Type1DictionaryParser dictionaryEntryParser;
                                    if ((dictionaryEntryParser = BitOps.asType(sender, Type1DictionaryParser.class)) != null) {
                                        entry.setValue(dictionaryEntryParser.getDictionary());
                                        // A Type1DictionaryParser value gets index 4.
                                        entry.setIndex(4);
                                    }
                                    else
                                    {
                                        ContentNode dictionaryParser;
                                        if ((dictionaryParser = BitOps.asType(sender, ContentNode.class)) != null) {
                                            entry.setValue(dictionaryParser.getEntries());
                                            // A nested dictionary stores its ArtifactOwner with
                                            // index 3.
                                            entry.setIndex(3);
                                        }
                                        else
                                        {
                                            RdOperation rdOperatorParser;
                                            if ((rdOperatorParser = BitOps.asType(sender, RdOperation.class)) != null) {
                                                entry.setValue(rdOperatorParser.getBytes());
                                                // Raw bytes from RdOperation get index 8.
                                                entry.setIndex(8);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The entry is updated before the base class forwards the event, so a listener reading
        // getEntry sees the new value.
        super.onEvent(sender);
    }
}
