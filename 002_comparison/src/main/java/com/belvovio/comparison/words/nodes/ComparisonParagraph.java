/*
 * Wraps an io paragraph as a comparison node: it converts the io's children into comparison nodes,
 * derives its plain text and its text with shape types, and passes itself to NodeComparer for
 * comparison with another paragraph. Child nodes, runs and both texts are built lazily on first
 * request and cached in fields. Every mutating method (removeAt, removeChildAt, addRun,
 * insertBefore, appendChild) calls clearCaches2 afterwards so the next read rebuilds them.
 * iterator feeds collectRuns, so runs come from the grouped node list, not from the raw wrapped
 * children.
 */
package com.belvovio.comparison.words.nodes;

import com.belvovio.comparison.common.comparisonsettings.WordsComparisonSettings;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.m.System.a.l;
import com.belvovio.comparison.internal.c.a.m.b.b;
import com.belvovio.comparison.internal.c.a.w.ac;
import com.belvovio.comparison.internal.c.a.w.cm;
import com.belvovio.comparison.internal.c.a.w.em;
import com.belvovio.comparison.internal.c.a.w.er;
import com.belvovio.comparison.internal.c.a.w.fs;
import com.belvovio.comparison.internal.c.a.w.ga;
import com.belvovio.comparison.internal.c.a.w.hv;
import com.belvovio.comparison.internal.c.a.w.ih;
import com.belvovio.comparison.internal.c.a.w.io;
import com.belvovio.comparison.internal.c.a.w.ji;
import com.belvovio.comparison.internal.c.a.w.js;
import com.belvovio.comparison.internal.c.a.w.jw;
import com.belvovio.comparison.internal.c.a.w.ka;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.words.DefaultNodeMatcher;
import com.belvovio.comparison.words.WordsUtil;
import com.belvovio.comparison.words.WordsCompareResult;
import com.belvovio.comparison.words.compare.NodeComparer;
import com.belvovio.comparison.words.contracts.IWordsCompareResult;
import com.belvovio.comparison.words.contracts.nodes.IComparisonNode;
import com.belvovio.comparison.words.contracts.nodes.IComparisonParagraph;
import com.belvovio.comparison.words.contracts.nodes.IComparisonRun;
import com.belvovio.comparison.words.styles.ComparisonParagraphStyle;

/**
 * WordsComparison paragraph.
 * 
 * @deprecated
 * @see IComparisonParagraph
 */

@Deprecated
public class ComparisonParagraph extends ComparisonCompositeNode implements IComparisonParagraph, com.belvovio.comparison.words.contracts.nodes.ICloneableParagraph
{
    /**
     * The wrapped paragraph; all text, nodes and edits are read from or applied to it, and it is
     * never replaced after construction.
     */
    private final io wrappedParagraph;
    /**
     * Cached results: null means "not built yet"; clearCaches2 resets all four, while style is
     * kept across edits.
     */
    private String text = null;
    private String textWithShapesTypes = null;
    private n<ComparisonNode> nodeList = null;
    private IComparisonRun[] runs = null;
    private com.belvovio.comparison.words.contracts.styles.ParagraphStyle style;

    /**
     * Resets every derived cache; call it after any change to the wrapped paragraph, or getText,
     * getRuns and iteration keep returning stale data.
     */
    private void clearCaches2()
    {
        this.runs = null;
        this.text = null;
        this.textWithShapesTypes = null;
        this.nodeList = null;
    }

