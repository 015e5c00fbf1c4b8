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

public class Step2LeadDeliveryFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener {

    private View rootView;
    private EditText whenTestDriveEditText, whenQuoteEditText;
    private RadioGroup testDriveGivenRadioGroup, financeFromRadioGroup, customerQuoteRadioGroup, purchaseModeRadioGroup,
            InterestedInCompetitionRadioGroup, firstTimeBuyerRadioGroup;
    private Spinner brandIdSpinner,  modelIdSpinner,  variantSpinner,
            carUsedTestDriveSpinner, testDriveNoReasonSpinner, variantColorSpinner,  engineSpinner,  makeYearSpinner, bankNameSpinner;
    public Spinner modelExistingSpinner, variantExistingSpinner, brandSpinner;

    private String payment = "";
    private ArrayList<String> variantIDArrayList = new ArrayList<>();
    private String modelkey;
    private int currentMandatoryFields = 0;
    private EditText nameEditText, otherEditText, otherReasonEditText, otherBankEditText;
    private String existingModelKey;
    private SwitchCompat editProductSwitchCompat,editExistingVehicleSwitchCompat;
    private LinearLayout selectExistingVehicleLayout;
    private Spinner modelSpinner;
    private String firsttimevalue="";

    private String customerQuoteStatus = "";
    String brandkey;

