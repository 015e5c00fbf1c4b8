/*
 * Lets the user choose offer schemes for a lead's product and hands the choice back to the host
 * activity's caller as a JSON result. onCreate reads product id, product name, preselected scheme
 * names, lead id and a flag from the argument bundle; onCreateView requests lead details when the
 * lead id is positive, and only the LEAD_DETAIL reply sends the scheme request, because scheme
 * filtering reads the lead stored by that reply. Every server reply comes back through
 * processResponse, which switches on the response type set on the request. Pressing add builds the
 * payload, keeps it in the add button's tag, and finishes at once when the lead has no brokerage
 * with a positive id and none was entered; otherwise the finish waits for the reply to a brokerage
 * create, update or delete request.
 */
package com.talderen.ideal.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.ideal.R;
import com.talderen.ideal.adapters.RecyclerItemClickListener;
import com.talderen.ideal.adapters.SchemesListAdapter;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.BrokerageModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.model.SchemesModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemesFragment extends Fragment implements WebHandlerListener {

    /**
     * Bundle keys shared by newInstance and onCreate; ARG_PARAM1 carries the product id, which
     * later becomes the variant_id query value, and ARG_PARAM2 carries the product name shown in
     * the header.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Carries the preselected scheme names as one comma-separated string, split in onCreate.
     */
    private static final String ARG_SELECTED_SCHEMES = "param3";
    private static final String ARG_LEADID = "param4";
    /**
     * Read into corporatename_bonus in onCreate; the per-row flag shown in the list is computed
     * separately for each scheme in the GET_PRODUCT_SCHEMES branch.
     */
    private static final String ARG_CORPORATENAME_BONUS = "param5";
    /**
     * Set from the lead's corporate name in the LEAD_DETAIL reply, or from the edit text in
     * handlingOnSave, and copied into each scheme row when it has text, so it must be filled
     * before the scheme reply arrives.
     */
    String corporate_name = "";
    /**
     * Capitalised model name of the lead's existing product; copied into scheme rows and used to
     * preselect the matching spinner entry when a MODEL2 reply arrives.
     */
    String carUsed = "";
    /**
     * These row views are bound in initView and then rebound on every row tap, so after a tap they
     * point at the views of the most recently tapped row.
     */
    private TextView corporatename, carNameTextView;
    private EditText corporatenameEditText;
    private Button corporateNameCancelButton, corporateNameSaveButton;
    private Button loyaltyBonusCancelButton, loyaltyBonusSaveButton;
    private TextView loyaltybonus;
    private RecyclerView schemesRecycleView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;
    /**
     * Raw string arguments; mParam1 replaces productID and mParam2 fills the header text in
     * onCreateView when each has text.
     */
    private String mParam1, mParam2, mParam4;
    private LinearLayout corporateNameLinearLayout, loyaltybonusLinearLayout;
    private Spinner modelSpinner;
    private Button addButton;
    /**
     * The corporate-name save button from the last tapped row, kept by handlingOnSave so the
     * CHANGE_CORPORATE_NAME reply can find that row's views.
     */
    private View view;
    /**
     * Stays null until a successful LEAD_DETAIL reply; exchange and corporate filtering, the
     * brokerage preselection and the add button's brokerage decisions all read it.
     */
    private LeadMasterModel leadMasterModel;
    /**
     * Replaced by a new list on each successful scheme reply rather than cleared, which is why
     * that reply also builds a new adapter.
     */
    private ArrayList<SchemesModel> schemesArrayList = new ArrayList<>();
    private View rootView;
    /**
     * Parsed with Integer.parseInt in onCreate, so the arguments must carry a numeric lead id
     * string; a null or non-numeric value throws NumberFormatException there.
     */
    private int leadID;
    /**
     * Names are compared exactly, case included, with no trimming: "Insurance, Cash Discount"
     * splits into "Insurance" and " Cash Discount", and the second never equals a scheme named
     * "Cash Discount".
     */
    private List<String> selectedSchemes;
    private boolean corporatename_bonus;
    /**
     * Maps product id to product name in arrival order; modelArray holds the prompt at index 0 and
     * then every name, so a name's spinner position is its arrival index plus one, and a repeated
     * product id overwrites its map entry while modelArray keeps both names.
     */
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<>();
    private ArrayList<String> modelArray;
    /**
     * Defaults to "1" and is replaced by the product id argument when it has text;
     * populateSchemesDetail sends it as the variant_id query value.
     */
    private String productID = "1";
    private String variantColorID = "2";
    /**
     * Form field names ending in [] under which handlingOnSave sends the lead's first phone entry.
     */
    private String phonetype = "phone_type[]";
    private String phoneID = "phone_id[]";
    private String phone = "phone[]";


    /**
     * The framework recreates fragments through a public no-argument constructor, so every input
     * goes through the arguments bundle written by newInstance instead.
     */
    public SchemesFragment() {
        // Required empty public constructor
    }

    public static final String PRODUCT = "product";

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param productID ProductID.
     * @param productName ProductName.
     * @param selectedSchemes comma separated names of the preselected schemes.
     * @param leadID LeadID.
     * @param bonus_corporate corporate name bonus flag.
     * @return A new instance of fragment SchemesFragment.
     */
    public static SchemesFragment newInstance(String productID, String productName, String selectedSchemes, String leadID, boolean bonus_corporate) {
        // Values travel in the arguments bundle so they are still present when the framework
        // recreates the fragment.
        SchemesFragment fragment = new SchemesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, productID);
        args.putString(ARG_PARAM2, productName);
        args.putString(ARG_SELECTED_SCHEMES, selectedSchemes);
        args.putString(ARG_LEADID, leadID);
        args.putBoolean(ARG_CORPORATENAME_BONUS, bonus_corporate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default, leadID stays 0, and onCreateView never
        // requests lead details.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            leadID = Integer.parseInt(getArguments().getString(ARG_LEADID));
            corporatename_bonus = getArguments().getBoolean(ARG_CORPORATENAME_BONUS);
            String schemes = getArguments().getString(ARG_SELECTED_SCHEMES);
            // A missing scheme string leaves selectedSchemes null, and the scheme parser then
            // preselects no row.
            if (schemes != null) {
                // For example "Insurance,Accessories" becomes a fixed-size list of two names;
                // String.split drops trailing empty pieces, so "Insurance," yields one name.
                selectedSchemes = Arrays.asList(schemes.split(","));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_schemes, container, false);
        // Binds the fields that the lines below use, so it has to run before any of them.
        initView();

        // The product name goes into the header only when the check passes; otherwise the layout's
        // own text stays.
        if (HelperFunction.checkStringEmpty(mParam2)) {
            carNameTextView.setText(mParam2);
        }
        if (HelperFunction.checkStringEmpty(mParam1)) {
            productID = mParam1;
        }
        if (HelperFunction.checkStringEmpty(mParam4)) {
            leadID = Integer.parseInt(mParam4);
        }
        // Row size changes do not resize the RecyclerView itself, which lets it skip relayout when
        // the adapter contents change.
        schemesRecycleView.setHasFixedSize(true);
        // Vertical, non-reversed list managed by the project's own layout manager subclass.
        mLayoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        schemesRecycleView.setLayoutManager(mLayoutManager);
        // Starts over the empty list; the scheme reply later replaces this adapter with one over
        // the parsed rows.
        mAdapter = new SchemesListAdapter(schemesArrayList, getActivity());
        schemesRecycleView.setAdapter(mAdapter);

        // Lead details start the whole load chain: the scheme request is sent only from the
        // LEAD_DETAIL reply, so with a lead id of 0 or less the list stays empty.
        if (leadID > 0) {
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
        }

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection flags and brokerage inputs live on the SchemesModel items held by the
                // adapter, so this list reflects what the user picked in the rows.
                List<SchemesModel> list = ((SchemesListAdapter) mAdapter).getSchemesList();
                JSONObject dataObject = new JSONObject();
                JSONArray optionalDataArray = new JSONArray();
                JSONObject objectInArray;
                String scheme_alert = "";
                // Set once a valid brokerage row has been sent to createBrokerage; it keeps the
                // immediate finish below from running while that request is pending.
                boolean is_brokerage_given = false;
                try {
                    for (int i = 0; i < list.size(); i++) {
                        SchemesModel model = list.get(i);
                        if (model.isSelected()) {
                            // The brokerage row is recognised by its display name, the same string
                            // resource used for the row appended after the scheme list, compared
                            // ignoring case; a server scheme with that name would be handled the
                            // same way.
                            if (model.getName().equalsIgnoreCase(getString(R.string.brokerage))) {
                                // An invalid brokerage stops the whole click: the remaining rows
                                // are not read, the tag is not set and the screen stays open after
                                // the toast shown by the validator.
                                boolean isValid = validateBrokerageFields(model);
                                if (!isValid) {
                                    return;
                                } else {
                                    createBrokerage(model);
                                    is_brokerage_given = true;
                                }
                            } else {
                                // Each selected non-brokerage scheme adds one object to the data
                                // array with price_group "scheme"; two selected schemes give an
                                // array of two objects.
                                objectInArray = new JSONObject();
                                objectInArray.put(WebConstant.RES_PRODUCT_DETAIL.price_group.name(), "scheme");
                                objectInArray.put(WebConstant.RES_PRODUCT_DETAIL.id.name(), model.getId());
                                objectInArray.put(WebConstant.RES_PRODUCT_DETAIL.scheme_cost.name(), model.getSchemeCost());
                                objectInArray.put(WebConstant.RES_PRODUCT_DETAIL.scheme_type.name(), model.getSchemeType());
                                objectInArray.put(WebConstant.RES_PRODUCT_DETAIL.original_cost.name(), model.getOriginalCost());
                                objectInArray.put(WebConstant.RES_PRODUCT_DETAIL.amount.name(), model.getSchemeMrp());
                                objectInArray.put(WebConstant.RES_PRODUCT_DETAIL.name.name(), model.getName());
                                // local_id carries the value set while parsing, which is 1 for
                                // every scheme that came with an id.
                                objectInArray.put("local_id", model.getLocalSchemeID());
                                scheme_alert = scheme_alert + "\n" + model.getName().toString();
                                optionalDataArray.put(objectInArray);
                            }
                        } else {
                            // An unselected brokerage row only matters when the lead already holds
                            // a brokerage; the delete request is sent with the row's brokerage
                            // model, which is that stored brokerage whenever the row was
                            // preselected from it.
                            if (model.getName().equalsIgnoreCase(getString(R.string.brokerage))) {
                                if (leadMasterModel != null && leadMasterModel.getBrokerageModel() != null && leadMasterModel.getBrokerageModel().size() > 0) {
                                    deleteBrokerage(model);
                                }
                            }
                        }
                    }
                    // Enum name() yields the declared constant name, so the result looks like
                    // {"data":[{"price_group":"scheme","id":...}]}; with no scheme selected it is
                    // {"data":[]}.
                    dataObject.put(WebConstant.RES_PRODUCT_DETAIL.data.name(), optionalDataArray);
                    // redirectToOfferDetail reads this tag with toString, so it has to be set
                    // before any finish, including the ones started by the brokerage replies in
                    // processResponse.
                    addButton.setTag(dataObject.toString());
                    // Finishes at once only when the lead has no brokerage with a positive id and
                    // no brokerage was entered; in every other case the CREATE_BROKERAGE or
                    // DELETE_BROKERAGE reply performs the finish.
                    if ((leadMasterModel == null || leadMasterModel.getBrokerageModel() == null || leadMasterModel.getBrokerageModel().size() <= 0 || leadMasterModel.getBrokerageModel().get(0) == null || leadMasterModel.getBrokerageModel().get(0).getId() <= 0)) {
                        if (!is_brokerage_given) {
                            redirectToOfferDetail(false, "");
                        }
                    }
                } catch (JSONException e) {
                }
            }
        });

        // Every tap on a row rebinds the corporate-name and loyalty-bonus views from that row and
        // attaches fresh listeners to them, so the editing buttons work only after their row has
        // been tapped.
        schemesRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                corporatename = (TextView) view.findViewById(R.id.corporatename);
                corporateNameLinearLayout = (LinearLayout) view.findViewById(R.id.corporateNameLinearLayout);
                corporatenameEditText = (EditText) view.findViewById(R.id.corporatenameEditText);
                corporateNameCancelButton = (Button) view.findViewById(R.id.corporateNameCancelButton);
                corporateNameSaveButton = (Button) view.findViewById(R.id.corporateNameSaveButton);
                loyaltyBonusCancelButton = (Button) view.findViewById(R.id.loyaltyBonusCancelButton);
                loyaltyBonusSaveButton = (Button) view.findViewById(R.id.loyaltyBonusSaveButton);
                loyaltybonus = (TextView) view.findViewById(R.id.loyaltybonus);
                loyaltybonusLinearLayout = (LinearLayout) view.findViewById(R.id.loyaltyBonusLinearLayout);
                modelSpinner = (Spinner) view.findViewById(R.id.modelSpinner);
                // Tapping the name text hides it and opens the editor with focus on the input;
                // cancel reverses this without saving anything.
                corporatename.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        corporateNameLinearLayout.setVisibility(View.VISIBLE);
                        corporatenameEditText.requestFocus();
                        corporatename.setVisibility(View.GONE);
                    }
                });

                corporateNameCancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        corporateNameLinearLayout.setVisibility(View.GONE);
                        corporatename.setVisibility(View.VISIBLE);
                    }
                });

                // Passes the save button itself, which handlingOnSave keeps so the reply can walk
                // up to this row.
                corporateNameSaveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handlingOnSave(view);
                    }
                });

                // Hides the loyalty-bonus editor and shows the bonus text again.
                loyaltyBonusCancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loyaltybonusLinearLayout.setVisibility(View.GONE);
                        loyaltybonus.setVisibility(View.VISIBLE);
                    }
                });

                loyaltyBonusSaveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

            }
        }));
        return rootView;
    }

    @Override
    public void processResponse(YCResponse response) {
        // A reply that arrives after the fragment has left its activity is dropped, since the
        // branches below need the activity for toasts, strings and the finish.
        if (getActivity() != null) {
            try {

                // Error responses fall through with no toast and no change to the screen.
                if (!response.isError()) {
                    JSONObject jsonObject;
                    JSONArray jsonArray;
                    // Each case matches the response type set on the outgoing request:
                    // populateSchemesDetail, handlingOnSave, createBrokerage and deleteBrokerage
                    // each set their own.
                    switch (response.getResponseType()) {
                        case GET_PRODUCT_SCHEMES:
                            try {
                                jsonObject = new JSONObject(response.getResponseString());
                                // Status "error" shows a toast, "1" means success, and any other
                                // value or a missing status is ignored.
                                String status = jsonObject.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_SCHEMES.data.name())) {
                                            jsonArray = jsonObject.getJSONArray(WebConstant.RES_PRODUCT_SCHEMES.data.name());

                                            if (jsonArray != null && jsonArray.length() > 0) {
                                                // A fresh list is built on each reply, so rows from
                                                // an earlier reply are discarded rather than merged.
                                                schemesArrayList = new ArrayList<>();
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject schemeObject = jsonArray.getJSONObject(i);
                                                    if (jsonArray != null) {
                                                        boolean corporatename_bonus_bool = false;
                                                        SchemesModel model = new SchemesModel();
                                                        if (HelperFunction.hasJSON(schemeObject, WebConstant.RES_PRODUCT_SCHEMES.scheme_type.name())) {
                                                            String scheme_type = schemeObject.getString(WebConstant.RES_PRODUCT_SCHEMES.scheme_type.name());
                                                            // EXCHANGE schemes are offered only when the lead
                                                            // has an exchange product with a positive id, and
                                                            // such rows get the bonus flag; otherwise the scheme
                                                            // is skipped entirely.
                                                            if (scheme_type.equalsIgnoreCase("EXCHANGE")) {
                                                                if (leadMasterModel == null || leadMasterModel.getExchangeProductModel() == null || leadMasterModel.getExchangeProductModel().getId() <= 0) {
                                                                    continue;
                                                                } else {
                                                                    corporatename_bonus_bool = true;
                                                                }
                                                            }
                                                            // CORPORATE schemes are filtered only when the
                                                            // customer type is known: "Corporate" keeps the
                                                            // scheme with the bonus flag, any other type such as
                                                            // "Individual" skips it, and an unknown type keeps
                                                            // it with the flag off.
                                                            if (scheme_type.equalsIgnoreCase("CORPORATE")) {
                                                                if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getCustomerType())) {
                                                                    if (leadMasterModel.getLeadListingModel().getCustomerType().equalsIgnoreCase("Corporate")) {
                                                                        corporatename_bonus_bool = true;
                                                                    } else {
                                                                        continue;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        if (HelperFunction.hasJSON(schemeObject, WebConstant.RES_PRODUCT_SCHEMES.id.name())) {
                                                            model.setId(schemeObject.getInt(WebConstant.RES_PRODUCT_SCHEMES.id.name()));
                                                            // Every scheme that arrives with an id gets local id
                                                            // 1, which the add button later sends as local_id.
                                                            model.setLocalSchemeID(1);
                                                        }

                                                        if (HelperFunction.hasJSON(schemeObject, WebConstant.RES_PRODUCT_SCHEMES.variant_id.name())) {
                                                            model.setVariantID(schemeObject.getInt(WebConstant.RES_PRODUCT_SCHEMES.variant_id.name()));
                                                        }

                                                        if (HelperFunction.hasJSON(schemeObject, WebConstant.RES_PRODUCT_SCHEMES.color_variant_id.name())) {
                                                            model.setColorVariantID(schemeObject.getInt(WebConstant.RES_PRODUCT_SCHEMES.color_variant_id.name()));
                                                        }

                                                        if (HelperFunction.hasJSON(schemeObject, WebConstant.RES_PRODUCT_SCHEMES.scheme_name.name())) {
                                                            model.setSchemeName(schemeObject.getString(WebConstant.RES_PRODUCT_SCHEMES.scheme_name.name()));
                                                            model.setName(schemeObject.getString(WebConstant.RES_PRODUCT_SCHEMES.scheme_name.name()));
                                                        }

                                                        if (HelperFunction.hasJSON(schemeObject, WebConstant.RES_PRODUCT_SCHEMES.scheme_type.name())) {
                                                            model.setSchemeType(schemeObject.getString(WebConstant.RES_PRODUCT_SCHEMES.scheme_type.name()));
                                                        }

                                                        if (HelperFunction.hasJSON(schemeObject, WebConstant.RES_PRODUCT_SCHEMES.scheme_mrp.name())) {
                                                            // The same MRP is read twice: as a double for
                                                            // display and as a long for original cost, so
                                                            // 1499.75 gives an MRP of 1499.75 but an original
                                                            // cost of 1499.
                                                            model.setSchemeMrp(schemeObject.getDouble(WebConstant.RES_PRODUCT_SCHEMES.scheme_mrp.name()));
                                                            model.setOriginalCost(schemeObject.getLong(WebConstant.RES_PRODUCT_SCHEMES.scheme_mrp.name()));
                                                        }

                                                        if (HelperFunction.hasJSON(schemeObject, WebConstant.RES_PRODUCT_SCHEMES.scheme_cost.name())) {
                                                            model.setSchemeCost(schemeObject.getDouble(WebConstant.RES_PRODUCT_SCHEMES.scheme_cost.name()));
                                                        }

                                                        if (HelperFunction.hasJSON(schemeObject, WebConstant.RES_PRODUCT_SCHEMES.status.name())) {
                                                            model.setStatus(schemeObject.getString(WebConstant.RES_PRODUCT_SCHEMES.status.name()));
                                                        }
                                                        // Only text set before this reply reaches the rows,
                                                        // which holds here because the scheme request is
                                                        // sent from the LEAD_DETAIL reply after
                                                        // corporate_name is filled.
                                                        if (HelperFunction.checkStringEmpty(corporate_name)) {
                                                            model.setCorporate_name(corporate_name);
                                                        }
                                                        if (selectedSchemes != null) {
                                                            // Exact, case-sensitive match against the
                                                            // preselected names; a row with no name is compared
                                                            // as "null".
                                                            if (selectedSchemes.contains(String.valueOf(model.getName()))) {
                                                                model.setSelected(true);
                                                                model.setSelectedSchemes(selectedSchemes);
                                                            }
                                                        }
                                                        if (HelperFunction.checkStringEmpty(carUsed)) {
                                                            model.setCarUsed(carUsed);
                                                        }
                                                        model.setCorporatename_bonus(corporatename_bonus_bool);
                                                        // Rows with an MRP of zero or less are dropped, and
                                                        // none are kept at all when the lead details or
                                                        // their listing are missing.
                                                        if(model.getSchemeMrp()>0 && leadMasterModel != null && leadMasterModel.getLeadListingModel()!=null) {
                                                            schemesArrayList.add(model);
                                                        }
                                                    }
                                                }

                                                // A synthetic brokerage row is appended after the
                                                // parsed schemes whenever the reply had at least one
                                                // scheme; it starts with an empty BrokerageModel and
                                                // is preselected with the lead's first stored
                                                // brokerage when one exists.
                                                SchemesModel model = new SchemesModel();
                                                model.setName(getString(R.string.brokerage));
                                                model.setBrokerageModel(new BrokerageModel());
                                                if (leadMasterModel != null && leadMasterModel.getBrokerageModel() != null && leadMasterModel.getBrokerageModel().size() > 0) {
                                                    model.setBrokerageModel(leadMasterModel.getBrokerageModel().get(0));
                                                    model.setSelected(true);
                                                }
                                                schemesArrayList.add(model);
                                                // A new adapter is needed because schemesArrayList
                                                // now refers to a new list object and the old
                                                // adapter still holds the previous one.
                                                mAdapter = new SchemesListAdapter(schemesArrayList, getActivity());
                                                schemesRecycleView.setAdapter(mAdapter);
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException jex) {
                                Log.e(getClass().getName(), jex.getMessage(), jex);
                            }
                            break;


                        case LEAD_DETAIL:
                            try {
                                jsonObject = new JSONObject(response.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            JSONObject dataObject = jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            // The model is parsed from the whole response by the
                                            // helper; the local data object above only confirms
                                            // the key exists.
                                            leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                            if (leadMasterModel != null) {
                                                LeadListingModel model = leadMasterModel.getLeadListingModel();
                                                if (model != null && HelperFunction.checkStringEmpty(model.getCorporateName())) {
                                                    // StringUtils.capitalize upper-cases just the first
                                                    // character, then trim removes outer spaces: "acme
                                                    // motors " becomes "Acme motors".
                                                    corporate_name = StringUtils.capitalize(model.getCorporateName()).trim();
                                                }

                                                ProductModel existingModel = leadMasterModel.getExistingProductModel();
                                                if (existingModel != null && HelperFunction.checkStringEmpty(existingModel.getModelName())) {
                                                    carUsed = StringUtils.capitalize(existingModel.getModelName());
                                                }
                                            }

                                            // Defaults sent to the scheme request when the lead
                                            // lacks a colour or matching product: colour 0 and an
                                            // empty engine type.
                                            String engineType = "";
                                            int colorID = 0;
                                            if (leadMasterModel != null) {
                                                int varientID = 0;
                                                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                                                if (leadListingModel != null) {
                                                    if (leadListingModel.getPrimaryVariantId() > 0) {
                                                        varientID = leadListingModel.getPrimaryVariantId();
                                                    }
                                                    if (leadListingModel.getColorModel() != null) {
                                                        colorID = leadListingModel.getColorModel().getId();
                                                    }
                                                }
                                                if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                    ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                                                    if (productModelArrayList != null && productModelArrayList.size() > 0) {
                                                        // Takes the engine type of the last product whose
                                                        // variant id equals the lead's primary variant; with
                                                        // no positive primary variant, only products with
                                                        // variant id 0 can match.
                                                        for (int i = 0; i < productModelArrayList.size(); i++) {
                                                            ProductModel productModel = productModelArrayList.get(i);
                                                            if (productModel != null && productModel.getVariantID() == varientID) {
                                                                engineType = leadMasterModel.getProductModelArrayList().get(i).getEngineType();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // Sent whenever the data key is present, even if the
                                            // lead model could not be built; the scheme list load
                                            // depends on this call.
                                            populateSchemesDetail(colorID, engineType);
                                        }
                                    }
                                }
                            } catch (JSONException jex) {
                                Log.e(getClass().getName(), jex.getMessage(), jex);
                            }
                            break;

                        case CHANGE_CORPORATE_NAME:
                            try {
                                jsonObject = new JSONObject(response.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            if (view != null) {
                                                // climb from the save button to the row layout holding the corporate name views
                                                ViewParent viewParent = view.getParent();
                                                if (viewParent != null && viewParent instanceof ViewGroup) {
                                                    viewParent = viewParent.getParent();
                                                    if (viewParent != null && viewParent instanceof ViewGroup) {
                                                        viewParent = viewParent.getParent();
                                                        if (viewParent != null && viewParent instanceof ViewGroup) {
                                                            // Expects the row layout to hold the name container
                                                            // at child 1, whose child 0 is the name TextView,
                                                            // and the editor layout at child 2; a different
                                                            // order fails these casts with a ClassCastException
                                                            // that neither handler catches.
                                                            ViewGroup linearLayout = (ViewGroup) viewParent;
                                                            View relLayout = linearLayout.getChildAt(1);
                                                            LinearLayout linearLayoutGone = (LinearLayout) linearLayout.getChildAt(2);
                                                            linearLayoutGone.setVisibility(View.GONE);
                                                            if (relLayout != null) {
                                                                ViewGroup relLayout2 = (ViewGroup) relLayout;
                                                                TextView textview = (TextView) relLayout2.getChildAt(0);
                                                                // Shows the text the user typed, which
                                                                // handlingOnSave stored before sending, not a value
                                                                // read from the reply.
                                                                textview.setText(corporate_name);
                                                                textview.setVisibility(View.VISIBLE);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException jex) {
                                Log.e(getClass().getName(), jex.getMessage(), jex);
                            }
                            break;

                        case MODEL2:
                            if (getActivity() != null) {
                                try {
                                    jsonObject = new JSONObject(response.getResponseString());
                                    String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    if (status != null) {
                                        // An error status leaves the spinner untouched with no
                                        // message.
                                        if (status.equalsIgnoreCase("error")) {
                                        } else if (status.equalsIgnoreCase("1")) {
                                            jsonArray = jsonObject.getJSONArray("data");
                                            modelMap = new LinkedHashMap<String, String>();
                                            modelArray = new ArrayList<>();
                                            // The prompt occupies index 0, so product names start
                                            // at spinner index 1.
                                            modelArray.add(getResources().getString(R.string.prompt_model));
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject productObjectValue = jsonArray.getJSONObject(i);
                                                // optString with a null default means a missing
                                                // product id becomes a null map key, which
                                                // LinkedHashMap accepts.
                                                String productID = productObjectValue.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                                String productName = productObjectValue.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                                modelMap.put(productID, productName);
                                                modelArray.add(productName);
                                            }
                                            ArrayAdapter<String> arr = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, modelArray);
                                            arr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            // Fills the spinner bound by the most recent row tap.
                                            modelSpinner.setAdapter(arr);
                                            if (HelperFunction.checkStringEmpty(carUsed)) {
                                                // The loop has no break, so the last
                                                // case-insensitive match wins: with carUsed "Swift"
                                                // and "swift" at index 3, selection becomes 3.
                                                for (int i = 0; i < modelArray.size(); i++) {
                                                    if (modelArray.get(i).equalsIgnoreCase(carUsed)) {
                                                        modelSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                            arr.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException jex) {
                                    Log.e(getClass().getName(), jex.getMessage(), jex);
                                }
                            }
                            break;

                        case CREATE_BROKERAGE:
                            try {
                                jsonObject = new JSONObject(response.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            JSONObject data = jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            if (data != null) {
                                                // A successful create or update finishes with the
                                                // brokerage flag set and the reply's data object
                                                // passed along as text.
                                                redirectToOfferDetail(true, data.toString());
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException jex) {
                                Log.e(getClass().getName(), jex.getMessage(), jex);
                            }
                            break;

                        case DELETE_BROKERAGE:
                            try {
                                jsonObject = new JSONObject(response.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            // A successful delete finishes the same way as the
                                            // no-brokerage path, with the flag off and empty
                                            // brokerage data.
                                            redirectToOfferDetail(false, "");
                                        }
                                    }
                                }
                            } catch (JSONException jex) {
                                Log.e(getClass().getName(), jex.getMessage(), jex);
                            }
                            break;
                    }

                }
            } catch (IllegalStateException ise) {
                Log.e(getClass().getName(), ise.getMessage(), ise);
            }
        }
    }


    /**
     * initialise all the views with Gobal objects.
     */
    private void initView() {
        // Binds the fixed views of the fragment layout; the corporate-name fields bound here are
        // replaced by the row views on the first row tap.
        schemesRecycleView = rootView.findViewById(R.id.schemesRecycleView);
        addButton = rootView.findViewById(R.id.addButton);
        carNameTextView = rootView.findViewById(R.id.carNameTextView);
        corporatename = rootView.findViewById(R.id.corporatename);
        corporateNameLinearLayout = rootView.findViewById(R.id.corporateNameLinearLayout);
        corporatenameEditText = rootView.findViewById(R.id.codealernameEditText);
    }

    /**
     * Asks for the schemes of the current product, and the reply returns to processResponse as
     * GET_PRODUCT_SCHEMES because this fragment is the listener.
     */
    private void populateSchemesDetail(int colorID, String engineType) {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest yRequest = new YCRequest();
            yRequest.setListener(this);
            yRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            // The product id goes into the query string, so productID "12" gives BASE_SERVICE_URL
            // + "/product/schemes?variant_id=12", while colour and engine type travel in the
            // params object.
            yRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/product/schemes?variant_id=" + productID);
            JSONObject requestJSON = new JSONObject();
            requestJSON.put(WebConstant.REQ_PARAM_FILTER.color_id.name(), colorID);
            requestJSON.put(WebConstant.REQ_PARAM_FILTER.engine_type.name(), engineType);
            yRequest.setParams(requestJSON);
            yRequest.setResponseType(Constants.RESPONSE_TYPE.GET_PRODUCT_SCHEMES);
            webHandler.execute(yRequest);
        } catch (Exception ex) {
            // Any failure while building or sending the request is only logged, and the list stays
            // as it was.
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    /**
     * Sends the typed corporate name as an update of the lead; the CHANGE_CORPORATE_NAME reply
     * then swaps the row back from editor to text.
     */
    private void handlingOnSave(View view) {
        // Kept for the reply, which climbs from this button to the row it belongs to.
        this.view = view;
        // corporate_name takes the typed text before the request is sent, so it holds that text
        // even if the server reports an error.
        corporate_name = corporatenameEditText.getText().toString();
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest yRequest = new YCRequest();
            yRequest.setListener(this);
            // For lead 57 the request goes to BASE_SERVICE_URL + "/lead/57".
            yRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID);
            yRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            // The request goes out with the POSTTEST method while the _method form field carries
            // PATCH.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));

            if (corporate_name != null) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.corporate_name.name(), corporate_name));
            }

            List<PhoneEmailModel> phoneEmailModelArrayList = new ArrayList<>();

            if (leadMasterModel != null) {
                phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();

                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                    // Only the first phone entry is sent, under the array-style keys phone_id[],
                    // phone[] and phone_type[].
                    nameValuePairs.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                    nameValuePairs.add(new BasicNameValuePair(phone, phoneEmailModelArrayList.get(0).getValue()));
                    nameValuePairs.add(new BasicNameValuePair(phonetype, phoneEmailModelArrayList.get(0).getType()));
                }

                if (leadMasterModel.getLeadListingModel() != null) {
                    // The lead's current first name, last name and salutation are sent alongside
                    // the corporate name.
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
                }
            }
            yRequest.setParamscheck(nameValuePairs);
            yRequest.setResponseType(Constants.RESPONSE_TYPE.CHANGE_CORPORATE_NAME);
            webHandler.execute(yRequest);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    /**
     * Saves the brokerage entered in the row; the CREATE_BROKERAGE reply finishes the activity
     * with the brokerage data, and a null model or brokerage sends nothing.
     */
    private void createBrokerage(SchemesModel model) {
        if (model != null && model.getBrokerageModel() != null) {
            String name = model.getBrokerageModel().getName();
            String mobile = model.getBrokerageModel().getMobile();
            String price = String.valueOf(model.getBrokerageModel().getAmount());
            String city = model.getBrokerageModel().getCity();
            try {
                WebHandler webHandler = new WebHandler(getActivity(), true);
                YCRequest yRequest = new YCRequest();
                yRequest.setListener(this);
                yRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/brokerage/store");
                yRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                List<NameValuePair> nameValuePairs = new ArrayList<>();

                // A brokerage with a positive id is updated in place: id 9 switches the URL to
                // BASE_SERVICE_URL + "/brokerage/9/update", while id 0 keeps "/brokerage/store".
                if (model != null && model.getBrokerageModel() != null && model.getBrokerageModel().getId() > 0) {
                    yRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/brokerage/" + model.getBrokerageModel().getId() + "/update");
                }

                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.broker_name.name(), name));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.broker_amount.name(), price));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.broker_mobile.name(), mobile));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.broker_city.name(), city));
                // The lead id links the brokerage to this lead; with the default of 0 the request
                // still goes out.
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), String.valueOf(leadID)));

                yRequest.setParamscheck(nameValuePairs);
                yRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_BROKERAGE);
                webHandler.execute(yRequest);
            } catch (Exception ex) {
                Log.e(getClass().getName(), ex.getMessage(), ex);
            }
        }
    }

    /**
     * Removes the lead's stored brokerage with a GET request; the DELETE_BROKERAGE reply finishes
     * the activity.
     */
    private void deleteBrokerage(SchemesModel model) {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest yRequest = new YCRequest();
            yRequest.setListener(this);
            yRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/brokerage/");
            yRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            List<NameValuePair> nameValuePairs = new ArrayList<>();

            // With a positive brokerage id the URL becomes BASE_SERVICE_URL +
            // "/brokerage/<id>/delete"; otherwise the plain "/brokerage/" URL is requested.
            if (model != null && model.getBrokerageModel() != null && model.getBrokerageModel().getId() > 0) {
                yRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/brokerage/" + model.getBrokerageModel().getId() + "/delete");
            }

            JSONObject requestJSON = new JSONObject();

            // No parameters are needed because the brokerage id is already in the URL.
            yRequest.setParams(requestJSON);
            yRequest.setResponseType(Constants.RESPONSE_TYPE.DELETE_BROKERAGE);
            webHandler.execute(yRequest);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    /**
     * Checks name, mobile, amount and city in that order; the first one without text shows the
     * matching string resource as a toast and returns false, and a null model or brokerage model
     * returns true.
     */
    private boolean validateBrokerageFields(SchemesModel model) {
        boolean isValid = true;

        if (model != null && model.getBrokerageModel() != null) {
            String name = model.getBrokerageModel().getName();
            String mobile = model.getBrokerageModel().getMobile();
            // String.valueOf always yields non-empty text here, so an amount of zero still passes
            // the check below.
            String amount = String.valueOf(model.getBrokerageModel().getAmount());
            String city = model.getBrokerageModel().getCity();

            if (!HelperFunction.checkStringEmpty(name)) {
                HelperFunction.makeToast(getActivity(), getString(R.string.broker_name));
                return false;
            }

            if (!HelperFunction.checkStringEmpty(mobile)) {
                HelperFunction.makeToast(getActivity(), getString(R.string.mobile));
                return false;
            }

            if (!HelperFunction.checkStringEmpty(amount)) {
                HelperFunction.makeToast(getActivity(), getString(R.string.amount));
                return false;
            }


            if (!HelperFunction.checkStringEmpty(city)) {
                HelperFunction.makeToast(getActivity(), getString(R.string.broker_city));
                return false;
            }
        }

        return isValid;
    }

    /**
     * Builds the result intent for the host activity's caller: the tagged scheme JSON under
     * "data", "scheme" under "data_of", the brokerage flag and any brokerage reply text, then sets
     * RESULT_OK and finishes the activity.
     */
    private void redirectToOfferDetail(boolean isBrokerageGiven, String brokerageData) {

        Intent intent = new Intent();
        // Requires the add click to have set the tag first; that click is the only place that sets
        // it.
        intent.putExtra("data", addButton.getTag().toString());
        intent.putExtra("data_of", "scheme");
        intent.putExtra("isBrokerageGiven", isBrokerageGiven);
        intent.putExtra("brokerageData", brokerageData);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();

    }

}
