/*
 * Treats an ArrayList2 as a stack whose top is its last element.
 */
package com.belvovio.comparison.internal.core.impl.pdf.engine.html;

import com.belvovio.comparison.internal.core.impl.pdf.engine.collections.ArrayList2;

public class StackHelper
    {
        public static <T> T peek(ArrayList2<T> stack)
        {
            // Gives null for an empty stack, and also when the top item is itself null.
            return stack.size() == 0 ? null : stack.get_Item(stack.size() - 1); 
        }

        public static <T> T pop(ArrayList2<T> stack)
        {
            T item = peek(stack);
            stack.removeAt(stack.size() - 1);
            return item;
        }

        public static <T> void appendAll(ArrayList2<T> stack, ArrayList2<T> list)
        {
            // The list's items are pushed in order, so its last item becomes the new top.
            stack.addRange(list);
        }
    }
