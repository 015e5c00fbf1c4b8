/*
 * Static helpers shared by the screens: presence checks for strings and JSON keys, form checks
 * that mark a field or show a toast, keyboard and enable-state handling, and lookups for picked
 * images. The request methods only set the listener, URL, method, params and a response type on a
 * fresh YCRequest and hand it to a fresh WebHandler. getLeadMasterModel is the matching reader for
 * a LEAD_DETAIL reply, calling one private builder per JSON object. Each builder sets a model
 * field only when hasJSON finds its key with a non-null value, so absent keys leave the model's
 * defaults. No state is kept between calls.
 */
package com.talderen.ideal.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketException;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.AddressModel;
import com.talderen.ideal.model.BankModel;
import com.talderen.ideal.model.BookingCancellationModel;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.BrokerageModel;
import com.talderen.ideal.model.ColorModel;
import com.talderen.ideal.model.DeliveryFinanceReasonModel;
import com.talderen.ideal.model.DeliveryMasterModel;
import com.talderen.ideal.model.DocumentsModel;
import com.talderen.ideal.model.ExchangeProductModel;
import com.talderen.ideal.model.FinanceReasonModel;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.FollowupWorkflowModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.model.QuotationMasterModel;
import com.talderen.ideal.model.QuotationsModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Small helpers shared by the screens: string and JSON checks, form checks on radio groups and
 * text fields, the keyboard, toasts, files picked from the gallery, the requests every screen
 * makes (lead details, notification count, report filters) and the parsing of a lead's details
 * into a LeadMasterModel.
 */
public class HelperFunction {

    /**
     * True when the text holds something: not null, not blank and not the text "null" (what
     * org.json gives for a JSON null read as a string).
     */
    public static boolean checkStringEmpty(String value) {
        // The null test must come first, since trim on null would throw. Trimming makes padding
        // irrelevant: "  " and " NULL " both give false, while "0" or "-" give true.
        return value != null && value.trim().length() > 0 && !value.trim().equalsIgnoreCase("null");
    }

    /**
     * True when the object has the key with a non-null value, so it can be read with getX.
     */
    public static boolean hasJSON(JSONObject jsonObject, String key) {
        // A null object is accepted and gives false, so the builders below can pass nested objects
        // straight in. A key holding JSON null, as in {"dob": null}, also gives false, so a caller
        // that checks first never reads it as the text "null".
        return jsonObject != null && jsonObject.has(key) && !jsonObject.isNull(key);
    }

    /**
     * A null context is ignored instead of throwing, so callers need not check it; the toast
     * always uses the short duration.
     */
    public static void makeToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Upper-cases the first letter of every word, e.g. "new market road" gives "New Market Road";
     * the other letters and the spacing are kept.
     */
    public static String captializeAllFirstChar(String value) {
        // Null comes back as null rather than throwing.
        if (value == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(value.length());
        boolean wordStart = true;
        for (char c : value.toCharArray()) {
            // wordStart is set from the character just appended, so it governs the next one. Only
            // whitespace starts a word, so "o'neil walk-in" gives "O'neil Walk-in", and letters
            // already upper case mid-word, as in "iPHONE", stay as they are.
            builder.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = Character.isWhitespace(c);
        }
        return builder.toString();
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Returns false and shows the message as the field's error when the value is empty.
     */
    public static boolean checkEditTextField(String value, TextView textView, String errorMessage) {
        // Emptiness follows checkStringEmpty, so spaces or the text "null" fail too. requestFocus
        // moves the cursor to the failing field, which is the first one when a caller stops at the
        // first false.
        if (!checkStringEmpty(value)) {
            textView.setError(errorMessage);
            textView.requestFocus();
            return false;
        }
        // Clears an error left by an earlier failed check once the field is filled.
        textView.setError(null);
        return true;
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // With nothing focused there is no window token to pass, so the keyboard is left as it is.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // A flags value of 0 hides the keyboard whether it was shown implicitly or explicitly.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Marks the group as answered (its tag becomes the given value, Constants.RADIO_GROUP_TAG_VALUE)
     * once one of its buttons is checked.
     */
    public static void updateRadioGroupSelection(RadioGroup radioGroup, Context context, String tagValue) {
        // The tag is set whether or not a button is checked. checkRadioGroupSelection treats a tag
        // equal to its own tagValue as answered on its own.
        radioGroup.setTag(tagValue);
    }

    /**
     * Clears the group's check and marks it unanswered (Constants.RADIO_GROUP_TAG_VALUE_UNSELECT).
     */
    public static void removeRadioGroupSelection(RadioGroup radioGroup, Context context, String tagValue) {
        // clearCheck notifies the group's OnCheckedChangeListener, so setting the tag after it
        // makes this value stick even if that listener changes the tag.
        radioGroup.clearCheck();
        radioGroup.setTag(tagValue);
    }

    /**
     * True when the group is marked answered or has a checked button; otherwise the message is
     * shown as a toast and false is returned.
     */
    public static boolean checkRadioGroupSelection(RadioGroup radioGroup, Context context, String tagValue, int messageResID) {
        // Either test is enough. A tag equal to tagValue counts even with nothing checked, and a
        // checked button counts even when the tag holds another value. equals on the caller's
        // string tolerates a group whose tag is null. Example: the tag holds the unselect value
        // and the checked id is -1, so the toast shows and false is returned.
        if (tagValue.equals(radioGroup.getTag()) || radioGroup.getCheckedRadioButtonId() != -1) {
            return true;
        }
        // context.getString runs before makeToast, so context must not be null here even though
        // makeToast itself skips a null one.
        makeToast(context, context.getString(messageResID));
        return false;
    }

    /**
     * Enables or disables every view inside the group (a lost or closed lead is shown read only).
     * The first button, which moves on or back, stays usable; the second, which saves, follows
     * the group.
     */
    public static void enableDisableViewGroup(ViewGroup viewGroup, boolean enabled, View navigationButton, View saveButton) {
        // The recursion runs first and can reach the two buttons if they sit inside the group; the
        // explicit calls after it then win. Example: enabled false leaves the navigation button
        // enabled and the save button disabled.
        setEnabledRecursively(viewGroup, enabled);
        navigationButton.setEnabled(true);
        saveButton.setEnabled(enabled);
    }

    /**
     * Only the descendants change; the group passed in keeps its own enabled state. Nested groups
     * are walked depth first.
     */
    private static void setEnabledRecursively(ViewGroup viewGroup, boolean enabled) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            child.setEnabled(enabled);
            if (child instanceof ViewGroup) {
                setEnabledRecursively((ViewGroup) child, enabled);
            }
        }
    }

    /**
     * The file behind a picked image: the media store path of a content URI, or the URI's own path.
     */
    public static File getFile(Uri uri, Context context) {
        // The URI's own path is the fallback when the media store gives no path.
        String path = uri.getPath();
        // DATA is the media store's file path column. query returns null when no provider answers,
        // which the next check handles.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            // An empty result or a null column value keeps the fallback path.
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        // new File throws NullPointerException when the path is still null, as for a URI without a
        // path that the media store could not resolve.
        return new File(path);
    }

    /**
     * A URI the image loader can open: content and file URIs as they are, a bare path as a file URI.
     */
    public static Uri getImageURI(Uri uri, Context context) {
        if (uri.getScheme() != null) {
            return uri;
        }
        return Uri.fromFile(new File(uri.getPath()));
    }

    /**
     * True when the file decodes as a bitmap.
     */
    public static boolean isImage(File file) {
        // inJustDecodeBounds reads only the header, so no pixel memory is allocated and decodeFile
        // returns null by design.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // The decoder sets outWidth and outHeight to -1 when it cannot read the file, so a
        // missing, non-image or unreadable file gives false.
        return options.outWidth > 0 && options.outHeight > 0;
    }

    public static String getLeadSourceDisplayName(String leadSource) {
        // leadSource must not be null, since trim is called on it. Trimming first keeps leading
        // spaces out of the result: "  walk-in" gives "Walk-in", because the hyphen does not start
        // a new word.
        return captializeAllFirstChar(leadSource.trim());
    }

    public static String getAppVersion(Context context) {
        try {
            // versionName comes from the app's own package info.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(HelperFunction.class.getName(), e.getMessage(), e);
            // An empty string rather than null comes back after the log, so callers can show the
            // result directly.
            return "";
        }
    }

    /**
     * Builds the GET URL from the request's params: url?key=value&key2=value2, with '&' instead
     * of '?' when the URL already has a query. A value ending with a comma (the filters build
     * lists such as "Tele-In,Walk-In,") loses that last comma. Values are not encoded here. As in
     * Util.getCompleteUri, a JSONException is passed on wrapped in a SalesDocketException.
     */
    public static String replaceLastComma(String url, JSONObject params) throws SalesDocketException {
        try {
            StringBuilder builder = new StringBuilder(url);
            // The separator is chosen once from url and becomes '&' after the first pair, so a URL
            // that already has a query keeps it.
            char separator = url.contains("?") ? '&' : '?';
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // getString also turns a number into text, so {page: 2} gives page=2.
                String value = params.getString(key);
                // Only one trailing comma is removed: "3,5,," becomes "3,5,". An empty value is
                // appended as key= with nothing after it.
                if (value.endsWith(",")) {
                    value = value.substring(0, value.length() - 1);
                }
                builder.append(separator).append(key).append('=').append(value);
                separator = '&';
            }
            return builder.toString();
        } catch (JSONException exception) {
            Log.e(HelperFunction.class.getName(), exception.getMessage(), exception);
            throw new SalesDocketException(exception.getMessage(), exception);
        }
    }

