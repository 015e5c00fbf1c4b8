package com.talderen.ideal.fragments;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.LeadListingListAdapter;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.YCRequest;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the lead list and its sort, search and filter panels. Each panel rebuilds the request
 * parameters and reloads the list through populateListingWithParam. Responses arrive through
 * WebHandlerListener.
 */
public class LeadListingFragment extends Fragment implements WebHandlerListener {

    private RecyclerView leadListingRecycleView;

    private LeadListingListAdapter mAdapter;

    private Spinner sortBySpinner, sortOrderSpinner, searchBySpinner, filterLeadStateSpinner, filterLeadSourceSpinner;

    private Button sortButtonOk, sortButtonCancel, searchButtonOk, searchButtonCancel, filterButtonOk, filterButtonCancel;

    private View sortFragment, filterFragment, searchFragment;

    /**
     * These are spinner positions, restored each time a panel reopens. The string fields below
     * hold the matching values that are actually sent.
     */
    private int mSelectedSortByKey = 0, mSelectedSortOrderKey = 1, mSelectedSearchKey = 0, mSelectedFilterByKey = 0, mSelectedFilterOrderKey = 1;

    private EditText searchTerm;
    private String searchByKey = "";

    private TextView filterTextView;
    private ArrayList<LeadListingModel> leadListingArrayList;
    public LeadListingModel leadListingModel;
    private String mSearchKey = "name", mSortByValue = "relevant", mSortOrderValue = "desc", mFilterLeadStateValue = "hot", mFilterLeadSourceValue = "Walk-In";

    /**
     * These remember the two filter switch states, so reopening the filter panel shows the last
     * applied combination.
     */
    private boolean status1 = false, status2 = false;
    private String order_by;
    private SwitchCompat filterLeadStateSwitch, filterLeadSourceSwitch;

