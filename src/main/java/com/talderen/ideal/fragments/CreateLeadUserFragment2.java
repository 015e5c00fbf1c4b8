/*
 * Shows a summary of one sales lead (name, mobile number, lead source, primary car and other cars)
 * taken from the LeadMasterModel passed in the arguments. onCreateView finds the views, fills them
 * once from that model, then asks the server for the lead's details through
 * HelperFunction.getLeadDetailsByID with this fragment as the WebHandlerListener. processResponse
 * rebuilds the model from the reply and calls initValue again to refresh the same views. The
 * register button and the booking block open the registration and booking steps as child fragments
 * of MainActivity, each handed the current model.
 */
package com.talderen.ideal.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateLeadUserFragment2 extends Fragment implements WebHandlerListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private String mParam4;

    private OnFragmentInteractionListener mListener;
    private ImageView register;
    private LinearLayout booking_info, delivery_info;
    private TextView name, contact, leadsource, carname, car2NameTextView;
    private View rootView;
    /**
     * Id of the lead whose details were requested; it is set only when the argument model carries
     * a listing id above zero.
     */
    private int leadID;
    /**
     * Read from the "model" argument, later replaced by the server copy in processResponse;
     * initValue and both click listeners read whichever copy is current.
     */
    private LeadMasterModel leadMasterModel;

    public CreateLeadUserFragment2() {
        // Required empty public constructor
    }

    public static CreateLeadUserFragment2 newInstance(String param1, String param2, String param3, String param4) {
        CreateLeadUserFragment2 fragment = new CreateLeadUserFragment2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the model under "model", the key onCreate reads back; the four-string factory leaves
     * the model null, so no details are requested and no values are filled.
     */
    public static CreateLeadUserFragment2 newInstance(LeadMasterModel model){
        CreateLeadUserFragment2 fragment = new CreateLeadUserFragment2();
        Bundle args = new Bundle();
        args.putSerializable("model", model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
            // Yields null when the fragment was built by the four-string factory.
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leadinfo2, container, false);
        rootView = view;
        // Must run before the click listener below is set and before any response arrives, because
        // it assigns booking_info and the TextViews that initValue writes to.
        initViews(view);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        // A lead is fetched only when both model and listing exist and the id is positive; with id
        // 0 the view keeps just the values from the passed model.
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
            leadID = leadMasterModel.getLeadListingModel().getId();
            // The reply arrives through processResponse, because this fragment is passed as the
            // listener.
            HelperFunction.getLeadDetailsByID(getActivity(),this,String.valueOf(leadID));
        }
        HelperFunction.hideKeyboard(getActivity());
        booking_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands over the model as it is at tap time, which is the server copy if the
                // details reply has already been processed.
                Fragment fragment = Step1LeadBookingFragment.newInstance(leadMasterModel);
                ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step1LeadBookingFragment.class.getName());
            }
        });
        return view;
    }

    private void initViews(View view) {
        name = (TextView) view.findViewById(R.id.epr_name);
        contact = (TextView) view.findViewById(R.id.epr_mobile);
        leadsource = (TextView) view.findViewById(R.id.epr_lead_source);
        carname = (TextView) view.findViewById(R.id.carNameTextView);
        car2NameTextView = (TextView) view.findViewById(R.id.car2NameTextView);

        register = (ImageButton) view.findViewById(R.id.regsiter);
        booking_info = (LinearLayout) view.findViewById(R.id.booking_info);
        delivery_info = (LinearLayout) view.findViewById(R.id.delivery_info);
        // Fills the views from the argument model right away, so something shows before the
        // network reply.
        initValue();
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the registration step in create-lead mode with an empty third argument,
                // passing the current model.
                Fragment fragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.create_lead, "");
                ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step1LeadRegistrationFragment.class.getName());
            }
        });

    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void processResponse(YCResponse ycResponse) {
        // Responses flagged as errors are dropped without a message, and only the LEAD_DETAIL type
        // is handled.
        if (!ycResponse.isError()) {
            switch (ycResponse.getResponseType()) {
                case LEAD_DETAIL:
                    try {
                        JSONObject json = new JSONObject(ycResponse.getResponseString());
                        // A missing status becomes null, which matches neither branch below, so
                        // nothing changes on screen.
                        String status = json.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                        if (status != null && status.equalsIgnoreCase("error")) {
                            if (HelperFunction.hasJSON(json, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                // Shows the server's error text only when the reply carries an
                                // error field.
                                HelperFunction.makeToast(getActivity(), json.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                            }
                        } else if (status != null && status.equalsIgnoreCase("1")) {
                            // Status "1" is treated as success, but the model is rebuilt only when
                            // a data object is present.
                            if (HelperFunction.hasJSON(json, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                json.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                // The model is rebuilt from the whole response, then initValue
                                // rewrites the views from it.
                                leadMasterModel = HelperFunction.getLeadMasterModel(ycResponse, getActivity());
                                initValue();
                            }
                        }
                    } catch (JSONException je) {
                        // Malformed JSON is only logged; the views keep their earlier values.
                        Log.e(getClass().getName(), je.getMessage(), je);
                    }
                    break;
            }
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Copies lead fields into the TextViews; each setText runs only when its source value passes
     * HelperFunction.checkStringEmpty, so a missing field leaves the earlier text in place.
     */
    private void initValue(){
        if (leadMasterModel != null) {
            String _name = "";
            LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
            // Stays 0 when there is no listing or its primary variant id is not positive.
            int primaryVariantID = 0;
            if (leadListingModel != null) {
                // The name is joined as salutation, first and last name with single spaces; for
                // salutation "Mr" and first name "Sam" with no last name, the result is "Mr Sam "
                // with a trailing space.
                if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                    _name += leadListingModel.getSalutation() + " ";
                }
                if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                    _name += leadListingModel.getFirstName() + " ";
                }
                if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                    _name += leadListingModel.getLastName();
                }
                if (HelperFunction.checkStringEmpty(_name)) {
                    name.setText(_name);
                }

                if (HelperFunction.checkStringEmpty(leadListingModel.getLeadSource())) {
                    // The raw lead source is mapped to a display name before it is shown.
                    leadsource.setText(HelperFunction.getLeadSourceDisplayName(leadListingModel.getLeadSource()));
                }

                if (leadListingModel.getPrimaryVariantId() > 0) {
                    primaryVariantID = leadListingModel.getPrimaryVariantId();
                }
            }

            ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
            if (productModelArrayList != null && productModelArrayList.size() > 0) {
                String otherCars = "";
                for (int i = 0; i < productModelArrayList.size(); i++) {
                    ProductModel productModel = productModelArrayList.get(i);
                    // Products lacking a model name or a variant name are skipped entirely.
                    if (productModel != null && HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                        // The product whose variant id matches the primary variant goes to
                        // carname, and all other valid products are joined with ", ".
                        if (productModel.getVariantID() == primaryVariantID) {
                            carname.setText(productModel.getModelName() + " " + productModel.getVariantName());
                        } else {
                            otherCars += productModel.getModelName() + " " + productModel.getVariantName() + ", ";
                        }
                    }
                }
                // The check counts every list entry, skipped ones included. For [primary "A X",
                // other "B Y"], otherCars becomes "B Y, " and is trimmed to "B Y".
                if (productModelArrayList.size() > 1) {
                    car2NameTextView.setVisibility(View.VISIBLE);
                    // The regex is anchored at the end, so only the last separator is removed.
                    otherCars = otherCars.replaceAll(", $", "");
                    car2NameTextView.setText(otherCars);
                }
            }

            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                    PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                    // Takes the first entry that is a phone of type Mobile with a value, compared
                    // ignoring case; emails and other phone types are passed over, and break stops
                    // at the first match.
                    if (phoneEmailModel != null && HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail()) && phoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone")
                            && HelperFunction.checkStringEmpty(phoneEmailModel.getType()) && phoneEmailModel.getType().equalsIgnoreCase("Mobile")
                            && HelperFunction.checkStringEmpty(phoneEmailModel.getValue())) {
                        contact.setText(phoneEmailModel.getValue());
                        break;
                    }
                }
            }
        }
    }
}
