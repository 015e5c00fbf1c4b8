/*
 * Keeps the signed-in user's profile, organization, designation, company, filter and contact
 * settings in the private "gosellit" SharedPreferences file, behind one shared instance obtained
 * through getInstance. Every setter opens an editor, writes one key and commits synchronously.
 * Every getter reads that key back with a fixed default: null for strings, false for booleans and
 * -1 for the user id. Keys are the name() of Constants.SHARED_PREF_CONST entries, so renaming an
 * entry makes values saved under the old name unreachable. On creation the instance copies the
 * email and password from the older "sg_shared_preferences" file when the current file lacks
 * usable values.
 */
package com.talderen.ideal.application;

import android.content.Context;
import android.content.SharedPreferences;

public final class SalesDocketUserSpace {

    /**
     * Holds the shared instance returned by getInstance; no shown code resets it once it is built.
     */
    private static SalesDocketUserSpace __salesDocketUserSpace;
    /**
     * The Context supplied when the instance was built; the Contexts given on later calls are not
     * stored.
     */
    private Context context;
    private SharedPreferences sharedPreferences;

    private SalesDocketUserSpace (Context context) {
        this.context=context;
        this.sharedPreferences = context.getSharedPreferences("gosellit", Context.MODE_PRIVATE);


        //we need this for old users check.
        if(Util.validateTextNotEmpty(getEmail())==false){
            SharedPreferences oldPreference = context.getSharedPreferences("sg_shared_preferences", Context.MODE_PRIVATE);
            setEmail(getOldEmail(oldPreference));
        }

        // The same migration for the password, checked separately, so an install that already has
        // an email here can still pull in its old password.
        if(Util.validateTextNotEmpty(getPassword())==false){
            SharedPreferences oldPreference = context.getSharedPreferences("sg_shared_preferences", Context.MODE_PRIVATE);
            setPassword(getOldUserPassword(oldPreference));
        }
    }

    /**
     * Calls initialize first, so the returned instance is non-null, and any Context may be passed.
     */
    public static SalesDocketUserSpace getInstance(Context context) {
        SalesDocketUserSpace.initialize(context);
        return SalesDocketUserSpace.__salesDocketUserSpace;
    }

    public static void initialize(Context context) {
        // The null test runs outside the lock and is not repeated inside it; when an instance
        // already exists, the Context argument has no effect.
        if(SalesDocketUserSpace.__salesDocketUserSpace == null) {
            synchronized(SalesDocketUserSpace.class) {
                SalesDocketUserSpace.__salesDocketUserSpace = new SalesDocketUserSpace(context);
            }
        }
        //later instances will reuse existing Instance
    }

    /**
     * Reads from the preferences object passed in, not from this instance's file; the constructor
     * passes the old file.
     */
    public String getOldUserPassword(SharedPreferences sharedPref) {
        return sharedPref.getString(Constants.SHARED_PREF_CONST.USER_PASSWORD.name(), null);
    }

    /**
     * The Long is unboxed for putLong, so passing null throws NullPointerException.
     */
    public void setUserId(Long userId) {
        // commit() writes to disk on the calling thread before returning, and its boolean result
        // is not checked. Every setter below follows the same edit, put and commit pattern, and
        // each commits on its own, so several setter calls in a row are separate writes.
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putLong(Constants.SHARED_PREF_CONST.user_id.name(), userId);
        editor.commit();
    }


    /**
     * -1 marks a user id that was never stored, so the returned Long is never null.
     */
    public Long getUserId() {
        return this.sharedPreferences.getLong(Constants.SHARED_PREF_CONST.user_id.name(), -1);
    }

