/*
 * Converts MessageItem values to short names ("R", "Group") or full names ("reply", "group"), and
 * parses names back. Undefined maps to null in both name getters. Parsing accepts any of the four
 * names by their position in a NameIndex and returns Undefined for anything else.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.util.NameIndex;

class ReplyTypeConverter {
   /**
    * The order is significant: positions 0 and 1 map to Reply, and positions 2 and 3 map to Group,
    * in parseReplyType.
    */
   private static final NameIndex replyNames = new NameIndex("R", "reply", "Group", "group");

   public static String getShortName(MessageItem replyType) {
      switch (replyType) {
         case Undefined:
            return null;
         case Reply:
            return "R";
         case Group:
            return "Group";
         default:
            // An enum constant not listed above reaches this default and throws.
            throw new UnsupportedOperationException("Unknown enum element");
      }
   }

   public static String getFullName(MessageItem replyType) {
      switch (replyType) {
         case Undefined:
            return null;
         case Reply:
            return "reply";
         case Group:
            return "group";
         default:
            throw new UnsupportedOperationException("Unknown enum element");
      }
   }

   public static MessageItem parseReplyType(String name) {
      // Example: "group" sits at position 3, so it parses to Group. Any name the index does not
      // return 0 to 3 for becomes Undefined.
      switch (replyNames.indexOf(name)) {
         case 0:
         case 1:
            return MessageItem.Reply;
         case 2:
         case 3:
            return MessageItem.Group;
         default:
            return MessageItem.Undefined;
      }
   }
}
