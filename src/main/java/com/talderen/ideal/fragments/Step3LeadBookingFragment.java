/*
 * Loads the lead again, shows its exchange choice, and on Next starts two requests back to back.
 * The first is a PATCH of the lead's is_exchange flag. The second is a booking update or create
 * carrying the exchange type. Both report to processResponse. The lead PATCH is tagged
 * CREATE_BOOKING, which the switch there passes to default, so only a successful
 * CHANGE_EXCHANGE_TYPE answer from the booking request opens step 4. initValue runs with the
 * argument model and again when the LEAD_DETAIL answer replaces it.
 */
package com.talderen.ideal.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Third step of the booking flow: the exchange of the customer's old car. It records on the
 * booking whether there is an exchange and whether it is in-house or out-house, as the delivery
 * flow's exchange step does, then opens step 4.
 */
public class Step3LeadBookingFragment extends Fragment implements WebHandlerListener {
    /**
     * From the "model" argument and replaced by each successful LEAD_DETAIL answer. Next reads its
     * booking to decide between update and create.
     */
    private LeadMasterModel leadMasterModel;
    private HeaderStepsBookingUtils headerStepsBookingUtils;
    /**
     * Holds the in-house and out-house buttons; it is visible only while Yes is checked.
     */
    private RadioGroup exchangeTypeRadioGroup;
    private RadioButton yesInterestedInRadioButton, noInterestedInRadioButton, inhouseRadioButton, outhouseRadioButton;

    public Step3LeadBookingFragment() {
        // Required empty public constructor
    }

