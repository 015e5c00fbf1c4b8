/*
 * Mutable holder for one broker entry: each field is read and written only through its plain
 * accessor pair, with no checks. Every field is a primitive or a String, so the object goes
 * through Java serialization as is.
 */
package com.talderen.ideal.model;

import java.io.Serializable;

/**
 * A broker entry of a lead: name, mobile, city and amount.
 */
public class BrokerageModel implements Serializable {

    /**
     * Held as a double, so fractional amounts are kept but may carry binary rounding; it is 0.0
     * until set.
     */
    private double amount;
    private String city;
    private int id;
    private String mobile;
    private String name;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
