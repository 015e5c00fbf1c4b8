/*
 * Carries one lead's data as a serializable bean: each field has a plain getter and setter with no
 * checks, conversions or links between fields, so callers must keep related values, such as a flag
 * and its matching object, in step themselves. Dates and times are Strings stored exactly as
 * given, most ids and yes/no markers are ints that read 0 until set, and object fields read null
 * until set. The only behaviour beyond access is identity by id: equals and hashCode both read id
 * alone, which is what lets a HashSet or HashMap hold each lead once. With no serialVersionUID
 * declared, Java derives one from the class shape, so adding or removing a field changes it.
 */
package com.talderen.ideal.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

/**
 * A lead as shown in the lists and at the top of the lead screens. Two models with the same id
 * are equal, so a Set of them holds each lead once.
 */
public class LeadListingModel implements Serializable {

    /**
     * The numeric address id and the text lines below are kept apart; setting addressID never
     * fills addressLine1 or addressLine2, and an unset id reads 0.
     */
    private int addressID;
    private String addressLine1;
    private String addressLine2;
    private String anniversary;
    private int assignedId;
    private String bookedDate;
    private String bookingCancelReason;
    /**
     * Whether two booking reasons count as the same entry here depends on BookingReasonModel's own
     * equals and hashCode; the field is null until a set is given, and the setter keeps the
     * caller's set object itself.
     */
    private Set<BookingReasonModel> bookingReasonModelSet;
    private String carImage;
    private String carName;
    private String closedReason;
    /**
     * Null until set; because the class is Serializable, writing a model out with Java
     * serialization succeeds only if the objects held here and in the other object fields are
     * serializable too.
     */
    private ColorModel colorModel;
    private String competitionBrand;
    private String competitionModel;
    private String corporateName;
    /**
     * createdBy and creatorId are two independent ints; neither is derived from the other, so code
     * reading one will not see a value written only to the other.
     */
    private int createdBy;
    private String createdOn;
    private int creatorId;
    private String customerPic;
    /**
     * An int quote holds whole numbers only, and an unset quote reads 0, which looks the same as a
     * quote set to 0.
     */
    private int customerQuote;
    private String customerType;
    /**
     * Stored as an unparsed String, like every date and time field in this class, so no format is
     * checked when it is set.
     */
    private String dateofBPRDPR;
    private String deliveredDate;
    private String deliveryCancelReason;
    private int deliveryId;
    private String dmsId;
    private String dob;
    /**
     * Names here come in separate first and last fields with no getter that joins them; a caller
     * building a full name must combine the pair and handle either half being null.
     */
    private String dprSMfirstName;
    private String dprSMlastName;
    private String email;
    private String eprDate;
    /**
     * The lead's own name, the booking name and the delivery name each have their own salutation,
     * first and last fields, so filling the lead's name leaves the booking and delivery names null
     * until they are set.
     */
    private String firstName;
    private String firstNameBooking;
    private String firstNameDelivery;
    /**
     * followupDateAndTime and followupDateTime are separate fields; setting one leaves the other
     * unchanged, so callers must read the one that their data source fills.
     */
    private String followupDateAndTime;
    private String followupDateTime;
    private String followupType;
    private String gender;
    /**
     * The only field equals and hashCode read. Changing it after the model has been put in a
     * HashSet or HashMap leaves it filed under its old hash, so contains and remove then miss it;
     * set the id before inserting.
     */
    private int id;
    /**
     * These markers are ints, not booleans; the class gives no meaning to their values and every
     * one reads 0 until set.
     */
    private int interestedInCompetition;
    private int isExchange;
    private int isExistingVehicle;
    private int isReactivated;
    private int isTestDriveGiven;
    private String landmark;
    private String lastName;
    private String lastNameBooking;
    private String lastNameDelivery;
    /**
     * Source, state and status are free Strings; nothing here limits them to a fixed set of
     * values.
     */
    private String leadSource;
    private String leadState;
    private String leadStatus;
    private int localityID;
    private String lostTo;
    /**
     * Reads 0 until set, the same as a vehicle id explicitly set to 0.
     */
    private int oldVehicleID;
    /**
     * The make year is an int here, while LeadModel keeps its existing vehicle make year as a
     * String, so copying between the two needs a parse or format step.
     */
    private int oldVehicleMakeYear;
    private int organizationID;
    private String otherSourceOfInformation;
    private String phoneNumber;
    private String phoneType;
    /**
     * Kept as a String, so a code with leading zeros such as 012345 keeps them; LeadModel holds
     * its pincode as an int, where the same code can only read back as 12345.
     */
    private String pincode;
    private int primaryVariantId;
    /**
     * Typed as ArrayList rather than List, so the setter only accepts an ArrayList; the getter
     * returns the very list held, so adding to or clearing what it returns changes this model.
     */
    private ArrayList<ProductModel> productModelArrayList;
    private String profession;
    private String purchaseMode;
    private String quoteDate;
    /**
     * The reference person's salutation and names are separate from the lead's own name fields and
     * from referenceLeadID.
     */
    private String referenceFirstName;
    private String referenceLastName;
    private String referenceSalutation;
    /**
     * Null until set; nothing in this class ties it to any other field.
     */
    private SalesCounsultantModel salesCounsultantModel;
    private String salutation;
    private String salutationBooking;
    private String salutationDelivery;
    /**
     * Each of these first and last name pairs is independent; setting one pair never fills
     * another.
     */
    private String scassignedfirstName;
    private String scassignedlastName;
    private String scfirstName;
    private String sclastName;
    private String smfirstName;
    private String smlastName;
    private String sourceOfInformation;
    /**
     * Unlike the int fields, userType is an Integer and reads null until set; assigning
     * getUserType() to an int variable while it is null throws NullPointerException on unboxing.
     */
    private Integer userType;
    private String workflowUpdateDate;
    /**
     * A stored flag that reads false until set; the model does not compute it from followupType or
     * the follow-up dates.
     */
    private boolean followUpButtonEnableDisable;
    /**
     * Not read by equals or hashCode, so two models with the same id but different selected values
     * are equal; adding both to a HashSet keeps only the first, with its selected value.
     */
    private boolean selected;
    private String emailType;
    /**
     * Independent of the isExchange int; setting either leaves the other as it was.
     */
    private ExchangeProductModel exchangeProductModel;
    /**
     * lostReason, lostTo, closedReason and the two cancel reasons are five separate Strings; none
     * is filled from another.
     */
    private String lostReason;
    /**
     * A String, while id is an int, so matching a reference against another lead's id needs a
     * conversion.
     */
    private String referenceLeadID;
    private String updatedOn;

