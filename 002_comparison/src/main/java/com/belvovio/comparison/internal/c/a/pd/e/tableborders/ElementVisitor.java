/*
 * Declares callbacks for node types from the engine's nodes and graphics packages, so one
 * implementation can react to each kind of node it meets. Many types have both a visit and a leave
 * method, while some, such as TextNode, Context and BreakNode, have only visit. A few methods
 * return an ElementVisitor, and the matching two-argument overloads take one. Objects hand
 * themselves to an implementation through VisitorAcceptor.accept.
 */
package com.belvovio.comparison.internal.c.a.pd.e.tableborders;

import com.belvovio.comparison.internal.shaded.lib.render.engine.graphics.ShapeNode;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.GroupNode;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.FormNode;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.LinkNode;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.FrameNode;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.LayerNode;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.InlineNode;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.BlockNode;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.RuleNode;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.DocumentNode;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.RowNode;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.TableCell;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.Style;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.ImageNode;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.DocumentContext2;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.Reference;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.FieldNode;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.AnchorNode;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.CommentNode;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.Context;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.MetadataNode;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.FontSource;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.PageNode;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.CellRef;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.RectangleValue;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.TextNode;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.StringValue;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.ScriptNode;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.BreakNode;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.Operation;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.ListNode;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.EmptyRecord;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.ClearStateOp;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.SetFontHeaderOp;

/**
 * No default methods are declared, so every implementation must supply every callback, even the
 * ones it ignores.
 */
public interface ElementVisitor {

	/**
	 * The visit and leave overloads are chosen by the compile-time type of the argument, so a
	 * caller that holds a node under a wider static type must cast it before the intended overload
	 * is reached.
	 */
	void visit(BlockNode one);

	void leave(BlockNode one);

	void visit(InlineNode one);

	void leave(InlineNode one);

	void visit(FontSource r);

	void leave(FontSource r);

	/**
	 * Most handle letters are overloaded for both FontSource and Operation. G exists only for
	 * Operation, and R to T exist only for FontSource. A call with a null literal is ambiguous and
	 * needs a cast.
	 */
	void handleC(FontSource r);

	void handleD(FontSource r);

	void visit(StringValue r);

	void leave(StringValue r);

	void handleE(FontSource r);

	void handleF(FontSource r);

	void visit(TextNode r);

	void visit(Context document);

	void visit(EmptyRecord g);

	void leave(EmptyRecord g);

	void visit(ShapeNode cNew);

	void visit(ImageNode nullValue);

	void leave(ImageNode nullValue);

	void visit(ListNode one);

	void leave(ListNode one);

	void visit(LinkNode uri);

	void leave(LinkNode uri);

	/**
	 * descend is the only FontSource callback with a result: it returns an ElementVisitor instead
	 * of void.
	 */
	ElementVisitor descend(FontSource r);

	void handleH(FontSource r);

	void handleI(FontSource r);

	void handleJ(FontSource r);

	void handleK(FontSource r);

	void handleL(FontSource r);

	void handleM(FontSource r);

	void handleN(FontSource r);

	void handleO(FontSource r);

	void handleP(FontSource r);

	void handleQ(FontSource r);

	void handleR(FontSource r);

	void handleS(FontSource r);

	void handleT(FontSource r);

	void visit(TableCell cell);

	void leave(TableCell cell);

	void visit(RowNode one);

	void leave(RowNode one);

	void visit(BreakNode one);

	void visit(Reference reference);

	void visit(DocumentContext2 r);

	void visit(AnchorNode one);

	void visit(CommentNode one);

	/**
	 * Unlike the other visit methods, whose result is void or a visitor, the FrameNode visit
	 * returns a boolean that callers can branch on.
	 */
	boolean visit(FrameNode file);

	void leave(FrameNode file);

	void visit(ScriptNode t);

	void visit(CellRef cellRef);

	void visit(RectangleValue one);

	void leave(RectangleValue one);

	void visit(FormNode one);

	void visit(FieldNode one);

	void leave(FormNode one);

	void leave(FieldNode one);

	void visit(RuleNode one);

	/**
	 * Returns a visitor for a DocumentNode; the two-argument overload below takes a DocumentNode
	 * together with a visitor, such as one returned here.
	 */
	ElementVisitor visit(DocumentNode file);

	void visit(DocumentNode file, ElementVisitor type);

	void visit(PageNode file);

	void leave(PageNode file);

	void visit(LayerNode file);

	void leave(LayerNode file);

	/**
	 * ClearStateOp has a visit but no leave.
	 */
	void visit(ClearStateOp one);

	void visit(Operation one);

	void leave(Operation one);

	void handleC(Operation op);

	void handleD(Operation op);

	void handleE(Operation op);

	void handleF(Operation op);

	void handleG(Operation op);

	void handleH(Operation op);

	void handleI(Operation op);

	void handleJ(Operation op);

	void handleK(Operation op);

	void handleL(Operation op);

	void handleM(Operation op);

	void handleN(Operation op);

	void handleO(Operation op);

	void handleP(Operation op);

	void handleQ(Operation op);

	/**
	 * Style follows the same pattern as DocumentNode: one overload returns a visitor and the other
	 * receives one.
	 */
	ElementVisitor visit(Style style);

	void visit(Style style, ElementVisitor type);

	void visit(SetFontHeaderOp op);

	void leave(SetFontHeaderOp op);

	void visit(GroupNode one);

	void leave(GroupNode one);

	/**
	 * MetadataNode, like TextNode and CommentNode, has only a visit callback.
	 */
	void visit(MetadataNode record);

}
