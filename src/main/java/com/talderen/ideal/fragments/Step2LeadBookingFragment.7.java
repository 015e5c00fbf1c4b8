package com.talderen.ideal.fragments;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Step2LeadBookingFragment extends Fragment implements WebHandlerListener,
		NumberPicker.OnValueChangeListener {

	private NumberPicker payoutPercentageNumberPicker;
	private String[] nums;
	private EditText otherBankEditText, purchaseValueEditText,
			whenQuoteEditText, otherEditText;

	private Spinner bankNameSpinner;
	private LeadMasterModel leadMasterModel;
	private String payment = "", financeFromTypeValue;
	private String bankkey, colorkey;
	private int leadID, bookingId = 0;
	private String finance_reason = "finance_reason[]";
	private String customerQuoteStatus = "";
	private String CONSTANTQUOTEYES = "1", CONSTANTQUOTENO = "0";

	private void bookingWebCall() {

		BookingMasterModel bookingMasterModel = leadMasterModel
				.getBookingMasterModel();
		if (bookingMasterModel != null) {
			// call Update Booking
			if (bookingId > 0) {

				WebHandler webHandlerCall = new WebHandler(getActivity(), true);
				YCRequest ycRequest = new YCRequest();
				ycRequest.setListener(this);
				String param = "/" + bookingId + "/update";
				ycRequest
						.setUrl("http://203.0.113.10/booking" + param);
				ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
				List<NameValuePair> paramscheck = new ArrayList<NameValuePair>(2);

				paramscheck
						.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.vehicle_color
										.name(), String.valueOf(colorkey)));
				paramscheck.add(new BasicNameValuePair(
						WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(),
						payment));
				paramscheck.add(new BasicNameValuePair(
						WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
				paramscheck.add(new BasicNameValuePair(
						WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(),
						Integer.toString(leadID)));
				if (bookingMasterModel != null) {

					if (HelperFunction.checkStringEmpty(bookingMasterModel
							.getSalutation())) {

						paramscheck
								.add(new BasicNameValuePair(
										WebConstant.REQ_PARAM_CREATE_LEAD.salutation
												.name(), bookingMasterModel
												.getSalutation()));
					}
					if (HelperFunction.checkStringEmpty(bookingMasterModel
							.getFirstName())) {

						paramscheck
								.add(new BasicNameValuePair(
										WebConstant.REQ_PARAM_CREATE_LEAD.first_name
												.name(), bookingMasterModel
												.getFirstName()));
					}
					if (HelperFunction.checkStringEmpty(bookingMasterModel
							.getLastName())) {

						paramscheck
								.add(new BasicNameValuePair(
										WebConstant.REQ_PARAM_CREATE_LEAD.last_name
												.name(), bookingMasterModel
												.getLastName()));
					}
				}
				if (HelperFunction.checkStringEmpty(payment)
						&& payment.equalsIgnoreCase("Finance")) {

					String bankID = null;
					if (HelperFunction.checkStringEmpty(purchaseValueEditText
							.getText().toString())) {

						purchaseValueEditText.getText()
								.toString();
					}

					if (HelperFunction.checkStringEmpty(bankkey)) {

						bankID = bankkey;
					}
					if (HelperFunction.checkStringEmpty(financeFromTypeValue)) {

						paramscheck
								.add(new BasicNameValuePair(
										WebConstant.REQ_PARAM_BOOKING.finance_type
												.name(), financeFromTypeValue));
						if (financeFromTypeValue.equalsIgnoreCase("In-House")) {

							paramscheck
									.add(new BasicNameValuePair(
											WebConstant.REQ_PARAM_BOOKING.purchase_value
													.name(), ""));
							if (bankNameSpinner.getSelectedItem().toString()
									.equalsIgnoreCase(
											getString(R.string.others))) {
								paramscheck
										.add(new BasicNameValuePair(
												WebConstant.REQ_PARAM_BOOKING.bank_id
														.name(), ""));
								paramscheck
										.add(new BasicNameValuePair(
												WebConstant.REQ_PARAM_BOOKING.other_bank
														.name(),
												otherBankEditText.getText()
														.toString()));
							} else {
								paramscheck
										.add(new BasicNameValuePair(
												WebConstant.REQ_PARAM_BOOKING.bank_id
														.name(), bankID));
							}
							paramscheck
									.add(new BasicNameValuePair(
											WebConstant.REQ_PARAM_BOOKING.dsa_name
													.name(), ""));
							paramscheck
									.add(new BasicNameValuePair(
											WebConstant.REQ_PARAM_BOOKING.dsa_mobile
													.name(), ""));
							paramscheck
									.add(new BasicNameValuePair(
											WebConstant.REQ_PARAM_BOOKING.disbursal_amount
													.name(), ""));
							int pos = payoutPercentageNumberPicker.getValue();
							String val = nums[pos];
							paramscheck
									.add(new BasicNameValuePair(
											WebConstant.REQ_PARAM_BOOKING.payout_percentage
													.name(), val));

						} else {

							if (financeFromTypeValue
									.equalsIgnoreCase("Self")) {

								if (bankNameSpinner.getSelectedItem()
										.toString()
										.equalsIgnoreCase(
												getString(R.string.others))) {
									paramscheck
											.add(new BasicNameValuePair(
													WebConstant.REQ_PARAM_BOOKING.bank_id
															.name(), ""));
									paramscheck
											.add(new BasicNameValuePair(
													WebConstant.REQ_PARAM_BOOKING.other_bank
															.name(),
													otherBankEditText.getText()
															.toString()));
								} else {
									paramscheck
											.add(new BasicNameValuePair(
													WebConstant.REQ_PARAM_BOOKING.bank_id
															.name(), bankID));
								}
								paramscheck
										.add(new BasicNameValuePair(
												WebConstant.REQ_PARAM_BOOKING.dsa_name
														.name(), ""));
								paramscheck
										.add(new BasicNameValuePair(
												WebConstant.REQ_PARAM_BOOKING.dsa_mobile
														.name(), ""));
								paramscheck
										.add(new BasicNameValuePair(
												WebConstant.REQ_PARAM_BOOKING.purchase_value
														.name(), ""));
								paramscheck
										.add(new BasicNameValuePair(
												WebConstant.REQ_PARAM_BOOKING.disbursal_amount
														.name(), ""));
								List<String> selectreason = new ArrayList<String>();
								for (int i = 0; i < selectreason.size(); i++) {
									paramscheck
											.add(new BasicNameValuePair(
													finance_reason,
													selectreason.get(i)));
								}
							} else {

								if (financeFromTypeValue
										.equalsIgnoreCase("other")) {

									paramscheck
											.add(new BasicNameValuePair(
													WebConstant.REQ_PARAM_BOOKING.bank_id
															.name(), ""));
									paramscheck
											.add(new BasicNameValuePair(
													WebConstant.REQ_PARAM_BOOKING.other_bank
															.name(), ""));
									paramscheck
											.add(new BasicNameValuePair(
													WebConstant.REQ_PARAM_BOOKING.finance_type_other
															.name(),
													otherEditText.getText()
															.toString()));
									paramscheck
											.add(new BasicNameValuePair(
													WebConstant.REQ_PARAM_BOOKING.dsa_name
															.name(), ""));
									paramscheck
											.add(new BasicNameValuePair(
													WebConstant.REQ_PARAM_BOOKING.dsa_mobile
															.name(), ""));
									paramscheck
											.add(new BasicNameValuePair(
													WebConstant.REQ_PARAM_BOOKING.purchase_value
															.name(), ""));
									paramscheck
											.add(new BasicNameValuePair(
													WebConstant.REQ_PARAM_BOOKING.disbursal_amount
															.name(), ""));
								}
							}
						}
					}
				}

				if (customerQuoteStatus.equalsIgnoreCase("Yes")) {

					String quoteDate;
					Date date1 = null;

					quoteDate = whenQuoteEditText.getText().toString();

					String pattern = "dd-MMM-yyyy";
					SimpleDateFormat sdf = new SimpleDateFormat(pattern);
					try {
						date1 = sdf.parse(quoteDate);
					} catch (ParseException e) {

						e.printStackTrace();
					}

					SimpleDateFormat targetFormat = new SimpleDateFormat(
							"yyyy-MM-dd hh:mm:ss");
					String formattedDate = date1 != null ? targetFormat.format(date1) : "";

					if (HelperFunction.checkStringEmpty(formattedDate)) {
						paramscheck
								.add(new BasicNameValuePair(
										WebConstant.REQ_PARAM_CREATE_LEAD.quote_date
												.name(), formattedDate));
					}

					paramscheck.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_CREATE_LEAD.sent_quote
									.name(), CONSTANTQUOTEYES));

				} else if (customerQuoteStatus.equalsIgnoreCase("No")) {
					paramscheck.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_CREATE_LEAD.sent_quote.name(),
							CONSTANTQUOTENO));
				}

				ycRequest.setParamscheck(paramscheck);
				ycRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
				webHandlerCall.execute(ycRequest);

			} else {

				// call Create Booking
				WebHandler webHandlerCall = new WebHandler(getActivity(), true);
				YCRequest ycRequest = new YCRequest();
				ycRequest.setListener(this);
				ycRequest
						.setUrl("http://203.0.113.10/booking/store");
				ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
				List<NameValuePair> paramscheck = new ArrayList<NameValuePair>(2);

				paramscheck.add(new BasicNameValuePair(
						WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(),
						Integer.toString(leadID)));
				paramscheck
						.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.vehicle_color
										.name(), String.valueOf(colorkey)));
				paramscheck.add(new BasicNameValuePair(
						WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(),
						payment));
				if (leadMasterModel != null
						&& leadMasterModel.getLeadListingModel() != null) {
					if (HelperFunction.checkStringEmpty(leadMasterModel
							.getLeadListingModel().getSalutation())) {

						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_CREATE_LEAD.salutation
										.name(), leadMasterModel
										.getLeadListingModel().getSalutation()));
					}

					if (HelperFunction.checkStringEmpty(leadMasterModel
							.getLeadListingModel().getFirstName())) {

						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_CREATE_LEAD.first_name
										.name(), leadMasterModel
										.getLeadListingModel().getFirstName()));
					}

					if (HelperFunction.checkStringEmpty(leadMasterModel
							.getLeadListingModel().getLastName())) {

						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_CREATE_LEAD.last_name
										.name(), leadMasterModel
										.getLeadListingModel().getLastName()));
					}
				}
				List<PhoneEmailModel> phoneEmailModels = new ArrayList<PhoneEmailModel>();

				if (leadMasterModel != null) {

					phoneEmailModels = leadMasterModel
							.getPhoneEmailModelArrayList();
					if (phoneEmailModels != null && phoneEmailModels.size() > 0) {

						paramscheck.add(new BasicNameValuePair(
								"phone_id[]", String
										.valueOf(phoneEmailModels.get(0).getId())));
						paramscheck
								.add(new BasicNameValuePair(
										"phone[]", phoneEmailModels
												.get(0).getValue()));
						paramscheck.add(new BasicNameValuePair(
								"phone_type[]", phoneEmailModels.get(0)
										.getType()));
					}
				}

				if (HelperFunction.checkStringEmpty(payment)
						&& payment.equalsIgnoreCase("Finance")) {

					String bankID = null;
					if (HelperFunction.checkStringEmpty(purchaseValueEditText
							.getText().toString())) {

						purchaseValueEditText.getText()
								.toString();
					}

					if (HelperFunction.checkStringEmpty(bankkey)) {

						bankID = bankkey;
					}
					if (financeFromTypeValue.equalsIgnoreCase("In-House")) {

						paramscheck
								.add(new BasicNameValuePair(
										WebConstant.REQ_PARAM_BOOKING.purchase_value
												.name(), ""));
						if (bankNameSpinner.getSelectedItem().toString()
								.equalsIgnoreCase(getString(R.string.others))) {
							paramscheck.add(new BasicNameValuePair(
									WebConstant.REQ_PARAM_BOOKING.bank_id.name(),
									""));
							paramscheck.add(new BasicNameValuePair(
									WebConstant.REQ_PARAM_BOOKING.other_bank
											.name(), otherBankEditText.getText()
											.toString()));
						} else {
							paramscheck.add(new BasicNameValuePair(
									WebConstant.REQ_PARAM_BOOKING.bank_id.name(),
									bankID));
						}
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(),
								""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.reason_type.name(),
								"In-House"));
						int pos = payoutPercentageNumberPicker.getValue();
						String val = nums[pos];
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.payout_percentage
										.name(), val));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.disbursal_amount
										.name(), ""));
					} else if (financeFromTypeValue.equalsIgnoreCase("Self")) {

						if (bankNameSpinner.getSelectedItem().toString()
								.equalsIgnoreCase(getString(R.string.others))) {
							paramscheck.add(new BasicNameValuePair(
									WebConstant.REQ_PARAM_BOOKING.bank_id.name(),
									""));
							paramscheck.add(new BasicNameValuePair(
									WebConstant.REQ_PARAM_BOOKING.other_bank
											.name(), otherBankEditText.getText()
											.toString()));
						} else {
							paramscheck.add(new BasicNameValuePair(
									WebConstant.REQ_PARAM_BOOKING.bank_id.name(),
									bankID));
						}
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(),
								""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.purchase_value.name(),
								""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.finance_self_dsa
										.name(), "FINANCE_SELF_DSA"));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.disbursal_amount
										.name(), ""));
					} else if (financeFromTypeValue.equalsIgnoreCase("other")) {

						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(),
								""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.purchase_value.name(),
								""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.finance_type_other
										.name(), otherEditText.getText()
										.toString()));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.disbursal_amount
										.name(), ""));
					}
				}

				if (customerQuoteStatus.equalsIgnoreCase("Yes")) {

					String quoteDate;
					Date date1 = null;

					quoteDate = whenQuoteEditText.getText().toString();

					String pattern = "dd-MMM-yyyy";
					SimpleDateFormat sdf = new SimpleDateFormat(pattern);
					try {
						date1 = sdf.parse(quoteDate);
					} catch (ParseException e) {

						e.printStackTrace();
					}

					SimpleDateFormat targetFormat = new SimpleDateFormat(
							"yyyy-MM-dd hh:mm:ss");
					String formattedDate = date1 != null ? targetFormat.format(date1) : "";

					if (HelperFunction.checkStringEmpty(formattedDate)) {

						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_CREATE_LEAD.quote_date
										.name(), formattedDate));
					}

					paramscheck.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_CREATE_LEAD.sent_quote.name(),
							CONSTANTQUOTEYES));

				} else if (customerQuoteStatus.equalsIgnoreCase("No")) {
					paramscheck.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_CREATE_LEAD.sent_quote.name(),
							CONSTANTQUOTENO));
				}
				ycRequest.setParamscheck(paramscheck);
				ycRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
				webHandlerCall.execute(ycRequest);
			}
		} else {

			// call Create Booking
			WebHandler webHandlerCall = new WebHandler(getActivity(), true);
			YCRequest ycRequest = new YCRequest();
			ycRequest.setListener(this);
			ycRequest
					.setUrl("http://203.0.113.10/booking/store");
			ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
			List<NameValuePair> paramscheck = new ArrayList<NameValuePair>(2);
			paramscheck
					.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_BOOKING.vehicle_color.name(),
							String.valueOf(colorkey)));
			paramscheck.add(new BasicNameValuePair(
					WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(),
					payment));
			paramscheck.add(new BasicNameValuePair(
					WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(),
					Integer.toString(leadID)));
			if (leadMasterModel != null
					&& leadMasterModel.getLeadListingModel() != null) {
				if (HelperFunction.checkStringEmpty(leadMasterModel
						.getLeadListingModel().getSalutation())) {

					paramscheck.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(),
							leadMasterModel.getLeadListingModel()
									.getSalutation()));
				}

				if (HelperFunction.checkStringEmpty(leadMasterModel
						.getLeadListingModel().getFirstName())) {

					paramscheck.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(),
							leadMasterModel.getLeadListingModel().getFirstName()));
				}

				if (HelperFunction.checkStringEmpty(leadMasterModel
						.getLeadListingModel().getLastName())) {

					paramscheck.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(),
							leadMasterModel.getLeadListingModel().getLastName()));
				}
			}
			if (HelperFunction.checkStringEmpty(payment)
					&& payment.equalsIgnoreCase("Finance")) {

				String bankID = null;
				if (HelperFunction.checkStringEmpty(purchaseValueEditText
						.getText().toString())) {

					purchaseValueEditText.getText().toString();
				}

				if (HelperFunction.checkStringEmpty(bankkey)) {

					bankID = bankkey;
				}

				if (financeFromTypeValue.equalsIgnoreCase("In-House")) {

					paramscheck
							.add(new BasicNameValuePair(
									WebConstant.REQ_PARAM_BOOKING.purchase_value
											.name(), ""));
					if (bankNameSpinner.getSelectedItem().toString()
							.equalsIgnoreCase(getString(R.string.others))) {

						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.other_bank.name(),
								otherBankEditText.getText().toString()));
					} else {
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.bank_id.name(),
								bankID));
					}
					paramscheck.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
					paramscheck.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), ""));
				} else {
					if (financeFromTypeValue.equalsIgnoreCase("Self")) {

						if (bankNameSpinner.getSelectedItem().toString()
								.equalsIgnoreCase(getString(R.string.others))) {
							paramscheck.add(new BasicNameValuePair(
									WebConstant.REQ_PARAM_BOOKING.bank_id.name(),
									""));
							paramscheck.add(new BasicNameValuePair(
									WebConstant.REQ_PARAM_BOOKING.other_bank
											.name(), otherBankEditText.getText()
											.toString()));
						} else {
							paramscheck.add(new BasicNameValuePair(
									WebConstant.REQ_PARAM_BOOKING.bank_id.name(),
									bankID));
						}
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(),
								""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.purchase_value.name(),
								""));
					} else if (financeFromTypeValue.equalsIgnoreCase("other")) {

						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(),
								""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.purchase_value.name(),
								""));
						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));

						paramscheck.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_BOOKING.finance_type_other
										.name(), otherEditText.getText()
										.toString()));
					}
				}
			}

			if (customerQuoteStatus.equalsIgnoreCase("Yes")) {

				String quoteDate;
				Date date1 = null;

				quoteDate = whenQuoteEditText.getText().toString();

				String pattern = "dd-MMM-yyyy";
				SimpleDateFormat sdf = new SimpleDateFormat(pattern);
				try {
					date1 = sdf.parse(quoteDate);
				} catch (ParseException e) {

					e.printStackTrace();
				}

				SimpleDateFormat targetFormat = new SimpleDateFormat(
						"yyyy-MM-dd hh:mm:ss");
				String formattedDate = date1 != null ? targetFormat.format(date1) : "";

				if (HelperFunction.checkStringEmpty(formattedDate)) {

					paramscheck.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_CREATE_LEAD.quote_date.name(),
							formattedDate));
				}

				paramscheck.add(new BasicNameValuePair(
						WebConstant.REQ_PARAM_CREATE_LEAD.sent_quote.name(),
						CONSTANTQUOTEYES));

			} else if (customerQuoteStatus.equalsIgnoreCase("No")) {
				paramscheck.add(new BasicNameValuePair(
						WebConstant.REQ_PARAM_CREATE_LEAD.sent_quote.name(),
						CONSTANTQUOTENO));
			}
			ycRequest.setParamscheck(paramscheck);
			ycRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
			webHandlerCall.execute(ycRequest);
		}
	}

}
