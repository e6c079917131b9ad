/*
 * Style sheet object that creates its own rule list, media list and serialization writer in the
 * constructor. Owner rule, parent sheet, href and title are not constructor arguments and are set
 * afterwards through setters. Rules can be deleted from the list by position, but inserting a rule
 * is not supported. toString passes the whole sheet to CssSerializer.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssom;

import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.vendor.markup.html.impl.runtime.system.NotSupportedException2;
import com.belvovio.comparison.internal.vendor.markup.html.impl.runtime.system.io.RuleSetWriter;
import com.belvovio.comparison.internal.vendor.markup.html.impl.runtime.system.io.WriterContext;
import com.belvovio.comparison.internal.css.serialize.CssSerializer;
import com.belvovio.comparison.internal.c.a.h.f.xml.NameBitSet;

import java.util.concurrent.atomic.AtomicReference;

public class CssStyleSheet extends EventDispatcher
    implements com.belvovio.comparison.internal.vendor.markup.html.dom.events.CssStyleSheet {
    /**
     * Bit set whose four flag names are registered once, in a static registry. Every instance is
     * built on that shared registry, so each int constant returned by add names the same bit in
     * every sheet's flags.
     */
    public static class StyleSheetFlags extends NameBitSet {
        public static final int alternate;
        public static final int originClean;
        public static final int disabled;
        public static final int styleSheetReady;

        /**
         * The static block fills this reference before any constructor can run, so the get() call
         * in the constructor always sees the registry.
         */
        protected static AtomicReference<NameRegistry> sharedFlags = new AtomicReference<>(null);


        static {
            NameBitSet.NameRegistry sharedFields1 = new NameBitSet.NameRegistry();
            alternate = sharedFields1.add("ALTERNATE");
            originClean = sharedFields1.add("ORIGIN_CLEAN");
            disabled = sharedFields1.add("DISABLED");
            styleSheetReady = sharedFields1.add("STYLE_SHEET_READY");

            sharedFlags.set(sharedFields1);
        }

        public StyleSheetFlags() {
            super(StyleSheetFlags.sharedFlags.get());
        }
    }

    /**
     * Public, so code outside the class reads and sets the sheet's flag bits on this field
     * directly.
     */
    public StyleSheetFlags flags;
    private DeclarationList rules;
    private StyleStore document;
    private XmlElement2 ownerNode;
    private com.belvovio.comparison.internal.vendor.markup.html.dom.events.CssStyleSheet parentStyleSheet;
    private String href;
    private com.belvovio.comparison.internal.c.a.h.c.events.CssNode ownerRule;
    private String title;
    private com.belvovio.comparison.internal.c.a.h.c.events.CssSheet mediaList;
    private RuleSetWriter ruleSet;
    private WriterContext context5;
    private int options;

    public CssStyleSheet(final StyleStore document, final XmlElement2 ownerNode) {
        this(document, ownerNode, 0);
    }

    /**
     * The two-argument constructor delegates here with options set to 0. Each sheet gets a new
     * WriterContext, and its RuleSetWriter is built on that context, so serialization state is not
     * shared between sheets.
     */
    public CssStyleSheet(final StyleStore document, final XmlElement2 ownerNode, final int options) {
        flags = new StyleSheetFlags();
        rules = new DeclarationList();
        mediaList = new MediaList();
        context5 = new WriterContext();
        ruleSet = new RuleSetWriter(context5);
        this.document = document;
        this.ownerNode = ownerNode;
        this.options = options;
    }

    /**
     * Returns the element passed to the constructor. getOwnerNode, below, returns the owner rule
     * set by setOwnerRule instead.
     */
    @Override
    public Node2 getOwnerSheet() {
        return this.ownerNode;
    }

    public void setParentStyleSheet(final com.belvovio.comparison.internal.vendor.markup.html.dom.events.CssStyleSheet value) {
        this.parentStyleSheet = value;
    }

    @Override
    public String getHref() {
        return this.href;
    }

    public void setHref(final String value) {
        this.href = value;
    }

    public void setTitle(final String value) {
        this.title = value;
    }

    @Override
    public com.belvovio.comparison.internal.c.a.h.c.events.CssSheet getSheet() {
        return this.mediaList;
    }

    @Override
    public com.belvovio.comparison.internal.c.a.h.c.events.CssNode getOwnerNode() {
        return this.ownerRule;
    }

    public void setOwnerRule(final com.belvovio.comparison.internal.c.a.h.c.events.CssNode value) {
        this.ownerRule = value;
    }

    @Override
    public com.belvovio.comparison.internal.c.a.h.c.events.CssNodeList getRules() {
        return this.rules;
    }

    public StyleStore getDocument() {
        return this.document;
    }

    public RuleSetWriter getRuleSet() {
        return this.ruleSet;
    }

    /**
     * Always throws NotSupportedException2, so callers cannot add rules through this method.
     */
    @Override
    public long insertRule(final String rule, final int index) {
        throw new NotSupportedException2();
    }

    /**
     * No bounds check is done here; the index goes to DeclarationList.removeAt unchanged.
     */
    @Override
    public void deleteRule(final int index) {
        this.rules.removeAt(index);
    }

    @Override
    public String toString() {
        return CssSerializer.serialize5(this);
    }


}