    /**
     * Collects all Paragraph Runs.
     * 
     * @return array of Runs
     */
    public IComparisonRun[] collectRuns()
    {
        // Walks this paragraph through iterator(), so range groups built by collectDirectNodes
        // appear as single NodeGroup entries and runs inside them are not returned here.
        n<IComparisonRun> result = new n<IComparisonRun>();
        for (IComparisonNode child : (Iterable<IComparisonNode>) this)
        {
            if (b.j(child, IComparisonRun.class))
            {
                result.addItem(b.g(child, IComparisonRun.class));
            }
        }
        return result.toArray(new IComparisonRun[result.size()]);
    }
    /**
     * Collects direct nodes.
     *
     * @return list of direct nodes
     * @throws Exception throws it
     */
    @Override
    public n<ComparisonNode> collectDirectNodes() throws Exception
    {
        // Each wrapped child becomes exactly one node: the helpers are tried in order run, block,
        // other, and the first one that returns true stops the chain, so a child matched by an
        // earlier helper never reaches a later one.
        n<ComparisonNode> result = new n<ComparisonNode>();
        for (hv wrapped : this.wrappedParagraph)
        {
            if (!this.addRunNode(result, wrapped))
            {
                if (!this.addBlockNode(result, wrapped))
                {
                    this.addWrappedNode(result, wrapped);
                }
            }
        }
        
        // group the nodes between a range start and its matching range end.
        int nestLevel = 0;
        // Running text length of top-level runs seen so far; a new NodeGroup records it as its
        // start offset, e.g. runs "ab" then a range start give a group at offset 2.
        int offset = 0;
        NodeGroup group = new NodeGroup(offset, 5);
        // The list is edited while iterating: a range start is moved into a group and removed,
        // nested nodes are removed one by one, and the finished group is inserted where the range
        // started. Trace for [Run "ab", Start, Run "c", End, Run "d"]: the result is [Run "ab",
        // Group(Start, clone of "c", End), Run "d"], with the group's offset at 2.
        for (int i = 0; i < result.size(); i++)
        {
            if (nestLevel == 0)
            {
                int[] index = {i};
                NodeGroup[] groupRef = {group};
                int[] nestLevelRef = {nestLevel};
                int[] offsetRef = {offset};
                this.extractedMethod(result, index, groupRef, nestLevelRef, offsetRef);
                i = index[0];
                group = groupRef[0];
                nestLevel = nestLevelRef[0];
                offset = offsetRef[0];
            } else {
                // check nested content
                boolean[] groupFinished = {false};
                int[] index = {i};
                NodeGroup[] groupRef = {group};
                int[] nestLevelRef = {nestLevel};
                this.extractedMethod(result, index, groupRef, nestLevelRef, groupFinished);
                i = index[0];
                group = groupRef[0];
                nestLevel = nestLevelRef[0];
                // The node was copied into the group above, so removing it here and stepping i
                // back keeps the next iteration on the element that slid into this slot.
                result.removeAt(i);
                i--;
                // add collected group
                if (groupFinished[0])
                {
                    // Undo the step-back so the group lands in the slot its range start occupied
                    // and the loop continues after it.
                    i++;
                    group.setChildNodes(group.getChildNodes2());
                    result.insertItem(i, group);
                }
            }
        }
        // add if some nodes left
        if (nestLevel != 0 && group.getChildNodes2().size() > 0)
        {
            result.addItem(group);
        }
        return result;
    }
    /**
     * Nested-level step: copies the current node into the open group, deep-cloning runs but adding
     * other nodes as they are, then tracks nesting so inner start/end pairs do not close the outer
     * group early.
     */
    private void extractedMethod(n<ComparisonNode> result, int[] i, NodeGroup[] group, int[] nestLevel, boolean[] groupFinished) throws Exception
    {
        // collect the node into the open group
        if (b.j(result.get_Item(i[0]), IComparisonRun.class))
        {
        	group[0].getChildNodes2().addItem(b.g(result.get_Item(i[0]), IComparisonRun.class).deepClone());
        } else {
        	group[0].getChildNodes2().addItem(result.get_Item(i[0]));
        }
        
        if (b.j(result.get_Item(i[0]), com.belvovio.comparison.words.contracts.nodes.IRangeStartNode.class))
        {
            nestLevel[0]++;
        }
        if (b.j(result.get_Item(i[0]), com.belvovio.comparison.words.contracts.nodes.IRangeEndNode.class))
        {
            nestLevel[0]--;
            // Only the end that returns the level to zero finishes the group; an inner end at
            // level 2 just drops to 1.
            if (nestLevel[0] == 0)
            {
                // group collected successfully
            	groupFinished[0] = true;
            }
        }
    }

