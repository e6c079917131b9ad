/*
 * Binds parameter rows to comparison sessions. refresh walks each row group from the font family
 * index and finds the session whose id sits in the column that indexOfFont returns. For each match
 * it builds a TopologyRasterizer from the columns whose names keyMatcher knows, runs the inherited
 * string binding, and adds the result to that session's annotations. Empty groups, a missing id
 * column and unknown session ids are skipped without error. Column positions come from
 * getFontNames, so each group must line up with that list of names.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.engine.core.document.system.base.CloseableIterator;
import com.belvovio.comparison.internal.engine.core.document.system.base.DateTime;
import com.belvovio.comparison.internal.engine.core.document.system.base.ItemList;
import com.belvovio.comparison.internal.engine.core.document.system.collections.ItemCollection;
import com.belvovio.comparison.internal.engine.core.document.system.ops.FieldLookup;
import com.belvovio.comparison.internal.engine.core.document.system.ops.Iterables;

import java.util.Iterator;

/// <summary>
/// パラメーターのバインダ
/// </summary>
class ParamBinder extends AbstractStringBinder {
    private static final FieldLookup keyMatcher;

    static {
        // The position of a name in this lookup picks the switch case in buildArgs; any other
        // result falls to default and is ignored.
        keyMatcher = new FieldLookup(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
                StringDecoder.decode(new byte[]{}));
    }

    ParamBinder(DocumentContext context, FontFamilyIndex settings) {
        super(context, settings);
    }

    /// <summary>
    /// 更新
    /// </summary>
    @Override
    void refresh() {
        Iterator iterator = getSettings().getFamilyGroups().iterator();
        try {
            while (iterator.hasNext()) {
                ItemCollection group = (ItemCollection) iterator.next();
                if (group.size() <= 0) {
                    continue;
                }
                int index = getSettings().indexOfFont(StringDecoder.decode(new byte[]{}));
                // A negative index means there is no id column, so the group is skipped.
                if (index <= -1) {
                    continue;
                }
                /// コンテキストからオブジェクトを取得
                ComparisonSession session = getContext().getSessions().findById(ValueParser.parseInt((String) group.get(index)));
                if (session == null) {
                    continue;
                }
                /// パラメータを構築
                TopologyRasterizer rasterizer = buildArgs(group);
                /// 文字列のバインドを実行
                bindStrings(rasterizer, group);

                // The rasterizer is added only after both steps finish; an exception in either
                // step stops the loop before this group is added.
                session.getAnnotations().add(rasterizer);
            }
        } finally {
            // Runs on every exit, including exceptions, and disposes the iterator only when it is
            // a CloseableIterator.
            if (Iterables.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }

    /// <summary>
    /// 引数の構築
    /// </summary>
    private TopologyRasterizer buildArgs(ItemCollection<String> group) {
        TopologyRasterizer rasterizer = new TopologyRasterizer();
        // Column i of the group is paired with font name i. For example, a name at keyMatcher
        // position 2 sends its cell through parseDoubleValue into setRatio.
        for (int i = 0; i < getSettings().getFontNames().size(); i++) {
            switch (keyMatcher.indexOf((String) getSettings().getFontNames().get(i))) {
                case 0:
                    rasterizer.setEndDates(new ItemList<DateTime>(ValueParser.parseRange(group.get(i)).copy()));
                    break;

                case 1:
                    rasterizer.setStartDates(new ItemList<DateTime>(ValueParser.parseRange(group.get(i)).copy()));
                    break;

                case 2:
                    rasterizer.setRatio(ValueParser.parseDoubleValue(group.get(i)));
                    break;

                default:
                    break;
            }
        }
        return rasterizer;
    }
}
