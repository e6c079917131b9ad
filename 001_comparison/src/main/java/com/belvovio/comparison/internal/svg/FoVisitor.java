/*
 * Defines a base visitor whose enter and leave overloads, one pair per formatting node type, are
 * all empty, so a subclass overrides only the node types it handles and inherits no-ops for the
 * rest. The only state is a protected ContextFactory, set by the public constructor or left null
 * by the protected no-arg one. Which overload runs is fixed at compile time by the static type of
 * the argument, so callers must pass nodes typed as the specific class for the specific hook to
 * fire. A few node types get only an enter hook.
 */
package com.belvovio.comparison.internal.svg;

import com.belvovio.comparison.internal.engine.core.markup.formatting.boxes.BoxNode;
import com.belvovio.comparison.internal.engine.core.markup.formatting.boxes.InlineReference;
import com.belvovio.comparison.internal.engine.core.markup.formatting.boxes.RootBox;
import com.belvovio.comparison.internal.engine.core.markup.formatting.boxes.TableCell;
import com.belvovio.comparison.internal.engine.core.markup.formatting.context.ContextFactory;
import com.belvovio.comparison.internal.engine.core.markup.formatting.layout.AverageNode;
import com.belvovio.comparison.internal.engine.core.markup.formatting.layout.LineElement;
import com.belvovio.comparison.internal.engine.core.markup.formatting.layout.LineSegment;
import com.belvovio.comparison.internal.engine.core.markup.formatting.layout.MultiColumnNode;
import com.belvovio.comparison.internal.engine.core.markup.formatting.layout.Table;
import com.belvovio.comparison.internal.engine.core.markup.formatting.layout.TableCaption;
import com.belvovio.comparison.internal.engine.core.markup.formatting.layout.TableSection;
import com.belvovio.comparison.internal.engine.core.markup.formatting.nodes.BlockArea;
import com.belvovio.comparison.internal.engine.core.markup.formatting.nodes.CadFormat;
import com.belvovio.comparison.internal.engine.core.markup.formatting.nodes.ExtType;
import com.belvovio.comparison.internal.engine.core.markup.formatting.nodes.Footnote;
import com.belvovio.comparison.internal.engine.core.markup.formatting.nodes.FootnoteBody;
import com.belvovio.comparison.internal.engine.core.markup.formatting.nodes.LeafArea;
import com.belvovio.comparison.internal.engine.core.markup.formatting.nodes.Leader;
import com.belvovio.comparison.internal.engine.core.markup.formatting.nodes.LineBreak;
import com.belvovio.comparison.internal.engine.core.markup.formatting.nodes.LineReader;
import com.belvovio.comparison.internal.engine.core.markup.formatting.nodes.MainArea;
import com.belvovio.comparison.internal.engine.core.markup.formatting.nodes.NonDisplayRegion;
import com.belvovio.comparison.internal.engine.core.markup.formatting.nodes.PageBreak;
import com.belvovio.comparison.internal.engine.core.markup.formatting.nodes.PageSequence;
import com.belvovio.comparison.internal.engine.core.markup.formatting.nodes.Region;
import com.belvovio.comparison.internal.engine.core.markup.formatting.nodes.TableColumn;
import com.belvovio.comparison.internal.engine.core.markup.formatting.nodes.TableRow;

/**
	 Class FoVisitor.
	 Methods for sending events to the formatting process. 
	 Currently we supply only enter/leave.
 */

public abstract class FoVisitor {
	/**
	 * Protected and not final, so subclasses can read it directly or replace it after
	 * construction; the base class never reads it.
	 */
	protected ContextFactory formattingContext;

	public FoVisitor(ContextFactory context){
		this.formattingContext = context;
	}

	/**
	 * Leaves formattingContext null, so getFormattingContext returns null until a subclass assigns
	 * the field.
	 */
	protected FoVisitor(){
	}

	/**
	 * @return the formattingContext
	 */
	public ContextFactory getFormattingContext() {
		return formattingContext;
	}

	/**
	 * Empty here, so calling reset on a visitor that does not override it changes nothing,
	 * including formattingContext.
	 */
	public void reset(){
	}

	/** common node visiting
	 * */
	public void  enter(BoxNode boxNode){}
	 /**
	  * Overloads are chosen by static type: a node held in a BoxNode variable calls this method
	  * even when its runtime class has its own overload below, and Java picks the most specific
	  * overload that applies.
	  */
	 public void leave(BoxNode boxNode){}


	/** root node
	 * */
	public void  enter(RootBox boxNode){}
     public void leave(RootBox boxNode) {}