    /**
     * The filters every report request sends: the designation picked in the tree or the outlet
     * picked in the dealers list (MainActivity stores one and empties the other).
     */
    public static JSONObject setReportingParams(Context context) {
        // Keys are the enum constants' names, so the request sends designation_ids and
        // organization_ids. With neither selection set, the object comes back empty.
        JSONObject params = new JSONObject();
        SalesDocketUserSpace userSpace = SalesDocketUserSpace.getInstance(context);
        try {
            // checkStringEmpty also skips a stored "null" text, so a cleared selection sends no
            // key.
            if (checkStringEmpty(userSpace.getSelectedDesignatonID())) {
                params.put(WebConstant.RES_PARAM_MYTREE.designation_ids.name(), userSpace.getSelectedDesignatonID());
            }
            if (checkStringEmpty(userSpace.getSelectedOrganizationID())) {
                params.put(WebConstant.RES_PARAM_MYTREE.organization_ids.name(), userSpace.getSelectedOrganizationID());
            }
        } catch (JSONException e) {
            Log.e(HelperFunction.class.getName(), e.getMessage(), e);
        }
        return params;
    }

    /**
     * Asks for the notification list; the listener gets it as GET_NOTIFICATIONS and reads the
     * unread count from data.total for the menu badge.
     */
    public static void populateNotification(Context context, WebHandlerListener listener) {
        try {
            // The second argument is the progress-dialog flag, as the getLeadDetailsByID overload
            // passes it, so this request runs without a dialog.
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.URL_NOTIFICATION);
            request.setParams(new JSONObject());
            // The response type is the only thing on the request that marks which reply the shared
            // listener is receiving.
            request.setResponseType(Constants.RESPONSE_TYPE.GET_NOTIFICATIONS);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(HelperFunction.class.getName(), e.getMessage(), e);
        }
    }

    /**
     * Asks for one lead's details, with the progress dialog; the listener gets them as
     * LEAD_DETAIL and builds the model with getLeadMasterModel.
     */
    public static void getLeadDetailsByID(Context context, WebHandlerListener listener, String leadID) {
        // Shorthand for the four-argument form with the dialog shown.
        getLeadDetailsByID(context, listener, leadID, true);
    }

    public static void getLeadDetailsByID(Context context, WebHandlerListener listener, String leadID, boolean useProgressDialog) {
        try {
            // useProgressDialog is passed straight to WebHandler; the three-argument form passes
            // true.
            WebHandler webHandler = new WebHandler(context, useProgressDialog);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // The id is appended as a path segment without encoding: "42" gives URL_LEAD_LIST +
            // "/42", and a null id gives "/null".
            request.setUrl(WebConstant.URL_LEAD_LIST + "/" + leadID);
            request.setParams(new JSONObject());
            request.setResponseType(Constants.RESPONSE_TYPE.LEAD_DETAIL);
            webHandler.execute(request);
        } catch (Exception e) {
            // As with the notification request, a failure here is only logged and the listener
            // gets no call.
            Log.e(HelperFunction.class.getName(), e.getMessage(), e);
        }
    }

    /**
     * Builds the lead held in a LEAD_DETAIL reply's data object. Returns null when the reply has
     * no data or is not JSON. The exchange, booking, delivery and address models are always set
     * (empty, with id 0, when the lead has none); the lists are set when their key is present.
     */
    public static LeadMasterModel getLeadMasterModel(YCResponse response, Context context) {
        try {
            // The reply text is parsed afresh. Text that is not a JSON object throws
            // JSONException, which the catch below turns into null.
            JSONObject responseJson = new JSONObject(response.getResponseString());
            // A missing data key and a data key holding JSON null both return null, the same
            // result as a parse failure, so callers cannot tell the cases apart.
            if (!hasJSON(responseJson, WebConstant.RES_LEAD_DETAIL.data.name())) {
                return null;
            }
            JSONObject data = responseJson.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());

            // A new model is built on every call; nothing is cached between replies.
            LeadMasterModel leadMasterModel = new LeadMasterModel();
            // The listing fields, the phone and email list and the address are set on every
            // returned model. The address builder gives an empty AddressModel when data has no
            // address.
            leadMasterModel.setLeadListingModel(getLeadListingModel(data));
            leadMasterModel.setPhoneEmailModelArrayList(getPhoneEmailModels(data));
            leadMasterModel.setAddressModel(getAddressModel(data));

            // Variants are kept in array order. When the key is missing or null the setter is
            // never called, and the model keeps whatever list it starts with.
            if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.interestedvariant.name())) {
                ArrayList<ProductModel> productModels = new ArrayList<>();
                JSONArray variants = data.getJSONArray(WebConstant.RES_LEAD_DETAIL.interestedvariant.name());
                for (int i = 0; i < variants.length(); i++) {
                    productModels.add(getProductModel(variants.getJSONObject(i)));
                }
                leadMasterModel.setProductModelArrayList(productModels);
            }

            if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.old_product.name())) {
                // old_product is wrapped under the key product, so getProductModel reads it at its
                // product level: {id: 7, name: "X"} lands in ModelID and ModelName, while
                // VariantID and VariantName stay unset. put returns the same object, so the wrap
                // fits in one expression.
                leadMasterModel.setExistingProductModel(getProductModel(new JSONObject().put(WebConstant.RES_LEAD_DETAIL.product.name(),
                        data.getJSONObject(WebConstant.RES_LEAD_DETAIL.old_product.name()))));
            }

            ExchangeProductModel exchangeProductModel = new ExchangeProductModel();
            if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.exchange_product.name())) {
                // exchange_product is an array, but only its first entry is parsed; any further
                // entries are ignored.
                JSONArray exchangeArray = data.getJSONArray(WebConstant.RES_LEAD_DETAIL.exchange_product.name());
                if (exchangeArray.length() > 0) {
                    // The parsed model replaces the empty default only when the array has an
                    // entry.
                    exchangeProductModel = getExchangeProductModel(exchangeArray.getJSONObject(0));
                }
            }
            leadMasterModel.setExchangeProductModel(exchangeProductModel);

            // Each quotation becomes one QuotationMasterModel, in array order.
            if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.quotations.name())) {
                ArrayList<QuotationMasterModel> quotationMasterModels = new ArrayList<>();
                JSONArray quotations = data.getJSONArray(WebConstant.RES_LEAD_DETAIL.quotations.name());
                for (int i = 0; i < quotations.length(); i++) {
                    quotationMasterModels.add(getQuotationMasterModel(quotations.getJSONObject(i)));
                }
                leadMasterModel.setQuotationMasterModelArrayList(quotationMasterModels);
            }

            // Both builders return an empty model themselves when their key is absent, so no check
            // is needed here.
            leadMasterModel.setBookingMasterModel(getBookingMasterModel(data));
            leadMasterModel.setDeliveryMasterModel(getDeliveryMasterModel(data));

            // workflow is a single object, so the list holds exactly one FollowupModel whenever it
            // is set.
            if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.workflow.name())) {
                ArrayList<FollowupModel> followupModels = new ArrayList<>();
                followupModels.add(getFollowupModel(data.getJSONObject(WebConstant.RES_LEAD_DETAIL.workflow.name())));
                leadMasterModel.setFollowupModels(followupModels);
            }

            // Every array entry adds a BrokerageModel, even one with none of these keys, so the
            // list length matches the array.
            if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.brokerage.name())) {
                ArrayList<BrokerageModel> brokerageModels = new ArrayList<>();
                JSONArray brokerage = data.getJSONArray(WebConstant.RES_LEAD_DETAIL.brokerage.name());
                for (int i = 0; i < brokerage.length(); i++) {
                    JSONObject brokerObject = brokerage.getJSONObject(i);
                    BrokerageModel brokerageModel = new BrokerageModel();
                    if (hasJSON(brokerObject, WebConstant.RES_LEAD_DETAIL.id.name()))
                        brokerageModel.setId(brokerObject.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
                    // broker_name feeds setName, and broker_city and broker_mobile feed setCity
                    // and setMobile; each is skipped when absent or null.
                    if (hasJSON(brokerObject, WebConstant.RES_LEAD_DETAIL.broker_name.name()))
                        brokerageModel.setName(brokerObject.getString(WebConstant.RES_LEAD_DETAIL.broker_name.name()));
                    if (hasJSON(brokerObject, WebConstant.RES_LEAD_DETAIL.broker_amount.name()))
                        brokerageModel.setAmount(brokerObject.getDouble(WebConstant.RES_LEAD_DETAIL.broker_amount.name()));
                    if (hasJSON(brokerObject, WebConstant.RES_LEAD_DETAIL.broker_city.name()))
                        brokerageModel.setCity(brokerObject.getString(WebConstant.RES_LEAD_DETAIL.broker_city.name()));
                    if (hasJSON(brokerObject, WebConstant.RES_LEAD_DETAIL.broker_mobile.name()))
                        brokerageModel.setMobile(brokerObject.getString(WebConstant.RES_LEAD_DETAIL.broker_mobile.name()));
                    brokerageModels.add(brokerageModel);
                }
                // setBrokerageModel takes the whole list.
                leadMasterModel.setBrokerageModel(brokerageModels);
            }

            return leadMasterModel;
        } catch (JSONException e) {
            Log.e(HelperFunction.class.getName(), e.getMessage(), e);
            return null;
        }
    }

    // The lead's own fields, its assigned user, its current workflow and its competition answer.
    private static LeadListingModel getLeadListingModel(JSONObject data) throws JSONException {
        LeadListingModel model = new LeadListingModel();
        // id is read with getInt, while dms_id is read as text. getInt also accepts a numeric
        // string such as "12".
        if (hasJSON(data, WebConstant.RES_LEAD_LISTING.id.name()))
            model.setId(data.getInt(WebConstant.RES_LEAD_LISTING.id.name()));
        if (hasJSON(data, WebConstant.RES_LEAD_LISTING.dms_id.name()))
            model.setDmsId(data.getString(WebConstant.RES_LEAD_LISTING.dms_id.name()));
        // lead_source is stored as sent; getLeadSourceDisplayName formats it for display.
        if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.lead_source.name()))
            model.setLeadSource(data.getString(WebConstant.RES_LEAD_DETAIL.lead_source.name()));
        if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.salutation.name()))
            model.setSalutation(data.getString(WebConstant.RES_LEAD_DETAIL.salutation.name()));
        if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.first_name.name()))
            model.setFirstName(data.getString(WebConstant.RES_LEAD_DETAIL.first_name.name()));
        if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.last_name.name()))
            model.setLastName(data.getString(WebConstant.RES_LEAD_DETAIL.last_name.name()));
        // customer_type and corporate_name are copied as text and stay unset when missing.
        if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.customer_type.name()))
            model.setCustomerType(data.getString(WebConstant.RES_LEAD_DETAIL.customer_type.name()));
        if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.corporate_name.name()))
            model.setCorporateName(data.getString(WebConstant.RES_LEAD_DETAIL.corporate_name.name()));
        if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.profession.name()))
            model.setProfession(data.getString(WebConstant.RES_LEAD_DETAIL.profession.name()));
        if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.purchase_mode.name()))
            model.setPurchaseMode(data.getString(WebConstant.RES_LEAD_DETAIL.purchase_mode.name()));
        // is_exchange, is_existing_vehicle and is_testdrive_given stay ints here. free_flag and
        // send_thank_you_note, by contrast, are compared with 1 into booleans.
        if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.is_exchange.name()))
            model.setIsExchange(data.getInt(WebConstant.RES_LEAD_DETAIL.is_exchange.name()));
        if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.is_existing_vehicle.name()))
            model.setIsExistingVehicle(data.getInt(WebConstant.RES_LEAD_DETAIL.is_existing_vehicle.name()));
        if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.is_testdrive_given.name()))
            model.setIsTestDriveGiven(data.getInt(WebConstant.RES_LEAD_DETAIL.is_testdrive_given.name()));
        // Dates are kept as the strings the server sends; none are parsed here.
        if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.dob.name()))
            model.setDob(data.getString(WebConstant.RES_LEAD_DETAIL.dob.name()));
        if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.anniversary.name()))
            model.setAnniversary(data.getString(WebConstant.RES_LEAD_DETAIL.anniversary.name()));
        // lead_state holds hot/warm/cold; the workflow's state (EPR, BOOKED, ...) is the lead state
        if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.lead_state.name()))
            model.setLeadStatus(data.getString(WebConstant.RES_LEAD_DETAIL.lead_state.name()));
        // primary_variant_id and organizationid are read as ints.
        if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.primary_variant_id.name()))
            model.setPrimaryVariantId(data.getInt(WebConstant.RES_LEAD_DETAIL.primary_variant_id.name()));
        if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.organizationid.name()))
            model.setOrganizationID(data.getInt(WebConstant.RES_LEAD_DETAIL.organizationid.name()));
        if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.old_vehicle_make_year.name()))
            model.setOldVehicleMakeYear(data.getInt(WebConstant.RES_LEAD_DETAIL.old_vehicle_make_year.name()));
        // created_on here is a different key from created_at, which the quotation and booking
        // builders read.
        if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.created_on.name()))
            model.setCreatedOn(data.getString(WebConstant.RES_LEAD_DETAIL.created_on.name()));
        if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.epr_date.name()))
            model.setEprDate(data.getString(WebConstant.RES_LEAD_DETAIL.epr_date.name()));
        if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.source_of_information.name()))
            model.setSourceOfInformation(data.getString(WebConstant.RES_LEAD_DETAIL.source_of_information.name()));
        if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.other_source_of_information.name()))
            model.setOtherSourceOfInformation(data.getString(WebConstant.RES_LEAD_DETAIL.other_source_of_information.name()));
        // The sent_quote key feeds setCustomerQuote; the booking and delivery builders read the
        // same key into their own models.
        if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.sent_quote.name()))
            model.setCustomerQuote(data.getInt(WebConstant.RES_LEAD_DETAIL.sent_quote.name()));
        if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.quote_date.name()))
            model.setQuoteDate(data.getString(WebConstant.RES_LEAD_DETAIL.quote_date.name()));
        if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.interested_in_competition.name()))
            model.setInterestedInCompetition(data.getInt(WebConstant.RES_LEAD_DETAIL.interested_in_competition.name()));

        // The key must match the enum constant competiotion_product as spelled. The model name
        // comes from the object's name and the brand from its nested brand.name; a brand without a
        // name sets nothing.
        if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.competiotion_product.name())) {
            JSONObject competitionObject = data.getJSONObject(WebConstant.RES_LEAD_DETAIL.competiotion_product.name());
            if (hasJSON(competitionObject, WebConstant.RES_LEAD_DETAIL.name.name()))
                model.setCompetitionModel(competitionObject.getString(WebConstant.RES_LEAD_DETAIL.name.name()));
            if (hasJSON(competitionObject, WebConstant.RES_LEAD_DETAIL.brand.name())) {
                JSONObject brandObject = competitionObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.brand.name());
                if (hasJSON(brandObject, WebConstant.RES_LEAD_DETAIL.name.name()))
                    model.setCompetitionBrand(brandObject.getString(WebConstant.RES_LEAD_DETAIL.name.name()));
            }
        }

        // The whole color object goes to getColorModel, which keeps its id and color text.
        if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.interestedcolor.name())) {
            model.setColorModel(getColorModel(data.getJSONObject(WebConstant.RES_LEAD_DETAIL.interestedcolor.name())));
        }

        // The assigned user's keys come from RES_LEAD_LISTING, not RES_LEAD_DETAIL. type is read
        // as an int into setUserType.
        if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.assigned.name())) {
            JSONObject assignedObject = data.getJSONObject(WebConstant.RES_LEAD_DETAIL.assigned.name());
            if (hasJSON(assignedObject, WebConstant.RES_LEAD_LISTING.first_name.name()))
                model.setScassignedfirstName(assignedObject.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));
            if (hasJSON(assignedObject, WebConstant.RES_LEAD_LISTING.last_name.name()))
                model.setScassignedlastName(assignedObject.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));
            if (hasJSON(assignedObject, WebConstant.RES_LEAD_LISTING.type.name()))
                model.setUserType(assignedObject.getInt(WebConstant.RES_LEAD_LISTING.type.name()));
        }

        if (hasJSON(data, WebConstant.RES_LEAD_DETAIL.workflow.name())) {
            // This pass takes only the state and the open follow-up. getFollowupModel parses the
            // same workflow object again for the full action list.
            JSONObject workflowObject = data.getJSONObject(WebConstant.RES_LEAD_DETAIL.workflow.name());
            if (hasJSON(workflowObject, WebConstant.RES_LEAD_DETAIL.state.name()))
                model.setLeadState(workflowObject.getString(WebConstant.RES_LEAD_DETAIL.state.name()));
            // the open follow-up is the action with status 1 (the last one when several are)
            if (hasJSON(workflowObject, WebConstant.RES_LEAD_DETAIL.action.name())) {
                // Every action with status 1 overwrites fields, but only those it has. With
                // [{status: 1, action: "Call", due_date: "d1"}, {status: 1, action: "Visit"}] the
                // type ends as Visit while the date stays d1. An action without a status is
                // skipped.
                JSONArray actions = workflowObject.getJSONArray(WebConstant.RES_LEAD_DETAIL.action.name());
                for (int i = 0; i < actions.length(); i++) {
                    JSONObject actionObject = actions.getJSONObject(i);
                    if (hasJSON(actionObject, WebConstant.RES_LEAD_DETAIL.status.name())
                            && actionObject.getInt(WebConstant.RES_LEAD_DETAIL.status.name()) == 1) {
                        if (hasJSON(actionObject, WebConstant.RES_LEAD_DETAIL.action.name()))
                            model.setFollowupType(actionObject.getString(WebConstant.RES_LEAD_DETAIL.action.name()));
                        if (hasJSON(actionObject, WebConstant.RES_LEAD_DETAIL.due_date.name()))
                            model.setFollowupDateTime(actionObject.getString(WebConstant.RES_LEAD_DETAIL.due_date.name()));
                    }
                }
            }
        }
        return model;
    }

    // phone_numbers and emails, phones first; hasPhoneOrEmail tells them apart ("Phone"/"Email")
    private static ArrayList<PhoneEmailModel> getPhoneEmailModels(JSONObject object) throws JSONException {
        // The list is always returned, empty when neither key is present. The lead, booking and
        // delivery objects are all read through here.
        ArrayList<PhoneEmailModel> phoneEmailModels = new ArrayList<>();
        if (hasJSON(object, WebConstant.RES_LEAD_DETAIL.phone_numbers.name())) {
            JSONArray phones = object.getJSONArray(WebConstant.RES_LEAD_DETAIL.phone_numbers.name());
            for (int i = 0; i < phones.length(); i++) {
                JSONObject phoneObject = phones.getJSONObject(i);
                PhoneEmailModel phoneEmailModel = new PhoneEmailModel();
                phoneEmailModel.setHasPhoneOrEmail("Phone");
                // id is read with getString, so a numeric id such as 12 is kept as the text "12".
                if (hasJSON(phoneObject, WebConstant.RES_LEAD_DETAIL.id.name()))
                    phoneEmailModel.setId(phoneObject.getString(WebConstant.RES_LEAD_DETAIL.id.name()));
                if (hasJSON(phoneObject, WebConstant.RES_LEAD_DETAIL.phone_type.name()))
                    phoneEmailModel.setType(phoneObject.getString(WebConstant.RES_LEAD_DETAIL.phone_type.name()));
                if (hasJSON(phoneObject, WebConstant.RES_LEAD_DETAIL.phone_number.name()))
                    phoneEmailModel.setValue(phoneObject.getString(WebConstant.RES_LEAD_DETAIL.phone_number.name()));
                phoneEmailModels.add(phoneEmailModel);
            }
        }
        // Emails are appended after all phones: with two phones and one email, the email sits at
        // index 2.
        if (hasJSON(object, WebConstant.RES_LEAD_DETAIL.emails.name())) {
            JSONArray emails = object.getJSONArray(WebConstant.RES_LEAD_DETAIL.emails.name());
            for (int i = 0; i < emails.length(); i++) {
                JSONObject emailObject = emails.getJSONObject(i);
                PhoneEmailModel phoneEmailModel = new PhoneEmailModel();
                phoneEmailModel.setHasPhoneOrEmail("Email");
                if (hasJSON(emailObject, WebConstant.RES_LEAD_DETAIL.id.name()))
                    phoneEmailModel.setId(emailObject.getString(WebConstant.RES_LEAD_DETAIL.id.name()));
                if (hasJSON(emailObject, WebConstant.RES_LEAD_DETAIL.email_type.name()))
                    phoneEmailModel.setType(emailObject.getString(WebConstant.RES_LEAD_DETAIL.email_type.name()));
                if (hasJSON(emailObject, WebConstant.RES_LEAD_DETAIL.email_id.name()))
                    phoneEmailModel.setValue(emailObject.getString(WebConstant.RES_LEAD_DETAIL.email_id.name()));
                phoneEmailModels.add(phoneEmailModel);
            }
        }
        return phoneEmailModels;
    }

    // object.address: its lines and pin code, its locality, the locality's city and the city's state
    private static AddressModel getAddressModel(JSONObject object) throws JSONException {
        AddressModel addressModel = new AddressModel();
        // The booking and delivery builders call this on their own objects too, so each gets an
        // empty AddressModel when it has no address.
        if (!hasJSON(object, WebConstant.RES_LEAD_DETAIL.address.name())) {
            return addressModel;
        }
        JSONObject addressObject = object.getJSONObject(WebConstant.RES_LEAD_DETAIL.address.name());
        // id is an int, while the two lines and the pin code are read as text.
        if (hasJSON(addressObject, WebConstant.RES_LEAD_DETAIL.id.name()))
            addressModel.setId(addressObject.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
        if (hasJSON(addressObject, WebConstant.RES_LEAD_DETAIL.line1.name()))
            addressModel.setAddressLine1(addressObject.getString(WebConstant.RES_LEAD_DETAIL.line1.name()));
        if (hasJSON(addressObject, WebConstant.RES_LEAD_DETAIL.line2.name()))
            addressModel.setAddressLine2(addressObject.getString(WebConstant.RES_LEAD_DETAIL.line2.name()));
        if (hasJSON(addressObject, WebConstant.RES_LEAD_DETAIL.pin_code.name()))
            addressModel.setPincode(addressObject.getString(WebConstant.RES_LEAD_DETAIL.pin_code.name()));
        // localityid is read from the address itself; cityid is read from the nested locality
        // object.
        if (hasJSON(addressObject, WebConstant.RES_LEAD_DETAIL.localityid.name()))
            addressModel.setLocalityID(addressObject.getInt(WebConstant.RES_LEAD_DETAIL.localityid.name()));
        if (hasJSON(addressObject, WebConstant.RES_LEAD_DETAIL.locality.name())) {
            JSONObject localityObject = addressObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.locality.name());
            // The locality object repeats its own key. address.locality.locality holds the name,
            // address.locality.city.city the city, and address.locality.city.state.state the
            // state. A missing level leaves everything under it unset.
            if (hasJSON(localityObject, WebConstant.RES_LEAD_DETAIL.locality.name()))
                addressModel.setLocality(localityObject.getString(WebConstant.RES_LEAD_DETAIL.locality.name()));
            if (hasJSON(localityObject, WebConstant.RES_LEAD_DETAIL.cityid.name()))
                addressModel.setCityID(localityObject.getInt(WebConstant.RES_LEAD_DETAIL.cityid.name()));
            if (hasJSON(localityObject, WebConstant.RES_LEAD_DETAIL.city.name())) {
                JSONObject cityObject = localityObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.city.name());
                if (hasJSON(cityObject, WebConstant.RES_LEAD_DETAIL.city.name()))
                    addressModel.setCity(cityObject.getString(WebConstant.RES_LEAD_DETAIL.city.name()));
                if (hasJSON(cityObject, WebConstant.RES_LEAD_DETAIL.state.name())) {
                    JSONObject stateObject = cityObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.state.name());
                    if (hasJSON(stateObject, WebConstant.RES_LEAD_DETAIL.state.name()))
                        addressModel.setState(stateObject.getString(WebConstant.RES_LEAD_DETAIL.state.name()));
                }
            }
        }
        return addressModel;
    }

    // a variant with its product (model), the product's segment and brand
    private static ProductModel getProductModel(JSONObject variantObject) throws JSONException {
        // The object is read as a variant: its id becomes VariantID, and the id of its nested
        // product becomes ModelID. Interested variants, exchange and quotation variants and the
        // wrapped old product all pass through here.
        ProductModel productModel = new ProductModel();
        if (hasJSON(variantObject, WebConstant.RES_LEAD_DETAIL.id.name()))
            productModel.setVariantID(variantObject.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
        if (hasJSON(variantObject, WebConstant.RES_LEAD_DETAIL.variant.name()))
            productModel.setVariantName(variantObject.getString(WebConstant.RES_LEAD_DETAIL.variant.name()));
        if (hasJSON(variantObject, WebConstant.RES_LEAD_DETAIL.engine_type.name()))
            productModel.setEngineType(variantObject.getString(WebConstant.RES_LEAD_DETAIL.engine_type.name()));
        // Without a product object only the variant-level fields are set.
        if (hasJSON(variantObject, WebConstant.RES_LEAD_DETAIL.product.name())) {
            JSONObject productObject = variantObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.product.name());
            if (hasJSON(productObject, WebConstant.RES_LEAD_DETAIL.id.name()))
                productModel.setModelID(productObject.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
            if (hasJSON(productObject, WebConstant.RES_LEAD_DETAIL.name.name()))
                productModel.setModelName(productObject.getString(WebConstant.RES_LEAD_DETAIL.name.name()));
            if (hasJSON(productObject, WebConstant.RES_LEAD_DETAIL.segment.name())) {
                JSONObject segmentObject = productObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.segment.name());
                // The segment's type key supplies the segment name.
                if (hasJSON(segmentObject, WebConstant.RES_LEAD_DETAIL.type.name()))
                    productModel.setSegmentName(segmentObject.getString(WebConstant.RES_LEAD_DETAIL.type.name()));
            }
            // Brand id and name are read from under the product, not the variant.
            if (hasJSON(productObject, WebConstant.RES_LEAD_DETAIL.brand.name())) {
                JSONObject brandObject = productObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.brand.name());
                if (hasJSON(brandObject, WebConstant.RES_LEAD_DETAIL.id.name()))
                    productModel.setBrandID(brandObject.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
                if (hasJSON(brandObject, WebConstant.RES_LEAD_DETAIL.name.name()))
                    productModel.setBrandName(brandObject.getString(WebConstant.RES_LEAD_DETAIL.name.name()));
            }
        }
        return productModel;
    }

    private static ColorModel getColorModel(JSONObject colorObject) throws JSONException {
        // Only id and color are read; a color object with neither yields an empty ColorModel.
        ColorModel colorModel = new ColorModel();
        if (hasJSON(colorObject, WebConstant.RES_LEAD_DETAIL.id.name()))
            colorModel.setId(colorObject.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
        if (hasJSON(colorObject, WebConstant.RES_LEAD_DETAIL.color.name()))
            colorModel.setColor(colorObject.getString(WebConstant.RES_LEAD_DETAIL.color.name()));
        return colorModel;
    }

    private static ExchangeProductModel getExchangeProductModel(JSONObject exchangeObject) throws JSONException {
        // Ids, model year, milage and tyre life are ints, and the three prices are longs; the
        // rest, including the image fields, are kept as text.
        ExchangeProductModel model = new ExchangeProductModel();
        if (hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.id.name()))
            model.setId(exchangeObject.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
        if (hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.variant_id.name()))
            model.setVariantID(exchangeObject.getInt(WebConstant.RES_LEAD_DETAIL.variant_id.name()));
        if (hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.model_year.name()))
            model.setModelYear(exchangeObject.getInt(WebConstant.RES_LEAD_DETAIL.model_year.name()));
        if (hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.milage.name()))
            model.setMilage(exchangeObject.getInt(WebConstant.RES_LEAD_DETAIL.milage.name()));
        if (hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.tyre_life.name()))
            model.setTyreLife(exchangeObject.getInt(WebConstant.RES_LEAD_DETAIL.tyre_life.name()));
        if (hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.tyre_replacement.name()))
            model.setTyreReplacement(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.tyre_replacement.name()));
        if (hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.ownership.name()))
            model.setOwnership(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.ownership.name()));
        if (hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.registration_no.name()))
            model.setRegistrationNumber(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.registration_no.name()));
        if (hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.insurance_validity.name()))
            model.setInsuranceValidity(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.insurance_validity.name()));
        // getLong holds prices beyond the int range, and a fractional price is truncated.
        if (hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.expected_price.name()))
            model.setExpectedPrice(exchangeObject.getLong(WebConstant.RES_LEAD_DETAIL.expected_price.name()));
        if (hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.quoted_price.name()))
            model.setQuotedPrice(exchangeObject.getLong(WebConstant.RES_LEAD_DETAIL.quoted_price.name()));
        if (hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.purchase_price.name()))
            model.setPurchasePrice(exchangeObject.getLong(WebConstant.RES_LEAD_DETAIL.purchase_price.name()));
        if (hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.payment_mode.name()))
            model.setPaymentMode(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.payment_mode.name()));
        if (hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.color.name()))
            model.setColor(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.color.name()));
        // The seven image fields are stored as the text the server sends.
        if (hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.image_rc_front.name()))
            model.setImageRcFront(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.image_rc_front.name()));
        if (hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.image_rc_back.name()))
            model.setImageRcBack(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.image_rc_back.name()));
        if (hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.image_insurance.name()))
            model.setImageInsurance(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.image_insurance.name()));
        if (hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.image_car_front.name()))
            model.setImageCarFront(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.image_car_front.name()));
        if (hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.image_car_back.name()))
            model.setImageCarBack(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.image_car_back.name()));
        if (hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.image_car_left.name()))
            model.setImageCarLeft(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.image_car_left.name()));
        if (hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.image_car_right.name()))
            model.setImageCarRight(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.image_car_right.name()));
        if (hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.image_car_interior.name()))
            model.setImageCarInterior(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.image_car_interior.name()));
        // The nested variant is parsed by getProductModel, so the exchange vehicle carries its
        // model and brand too.
        if (hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.variant.name()))
            model.setProductModel(getProductModel(exchangeObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.variant.name())));
        return model;
    }

    // a quotation with the variant and color it was made for and its price/scheme rows
    private static QuotationMasterModel getQuotationMasterModel(JSONObject quotationObject) throws JSONException {
        // name, remark and the variant and color ids are copied directly; the nested variant and
        // color objects are reduced to their names below.
        QuotationMasterModel model = new QuotationMasterModel();
        if (hasJSON(quotationObject, WebConstant.RES_LEAD_DETAIL.name.name()))
            model.setName(quotationObject.getString(WebConstant.RES_LEAD_DETAIL.name.name()));
        if (hasJSON(quotationObject, WebConstant.RES_LEAD_DETAIL.remark.name()))
            model.setRemark(quotationObject.getString(WebConstant.RES_LEAD_DETAIL.remark.name()));
        // variant_id and color_id are the ids the quotation was made for; the nested objects only
        // add display names.
        if (hasJSON(quotationObject, WebConstant.RES_LEAD_DETAIL.variant_id.name()))
            model.setVariantID(quotationObject.getInt(WebConstant.RES_LEAD_DETAIL.variant_id.name()));
        if (hasJSON(quotationObject, WebConstant.RES_LEAD_DETAIL.color_id.name()))
            model.setColorID(quotationObject.getInt(WebConstant.RES_LEAD_DETAIL.color_id.name()));
        if (hasJSON(quotationObject, WebConstant.RES_LEAD_DETAIL.created_at.name()))
            model.setCreatedAt(quotationObject.getString(WebConstant.RES_LEAD_DETAIL.created_at.name()));
        if (hasJSON(quotationObject, WebConstant.RES_LEAD_DETAIL.variant.name())) {
            // The variant is parsed in full, but only its variant and model names are kept on the
            // quotation.
            ProductModel productModel = getProductModel(quotationObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.variant.name()));
            model.setBookingvariant(productModel.getVariantName());
            model.setBookingModel(productModel.getModelName());
        }
        if (hasJSON(quotationObject, WebConstant.RES_LEAD_DETAIL.color.name())) {
            // Only the color text is kept, read through getColorModel.
            model.setBookingColor(getColorModel(quotationObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.color.name())).getColor());
        }
        // The row list is always set, empty when quotation_fields is missing.
        ArrayList<QuotationsModel> quotationsModels = new ArrayList<>();
        if (hasJSON(quotationObject, WebConstant.RES_LEAD_DETAIL.quotation_fields.name())) {
            JSONArray fields = quotationObject.getJSONArray(WebConstant.RES_LEAD_DETAIL.quotation_fields.name());
            for (int i = 0; i < fields.length(); i++) {
                JSONObject fieldObject = fields.getJSONObject(i);
                QuotationsModel quotationsModel = new QuotationsModel();
                // description, priceorscheme_type and priceorscheme_id are read as text. A row
                // with none of the keys still adds an empty QuotationsModel.
                if (hasJSON(fieldObject, WebConstant.RES_LEAD_DETAIL.description.name()))
                    quotationsModel.setDescription(fieldObject.getString(WebConstant.RES_LEAD_DETAIL.description.name()));
                if (hasJSON(fieldObject, WebConstant.RES_LEAD_DETAIL.priceorscheme_type.name()))
                    quotationsModel.setPriceOrSchemeType(fieldObject.getString(WebConstant.RES_LEAD_DETAIL.priceorscheme_type.name()));
                if (hasJSON(fieldObject, WebConstant.RES_LEAD_DETAIL.priceorscheme_id.name()))
                    quotationsModel.setPriceOrSchemeID(fieldObject.getString(WebConstant.RES_LEAD_DETAIL.priceorscheme_id.name()));
                // getInt truncates a fractional value, so an amount of 1500.75 is stored as 1500.
                // The same holds for discount, price, scheme cost and MRP.
                if (hasJSON(fieldObject, WebConstant.RES_LEAD_DETAIL.amount.name()))
                    quotationsModel.setAmount(fieldObject.getInt(WebConstant.RES_LEAD_DETAIL.amount.name()));
                if (hasJSON(fieldObject, WebConstant.RES_LEAD_DETAIL.discount.name()))
                    quotationsModel.setDiscount(fieldObject.getInt(WebConstant.RES_LEAD_DETAIL.discount.name()));
                if (hasJSON(fieldObject, WebConstant.RES_LEAD_DETAIL.price.name()))
                    quotationsModel.setPrice(fieldObject.getInt(WebConstant.RES_LEAD_DETAIL.price.name()));
                if (hasJSON(fieldObject, WebConstant.RES_LEAD_DETAIL.scheme_cost.name()))
                    quotationsModel.setSchemeCost(fieldObject.getInt(WebConstant.RES_LEAD_DETAIL.scheme_cost.name()));
                if (hasJSON(fieldObject, WebConstant.RES_LEAD_DETAIL.scheme_mrp.name()))
                    quotationsModel.setSchemeMRP(fieldObject.getInt(WebConstant.RES_LEAD_DETAIL.scheme_mrp.name()));
                // both flags are sent as 1/0 when the quotation is created
                if (hasJSON(fieldObject, WebConstant.RES_LEAD_DETAIL.free_flag.name()))
                    quotationsModel.setFree(fieldObject.getInt(WebConstant.RES_LEAD_DETAIL.free_flag.name()) == 1);
                // Only 1 means upfront; 0, 2 or any other value gives false.
                if (hasJSON(fieldObject, WebConstant.RES_LEAD_DETAIL.scheme_type.name()))
                    quotationsModel.setUpfront(fieldObject.getInt(WebConstant.RES_LEAD_DETAIL.scheme_type.name()) == 1);
                quotationsModels.add(quotationsModel);
            }
        }
        model.setQuotationsModelArrayList(quotationsModels);
        return model;
    }

    // documents collected with a booking or a delivery
    private static ArrayList<DocumentsModel> getDocumentsModels(JSONObject object) throws JSONException {
        // The booking and delivery builders share this. Every entry adds a DocumentsModel, and a
        // missing key gives an empty list.
        ArrayList<DocumentsModel> documentsModels = new ArrayList<>();
        if (hasJSON(object, WebConstant.RES_LEAD_DETAIL.documents.name())) {
            JSONArray documents = object.getJSONArray(WebConstant.RES_LEAD_DETAIL.documents.name());
            for (int i = 0; i < documents.length(); i++) {
                JSONObject documentObject = documents.getJSONObject(i);
                DocumentsModel documentsModel = new DocumentsModel();
                if (hasJSON(documentObject, WebConstant.RES_LEAD_DETAIL.document_type.name()))
                    documentsModel.setDocumentType(documentObject.getString(WebConstant.RES_LEAD_DETAIL.document_type.name()));
                if (hasJSON(documentObject, WebConstant.RES_LEAD_DETAIL.document_name.name()))
                    documentsModel.setDocumentName(documentObject.getString(WebConstant.RES_LEAD_DETAIL.document_name.name()));
                if (hasJSON(documentObject, WebConstant.RES_LEAD_DETAIL.file_name.name()))
                    documentsModel.setFileName(documentObject.getString(WebConstant.RES_LEAD_DETAIL.file_name.name()));
                documentsModels.add(documentsModel);
            }
        }
        return documentsModels;
    }

    // data.booking: the booking form (the buyer's details may differ from the lead's)
    private static BookingMasterModel getBookingMasterModel(JSONObject data) throws JSONException {
        // Without a booking object the model is still returned, not null, so callers can read its
        // fields without a null check.
        BookingMasterModel model = new BookingMasterModel();
        if (!hasJSON(data, WebConstant.RES_LEAD_DETAIL.booking.name())) {
            return model;
        }
        JSONObject booking = data.getJSONObject(WebConstant.RES_LEAD_DETAIL.booking.name());
        // Each booking field is copied only when present.
        if (hasJSON(booking, WebConstant.RES_LEAD_DETAIL.id.name()))
            model.setId(booking.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
        if (hasJSON(booking, WebConstant.RES_LEAD_DETAIL.salutation.name()))
            model.setSalutation(booking.getString(WebConstant.RES_LEAD_DETAIL.salutation.name()));
        if (hasJSON(booking, WebConstant.RES_LEAD_DETAIL.first_name.name()))
            model.setFirstName(booking.getString(WebConstant.RES_LEAD_DETAIL.first_name.name()));
        if (hasJSON(booking, WebConstant.RES_LEAD_DETAIL.last_name.name()))
            model.setLastName(booking.getString(WebConstant.RES_LEAD_DETAIL.last_name.name()));
        if (hasJSON(booking, WebConstant.RES_LEAD_DETAIL.profession.name()))
            model.setProfession(booking.getString(WebConstant.RES_LEAD_DETAIL.profession.name()));
        if (hasJSON(booking, WebConstant.RES_LEAD_DETAIL.purchase_mode.name()))
            model.setPurchaseMode(booking.getString(WebConstant.RES_LEAD_DETAIL.purchase_mode.name()));
        // finance_type_other feeds setOtherFinance. other_bank is plain text, separate from the
        // bank object read below.
        if (hasJSON(booking, WebConstant.RES_LEAD_DETAIL.finance_type.name()))
            model.setFinanceType(booking.getString(WebConstant.RES_LEAD_DETAIL.finance_type.name()));
        if (hasJSON(booking, WebConstant.RES_LEAD_DETAIL.finance_type_other.name()))
            model.setOtherFinance(booking.getString(WebConstant.RES_LEAD_DETAIL.finance_type_other.name()));
        if (hasJSON(booking, WebConstant.RES_LEAD_DETAIL.other_bank.name()))
            model.setOtherBank(booking.getString(WebConstant.RES_LEAD_DETAIL.other_bank.name()));
        // purchase_value is kept as text, while amount_collected below is read with getDouble, so
        // its fractions are kept.
        if (hasJSON(booking, WebConstant.RES_LEAD_DETAIL.purchase_value.name()))
            model.setPurchaseValue(booking.getString(WebConstant.RES_LEAD_DETAIL.purchase_value.name()));
        if (hasJSON(booking, WebConstant.RES_LEAD_DETAIL.dsa_name.name()))
            model.setDsaName(booking.getString(WebConstant.RES_LEAD_DETAIL.dsa_name.name()));
        if (hasJSON(booking, WebConstant.RES_LEAD_DETAIL.dsa_mobile.name()))
            model.setDsaMobile(booking.getString(WebConstant.RES_LEAD_DETAIL.dsa_mobile.name()));
        if (hasJSON(booking, WebConstant.RES_LEAD_DETAIL.exchange_type.name()))
            model.setExchangeType(booking.getString(WebConstant.RES_LEAD_DETAIL.exchange_type.name()));
        if (hasJSON(booking, WebConstant.RES_LEAD_DETAIL.expected_delivery.name()))
            model.setExpectedDelivery(booking.getString(WebConstant.RES_LEAD_DETAIL.expected_delivery.name()));
        if (hasJSON(booking, WebConstant.RES_LEAD_DETAIL.amount_collected.name()))
            model.setAmountCollected(booking.getDouble(WebConstant.RES_LEAD_DETAIL.amount_collected.name()));
        if (hasJSON(booking, WebConstant.RES_LEAD_DETAIL.booking_date.name()))
            model.setBookingDate(booking.getString(WebConstant.RES_LEAD_DETAIL.booking_date.name()));
        if (hasJSON(booking, WebConstant.RES_LEAD_DETAIL.created_at.name()))
            model.setCreatedAt(booking.getString(WebConstant.RES_LEAD_DETAIL.created_at.name()));
        if (hasJSON(booking, WebConstant.RES_LEAD_DETAIL.sent_quote.name()))
            model.setCustomerQuote(booking.getInt(WebConstant.RES_LEAD_DETAIL.sent_quote.name()));
        if (hasJSON(booking, WebConstant.RES_LEAD_DETAIL.quote_date.name()))
            model.setQuoteDate(booking.getString(WebConstant.RES_LEAD_DETAIL.quote_date.name()));
        // document_value and document_value_type stay text, in the booking as in the delivery.
        if (hasJSON(booking, WebConstant.RES_LEAD_DETAIL.document_value.name()))
            model.setDocumentValue(booking.getString(WebConstant.RES_LEAD_DETAIL.document_value.name()));
        if (hasJSON(booking, WebConstant.RES_LEAD_DETAIL.document_value_type.name()))
            model.setDocumentValueType(booking.getString(WebConstant.RES_LEAD_DETAIL.document_value_type.name()));
        // vehicle_color is the chosen color's id, vechile_color the color itself
        if (hasJSON(booking, WebConstant.RES_LEAD_DETAIL.vehicle_color.name()))
            model.setVehicleColorID(booking.getInt(WebConstant.RES_LEAD_DETAIL.vehicle_color.name()));
        if (hasJSON(booking, WebConstant.RES_LEAD_DETAIL.vechile_color.name()))
            model.setColorModel(getColorModel(booking.getJSONObject(WebConstant.RES_LEAD_DETAIL.vechile_color.name())));
        // Only the bank's name is read, and the BankModel is set only when the booking has a bank.
        if (hasJSON(booking, WebConstant.RES_LEAD_DETAIL.bank.name())) {
            JSONObject bankObject = booking.getJSONObject(WebConstant.RES_LEAD_DETAIL.bank.name());
            BankModel bankModel = new BankModel();
            if (hasJSON(bankObject, WebConstant.RES_LEAD_DETAIL.name.name()))
                bankModel.setName(bankObject.getString(WebConstant.RES_LEAD_DETAIL.name.name()));
            model.setBankModel(bankModel);
        }
        // sent_to and approval_status are copied as ints; no model is set when the booking has no
        // cancellation.
        if (hasJSON(booking, WebConstant.RES_LEAD_DETAIL.booking_cancel.name())) {
            JSONObject cancelObject = booking.getJSONObject(WebConstant.RES_LEAD_DETAIL.booking_cancel.name());
            BookingCancellationModel cancellationModel = new BookingCancellationModel();
            if (hasJSON(cancelObject, WebConstant.RES_LEAD_DETAIL.sent_to.name()))
                cancellationModel.setSentTo(cancelObject.getInt(WebConstant.RES_LEAD_DETAIL.sent_to.name()));
            if (hasJSON(cancelObject, WebConstant.RES_LEAD_DETAIL.approval_status.name()))
                cancellationModel.setApprovalStatus(cancelObject.getInt(WebConstant.RES_LEAD_DETAIL.approval_status.name()));
            model.setBookingCancellationModel(cancellationModel);
        }
        // Each reason becomes a FinanceReasonModel in array order; exchange_better_value and
        // booking_cancel_amount stay text.
        if (hasJSON(booking, WebConstant.RES_LEAD_DETAIL.booking_reasons.name())) {
            ArrayList<FinanceReasonModel> reasonModels = new ArrayList<>();
            JSONArray reasons = booking.getJSONArray(WebConstant.RES_LEAD_DETAIL.booking_reasons.name());
            for (int i = 0; i < reasons.length(); i++) {
                JSONObject reasonObject = reasons.getJSONObject(i);
                FinanceReasonModel reasonModel = new FinanceReasonModel();
                if (hasJSON(reasonObject, WebConstant.RES_LEAD_DETAIL.reason_type.name()))
                    reasonModel.setReasonType(reasonObject.getString(WebConstant.RES_LEAD_DETAIL.reason_type.name()));
                if (hasJSON(reasonObject, WebConstant.RES_LEAD_DETAIL.reason.name()))
                    reasonModel.setReason(reasonObject.getString(WebConstant.RES_LEAD_DETAIL.reason.name()));
                if (hasJSON(reasonObject, WebConstant.RES_LEAD_DETAIL.other_reason.name()))
                    reasonModel.setOtherReason(reasonObject.getString(WebConstant.RES_LEAD_DETAIL.other_reason.name()));
                if (hasJSON(reasonObject, WebConstant.RES_LEAD_DETAIL.exchange_better_value.name()))
                    reasonModel.setExchangeBetterValue(reasonObject.getString(WebConstant.RES_LEAD_DETAIL.exchange_better_value.name()));
                if (hasJSON(reasonObject, WebConstant.RES_LEAD_DETAIL.booking_cancel_amount.name()))
                    reasonModel.setBookingCancelAmount(reasonObject.getString(WebConstant.RES_LEAD_DETAIL.booking_cancel_amount.name()));
                reasonModels.add(reasonModel);
            }
            model.setFinanceReasonModels(reasonModels);
        }
        // Documents, phones, emails and address come from the booking object itself, each falling
        // back to an empty list or model.
        model.setDocumentsModelArrayList(getDocumentsModels(booking));
        model.setPhoneEmailModelArrayList(getPhoneEmailModels(booking));
        model.setAddressModel(getAddressModel(booking));
        return model;
    }

    // data.delivery: the delivery form
    private static DeliveryMasterModel getDeliveryMasterModel(JSONObject data) throws JSONException {
        DeliveryMasterModel model = new DeliveryMasterModel();
        // As for the booking, a lead without a delivery still gets a non-null, empty model.
        if (!hasJSON(data, WebConstant.RES_LEAD_DETAIL.delivery.name())) {
            return model;
        }
        JSONObject delivery = data.getJSONObject(WebConstant.RES_LEAD_DETAIL.delivery.name());
        // The buyer fields mirror the booking's, and each is copied only when present.
        if (hasJSON(delivery, WebConstant.RES_LEAD_DETAIL.id.name()))
            model.setId(delivery.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
        if (hasJSON(delivery, WebConstant.RES_LEAD_DETAIL.salutation.name()))
            model.setSalutation(delivery.getString(WebConstant.RES_LEAD_DETAIL.salutation.name()));
        if (hasJSON(delivery, WebConstant.RES_LEAD_DETAIL.first_name.name()))
            model.setFirstName(delivery.getString(WebConstant.RES_LEAD_DETAIL.first_name.name()));
        if (hasJSON(delivery, WebConstant.RES_LEAD_DETAIL.last_name.name()))
            model.setLastName(delivery.getString(WebConstant.RES_LEAD_DETAIL.last_name.name()));
        if (hasJSON(delivery, WebConstant.RES_LEAD_DETAIL.profession.name()))
            model.setProfession(delivery.getString(WebConstant.RES_LEAD_DETAIL.profession.name()));
        // amount_financed and paid_at_delivery are read with getInt, so fractions are dropped.
        if (hasJSON(delivery, WebConstant.RES_LEAD_DETAIL.amount_financed.name()))
            model.setAmountFinanced(delivery.getInt(WebConstant.RES_LEAD_DETAIL.amount_financed.name()));
        if (hasJSON(delivery, WebConstant.RES_LEAD_DETAIL.paid_at_delivery.name()))
            model.setPaidAtDelivery(delivery.getInt(WebConstant.RES_LEAD_DETAIL.paid_at_delivery.name()));
        // send_thank_you_note becomes true only for the value 1.
        if (hasJSON(delivery, WebConstant.RES_LEAD_DETAIL.send_thank_you_note.name()))
            model.setSendThankYouNote(delivery.getInt(WebConstant.RES_LEAD_DETAIL.send_thank_you_note.name()) == 1);
        // chasis_number and the picture, reference, commitment, permission, remark and insurer
        // fields are all kept as text.
        if (hasJSON(delivery, WebConstant.RES_LEAD_DETAIL.chasis_number.name()))
            model.setChasisNumber(delivery.getString(WebConstant.RES_LEAD_DETAIL.chasis_number.name()));
        if (hasJSON(delivery, WebConstant.RES_LEAD_DETAIL.customer_pic_with_car.name()))
            model.setCustomerPicWithCar(delivery.getString(WebConstant.RES_LEAD_DETAIL.customer_pic_with_car.name()));
        if (hasJSON(delivery, WebConstant.RES_LEAD_DETAIL.reference_taken.name()))
            model.setReferenceTaken(delivery.getString(WebConstant.RES_LEAD_DETAIL.reference_taken.name()));
        if (hasJSON(delivery, WebConstant.RES_LEAD_DETAIL.another_reference.name()))
            model.setAddAnotherReference(delivery.getString(WebConstant.RES_LEAD_DETAIL.another_reference.name()));
        if (hasJSON(delivery, WebConstant.RES_LEAD_DETAIL.pending_commitment.name()))
            model.setPendingCommitment(delivery.getString(WebConstant.RES_LEAD_DETAIL.pending_commitment.name()));
        if (hasJSON(delivery, WebConstant.RES_LEAD_DETAIL.discount_permitted_by.name()))
            model.setDiscountPemittedBy(delivery.getString(WebConstant.RES_LEAD_DETAIL.discount_permitted_by.name()));
        if (hasJSON(delivery, WebConstant.RES_LEAD_DETAIL.delivery_remarks.name()))
            model.setDeliveryRemarks(delivery.getString(WebConstant.RES_LEAD_DETAIL.delivery_remarks.name()));
        if (hasJSON(delivery, WebConstant.RES_LEAD_DETAIL.insurance_company.name()))
            model.setInsuranceCompany(delivery.getString(WebConstant.RES_LEAD_DETAIL.insurance_company.name()));
        if (hasJSON(delivery, WebConstant.RES_LEAD_DETAIL.delivery_date.name()))
            model.setDeliveryDate(delivery.getString(WebConstant.RES_LEAD_DETAIL.delivery_date.name()));
        if (hasJSON(delivery, WebConstant.RES_LEAD_DETAIL.sent_quote.name()))
            model.setCustomerQuote(delivery.getInt(WebConstant.RES_LEAD_DETAIL.sent_quote.name()));
        if (hasJSON(delivery, WebConstant.RES_LEAD_DETAIL.quote_date.name()))
            model.setQuoteDate(delivery.getString(WebConstant.RES_LEAD_DETAIL.quote_date.name()));
        if (hasJSON(delivery, WebConstant.RES_LEAD_DETAIL.document_value.name()))
            model.setDocumentValue(delivery.getString(WebConstant.RES_LEAD_DETAIL.document_value.name()));
        if (hasJSON(delivery, WebConstant.RES_LEAD_DETAIL.document_value_type.name()))
            model.setDocumentValueType(delivery.getString(WebConstant.RES_LEAD_DETAIL.document_value_type.name()));
        // Delivery reasons carry management_approval_name, where booking reasons carry the
        // cancellation and exchange fields.
        if (hasJSON(delivery, WebConstant.RES_LEAD_DETAIL.delivery_reasons.name())) {
            ArrayList<DeliveryFinanceReasonModel> reasonModels = new ArrayList<>();
            JSONArray reasons = delivery.getJSONArray(WebConstant.RES_LEAD_DETAIL.delivery_reasons.name());
            for (int i = 0; i < reasons.length(); i++) {
                JSONObject reasonObject = reasons.getJSONObject(i);
                DeliveryFinanceReasonModel reasonModel = new DeliveryFinanceReasonModel();
                if (hasJSON(reasonObject, WebConstant.RES_LEAD_DETAIL.reason_type.name()))
                    reasonModel.setReasonType(reasonObject.getString(WebConstant.RES_LEAD_DETAIL.reason_type.name()));
                if (hasJSON(reasonObject, WebConstant.RES_LEAD_DETAIL.reason.name()))
                    reasonModel.setReason(reasonObject.getString(WebConstant.RES_LEAD_DETAIL.reason.name()));
                if (hasJSON(reasonObject, WebConstant.RES_LEAD_DETAIL.other_reason.name()))
                    reasonModel.setOtherReason(reasonObject.getString(WebConstant.RES_LEAD_DETAIL.other_reason.name()));
                if (hasJSON(reasonObject, WebConstant.RES_LEAD_DETAIL.management_approval_name.name()))
                    reasonModel.setManagementApprovalName(reasonObject.getString(WebConstant.RES_LEAD_DETAIL.management_approval_name.name()));
                reasonModels.add(reasonModel);
            }
            model.setDeliveryFinanceReasonModels(reasonModels);
        }
        // The same three helpers used for the booking read the delivery's own documents, contacts
        // and address.
        model.setDocumentsModelArrayList(getDocumentsModels(delivery));
        model.setPhoneEmailModelArrayList(getPhoneEmailModels(delivery));
        model.setAddressModel(getAddressModel(delivery));
        return model;
    }

    // data.workflow: the lead's state and its follow-up actions (their ids are the workflow ids
    // a lead history entry refers to)
    private static FollowupModel getFollowupModel(JSONObject workflowObject) throws JSONException {
        FollowupModel model = new FollowupModel();
        if (hasJSON(workflowObject, WebConstant.RES_LEAD_DETAIL.state.name()))
            model.setState(workflowObject.getString(WebConstant.RES_LEAD_DETAIL.state.name()));
        // The action list is always set, empty when there is no action key. Each entry keeps only
        // id and due_date; getLeadListingModel reads status and action type from the same array.
        ArrayList<FollowupWorkflowModel> workflowModels = new ArrayList<>();
        if (hasJSON(workflowObject, WebConstant.RES_LEAD_DETAIL.action.name())) {
            JSONArray actions = workflowObject.getJSONArray(WebConstant.RES_LEAD_DETAIL.action.name());
            for (int i = 0; i < actions.length(); i++) {
                JSONObject actionObject = actions.getJSONObject(i);
                // An action without an id or due_date still adds a model, with those fields unset.
                FollowupWorkflowModel workflowModel = new FollowupWorkflowModel();
                if (hasJSON(actionObject, WebConstant.RES_LEAD_DETAIL.id.name()))
                    workflowModel.setId(actionObject.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
                if (hasJSON(actionObject, WebConstant.RES_LEAD_DETAIL.due_date.name()))
                    workflowModel.setDue_date(actionObject.getString(WebConstant.RES_LEAD_DETAIL.due_date.name()));
                workflowModels.add(workflowModel);
            }
        }
        model.setWorkflow(workflowModels);
        return model;
    }
}
