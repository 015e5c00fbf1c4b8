/*
 * Shows the locally stored user's profile in five editable fields, checks them and posts them to a
 * remote update service. initViews fills the fields from the first user the database helper
 * returns and wires the button. Its click handler validates the fields, builds a JSON body and
 * hands it to a WebHandler with this fragment as listener. processResponse then reads the reply's
 * status and, on "ok", writes the field contents back to the local user record. The helper created
 * in initViews is shared with processResponse, so the update path relies on the view having been
 * created first.
 */
package com.talderen.ideal.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.Util;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.User;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.persistance.SalesDocketDBHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment implements WebHandlerListener {

    private EditText firstName;
    private EditText lastName;
    private EditText dob;
    private EditText phone;
    private EditText gender;
    private Button update;
    private SalesDocketDBHelper salesDocketDBHelper;

    /**
     * The context argument is not used; each call returns a new fragment with no arguments set.
     */
    public static Fragment newInstance(Context context) {
        return new ProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        initViews(view);
        return view;
    }


    private void initViews(View rootView) {
        firstName = (EditText) rootView.findViewById(R.id.firstName);
        lastName = (EditText) rootView.findViewById(R.id.lastName);
        phone = (EditText) rootView.findViewById(R.id.phoneNumber);
        dob = (EditText) rootView.findViewById(R.id.dob);
        gender = (EditText) rootView.findViewById(R.id.gender);
        update = (Button) rootView.findViewById(R.id.update);

        salesDocketDBHelper = new SalesDocketDBHelper(ProfileFragment.this.getActivity());
        // Takes index 0 of what selectUsers returns, so this screen needs at least one stored user
        // before it opens.
        User user = salesDocketDBHelper.selectUsers().get(0);

        firstName.setText(user.getFirstName());
        lastName.setText(user.getLastName());
        phone.setText(user.getPhone());
        dob.setText(user.getDob());
        gender.setText(user.getGender());

        update.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (validate()) {
                    try {
                        // A new handler is built for every click.
                        WebHandler webHandler = new WebHandler(ProfileFragment.this.getActivity(), true);
                        YCRequest request = new YCRequest();
                        // Registering this fragment routes the finished request to
                        // processResponse.
                        request.setListener(ProfileFragment.this);
                        request.setMethod(WebConstant.HTTP_METHOD.POST);
                        request.setUrl(WebConstant.BASE_SERVICE_URL + "/user/me/update");
                        JSONObject jsonObject = new JSONObject();
                        // Keys are the enum constants' names, so the JSON field is literally
                        // first_name, and likewise for the other four.
                        jsonObject.put(WebConstant.REQ_PARAM_PROFILE_UPDATE.first_name.name(), firstName.getText());
                        jsonObject.put(WebConstant.REQ_PARAM_PROFILE_UPDATE.last_name.name(), lastName.getText());
                        jsonObject.put(WebConstant.REQ_PARAM_PROFILE_UPDATE.dob.name(), dob.getText());
                        jsonObject.put(WebConstant.REQ_PARAM_PROFILE_UPDATE.phone.name(), phone.getText());
                        jsonObject.put(WebConstant.REQ_PARAM_PROFILE_UPDATE.gender.name(), gender.getText());
                        request.setParams(jsonObject);
                        // This tag is what processResponse switches on to reach its PROFILE_UPDATE
                        // branch.
                        request.setResponseType(Constants.RESPONSE_TYPE.PROFILE_UPDATE);
                        webHandler.execute(request);
                    } catch (Exception e) {
                        // Any failure while building or sending the request is only logged, and
                        // the user gets no message.
                        Log.e(this.getClass().getName(), e.getMessage(), e);
                    }
                }
            }
        });


    }

    /**
     * Checks fields in screen order and returns at the first failure, so only one field shows an
     * error and takes focus at a time. Phone uses isValidPhone instead of the non-empty check, so
     * a filled but badly formed number also fails. valid is never changed, so each early return
     * yields false.
     */
    private boolean validate() {
        boolean valid = false;

        if (!Util.validateTextNotEmpty(firstName.getText().toString())) {
            firstName.setError(getResources().getString(R.string.validate_fname));
            firstName.requestFocus();
            return valid;
        }
        if (!Util.validateTextNotEmpty(lastName.getText().toString())) {

            lastName.setError(getResources().getString(R.string.validate_lname));
            lastName.requestFocus();
            return valid;
        }
        if (!Util.validateTextNotEmpty(dob.getText().toString())) {

            dob.setError(getResources().getString(R.string.validate_dob));
            dob.requestFocus();
            return valid;
        }
        if (!Util.isValidPhone(phone.getText().toString())) {

            phone.setError(getResources().getString(R.string.validate_mobile));
            phone.requestFocus();
            return valid;
        }
        if (!Util.validateTextNotEmpty(gender.getText().toString())) {

            gender.setError(getResources().getString(R.string.validate_gender));
            gender.requestFocus();
            return valid;
        }
        return true;
    }

    @Override
    public void processResponse(YCResponse ycResponse) {
        // Responses flagged as errors fall through with no toast or log.
        if (!ycResponse.isError()) {
            switch (ycResponse.getResponseType()) {
                case PROFILE_UPDATE:
                    try {
                        JSONObject r = new JSONObject(ycResponse.getResponseString());
                        // optString with a null default means a reply without this key leaves
                        // status null, and then neither toast appears.
                        String status = r.optString(WebConstant.RES_PARAM_REGISTRATION.status.name(), null);
                        if (status != null) {
                            // The match ignores case, so "OK" or "Error" also count.
                            if (status.equalsIgnoreCase("error"))
                                Toast.makeText(this.getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                            else if (status.equalsIgnoreCase("ok")) {
                                Toast.makeText(this.getActivity(), "Profile Updated Successfully", Toast.LENGTH_SHORT).show();
                                // The saved record is built from the current field text, not from
                                // anything in the reply.
                                User u = new User();
                                u.setFirstName(firstName.getText().toString());
                                u.setLastName(lastName.getText().toString());
                                u.setDob(dob.getText().toString());
                                u.setPhone(phone.getText().toString());
                                u.setGender(gender.getText().toString());
                                // The fixed value 1L is passed as the second argument, and the
                                // helper's result is only printed to standard output.
                                Long s = salesDocketDBHelper.UpdateUser(u, 1L);
                                System.out.print("Sta  " + s);
                            }
                        }
                    } catch (JSONException e) {
                        // A reply body that is not valid JSON is logged, and the user sees no
                        // toast.
                        Log.e(this.getClass().getName(), e.getMessage(), e);
                    }
                    break;
                default:
                    // Any other response type is ignored here.
                    break;
            }
        }
    }
}
