package com.talderen.ideal.fragments;

import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;
import java.util.ArrayList;
import org.json.JSONObject;

public class Step2LeadBookingFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener {
    public Spinner brandSpinner;
    public Spinner variantExistingSpinner;
    String brandkey;
    private String payment = "";
    private String testdrivestatus = "";
    private String firsttimevalue;
    private String customerQuoteStatus = "";
    private View rootView;
    private EditText whenTestDriveEditText, whenQuoteEditText, nameEditText, otherReasonEditText, otherEditText, otherBankEditText;
    private Spinner carUsedTestDriveSpinner, testDriveNoReasonSpinner, modelSpinner, brandIdSpinner, modelIdSpinner, modelExistingSpinner, bankNameSpinner, variantSpinner, engineSpinner, makeYearSpinner, variantColorSpinner;
    private String existingModelKey, modelkey, enginekey;
    private ArrayList<String> variantIDArrayList = new ArrayList<String>();
    private LinearLayout selectExistingVehicleLayout;
    private SwitchCompat editExistingVehicleSwitchCompat, editProductSwitchCompat;
    private RadioGroup financeFromRadioGroup, InterestedInCompetitionRadioGroup, firstTimeBuyerRadioGroup, purchaseModeRadioGroup, customerQuoteRadioGroup, testDriveGivenRadioGroup;
    private int currentMandatoryFields = 0;

