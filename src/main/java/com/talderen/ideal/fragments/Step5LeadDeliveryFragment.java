/*
 * Drives the delivery step of a lead. It pulls the lead detail, the lead's receipts and its stored
 * pending-payment reasons from the server, shows the deal, booking, exchange and finance figures
 * in four read-only lists, and computes a balance and a final balance from the net offer price, an
 * adjusted in-house exchange price and the receipt total. Requests go out through WebHandler with
 * this fragment as listener, and processResponse dispatches each result by response type; a
 * LEAD_DETAIL result replaces leadMasterModel and runs initValue, which chains the list builders
 * before the two balance calculations. When a positive final balance remains, the user explains it
 * with up to three switch-driven reasons, which the delivery button validates, creates or updates
 * on the server before moving to Step6LeadDeliveryFragment. Follow-up states and a delivery
 * approval status decide whether the inputs are editable and which of the two delivery buttons is
 * shown.
 */
package com.talderen.ideal.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.ideal.AddReceiptActivity;
import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.ReceiptDetailActivity;
import com.talderen.ideal.adapters.BookingFormDataListAdapter;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.BookingFormDataModel;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.DiscountApprovalModel;
import com.talderen.ideal.model.ExchangeProductModel;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.LeadModel;
import com.talderen.ideal.model.OfferDetailModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.model.QuotationMasterModel;
import com.talderen.ideal.model.QuotationsModel;
import com.talderen.ideal.model.ReceiptReason;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.MyLinearLayoutManager;
import com.talderen.ideal.utils.TopNavigationValidator;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the WebHandlerListener for every request it builds. Each request calls
 * setListener(this), so every server result for this screen, including the lead detail fetched
 * through HelperFunction.getLeadDetailsByID, comes back through processResponse.
 */