    public int getAddressID() {
        return addressID;
    }

    public void setAddressID(int addressID) {
        this.addressID = addressID;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getAnniversary() {
        return anniversary;
    }

    public void setAnniversary(String anniversary) {
        this.anniversary = anniversary;
    }

    public int getAssignedId() {
        return assignedId;
    }

    public void setAssignedId(int assignedId) {
        this.assignedId = assignedId;
    }

    public String getBookedDate() {
        return bookedDate;
    }

    public void setBookedDate(String bookedDate) {
        this.bookedDate = bookedDate;
    }

    public String getBookingCancelReason() {
        return bookingCancelReason;
    }

    public void setBookingCancelReason(String bookingCancelReason) {
        this.bookingCancelReason = bookingCancelReason;
    }

    /**
     * Returns the set held, not a copy, so changes made through it show in this model.
     */
    public Set<BookingReasonModel> getBookingReasonModelSet() {
        return bookingReasonModelSet;
    }

    public void setBookingReasonModelSet(Set<BookingReasonModel> bookingReasonModelSet) {
        this.bookingReasonModelSet = bookingReasonModelSet;
    }

    public String getCarImage() {
        return carImage;
    }

    public void setCarImage(String carImage) {
        this.carImage = carImage;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getClosedReason() {
        return closedReason;
    }

    public void setClosedReason(String closedReason) {
        this.closedReason = closedReason;
    }

    public ColorModel getColorModel() {
        return colorModel;
    }

    public void setColorModel(ColorModel colorModel) {
        this.colorModel = colorModel;
    }

    public String getCompetitionBrand() {
        return competitionBrand;
    }

    public void setCompetitionBrand(String competitionBrand) {
        this.competitionBrand = competitionBrand;
    }

    public String getCompetitionModel() {
        return competitionModel;
    }

    public void setCompetitionModel(String competitionModel) {
        this.competitionModel = competitionModel;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public String getCustomerPic() {
        return customerPic;
    }

    public void setCustomerPic(String customerPic) {
        this.customerPic = customerPic;
    }

    public int getCustomerQuote() {
        return customerQuote;
    }

    public void setCustomerQuote(int customerQuote) {
        this.customerQuote = customerQuote;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getDateofBPRDPR() {
        return dateofBPRDPR;
    }

    public void setDateofBPRDPR(String dateofBPRDPR) {
        this.dateofBPRDPR = dateofBPRDPR;
    }

    public String getDeliveredDate() {
        return deliveredDate;
    }

    public void setDeliveredDate(String deliveredDate) {
        this.deliveredDate = deliveredDate;
    }

    public String getDeliveryCancelReason() {
        return deliveryCancelReason;
    }

    public void setDeliveryCancelReason(String deliveryCancelReason) {
        this.deliveryCancelReason = deliveryCancelReason;
    }

    public int getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(int deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getDmsId() {
        return dmsId;
    }

    public void setDmsId(String dmsId) {
        this.dmsId = dmsId;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getDprSMfirstName() {
        return dprSMfirstName;
    }

    public void setDprSMfirstName(String dprSMfirstName) {
        this.dprSMfirstName = dprSMfirstName;
    }

    public String getDprSMlastName() {
        return dprSMlastName;
    }

    public void setDprSMlastName(String dprSMlastName) {
        this.dprSMlastName = dprSMlastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEprDate() {
        return eprDate;
    }

    public void setEprDate(String eprDate) {
        this.eprDate = eprDate;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFirstNameBooking() {
        return firstNameBooking;
    }

    public void setFirstNameBooking(String firstNameBooking) {
        this.firstNameBooking = firstNameBooking;
    }

    public String getFirstNameDelivery() {
        return firstNameDelivery;
    }

    public void setFirstNameDelivery(String firstNameDelivery) {
        this.firstNameDelivery = firstNameDelivery;
    }

    public String getFollowupDateAndTime() {
        return followupDateAndTime;
    }

    public void setFollowupDateAndTime(String followupDateAndTime) {
        this.followupDateAndTime = followupDateAndTime;
    }

    public String getFollowupDateTime() {
        return followupDateTime;
    }

    public void setFollowupDateTime(String followupDateTime) {
        this.followupDateTime = followupDateTime;
    }

    public String getFollowupType() {
        return followupType;
    }

    public void setFollowupType(String followupType) {
        this.followupType = followupType;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getInterestedInCompetition() {
        return interestedInCompetition;
    }

    public void setInterestedInCompetition(int interestedInCompetition) {
        this.interestedInCompetition = interestedInCompetition;
    }

    public int getIsExchange() {
        return isExchange;
    }

    public void setIsExchange(int isExchange) {
        this.isExchange = isExchange;
    }

    public int getIsExistingVehicle() {
        return isExistingVehicle;
    }

    public void setIsExistingVehicle(int isExistingVehicle) {
        this.isExistingVehicle = isExistingVehicle;
    }

    public int getIsReactivated() {
        return isReactivated;
    }

    public void setIsReactivated(int isReactivated) {
        this.isReactivated = isReactivated;
    }

    public int getIsTestDriveGiven() {
        return isTestDriveGiven;
    }

    public void setIsTestDriveGiven(int isTestDriveGiven) {
        this.isTestDriveGiven = isTestDriveGiven;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLastNameBooking() {
        return lastNameBooking;
    }

    public void setLastNameBooking(String lastNameBooking) {
        this.lastNameBooking = lastNameBooking;
    }

    public String getLastNameDelivery() {
        return lastNameDelivery;
    }

    public void setLastNameDelivery(String lastNameDelivery) {
        this.lastNameDelivery = lastNameDelivery;
    }

    public String getLeadSource() {
        return leadSource;
    }

    public void setLeadSource(String leadSource) {
        this.leadSource = leadSource;
    }

    public String getLeadState() {
        return leadState;
    }

    public void setLeadState(String leadState) {
        this.leadState = leadState;
    }

    public String getLeadStatus() {
        return leadStatus;
    }

    public void setLeadStatus(String leadStatus) {
        this.leadStatus = leadStatus;
    }

    public int getLocalityID() {
        return localityID;
    }

    public void setLocalityID(int localityID) {
        this.localityID = localityID;
    }

    public String getLostTo() {
        return lostTo;
    }

    public void setLostTo(String lostTo) {
        this.lostTo = lostTo;
    }

    public int getOldVehicleID() {
        return oldVehicleID;
    }

    public void setOldVehicleID(int oldVehicleID) {
        this.oldVehicleID = oldVehicleID;
    }

    public int getOldVehicleMakeYear() {
        return oldVehicleMakeYear;
    }

    public void setOldVehicleMakeYear(int oldVehicleMakeYear) {
        this.oldVehicleMakeYear = oldVehicleMakeYear;
    }

    public int getOrganizationID() {
        return organizationID;
    }

    public void setOrganizationID(int organizationID) {
        this.organizationID = organizationID;
    }

    public String getOtherSourceOfInformation() {
        return otherSourceOfInformation;
    }

    public void setOtherSourceOfInformation(String otherSourceOfInformation) {
        this.otherSourceOfInformation = otherSourceOfInformation;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public int getPrimaryVariantId() {
        return primaryVariantId;
    }

    public void setPrimaryVariantId(int primaryVariantId) {
        this.primaryVariantId = primaryVariantId;
    }

    public ArrayList<ProductModel> getProductModelArrayList() {
        return productModelArrayList;
    }

    public void setProductModelArrayList(ArrayList<ProductModel> productModelArrayList) {
        this.productModelArrayList = productModelArrayList;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getPurchaseMode() {
        return purchaseMode;
    }

    public void setPurchaseMode(String purchaseMode) {
        this.purchaseMode = purchaseMode;
    }

    public String getQuoteDate() {
        return quoteDate;
    }

    public void setQuoteDate(String quoteDate) {
        this.quoteDate = quoteDate;
    }

    public String getReferenceFirstName() {
        return referenceFirstName;
    }

    public void setReferenceFirstName(String referenceFirstName) {
        this.referenceFirstName = referenceFirstName;
    }

    public String getReferenceLastName() {
        return referenceLastName;
    }

    public void setReferenceLastName(String referenceLastName) {
        this.referenceLastName = referenceLastName;
    }

    public String getReferenceSalutation() {
        return referenceSalutation;
    }

    public void setReferenceSalutation(String referenceSalutation) {
        this.referenceSalutation = referenceSalutation;
    }

    public SalesCounsultantModel getSalesCounsultantModel() {
        return salesCounsultantModel;
    }

    public void setSalesCounsultantModel(SalesCounsultantModel salesCounsultantModel) {
        this.salesCounsultantModel = salesCounsultantModel;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public String getSalutationBooking() {
        return salutationBooking;
    }

    public void setSalutationBooking(String salutationBooking) {
        this.salutationBooking = salutationBooking;
    }

    public String getSalutationDelivery() {
        return salutationDelivery;
    }

    public void setSalutationDelivery(String salutationDelivery) {
        this.salutationDelivery = salutationDelivery;
    }

    public String getScassignedfirstName() {
        return scassignedfirstName;
    }

    public void setScassignedfirstName(String scassignedfirstName) {
        this.scassignedfirstName = scassignedfirstName;
    }

    public String getScassignedlastName() {
        return scassignedlastName;
    }

    public void setScassignedlastName(String scassignedlastName) {
        this.scassignedlastName = scassignedlastName;
    }

    public String getScfirstName() {
        return scfirstName;
    }

    public void setScfirstName(String scfirstName) {
        this.scfirstName = scfirstName;
    }

    public String getSclastName() {
        return sclastName;
    }

    public void setSclastName(String sclastName) {
        this.sclastName = sclastName;
    }

    public String getSmfirstName() {
        return smfirstName;
    }

    public void setSmfirstName(String smfirstName) {
        this.smfirstName = smfirstName;
    }

    public String getSmlastName() {
        return smlastName;
    }

    public void setSmlastName(String smlastName) {
        this.smlastName = smlastName;
    }

    public String getSourceOfInformation() {
        return sourceOfInformation;
    }

    public void setSourceOfInformation(String sourceOfInformation) {
        this.sourceOfInformation = sourceOfInformation;
    }

    public Integer getUserType() {
        return userType;
    }

    /**
     * Accepts null, which puts the value back to its unset state.
     */
    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getWorkflowUpdateDate() {
        return workflowUpdateDate;
    }

    public void setWorkflowUpdateDate(String workflowUpdateDate) {
        this.workflowUpdateDate = workflowUpdateDate;
    }

    public boolean isFollowUpButtonEnableDisable() {
        return followUpButtonEnableDisable;
    }

    public void setFollowUpButtonEnableDisable(boolean followUpButtonEnableDisable) {
        this.followUpButtonEnableDisable = followUpButtonEnableDisable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getEmailType() {
        return emailType;
    }

    public void setEmailType(String emailType) {
        this.emailType = emailType;
    }

    public ExchangeProductModel getExchangeProductModel() {
        return exchangeProductModel;
    }

    public void setExchangeProductModel(ExchangeProductModel exchangeProductModel) {
        this.exchangeProductModel = exchangeProductModel;
    }

    public String getLostReason() {
        return lostReason;
    }

    public void setLostReason(String lostReason) {
        this.lostReason = lostReason;
    }

    public String getReferenceLeadID() {
        return referenceLeadID;
    }

    public void setReferenceLeadID(String referenceLeadID) {
        this.referenceLeadID = referenceLeadID;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    /**
     * Two models are equal when they share an id, whatever their other fields hold; for example
     * two models with id 42 but different names are equal, while ids 42 and 43 are not.
     */
    @Override
    public boolean equals(Object o) {
        // Same object: equal without reading any field.
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false; it is true for subclasses
        // too, so a subclass instance with the same id is also equal. Two models whose id was
        // never set both read 0 and are therefore equal.
        return o instanceof LeadListingModel && id == ((LeadListingModel) o).id;
    }

    /**
     * Returns the id itself, which keeps hashCode consistent with equals: equal models share an id
     * and so a hash. A model with id 42 hashes to 42; every model with id unset hashes to 0 and
     * lands in the same bucket.
     */
    @Override
    public int hashCode() {
        return id;
    }
}
