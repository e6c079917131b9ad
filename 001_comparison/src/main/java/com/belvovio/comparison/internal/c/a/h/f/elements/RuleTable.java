/*
 * Chooses the node handler for a parse context by matching it against an ordered list of
 * specification and handler pairs. The constructor fills that list through a MarkdownRuleBuilder
 * that is handed the list; each builder chain names conditions such as indices, level, token
 * types, names and attributes, and ends in addProcessor with the handler to use. findRule walks
 * the list in registration order and returns the handler of the first specification the context
 * satisfies, so an earlier rule shadows any later rule it overlaps. When the shared context is
 * flagged as wrapped, the chosen handler comes back inside a ListItemRule that delegates to it.
 */
package com.belvovio.comparison.internal.c.a.h.f.elements;

import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.markdown.handlers.BlockquoteHandler;
import com.belvovio.comparison.internal.markdown.handlers.CheckboxRule;
import com.belvovio.comparison.internal.markdown.handlers.CodeBlockRule;
import com.belvovio.comparison.internal.markdown.handlers.CodeFenceRule;
import com.belvovio.comparison.internal.markdown.handlers.CodeSpanHandler;
import com.belvovio.comparison.internal.markdown.handlers.DelegatingRule;
import com.belvovio.comparison.internal.markdown.handlers.EmphasisHandler;
import com.belvovio.comparison.internal.markdown.handlers.EmphasisRule;
import com.belvovio.comparison.internal.markdown.handlers.Heading2Handler;
import com.belvovio.comparison.internal.markdown.handlers.Heading3Handler;
import com.belvovio.comparison.internal.markdown.handlers.Heading4Handler;
import com.belvovio.comparison.internal.markdown.handlers.Heading5Handler;
import com.belvovio.comparison.internal.markdown.handlers.Heading6Handler;
import com.belvovio.comparison.internal.markdown.handlers.HorizontalRuleRule;
import com.belvovio.comparison.internal.markdown.handlers.ImageHandler;
import com.belvovio.comparison.internal.markdown.handlers.ImageRule;
import com.belvovio.comparison.internal.markdown.handlers.LineBreakHandler;
import com.belvovio.comparison.internal.markdown.handlers.LineBreakRule;
import com.belvovio.comparison.internal.markdown.handlers.LinkHandler;
import com.belvovio.comparison.internal.markdown.handlers.ListHandler;
import com.belvovio.comparison.internal.markdown.handlers.ListItemHandler;
import com.belvovio.comparison.internal.markdown.handlers.ListItemRule;
import com.belvovio.comparison.internal.markdown.handlers.ListRule;
import com.belvovio.comparison.internal.core.engine.html.markdown.handlers.NestedListItemHandler;
import com.belvovio.comparison.internal.markdown.handlers.NodeHandler;
import com.belvovio.comparison.internal.markdown.handlers.OrderedListHandler;
import com.belvovio.comparison.internal.markdown.handlers.ParagraphHandler;
import com.belvovio.comparison.internal.markdown.handlers.PassThroughHandler;
import com.belvovio.comparison.internal.markdown.handlers.PassThroughRule;
import com.belvovio.comparison.internal.core.engine.html.markdown.handlers.SpanRule;
import com.belvovio.comparison.internal.markdown.handlers.StrongEmphasisRule;
import com.belvovio.comparison.internal.markdown.handlers.TableBodyRule;
import com.belvovio.comparison.internal.markdown.handlers.TableCellRule;
import com.belvovio.comparison.internal.markdown.handlers.TableHeaderRule;
import com.belvovio.comparison.internal.markdown.handlers.TableRowStartRule;
import com.belvovio.comparison.internal.markdown.handlers.TableRule;
import com.belvovio.comparison.internal.core.engine.html.markdown.handlers.TableSeparatorRule;
import com.belvovio.comparison.internal.core.engine.html.markdown.handlers.TextHandler;
import com.belvovio.comparison.internal.core.engine.html.markdown.handlers.TextRule;
import com.belvovio.comparison.internal.markdown.handlers.ThematicBreakHandler;
import com.belvovio.comparison.internal.core.engine.html.markdown.system.common.Disposable;
import com.belvovio.comparison.internal.core.engine.html.markdown.system.common.util.collections.ElementList;
import com.belvovio.comparison.internal.core.engine.html.markdown.system.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.markdown.xml.BaseRecord;
import com.belvovio.comparison.internal.c.a.h.f.xml.Specification;

import java.util.Iterator;

public class RuleTable {
	/**
	 * The list keeps insertion order, and that order is the matching priority in findRule, so
	 * reordering the constructor's calls changes which handler wins.
	 */
	private final ElementList<BaseRecord<Specification<ParseContext>, NodeHandler>> rules;

