package com.talderen.ideal.model;

import java.io.Serializable;

/**
 * A phone number or e-mail address of a customer: hasPhoneOrEmail is "Phone" or "Email", type is
 * its kind (e.g. "Mobile") and value the number or address itself.
 */
public class PhoneEmailModel implements Serializable {

    private String hasPhoneOrEmail;
    private String id;
    private String type;
    private String value;

    public String getHasPhoneOrEmail() {
        return hasPhoneOrEmail;
    }

    public void setHasPhoneOrEmail(String hasPhoneOrEmail) {
        this.hasPhoneOrEmail = hasPhoneOrEmail;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
