/*
 * Matches a processing context when its pending state contains at least one of the integer ids in
 * the inherited set. evaluate casts its untyped argument to ProcessingContext and passes it to
 * matches.
 */
package com.belvovio.comparison.internal.c.a.h.f.indexRule;

import com.belvovio.comparison.internal.engine.markup.html.formatting.runtime.system.Disposable;
import com.belvovio.comparison.internal.engine.markup.html.formatting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.engine.markup.html.formatting.context.ProcessingContext;
import com.belvovio.comparison.internal.c.a.h.f.ruleBase.RuleCollection;

import java.util.Iterator;

public class IdSetRule extends RuleCollection<Integer> {
    public IdSetRule(Integer... ids) {
        super(ids);
    }

    public boolean matches(ProcessingContext context) {
        // Without a pending state nothing can match, so the rule returns false before it touches
        // the id set.
        if (context.getPendingState() == null) {
            return false;
        } else {
            // Ids are tried in set order and the first one the pending state contains ends the
            // search with true. An empty set falls straight through to false.
            Iterator iterator = this.items.iterator();

            try {
                int id;
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }

                    id = TypeUtils.unboxTo(iterator.next(), int.class).intValue();
                } while(!context.getPendingState().contains(id));

                boolean found = true;
                return found;
            } finally {
                // Runs on both the true and the false return, so a Disposable iterator is always
                // released.
                if (TypeUtils.isOfType(iterator, Disposable.class)) {
                    ((Disposable)iterator).dispose();
                }

            }
        }
    }

    @Override
    public boolean evaluate(Object value) {
        return this.matches((ProcessingContext)value);
    }
}
