/*
 * Lets the user mark a sales lead as lost, to a competitor's product or to a co-dealer, and posts
 * that to the lead service. The lead id comes from the first fragment argument. onCreateView
 * fetches the lead's details, the brand list and, once a brand is picked, that brand's products,
 * all through WebHandler requests whose replies come back to processResponse by response type.
 * Saving is a chain of two posts: a status change to LOST, then, once that succeeds, a lead
 * history entry built by closeFollowup, after which the dashboard is loaded. The key maps, spinner
 * arrays and leadMasterModel are fields shared between the listeners and processResponse.
 */
package com.talderen.ideal.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.FollowupWorkflowModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.LeadModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the WebHandlerListener on every request it builds, so each reply, whatever
 * its type, arrives in processResponse.
 */
public class LostLeadFragment extends Fragment implements WebHandlerListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Values sent as returntype to the product search: PRODUCT asks for the brand list and VARIANT
     * asks for the products of one brand.
     */
    public static final String PRODUCT = "brand";
    public static final String VARIANT = "product";

    private String mParam1;
    private String mParam2;

    private View rootView;
    private RadioGroup lostRadioGroup;
    private RadioButton competitorRadioButton,codealerRadioButton;
    private LinearLayout competitorLayout,codealerLayout;
    private EditText codealernameEditText,remarksEditText;
    private TextInputLayout codealerTextInputLayout,remarksEditTextTextInputLayout;
    private Spinner modelSpinner,variantSpinner;
    private Button cancelButton,saveButton;
    private TextView vehicleTextView,carNameTextView,lostToTextView,vehicleBoughtTextView;
    private String codealer_name,remark;
    private String lost_to_whom;
    /**
     * Target lead id used in every request URL. It stays 0 when no id was supplied or the argument
     * was "0".
     */
    private int leadID;
    /**
     * Assigned only by a successful LEAD_DETAIL reply. Later it supplies the product names, the
     * preselected variant and the followup workflow ids.
     */
    private LeadMasterModel leadMasterModel;
    /**
     * modelkey is the brand id picked in modelSpinner and variantkey the product id picked in
     * variantSpinner. Picking a new brand clears variantkey.
     */
    private String modelkey,variantkey;

    /**
     * Id-to-name maps rebuilt from the MODEL and VARIANT replies. Insertion order follows the
     * server data, and a repeated id keeps only its last name.
     */
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> variantMap = new LinkedHashMap<>();
    private ArrayList<String> modelArray, variantArray;
    private String model_selected, variant_selected;
    /**
     * Counters of selection callbacks per spinner. The listeners ignore the first two callbacks of
     * each spinner.
     */
    int model_position,variant_position,checkModelCount=0,checkVariantCount=0;
    /**
     * Status text posted as lead_status when the lead is saved.
     */
    private String CONSTANT_CHANGE_STATUS="LOST";

    LeadModel repopulatedatamodel;

    public LostLeadFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LostLeadFragment.
     */
    public static LostLeadFragment newInstance(String param1, String param2) {
        LostLeadFragment fragment = new LostLeadFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mParam1 holds the lead id as a string, read in onCreateView. mParam2 is kept but not
        // read elsewhere in this class.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_lost_lead, container, false);
        // The views must be bound before anything below touches the spinners, buttons or text
        // views.
        initViews(rootView);

        // Placeholder entries from string resources. modelSpinner's adapter is replaced once the
        // MODEL reply arrives, and variantSpinner's once a VARIANT reply arrives.
        populateSpinner(variantSpinner, R.array.model_array);
        populateSpinner(modelSpinner, R.array.brands_array);
        // Asynchronous. Its reply is handled by the MODEL case of processResponse.
        populateModelSpinner();

        // leadMasterModel is assigned only in processResponse. So this branch runs when the view
        // is created again on an instance that already loaded the lead, and the else branch
        // handles a fresh instance.
        if (leadMasterModel != null){
            leadMasterModel.getExistingProductModel();
            ArrayList<ProductModel> productModels = leadMasterModel.getProductModelArrayList();

            // Details are requested again for a positive listing id. The reply rebuilds
            // leadMasterModel and calls initValue, which may overwrite the name set below.
            if (leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0){
                int id = leadMasterModel.getLeadListingModel().getId();
                leadID = id;
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            }

            // Builds one line per product as "model variant", skipping a part
            // HelperFunction.checkStringEmpty rejects. For products (A, X) and (B, no variant) the
            // text is "A X\nB \n", which trim turns into "A X\nB".
            if (productModels != null && productModels.size() > 0){
                String name = "";
                for (int i = 0; i < productModels.size(); i++){
                    ProductModel productModel = productModels.get(i);
                    if (productModel != null){
                        if (HelperFunction.checkStringEmpty(productModel.getModelName())){
                            name = name + productModel.getModelName() + " ";
                        }
                        if (HelperFunction.checkStringEmpty(productModel.getVariantName())){
                            name = name + productModel.getVariantName();
                        }
                    }
                    // The newline is added even for a null product, so a null entry adds an empty
                    // line between neighbours.
                    name = name + "\n";
                }
                // Removes the trailing newline and any trailing space left by the last entry.
                name = name.trim();

                carNameTextView.setText(name);
            }
        }else if (HelperFunction.checkStringEmpty(mParam1)) {
            // "0" means no lead. Any other value must parse as an int, which becomes leadID for
            // the detail request and for both save posts.
            if (!mParam1.equalsIgnoreCase("0")){
                int id = Integer.parseInt(mParam1);
                leadID = id;
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            }
        }

        // Shows one detail section at a time. competitorLayout's visibility later decides whether
        // the picked product id is sent with the lost status.
        lostRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.competitorRadioButton){
                    competitorLayout.setVisibility(View.VISIBLE);
                    codealerLayout.setVisibility(View.GONE);
                }else if (i == R.id.codealerRadioButton){
                    codealerLayout.setVisibility(View.VISIBLE);
                    competitorLayout.setVisibility(View.GONE);
                }
            }
        });

        // Leaves without sending anything and loads a new dashboard fragment through MainActivity.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Need to go Home Page
                Fragment f = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(f,null,DashBoardFragment.class.getName());
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a remark is validated. The lost-to choice and product picks are read as
                // they are, and the status post is sent only when this returns true.
                if (localValidation()){
                    getLostLeadDetails();
                }
            }
        });

        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Only the third and later callbacks act, so the first two selections this spinner
                // reports lead to no key lookup and no variant request.
                checkModelCount++;
                if (checkModelCount > 2 ) {
                    // Position 0 is the prompt string that the MODEL reply puts at the head of the
                    // list, so it is never treated as a brand.
                    if (position > 0) {
                        //To get current pos value
                        model_selected = modelSpinner.getItemAtPosition(position).toString();
                        //Hold selected position
                        model_position = position;
                        // Clears the previous product id, so a product from the earlier brand
                        // cannot be posted with the new one.
                        variantkey = null;
                        if (model_selected != null) {
                            if (modelMap != null && modelMap.containsValue(model_selected)) {
                                for (Object key : modelMap.keySet()) {
                                    // Compares by reference. A match relies on the spinner item
                                    // being the same String object that was stored as the map
                                    // value when the MODEL reply built both lists. The last
                                    // matching key wins.
                                    if (modelMap.get(key) == model_selected) {
                                        modelkey = (String) key;
                                    }
                                }
                            }
                            // modelkey keeps its earlier value when no key matched, so in that
                            // case the products of the previously picked brand are requested
                            // again.
                            if (modelkey != null) {
                                variantSpinner();
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        variantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same rule as the brand spinner: the first two callbacks are ignored, and
                // position 0 is the prompt from the VARIANT reply.
                checkVariantCount++;
                if (checkVariantCount > 2 ) {
                    if (position > 0) {
                        //To get current pos value
                        variant_selected = parent.getItemAtPosition(position).toString();

                        if (variant_selected != null) {
                            if (variantMap != null && variantMap.containsValue(variant_selected)) {
                                for (Object key : variantMap.keySet()) {
                                    // Reference comparison against the map's own value objects,
                                    // which the adapter list shares. The last matching product id
                                    // is kept in variantkey.
                                    if (variantMap.get(key) == variant_selected) {
                                        variantkey = (String) key;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return rootView;
    }

    /**
     * The remark is read untrimmed here, and HelperFunction.checkEditTextField decides validity
     * with "Enter Remark" as its message. getLostLeadDetails reads it again trimmed.
     */
    private boolean localValidation() {
        remark = remarksEditText.getText().toString();
        if(!HelperFunction.checkEditTextField(remark,remarksEditText,"Enter Remark")){
            return false;
        }
       return true;
    }

    private void initViews(View rootView) {
        vehicleTextView = (TextView) rootView.findViewById(R.id.vehicleTextView);//Textview
        carNameTextView = (TextView) rootView.findViewById(R.id.carNameTextView);//Textview supposed to set
        lostToTextView = (TextView) rootView.findViewById(R.id.lostToTextView);//Textview
        vehicleBoughtTextView = (TextView) rootView.findViewById(R.id.vehicleBoughtTextView);//Textview

        lostRadioGroup = (RadioGroup) rootView.findViewById(R.id.lostRadioGroup);
        competitorRadioButton = (RadioButton) rootView.findViewById(R.id.competitorRadioButton);
        codealerRadioButton = (RadioButton) rootView.findViewById(R.id.codealerRadioButton);

        competitorLayout = (LinearLayout) rootView.findViewById(R.id.competitorLayout);
        codealerLayout = (LinearLayout) rootView.findViewById(R.id.codealerLayout);

        modelSpinner = (Spinner) rootView.findViewById(R.id.modelSpinner);
        variantSpinner = (Spinner) rootView.findViewById(R.id.variantSpinner);

        codealerTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.codealerTextInputLayout);
        codealernameEditText = (EditText) rootView.findViewById(R.id.codealernameEditText);

        remarksEditTextTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.remarksEditTextTextInputLayout);
        remarksEditText = (EditText) rootView.findViewById(R.id.remarksEditText);

        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        saveButton = (Button) rootView.findViewById(R.id.saveButton);
    }

    // Displaying spinner data from string.xml
    private void populateSpinner(Spinner spinner, int id) {
        // Fills the spinner from a string-array resource using the platform's simple item and
        // dropdown layouts.
        Resources res = getResources();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item,
                res.getStringArray(id));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }


    /**
     * Posts the lost status for leadID. A successful reply triggers closeFollowup, and that reply
     * in turn opens the dashboard.
     */
    private void getLostLeadDetails() {
        codealer_name = codealernameEditText.getText().toString().trim();
        remark = remarksEditText.getText().toString().trim();

        // The text of the checked radio button, not its id, is sent as lost_to.
        int selectedID = lostRadioGroup.getCheckedRadioButtonId();
        RadioButton selectedRB = (RadioButton) rootView.findViewById(selectedID);
        lost_to_whom = selectedRB.getText().toString().trim();

        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            // For leadID 57 the path is BASE_SERVICE_URL + "/lead/57/changestatus".
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/changestatus");
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lead_status.name(), CONSTANT_CHANGE_STATUS.toString()));
            params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_to.name(), lost_to_whom));
            // The product id is sent only while the competitor section is visible. Otherwise the
            // value is null, and it is also null when no product was matched since the last brand
            // pick.
            params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_to_product_id.name(), competitorLayout.getVisibility() == View.VISIBLE ? variantkey : null));
            // The co-dealer name is sent whichever option is checked, and is empty when the field
            // was left blank.
            params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_to_co_dealer_name.name(), codealer_name));
            params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_remarks.name(), remark));
            request.setParamscheck(params);
            request.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);
            // Any exception while building or starting the request is logged only, and the user
            // sees no message.
            handler.execute(request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    //Request brand list for model spinner
    private void populateModelSpinner() {
        // Asks for brands: returntype is "brand" and current_organization_only is "no". The reply
        // becomes modelSpinner's list in the MODEL case.
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), PRODUCT);
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.MODEL);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }


    //Request product list of selected brand for variant spinner
    private void variantSpinner() {
        // Asks for the products of the brand in modelkey, so it must run only after modelkey is
        // set. The brand listener checks this before calling it.
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), VARIANT);
            // A null modelkey would throw here, and that exception would be caught and logged
            // below.
            params.put(WebConstant.REQ_PARAM_FILTER.brand.name(), modelkey.toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.VARIANT);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    @Override
    public void processResponse(YCResponse response) {
        // Replies that arrive after the fragment has left its activity are dropped, since each
        // case needs the activity for toasts, resources or navigation.
        if (getActivity() != null) {
            try {
                // Error responses are ignored without any message. Only successful responses are
                // read by their response type.
                if (!response.isError()) {
                    Log.i("Json reponse", "" + response.getResponseType());
                    switch (response.getResponseType()) {
                        // Status "1" means the lost status was saved. Any other value, including
                        // "error", ends the chain without a message.
                        case CHANGE_LEAD_STATUS:
                            try {
                                JSONObject result = new JSONObject(response.getResponseString());
                                // read status
                                String status = result.optString(WebConstant.RES_PARAM_FILTER.status.name(),
                                        null);
                                if (status != null && !status.equalsIgnoreCase("error")) {
                                    if (status.equalsIgnoreCase("1")) {
                                        JSONArray jsonData = result.getJSONArray("data");
                                            HelperFunction.makeToast(getActivity(), "LOST LEAD SAVED");
                                            // Starts the second post of the save chain, which
                                            // writes the lead history entry.
                                            closeFollowup();
                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;

                        case CREATE_LEAD_HISTORY:
                            try {
                                JSONObject result = new JSONObject(response.getResponseString());
                                // read status
                                String status = result.optString(WebConstant.RES_PARAM_CREATE_LEAD_HISTORY.status.name(),
                                        null);
                                if (status != null && !status.equalsIgnoreCase("error")) {
                                    // A history entry saved with status "1" finishes the save by
                                    // loading a fresh dashboard. A failure leaves the form on
                                    // screen.
                                    if (status.equalsIgnoreCase("1")) {
                                        Fragment f = DashBoardFragment.newInstance(getActivity());
                                        ((MainActivity) getActivity()).loadChildFragment(f, null, DashBoardFragment.class.getName());
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }

                            break;

                        // Rebuilds the brand map and list from "data" and gives modelSpinner a new
                        // adapter, replacing the resource placeholder.
                        case MODEL:
                            try {
                                JSONObject result = new JSONObject(response.getResponseString());
                                // read status
                                String status = result.optString(WebConstant.RES_PARAM_FILTER.status.name(),
                                        null);
                                if (status != null && !status.equalsIgnoreCase("error")) {
                                    if (status.equalsIgnoreCase("1")) {
                                        JSONArray jsonData = result.getJSONArray("data");
                                        // New objects replace the old ones, so brands from an
                                        // earlier reply cannot linger in the map.
                                        modelMap = new LinkedHashMap<>();
                                        modelArray = new ArrayList<>();
                                        // The prompt takes index 0, so list index i maps to the
                                        // (i-1)th item of data. For three brands the list holds
                                        // four entries.
                                        modelArray.add(getResources().getString(R.string.prompt_brand));
                                        for (int pos = 0; pos < jsonData.length(); pos++) {
                                            JSONObject jsonObject = jsonData.getJSONObject(pos);
                                            String key = jsonObject.optString(WebConstant.RES_PARAM_FILTER.brand_id.name(), null);
                                            String v = jsonObject.optString(WebConstant.RES_PARAM_FILTER.brand_name.name(), null);

                                            // Missing brand_id or brand_name is stored as null.
                                            // The same String object goes into both the map and
                                            // the list, and the listener's reference comparison
                                            // depends on this.
                                            modelMap.put(key,v);
                                            modelArray.add(v);

                                        }
                                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, modelArray);
                                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        // Setting a new adapter can raise another selection
                                        // callback, which the counter in the listener may absorb.
                                        modelSpinner.setAdapter(adapter);

                                        // When repopulatedatamodel is set, the last entry equal to
                                        // its model name is selected.
                                        if (repopulatedatamodel != null){
                                            for (int i = 0; i < modelArray.size(); i++){
                                                if (modelArray.get(i).equals(repopulatedatamodel.getModel_name())){
                                                    modelSpinner.setSelection(i);
                                                }
                                            }
                                        }

                                        adapter.notifyDataSetChanged();
                                    }

                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;

                        // Builds the product list for the chosen brand in the same way as MODEL:
                        // prompt first, then product_id to product name.
                        case VARIANT:
                            if (getActivity() != null) {
                                try {
                                    JSONObject result = new JSONObject(response.getResponseString());
                                    // read status
                                    String status = result.optString(WebConstant.RES_PARAM_FILTER.status.name(),
                                            null);
                                    if (status != null && !status.equalsIgnoreCase("error")) {
                                        if (status.equalsIgnoreCase("1")) {
                                            JSONArray jsonData = result.getJSONArray("data");
                                            // Fresh objects replace the previous brand's products.
                                            // The shared String objects let the variant listener
                                            // find the product id by reference.
                                            variantMap = new LinkedHashMap<>();
                                            variantArray = new ArrayList<>();

                                            variantArray.add(getResources().getString(R.string.prompt_model));
                                            for (int i = 0; i < jsonData.length(); i++) {
                                                JSONObject jsonObject = jsonData.getJSONObject(i);
                                                String key = jsonObject.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                                String v = jsonObject.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);

                                                variantMap.put(key, v);
                                                variantArray.add(v);

                                            }
                                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, variantArray);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            variantSpinner.setAdapter(adapter);

                                            // Preselects the entry equal to the variant name of
                                            // the lead's first product. Without a break, the last
                                            // equal entry wins.
                                            if (leadMasterModel != null){
                                                for (int i = 0; i < variantArray.size(); i++){
                                                    if ( leadMasterModel.getProductModelArrayList() != null
                                                            && leadMasterModel.getProductModelArrayList().size() > 0){
                                                        ProductModel p = leadMasterModel.getProductModelArrayList().get(0);
                                                        String name = p.getVariantName();
                                                        if (variantArray.get(i).equals(name)){
                                                            variantSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;

                        // Replaces leadMasterModel with one built from the whole response by
                        // HelperFunction, then refreshes the car name through initValue.
                        case LEAD_DETAIL:
                            try {
                                JSONObject result = new JSONObject(response.getResponseString());
                                // read status
                                String status = result.optString(WebConstant.RES_LEAD_DETAIL.status.name(),
                                        null);
                                if (status != null ) {
                                    if (status.equalsIgnoreCase("1")) {
                                        // With status "1" but no data object, nothing changes and
                                        // the name set in onCreateView stays.
                                        if (HelperFunction.hasJSON(result, WebConstant.RES_LEAD_DETAIL.data
                                                .name())) {
                                            JSONObject data = result.getJSONObject(WebConstant.RES_LEAD_DETAIL.data
                                                    .name());
                                            leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());

                                            initValue();

                                        }
                                    } else if (status.equalsIgnoreCase("error")) {
                                        // An "error" status shows the server's error text as a
                                        // toast, when the reply includes it.
                                        String error = WebConstant.RES_LEAD_DETAIL.error.name();
                                        if (HelperFunction.hasJSON(result, error)) {
                                            HelperFunction.makeToast(getActivity(), result.getString(error));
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
                // Raised, for example, by getResources when the fragment is no longer attached; it
                // is logged and the reply is dropped.
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

    /**
     * Second step of saving, called only after a successful status change. It posts a history
     * entry for leadID tied to a workflow id taken from leadMasterModel.
     */
    public void closeFollowup(){
        int selectedID = lostRadioGroup.getCheckedRadioButtonId();
        RadioButton selectedRB = (RadioButton) rootView.findViewById(selectedID);
        lost_to_whom = selectedRB.getText().toString().trim();

        // Last workflow id across all followups, 0 when none
        int workflowID = 0;

        // The loops keep overwriting workflowID, so the last workflow of the last followup that
        // has any wins. Followups with workflows [5, 7] and [9] give 9.
        if (leadMasterModel != null){
            ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();

            if (followupModels != null && followupModels.size() > 0){
                for (FollowupModel followupModel : followupModels ){
                    ArrayList<FollowupWorkflowModel> followupWorkflowModels = followupModel.getWorkflow();

                    if (followupWorkflowModels != null && followupWorkflowModels.size() > 0){
                        for (FollowupWorkflowModel followupWorkflowModel : followupWorkflowModels){
                             workflowID = followupWorkflowModel.getId();

                        }
                    }

                }
            }
        }

                // Joins the fixed prefix with the checked button's label, as read again above.
                String NOT_DONE_REASON = "Lost to"+lost_to_whom;
                try {
                    WebHandler handler = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    // Same lead path as the status change, ending in "/createleadhistory". The
                    // reply comes back as CREATE_LEAD_HISTORY.
                    request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/"+ leadID +"/createleadhistory");

                    List<NameValuePair> params = new ArrayList<NameValuePair>();

                    params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response.name(), ""));
                    // workflow_id is sent as "0" when the lead has no followups or no workflows.
                    params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.workflow_id.name(), String.valueOf(workflowID)));
                    params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.status.name(), "2"));
                    params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_id.name(), String.valueOf(leadID)));
                    params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.when.name(), ""));
                    params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.whom.name(), ""));
                    params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.not_done_reason.name(), NOT_DONE_REASON.toString()));

                    // The response, when and whom values are posted as empty strings, and the
                    // status value is the fixed "2".
                    request.setParamscheck(params);
                    request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_HISTORY);
                    handler.execute(request);

                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
    }

    /**
     * Sets the car name from the lead's primary variant. It runs after each successful LEAD_DETAIL
     * reply.
     */
    private void initValue() {

        // Skipped when detached. IllegalStateException from view or resource access is caught and
        // only logged.
        if (getActivity() != null) {           try {
                LeadMasterModel leadMasterModel = this.leadMasterModel;

                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    ArrayList<ProductModel> productModels = leadMasterModel.getProductModelArrayList();
                    // pvId stays 0 when there is no listing or its primary variant id is not
                    // positive. A product whose variant id is 0 would then match.
                    int pvId = 0;
                    if (leadListingModel != null && leadListingModel.getPrimaryVariantId() > 0) {
                        pvId = leadListingModel.getPrimaryVariantId();
                    }

                    if (productModels != null && productModels.size() > 0) {
                        for (int i = 0; i < productModels.size(); i++) {
                            ProductModel model = productModels.get(i);
                            if (model != null) {
                                // Picks the first product whose variant id equals pvId. With pvId
                                // 12 and variant ids [5, 12] the second product is used. With no
                                // match, the text from onCreateView stays.
                                if (model.getVariantID() == pvId) {
                                    carNameTextView.setText("");
                                    if (HelperFunction.checkStringEmpty(model.getModelName())
                                            && HelperFunction.checkStringEmpty(model.getVariantName())) {
                                        carNameTextView.setText(model.getModelName().toString().trim() + " " +
                                                model.getVariantName().trim());
                                    } else {
                                        // Shown when the model or variant name is rejected by
                                        // HelperFunction.checkStringEmpty.
                                        carNameTextView.setText("N/a");
                                    }
                                    // Stops at the first match, so later products with the same
                                    // variant id never replace the name.
                                    break;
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

}
