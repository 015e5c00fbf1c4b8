package com.talderen.ideal.fragments;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.BookingFormDataListAdapter;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.BookingFormDataModel;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.ColorModel;
import com.talderen.ideal.model.DocumentsModel;
import com.talderen.ideal.model.FinanceReasonModel;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Step5LeadBookingFragment extends Fragment implements WebHandlerListener {

	private RecyclerView bookingDetailRecycleView, enquiryDetailRecycleView;
	private Button bookNowButton, cancelButton;

	private String leadID;
	private LeadMasterModel leadMasterModel;
	private EditText expectedDateEditText, amountCollectedEditText, bookingDateEditText;
	private DisplayImageOptions defaultOptionUser;

	private TextView discountReasonTextView, bookingCancellationChargesTextView;

	private LinearLayout bookingCancellationLayout, bookingCancellationImagesLinearLayout, bookingCancellationFirstImageLinearLayout,
			bookingCancellationSecondImageLinearLayout;

	private ImageView bookingCancellationFirstImageView, bookingCancellationSecondImageView;

	private void showBookingCancellationLayout(){
		if (leadMasterModel != null) {
			//Fetch Followups
			ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();
			leadMasterModel.getDiscountApprovalModel();
			String salesStage = "";
			if(followupModels != null && followupModels.size() > 0){
				for(FollowupModel followupModel:followupModels){
					salesStage = followupModel.getState();
					break;
				}
			}
			if(HelperFunction.checkStringEmpty(salesStage) && salesStage.equalsIgnoreCase(getString(R.string.cpa))){
				String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
				if(HelperFunction.checkStringEmpty(userType) && (userType.equalsIgnoreCase(getString(R.string.sales_manager))
						|| userType.equalsIgnoreCase(getString(R.string.admin)))) {
					bookingCancellationLayout.setVisibility(View.VISIBLE);
					bookNowButton.setVisibility(View.GONE);
					cancelButton.setVisibility(View.GONE);
					amountCollectedEditText.setEnabled(false);
					expectedDateEditText.setEnabled(false);
					if (leadMasterModel != null) {
						BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
						if (bookingMasterModel != null) {
							ArrayList<FinanceReasonModel> financeReasonModels = null;
							if (bookingMasterModel.getFinanceReasonModels() != null) {
								financeReasonModels = bookingMasterModel.getFinanceReasonModels();
								if (financeReasonModels != null && financeReasonModels.size() > 0) {
									for (int i = 0; i < financeReasonModels.size(); i++) {
										if (HelperFunction.checkStringEmpty(financeReasonModels.get(i).getReasonType())
												&& financeReasonModels.get(i).getReasonType().equalsIgnoreCase("SC_BOOKING_CANCELLED")) {
											if (HelperFunction.checkStringEmpty(financeReasonModels.get(i).getReason())) {
												if (financeReasonModels.get(i).getReason().equalsIgnoreCase(getString(R.string.others))) {
													String previousStr = getString(R.string.others) + "(";
													previousStr = previousStr + financeReasonModels.get(i).getOtherReason() + ")";
													discountReasonTextView.setText(previousStr);
												} else {
													discountReasonTextView.setText(financeReasonModels.get(i).getReason());
												}
											}
											if(HelperFunction.checkStringEmpty(financeReasonModels.get(i).getBookingCancelAmount())){
												bookingCancellationChargesTextView.setText(financeReasonModels.get(i).getBookingCancelAmount());
											}
										}
									}
								}
							}
							if (bookingMasterModel.getDocumentsModelArrayList() != null) {
								ArrayList<DocumentsModel> documentsModels = bookingMasterModel.getDocumentsModelArrayList();
								if (documentsModels != null && documentsModels.size() > 0) {
									for (int i = 0; i < documentsModels.size(); i++) {
										DocumentsModel documentsModel = documentsModels.get(i);
										if (documentsModel != null) {
											if (HelperFunction.checkStringEmpty(documentsModel.getDocumentType()) && documentsModel.getDocumentType().equalsIgnoreCase("CANCELLATION_DOCUMENT")) {
												if (HelperFunction.checkStringEmpty(documentsModel.getDocumentName()) &&
														documentsModel.getDocumentName().equalsIgnoreCase(getString(R.string.bookingCancellationFirstImage)) &&
														HelperFunction.checkStringEmpty(documentsModel.getFileName())) {
													bookingCancellationImagesLinearLayout.setVisibility(View.VISIBLE);
													bookingCancellationFirstImageLinearLayout.setVisibility(View.VISIBLE);
													boolean isStoragePermitted = getStoragePermission();
													if (isStoragePermitted) {
														ImageLoader.getInstance().displayImage(documentsModel.getFileName(),
																bookingCancellationFirstImageView,
																defaultOptionUser,
																new SimpleImageLoadingListener() {
																	@Override
																	public void onLoadingComplete(String imageUri, View view,
																								  Bitmap loadedImage) {
																		ImageLoader.getInstance().getDiskCache()
																				.get(imageUri);
																	}
																});
													}
												}
												if (HelperFunction.checkStringEmpty(documentsModel.getDocumentName()) &&
														documentsModel.getDocumentName().equalsIgnoreCase(getString(R.string.bookingCancellationSecondImage)) &&
														HelperFunction.checkStringEmpty(documentsModel.getFileName())) {
													bookingCancellationImagesLinearLayout.setVisibility(View.VISIBLE);
													bookingCancellationSecondImageLinearLayout.setVisibility(View.VISIBLE);
													boolean isStoragePermitted = getStoragePermission();
													if (isStoragePermitted) {
														ImageLoader.getInstance().displayImage(documentsModel.getFileName(),
																bookingCancellationSecondImageView,
																defaultOptionUser,
																new SimpleImageLoadingListener() {
																	@Override
																	public void onLoadingComplete(String imageUri, View view,
																								  Bitmap loadedImage) {
																		ImageLoader.getInstance().getDiskCache()
																				.get(imageUri);
																	}
																});
													}
												}
											}
										}
									}
								}
							}
						}
					}
				} else{
					bookingCancellationImagesLinearLayout.setVisibility(View.GONE);
					cancelButton.setVisibility(View.GONE);
					bookNowButton.setText(getString(R.string.exit));
					setEnableDisableFields(false);
				}
			} else{
				bookingCancellationImagesLinearLayout.setVisibility(View.GONE);
				cancelButton.setVisibility(View.GONE);
				bookNowButton.setText(getString(R.string.exit));
				setEnableDisableFields(false);
			}
		}
	}

	private void sendDiscountApprovalStatus(String discountStatus, String discountReason){
		if(leadMasterModel != null){
			if(leadMasterModel.getDiscountApprovalModel() != null && leadMasterModel.getDiscountApprovalModel().getId() > 0){
				try {
					WebHandler webHandler = new WebHandler(getActivity(), true);
					YCRequest ycRequest = new YCRequest();
					ycRequest.setListener(this);
					ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
					String api = "http://203.0.113.10/lead/"+leadID+"/discountapprovalresponse";
					ycRequest.setUrl(api);
					JSONObject requestBody =  new JSONObject();
					requestBody.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.request_id.name(), leadMasterModel.getDiscountApprovalModel().getId());
					requestBody.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.approval_status.name(), discountStatus);
					if(discountStatus.equalsIgnoreCase("Rejected")){
						requestBody.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.request_response.name(), discountReason);
					}
					requestBody.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.app_request.name(), true);
					ycRequest.setParams(requestBody);
					ycRequest.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_CAP_STATUS);
					webHandler.execute(new YCRequest[]{ycRequest});
				} catch (Exception e) {
					Log.e(getClass().getName(), e.getMessage(), e);
				}
			}
		}
	}

	private void sendBookingApprovalStatus(String bookingStatus, String reason){
		if(leadMasterModel != null){
			try {
				WebHandler webHandler = new WebHandler(getActivity(), true);
				YCRequest ycRequest = new YCRequest();
				ycRequest.setListener(this);
				ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
				String api = "http://203.0.113.10/lead/"+leadID+"/bookingcancelresponse";
				ycRequest.setUrl(api);


				List<NameValuePair> params = new ArrayList<>();
				if(leadMasterModel != null) {
					params.add(new BasicNameValuePair(WebConstant.REQ_CREATE_BOOKING_CANCELLATION_APPROVAL.sm_booking_cancelled.name(), "SM_BOOKING_CANCELLED"));
					params.add(new BasicNameValuePair(WebConstant.REQ_CREATE_BOOKING_CANCELLATION_APPROVAL.approval_status.name(), bookingStatus));
					if(bookingStatus.equalsIgnoreCase("2")) {
						params.add(new BasicNameValuePair(WebConstant.REQ_CREATE_BOOKING_CANCELLATION_APPROVAL.booking_cancel_reason.name(), reason));
					}
				}
				ycRequest.setParamscheck(params);
				ycRequest.setResponseType(Constants.RESPONSE_TYPE.BOOKING_CANCELLATION_STATUS);
				webHandler.execute(new YCRequest[]{ycRequest});
			} catch (Exception e) {
				Log.e(getClass().getName(), e.getMessage(), e);
			}
		}
	}

	private void setEnableDisableFields(boolean value){
		expectedDateEditText.setEnabled(value);
		amountCollectedEditText.setEnabled(value);
		bookingDateEditText.setEnabled(value);
	}

	private void initBookingForm() {
		if(getActivity() != null) {
			try {
				if(leadMasterModel != null) {
					LeadListingModel leadModel = leadMasterModel.getLeadListingModel();
					ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
					BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
					BookingFormDataListAdapter bookingFormDataListAdapter = (BookingFormDataListAdapter)bookingDetailRecycleView.getAdapter();
					if (bookingFormDataListAdapter != null) {
						ArrayList<BookingFormDataModel> arrayList = bookingFormDataListAdapter.getmDataset();
						if (arrayList != null && leadModel != null) {
							String smName = "";
							if (HelperFunction.checkStringEmpty(leadModel.getScassignedfirstName())) {
								smName = leadModel.getScassignedfirstName();
							}
							if (HelperFunction.checkStringEmpty(leadModel.getScassignedlastName())) {
								smName = smName + " " + leadModel.getScassignedlastName();
							}
							if (HelperFunction.checkStringEmpty(smName)) {
								if(leadModel.getUserType() == 1) {
									arrayList.add(new BookingFormDataModel(getString(R.string.sm_name), smName));
								} else{
									arrayList.add(new BookingFormDataModel(getString(R.string.sc_name), smName));
								}
							}
							if (HelperFunction.checkStringEmpty(leadModel.getDmsId())) {
								arrayList.add(new BookingFormDataModel(getString(R.string.dms_id), leadModel.getDmsId()));
							}
							if (HelperFunction.checkStringEmpty(leadModel.getLeadSource())) {
								arrayList.add(new BookingFormDataModel(getString(R.string.lead_sources), leadModel.getLeadSource()));
							}
							if (HelperFunction.checkStringEmpty(leadModel.getSourceOfInformation())) {
								String sourceOfInformation = leadModel.getSourceOfInformation();
								if (HelperFunction.checkStringEmpty(leadModel.getOtherSourceOfInformation())) {
									String previousStr = sourceOfInformation + "(";
									previousStr = previousStr + leadModel.getOtherSourceOfInformation() + ")";
									sourceOfInformation = previousStr;
								}
								arrayList.add(new BookingFormDataModel(getString(R.string.source_of_information), sourceOfInformation));
							}
							int variantID = 0;
							if (leadModel.getPrimaryVariantId() > 0) {
								variantID = leadModel.getPrimaryVariantId();
							}
							if (productModelArrayList != null && productModelArrayList.size() > 0) {
								for (int i = 0; i < productModelArrayList.size(); i++) {
									if (productModelArrayList.get(i) != null) {
										ProductModel productModel = productModelArrayList.get(i);
										if (productModel.getVariantID() == variantID) {
											//Handle Model and variant content here
											if (HelperFunction.checkStringEmpty(productModel.getModelName()) &&
													HelperFunction.checkStringEmpty(productModel.getVariantName())) {
												arrayList.add(new BookingFormDataModel(getString(R.string.model),
														productModel.getModelName().toString().trim()
												));
											}
											if (HelperFunction.checkStringEmpty(productModel.getModelName()) &&
													HelperFunction.checkStringEmpty(productModel.getVariantName())) {
												arrayList.add(new BookingFormDataModel(getString(R.string.varient),
														productModel.getVariantName().toString().trim()
												));
											}
											break;
										}
									}
								}
							}
							if (bookingMasterModel != null) {
								ColorModel colorModel = bookingMasterModel.getColorModel();
								if (colorModel != null && HelperFunction.checkStringEmpty(colorModel.getColor())) {
									arrayList.add(new BookingFormDataModel(getString(R.string.color_delivery), colorModel.getColor().trim()));
								}
							}
						}
						bookingFormDataListAdapter.notifyDataSetChanged();
						initEnquiryFormData();
					}
				}
			} catch (IllegalStateException e){
				Log.e(getClass().getName(), e.getMessage(), e);
			}
		}
	}

	private void initEnquiryFormData(){
		if(getActivity() != null) {
			try {
				if(leadMasterModel != null) {
					LeadListingModel leadModel = leadMasterModel.getLeadListingModel();
					BookingFormDataListAdapter bookingFormDataListAdapter = (BookingFormDataListAdapter) enquiryDetailRecycleView.getAdapter();
					if (bookingFormDataListAdapter != null) {
						ArrayList<BookingFormDataModel> arrayList = bookingFormDataListAdapter.getmDataset();
						if (arrayList != null && leadModel != null) {
							if (HelperFunction.checkStringEmpty(leadModel.getEprDate())) {
								try {
									SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
									Date date = simpleDateFormat.parse(leadModel.getEprDate());
									SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd-MMM-yyyy");
									String formattedDate = simpleDateFormat1.format(date);
									arrayList.add(new BookingFormDataModel(getString(R.string.enquiry_date), formattedDate));
								} catch (ParseException e) {
									Log.e(Step5LeadBookingFragment.class.getName(), e.getMessage(), e);
								}
							}
							String nameText = "";
							if (HelperFunction.checkStringEmpty(leadModel.getSalutation())) {
								nameText = leadModel.getSalutation() + " ";
							}
							if (HelperFunction.checkStringEmpty(leadModel.getFirstName())) {
								nameText = nameText + leadModel.getFirstName();
							}
							if (HelperFunction.checkStringEmpty(leadModel.getLastName())) {
								nameText = nameText + " " + leadModel.getLastName();
							}
							if (HelperFunction.checkStringEmpty(nameText)) {
								arrayList.add(new BookingFormDataModel(getString(R.string.name_text), nameText));
							}
						}
						bookingFormDataListAdapter.notifyDataSetChanged();
						personalDetailFormData();
					}
				}
			} catch (IllegalStateException e){
				Log.e(getClass().getName(), e.getMessage(), e);
			}
		}
	}
}