    /**
     * The refresh and the Next button both do nothing unless this model carries a listing.
     */
    public static Step3LeadBookingFragment newInstance(LeadMasterModel leadMasterModel) {
        Step3LeadBookingFragment fragment = new Step3LeadBookingFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Null when no "model" argument was given.
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_step3_lead_booking, container, false);
        exchangeTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.exchangeTypeRadioGroup);
        yesInterestedInRadioButton = (RadioButton) rootView.findViewById(R.id.yesInterestedInRadioButton);
        noInterestedInRadioButton = (RadioButton) rootView.findViewById(R.id.noInterestedInRadioButton);
        inhouseRadioButton = (RadioButton) rootView.findViewById(R.id.inhouseRadioButton);
        outhouseRadioButton = (RadioButton) rootView.findViewById(R.id.outhouseRadioButton);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        HelperFunction.hideKeyboard(getActivity());

        // The lead is loaded again so the booking created in step 2 is known here.
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null
                && leadMasterModel.getLeadListingModel().getId() > 0) {
            HelperFunction.getLeadDetailsByID(getActivity(), this,
                    String.valueOf(leadMasterModel.getLeadListingModel().getId()));
        }
        headerStepsBookingUtils = new HeaderStepsBookingUtils(rootView, getActivity(),
                Step3LeadBookingFragment.class.getName(), leadMasterModel);
        // The first run uses the argument model; the LEAD_DETAIL answer triggers a second run.
        initValue();

        ((RadioGroup) rootView.findViewById(R.id.interestedInRadioGroup)).setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Hiding the group keeps any in-house or out-house check. sendExchangeMode
                        // ignores those checks when No is checked.
                        exchangeTypeRadioGroup.setVisibility(
                                checkedId == R.id.yesInterestedInRadioButton ? View.VISIBLE : View.GONE);
                    }
                });
        rootView.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the flow for the dashboard without saving anything.
                Fragment fragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
            }
        });
        rootView.findViewById(R.id.nextButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listing model there is no lead id to send, so Next does nothing.
                if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
                    sendExchangeMode();
                }
            }
        });
        return rootView;
    }

    /**
     * Shows the exchange the booking holds, else the lead's own exchange interest.
     */
    private void initValue() {
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
            BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
            String exchangeType = bookingMasterModel != null ? bookingMasterModel.getExchangeType() : null;
            // The booking's exchange type takes precedence over the lead's flag. Any value other
            // than "Out-house" in any case checks in-house.
            if (HelperFunction.checkStringEmpty(exchangeType)) {
                yesInterestedInRadioButton.setChecked(true);
                exchangeTypeRadioGroup.setVisibility(View.VISIBLE);
                (exchangeType.equalsIgnoreCase("Out-house") ? outhouseRadioButton : inhouseRadioButton).setChecked(true);
            } else if (leadMasterModel.getLeadListingModel().getIsExchange() == 1) {
                yesInterestedInRadioButton.setChecked(true);
                exchangeTypeRadioGroup.setVisibility(View.VISIBLE);
            } else {
                noInterestedInRadioButton.setChecked(true);
                exchangeTypeRadioGroup.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Saves the exchange type on the booking: an update of the existing booking, or a new booking
     * carrying the lead's name and primary phone when there is none yet. No exchange sends an
     * empty exchange type. The lead's is_exchange is set first, as delivery step 3 does.
     */
    private void sendExchangeMode() {
        LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
        ArrayList<NameValuePair> params = new ArrayList<>();
        // lead_id is sent to both the update and the store URL.
        params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_EXCHANGE.lead_id.name(),
                String.valueOf(leadListingModel.getId())));
        // Stays null when No is checked, which is the value paired with exchange_type below.
        String exchangeMode = null;
        if (yesInterestedInRadioButton.isChecked()) {
            if (inhouseRadioButton.isChecked()) {
                exchangeMode = "In-house";
            } else if (outhouseRadioButton.isChecked()) {
                exchangeMode = "Out-house";
                // Out-house also adds the exchange_outhouse marker alongside the type.
                params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_EXCHANGE.exchange_outhouse.name(), "EXCHANGE_OUTHOUSE"));
            } else {
                // Yes with neither type chosen returns before either request, so the lead's
                // is_exchange is not sent either.
                HelperFunction.makeToast(getActivity(), "Please select exchange type");
                return;
            }
        }
        params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_EXCHANGE.exchange_type.name(), exchangeMode));
        try {
            YCRequest leadRequest = new YCRequest();
            leadRequest.setListener(this);
            leadRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            leadRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadListingModel.getId());
            ArrayList<NameValuePair> leadParams = new ArrayList<>();
            // is_exchange follows the Yes button: "1" when checked, else "0".
            leadParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_exchange.name(), yesInterestedInRadioButton.isChecked() ? "1" : "0"));
            leadParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
            leadRequest.setParamscheck(leadParams);
            // CREATE_BOOKING falls to the default case in processResponse, so this answer can only
            // show an error toast.
            leadRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
            // The lead request is started before the booking request, and nothing here waits for
            // its answer before starting the second.
            new WebHandler(getActivity(), true).execute(leadRequest);
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            // An existing booking with a positive id is updated through /{id}/update with _method
            // PATCH, and its own name fields are sent again.
            if (bookingMasterModel != null && bookingMasterModel.getId() > 0) {
                request.setUrl(WebConstant.URL_CREATEBOOKING + "/" + bookingMasterModel.getId() + "/update");
                params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_EXCHANGE._method.name(), "PATCH"));
                addName(params, bookingMasterModel.getFirstName(), bookingMasterModel.getLastName(),
                        bookingMasterModel.getSalutation());
            } else {
                // Without a booking, /store creates one, using the lead's name and its first phone
                // entry.
                request.setUrl(WebConstant.URL_CREATEBOOKING + "/store");
                addName(params, leadListingModel.getFirstName(), leadListingModel.getLastName(),
                        leadListingModel.getSalutation());
                ArrayList<PhoneEmailModel> phoneEmailModels = leadMasterModel.getPhoneEmailModelArrayList();
                if (phoneEmailModels != null && phoneEmailModels.size() > 0) {
                    // The [] keys send list-style fields; only the first phone entry is included.
                    params.add(new BasicNameValuePair("phone_id[]", String.valueOf(phoneEmailModels.get(0).getId())));
                    params.add(new BasicNameValuePair("phone[]", phoneEmailModels.get(0).getValue()));
                    params.add(new BasicNameValuePair("phone_type[]", phoneEmailModels.get(0).getType()));
                }
            }
            request.setParamscheck(params);
            // CHANGE_EXCHANGE_TYPE is the only answer that moves the flow on to step 4.
            request.setResponseType(Constants.RESPONSE_TYPE.CHANGE_EXCHANGE_TYPE);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Name fields use the RES_LEAD_DETAIL keys, and an empty part is left out rather than sent as
     * blank.
     */
    private void addName(ArrayList<NameValuePair> params, String firstName, String lastName, String salutation) {
        if (HelperFunction.checkStringEmpty(firstName))
            params.add(new BasicNameValuePair(WebConstant.RES_LEAD_DETAIL.first_name.name(), firstName));
        if (HelperFunction.checkStringEmpty(lastName))
            params.add(new BasicNameValuePair(WebConstant.RES_LEAD_DETAIL.last_name.name(), lastName));
        if (HelperFunction.checkStringEmpty(salutation))
            params.add(new BasicNameValuePair(WebConstant.RES_LEAD_DETAIL.salutation.name(), salutation));
    }

    @Override
    public void processResponse(YCResponse response) {
        // Answers that arrive after the fragment has lost its activity, or that carry a transport
        // error, are dropped.
        if (getActivity() == null || response.isError()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response.getResponseString());
            String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
            if (status == null) {
                return;
            }
            // An "error" status from either request shows the server's text when present and stops
            // there.
            if (status.equalsIgnoreCase("error")) {
                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                    HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                }
                return;
            }
            switch (response.getResponseType()) {
                case LEAD_DETAIL:
                    if (status.equalsIgnoreCase("1") && HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                        // The refreshed model replaces the one Next reads, so a booking that now
                        // exists is updated rather than stored again.
                        leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                        headerStepsBookingUtils.setLeadMasterModel(leadMasterModel);
                        initValue();
                    }
                    break;
                case CHANGE_EXCHANGE_TYPE:
                    if (status.equalsIgnoreCase("1")) {
                        // Step 4 receives the model as last loaded.
                        Fragment fragment = Step4LeadBookingFragment.newInstance(leadMasterModel);
                        ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step4LeadBookingFragment.class.getName());
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }
}
