package com.talderen.ideal.fragments;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Step1LeadDeliveryFragment extends Fragment implements
		WebHandlerListener {
	private EditText nameEditText;
	private EditText dobEditText;
	private EditText marriageAnniversaryEditText;
	private EditText corporatenameEditText;
	private EditText addressEditText1;
	private EditText addressEditText2;
	private EditText pincodeEditText;
	private RadioGroup customerTypeRadioGroup;
	private String name;
	private String phone = "phone[]";
	private String dob;
	private String marriageAnniversary;
	private String contactprimary;

	private LinearLayout mobileNumberLinearLayout;
	private EditText contactNoEditText;
	int mobileNoViewID = 0;
	int contactTypeViewID = 0;
	int removeImageButtonViewID = 0;
	private String phonetype = "phone_type[]";
	private String phoneID = "phone_id[]";

	private ArrayList<EditText> mobileNoMoreEditText = new ArrayList<EditText>();
	private ArrayList<Spinner> contactTypeSpinnerList = new ArrayList<Spinner>();
	private ArrayList<ImageButton> removeAddMoreImageButtonList = new ArrayList<ImageButton>();
	private Spinner contactTypeSpinner;
	String[] mobile;
	String[] spinnerprefix;
	private AutoCompleteTextView locationSpinner;
	private AutoCompleteTextView cityAutocompleteTextView;
	private LinearLayout corporateLayout;
	private String corporatename;
	private String typeOfCustomer;
	private String location;
	private String pincode;
	private String city;
	private String addresssLine1;
	private LeadMasterModel leadMasterModel;
	private int leadID;

	public EditText addMoreEditText(String contactNo, String contactvalue) {
		final EditText editText = new AppCompatEditText(getActivity());
		editText.setId(mobileNoViewID);
		mobileNoMoreEditText.add(editText);
		mobileNoViewID++;
		editText.setText(contactvalue);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, .6f);
		param.gravity = Gravity.CENTER;
		editText.setSingleLine(true);
		addMoreEditTextCursor(editText);
		editText.setInputType(InputType.TYPE_CLASS_PHONE);
		editText.setTextColor(getResources().getColor(R.color.bg_registration1));
		editText.setHintTextColor(getResources().getColor(R.color.lighter_gray));
		editText.setPadding(dpToPx(8), dpToPx(11), dpToPx(8), dpToPx(11));
		editText.setCursorVisible(true);
		param.setMargins(dpToPx(0), dpToPx(8), dpToPx(0), dpToPx(8));
		editText.setLayoutParams(param);
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					EditText vv = editText;
					Spinner s = null;

					if (contactTypeSpinnerList != null
							&& contactTypeSpinnerList.size() > 0) {
						for (int i = 0; i < contactTypeSpinnerList.size(); i++) {
							if (contactTypeSpinnerList.get(i).getId() == v
									.getId()) {
								s = contactTypeSpinnerList.get(i);
								break;
							}
						}

					}

					if (s != null) {
						String value = vv.getText().toString().trim();
						String contactType = s.getSelectedItem().toString()
								.trim();
						if (contactType != null
								&& !TextUtils.isEmpty(contactType)) {
							if (contactType.equalsIgnoreCase("Email")) {
								if (!HelperFunction.isValidEmail(value)) {
									vv.setError("Enter Valid Email");
								}
							} else if (contactType.equalsIgnoreCase("Mobile")) {
								if (value.length() < 10) {
									vv.setError("Mobile no should be of 10 digits");
								}
							} else if (contactType.equalsIgnoreCase("Home")) {
								if (value.length() < 10) {
									vv.setError("Home no should be of 10 digits");
								}
							} else if (contactType.equalsIgnoreCase("Office")) {
								if (value.length() < 10) {
									vv.setError("Office no should be of 10 digits");
								}
							}
						}
					}
				}

			}
		});
		return editText;
	}

	public void addMoreEditTextCursor(EditText editText) {
		try {
			Field mCursorDrawableRes = TextView.class
					.getDeclaredField("mCursorDrawableRes");
			mCursorDrawableRes.setAccessible(true);
			// Sets the custom cursor drawable through reflection
			mCursorDrawableRes
					.set(editText, R.drawable.edittextcursor);
		} catch (Exception e) {
		}
	}

	private ImageButton addMoreRemoveButton() {
		final ImageButton imageButton = new ImageButton(getActivity());
		imageButton.setId(removeImageButtonViewID);
		removeAddMoreImageButtonList.add(imageButton);
		removeImageButtonViewID++;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, .1f);
		params.gravity = Gravity.CENTER;
		imageButton.setBackgroundResource(android.R.color.white);
		imageButton.setImageResource(R.drawable.ic_delete);
		imageButton.setPadding(dpToPx(7), dpToPx(7), dpToPx(7), dpToPx(7));
		params.setMargins(dpToPx(2), dpToPx(0), dpToPx(0), dpToPx(0));
		imageButton.setLayoutParams(params);

		imageButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				int id = v.getId();
				int count = 0;
				Iterator<EditText> editTextIterator = mobileNoMoreEditText
						.iterator();
				while (editTextIterator.hasNext()) {
					EditText editTextCheck = editTextIterator.next();
					if (editTextCheck.getId() == id) {
						List<PhoneEmailModel> phoneEmailModelsList = leadMasterModel
								.getPhoneEmailModelArrayList();
						Iterator<PhoneEmailModel> phoneEmailModelIterator = phoneEmailModelsList
								.iterator();
						while (phoneEmailModelIterator.hasNext()) {
							PhoneEmailModel phoneEmailModel = phoneEmailModelIterator
									.next();
							if (phoneEmailModel.getValue().equals(
									editTextCheck.getText().toString())) {
								if (phoneEmailModel.getHasPhoneOrEmail()
										.equals("Phone")) {
									phoneEmailModelIterator.remove();
								} else if (phoneEmailModel
										.getHasPhoneOrEmail().equals("Email")) {
									phoneEmailModel.setValue("");
								}
							}
						}
						editTextIterator.remove();
						contactTypeSpinnerList.remove(count);
						removeAddMoreImageButtonList.remove(count);
					}
					count++;
				}

				ViewParent vv = v.getParent();
				if (vv == null) {
					Log.d("TEST", "this.getParent() is null");
				} else {
					if (vv instanceof ViewGroup) {
						if (((ViewGroup) vv).getParent() == null) {
							Log.d("TEST",
									"((ViewGroup) this.getParent()).getParent() is null");
						} else {
							if (vv instanceof LinearLayout) {
								LinearLayout parent = (LinearLayout) vv;
								mobileNumberLinearLayout.removeView(parent);
							} else {
								Log.d("TEST",
										"((ViewGroup) this.getParent()).getParent() is not a RelativeLayout");
							}
						}
					} else {
						Log.d("TEST", "this.getParent() is not a ViewGroup");
					}
				}
			}
		});
		return imageButton;
	}

	public Spinner addMoreSpinner(String spinnerchecking) {
		final Spinner spinner = new AppCompatSpinner(getActivity());
		Resources res = getResources();
		ArrayAdapter<String> adapterContactType = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item,
				res.getStringArray(R.array.contact_type_array));
		adapterContactType
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapterContactType);
		int count = 0;
		String[] resConatctType = getResources().getStringArray(
				R.array.contact_type_array);
		for (int index = 0; index < resConatctType.length; index++) {
			if (resConatctType[index]
					.equalsIgnoreCase(spinnerchecking)) {
				count = index;
			}
		}
		spinner.setSelection(count);
		spinner.setId(contactTypeViewID);
		contactTypeSpinnerList.add(spinner);
		contactTypeViewID++;

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, .3f);
		param.gravity = Gravity.CENTER;
		spinner.setPadding(dpToPx(8), dpToPx(13), dpToPx(8), dpToPx(13));
		param.setMargins(dpToPx(0), dpToPx(0), dpToPx(2), dpToPx(0));
		spinner.setLayoutParams(param);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				int id = arg0.getId();
				for (int i = 0; i < mobileNoMoreEditText.size(); i++) {
					String spinnerValue = spinner.getSelectedItem().toString();
					if (spinnerValue.equalsIgnoreCase("Email")) {
						if (mobileNoMoreEditText.get(i).getId() == id) {
							mobileNoMoreEditText.get(i).setInputType(
									InputType.TYPE_CLASS_TEXT);
							mobileNoMoreEditText.get(i).setHint("Email");
							mobileNoMoreEditText.get(i).setFilters(
									new InputFilter[] { new InputFilter.LengthFilter(
											100) });
						}
					} else if (spinnerValue.equalsIgnoreCase("Mobile")) {
						if (mobileNoMoreEditText.get(i).getId() == id) {
							mobileNoMoreEditText.get(i).setInputType(
									InputType.TYPE_CLASS_PHONE);
							mobileNoMoreEditText.get(i).setHint("Contact No.");
						}
					} else if (spinnerValue.equalsIgnoreCase("Office")) {
						if (mobileNoMoreEditText.get(i).getId() == id) {
							mobileNoMoreEditText.get(i).setHint("Office");
							mobileNoMoreEditText.get(i).setInputType(
									InputType.TYPE_CLASS_PHONE);
						}
					} else if (spinnerValue.equalsIgnoreCase("Home")) {
						if (mobileNoMoreEditText.get(i).getId() == id) {
							mobileNoMoreEditText.get(i).setHint("Home");
							mobileNoMoreEditText.get(i).setInputType(
									InputType.TYPE_CLASS_PHONE);
						}
					}
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		return spinner;
	}

	public int dpToPx(int dp) {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int px = Math.round(dp
				* (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
		return px;
	}

	private void populateSpinner(Spinner spinner, int id) {
		Resources res = getResources();
		ArrayAdapter<String> adapterContactType = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item,
				res.getStringArray(id));
		adapterContactType
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapterContactType);
	}

	 private String citykey;

	private void getLocality(String searchLocality) {
		try {
			WebHandler handler = new WebHandler(getActivity(), false);
			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("http://203.0.113.10/" + "locality/" + citykey
					+ "/locality");
			JSONObject params = new JSONObject();
			params.put(
					WebConstant.REQ_PARAM_SEARCH_LEAD_ID.search.name(),
					searchLocality);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.SEARCH_LOCALITY_ID);
			handler.execute(request);
		} catch (Exception ex) {
			Log.e(getClass().getName(), ex.getMessage(), ex);
		}
	}

	private String localitykey;

	public void setAddress() {
		try {
			WebHandler handler = new WebHandler(getActivity(), true);
			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.POST);
			request.setUrl("http://203.0.113.10/" + "locality/"
					+ localitykey + "/createaddress");
			JSONObject params = new JSONObject();

			if (!HelperFunction.checkStringEmpty(addressEditText1
					.getText().toString())) {
				params.put(
						WebConstant.REQ_PARAM_CREATE_LEAD.line1.name(),
						"null");
			} else {
				params.put(
						WebConstant.REQ_PARAM_CREATE_LEAD.line1.name(),
						addressEditText1.getText().toString());
			}
			params.put(
					WebConstant.REQ_PARAM_CREATE_LEAD.line2.name(),
					addressEditText2.getText().toString());
			params.put(
					WebConstant.REQ_PARAM_CREATE_LEAD.pin_code.name(),
					pincodeEditText.getText().toString());

			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_ADDRESS);
			handler.execute(request);
		} catch (Exception ex) {
			Log.e(getClass().getName(), ex.getMessage(), ex);
		}
	}

	public void saveandnextData() {
		setAddress();
	}

	private boolean localValidation() {
		name = nameEditText.getText().toString().trim();
		contactprimary = contactNoEditText.getText().toString().trim();
		location = locationSpinner.getText().toString();
		city = cityAutocompleteTextView.getText().toString();
		corporatename = corporatenameEditText.getText().toString();
		pincode = pincodeEditText.getText().toString().trim();
		addresssLine1 = addressEditText1.getText().toString();
		if (!HelperFunction.checkEditTextField(name, nameEditText,
				"Enter Name")) {
			return false;
		}

		if (contactTypeSpinner.getSelectedItem().toString() != null) {
			if (contactTypeSpinner.getSelectedItem().toString()
					.equals("Mobile")) {
				if (!HelperFunction.checkEditTextField(contactprimary,contactNoEditText,"Enter contact"))
				{
					return false;
				}
				else if (contactprimary.length() < 10) {
					contactNoEditText
							.setError("Contact should be of 10 digits");
					return false;
				}
			} else if (contactTypeSpinner.getSelectedItem().toString()
					.equals("Email")) {
				if (!HelperFunction.isValidEmail(contactprimary)) {
					contactNoEditText.setError("Enter Valid Email");
					contactNoEditText.requestFocus();
					return false;
				}
			}
		}

		mobile = new String[] {};
		spinnerprefix = new String[] {};

		for (int i = 0; i < mobileNoMoreEditText.size(); i++) {
			final EditText mobileNoMoreEditTextValue = mobileNoMoreEditText
					.get(i);
			Spinner contactSpinnerValue = contactTypeSpinnerList.get(i);
			String contactvalue = mobileNoMoreEditTextValue.getText()
					.toString().trim();
			if (!ArrayUtils.contains(mobile, contactvalue)) {
				String contactSpinnerTextValue = contactSpinnerValue
						.getSelectedItem().toString().trim();
				if (contactSpinnerTextValue != null
						&& !TextUtils.isEmpty(contactSpinnerTextValue)) {
					if (contactSpinnerTextValue.equals("Email")) {
						if (!HelperFunction.isValidEmail(contactvalue)) {
							mobileNoMoreEditTextValue
									.setError("Enter Valid Email");
							mobileNoMoreEditTextValue.requestFocus();
							return false;
						} else {
							spinnerprefix = ArrayUtils.add(spinnerprefix,
									contactSpinnerTextValue);
							mobile = ArrayUtils
									.add(mobile, contactvalue);
						}
					} else if (contactSpinnerTextValue.equals("Mobile")) {
						if (contactvalue.length() < 10) {
							mobileNoMoreEditTextValue
									.setError("Mobile no should be of 10 digits");
							mobileNoMoreEditTextValue.requestFocus();
							return false;
						} else {
							if (contactvalue != null
									&& !TextUtils.isEmpty(contactvalue)) {

								mobile = ArrayUtils
										.add(mobile, contactvalue);

								spinnerprefix = ArrayUtils.add(
										spinnerprefix,
										contactSpinnerTextValue);
							}
						}
					} else {
						spinnerprefix = ArrayUtils.add(spinnerprefix,
								contactSpinnerTextValue);
						mobile = ArrayUtils.add(mobile, contactvalue);
					}
				}
			}
		}

		if (!HelperFunction.checkEditTextField(city,
				cityAutocompleteTextView,
				getString(R.string.error_city))) {
			return false;
		}

		if (citykey == null) {
			cityAutocompleteTextView.requestFocus();
			cityAutocompleteTextView
					.setError(getString(R.string.error_valid_city));
			return false;
		}

		if (!HelperFunction.checkEditTextField(location, locationSpinner,
				"Location not filled")) {
			return false;
		}

		if (!HelperFunction.checkRadioGroupSelection(
				customerTypeRadioGroup, getActivity(), "Selected",
				R.string.type_of_customer_message)) {
			return false;
		}
		if (corporateLayout.getVisibility() == View.VISIBLE
				&& typeOfCustomer.equalsIgnoreCase("Corporate")) {
			if (!HelperFunction.checkEditTextField(corporatename,
					corporatenameEditText, "Enter Corporate Name")) {
				return false;
			}
		}
		return true;
	}

	public void finalservice() {
		dob = dobEditText.getText().toString().trim();
		marriageAnniversary = marriageAnniversaryEditText.getText()
				.toString().trim();

		if (HelperFunction.checkStringEmpty(dob)) {
			SimpleDateFormat dateFormatter = new SimpleDateFormat(
					"dd-MMM-yyyy");

			try {
				Date date = dateFormatter.parse(dob);

				SimpleDateFormat dateFormatter1 = new SimpleDateFormat(
						"yyyy-MM-dd");
				dob = dateFormatter1.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		if (HelperFunction.checkStringEmpty(marriageAnniversary)) {
			SimpleDateFormat dateFormatter = new SimpleDateFormat(
					"dd-MMM");

			try {
				Date date = dateFormatter.parse(marriageAnniversary);
				SimpleDateFormat dateFormatter1 = new SimpleDateFormat(
						"yyyy-MM-dd");
				marriageAnniversary = dateFormatter1.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		try {
			WebHandler handler = new WebHandler(getActivity(), true);
			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setUrl("http://203.0.113.10/" + "lead/"
					+ leadID);
			request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair(
					WebConstant.REQ_PARAM_CREATE_LEAD._method.name(),
					"PATCH"));
			if (corporateLayout.getVisibility() == View.VISIBLE) {

				if (typeOfCustomer.equalsIgnoreCase("Corporate")) {
					if (HelperFunction.checkStringEmpty(corporatename)) {
						pairs.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_CREATE_LEAD.corporate_name
										.name(),
								corporatename));
					} else {
						pairs.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_CREATE_LEAD.corporate_name
										.name(), " "));
					}
				}
			} else {
				pairs.add(new BasicNameValuePair(
						WebConstant.REQ_PARAM_CREATE_LEAD.corporate_name
								.name(), " "));
			}
			pairs.add(new BasicNameValuePair(
					WebConstant.REQ_PARAM_CREATE_LEAD.customer_type.name(),
					typeOfCustomer));
			pairs.add(new BasicNameValuePair(
					WebConstant.REQ_PARAM_CREATE_LEAD.dob.name(), dob));
			pairs.add(new BasicNameValuePair(
					WebConstant.REQ_PARAM_CREATE_LEAD.anniversary.name(),
					marriageAnniversary));
			List<String> nooffirstname = new ArrayList<String>();
			if(leadMasterModel!=null)

			{
				List<PhoneEmailModel> phoneEmailModelsList = leadMasterModel.getPhoneEmailModelArrayList();
				if(phoneEmailModelsList!=null &&
						phoneEmailModelsList.size()>0){
					pairs.add(new BasicNameValuePair(phoneID,String.valueOf(phoneEmailModelsList.get(0).getId())));
					pairs.add(new BasicNameValuePair(phone,phoneEmailModelsList.get(0).getValue()));
					pairs.add(new BasicNameValuePair(phonetype,phoneEmailModelsList.get(0).getType()));

				}
				if(leadMasterModel.getLeadListingModel()!=null){
					pairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(),leadMasterModel.getLeadListingModel().getFirstName()));
					pairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(),leadMasterModel.getLeadListingModel().getLastName()));
					pairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(),leadMasterModel.getLeadListingModel().getSalutation()));
				}}
			request.setParamscheck(pairs);
			request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
			handler.execute(request);
		} catch (Exception ex) {
			Log.e(getClass().getName(), ex.getMessage(), ex);
		}

	}

}
