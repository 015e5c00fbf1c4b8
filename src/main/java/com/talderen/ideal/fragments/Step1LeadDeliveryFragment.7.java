package com.talderen.ideal.fragments;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.DiscountApprovalModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.StringTokenizer;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * This file holds one section of the Step1LeadDeliveryFragment class. This section handles
 * the server responses for the lead delivery step: city and locality lookups, lead and
 * address creation, delivery and discount approval, and notification counts.
 *
 * Members used here but declared in other sections of the class:
 *   public void setAddress()
 *   public void finalservice()
 *   public void deliveryService()
 *   private void initValue()
 *   private void sendMultipartImages(String leadId, String salutation, String firstName, String lastName)
 *   private void setEnableDisableFields(boolean enabled)
 */
public class Step1LeadDeliveryFragment extends Fragment implements WebHandlerListener {
	private ArrayList<String> stateArray, cityArray, localityArray;
	private AutoCompleteTextView cityAutocompleteTextView,locationSpinner;
	private LinkedHashMap<String, String> cityMap;
	/**
	 * This map is created up front, so it is non-null before the first locality lookup replaces
	 * it.
	 */
	private LinkedHashMap<String, String> localityMap = new LinkedHashMap<>();
	private ArrayAdapter<String> localityadapter;
	private String localitykey;

	/**
	 * Each of these image Uris that is non-null makes a successful delivery response start an
	 * upload.
	 */
	public Uri purchaseImageUri;
	public Uri insuranceCopyImageUri;
	public Uri insuranceCopyImageUri2;
	public Uri panCertificateImageUri;
	public Uri regCompanyCertificateImageUri;
	public Uri regCompanyCertificateImageUri2;
	public Uri certificateCopyImageUri;
	public Uri certificateCopyImageUri2;
	public Uri shareCertificateImageUri;
	public Uri shareCertificateImageUri2;
	public Uri citizenCertificateImageUri;
	public Uri citizenCertificateImageUri2;
	public Uri textClearanceImageUri;
	public Uri firstImageUri;
	public Uri secondImageUri;
	public Uri thirdImageUri;

	private int total;

	private HeaderStepsDeliveryUtils headerStepsDeliveryUtils;

	private LeadMasterModel leadMasterModel;
	/**
	 * This stays null until a CREATE_LEAD response with status "1" carries an id.
	 */
	String leadid = null;
	private String state;
	private Button nextButton,nextSecondButton;
	private String address_id;
	private boolean isSaveClicked = false;
	private ArrayList<EditText> mobileNoMoreEditText = new ArrayList<>();


