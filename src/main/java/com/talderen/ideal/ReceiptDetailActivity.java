/*
 * Lists the receipts of one lead, optionally filtered to a single receipt type. onCreate calls
 * initView, which sets up the toolbar and then calls initValue. initValue reads the "lead_id",
 * "source" and "edit" extras before initListener builds the RecyclerView, the adapter and the OK
 * button. onResume runs after onCreate and again each time the screen returns to the foreground,
 * and each time it sends a GET for the lead's receipts. processResponse then clears and refills
 * the list the adapter was given, and notifies the adapter. Both the back arrow and the OK button
 * close the screen with RESULT_OK.
 */
package com.talderen.ideal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.talderen.ideal.adapters.ReceiptListAdapter;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.ReceiptDetailModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.MyLinearLayoutManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptDetailActivity extends AppCompatActivity implements WebHandlerListener{

    private Toolbar toolbar;
    private RecyclerView receiptRecycleView;
    private ReceiptListAdapter mAdapter;
    private Button okButton;
    /**
     * leadID forms the request path; source, when present, restricts the list to receipts whose
     * "type" equals it, ignoring case.
     */
    private String leadID,source;
    /**
     * Value of the "edit" extra, passed straight to the adapter and not read anywhere else in this
     * class.
     */
    private String editable;
    /**
     * Created in initListener and handed to the adapter; processResponse changes it in place and
     * then notifies the adapter.
     */
    private ArrayList<ReceiptDetailModel> receiptDetailsArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_detail);
        initView();
    }

    private void initValue(){
        Bundle extra = getIntent().getExtras();
        // Without extras all three fields stay null; a null source turns off the type filter in
        // processResponse.
        if(extra != null){
            leadID = extra.getString("lead_id");
            source = extra.getString("source");
            editable = extra.getString("edit");
        }
        // initListener has to run after the extras are read, because it passes editable and source
        // to the adapter constructor.
        initListener();
    }

    private void initView()
    {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        okButton = (Button)findViewById(R.id.okButton);
        receiptRecycleView = (RecyclerView) findViewById(R.id.receiptRecycleView);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.bg_registration1));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow finishes with RESULT_OK and an empty intent, exactly like the OK
                // button, so the caller sees the same result either way.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        initValue();
    }

    private void initListener(){
        // Declares that adapter changes never alter the RecyclerView's own size, so it can skip a
        // full layout pass on each update.
        receiptRecycleView.setHasFixedSize(true);
        receiptRecycleView.setNestedScrollingEnabled(true);
        // Vertical and not reversed, so receipts appear top to bottom in the order the server's
        // array lists them.
        MyLinearLayoutManager mLayoutManager = new MyLinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        receiptRecycleView.setLayoutManager(mLayoutManager);
        receiptDetailsArrayList = new ArrayList<>();
        // The adapter receives the list instance that processResponse clears and refills, plus the
        // edit value and source from the extras.
        mAdapter = new ReceiptListAdapter(receiptDetailsArrayList,this,editable,source);
        receiptRecycleView.setAdapter(mAdapter);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void getReceipts() // GET API for getting the receipts of the lead
    {
        try
        {
            WebHandler webHandler = new WebHandler(this,true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            // With leadID "42" the URL is BASE_SERVICE_URL + "/receipts/42"; RECEIPTS_COLLECTED
            // tags the reply so processResponse takes the matching case, and setting this activity
            // as listener routes the reply there.
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/receipts/" + leadID);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.RECEIPTS_COLLECTED);
            webHandler.execute(ycRequest);
        }catch (Exception e)
        {
            // A failure while building or starting the request is only logged, so the list keeps
            // whatever it showed before.
            Log.e(getClass().getName(),e.getMessage(),e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the receipts every time the screen becomes
        // visible again; the clear-and-refill in processResponse keeps repeated loads from
        // duplicating rows.
        getReceipts();
    }

    @Override
    public void processResponse(YCResponse response) {
        // Only error-free replies tagged RECEIPTS_COLLECTED are parsed; other response types are
        // ignored.
        if(getApplicationContext()!=null) {
            try {
                if(!response.isError()) {
                    switch (response.getResponseType()) {
                        case RECEIPTS_COLLECTED:
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                // Read with a null fallback, so a reply without "status" changes
                                // nothing on screen.
                                String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if(status != null) {
                                    // Status "error" shows the "error" field as a toast and leaves
                                    // the current list untouched; status "1" carries the receipts
                                    // under "data"; any other status is ignored.
                                    if (status.equalsIgnoreCase("error")) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            String errorObject = jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name());
                                            HelperFunction.makeToast(getApplicationContext(), errorObject);
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                            JSONArray jsonDataArray = jsonObject.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                            if (receiptDetailsArrayList == null) {
                                                receiptDetailsArrayList = new ArrayList<>();
                                            }
                                            // Clearing before refilling stops a second load from
                                            // appending duplicates, and notifying right after the
                                            // clear keeps the adapter in step with the emptied
                                            // list.
                                            if(receiptDetailsArrayList != null && receiptDetailsArrayList.size() > 0) {
                                                receiptDetailsArrayList.clear();
                                                mAdapter.notifyDataSetChanged();
                                            }
                                            // An empty "data" array leaves the list cleared, so a
                                            // lead with no receipts shows an empty list.
                                            if (jsonDataArray != null && jsonDataArray.length() > 0) {
                                                for (int j = 0; j < jsonDataArray.length(); j++) {
                                                    JSONObject receiptDetail = jsonDataArray.getJSONObject(j);
                                                    if(receiptDetail != null) {
                                                        // Items without a "type" key are skipped entirely,
                                                        // whatever the source filter.
                                                        if(HelperFunction.hasJSON(receiptDetail,WebConstant.RES_DISCOUNT_APPROVAL.type.name())){
                                                        String source_fromservice = receiptDetail.getString(WebConstant.RES_DISCOUNT_APPROVAL.type.name());
                                                            // The filter applies only when both the item's type
                                                            // and source pass checkStringEmpty. Example: with
                                                            // source "Booking", items typed "booking" and
                                                            // "refund" give just the first. With no source
                                                            // extra, both are added by the else branch below.
                                                            if(HelperFunction.checkStringEmpty(source_fromservice) && HelperFunction.checkStringEmpty(source)) {
                                                                ReceiptDetailModel receiptDetailModel = new ReceiptDetailModel();
                                                                if (source_fromservice.equalsIgnoreCase(source)) {
                                                                    // Each field is copied only when its key is present,
                                                                    // so a missing key leaves the model's default;
                                                                    // getInt and getDouble throw JSONException for
                                                                    // non-numeric values, which ends parsing at the
                                                                    // catch below.
                                                                    if (HelperFunction.hasJSON(receiptDetail, WebConstant.RES_RECEIPT.id.name())) {
                                                                        receiptDetailModel.setId(receiptDetail.getInt(WebConstant.RES_RECEIPT.id.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(receiptDetail, WebConstant.RES_RECEIPT.receipt_no.name())) {
                                                                        receiptDetailModel.setReceiptNameNo(receiptDetail.getString(WebConstant.RES_RECEIPT.receipt_no.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(receiptDetail, WebConstant.RES_RECEIPT.date.name())) {
                                                                        receiptDetailModel.setDate(receiptDetail.getString(WebConstant.RES_RECEIPT.date.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(receiptDetail, WebConstant.RES_RECEIPT.type.name())) {
                                                                        receiptDetailModel.setType(receiptDetail.getString(WebConstant.RES_RECEIPT.type.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(receiptDetail, WebConstant.RES_RECEIPT.amount.name())) {
                                                                        // Amount is read as a double, so JSON values 1500
                                                                        // and "1500" both give 1500.0.
                                                                        receiptDetailModel.setAmount(receiptDetail.getDouble(WebConstant.RES_RECEIPT.amount.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(receiptDetail, WebConstant.RES_RECEIPT.payment_mode.name())) {
                                                                        receiptDetailModel.setPaymentMode(receiptDetail.getString(WebConstant.RES_RECEIPT.payment_mode.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(receiptDetail, WebConstant.RES_RECEIPT.permitted_by.name())) {
                                                                        receiptDetailModel.setPermittedBy(receiptDetail.getString(WebConstant.RES_RECEIPT.permitted_by.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(receiptDetail, WebConstant.RES_RECEIPT.lead_id.name())) {
                                                                        receiptDetailModel.setLeadId(receiptDetail.getString(WebConstant.RES_RECEIPT.lead_id.name()));
                                                                    }
                                                                    receiptDetailsArrayList.add(receiptDetailModel);
                                                                }
                                                            }else {
                                                                // Same field-by-field copy as above, used when the
                                                                // filter does not apply; the item is added without
                                                                // any type check.
                                                                ReceiptDetailModel receiptDetailModel = new ReceiptDetailModel();
                                                                if (HelperFunction.hasJSON(receiptDetail, WebConstant.RES_RECEIPT.id.name())) {
                                                                    receiptDetailModel.setId(receiptDetail.getInt(WebConstant.RES_RECEIPT.id.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(receiptDetail, WebConstant.RES_RECEIPT.receipt_no.name())) {
                                                                    receiptDetailModel.setReceiptNameNo(receiptDetail.getString(WebConstant.RES_RECEIPT.receipt_no.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(receiptDetail, WebConstant.RES_RECEIPT.date.name())) {
                                                                    receiptDetailModel.setDate(receiptDetail.getString(WebConstant.RES_RECEIPT.date.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(receiptDetail, WebConstant.RES_RECEIPT.type.name())) {
                                                                    receiptDetailModel.setType(receiptDetail.getString(WebConstant.RES_RECEIPT.type.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(receiptDetail, WebConstant.RES_RECEIPT.amount.name())) {
                                                                    receiptDetailModel.setAmount(receiptDetail.getDouble(WebConstant.RES_RECEIPT.amount.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(receiptDetail, WebConstant.RES_RECEIPT.payment_mode.name())) {
                                                                    receiptDetailModel.setPaymentMode(receiptDetail.getString(WebConstant.RES_RECEIPT.payment_mode.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(receiptDetail, WebConstant.RES_RECEIPT.permitted_by.name())) {
                                                                    receiptDetailModel.setPermittedBy(receiptDetail.getString(WebConstant.RES_RECEIPT.permitted_by.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(receiptDetail, WebConstant.RES_RECEIPT.lead_id.name())) {
                                                                    receiptDetailModel.setLeadId(receiptDetail.getString(WebConstant.RES_RECEIPT.lead_id.name()));
                                                                }
                                                                receiptDetailsArrayList.add(receiptDetailModel);
                                                            }
                                                        }
                                                    }
                                                }
                                                // A single notification after the loop redraws all
                                                // rows at once; it is reached only when "data" had
                                                // at least one element.
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed reply is logged, and the list keeps whatever rows
                                // were added before the failure.
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;

                    }
                }
            }catch (IllegalStateException e) {
                // An IllegalStateException raised while handling the reply is logged instead of
                // propagating.
                Log.e(getClass().getName(),e.getMessage(),e);
            }
        }
    }
}
