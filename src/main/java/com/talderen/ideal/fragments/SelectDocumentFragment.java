/*
 * Lets the user pick documents fetched from the server and share them with leads by email, SMS or
 * WhatsApp, or pass the picks on to a lead list where recipients are chosen. onCreateView wires up
 * the list, the search box and the proceed button, then calls getDocumentDetail, whose reply comes
 * back through processResponse and fills the document lists. The proceed handler gathers the
 * selected documents. When mParam4 is true it sends at once to the leads given in the arguments;
 * otherwise it opens LeadListingFragment. Email and SMS go through sendDocument as a server
 * request whose DOCUMENT_SEND reply also lands in processResponse. WhatsApp instead saves the
 * numbers as contacts, starts a helper service and opens the WhatsApp app.
 */
package com.talderen.ideal.fragments;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.SwitchCompat;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.DocumentSelectAdapter;
import com.talderen.ideal.adapters.RecyclerItemClickListener;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.ShareDocumentModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.ContactHelper;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.LogUtils;
import com.talderen.ideal.utils.MyLinearLayoutManager;
import com.talderen.ideal.utils.WhatsAppHelperService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SelectDocumentFragment#newInstance} factory method to
 * create an instance of this fragment.
 */

public class SelectDocumentFragment extends Fragment implements WebHandlerListener {
    /**
     * Bundle keys shared by the factory methods and onCreate; a value written by newInstance is
     * only seen if onCreate reads it back under the same constant.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_DOCTYPE = "doctype";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    /**
     * Replaced by a new adapter once the document list arrives, so any reference taken earlier
     * points at the old one.
     */
    private DocumentSelectAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * When true, proceed sends straight to the leads in leadListingSelected; when false, it hands
     * the picks to LeadListingFragment. It is false whenever the argument is absent.
     */
    private boolean mParam4;
    private Button proceedButton;
    private EditText searchEditText;
    private RecyclerView documentListRecycleView;
    /**
     * documentsArrayList backs the adapter, and it is the list that proceed scans for selections.
     */
    private ArrayList<ShareDocumentModel> documentsArrayList,searchdocumentsArrayList=new ArrayList<>();
    /**
     * Receives the same ShareDocumentModel objects as documentsArrayList in processResponse, so
     * filter always searches the full fetched set, and a flag changed on an object is seen through
     * both lists.
     */
    private ArrayList<ShareDocumentModel> documentsArrayList2;
    /**
     * Recipients used when mParam4 is true; null when the fragment came from a factory that does
     * not set ARG_PARAM3.
     */
    private ArrayList<LeadListingModel> leadListingSelected;