    /**
     * Top-level step: a run only advances the offset; a range start opens a fresh group seeded
     * with that start node and is removed from result; any other node is left in place.
     */
    private void extractedMethod(n<ComparisonNode> result, int[] i, NodeGroup[] group, int[] nestLevel, int[] offset)
    {
        if (b.j(result.get_Item(i[0]), IComparisonRun.class))
        {
            offset[0] += b.g(result.get_Item(i[0]), IComparisonRun.class).getText().length();
        } else if (b.j(result.get_Item(i[0]), com.belvovio.comparison.words.contracts.nodes.IRangeStartNode.class))
        {
            nestLevel[0]++;
            group[0] = new NodeGroup(offset[0], 5);
            // add the initial node
            group[0].getChildNodes2().addItem(result.get_Item(i[0]));
            result.removeAt(i[0]);
            // Step back because removeAt shifted the next node into index i.
            i[0]--;
        }
    }
    /**
     * Fallback when neither run nor block helper matched; anything not hyperlink, table or field
     * is wrapped as a plain ComparisonNode, so every child is kept.
     */
    private void addWrappedNode(n<ComparisonNode> result, hv wrapped) throws Exception
    {
    	if (b.j(wrapped, ka.class))
        {
            result.addItem(new ComparisonHyperlinkNode((ka)wrapped));
        } else if (b.j(wrapped, ac.class))
        {
            result.addItem(new ComparisonTableNode((ac) wrapped));
        } else if (b.j(wrapped, fs.class))
        {
			result.addItem(new ComparisonFieldNode((fs) wrapped));
        } else {
            result.addItem(new ComparisonNode(wrapped));
        }
    }
    /**
     * Returns false when no case matches so collectDirectNodes can try addWrappedNode.
     */
    private boolean addBlockNode(n<ComparisonNode> result, hv wrapped)
    {
        if (b.j(wrapped, cm.class))
        {
            result.addItem(new ComparisonBlockNode((cm)wrapped));
        } else if (b.j(wrapped, em.class))
        {
            result.addItem(new ComparisonMarkerNode((em) wrapped));
        } else if (b.j(wrapped, ga.class))
        {
            result.addItem(new ComparisonFormNode((ga) wrapped));
        } else if (b.j(wrapped, ih.class))
        {
            result.addItem(new ComparisonSpecialNode((ih) wrapped));
        } else {
            return false;
        }
        return true;
    }
    private boolean addRunNode(n<ComparisonNode> result, hv wrapped) throws Exception
    {
        if (b.j(wrapped, ji.class))
        {
            result.addItem(new ComparisonRun((ji) wrapped));
        } else if (b.j(wrapped, jw.class))
        {
            // A jw child gets a fresh run that carries only the text of its guI() object; it is
            // not tied to the jw itself, and its style is the new run's.
            ComparisonRun comparisonRun = new ComparisonRun();
            comparisonRun.setText(b.g(wrapped, jw.class).guI().getText());
            result.addItem(comparisonRun);
        } else if (b.j(wrapped, js.class))
        {
            result.addItem(new ComparisonShape((js)wrapped));
        } else if (b.j(wrapped, er.class))
        {
            result.addItem(new ComparisonCellNode((er)wrapped));
        } else {
            return false;
        }
        return true;
    }
    /**
     * Works on the wrapped children directly, not on the grouped node list, and only ji children
     * at level zero add text. An er child opens a skipped region; inside it an em closes one level
     * and counts a finished row, while a cm closes a level only while opened rows outnumber
     * finished ones. Trace [ji "a", er, ji "x", em, ji "b"] gives "ab". Children of type jw add no
     * text here.
     */
    private String buildText()
    {
        StringBuilder sb = new StringBuilder();
        int nestLevel = 0;
        int rowLevel = 0;
        int rowFinished = 0;
        for (hv wrapped : this.wrappedParagraph)
        {
            if (nestLevel == 0)
            {
                if (b.j(wrapped, er.class))
                {
                    nestLevel += 1;
                    rowLevel += 1;
                }
                if (b.j(wrapped, ji.class))
                {
                    sb.append(b.g(wrapped, ji.class).getText());
                }
            } else {
                // inside a nested range: skip its text until the range closes.
                if (b.j(wrapped, em.class))
                {
                    nestLevel -= 1;
                    rowFinished += 1;
                }
                if (b.j(wrapped, cm.class))
                {
                    // Example: with er then cm, rowLevel 1 > rowFinished 0, so the level drops
                    // back to 0; after er, em, er, cm the counts are 2 and 1, so the cm still
                    // closes.
                    if (rowLevel > rowFinished)
                    {
                        nestLevel -= 1;
                    }
                }
            }
        }
        return sb.toString();
    }