public class Step5LeadDeliveryFragment extends Fragment implements WebHandlerListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Argument key for the deliveryCheck string, written only by the three-argument newInstance
     * and read back in onCreate.
     */
    private static final String ARG_DELIVERY_CHECK = "deliveryCheck";

    private String mParam1;
    private String mParam2;
    private String deliveryCheck;
    /**
     * Host callback; onButtonPressed forwards to it only when it is non-null, and onDetach sets it
     * back to null.
     */
    private OnFragmentInteractionListener mListener;
    private View rootView;
    /**
     * The four lists each get their own BookingFormDataListAdapter in onCreateView. The init*
     * methods then append label/value rows to each adapter's dataset and call
     * notifyDataSetChanged, so the adapters must be installed before a LEAD_DETAIL response is
     * processed.
     */
    private RecyclerView offerDetailRecycleView,bookingDetailRecycleView,exchangeDetailRecycleView
            ,financeDetailRecycleView;
    private Button addReceiptButton,deliveryButton,deliverySecondButton;
    private LeadModel leadModel;
    private LeadMasterModel leadMasterModel;
    /**
     * Whole-number string of the net offer price (non-free, non-scheme amounts minus discounts)
     * for the selected variant, written by initTotalDealClosureData. localValidation,
     * calculateFinalBalance and calculateBalanceAmount all read it and treat it as zero while it
     * is still empty, so the offer price drops out of every balance until the quotations have been
     * totalled.
     */
    private String deliveryFinalOfferPrice;
    private LinearLayout exchangeFormDataLayout,bookingFormDataLayout,balanceAmountLayout
            ,financeDetailDataLayout,reasonsLayout,finalBalanceLayout,reason1Layout,reason2Layout,
            reasons3Layout;
    private EditText balanceAmountEditText ,amountPending1EditText,amountPending2EditText
            ,amountPending3EditText,expectedPaymentDate1EditText,expectedPaymentDate2EditText
            ,expectedPayment3DateEditText,permittedByEditText,agentNameEditText,agentNumberEditText
            ,receiptAmountEditText,finalBalanceEditText,receiptAmountEditText2,receiptAmountEditText3;
    private Calendar startDate;
    private SwitchCompat financeAmountPendingSwitchCompat,oldCarPaymentPendingSwitchCompat,
            creditGivenSwitchCompat;
    /**
     * Header step bar. It is built with the argument model and then handed each rebuilt model in
     * the LEAD_DETAIL branch of processResponse, so it must exist before that response is handled.
     */
    private HeaderStepsDeliveryUtils headerStepsDeliveryUtils;
    private TextView  carNameTextView;
    private FrameLayout receiptAmountLayout,receiptAmountLayout2,receiptAmountLayout3;
    /**
     * Request codes for startActivityForResult. onActivityResult handles both the same way, by
     * reloading receipts and reasons.
     */
    private final int RECEIPTLEADLISTINGREQUESTCODE=12;
    private final int RECEIPTDETAILREQUESTCODE=13;
    private ImageButton receiptInfoButton,receiptInfoButton2,receiptInfoButton3;
    /**
     * leadID goes into every request URL and into each receipt Intent; onCreateView overwrites its
     * initial value whenever a positive lead id is known. receiptAmoumt holds the rounded sum of
     * all receipts from the AMOUNT_COLLECTED response. productID is the variant chosen in
     * initValue and matched against quotation variant ids.
     */
    private String leadID="30",receiptAmoumt,productID="1";

    public Step5LeadDeliveryFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment with two plain string arguments. With this factory no model is passed,
     * so leadMasterModel stays null until a LEAD_DETAIL response arrives.
     */
    public static Step5LeadDeliveryFragment newInstance(String param1, String param2) {
        Step5LeadDeliveryFragment fragment = new Step5LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the fragment around a lead master model, stored as a Serializable under "model". The
     * lead id taken from its listing model drives every request the screen makes.
     */
    public static Step5LeadDeliveryFragment newInstance(LeadMasterModel leadModel) {
        Step5LeadDeliveryFragment fragment = new Step5LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the single-model factory, and also stores deliveryCheck and param1 under their
     * argument keys.
     */
    public static Step5LeadDeliveryFragment newInstance(LeadMasterModel leadModel,String deliveryCheck,String param1) {
        Step5LeadDeliveryFragment fragment = new Step5LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadModel);
        args.putString(ARG_DELIVERY_CHECK, deliveryCheck);
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the arguments into fields before onCreateView runs. The model read here is only the
     * starting point; the LEAD_DETAIL handler later replaces it with a model rebuilt from the
     * server response.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            deliveryCheck = getArguments().getString(ARG_DELIVERY_CHECK);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run right after inflation, because every view field used below and in the
        // response handlers is bound there.
        rootView = inflater.inflate(R.layout.fragment_step5_lead_delivery, container, false);
        initView(rootView);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        HelperFunction.hideKeyboard(getActivity());
        // Only runs when leadModel holds a value; its lead id then becomes leadID and triggers the
        // same three requests as the master-model branch below. Its car name, trimmed, fills the
        // title text view.
        if (leadModel != null) {
            if (HelperFunction.checkStringEmpty(String.valueOf(leadModel.getLead_id()))) {
                leadID = String.valueOf(leadModel.getLead_id());
                HelperFunction.getLeadDetailsByID(getActivity(), Step5LeadDeliveryFragment.this, String.valueOf(leadID));
                getReceipts();
                getReceiptsReasons();
            }
            if (HelperFunction.checkStringEmpty(leadModel.getCar_name()))
                carNameTextView.setText(leadModel.getCar_name().trim());
        }
        // Created before the list adapters are set up. processResponse calls setLeadMasterModel on
        // this object, so it has to be assigned before any LEAD_DETAIL result is handled.
        headerStepsDeliveryUtils = new HeaderStepsDeliveryUtils(rootView, getActivity(), Step5LeadDeliveryFragment.class.getName(), leadMasterModel);
        // A positive listing id replaces leadID and starts three loads: the full lead detail, the
        // receipt totals (AMOUNT_COLLECTED) and the stored reasons (GET_RECEIPTS_REASON). Each
        // result is handled separately in processResponse by its response type. When the id is
        // zero or the model is missing, nothing is fetched and the screen keeps its empty lists.
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null &&
                leadMasterModel.getLeadListingModel().getId() > 0) {
            leadID = String.valueOf(leadMasterModel.getLeadListingModel().getId());
            HelperFunction.getLeadDetailsByID(getActivity(), Step5LeadDeliveryFragment.this, String.valueOf(leadID));
            getReceipts();
            getReceiptsReasons();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        Calendar c = Calendar.getInstance();
        String formattedDate = sdf.format(c.getTime());


        // Each list is configured the same way: fixed size, nested scrolling off so it scrolls
        // with the page, a vertical MyLinearLayoutManager and an adapter over a fresh empty list.
        // The order of the four blocks does not matter, but all of them must finish before a lead
        // detail response fills them.
        offerDetailRecycleView.setHasFixedSize(true);
        offerDetailRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        offerDetailRecycleView.setLayoutManager(myLinearLayoutManager);
        ArrayList<BookingFormDataModel> bookingFormDataModelList = new ArrayList<>();
        BookingFormDataListAdapter adapter = new BookingFormDataListAdapter(bookingFormDataModelList, getActivity());
        offerDetailRecycleView.setAdapter(adapter);


        bookingDetailRecycleView.setHasFixedSize(true);
        bookingDetailRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager myLinearLayoutManager2 = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        bookingDetailRecycleView.setLayoutManager(myLinearLayoutManager2);
        ArrayList<BookingFormDataModel> bookingFormDataModelList2 = new ArrayList<>();
        BookingFormDataListAdapter adapter2 = new BookingFormDataListAdapter(bookingFormDataModelList2, getActivity());
        bookingDetailRecycleView.setAdapter(adapter2);


        exchangeDetailRecycleView.setHasFixedSize(true);
        exchangeDetailRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager myLinearLayoutManager3 = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        exchangeDetailRecycleView.setLayoutManager(myLinearLayoutManager3);
        ArrayList<BookingFormDataModel> bookingFormDataModelList3 = new ArrayList<>();
        BookingFormDataListAdapter adapter3 = new BookingFormDataListAdapter(bookingFormDataModelList3, getActivity());
        exchangeDetailRecycleView.setAdapter(adapter3);


        financeDetailRecycleView.setHasFixedSize(true);
        financeDetailRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager myLinearLayoutManager4 = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        financeDetailRecycleView.setLayoutManager(myLinearLayoutManager4);
        ArrayList<BookingFormDataModel> bookingFormDataModelList4 = new ArrayList<>();
        BookingFormDataListAdapter adapter4 = new BookingFormDataListAdapter(bookingFormDataModelList4, getActivity());
        financeDetailRecycleView.setAdapter(adapter4);


        // Main delivery action. It runs only when localValidation passes; then, for each of the
        // three reasons, it updates an existing server record, creates a new one, or blanks an
        // existing one whose switch is off, and finally opens the next step.
        deliveryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A failed check shows a toast inside localValidation and stops here; no reason is
                // sent and no navigation happens.
                if(localValidation()){
                    int financeReasonId=0,creditGivenId=0,oldCarPaymentId=0;
                    String reason="",pendingAmount="",expectedDate="",agentName="",
                            permittedBy="",agentNo="";
                    // Look up the ids of reasons already stored on the server so they get updated instead of re-created
                    if(leadMasterModel!=null) {
                        // Reasons are matched to the three switches by comparing their text,
                        // case-insensitively, with the string resources. Only ids above zero
                        // count, so a reason parsed without an id is treated as new.
                        ArrayList<ReceiptReason> receiptReasonArrayList= leadMasterModel.getReceiptReasonArrayList();
                        // If the list holds two records with the same reason text, the later one's
                        // id wins because each match overwrites the earlier value.
                        if(receiptReasonArrayList!=null && receiptReasonArrayList.size()>0){
                            for(int i=0;i<receiptReasonArrayList.size();i++){
                                if(HelperFunction.checkStringEmpty(receiptReasonArrayList.get(i).getReason())){
                                    if(receiptReasonArrayList.get(i).getReason().equalsIgnoreCase(getString(R.string.finance_amount_pending))
                                            && receiptReasonArrayList.get(i).getId()>0){
                                        financeReasonId=receiptReasonArrayList.get(i).getId();
                                    }
                                    if(receiptReasonArrayList.get(i).getReason().equalsIgnoreCase(getString(R.string.old_car_payment_pending_from_agent))
                                            && receiptReasonArrayList.get(i).getId()>0){
                                        oldCarPaymentId=receiptReasonArrayList.get(i).getId();
                                    }
                                    if(receiptReasonArrayList.get(i).getReason().equalsIgnoreCase(getString(R.string.credit_given_to_customer))
                                            && receiptReasonArrayList.get(i).getId()>0){
                                        creditGivenId=receiptReasonArrayList.get(i).getId();
                                    }
                                }
                            }
                        }
                    }
                    // The reason text sent is the switch's own label. The expected date goes out
                    // as typed, in dd-MMM-yyyy, and sendReason or updateReason converts it before
                    // posting.
                    if(financeAmountPendingSwitchCompat.isChecked()){

                        reason=financeAmountPendingSwitchCompat.getText().toString();

                        expectedDate=expectedPaymentDate1EditText.getText().toString();

                        pendingAmount=amountPending1EditText.getText().toString().trim();

                        // An existing record is updated whatever the balance is, but a new one is
                        // created only while calculateFinalBalance is positive. For example, with
                        // id 7 the request posts to receipts_reason/7/update. With no id and a
                        // final balance of 5000 a store request is sent, and with a balance of 0
                        // nothing is sent. calculateFinalBalance also rewrites
                        // finalBalanceEditText and toggles reasonsLayout as a side effect.
                        if(financeReasonId>0){
                            updateReason(financeReasonId,reason,pendingAmount,expectedDate,"","","");
                        }else{
                            if(calculateFinalBalance()>0) {
                                sendReason(reason, pendingAmount, expectedDate, "", "", "");
                            }
                        }
                    }else{
                        // Switch off with a stored record: the record is not deleted. It is
                        // updated with every field set to an empty string.
                        if(financeReasonId>0){
                            updateReason(financeReasonId,"","","","","","");
                        }
                    }

                    // The old-car reason also carries the agent name and number; its permittedBy
                    // argument is always empty.
                    if(oldCarPaymentPendingSwitchCompat.isChecked()){

                        reason=oldCarPaymentPendingSwitchCompat.getText().toString();

                        expectedDate=expectedPaymentDate2EditText.getText().toString();

                        pendingAmount=amountPending2EditText.getText().toString().trim();

                        agentName=agentNameEditText.getText().toString().trim();

                        agentNo=agentNumberEditText.getText().toString().trim();

                        if(oldCarPaymentId>0){
                            updateReason(oldCarPaymentId,reason,pendingAmount,expectedDate,agentName,"",agentNo);
                        }else{
                            if(calculateFinalBalance()>0) {
                                sendReason(reason, pendingAmount, expectedDate, agentName, "", agentNo);
                            }
                        }
                    }else{
                        if(oldCarPaymentId>0){
                            updateReason(oldCarPaymentId,"","","","","","");
                        }
                    }

                    // The credit reason carries permittedBy; its agent name and number are always
                    // empty.
                    if(creditGivenSwitchCompat.isChecked()){

                        reason=creditGivenSwitchCompat.getText().toString();

                        expectedDate=expectedPayment3DateEditText.getText().toString();

                        pendingAmount=amountPending3EditText.getText().toString().trim();

                        permittedBy=permittedByEditText.getText().toString().trim();

                        if(creditGivenId>0){
                            updateReason(creditGivenId,reason,pendingAmount,expectedDate,"",permittedBy,"");
                        }else{
                            if(calculateFinalBalance()>0) {
                                sendReason(reason, pendingAmount, expectedDate, "", permittedBy, "");
                            }
                        }
                    }else{
                        if(creditGivenId>0){
                            updateReason(creditGivenId,"","","","","","");
                        }
                    }


                    // Navigation follows straight after the reason calls are issued, and this code
                    // does not look at their outcome first. Their results only reach
                    // processResponse, which toasts a server error if this fragment is still
                    // attached.
                    Step6LeadDeliveryFragment fragment = Step6LeadDeliveryFragment.newInstance( leadMasterModel);
                    ((MainActivity)getActivity()).loadChildFragment(fragment, null,
                            Step6LeadDeliveryFragment.class.getName());
                }
            }
        });

        startDate = Calendar.getInstance();

        // All three expected-date fields open the same picker with the shared startDate and the
        // type value 2. The chosen date is written back into the tapped field.
        expectedPaymentDate1EditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(expectedPaymentDate1EditText, startDate, 2);
            }
        });

        expectedPaymentDate2EditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(expectedPaymentDate2EditText, startDate, 2);
            }
        });

        expectedPayment3DateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(expectedPayment3DateEditText, startDate, 2);
            }
        });


        // Turning a switch off hides its section and clears its inputs. The cleared amounts then
        // count as zero in localValidation, and a later delivery click sends an empty update for
        // that reason rather than the old values.
        financeAmountPendingSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    reason1Layout.setVisibility(View.VISIBLE);
                } else {
                    reason1Layout.setVisibility(View.GONE);
                    expectedPaymentDate1EditText.setText("");
                    amountPending1EditText.setText("");
                }
            }
        });


        // Same pattern for the old-car reason; switching it off also clears the agent name and
        // number, so a later update sends them as empty strings.
        oldCarPaymentPendingSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {
                    reason2Layout.setVisibility(View.VISIBLE);
                } else {
                    reason2Layout.setVisibility(View.GONE);
                    amountPending2EditText.setText("");
                    agentNameEditText.setText("");
                    agentNumberEditText.setText("");
                    expectedPaymentDate2EditText.setText("");
                }
            }
        });

        // Same pattern for the credit reason; switching it off also clears permittedBy.
        creditGivenSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    reasons3Layout.setVisibility(View.VISIBLE);
                } else {
                    reasons3Layout.setVisibility(View.GONE);
                    amountPending3EditText.setText("");
                    permittedByEditText.setText("");
                    expectedPayment3DateEditText.setText("");
                }
            }
        });


        // Opens the add-receipt screen tagged with the delivery source. A RESULT_OK return with
        // data reloads the receipt totals and the stored reasons through onActivityResult.
        addReceiptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(),AddReceiptActivity.class);
                intent.putExtra("lead_id",String.valueOf(leadID));
                intent.putExtra("source",getString(R.string.delivery));
                startActivityForResult(intent,RECEIPTLEADLISTINGREQUESTCODE);
            }
        });

        // Opens the pre-delivery receipt details. The "edit" extra is decided by walking every
        // follow-up: "0" for delivered, for dpr "1" only when the stored discount approval status
        // is above 1, otherwise "1". Each follow-up with a non-empty state overwrites the extra,
        // so the last one decides; with none, no "edit" extra is added.
        receiptInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(),ReceiptDetailActivity.class);
                intent.putExtra("lead_id",String.valueOf(leadID));
                intent.putExtra("source",getString(R.string.pre_delivery));
                if(leadMasterModel!=null){
                    ArrayList<FollowupModel> followupModelArrayList=leadMasterModel.getFollowupModels();
                    if(followupModelArrayList!=null){
                        for(int i=0;i<followupModelArrayList.size();i++){
                            // Null follow-ups and ones with an empty state are skipped and leave
                            // the previous choice in place.
                            if(followupModelArrayList.get(i)!=null && HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())){
                                if(followupModelArrayList.get(i).getState().equalsIgnoreCase("delivered")){
                                    intent.putExtra("edit","0");
                                }else if(followupModelArrayList.get(i).getState().equalsIgnoreCase("dpr")) {
                                    // This reads the discount approval model stored by the
                                    // DISCOUNT_APPROVAL handler, so the dpr case depends on that
                                    // response having been processed.
                                    if(leadMasterModel.getDiscountApprovalModel().getApprovalStatus()>1){
                                        intent.putExtra("edit","1");
                                    }else {
                                        intent.putExtra("edit","0");
                                    }
                                }else{
                                    intent.putExtra("edit","1");
                                }
                            }
                        }
                    }
                }
                startActivityForResult(intent,RECEIPTDETAILREQUESTCODE);
            }
        });

        // Same edit-flag rules as the first info button, but the details screen is opened for
        // booking receipts.
        receiptInfoButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(),ReceiptDetailActivity.class);
                intent.putExtra("lead_id",String.valueOf(leadID));
                intent.putExtra("source",getString(R.string.booking));
                if(leadMasterModel!=null){
                    ArrayList<FollowupModel> followupModelArrayList=leadMasterModel.getFollowupModels();
                    if(followupModelArrayList!=null){
                        for(int i=0;i<followupModelArrayList.size();i++){
                            if(followupModelArrayList.get(i)!=null && HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())){
                                if(followupModelArrayList.get(i).getState().equalsIgnoreCase("delivered")){
                                    intent.putExtra("edit","0");
                                }else if(followupModelArrayList.get(i).getState().equalsIgnoreCase("dpr")) {
                                    if(leadMasterModel.getDiscountApprovalModel().getApprovalStatus()>1){
                                        intent.putExtra("edit","1");
                                    }else {
                                        intent.putExtra("edit","0");
                                    }
                                }else{
                                    intent.putExtra("edit","1");
                                }
                            }
                        }
                    }
                }
                startActivityForResult(intent,RECEIPTDETAILREQUESTCODE);
            }
        });

        // Same edit-flag rules, opened for delivery receipts.
        receiptInfoButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(),ReceiptDetailActivity.class);
                intent.putExtra("lead_id",String.valueOf(leadID));
                intent.putExtra("source",getString(R.string.delivery));
                if(leadMasterModel!=null){
                    ArrayList<FollowupModel> followupModelArrayList=leadMasterModel.getFollowupModels();
                    if(followupModelArrayList!=null){
                        for(int i=0;i<followupModelArrayList.size();i++){
                            if(followupModelArrayList.get(i)!=null && HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())){
                                if(followupModelArrayList.get(i).getState().equalsIgnoreCase("delivered")){
                                    intent.putExtra("edit","0");
                                }else if(followupModelArrayList.get(i).getState().equalsIgnoreCase("dpr")) {
                                    if(leadMasterModel.getDiscountApprovalModel().getApprovalStatus()>1){
                                        intent.putExtra("edit","1");
                                    }else {
                                        intent.putExtra("edit","0");
                                    }

                                }else{
                                    intent.putExtra("edit","1");
                                }
                            }
                        }
                    }
                }
                startActivityForResult(intent,RECEIPTDETAILREQUESTCODE);
            }
        });

        // Shown in place of deliveryButton when the fields are locked. It skips validation and
        // sends no reasons; it only opens the next step with the current model.
        deliverySecondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Step6LeadDeliveryFragment fragment = Step6LeadDeliveryFragment.newInstance( leadMasterModel);
                ((MainActivity)getActivity()).loadChildFragment(fragment, null,
                        Step6LeadDeliveryFragment.class.getName());
            }
        });

        return rootView;
    }


    /**
     * Checks that the three pending amounts together cover what is still owed. The amount owed is
     * the net offer price minus the adjusted exchange price and all receipts, computed the same
     * way as calculateFinalBalance. Empty amount fields add zero, and with no offer price the owed
     * amount is zero, so the check passes.
     */
    private boolean localValidation(){
        double totalPendingAmount=0,amount=0;

        if(HelperFunction.checkStringEmpty(amountPending1EditText.getText().toString().trim()))
            totalPendingAmount+=Double.valueOf(amountPending1EditText.getText().toString().trim());

        if(HelperFunction.checkStringEmpty(amountPending2EditText.getText().toString().trim()))
            totalPendingAmount+=Double.valueOf(amountPending2EditText.getText().toString().trim());

        if(HelperFunction.checkStringEmpty(amountPending3EditText.getText().toString().trim()))
            totalPendingAmount+=Double.valueOf(amountPending3EditText.getText().toString().trim());

        double exchangeAmount=0;
        if(leadMasterModel!=null){
            BookingMasterModel bookingMasterModel=leadMasterModel.getBookingMasterModel();
            ExchangeProductModel exchangeProductModel=leadMasterModel.getExchangeProductModel();
            // The exchange price is subtracted only when it is above zero, the booking's exchange
            // type is in-house and the payment mode is "adjust". calculateFinalBalance,
            // calculateBalanceAmount, initBookingFormData and initBalanceAmountData repeat this
            // rule, so any change has to be made in all of them.
            if(exchangeProductModel!=null && exchangeProductModel.getPurchasePrice()>0 && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())
                    && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse))){
                if(HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())){
                    if(exchangeProductModel.getPaymentMode().equalsIgnoreCase(getString(R.string.adjust))){
                        exchangeAmount=exchangeProductModel.getPurchasePrice();
                    }else{
                        exchangeAmount=0;
                    }
                }else{
                    exchangeAmount=0;
                }
            }else{
                exchangeAmount=0;
            }
        }
        double receiptAmount=0;
        if(HelperFunction.checkStringEmpty(receiptAmoumt))
            receiptAmount=Double.valueOf(receiptAmoumt);

        // For example, an offer of 500000 with a 200000 adjusted exchange and 250000 of receipts
        // leaves 50000 owed. Pending amounts of 30000 and 20000 pass, while 40000 alone fails.
        if(HelperFunction.checkStringEmpty(deliveryFinalOfferPrice))
            amount=Double.parseDouble(deliveryFinalOfferPrice) - (exchangeAmount + receiptAmount);


        // Only a shortfall is rejected; pending amounts above the owed total pass.
        if(totalPendingAmount< amount){
            HelperFunction.makeToast(getActivity(),getString(R.string.error_reason_amount));
            return false;
        }

        return true;
    }

    /**
     * Binds every view this fragment touches, so it must run before any listener setup or response
     * handling.
     */
    private void initView(View rootView) {
        offerDetailRecycleView =(RecyclerView)rootView.findViewById(R.id.offerDetailRecycleView);

        bookingDetailRecycleView=(RecyclerView)rootView.findViewById(R.id.bookingDetailRecycleView);
        exchangeDetailRecycleView=(RecyclerView)rootView.findViewById(R.id.exchangeDetailRecycleView);
        financeDetailRecycleView=(RecyclerView)rootView.findViewById(R.id.financeDetailRecycleView);

        exchangeFormDataLayout=(LinearLayout)rootView.findViewById(R.id.exchangeFormDataLayout);
        bookingFormDataLayout=(LinearLayout)rootView.findViewById(R.id.bookingFormDataLayout);
        balanceAmountLayout=(LinearLayout)rootView.findViewById(R.id.balanceAmountLayout);
        financeDetailDataLayout=(LinearLayout)rootView.findViewById(R.id.financeDetailDataLayout);
        reasonsLayout=(LinearLayout)rootView.findViewById(R.id.reasonsLayout);
        receiptAmountLayout=(FrameLayout)rootView.findViewById(R.id.receiptAmountLayout);
        receiptAmountLayout2=(FrameLayout)rootView.findViewById(R.id.receiptAmountLayout2);
        receiptAmountLayout3=(FrameLayout)rootView.findViewById(R.id.receiptAmountLayout3);
        finalBalanceLayout=(LinearLayout)rootView.findViewById(R.id.finalBalanceLayout);
        reason1Layout=(LinearLayout)rootView.findViewById(R.id.reason1Layout);
        reason2Layout=(LinearLayout)rootView.findViewById(R.id.reason2Layout);
        reasons3Layout=(LinearLayout)rootView.findViewById(R.id.reasons3Layout);

        balanceAmountEditText=(EditText)rootView.findViewById(R.id.balanceAmountEditText);
        amountPending1EditText=(EditText)rootView.findViewById(R.id.amountPending1EditText);
        amountPending2EditText=(EditText)rootView.findViewById(R.id.amountPending2EditText);
        amountPending3EditText=(EditText)rootView.findViewById(R.id.amountPending3EditText);
        expectedPaymentDate1EditText=(EditText)rootView.findViewById(R.id.expectedPaymentDate1EditText);
        expectedPaymentDate2EditText=(EditText)rootView.findViewById(R.id.expectedPaymentDate2EditText);
        expectedPayment3DateEditText=(EditText)rootView.findViewById(R.id.expectedPayment3DateEditText);
        permittedByEditText=(EditText)rootView.findViewById(R.id.permittedByEditText);
        agentNameEditText=(EditText)rootView.findViewById(R.id.agentNameEditText);
        agentNumberEditText=(EditText)rootView.findViewById(R.id.agentNumberEditText);
        receiptAmountEditText=(EditText)rootView.findViewById(R.id.receiptAmountEditText) ;
        receiptAmountEditText2=(EditText)rootView.findViewById(R.id.receiptAmountEditText2) ;
        receiptAmountEditText3=(EditText)rootView.findViewById(R.id.receiptAmountEditText3) ;
        finalBalanceEditText=(EditText)rootView.findViewById(R.id.finalBalanceEditText);

        addReceiptButton =(Button)rootView.findViewById(R.id.addReceiptButton);
        deliveryButton=(Button)rootView.findViewById(R.id.deliveryButton);
        deliverySecondButton=(Button)rootView.findViewById(R.id.deliverySecondButton);

        financeAmountPendingSwitchCompat=(SwitchCompat)rootView.findViewById(R.id.financeAmountPendingSwitchCompat);
        oldCarPaymentPendingSwitchCompat=(SwitchCompat)rootView.findViewById(R.id.oldCarPaymentPendingSwitchCompat);
        creditGivenSwitchCompat=(SwitchCompat)rootView.findViewById(R.id.creditGivenSwitchCompat);

        receiptInfoButton=(ImageButton)rootView.findViewById(R.id.receiptInfoButton);
        receiptInfoButton2=(ImageButton)rootView.findViewById(R.id.receiptInfoButton2);
        receiptInfoButton3=(ImageButton)rootView.findViewById(R.id.receiptInfoButton3);

        // One calendar vector drawable is created and shared by the three date fields, shown at
        // the end side of each.
        VectorDrawableCompat img = VectorDrawableCompat.create(
                getResources(), R.drawable.calendar_icon, null);

        // The icon is set only on API level 17 (JELLY_BEAN_MR1) and above; on older devices the
        // date fields show no icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            expectedPaymentDate1EditText.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
            expectedPaymentDate2EditText.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
            expectedPayment3DateEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
        }
    }

    /**
     * Forwards to the host callback only when one is set.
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

    /**
     * Drops the host callback so that a detached fragment holds no reference to it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Both request codes lead to the same reload of receipt totals and reasons, and only on
     * RESULT_OK with a non-null Intent. A cancelled return or a null Intent leaves the screen
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(requestCode==RECEIPTLEADLISTINGREQUESTCODE){
            if(resultCode== Activity.RESULT_OK){
                if(intent!=null){
                    getReceipts();
                    getReceiptsReasons();
                }
            }
        }else if(requestCode == RECEIPTDETAILREQUESTCODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    getReceipts();
                    getReceiptsReasons();
                }
            }
        }
    }

    /**
     * Central handler for every request result. It dispatches on the response type, and in each
     * branch a status of "error" shows the server's error text while "1" means the data is
     * processed.
     */
    @Override
    public void processResponse(YCResponse response) {
        // Results can arrive after the fragment is detached, and the branches below need the
        // activity for string lookups and toasts, so they are dropped.
        if(getActivity()==null) return;
        try {
            JSONObject jsonObject,jsonObject2;
            JSONArray jsonArray;
            // Responses flagged as errors by the transport are ignored here without any message.
            if (!response.isError()) {
                switch (response.getResponseType()) {
                    // The lead detail result rebuilds the whole model from the response. The
                    // header receives the new model before initValue repaints the lists, balances
                    // and button states from it.
                    case LEAD_DETAIL:
                        try {
                            jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                            if(status!=null) {
                                if (status.equalsIgnoreCase("error")) {
                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                        HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                    }
                                } else if (status.equalsIgnoreCase("1")) {
                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {

                                        jsonObject2 = jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());

                                        // The rebuilt model replaces the previous field value,
                                        // including any receipt reasons set on the old model.
                                        // Reasons parsed by the GET_RECEIPTS_REASON branch are
                                        // stored on whichever model is current when that response
                                        // arrives.
                                        leadMasterModel = HelperFunction.getLeadMasterModel(response,getActivity());
                                        headerStepsDeliveryUtils.setLeadMasterModel(leadMasterModel);
                                        initValue();
                                        if(leadMasterModel!=null && (leadMasterModel.getFollowupModels()!=null && leadMasterModel.getFollowupModels().size()>0)){
                                            for(int i=0;i<leadMasterModel.getFollowupModels().size();i++){
                                                FollowupModel followupModel=leadMasterModel.getFollowupModels().get(i);
                                                if("DELIVERED".equalsIgnoreCase(followupModel.getState())){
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
                    // Totals the lead's receipts by type into three sums, shows each sum in its
                    // own field and keeps their total in receiptAmoumt for the balance
                    // calculations.
                    case AMOUNT_COLLECTED:
                        try {
                            jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                            if(status!=null) {
                                if (status.equalsIgnoreCase("error")) {
                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                        HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                    }
                                } else if (status.equalsIgnoreCase("1")) {
                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                        jsonArray = jsonObject.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());

                                        // Types are compared case-insensitively with the
                                        // pre_delivery, booking and deliery string resources.
                                        // Entries without a type, with an empty type, with any
                                        // other type, or without an amount are skipped.
                                        double preDeliverySum=0,bookingSum=0,deliverySum=0;

                                        if (jsonArray != null) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                jsonObject2 = jsonArray.getJSONObject(i);
                                                if (jsonObject2 != null) {

                                                    // Amounts are read as strings and converted with
                                                    // Double.valueOf, so a numeric string such as
                                                    // "1500.50" is accepted.
                                                    if(HelperFunction.hasJSON(jsonObject2, WebConstant.RES_DISCOUNT_APPROVAL.type.name())){

                                                        String type=jsonObject2.getString(WebConstant.RES_DISCOUNT_APPROVAL.type.name());
                                                        if(HelperFunction.checkStringEmpty(type)){
                                                            if(type.equalsIgnoreCase(getString(R.string.pre_delivery))){
                                                                if(HelperFunction.hasJSON(jsonObject2, WebConstant.RES_DISCOUNT_APPROVAL.amount.name()))
                                                                preDeliverySum+=Double.valueOf(jsonObject2.getString(WebConstant.RES_DISCOUNT_APPROVAL.amount.name()));
                                                            }

                                                            if(type.equalsIgnoreCase(getString(R.string.booking))){
                                                                if(HelperFunction.hasJSON(jsonObject2, WebConstant.RES_DISCOUNT_APPROVAL.amount.name()))
                                                                    bookingSum+=Double.valueOf(jsonObject2.getString(WebConstant.RES_DISCOUNT_APPROVAL.amount.name()));
                                                            }

                                                            if(type.equalsIgnoreCase(getString(R.string.deliery))){
                                                                if(HelperFunction.hasJSON(jsonObject2, WebConstant.RES_DISCOUNT_APPROVAL.amount.name()))
                                                                    deliverySum+=Double.valueOf(jsonObject2.getString(WebConstant.RES_DISCOUNT_APPROVAL.amount.name()));
                                                            }

                                                        }

                                                    }


                                                }

                                            }
                                        }

                                        // The "#" pattern drops decimals using DecimalFormat's
                                        // default half-even rounding. For example, sums of 1000.5
                                        // and 2000 give a total of 3000.5, stored as "3000".
                                        DecimalFormat df=new DecimalFormat("#");

                                        receiptAmoumt=String.valueOf(df.format(preDeliverySum + bookingSum + deliverySum));

                                        // A field is shown only when its sum is positive; a zero
                                        // sum hides it and clears its text.
                                        if(preDeliverySum>0) {
                                            receiptAmountLayout.setVisibility(View.VISIBLE);
                                            receiptAmountEditText.setText(String.valueOf(df.format(preDeliverySum)));
                                        }else {
                                            receiptAmountLayout.setVisibility(View.GONE);
                                            receiptAmountEditText.setText("");
                                        }


                                        if(bookingSum>0){
                                            receiptAmountLayout2.setVisibility(View.VISIBLE);
                                            receiptAmountEditText2.setText(String.valueOf(df.format(bookingSum)));
                                        }else {
                                            receiptAmountLayout2.setVisibility(View.GONE);
                                            receiptAmountEditText2.setText("");
                                        }

                                        if(deliverySum>0){
                                            receiptAmountLayout3.setVisibility(View.VISIBLE);
                                            receiptAmountEditText3.setText(String.valueOf(df.format(deliverySum)));
                                        }else {
                                            receiptAmountLayout3.setVisibility(View.GONE);
                                            receiptAmountEditText3.setText("");
                                        }

                                        // Recomputes the final balance now that receiptAmoumt
                                        // holds the new total, which also shows or hides the
                                        // reasons section.
                                        calculateFinalBalance();

                                    }
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    // Rebuilds the list of stored reasons, sets it on the current model and fills
                    // the three reason sections from it through initReceiptReason.
                    case GET_RECEIPTS_REASON:
                        try {
                            jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                            if(status!=null) {
                                if (status.equalsIgnoreCase("error")) {
                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                        HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                    }
                                } else if (status.equalsIgnoreCase("1")) {
                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                        jsonArray = jsonObject.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                        if (jsonArray != null) {
                                            ReceiptReason receiptReason;
                                            ArrayList<ReceiptReason> receiptReasonArrayList=new ArrayList<>();
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                jsonObject2 = jsonArray.getJSONObject(i);
                                                // A ReceiptReason is added for every array element,
                                                // even a null one, and only the keys present in the
                                                // JSON are copied. Missing fields keep the model's
                                                // defaults.
                                                receiptReason=new ReceiptReason();
                                                if (jsonObject2 != null) {
                                                    if (HelperFunction.hasJSON(jsonObject2, WebConstant.REQ_RECEIPT_REASON.id.name()))
                                                        receiptReason.setId(jsonObject2.getInt(String.valueOf(WebConstant.REQ_RECEIPT_REASON.id.name())));

                                                    if (HelperFunction.hasJSON(jsonObject2, WebConstant.REQ_RECEIPT_REASON.reason.name()))
                                                        receiptReason.setReason(jsonObject2.getString(WebConstant.REQ_RECEIPT_REASON.reason.name()));

                                                    if (HelperFunction.hasJSON(jsonObject2, WebConstant.REQ_RECEIPT_REASON.pending_amount.name()))
                                                        receiptReason.setPendingAmount(jsonObject2.getDouble(String.valueOf(WebConstant.REQ_RECEIPT_REASON.pending_amount.name())));

                                                    if (HelperFunction.hasJSON(jsonObject2, WebConstant.REQ_RECEIPT_REASON.expected_date.name()))
                                                        receiptReason.setExpectedDate(jsonObject2.getString(WebConstant.REQ_RECEIPT_REASON.expected_date.name()));

                                                    if (HelperFunction.hasJSON(jsonObject2, WebConstant.REQ_RECEIPT_REASON.agent_no.name()))
                                                        receiptReason.setAgentNo(jsonObject2.getString(WebConstant.REQ_RECEIPT_REASON.agent_no.name()));

                                                    if (HelperFunction.hasJSON(jsonObject2, WebConstant.REQ_RECEIPT_REASON.agent_name.name()))
                                                        receiptReason.setAgentName(jsonObject2.getString(WebConstant.REQ_RECEIPT_REASON.agent_name.name()));

                                                    if (HelperFunction.hasJSON(jsonObject2, WebConstant.REQ_RECEIPT_REASON.permitted_by.name()))
                                                        receiptReason.setPermittedBy(jsonObject2.getString(WebConstant.REQ_RECEIPT_REASON.permitted_by.name()));

                                                    if (HelperFunction.hasJSON(jsonObject2, WebConstant.REQ_RECEIPT_REASON.lead_id.name()))
                                                        receiptReason.setLeadId(jsonObject2.getString(WebConstant.REQ_RECEIPT_REASON.lead_id.name()));

                                                }
                                                receiptReasonArrayList.add(receiptReason);
                                            }
                                            // The list replaces the previous one on the model, so
                                            // the id lookup in the delivery button sees only the
                                            // records from this response.
                                            leadMasterModel.setReceiptReasonArrayList(receiptReasonArrayList);
                                            initReceiptReason();

                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    // Create and update results are handled together and only surface server
                    // errors. A success changes nothing on screen and does not reload the reasons.
                    case RECEIPTS_REASON:
                    case RECEIPTS_UPDATE_REASON:
                        try {
                            jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                            if(status!=null) {
                                if (status.equalsIgnoreCase("error")) {
                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                        HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    // Handles the delivery approval lookup started from initValue for a dpr
                    // follow-up. The approval status decides whether the reason inputs are
                    // editable and which delivery button is shown.
                    case DISCOUNT_APPROVAL:
                        try {
                            jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);

                            if (status != null) {
                                if (status.equalsIgnoreCase("error")) {
                                    // Unlike the other branches, an error status here shows a
                                    // fixed message instead of the server's text.
                                    HelperFunction.makeToast(getActivity(), "Error has occurred");
                                } else if (status.equalsIgnoreCase("1")) {
                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                        jsonObject2 = jsonObject.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());

                                        DiscountApprovalModel discountApprovalModel = new DiscountApprovalModel();

                                        if (jsonObject2 != null) {

                                            if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name()))
                                                discountApprovalModel.setApprovalStatus(jsonObject2.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name()));

                                            // Status above 1 unlocks the inputs and shows the
                                            // validating delivery button. Any lower value,
                                            // including an absent status, locks them and shows the
                                            // plain next-step button.
                                            if(discountApprovalModel.getApprovalStatus()>1){
                                                setEnableDisableFields(true);
                                                deliveryButton.setVisibility(View.VISIBLE);
                                                deliverySecondButton.setVisibility(View.GONE);
                                            }else{
                                                deliveryButton.setVisibility(View.GONE);
                                                deliverySecondButton.setVisibility(View.VISIBLE);
                                                setEnableDisableFields(false);
                                            }


                                        }

                                        // The model is stored even when no status was parsed, and
                                        // the receipt info buttons read its status for the dpr
                                        // case.
                                        leadMasterModel.setDiscountApprovalModel(discountApprovalModel);

                                    }
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Repaints the screen from the current lead master model. Button state comes from follow-up
     * states, productID from the primary variant, then the list chain runs before the two balance
     * calculations. Switch visibility and the top navigation check come last.
     */
    private void initValue() {
        if(getActivity()==null) return;
        try {

        if (leadMasterModel != null) {

            LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
            ArrayList<ProductModel> productModelArray = leadMasterModel.getProductModelArrayList();
            leadMasterModel.getPhoneEmailModelArrayList();
            leadMasterModel.getAddressModel();
            BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
            ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
            leadMasterModel.getDeliveryMasterModel();
            ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();
            ExchangeProductModel exchangeProductModel=leadMasterModel.getExchangeProductModel();

            DecimalFormat numberFormat = new DecimalFormat("#");

            // Any follow-up in the delivered or dpr state hides the validating button, shows the
            // plain one and locks the inputs. Nothing in this loop switches the buttons back for
            // other states.
            if(followupModels!=null){
                for(int i=0;i<followupModels.size();i++){
                    if(followupModels.get(i)!=null && HelperFunction.checkStringEmpty(followupModels.get(i).getState())){
                        if(followupModels.get(i).getState().equalsIgnoreCase("DELIVERED") ||
                                followupModels.get(i).getState().equalsIgnoreCase("dpr")) {
                            deliveryButton.setVisibility(View.GONE);
                            deliverySecondButton.setVisibility(View.VISIBLE);
                            setEnableDisableFields(false);
                        }
                    }
                }
            }



            // productID becomes the primary variant's id only when a product with that variant id
            // exists and the id is positive. Otherwise productID keeps its previous value, and the
            // loop stops at the first product whose variant id matches.
            if (leadListingModel != null) {
                int primaryVariantId = 0;
                if (leadListingModel.getPrimaryVariantId() > 0)
                    primaryVariantId = leadListingModel.getPrimaryVariantId();

                if (productModelArray != null && productModelArray.size() > 0) {
                    ProductModel productModel = null;
                    for (int i = 0; i < productModelArray.size(); i++) {
                        productModel = productModelArray.get(i);
                        if (productModel != null && productModel.getVariantID() == primaryVariantId) {
                            if (productModel.getVariantID() > 0)
                                productID = String.valueOf(productModel.getVariantID());
                            break;
                        }
                    }
                }
            }

            // The order matters: initTotalDealClosureData sets deliveryFinalOfferPrice, which both
            // balance calculations read, and it also starts the chain that fills the booking,
            // exchange and finance lists.
            initTotalDealClosureData();

            calculateBalanceAmount();

            calculateFinalBalance();


            // Each follow-up with a state is applied in list order, so the last one decides
            // whether the fields are enabled. Delivered locks them, dpr asks the server for the
            // approval status, and any other state unlocks them. The buttons are swapped only by
            // the first loop or by the approval response.
            if(followupModels!=null){
                for(int i=0;i<followupModels.size();i++){
                    if(followupModels.get(i)!=null && HelperFunction.checkStringEmpty(followupModels.get(i).getState())){
                        if(followupModels.get(i).getState().equalsIgnoreCase("delivered")) {
                            setEnableDisableFields(false);
                        }else if(followupModels.get(i).getState().equalsIgnoreCase("dpr")) {
                            getDeliveryApprovalDetail();
                        }else{
                            setEnableDisableFields(true);
                        }
                    }
                }
            }

            // The finance reason switch is shown only for the "Finance" purchase mode, compared
            // case-insensitively. With no booking or an empty purchase mode its visibility is left
            // as it was.
            if(bookingMasterModel!=null && HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance") ) {
                    financeAmountPendingSwitchCompat.setVisibility(View.VISIBLE);
                }else{
                    financeAmountPendingSwitchCompat.setVisibility(View.GONE);
                }
            }

            // The old-car reason switch is shown only when the lead is marked as an exchange with
            // the value 1.
            if (leadListingModel != null) {
                if(leadListingModel.getIsExchange()==1){
                    oldCarPaymentPendingSwitchCompat.setVisibility(View.VISIBLE);
                }else{
                    oldCarPaymentPendingSwitchCompat.setVisibility(View.GONE);
                }
            }


            // Runs the shared top-navigation mandatory check for the delivery stage against the
            // freshly rebuilt model.
            TopNavigationValidator topNavigationValidator = new TopNavigationValidator(rootView, getActivity(), Step6LeadDeliveryFragment.class.getName(),
                    "delivery", leadMasterModel);
            topNavigationValidator.checkMandatory();

        }
        }catch (IllegalStateException e){
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Locks or unlocks every reason input, the final balance field, the first receipt amount
     * field, the add-receipt button and the three switches. The receipt info buttons stay
     * clickable and send their own edit flag instead.
     */
    private void setEnableDisableFields(boolean isEnable){
        balanceAmountEditText.setEnabled(isEnable);
        permittedByEditText.setEnabled(isEnable);
        balanceAmountEditText.setEnabled(isEnable);
        amountPending1EditText.setEnabled(isEnable);
        amountPending2EditText.setEnabled(isEnable);
        amountPending3EditText.setEnabled(isEnable);
        expectedPaymentDate2EditText.setEnabled(isEnable);
        permittedByEditText.setEnabled(isEnable);
        expectedPaymentDate1EditText.setEnabled(isEnable);
        expectedPayment3DateEditText.setEnabled(isEnable);
        agentNameEditText.setEnabled(isEnable);
        agentNumberEditText.setEnabled(isEnable);
        receiptAmountEditText.setEnabled(isEnable);
        finalBalanceEditText.setEnabled(isEnable);

        addReceiptButton.setEnabled(isEnable);

        financeAmountPendingSwitchCompat.setEnabled(isEnable);
        oldCarPaymentPendingSwitchCompat.setEnabled(isEnable);
        creditGivenSwitchCompat.setEnabled(isEnable);

    }


    /**
     * Computes the net offer price for the selected variant and adds it as a row to the offer
     * list, then continues the chain into initBookingFormData. Each quotation line adds its amount
     * to the offer total, except scheme lines, and adds its discount to the total discount. Free
     * lines are backed out again.
     */
    private void initTotalDealClosureData() {
        if(getActivity()==null) return;
        try {
            if (leadMasterModel != null) {
                ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
                QuotationMasterModel quotationMasterModel = null;
                QuotationsModel quotationsModel = null;
                OfferDetailModel offerDetailModel;

                double totalOfferPrice = 0;
                double totalDiscount = 0;
                // deliveryFinalOfferPrice is written only when quotations exist. With an empty or
                // missing list it keeps its earlier value, and no total row is added while it is
                // empty.
                if (quotationMasterModelArrayList != null && quotationMasterModelArrayList.size() > 0) {

                    DecimalFormat numberFormat = new DecimalFormat("#");

                    // Only the quotation of the selected variant is totalled
                    for (int j = 0; j < quotationMasterModelArrayList.size(); j++) {

                        quotationMasterModel = null;
                        quotationsModel = null;

                        quotationMasterModel = quotationMasterModelArrayList.get(j);

                        // productID is compared as text with the quotation's variant id,
                        // case-insensitively. The break below stops at the first matching
                        // quotation, so a second quotation for the same variant is ignored.
                        if(quotationMasterModel!=null && productID.equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID()))) {

                            if (quotationMasterModel.getQuotationsModelArrayList() != null
                                    && quotationMasterModel.getQuotationsModelArrayList().size() > 0) {
                                ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                                for (int i = 0; i < quotationsModelArrayList.size(); i++) {
                                    quotationsModel = quotationsModelArrayList.get(i);
                                    offerDetailModel = new OfferDetailModel();
                                    if (quotationsModel != null) {
                                        if (HelperFunction.checkStringEmpty(quotationsModel.getDescription()))
                                            offerDetailModel.setName(quotationsModel.getDescription());
                                        if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeType()))
                                            offerDetailModel.setPriceGroup(quotationsModel.getPriceOrSchemeType());
                                        // Only positive amounts are counted. For example, a price
                                        // line of 600000 and an accessories line of 15000 give an
                                        // offer total of 615000, while a scheme line of 10000 adds
                                        // nothing because its price group is "scheme". A line with
                                        // no price group is not added to the total either.
                                        if (quotationsModel.getAmount() > 0) {
                                            offerDetailModel.setAmount(String.valueOf(quotationsModel.getAmount()));
                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())) {
                                                if (!offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                    totalOfferPrice += quotationsModel.getAmount();
                                                }
                                            }
                                        } else {
                                            offerDetailModel.setAmount("0");
                                        }
                                        // Discounts are counted for every price group, schemes
                                        // included. Discounts of 20000, 5000 and 10000 give a
                                        // total discount of 35000.
                                        if (quotationsModel.getDiscount() > 0) {
                                            offerDetailModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));
                                            totalDiscount += quotationsModel.getDiscount();
                                        } else {
                                            offerDetailModel.setDiscount("0");
                                        }

                                        if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID()))
                                            offerDetailModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));

                                        offerDetailModel.setSelected(quotationsModel.isFree());
                                        offerDetailModel.setUpfront(quotationsModel.isUpfront());

                                        // A free line cancels what it just added. An accessory
                                        // with amount 8000 and discount 2000 first raises the
                                        // totals by 8000 and 2000, then lowers them by the same
                                        // amounts, so it leaves the net price unchanged.
                                        if (quotationsModel.isFree()) {
                                            totalDiscount -= quotationsModel.getDiscount();
                                            if (quotationsModel.getAmount() > 0 && HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                totalOfferPrice -= quotationsModel.getAmount();
                                            }
                                        }

                                        if (quotationsModel.getPrice() > 0) {
                                            offerDetailModel.setPrice(String.valueOf(quotationsModel.getPrice()));
                                        }

                                        if (quotationsModel.getSchemeCost() > 0) {
                                            offerDetailModel.setSchemeCost(Double.parseDouble(String.valueOf(quotationsModel.getSchemeCost())));
                                        }

                                        if (quotationsModel.getSchemeMRP() > 0) {
                                            offerDetailModel.setSchemeMrp(Double.parseDouble(String.valueOf(quotationsModel.getSchemeMRP())));
                                        }

                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())
                                                && offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories")) {
                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getDiscount())
                                                    && HelperFunction.checkStringEmpty(offerDetailModel.getPrice())) {
                                                if (Double.parseDouble(offerDetailModel.getDiscount()) > Double.parseDouble(offerDetailModel.getPrice())) {
                                                    double discount = 0;
                                                    discount = Double.parseDouble(offerDetailModel.getAmount()) - Double.parseDouble(offerDetailModel.getDiscount());
                                                    if(Double.valueOf(offerDetailModel.getPrice())>discount)
                                                        discount=Double.parseDouble(offerDetailModel.getPrice());
                                                }
                                            }
                                        }

                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())
                                                && offerDetailModel.getPriceGroup().equalsIgnoreCase("price")) {
                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getDiscount())) {
                                                double discount = 0;
                                                discount = Double.parseDouble(offerDetailModel.getDiscount());
                                            }
                                        }

                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())
                                                && offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                            if (HelperFunction.checkStringEmpty(String.valueOf(offerDetailModel.getSchemeCost()))) {
                                                double discount = 0;
                                                discount = offerDetailModel.getSchemeCost();
                                            }
                                        }


                                        if (quotationsModel.isFree()) {
                                            double discount = 0;
                                            discount = quotationsModel.getDiscount();
                                        }

                                    }
                                }
                            }
                            break;
                        }


                    }

                    // The net price is rounded with the "#" pattern, using half-even rounding, and
                    // may be negative. Continuing the example, 615000 minus 35000 gives "580000".
                    deliveryFinalOfferPrice = String.valueOf(numberFormat.format(totalOfferPrice-totalDiscount));

                }


                // The total row is appended to whatever the offer list already holds; nothing here
                // clears the list first. The booking list is filled only when this adapter exists.
                BookingFormDataListAdapter adapter = (BookingFormDataListAdapter) offerDetailRecycleView.getAdapter();
                if (adapter != null) {
                    ArrayList<BookingFormDataModel> bookingFormDataModelArrayList= adapter.getmDataset();
                    if(bookingFormDataModelArrayList!=null && HelperFunction.checkStringEmpty(deliveryFinalOfferPrice)){

                        BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.total_deal_closue_amount),deliveryFinalOfferPrice);
                        bookingFormDataModelArrayList.add(bookingFormDataModel);

                    }
                    adapter.notifyDataSetChanged();
                    initBookingFormData();
                }



            }
        } catch (IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Fills the booking list: the amount collected at booking and the booking date. It then
     * continues the chain into exchangeDetailsFormData.
     */
    private void initBookingFormData() {
        if(getActivity()==null) return;
        try {
        if(leadMasterModel!=null){

            BookingMasterModel bookingMasterModel=leadMasterModel.getBookingMasterModel();
            ExchangeProductModel exchangeProductModel=leadMasterModel.getExchangeProductModel();
            DecimalFormat numberFormat=new DecimalFormat("#");

            BookingFormDataListAdapter adapter=(BookingFormDataListAdapter) bookingDetailRecycleView.getAdapter();

            if(adapter!=null){
                ArrayList<BookingFormDataModel> bookingFormDataModelArrayList=adapter.getmDataset();
                if(bookingFormDataModelArrayList!=null){
                    // The booking section is shown only for an exchange product with a positive
                    // id, an in-house exchange type and the "adjust" payment mode. Every other
                    // combination hides it.
                    if(exchangeProductModel!=null && exchangeProductModel.getId()>0) {
                        if(bookingMasterModel!=null) {

                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())
                                    && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse))) {
                                if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {
                                    if (exchangeProductModel.getPaymentMode().equalsIgnoreCase(getString(R.string.adjust))) {
                                        bookingFormDataLayout.setVisibility(View.VISIBLE);
                                        if (bookingMasterModel.getAmountCollected() > 0) {
                                            BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.amount_received_at_Booking),
                                                    String.valueOf(numberFormat.format(bookingMasterModel.getAmountCollected())));
                                            bookingFormDataModelArrayList.add(bookingFormDataModel);
                                        }
                                        // The stored yyyy-MM-dd date is shown as dd-MMM-yyyy. A
                                        // date that cannot be parsed prints its stack trace and
                                        // adds no row.
                                        if(HelperFunction.checkStringEmpty(bookingMasterModel.getBookingDate())){
                                            Date date = null;
                                            SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd");
                                            try {
                                                date = sdfSource.parse(bookingMasterModel.getBookingDate());
                                                SimpleDateFormat sdfDestination = new SimpleDateFormat("dd-MMM-yyyy");
                                                String strDate = sdfDestination.format(date);
                                                if(HelperFunction.checkStringEmpty(strDate)) {
                                                    BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.date_of_booking),
                                                            strDate);
                                                    bookingFormDataModelArrayList.add(bookingFormDataModel);
                                                }
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }else{
                                        bookingFormDataLayout.setVisibility(View.GONE);
                                    }
                                }else{
                                    bookingFormDataLayout.setVisibility(View.GONE);
                                }
                            }else{
                                bookingFormDataLayout.setVisibility(View.GONE);
                            }
                        }else {
                            bookingFormDataLayout.setVisibility(View.GONE);
                        }
                    }else{
                        bookingFormDataLayout.setVisibility(View.GONE);
                    }
                }
                adapter.notifyDataSetChanged();
                // The exchange list is filled only when the booking adapter exists, so a missing
                // booking list also skips the exchange and finance sections.
                exchangeDetailsFormData();
            }
        }
        } catch (IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Fills the exchange list with the old car's brand, model, variant, model year, colour and
     * either its purchase price or its exchange type. It then always calls initFinanceData unless
     * the fragment is detached.
     */
    private void exchangeDetailsFormData() {
        if(getActivity()==null) return;
        try {
        if(leadMasterModel!=null){

            ExchangeProductModel exchangeProductModel=leadMasterModel.getExchangeProductModel();
            BookingMasterModel bookingMasterModel=leadMasterModel.getBookingMasterModel();
            LeadListingModel leadListingModel=leadMasterModel.getLeadListingModel();
            BookingFormDataListAdapter adapter=(BookingFormDataListAdapter) exchangeDetailRecycleView.getAdapter();

            if(adapter!=null) {
                ArrayList<BookingFormDataModel> bookingFormDataModelArrayList=adapter.getmDataset();
                if (bookingFormDataModelArrayList != null) {

                    // Rows appear only for an exchange product with a positive id on a lead marked
                    // as an exchange with the value 1; otherwise the exchange section is hidden.
                    if (exchangeProductModel != null && exchangeProductModel.getId() > 0) {
                        if(leadListingModel.getIsExchange()==1) {

                            if (exchangeProductModel.getProductModel() != null) {
                                ProductModel productModel = exchangeProductModel.getProductModel();
                                if (HelperFunction.checkStringEmpty(productModel.getBrandName())) {
                                    BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.manufacture),
                                            productModel.getBrandName());
                                    bookingFormDataModelArrayList.add(bookingFormDataModel);
                                }

                                if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                    BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.model),
                                            productModel.getModelName());
                                    bookingFormDataModelArrayList.add(bookingFormDataModel);
                                }

                                if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                    BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.varient),
                                            productModel.getVariantName());
                                    bookingFormDataModelArrayList.add(bookingFormDataModel);
                                }
                            }

                            if (exchangeProductModel.getModelYear() > 0) {
                                BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.model_year),
                                        String.valueOf(exchangeProductModel.getModelYear()));
                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                            }

                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getColor())) {
                                BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.color_delivery),
                                        exchangeProductModel.getColor());
                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                            }


                            // An in-house exchange with a positive purchase price shows the price
                            // followed by the payment mode in parentheses.
                            if (exchangeProductModel.getPurchasePrice() > 0 && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())
                                    && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse))) {
                                String paymentMode = null;
                                if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode()))
                                    paymentMode = exchangeProductModel.getPaymentMode();

                                BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.purchase_prices),
                                        String.valueOf(exchangeProductModel.getPurchasePrice()) + "(" + paymentMode + ")");
                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                            } else {
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())
                                        && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse))) {

                                    BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.exchange_type),
                                            bookingMasterModel.getExchangeType());
                                    bookingFormDataModelArrayList.add(bookingFormDataModel);
                                } else if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())
                                        && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.outhouse))) {

                                    BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.exchange_type),
                                            bookingMasterModel.getExchangeType());
                                    bookingFormDataModelArrayList.add(bookingFormDataModel);
                                }
                            }

                        }else{
                            exchangeFormDataLayout.setVisibility(View.GONE);
                        }
                    }else{
                        exchangeFormDataLayout.setVisibility(View.GONE);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
        } catch (IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

        // Called outside the try block, so the finance list is still filled when an
        // IllegalStateException interrupted the exchange list.
        initFinanceData();
    }

    /**
     * Adds a "finance from" row and a bank row, both only when the purchase mode matches the
     * finance string resource. It then continues the chain into initBalanceAmountData.
     */
    private void initFinanceData() {
        if(getActivity()==null) return;
        try {
        if(leadMasterModel!=null){
            BookingMasterModel bookingMasterModel=leadMasterModel.getBookingMasterModel();
            BookingFormDataListAdapter adapter=(BookingFormDataListAdapter) financeDetailRecycleView.getAdapter();

            if(adapter!=null){
                ArrayList<BookingFormDataModel> bookingFormDataModelArrayList=adapter.getmDataset();
                if(HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())
                        && bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance)) &&
                        HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType()) ){

                    BookingFormDataModel bookingFormDataModel=new BookingFormDataModel(getString(R.string.finance_from),bookingMasterModel.getFinanceType());
                    bookingFormDataModelArrayList.add(bookingFormDataModel);
                }

                if(HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())
                        && bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance)) &&
                        bookingMasterModel.getBankModel()!=null && HelperFunction.checkStringEmpty(bookingMasterModel.getBankModel().getName()) ){

                    BookingFormDataModel bookingFormDataModel=new BookingFormDataModel(getString(R.string.bank),bookingMasterModel.getBankModel().getName());
                    bookingFormDataModelArrayList.add(bookingFormDataModel);
                }

                // The finance section is shown exactly when the list holds at least one row, which
                // includes rows left from an earlier pass.
                if(bookingFormDataModelArrayList.size()>0){
                    financeDetailDataLayout.setVisibility(View.VISIBLE);
                }else{
                    financeDetailDataLayout.setVisibility(View.GONE);
                }

            }
            adapter.notifyDataSetChanged();
        }
        } catch (IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }


        // Runs outside the try block, so the balance section's visibility is set even when the
        // finance step hit an IllegalStateException.
        initBalanceAmountData();
    }

    /**
     * Decides only whether the balance section is visible; the value in it comes from
     * calculateBalanceAmount.
     */
    private void initBalanceAmountData() {
        if(leadMasterModel!=null){

            ExchangeProductModel exchangeProductModel=leadMasterModel.getExchangeProductModel();
            BookingMasterModel bookingMasterModel=leadMasterModel.getBookingMasterModel();

            // Visible only for an exchange product with a positive id, an in-house exchange type
            // and the "adjust" payment mode, the same rule that lets the exchange price reduce the
            // balances. Every other case hides it.
            if(exchangeProductModel!=null && exchangeProductModel.getId()>0) {
                if(bookingMasterModel!=null) {
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())
                            && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse))) {
                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {
                            if (exchangeProductModel.getPaymentMode().equalsIgnoreCase(getString(R.string.adjust))) {
                                balanceAmountLayout.setVisibility(View.VISIBLE);
                            }else{
                                balanceAmountLayout.setVisibility(View.GONE);
                            }
                        }else{
                            balanceAmountLayout.setVisibility(View.GONE);
                        }
                    }else{
                        balanceAmountLayout.setVisibility(View.GONE);
                    }
                }else {
                    balanceAmountLayout.setVisibility(View.GONE);
                }
            }else{
                balanceAmountLayout.setVisibility(View.GONE);
            }
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Opens DatePickerDialogFragment for the given field. sendReason and updateReason parse that
     * field's text as dd-MMM-yyyy, so the picker has to write dates in that pattern.
     */
    public void showDateDialog(EditText editText, Calendar calendar, int type) {
        new DatePickerDialogFragment(editText, type).show(getFragmentManager(),
                "DatePicker");
    }

    /**
     * Returns the unrounded amount still owed and also writes its rounded form into
     * finalBalanceEditText. For example, an offer of 580000 minus an adjusted exchange of 200000
     * and receipts of 300000 gives 80000. The reasons section is shown only for a positive result;
     * zero or a negative overpayment hides it.
     */
    private double calculateFinalBalance() {
        double amountPaid = 0;
        double exchangeAmount=0;
        double receiptAmount=0;
        if(leadMasterModel!=null){
            BookingMasterModel bookingMasterModel=leadMasterModel.getBookingMasterModel();
            ExchangeProductModel exchangeProductModel=leadMasterModel.getExchangeProductModel();
            if(bookingMasterModel!=null && bookingMasterModel.getAmountCollected()>0){
                amountPaid=bookingMasterModel.getAmountCollected();
            }

            if(exchangeProductModel!=null && exchangeProductModel.getPurchasePrice()>0 && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())
                    && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse))){
                if(HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())){
                    if(exchangeProductModel.getPaymentMode().equalsIgnoreCase(getString(R.string.adjust))){
                        exchangeAmount=exchangeProductModel.getPurchasePrice();
                    }else{
                        exchangeAmount=0;
                    }
                }else{
                    exchangeAmount=0;
                }
            }else{
                exchangeAmount=0;
            }
        }

        if(HelperFunction.checkStringEmpty(receiptAmoumt))
            receiptAmount=Double.valueOf(receiptAmoumt);

        DecimalFormat numberFormat = new DecimalFormat("#");
        double balanceTotal=0;
        // With no offer price the balance stays 0, which hides the reasons section and blocks new
        // reasons in the delivery button.
        if (HelperFunction.checkStringEmpty(deliveryFinalOfferPrice))
            balanceTotal = Double.parseDouble(deliveryFinalOfferPrice) - (exchangeAmount + receiptAmount);

        finalBalanceEditText.setText(numberFormat.format(balanceTotal));

        if(balanceTotal > 0){
            reasonsLayout.setVisibility(View.VISIBLE);
        }else{
            reasonsLayout.setVisibility(View.GONE);
        }

        return balanceTotal;
    }

    /**
     * Computes the balance before receipts: the net offer price minus the adjusted exchange price
     * only. For example, 580000 minus 200000 shows "380000" in balanceAmountEditText, even after
     * receipts have been recorded.
     */
    private void calculateBalanceAmount() {
        double amountPaid = 0;
        double exchangeAmount=0;
        if(leadMasterModel!=null){
            BookingMasterModel bookingMasterModel=leadMasterModel.getBookingMasterModel();
            ExchangeProductModel exchangeProductModel=leadMasterModel.getExchangeProductModel();
            if(bookingMasterModel!=null && bookingMasterModel.getAmountCollected()>0){
                amountPaid=bookingMasterModel.getAmountCollected();
            }

            if(exchangeProductModel!=null && exchangeProductModel.getPurchasePrice()>0 && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())
                    && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse))){
                if(HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())){
                    if(exchangeProductModel.getPaymentMode().equalsIgnoreCase(getString(R.string.adjust))){
                        exchangeAmount=exchangeProductModel.getPurchasePrice();
                    }else{
                        exchangeAmount=0;
                    }
                }else{
                    exchangeAmount=0;
                }
            }else{
                exchangeAmount=0;
            }
        }

        DecimalFormat numberFormat = new DecimalFormat("#");
        double balanceTotal=0;
        if (HelperFunction.checkStringEmpty(deliveryFinalOfferPrice))
            balanceTotal = Double.parseDouble(deliveryFinalOfferPrice) - exchangeAmount;

        balanceAmountEditText.setText(numberFormat.format(balanceTotal));

    }

    /**
     * Creates a new pending-payment reason for the current lead. The result comes back to
     * processResponse as RECEIPTS_REASON, where only errors are reported.
     */
    private void sendReason(String reason,String pendingAmount,String expectedDate,String agentName,
                            String permittedBy,String agentNo) {
        try {
            // A dd-MMM-yyyy date becomes "yyyy-MM-dd HH:mm:ss" with a midnight time, which
            // initReceiptReason later splits on whitespace to read back. Both patterns use the
            // device's default locale. Text that fails to parse is sent unchanged.
            if(HelperFunction.checkStringEmpty(expectedDate)){
                Date date = null;
                SimpleDateFormat sdfSource = new SimpleDateFormat("dd-MMM-yyyy");
                try {
                    date = sdfSource.parse(expectedDate);
                    SimpleDateFormat sdfDestination = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    expectedDate = sdfDestination.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();

            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            // Unlike the update call, a create request also carries lead_id, so the new record is
            // tied to the current leadID.
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/receipts_reason/store");

            List<NameValuePair> param = new ArrayList<NameValuePair>();

            param.add(new BasicNameValuePair(WebConstant.REQ_RECEIPT_REASON.reason.name(),reason));
            param.add(new BasicNameValuePair(WebConstant.REQ_RECEIPT_REASON.pending_amount.name(),pendingAmount));
            param.add(new BasicNameValuePair(WebConstant.REQ_RECEIPT_REASON.expected_date.name(), expectedDate));
            param.add(new BasicNameValuePair(WebConstant.REQ_RECEIPT_REASON.lead_id.name(), leadID));
            param.add(new BasicNameValuePair(WebConstant.REQ_RECEIPT_REASON.agent_name.name(), agentName));
            param.add(new BasicNameValuePair(WebConstant.REQ_RECEIPT_REASON.permitted_by.name(), permittedBy));
            param.add(new BasicNameValuePair(WebConstant.REQ_RECEIPT_REASON.agent_no.name(), agentNo));

            ycRequest.setParamscheck(param);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.RECEIPTS_REASON);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Updates the reason record with the given server id. Passing empty strings for every field
     * blanks the record instead of deleting it. The date is converted the same way as in
     * sendReason, and no lead_id is sent because the id in the URL identifies the record.
     */
    private void updateReason(int id,String reason,String pendingAmount,String expectedDate,String agentName,
                            String permittedBy,String agentNo) {
        try {
            if(HelperFunction.checkStringEmpty(expectedDate)){
                Date date = null;
                SimpleDateFormat sdfSource = new SimpleDateFormat("dd-MMM-yyyy");
                try {
                    date = sdfSource.parse(expectedDate);
                    SimpleDateFormat sdfDestination = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    expectedDate = sdfDestination.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();

            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/receipts_reason/" + id + "/update");

            List<NameValuePair> param = new ArrayList<NameValuePair>();

            param.add(new BasicNameValuePair(WebConstant.REQ_RECEIPT_REASON.reason.name(),reason));
            param.add(new BasicNameValuePair(WebConstant.REQ_RECEIPT_REASON.pending_amount.name(),pendingAmount));
            param.add(new BasicNameValuePair(WebConstant.REQ_RECEIPT_REASON.expected_date.name(), expectedDate));
            param.add(new BasicNameValuePair(WebConstant.REQ_RECEIPT_REASON.agent_name.name(), agentName));
            param.add(new BasicNameValuePair(WebConstant.REQ_RECEIPT_REASON.permitted_by.name(), permittedBy));
            param.add(new BasicNameValuePair(WebConstant.REQ_RECEIPT_REASON.agent_no.name(), agentNo));

            ycRequest.setParamscheck(param);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.RECEIPTS_UPDATE_REASON);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Loads every receipt of the current lead. The AMOUNT_COLLECTED handler groups them by type
     * into the three receipt fields and the receiptAmoumt total.
     */
    private void getReceipts() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();

            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/receipts/" +leadID);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.AMOUNT_COLLECTED);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Loads the stored pending-payment reasons of the current lead. The GET_RECEIPTS_REASON
     * handler turns them into ReceiptReason objects and fills the switches.
     */
    private void getReceiptsReasons() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();

            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/receipts_reason/" +leadID);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.GET_RECEIPTS_REASON);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Requested only for a dpr follow-up. The DISCOUNT_APPROVAL response then decides whether the
     * inputs unlock and which delivery button is shown.
     */
    private void getDeliveryApprovalDetail() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();

            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            // The delivery id comes from the model's delivery master model. If that is missing,
            // the exception is caught and logged, and no request is sent.
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/delivery/" + leadMasterModel.getDeliveryMasterModel().getId() + "/showdeliveryapproval");
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_APPROVAL);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Restores the three reason sections from the stored reasons. Each record with reason text
     * checks its switch and fills its amount, date and extra fields. Checking a switch fires its
     * listener, whose "on" branch only shows the section, so the restored values are not cleared.
     */
    private void initReceiptReason() {
        if(getActivity()==null) return;
        try {
        if(leadMasterModel!=null){

            LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
            ArrayList<ReceiptReason> receiptReasonArrayList=leadMasterModel.getReceiptReasonArrayList();
            BookingMasterModel bookingMasterModel=leadMasterModel.getBookingMasterModel();
            if(receiptReasonArrayList!=null && receiptReasonArrayList.size()>0){

                DecimalFormat numberFormat = new DecimalFormat("#");

                for(int i=0;i<receiptReasonArrayList.size();i++){
                    if(HelperFunction.checkStringEmpty(receiptReasonArrayList.get(i).getReason())){

                        String strDate = "";

                        // The finance reason is restored only under the "Finance" purchase mode.
                        // For any other non-empty mode, each stored reason hides the finance
                        // switch and its section.
                        if(bookingMasterModel!=null && HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                            if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                                if(receiptReasonArrayList.get(i).getReason().equalsIgnoreCase(getString(R.string.finance_amount_pending))){
                                    financeAmountPendingSwitchCompat.setVisibility(View.VISIBLE);
                                    financeAmountPendingSwitchCompat.setChecked(true);
                                    reason1Layout.setVisibility(View.VISIBLE);

                                    if (receiptReasonArrayList.get(i).getPendingAmount() > 0) {
                                        amountPending1EditText.setText(String.valueOf(numberFormat.format(receiptReasonArrayList.get(i).getPendingAmount())));
                                    }

                                    if (HelperFunction.checkStringEmpty(receiptReasonArrayList.get(i).getExpectedDate())) {
                                        String expectedDate = "";
                                        // Stored dates look like "yyyy-MM-dd HH:mm:ss"; only the
                                        // part before the first whitespace is parsed and shown as
                                        // dd-MMM-yyyy. A value that fails to parse leaves the date
                                        // field as it was.
                                        String date[] = receiptReasonArrayList.get(i).getExpectedDate().split("\\s+");
                                        if (date != null && date.length > 0 && HelperFunction.checkStringEmpty(date[0])) {
                                            expectedDate = date[0];
                                        }
                                        Date date1 = null;
                                        SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd");
                                        try {
                                            date1 = sdfSource.parse(expectedDate);
                                            SimpleDateFormat sdfDestination = new SimpleDateFormat("dd-MMM-yyyy");
                                            strDate = sdfDestination.format(date1);
                                            expectedPaymentDate1EditText.setText(strDate);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                            }else{
                                financeAmountPendingSwitchCompat.setVisibility(View.GONE);
                                reason1Layout.setVisibility(View.GONE);
                            }

                        }

                        // The old-car reason is restored only for a lead marked as an exchange
                        // with the value 1; otherwise each stored reason hides that switch and its
                        // section.
                        if (leadListingModel != null) {
                            if (leadListingModel.getIsExchange() == 1) {

                                if(receiptReasonArrayList.get(i).getReason().equalsIgnoreCase(getString(R.string.old_car_payment_pending_from_agent))){

                                    oldCarPaymentPendingSwitchCompat.setVisibility(View.VISIBLE);
                                    oldCarPaymentPendingSwitchCompat.setChecked(true);
                                    reason2Layout.setVisibility(View.VISIBLE);

                                    if (receiptReasonArrayList.get(i).getPendingAmount() > 0) {
                                        amountPending2EditText.setText(String.valueOf(numberFormat.format(receiptReasonArrayList.get(i).getPendingAmount())));
                                    }

                                    if (HelperFunction.checkStringEmpty(receiptReasonArrayList.get(i).getAgentName())) {
                                        agentNameEditText.setText(String.valueOf(receiptReasonArrayList.get(i).getAgentName()));
                                    }

                                    if (HelperFunction.checkStringEmpty(receiptReasonArrayList.get(i).getAgentNo())) {
                                        agentNumberEditText.setText(String.valueOf(receiptReasonArrayList.get(i).getAgentNo()));
                                    }

                                    if (HelperFunction.checkStringEmpty(receiptReasonArrayList.get(i).getExpectedDate())) {
                                        String expectedDate = "";
                                        String date[] = receiptReasonArrayList.get(i).getExpectedDate().split("\\s+");
                                        if (date != null && date.length > 0 && HelperFunction.checkStringEmpty(date[0])) {
                                            expectedDate = date[0];
                                        }
                                        Date date1 = null;
                                        SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd");
                                        try {
                                            date1 = sdfSource.parse(expectedDate);
                                            SimpleDateFormat sdfDestination = new SimpleDateFormat("dd-MMM-yyyy");
                                            strDate = sdfDestination.format(date1);
                                            expectedPaymentDate2EditText.setText(strDate);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            else{
                                oldCarPaymentPendingSwitchCompat.setVisibility(View.GONE);
                                reason2Layout.setVisibility(View.GONE);
                            }
                        }

                        // The credit reason does not depend on purchase mode or exchange, so it is
                        // restored whenever a record with its text exists.
                        if(receiptReasonArrayList.get(i).getReason().equalsIgnoreCase(getString(R.string.credit_given_to_customer))){
                            // Pending amounts are shown only when positive and rounded with the
                            // "#" pattern, so a stored 0 leaves the amount field untouched.
                            creditGivenSwitchCompat.setChecked(true);
                            reasons3Layout.setVisibility(View.VISIBLE);

                            if (receiptReasonArrayList.get(i).getPendingAmount() > 0) {
                                amountPending3EditText.setText(String.valueOf(numberFormat.format(receiptReasonArrayList.get(i).getPendingAmount())));
                            }

                            if (HelperFunction.checkStringEmpty(receiptReasonArrayList.get(i).getPermittedBy())) {
                                permittedByEditText.setText(String.valueOf(receiptReasonArrayList.get(i).getPermittedBy()));
                            }

                            if (HelperFunction.checkStringEmpty(receiptReasonArrayList.get(i).getExpectedDate())) {
                                String expectedDate = "";
                                String date[] = receiptReasonArrayList.get(i).getExpectedDate().split("\\s+");
                                if (date != null && date.length > 0 && HelperFunction.checkStringEmpty(date[0])) {
                                    expectedDate = date[0];
                                }
                                Date date1 = null;
                                SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd");
                                try {
                                    date1 = sdfSource.parse(expectedDate);
                                    SimpleDateFormat sdfDestination = new SimpleDateFormat("dd-MMM-yyyy");
                                    strDate = sdfDestination.format(date1);
                                    expectedPayment3DateEditText.setText(strDate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                }
            }
        }
        } catch (IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

}
