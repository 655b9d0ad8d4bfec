/*
 * Holds the server's deposit terms as a plain mutable bean that is filled only through its
 * setters: whether deposits are allowed, the amount's minimum, maximum and step, the opening hours
 * per day, and the payment methods. Nothing here checks the values. Every field keeps Java's
 * default (false, 0 or null) until its setter runs, so the days and payments stay null until set.
 */
package model;

import java.util.ArrayList;

/** The server's deposit terms: whether deposits are open, the amount's limits and step, the
 * opening days and the payment methods. */
public class DepositTerms {
    /**
     * False until setAllowDeposit(true) is called, so an object that was never filled reads as
     * closed.
     */
    private boolean allowDeposit;
    private long min;
    private long max;
    /**
     * Stored exactly as given, so 0 is a possible value and nothing here rejects it.
     */
    private long multiple;
    private DepositDays days;
    private ArrayList<PaymentMethod> payments;

    public boolean isAllowDeposit() {
        return allowDeposit;
    }

    public void setAllowDeposit(boolean allowDeposit) {
        this.allowDeposit = allowDeposit;
    }

    public long getMin() {
        return min;
    }

    public void setMin(long min) {
        this.min = min;
    }

    public long getMax() {
        return max;
    }

    public void setMax(long max) {
        this.max = max;
    }

    public long getMultiple() {
        return multiple;
    }

    public void setMultiple(long multiple) {
        this.multiple = multiple;
    }

    public void setDays(DepositDays days) {
        this.days = days;
    }

    public ArrayList<PaymentMethod> getPayments() {
        return payments;
    }

    /**
     * The caller's list is kept itself rather than copied, so later changes to that list show
     * through getPayments.
     */
    public void setPayments(ArrayList<PaymentMethod> payments) {
        this.payments = payments;
    }

    /** The opening hours of each day of the week, as the server writes them. */
    public static class DepositDays {
        /**
         * Each day holds the server's opening-hours text as it came, with no parsing.
         */
        private String sunday;
        private String monday;
        private String tuesday;
        private String wednesday;
        private String thursday;
        private String friday;
        private String saturday;

        public void setSunday(String sunday) {
            this.sunday = sunday;
        }

        public void setMonday(String monday) {
            this.monday = monday;
        }

        public void setTuesday(String tuesday) {
            this.tuesday = tuesday;
        }

        public void setWednesday(String wednesday) {
            this.wednesday = wednesday;
        }

        public void setThursday(String thursday) {
            this.thursday = thursday;
        }

        public void setFriday(String friday) {
            this.friday = friday;
        }

        public void setSaturday(String saturday) {
            this.saturday = saturday;
        }
    }
}
