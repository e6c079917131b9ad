/*
 * Builds and serves lists of GlyphGroup renderers from the style rules of a stylesheet, keyed by
 * font-family name. collectEntries must run first. It gathers rules through a NodeCollector and
 * reads each rule's family, src, weight, style and stretch. It then files a run of resolvers into
 * the GlyphGroup that matches that style, weight and width, creating the group and the family list
 * when absent. buildRenderOps turns the src list into NodeResolvers, and findPages later returns
 * the groups for a family as CharacterRenderers. Small helpers normalize missing or keyword values
 * before they are mapped to numbers.
 */
package com.belvovio.comparison.internal.engine.html.core.impl.fontfaces;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.dom.DomException2;
import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.c.a.h.c.events.CssRuleWithStyle;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleSheetHolder;
import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.engine.html.core.impl.cssproperties.PropertyKind;
import com.belvovio.comparison.internal.css.value.FunctionValue;
import com.belvovio.comparison.internal.css.value.UrlValue;
import com.belvovio.comparison.internal.html.engine.resolvers.ElementNodeResolver;
import com.belvovio.comparison.internal.html.engine.resolvers.NodeResolver;
import com.belvovio.comparison.internal.html.engine.resolvers.NullNodeResolver;
import com.belvovio.comparison.internal.html.engine.fontstyle.FontWeightMapper;
import com.belvovio.comparison.internal.html.engine.fontstyle.KeywordCodeMapper;
import com.belvovio.comparison.internal.engine.html.core.impl.runtime.interop.TypeUtils;
import com.belvovio.comparison.internal.engine.html.core.impl.runtime.system.Disposable;
import com.belvovio.comparison.internal.engine.html.core.impl.runtime.system.Projection;
import com.belvovio.comparison.internal.engine.html.core.impl.runtime.system.ValueSink;
import com.belvovio.comparison.internal.engine.html.core.impl.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.engine.html.core.impl.runtime.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.engine.html.core.impl.runtime.system.collections.generic.ItemMap;

import java.util.Iterator;

public class PageCache {
    /**
     * Maps a family name to its groups. Within one list, style, weight and width together identify
     * a group, because collectEntries reuses an existing match instead of adding a duplicate.
     */
    private final ItemMap<String, ElementList<GlyphGroup>> pagesByKey;

    public PageCache () {
        pagesByKey = new ItemMap<>(ValueSink.create());
    }

    public ItemCollection<CharacterRenderer> findPages(String family) {
        ElementList<GlyphGroup>[] found = new ElementList[]{null};
        // An unknown family yields null rather than an empty collection, so callers must check for
        // it.
        if (!pagesByKey.tryGetValue(family, found)) {
            return null;
        }
        ElementList<GlyphGroup> entries = found[0];
        // The projection only widens each GlyphGroup to CharacterRenderer.
        return entries.select(new Projection() {
            public CharacterRenderer project(GlyphGroup page) {
                return page;
            }

            @Override
            public Object invoke(Object o) {
                return project((GlyphGroup) o);
            }
        });
    }

    public void collectEntries(CssStyleSheetHolder css, DomDocument document) {
        NodeCollector collector = new NodeCollector();
        document.getStore().collectNodes(css.getStyleSheet(), collector);

        Iterator<CssRuleWithStyle> iterator = collector.getNodes().getEnumerator();
        try {
            while (iterator.hasNext()) {
                CssRuleWithStyle r = iterator.next();
                CssStyle style = (CssStyle) r.getStyle();

                // Only a family list holding exactly one value is used; a rule naming two
                // families, or none, is skipped.
                CssValue familyV = getSingleChild(style.getProperty(PropertyKind.fontFamily));
                if (familyV == null) {
                    continue;
                }

                String family = ((CssUnitValue) familyV).getStringValue();
                CssValue source = style.getProperty(PropertyKind.src);
                // A rule without src contributes nothing, even if its family is valid.
                if (source == null) {
                    continue;
                }

                // Weight goes through normalizeValue before mapping. A missing weight, normal,
                // bolder or lighter all become fourHundredLength1, and bold becomes
                // sevenHundredLength1.
                int weight = FontWeightMapper.toWeight(normalizeValue(style.getProperty(PropertyKind.fontWeight)));
                CssValue fontStyle = orDefaultColor(style.getProperty(PropertyKind.fontStyle));
                // A missing font-stretch defaults to normal before it is turned into a keyword
                // code.
                int lineWidth = KeywordCodeMapper.toKeywordCode(orDefaultWidth(style.getProperty(PropertyKind.fontStretch)));

                GlyphGroup related = null;
                ElementList<GlyphGroup>[] found = new ElementList[]{null};
                boolean exists = pagesByKey.tryGetValue(family, found);
                ElementList<GlyphGroup> existing = found[0];

                if (exists) {
                    Iterator<GlyphGroup> iterator2 = existing.getEnumerator();
                    try {
                        while (iterator2.hasNext()) {
                            GlyphGroup g = iterator2.next();
                            // All three values must match. Two rules for one family that differ
                            // only in font-style end up in separate groups, while rules with
                            // identical descriptors share a group.
                            if (CssValue.isEqual(g.getFontStyle(), fontStyle) && g.getWeight() == weight && g.getLineWidth() == lineWidth) {
                                related = g;
                                break;
                            }
                        }
                    } finally {
                        if (TypeUtils.isInstanceOf(iterator2, Disposable.class)) { ((Disposable) iterator2).dispose(); }
                    }
                } else {
                    existing = new ElementList<>();
                    pagesByKey.addItem(family, existing);
                }

                if (related == null) {
                    related = new GlyphGroup(lineWidth, fontStyle, weight);
                    existing.addItem(related);
                }

                // A repeated rule adds another run to the shared group. Because GlyphGroup checks
                // the newest run first, the later rule's sources take precedence for the
                // characters they cover.
                related.addRun(buildRenderOps((CssValueList) source, r), null);
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) { ((Disposable) iterator).dispose(); }
        }
    }

