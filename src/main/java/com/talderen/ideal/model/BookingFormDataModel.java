package com.talderen.ideal.model;

import java.io.Serializable;

/**
 * One label/value row of a booking or delivery summary list.
 */
public class BookingFormDataModel implements Serializable {

    private String label;
    private String value;

    public BookingFormDataModel(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
