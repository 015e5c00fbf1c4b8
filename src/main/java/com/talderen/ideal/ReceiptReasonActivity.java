/*
 * Lists the receipt reasons recorded for one lead, limited to those whose reason matches the
 * source passed in the intent. onCreate runs initView, which sets up the toolbar and calls
 * initValue to read lead_id and source, which in turn calls initListener to build the list, create
 * the adapter and start the fetch. source must be read before the adapter is created because it is
 * passed to ReceiptReasonAdapter. getReceiptsReasons issues a GET to /receipts_reason/{lead_id}
 * through WebHandler, and processResponse refills receiptReasonArrayList and notifies the adapter.
 */
package com.talderen.ideal;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.talderen.ideal.adapters.ReceiptReasonAdapter;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.ReceiptReason;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.MyLinearLayoutManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptReasonActivity extends AppCompatActivity implements WebHandlerListener  {
    private Toolbar toolbar;
    private Button okButton;
    private RecyclerView receiptRecycleView;
    private ReceiptReasonAdapter mAdapter;
    private ArrayList<ReceiptReason> receiptReasonArrayList;
    /**
     * leadID selects the lead in the request path and source decides which reasons are kept; both
     * stay null when the intent has no extras.
     */
    private String leadID, source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_reason);
        initView();
    }

    /**
     * Reads the extras and only then continues setup with initListener, so the adapter and the
     * fetch always see these values.
     */
    private void initValue(){
        if(getIntent().getExtras() != null) {
            leadID = getIntent().getExtras().getString("lead_id");
            source = getIntent().getExtras().getString("source");
        }
        initListener();
    }
    private void initView(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        okButton = (Button) findViewById(R.id.okButton);
        receiptRecycleView = (RecyclerView) findViewById(R.id.receiptRecycleView);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.bg_registration1));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow, like the OK button, just closes the screen.
                finish();
            }
        });
        initValue();
    }
    private void initListener() {
        // Declares that the RecyclerView's own size does not depend on its contents, so item
        // changes need not relayout the view itself.
        receiptRecycleView.setHasFixedSize(true);
        receiptRecycleView.setNestedScrollingEnabled(true);
        MyLinearLayoutManager mLinearLayoutManager = new MyLinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        receiptRecycleView.setLayoutManager(mLinearLayoutManager);
        // This list is the one processResponse refills; it is cleared and refilled in place rather
        // than replaced, so the reference handed to the adapter stays the same object.
        receiptReasonArrayList = new ArrayList<>();
        mAdapter = new ReceiptReasonAdapter(receiptReasonArrayList,this,source);
        receiptRecycleView.setAdapter(mAdapter);

        // The fetch starts only after the adapter is attached, so any reply has an adapter to
        // notify.
        getReceiptsReasons();

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A GET with no parameters; the GET_RECEIPTS_REASON tag lets processResponse recognise the
     * reply. Failures while building or starting the request are only logged.
     */
    private void getReceiptsReasons() {
        try {
            WebHandler wh = new WebHandler(this, true);
            YCRequest ycRequestObj = new YCRequest();
            ycRequestObj.setListener(this);
            ycRequestObj.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/receipts_reason/" + leadID;
            ycRequestObj.setUrl(url);

            ycRequestObj.setResponseType(Constants.RESPONSE_TYPE.GET_RECEIPTS_REASON);
            wh.execute(ycRequestObj);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Handles the reply. A failed request is logged with its body and toasted. Otherwise, for
     * GET_RECEIPTS_REASON, status error shows the server's error text when present and status 1
     * rebuilds the list from the data array; any other status changes nothing.
     */
    @Override
    public void processResponse(YCResponse ycResponse) {
        if (this.getApplicationContext() != null) {
            try {
                String responseString;
                JSONArray jsonArray;
                if (ycResponse.isError()) {
                    Log.e(this.getClass().getName(), "Receipt reasons request failed: " + ycResponse.getResponseString());
                    HelperFunction.makeToast(this, "Unable to load receipt reasons");
                } else {
                    switch (ycResponse.getResponseType()) {
                        case GET_RECEIPTS_REASON:
                            try {
                                JSONObject mainJSON = new JSONObject(ycResponse.getResponseString());
                                JSONObject jsonObject;
                                if (mainJSON != null) {
                                    responseString = mainJSON.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                    if (responseString != null) {
                                        if (responseString.equalsIgnoreCase("error")) {
                                            if (HelperFunction.hasJSON(mainJSON, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                                responseString = mainJSON.getString(WebConstant.RES_LEAD_DETAIL.error.name());
                                                HelperFunction.makeToast(this, responseString);
                                            }
                                        } else if (responseString.equalsIgnoreCase("1")) {
                                            if (HelperFunction.hasJSON(mainJSON, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                                jsonArray = mainJSON.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                                if (jsonArray != null) {
                                                    // The list is cleared before refilling, so a
                                                    // repeated response replaces the items rather than
                                                    // appending to them.
                                                    if (receiptReasonArrayList == null)
                                                        receiptReasonArrayList = new ArrayList<ReceiptReason>();
                                                    if (receiptReasonArrayList != null && receiptReasonArrayList.size() > 0) {
                                                        receiptReasonArrayList.clear();
                                                    }
                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        jsonObject = jsonArray.getJSONObject(i);
                                                        if (jsonObject != null) {
                                                            // responseString is reused here to hold the item's
                                                            // reason text. An item is kept only if its reason
                                                            // passes checkStringEmpty, source passes
                                                            // checkStringEmpty, and the reason equals source
                                                            // ignoring case; e.g. with source Booking, items
                                                            // with reason booking are kept and Delivery ones are
                                                            // dropped.
                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.REQ_RECEIPT_REASON.reason.name()) && HelperFunction.checkStringEmpty(responseString = jsonObject.getString(WebConstant.REQ_RECEIPT_REASON.reason.name()))) {
                                                                if(HelperFunction.checkStringEmpty(source)){
                                                                    ReceiptReason receiptReason = new ReceiptReason();
                                                                    if(responseString.equalsIgnoreCase(source)) {
                                                                        // Each field is copied only when its key exists, so
                                                                        // missing keys leave the model's defaults. getInt
                                                                        // and getDouble throw JSONException for values that
                                                                        // cannot be read as numbers, which ends the whole
                                                                        // parse in the catch below, leaving the list partly
                                                                        // filled and the adapter not notified.
                                                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.REQ_RECEIPT_REASON.id.name()))
                                                                            receiptReason.setId(jsonObject.getInt(WebConstant.REQ_RECEIPT_REASON.id.name()));
                                                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.REQ_RECEIPT_REASON.reason.name()))
                                                                            receiptReason.setReason(jsonObject.getString(WebConstant.REQ_RECEIPT_REASON.reason.name()));
                                                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.REQ_RECEIPT_REASON.pending_amount.name()))
                                                                            receiptReason.setPendingAmount(jsonObject.getDouble(WebConstant.REQ_RECEIPT_REASON.pending_amount.name()));
                                                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.REQ_RECEIPT_REASON.expected_date.name()))
                                                                            receiptReason.setExpectedDate(jsonObject.getString(WebConstant.REQ_RECEIPT_REASON.expected_date.name()));
                                                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.REQ_RECEIPT_REASON.agent_no.name()))
                                                                            receiptReason.setAgentNo(jsonObject.getString(WebConstant.REQ_RECEIPT_REASON.agent_no.name()));
                                                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.REQ_RECEIPT_REASON.agent_name.name()))
                                                                            receiptReason.setAgentName(jsonObject.getString(WebConstant.REQ_RECEIPT_REASON.agent_name.name()));
                                                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.REQ_RECEIPT_REASON.permitted_by.name()))
                                                                            receiptReason.setPermittedBy(jsonObject.getString(WebConstant.REQ_RECEIPT_REASON.permitted_by.name()));
                                                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.REQ_RECEIPT_REASON.lead_id.name()))
                                                                            receiptReason.setLeadId(jsonObject.getString(WebConstant.REQ_RECEIPT_REASON.lead_id.name()));
                                                                        receiptReasonArrayList.add(receiptReason);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Called once after the loop, covering both the
                                                    // clear and every addition, including the case where
                                                    // nothing matched and the list is now empty.
                                                    mAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed body is only logged; the list keeps whatever state
                                // it reached before the error.
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (IllegalStateException e) {
                Log.e(this.getClass().getName(), e.getMessage(), e);
            }

        }
    }
}