    private void populateCompetitionBrandSpinner() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://203.0.113.10/competitionproduct/allproducts");
            request.setParams(new JSONObject());
            request.setResponseType(Constants.RESPONSE_TYPE.COMPETITIONPRODUCTS);

            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    private void competitionModelSpinner(String brand) {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://203.0.113.10/competitionproduct/" + brand + "/products");
            request.setParams(new JSONObject());
            request.setResponseType(Constants.RESPONSE_TYPE.COMPETITIONMODELS);

            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    private void variantFirstTimeSpinner() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://203.0.113.10/product/search");

            JSONObject object = new JSONObject();
            object.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "variant");
            object.put(WebConstant.REQ_PARAM_FILTER.product.name(), existingModelKey.toString());
            object.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");

            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.VARIANT2);

            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    private void getModelsByBrand() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://203.0.113.10/product/search");

            JSONObject object = new JSONObject();
            object.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product");
            object.put(WebConstant.REQ_PARAM_FILTER.brand.name(), brandkey.toString());
            object.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");

            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.PRODUCT);

            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }


    private void modelSpinner() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);

            request.setUrl("http://203.0.113.10/product/search");

            JSONObject object = new JSONObject();
            object.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product");

            object.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");

            request.setParams(object);

            request.setResponseType(Constants.RESPONSE_TYPE.MODEL);

            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    private void populateEngineSpinner() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);

            request.setUrl("http://203.0.113.10/product/search");

            JSONObject object = new JSONObject();
            object.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), WebConstant.REQ_PARAM_FILTER.engine_type.name());
            object.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey);
            object.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");

            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.ENGINE_TYPE);

            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    private void getColor() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://203.0.113.10/product/" + variantIDArrayList.get(0));

            request.setParams(new JSONObject());
            request.setResponseType(Constants.RESPONSE_TYPE.COLOR);

            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    public void getBanksList() {

        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://203.0.113.10/bank/listall");

            request.setParams(new JSONObject());
            request.setResponseType(Constants.RESPONSE_TYPE.GET_BANK_DETAIL);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    private boolean localValidation() {

        String whenTestDrive = whenTestDriveEditText.getText().toString();
        String whenQuote = whenQuoteEditText.getText().toString();

        String trdFirstName = nameEditText.getText().toString();
        String finance = otherEditText.getText().toString();
        int selectedId = testDriveGivenRadioGroup.getCheckedRadioButtonId();
        RadioButton radioButton = (RadioButton) rootView.findViewById(selectedId);
        String othrReason = otherReasonEditText.getText().toString();

        int selectedId1 = firstTimeBuyerRadioGroup.getCheckedRadioButtonId();
        RadioButton isFirstTimeBuyrbtn = (RadioButton) rootView.findViewById(selectedId1);

        if (editProductSwitchCompat.isChecked()) {

            if (modelSpinner.getSelectedItemPosition() ==0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
                modelSpinner.requestFocus();
                return false;
            }
            if (engineSpinner.getSelectedItemPosition() ==0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_engine_type));
                engineSpinner.setFocusableInTouchMode(true);
                engineSpinner.requestFocus();
                return false;
            }
            if (variantSpinner.getSelectedItemPosition() ==0) {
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

        if (variantColorSpinner.getSelectedItemPosition() ==0) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_color));
            variantColorSpinner.requestFocus();
            return false;
        }

        if (radioButton.getText().equals("Yes")) {
            if (whenTestDrive == null || TextUtils.isEmpty(whenTestDrive)) {
                HelperFunction.makeToast(getActivity(), "Select When Date");

                return false;
            }

            if (carUsedTestDriveSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), "Select car used");
                return false;
            }

            if (!HelperFunction.checkEditTextField(trdFirstName, nameEditText, "To whom should be filled")) {
                return false;
            }
            this.currentMandatoryFields += this.currentMandatoryFields + 3;
        } else {
            if (testDriveNoReasonSpinner.getSelectedItemPosition() ==0) {
                HelperFunction.makeToast(getActivity(),getResources().getString(R.string.select_reason));

                testDriveNoReasonSpinner.requestFocus();


                return false;
            }

            if (testDriveNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase("others")) {
                if (!HelperFunction.checkEditTextField(othrReason, otherReasonEditText, "Enter reason")) {
                    return false;
                }
            }
        }

        if (payment.equalsIgnoreCase("Finance")) {
            if (!HelperFunction.checkRadioGroupSelection(financeFromRadioGroup, getActivity(), "Selected", R.string.from_finance_message)) {
                return false;
            }
        }
        if (customerQuoteStatus.equals("Yes")) {
            if (whenQuote == null || TextUtils.isEmpty(whenQuote)) {
                HelperFunction.makeToast(getActivity(), "Select When Customer Quote Date");

                return false;
            }
        }
        if (!HelperFunction.checkRadioGroupSelection(customerQuoteRadioGroup, getActivity(), "Selected", R.string.quote_given_message)) {
            return false;
        }
        if (HelperFunction.checkStringEmpty(payment)) {
            if (payment.equalsIgnoreCase("Finance")) {
                int selectedId2 = financeFromRadioGroup.getCheckedRadioButtonId();
                if (selectedId2 != -1) {

                    RadioButton radioButton2 = (RadioButton) rootView.findViewById(selectedId2);
                    String selectedBtn = radioButton2.getText().toString();
                    if (HelperFunction.checkStringEmpty(selectedBtn) && selectedBtn.equalsIgnoreCase("other")) {
                        if (!HelperFunction.checkEditTextField(finance, otherEditText, "Enter Other")) {
                            return false;
                        }
                    } else if (HelperFunction.checkStringEmpty(selectedBtn) && selectedBtn.equalsIgnoreCase("In-House") || selectedBtn.equalsIgnoreCase("Self")) {

                        if (bankNameSpinner.getSelectedItemPosition() ==0) {
                            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_bank));
                            bankNameSpinner.requestFocus();
                            return false;
                        } else if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {

                            if (!HelperFunction.checkEditTextField(otherBankEditText.getText().toString(), otherBankEditText, "Enter Other")) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        int purchaseId = purchaseModeRadioGroup.getCheckedRadioButtonId();
        ((RadioButton) rootView.findViewById(purchaseId)).getText().toString();
        int interestInCompetition = InterestedInCompetitionRadioGroup.getCheckedRadioButtonId();

        if(((RadioButton) rootView.findViewById(interestInCompetition)).getText().equals("Yes")){
            if (brandIdSpinner.getSelectedItemPosition() ==0) {
                HelperFunction.makeToast(getActivity(), getString(R.string.prompt_brand));
                return false;
            }
            if (modelIdSpinner.getSelectedItemPosition() ==0) {
                HelperFunction.makeToast(getActivity(), getString(R.string.prompt_model));
                return false;
            }
        }

        if(firsttimevalue.equalsIgnoreCase("No")){
            variantExistingSpinner.getSelectedItem().toString();
            if (editExistingVehicleSwitchCompat.getVisibility() == View.VISIBLE && editExistingVehicleSwitchCompat.isChecked()) {

                if (brandSpinner.getSelectedItemPosition() ==0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_brand));
                    brandSpinner.requestFocus();
                    return false;
                } else if (modelExistingSpinner.getSelectedItemPosition() ==0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
                    modelExistingSpinner.requestFocus();
                    return false;
                } else if (makeYearSpinner.getSelectedItemPosition() ==0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_year));
                    makeYearSpinner.requestFocus();
                    return false;
                }

            } else if (selectExistingVehicleLayout.getVisibility() == View.VISIBLE) {

                if (brandSpinner.getSelectedItemPosition() ==0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_brand));
                    brandSpinner.requestFocus();
                    return false;
                } else if (modelExistingSpinner.getSelectedItemPosition() ==0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
                    modelExistingSpinner.requestFocus();
                    return false;
                } else if (makeYearSpinner.getSelectedItemPosition() ==0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_year));
                    makeYearSpinner.requestFocus();
                    return false;

                }
            }
        }


        return true;
    }
    private void variantSpinner() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://203.0.113.10/product/search");

            JSONObject object = new JSONObject();
            object.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "variant");
            object.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey.toString());
            object.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");

            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.VARIANT);

            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

}
