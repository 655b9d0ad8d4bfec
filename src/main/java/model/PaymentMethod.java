/*
 * Describes one payment method as a mutable bean that two sources fill: the deposit terms set its
 * limits, rate and rounding, and the payment groups set its name, logo and description.
 * PaymentGroup gathers several methods under one name for the chooser. The active and selected
 * flags are stored beside the server data and change only through their setters.
 */
package model;

import java.util.ArrayList;

/** A payment method: from the deposit terms (limits) or from the payment groups (logo, text). */
public class PaymentMethod {
    private String id;
    private String name;
    /**
     * Image and description start as empty strings rather than null, so a method that never
     * received them still returns a usable string from its getters.
     */
    private String image = "";
    private String description = "";
    private String template;
    private int rate;
    private int round;
    /**
     * These limits are ints, while DepositTerms keeps its limits as longs.
     */
    private int min;
    private int max;
    private boolean active;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    /** 0 means no upper limit. */
    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** A named group of payment methods, as the payment chooser lists them. */
    public static class PaymentGroup {
        private String name;
        /**
         * Starts as an empty list, so getMethods returns a list until setMethods replaces it. The
         * list itself is returned, so callers can add methods to it directly.
         */
        private ArrayList<PaymentMethod> methods = new ArrayList<>();

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ArrayList<PaymentMethod> getMethods() {
            return methods;
        }

        public void setMethods(ArrayList<PaymentMethod> methods) {
            this.methods = methods;
        }
    }
}