    private String buildTextWithShapesTypes() throws Exception
    {
        // Fills the shared text cache as a side effect, so a later getText reuses it.
        if (this.text == null)
        {
            text = this.buildText();
        }
        StringBuilder textWithShapesType = new StringBuilder();
        textWithShapesType.append(this.text);
        // Appends a suffix for each shape and for some field types after the plain text, in child
        // order. For example, plain text "Hello" followed by a field of type 71 whose getChecked
        // is true yields "Hello true"; type 83 appends a space and getResult, and other types, 70
        // included, add nothing.
        for (hv wrapped : this.wrappedParagraph)
        {
            if (b.j(wrapped, js.class))
            {
                textWithShapesType.append(" ");
                textWithShapesType.append(b.g(wrapped, js.class).getShapeType());
            } else if (b.j(wrapped, fs.class))
            {
                if (b.g(wrapped, fs.class).getType() == 71)
                {
                    textWithShapesType.append(b.g(wrapped, fs.class).getChecked()?" true":" false");
                } else if (b.g(wrapped, fs.class).getType() == 83)
                {
                    textWithShapesType.append(" ");
                    textWithShapesType.append(b.g(wrapped, fs.class).getResult());
                } else if (b.g(wrapped, fs.class).getType() == 70)
                {
                }
            }
        }
        return textWithShapesType.toString();
    }

    /**
     * Initializes a new instance of the <see cref="ComparisonParagraph">ComparisonParagraph</see> class.
     *
     * @param wrappedParagraph wrapped paragraph
     */

    public ComparisonParagraph(io wrappedParagraph)
    {
    	super(wrappedParagraph);
        ComparisonLogger.info("creating new paragraph.");
        this.wrappedParagraph = wrappedParagraph;
        // Style is derived from the wrapped paragraph at construction only; setStyle replaces it
        // later without touching the wrapped object.
        this.setStyle(new ComparisonParagraphStyle(wrappedParagraph));
        ComparisonLogger.info("paragraph was created.");
    }

    /**
     * Initializes a new instance of the <see cref="ComparisonParagraph">ComparisonParagraph</see> class.
     *
     * @throws Exception the exception
     */
    @Public
    public ComparisonParagraph() throws Exception
    {
        this(WordsUtil.createParagraph());
    }

    /**
     * Compares paragraph with another paragraph using settings.
     *
     * @param paragraph        the paragraph
     * @param comparisonSettings the comparison settings
     * @return the compare result
     * @throws Exception the exception
     */
    @Override
    @Public
    public IWordsCompareResult compareWith(IComparisonParagraph paragraph, WordsComparisonSettings comparisonSettings) throws Exception
    {
        ComparisonLogger.info("comparing paragraphs.");
        NodeComparer paragraphComparer = new NodeComparer();
        // One-element array used as an out-parameter; compare writes the revision count into slot
        // 0, which then goes to WordsCompareResult.
        int[] outRevisionsCount = new int[]
                {0};
        n revisions = paragraphComparer.compare(
                new IComparisonNode[]
                        {this},
                new IComparisonNode[]
                        {paragraph}, comparisonSettings, new DefaultNodeMatcher(),
                outRevisionsCount);
        WordsCompareResult result = new WordsCompareResult(comparisonSettings, revisions, outRevisionsCount, 20);
        ComparisonLogger.info("paragraphs were compared.");
        return result;
    }

