/*
 * Holds the values of one lead being entered or changed as a serializable bean with a plain getter
 * and setter per field and no checks or links between fields. Ids and keys are mostly ints reading
 * 0 until set, texts and dates are Strings reading null, and exchange and finance are booleans
 * reading false. Several values appear twice, once as an id or key and once as a display name, and
 * the two are set separately, so callers must keep each pair in step. No equals or hashCode is
 * declared, so instances compare by identity.
 */
package com.talderen.ideal.model;

import java.io.Serializable;

/**
 * The lead being created or edited on the lead screens: customer, contacts, address, the
 * chosen car and the existing vehicle.
 */
public class LeadModel implements Serializable {

    private int address_id;
    private String address_line1;
    private String address_line2;
    private String car_name;
    private String city;
    /**
     * city_id is an int while locality_id is a String, so code that handles both ids must convert
     * one of them.
     */
    private int city_id;
    /**
     * Stored as given; nothing here parses the date and time or checks its format.
     */
    private String date_time;
    private String email_id;
    /**
     * The plural fields email_ids, phones and phone_types are single Strings; the class sets no
     * format for how several values are packed into one, so writer and reader must agree on it.
     */
    private String email_ids;
    private String existingVehicleBrand;
    /**
     * The make year is a String here, though LeadListingModel stores its old vehicle make year as
     * an int.
     */
    private String existingVehicleMakeYear;
    /**
     * The variant and brand ids of the existing vehicle are kept apart from their name Strings
     * existingVehicleVariant and existingVehicleBrand; setting an id does not fill the name.
     */
    private int existingVehicleVariantID;
    private String follow_type;
    /**
     * Not used for equality: two LeadModel objects holding the same lead_id are still different
     * keys in a HashSet or HashMap, because Object's identity equals applies.
     */
    private int lead_id;
    private String lead_source;
    private String locality;
    private String locality_id;
    /**
     * model_key, segment_key and variant_key each sit beside a name field; the key and the name
     * are set separately and nothing checks that they describe the same item.
     */
    private int model_key;
    private String model_name;
    private String name;
    private String phone;
    private String phone_type;
    private String phone_types;
    private String phones;
    /**
     * An int cannot keep leading zeros, so a code entered as 012345 reads back as 12345, and a
     * code with letters cannot be stored; LeadListingModel keeps pincode as a String.
     */
    private int pincode;
    private String salutation;
    private int segment_key;
    private String segment_name;
    private String state;
    private int variant_key;
    private String variant_name;
    /**
     * A boolean reading false until set, while LeadListingModel has an int isExchange; the class
     * gives no mapping between the two.
     */
    private boolean exchange;
    private int existingVehicleBrandID;
    private String existingVehicleVariant;
    /**
     * Reads false until set; no other field changes with it.
     */
    private boolean finance;

    public int getAddress_id() {
        return address_id;
    }

    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }

    public String getAddress_line1() {
        return address_line1;
    }

    public void setAddress_line1(String address_line1) {
        this.address_line1 = address_line1;
    }

    public String getAddress_line2() {
        return address_line2;
    }

    public void setAddress_line2(String address_line2) {
        this.address_line2 = address_line2;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getEmail_id() {
        return email_id;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public String getEmail_ids() {
        return email_ids;
    }

    public void setEmail_ids(String email_ids) {
        this.email_ids = email_ids;
    }

    public String getExistingVehicleBrand() {
        return existingVehicleBrand;
    }

    public void setExistingVehicleBrand(String existingVehicleBrand) {
        this.existingVehicleBrand = existingVehicleBrand;
    }

    public String getExistingVehicleMakeYear() {
        return existingVehicleMakeYear;
    }

    public void setExistingVehicleMakeYear(String existingVehicleMakeYear) {
        this.existingVehicleMakeYear = existingVehicleMakeYear;
    }

    public int getExistingVehicleVariantID() {
        return existingVehicleVariantID;
    }

    public void setExistingVehicleVariantID(int existingVehicleVariantID) {
        this.existingVehicleVariantID = existingVehicleVariantID;
    }

    public String getFollow_type() {
        return follow_type;
    }

    public void setFollow_type(String follow_type) {
        this.follow_type = follow_type;
    }

    public int getLead_id() {
        return lead_id;
    }

    public void setLead_id(int lead_id) {
        this.lead_id = lead_id;
    }

    public String getLead_source() {
        return lead_source;
    }

    public void setLead_source(String lead_source) {
        this.lead_source = lead_source;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getLocality_id() {
        return locality_id;
    }

    public void setLocality_id(String locality_id) {
        this.locality_id = locality_id;
    }

    public int getModel_key() {
        return model_key;
    }

    public void setModel_key(int model_key) {
        this.model_key = model_key;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone_type() {
        return phone_type;
    }

    public void setPhone_type(String phone_type) {
        this.phone_type = phone_type;
    }

    public String getPhone_types() {
        return phone_types;
    }

    public void setPhone_types(String phone_types) {
        this.phone_types = phone_types;
    }

    public String getPhones() {
        return phones;
    }

    public void setPhones(String phones) {
        this.phones = phones;
    }

    public int getPincode() {
        return pincode;
    }

    public void setPincode(int pincode) {
        this.pincode = pincode;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public int getSegment_key() {
        return segment_key;
    }

    public void setSegment_key(int segment_key) {
        this.segment_key = segment_key;
    }

    public String getSegment_name() {
        return segment_name;
    }

    public void setSegment_name(String segment_name) {
        this.segment_name = segment_name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getVariant_key() {
        return variant_key;
    }

    public void setVariant_key(int variant_key) {
        this.variant_key = variant_key;
    }

    public String getVariant_name() {
        return variant_name;
    }

    public void setVariant_name(String variant_name) {
        this.variant_name = variant_name;
    }

    public boolean isExchange() {
        return exchange;
    }

    public void setExchange(boolean exchange) {
        this.exchange = exchange;
    }

    public int getExistingVehicleBrandID() {
        return existingVehicleBrandID;
    }

    public void setExistingVehicleBrandID(int existingVehicleBrandID) {
        this.existingVehicleBrandID = existingVehicleBrandID;
    }

    public String getExistingVehicleVariant() {
        return existingVehicleVariant;
    }

    public void setExistingVehicleVariant(String existingVehicleVariant) {
        this.existingVehicleVariant = existingVehicleVariant;
    }

    public boolean isFinance() {
        return finance;
    }

    public void setFinance(boolean finance) {
        this.finance = finance;
    }
}
