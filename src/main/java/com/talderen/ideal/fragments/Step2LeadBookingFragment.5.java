package com.talderen.ideal.fragments;

import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.DiscountApprovalModel;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.LeadModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.LogUtils;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Lead booking fragment. Handles server responses: it parses each response,
 * fills the spinners for segments, engines, variants, colors, models, brands,
 * banks and competition data, and moves the user on to the next screen or
 * shows an error.
 */
public class Step2LeadBookingFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener {

    /**
     * These strings are matched exactly by the switch in processResponse, so changing a value
     * changes which responses are handled.
     */
    public static final String SEGMENT = "segment";
    public static final String COLOR = "color";
    public static final String VARIANT = "variant";
    public static final String PRODUCT = "product";
    public static final String BRAND = "brand";
    private String existingCompetitonModelName;
    private String existingCompetitonBrandName;
    private String existingBrandName;
    private String existingModelName;
    private String existingVariantName;
    private LeadMasterModel leadMasterModel;
    /**
     * Parsed with Integer.parseInt when CREATE_LEAD fills the existing-vehicle variant, so it must
     * hold a plain integer or be empty.
     */
    private String variantkey2;
    /**
     * When it has text, it is preferred over the lead's first product for the test-drive car
     * spinner.
     */
    private String carUsed;
    /**
     * Compared with "No" when a lead is created to decide whether existing-vehicle data is sent.
     */
    private String firsttimevalue;
    /**
     * Parsed with Integer.parseInt for the existing-vehicle brand id, under the same rule as
     * variantkey2.
     */
    String brandkey;
    private ArrayList<String> segmentArray;
    private ArrayList<String> engineArray;
    private ArrayList<String> modelArray;
    private ArrayList<String> modelArray2;
    private ArrayList<String> modelArray3;
    private ArrayList<String> brandArray2;
    private ArrayList<String> variantArray2;
    private ArrayList<String> brandArray3;
    private ArrayList<String> colorArray;
    private ArrayList<String> variantArray;
    private Spinner segmentSpinner;
    private Spinner engineSpinner;
    private Spinner modelSpinner;
    private Spinner variantSpinner;
    private Spinner variantColorSpinner;
    private Spinner carUsedTestDriveSpinner;
    private Spinner modelExistingSpinner;
    private Spinner brandIdSpinner;
    private Spinner modelIdSpinner;
    /**
     * Stays null until the first SEGMENT response, unlike the maps below that start empty.
     */
    private LinkedHashMap<String, String> segmentMap;
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> modelMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> bankListMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> variantMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> variantMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> brandMap2 = new LinkedHashMap<>();
    public Spinner variantExistingSpinner;
    private Spinner makeYearSpinner;
    private Spinner bankNameSpinner;
    private LinkedHashMap<String, String> existingModelMap = new LinkedHashMap<>();
    public Spinner brandSpinner;
    private ArrayList<String> existingModelArray = new ArrayList<>();
    private LinkedHashMap<String, String> colorMap = new LinkedHashMap<>();
    private View rootView;
    private LinkedHashMap<String, String> brandMap3 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> modelMap3 = new LinkedHashMap<>();
    private ArrayList<String> bankArray;
    private String variant;
    /**
     * Chooses the destination after CREATE_LEAD: true goes to the dashboard, false to step 3.
     */
    boolean isSaveClicked = false;
    LeadModel leadModel = new LeadModel();
    private EditText otherBankEditText;
    private LinearLayout otherBankLayout;
    private RadioGroup financeFromRadioGroup;
    private SwitchCompat editProductSwitchCompat;
    /**
     * Set from the last entry of a successful CREATE_LEAD response, before bookingWebCall runs.
     */
    public String leadid;