    /**
     * Gets enumerator for children of this paragraph.
     * 
     * @return the enumerator
     * 
     */
    @Override
    @Public
    public l iterator()
    {
        // First call builds and caches the grouped node list; later calls reuse it until a
        // mutating method clears it. An exception from collectDirectNodes is printed, not
        // rethrown.
        if (nodeList == null)
        {
            try {
                nodeList = this.collectDirectNodes();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.nodeList.bqE_2();
    }

    /**
     * Remove child node from this paragraph.
     * 
     * @param index index of node to remove
     */
    @Override
    @Public
    public void removeAt(int index)
    {
    	wrappedParagraph.d(wrappedParagraph.gvR().Qt(index));
        // Clear caches after removal so cached text, runs and nodes no longer include the removed
        // child.
        this.clearCaches2();
    }
    
    /**
     * Remove child node from this paragraph.
     * 
     * @param index index of node to remove
     */
    @Public
    public void removeChildAt(int index)
    {
    	// Same as removeAt, but looks the child up through gnC().NO rather than gvR().Qt; caches
    	// are cleared the same way.
    	wrappedParagraph.d(wrappedParagraph.gnC().NO(index));
        this.clearCaches2();
    }

    /**
     * Gets list of Runs.
     *
     * @return the list of Runs
     */
    @Override
    @Public
    public IComparisonRun[] getRuns()
    {
        // Callers receive the same cached array instance until the caches are cleared.
        if (this.runs == null)
        {
            this.runs = this.collectRuns();
        }
        return this.runs;
    }

    /**
     * Add Run to paragraph.
     * 
     * @param text text of new Run
     */
    @Override
    @Public
    public void addRun(String text)
    {
        // Failures are logged and swallowed, so the caller gets no signal; caches are cleared only
        // when the run was added without error.
        try {
            ji run = new ji(this.wrappedParagraph.gtt());
            run.setText(text);
            this.wrappedParagraph.b(run);
            this.clearCaches2();
        } catch (Exception ex) {
            ComparisonLogger.error(ex.getMessage(), ex);
        }
    }

    /**
     * Gets the paragraph style (font style, indents style, list style, shading style, paragraph borders style and paragraph tab stops style)
     *
     * @return paragraph style
     */
    @Override
    @Public
    public com.belvovio.comparison.words.contracts.styles.ParagraphStyle getStyle()
    {
        return this.style;
    }

    /**
     * Sets the paragraph style
     *
     * @param value paragraph style
     */
    @Override
    @Public
    public void setStyle(com.belvovio.comparison.words.contracts.styles.ParagraphStyle value)
    {
        this.style = value;
    }

    /**
     * Clones the wrapped paragraph with fl(true) and wraps the copy in a new ComparisonParagraph,
     * whose style is rebuilt from the copy, so a style set earlier through setStyle is not carried
     * over. Returns null after logging if cloning fails.
     */
    @Override
    /**

     Deeply clones this paragraph including all the children nodes.

     @return Deeply cloned paragraph.

     */
    @Public
    public com.belvovio.comparison.words.contracts.nodes.ICloneableParagraph deepClone()
    {
        try
        {
            return new ComparisonParagraph((io)this.wrappedParagraph.fl(true));
        }
        catch (Exception ex)
        {
            ComparisonLogger.error("Can't clone paragraph!", ex);
        }
        return null;
    }

    /**
     * Cached separately from text; both are reset together by clearCaches2.
     */
    @Override
    /**

     Gets the text of paragraph including shapes types.

     */
    @Public
    public String getTextWithShapesTypes() throws Exception
    {
        if (this.textWithShapesTypes == null)
        {
            textWithShapesTypes = this.buildTextWithShapesTypes();
        }
        return textWithShapesTypes;
    }

    /**
     * The parent class performs the insertion; the caches are then cleared so the new node shows
     * up in text, runs and iteration.
     */
    @Override
    /**

     Inserts node before specified child node.

     */
    @Public
    public void insertBefore(IComparisonNode node, IComparisonNode after)
    {
        super.insertBefore(node, after);
        this.clearCaches2();
    }

    /**
     * Delegates to the parent class, then clears caches for the same reason as insertBefore.
     */
    @Override
    /**

     Appends child to this paragraph

     */
    @Public
    public void appendChild(IComparisonNode node) throws Exception
    {
        super.appendChild(node);
        this.clearCaches2();
    }

    /**
     * Lazily built by buildText and also filled by buildTextWithShapesTypes; style changes do not
     * reset it.
     */
    @Override
    /**

     Gets the plain text of paragraph.
     @return plain text.

     */
    @Public
    public String getText()
    {
        if (this.text == null)
        {
            this.text = this.buildText();
        }
        return this.text;
    }
}
