package com.talderen.ideal.fragments;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;
import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import org.json.JSONObject;

public class LatestFollowupFragment extends Fragment implements WebHandlerListener {

    private EditText slotDateEditText, slotTimeEditText, visitDateEditText;
    private Button doneButton;
    private Spinner variantSpinner;
    private OnFragmentInteractionListener mListener;
    final Calendar mCalendar = Calendar.getInstance();

    private String date;
    String followupType;
    String followupDateTime;
    Calendar c;
    LeadMasterModel leadMasterModel;
    String followupDateTextView;

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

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
        // After detach, onButtonPressed forwards nothing until a listener is set again.
        mListener = null;
    }


    private void selectDateDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.date_time_picker_dialog);
        dialog.setTitle(getString(R.string.select_date));

        TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        final Button doneButton = (Button) dialog.findViewById(R.id.doneButton);

        if (Build.VERSION.SDK_INT <= 19) {
            datePicker.setCalendarViewShown(false);
        }

        timePicker.setVisibility(View.GONE);
        datePicker.setVisibility(View.VISIBLE);

        // This must stay the same pattern and locale as the done handler, so a chosen date reads
        // back into the picker.
        SimpleDateFormat propsalSentFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        String propsalSentDateText = slotDateEditText.getText().toString();

        try {
            //Setting date in date picker
            Date propsalSentDate = propsalSentFormat.parse(propsalSentDateText);
            Calendar newCalendar = Calendar.getInstance();
            newCalendar.setTime(propsalSentDate);
            datePicker.updateDate(newCalendar.get(Calendar.YEAR),
                    newCalendar.get(Calendar.MONTH),
                    newCalendar.get(Calendar.DATE));

            //setting max date limit as current date + 60 days
            long currentTime = Calendar.getInstance().getTimeInMillis();
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(currentTime);
            // Today is the floor for now. It is replaced below when the lead has a creation time.
            datePicker.setMinDate(c.getTimeInMillis());
            // The ceiling is 60 calendar days after the current moment. Calendar.add counts days,
            // not a fixed number of milliseconds.
            c.add(Calendar.DATE,60);
            datePicker.setMaxDate(c.getTimeInMillis());

            if(leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getCreatedOn())) {
                try {
                    // The creation time is expected as "yyyy-MM-dd hh:mm:ss", parsed with the
                    // default locale. When it parses, it overrides today's floor.
                    Date createAt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(leadMasterModel.getLeadListingModel().getCreatedOn());
                    Calendar newCalendar1 = Calendar.getInstance();
                    newCalendar1.setTime(createAt);
                    datePicker.setMinDate(newCalendar1.getTimeInMillis());
                } catch (ParseException e) {
                    Log.e("LeadListingListAdapter", e.getMessage(), e);
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Requesting no intercept while the finger is down keeps an enclosing scroll container
        // from taking over the picker's drag. Returning false still lets the picker handle the
        // touch itself.
        datePicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.datePicker)

                {
                    // Disallow the touch request for parent scroll on touch of child view
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // ACTION_MASK strips the pointer-index bits so the action compares cleanly. On
                    // lift, the parent may intercept again.
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
                    // Re-allow ScrollView to intercept touch events.
                    {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }

                }
                return false;
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the date fields are set, so the current time of day remains. It is dropped
                // by the date-only format.
                Calendar calendar = Calendar.getInstance();
                calendar.set(datePicker.getYear(),
                        datePicker.getMonth(),
                        datePicker.getDayOfMonth());
                Date date = calendar.getTime();
                // Locale.ENGLISH keeps month abbreviations stable across device languages, so the
                // text parses back in the dialogs.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                String formattedDate = sdf.format(date);
                slotDateEditText.setText(formattedDate);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * This picks the visit date. Unlike the slot date, it is capped at today, and future dates are
     * not selectable.
     */
    private void selectDateDialog2() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.date_time_picker_dialog);
        dialog.setTitle(getString(R.string.select_date));

        TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        if (Build.VERSION.SDK_INT <= 19) {
            datePicker.setCalendarViewShown(false);
        }
        final Button doneButton = (Button) dialog.findViewById(R.id.doneButton);

        timePicker.setVisibility(View.GONE);
        datePicker.setVisibility(View.VISIBLE);

        SimpleDateFormat propsalSentFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        String propsalSentDateText = visitDateEditText.getText().toString();

        try {

            // The stored date is preselected only on this branch. Both branches apply the same
            // today ceiling and creation-time floor.
            if(HelperFunction.checkStringEmpty(propsalSentDateText)) {
                //Setting date in date picker
                Date propsalSentDate = propsalSentFormat.parse(propsalSentDateText);
                Calendar newCalendar = Calendar.getInstance();
                newCalendar.setTime(propsalSentDate);
                datePicker.updateDate(newCalendar.get(Calendar.YEAR),
                        newCalendar.get(Calendar.MONTH),
                        newCalendar.get(Calendar.DATE));

                datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());

                if(leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getCreatedOn())) {
                    try {
                        Date createAt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(leadMasterModel.getLeadListingModel().getCreatedOn());
                        Calendar newCalendar1 = Calendar.getInstance();
                        newCalendar1.setTime(createAt);
                        datePicker.setMinDate(newCalendar1.getTimeInMillis());
                    } catch (ParseException e) {
                        Log.e("LeadListingListAdapter", e.getMessage(), e);
                    }
                }
            }
            else{
                // This assigns the field c rather than a local variable.
                c = Calendar.getInstance();
                datePicker.setMaxDate(c.getTimeInMillis());
                if(leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getCreatedOn())) {
                    try {
                        Date createAt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(leadMasterModel.getLeadListingModel().getCreatedOn());
                        Calendar newCalendar1 = Calendar.getInstance();
                        newCalendar1.setTime(createAt);
                        datePicker.setMinDate(newCalendar1.getTimeInMillis());
                    } catch (ParseException e) {
                        Log.e("LeadListingListAdapter", e.getMessage(), e);
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        datePicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.datePicker)

                {
                    // Disallow the touch request for parent scroll on touch of child view
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
                    // Re-allow ScrollView to intercept touch events.
                    {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }

                }
                return false;
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(datePicker.getYear(),
                        datePicker.getMonth(),
                        datePicker.getDayOfMonth());
                Date date = calendar.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                String formattedDate = sdf.format(date);
                visitDateEditText.setText(formattedDate);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void selectTimeDialog() {

        // The slot time field is handed to the picker fragment, which is shown under the
        // "timePicker" tag.
        DialogFragment timepicker = TimePickerFragment.newInstance(slotTimeEditText);

        timepicker.show(getFragmentManager(), "timePicker");

    }

    /**
     * The current date is kept, and only the hour of day (0-23) and minute change. Seconds and
     * milliseconds are left as they were.
     */
    private void updateDisplay(int hourOfDay, int minute) {
        mCalendar.set(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DATE), hourOfDay, minute);
    }

    /**
     * This reads the follow-up fields from the lead and sets followupType and
     * followupDateTextView. It does nothing when no lead model is set.
     */
    public void check() {
        if (leadMasterModel != null) {
            LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
            if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupType())) {

                followupType = leadListingModel.getFollowupType();
                // "Call" in any letter case is normalised to lower case. Other types keep their
                // original casing.
                if(followupType.equalsIgnoreCase("call"))
                    followupType = "call";
            }
            if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupDateTime())) {
                followupDateTime = leadListingModel.getFollowupDateTime();
                // The value is split on runs of whitespace. For example, "yyyy-MM-dd hh:mm:ss AM"
                // gives a date token, then a time token, then the AM/PM marker, which is appended
                // after a space.
                String[] dateTimeStr = followupDateTime.split("\\s+");
                String date = "";
                String time = "";
                if (dateTimeStr != null && dateTimeStr.length > 0 && HelperFunction.checkStringEmpty(dateTimeStr[0]))
                    date = dateTimeStr[0];
                if (dateTimeStr != null && dateTimeStr.length > 1 && HelperFunction.checkStringEmpty(dateTimeStr[1]))
                    time = dateTimeStr[1] + " ";
                if (dateTimeStr != null && dateTimeStr.length > 2 && HelperFunction.checkStringEmpty(dateTimeStr[2]))
                    time = time + dateTimeStr[2];
                Date d1 = null;
                Date d2 = null;
                try {
                    d1 = new SimpleDateFormat("yyyy-MM-dd").parse(date);
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                    // An empty time string throws here, before date is formatted. So a follow-up
                    // with only a date leaves followupDateTextView unchanged.
                    d2 = new SimpleDateFormat("hh:mm:ss").parse(time);
                    SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm aa");

                    // The stored date is reformatted to dd-MMM-yyyy, matching the picker dialogs'
                    // text format.
                    date = sdf.format(d1);
                    sdf2.format(d2);

                    // Only the date reaches the display field. The formatted time is not kept.
                    followupDateTextView = date;

                } catch (ParseException e) {
                    e.printStackTrace();

                }
            }
        }
    }

    /**
     * The id must be a string-array resource. Its items become the spinner entries.
     */
    private void populateSpinner(Spinner spinner,int id) {
        Resources res = getResources();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, res.getStringArray(id));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }
    private void populateModelSpinner() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // Brands and products share this endpoint. The returntype filter selects which list
            // comes back.
            request.setUrl("http://203.0.113.10/product/search");

            JSONObject json = new JSONObject();
            json.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "brand");
            json.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            request.setParams(json);
            // The MODEL response type tags the reply. Replies to this fragment can then be told
            // apart from the VARIANT request on the same URL.
            request.setResponseType(Constants.RESPONSE_TYPE.MODEL);
            handler.execute(request);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    private void variantSpinner(String model) {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://203.0.113.10/product/search");

            JSONObject json = new JSONObject();
            json.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product");
            // The selected model value is sent as the brand filter to list its products.
            json.put(WebConstant.REQ_PARAM_FILTER.brand.name(), model.toString());
            json.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            request.setParams(json);
            request.setResponseType(Constants.RESPONSE_TYPE.VARIANT);
            handler.execute(request);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

}
