package com.talderen.ideal.fragments;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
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

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every web response for the second lead-delivery step. Each lookup list is kept twice: an
 * id-to-name LinkedHashMap in server order, and a display list with a prompt at index 0 that backs
 * the spinner. Several responses trigger the next request, so the order of calls here matters.
 */
public class Step2LeadDeliveryFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener {
    private Button nextButton;
    private Button nextSecondButton;
    /**
     * Each map is rebuilt together with its display list. Display row n+1 corresponds to the nth
     * map entry only while ids are unique.
     */
    private LinkedHashMap<String, String> segmentMap;
    private ArrayList<String> segmentArray;
    private Spinner segmentSpinner;
    private Spinner modelSpinner;
    private ArrayList<String> modelArray;
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> modelMap2 = new LinkedHashMap<>();
    private ArrayList<String> modelArray2;
    private LinkedHashMap<String, String> bankListMap = new LinkedHashMap<>();
    private ArrayList<String> bankArray;
    private Spinner bankNameSpinner;
    private Spinner engineSpinner;
    private ArrayList<String> engineArray;
    private ArrayList<String> variantArray;
    private ArrayList<String> variantArray2;
    private Spinner variantSpinner;
    private LinkedHashMap<String, String> variantMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> variantMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> brandMap2 = new LinkedHashMap<>();
    private ArrayList<String> brandArray2;
    public Spinner brandSpinner;
    private LinkedHashMap<String, String> colorMap = new LinkedHashMap<>();
    private ArrayList<String> colorArray;
    private Spinner variantColorSpinner;
    private View rootView;
    private SwitchCompat editProductSwitchCompat;
    private LinearLayout otherBankLayout;
    private EditText otherBankEditText;
    private LeadMasterModel leadMasterModel;
    public String leadid;
    public Uri deliveryOrderImageUri;
    boolean isSaveClicked = false;
    LeadModel leadModel = new LeadModel();
    private String carUsed;
    private Spinner carUsedTestDriveSpinner;
    private Spinner makeYearSpinner;
    private RadioGroup financeFromRadioGroup;
    private String variant;
    private LinkedHashMap<String, String> existingModelMap = new LinkedHashMap<>();
    private ArrayList<String> existingModelArray = new ArrayList<>();
    public Spinner modelExistingSpinner;
    public Spinner variantExistingSpinner;
    private String existingVariantName;
    private String existingModelName;
    /**
     * Empty until the user answers. Only "No" makes the lead save copy the existing-vehicle
     * spinners.
     */
    private String firsttimevalue = "";
    private String variantkey2;
    String brandkey;
    private String existingBrandName;
    private LinkedHashMap<String, String> brandMap3 = new LinkedHashMap<>();
    private ArrayList<String> brandArray3;
    private Spinner brandIdSpinner;
    private Spinner modelIdSpinner;
    private ArrayList<String> modelArray3;
    private LinkedHashMap<String, String> modelMap3 = new LinkedHashMap<>();
    private String existingCompetitonBrandName;
    private String existingCompetitonModelName;
    public static final String BRAND = "brand";
    public static final String SEGMENT = "segment";
    public static final String VARIANT = "variant";
    public static final String COLOR = "color";
    public static final String PRODUCT = "product";

