// Stand-in for com.mohamadamin.persianmaterialdatetimepicker (not served by any registry here): only the members this app calls.
package com.mohamadamin.persianmaterialdatetimepicker.utils;

import java.util.GregorianCalendar;

import ir.huri.jcal.JalaliCalendar;

/** A calendar set to now that answers its date in the Jalali (Persian) calendar; the month is 0-based. */
public class PersianCalendar extends GregorianCalendar {

    private JalaliCalendar jalali() {
        GregorianCalendar day = new GregorianCalendar(get(YEAR), get(MONTH), get(DAY_OF_MONTH));
        return new JalaliCalendar(day);
    }

    public int getPersianYear() {
        return jalali().getYear();
    }

    /** 0 for Farvardin ... 11 for Esfand. */
    public int getPersianMonth() {
        return jalali().getMonth() - 1;
    }

    public int getPersianDay() {
        return jalali().getDay();
    }
}