	/** accept extension node
	 * @param extType */
	 public void enter(ExtType extType){}
	 public void leave(ExtType extType){}

	/** accept extension leaf node
	* @param extType */
		  public void enter(CadFormat extType){}
		  /**
		   * Takes a CadFormat despite the parameter name extType, so it is a separate hook from
		   * the ExtType pair above.
		   */
		  public void leave(CadFormat extType){}

	/** accept extension leaf node
	 * @param linereader  */
		  public void enter(LineReader linereader){}
		  public void leave(LineReader linereader){}

	 /** accept inline reference node */
	 public void  enter(InlineReference inlineReference){}
     public void leave(InlineReference inlineReference){}

	/** accept non-display region node */
	public void  enter(NonDisplayRegion region){}
	public void leave(NonDisplayRegion region){}

	/**
	 * Region and NonDisplayRegion have separate overloads; a NonDisplayRegion argument reaches the
	 * Region hook only if it is passed under a Region static type.
	 */
	public void  enter(Region region){}
	public void leave(Region region){}

	/** accept block areas
	 * @param block*/
		public void  enter(BlockArea block){}
		public void leave(BlockArea block){}

	/** average-like calc node
	 * @param avgNode */
	public void  enter(AverageNode avgNode){}
	public void leave(AverageNode avgNode){}

	/** floating layout node
	 * @param sideFloat */
	public void  enter(LineSegment sideFloat){}
	/**
	 * The parameter is called sideFloat but its type is LineSegment, and overload selection goes
	 * by that type.
	 */
	public void leave(LineSegment sideFloat){}

	/** multicolumn aware node
	 * @param multichart */
	public void  enter(MultiColumnNode multichart){}
	public void leave(MultiColumnNode multichart){}

	/**
	 * line breaking node
	 * @param lineElement */
	public void  enter(LineElement lineElement){}
	public void leave(LineElement lineElement){}

	/**	 Visiting table*/
		public void  enter(Table table){}
		/**
		 * Table, TableCaption, TableSection, TableColumn, TableRow and TableCell each have their
		 * own independent pair; the base class records no nesting, so a subclass that needs to
		 * know, for example, which row a cell is in must keep that state itself.
		 */
		public void leave(Table table){}

	/**
	 * Visiting table caption
	 * @param caption */
	public void  enter(TableCaption caption){
	}
	public void leave(TableCaption caption){
	}

	public void  enter(TableSection tableSection){}

	public void leave(TableSection tableSection){}

	/**
	 * @param tableColumn */
	public void  enter(TableColumn tableColumn){}
	public void leave(TableColumn tableColumn){}
	/**
	 * @param tableRow */
	public void  enter(TableRow tableRow){}
	public void leave(TableRow tableRow){}
	/**
	 * @param tableCell */
	public void  enter(TableCell tableCell){}
	public void leave(TableCell tableCell){}

	/**  Visiting page sequence
	 * @param pageSequence*/
		public void  enter(PageSequence pageSequence){}
		public void leave(PageSequence pageSequence){}

	/**   footnote
	 * @param footnote */
	public void  enter(Footnote footnote){}
      /** footnote body
	 * @param footnoteBody */

	public void  enter(FootnoteBody footnoteBody){}
	/**
	 * Footnote above has an enter overload but no leave overload here, so a subclass can react to
	 * a footnote only on entry, while FootnoteBody gets both.
	 */
	public void leave(FootnoteBody footnoteBody){}

	/**
	 * @param mainArea */
	public void  enter(MainArea mainArea){}
	public void leave(MainArea mainArea){}
	/**
	 * @param leader*/
		  public void  enter(Leader leader){}
		  public void leave(Leader leader){}

	/** generic leaf
	 * @param leafArea */
	public void  enter(LeafArea leafArea){}
	/**
	 * LeafArea is the general leaf hook; more specific leaf types such as Leader use their own
	 * overloads when passed under their own static type.
	 */
	public void leave(LeafArea leafArea){}



	/** accept line-break**/
	public void  enter(LineBreak lineBreak){}

    /** force a page break**/
	public void  enter(PageBreak pageBreak){}


	/** alignment-adjusted block objects*/
	public void  enter(AlignedObject alignedObject){}


	/** sticky layout node**/
	public void  enter(com.belvovio.comparison.internal.engine.core.markup.formatting.sticky.StickyNode stickyNode){}
	/**
	 * StickyNode is written with its fully qualified name because it is not among the imports.
	 */
	public void leave(com.belvovio.comparison.internal.engine.core.markup.formatting.sticky.StickyNode stickyNode){}


 }