	@Override
	public void processResponse(YCResponse ycResponse) {
		// A response can arrive after the fragment has been detached. Every branch needs the
		// activity for adapters, toasts or the MainActivity cast.
		if (getActivity() == null) {
			return;
		}
		try {
			// Error responses are dropped here without any message to the user.
			if (!ycResponse.isError()) {
				switch (ycResponse.getResponseType()) {

				case SEARCH_CITY:
					try {

						JSONArray jsonArrayCity = new JSONArray(ycResponse.getResponseString());
						cityMap = new LinkedHashMap<String, String>();

						cityArray = new ArrayList<String>();
						stateArray = new ArrayList<String>();
						// Index i in citylist, cityArray and stateArray always refers to the same
						// server entry. cityMap is keyed by id, so a repeated id overwrites the
						// earlier city.
						String[] citylist=new String[jsonArrayCity.length()];
						for (int i = 0; i < jsonArrayCity.length(); i++) {
							JSONObject jsonObject = jsonArrayCity.getJSONObject(i);
							String cityid = jsonObject.optString(WebConstant.REQ_PARAM_CITY.id.name(), null);
							// entries come as "city,state"
							String[] cityParts = jsonObject.optString(WebConstant.REQ_PARAM_CITY.city.name(), null).split(",");
							// For an entry such as "Pune,Maharashtra" this gives city "Pune" and
							// state "Maharashtra". The state field keeps only the last entry's
							// state once the loop ends.
							String city1 = cityParts[0];
							state = cityParts[1];
							citylist[i]=city1;
							cityArray.add(city1);
							stateArray.add(state);
							cityMap.put(cityid, city1);
						}
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, citylist);
						cityAutocompleteTextView.setAdapter(adapter);
						// Suggestions appear only after two characters have been typed.
						cityAutocompleteTextView.setThreshold(2);
						adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						Log.e(getClass().getName(), e.getMessage(), e);
					}
					break;
				case SEARCH_LOCALITY_ID:
					try {

						JSONArray jsonArrayCity = new JSONArray(ycResponse.getResponseString());
						localityArray = new ArrayList<String>();
						// The map is rebuilt on every lookup, so ids from an earlier city's
						// localities are gone.
						localityMap = new LinkedHashMap<String, String>();
						for (int i = 0; i < jsonArrayCity.length(); i++) {
							JSONObject jsonObject = jsonArrayCity.getJSONObject(i);
							String locationid = jsonObject.optString(WebConstant.REQ_PARAM_LOCALITY.id.name(), null);
							String locality= StringUtils.capitalize(jsonObject.optString(WebConstant.REQ_PARAM_LOCALITY.locality.name(), null));
							// Each word gets an upper-case first letter, and the rest of the word
							// is left as it is. For example, "new market road" becomes "New Market
							// Road " with a trailing space, and the map value keeps that space.
							StringTokenizer st = new StringTokenizer(locality," ");
							String nexttoken="";
							while (st.hasMoreTokens()) {                                     //capitalize each word
								String temptoken=StringUtils.capitalize(st.nextToken());
								nexttoken+=temptoken +" ";
							}


							localityArray.add(StringUtils.capitalize(nexttoken));
							// The locality id maps to the name with its trailing space, so code
							// that matches the typed text against these values has to allow for
							// it.
							localityMap.put(locationid, nexttoken);

						}

						localityadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, localityArray);
						locationSpinner.setAdapter(localityadapter);
						// The dropdown is opened only when it is not already open, so the list
						// shows without the user typing again.
						if (!locationSpinner.isPopupShowing())
							locationSpinner.showDropDown();
						localityadapter.notifyDataSetChanged();
					} catch (JSONException e) {
						Log.e(getClass().getName(), e.getMessage(), e);
					}
					break;
					case CREATE_LEAD_ADDRESS:
					try {
						JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
						String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
						if (status != null) {
							if (status.equalsIgnoreCase("error")) {

							} else if (status.equalsIgnoreCase("ok")) {
								 // The id is stored before deliveryService() is called, so it is
								 // already set when that call runs.
								 address_id = jsonObject.optString(WebConstant.REQ_PARAM_ADDRESS.addressid.name(), null);

								deliveryService();
							}

						}
						break;
					} catch (JSONException e) {
						Log.e(getClass().getName(), e.getMessage(), e);
					}
					break;
					case CREATE_LEAD:
						try {
							JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
							String status = jsonObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
							if (status != null) {
								if (status.equalsIgnoreCase("error")) {

									Toast.makeText(getActivity(),"Error has occured",Toast.LENGTH_SHORT).show();
								} else if (status.equalsIgnoreCase("1")) {


									// getJSONArray throws when "data" is missing, so control jumps
									// to the catch and no navigation happens.
									JSONArray dataArray = jsonObject.getJSONArray("data");

									if (dataArray != null && dataArray.length() > 0) {
										// If there are several elements, leadid ends up with the
										// last element's id. An element without an id sets it to
										// null.
										for (int i = 0; i < dataArray.length(); i++) {
											JSONObject jsonObject1 = dataArray.getJSONObject(i);
											if (jsonObject1 != null) {
												leadid = jsonObject1.optString(WebConstant.RES_PARAM_CREATE_LEAD.id.name(), null);

											}
										}


								   }

								}

								if(isSaveClicked) {

									HelperFunction.makeToast(getActivity(), "Data saved");
									// Save goes to the dashboard. Otherwise the flow moves to step
									// 2, which gets the current leadMasterModel.
									Fragment fragment = DashBoardFragment.newInstance(getActivity());
									((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());

								}else{
									Step2LeadDeliveryFragment fragment =Step2LeadDeliveryFragment.newInstance(leadMasterModel);
									((MainActivity) getActivity()).loadChildFragment(fragment, null, Step2LeadDeliveryFragment.class.getName());



								}

							}
							break;
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}
						break;

					case LEAD_DETAIL:
							try {
								JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
								String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
								if (status != null) {
									if (status.equalsIgnoreCase("error")) {
										if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
											HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
										}

									} else if (status.equalsIgnoreCase("1")) {
										if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
											// The result is discarded, but getJSONObject throws if
											// "data" is not an object, and that skips replacing
											// the model below.
											jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());

											leadMasterModel = HelperFunction.getLeadMasterModel(ycResponse, getActivity());
											// The header gets the same model instance this
											// fragment keeps.
											headerStepsDeliveryUtils.setLeadMasterModel(leadMasterModel);
											// The list is emptied before initValue() runs, so it
											// starts empty for each loaded lead.
											mobileNoMoreEditText.clear();
											initValue();
										}
									}
								}
								break;
							} catch (JSONException e) {
								Log.e(getClass().getName(), e.getMessage(), e);
							}
							break;
						case CREATE_LOCALITY:
							try {
								JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());

								String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
								if (status != null) {
									if (status.equalsIgnoreCase("error")) {
										if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
											HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
										}

									} else if (status.equalsIgnoreCase("1")) {
										if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
											JSONObject dataObject = jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());

