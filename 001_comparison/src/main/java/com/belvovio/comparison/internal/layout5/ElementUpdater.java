/*
 * Applies pending element entries to a document context. applyAll walks every element and hands
 * each one to applyAction, and it disposes the iterator whenever that iterator is closeable. Only
 * entries with mode 0x2 and non-empty text have any effect. Kind 0x0001 walks the tree with a
 * ChildAppender. Kind 0x0002 adds a reference to every block that lacks a matching target.
 * scheduleAction does the same tree walk as kind 0x0001, but with the appender flag set to true.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.core.CloseableIterator;
import com.belvovio.comparison.internal.layout5.system.core.EmptyValues;
import com.belvovio.comparison.internal.layout5.system.runtime.TypeCheck;
import java.util.Iterator;

class ElementUpdater {
    static void applyAll(DocumentContext userDB) {
        Iterator enumerator = userDB.getElements().iterator();

        try {
            while (enumerator.hasNext()) {
                applyAction(userDB, (Element2) enumerator.next());
            }
        } finally {
            // The finally block disposes the iterator even when applyAction throws.
            if (TypeCheck.isInstance(enumerator, CloseableIterator.class))
                ((CloseableIterator) enumerator).dispose();
        }
    }

    static void applyAction(DocumentContext userDB, Element2 enty) {
        if (enty.getMode() != 0x2 || EmptyValues.isNullOrEmpty(enty.getText()))
            return;

        // Type kinds other than 0x0001 and 0x0002 are ignored.
        switch (enty.getTypeKind()) {
            case 0x0001:
                TreeWalker.visitTree(userDB.getRoot(), new ChildAppender(enty,
                        false), 0);
                break;
            case 0x0002:
                Iterator enumerator = userDB.getBlocks().iterator();

                try {
                    while (enumerator.hasNext()) {
                        PropertyBag block = (PropertyBag) enumerator.next();
                        // A target is searched for by the entry's type name, so a block that
                        // already holds one is not given a duplicate reference.
                        CellTarget hit = (CellTarget) CollectionHelper
                                .findFirstTyped(CellTarget.class,
                                        block.getBounds(),
                                        new NameMatcher(enty.getTypeName()));

                        if (hit == null)
                            block.getBounds().append(enty.createRef());
                    }
                } finally {
                    if (TypeCheck.isInstance(enumerator, CloseableIterator.class))
                        ((CloseableIterator) enumerator).dispose();
                }
                break;
        }
    }

    static void scheduleAction(DocumentContext userDB, Element2 enty) {
        TreeWalker.visitTree(userDB.getRoot(), new ChildAppender(enty, true), 0);
    }
}
