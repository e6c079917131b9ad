package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.drawing.commands.Message2;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Predicate;

class SizeThreeFilter extends Predicate<Message2> {
    @Override
    public boolean accept(Message2 message2) {
        return message2.size() == 3;
    }
}