    public void setFirstName(String firstname) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.first_name.name(), firstname);
        editor.commit();
    }

    public String getFirstName() {
        return this.sharedPreferences.getString(Constants.SHARED_PREF_CONST.first_name.name(), null);
    }

    public void setLastName(String lastname) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.last_name.name(), lastname);
        editor.commit();
    }

    public String getLastName() {
        return this.sharedPreferences.getString(Constants.SHARED_PREF_CONST.last_name.name(), null);
    }

    /**
     * Also used by the constructor's migration step.
     */
    public void setEmail(String email) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.email.name(), email);
        editor.commit();
    }

    public void setDob(String dob) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.dob.name(), dob);
        editor.commit();
    }

    public String getDob() {
        return this.sharedPreferences.getString(Constants.SHARED_PREF_CONST.dob.name(), null);
    }

    public void setPhone(String phone) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.phone.name(), phone);
        editor.commit();
    }

    public String getPhone() {
        return this.sharedPreferences.getString(Constants.SHARED_PREF_CONST.phone.name(), null);
    }

    public void setGender(String gender) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.gender.name(), gender);
        editor.commit();
    }

    public String getGender() {
        return this.sharedPreferences.getString(Constants.SHARED_PREF_CONST.gender.name(), null);
    }

    public String getEmail() {
        return this.sharedPreferences.getString(Constants.SHARED_PREF_CONST.email.name(), null);
    }

    /**
     * Reads the USER_EMAIL key, the name under which the old preferences file held the email.
     */
    public String getOldEmail(SharedPreferences sharedPref) {
        return sharedPref.getString(Constants.SHARED_PREF_CONST.USER_EMAIL.name(), null);
    }

    public void setOrganizationName(String organization_name) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.organization_name.name(), organization_name);
        editor.commit();
    }

    public String getOrganizationName() {
        return this.sharedPreferences.getString(Constants.SHARED_PREF_CONST.organization_name.name(), null);
    }

    public String getOrganizationImage() {
        return this.sharedPreferences.getString(Constants.SHARED_PREF_CONST.organization_image.name(), null);
    }

    public void setOrganizationImage(String organization_image) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.organization_image.name(), organization_image);
        editor.commit();
    }

    public void setScSmLink(String link) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.sc_sm_link.name(), link);
        editor.commit();
    }

    public String getScSmLink() {
        return this.sharedPreferences.getString(Constants.SHARED_PREF_CONST.sc_sm_link.name(), null);
    }

    public void setAdminApprovalRequest(String admin_approves_requests) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.admin_approves_requests.name(), admin_approves_requests);
        editor.commit();
    }

    public String getAdminApprovalRequest() {
        return this.sharedPreferences.getString(Constants.SHARED_PREF_CONST.admin_approves_requests.name(), null);
    }


    public void setSaveLocalContact(String save_local_contact) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.save_local_contact.name(), save_local_contact);
        editor.commit();
    }

    public String getSaveLocalContact() {
        return this.sharedPreferences.getString(Constants.SHARED_PREF_CONST.save_local_contact.name(), null);
    }

    public void setPassword(String password) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.password.name(), password);
        editor.commit();
    }

    /**
     * The constructor checks this value to decide whether to migrate the old password.
     */
    public String getPassword() {
        return this.sharedPreferences.getString(Constants.SHARED_PREF_CONST.password.name(), null);
    }

    /**
     * The state is stored by name and read back with valueOf, which throws
     * IllegalArgumentException if the stored text matches no USER_STATE constant; an unset key
     * gives null.
     */
    public Constants.USER_STATE getUserState() {
        String value = this.sharedPreferences.getString(Constants.SHARED_PREF_CONST.user_state.name(), null);
        if (value != null) {
            return Constants.USER_STATE.valueOf(value);
        } else {
            return null;
        }
    }

    /**
     * userState.name() throws NullPointerException for null, so this setter cannot clear the
     * state.
     */
    public void setUserState(Constants.USER_STATE userState) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.user_state.name(), userState.name());
        editor.commit();
    }

    public void setOTP(String otp) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.OTP.name(), otp);
        editor.commit();
    }

    public String getOTP() {
        return this.sharedPreferences.getString(Constants.SHARED_PREF_CONST.OTP.name(), null);
    }

    /**
     * The Boolean is unboxed for putBoolean, so null throws NullPointerException; getOTPVerify
     * returns false until a value is stored.
     */
    public void setOTPVerify(Boolean otpVerify) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putBoolean(Constants.SHARED_PREF_CONST.OTPVerify.name(), otpVerify);
        editor.commit();
    }

    public boolean getOTPVerify() {
        return this.sharedPreferences.getBoolean(Constants.SHARED_PREF_CONST.OTPVerify.name(), false);
    }

    public void setType(String type) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.type.name(), type);
        editor.commit();
    }

    public String getType() {
        return this.sharedPreferences.getString(Constants.SHARED_PREF_CONST.type.name(), null);
    }

    /**
     * The bucket, the main filter and the tag filter are separate keys, each holding one string;
     * getFilterCurrentBucket, further down, reads this same filter_bucket key.
     */
    public void setFilterCurrentBucket(String filter_bucket) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.filter_bucket.name(), filter_bucket);
        editor.commit();
    }

    public void setIsOwner(String is_owner) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.is_owner.name(), is_owner);
        editor.commit();
    }

    public String getIsOwner() {
        return this.sharedPreferences.getString(Constants.SHARED_PREF_CONST.is_owner.name(), null);
    }


    public void setOrganizationId(String organization_id) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.organization_id.name(), organization_id);
        editor.commit();
    }

    public String getOrganizationId() {
        return this.sharedPreferences.getString(Constants.SHARED_PREF_CONST.organization_id.name(), null);
    }

    /**
     * The user's own designation; setSelectedDesignatonID and getSelectedDesignatonID keep a
     * separately chosen one under designation_id_selected, so the two never overwrite each other.
     */
    public void setDesignatonID(String ID) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.designation_id.name(), ID);
        editor.commit();
    }

    public String getDesignatonID() {
        return this.sharedPreferences.getString(Constants.SHARED_PREF_CONST.designation_id.name(), null);
    }

    public void setSelectedDesignatonID(String ID) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.designation_id_selected.name(), ID);
        editor.commit();
    }


    public void setDesignatonName(String name) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.designation_name.name(), name);
        editor.commit();
    }

    public String getDesignatonName() {
        return this.sharedPreferences.getString(Constants.SHARED_PREF_CONST.designation_name.name(), null);
    }


    /**
     * Company id, name and logo each use their own key; updating one leaves the others as they
     * were.
     */
    public void setCompanyID(String ID) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.company_id.name(), ID);
        editor.commit();
    }

    public String gecompanyID() {
        return this.sharedPreferences.getString(Constants.SHARED_PREF_CONST.company_id.name(), null);
    }


    public void setCompanyName(String company_name) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.company_name.name(), company_name);
        editor.commit();
    }

    public String getcompanyName() {
        return this.sharedPreferences.getString(Constants.SHARED_PREF_CONST.company_name.name(), null);
    }


    public void setCompanyLogo(String company_logo) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.company_logo.name(), company_logo);
        editor.commit();
    }

    public String getcompanyLogo() {
        return this.sharedPreferences.getString(Constants.SHARED_PREF_CONST.company_logo.name(), null);
    }

    public String getSelectedDesignatonID() {
        return this.sharedPreferences.getString(Constants.SHARED_PREF_CONST.designation_id_selected.name(), null);
    }

    /**
     * Stores under selected_name, a key distinct from designation_name.
     */
    public void setSelectedName(String designation_name_selected) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.selected_name.name(), designation_name_selected);
        editor.commit();
    }

    public String getSelectedName() {
        return this.sharedPreferences.getString(Constants.SHARED_PREF_CONST.selected_name.name(), null);
    }

    public void setSelectedOrganizationID(String ID) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.organization_id_selected.name(), ID);
        editor.commit();
    }

    public String getSelectedOrganizationID() {
        return this.sharedPreferences.getString(Constants.SHARED_PREF_CONST.organization_id_selected.name(), null);
    }

    public String getFilterCurrentBucket() {
        return this.sharedPreferences.getString(Constants.SHARED_PREF_CONST.filter_bucket.name(), null);
    }

    public void setFilter(String filter) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.filter_main.name(), filter);
        editor.commit();
    }

    public String getFilter() {
        return this.sharedPreferences.getString(Constants.SHARED_PREF_CONST.filter_main.name(), null);
    }


    public void setFilterTags(String filter_tags) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.filter_tags.name(), filter_tags);
        editor.commit();
    }

    public String getFilterTags() {
        return this.sharedPreferences.getString(Constants.SHARED_PREF_CONST.filter_tags.name(), null);
    }

    /**
     * The contacts are kept as one string, in whatever format the caller supplies.
     */
    public void setWhatsAppContacts(String whatapp_contacts) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.whatapp_contacts.name(), whatapp_contacts);
        editor.commit();
    }

    public String getWhatsAppContact() {
        return this.sharedPreferences.getString(Constants.SHARED_PREF_CONST.whatapp_contacts.name(), null);
    }

    /**
     * The status flag is kept apart from the contact string and reads false until set.
     */
    public void setWhatsAppContactsStatus(boolean whatapp_contacts) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putBoolean(Constants.SHARED_PREF_CONST.whatsapp_contact_status.name(), whatapp_contacts);
        editor.commit();
    }

    public boolean getWhatsAppContactStatus() {
        return this.sharedPreferences.getBoolean(Constants.SHARED_PREF_CONST.whatsapp_contact_status.name(), false);
    }


    /**
     * The owner tree is kept as raw JSON text; parsing is left to callers, and null comes back
     * when none was saved.
     */
    public void setOwnerTreeJson(String owner_tree_json) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(Constants.SHARED_PREF_CONST.owner_tree_json.name(), owner_tree_json);
        editor.commit();
    }

    public String getOwnerTreeJson() {
        return this.sharedPreferences.getString(Constants.SHARED_PREF_CONST.owner_tree_json.name(), null);
    }


}
