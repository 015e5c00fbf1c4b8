package com.talderen.ideal.fragments;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;
import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebConstant.RES_DISCOUNT_APPROVAL;
import com.talderen.ideal.application.WebConstant.RES_LEAD_DETAIL;
import com.talderen.ideal.application.WebConstant.RES_PARAM_CHANGE_LEAD_STATUS;
import com.talderen.ideal.application.WebConstant.RES_PARAM_CREATE_LEAD;
import com.talderen.ideal.application.WebConstant.RES_PARAM_CREATE_LEAD_HISTORY;
import com.talderen.ideal.application.WebConstant.RES_PRODUCT_DETAIL;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.DiscountApprovalModel;
import com.talderen.ideal.model.DiscountCapModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.LogUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Lead booking step. Handles the server responses for this step: it reads each
 * response type, updates the lead, discount and amount fields, and moves the
 * screen on to the dashboard.
 */
public class Step5LeadBookingFragment extends Fragment implements
		WebHandlerListener {

	// Booking amount
	private EditText amountCollectedEditText;
	/**
	 * Visible only while the collected booking amount is above zero.
	 */
	private ImageButton receiptInfoButton;

	// Booking button
	private Button bookNowButton;

	// Lead master model
	private LeadMasterModel leadMasterModel;

	/**
	 * Receives the lead model once the lead detail response arrives.
	 */
	private HeaderStepsBookingUtils headerStepsBookingUtils;

	// Total saving
	private int totalSaving;

	/**
	 * Handles every web response for this step. Each case parses the raw response string itself
	 * and acts only on its success or error status value.
	 */
	@Override
	public void processResponse(YCResponse ycResponse) {
		LogUtils.LOGI("Response webservice", ycResponse.getResponseString());

		// Check for activity
		if (getActivity() == null) {
			return;
		}

		try {
			// Check for response error
			if (!ycResponse.isError()) {
				JSONObject jsonObject;
				// Check for response type
				switch (ycResponse.getResponseType()) {
				case LEAD_DETAIL:
					try {
						jsonObject = new JSONObject(
								ycResponse.getResponseString());
						// A response without a status key gives null here and is ignored without
						// any message. The same holds for every response type below.
						String status = jsonObject.optString(
								RES_LEAD_DETAIL.status.name(), null);
						if (status != null) {
							if (status.equalsIgnoreCase("error")) {
								if (HelperFunction
										.hasJSON(
												jsonObject,
												WebConstant.RES_LEAD_DETAIL.error
														.name())) {
									HelperFunction
											.makeToast(
													getActivity(),
													jsonObject
															.getString(WebConstant.RES_LEAD_DETAIL.error
																	.name()));
								}
							} else {
								if (status.equalsIgnoreCase("1")) {
									if (HelperFunction
											.hasJSON(jsonObject,
													RES_LEAD_DETAIL.data.name())) {
										jsonObject
												.getJSONObject(RES_LEAD_DETAIL.data
														.name());
										// The model is built from the whole response by
										// HelperFunction, not from the data object read above.
										leadMasterModel = HelperFunction
												.getLeadMasterModel(
														ycResponse,
														getActivity());

										// Set lead master model
										headerStepsBookingUtils
												.setLeadMasterModel(leadMasterModel);

										// Initialise the model
										initValue();

										// Get discount cap
										getDiscountCap();
									}
								}
							}
						}
					} catch (JSONException e) {
						Log.e(getClass().getName(), e.getMessage(), e);
						break;
					}
					break;
				case CREATE_BOOKING:
					try {
						jsonObject = new JSONObject(
								ycResponse.getResponseString());
						String status = jsonObject.optString(
								RES_PARAM_CREATE_LEAD.status.name(), null);
						if (status != null) {
							if (status.equalsIgnoreCase("error")) {
								Toast.makeText(getActivity(),
										"Error has occured", Toast.LENGTH_SHORT)
										.show();
							} else {
								if (status.equalsIgnoreCase("1")) {
									// The button label doubles as state. The DISCOUNT_APPROVAL
									// response sets it to booknow when the fields may be edited
									// and to exit otherwise. A successful booking goes on to the
									// lead status change only under booknow, and straight to the
									// dashboard under exit.
									if (bookNowButton
											.getText()
											.toString()
											.equalsIgnoreCase(
													getString(R.string.booknow))) {
										changeLeadStatus();
									}else{
										// Next screen
										Fragment fragment = DashBoardFragment
												.newInstance(getActivity());
										((MainActivity) getActivity())
												.loadChildFragment(fragment,
														null,
														DashBoardFragment.class
																.getName());
									}
								}
							}
						}
					} catch (JSONException jsone) {
					}
					break;
				case CHANGE_LEAD_STATUS:
					try {
						jsonObject = new JSONObject(
								ycResponse.getResponseString());
						String status = jsonObject
								.optString(
										RES_PARAM_CHANGE_LEAD_STATUS.status
												.name(), null);
						String data = null;
						if (status != null) {
							if (status.equalsIgnoreCase("error")) {
								HelperFunction.makeToast(getActivity(),
										"Error has occurred");
							} else {
								if (status.equalsIgnoreCase("1")) {
									// Checking for data
									if (HelperFunction.hasJSON(jsonObject,
											RES_PRODUCT_DETAIL.data.name())) {
										JSONArray dataArray = jsonObject
												.getJSONArray(RES_PRODUCT_DETAIL.data
														.name());
										if (dataArray != null) {
											// Getting the status of the lead
											data = dataArray.get(0).toString();
										}
									}
									// A first data element containing BOOKED closes the follow-up
									// instead of checking the discount cap.
									if (HelperFunction.checkStringEmpty(data)
											&& data.contains("BOOKED")) {
										closeFollowup();
									} else {
										// With no discount cap on the lead this branch shows
										// nothing and stays on this screen. The lead history
										// response, by contrast, moves on when the cap is missing.
										DiscountCapModel discountCapModel1 = leadMasterModel
												.getDiscountCapModel();
										if (discountCapModel1 != null) {
											// Only a saving strictly above the cap needs approval.
											// With a cap of 5000, a saving of 5000 books directly
											// and 5001 opens the SM dialog.
											if (totalSaving > discountCapModel1
													.getDiscountCap()) {
												alertSMDialog();
											} else {
												HelperFunction.makeToast(
														getActivity(),
														"Booking created.");
												// Next screen
												Fragment fragment = DashBoardFragment
														.newInstance(getActivity());
												((MainActivity) getActivity())
														.loadChildFragment(
																fragment,
																null,
																DashBoardFragment.class
																		.getName());
											}
										}
									}
								}
							}
						}
					} catch (JSONException e) {
						Log.e(getClass().getName(), e.getMessage(), e);
						break;
					}
					break;
				case CREATE_LEAD_HISTORY:
					try {
						jsonObject = new JSONObject(
								ycResponse.getResponseString());
						String status = jsonObject
								.optString(
										RES_PARAM_CREATE_LEAD_HISTORY.status
												.name(), null);
						if (status != null) {
							if (status.equalsIgnoreCase("error")) {
							} else {
								if (status.equalsIgnoreCase("1")) {
									// Without a lead model this response is dropped without any
									// message.
									if (leadMasterModel != null) {
										String type = SalesDocketUserSpace
												.getInstance(getActivity())
												.getType();
										// Admin users skip the discount cap check and go straight
										// to the dashboard.
										if (HelperFunction
												.checkStringEmpty(type)
												&& type.equalsIgnoreCase(getString(
														R.string.admin))) {
											HelperFunction.makeToast(
													getActivity(),
													"Booking created.");
											// Next screen
											Fragment fragment = DashBoardFragment
													.newInstance(getActivity());
											((MainActivity) getActivity())
													.loadChildFragment(
															fragment,
															null,
															DashBoardFragment.class
																	.getName());
										} else {
											DiscountCapModel discountCapModel = leadMasterModel
													.getDiscountCapModel();
											if (discountCapModel != null) {
												if (totalSaving > discountCapModel
														.getDiscountCap()) {
													alertSMDialog();
												} else {
													HelperFunction.makeToast(
															getActivity(),
															"Booking created.");
													// Next screen
													Fragment fragment = DashBoardFragment
															.newInstance(getActivity());
													((MainActivity) getActivity())
															.loadChildFragment(
																	fragment,
																	null,
																	DashBoardFragment.class
																			.getName());
												}
											} else {
												HelperFunction
														.makeToast(
																getActivity(),
																"Booking created.");
												// Next screen
												Fragment fragment = DashBoardFragment
														.newInstance(getActivity());
												((MainActivity) getActivity())
														.loadChildFragment(
																fragment,
																null,
																DashBoardFragment.class
																		.getName());
											}
										}
									}
								}
							}
						}
					} catch (JSONException e) {
						Log.e(getClass().getName(), e.getMessage(), e);
						break;
					}
					break;
				case DISCOUNT_CAP:
					try {
						jsonObject = new JSONObject(
								ycResponse.getResponseString());
						String status = jsonObject
								.optString(
										RES_PARAM_CREATE_LEAD_HISTORY.status
												.name(), null);
						if (status != null) {
							if (status.equalsIgnoreCase("error")) {
							} else {
								if (status.equalsIgnoreCase("1")) {
									if (HelperFunction.hasJSON(jsonObject,
											RES_PRODUCT_DETAIL.data.name())) {
										JSONArray jsonArray = jsonObject
												.getJSONArray(RES_PRODUCT_DETAIL.data
														.name());
										if (jsonArray != null) {
											// Each entry replaces the cap set on the lead, so only
											// the last entry of the array is kept. With three
											// entries the third one wins, and an empty array
											// leaves the earlier cap in place. Fields missing from
											// an entry keep the model's defaults.
											for (int index = 0; index < jsonArray
													.length(); index++) {
												JSONObject jsonObject1 = jsonArray
														.getJSONObject(index);
												DiscountCapModel discountCapModel = new DiscountCapModel();
												if (HelperFunction
														.hasJSON(
																jsonObject1,
																RES_PRODUCT_DETAIL.id
																		.name())) {
													discountCapModel
															.setId(jsonObject1
																	.getInt(RES_PRODUCT_DETAIL.id
																			.name()));
												}
												if (HelperFunction
														.hasJSON(
																jsonObject1,
																RES_PRODUCT_DETAIL.variant_id
																		.name())) {
													discountCapModel
															.setVariantId(jsonObject1
																	.getInt(RES_PRODUCT_DETAIL.variant_id
																			.name()));
												}
												if (HelperFunction
														.hasJSON(
																jsonObject1,
																RES_PRODUCT_DETAIL.organization_id
																		.name())) {
													discountCapModel
															.setOrganisationID(jsonObject1
																	.getInt(RES_PRODUCT_DETAIL.organization_id
																			.name()));
												}
												if (HelperFunction
														.hasJSON(
																jsonObject1,
																RES_PRODUCT_DETAIL.discount_cap
																		.name())) {
													// getInt truncates a fractional cap, so 4999.9 is
													// stored as 4999. The approval response reads its
													// cap as a double.
													discountCapModel
															.setDiscountCap(jsonObject1
																	.getInt(RES_PRODUCT_DETAIL.discount_cap
																			.name()));
												}
												if (HelperFunction
														.hasJSON(
																jsonObject1,
																RES_PRODUCT_DETAIL.created_at
																		.name())) {
													discountCapModel
															.setCreatedAt(jsonObject1
																	.getString(RES_PRODUCT_DETAIL.created_at
																			.name()));
												}
												if (HelperFunction
														.hasJSON(
																jsonObject1,
																RES_PRODUCT_DETAIL.updated_at
																		.name())) {
													discountCapModel
															.setUpdatedAt(jsonObject1
																	.getString(RES_PRODUCT_DETAIL.updated_at
																			.name()));
												}
												leadMasterModel
														.setDiscountCapModel(discountCapModel);	
											}
										}
									}
								}
							}
						}
					} catch (JSONException e) {
						Log.e(getClass().getName(), e.getMessage(), e);
						break;
					}
					break;
				case DISCOUNT_APPROVAL:
					try {
						jsonObject = new JSONObject(
								ycResponse.getResponseString());
						String status = jsonObject
								.optString(
										RES_PARAM_CHANGE_LEAD_STATUS.status
												.name(), null);
						if (status != null) {
							if (status.equalsIgnoreCase("error")) {
								HelperFunction.makeToast(getActivity(),
										"Error has occurred");
							} else {
								if (status.equalsIgnoreCase("1")) {
									// Checking for data
									if (HelperFunction.hasJSON(jsonObject,
											RES_PRODUCT_DETAIL.data.name())) {
										JSONObject jsonObject1 = jsonObject
												.getJSONObject(RES_PRODUCT_DETAIL.data
														.name());
										DiscountApprovalModel discountApprovalModel = new DiscountApprovalModel();
										if (jsonObject1 != null) {
											if (HelperFunction.hasJSON(
													jsonObject1,
													RES_DISCOUNT_APPROVAL.id
															.name())) {
												discountApprovalModel
														.setId(jsonObject1
																.getInt(RES_DISCOUNT_APPROVAL.id
																		.name()));
											}
											if (HelperFunction.hasJSON(
													jsonObject1,
													RES_DISCOUNT_APPROVAL.lead_id
															.name())) {
												discountApprovalModel
														.setLeadID(jsonObject1
																.getInt(RES_DISCOUNT_APPROVAL.lead_id
																		.name()));
											}
											if (HelperFunction.hasJSON(
													jsonObject1,
													RES_DISCOUNT_APPROVAL.discount_cap
															.name())) {
												discountApprovalModel
														.setDiscountCap(jsonObject1
																.getDouble(RES_DISCOUNT_APPROVAL.discount_cap
																		.name()));
											}
											if (HelperFunction.hasJSON(
													jsonObject1,
													RES_DISCOUNT_APPROVAL.discount_given
															.name())) {
												discountApprovalModel
														.setDiscountGiven(jsonObject1
																.getDouble(RES_DISCOUNT_APPROVAL.discount_given
																		.name()));
											}
											if (HelperFunction.hasJSON(
													jsonObject1,
													RES_DISCOUNT_APPROVAL.discount_reason
															.name())) {
												discountApprovalModel
														.setDiscountReason(jsonObject1
																.getString(RES_DISCOUNT_APPROVAL.discount_reason
																		.name()));
											}
											if (HelperFunction.hasJSON(
													jsonObject1,
													RES_DISCOUNT_APPROVAL.variant_id
															.name())) {
												discountApprovalModel
														.setVariantID(jsonObject1
																.getInt(RES_DISCOUNT_APPROVAL.variant_id
																		.name()));
											}
											if (HelperFunction.hasJSON(
													jsonObject1,
													RES_DISCOUNT_APPROVAL.sent_from
															.name())) {
												discountApprovalModel
														.setSentFrom(jsonObject1
																.getInt(RES_DISCOUNT_APPROVAL.sent_from
																		.name()));
											}
											if (HelperFunction.hasJSON(
													jsonObject1,
													RES_DISCOUNT_APPROVAL.sent_to
															.name())) {
												discountApprovalModel
														.setSentTo(jsonObject1
																.getInt(RES_DISCOUNT_APPROVAL.sent_to
																		.name()));
											}
											if (HelperFunction
													.hasJSON(
															jsonObject1,
															RES_DISCOUNT_APPROVAL.notification_status
																	.name())) {
												discountApprovalModel
														.setNotificationStatus(jsonObject1
																.getInt(RES_DISCOUNT_APPROVAL.notification_status
																		.name()));
											}
											if (HelperFunction
													.hasJSON(
															jsonObject1,
															RES_DISCOUNT_APPROVAL.approval_status
																	.name())) {
												discountApprovalModel
														.setApprovalStatus(jsonObject1
																.getInt(RES_DISCOUNT_APPROVAL.approval_status
																		.name()));
											}
											if (HelperFunction.hasJSON(
													jsonObject1,
													RES_DISCOUNT_APPROVAL.request_response
															.name())) {
												discountApprovalModel
														.setRequestResponse(jsonObject1
																.getString(RES_DISCOUNT_APPROVAL.request_response
																		.name()));
											}
											if (HelperFunction.hasJSON(
													jsonObject1,
													RES_DISCOUNT_APPROVAL.created_at
															.name())) {
												discountApprovalModel
														.setCreatedAt(jsonObject1
																.getString(RES_DISCOUNT_APPROVAL.created_at
																		.name()));
											}
											if (HelperFunction.hasJSON(
													jsonObject1,
													RES_DISCOUNT_APPROVAL.updated_at
															.name())) {
												discountApprovalModel
														.setUpdatedAt(jsonObject1
																.getString(RES_DISCOUNT_APPROVAL.updated_at
																		.name()));
											}
											if (HelperFunction.hasJSON(
													jsonObject1,
													RES_DISCOUNT_APPROVAL.deleted_at
															.name())) {
												discountApprovalModel
														.setDeletedAt(jsonObject1
																.getString(RES_DISCOUNT_APPROVAL.deleted_at
																		.name()));
											}

											leadMasterModel
													.setDiscountApprovalModel(discountApprovalModel);

											// The approval layout is shown only to the user the
											// request was sent to. sentTo is compared with the
											// current user id as a long.
											if (discountApprovalModel
													.getSentTo() == SalesDocketUserSpace
													.getInstance(getActivity())
													.getUserId().longValue()) {
												showDiscountApprovalLayout();
											}
											// Approval status above 1 unlocks the fields. Status 0
											// unlocks them only when the lead state is set and is
											// not "bpr". Any other value, including 1, locks them
											// and leaves only the exit label.
											if (discountApprovalModel
													.getApprovalStatus() > 1) {
												// Set edit text and buttons
												// enable
												setEnableDisableFields(true);
												// This label is read back when the booking response
												// arrives and decides the next step.
												bookNowButton
														.setText(getString(R.string.booknow));
											} else if (discountApprovalModel
													.getApprovalStatus() == 0) {
												// Check for BPR
												if (HelperFunction
														.checkStringEmpty(leadMasterModel
																.getLeadListingModel()
																.getLeadState())) {
													if (leadMasterModel
															.getLeadListingModel()
															.getLeadState()
															.equalsIgnoreCase(
																	"bpr")) {
														bookNowButton
																.setText(getString(R.string.exit));
														setEnableDisableFields(false);
													} else {
														// Set edit text and
														// buttons enable
														setEnableDisableFields(true);
														bookNowButton
																.setText(getString(R.string.booknow));
													}
												} else {
													bookNowButton
															.setText(getString(R.string.exit));
													setEnableDisableFields(false);
												}
											} else {
												bookNowButton
														.setText(getString(R.string.exit));
												setEnableDisableFields(false);
											}
										}
									}
								}
							}
						}
					} catch (JSONException e) {
						Log.e(getClass().getName(), e.getMessage(), e);
						break;
					}
					break;
				case DISCOUNT_CAP_STATUS:
					try {
						jsonObject = new JSONObject(
								ycResponse.getResponseString());
						String status = jsonObject.optString(RES_LEAD_DETAIL.status.name(), null);
						if (status != null) {
							if (status.equalsIgnoreCase("error")) {
								if (HelperFunction.hasJSON(jsonObject, RES_LEAD_DETAIL.error.name())) {
									HelperFunction.makeToast(getActivity(),
											jsonObject.getString(RES_LEAD_DETAIL.error.name()));
								}
							} else {
								if (status.equalsIgnoreCase("1")) {
									if (HelperFunction.hasJSON(jsonObject, RES_LEAD_DETAIL.data.name())) {
										JSONObject object = jsonObject.getJSONObject(RES_PRODUCT_DETAIL.data.name());
										if (object != null) {
											if (HelperFunction.hasJSON(object,
													RES_DISCOUNT_APPROVAL.approval_status.name())) {
												// Resetting totalSaving before changeLeadStatus
												// matters. The CHANGE_LEAD_STATUS response compares
												// totalSaving with the discount cap, so with 0 the
												// approved booking goes through. Otherwise a saving
												// of 6000 against a cap of 5000 would raise the SM
												// dialog again.
												if (object.getInt(RES_DISCOUNT_APPROVAL.approval_status
														.name()) == 1) {
													totalSaving = 0;
													changeLeadStatus();
												} else {
													// Next screen
													Fragment fragment = DashBoardFragment
															.newInstance(getActivity());
													((MainActivity) getActivity())
															.loadChildFragment(
																	fragment,
																	null,
																	DashBoardFragment.class
																			.getName());
												}
											} else {
												// Next screen
												Fragment fragment = DashBoardFragment
														.newInstance(getActivity());
												((MainActivity) getActivity())
														.loadChildFragment(
																fragment,
																null,
																DashBoardFragment.class
																		.getName());
											}
										}
									}
								}
							}
						}
					} catch (JSONException e) {
						Log.e(getClass().getName(), e.getMessage(), e);
						break;
					}
					break;
				case CREATE_LEAD:
					if (getActivity() == null) {
						return;
					}
					try {
						jsonObject = new JSONObject(
								ycResponse.getResponseString());
						String status = jsonObject.optString(RES_PARAM_CREATE_LEAD.status.name(), null);
						if (status != null) {
							// This response marks failure with status "0", not "error" as the
							// other responses do. Status "1" sends the booking form data next.
							if (status.equalsIgnoreCase("0")) {
								if (HelperFunction.hasJSON(jsonObject, RES_PARAM_CREATE_LEAD.error.name())) {
									HelperFunction.makeToast(getActivity(),
											jsonObject.getString(RES_PARAM_CREATE_LEAD.error.name()));
								}
							} else {
								if (status.equalsIgnoreCase("1")) {
									sendBookingFormData();
								}
							}
						}
					} catch (JSONException e) {
						Log.e(getClass().getName(), e.getMessage(), e);
					}
					break;
				case BOOKING_CANCELLATION_STATUS:
					try {
						jsonObject = new JSONObject(
								ycResponse.getResponseString());
						String status = jsonObject
								.optString(
										RES_LEAD_DETAIL.status
												.name(), null);
						if (status != null) {
							if (status
									.equalsIgnoreCase("error")) {
								if (HelperFunction
										.hasJSON(
												jsonObject,
												RES_LEAD_DETAIL.error
														.name())) {
									HelperFunction
											.makeToast(
													getActivity(),
													jsonObject
															.getString(RES_LEAD_DETAIL.error
																	.name()));
								}
							} else if (status
									.equalsIgnoreCase("1")) {
								// Checking for data
								if (HelperFunction
										.hasJSON(
												jsonObject,
												RES_PRODUCT_DETAIL.data
														.name())) {
									JSONArray dataArray = jsonObject
											.getJSONArray(RES_PRODUCT_DETAIL.data
													.name());
									if (dataArray != null) {
										// Getting the
										// status of
										// the lead
										String data = dataArray
												.get(0).toString();
										// Both labels are upper-cased and matched as substrings,
										// and cancelled is tested first. The screen moves to the
										// dashboard even when neither word is found.
										if (data.contains(getString(R.string.cancelled).toUpperCase())) {
											HelperFunction.makeToast(getActivity(), getString(R.string.booking_cancellation_approved));
										} else if(data.contains(getString(R.string.booked).toUpperCase())) {
											HelperFunction.makeToast(getActivity(), getString(R.string.booking_cancellation_rejected));
										}
										// Next screen
										Fragment fragment = DashBoardFragment
												.newInstance(getActivity());
										((MainActivity) getActivity())
												.loadChildFragment(
														fragment,
														null,
														DashBoardFragment.class
																.getName());
									}
								}
							}
						}
					} catch (JSONException e) {
						Log.e(getClass().getName(), e.getMessage(), e);
						break;
					}
					break;
				case AMOUNT_COLLECTED:
					try {
						jsonObject = new JSONObject(
								ycResponse.getResponseString());
						String status = jsonObject
								.optString(
										RES_LEAD_DETAIL.status
												.name(), null);
						if (status != null) {
							if (status
									.equalsIgnoreCase("error")) {
								if (HelperFunction
										.hasJSON(
												jsonObject,
												RES_LEAD_DETAIL.error
														.name())) {
									HelperFunction
											.makeToast(
													getActivity(),
													jsonObject
															.getString(RES_LEAD_DETAIL.error
																	.name()));
								}
							} else if (status
									.equalsIgnoreCase("1")) {
								// Checking for data
								if (HelperFunction
										.hasJSON(
												jsonObject,
												RES_PRODUCT_DETAIL.data
														.name())) {
									JSONArray dataArray = jsonObject
											.getJSONArray(RES_PRODUCT_DETAIL.data
													.name());
									if (dataArray != null) {
										double bookingAmount = 0;
										// The amounts of every entry whose type matches the
										// booking label, ignoring case, are summed; entries of
										// other types are skipped. Two booking entries of 1000 and
										// 500 show "1500.0", since the double is written with
										// String.valueOf.
										for (int index = 0; index < dataArray.length(); index++) {
											JSONObject object = dataArray.getJSONObject(index);
											if (object != null) {
												// Checking for the type of amount
												if (HelperFunction.hasJSON(object, RES_DISCOUNT_APPROVAL.type.name())) {
													String type = object.getString(RES_DISCOUNT_APPROVAL.type.name());
													if (HelperFunction.checkStringEmpty(type) && type.equalsIgnoreCase(getString(R.string.booking))) {
														if (HelperFunction.hasJSON(
																object,
																RES_DISCOUNT_APPROVAL.amount
																		.name())) {
															bookingAmount += Double.valueOf(object
																	.getString(RES_DISCOUNT_APPROVAL.amount
																			.name()));
														}
														// Visibility is set again from the running total
														// after each booking entry. When no entry has the
														// booking type, neither the button nor the text is
														// touched.
														if (bookingAmount > 0) {
															receiptInfoButton.setVisibility(View.VISIBLE);
															amountCollectedEditText.setText(String.valueOf(bookingAmount));
														} else {
															receiptInfoButton.setVisibility(View.INVISIBLE);
														}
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
						break;
					}
					break;
				default:
					break;
				}
			}
		}
		catch (IllegalStateException e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}
}
