/*
 * Holds a shape style's placeholder state: a flag copied into a placeholder's custom-prompt
 * setting, and the fill taken from the placeholder's extension list.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.EffectContainer;

class TextBodyState extends AbstractMarker {
     private boolean filled;
     private EffectContainer fill;

     public boolean isFilled() {
          return this.filled;
     }

     public void setFilled(boolean value) {
          this.filled = value;
     }

     public EffectContainer getFill() {
          return this.fill;
     }

     public void setFill(EffectContainer value) {
          this.fill = value;
     }
}