    /**
     * Converts each src clause into a resolver, keeping clause order; clauses of other node kinds
     * are ignored.
     */
    private ElementList<NodeResolver> buildRenderOps(CssValueList source, CssRuleWithStyle ctx) {
        ElementList<NodeResolver> renderOps = new ElementList<>();
        Iterator<CssValue> iterator = source.iterator();
        try {
            while (iterator.hasNext()) {
                CssValue clause = iterator.next();
                switch (clause.getNodeKind()) {
                    // a single function value
                    case 1: {
                        FunctionValue f = (FunctionValue) clause;
                        // Only the first argument's CSS text is passed to the resolver.
                        renderOps.addItem(new NullNodeResolver(f.getArguments()[0].getCSSText()));
                        break;
                    }
                    // a url, optionally followed by a function value
                    case 2: {
                        CssValueList list = (CssValueList) clause;
                        ResourceKey resource;
                        try {
                            // The URL is resolved against the owner stylesheet's href, or against
                            // the document location's base URI when the sheet has none.
                            String baseUri = ctx.getOwnerDocument().getHref();
                            if (baseUri == null) {
                                baseUri = ctx.getOwnerDocument().getDocumentContext().getLocation().getBaseURI();
                            }
                            String loc = ((UrlValue) list.getValue(0)).getStringValue();
                            resource = new ResourceKey(loc, baseUri);
                        } catch (DomException2 e) {
                            // A TypeError while building the key drops only this clause: break
                            // leaves the switch and the loop moves on. Any other DomException2
                            // propagates.
                            if ("TypeError".equals(e.getName())) {
                                break;
                            } else {
                                throw e;
                            }
                        }
                        CssValue[] args = null;
                        // A second item in the clause is read as a function and its arguments are
                        // passed along; a lone URL gets null arguments.
                        if (list.getLength() == 2) {
                            FunctionValue f2 = (FunctionValue) list.getValue(1);
                            args = f2.getArguments();
                        }
                        renderOps.addItem(new ElementNodeResolver(resource, args));
                        break;
                    }
                    default:
                        break;
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) { ((Disposable) iterator).dispose(); }
        }
        return renderOps;
    }

    private CssValue getSingleChild(CssValue wrapper) {
        // A list holding one value returns that value; a non-list value or a list of two returns
        // null.
        CssValueList cast = TypeUtils.cast(wrapper, CssValueList.class);
        return cast != null && cast.getLength() == 1 ? cast.getValue(0) : null;
    }

    private CssValue orDefaultWidth(CssValue val) {
        return val == null ? CssConstants.Keywords.normal : val;
    }

    private CssValue orDefaultColor(CssValue val) {
        return val == null ? CssConstants.Keywords.normal : val;
    }

    private CssValue normalizeValue(CssValue val) {
        // Keywords are replaced before FontWeightMapper sees them; any other value, such as a
        // number, passes through unchanged.
        if (val == null || CssValue.isEqual(val, CssConstants.Keywords.normal) || CssValue.isEqual(val, CssConstants.Keywords.bolder) || CssValue.isEqual(val, CssConstants.Keywords.lighter)) {
            return CssConstants.Keywords.fourHundredLength1;
        }
        if (CssValue.isEqual(val, CssConstants.Keywords.bold)) {
            return CssConstants.Keywords.sevenHundredLength1;
        }
        return val;
    }
}