    private void populateCompetitionBrandSpinner() {
        WebHandler mWebHandler = null;
        try {

            mWebHandler = new WebHandler(getActivity(), false);
            YCRequest requestTask = new YCRequest();

            requestTask.setListener(this);
            requestTask.setMethod(WebConstant.HTTP_METHOD.GET);
            requestTask.setUrl("http://203.0.113.10/competitionproduct/allproducts");
            requestTask.setParams(new JSONObject());
            requestTask.setResponseType(Constants.RESPONSE_TYPE.COMPETITIONPRODUCTS);
            mWebHandler.execute(requestTask);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);

        }
    }

    private void competitionModelSpinner(String brandid) {
        WebHandler mWebHandler = null;
        try {

            mWebHandler = new WebHandler(getActivity(), false);
            YCRequest requestTask = new YCRequest();

            requestTask.setListener(this);
            requestTask.setMethod(WebConstant.HTTP_METHOD.GET);
            requestTask.setUrl("http://203.0.113.10/competitionproduct/" + brandid + "/products");
            requestTask.setParams(new JSONObject());
            requestTask.setResponseType(Constants.RESPONSE_TYPE.COMPETITIONMODELS);
            mWebHandler.execute(requestTask);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);

        }
    }

    private void variantFirstTimeSpinner() {

        WebHandler mWebHandler = null;
        try {
            mWebHandler = new WebHandler(getActivity(), false);
            YCRequest requestTask = new YCRequest();
            requestTask.setListener(this);
            requestTask.setMethod(WebConstant.HTTP_METHOD.GET);
            requestTask.setUrl("http://203.0.113.10/product/search");
            JSONObject objectParam = new JSONObject();

            objectParam.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "variant");
            objectParam.put(WebConstant.REQ_PARAM_FILTER.product.name(), existingModelKey.toString());
            objectParam.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            requestTask.setParams(objectParam);
            requestTask.setResponseType(Constants.RESPONSE_TYPE.VARIANT2);
            mWebHandler.execute(requestTask);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    /*
    Get models by brand
     */
    private void getModelsByBrand() {

        WebHandler mWebHandler = null;
        try {
            mWebHandler = new WebHandler(getActivity(), false);
            YCRequest requestTask = new YCRequest();
            requestTask.setListener(this);
            requestTask.setMethod(WebConstant.HTTP_METHOD.GET);
            requestTask.setUrl("http://203.0.113.10/product/search");
            JSONObject objectParam = new JSONObject();

            objectParam.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product");
            objectParam.put(WebConstant.REQ_PARAM_FILTER.brand.name(), brandkey.toString());
            objectParam.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            requestTask.setParams(objectParam);
            requestTask.setResponseType(Constants.RESPONSE_TYPE.PRODUCT);
            mWebHandler.execute(requestTask);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }


    private void modelSpinner() {
        WebHandler mWebHandler = null;
        try {
            mWebHandler = new WebHandler(getActivity(), false);
            YCRequest requestTask = new YCRequest();
            requestTask.setListener(this);
            requestTask.setMethod(WebConstant.HTTP_METHOD.GET);
            requestTask.setUrl("http://203.0.113.10/product/search");
            JSONObject objectParam = new JSONObject();

            objectParam.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product");
            objectParam.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            requestTask.setParams(objectParam);
            requestTask.setResponseType(Constants.RESPONSE_TYPE.MODEL);
            mWebHandler.execute(requestTask);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    private void populateEngineSpinner() {

        WebHandler mWebHandler = null;
        try {
            mWebHandler = new WebHandler(getActivity(), false);
            YCRequest requestTask = new YCRequest();
            requestTask.setListener(this);
            requestTask.setMethod(WebConstant.HTTP_METHOD.GET);
            requestTask.setUrl("http://203.0.113.10/product/search");
            JSONObject objectParam = new JSONObject();

            objectParam.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), WebConstant.REQ_PARAM_FILTER.engine_type.name());
            objectParam.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey);
            objectParam.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            requestTask.setParams(objectParam);
            requestTask.setResponseType(Constants.RESPONSE_TYPE.ENGINE_TYPE);
            mWebHandler.execute(requestTask);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    private void getColor() {
        WebHandler mWebHandler = null;
        try {
            mWebHandler = new WebHandler(getActivity(), false);
            YCRequest requestTask = new YCRequest();
            requestTask.setListener(this);
            requestTask.setMethod(WebConstant.HTTP_METHOD.GET);
            requestTask.setUrl("http://203.0.113.10/product/" + variantIDArrayList.get(0));
            requestTask.setParams(new JSONObject());
            requestTask.setResponseType(Constants.RESPONSE_TYPE.COLOR);
            mWebHandler.execute(requestTask);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    public void getBanksList() {
        try {

            WebHandler mWebHandler = new WebHandler(getActivity(), false);
            YCRequest requestTask = new YCRequest();
            requestTask.setListener(this);
            requestTask.setMethod(WebConstant.HTTP_METHOD.GET);
            requestTask.setUrl("http://203.0.113.10/bank/listall");
            requestTask.setParams(new JSONObject());
            requestTask.setResponseType(Constants.RESPONSE_TYPE.GET_BANK_DETAIL);
            mWebHandler.execute(requestTask);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    private boolean localValidation() {
        String testDriveWhenDate = whenTestDriveEditText.getText().toString();
        String quoteWhen = whenQuoteEditText.getText().toString();
        String otherReasonValue = otherReasonEditText.getText().toString();
        String otherValue = otherEditText.getText().toString();
        String nameValue = nameEditText.getText().toString();

        if (editProductSwitchCompat.isChecked()) {
            if (modelSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
                modelSpinner.requestFocus();
                return false;
            }

            if (engineSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_engine_type));
                engineSpinner.setFocusableInTouchMode(true);
                engineSpinner.requestFocus();
                return false;
            }
            if (variantSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
                variantSpinner.requestFocus();
                return false;
            }
            if (variantIDArrayList == null) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
                variantSpinner.setFocusableInTouchMode(true);
                variantSpinner.requestFocus();
                return false;
            } else if (variantIDArrayList.size() <= 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
                variantSpinner.setFocusableInTouchMode(true);
                variantSpinner.requestFocus();
                return false;
            }
        }
        if (variantColorSpinner.getSelectedItemPosition() == 0) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_color));
            variantColorSpinner.requestFocus();
            return false;
        }

        if (testdrivestatus.equals("Yes")) {

            if (testDriveWhenDate == null || TextUtils.isEmpty(testDriveWhenDate)) {

                HelperFunction.makeToast(getActivity(), "Select When Date");
                return false;
            } else if (carUsedTestDriveSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), "Select car used");
                return false;
            }

            if (!HelperFunction.checkEditTextField(nameValue, nameEditText, "To whom should be filled")) {
                return false;
            } else {
                currentMandatoryFields = currentMandatoryFields + (currentMandatoryFields + 3);
            }
        } else if (testdrivestatus.equalsIgnoreCase("No")) {
            if (testDriveNoReasonSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_reason));
                testDriveNoReasonSpinner.requestFocus();
                return false;
            } else if (testDriveNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase("others")) {
                if (!HelperFunction.checkEditTextField(otherReasonValue, otherReasonEditText, "Enter reason")) {
                    return false;
                }
            }
        }
        if (customerQuoteStatus.equals("Yes")) {
            if (quoteWhen == null || TextUtils.isEmpty(quoteWhen)) {
                HelperFunction.makeToast(getActivity(), "Select When Customer Quote Date");
                return false;
            }
        }
        if (!HelperFunction.checkRadioGroupSelection(customerQuoteRadioGroup, getActivity(), "Selected", R.string.quote_given_message)) {
            return false;
        }
        if (!HelperFunction.checkRadioGroupSelection(testDriveGivenRadioGroup, getActivity(), "Selected", R.string.test_drive_given_message)) {
            return false;
        }

        if (!HelperFunction.checkRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected", R.string.interested_competition_option_message)) {
            return false;
        }
        if (!HelperFunction.checkRadioGroupSelection(firstTimeBuyerRadioGroup, getActivity(), "Selected", R.string.first_time_buyer_message)) {
            return false;
        }
        if (!HelperFunction.checkRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected", R.string.from_purchase_message)) {
            return false;
        } else if (payment.equalsIgnoreCase("Finance")) {
            if (!HelperFunction.checkRadioGroupSelection(financeFromRadioGroup, getActivity(), "Selected", R.string.from_finance_message)) {
                return false;
            }
        }
        if (HelperFunction.checkStringEmpty(payment) && payment.equalsIgnoreCase("Finance")) {
            int selectedId = financeFromRadioGroup.getCheckedRadioButtonId();

            if (selectedId != -1) {
                RadioButton radioButton = (RadioButton) rootView.findViewById(selectedId);
                String financeType = radioButton.getText().toString();

                if (HelperFunction.checkStringEmpty(financeType) && financeType.equalsIgnoreCase("other")) {
                    if (!HelperFunction.checkEditTextField(otherValue, otherEditText, "Enter Other")) {
                        return false;
                    }

                } else if (HelperFunction.checkStringEmpty(financeType) && financeType.equalsIgnoreCase("In-House") || financeType.equalsIgnoreCase("Self")) {
                    if (bankNameSpinner.getSelectedItemPosition() == 0) {
                        HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_bank));
                        bankNameSpinner.requestFocus();
                        return false;
                    } else if (bankNameSpinner.getSelectedItem().toString().
                            equalsIgnoreCase(getString(R.string.others))) {

                        if (!HelperFunction.checkEditTextField(otherBankEditText.getText().toString(), otherBankEditText, "Enter Other")) {
                            return false;
                        }
                    }
                }

            }
        }
        //Interested in Competition
        int selectradiocompid = InterestedInCompetitionRadioGroup.getCheckedRadioButtonId();
        RadioButton competradioButton = (RadioButton) rootView.findViewById(selectradiocompid);
        CharSequence isinterested = competradioButton.getText();
        if (isinterested.equals("Yes")) {
            if (brandIdSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getString(R.string.prompt_brand));
                return false;
            } else if (modelIdSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getString(R.string.prompt_model));
                return false;
            }
        }

        if (firsttimevalue.equalsIgnoreCase("No")) {
            variantExistingSpinner.getSelectedItem().toString();
            if (editExistingVehicleSwitchCompat.getVisibility() == View.VISIBLE && editExistingVehicleSwitchCompat.isChecked()) {

                if (brandSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_brand));
                    brandSpinner.requestFocus();
                    return false;
                } else if (modelExistingSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
                    modelExistingSpinner.requestFocus();
                    return false;
                } else if (makeYearSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_year));
                    makeYearSpinner.requestFocus();
                    return false;
                }

            } else if (selectExistingVehicleLayout.getVisibility() == View.VISIBLE) {

                if (brandSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_brand));
                    brandSpinner.requestFocus();
                    return false;
                } else if (modelExistingSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
                    modelExistingSpinner.requestFocus();
                    return false;
                } else if (makeYearSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_year));
                    makeYearSpinner.requestFocus();
                    return false;
                }
            }
        }


        return true;
    }


    private void variantSpinner() {
        WebHandler mWebHandler = null;
        try {
            mWebHandler = new WebHandler(getActivity(), false);
            YCRequest requestTask = new YCRequest();
            requestTask.setListener(this);
            requestTask.setMethod(WebConstant.HTTP_METHOD.GET);
            requestTask.setUrl("http://203.0.113.10/product/search");
            JSONObject objectParam = new JSONObject();

            objectParam.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "variant");
            objectParam.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey.toString());
            objectParam.put(WebConstant.REQ_PARAM_FILTER.engine_type.name(), enginekey);
            objectParam.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            requestTask.setParams(objectParam);
            requestTask.setResponseType(Constants.RESPONSE_TYPE.VARIANT);
            mWebHandler.execute(requestTask);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }
}
