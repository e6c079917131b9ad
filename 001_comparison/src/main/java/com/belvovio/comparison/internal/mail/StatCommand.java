package com.belvovio.comparison.internal.mail;

class StatCommand extends CalendarRecord
{
}
