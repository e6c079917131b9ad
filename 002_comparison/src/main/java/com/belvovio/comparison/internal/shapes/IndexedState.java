/*
 * Adds an integer index and a boolean flag to FlagHolder; the index starts at -1 until setIndex
 * assigns one, and the flag starts false.
 */
package com.belvovio.comparison.internal.shapes;

class IndexedState extends FlagHolder {
    private int index;
    private boolean flag;

     IndexedState() {
          this.index = -1;
     }

     public int getIndex() {
          return index;
     }

     public void setIndex(int index) {
          this.index = index;
     }

     public final boolean isFlag() {
          return flag;
     }

     public final void setFlag(boolean flag) {
          this.flag = flag;
     }
}