    @Override
    public void processResponse(YCResponse response) {
        LogUtils.LOGI("Server Response", response.getResponseString());

        // A detached fragment has no activity, and getResources would throw IllegalStateException.
        // Such responses are ignored. The outer catch covers the cases that do not repeat this
        // check inside.
        if (getActivity() != null) {
            try {
                // Responses flagged as errors are dropped without any message. Only non-error
                // responses reach the switch.
                if (!response.isError()) {

                    switch (response.getResponseType()) {
                        case SEGMENT: {
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseString());
                                    // Only a status of exactly "1" (any case) rebuilds the list.
                                    // "error", a missing status or any other value leaves the
                                    // spinner and its map as they were.
                                    String result = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                    if (result != null && !result.equalsIgnoreCase("error")) {
                                        if (result.equalsIgnoreCase("1")) {
                                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                                            segmentMap = new LinkedHashMap<>();
                                            segmentArray = new ArrayList<>();
                                            segmentArray.add(getResources().getString(R.string.prompt_segments));

                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                                String key = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.segment_id.name(), null);
                                                String value = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.segment_name.name(), null);

                                                // The map keeps the raw server name, while the list
                                                // shows StringUtils.capitalize of it. A repeated
                                                // segment id overwrites the map entry but still adds
                                                // a list row.
                                                segmentMap.put(key, value);
                                                segmentArray.add(StringUtils.capitalize(value));
                                            }

                                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                                                    android.R.layout.simple_spinner_item, segmentArray);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            segmentSpinner.setAdapter(adapter);

                                            if (leadMasterModel != null) {
                                                // The loop does not break, so when several rows
                                                // match, the last one is selected. Row indexes
                                                // include the prompt at 0. With three segments the
                                                // spinner has four rows, and the second segment sits
                                                // at index 2.
                                                for (int i = 0; i < segmentArray.size(); i++) {
                                                    if (leadMasterModel.getProductModelArrayList() != null &&
                                                            leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        // The comparison ignores case, so the capitalized
                                                        // list entry still matches the name stored on the
                                                        // first product.
                                                        if (segmentArray.get(i).equalsIgnoreCase(leadMasterModel.getProductModelArrayList().get(0).getSegmentName())) {
                                                            segmentSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }

                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        }
                        case MODEL: {
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseString());
                                    String result = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                    if (result != null && !result.equalsIgnoreCase("error")) {
                                        if (result.equalsIgnoreCase("1")) {
                                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                                            modelMap = new LinkedHashMap<>();
                                            modelArray = new ArrayList<>();
                                            modelArray.add(getResources().getString(R.string.prompt_model));

                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                                String key = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                                String value = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);

                                                modelMap.put(key, value);
                                                modelArray.add(value);
                                            }

                                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                                                    android.R.layout.simple_spinner_item, modelArray);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            modelSpinner.setAdapter(adapter);

                                            if (leadMasterModel != null) {
                                                for (int i = 0; i < modelArray.size(); i++) {
                                                    if (leadMasterModel.getProductModelArrayList() != null &&
                                                            leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        if (modelArray.get(i).equalsIgnoreCase(leadMasterModel.getProductModelArrayList().get(0).getModelName())) {
                                                            modelSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }

                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        }
                        case ENGINE_TYPE: {
                            try {
                                JSONObject object = new JSONObject(response.getResponseString());
                                String key = object.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (key != null && !key.equalsIgnoreCase("error")) {
                                    if (key.equalsIgnoreCase("1")) {
                                        JSONArray array = object.getJSONArray("data");
                                        engineArray = new ArrayList<>();
                                        engineArray.add(getResources().getString(R.string.prompt_engine_type));
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject jsonObject = array.getJSONObject(i);
                                            String value = jsonObject.optString(WebConstant.RES_PARAM_FILTER.engine_type.name(), null);
                                            engineArray.add(value);
                                        }

                                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                                                android.R.layout.simple_spinner_item, engineArray);
                                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        engineSpinner.setAdapter(adapter);

                                        if (leadMasterModel != null) {
                                            for (int i = 0; i < engineArray.size(); i++) {
                                                if (leadMasterModel.getProductModelArrayList() != null &&
                                                        leadMasterModel.getProductModelArrayList().size() > 0) {
                                                    // Engine types are compared with equals, not
                                                    // equalsIgnoreCase. "Petrol" will not preselect a
                                                    // stored "petrol".
                                                    if (engineArray.get(i).equals(leadMasterModel.getProductModelArrayList().get(0).getEngineType())) {
                                                        engineSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                        }

                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        }
                        case VARIANT: {
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseString());
                                    String result = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                    if (result != null && !result.equalsIgnoreCase("error")) {
                                        if (result.equalsIgnoreCase("1")) {
                                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                                            variantMap = new LinkedHashMap<>();
                                            variantArray = new ArrayList<>();
                                            variantArray.add(getResources().getString(R.string.prompt_variant));

                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                                String key = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.variant_id.name(), null);
                                                String value = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.variant.name(), null);

                                                variantMap.put(key, value);
                                                variantArray.add(value);
                                            }

                                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                                                    android.R.layout.simple_spinner_item, variantArray);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            variantSpinner.setAdapter(adapter);

                                            if (leadMasterModel != null) {
                                                for (int i = 0; i < variantArray.size(); i++) {
                                                    if (leadMasterModel.getProductModelArrayList() != null &&
                                                            leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        // variant is set on every pass to the first
                                                        // product's variant name. The field ends up holding
                                                        // that name whenever the product list is non-empty.
                                                        variant = leadMasterModel.getProductModelArrayList().get(0).getVariantName();
                                                        if (variantArray.get(i).equalsIgnoreCase(variant)) {
                                                            variantSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }

                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        }
                        case COLOR: {
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseString());
                                    String result = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                    if (result != null && !result.equalsIgnoreCase("error")) {
                                        if (result.equalsIgnoreCase("1")) {
                                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                                            colorMap = new LinkedHashMap<>();
                                            colorArray = new ArrayList<>();
                                            // Both collections were just created, so they are
                                            // already empty. The prompt is added as row 0 next.
                                            colorArray.clear();
                                            colorMap.clear();

                                            colorArray.add(getResources().getString(R.string.prompt_color));

                                            // Only colors of the lead's organization are listed
                                            if (jsonObject1 != null) {
                                                JSONArray jsonArray = jsonObject1.getJSONArray("colors");

                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                                                    // Organization ids are compared as strings. A server
                                                    // value of "07" would not match an organization id
                                                    // of 7.
                                                    if (HelperFunction.checkStringEmpty(jsonObject2.optString(WebConstant.RES_PARAM_FILTER.organization_id.name())) &&
                                                            jsonObject2.optString(WebConstant.RES_PARAM_FILTER.organization_id.name()).equals
                                                                    (String.valueOf(leadMasterModel.getLeadListingModel().getOrganizationID()))) {
                                                        String key = jsonObject2.optString(WebConstant.RES_PARAM_FILTER.id.name(), null);
                                                        String value = jsonObject2.optString(WebConstant.RES_PARAM_FILTER.color.name(), null);

                                                        // A repeated color id replaces the map entry, but
                                                        // the list still gets a second row. Map and list
                                                        // sizes can then differ.
                                                        colorMap.put(key, value.toLowerCase());
                                                        colorArray.add(StringUtils.capitalize(value));
                                                    }
                                                }
                                            }

                                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                                                    android.R.layout.simple_spinner_item, colorArray);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            variantColorSpinner.setAdapter(adapter);

                                            if (editProductSwitchCompat.isChecked()) {

                                            } else {
                                                if (leadMasterModel != null) {
                                                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();

                                                    if (leadListingModel != null && leadListingModel.getColorModel() != null) {
                                                        // colorMap holds lowercased names while colorArray
                                                        // holds capitalized ones. The match ignores case to
                                                        // bridge them. For example, "pearl white" is stored
                                                        // as "pearl white" in the map and shown as "Pearl
                                                        // white" in the list.
                                                        String color = colorMap.get(String.valueOf(leadListingModel.getColorModel().getId()));

                                                        for (int i = 0; i < colorArray.size(); i++) {
                                                            if (colorArray.get(i).equalsIgnoreCase(color)) {
                                                                variantColorSpinner.setSelection(i);
                                                                // Unlike the other preselection loops, this one
                                                                // stops at the first match. With duplicate color
                                                                // names the earliest row is chosen.
                                                                break;
                                                            }
                                                        }
                                                    }

                                                    adapter.notifyDataSetChanged();

                                                    // The bank list is requested only from here. That
                                                    // happens after colors load, with the edit switch
                                                    // off and a lead model present. When the edit switch
                                                    // is on, neither the saved color is preselected nor
                                                    // the banks are fetched.
                                                    getBanksList();
                                                }

                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        }
                        case MODEL2: {
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseString());
                                    String result = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                    if (result != null && !result.equalsIgnoreCase("error")) {
                                        if (result.equalsIgnoreCase("1")) {
                                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                                            modelMap2 = new LinkedHashMap<>();
                                            modelArray2 = new ArrayList<>();
                                            modelArray2.add(getResources().getString(R.string.prompt_model));

                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                                String key = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                                String value = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);

                                                modelMap2.put(key, value);
                                                modelArray2.add(value);
                                            }

                                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                                                    android.R.layout.simple_spinner_item, modelArray2);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            carUsedTestDriveSpinner.setAdapter(adapter);

                                            // A stored test-drive car name takes precedence.
                                            // Otherwise the first product's model name is used to
                                            // preselect.
                                            if (HelperFunction.checkStringEmpty(carUsed)) {
                                                for (int i = 0; i < modelArray2.size(); i++) {
                                                    if (modelArray2.get(i).equalsIgnoreCase(carUsed)) {
                                                        carUsedTestDriveSpinner.setSelection(i);
                                                    }
                                                }
                                            } else {
                                                for (int i = 0; i < modelArray2.size(); i++) {
                                                    if (leadMasterModel.getProductModelArrayList() != null &&
                                                            leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        if (modelArray2.get(i).equalsIgnoreCase(leadMasterModel.getProductModelArrayList().get(0).getModelName())) {
                                                            carUsedTestDriveSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }

                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        }
                        case VARIANT2: {
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseString());
                                    String result = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                    if (result != null && !result.equalsIgnoreCase("error")) {
                                        if (result.equalsIgnoreCase("1")) {
                                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                                            variantMap2 = new LinkedHashMap<>();
                                            variantArray2 = new ArrayList<>();
                                            variantArray2.add(getResources().getString(R.string.prompt_variant));

                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                                String key = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.variant_id.name(), null);
                                                String value = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.variant.name(), null);

                                                variantMap2.put(key, value);
                                                variantArray2.add(value);
                                            }

                                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                                                    android.R.layout.simple_spinner_item, variantArray2);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            variantExistingSpinner.setAdapter(adapter);

                                            // Preselection happens only when an existing variant
                                            // name is known. The last matching row wins.
                                            if (HelperFunction.checkStringEmpty(existingVariantName)) {
                                                for (int i = 0; i < variantArray2.size(); i++) {
                                                    if (variantArray2.get(i).equalsIgnoreCase(existingVariantName)) {
                                                        variantExistingSpinner.setSelection(i);
                                                    }
                                                }
                                            }

                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        }
                        case BRAND: {
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseString());
                                    String result = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                    if (result != null && !result.equalsIgnoreCase("error")) {
                                        if (result.equalsIgnoreCase("1")) {
                                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                                            brandMap2 = new LinkedHashMap<>();
                                            brandArray2 = new ArrayList<>();
                                            brandArray2.add(getResources().getString(R.string.prompt_brand));

                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                                String key = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.brand_id.name(), null);
                                                String value = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.brand_name.name(), null);

                                                brandMap2.put(key, value);
                                                brandArray2.add(value);
                                            }

                                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                                                    android.R.layout.simple_spinner_item, brandArray2);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            brandSpinner.setAdapter(adapter);

                                            // Preselection happens only when an existing brand
                                            // name is known. Otherwise the spinner stays on the
                                            // prompt.
                                            if (HelperFunction.checkStringEmpty(existingBrandName)) {
                                                for (int i = 0; i < brandArray2.size(); i++) {
                                                    if (brandArray2.get(i).equalsIgnoreCase(existingBrandName)) {
                                                        brandSpinner.setSelection(i);
                                                    }
                                                }
                                            }

                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        }
                        case COMPETITIONPRODUCTS: {
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseString());
                                    String result = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                    if (result != null && !result.equalsIgnoreCase("error")) {
                                        if (result.equalsIgnoreCase("1")) {
                                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                                            brandMap3 = new LinkedHashMap<>();
                                            brandArray3 = new ArrayList<>();


                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                                if (jsonObject1 != null) {
                                                    // getJSONObject throws when an item has no brand
                                                    // object. That abandons the whole list, and the
                                                    // brand spinner keeps whatever adapter it had
                                                    // before.
                                                    JSONObject jsonObject2 = jsonObject1.getJSONObject(WebConstant.RES_PARAM_FILTER.brand.name());

                                                    if (jsonObject2 != null) {
                                                        String value = jsonObject2.optString(WebConstant.RES_PARAM_FILTER.name.name());
                                                        String key = jsonObject2.optString(WebConstant.RES_PARAM_FILTER.id.name());

                                                        // brandMap3 keeps one entry per brand id while the
                                                        // spinner list is de-duplicated by name. Two ids
                                                        // with the same name stay two map entries but show
                                                        // as one row.
                                                        brandMap3.put(key, value);
                                                        brandArray3.add(value);
                                                    }
                                                }
                                            }

                                            // A HashSet drops repeated brand names, because each
                                            // data item carries its own brand object and the same
                                            // brand can appear once per item. Its iteration order
                                            // is not the server order, so the brand list order is
                                            // not fixed. The prompt is re-added first so it stays
                                            // at index 0.
                                            HashSet<String> listToSet = new HashSet<>();
                                            listToSet.addAll(brandArray3);
                                            brandArray3.clear();
                                            brandArray3.add(getResources().getString(R.string.prompt_brand));
                                            brandArray3.addAll(listToSet);

                                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                                                    android.R.layout.simple_spinner_item, brandArray3);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            brandIdSpinner.setAdapter(adapter);

                                            // This matches the de-duplicated names, so any id
                                            // sharing the chosen name resolves to the same row.
                                            if (HelperFunction.checkStringEmpty(existingCompetitonBrandName)) {
                                                for (int i = 0; i < brandArray3.size(); i++) {
                                                    if (brandArray3.get(i).equalsIgnoreCase(existingCompetitonBrandName)) {
                                                        brandIdSpinner.setSelection(i);
                                                    }
                                                }
                                            }

                                            adapter.notifyDataSetChanged();

                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        }
                        case COMPETITIONMODELS: {
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseString());
                                    String result = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                    if (result != null && !result.equalsIgnoreCase("error")) {
                                        if (result.equalsIgnoreCase("1")) {
                                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                                            modelMap3 = new LinkedHashMap<>();
                                            modelArray3 = new ArrayList<>();

                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                                String key = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.id.name(), null);
                                                String value = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.name.name(), null);

                                                modelMap3.put(key, value);
                                                modelArray3.add(value);
                                            }

                                            // This is the same de-duplication as the competition
                                            // brands. Repeated model names collapse into one row
                                            // in HashSet order, and the prompt is put back at
                                            // index 0. modelMap3 still holds every id.
                                            HashSet<String> listToSet = new HashSet<>();
                                            listToSet.addAll(modelArray3);
                                            modelArray3.clear();
                                            modelArray3.add(getResources().getString(R.string.prompt_model));
                                            modelArray3.addAll(listToSet);

                                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                                                    android.R.layout.simple_spinner_item, modelArray3);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            modelIdSpinner.setAdapter(adapter);

                                            // Competition model preselection also needs a lead
                                            // model, unlike the competition brand list.
                                            if (leadMasterModel != null) {
                                                if (HelperFunction.checkStringEmpty(existingCompetitonModelName)) {
                                                    for (int i = 0; i < modelArray3.size(); i++) {
                                                        if (modelArray3.get(i).equalsIgnoreCase(existingCompetitonModelName)) {
                                                            modelIdSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }

                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        }
                        case CREATE_LEAD: {
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseString());
                                    String result = jsonObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);

                                    if (result != null) {
                                        if (result.equalsIgnoreCase("0")) {
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PARAM_CREATE_LEAD.error.name())) {
                                                HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));
                                            }
                                        } else if (result.equalsIgnoreCase("1")) {
                                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                                            if (jsonArray != null && jsonArray.length() > 0) {
                                                // If the data array holds several items, leadid ends
                                                // up with the id from the last one. A missing id
                                                // sets leadid to null.
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                                    if (jsonObject1 != null) {
                                                        leadid = jsonObject1.optString(WebConstant.RES_PARAM_CREATE_LEAD.id.name(), null);
                                                    }
                                                }
                                            }
                                            // The booking request is fired before the lead model
                                            // is completed and before navigation. Its response
                                            // arrives after this fragment may already have been
                                            // replaced.
                                            bookingWebCall();
                                        }

                                        // This block sits outside the "0" and "1" branches, so it
                                        // runs for every non-null status. After the error toast
                                        // for "0" the lead model is still filled in and the screen
                                        // still navigates. Only the "1" path records leadid and
                                        // calls bookingWebCall first.
                                        int variantID = 0;

                                        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
                                            leadModel.setLead_id(leadMasterModel.getLeadListingModel().getId());
                                            // With no positive primary variant id, variantID stays
                                            // 0. The loop below then matches only a product whose
                                            // variant id is 0.
                                            if (leadMasterModel.getLeadListingModel().getPrimaryVariantId() > 0) {
                                                variantID = leadMasterModel.getLeadListingModel().getPrimaryVariantId();
                                            }
                                        }

                                        if (leadMasterModel != null && leadMasterModel.getProductModelArrayList() != null &&
                                                leadMasterModel.getProductModelArrayList().size() > 0) {
                                            ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();

                                            if (productModelArrayList != null && productModelArrayList.size() > 0) {
                                                for (int i = 0; i < productModelArrayList.size(); i++) {
                                                    ProductModel productModel = productModelArrayList.get(i);

                                                    // The first product with the matching variant id
                                                    // sets the car name, and the loop stops there. If
                                                    // nothing matches, car name is left unchanged.
                                                    if (productModel != null && productModel.getVariantID() == variantID) {
                                                        if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                                            leadModel.setCar_name(productModel.getVariantName());
                                                        } else {
                                                            // An empty variant name is replaced by the literal
                                                            // "N/a" placeholder.
                                                            leadModel.setCar_name("N/a");
                                                        }

                                                        break;
                                                    }
                                                }
                                            }
                                        }

                                        // firsttimevalue starts as "" so this comparison never
                                        // sees null. Only "No" copies the existing-vehicle fields.
                                        // Values come from the spinners as selected now, so a
                                        // spinner left on its prompt stores the prompt text.
                                        if (firsttimevalue.equalsIgnoreCase("No")) {
                                            leadModel.setExistingVehicleMakeYear(makeYearSpinner.getSelectedItem().toString());
                                            leadModel.setExistingVehicleVariant(modelExistingSpinner.getSelectedItem().toString());
                                            leadModel.setExistingVehicleBrand(brandSpinner.getSelectedItem().toString());

                                            // Only non-empty keys are parsed. The IDs are set only
                                            // when variantkey2 or brandkey hold text.
                                            if (HelperFunction.checkStringEmpty(variantkey2)) {
                                                leadModel.setExistingVehicleVariantID(Integer.parseInt(variantkey2));
                                            }
                                            if (HelperFunction.checkStringEmpty(brandkey)) {
                                                leadModel.setExistingVehicleBrandID(Integer.parseInt(brandkey));
                                            }
                                        }

                                        leadMasterModel.setLeadModel(leadModel);

                                        // Save returns to the dashboard. Otherwise step 3 receives
                                        // the same lead master model that now carries the lead
                                        // model.
                                        if (isSaveClicked) {
                                            HelperFunction.makeToast(getActivity(),"Data saved");
                                            Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
                                        } else {
                                            Step3LeadDeliveryFragment step3LeadDeliveryFragment = Step3LeadDeliveryFragment.newInstance(leadMasterModel);
                                            ((MainActivity) getActivity()).loadChildFragment(step3LeadDeliveryFragment, null, Step3LeadDeliveryFragment.class.getName());
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        }
                        case LEAD_DETAIL: {
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseString());
                                    String result = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);

                                    if (result != null) {
                                        if (result.equalsIgnoreCase("error")) {
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                                HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                            }
                                        } else if (result.equalsIgnoreCase("1")) {
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                                // The returned object is not kept. getJSONObject
                                                // throws JSONException when "data" is not an object,
                                                // which skips rebuilding the model below.
                                                jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());

                                                // The lead model is replaced before initValue runs,
                                                // so the form is filled from the fresh detail.
                                                // History is requested only after that, and
                                                // test-drive values land on an initialized form.
                                                leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());

                                                initValue();

                                                getLeadHistory();
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        }
                        case PRODUCT: {
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String result = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (result != null && !result.equalsIgnoreCase("error")) {
                                    if (result.equalsIgnoreCase("1")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                                        existingModelMap = new LinkedHashMap<>();
                                        existingModelArray = new ArrayList<>();
                                        existingModelArray.add(getResources().getString(R.string.prompt_model));

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                            String key = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                            String value = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);

                                            existingModelMap.put(key, value);
                                            // The list shows capitalized product names while the
                                            // map keeps raw ones. Matching against
                                            // existingModelName ignores case.
                                            existingModelArray.add(StringUtils.capitalize(value));
                                        }

                                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                                                android.R.layout.simple_spinner_item, existingModelArray);
                                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        modelExistingSpinner.setAdapter(adapter);

                                        // Preselection happens only when an existing model name is
                                        // known. The last matching row wins.
                                        if (HelperFunction.checkStringEmpty(existingModelName)) {

                                            for (int i = 0; i < existingModelArray.size(); i++) {
                                                if (existingModelArray.get(i).equalsIgnoreCase(existingModelName)) {
                                                    modelExistingSpinner.setSelection(i);
                                                }
                                            }
                                        }

                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        }
                        case LEAD_HISTORY: {
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseString());
                                    String result = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);

                                    if (result != null) {
                                        if (result.equalsIgnoreCase("error")) {
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                                HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                            }
                                        } else if (result.equalsIgnoreCase("1")) {
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_HISTORY.data.name())) {

                                                JSONObject jsonObject1 = jsonObject.getJSONObject(WebConstant.RES_LEAD_HISTORY.data.name());

                                                if (jsonObject1 != null) {
                                                    // History entries sit one level deeper, as
                                                    // data.data, inside the outer data object.
                                                    JSONArray jsonArray = jsonObject1.getJSONArray(WebConstant.RES_LEAD_HISTORY.data.name());

                                                    if (jsonArray != null && jsonArray.length() > 0) {
                                                        for (int i = 0; i < jsonArray.length(); i++) {
                                                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                                                            if (jsonObject2 != null) {
                                                                FollowupModel followupModel = new FollowupModel();

                                                                // Entries without a response_type key are not
                                                                // skipped. Only entries whose type is present and
                                                                // not "test_drive" are passed over.
                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.response_type.name())) {
                                                                    if (jsonObject2.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()).equalsIgnoreCase("test_drive")) {
                                                                        followupModel.setResponseType(jsonObject2.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()));
                                                                    } else {
                                                                        // Skipping here also skips the break, so the search
                                                                        // moves on to the next history entry.
                                                                        continue;
                                                                    }
                                                                }

                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.id.name())) {
                                                                    followupModel.setId(jsonObject2.getInt(WebConstant.RES_LEAD_HISTORY.id.name()));
                                                                }

                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.lead_id.name())) {
                                                                    followupModel.setLeadId(jsonObject2.getInt(WebConstant.RES_LEAD_HISTORY.lead_id.name()));
                                                                }

                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.when.name())) {
                                                                    followupModel.setWhen(jsonObject2.getString(WebConstant.RES_LEAD_HISTORY.when.name()));
                                                                }

                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.whom.name())) {
                                                                    followupModel.setWhom(jsonObject2.getString(WebConstant.RES_LEAD_HISTORY.whom.name()));
                                                                }

                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.status.name())) {
                                                                    followupModel.setStatus(jsonObject2.getString(WebConstant.RES_LEAD_HISTORY.status.name()));
                                                                }

                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.not_done_reason.name())) {
                                                                    followupModel.setNotDoneReason(jsonObject2.getString(WebConstant.RES_LEAD_HISTORY.not_done_reason.name()));
                                                                }

                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.response.name())) {
                                                                    followupModel.setResponse(jsonObject2.getString(WebConstant.RES_LEAD_HISTORY.response.name()));
                                                                }

                                                                initTestDriveValue(followupModel);

                                                                // Only the first qualifying history entry is
                                                                // applied. Later test-drive entries are ignored.
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        }
                        case GET_BANK_DETAIL: {
                            try {
                                JSONArray jsonArray = new JSONArray(response.getResponseString());
                                // The bank list comes as a bare JSON array with no status wrapper.
                                // An empty array leaves the previous adapter and map untouched.
                                if (jsonArray.length() > 0) {
                                    bankArray = new ArrayList<>();
                                    bankListMap = new LinkedHashMap<>();

                                    bankArray.add(getResources().getString(R.string.prompt_bank));
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        if (jsonObject1 != null) {
                                            // A missing id or name becomes "". Several such banks
                                            // then share the "" key in the map but still add
                                            // separate rows.
                                            String key = HelperFunction.hasJSON(jsonObject1, WebConstant.RES_BANK_LIST.id.name()) ? jsonObject1.getString(WebConstant.RES_BANK_LIST.id.name()) : "";
                                            String value = HelperFunction.hasJSON(jsonObject1, WebConstant.RES_BANK_LIST.name.name()) ? jsonObject1.getString(WebConstant.RES_BANK_LIST.name.name()) : "";
                                            bankListMap.put(key, value);
                                            bankArray.add(StringUtils.capitalize(value));
                                        }
                                    }

                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                                            android.R.layout.simple_spinner_item, bankArray);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    bankNameSpinner.setAdapter(adapter);

                                    if (leadMasterModel != null) {
                                        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();

                                        if (bookingMasterModel != null && bookingMasterModel.getBankModel() != null) {
                                            String bankName = bookingMasterModel.getBankModel().getName();
                                            if (HelperFunction.checkStringEmpty(bankName)) {
                                                // There is no break, so the last bank row whose name
                                                // matches ignoring case is selected.
                                                for (int i = 0; i < bankArray.size(); i++) {
                                                    if (bankArray.get(i).equalsIgnoreCase(bankName)) {
                                                        bankNameSpinner.setSelection(i);
                                                    }
                                                }
                                            }

                                            // This reads whichever finance radio button is checked
                                            // when the bank list arrives. The radio group must
                                            // already reflect the saved booking by then, or the
                                            // other-bank field stays hidden.
                                            int selectedId = financeFromRadioGroup.getCheckedRadioButtonId();
                                            if (selectedId != -1) {//-1 --> Default value of getCheckedRadioButtonId()
                                                RadioButton radioButton = (RadioButton) rootView.findViewById(selectedId);
                                                String fromString = radioButton.getText().toString();
                                                // Java binds && tighter than ||, so this reads as
                                                // ((non-empty check && "In-House") || "Self") &&
                                                // other bank present. The "Self" label skips the
                                                // first emptiness check, and both labels need a
                                                // stored other bank before the "Others" row is
                                                // shown.
                                                if ((HelperFunction.checkStringEmpty(fromString) && fromString.equalsIgnoreCase("In-House")
                                                        || fromString.equalsIgnoreCase("Self")) &&
                                                        HelperFunction.checkStringEmpty(bookingMasterModel.getOtherBank())) {
                                                    otherBankEditText.setText(bookingMasterModel.getOtherBank());
                                                    otherBankLayout.setVisibility(View.VISIBLE);
                                                    // Choosing "Others" here overrides any bank picked
                                                    // by name above. A saved other-bank text therefore
                                                    // wins over a saved bank name.
                                                    for (int i = 0; i < bankArray.size(); i++) {
                                                        if (bankArray.get(i).equalsIgnoreCase(getString(R.string.others))) {
                                                            bankNameSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    adapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        }
                        case TEST_DRIVE: {
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String result = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);

                                if (result != null) {
                                    if (result.equalsIgnoreCase("error")) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (result.equalsIgnoreCase("1")) {
                                        // The final request is sent only after the test-drive call
                                        // reports "1". An "error" status shows the server message
                                        // and stops the chain.
                                        finalWebCall();
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        }
                        case CREATE_DELIVERY: {
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String result = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (result != null) {
                                    if (result.equalsIgnoreCase("error")) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (result.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            JSONObject jsonObject1 = jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());

                                            if (jsonObject1 != null) {
                                                if (HelperFunction.hasJSON(jsonObject1, WebConstant.RES_PARAM_EXCHANGE.id.name())) {
                                                    String exchangeId = jsonObject1.getString(WebConstant.RES_PARAM_EXCHANGE.id.name());

                                                    String firstName = HelperFunction.hasJSON(jsonObject1, WebConstant.RES_LEAD_DETAIL.first_name.name()) ?
                                                            jsonObject1.getString(WebConstant.RES_LEAD_DETAIL.first_name.name()) : "";

                                                    String lastName = HelperFunction.hasJSON(jsonObject1, WebConstant.RES_LEAD_DETAIL.last_name.name()) ?
                                                            jsonObject1.getString(WebConstant.RES_LEAD_DETAIL.last_name.name()) : "";

                                                    String salutation = "";
                                                    if (HelperFunction.hasJSON(jsonObject1, WebConstant.RES_LEAD_DETAIL.salutation.name())) {
                                                        salutation = jsonObject1.getString(WebConstant.RES_LEAD_DETAIL.salutation.name());
                                                    }

                                                    // The upload happens only when a delivery order
                                                    // image was picked and the response carries an
                                                    // exchange id. Missing name parts are sent as "".
                                                    if (deliveryOrderImageUri != null) {
                                                        // Upload the delivery order image
                                                        sendMultipartImages(exchangeId, salutation, firstName, lastName);
                                                    }

                                                }
                                            }

                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        }
                        case CREATE_BOOKING: {
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String result = jsonObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);

                                // Only the error status gives feedback. A successful booking
                                // response changes nothing on screen.
                                if (result != null) {
                                    if (result.equalsIgnoreCase("error")) {
                                        Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                                    } else if (result.equalsIgnoreCase("1")) {

                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        }
                        case DISCOUNT_APPROVAL: {
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String result = jsonObject.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);

                                if (result != null) {
                                    if (result.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (result.equalsIgnoreCase("1")) {
                                        // The lookup uses the product-detail data key, but only
                                        // the approval_status field is read from it.
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                            JSONObject jsonObject1 = jsonObject.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());

                                            DiscountApprovalModel discountApprovalModel = new DiscountApprovalModel();
                                            if (jsonObject1 != null) {
                                                if (HelperFunction.hasJSON(jsonObject1, WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name())) {
                                                    discountApprovalModel.setApprovalStatus(jsonObject1.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name()));
                                                }

                                                // Approval status above 1 unlocks the fields and
                                                // shows the main next button. Values 0 and 1 keep
                                                // fields locked and show the second button.
                                                if (discountApprovalModel.getApprovalStatus() > 1) {
                                                    setEnableDisableFields(true);
                                                    nextButton.setVisibility(View.VISIBLE);
                                                    nextSecondButton.setVisibility(View.GONE);
                                                } else {
                                                    nextButton.setVisibility(View.GONE);
                                                    nextSecondButton.setVisibility(View.VISIBLE);
                                                    setEnableDisableFields(false);
                                                }
                                            }

                                            // The approval model is stored only when the response
                                            // has a data object. Without an approval_status key it
                                            // keeps the model's default status.
                                            leadMasterModel.setDiscountApprovalModel(discountApprovalModel);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        }
                    }
                }
            } catch (IllegalStateException e) {
                Log.e(this.getClass().getName(), e.getMessage(), e);
            }
        }
    }

}
