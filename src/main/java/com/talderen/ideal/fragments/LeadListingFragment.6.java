package com.talderen.ideal.fragments;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.TextView;
import com.talderen.ideal.adapters.LeadListingListAdapter;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LeadListingFragment extends Fragment implements WebHandlerListener {

    private ArrayList<LeadListingModel> leadListingArrayList;
    private LeadListingListAdapter mAdapter;
    private TextView filterTextView;
    private CheckBox selectAllCheckBox;
    private Boolean selectDocument;

    private void exportLeadList(JSONObject params) {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);

            if (params != null && params.has(WebConstant.REQ_PARAM_LEAD_LISTING.page.name())) {
                ycRequest.setUrl(params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.page.name()));
                params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
            } else
                ycRequest.setUrl("http://203.0.113.10/lead");

            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.order_by.name(), "date");
            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name(), "yes");

            if(params.has(String.valueOf(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status))) {
                String tempString = params.getString(String.valueOf(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status)).replaceAll(", $", "").toUpperCase();
                params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), tempString);
            }

            ycRequest.setParams(params);

            ycRequest.setResponseType(Constants.RESPONSE_TYPE.LEAD_EXPORT_LISTING);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    private void sendDocument(String docId, String email, String from, String path) {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);

            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            ycRequest.setUrl("http://203.0.113.10/document/send");
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            if(from.equalsIgnoreCase("SMS")){
                nameValuePair.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DOC.sendsms.name(), email));
            }else if(from.equalsIgnoreCase("EMAIL")){
                nameValuePair.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DOC.sendemail.name(), email));
                nameValuePair.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DOC.lead_name.name(), "Customer"));
            }

            nameValuePair.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DOC.document_ids.name(), docId));

            ycRequest.setParamscheck(nameValuePair);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.DOCUMENT_SEND);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    private void populateListingWithParam(JSONObject jsonObject) {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);

            if (jsonObject != null && jsonObject.has(WebConstant.REQ_PARAM_LEAD_LISTING.page.name())) {
                ycRequest.setUrl(jsonObject.getString(WebConstant.REQ_PARAM_LEAD_LISTING.page.name()));
                jsonObject.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
            } else
                ycRequest.setUrl("http://203.0.113.10/lead");

            jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.order_by.name(), "date");
            if (selectDocument && selectAllCheckBox.isChecked()) {
                jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.count.name(), 1000);
                jsonObject.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
                jsonObject.remove(WebConstant.REQ_PARAM_LEAD_LISTING.order_by.name());
                jsonObject.remove(WebConstant.REQ_PARAM_LEAD_LISTING.all_leads.name());
                ycRequest.setUrl("http://203.0.113.10/lead");
                leadListingArrayList.clear();
                mAdapter.clear();
                mAdapter.notifyDataSetChanged();
            }

            JSONObject tempParamData = new JSONObject(jsonObject.toString());

            // Under the "All leads" filter, date and reason filters imply the matching lead status
            if (HelperFunction.checkStringEmpty(filterTextView.getText().toString()) && filterTextView.getText().toString().equalsIgnoreCase("All leads")) {

                Iterator<String> iter = jsonObject.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    if (HelperFunction.checkStringEmpty(key)) {
                        switch (key.toLowerCase()) {
                            case "lost_date_to": {
                                tempParamData = setLeadStatusJSON(tempParamData, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "lost");
                                break;
                            }
                            case "lost_date_from": {
                                tempParamData = setLeadStatusJSON(tempParamData, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "lost");
                                break;
                            }
                            case "lost_to": {
                                tempParamData = setLeadStatusJSON(tempParamData, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "lost");
                                break;
                            }
                            case "closed_date_from": {
                                tempParamData = setLeadStatusJSON(tempParamData, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "closed");
                                break;
                            }
                            case "closed_date_to": {
                                tempParamData = setLeadStatusJSON(tempParamData, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "closed");
                                break;
                            }
                            case "closed_reason": {
                                tempParamData = setLeadStatusJSON(tempParamData, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "closed");
                                break;
                            }
                            case "booking_date_from": {
                                tempParamData = setLeadStatusJSON(tempParamData, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "BOOKED");
                                break;
                            }
                            case "booking_date_to": {
                                tempParamData = setLeadStatusJSON(tempParamData, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "BOOKED");
                                break;
                            }
                        }
                    }
                }
            }

            // Drop duplicate statuses while keeping their order
            if (HelperFunction.hasJSON(tempParamData, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name())) {

                String leadStatus = tempParamData.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                Set<String> statusSet = new LinkedHashSet<>(Arrays.asList(leadStatus.split(",")));
                if (statusSet.size() > 0) {
                    tempParamData.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                    String newLeadStatus = "";
                    Iterator iterator = statusSet.iterator();

                    while (iterator.hasNext())
                        newLeadStatus += iterator.next() + ",";

                    tempParamData.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), newLeadStatus);
                }
            }

            ycRequest.setParams(tempParamData);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.LEAD_LISTSTING);
            webHandler.execute(ycRequest);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

}