    private OnFragmentInteractionListener mListener;
    private View rootView;
    /**
     * Channel chosen by the caller, compared case-insensitively against the email, sms and
     * whatsapp string resources in the proceed handler.
     */
    private String sendDocType;
    /**
     * Default lead id, replaced only when leadMasterModel carries a listing with an id above zero.
     */
    private String leadID="30";
    /**
     * Set to true just before the picks are handed to LeadListingFragment, which receives it as an
     * argument.
     */
    private Boolean selectDocument=false;
    private LeadMasterModel leadMasterModel;
    /**
     * The system recreates fragments through this no-argument constructor, so every input has to
     * travel in the arguments Bundle set by newInstance.
     */
    public SelectDocumentFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SelectDocumentFragment.
     */
    public static SelectDocumentFragment newInstance(String param1, String param2, String docType) {
        // Leaves ARG_PARAM3 and ARG_PARAM4 unset, so onCreate ends with leadListingSelected null
        // and mParam4 false, which routes proceed to the lead-list path.
        SelectDocumentFragment fragment = new SelectDocumentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_DOCTYPE, docType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * For recipients chosen beforehand: the lead list travels as a Serializable, and param4
     * becomes mParam4.
     */
    public static SelectDocumentFragment newInstance(String param1, String param2, String docType, ArrayList<LeadListingModel> leadListingModels, boolean param4) {
        SelectDocumentFragment fragment = new SelectDocumentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_DOCTYPE, docType);
        args.putSerializable(ARG_PARAM3, leadListingModels);
        args.putBoolean(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Stores the lead under the key model only; none of the ARG_ keys are set, so onCreate leaves
     * sendDocType null and mParam4 false.
     */
    public static SelectDocumentFragment newInstance(LeadMasterModel leadMasterModel) {
        SelectDocumentFragment fragment = new SelectDocumentFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys are not an error here: getString and getSerializable give null, and
        // getBoolean gives false.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            sendDocType = getArguments().getString(ARG_DOCTYPE);
            leadListingSelected  = (ArrayList<LeadListingModel>) getArguments().getSerializable(ARG_PARAM3);
            mParam4 = getArguments().getBoolean(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_select_document, container, false);
        // Must run first, because every view field used below is looked up there.
        initView(rootView);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        HelperFunction.hideKeyboard(getActivity());
        // A fixed size lets RecyclerView skip a relayout of its parent when only item contents
        // change; nested scrolling is off so an enclosing scroll view handles the scrolling.
        documentListRecycleView.setHasFixedSize(true);
        documentListRecycleView.setNestedScrollingEnabled(false);
        // The StaggeredGridLayoutManager constant is used only as the orientation value passed to
        // MyLinearLayoutManager.
        MyLinearLayoutManager layoutManager=new MyLinearLayoutManager(getActivity(),StaggeredGridLayoutManager.VERTICAL,false);
        documentListRecycleView.setLayoutManager(layoutManager);

        // The adapter is attached to an empty list now, so the RecyclerView has one before the
        // fetch ends; processResponse later fills these lists and attaches a fresh adapter.
        documentsArrayList=new ArrayList<>();
        documentsArrayList2=new ArrayList<>();
        mAdapter=new DocumentSelectAdapter(documentsArrayList,getActivity(),sendDocType);
        documentListRecycleView.setAdapter(mAdapter);
        // The lookup runs only for a listing whose id is above zero; the id is stored in leadID
        // before the call.
        if(leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() >0) {
            leadID = String.valueOf(leadMasterModel.getLeadListingModel().getId());
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
        }
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A document counts as chosen only when it is selected and its file name passes
                // checkStringEmpty; if none qualify, the error toast below is shown and nothing is
                // sent.
                List<ShareDocumentModel> finalDoc=new ArrayList<>();
                for(int i=0;i<documentsArrayList.size();i++){
                    ShareDocumentModel shareDocumentModel=documentsArrayList.get(i);
                    if(shareDocumentModel.isSelected()&&HelperFunction.checkStringEmpty(shareDocumentModel.getFileName())){
                        finalDoc.add(shareDocumentModel);
                    }
                }
               ArrayList<String> urlList = new ArrayList<>();
                // With two chosen documents the text is "Dear Customer", a blank line, then for
                // each document a line naming its type and name followed by its URL, and finally a
                // signature of first name, last name, phone in parentheses and organization, each
                // part left out when empty.
                String whatsappText = "";
                whatsappText= whatsappText + "Dear Customer\n\n";
                for(int i=0;i<documentsArrayList.size();i++){
                    ShareDocumentModel shareDocumentModel=documentsArrayList.get(i);
                    if(shareDocumentModel.isSelected()&&HelperFunction.checkStringEmpty(shareDocumentModel.getFileName())){
                        urlList.add(documentsArrayList.get(i).getFileUrl());
                        whatsappText= whatsappText +"Happy to Share, Link of "+shareDocumentModel.getDocumentType()+" of "+shareDocumentModel.getDocumentName()+"\n"+documentsArrayList.get(i).getFileUrl() + "\n\n";
                    }
                }
                whatsappText= whatsappText + "\n\n Assure you of best service.\nThanks,"
                        +(HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getFirstName())? SalesDocketUserSpace.getInstance(getActivity()).getFirstName()  :"")
                        +(HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getLastName())? " "+ SalesDocketUserSpace.getInstance(getActivity()).getLastName()  :"")
                        +"("+( HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getPhone())? SalesDocketUserSpace.getInstance(getActivity()).getPhone() : "" )+")\n"
                        +(HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getOrganizationName())? SalesDocketUserSpace.getInstance(getActivity()).getOrganizationName() : "")
                ;
                // urls keeps the order of documentsArrayList and is passed only to the WhatsApp
                // path.
                String[] urls = urlList.toArray(new String[urlList.size()]);
                if(finalDoc.size()<1) {
                    HelperFunction.makeToast(getContext(), getString(R.string.doc_select_error_msg));
                }else {
                    if (mParam4) {
                        // Ids are joined with a trailing comma that stays in the value: documents
                        // 4 and 9 give "4,9,". Only ids above zero count, and the file name is not
                        // checked here as it is for finalDoc.
                        String docIds = "";
                        for(int i=0;i<documentsArrayList.size();i++){
                            ShareDocumentModel shareDocumentModel=documentsArrayList.get(i);
                            if (shareDocumentModel.isSelected()&&shareDocumentModel.getId()>0){
                                docIds = docIds + String.valueOf(shareDocumentModel.getId()) + ",";
                            }
                        }
                        // A sendDocType that matches none of the three channels leaves this tap
                        // without effect.
                        if (sendDocType != null && HelperFunction.checkStringEmpty(sendDocType)) {
                            if (sendDocType.equalsIgnoreCase(getString(R.string.email))) {
                                String emailIds = "";
                                String leadNamesAll = "";
                                // j counts leads that have an email address; names are collected
                                // for every lead with a first name, whether or not it has an
                                // address.
                                int j=0;
                                // leadListingSelected has to be non-null here, which holds when
                                // the fragment was built by the factory that sets ARG_PARAM3.
                                for (int i = 0; i < leadListingSelected.size(); i++){
                                    if (HelperFunction.checkStringEmpty(leadListingSelected.get(i).getEmail())){
                                        emailIds = emailIds + leadListingSelected.get(i).getEmail() + ",";
                                        j++;
                                    }
                                    if (HelperFunction.checkStringEmpty(leadListingSelected.get(i).getFirstName())){
                                        leadNamesAll = leadNamesAll + leadListingSelected.get(i).getFirstName()+" "+leadListingSelected.get(i).getLastName() + ",";
                                    }
                                }
                                if(j>0) {
                                    if (HelperFunction.checkStringEmpty(emailIds)) {
                                        emailIds = emailIds.substring(0, emailIds.lastIndexOf(","));
                                        if (HelperFunction.checkStringEmpty(leadNamesAll))
                                            leadNamesAll = leadNamesAll.substring(0, leadNamesAll.lastIndexOf(","));
                                        sendEMail(docIds, emailIds, leadNamesAll);
                                    }
                                }else if(j==0&&HelperFunction.checkStringEmpty(leadNamesAll)){
                                    // No lead has an email address, so ask for one
                                    leadNamesAll = leadNamesAll.substring(0, leadNamesAll.lastIndexOf(","));
                                    // The dialog reuses these docIds and sends only if the typed
                                    // address passes validateEmail.
                                    successDialog(docIds,leadNamesAll);
                                }

                            } else if (sendDocType.equalsIgnoreCase(getString(R.string.sms))) {
                                // Every lead's number is joined, with no selection or empty check,
                                // and then the trailing comma is removed: numbers 111 and 222 give
                                // "111,222".
                                String phoneNumbers = "";
                                for (int i = 0; i < leadListingSelected.size(); i++)
                                    phoneNumbers = phoneNumbers + leadListingSelected.get(i).getPhoneNumber() + ",";
                                phoneNumbers = phoneNumbers.substring(0, phoneNumbers.lastIndexOf(","));
                                // Below API 23 the SMS permission is granted at install, so no
                                // runtime check is made. On 23 and above, a missing permission is
                                // requested and nothing is sent on this tap.
                                if (Build.VERSION.SDK_INT < 23) {
                                    sendSMS(docIds, phoneNumbers);
                                } else {
                                    if (getSmsSendPermission())
                                        sendSMS(docIds, phoneNumbers);
                                }
                            }else if(sendDocType.equalsIgnoreCase(getString(R.string.whatsapp))){
                                // LinkedHashSet drops duplicate numbers but keeps lead order, so
                                // the first selected lead's number becomes the chat target below.
                                // Unlike email and SMS, only leads whose isSelected is true are
                                // included.
                                Set<String> mSelectedContacts = new LinkedHashSet<>();
                                // Without contact permission nothing is saved and the set stays
                                // empty, so the chat target below is an empty number.
                                if(getContactPermission()) {
                                    for (int x = 0; x < leadListingSelected.size(); x++) {
                                        if (leadListingSelected.get(x).isSelected()) {
                                            addContact(leadListingSelected.get(x).getPhoneNumber());
                                            mSelectedContacts.add(leadListingSelected.get(x).getPhoneNumber());
                                        }
                                    }
                                    // The stored WhatsApp contacts and status are reset before
                                    // each send. The joined numbers, for example "111,222,", are
                                    // stored only when getWhatsAppContact fails checkStringEmpty.
                                    SalesDocketUserSpace.getInstance(getActivity()).setWhatsAppContacts(null);
                                    SalesDocketUserSpace.getInstance(getActivity()).setWhatsAppContactsStatus(false);
                                    if(mSelectedContacts.size()>0){
                                        String toNumber = "";
                                        Iterator<String> iterator = mSelectedContacts.iterator();
                                        while (iterator.hasNext()) {
                                            toNumber =toNumber+iterator.next() + ",";
                                        }
                                        if(!HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getWhatsAppContact())) {
                                            SalesDocketUserSpace.getInstance(getActivity()).setWhatsAppContacts(toNumber);
                                        }
                                    }
                                }
                                Calendar cal = Calendar.getInstance();
                                Intent intent = new Intent(getActivity(), WhatsAppHelperService.class);
                                // When permission was granted, the status was just set false
                                // above, so the else branch runs. A true status here can only come
                                // from earlier stored state, and then the service gets is_delete
                                // true and WhatsApp is not opened.
                                if(SalesDocketUserSpace.getInstance(getActivity()).getWhatsAppContactStatus()) {
                                    intent.putExtra("is_delete",true);
                                }else{
                                    HelperFunction.makeToast(getActivity(),"Contact Saved as _sd");
                                    intent.putExtra("is_delete",false);
                                    String toNumber = "";
                                    Iterator<String> iterator = mSelectedContacts.iterator();
                                    if (iterator.hasNext()) {
                                        toNumber = iterator.next();
                                    }
                                    // Opens WhatsApp for the first number only, passing the full
                                    // message text.
                                    loadWhatsApp(urls, toNumber,whatsappText);
                                }

                                // Request code 0 and no flags. The interval is 1000 * 60 * 500 ms,
                                // which is 500 minutes. The cancel call that follows removes this
                                // alarm again, so the service runs through the direct startService
                                // call that comes after it.
                                PendingIntent pintent = PendingIntent.getService(getActivity(), 0, intent, 0);
                                AlarmManager alarm = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                                alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), (1000 * 60 *500), pintent);
                                alarm.cancel(pintent);
                                getActivity().startService(intent);
                            }
                        }

                    } else {
                        // Recipients are chosen next in LeadListingFragment, which receives the
                        // chosen documents, this flag, the channel and the first selected id.
                        selectDocument=true;
                        List<String> finalDocids=new ArrayList<>();
                        for(int i=0;i<documentsArrayList.size();i++){
                            ShareDocumentModel shareDocumentModel=documentsArrayList.get(i);
                            if(shareDocumentModel.isSelected()&&shareDocumentModel.getId()>0){
                                finalDocids.add(String.valueOf(shareDocumentModel.getId()));
                            }
                        }
                        // finalDocids.get(0) needs at least one selected document with an id above
                        // zero.
                        LeadListingFragment leadListingFragment = LeadListingFragment.newInstance("22", "", finalDoc, selectDocument,sendDocType,finalDocids.get(0));
                        ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                    }
                }
            }
        });
        documentListRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap anywhere on a row flips that row's switch, so tapping the row and tapping
                // the switch act alike.
                SwitchCompat switchCompat=view.findViewById(R.id.documentSelectionCheckBox);
                if(switchCompat.isChecked()){
                    switchCompat.setChecked(false);
                }else {
                    switchCompat.setChecked(true);
                }
            }
        }));
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change rebuilds the match list from the full fetched set and hands it to
                // the adapter.
                LogUtils.LOGI("Search filter",s.toString());
                final ArrayList<ShareDocumentModel> filteredModelList = filter(documentsArrayList, s.toString());
                mAdapter.animateTo(filteredModelList);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Called last, after every listener is wired; the reply arrives in processResponse as
        // DOCUMENT_LIST.
        getDocumentDetail();
        return rootView;
    }

    /**
     * Sends the joined addresses through sendDocument. leadNamesAll is passed on, but sendDocument
     * sends the fixed lead_name Customer for email.
     */
    public void sendEMail(String docIds, String emailIds, String leadNamesAll) {
        sendDocument(docIds, emailIds, "EMAIL", leadNamesAll);
    }

    /**
     * Sends to the comma-joined numbers, with an empty name.
     */
    public void sendSMS(String docIds, String phoneNumbers){
        sendDocument(docIds, phoneNumbers,"SMS","");
    }

    /**
     * Builds a POSTTEST request to /document/send. The recipient list goes under sendsms or
     * sendemail, depending on apiType compared case-insensitively, plus document_ids. An apiType
     * that matches neither adds only document_ids. The reply comes back later to processResponse
     * as DOCUMENT_SEND.
     */
    private void sendDocument(String docIds, String numbers, String apiType, String leadNamesAll) {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/document/send");
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            if (apiType.equalsIgnoreCase("SMS"))
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DOC.sendsms.name(), numbers));
            else if (apiType.equalsIgnoreCase("EMAIL")) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DOC.sendemail.name(), numbers));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DOC.lead_name.name(), "Customer"));
            }
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DOC.document_ids.name(), docIds));
            ycRequest.setParamscheck(nameValuePairs);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.DOCUMENT_SEND);
            webHandler.execute(new YCRequest[]{ycRequest});
        } catch (Exception exception) {
           // Failures while building or starting the request are only logged; the user sees no
           // message.
           Log.e(this.getClass().getName(), exception.getMessage(), exception);
        }
    }
    /**
     * Returns the state at call time. When the permission is missing, the system prompt is shown,
     * and its answer arrives later through onRequestPermissionsResult, not as this return value.
     */
    private boolean getSmsSendPermission(){
        boolean smsAvail = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.SEND_SMS)
                == PackageManager.PERMISSION_GRANTED;
        if(!smsAvail) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.SEND_SMS}, Constants.SEND_SMS);
        }
        return smsAvail;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial only shows a toast; a grant does not resume the interrupted send, so the user
        // has to tap proceed again.
        switch (requestCode) {
            case Constants.SEND_SMS:
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED))
                    Toast.makeText(getActivity(), "The app was not allowed to send sms. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                break;
            case Constants.PERMISSION_REQUEST_CONTACT:
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED))
                    Toast.makeText(getActivity(), "No permission for contacts", Toast.LENGTH_SHORT).show();
        }
    }
    private void shareText(String[] urls, Set<String> mSelectedContacts) {
        StringBuilder output = new StringBuilder();

        for (String s : urls) {
            output.append(s).append('\n');
        }
        Intent share = new Intent();

        String toNumber = "";

        Iterator<String> iterator = mSelectedContacts.iterator();
        if (iterator.hasNext()) {
            toNumber = iterator.next();
        }

        share.setAction(Intent.ACTION_SEND);
        share.setPackage("com.whatsapp");

        share.putExtra(Intent.EXTRA_TEXT, output.toString());
        share.putExtra("jid", PhoneNumberUtils.stripSeparators("+91"+toNumber) + "@s.whatsapp.net");
        share.setType("text/plain");

        startActivity(share);
    }

    /**
     * Does nothing while mListener is null, which onDetach restores.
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
    /**
     * Looks up the three views in the inflated layout; findViewById gives null for an id the
     * layout lacks.
     */
    private void initView(View rootView) {
        searchEditText=rootView.findViewById(R.id.searchEditText);
        documentListRecycleView=rootView.findViewById(R.id.documentListRecycleView);
        proceedButton=rootView.findViewById(R.id.proceedButton);
    }
    /**
     * Fetches the document list with a GET to /document/search; the parsed reply fills both lists
     * in processResponse under DOCUMENT_LIST.
     */
    private void getDocumentDetail() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/document/search");
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.DOCUMENT_LIST);
            webHandler.execute(new YCRequest[]{ycRequest});
        } catch (Exception exception) {
            Log.e(this.getClass().getName(), exception.getMessage(), exception);
        }
    }
    /**
     * Same check-then-request pattern as getSmsSendPermission, for external storage writes, with
     * the answer arriving under REQUEST_WRITE_STORAGE.
     */
    private boolean getStoragePermission(){
        boolean storageAvail = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        if(!storageAvail) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_WRITE_STORAGE);
        }
        return storageAvail;
    }

    @Override
    public void processResponse(YCResponse ycResponse) {
        // Replies can arrive after the fragment has been detached. Without an activity the toasts,
        // adapter and navigation below cannot run, so the reply is dropped.
        if(getActivity()==null){
            return;
        }
        try {
            if (!ycResponse.isError()) {

                switch (ycResponse.getResponseType()) {
                    // Error replies, as flagged by isError, reach neither case and are ignored
                    // without a message.
                    case DOCUMENT_LIST:
                        try {
                            // Expected shape: a status field plus a data object that itself holds
                            // a data array, such as {status:1, data:{data:[{id:4,
                            // document_name:..., file_url:...}]}}. A status of error shows a
                            // toast; any value other than error or 1 is ignored.
                            JSONObject jsonObject=new JSONObject(ycResponse.getResponseString());
                            String status=jsonObject.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(),null);
                            if(status!=null) {
                                if (status.equalsIgnoreCase("error")) {
                                    HelperFunction.makeToast(getActivity(), "Error has occurred");
                                } else if (status.equalsIgnoreCase("1")) {
                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DOCUMENT_SEND.data.name())) {
                                        JSONObject object = jsonObject.getJSONObject(WebConstant.RES_DOCUMENT_SEND.data.name());
                                        if (object != null) {
                                            if (HelperFunction.hasJSON(object, WebConstant.RES_DOCUMENT_SEND.data.name())) {
                                                JSONArray jsonArray = object.getJSONArray(WebConstant.RES_DOCUMENT_SEND.data.name());
                                                if (jsonArray != null && jsonArray.length() > 0) {
                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                                        // Each field is copied only when hasJSON finds it,
                                                        // so absent fields keep the model's defaults.
                                                        ShareDocumentModel shareDocumentModel = new ShareDocumentModel();
                                                        if (jsonObject1 != null) {
                                                            if (HelperFunction.hasJSON(jsonObject1, WebConstant.RES_DOCUMENT_SEND.document_type.name())) {
                                                                shareDocumentModel.setDocumentType(jsonObject1.getString(WebConstant.RES_DOCUMENT_SEND.document_type.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(jsonObject1, WebConstant.RES_DOCUMENT_SEND.id.name())) {
                                                                shareDocumentModel.setId(jsonObject1.getInt(WebConstant.RES_DOCUMENT_SEND.id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(jsonObject1, WebConstant.RES_DOCUMENT_SEND.document_name.name())) {
                                                                shareDocumentModel.setDocumentName(jsonObject1.getString(WebConstant.RES_DOCUMENT_SEND.document_name.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(jsonObject1, WebConstant.RES_DOCUMENT_SEND.file_name.name())) {
                                                                shareDocumentModel.setFileName(jsonObject1.getString(WebConstant.RES_DOCUMENT_SEND.file_name.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(jsonObject1, WebConstant.RES_DOCUMENT_SEND.organization_id.name())) {
                                                                shareDocumentModel.setOrganizationId(jsonObject1.getString(WebConstant.RES_DOCUMENT_SEND.organization_id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(jsonObject1, WebConstant.RES_DOCUMENT_SEND.uploaded_by.name())) {
                                                                shareDocumentModel.setUploadedBy(jsonObject1.getInt(WebConstant.RES_DOCUMENT_SEND.uploaded_by.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(jsonObject1, WebConstant.RES_DOCUMENT_SEND.created_at.name())) {
                                                                shareDocumentModel.setCreatedAt(jsonObject1.getString(WebConstant.RES_DOCUMENT_SEND.created_at.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(jsonObject1, WebConstant.RES_DOCUMENT_SEND.updated_at.name())) {
                                                                shareDocumentModel.setUpdatedAt(jsonObject1.getString(WebConstant.RES_DOCUMENT_SEND.updated_at.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(jsonObject1, WebConstant.RES_DOCUMENT_SEND.file_url.name())) {
                                                                shareDocumentModel.setFileUrl(jsonObject1.getString(WebConstant.RES_DOCUMENT_SEND.file_url.name()));
                                                            }
                                                            // The same object goes into both lists, so filter,
                                                            // which reads documentsArrayList2, and proceed,
                                                            // which reads documentsArrayList, work on shared
                                                            // instances.
                                                            documentsArrayList.add(shareDocumentModel);
                                                            documentsArrayList2.add(shareDocumentModel);
                                                        }
                                                    }
                                                    // A new adapter bound to the now filled
                                                    // documentsArrayList replaces the one from
                                                    // onCreateView. An empty array leaves the old
                                                    // adapter in place.
                                                    mAdapter = new DocumentSelectAdapter(documentsArrayList, getActivity(),sendDocType);
                                                    documentListRecycleView.setAdapter(mAdapter);
                                                    mAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(this.getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    // Reached through sendDocument, for both email and SMS.
                    case DOCUMENT_SEND:
                        try {
                            // This reply is a JSON array, and each element's status is handled on
                            // its own, so every successful element shows a toast and loads
                            // DashBoardFragment.
                            JSONArray jsonArray=new JSONArray(ycResponse.getResponseString());
                            for(int i=0;i<jsonArray.length();i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String status;
                                if (object != null) {
                                    status = object.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                    if (status != null) {
                                        if (status.equalsIgnoreCase("error")) {
                                            // An error status without an error field shows
                                            // nothing.
                                            if(HelperFunction.hasJSON(object,WebConstant.RES_LEAD_DETAIL.error.name()))
                                            HelperFunction.makeToast(getActivity(), object.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        } else if (status.equalsIgnoreCase("1")) {
                                            HelperFunction.makeToast(getActivity(), "Document Shared Successfully");
                                                    Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                                    ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());

                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(this.getClass().getName(), e.getMessage(), e);
                        }
                        break;
                }
            }
        } catch (IllegalStateException e) {
            // Caught around the whole switch, so the error is logged here instead of propagating
            // to the caller.
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }
    /**
     * Matches when the query occurs, case-insensitively, in the document name or the file name; a
     * null file name counts as empty. It reads documentsArrayList2 rather than the models
     * argument. An empty query matches every document, so clearing the search shows the full list;
     * the query "price" matches a document named "Price List".
     */
    private ArrayList<ShareDocumentModel> filter(ArrayList<ShareDocumentModel> models, String query) {
        query = query.toLowerCase();

        final ArrayList<ShareDocumentModel> filteredModelList = new ArrayList<>();
        final ArrayList<ShareDocumentModel> originalModelList = this.documentsArrayList2;
        if (originalModelList != null) {
            for (ShareDocumentModel model : originalModelList) {
                final String text1 =model.getDocumentName().toLowerCase();
                final String text2 =model.getFileName() == null ? "" : model.getFileName().toLowerCase();
                // The non-short-circuit | evaluates both contains calls; the outcome is the same
                // as with ||.
                if (text1.contains(query)|text2.contains(query)) {
                    filteredModelList.add(model);
                }
            }
        }

        return filteredModelList;
    }
    /**
     * Shows a dialog that asks for one email address when no selected lead has one. OK sends only
     * a non-empty address that validateEmail accepts, and it dismisses the dialog in every case,
     * so a rejected address needs another tap on proceed.
     */
    private void successDialog(final String docIds, final String leadNamesAll){
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.email_dialog);
        TextView okTextView=dialog.findViewById(R.id.okTextView);
        final EditText emailIdEditText=dialog.findViewById(R.id.emailID_text);
        okTextView.setPaintFlags(okTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        okTextView.setText("OK");
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed before both the empty check and validation, so surrounding
                // spaces are never sent.
                if (HelperFunction.checkStringEmpty(emailIdEditText.getText().toString().trim())){
                    String  email = emailIdEditText.getText().toString().trim();
                    if (validateEmail(emailIdEditText.getText().toString().trim())) {
                        sendEMail(docIds, email, leadNamesAll);
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Rejects empty input, and anything HelperFunction.isValidEmail refuses, with a toast; the
     * caller only has to act on the boolean.
     */
    private boolean validateEmail(String email) {
        if (!email.isEmpty() && HelperFunction.isValidEmail(email))
            return true;
        HelperFunction.makeToast(getActivity(), "Please Enter Valid Email Id");
        return false;
    }

    /**
     * Checks only WRITE_CONTACTS but requests READ and WRITE together. The answer arrives later
     * under PERMISSION_REQUEST_CONTACT, so a missing permission makes this return false for the
     * current tap.
     */
    private boolean getContactPermission(){
        boolean contactAvail = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
        if(!contactAvail ) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS,Manifest.permission.WRITE_CONTACTS}, Constants.PERMISSION_REQUEST_CONTACT);
        }
        return contactAvail;
    }

    // Saves the number as a contact named "_sd", asking for the permission first on API 23+
    private void addContact(String mobileNumber) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 100; the number is not saved on this call, even if the permission
                // is granted afterwards.
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_CONTACTS},
                        100);
            } else {
                ContactHelper.performAdd("_sd",mobileNumber, getActivity());
            }
        } else {
            ContactHelper.performAdd("_sd",mobileNumber, getActivity());
        }
    }

    /**
     * Puts the full message on the clipboard and in EXTRA_TEXT, then opens a WhatsApp chat for
     * toNumber through an smsto: URI, started for a result with request code 501. An empty
     * toNumber gives a bare "smsto:" URI.
     */
    private void loadWhatsApp(String[] urls, String toNumber, String text) {
        StringBuilder output = new StringBuilder();
        for (String s : urls) {
            output.append(s).append('\n');
        }

        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = android.content.ClipData.newPlainText("label",text);
        clipboard.setPrimaryClip(clip);

        Uri uri = Uri.parse("smsto:"+toNumber);
        Intent i = new Intent(Intent.ACTION_SENDTO, uri);
        i.putExtra(Intent.EXTRA_TEXT, text);
        i.setPackage("com.whatsapp");
        startActivityForResult(i,501);
    }
    /**
     * Removes the contact with this number through ContactHelper.
     */
    private void deleteContact(String mobileNumber) {
        ContactHelper.deleteContact(mobileNumber, getActivity());
    }

    /**
     * Callback for passing interactions in this fragment to its host.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Hosts implement this to receive the Uri passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }

}
