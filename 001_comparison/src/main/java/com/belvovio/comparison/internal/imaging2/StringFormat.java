package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.shaded.vendor.imaging.system.ClassMarker;
import com.belvovio.comparison.internal.shaded.vendor.imaging.system.EnumBase;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.util.ObjectComparer;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.util.StringFormatter;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.lists.FloatList;

@ClassMarker
public final class StringFormat extends ResourceOwner {
   private final FloatList tabStopList = new FloatList();
   private final Curve2 measureRanges = new Curve2();
   private int alignment;
   private int digitSubstitutionLanguage;
   private int digitSubstitutionMethod;
   private int formatFlags;
   private int trimming;
   private int hotkeyPrefix;
   private int lineAlignment;
   private float firstTabOffset;

   public StringFormat() {
      this(0);
   }

   public StringFormat(int options) {
      this.formatFlags = options;
      this.digitSubstitutionLanguage = 0;
      this.digitSubstitutionMethod = 0;
      this.trimming = 1;
      this.alignment = 0;
      this.hotkeyPrefix = 0;
      this.lineAlignment = 0;
   }

   public int getFormatFlags() {
      return this.formatFlags;
   }

   public int getAlignment() {
      return this.alignment;
   }

   public void setAlignment(int alignment) {
      this.alignment = alignment;
   }

   public int getLineAlignment() {
      return this.lineAlignment;
   }

   public void setLineAlignment(int lineAlignment) {
      this.lineAlignment = lineAlignment;
   }

   public int getHotkeyPrefix() {
      return this.hotkeyPrefix;
   }

   public void setHotkeyPrefix(int hotkeyPrefix) {
      this.hotkeyPrefix = hotkeyPrefix;
   }

   public int getTrimming() {
      return this.trimming;
   }

   public void setTrimming(int trimming) {
      this.trimming = trimming;
   }

   public int getDigitSubstitutionMethod() {
      return this.digitSubstitutionMethod;
   }

   public void setDigitSubstitutionMethod(int digitSubstitutionMethod) {
      this.digitSubstitutionMethod = digitSubstitutionMethod;
   }

   public int getDigitSubstitutionLanguage() {
      return this.digitSubstitutionLanguage;
   }

   public void setDigitSubstitutionLanguage(int digitSubstitutionLanguage) {
      this.digitSubstitutionLanguage = digitSubstitutionLanguage;
   }

   public float getFirstTabOffset() {
      return this.firstTabOffset;
   }

   public float[] getTabStops() {
      return this.tabStopList.toArray();
   }

   public Curve2 getMeasureRanges() {
      return this.measureRanges;
   }

   public void setTabStops(float firstTabOffset, float[] tabStops) {
      if (firstTabOffset < 0.0F) {
         throw new ArgumentException("Must be positive number.", "firstTabOffset");
      } else if (tabStops == null) {
         throw new ArgumentNullException("tabStops");
      } else {
         this.firstTabOffset = firstTabOffset;
         this.tabStopList.clear();
         this.tabStopList.addAll(tabStops);
      }
   }

   @Override
   public String toString() {
      return StringFormatter.concat(new String[]{"[StringFormat, FormatFlags=", EnumBase.toString(StringFormatFlags.class, this.formatFlags), "]"});
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof StringFormat)) {
         return false;
      } else {
         StringFormat sf = (StringFormat)obj;
         if (this.alignment == sf.alignment && this.digitSubstitutionLanguage == sf.digitSubstitutionLanguage && this.digitSubstitutionMethod == sf.digitSubstitutionMethod && this.formatFlags == sf.formatFlags && this.trimming == sf.trimming && this.hotkeyPrefix == sf.hotkeyPrefix && this.lineAlignment == sf.lineAlignment && Float.compare(sf.firstTabOffset, this.firstTabOffset) == 0) {
            FloatList ts = this.tabStopList;
            FloatList ors = sf.tabStopList;
            // Element-wise comparison of the tab stops by their bit patterns
            boolean tabStopsEqual;
            if (ts == ors) {
               tabStopsEqual = true;
            } else {
               int tlen = ts == null ? 0 : ts.size();
               if (tlen == (ors == null ? 0 : ors.size())) {
                  tabStopsEqual = true;
                  for(int ii = 0; ii < tlen; ++ii) {
                     if (Float.floatToIntBits(ts.get(ii)) != Float.floatToIntBits(ors.get(ii))) {
                        tabStopsEqual = false;
                        break;
                     }
                  }
               } else {
                  tabStopsEqual = false;
               }
            }

            if (tabStopsEqual && ObjectComparer.areEqual(this.measureRanges, sf.measureRanges)) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public int hashCode() {
      int result = this.alignment;
      result = 397 * result ^ this.digitSubstitutionLanguage;
      result = 397 * result ^ this.digitSubstitutionMethod;
      result = 397 * result ^ this.formatFlags;
      result = 397 * result ^ this.trimming;
      result = 397 * result ^ this.hotkeyPrefix;
      result = 397 * result ^ this.lineAlignment;
      result = 397 * result ^ Float.floatToIntBits(this.firstTabOffset);
      result = 397 * result ^ this.tabStopList.hashCode();
      result = 397 * result ^ this.measureRanges.hashCode();
      return result;
   }
}