	public RuleTable() {
		rules = new ElementList();
		// The builder is handed this table's own list, and the chains below register their rules
		// through it in the order written.
		MarkdownRuleBuilder builder = new MarkdownRuleBuilder(this.rules);
		// Four horizontal-rule token types share one HorizontalRuleRule; this chain sets only
		// token types, with no index or level condition.
		builder.withTokenTypes(CssConstants.TokenTypes.HORIZONTAL_RULE_1, CssConstants.TokenTypes.HORIZONTAL_RULE_2, CssConstants.TokenTypes.HORIZONTAL_RULE_3, CssConstants.TokenTypes.HORIZONTAL_RULE_4).addProcessor(new HorizontalRuleRule());
		builder.withTokenTypes(CssConstants.TokenTypes.TEXT).addProcessor(new TextHandler());
		// These two rules set only index conditions; because they sit near the front, they take
		// precedence over any later rule a context also satisfies.
		builder.withIndices(12).addProcessor(new ListItemHandler());
		builder.withIndices(14).addProcessor(new OrderedListHandler());
		// The inline image rule (level 1024) is accepted under more indices than the block image
		// rule (level 4096), which leaves out 5, 15 and 2.
		builder.withIndices(0, 1, 5, 10, 6, 9, 4, 15, 2, 21).withLevel(1024).withTokenTypes(CssConstants.TokenTypes.IMAGE).addProcessor(new ImageHandler());
		builder.withIndices(0, 1, 10, 6, 9, 4, 21).withLevel(4096).withTokenTypes(CssConstants.TokenTypes.IMAGE_BLOCK).addProcessor(new ImageRule());
		builder.withIndices(0, 1, 10, 6, 9, 4, 15, 2, 21).withLevel(128).withTokenTypes(CssConstants.TokenTypes.LINK).addProcessor(new LinkHandler());
		// Paragraph, list and list block share indices 0, 9 and 6 and level 16, and are told apart
		// only by token type.
		builder.withIndices(0, 9, 6).withLevel(16).withTokenTypes(CssConstants.TokenTypes.PARAGRAPH).addProcessor(new ParagraphHandler());
		builder.withIndices(0, 9, 6).withLevel(16).withTokenTypes(CssConstants.TokenTypes.LIST).addProcessor(new ListRule());
		builder.withIndices(0, 9, 6).withLevel(16).withTokenTypes(CssConstants.TokenTypes.LIST_BLOCK).addProcessor(new ListHandler());
		builder.withIndices(0, 9).withLevel(4).withTokenTypes(CssConstants.TokenTypes.LINE_BREAK_BLOCK).addProcessor(new LineBreakRule());
		// Headings two to six share indices and level 4 and each has its own handler by token
		// type; the same token types appear again in the broad rule near the end, which is reached
		// only when these fail.
		builder.withIndices(0, 9).withLevel(4).withTokenTypes(CssConstants.TokenTypes.HEADING2).addProcessor(new Heading2Handler());
		builder.withIndices(0, 9).withLevel(4).withTokenTypes(CssConstants.TokenTypes.HEADING3).addProcessor(new Heading3Handler());
		builder.withIndices(0, 9).withLevel(4).withTokenTypes(CssConstants.TokenTypes.HEADING4).addProcessor(new Heading4Handler());
		builder.withIndices(0, 9).withLevel(4).withTokenTypes(CssConstants.TokenTypes.HEADING5).addProcessor(new Heading5Handler());
		builder.withIndices(0, 9).withLevel(4).withTokenTypes(CssConstants.TokenTypes.HEADING6).addProcessor(new Heading6Handler());
		builder.withIndices(0, 5, 6, 9, 4, 15, 2, 21).withLevel(256).withTokenTypes(CssConstants.TokenTypes.EMPHASIS).addProcessor(new EmphasisRule());
		builder.withIndices(0, 5, 6, 9, 4, 15, 2, 21).withLevel(131072).withTokenTypes(CssConstants.TokenTypes.SPAN).addProcessor(new SpanRule());
		builder.withIndices(0, 1, 5, 10, 6, 9, 4, 15, 2, 21).withLevel(512).withTokenTypes(CssConstants.TokenTypes.CODE_SPAN).addProcessor(new CodeSpanHandler());
		// The two NESTED_BLOCK rules differ only by class condition: class 1 selects
		// NestedListItemHandler and class 0 selects BlockquoteHandler.
		builder.withIndices(0, 9).withLevel(8).withClasses(1).withTokenTypes(CssConstants.TokenTypes.NESTED_BLOCK).addProcessor(new NestedListItemHandler());
		builder.withIndices(0, 9).withLevel(8).withClasses(0).withTokenTypes(CssConstants.TokenTypes.NESTED_BLOCK).addProcessor(new BlockquoteHandler());
		builder.withIndices(0, 9).withLevel(64).withTokenTypes(CssConstants.TokenTypes.THEMATIC_BREAK).addProcessor(new ThematicBreakHandler());
		// The checkbox rule combines index 6, a token type, the name checkbox and a firstChild
		// condition.
		builder.withIndices(6).withLevel(16384).withTokenTypes(CssConstants.TokenTypes.CHECKBOX).withNames("checkbox").firstChild().addProcessor(new CheckboxRule());
		// Type-0 code blocks are split between two rules: this one adds negate().withNumbers(16),
		// and the next repeats the same conditions without that part, so, being later, it receives
		// the type-0 code blocks this one rejects.
		builder.withIndices(0, 9).withLevel(32).withTypes(0).withTokenTypes(CssConstants.TokenTypes.CODE_BLOCK).withoutTokenTypes(CssConstants.TokenTypes.CODE_SPAN).negate().withNumbers(16).addProcessor(new CodeBlockRule());
		builder.withIndices(0, 9).withLevel(32).withTypes(0).withTokenTypes(CssConstants.TokenTypes.CODE_BLOCK).withoutTokenTypes(CssConstants.TokenTypes.CODE_SPAN).addProcessor(new PassThroughRule());
		builder.withIndices(0, 9, 6).withLevel(2).withTokenTypes(CssConstants.TokenTypes.STRONG_EMPHASIS).addProcessor(new StrongEmphasisRule());
		// TEXT_BLOCK reuses TextHandler, as TEXT does near the top, but only at index 0.
		builder.withIndices(0).withTokenTypes(CssConstants.TokenTypes.TEXT_BLOCK).addProcessor(new TextHandler());
		// Line breaks reach LineBreakHandler only when the extra lastChild() and
		// negate().withNumbers(16384) parts of the chain also hold; otherwise later rules are
		// tried.
		builder.withIndices(0, 15, 1, 5, 6, 10, 9, 2).withLevel(2048).withTokenTypes(CssConstants.TokenTypes.LINE_BREAK).lastChild().negate().withNumbers(16384).addProcessor(new LineBreakHandler());
		// Type-1 code blocks at index 0 go to CodeFenceRule, while type 0 is covered by the pair
		// above.
		builder.withIndices(0).withLevel(32).withTypes(1).withTokenTypes(CssConstants.TokenTypes.CODE_BLOCK).withoutTokenTypes(CssConstants.TokenTypes.CODE_SPAN).addProcessor(new CodeFenceRule());
		builder.withIndices(0, 15, 1, 10, 5, 6, 9, 4, 21).withLevel(32768).withTokenTypes(CssConstants.TokenTypes.TEXT_RUN).addProcessor(new TextRule());
		// The table itself matches under indices 0 and 9, while cells, bodies, rows and separators
		// match only under indices 16 to 20, all at level 8192.
		builder.withIndices(0, 9).withLevel(8192).withTokenTypes(CssConstants.TokenTypes.TABLE).addProcessor(new TableRule());
		builder.withIndices(16).withLevel(8192).withTokenTypes(CssConstants.TokenTypes.TABLE_CELL).addProcessor(new TableCellRule());
		builder.withIndices(16).withLevel(8192).withTokenTypes(CssConstants.TokenTypes.TABLE_BODY).addProcessor(new TableBodyRule());
		// The two TABLE_ROW rules are told apart by index: 17, together with the empty()
		// condition, selects TableHeaderRule, and 18 selects TableRowStartRule.
		builder.withIndices(17).withLevel(8192).empty().withTokenTypes(CssConstants.TokenTypes.TABLE_ROW).addProcessor(new TableHeaderRule());
		builder.withIndices(18).withLevel(8192).withTokenTypes(CssConstants.TokenTypes.TABLE_ROW).addProcessor(new TableRowStartRule());
		builder.withIndices(20, 19).withLevel(8192).withTokenTypes(CssConstants.TokenTypes.TABLE_SEPARATOR_1, CssConstants.TokenTypes.TABLE_SEPARATOR_2).addProcessor(new TableSeparatorRule());
		// A broad rule for many block and inline token types, guarded by a group holding
		// withAttribute("markdown", "inline") and root(); a match is handled by an EmphasisHandler
		// wrapping a PassThroughHandler.
		builder.withIndices(0, 9).withLevel(1).withTokenTypes(CssConstants.TokenTypes.LINE_BREAK_BLOCK, CssConstants.TokenTypes.HEADING2, CssConstants.TokenTypes.HEADING3, CssConstants.TokenTypes.HEADING4, CssConstants.TokenTypes.HEADING5, CssConstants.TokenTypes.HEADING6, CssConstants.TokenTypes.STRONG_EMPHASIS, CssConstants.TokenTypes.CODE_BLOCK, CssConstants.TokenTypes.NESTED_BLOCK, CssConstants.TokenTypes.LIST_BLOCK, CssConstants.TokenTypes.LIST, CssConstants.TokenTypes.INLINE_MARKDOWN_BLOCK_1, CssConstants.TokenTypes.INLINE_MARKDOWN_BLOCK_2, CssConstants.TokenTypes.INLINE_MARKDOWN_BLOCK_3, CssConstants.TokenTypes.TEXT_RUN, CssConstants.TokenTypes.INLINE_MARKDOWN_BLOCK_4, CssConstants.TokenTypes.INLINE_MARKDOWN_BLOCK_5, CssConstants.TokenTypes.INLINE_MARKDOWN_BLOCK_6, CssConstants.TokenTypes.INLINE_MARKDOWN_BLOCK_7, CssConstants.TokenTypes.INLINE_MARKDOWN_BLOCK_8).beginGroup().withAttribute("markdown", "inline").root().endGroup().addProcessor(new EmphasisHandler(new PassThroughHandler()));
		// Same handler shape for another token set at depth 2, which also lists THEMATIC_BREAK and
		// IMAGE_BLOCK; those only reach this rule when their earlier rules did not match.
		builder.withIndices(0, 9).withLevel(1).withDepth(2).withTokenTypes(CssConstants.TokenTypes.INLINE_MARKDOWN_NESTED_1, CssConstants.TokenTypes.INLINE_MARKDOWN_NESTED_2, CssConstants.TokenTypes.INLINE_MARKDOWN_NESTED_3, CssConstants.TokenTypes.INLINE_MARKDOWN_NESTED_4, CssConstants.TokenTypes.INLINE_MARKDOWN_NESTED_5, CssConstants.TokenTypes.INLINE_MARKDOWN_NESTED_6, CssConstants.TokenTypes.INLINE_MARKDOWN_NESTED_7, CssConstants.TokenTypes.THEMATIC_BREAK, CssConstants.TokenTypes.INLINE_MARKDOWN_NESTED_8, CssConstants.TokenTypes.INLINE_MARKDOWN_NESTED_9, CssConstants.TokenTypes.INLINE_MARKDOWN_NESTED_10, CssConstants.TokenTypes.INLINE_MARKDOWN_NESTED_11, CssConstants.TokenTypes.IMAGE_BLOCK, CssConstants.TokenTypes.INLINE_MARKDOWN_NESTED_12, CssConstants.TokenTypes.INLINE_MARKDOWN_NESTED_13, CssConstants.TokenTypes.INLINE_MARKDOWN_NESTED_14, CssConstants.TokenTypes.INLINE_MARKDOWN_NESTED_15, CssConstants.TokenTypes.INLINE_MARKDOWN_NESTED_16, CssConstants.TokenTypes.INLINE_MARKDOWN_NESTED_17).beginGroup().withAttribute("markdown", "inline").root().endGroup().addProcessor(new EmphasisHandler(new PassThroughHandler()));
		// The last rule sets only indices, so it catches contexts under these indices that no
		// earlier rule took; a context that fails it too makes findRule return null.
		builder.withIndices(1, 4, 22, 5, 3, 10, 9, 0, 6, 11, 2, 13, 15, 23, 21, 24).addProcessor(new PassThroughHandler());
	}

	public NodeHandler findRule(ParseContext context) {
		// Holds the wrapper only when the context is wrapped; while it stays null, the matched
		// handler is returned as is.
		DelegatingRule delegatingRule = null;

		if (context.isWrapped()) {
			// A new ListItemRule is made on each call, so setting its delegate never changes a
			// wrapper returned earlier.
			delegatingRule = new ListItemRule();
		}

		Iterator iterator = this.rules.iterator();
		try {
			while (iterator.hasNext()) {
				BaseRecord<Specification<ParseContext>, NodeHandler> rule = (BaseRecord) iterator.next();
				// Specifications are checked in list order, and the first satisfied one ends the
				// search.
				if (((Specification) rule.getFirst()).isSatisfiedBy(context)) {
					if (delegatingRule != null) {
						delegatingRule.setDelegate((NodeHandler) rule.getSecond());
						return delegatingRule;
					} else {
						return (NodeHandler) rule.getSecond();
					}
				}
			}
		} finally {
			// Runs on every exit, including the early returns, and disposes the iterator only if
			// it implements Disposable.
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		// No specification matched, so any ListItemRule created above is dropped and the caller
		// receives null.
		return null;
	}
}
