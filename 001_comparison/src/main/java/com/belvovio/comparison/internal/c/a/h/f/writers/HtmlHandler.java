/*
 * Defines the base type for handlers that read tokens through a ContentBuilder and write elements
 * or text into its context, and keeps one shared instance of each concrete handler in static
 * constants. Handlers call one another through those constants, as BlockHandler does after it
 * pushes a paragraph. Helpers that subclasses share sit here too: encodeUri, which LinkHandler
 * runs on each reference href before appending it, a flush action and an indentation builder.
 * HandlerChain wraps an ordered array of handlers as an iterable collection.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.core.api.html.markdown.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.core.api.html.markdown.runtime.system.ButtonRecordData;
import com.belvovio.comparison.internal.core.api.html.markdown.runtime.system.StringUtils;
import com.belvovio.comparison.internal.core.api.html.markdown.runtime.system.collections.ItemSequence;
import com.belvovio.comparison.internal.core.api.html.markdown.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.api.html.markdown.runtime.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.core.api.html.markdown.runtime.system.collections.generic.ItemIterator;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;

/**
 * Base of the handlers that consume tokens from a ContentBuilder; concrete
 * implementations define the abstract method process(ContentBuilder).
 */
public abstract class HtmlHandler {
    /**
     * Each constant is one instance shared by every caller, so data that must not carry over
     * between calls has to live in locals or in the builder. Constant names do not match class
     * names, so check the class before relying on a name.
     */
    public static final HtmlHandler LINE_BREAK = new RawTextWriter();
    public static final HtmlHandler TEXT = new TextHandler();
    public static final HtmlHandler PARAGRAPH = new TagAppendHandler();
    public static final HtmlHandler HEADING = new InlineParser();
    public static final HtmlHandler LINK = new LinkHandler();
    public static final HtmlHandler ITALIC = new SkipWriter();
    public static final HtmlHandler UNDERLINE = new ParagraphBreakWriter();

    public static final HtmlHandler BLOCK = new BlockHandler();
    public static final HtmlHandler SPAN = new CommentSkipHandler();
    public static final HtmlHandler TABLE = new ForwardingHandler();
    public static final HtmlHandler ROW = new LanguageClassHandler();
    public static final HtmlHandler CELL = new TextContentHandler();
    public static final HtmlHandler QUOTE = new SkipToBreakWriter();
    public static final HtmlHandler LIST = new ListHandler();
    public static final HtmlHandler STYLE = new ElementStartHandler();
    public static final HtmlHandler FIELD = new TextWriter();
    public static final HtmlHandler ANCHOR = new LineBreakWriter();
    public static final HtmlHandler IMAGE = new EndTagHandler();
    public static final HtmlHandler CODE = new TableRowWriter();
    public static final HtmlHandler RULE = new AttributeDashHandler();
    public static final HtmlHandler EMPHASIS = new ScriptStyleContentHandler();
    public static final HtmlHandler STRONG = new CommentContentHandler();
    public static final HtmlHandler SUBSCRIPT = new ProcessingInstructionHandler();
    public static final HtmlHandler SUPERSCRIPT = new DeclarationContentHandler();
    public static final HtmlHandler STRIKE = new CdataContentHandler();
    public static final HtmlHandler FONT = new TextNodeHandler();
    public static final HtmlHandler COLOR = new AttributeHandler();
    public static final HtmlHandler CHAIN = new SkipWhitespaceHandler();

    public static final HtmlHandler META = new SkipSpaceHandler();
    public static final HtmlHandler DIV = new ColumnAlignWriter();
    public static final HtmlHandler SECTION = new TableWriter();
 
    private static final ButtonRecordData<ContentBuilder> NO_OP_ACTION = new ButtonRecordData() {
        public void apply(final ContentBuilder builder) {
        }

        @Override
        public void invoke(final Object arg) {
            apply((ContentBuilder) arg);
        }
    };
    /**
     * Flushes the builder's context when run; invoke casts its argument, so anything other than a
     * ContentBuilder raises ClassCastException.
     */
    protected static final ButtonRecordData<ContentBuilder> FLUSH_ACTION = new ButtonRecordData() {
        public void apply(final ContentBuilder builder) {
            builder.getContext().flush();
        }

        @Override
        public void invoke(final Object arg) {
            apply((ContentBuilder) arg);
        }
    };

    /**
     * Encodes an URI string (converts spaces and similar things to %20).
     *
     * @param uri the URI string to encode
     * @return encoded URI string.
     */
    public String encodeUri(final String uri) {
        String value = uri;
        if (null != value) {
            try {
                String scheme = null;
                String ssp = value;
                final int colon = value.indexOf(':');
                if (colon > 0) {
                    scheme = value.substring(0, colon);
                    ssp = value.substring(colon + 1);
                }
                value = (new URI(scheme, ssp, null)).toString();
            } catch (final URISyntaxException ex) {
                // the value is returned unencoded
            }
        }
        return value;
    }

    /**
     * Processes the tokens of the given ContentBuilder.
     *
     * @param builder the ContentBuilder to use
     */
    public abstract void process(ContentBuilder builder);

    protected static String indent(final int level) {
        return StringUtils.repeat(' ', level);
    }

    /**
     * items, sequence and iterator all return handlers.snapshot(), so the three views walk the
     * same content.
     */
    public static class HandlerChain implements ItemCollection<HtmlHandler> {
        private ElementList<HtmlHandler> handlers;

        public HandlerChain(){
            this(new HtmlHandler[0]);
        }

        public HandlerChain(final HtmlHandler... handlerChain){
            this.setHandlers(handlerChain);
        }

        /**
         * Replaces the whole list at once. It is final because the constructors call it, and an
         * override would run before a subclass's own fields were set.
         */
        public final void setHandlers(final HtmlHandler... handlerChain){
            this.handlers = new ElementList<HtmlHandler>(ArrayHelper.toList(handlerChain));
        }

        @Override
        public final ItemIterator<HtmlHandler> items(){
            return this.handlers.snapshot();
        }

        @Override
        public ItemSequence sequence() {
            return this.items();
        }

        @Override
        public Iterator iterator() {
            return this.items();
        }

    }
}
