package com.talderen.ideal.model;

import java.io.Serializable;

/**
 * A user of the app (the signed-in user, or a sales manager/consultant in the pick lists).
 */
public class User implements Serializable {

    private String dob;
    private String firstName;
    private String gender;
    private long id;
    private String lastName;
    private String phone;
    private boolean selected;

    /**
     * The first and last name joined by a space, leaving out a part that is null; "" when
     * both are null.
     */
    public String getName() {
        String name = "";
        if (firstName != null) {
            name = firstName;
        }
        if (lastName != null) {
            name = name + " " + lastName;
        }
        return name.trim();
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getUserId() {
        return String.valueOf(id);
    }

    public void setUserId(String userId) {
        this.id = Long.parseLong(userId);
    }
}