											if (dataObject != null) {
												if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CREATE_LOCALITY.id.name())) {
 														// The key is stored before setAddress() runs, so it
 														// is in place for that call.
 														localitykey = dataObject.getString(WebConstant.RES_CREATE_LOCALITY.id.name());
													setAddress();
												}
											}
										}
									}
								}
								break;
							} catch (JSONException e) {
								Log.e(getClass().getName(), e.getMessage(), e);
							}
							break;
						case CREATE_DELIVERY:
							try {
								JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());

								String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
								if (status != null) {
									if (status.equalsIgnoreCase("error")) {
										if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
											HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
										}

									} else if (status.equalsIgnoreCase("1")) {
										if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
											JSONObject dataObject = jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
											if (dataObject != null) {
												if (HelperFunction.hasJSON(dataObject, WebConstant.RES_PARAM_EXCHANGE.id.name()) ) {
													String exchangeId = dataObject.getString(WebConstant.RES_PARAM_EXCHANGE.id.name());
														String firstName = "";
														String lastName = "";
														String salutation = "";
													if (HelperFunction.hasJSON(dataObject, WebConstant.RES_LEAD_DETAIL.first_name.name())) {
														firstName = dataObject.getString(WebConstant.RES_LEAD_DETAIL.first_name.name());
													}
													if (HelperFunction.hasJSON(dataObject, WebConstant.RES_LEAD_DETAIL.last_name.name())) {
														lastName = dataObject.getString(WebConstant.RES_LEAD_DETAIL.last_name.name());
													}
													if (HelperFunction.hasJSON(dataObject, WebConstant.RES_LEAD_DETAIL.salutation.name())) {
														salutation = dataObject.getString(WebConstant.RES_LEAD_DETAIL.salutation.name());
													}
													// Images go up only if at least one Uri is set. They
													// are keyed by the exchange id from this response,
													// not by leadid.
													if (purchaseImageUri != null || insuranceCopyImageUri != null || insuranceCopyImageUri2 != null || panCertificateImageUri != null ||
														regCompanyCertificateImageUri != null || regCompanyCertificateImageUri2 != null || certificateCopyImageUri != null || certificateCopyImageUri2 != null ||
														shareCertificateImageUri != null || shareCertificateImageUri2 != null || citizenCertificateImageUri != null || citizenCertificateImageUri2 != null ||
														textClearanceImageUri != null || firstImageUri != null || secondImageUri != null || thirdImageUri != null) {
														sendMultipartImages(exchangeId, salutation, firstName, lastName);
													}

												}
											}
											// This runs whenever "data" is present, even if no
											// exchange id came back and no upload was started.
											finalservice();
										}
									}
								}
								break;
							} catch (JSONException e) {
								Log.e(getClass().getName(), e.getMessage(), e);
							}
							break;
							case DISCOUNT_APPROVAL:
								try {
									JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
									String status = jsonObject.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
									if (status != null) {
										if (status.equalsIgnoreCase("error")) {
											HelperFunction.makeToast(getActivity(), "Error has occurred");
										} else if (status.equalsIgnoreCase("1")) {
											if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
												JSONObject dataObject = jsonObject.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());
												DiscountApprovalModel discountApprovalModel = new DiscountApprovalModel();
												if (dataObject != null) {

													if (HelperFunction.hasJSON(dataObject, WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name())) {
														discountApprovalModel.setApprovalStatus(dataObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name()));
													}

													// A status above 1 unlocks the fields and shows
													// nextButton. A status of 0 or 1 locks them and
													// shows nextSecondButton instead.
													if (discountApprovalModel.getApprovalStatus() > 1) {
														setEnableDisableFields(true);
														nextButton.setVisibility(View.VISIBLE);
														nextSecondButton.setVisibility(View.GONE);
													} else {
														nextButton.setVisibility(View.GONE);
														nextSecondButton.setVisibility(View.VISIBLE);
														setEnableDisableFields(false);
													}
												}
												// The model is stored even when approval_status was
												// absent, in which case it holds the model's default
												// status.
												leadMasterModel.setDiscountApprovalModel(discountApprovalModel);
											}

										}
									}
									break;
								} catch (JSONException e) {
									Log.e(getClass().getName(), e.getMessage(), e);
								}
								break;
							case GET_NOTIFICATIONS:
								try {
									JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
									String status = jsonObject.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
									if (status != null) {
										if (status.equalsIgnoreCase("error")) {
											HelperFunction.makeToast(getActivity(), "Error has occurred");
										} else if (status.equalsIgnoreCase("1")) {
											// The total is reset first, so it reads 0 when the
											// response has no count. The counter in the activity
											// is updated only when a total is present.
											total = 0;

											if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_NOTIFICATION.data.name())) {
												JSONObject dataObject = jsonObject.getJSONObject(WebConstant.RES_NOTIFICATION.data.name());

												if (HelperFunction.hasJSON(dataObject, WebConstant.RES_NOTIFICATION.total.name())) {
													total = dataObject.getInt(WebConstant.RES_NOTIFICATION.total.name());
													((MainActivity) getActivity()).updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);
												}
											}
										}




									}
									break;
								} catch (JSONException e) {
									Log.e(getClass().getName(), e.getMessage(), e);
								}
								break;
				}
				}
			} catch (IllegalStateException e) {
				Log.e(getClass().getName(), e.getMessage(), e);
			}
		}

	}
