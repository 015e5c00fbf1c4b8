package com.talderen.ideal.fragments;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.DiscountApprovalModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Step3LeadDeliveryFragment extends Fragment implements WebHandlerListener {

    boolean isSaveClicked;

    public static String brand = "1";
    private String variantkey;
    private String model;
    private String variantName;
    private int variantID;
    private String segmentName;
    private String modelName;
    public static final String BRAND ="brand";
    public static final String VARIANT ="variant";
    public static final String SEGMENT ="segment";

    private HeaderStepsDeliveryUtils headerStepsDeliveryUtils;

    private Map<String, Uri> multipartImageMap;


    private LeadMasterModel leadMasterModel;

    @Override
    public void processResponse(YCResponse response) {
        if (getActivity() == null)
            return;

        try {
            if (!response.isError()) {

                switch (response.getResponseType()) {
                    case MODEL: {
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                            if (status == null || status.equalsIgnoreCase("error")) {

                            } else if (status.equalsIgnoreCase("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");

                                modelMap = new LinkedHashMap<>();
                                modelArray = new ArrayList<>();

                                modelArray.add(getResources().getString(R.string.prompt_model));

                                for (int index = 0; index < jsonArray.length(); index++) {
                                    JSONObject obj = jsonArray.getJSONObject(index);
                                    String key = obj.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                    String value = obj.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                    modelMap.put(key, value);
                                    modelArray.add(value);
                                }

                                ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, modelArray);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                modelSpinner.setAdapter(adapter);

                                if(HelperFunction.checkStringEmpty(modelName)){
                                    for(int i=0; i< modelArray.size(); i++){
                                        if(modelArray.get(i).equalsIgnoreCase(modelName)){
                                            modelSpinner.setSelection(i);
                                        }
                                    }
                                }

                                if(savedModelName!=null) {
                                    for (int i = 0; i < modelArray.size(); i++) {
                                        if (modelArray.get(i).equalsIgnoreCase(savedModelName)) {
                                            modelSpinner.setSelection(i);
                                        }
                                    }
                                }

                                adapter.notifyDataSetChanged();
                            }

                        }catch (JSONException e){
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    }

                    case VARIANT: {
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                            if (status == null || status.equalsIgnoreCase("error")) {

                            } else if (status.equalsIgnoreCase("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");

                                variantMap = new LinkedHashMap<>();
                                variantArray = new ArrayList<>();

                                variantArray.add(getResources().getString(R.string.prompt_variant));

                                for (int index = 0; index < jsonArray.length(); index++) {
                                    JSONObject obj = jsonArray.getJSONObject(index);
                                    String key = obj.optString(WebConstant.RES_PARAM_FILTER.variant_id.name(), null);
                                    String value = obj.optString(WebConstant.RES_PARAM_FILTER.variant.name(), null);
                                    variantMap.put(key, value);
                                    variantArray.add(value);
                                }

                                ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, variantArray);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                variantSpinner.setAdapter(adapter);

                                if(HelperFunction.checkStringEmpty(variantName)){
                                    for(int i=0; i< variantArray.size(); i++){
                                        if(variantArray.get(i).equalsIgnoreCase(variantName)){
                                            variantSpinner.setSelection(i);
                                        }
                                    }
                                }

                                if(savedVarianName!=null) {
                                    for (int i = 0; i < variantArray.size(); i++) {
                                        if (variantArray.get(i).equalsIgnoreCase(savedVarianName)) {
                                            variantSpinner.setSelection(i);
                                        }
                                    }
                                }

                                // Pick the first real variant and remember its key
                                if (variantSpinner.getAdapter().getCount() > 1) {
                                    variantSpinner.setSelection(1);
                                    if (variantMap.containsValue(variantSpinner.getSelectedItem().toString())) {
                                        for (String key : variantMap.keySet()) {
                                            String val = variantMap.get(key);
                                            if (val.equalsIgnoreCase(variantSpinner.getSelectedItem().toString()))
                                                variantkey = key;
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }catch (JSONException e){
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    }

                    case CREATE_BOOKING: {

                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                            if (status == null) {

                            } else if (status.equalsIgnoreCase("error")) {
                                Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                            } else if (status.equalsIgnoreCase("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                if (jsonArray != null) {
                                    jsonArray.length();
                                }
                            }
                        }catch (JSONException e){
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    }

                    case SEGMENT: {
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                            if (status == null || status.equalsIgnoreCase("error")) {

                            } else if (status.equalsIgnoreCase("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                segmentMap = new LinkedHashMap<>();
                                segmentArray = new ArrayList<>();

                                segmentArray.add(getResources().getString(R.string.prompt_segments));

                                for (int index = 0; index < jsonArray.length(); index++) {
                                    JSONObject obj = jsonArray.getJSONObject(index);
                                    String key = obj.optString(WebConstant.RES_PARAM_FILTER.segment_id.name(), null);
                                    String value = obj.optString(WebConstant.RES_PARAM_FILTER.segment_name.name(), null);
                                    segmentMap.put(key, value);
                                    segmentArray.add(value);
                                }

                                ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, segmentArray);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                manufSpinner.setAdapter(adapter);

                                if(HelperFunction.checkStringEmpty(brand)){
                                    for(int i=0; i< segmentArray.size(); i++){
                                        if(segmentArray.get(i).equalsIgnoreCase(brand)){
                                            manufSpinner.setSelection(i);
                                        }
                                    }
                                }

                                adapter.notifyDataSetChanged();
                            }
                        }catch (JSONException e){
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    }

                    case BRAND: {
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                            if (status == null || status.equalsIgnoreCase("error")) {

                            } else if (status.equalsIgnoreCase("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                brandMap = new LinkedHashMap<>();
                                brandArray = new ArrayList<>();

                                brandArray.add(getResources().getString(R.string.prompt_manuf));

                                for (int index = 0; index < jsonArray.length(); index++) {
                                    JSONObject obj = jsonArray.getJSONObject(index);
                                    String key = obj.optString(WebConstant.RES_PARAM_FILTER.brand_id.name(), null);
                                    String value = obj.optString(WebConstant.RES_PARAM_FILTER.brand_name.name(), null);
                                    brandMap.put(key, value);
                                    brandArray.add(value);
                                }

                                ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, brandArray);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                manufSpinner.setAdapter(adapter);

                                if(HelperFunction.checkStringEmpty(brand)){
                                    for(int i=0; i< brandArray.size(); i++){
                                        if(brandArray.get(i).equalsIgnoreCase(brand)){
                                            manufSpinner.setSelection(i);
                                        }
                                    }
                                }

                                if(savedBrandName!=null){
                                    for(int i=0; i< brandArray.size(); i++){
                                        if(brandArray.get(i).equalsIgnoreCase(savedBrandName)){
                                            manufSpinner.setSelection(i);
                                        }
                                    }
                                }

                                adapter.notifyDataSetChanged();
                            }
                        }catch (JSONException e){
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    }

                    case CREATE_EXCHANGE: {
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_PARAM_EXCHANGE.status.name(), null);
                            if (status == null || status.equalsIgnoreCase("error")) {

                            } else if (status.equalsIgnoreCase("1")) {

                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {

                                    JSONObject dataOBject = jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());

                                    if (dataOBject != null) {

                                        if (HelperFunction.hasJSON(dataOBject, WebConstant.RES_PARAM_EXCHANGE.id.name())) {

                                            String exchangeID = dataOBject.getString(WebConstant.RES_PARAM_EXCHANGE.id.name());

                                            sendExchangeid(dataOBject.getString(WebConstant.RES_PARAM_EXCHANGE.lead_id.name()));

                                            if (multipartImageMap != null && multipartImageMap.size() > 0) {
                                                sendMultipartImages(exchangeID);
                                            }

                                        }
                                    }

                                }

                                if (isSaveClicked) {
                                    HelperFunction.makeToast(getActivity(), "Data saved");
                                    Fragment dashBoardFragment = DashBoardFragment.newInstance(getActivity());
                                    ((MainActivity) getActivity()).loadChildFragment(dashBoardFragment, null, DashBoardFragment.class.getName());
                                } else {
                                    Fragment step4Fragment = Step4LeadDeliveryFragment.newInstance(leadMasterModel);
                                    ((MainActivity) getActivity()).loadChildFragment(step4Fragment, null, Step4LeadDeliveryFragment.class.getName());
                                }


                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    }

                    case VARIANT_DETAIL: {

                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                            if (status == null || status.equalsIgnoreCase("error")) {

                            } else if (status.equalsIgnoreCase("1")) {

                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_VARIANT_DETAIL.data.name())) {

                                    JSONObject dataObject = jsonObject.getJSONObject(WebConstant.RES_VARIANT_DETAIL.data.name());

                                    if (dataObject != null) {
                                        if (HelperFunction.hasJSON(dataObject, WebConstant.RES_VARIANT_DETAIL.variant.name())) {

                                            JSONObject object = dataObject.getJSONObject(WebConstant.RES_VARIANT_DETAIL.variant.name());

                                            if (object != null) {

                                                if (HelperFunction.hasJSON(object, WebConstant.RES_VARIANT_DETAIL.id.name())) {

                                                    variantID = object.getInt(WebConstant.RES_VARIANT_DETAIL.id.name());

                                                }
                                                if (HelperFunction.hasJSON(object, WebConstant.RES_VARIANT_DETAIL.name.name())) {

                                                    variantName = object.getString(WebConstant.RES_VARIANT_DETAIL.name.name());
                                                }

                                            }
                                        }

                                        if (HelperFunction.hasJSON(dataObject, WebConstant.RES_VARIANT_DETAIL.segment.name())) {

                                            JSONObject object = dataObject.getJSONObject(WebConstant.RES_VARIANT_DETAIL.segment.name());

                                            if (object != null) {

                                                if (HelperFunction.hasJSON(object, WebConstant.RES_VARIANT_DETAIL.id.name())) {

                                                    variantID = object.getInt(WebConstant.RES_VARIANT_DETAIL.id.name());

                                                }
                                                if (HelperFunction.hasJSON(object, WebConstant.RES_VARIANT_DETAIL.name.name())) {

                                                    segmentName = object.getString(WebConstant.RES_VARIANT_DETAIL.name.name());
                                                    populateManufactureSpinner();
                                                }

                                            }
                                        }

                                        if (HelperFunction.hasJSON(dataObject, WebConstant.RES_VARIANT_DETAIL.product.name())) {

                                            JSONObject object = dataObject.getJSONObject(WebConstant.RES_VARIANT_DETAIL.product.name());

                                            if (object != null) {

                                                if (HelperFunction.hasJSON(object, WebConstant.RES_VARIANT_DETAIL.id.name())) {

                                                    variantID = object.getInt(WebConstant.RES_VARIANT_DETAIL.id.name());

                                                }
                                                if (HelperFunction.hasJSON(object, WebConstant.RES_VARIANT_DETAIL.name.name())) {

                                                    modelName = object.getString(WebConstant.RES_VARIANT_DETAIL.name.name());
                                                }

                                            }
                                        }
                                    }


                                }

                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }

                        break;
                    }

                    case LEAD_DETAIL: {

                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                            if (status == null) {

                            } else if (status.equalsIgnoreCase("error")) {
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                    HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));

                                }
                            } else if (status.equalsIgnoreCase("1")) {

                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {

                                    jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());

                                    leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());

                                    headerStepsDeliveryUtils.setLeadMasterModel(leadMasterModel);

                                    initValue();
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }

                        break;
                    }

                    case CREATE_DELIVERY: {

                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                            if (status == null) {

                            } else if (status.equalsIgnoreCase("error")) {
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                    HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));

                                }
                            } else if (status.equalsIgnoreCase("1")) {

                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {

                                    jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());


                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }

                        break;
                    }

                    case CHANGE_EXCHANGE_TYPE: {

                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                            if (status == null) {

                            } else if (status.equalsIgnoreCase("error")) {
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                    HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));

                                }
                            } else if (status.equalsIgnoreCase("1")) {

                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {

                                    jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());

                                    sendExchangeData();

                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }

                        break;
                    }

                    case DISCOUNT_APPROVAL: {

                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                            if (status == null) {

                            } else if (status.equalsIgnoreCase("error")) {
                                HelperFunction.makeToast(getActivity(), "Error has occurred");
                            } else if (status.equalsIgnoreCase("1")) {
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                    JSONObject dataObject = jsonObject.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());

                                    DiscountApprovalModel discountApprovalModel = new DiscountApprovalModel();

                                    if(dataObject != null){

                                        if(HelperFunction.hasJSON(dataObject, WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name())){
                                            discountApprovalModel.setApprovalStatus
                                                    (dataObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name()));
                                        }

                                        if(discountApprovalModel.getApprovalStatus() > 1){
                                            setEnableDisableFields(true);
                                            nextButton.setVisibility(View.VISIBLE);
                                            nextSecondButton.setVisibility(View.GONE);
                                        }else {
                                            nextButton.setVisibility(View.GONE);
                                            nextSecondButton.setVisibility(View.VISIBLE);
                                            setEnableDisableFields(false);
                                        }

                                    }


                                    leadMasterModel.setDiscountApprovalModel(discountApprovalModel);

                                }
                                break;
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    }


                }
            }
        } catch (IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    private void getVariantDetailByID() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://203.0.113.10/product/" + variantID + "/details");
            request.setParams(new JSONObject());
            request.setResponseType(Constants.RESPONSE_TYPE.VARIANT_DETAIL);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    private LinkedHashMap<String, String> modelMap;
    private LinkedHashMap<String, String> variantMap;
    private LinkedHashMap<String, String> brandMap;
    private LinkedHashMap<String, String> segmentMap;
    private ArrayList<String> modelArray;
    private ArrayList<String> variantArray;
    private ArrayList<String> brandArray;
    private ArrayList<String> segmentArray;
    private String savedModelName;
    private String savedBrandName, savedVarianName;
    private Spinner modelSpinner;
    private Spinner variantSpinner;
    private Spinner manufSpinner;
    private Button nextButton, nextSecondButton;
}
