/*
 * Gathers the distinct, non-empty plain texts of visited TextItems into a list supplied by the
 * caller, in first-seen order.
 */
package com.belvovio.comparison.internal.c.a.cd.f.namecollect;

import com.belvovio.comparison.internal.c.a.cd.core.cache.TextCache;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.paths.TextItem;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

public class ItemNameCollector extends ShapeVisitor {
    /**
     * Keeps the caller's list itself, so names show up in it while items are being visited.
     */
    public ItemNameCollector(ItemList<String> names) {
        this.names = names;
    }

    @Override
    public void visit(TextItem item) {
        if (item == null)
            return;

        // The text is unwrapped and made plain, then NUL characters are trimmed; text made only of
        // NULs becomes empty and is skipped.
        String value = TextCache.toPlain(TextCache.unwrap(item.getText()));
        value = StringUtils.trimChars(value, new char[] { '\0' });
        if (StringUtils.isEmpty(value))
            return;

        if (!this.names.containsItem(value)) {
            this.names.addItem(value);
        }
    }

    private ItemList<String> names;
}
