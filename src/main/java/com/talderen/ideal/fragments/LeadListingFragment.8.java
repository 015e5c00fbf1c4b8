package com.talderen.ideal.fragments;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.LeadListingListAdapter;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.ShareDocumentModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LeadListingFragment extends Fragment implements WebHandlerListener {

    private RecyclerView leadListingRecycleView;
    private LeadListingListAdapter mAdapter;
    Menu menu;
    MenuInflater inflater;
    private CheckBox selectAllCheckBox;

    private Boolean selectDocument;


    private JSONObject mParam3;
    private String CONSTANT_CHANGE_STATUS;

    private ImageView counterBackground;
    private TextView count;
    private String mParam1;

    private ArrayList<FollowupModel> callfollowupArrayList = new ArrayList<>();
    private ArrayList<ShareDocumentModel> shareDocumentModel;
    private int total;

    private String sendDocID;
    private String sendDocType;

    //region change lead status
    public void changeLeadStatus(int leadId) {
        try {
            WebHandler web = new WebHandler(getActivity(), true);
            YCRequest req = new YCRequest();
            req.setListener(this);
            req.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            req.setUrl("http://203.0.113.10/lead/" + leadId + "/changestatus");
            List<NameValuePair> params = new ArrayList<>();

            String Agent_type = SalesDocketUserSpace.getInstance(getActivity()).getType();

            if (HelperFunction.checkStringEmpty(Agent_type) && Agent_type.equalsIgnoreCase(getString(R.string.sales_consultant))) {
                params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), CONSTANT_CHANGE_STATUS.toString()));
            } else if (HelperFunction.checkStringEmpty(Agent_type) && Agent_type.equalsIgnoreCase(getString(R.string.sales_manager))) {
                params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), CONSTANT_CHANGE_STATUS.toString()));
            } else if (HelperFunction.checkStringEmpty(Agent_type) && Agent_type.equalsIgnoreCase(getString(R.string.admin))) {
                params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), CONSTANT_CHANGE_STATUS.toString()));
            }

            req.setParamscheck(params);


            req.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);
            web.execute(req);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }
    //endregion

    public void customLoadMoreDataFromApi(int current_page, JSONObject mParam3) {

        try {
            mParam3.put(WebConstant.REQ_PARAM_LEAD_LISTING.order_by.name(), "date");

            if(!selectDocument || !selectAllCheckBox.isChecked()) {
                populateListingWithParam(mParam3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //send mail
    public void sendEMail(String entityId, String documentId, String text) {
        sendDocument(entityId, documentId, "EMAIL", text);
    }

    //send sms
    public void sendSMS(String entityId, String documentId) {
        sendDocument(entityId, documentId, "SMS", "");
    }

    private boolean getSmsSendPermission() {
        boolean isAllPermissionAvailable = false;
        int smsPermissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.SEND_SMS);

        if (smsPermissionCheck == PackageManager.PERMISSION_GRANTED) {
            isAllPermissionAvailable = true;
        } else if (!isAllPermissionAvailable) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.SEND_SMS},
                    103);
        }
        return isAllPermissionAvailable;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 103:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to send sms. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }

            case 104:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getContact();
                } else {
                    Toast.makeText(getActivity(), "No permission for contacts", Toast.LENGTH_SHORT).show();
                }
                break;
            case 112:

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    getOutputMediaFile();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }


            case 113:

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    loadImage();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
        }
    }

    // share message through whatsapp
    private void shareText(String[] message, Set<String> mContact) {
        StringBuilder strbuilder = new StringBuilder();
        for (String i : message) {
            strbuilder.append(i);
            strbuilder.append('\n');
        }

        String contact = "";
        Iterator iterator = mContact.iterator();
        if (iterator.hasNext()) {
            contact = (String) iterator.next();
        }

        Intent waIntent = new Intent();
        waIntent.setAction(Intent.ACTION_SEND);

        String fileName = "+91" + contact;
        String phNumber = fileName; //without '@s.whatsapp.net' this is only number for individual chat


        phNumber = PhoneNumberUtils.stripSeparators(phNumber);
        waIntent.setPackage("com.whatsapp");

        waIntent.putExtra(Intent.EXTRA_TEXT, strbuilder.toString());

        waIntent.putExtra("jid", phNumber + "@s.whatsapp.net");

        waIntent.setType("text/plain");
        startActivity(waIntent);
    }


    public Set<String> getTags() {
        return tags;
    }

    public void setTags(Set<String> tags) {
        this.tags = tags;
    }

    public void addTag(String tag) {
        tags.add(tag);
    }

    public void removeTag(String tag) {
        tags.remove(tag);
    }

    // Check phone call permission
    private boolean getCallPermission() {
        boolean isAllPermissionAvailable = false;
        int smsPermissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE);

        if (smsPermissionCheck == PackageManager.PERMISSION_GRANTED) {
            isAllPermissionAvailable = true;
        } else if (!isAllPermissionAvailable) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CALL_PHONE},
                    200);
        }
        return isAllPermissionAvailable;
    }

    private void getCallDialer(String mobile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + mobile));
        startActivity(intent);
    }


    public Menu getMenu() {
        return menu;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.main_menu, menu);

        MenuItem item1 = menu.findItem(R.id.more_options);
        item1.setVisible(false);
        MenuItem item2 = menu.findItem(R.id.share);
        item2.setVisible(false);

        MenuItem item3 = menu.findItem(R.id.action_search);
        item3.setVisible(true);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item3);
        SearchView.SearchAutoComplete queryTextView = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        queryTextView.setHintTextColor(getResources().getColor(android.R.color.white));
        queryTextView.setTextSize(14);
        queryTextView.setTextColor(getResources().getColor(android.R.color.white));
        ImageView searchCloseIcon = (ImageView) searchView.findViewById(R.id.search_close_btn);
        searchCloseIcon.setColorFilter(ContextCompat.getColor(getContext(), android.R.color.white));
        searchCloseIcon.setImageResource(R.drawable.ic_clear_black_24dp);
        ImageView searchView2 = (ImageView) searchView.findViewById(R.id.search_button);
        searchView2.setImageResource(R.drawable.ic_action_search);
        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.cursor);
        } catch (Exception e) {
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                Fragment fragment;
                if (selectDocument) {
                    fragment = LeadListingFragment.newInstance("19", query, shareDocumentModel, selectDocument, sendDocType, sendDocID);

                    ((MainActivity) getActivity()).loadChildFragment(fragment, null, LeadListingFragment.class.getName());
                } else {
                    fragment = LeadListingFragment.newInstance("19", query);
                    ((MainActivity) getActivity()).loadChildFragment(fragment, null, LeadListingFragment.class.getName());

                }


                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        MenuItem item = menu.findItem(R.id.saved_badge);
        MenuItemCompat.setActionView(item, R.layout.counter_menuitem_layout);
        FrameLayout frameLayout = (FrameLayout) MenuItemCompat.getActionView(item);

        counterBackground = (ImageView) frameLayout.findViewById(R.id.counterBackground);
        count = (TextView) frameLayout.findViewById(R.id.count);

        if (total > 0) {
            updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);
        } else {
            updateNotificationCounter("", 0);
        }

        HelperFunction.populateNotification(getActivity(), this);

        counterBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationFragment notificationFragment = NotificationFragment.newInstance("", "");
                ((MainActivity) getActivity()).loadChildFragment(
                        notificationFragment, null, NotificationFragment.class.getName());

            }
        });

        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                NotificationFragment notificationFragment = NotificationFragment.newInstance("", "");
                ((MainActivity) getActivity()).loadChildFragment(
                        notificationFragment, null, NotificationFragment.class.getName());
                return true;
            }
        });


        // User login type
        String Agent_type = SalesDocketUserSpace.getInstance(
                getActivity()
        ).getType();


        String leadStatusValue = "";
        boolean leadstatus = false;
        List<String> leadData = new ArrayList<>();
        if (mParam3 != null && mParam3.has("lead_status")) {

            try {
                leadStatusValue = mParam3.getString("lead_status");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            leadData = Arrays.asList(leadStatusValue.split("\\s*,\\s*"));

            // Single status selected
            if (leadData.size() == 1) {

                for (int i = 0; i < leadData.size(); i++) {

                    if (leadData.get(i).equalsIgnoreCase("inactive") ||
                            leadData.get(i).equalsIgnoreCase("cancelled") ||
                            leadData.get(i).equalsIgnoreCase("cpa")) {
                        leadstatus = false;
                     }else{
                        leadstatus = true;
                    }
                }

            } else if (leadData.size() == 2) {

                for (int i = 0; i < leadData.size(); i++) {

                    if (leadData.get(i).equalsIgnoreCase("inactive") ||
                            leadData.get(i).equalsIgnoreCase("cancelled") ||
                            leadData.get(i).equalsIgnoreCase("cpa")) {
                        leadstatus = false;
                     } else if (leadData.get(i).equalsIgnoreCase("epr") ||
                            leadData.get(i).equalsIgnoreCase("registered")) {
                        leadstatus = true;
                    }
                }

            } else {
                leadstatus = false;
            }
        } else {
            leadstatus = false;
        }


        if (mParam1 != null && mParam1.equalsIgnoreCase("22") && leadData != null && leadData.size() > 0 && leadstatus) {

            if (mParam3 != null && mParam3.has("lead_status")) {

                if ((HelperFunction.checkStringEmpty(Agent_type) && Agent_type.equalsIgnoreCase(getString(R.string.sales_manager))) ||
                        (Agent_type.equalsIgnoreCase(getString(R.string.admin)))) {

                    item1.setVisible(true);
                    item2.setVisible(false);
                    item1.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            exportLeadList(mParam3);
                            return true;
                        }
                    });
                }
            }
        }


        item2.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                List<LeadListingModel> leadList = ((LeadListingListAdapter) leadListingRecycleView.
                        getAdapter()).getSchemesList();

                List<LeadListingModel> selectedList = new ArrayList<>();
                for (LeadListingModel model : leadList) {
                    if (model != null && model.isSelected()) {
                        selectedList.add(model);
                    }
                }

                Fragment fragment = SendDocumentFragment.newInstance("", "", selectedList, true);
                ((MainActivity) getActivity()).loadChildFragment(
                        fragment, null, SendDocumentFragment.class.getName());
                return true;
            }
        });


        if (this.menu == null) {
            this.menu = menu;
            if (mAdapter != null) {
                mAdapter.setMenu(menu);
            }
        }
        if (this.inflater == null) {
            this.inflater = inflater;
        }
    }

    /**
     * Updates the notification counter badge.
     */
    public void updateNotificationCounter(String counter, int resourceId) {
        count.setText(counter);
        count.setBackgroundResource(resourceId);
    }

    private int getAutomaticCallCount() {

        int call = 0;
        if (callfollowupArrayList != null && callfollowupArrayList.size() > 0) {

            FollowupModel followupModel = callfollowupArrayList.get(callfollowupArrayList.size() - 1);
            if (followupModel != null) {
                JSONObject jsonObject = null;
                String remark = (String) followupModel.getNotDoneReason();
                String comment = "";
                if (HelperFunction.checkStringEmpty(followupModel.getResponse())) {
                    String response = followupModel.getResponse();
                    try {
                        jsonObject = new JSONObject(response);
                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_HISTORY.comment.name())) {
                            comment = jsonObject.getString(WebConstant.RES_LEAD_HISTORY.comment.name());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (HelperFunction.checkStringEmpty(comment)) {
                        comment = StringUtils.capitalize(comment);
                    } else if (HelperFunction.checkStringEmpty(remark)) {
                        comment = StringUtils.capitalize(remark);
                    }
                } else {
                    if (HelperFunction.checkStringEmpty(remark)) {
                        comment = StringUtils.capitalize(remark);
                    }
                }


                if (HelperFunction.checkStringEmpty(comment)) {
                    if (!comment.contains("Showroom visit")) {
                        if (comment.contains(getString(R.string.automatic_followup_scheduled))) {
                            call = 1;
                        } else {
                            call = 0;
                        }
                    } else {
                        call = 0;
                    }
                } else {
                    call = 0;
                }


            }
        }
        return call;
    }


    private boolean setEnableDisableScheduleFollowup() {

        int automaticCallCount = getAutomaticCallCount();
        if (callfollowupArrayList != null && callfollowupArrayList.size() > 0) {
            if (automaticCallCount == 0) {
                return false;
            } else if (automaticCallCount == 1) {
                return true;
            }
        }

        return false;
    }

    private Set<String> tags = new LinkedHashSet<String>();

    // Merges the given status into the comma-separated status list, without duplicates
    private JSONObject setLeadStatusJSON(JSONObject data, String statusType, String status) {
        try {
            if (data != null && HelperFunction.hasJSON(data, statusType)) {
                String Initial_status = data.getString(statusType);
                Initial_status = Initial_status.replaceAll(",$", "");
                String newLeadStatus = "";
                if (HelperFunction.checkStringEmpty(Initial_status)) {
                    Initial_status = Initial_status + ",";
                    newLeadStatus = Initial_status + status;
                } else {
                    newLeadStatus = Initial_status;
                }

                String[] str = newLeadStatus.split(",");
                List<String> ls = new ArrayList<String>(Arrays.asList(str));
                Set<String> st = new LinkedHashSet<String>(ls);
                Iterator it = st.iterator();
                String result = "";
                while (it.hasNext()) {
                    result = result + it.next() + ",";
                }

                String finalResult = result.replaceAll(",$", "");
                data.put(statusType, finalResult.toUpperCase());
            } else {
                data.put(statusType, String.valueOf(status.toUpperCase()));
            }
        } catch (JSONException e) {
            Log.e("LeadListingFragment",
                    e.getMessage(), e);
            return null;
        }

        return data;
    }


    private boolean getContactPermission() {
        boolean allperission = false;
        int contactPermissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_CONTACTS);

        if (contactPermissionCheck == PackageManager.PERMISSION_GRANTED) {
            allperission = true;
        } else if (!allperission) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS},
                    104);
        }
        return allperission;
    }

}