    /**
     * Sends a GET request for the current lead's delivery. The response is tagged with
     * DELIVERY_SEND_THANKYOU_NOTE so the listener can tell it apart.
     */
    private void sendThankYouNote(){
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            // The URL is set only when a model with a positive delivery id is present.
            if(leadListingModel != null && leadListingModel.getDeliveryId() > 0) {
                ycRequest.setUrl("http://203.0.113.10/delivery/" + leadListingModel.getDeliveryId() + "/sendthankyounote");
            }
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_SEND_THANKYOU_NOTE);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            // Any failure while building or starting the request is only logged. The caller is not
            // told.
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Fills both sort spinners, restores the last chosen positions and wires OK and Cancel.
     * Listeners are replaced on every call, so calling it again does not stack handlers.
     */
    private void showSortModule(){
        String[] sort_by_array = getResources().getStringArray(R.array.listing_sort_by_keys);
        ArrayAdapter<String> sort_by_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, sort_by_array);
        sortBySpinner.setAdapter(sort_by_adapter);
        String[] sort_order_array = getResources().getStringArray(R.array.listing_sort_order_keys);
        ArrayAdapter<String> sort_order_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, sort_order_array);
        sortOrderSpinner.setAdapter(sort_order_adapter);

        // Selection is applied after setAdapter, because the spinner needs its items before a
        // position can be selected.
        sortBySpinner.setSelection(mSelectedSortByKey);
        sortOrderSpinner.setSelection(mSelectedSortOrderKey);

        sortButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedSortByKey = sortBySpinner.getSelectedItemPosition();
                mSelectedSortOrderKey = sortOrderSpinner.getSelectedItemPosition();
                String[] sort_by_value = getResources().getStringArray(R.array.listing_sort_by_values);
                // A spinner position picks from the matching values array, so the keys and values
                // arrays must have the same order and length. For example, position 2 sends the
                // third entry of listing_sort_by_values.
                mSortByValue = sort_by_value[mSelectedSortByKey];
                String[] sort_order_value = getResources().getStringArray(R.array.listing_sort_order_values);
                mSortOrderValue = sort_order_value[mSelectedSortOrderKey];
                // The adapter and backing list are emptied before reloading, so new results are
                // not appended to the old ones.
                mAdapter.clear();
                leadListingArrayList.clear();
                // The RecyclerView's tag holds the JSONObject of the current query. Sort adds
                // order_by to that same object, so an earlier search or filter stays in effect.
                // When nothing has been tagged yet, it starts from an empty object.
                JSONObject obj = (JSONObject) leadListingRecycleView.getTag();
                if(obj == null){
                    obj = new JSONObject();
                }
                try {
                    obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.order_by.name(), mSortByValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                populateListingWithParam(obj);
                sortFragment.setVisibility(View.GONE);
            }
        });

        sortButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only hides the panel. The stored selections and the tagged query are left
                // unchanged.
                sortFragment.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the search-by spinner and restores its last position. OK sends the trimmed term with
     * the chosen search field.
     */
    private void showSearchModule(){


        String[] search_by_array = getResources().getStringArray(R.array.listing_search_by_keys);
        ArrayAdapter<String> search_by_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, search_by_array);
        searchBySpinner.setAdapter(search_by_adapter);
        searchBySpinner.setSelection(mSelectedSearchKey);

        searchButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedSearchKey = searchBySpinner.getSelectedItemPosition();
                // The term is trimmed. An empty term is still sent as an empty search value.
                searchByKey = searchTerm.getText().toString().trim();
                String[] search_by_value = getResources().getStringArray(R.array.listing_search_by_values);
                mSearchKey = search_by_value[mSelectedSearchKey];
                mAdapter.clear();
                JSONObject obj = (JSONObject) leadListingRecycleView.getTag();
                if(obj == null){
                    obj = new JSONObject();
                }
                try {
                    obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.search.name(), searchByKey);
                    obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name(), mSearchKey);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                populateListingWithParam(obj);
                // The search parameters are stored as the tag so that a later sort adds to them
                // instead of starting empty.
                leadListingRecycleView.setTag(obj);
                leadListingArrayList.clear();

                searchFragment.setVisibility(View.GONE);
            }
        });

        searchButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchFragment.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills both filter spinners and restores their positions and switch states from the last
     * applied filter.
     */
    private void showFilterModule(){
        String[] filter_by_lead_state_array = getResources().getStringArray(R.array.listing_filter_by_lead_state_keys);
        ArrayAdapter<String> filter_by_lead_state_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, filter_by_lead_state_array);
        filterLeadStateSpinner.setAdapter(filter_by_lead_state_adapter);
        String[] filter_by_lead_source_array = getResources().getStringArray(R.array.listing_filter_by_lead_source_keys);
        ArrayAdapter<String> filter_by_lead_source_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, filter_by_lead_source_array);
        filterLeadSourceSpinner.setAdapter(filter_by_lead_source_adapter);
        filterLeadStateSpinner.setSelection(mSelectedFilterByKey);
        filterLeadSourceSpinner.setSelection(mSelectedFilterOrderKey);
        filterLeadStateSwitch.setChecked(status1);
        filterLeadSourceSwitch.setChecked(status2);

        filterButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedFilterByKey = filterLeadStateSpinner.getSelectedItemPosition();
                mSelectedFilterOrderKey = filterLeadSourceSpinner.getSelectedItemPosition();
                String[] filter_by_lead_state_value = getResources().getStringArray(R.array.listing_filter_by_lead_state_values);
                mFilterLeadStateValue = filter_by_lead_state_value[mSelectedFilterByKey];
                String[] filter_by_lead_source_value = getResources().getStringArray(R.array.listing_filter_by_lead_source_values);
                mFilterLeadSourceValue = filter_by_lead_source_value[mSelectedFilterOrderKey];
                JSONObject obj;
                mAdapter.clear();
                // The two switches give four cases. With neither switch on, no request is sent,
                // the adapter has already been cleared and the panel just closes.
                if(filterLeadStateSwitch.isChecked() && filterLeadSourceSwitch.isChecked()){
                    // These states are sent as lead_status. "exchange" and "pending_test_drive"
                    // become is_exchange and is_testdrive_given flags. Any other state is sent as
                    // lead_state.
                    if(mFilterLeadStateValue.equalsIgnoreCase("epr") || mFilterLeadStateValue.equalsIgnoreCase("booked")
                            || mFilterLeadStateValue.equalsIgnoreCase("delivered") || mFilterLeadStateValue.equalsIgnoreCase("dpr")
                            || mFilterLeadStateValue.equalsIgnoreCase("lost") || mFilterLeadStateValue.equalsIgnoreCase("closed")
                            || mFilterLeadStateValue.equalsIgnoreCase("bpr")){
                        // Each filter branch builds a new JSONObject instead of reusing the tag.
                        // Applying a filter therefore replaces any earlier search or sort
                        // parameters, and the new object becomes the tag for later sorts and
                        // searches.
                        obj = new JSONObject();
                        try {
                            obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), mFilterLeadStateValue);
                            obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), mFilterLeadSourceValue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        populateListingWithParam(obj);
                        leadListingRecycleView.setTag(obj);
                        leadListingArrayList.clear();
                    } else if(mFilterLeadStateValue.equalsIgnoreCase("exchange")){
                        obj = new JSONObject();
                        try {
                            obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.is_exchange.name(), "yes");
                            obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), mFilterLeadSourceValue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        populateListingWithParam(obj);
                        leadListingRecycleView.setTag(obj);
                        leadListingArrayList.clear();
                    } else if(mFilterLeadStateValue.equalsIgnoreCase("pending_test_drive")){
                        obj = new JSONObject();
                        try {
                            obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name(), "no");
                            obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), mFilterLeadSourceValue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        populateListingWithParam(obj);
                        leadListingRecycleView.setTag(obj);
                        leadListingArrayList.clear();
                    } else{
                        obj = new JSONObject();
                        try {
                            obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), mFilterLeadStateValue);
                            obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), mFilterLeadSourceValue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        populateListingWithParam(obj);
                        leadListingRecycleView.setTag(obj);
                        leadListingArrayList.clear();
                    }
                    // The label uses the spinner's display text, not the value sent in the
                    // request.
                    filterTextView.setText(filterLeadStateSpinner.getSelectedItem().toString()
                            + ", " + filterLeadSourceSpinner.getSelectedItem().toString());
                    status1 = true;
                    status2 = true;
                } else if(filterLeadStateSwitch.isChecked() && !filterLeadSourceSwitch.isChecked()){
                    if (mFilterLeadStateValue.equalsIgnoreCase("epr") || mFilterLeadStateValue.equalsIgnoreCase("booked")
                            || mFilterLeadStateValue.equalsIgnoreCase("delivered") || mFilterLeadStateValue.equalsIgnoreCase("dpr")
                            || mFilterLeadStateValue.equalsIgnoreCase("lost") || mFilterLeadStateValue.equalsIgnoreCase("closed")
                            || mFilterLeadStateValue.equalsIgnoreCase("bpr")) {
                        obj = new JSONObject();
                        try {
                            obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), mFilterLeadStateValue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        populateListingWithParam(obj);
                        leadListingRecycleView.setTag(obj);
                        leadListingArrayList.clear();
                    }  else if(mFilterLeadStateValue.equalsIgnoreCase("exchange")){
                        obj = new JSONObject();
                        try {
                            obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.is_exchange.name(), "yes");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        populateListingWithParam(obj);
                        leadListingRecycleView.setTag(obj);
                        leadListingArrayList.clear();
                    } else if(mFilterLeadStateValue.equalsIgnoreCase("pending_test_drive")){
                        obj = new JSONObject();
                        try {
                            obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name(), "no");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        populateListingWithParam(obj);
                        leadListingRecycleView.setTag(obj);
                        leadListingArrayList.clear();
                    } else{
                        obj = new JSONObject();
                        try {
                            obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), mFilterLeadStateValue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        populateListingWithParam(obj);
                        leadListingRecycleView.setTag(obj);
                        leadListingArrayList.clear();
                    }
                    filterTextView.setText(filterLeadStateSpinner.getSelectedItem().toString());
                    status1 = true;
                    status2 = false;
                } else if(filterLeadSourceSwitch.isChecked() && !filterLeadStateSwitch.isChecked()){
                    obj = new JSONObject();
                    try {
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), mFilterLeadSourceValue);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    populateListingWithParam(obj);
                    leadListingRecycleView.setTag(obj);
                    leadListingArrayList.clear();
                    status1 = false;
                    status2 = true;
                    filterTextView.setText(filterLeadSourceSpinner.getSelectedItem().toString());
                }
                filterFragment.setVisibility(View.GONE);
            }
        });

        filterButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterFragment.setVisibility(View.GONE);
            }
        });
    }
}
