/*
 * Orders file specifications by an ordered list of sort names, each paired with an ascending flag.
 * When both specifications carry non-empty properties, the named properties are compared, trying
 * the double, int, string and date lookups in that order for each name. Otherwise the
 * specifications' params are compared by size, creation date or modification date, chosen from the
 * text of each sort name. In both paths the first name that gives a non-zero result decides, and a
 * false flag reverses that result.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DateTime;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

import java.util.Comparator;

class FileInfoComparator implements Comparator {
   /**
    * getNames and getFlags are read as parallel arrays by index, so the flags array must be at
    * least as long as the names array; a true flag keeps the natural order and false reverses it.
    */
   private NameFlagList sortOptions;

   /**
    * If either argument is null the pair counts as equal. The property path is taken only when
    * both sides have properties; if just one side has them, both fall back to the params
    * comparison.
    */
   public final int compareItems(FileSpecification first, FileSpecification second) {
      if (first != null && second != null) {
         return !first.getProperties().isEmpty() && !second.getProperties().isEmpty() ? this.compareByProperties(first, second) : this.compareByFileInfo(first, second);
      } else {
         return 0;
      }
   }

   /**
    * A name that only one side has, or that neither side has, yields 0, and the loop moves on to
    * the next name. Example: with names [Author, Pages], equal Author values pass the decision to
    * Pages; if nothing differs, the result is 0.
    */
   private int compareByProperties(FileSpecification first, FileSpecification second) {
      for(int i = 0; i < this.sortOptions.getNames().length; ++i) {
         String name = this.sortOptions.getNames()[i];
         int comparison = 0;
         if (first.getProperties().containsKey(name) && second.getProperties().containsKey(name)) {
            comparison = this.compareProperty(first.getProperties(), second.getProperties(), name, this.sortOptions.getFlags()[i]);
         }

         if (comparison != 0) {
            return comparison;
         }
      }

      return 0;
   }

   /**
    * The first typed lookup that succeeds on both sides decides. If no type matches, the
    * comparison stays 0, and negating 0 still gives 0. The direction is applied here, so the
    * caller does not negate again.
    */
   private int compareProperty(DocumentProperties first, DocumentProperties second, String name, boolean ascending) {
      boolean found = false;
      // A one-element array acts as an out parameter so that each helper can return both a found
      // flag and a comparison value.
      int[] result = new int[]{0};
      int comparison = 0;
      found = this.compareDoubleProperty(first, second, name, result);
      comparison = result[0];
      if (found) {
         return ascending ? comparison : -comparison;
      } else {
         result[0] = comparison;
         found = this.compareIntProperty(first, second, name, result);
         comparison = result[0];
         if (found) {
            return ascending ? comparison : -comparison;
         } else {
            result[0] = comparison;
            found = this.compareStringProperty(first, second, name, result);
            comparison = result[0];
            if (found) {
               return ascending ? comparison : -comparison;
            } else {
               result[0] = comparison;
               found = this.compareDateProperty(first, second, name, result);
               comparison = result[0];
               if (found) {
                  return ascending ? comparison : -comparison;
               } else {
                  return ascending ? comparison : -comparison;
               }
            }
         }
      }
   }

   /**
    * The lookup uses tryGetArray on both sides. Only when both lookups succeed is each value cast
    * to DateTime, and the first is compared against the second's ticks.
    */
   private boolean compareDateProperty(DocumentProperties first, DocumentProperties second, String name, int[] result) {
      DocumentProperties.TypedValue firstValue = null;
      DocumentProperties.TypedValue secondValue = null;
      boolean found = false;
      result[0] = 0;
      // The one-element holder receives the looked-up value from tryGetArray. After the call the
      // holder's slot is read back into the local variable.
      DocumentProperties.TypedValue[] holder = new DocumentProperties.TypedValue[]{firstValue};
      found = first.tryGetArray(name, holder);
      firstValue = (DocumentProperties.TypedValue)holder[0];
      if (found) {
         holder = new DocumentProperties.TypedValue[]{secondValue};
         found = second.tryGetArray(name, holder);
         secondValue = (DocumentProperties.TypedValue)holder[0];
         if (found) {
            // The cast throws if a value found for this name is not a DateTime.
            result[0] = ((DateTime)firstValue.getValue()).compareTo(((DateTime)secondValue.getValue()).getTicks());
            return true;
         }
      }

      return false;
   }

   private boolean compareIntProperty(DocumentProperties first, DocumentProperties second, String name, int[] result) {
      DocumentProperties.TypedValue firstValue = null;
      DocumentProperties.TypedValue secondValue = null;
      boolean found = false;
      result[0] = 0;
      DocumentProperties.TypedValue[] holder = new DocumentProperties.TypedValue[]{firstValue};
      found = first.tryGetInt(name, holder);
      firstValue = (DocumentProperties.TypedValue)holder[0];
      if (found) {
         holder = new DocumentProperties.TypedValue[]{secondValue};
         found = second.tryGetInt(name, holder);
         secondValue = (DocumentProperties.TypedValue)holder[0];
         if (found) {
            // Unboxing the Integer values assumes the int lookup stored a non-null Integer for
            // this name.
            result[0] = Base64Converter.compareInts((Integer)firstValue.getValue(), (Integer)secondValue.getValue());
            return true;
         }
      }

      return false;
   }

   private boolean compareDoubleProperty(DocumentProperties first, DocumentProperties second, String name, int[] result) {
      DocumentProperties.TypedValue firstValue = null;
      DocumentProperties.TypedValue secondValue = null;
      boolean found = false;
      result[0] = 0;
      DocumentProperties.TypedValue[] holder = new DocumentProperties.TypedValue[]{firstValue};
      found = first.tryGetDouble(name, holder);
      firstValue = (DocumentProperties.TypedValue)holder[0];
      if (found) {
         holder = new DocumentProperties.TypedValue[]{secondValue};
         found = second.tryGetDouble(name, holder);
         secondValue = (DocumentProperties.TypedValue)holder[0];
         if (found) {
            result[0] = DoubleFormatter.compareDoubles((Double)firstValue.getValue(), (Double)secondValue.getValue());
            return true;
         }
      }

      return false;
   }

   private boolean compareStringProperty(DocumentProperties first, DocumentProperties second, String name, int[] result) {
      DocumentProperties.TypedValue firstValue = null;
      DocumentProperties.TypedValue secondValue = null;
      boolean found = false;
      result[0] = 0;
      DocumentProperties.TypedValue[] holder = new DocumentProperties.TypedValue[]{firstValue};
      found = first.tryGetString(name, holder);
      firstValue = (DocumentProperties.TypedValue)holder[0];
      if (found) {
         holder = new DocumentProperties.TypedValue[]{secondValue};
         found = second.tryGetString(name, holder);
         secondValue = (DocumentProperties.TypedValue)holder[0];
         if (found) {
            result[0] = StringFormatter.compareStrings((String)firstValue.getValue(), (String)secondValue.getValue());
            return true;
         }
      }

      return false;
   }

   /**
    * The branch is chosen from the name's text. A name where containsText finds "size" or "Size"
    * compares sizes. A name where it finds both "creat"/"Creat" and "date"/"Date" compares
    * creation dates. Any other name, including unrelated ones, compares modification dates.
    * Example: "CreationDate" takes the creation branch, while "Created" lacks "date" and so
    * compares modification dates.
    */
   private int compareByFileInfo(FileSpecification first, FileSpecification second) {
      for(int i = 0; i < this.sortOptions.getNames().length; ++i) {
         String name = this.sortOptions.getNames()[i];
         int comparison;
         if (!StringFormatter.containsText(name, "size") && !StringFormatter.containsText(name, "Size")) {
            if (!StringFormatter.containsText(name, "creat") && !StringFormatter.containsText(name, "Creat") || !StringFormatter.containsText(name, "date") && !StringFormatter.containsText(name, "Date")) {
               comparison = first.getParams().getModifiedDate().compareTo(second.getParams().getModifiedDate().getTicks());
            } else {
               comparison = first.getParams().getCreationDate().compareTo(second.getParams().getCreationDate().getTicks());
            }
         } else {
            comparison = Base64Converter.compareInts(first.getParams().getSize(), second.getParams().getSize());
         }

         if (comparison != 0) {
            // Unlike the property path, the flag is applied here, and only once a non-zero
            // comparison is found.
            return this.sortOptions.getFlags()[i] ? comparison : -comparison;
         }
      }

      return 0;
   }

   /**
    * The raw Comparator contract is bridged by casting both arguments. An object that is not a
    * FileSpecification raises ClassCastException.
    */
   @Override
   public int compare(Object obj1, Object obj2) {
      return this.compareItems((FileSpecification)obj1, (FileSpecification)obj2);
   }
}
