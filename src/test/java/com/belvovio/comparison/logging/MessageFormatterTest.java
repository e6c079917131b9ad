package com.belvovio.comparison.logging;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class MessageFormatterTest {

    @Test
    void placeholdersTakeTheArgumentsInOrder() {
        assertEquals("a 1 and [2, 3] b {}", MessageFormatter.format("a {} and {} b {}", new Object[]{1, new int[]{2, 3}}));
        assertEquals("x {} y", MessageFormatter.format("x \\{} {}", new Object[]{"y"}));
    }
}
