/*
 * Applies a group of writer actions to one writer by running each entry of the group in iteration
 * order.
 */
package com.belvovio.comparison.internal.xml.dom.writer;

import java.util.Iterator;

class ActionList extends WriterAction {
   ActionGroup actions;

   @Override
   public void apply(XmlWriter writer) {
      WriterAction action;
      for (Iterator iterator = actions.entries.iterator(); iterator.hasNext();) {
         WriterAction entry = (WriterAction) iterator.next();
         action = entry; 
         action.apply(writer);

      }


   }
}
