/*
 * Evaluates a switch over an expression tree: the subject is executed once, the case blocks are
 * tried in order, and the body of the first match runs with no fall-through to later blocks. When
 * no block matches, the fallback body runs instead. evaluate returns null on every path, so a
 * break inside a case is consumed here and not passed outward.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.platform.ported.pd.runtime.collections.ValueList;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.dotnet.system.StringUtils;

public final class SwitchExpression extends JNode {
    /**
     * Holds ConditionBlock entries, and only the first condition of each block is compared.
     */
    public ValueList cases = new ValueList();
    public JExpression subject = null;
    public JExpression fallback = null;

    @Override
    public final ExecResult evaluate(HtmlNode[] nodes, JNode left, JNode right, int index, ValueList[] frames) {
        int j;
        ConditionBlock block;
        boolean matched;
        JExpression condition;
        JNode statement;
        ExecResult subjectResult = subject.execute(nodes, left, right, index, frames);
        for (int i = 0; i < cases.size(); i++) {
            condition = (JExpression) (block = (ConditionBlock) cases.get_Item(i)).conditions.get_Item(0);
            // An else block matches without evaluating its condition. Any other condition runs
            // only when its block is reached and must yield the same boxed type as the subject; a
            // subject that is not a String, Integer or Float matches no ordinary case.
            if (!(matched = block.isElse)) {
                if (subjectResult.value instanceof String) {
                    matched = StringUtils.areEqual((String) subjectResult.value, (String) condition.execute(nodes, left, right, index, frames).value);
                } else if (subjectResult.value instanceof Integer) {
                    matched = ((Integer) subjectResult.value).intValue() == ((Integer) condition.execute(nodes, left, right, index, frames).value).intValue();
                } else if (subjectResult.value instanceof Float) {
                    matched = ((Float) subjectResult.value).floatValue() == ((Float) condition.execute(nodes, left, right, index, frames).value).floatValue();
                }
            }
            if (matched) {
                for (j = 0; j < block.body.size(); j++) {
                    BreakSignal signal;
                    statement = (JNode) block.body.get_Item(j);
                    ExecResult result;
                    // Each statement receives its position j as the index. A "break" signal ends
                    // the whole switch, while "continue" and other results let the next statement
                    // run.
                    if ((result = statement.evaluate(nodes, left, right, j, frames)) != null && result.value instanceof BreakSignal) {
                        signal = (BreakSignal) result.value;
                        if (!"continue".equals(signal.kind)) {
                            if ("break".equals(signal.kind)) {
                                return null;
                            }
                        }
                    }
                }
                // Returning after the matched body keeps later blocks from running.
                return null;
            }
        }
        if (fallback != null) {
            // Fallback statements run in order, and their results, including any break signal, are
            // ignored.
            for (j = 0; j < fallback.body.size(); j++) {
                statement = (JNode) fallback.body.get_Item(j);
                statement.evaluate(nodes, left, right, j, frames);
            }
        }
        return null;
    }
}
