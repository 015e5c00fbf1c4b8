/*
 * Shows one sales lead's summary card and a grid of icons that open lead registration step
 * screens. onCreateView inflates the layout and binds the views. When an ID argument is present it
 * sends a GET request for the lead, then sets up the grid and the tap-to-expand detail card. The
 * reply comes back through processResponse, which parses it into leadMasterModel and calls
 * initValues to fill the card; the same leadMasterModel is handed to whichever step screen a grid
 * tap opens. The card's open and close animations both come from slideAnimator, which drives the
 * card's layout height frame by frame.
 */
package com.talderen.ideal.fragments;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.ProspectSheetListAdapter;
import com.talderen.ideal.adapters.RecyclerItemClickListener;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.ExchangeProductModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.LeadModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.GridSpacingItemDecoration;
import com.talderen.ideal.utils.HelperFunction;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ProspectSheetFragment extends Fragment implements WebHandlerListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private TextView leadFullNameTextView, leadStatusTextView, carNameTextView, epr_lead_source, exchangeCarNameTextView, epr_mobile, leadSuccessTextView;
    private TextView makeYearTextView, expectedPriceTextView, quotedPriceTextView;
    private LinearLayout leadCardDetailLinearLayout, exchangeDetailLinearLayout;
    private ArrayList<Integer> imageArray;
    private RecyclerView leadDetilsRecycleView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;
    private OnFragmentInteractionListener mListener;
    private View rootView;
    private ValueAnimator mAnimator;
    /**
     * Copy of mParam1 that goes into the request URL; it is set only when mParam1 passes the
     * checkStringEmpty test in onCreateView.
     */
    private String leadID;

    private LeadModel leadModel;
    /**
     * Stays null until a LEAD_DETAIL reply with status "1" is parsed, so a grid tap made before
     * then passes null to the step screen it opens.
     */
    private LeadMasterModel leadMasterModel;
    private LeadListingModel leadListingModel;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ProspectSheetFragment.
     */
    public static ProspectSheetFragment newInstance(String param1, String param2) {
        ProspectSheetFragment fragment = new ProspectSheetFragment();
        Bundle args = new Bundle();
        // The first argument is read back in onCreate and, when it passes checkStringEmpty,
        // becomes the lead ID for the detail request.
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ProspectSheetFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both params stay null, so onCreateView sends no request and the card
        // keeps its layout defaults.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_prospect_sheet, container, false);
        // initView looks every view up under rootView, so it must run after the inflate above has
        // assigned rootView.
        initView();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        // The request is sent only when mParam1 passes the checkStringEmpty test; otherwise leadID
        // stays null and nothing is fetched.
        if (HelperFunction.checkStringEmpty(mParam1)) {
            leadID = mParam1;
            getLeadDetailsByID();
        }
        // Four columns for the 14 entries added below give four rows: three full rows and a last
        // row of two.
        int spanCount = 4;
        leadDetilsRecycleView.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        leadDetilsRecycleView.setLayoutManager(mLayoutManager);
        // List order is the contract with onItemClick, since the adapter's position is the index
        // into this list; for example index 2 holds prospect_offer_details and position 2 opens
        // Step4LeadRegistrationFragment.
        imageArray = new ArrayList<>();
        imageArray.add(R.drawable.prospect_personal_details);
        imageArray.add(R.drawable.prospect_buying_details);
        imageArray.add(R.drawable.prospect_offer_details);
        imageArray.add(R.drawable.prospect_test_drive);
        imageArray.add(R.drawable.prospect_follow_up_history);
        imageArray.add(R.drawable.prospect_exchange);
        imageArray.add(R.drawable.prospect_plan_follow_up);
        imageArray.add(R.drawable.prospect_need_assessment);
        imageArray.add(R.drawable.prospect_call_follow_up);
        imageArray.add(R.drawable.prospect_home_visit);
        imageArray.add(R.drawable.prospect_showroom_visit);
        imageArray.add(0);
        imageArray.add(R.drawable.prospect_booking);
        imageArray.add(R.drawable.prospect_delivery);
        leadDetilsRecycleView.addItemDecoration(new GridSpacingItemDecoration(0));
        mAdapter = new ProspectSheetListAdapter(imageArray, getActivity());
        leadDetilsRecycleView.setAdapter(mAdapter);
        // grid item clicks open the matching lead registration step
        leadDetilsRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only positions 0, 1, 2, 3, 5 and 6 have a case, so taps on position 4 or 7 to 13
                // do nothing. Each case builds its step with the current leadMasterModel, the
                // create_lead redirect value and mParam1, and loads it through
                // MainActivity.loadChildFragment under the step class name as tag.
                switch (position) {
                    case 0:
                        Step1LeadRegistrationFragment step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.create_lead, mParam1);
                        ((MainActivity) getActivity()).loadChildFragment(step1LeadRegistrationFragment, null, Step1LeadRegistrationFragment.class.getName());
                        break;
                    case 1:
                        Step2LeadRegistrationFragment step2LeadRegistrationFragment = Step2LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.create_lead, mParam1);
                        ((MainActivity) getActivity()).loadChildFragment(step2LeadRegistrationFragment, null, Step2LeadRegistrationFragment.class.getName());
                        break;

                    case 2:
                        Step4LeadRegistrationFragment step4LeadRegistrationFragment = Step4LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.create_lead, mParam1);
                        ((MainActivity) getActivity()).loadChildFragment(step4LeadRegistrationFragment, null, Step4LeadRegistrationFragment.class.getName());
                        break;

                    case 3:
                        Step2LeadRegistrationFragment step3LeadRegistrationFragment = Step2LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.create_lead, mParam1);
                        ((MainActivity) getActivity()).loadChildFragment(step3LeadRegistrationFragment, null, Step2LeadRegistrationFragment.class.getName());
                        break;

                    case 5:
                        Step3LeadRegistrationFragment step5LeadRegistrationFragment = Step3LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.create_lead, mParam1);
                        ((MainActivity) getActivity()).loadChildFragment(step5LeadRegistrationFragment, null, Step3LeadRegistrationFragment.class.getName());
                        break;

                    case 6:
                        Step5LeadRegistrationFragment step6LeadRegistrationFragment = Step5LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.create_lead, mParam1);
                        ((MainActivity) getActivity()).loadChildFragment(step6LeadRegistrationFragment, null, Step5LeadRegistrationFragment.class.getName());
                        break;
                }
            }
        }));
        // Before the first draw this removes the listener and hides the card. It then measures the
        // card's natural height with unspecified specs and prebuilds the expand animator from 0 to
        // that height; for a measured height of 240 px, expand later animates 0 to 240.
        leadFullNameTextView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                leadCardDetailLinearLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                leadCardDetailLinearLayout.setVisibility(View.GONE);
                final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                leadCardDetailLinearLayout.measure(widthSpec, heightSpec);
                mAnimator = slideAnimator(0, leadCardDetailLinearLayout.getMeasuredHeight());
                return true;
            }
        });
        // Tapping the name toggles the card: a GONE card expands, and a visible one collapses.
        leadFullNameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leadCardDetailLinearLayout.getVisibility() == View.GONE) {
                    expand();
                } else {
                    collapse();
                }
            }
        });
        return rootView;
    }

    private void initView() {
        leadSuccessTextView = (TextView) rootView.findViewById(R.id.leadSuccessTextView);
        leadFullNameTextView = (TextView) rootView.findViewById(R.id.leadFullNameTextView);
        leadStatusTextView = (TextView) rootView.findViewById(R.id.leadStatusTextView);
        epr_mobile = (TextView) rootView.findViewById(R.id.epr_mobile);
        epr_lead_source = (TextView) rootView.findViewById(R.id.epr_lead_source);
        carNameTextView = (TextView) rootView.findViewById(R.id.carNameTextView);
        exchangeCarNameTextView = (TextView) rootView.findViewById(R.id.exchangeCarNameTextView);
        leadCardDetailLinearLayout = (LinearLayout) rootView.findViewById(R.id.leadCardDetailLinearLayout);
        exchangeDetailLinearLayout = (LinearLayout) rootView.findViewById(R.id.exchangeDetailLinearLayout);
        leadDetilsRecycleView = (RecyclerView) rootView.findViewById(R.id.leadDetilsRecycleView);
        makeYearTextView = (TextView) rootView.findViewById(R.id.makeYearTextView);
        expectedPriceTextView = (TextView) rootView.findViewById(R.id.expectedPriceTextView);
        quotedPriceTextView = (TextView) rootView.findViewById(R.id.quotedPriceTextView);
    }

    /**
     * The uri is forwarded only while mListener is non-null; onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void processResponse(YCResponse response) {
        // A reply can arrive after the fragment has detached, when getActivity() is null, so it
        // returns before touching the context or any view.
        if (getActivity() == null) {
            return;
        }
        try {
            // Replies flagged as errors are dropped silently, and only the LEAD_DETAIL type has a
            // branch in the switch.
            if (!response.isError()) {
                switch (response.getResponseType()) {

                    case LEAD_DETAIL:

                        try {
                            JSONObject responseJsonObject = new JSONObject(response
                                    .getResponseString());

                            // A missing status key gives null, and the reply is then ignored.
                            String status = responseJsonObject.optString(
                                    WebConstant.RES_LEAD_DETAIL.status.name(), null);
                            if (status != null) {
                                // Status "error" (any case) shows a toast with the error text if
                                // that key exists. Status "1" parses the lead, and any other
                                // status value changes nothing.
                                if (status.equalsIgnoreCase("error")) {
                                    if (HelperFunction.hasJSON(responseJsonObject,
                                            WebConstant.RES_LEAD_DETAIL.error.name())) {

                                        HelperFunction.makeToast(getActivity(),
                                                responseJsonObject
                                                        .getString(WebConstant.RES_LEAD_DETAIL.error
                                                                .name()));
                                    }
                                } else if (status.equalsIgnoreCase("1")) {

                                    if (HelperFunction.hasJSON(responseJsonObject,
                                            WebConstant.RES_LEAD_DETAIL.data.name())) {
                                        responseJsonObject
                                                .getJSONObject(WebConstant.RES_LEAD_DETAIL.data
                                                        .name());

                                        // parse Model

                                        leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                        // initValues reads leadMasterModel, so it must come after
                                        // the assignment above; the card is filled only at this
                                        // point.
                                        initValues();
                                    }
                                }
                            }
                        } catch (JSONException jsone) {
                            // A JSON parse failure is logged and the card keeps whatever it showed
                            // before.
                            Log.e(this.getClass().getName(), jsone.getMessage(),
                                    jsone);
                        }


                        break;


                    default:
                        break;
                }
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException anywhere in handling is logged, and the rest of that reply
            // is skipped.
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }

    }

    /**
     * Reuses the animator built in the pre-draw listener, so every expand runs from 0 up to the
     * height measured at that time. The card is made visible first so the growing height frames
     * are actually drawn.
     */
    private void expand() {
        //set Visible
        leadCardDetailLinearLayout.setVisibility(View.VISIBLE);
        mAnimator.start();
    }

    private void collapse() {
        // The collapse starts from the card's current on-screen height. With 240 px it animates
        // 240 to 0 and then sets the card GONE when it ends. The layout height is left at 0, which
        // the next expand overwrites as it animates up from 0.
        int finalHeight = leadCardDetailLinearLayout.getHeight();
        // This local variable shadows the field, so the collapse animator never replaces the
        // expand animator that expand() starts.
        ValueAnimator mAnimator = slideAnimator(finalHeight, 0);
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                //Height=0, but it set visibility to GONE
                leadCardDetailLinearLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        mAnimator.start();
    }

    /**
     * Each frame writes the animated int into the card's layout height and reapplies the params
     * through setLayoutParams so the layout is redone. After the animation ends the height param
     * keeps the last value, end.
     */
    private ValueAnimator slideAnimator(int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //Update Height
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = leadCardDetailLinearLayout.getLayoutParams();
                layoutParams.height = value;
                leadCardDetailLinearLayout.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    private void getLeadDetailsByID() {
        try {
            // The request's listener is this fragment, so the reply is delivered to
            // processResponse.
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // For a leadID of "42" the URL is BASE_SERVICE_URL followed by "/lead/42"; the params
            // object sent with this GET is empty.
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID);
            JSONObject object = new JSONObject();
            request.setParams(object);

            // This type tags the reply so that processResponse routes it to its LEAD_DETAIL
            // branch.
            request.setResponseType(Constants.RESPONSE_TYPE.LEAD_DETAIL);
            webHandler.execute(request);
        } catch (Exception e) {
            // Any exception while building or sending the request is only logged, and no reply
            // will arrive to fill the card.
            Log.e(this.getClass().getName(), e.getMessage(), e);

        }
    }

    private void initValues() {
        // With no parsed model nothing is written and the card keeps its layout defaults.
        if (leadMasterModel != null) {
            leadListingModel = leadMasterModel.getLeadListingModel();
            ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
            ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
            if (leadListingModel != null) {
                // Joins the parts that pass checkStringEmpty, capitalizing the first letter of
                // each name. For "Mr", "john" and "doe" the result is "Mr John Doe"; with only
                // "Mr" present it is "Mr " with a trailing space.
                StringBuilder stringBuilder = new StringBuilder();
                if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                    stringBuilder.append(leadListingModel.getSalutation() + " ");
                }
                if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                    stringBuilder.append(StringUtils.capitalize(leadListingModel.getFirstName()) + " ");
                }
                if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                    stringBuilder.append(StringUtils.capitalize(leadListingModel.getLastName()));
                }
                if (HelperFunction.checkStringEmpty(stringBuilder.toString())) {
                    leadFullNameTextView.setText(stringBuilder.toString());
                }
                // An empty status shows "N/a" as text, and the block below then sets no icon.
                if (HelperFunction.checkStringEmpty(leadListingModel.getLeadStatus())) {
                    leadStatusTextView.setText(leadListingModel.getLeadStatus());
                } else {
                    leadStatusTextView.setText("N/a");
                }

                if (HelperFunction.checkStringEmpty(leadListingModel.getLeadStatus()))

                {
                    // Matching is case-sensitive, so a value such as "Hot" or "pending" falls to
                    // the default and also gets the hot icon.
                    switch (leadListingModel.getLeadStatus()) {
                        case "hot":
                            leadStatusTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hot_smiley, 0, 0, 0);
                            break;
                        case "warm":
                            leadStatusTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.warm_smiley, 0, 0, 0);
                            break;
                        case "cold":
                            leadStatusTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cold_smiley, 0, 0, 0);
                            break;
                        default:
                            leadStatusTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hot_smiley, 0, 0, 0);
                            break;
                    }
                }
                if (HelperFunction.checkStringEmpty(leadListingModel.getLeadSource())) {
                    epr_lead_source.setText(HelperFunction.getLeadSourceDisplayName(leadListingModel.getLeadSource()));
                } else {
                    epr_lead_source.setText("N/a");
                }
                // An isExchange of 0 hides the exchange section and any other value shows it. The
                // exchangeProductModel block below can show it again even when isExchange is 0.
                if (leadListingModel.getIsExchange() == 0) {

                    exchangeDetailLinearLayout.setVisibility(View.GONE);
                } else {
                    exchangeDetailLinearLayout.setVisibility(View.VISIBLE);
                }
            }
            if (exchangeProductModel != null) {
                exchangeDetailLinearLayout.setVisibility(View.VISIBLE);

                // Each exchange field is written only when its value is positive, so a zero leaves
                // the layout's own text in place.
                if (exchangeProductModel.getModelYear() > 0) {
                    makeYearTextView.setText(String.valueOf(exchangeProductModel.getModelYear()));
                }
                if (exchangeProductModel.getExpectedPrice() > 0) {
                    // Joins the label string and the number with no separator added here; for
                    // example the label followed by "350000".
                    expectedPriceTextView.setText(getString(R.string.expected_price) + String.valueOf(exchangeProductModel.getExpectedPrice()));
                }
                if (exchangeProductModel.getQuotedPrice() > 0) {
                    quotedPriceTextView.setText(getString(R.string.quoted_price) + String.valueOf(exchangeProductModel.getQuotedPrice()));
                }
            }
            if (productModelArrayList != null && productModelArrayList.size() > 0) {
                // Only the first non-null product is shown; the break stops the loop after it.
                for (int i = 0; i < productModelArrayList.size(); i++) {
                    ProductModel productModel = productModelArrayList.get(i);
                    if (productModel != null) {
                        carNameTextView.setText("");
                        if (HelperFunction.checkStringEmpty(productModel.getModelName())
                                && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                            // A model "City " with variant "VX" is shown as "City  VX", with the
                            // model trimmed and two spaces before the variant. If either name is
                            // missing the text is "N/a".
                            carNameTextView.setText(productModel.getModelName().toString().trim() + "  " + productModel.getVariantName());
                        } else {
                            carNameTextView.setText("N/a");
                        }
                        break;
                    }
                }
            }
            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                // Takes the first entry whose kind is "Phone" and type is "Mobile" (both any case)
                // with a non-empty value. If no entry matches, epr_mobile keeps its layout text.
                for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                    PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                    if (phoneEmailModel != null && HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())) {
                        if (phoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone")) {
                            if (HelperFunction.checkStringEmpty(phoneEmailModel.getType()) && phoneEmailModel.getType().equalsIgnoreCase("Mobile")) {
                                if (HelperFunction.checkStringEmpty(phoneEmailModel.getValue())) {
                                    epr_mobile.setText(phoneEmailModel.getValue());
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
