/*
 * Records the outcome of a lead's showroom visit and sends it to the server as a chain of
 * WebHandler requests. Every reply returns to processResponse, which picks the next request or
 * goes back to the dashboard according to the response type. Done leads to a lead history entry,
 * then to a new follow-up for an active lead or a status change for a lost one. Not done, once
 * confirmed, posts a history entry and a call follow-up, whose id a later Save uses to reschedule
 * it. Fields such as lead_status, leadID, leadMasterModel and the model and variant keys carry
 * state between these steps.
 */
package com.talderen.ideal.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.FollowupWorkflowModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.LeadModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ShowRoomFollowUpFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ShowRoomFollowUpFragment extends Fragment implements WebHandlerListener {
    /**
     * Bundle keys under which newInstance stores its two string arguments; onCreate reads them
     * back with the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Values sent as the returntype filter of the product search: PRODUCT by populateModelSpinner,
     * VARIANT by variantSpinner.
     */
    public static final String VARIANT = "variant";
    public static final String PRODUCT = "product";

    private String mParam1;
    private String mParam2;
    /**
     * Lead details built from the LEAD_DETAIL reply. The field stays null until that reply
     * arrives, so the call-now, variant preselection and workflow scans find nothing to use before
     * then.
     */
    private LeadMasterModel leadMasterModel;
    private OnFragmentInteractionListener mListener;
    private View rootView;
    private Button showroomDoneButton,showroomNotDoneButton;
    private TextView leadStatusTextView;
    private RadioGroup leadstatusTypeRadioGroup,leadlostTypeRadioGroup,nextfollowupTypeRadioGroup,whenFollowupRadioGroup;
    private RadioButton activeRadioButton,lostRadioButton,closedRadioButton,competitorRadioButton,codealerRadioButton,homeVisitRadioButton
            ,showroomVisitRadioButton,callRadioButton,todayRadioButton,tomorrowRadioButton,saturdayRadioButton
            ,sundayRadioButton,selectDateTimeRadioButton,callNowRadioButton,callLaterRadioButton,callAlreadyRadioButton,otherRadioButton;
    private Button saveButton,showroomCancelButton;
    LinearLayout activeCustomerCommentLayout,showroomLeadStatusLayout,lostLayout,reasonLayout,codealerLayout,competitorLayout
            ,nextfollowupLayout,scheduleLayout,showroomDoneLayout,buttonControlLayout,showroomNotDoneLayout,whenLayout;
    private EditText customerRemarkEditText,showroomVisitDateEditText,slotDateEditText,slotTimeEditText,showroomVisitByEditText,codealernameEditText;
    /**
     * Holds the time being chosen in the time dialog. updateDisplay writes the hour and minute
     * into it, and the dialog's Done button formats it into the slot time field. Its date and
     * seconds keep the values from when the fragment was created.
     */
    final Calendar mCalendar = Calendar.getInstance();
    private ImageButton dateButton,timeButton;
    private Spinner modelSpinner, variantSpinner, reasonSpinner;
    /**
     * Calendar rebuilt from the slot time text each time the time dialog opens; after a failed
     * parse it keeps whatever the last successful parse left in it.
     */
    Calendar c;
	LeadModel  repopulatedatamodel;

	/**
	 * Position of the model the user last picked in modelSpinner, written by the model listener.
	 */
	int model_position;
	int variant_position;
	/**
	 * Incremented on every selection callback of the model and variant spinners respectively and
	 * never reset, so once a counter is past two, every later callback of that spinner is handled.
	 */
	int checkModelCount=0;
	int checkVariantCount=0;
    private FollowupModel followupModel;
    private ArrayList<String> modelArray,variantArray;
    private ArrayList<FollowupModel> callfollowupArrayList = new ArrayList<FollowupModel>();

    /**
     * Working text of the form; customerRemark is refreshed from its EditText in createLeadHistory
     * just before it is sent.
     */
    private String visitDate = "", visitBy = "", leadStatus = "", customerRemark = "", nextFollowUp = "", followUpdate = "",
            followUptime = "",followupdateconversion = "";
            /**
             * Default actor id sent with follow-ups. createFollowup, createCallFollowup and
             * callLaterFollowup overwrite it with the signed-in user's id and put "30" back when
             * that id is "-1".
             */
            private String actorID = "30";
            /**
             * workflowID keeps the id of the last workflow found in the LEAD_DETAIL reply. lostTo,
             * codealername, closedReason and newLeadStatus start as empty strings, so
             * sendToServer2's null checks pass for them and each goes out as empty text unless it
             * is assigned first.
             */
            private String date2="", time="", model="", variant="", codealername="", lostTo="",closedReason="",newLeadStatus="",workflowID="";
            /**
             * showroomVisitStatus starts at -1 and Save sets it to 1. leadID is the lead whose
             * detail, history, follow-up and status URLs are built, and it stays 0 until
             * onCreateView finds an id.
             */
            private int showroomVisitStatus = -1,leadID,callstatusRadioGroupStatus,leadstatusTypeRadioGroupStatus;

            /**
             * Set by Save. The CHANGE_LEAD_STATUS reply shows its success toast and returns to the
             * dashboard only once this is true.
             */
            private Boolean isSaveClicked = false;
            /**
             * Selects the path Save follows: 0 before any choice, so Save sends nothing; 1 after
             * Showroom Done is tapped; 2 once a call follow-up has been created on the not-done
             * path.
             */
            private int lead_status;
            /**
             * modelkey and variantkey are the server ids of the chosen model and variant, found by
             * looking the chosen names up in modelMap and variantMap. variantkey is sent as the
             * lost-to variant id.
             */
            private String model_selected,variant_selected,modelkey,variantkey;

            /**
             * Maps product id to product name in the order the server listed them. Each MODEL
             * reply replaces the map; a repeated id keeps the later name, while the spinner list
             * keeps both entries.
             */
            private LinkedHashMap<String, String> modelMap = new LinkedHashMap<String, String>() ;
            /**
             * Maps variant id to variant name, rebuilt by each VARIANT reply for the model chosen
             * at that time.
             */
            private LinkedHashMap<String, String> variantMap = new LinkedHashMap<String, String>() ;

            private RecyclerView.Adapter mAdapter;

            public ShowRoomFollowUpFragment() {
        // Required empty public constructor
             }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ShowRoomFollowUpFragment.
     */
    public static ShowRoomFollowUpFragment newInstance(String param1, String param2) {
        // param1 is read in onCreateView as the lead id and goes through Integer.parseInt, so it
        // must hold decimal digits whenever a lead is to be loaded from it.
        ShowRoomFollowUpFragment fragment = new ShowRoomFollowUpFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the empty constructor, and both
        // params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_showroom_follow_up, container, false);
        // Views must be bound before the default texts and listeners below touch them, and binding
        // needs rootView already inflated.
        initViews();
        // Prefills the schedule with tomorrow's date and 10:00 AM. cal moves one day ahead, while
        // cal2 keeps today with hour 10 and minute 0, so the fields read as a dd-MMM-yyyy day and
        // "10:00 AM". createFollowup and callLaterFollowup later parse these texts back with the
        // same patterns.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 1);
        Calendar cal2 = Calendar.getInstance();
        cal2.set(Calendar.HOUR_OF_DAY, 10);
        cal2.set(Calendar.MINUTE, 0);
        String date = dateFormat.format(cal.getTime());
        String time = timeFormat.format(cal2.getTime());
        slotDateEditText.setText(date);
        slotTimeEditText.setText(time);
        // Picks the lead id. A positive id from an already loaded model wins; otherwise mParam1 is
        // used. Every branch asks HelperFunction.getLeadDetailsByID for the lead, and the reply
        // arrives as LEAD_DETAIL and fills leadMasterModel. With no model loaded, the fetch
        // happens only when mParam1 passes checkStringEmpty and is not "0".
        if(leadMasterModel != null) {
            if(leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId()>0 ) {
                leadID = leadMasterModel.getLeadListingModel().getId();
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            }
            else if (HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase("0")){
                leadID = Integer.parseInt(mParam1);
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            }
        } else if(HelperFunction.checkStringEmpty(mParam1) && !mParam1.equalsIgnoreCase("0")){
            leadID = Integer.parseInt(mParam1);
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
        }
        // The static resource arrays go in first so both spinners show entries at once; the MODEL
        // reply later swaps in server data. Each setAdapter can raise a selection callback, which
        // the counters in the listeners absorb.
        populateSpinner(variantSpinner, R.array.variant_array);
        populateSpinner(modelSpinner, R.array.model_array);
        populateModelSpinner();
        // On a real user choice past the prompt, finds the product id for the chosen name and
        // requests that model's variants.
        modelSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				checkModelCount++;
				// the first selection events come from setting the adapters, not from the user
				if(checkModelCount>2) {
					// Position 0 is the prompt entry that the MODEL reply puts first, so choosing
					// it never triggers a variant request.
					if (pos > 0) {

						model_selected = modelSpinner.getItemAtPosition(pos).toString();
						model_position = pos;
						if (model_selected != null) {
							if (modelMap != null && modelMap.containsValue(model_selected)) {
								// Walks every key and keeps the last one whose value is the same
								// String object shown in the spinner. ArrayAdapter returns the
								// objects of modelArray, which are the same String objects stored
								// as map values, so the chosen name finds its id. If no key
								// matches, modelkey keeps its earlier value.
								Set set = modelMap.keySet();
								Iterator iterator = set.iterator();
								while (iterator.hasNext()) {
									Object key = iterator.next();

									if (modelMap.get(key) == model_selected) {
										modelkey = (String) key;
									}
								}
							}
							// variantSpinner reads modelkey, so the request waits until some model
							// id has been found.
							if (modelkey != null) {
								variantSpinner();
							}
						}
					}
				} }

            @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        variantSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				checkVariantCount++;
				// Same counting as the model listener: the first two callbacks are passed over,
				// and position 0 is the prompt placed there by the VARIANT reply.
				if(checkVariantCount>2) {
					if (pos > 0) {
						// Reads through parent, which is variantSpinner itself, so the item is a
						// String from variantArray and can match a variantMap value by identity.
						variant_selected = parent.getItemAtPosition(pos).toString();
						if (variant_selected != null) {
							if (variantMap != null && variantMap.containsValue(variant_selected)) {
								Set set = variantMap.keySet();
								Iterator iterator = set.iterator();
								while (iterator.hasNext()) {
									Object key = iterator.next();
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
        // Opens the done path. It shows the done and status sections and the Save and Cancel bar,
        // then shows the sub-sections for the status radio checked at that moment, the same sets
        // the three status radios' own listeners show. Setting lead_status to 1 makes Save post a
        // lead history entry.
        showroomDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showroomDoneLayout.setVisibility(View.VISIBLE);
                showroomNotDoneLayout.setVisibility(View.GONE);
                showroomLeadStatusLayout.setVisibility(View.VISIBLE);
                buttonControlLayout.setVisibility(View.VISIBLE);
                if(activeRadioButton.isChecked()){
                   customerRemarkEditText.setVisibility(View.VISIBLE);
                   nextfollowupLayout.setVisibility(View.VISIBLE);
                    scheduleLayout.setVisibility(View.VISIBLE);
                    lostLayout.setVisibility(View.GONE);
                    reasonLayout.setVisibility(View.GONE);
                }else if(lostRadioButton.isChecked()){
                    customerRemarkEditText.setVisibility(View.GONE);
                    nextfollowupLayout.setVisibility(View.GONE);
                    scheduleLayout.setVisibility(View.GONE);
                    lostLayout.setVisibility(View.VISIBLE);
                    // Within lost, the lost-type radio decides whether the competitor or the
                    // co-dealer field shows; with neither checked, both keep their current
                    // visibility.
                    if(competitorRadioButton.isChecked()){
                        competitorLayout.setVisibility(View.VISIBLE);
                        codealerLayout.setVisibility(View.GONE);
                    }else if(codealerRadioButton.isChecked()){
                        competitorLayout.setVisibility(View.GONE);
                        codealerLayout.setVisibility(View.VISIBLE);
                }
                reasonLayout.setVisibility(View.GONE);
                }else if(closedRadioButton.isChecked()){
                    customerRemarkEditText.setVisibility(View.GONE);
                    nextfollowupLayout.setVisibility(View.GONE);
                    scheduleLayout.setVisibility(View.GONE);
                    lostLayout.setVisibility(View.GONE);
                    reasonLayout.setVisibility(View.VISIBLE);
                    competitorLayout.setVisibility(View.GONE);
                    codealerLayout.setVisibility(View.GONE);
                }
                lead_status = 1;
            }


        });
            // Active shows the remark and the next follow-up and schedule sections, which
            // createFollowup reads after the history reply.
            activeRadioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customerRemarkEditText.setVisibility(View.VISIBLE);
                    nextfollowupLayout.setVisibility(View.VISIBLE);
                    scheduleLayout.setVisibility(View.VISIBLE);
                    lostLayout.setVisibility(View.GONE);
                    reasonLayout.setVisibility(View.GONE);
                }
            });
            // Lost hides the follow-up inputs and shows the lost section, whose lost-type radio
            // and co-dealer name createLeadLost sends.
            lostRadioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customerRemarkEditText.setVisibility(View.GONE);
                    nextfollowupLayout.setVisibility(View.GONE);
                    scheduleLayout.setVisibility(View.GONE);
                    lostLayout.setVisibility(View.VISIBLE);
                            if(competitorRadioButton.isChecked()){
                                competitorLayout.setVisibility(View.VISIBLE);
                                codealerLayout.setVisibility(View.GONE);
                            }else if(codealerRadioButton.isChecked()){
                                competitorLayout.setVisibility(View.GONE);
                                codealerLayout.setVisibility(View.VISIBLE);
                            }
                        reasonLayout.setVisibility(View.GONE);
                }
            });
            // Closed shows only the reason section; after the history reply the closed case sends
            // no further request.
            closedRadioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customerRemarkEditText.setVisibility(View.GONE);
                    nextfollowupLayout.setVisibility(View.GONE);
                    scheduleLayout.setVisibility(View.GONE);
                    lostLayout.setVisibility(View.GONE);
                    reasonLayout.setVisibility(View.VISIBLE);
                    competitorLayout.setVisibility(View.GONE);
                    codealerLayout.setVisibility(View.GONE);
                }
            });
            // After a tap on either lost-type radio, exactly one of the competitor and co-dealer
            // layouts is visible.
            competitorRadioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    competitorLayout.setVisibility(View.VISIBLE);
                    codealerLayout.setVisibility(View.GONE);
                }
            });
            codealerRadioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    competitorLayout.setVisibility(View.GONE);
                    codealerLayout.setVisibility(View.VISIBLE);
                }
            });
            // Not done asks for confirmation first; only YES starts the history and call follow-up
            // chain.
            showroomNotDoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmCallFollowupDialog();
                }
            });

            // Call now opens the dialer through ACTION_DIAL with the lead's first phone value,
            // which fills in the number without placing the call, and hides the status and
            // scheduling sections. Without telephony only a toast appears; with no loaded lead or
            // no phone entry nothing happens. Save sends nothing while this radio is checked.
            callNowRadioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                        if(leadMasterModel!=null && leadMasterModel.getPhoneEmailModelArrayList()!=null) {
                            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                            if(phoneEmailModelArrayList!=null && phoneEmailModelArrayList.size()>0) {
                                String number = phoneEmailModelArrayList.get(0).getValue();
                                Intent callIntent = new Intent();
                                callIntent.setAction(Intent.ACTION_DIAL);
                                callIntent.setData(Uri.parse("tel:" + number));
                                startActivity(callIntent);
                                showroomLeadStatusLayout.setVisibility(View.GONE);
                                scheduleLayout.setVisibility(View.GONE);
                                nextfollowupLayout.setVisibility(View.GONE);
                                lostLayout.setVisibility(View.GONE);
                                reasonLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        HelperFunction.makeToast(getActivity(), "Device doesn't support calls");
                    }
                }
            });
            // Call later shows only the schedule section, whose date and time callLaterFollowup
            // reads when Save is tapped.
            callLaterRadioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showroomLeadStatusLayout.setVisibility(View.GONE);
                    scheduleLayout.setVisibility(View.VISIBLE);
                    nextfollowupLayout.setVisibility(View.GONE);
                    lostLayout.setVisibility(View.GONE);
                    reasonLayout.setVisibility(View.GONE);
                }
            });

            // Call already has no action here, and Save sends nothing while it is checked.
            callAlreadyRadioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Save dispatches on lead_status. A value of 1 posts the visit's history entry, and
            // the rest of the chain runs from processResponse. A value of 2 with call later
            // checked reschedules the call follow-up. A value of 0, or 2 with call now or call
            // already checked, sends nothing.
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isSaveClicked = true;
                    showroomVisitStatus = 1;
                    if(lead_status == 1) {
                        createLeadHistory();
                    }else if(lead_status == 2){
                        if(!callNowRadioButton.isChecked()){
                            if(callLaterRadioButton.isChecked()){
                                callLaterFollowup();
                            }else if(callAlreadyRadioButton.isChecked()){
                            }
                        }
                    }
                }
            });
            // Returns to the dashboard without sending anything; the cast requires the host
            // activity to be a MainActivity.
            showroomCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment fragment = DashBoardFragment.newInstance(getActivity());
                    ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
                }
            });
            // Date-only dialog for the visit date. The time picker is hidden, and Done writes the
            // picked day as dd-MMM-yyyy with English month names, the form createLeadHistory
            // parses.
            showroomVisitDateEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog d = new Dialog(getActivity());
                    d.setContentView(R.layout.date_time_picker_dialog);
                    d.setTitle(getString(R.string.select_date)); // This is for dialog
                    final TimePicker timePicker = (TimePicker) d.findViewById(R.id.timePicker);
                    final DatePicker datePicker = (DatePicker) d.findViewById(R.id.datePicker);
                    Button done = (Button) d.findViewById(R.id.doneButton);
                    timePicker.setVisibility(View.GONE);
                    datePicker.setVisibility(View.VISIBLE);

                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
                    String dateStr = showroomVisitDateEditText.getText().toString();
                    // Any exception inside this block skips every step after it, so the picker
                    // then keeps its default date and gets no min or max.
                    try {
                        Date date1 = inputFormat.parse(dateStr);
                        // date2 receives the toString text of the parsed date.
                        date2 = inputFormat.parse(dateStr).toString();
                        Date time = dateFormat.parse("00:00:00");
                        SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm:ss");
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date1);
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        datePicker.updateDate(year, month, day);
                        Calendar cal1 = Calendar.getInstance();
                        datePicker.setMinDate(cal1.getTimeInMillis());
                        cal1.add(Calendar.DAY_OF_MONTH, 15);
                        datePicker.setMaxDate(cal1.getTimeInMillis());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // While a finger is down on the date picker, the parent is asked not to
                    // intercept touches, so its scrolling can't take the gesture; ACTION_UP allows
                    // interception again. Returning false still lets the picker handle the event
                    // itself.
                    datePicker.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (v.getId() == R.id.datePicker) {
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                    case MotionEvent.ACTION_UP:
                                        v.getParent().requestDisallowInterceptTouchEvent(false);
                                        break;
                                }
                            }
                            return false;
                        }
                    });
                    done.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Calendar calendar = Calendar.getInstance();
                            // Calendar.set leaves the current time of day in place, and only the
                            // date part matters because the format prints just day, month and
                            // year.
                            calendar.set(datePicker.getYear(), datePicker.getMonth(),
                                    datePicker.getDayOfMonth());
                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                            String dateToStr = sdf.format(calendar.getTime());
                            showroomVisitDateEditText.setText(dateToStr);
                            d.dismiss();
                        }
                    });
                    d.show();
                }
            });
            slotDateEditText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectDateDialog();
        }
    });

            slotTimeEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTimeDialog();
                }
            });
            return rootView;
                }

            /**
             * Requests the products of the current organization only; the reply arrives as MODEL.
             * An exception while building the request is only logged, and the spinner keeps the
             * resource array.
             */
            private void populateModelSpinner() {
                try {
                    WebHandler webHandler = new WebHandler(getActivity(), false);

                    YCRequest request = new YCRequest();
                    request.setListener(this);

                    request.setMethod(WebConstant.HTTP_METHOD.GET);
                    request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), PRODUCT);
                    jsonObject.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");

                    request.setParams(jsonObject);
                    request.setResponseType(Constants.RESPONSE_TYPE.MODEL);

                    webHandler.execute(request);
                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }

                }

            /**
             * Asks for the variants of the product whose id is modelkey, with the reply arriving
             * as VARIANT. The caller checks modelkey for null first, because toString on null
             * would throw here and only be logged.
             */
            private void variantSpinner() {
                try {
                    WebHandler webHandler = new WebHandler(getActivity(), false);

                    YCRequest request = new YCRequest();
                    request.setListener(this);

                    request.setMethod(WebConstant.HTTP_METHOD.GET);
                    request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), VARIANT);
                    jsonObject.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey.toString());
                    jsonObject.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");

                    request.setParams(jsonObject);
                    request.setResponseType(Constants.RESPONSE_TYPE.VARIANT);

                    webHandler.execute(request);
                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
                }
            /**
             * Binds a string-array resource to the spinner, using the platform's simple item and
             * dropdown layouts.
             */
            private void populateSpinner(Spinner spinner, int id) {
                Resources res;

                res = getResources();

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_item, res.getStringArray(id));
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(dataAdapter);
            }

            /**
             * First step of the done-path chain. It takes a workflow id from the lead's
             * follow-ups, reformats the visit date and posts a history entry with lead_status as
             * its status. The CREATE_LEAD_HISTORY reply then calls createFollowup or
             * createLeadLost.
             */
            public void createLeadHistory(){
                // Ends as the id of the last workflow of the last follow-up that has any, scanning
                // in list order. With no lead, follow-ups or workflows it stays 0, and 0 is sent.
                int workflow_id = 0;
                if (leadMasterModel != null) {
                    ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();
                    if (followupModels != null && followupModels.size() > 0) {
                        for (FollowupModel followupModel : followupModels) {
                            ArrayList<FollowupWorkflowModel> workflowModels = followupModel.getWorkflow();
                            if (workflowModels != null && workflowModels.size() > 0) {
                                for (FollowupWorkflowModel workflowModel : workflowModels) {
                                    workflow_id = workflowModel.getId();
                                }
                            }
                        }
                    }
                }
                try {
                    // The visit date must read as dd-MMM-yyyy, the form the visit date dialog
                    // writes, and goes out as yyyy-MM-dd, so the month name Mar becomes 03. An
                    // empty or unparsable field throws ParseException, which is logged, and no
                    // request is sent.
                    customerRemark = customerRemarkEditText.getText().toString().trim();
                    String date1 = showroomVisitDateEditText.getText().toString();
                    DateFormat inputFormat = new SimpleDateFormat("dd-MMM-yyyy");
                    Date date = inputFormat.parse(date1);
                    SimpleDateFormat formattedDate = new SimpleDateFormat("yyyy-MM-dd");
                    String finalDate = formattedDate.format(date);
                    Log.d("Followup Date", finalDate);
                    String showroomVisitedby = showroomVisitByEditText.getText().toString().trim().toString();
                    WebHandler webHandler = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    // The lead id appears both in the URL and as lead_id. POSTTEST requests pass
                    // their fields as a NameValuePair list through setParamscheck, while the
                    // searches and sendToServer2 pass a JSONObject through setParams.
                    request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/createleadhistory");
                    List<NameValuePair> parameters = new ArrayList<NameValuePair>();
                    parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response.name(), customerRemark));
                    parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.workflow_id.name(), String.valueOf(workflow_id)));
                    parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.status.name(), String.valueOf(lead_status)));
                    parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_id.name(), String.valueOf(leadID)));
                    parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.when.name(), finalDate));
                    parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.whom.name(), showroomVisitedby));
                    request.setParamscheck(parameters);
                    request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_HISTORY);
                    webHandler.execute(request);
                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
                }

    /**
     * Posts a status change with a JSON body, adding each field when its source is non-null. The
     * reply is handled as CHANGE_LEAD_STATUS, which leaves the screen for the dashboard only after
     * Save.
     */
    public void sendToServer2() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POST);
            JSONObject jsonObject = new JSONObject();
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/changestatus");

            if(lostTo!=null) {
                jsonObject.put(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_to.name(), lostTo);
            }
            if(variant!=null) {
                jsonObject.put(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_to_variant_id.name(), variantkey);
            }
            if(codealername!=null) {
                jsonObject.put(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_to_co_dealer_name.name(), codealername);
            }
            if(closedReason!=null) {
                jsonObject.put(WebConstant.REQ_PARAM_CHANGE_STATUS.closed_reason.name(), closedReason);
            }
            if(newLeadStatus!=null) {
                jsonObject.put(WebConstant.REQ_PARAM_CHANGE_STATUS.lead_status.name(), newLeadStatus);
            }
            request.setParams(jsonObject);
            request.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

        }

            /**
             * Binds every widget from rootView, so it must run after inflation and before any
             * listener or default text is set; an id missing from the layout leaves its field
             * null.
             */
            private void initViews() {
                showroomDoneButton = (Button) rootView.findViewById(R.id.showroomDoneButton);
                showroomNotDoneButton = (Button) rootView.findViewById(R.id.showroomNotDoneButton);
                leadStatusTextView = (TextView) rootView.findViewById(R.id.leadStatusTextView);
                leadstatusTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.showroomleadstatusTypeRadioGroup);
                activeRadioButton = (RadioButton) rootView.findViewById(R.id.showroomactiveRadioButton);
                lostRadioButton = (RadioButton) rootView.findViewById(R.id.showroomlostRadioButton);
                closedRadioButton = (RadioButton) rootView.findViewById(R.id.showroomclosedRadioButton);
                customerRemarkEditText = (EditText) rootView.findViewById(R.id.showroomcustomerRemarkEditText);
                leadlostTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.showroomleadlostTypeRadioGroup);
                competitorRadioButton = (RadioButton) rootView.findViewById(R.id.showroomcompetitorRadioButton);
                codealerRadioButton = (RadioButton) rootView.findViewById(R.id.showroomcodealerRadioButton);
                lostRadioButton = (RadioButton) rootView.findViewById(R.id.showroomlostRadioButton);
                modelSpinner = (Spinner) rootView.findViewById(R.id.showroommodelSpinner);
                variantSpinner = (Spinner) rootView.findViewById(R.id.showroomvariantSpinner);
                reasonSpinner = (Spinner) rootView.findViewById(R.id.showroomreasonSpinner);
                nextfollowupTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.showroomnextfollowupTypeRadioGroup);
                homeVisitRadioButton = (RadioButton) rootView.findViewById(R.id.showroomhomeVisitRadioButton);
                showroomVisitRadioButton = (RadioButton) rootView.findViewById(R.id.showroomVisitRadioButton);
                callRadioButton = (RadioButton) rootView.findViewById(R.id.callRadioButton);
                whenFollowupRadioGroup = (RadioGroup) rootView.findViewById(R.id.whenFollowupRadioGroup);
                todayRadioButton = (RadioButton) rootView.findViewById(R.id.todayRadioButton);
                tomorrowRadioButton = (RadioButton) rootView.findViewById(R.id.tomorrowRadioButton);
                saturdayRadioButton = (RadioButton) rootView.findViewById(R.id.saturdayRadioButton);
                sundayRadioButton = (RadioButton) rootView.findViewById(R.id.sundayRadioButton);
                selectDateTimeRadioButton = (RadioButton) rootView.findViewById(R.id.selectDateTimeRadioButton);
                saveButton = (Button) rootView.findViewById(R.id.showroomsaveButton);
                showroomCancelButton = (Button) rootView.findViewById(R.id.showroomCancelButton);
                activeCustomerCommentLayout = (LinearLayout) rootView.findViewById(R.id.showroomactiveCustomerCommentLayout);
                showroomLeadStatusLayout = (LinearLayout) rootView.findViewById(R.id.showroomLeadStatusLayout);
                lostLayout = (LinearLayout) rootView.findViewById(R.id.showroomlostLayout);
                reasonLayout = (LinearLayout) rootView.findViewById(R.id.showroomreasonLayout);
                codealerLayout = (LinearLayout) rootView.findViewById(R.id.showroomcodealerLayout);
                competitorLayout = (LinearLayout) rootView.findViewById(R.id.showroomcompetitorLayout);
                nextfollowupLayout = (LinearLayout) rootView.findViewById(R.id.showroomnextfollowupLayout);
                scheduleLayout = (LinearLayout) rootView.findViewById(R.id.showroomscheduleLayout);
                showroomDoneLayout = (LinearLayout) rootView.findViewById(R.id.showroomDoneLayout);
                buttonControlLayout = (LinearLayout) rootView.findViewById(R.id.showroombuttonControlLayout);
                showroomNotDoneLayout = (LinearLayout) rootView.findViewById(R.id.showroomNotDoneLayout);
                callNowRadioButton = (RadioButton) rootView.findViewById(R.id.callNowRadioButton);
                callLaterRadioButton = (RadioButton) rootView.findViewById(R.id.callLaterRadioButton);
                callAlreadyRadioButton = (RadioButton) rootView.findViewById(R.id.callAlreadyRadioButton);
                otherRadioButton = (RadioButton) rootView.findViewById(R.id.otherRadioButton);
                showroomVisitDateEditText = (EditText) rootView.findViewById(R.id.showroomVisitDateEditText);
                slotDateEditText = (EditText) rootView.findViewById(R.id.showroomslotDateEditText);
                slotTimeEditText = (EditText) rootView.findViewById(R.id.showroomslotTimeEditText);
                showroomVisitByEditText = (EditText) rootView.findViewById(R.id.showroomVisitByEditText);
                dateButton = (ImageButton) rootView.findViewById(R.id.showroomdateButton);
                timeButton = (ImageButton) rootView.findViewById(R.id.showroomtimeButton);
                codealernameEditText = (EditText) rootView.findViewById(R.id.showroomcodealernameEditText);
            }

            /**
             * Single callback for every request this screen sends; the response type set on each
             * request picks the case. A reply flagged as an error is dropped without any message.
             * Each case then reads a status of "error" or "1" from the JSON body and ignores any
             * other value.
             */
            @Override
            public void processResponse(YCResponse response) {

                if (false == response.isError()) {
                    switch (response.getResponseType()) {
                        case LEAD_DETAIL:
                            // The activity check keeps the toast and the model building from
                            // running once the fragment has left its activity.
                            if (getActivity() != null) {
                                try {
                                    JSONObject leadDetailJSONObject = new JSONObject(response.getResponseString());
                                    String strStatus = leadDetailJSONObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                    if (strStatus != null) {
                                        // Shows the server's error text only when the reply
                                        // carries that field.
                                        if (strStatus.equalsIgnoreCase("error")) {
                                            if(HelperFunction.hasJSON(leadDetailJSONObject, WebConstant.RES_LEAD_DETAIL.error.name()))
                                            HelperFunction.makeToast(getActivity(),leadDetailJSONObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }else if(strStatus.equalsIgnoreCase("1")){

                                            if(HelperFunction.hasJSON(leadDetailJSONObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                                JSONObject jsonObject = leadDetailJSONObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                                // leadMasterModel is rebuilt from the whole reply,
                                                // replacing anything loaded before. Its follow-ups,
                                                // phone numbers and products then feed the workflow
                                                // id scans, call now and variant preselection.
                                                leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                                if (leadMasterModel != null) {
                                                    // remember the id of the last workflow of the lead's followups
                                                    ArrayList<FollowupModel> followupModels =  leadMasterModel.getFollowupModels();
                                                    if(followupModels!=null && followupModels.size()>0) {
                                                        for(FollowupModel  followupModel : followupModels) {
                                                            ArrayList<FollowupWorkflowModel> workflowModelArrayList = followupModel.getWorkflow();
                                                            if(workflowModelArrayList!=null && workflowModelArrayList.size()>0) {
                                                                for (FollowupWorkflowModel workflowModel : workflowModelArrayList ) {
                                                                    workflowID = String.valueOf(workflowModel.getId());
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                    }
                                } catch (JSONException e) {
                                    Log.e(getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        // Reply to a status change. On "1" it returns to the dashboard only when
                        // Save started the chain; otherwise the screen stays as it is.
                        case CHANGE_LEAD_STATUS:
                            try {
                                JSONObject jsonResponse = new JSONObject(response.getResponseString());
                                String strStatus = jsonResponse.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);

                                if (strStatus != null) {
                                    if (strStatus.equalsIgnoreCase("error")) {
                                        Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                                    } else if (strStatus.equalsIgnoreCase("1") && isSaveClicked) {
                                        HelperFunction.makeToast(getActivity(), "Data saved");
                                        Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                        ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        // Reply to the product search.
                        case MODEL:
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String strStatus = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (strStatus != null) {
                                    if (strStatus.equalsIgnoreCase("error")) {
                                    } else if (strStatus.equalsIgnoreCase("1")) {
                                        // getJSONArray throws when data is missing or not an
                                        // array; that JSONException is logged, and the spinner
                                        // keeps its previous adapter.
                                        JSONArray modelArr = jsonObject.getJSONArray("data");
                                        // clear list before adding
                                        modelMap = new LinkedHashMap<String, String>();
                                        modelArray = new ArrayList<>();
                                        modelArray.add(getResources().getString(R.string.prompt_model));
                                        // The prompt sits at index 0, so data element i lands at
                                        // spinner position i+1; an item without product_id is
                                        // stored under a null key.
                                        for (int i = 0; i < modelArr.length(); i++) {
                                            JSONObject jsonobjectref = modelArr.getJSONObject(i);
                                            String product_id = jsonobjectref.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                            String product = jsonobjectref.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                            modelMap.put(product_id, product);
                                            modelArray.add(product);
                                        }
                                        ArrayAdapter adapter = new ArrayAdapter(getActivity(),
                                                android.R.layout.simple_spinner_item, modelArray);
                                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        // Setting the adapter raises a selection callback, which
                                        // the model listener's counter may absorb.
                                        modelSpinner.setAdapter(adapter);

										// When repopulatedatamodel is set, selects the last
										// position whose text equals its model name.
										if (repopulatedatamodel != null) {
											for(int i=0;i<modelArray.size();i++){
												if (modelArray.get(i).equals(repopulatedatamodel.getModel_name())) {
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
                        // Same rebuild for the chosen model's variants, again with the prompt at
                        // position 0.
                        case VARIANT:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseString());
                                    String strStatus = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    if (strStatus != null) {
                                        if (strStatus.equalsIgnoreCase("error")) {
                                        } else if (strStatus.equalsIgnoreCase("1")) {
                                            JSONArray followupHistoryArray = jsonObject.getJSONArray("data");
                                            // clear list before adding
                                            variantMap = new LinkedHashMap<String, String>();
                                            variantArray = new ArrayList<>();
                                            variantArray.add(getResources().getString(R.string.prompt_variant));
                                            for (int i = 0; i < followupHistoryArray.length(); i++) {
                                                JSONObject jsonobjectref = followupHistoryArray.getJSONObject(i);
                                                String variant_id = jsonobjectref.optString(WebConstant.RES_PARAM_FILTER.variant_id.name(), null);
                                                String variant = jsonobjectref.optString(WebConstant.RES_PARAM_FILTER.variant.name(), null);
                                                variantMap.put(variant_id, variant);
                                                variantArray.add(variant);
                                            }
                                            ArrayAdapter adapter = new ArrayAdapter(getActivity(),
                                                    android.R.layout.simple_spinner_item, variantArray);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            variantSpinner.setAdapter(adapter);
                                            // Preselects the variant whose text matches the
                                            // variant name of the lead's first product; that name
                                            // is read again for each position but is the same
                                            // every time.
                                            if(leadMasterModel != null){
                                                for(int i=0;i<variantArray.size();i++){
                                                    if(leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        String variant_name = leadMasterModel.getProductModelArrayList().get(0).getVariantName();

                                                        if (variantArray.get(i).equals(variant_name)) {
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
                        // Reply to createLeadHistory. On success the checked status radio picks
                        // the next step: active goes on to createFollowup, lost to createLeadLost,
                        // and closed stops here with no message and no navigation.
                        case CREATE_LEAD_HISTORY:
                            try {
                                JSONObject jsonResponse = new JSONObject(response.getResponseString());
                                String strStatus = jsonResponse.optString(WebConstant.RES_LEAD_HISTORY.status.name(), null);
                                if (strStatus != null) {
                                    if (strStatus.equalsIgnoreCase("error")) {
                                        Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                                    } else if (strStatus.equalsIgnoreCase("1")) {
                                        // lead_status is still 1 here, because only Showroom Done
                                        // and the call follow-up reply change it.
                                        if(lead_status == 1 && activeRadioButton.isChecked()) {
                                            createFollowup();
                                        } else if(lead_status == 1 && lostRadioButton.isChecked()){
                                            createLeadLost();
                                        }else if(lead_status == 1 && closedRadioButton.isChecked()){
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        // Reply to createFollowup; on success it shows a toast and returns to the
                        // dashboard.
                        case CREATE_FOLLOWUP:
                            try {
                                JSONObject jsonResponse = new JSONObject(response.getResponseString());
                                String strStatus = jsonResponse.optString(WebConstant.RES_PARAM_CREATE_FOLLOWUP.status.name(), null);

                                if (strStatus != null) {
                                    if (strStatus.equalsIgnoreCase("error")) {
                                    } else if (strStatus.equalsIgnoreCase("1")) {
                                        HelperFunction.makeToast(getActivity(), "FollowUp Created");
                                        Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                        ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        // Reply to createCallFollowup, the last request of the not-done path.
                        case CALL_FOLLOWUP:
                            try {
                                JSONObject jsonResponse = new JSONObject(response.getResponseString());
                                String strStatus = jsonResponse.optString(WebConstant.RES_PARAM_CREATE_FOLLOWUP.status.name(), null);

                                if (strStatus != null) {
                                    if (strStatus.equalsIgnoreCase("error")) {
                                    } else if (strStatus.equalsIgnoreCase("1")) {
                                        HelperFunction.makeToast(getActivity(), "Call Followup Created");
                                        showroomNotDoneLayout.setVisibility(View.VISIBLE);

                                        // keep the new followup's id for a later "call later" update
                                        if(HelperFunction.hasJSON(jsonResponse, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            JSONObject jsonObject = jsonResponse.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());

                                            if(jsonObject != null){
                                                if(HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.id.name())){
                                                    // Keeps the new follow-up's id as an Integer tag.
                                                    // callLaterFollowup casts the tag back, so it must
                                                    // stay an Integer; without an id in data the tag
                                                    // stays unset and 0 is used.
                                                    callLaterRadioButton.setTag(jsonObject.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
                                                }
                                            }
                                        }

                                        showroomDoneLayout.setVisibility(View.GONE);
                                        showroomLeadStatusLayout.setVisibility(View.GONE);
                                        nextfollowupLayout.setVisibility(View.GONE);
                                        scheduleLayout.setVisibility(View.GONE);
                                        lostLayout.setVisibility(View.GONE);
                                        reasonLayout.setVisibility(View.GONE);

                                        buttonControlLayout.setVisibility(View.VISIBLE);

                                        // Disabling both outcome buttons keeps the history entry
                                        // and call follow-up from being posted twice, and
                                        // lead_status 2 sends Save down the call-later branch.
                                        showroomDoneButton.setClickable(false);
                                        showroomDoneButton.setEnabled(false);
                                        showroomNotDoneButton.setClickable(false);
                                        showroomNotDoneButton.setEnabled(false);
                                        lead_status = 2;
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }

                         break;

                        // Reply to createNotSVLeadHistory; the call follow-up is created only
                        // after the history entry has succeeded.
                        case SV_NOT_DONE:
                            try {
                                JSONObject jsonResponse = new JSONObject(response.getResponseString());
                                String strStatus = jsonResponse.optString(WebConstant.RES_LEAD_HISTORY.status.name(), null);
                                if (strStatus != null) {
                                    if (strStatus.equalsIgnoreCase("error")) {
                                        Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                                    } else if (strStatus.equalsIgnoreCase("1")) {
                                        createCallFollowup();
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        // Reply to the update sent by callLaterFollowup; on success it shows a
                        // toast and returns to the dashboard.
                        case EDIT_CALL_FOLLOWUP:
                            try {
                                JSONObject jsonResponse = new JSONObject(response.getResponseString());
                                String strStatus = jsonResponse.optString(WebConstant.RES_PARAM_CREATE_FOLLOWUP.status.name(), null);

                                if (strStatus != null) {
                                    if (strStatus.equalsIgnoreCase("error")) {
                                    } else if (strStatus.equalsIgnoreCase("1")) {
                                        HelperFunction.makeToast(getActivity(), "Followup updated");
                                        Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                        ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                    }
                }
            }

            /**
             * Forwards the uri to mListener when one is set.
             */
            public void onButtonPressed(Uri uri) {
                if (mListener != null) {
                    mListener.onFragmentInteraction(uri);
                }
            }

            @Override
            public void onAttach(Activity activity) {
                super.onAttach(activity);
                }

            /**
             * Drops the listener reference so the fragment keeps nothing of its activity after
             * detaching.
             */
            @Override
            public void onDetach() {
                super.onDetach();
                mListener = null;
                }

            public interface OnFragmentInteractionListener {
                void onFragmentInteraction(Uri uri);
                }

            /**
             * Date dialog for the next follow-up slot. It starts from the date in slotDateEditText
             * and limits picks to the range from today to 15 days later; a parse failure skips
             * both the preset and the limits. Done writes the pick back as dd-MMM-yyyy, the form
             * createFollowup and callLaterFollowup parse.
             */
            private void selectDateDialog() {
                final Dialog d = new Dialog(getActivity());
                d.setContentView(R.layout.date_time_picker_dialog);
                d.setTitle(getString(R.string.select_date)); // This is for dialog
                final TimePicker timePicker = (TimePicker) d.findViewById(R.id.timePicker);
                final DatePicker datePicker = (DatePicker) d.findViewById(R.id.datePicker);
                Button done = (Button) d.findViewById(R.id.doneButton);
                timePicker.setVisibility(View.GONE);
                datePicker.setVisibility(View.VISIBLE);
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");
                String dateStr = slotDateEditText.getText().toString();
                try {
                    Date date1 = outputFormat.parse(dateStr);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date1);
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    datePicker.updateDate(year, month, day);
                    // The min is now, so today stays pickable, and adding 15 days to the same
                    // calendar gives the max; a dialog opened on day 1 of a month allows day 1
                    // through day 16.
                    Calendar cal1 = Calendar.getInstance();
                    datePicker.setMinDate(cal1.getTimeInMillis());
                    cal1.add(Calendar.DAY_OF_MONTH, 15);
                    datePicker.setMaxDate(cal1.getTimeInMillis());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // While the picker is touched, the parent may not intercept the gesture; the
                // release on ACTION_UP hands interception back, and returning false leaves the
                // event to the picker.
                datePicker.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (v.getId() == R.id.datePicker) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                case MotionEvent.ACTION_UP:
                                    v.getParent().requestDisallowInterceptTouchEvent(false);
                                    break;
                            }
                        }
                        return false;
                    }
                });
                done.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(datePicker.getYear(), datePicker.getMonth(),
                                datePicker.getDayOfMonth());
                        // Uses English month names so the text always matches what the dd-MMM-yyyy
                        // parsers elsewhere in this screen read back.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                        String dateToStr = sdf.format(calendar.getTime());
                        slotDateEditText.setText(dateToStr);
                        d.dismiss();
                    }
                });
                d.show();
            }

            /**
             * Time dialog for the slot. It parses slotTimeEditText with hh:mm a into c, shows that
             * time on the picker and copies it into mCalendar. Every change updates mCalendar, and
             * Done writes mCalendar back as hh:mm a, so 14:30 on the picker becomes "02:30 PM".
             */
            private void selectTimeDialog() {
                final Dialog d = new Dialog(getActivity());
                d.setContentView(R.layout.date_time_picker_dialog);
                d.setTitle(getString(R.string.select_time)); // This is for dialog
                final TimePicker timePicker = (TimePicker) d.findViewById(R.id.timePicker);
                final DatePicker datePicker = (DatePicker) d.findViewById(R.id.datePicker);
                Button doneButton = (Button) d.findViewById(R.id.doneButton);
                datePicker.setVisibility(View.GONE);
                timePicker.setVisibility(View.VISIBLE);
                // The picker works in 24-hour mode while the field text is 12-hour; mCalendar
                // carries the value between the two forms.
                timePicker.setIs24HourView(true);
                SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a");
                String dateStr = slotTimeEditText.getText().toString();
                try {
                    // Only hour and minute matter here, because c's fields are read back just for
                    // HOUR_OF_DAY and MINUTE.
                    Date date = outputFormat.parse(dateStr);
                    c = Calendar.getInstance();
                    c.setTime(date);
                    timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
                    timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Seeds mCalendar with the parsed time, so pressing Done without touching the
                // picker writes the same time back.
                updateDisplay(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));

                // keep mCalendar in sync with the picker
                timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

                    @Override
                    public void onTimeChanged(TimePicker view, int hourOfDay,
                                              int minute) {
                        updateDisplay(hourOfDay, minute);
                    }
                });
                // Event triggered when confirming the time
                doneButton.setOnClickListener(new Button.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // write the chosen time to the slot time field
                        long j = mCalendar.getTimeInMillis();

                        SimpleDateFormat sdf = new SimpleDateFormat(
                                "hh:mm a");
                        // DateFormat.format accepts a Number, which it takes as milliseconds, so
                        // the long from mCalendar formats directly.
                        String times = sdf.format(j);
                        slotTimeEditText.setText(times);
                        d.dismiss();

                    }
                });

                // Looks for the picker's am/pm toggle as the third child of its first child. When
                // that child is a Button, a tap flips its label and moves the hour by 12, so 9
                // under AM becomes 21 after switching to PM. If the child is not a Button, no
                // handler is added.
                ViewGroup viewGroup = (ViewGroup) timePicker.getChildAt(0);
                View timeChild = viewGroup.getChildAt(2);
                if (timeChild instanceof Button) {

                    Button am_pm_button = (Button) timeChild;
                    am_pm_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("OnClickListener", "OnClickListener called");
                            if (v instanceof Button) {
                                Button b = (Button) v;
                                if (b.getText().equals("AM")) {
                                    b.setText("PM");
                                    if (timePicker.getCurrentHour() < 12)
                                        timePicker.setCurrentHour(timePicker.getCurrentHour() + 12);
                                } else {
                                    b.setText("AM");
                                    if (timePicker.getCurrentHour() >= 12)
                                        timePicker.setCurrentHour(timePicker.getCurrentHour() - 12);
                                }
                            }
                        }
                    });
                }
                d.show();

            }

            // sets the hour and minute of mCalendar, keeping its date
            private void updateDisplay(int hour, int minute) {
                mCalendar.set(Calendar.YEAR, mCalendar.get(Calendar.YEAR));
                mCalendar.set(Calendar.MONTH, mCalendar.get(Calendar.MONTH));
                mCalendar.set(Calendar.DAY_OF_MONTH, mCalendar.get(Calendar.DAY_OF_MONTH));
                // Seconds and milliseconds are left as they are; the hh:mm a format used on Done
                // doesn't print them.
                mCalendar.set(Calendar.HOUR_OF_DAY, hour);
                mCalendar.set(Calendar.MINUTE, minute);
            }

    /**
     * Creates the next follow-up after a successful history entry for an active lead; the reply
     * arrives as CREATE_FOLLOWUP.
     */
    private void createFollowup(){
        // The signed-in user becomes the actor, with "30" used again when the stored id is "-1".
        actorID = SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString();
        if(actorID == null || actorID.equalsIgnoreCase("-1")){
            actorID = "30";
        }
        try {
            // Joins the slot date and time into yyyy-MM-dd HH:mm:ss, so a slot of 02:30 PM is sent
            // with 14:30:00. A parse failure of either text is caught, and no follow-up is
            // created.
            String scheduledate = slotDateEditText.getText().toString();
            String scheduletime = slotTimeEditText.getText().toString();
            DateFormat inputFormat = new SimpleDateFormat("dd-MMM-yyyy");
            Date date = inputFormat.parse(scheduledate);
            DateFormat inputFormat1 = new SimpleDateFormat("hh:mm a");
            Date date1 = inputFormat1.parse(scheduletime);
            SimpleDateFormat formattedDate = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat formattedTime = new SimpleDateFormat("HH:mm:ss");
            String finalDate = formattedDate.format(date);
            String finalTime = formattedTime.format(date1);
            Log.d("Followup Date", finalDate+" "+finalTime);
            String finalDateTime = finalDate+" "+finalTime;
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/followup/" + leadID + "/create");
            // The action is the label of the checked next-follow-up radio, with the showroom label
            // sent as "Dealer Visit"; with no radio checked the id is -1, no view is found, and
            // the exception that follows is logged without sending.
            int nextfollowupTypeId = nextfollowupTypeRadioGroup.getCheckedRadioButtonId();
            RadioButton nextfollowupTypeRadioButton = (RadioButton) rootView.findViewById(nextfollowupTypeId);
            String action = nextfollowupTypeRadioButton.getText().toString();
            if(action.equalsIgnoreCase("Showroom visit")){
                action = "Dealer Visit";
            }
            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), action));
            parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), String.valueOf(actorID)));
            parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), finalDateTime));
            parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));
            request.setParamscheck(parameters);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_FOLLOWUP);
            webHandler.execute(request);
            } catch (Exception e) {
                Log.e("Error", e.getMessage(), e);
        }

    }

    /**
     * Marks the lead lost after its history entry. It sends the checked lost-type label as
     * lost_to, the variantkey picked in the variant spinner, the co-dealer name and empty remarks.
     * The reply arrives as CHANGE_LEAD_STATUS, which goes to the dashboard because Save has set
     * isSaveClicked.
     */
    private void createLeadLost(){
        String codealerName = codealernameEditText.getText().toString().trim();
        int leadweTypeId = leadlostTypeRadioGroup.getCheckedRadioButtonId();
        RadioButton leadlostTypeRadioButton = (RadioButton) rootView.findViewById(leadweTypeId);
        String lostToType = leadlostTypeRadioButton.getText().toString().trim();
            try {
                WebHandler webHandler = new WebHandler(getActivity(), true);
                YCRequest request = new YCRequest();
                request.setListener(this);
                request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/changestatus");
                List<NameValuePair> parameters = new ArrayList<NameValuePair>();
                parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_to.name(), lostToType));
                parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_to_variant_id.name(), variantkey));
                parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_to_co_dealer_name.name(), codealerName));
                parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_remarks.name(), ""));
                // The reason and the new status are added only while lead_status is 1, as CLOSED
                // or LOST by the checked status radio; the reason is the text of reasonSpinner's
                // selected item.
                if (lead_status == 1 && closedRadioButton.isChecked()) {
                    parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.closed_reason.name(), reasonSpinner.getSelectedItem().toString().trim()));
                    parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lead_status.name(), "CLOSED"));
                }else if(lead_status == 1 && lostRadioButton.isChecked()){
                    parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.closed_reason.name(), reasonSpinner.getSelectedItem().toString().trim()));
                    parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lead_status.name(), "LOST"));
                }
                request.setParamscheck(parameters);
                request.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);
                webHandler.execute(request);
            } catch (Exception e) {
                Log.e("Error", e.getMessage(), e);
            }

        }

        /**
         * YES starts createNotSVLeadHistory; NO only closes the dialog and leaves the screen
         * unchanged.
         */
        private void confirmCallFollowupDialog(){
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Confirm Action");
            builder.setMessage("Current followup will be closed and Call followup wil be started. Are you sure want to do this?");
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    createNotSVLeadHistory();
                }
            });
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
        }

    /**
     * Creates a call follow-up due now, formatted as yyyy-MM-dd HH:mm:ss in the device's time
     * zone, with the call label as its action; the reply arrives as CALL_FOLLOWUP.
     */
    private void createCallFollowup(){
        actorID = SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString();
        if(actorID == null || actorID.equalsIgnoreCase("-1")){
            actorID = "30";
        }
        try {
            Calendar now = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dueDate = dateFormat.format(now.getTime());
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/followup/" + leadID + "/create");
            String action = getString(R.string.call);
            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), action));
            parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), String.valueOf(actorID)));
            parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), dueDate));
            parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));
            request.setParamscheck(parameters);
            request.setResponseType(Constants.RESPONSE_TYPE.CALL_FOLLOWUP);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
        }

    /**
     * Records that the visit was not done: status "2" with empty response, when, whom and reason,
     * and a workflow id found by the same scan as in createLeadHistory. The reply arrives as
     * SV_NOT_DONE, which then creates the call follow-up.
     */
    public void createNotSVLeadHistory() {
        int workflow_id = 0;
        if (leadMasterModel != null) {
            ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();
            if (followupModels != null && followupModels.size() > 0) {
                for (FollowupModel followupModel : followupModels) {
                    ArrayList<FollowupWorkflowModel> workflowModels = followupModel.getWorkflow();
                    if (workflowModels != null && workflowModels.size() > 0) {
                        for (FollowupWorkflowModel workflowModel : workflowModels) {
                            workflow_id = workflowModel.getId();
                        }
                    }
                }
            }
        }
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/createleadhistory");
            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response.name(), ""));
            parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.workflow_id.name(), String.valueOf(workflow_id)));
            parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.status.name(), "2"));
            parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_id.name(), String.valueOf(leadID)));
            parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.when.name(), ""));
            parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.whom.name(), ""));
            parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.not_done_reason.name(), ""));
            request.setParamscheck(parameters);
            request.setResponseType(Constants.RESPONSE_TYPE.SV_NOT_DONE);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Moves the call follow-up created on the not-done path to the slot chosen in the schedule
     * section.
     */
    private void callLaterFollowup(){

        String action = getString(R.string.call);
        String dueDate = "";
        try {
            // On a parse failure dueDate stays empty, and that empty value is what
            // checkEditTextField receives below.
            String scheduledate = slotDateEditText.getText().toString();
            String scheduletime = slotTimeEditText.getText().toString();
            DateFormat inputFormat = new SimpleDateFormat("dd-MMM-yyyy");
            Date date = inputFormat.parse(scheduledate);
            DateFormat inputFormat1 = new SimpleDateFormat("hh:mm aa");
            Date date1 = inputFormat1.parse(scheduletime);
            SimpleDateFormat formattedDate = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat formattedTime = new SimpleDateFormat("HH:mm:ss");
            String finalDate = formattedDate.format(date);
            String finalTime = formattedTime.format(date1);
            Log.d("Followup Date", finalDate + " " + finalTime);
            dueDate = finalDate + " " + finalTime;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Stays 0 when no CALL_FOLLOWUP reply has set the tag.
        int followupId = 0;
        if(callLaterRadioButton.getTag()!=null) {
            followupId = ((Integer) callLaterRadioButton.getTag());
        }
        actorID = SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString();
        if (actorID == null || actorID.equalsIgnoreCase("-1")) {
            actorID = "30";
        }

        // The request goes out only when the action label is non-empty and
        // HelperFunction.checkEditTextField accepts dueDate for slotDateEditText.
        if (action != null && !TextUtils.isEmpty(action) && HelperFunction.checkEditTextField(dueDate, slotDateEditText, "Choose followup date")) {
            try {
                WebHandler webHandler = new WebHandler(getActivity(), true);
                YCRequest request = new YCRequest();
                request.setListener(this);
                request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                // The follow-up id goes in the URL; the fields travel as a POSTTEST request with
                // _method set to PATCH and a fixed edit reason, and the reply arrives as
                // EDIT_CALL_FOLLOWUP.
                request.setUrl(WebConstant.BASE_SERVICE_URL + "/followup/" + String.valueOf(followupId) + "/update");
                List<NameValuePair> parameters = new ArrayList<NameValuePair>();
                parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), action));
                parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), dueDate));
                parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), actorID));
                parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));
                parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.edit_reason.name(), "Showroom visit- call later"));
                parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP._method.name(), "PATCH"));
                request.setParamscheck(parameters);
                request.setResponseType(Constants.RESPONSE_TYPE.EDIT_CALL_FOLLOWUP);
                webHandler.execute(request);
            } catch (Exception e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }

    }

            }