    /**
     * Handles each server reply for this screen. It fills the matching spinner and restores the
     * lead's earlier choice, or it moves to the next screen.
     */
    @Override
    public void processResponse(YCResponse ycResponse) {
        // Every raw response is logged, before the error flag and the attachment are checked.
        LogUtils.LOGI("Server Response", ycResponse.getResponseString());
        // Every case uses the activity for adapters, toasts or navigation, so a response that
        // arrives after the fragment detached only reaches the log line above.
        if (getActivity() != null) {
            // An IllegalStateException thrown in any case is logged by the outer catch, for
            // example by getResources or getString after the fragment detached mid-parse. Work
            // already done in that case is kept.
            try {
                // Responses flagged as errors get no toast or UI change here, only the log line.
                if (!ycResponse.isError()) {
                    // There is no default branch, so response types not listed below are ignored
                    // without notice.
                    switch (ycResponse.getResponseType()) {
                        case SEGMENT:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                    String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    // Condition for validation of correct JSON.
                                    if (status != null && !status.equalsIgnoreCase("error")) {
                                        if (status.equalsIgnoreCase("1")) {
                                            JSONArray userArray = jsonObject.getJSONArray("data");
                                            // The map and the list are rebuilt on every SEGMENT
                                            // response, so a later response replaces the earlier
                                            // one rather than adding to it. The map follows server
                                            // order keyed by segment_id. A repeated id keeps only
                                            // the last name in the map, while both names stay in
                                            // the list. Example: data {5, "sedan"}, {7, "suv"}
                                            // gives rows prompt, "Sedan", "Suv", and row 2
                                            // corresponds to id 7.
                                            segmentMap = new LinkedHashMap<>();
                                            segmentArray = new ArrayList<>();
                                            segmentArray.add(getResources().getString(R.string.prompt_segments));
                                            for (int i = 0; i < userArray.length(); i++) {
                                                JSONObject c = userArray.getJSONObject(i);
                                                String segment_id = c.optString(WebConstant.RES_PARAM_FILTER.segment_id.name(), null);
                                                String segment_name = c.optString(WebConstant.RES_PARAM_FILTER.segment_name.name(), null);
                                                segmentMap.put(segment_id, segment_name);
                                                segmentArray.add(StringUtils.capitalize(segment_name));
                                            }
                                            ArrayAdapter<String> segmentSpinnerArrayAdapter =
                                                    new ArrayAdapter<>(getActivity(),
                                                            android.R.layout.simple_spinner_item, segmentArray);
                                            segmentSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            segmentSpinner.setAdapter(segmentSpinnerArrayAdapter);
                                            if (leadMasterModel != null) {
                                                // Index 0 is the prompt, so row i+1 is data item i.
                                                // Only the first product of the lead is consulted.
                                                // The loop has no break: when several rows match,
                                                // the last one is selected, and with no match
                                                // setSelection is never called. Matching ignores
                                                // case against the capitalized label, so a server
                                                // "hatchback" shown as "Hatchback" still matches a
                                                // lead's "HATCHBACK".
                                                for (int i = 0; i < segmentArray.size(); i++) {
                                                    if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        String segment = leadMasterModel.getProductModelArrayList().get(0).getSegmentName();
                                                        if (segmentArray.get(i).equalsIgnoreCase(segment)) {
                                                            segmentSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }
                                            segmentSpinnerArrayAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException jsonE) {
                                    Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                                }
                            }
                            break;
                        case MODEL:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                    String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    // Condition for validation of correct JSON.
                                    if (status != null && !status.equalsIgnoreCase("error")) {
                                        if (status.equalsIgnoreCase("1")) {
                                            JSONArray userArray = jsonObject.getJSONArray("data");
                                            // Model names are listed as received, without
                                            // capitalizing, and the restore compares ignoring
                                            // case. Row i+1 is item i of the response.
                                            modelMap = new LinkedHashMap<>();
                                            modelArray = new ArrayList<>();
                                            modelArray.add(getResources().getString(R.string.prompt_model));
                                            for (int i = 0; i < userArray.length(); i++) {
                                                JSONObject c = userArray.getJSONObject(i);
                                                String id = c.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                                String name = c.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                                modelMap.put(id, name);
                                                modelArray.add(name);
                                            }
                                            ArrayAdapter<String> modelSpinnerArrayAdapter =
                                                    new ArrayAdapter<>(getActivity(),
                                                            android.R.layout.simple_spinner_item, modelArray);
                                            modelSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            modelSpinner.setAdapter(modelSpinnerArrayAdapter);
                                            if (leadMasterModel != null) {
                                                for (int i = 0; i < modelArray.size(); i++) {
                                                    if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        String model = leadMasterModel.getProductModelArrayList().get(0).getModelName();
                                                        if (modelArray.get(i).equalsIgnoreCase(model)) {
                                                            modelSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }
                                            modelSpinnerArrayAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException jsonE) {
                                    Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                                }
                            }
                            break;
                        case ENGINE_TYPE:
                            try {
                                JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (status != null && !status.equalsIgnoreCase("error")) {
                                    if (status.equalsIgnoreCase("1")) {
                                        JSONArray userArray = jsonObject.getJSONArray("data");
                                        engineArray = new ArrayList<>();
                                        engineArray.add(getResources().getString(R.string.prompt_engine_type));
                                        for (int i = 0; i < userArray.length(); i++) {
                                            JSONObject c = userArray.getJSONObject(i);
                                            String id = c.optString(WebConstant.RES_PARAM_FILTER.engine_type.name(), null);
                                            engineArray.add(id);
                                        }
                                        ArrayAdapter<String> engineSpinnerArrayAdapter =
                                                new ArrayAdapter<>(getActivity(),
                                                        android.R.layout.simple_spinner_item, engineArray);
                                        engineSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        engineSpinner.setAdapter(engineSpinnerArrayAdapter);
                                        if (leadMasterModel != null) {
                                            for (int i = 0; i < engineArray.size(); i++) {
                                                if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                    String engineType = leadMasterModel.getProductModelArrayList().get(0).getEngineType();
                                                    // Unlike segment and model, the engine type is
                                                    // matched with equals, so the case must agree
                                                    // exactly. The rows are the raw engine_type values,
                                                    // and no id map is kept for them.
                                                    if (engineArray.get(i).equals(engineType)) {
                                                        engineSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                        }
                                        engineSpinnerArrayAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException jsonE) {
                                Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                            }
                            break;
                        case VARIANT:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                    String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    // Condition for validation of correct JSON.
                                    if (status != null && !status.equalsIgnoreCase("error")) {
                                        if (status.equalsIgnoreCase("1")) {
                                            JSONArray userArray = jsonObject.getJSONArray("data");
                                            variantMap = new LinkedHashMap<>();
                                            variantArray = new ArrayList<>();
                                            variantArray.add(getResources().getString(R.string.prompt_variant));
                                            for (int i = 0; i < userArray.length(); i++) {
                                                JSONObject c = userArray.getJSONObject(i);
                                                String id = c.optString(WebConstant.RES_PARAM_FILTER.variant_id.name(), null);
                                                String name = c.optString(WebConstant.RES_PARAM_FILTER.variant.name(), null);
                                                variantMap.put(id, name);
                                                variantArray.add(name);
                                            }
                                            ArrayAdapter<String> variantSpinnerArrayAdapter =
                                                    new ArrayAdapter<>(getActivity(),
                                                            android.R.layout.simple_spinner_item, variantArray);
                                            variantSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            variantSpinner.setAdapter(variantSpinnerArrayAdapter);
                                            if (leadMasterModel != null) {
                                                for (int i = 0; i < variantArray.size(); i++) {
                                                    if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        // The field variant is overwritten with the first
                                                        // product's variant name on every pass. This happens
                                                        // only when a lead with products is loaded. The
                                                        // match is case-sensitive.
                                                        variant = leadMasterModel.getProductModelArrayList().get(0).getVariantName();
                                                        if (variantArray.get(i).equals(variant)) {
                                                            variantSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }
                                            variantSpinnerArrayAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException jsonE) {
                                    Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                                }
                            }
                            break;
                        case COLOR:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                    String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    // Condition for validation of correct JSON.
                                    if (status != null && !status.equalsIgnoreCase("error")) {
                                        if (status.equalsIgnoreCase("1")) {
                                            // Here data is an object holding a colors array, not
                                            // an array itself. If data is an array, a
                                            // JSONException is thrown and the color spinner is
                                            // left unchanged.
                                            JSONObject userObject = jsonObject.getJSONObject("data");
                                            colorMap = new LinkedHashMap<>();
                                            colorArray = new ArrayList<>();
                                            colorArray.clear();
                                            colorMap.clear();
                                            colorArray.add(getResources().getString(R.string.prompt_color));
                                            if (userObject != null) {
                                                JSONArray colorArrayList = userObject.getJSONArray("colors");
                                                for (int i = 0; i < colorArrayList.length(); i++) {
                                                    JSONObject c = colorArrayList.getJSONObject(i);
                                                    // Only colors whose organization_id has text and
                                                    // equals the lead's organization id are kept; all
                                                    // others are dropped. The match is on strings, so
                                                    // "4" matches an id of 4 but "04" does not.
                                                    if (HelperFunction.checkStringEmpty(c.optString(WebConstant.RES_PARAM_FILTER.organization_id.name()))
                                                            && c.optString(WebConstant.RES_PARAM_FILTER.organization_id.name()).
                                                            equals(String.valueOf(leadMasterModel.getLeadListingModel().getOrganizationID()))) {
                                                        String colorId = c.optString(WebConstant.RES_PARAM_FILTER.id.name(), null);
                                                        String color = c.optString(WebConstant.RES_PARAM_FILTER.color.name(), null);
                                                        // The map stores the name in lower case and the list
                                                        // shows it with the first letter capitalized.
                                                        // Restoring compares ignoring case, so both forms
                                                        // meet. Example: id "12", color "pearl white" gives
                                                        // map entry "12" -> "pearl white" and row "Pearl
                                                        // white", and a lead color id 12 selects that row.
                                                        colorMap.put(colorId, color.toLowerCase());
                                                        colorArray.add(StringUtils.capitalize(color));
                                                    }
                                                }
                                            }
                                            ArrayAdapter<String> colorSpinnerArrayAdapter =
                                                    new ArrayAdapter<>(getActivity(),
                                                            android.R.layout.simple_spinner_item, colorArray);
                                            colorSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            variantColorSpinner.setAdapter(colorSpinnerArrayAdapter);

                                            // Returning here leaves processResponse altogether,
                                            // not only this case. While the edit switch is on, the
                                            // stored color is not reselected, notifyDataSetChanged
                                            // is skipped and getBanksList is never called. The
                                            // bank spinner then keeps whatever adapter it held
                                            // before.
                                            if ((editProductSwitchCompat.isChecked())) {
                                                return;
                                            }
                                            // Setting selection for color.
                                            if (leadMasterModel != null) {
                                                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                                                if (leadListingModel != null) {
                                                    if (leadListingModel.getColorModel() != null) {
                                                        int colorId = leadListingModel.getColorModel().getId();
                                                        // A color id that is not in colorMap gives null.
                                                        // equalsIgnoreCase(null) is false, so no row is
                                                        // selected. Unlike the other lists, the loop breaks,
                                                        // so the first matching row wins.
                                                        String selectedColor = colorMap.get(String.valueOf(colorId));
                                                        for (int i = 0; i < colorArray.size(); i++) {
                                                            if (colorArray.get(i).equalsIgnoreCase(selectedColor)) {
                                                                variantColorSpinner.setSelection(i);
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                                colorSpinnerArrayAdapter.notifyDataSetChanged();
                                                // The bank list is requested only from here. That
                                                // happens after the color list is shown, with the
                                                // edit switch off and a lead loaded, so
                                                // GET_BANK_DETAIL always follows a COLOR response.
                                                getBanksList();
                                            }

                                        }
                                    }
                                } catch (JSONException jsonE) {
                                    Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                                }
                            }
                            break;
                        case MODEL2:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                    String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    // Condition for validation of correct JSON.
                                    if (status != null && !status.equalsIgnoreCase("error")) {
                                        if (status.equalsIgnoreCase("1")) {
                                            JSONArray userArray = jsonObject.getJSONArray("data");
                                            modelMap2 = new LinkedHashMap<>();
                                            modelArray2 = new ArrayList<>();
                                            modelArray2.add(getResources().getString(R.string.prompt_model));
                                            for (int i = 0; i < userArray.length(); i++) {
                                                JSONObject c = userArray.getJSONObject(i);
                                                String id = c.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                                String name = c.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                                modelMap2.put(id, name);
                                                modelArray2.add(name);
                                            }
                                            ArrayAdapter<String> modelSpinnerArrayAdapter =
                                                    new ArrayAdapter<>(getActivity(),
                                                            android.R.layout.simple_spinner_item, modelArray2);
                                            modelSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            carUsedTestDriveSpinner.setAdapter(modelSpinnerArrayAdapter);
                                            // A non-empty carUsed takes priority. Only when it is
                                            // empty is the model of the lead's first product used
                                            // to pick the test-drive car. In both branches the
                                            // last matching row wins.
                                            if (HelperFunction.checkStringEmpty(carUsed)) {
                                                for (int i = 0; i < modelArray2.size(); i++) {
                                                    if (modelArray2.get(i).equalsIgnoreCase(carUsed)) {
                                                        carUsedTestDriveSpinner.setSelection(i);
                                                    }
                                                }
                                            } else {
                                                for (int i = 0; i < modelArray2.size(); i++) {
                                                    if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        String model = leadMasterModel.getProductModelArrayList().get(0).getModelName();
                                                        if (modelArray2.get(i).equalsIgnoreCase(model)) {
                                                            carUsedTestDriveSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }
                                            modelSpinnerArrayAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException jsonE) {
                                    Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                                }
                            }
                            break;
                        case VARIANT2:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                    String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    // Condition for validation of correct JSON.
                                    if (status != null && !status.equalsIgnoreCase("error")) {
                                        if (status.equalsIgnoreCase("1")) {
                                            JSONArray userArray = jsonObject.getJSONArray("data");
                                            variantMap2 = new LinkedHashMap<>();
                                            variantArray2 = new ArrayList<>();
                                            variantArray2.add(getResources().getString(R.string.prompt_variant));
                                            for (int i = 0; i < userArray.length(); i++) {
                                                JSONObject c = userArray.getJSONObject(i);
                                                String id = c.optString(WebConstant.RES_PARAM_FILTER.variant_id.name(), null);
                                                String name = c.optString(WebConstant.RES_PARAM_FILTER.variant.name(), null);
                                                variantMap2.put(id, name);
                                                variantArray2.add(name);
                                            }
                                            ArrayAdapter<String> variantSpinnerArrayAdapter =
                                                    new ArrayAdapter<>(getActivity(),
                                                            android.R.layout.simple_spinner_item, variantArray2);
                                            variantSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            variantExistingSpinner.setAdapter(variantSpinnerArrayAdapter);
                                            // The previous selection is restored only when
                                            // checkStringEmpty passes for the stored name.
                                            // Otherwise the spinner stays where setAdapter put it.
                                            if (HelperFunction.checkStringEmpty(existingVariantName)) {
                                                for (int i = 0; i < variantArray2.size(); i++) {
                                                    if (variantArray2.get(i).equalsIgnoreCase(existingVariantName)) {
                                                        variantExistingSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                            variantSpinnerArrayAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException jsonE) {
                                    Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                                }
                            }
                            break;
                        case BRAND:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                    String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    // Condition for validation of correct JSON.
                                    if (status != null && !status.equalsIgnoreCase("error")) {
                                        if (status.equalsIgnoreCase("1")) {
                                            JSONArray userArray = jsonObject.getJSONArray("data");
                                            brandMap2 = new LinkedHashMap<>();
                                            brandArray2 = new ArrayList<>();
                                            brandArray2.add(getResources().getString(R.string.prompt_brand));
                                            for (int i = 0; i < userArray.length(); i++) {
                                                JSONObject c = userArray.getJSONObject(i);
                                                String id = c.optString(WebConstant.RES_PARAM_FILTER.brand_id.name(), null);
                                                String name = c.optString(WebConstant.RES_PARAM_FILTER.brand_name.name(), null);
                                                brandMap2.put(id, name);
                                                brandArray2.add(name);
                                            }
                                            ArrayAdapter<String> brandSpinnerArrayAdapter =
                                                    new ArrayAdapter<>(getActivity(),
                                                            android.R.layout.simple_spinner_item, brandArray2);
                                            brandSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            brandSpinner.setAdapter(brandSpinnerArrayAdapter);
                                            // Same rule as the existing variant: the stored brand
                                            // is reselected only when checkStringEmpty passes for
                                            // it, and the last matching row wins.
                                            if (HelperFunction.checkStringEmpty(existingBrandName)) {
                                                for (int i = 0; i < brandArray2.size(); i++) {
                                                    if (brandArray2.get(i).equalsIgnoreCase(existingBrandName)) {
                                                        brandSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                            brandSpinnerArrayAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException jsonE) {
                                    Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                                }
                            }
                            break;
                        case COMPETITIONPRODUCTS:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                    String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    // Condition for validation of correct JSON.
                                    if (status != null && !status.equalsIgnoreCase("error")) {
                                        if (status.equalsIgnoreCase("1")) {
                                            JSONArray userArray = jsonObject.getJSONArray("data");
                                            brandMap3 = new LinkedHashMap<>();
                                            brandArray3 = new ArrayList<>();
                                            for (int i = 0; i < userArray.length(); i++) {
                                                JSONObject c = userArray.getJSONObject(i);
                                                if (c != null) {
                                                    // A brand entry whose brand value is missing or not
                                                    // an object throws JSONException. That drops the
                                                    // whole competition brand list, not just that entry.
                                                    JSONObject userObject = c.getJSONObject(WebConstant.RES_PARAM_FILTER.brand.name());
                                                    if (userObject != null) {
                                                        String name = userObject.optString(WebConstant.RES_PARAM_FILTER.name.name());
                                                        String id = userObject.optString(WebConstant.RES_PARAM_FILTER.id.name());
                                                        brandMap3.put(id, name);
                                                        brandArray3.add(name);
                                                    }
                                                }
                                            }
                                            // The HashSet drops repeated brand names, so a brand
                                            // named by several competition products shows once. It
                                            // does not keep server order: the rows after the
                                            // prompt come out in hash order. brandMap3, keyed by
                                            // id, can therefore hold more entries than the spinner
                                            // has rows. Example: names A, B, A with ids 1, 2, 3
                                            // give three map entries but rows prompt, A and B,
                                            // with A and B in either order.
                                            Set<String> set = new HashSet<>();
                                            set.addAll(brandArray3);
                                            // Clear the list
                                            brandArray3.clear();
                                            //add the unique elements
                                            brandArray3.add(getResources().getString(R.string.prompt_brand));
                                            brandArray3.addAll(set);
                                            ArrayAdapter<String> brandSpinnerArrayAdapter =
                                                    new ArrayAdapter<>(getActivity(),
                                                            android.R.layout.simple_spinner_item, brandArray3);
                                            brandSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            brandIdSpinner.setAdapter(brandSpinnerArrayAdapter);
                                            // The stored competition brand is searched among the
                                            // de-duplicated rows, so the match is by name
                                            // whichever id it came from.
                                            if (HelperFunction.checkStringEmpty(existingCompetitonBrandName)) {
                                                for (int i = 0; i < brandArray3.size(); i++) {
                                                    if (brandArray3.get(i).equalsIgnoreCase(existingCompetitonBrandName)) {
                                                        brandIdSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                            brandSpinnerArrayAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException jsonE) {
                                    Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                                }
                            }
                            break;
                        case COMPETITIONMODELS:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                    String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    // Condition for validation of correct JSON.
                                    if (status != null && !status.equalsIgnoreCase("error")) {
                                        if (status.equalsIgnoreCase("1")) {
                                            JSONArray userArray = jsonObject.getJSONArray("data");
                                            modelMap3 = new LinkedHashMap<>();
                                            modelArray3 = new ArrayList<>();
                                            for (int i = 0; i < userArray.length(); i++) {
                                                JSONObject c = userArray.getJSONObject(i);
                                                String id = c.optString(WebConstant.RES_PARAM_FILTER.id.name(), null);
                                                String name = c.optString(WebConstant.RES_PARAM_FILTER.name.name(), null);
                                                modelMap3.put(id, name);
                                                modelArray3.add(name);
                                            }
                                            // Same de-duplication as for competition brands.
                                            // Repeated model names collapse to one row in hash
                                            // order after the prompt, while modelMap3 keeps one
                                            // entry per id.
                                            Set<String> set = new HashSet<>();
                                            set.addAll(modelArray3);
                                            // Clear the list
                                            modelArray3.clear();
                                            //add the unique elements
                                            modelArray3.add(getResources().getString(R.string.prompt_model));
                                            modelArray3.addAll(set);
                                            ArrayAdapter<String> modelSpinnerArrayAdapter =
                                                    new ArrayAdapter<>(getActivity(),
                                                            android.R.layout.simple_spinner_item, modelArray3);
                                            modelSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            modelIdSpinner.setAdapter(modelSpinnerArrayAdapter);
                                            if (leadMasterModel != null) {
                                                // Restoring the competition model requires both a
                                                // loaded lead and a stored competition model name.
                                                if (HelperFunction.checkStringEmpty(existingCompetitonModelName)) {
                                                    for (int i = 0; i < modelArray3.size(); i++) {
                                                        if (modelArray3.get(i).equalsIgnoreCase(existingCompetitonModelName)) {
                                                            modelIdSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }
                                            modelSpinnerArrayAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException jsonE) {
                                    Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                                }
                            }
                            break;
                        case CREATE_LEAD:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                    String status = jsonObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                    if (status != null) {
                                        // For a created lead, "0" is the failure code. The list
                                        // responses instead test for "error".
                                        if (status.equalsIgnoreCase("0")) {
                                            // checking if json has error message.
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PARAM_CREATE_LEAD.error.name())) {
                                                HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));
                                            }
                                        } else if (status.equalsIgnoreCase("1")) {
                                            // Getting  the values.
                                            JSONArray dataArray = jsonObject.getJSONArray("data");
                                            if (dataArray != null && dataArray.length() > 0) {
                                                // When data holds several entries, leadid ends with
                                                // the last entry's id. An entry without an id sets
                                                // leadid to null.
                                                for (int i = 0; i < dataArray.length(); i++) {
                                                    JSONObject dataObject = dataArray.getJSONObject(i);
                                                    if (dataObject != null) {
                                                        leadid = dataObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.id.name(), null);
                                                    }
                                                }
                                            }
                                            // bookingWebCall is issued before leadModel is filled
                                            // in below and before the screen changes.
                                            bookingWebCall();
                                        }

                                        // Everything from here to the screen change runs for any
                                        // non-null status. That includes "0", after its error
                                        // toast, not only "1". Only bookingWebCall is tied to the
                                        // success branch.
                                        int primaryVariantID = 0;
                                        // primaryVariantID stays 0 when there is no lead listing
                                        // or its primary variant id is zero or negative. Products
                                        // whose variant id is 0 then match it.
                                        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
                                            leadModel.setLead_id(leadMasterModel.getLeadListingModel().getId());
                                            if(leadMasterModel.getLeadListingModel().getPrimaryVariantId() > 0){
                                                primaryVariantID = leadMasterModel.getLeadListingModel().getPrimaryVariantId();
                                            }
                                        }
                                        if (leadMasterModel != null && leadMasterModel.getProductModelArrayList() != null
                                                && leadMasterModel.getProductModelArrayList().size() > 0) {
                                            ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                                            if (productModelArrayList != null && productModelArrayList.size() > 0) {
                                                for (int i = 0; i < productModelArrayList.size(); i++) {
                                                    ProductModel productModel = productModelArrayList.get(i);
                                                    // The first product whose variant id equals the
                                                    // primary one sets the car name, using "N/a" when
                                                    // its variant name is empty. When no product
                                                    // matches, the car name keeps its earlier value.
                                                    if (productModel != null && productModel.getVariantID() == primaryVariantID) {
                                                        if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                                            leadModel.setCar_name(productModel.getVariantName());
                                                        } else {
                                                            leadModel.setCar_name("N/a");
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        // Only the answer "No", in any case, fills the
                                        // existing-vehicle fields. The values are read from
                                        // whatever each spinner shows at this moment, which is the
                                        // prompt row's text when nothing was picked.
                                        if (firsttimevalue.equalsIgnoreCase("No")) {
                                            leadModel.setExistingVehicleMakeYear(makeYearSpinner.getSelectedItem().toString());
                                            leadModel.setExistingVehicleVariant(modelExistingSpinner.getSelectedItem().toString());
                                            leadModel.setExistingVehicleBrand(brandSpinner.getSelectedItem().toString());
                                            if (HelperFunction.checkStringEmpty(variantkey2)) {
                                                // Integer.parseInt throws NumberFormatException for
                                                // a key that is not a plain integer. That exception
                                                // is neither a JSONException nor an
                                                // IllegalStateException, so neither catch in this
                                                // method handles it.
                                                leadModel.setExistingVehicleVariantID(Integer.parseInt(variantkey2));
                                            }
                                            if (HelperFunction.checkStringEmpty(brandkey)) {
                                                leadModel.setExistingVehicleBrandID(Integer.parseInt(brandkey));
                                            }

                                        }
                                        // leadModel is a field reused across responses, so values
                                        // set during an earlier CREATE_LEAD stay unless
                                        // overwritten here.
                                        leadMasterModel.setLeadModel(leadModel);
                                        // A save sends the user to the dashboard. Otherwise step 3
                                        // receives the same leadMasterModel with leadModel
                                        // attached.
                                        if (isSaveClicked) {
                                            HelperFunction.makeToast(getActivity(), "Data saved");
                                            //load the DashBoard screen.
                                            Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
                                        } else {
                                            //load the next screen
                                            Step3LeadBookingFragment fragment = Step3LeadBookingFragment.newInstance(leadMasterModel);
                                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step3LeadBookingFragment.class.getName());
                                        }
                                    }
                                } catch (JSONException jsonE) {
                                    Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                                }
                            }
                            break;
                        case LEAD_DETAIL:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                    String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                    if (status != null) {
                                        if (status.equalsIgnoreCase("error")) {
                                            // checking if json has error message.
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                                HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                            }
                                        } else if (status.equalsIgnoreCase("1")) {
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                                // Getting the lead details values.
                                                jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                                // The whole response is parsed again into a new
                                                // LeadMasterModel that replaces the old one.
                                                // initValue runs on it before the history request
                                                // goes out.
                                                leadMasterModel = HelperFunction.getLeadMasterModel(ycResponse, getActivity());
                                                initValue();
                                                getLeadHistory();
                                            }
                                        }
                                    }
                                } catch (JSONException jsonE) {
                                    Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                                }
                            }
                            break;
                        case PRODUCT:
                            try {
                                JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                // Condition for validation of correct JSON.
                                if (status != null && !status.equalsIgnoreCase("error")) {
                                    if (status.equalsIgnoreCase("1")) {
                                        JSONArray userArray = jsonObject.getJSONArray("data");
                                        existingModelMap = new LinkedHashMap<>();
                                        existingModelArray = new ArrayList<>();
                                        existingModelArray.add(getResources().getString(R.string.prompt_model));
                                        for (int i = 0; i < userArray.length(); i++) {
                                            JSONObject c = userArray.getJSONObject(i);
                                            String productId = c.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                            String product = c.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                            existingModelMap.put(productId, product);
                                            existingModelArray.add(StringUtils.capitalize(product));
                                        }
                                        ArrayAdapter<String> existingModelSpinnerArrayAdapter =
                                                new ArrayAdapter<>(getActivity(),
                                                        android.R.layout.simple_spinner_item, existingModelArray);
                                        existingModelSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        modelExistingSpinner.setAdapter(existingModelSpinnerArrayAdapter);
                                        // The lookup is against capitalized rows ignoring case,
                                        // while existingModelMap keeps the names exactly as
                                        // received.
                                        if (HelperFunction.checkStringEmpty(existingModelName)) {
                                            for (int i = 0; i < existingModelArray.size(); i++) {
                                                if (existingModelArray.get(i).equalsIgnoreCase(existingModelName)) {
                                                    modelExistingSpinner.setSelection(i);
                                                }
                                            }
                                        }
                                        existingModelSpinnerArrayAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException jsonE) {
                                Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                            }
                            break;
                        case LEAD_HISTORY:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                    String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                    if (status != null) {
                                        if (status.equalsIgnoreCase("error")) {
                                            // checking if json has error message.
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                                HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                            }
                                        } else if (status.equalsIgnoreCase("1")) {
                                            // The history list is nested twice: a data object that
                                            // holds its own data array.
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_HISTORY.data.name())) {
                                                //get the test drive object.
                                                JSONObject testDriveObject = jsonObject.getJSONObject(WebConstant.RES_LEAD_HISTORY.data.name());
                                                if (testDriveObject != null) {
                                                    JSONArray testDriveArray = testDriveObject.getJSONArray(WebConstant.RES_LEAD_HISTORY.data.name());
                                                    if (testDriveArray != null && testDriveArray.length() > 0) {
                                                        for (int i = 0; i < testDriveArray.length(); i++) {
                                                            JSONObject historyObject = testDriveArray.getJSONObject(i);
                                                            if (historyObject != null) {
                                                                FollowupModel followupModel = new FollowupModel();
                                                                // Entries with any response_type other than
                                                                // test_drive are skipped. An entry with no
                                                                // response_type at all is not skipped and is used as
                                                                // the test drive.
                                                                if (HelperFunction.hasJSON(historyObject, WebConstant.RES_LEAD_HISTORY.response_type.name())) {
                                                                    if (historyObject.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()).equalsIgnoreCase("test_drive")) {
                                                                        followupModel.setResponseType(historyObject.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()));
                                                                    } else {
                                                                        continue;
                                                                    }
                                                                }
                                                                if (HelperFunction.hasJSON(historyObject, WebConstant.RES_LEAD_HISTORY.id.name())) {
                                                                    // getInt throws JSONException when the value is not
                                                                    // numeric, which abandons the history parse with
                                                                    // nothing shown.
                                                                    followupModel.setId(historyObject.getInt(WebConstant.RES_LEAD_HISTORY.id.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(historyObject, WebConstant.RES_LEAD_HISTORY.lead_id.name())) {
                                                                    followupModel.setLeadId(historyObject.getInt(WebConstant.RES_LEAD_HISTORY.lead_id.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(historyObject, WebConstant.RES_LEAD_HISTORY.when.name())) {
                                                                    followupModel.setWhen(historyObject.getString(WebConstant.RES_LEAD_HISTORY.when.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(historyObject, WebConstant.RES_LEAD_HISTORY.whom.name())) {
                                                                    followupModel.setWhom(historyObject.getString(WebConstant.RES_LEAD_HISTORY.whom.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(historyObject, WebConstant.RES_LEAD_HISTORY.status.name())) {
                                                                    followupModel.setStatus(historyObject.getString(WebConstant.RES_LEAD_HISTORY.status.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(historyObject, WebConstant.RES_LEAD_HISTORY.not_done_reason.name())) {
                                                                    followupModel.setNotDoneReason(historyObject.getString(WebConstant.RES_LEAD_HISTORY.not_done_reason.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(historyObject, WebConstant.RES_LEAD_HISTORY.response.name())) {
                                                                    followupModel.setResponse(historyObject.getString(WebConstant.RES_LEAD_HISTORY.response.name()));
                                                                }

                                                                // Only the first qualifying entry reaches
                                                                // initTestDriveValue; later test drives are not
                                                                // looked at.
                                                                initTestDriveValue(followupModel);
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                } catch (JSONException jsonE) {
                                    Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                                }
                            }
                            break;
                        case GET_BANK_DETAIL:
                            try {
                                // Unlike the other responses, the bank list arrives as a bare JSON
                                // array with no status field. An empty array leaves the bank
                                // spinner as it was.
                                JSONArray jsonArray = new JSONArray(ycResponse.getResponseString());
                                if (jsonArray.length() > 0) {
                                    bankArray = new ArrayList<>();
                                    bankListMap = new LinkedHashMap<>();
                                    // Setting Prompt.
                                    bankArray.add(getResources().getString(R.string.prompt_bank));
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        if (jsonObject != null) {
                                            // A missing id or name defaults to "". Entries without
                                            // an id share the "" key in bankListMap, so only the
                                            // last of their names stays there, although every such
                                            // entry still gets a row.
                                            String id = "";
                                            // Getting the bankId
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_BANK_LIST.id.name())) {
                                                id = jsonObject.getString(WebConstant.RES_BANK_LIST.id.name());
                                            }
                                            String name = "";
                                            // Getting the bank name.
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_BANK_LIST.name.name())) {
                                                name = jsonObject.getString(WebConstant.RES_BANK_LIST.name.name());
                                            }
                                            bankListMap.put(id, name);
                                            bankArray.add(StringUtils.capitalize(name));
                                        }
                                    }
                                    ArrayAdapter<String> bankSpinnerArrayAdapter =
                                            new ArrayAdapter<>(getActivity(),
                                                    android.R.layout.simple_spinner_item, bankArray);
                                    bankSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    bankNameSpinner.setAdapter(bankSpinnerArrayAdapter);
                                    // Getting the values from booking.
                                    if (leadMasterModel != null) {
                                        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                                        if (bookingMasterModel != null) {
                                            if (bookingMasterModel.getBankModel() != null) {
                                                String bankName = bookingMasterModel.getBankModel().getName();
                                                // Setting bank value from the booking.
                                                if (HelperFunction.checkStringEmpty(bankName)) {
                                                    // The bank name from the booking is matched ignoring
                                                    // case, and the last matching row wins.
                                                    for (int i = 0; i < bankArray.size(); i++) {
                                                        if (bankArray.get(i).equalsIgnoreCase(bankName)) {
                                                            bankNameSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                                // -1 means no finance radio button is checked; then
                                                // the other-bank field is not restored.
                                                int selectedRadioId = financeFromRadioGroup.getCheckedRadioButtonId();
                                                if (selectedRadioId != -1) {
                                                    String financeFrom = ((RadioButton) rootView.findViewById(selectedRadioId)).getText().toString();
                                                    if (HelperFunction.checkStringEmpty(financeFrom) && financeFrom.equalsIgnoreCase("In-House")
                                                            || financeFrom.equalsIgnoreCase("Self")) {
                                                        String otherBank = bookingMasterModel.getOtherBank();
                                                        if (HelperFunction.checkStringEmpty(otherBank)) {
                                                            otherBankEditText.setText(bookingMasterModel.getOtherBank());
                                                            otherBankLayout.setVisibility(View.VISIBLE);
                                                            // When the booking holds other-bank text, the
                                                            // "Others" row is selected after the bank-name pass
                                                            // and so replaces that selection. The text box is
                                                            // also shown with the stored text.
                                                            for (int i = 0; i < bankArray.size(); i++) {
                                                                if (bankArray.get(i).equalsIgnoreCase(getString(R.string.others))) {
                                                                    bankNameSpinner.setSelection(i);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    bankSpinnerArrayAdapter.notifyDataSetChanged();
                                }
                            } catch (JSONException jsonE) {
                                Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                            }
                            break;
                        case TEST_DRIVE:
                            try {
                                JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        // checking if json has error message.
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        // A saved test drive leads straight to finalWebCall. The
                                        // "error" branch shows the server's message only when one
                                        // is present.
                                        finalWebCall();
                                    }
                                }
                            } catch (JSONException jsonE) {
                                Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                            }
                            break;
                        case CREATE_BOOKING:
                            try {
                                JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                if (status != null) {
                                    // A failed booking only shows a toast. A successful one
                                    // changes nothing on screen.
                                    if (status.equalsIgnoreCase("error")) {
                                        Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                                    } else if (status.equalsIgnoreCase("1")) {
                                        // Nothing to do on success.
                                    }
                                }
                            } catch (JSONException jsonE) {
                                // A malformed booking response is ignored.
                            }
                            break;
                        case DISCOUNT_APPROVAL:
                            try {
                                JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        // checking if json has data message.
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                            JSONObject resultObject = jsonObject.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                            DiscountApprovalModel discountApprovalModel = new DiscountApprovalModel();
                                            if (resultObject != null) {
                                                if (HelperFunction.hasJSON(resultObject, WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name())) {
                                                    discountApprovalModel.setApprovalStatus(resultObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name()));
                                                }
                                                // An approval status above 1 calls
                                                // setEnableDisableFields(true). A status of 0 or 1
                                                // calls it with false. When approval_status is
                                                // absent, the value a fresh DiscountApprovalModel
                                                // returns decides.
                                                if (discountApprovalModel.getApprovalStatus() > 1) {
                                                    setEnableDisableFields(true);
                                                } else {
                                                    setEnableDisableFields(false);
                                                }
                                            }
                                            // The approval model is stored on the lead even when
                                            // approval_status was missing from the response.
                                            leadMasterModel.setDiscountApprovalModel(discountApprovalModel);
                                        }
                                    }
                                }
                            } catch (JSONException jsonE) {
                                Log.e(getClass().getName(), jsonE.getMessage(), jsonE);
                            }

                    }
                }
            } catch (IllegalStateException i) {
                Log.e(getClass().getName(), i.getMessage(), i);
            }
        }
    }


}
