/*
 * A plain tab item of type 12803 that holds a leader value. create returns the absolute subclass
 * when the run properties are a SetFontNameOp, and a plain tab otherwise.
 */
package com.belvovio.comparison.internal.fields2;

class Tab extends LayoutItem {

    private int leader = 0;

    static Tab create(RunProperties runProperties) {
        return runProperties instanceof SetFontNameOp ? AbsoluteTab.create((SetFontNameOp) runProperties) : new Tab();
    }

    @Override
    final int getType() {
        return 12803;
    }

    @Override
    final int getLength() {
        return 1;
    }

    /**
     * Returns one of two private-use characters, chosen by hasText.
     */
    @Override
    final String getText() {
        return hasText() ? "\uf021" : "\uf022";
    }

    @Override
    final int getLeader() {
        return leader;
    }

    @Override
    final void setLeader(int value) {
        leader = value;
    }

    boolean isAbsolute() {
        return false;
    }

    /**
     * Copies the leader before copyTo; AbsoluteTab overrides this to keep its alignment and
     * position.
     */
    @Override
    LayoutItem cloneItem() throws Exception {
        Tab cloned = new Tab();
        cloned.setLeader(this.leader);
        copyTo(cloned);
        return cloned;
    }

    @Override
    final boolean isFloating2() throws Exception {
        return getStyleId() == 5121;
    }
}
