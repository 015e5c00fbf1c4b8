package com.talderen.ideal.model;

import java.io.Serializable;

/**
 * The bank a booking is financed by (the booking's "bank" object: id and name).
 */
public class BankModel implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
