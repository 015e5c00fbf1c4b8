package com.talderen.ideal.fragments;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.widget.RadioButton;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Step3LeadDeliveryFragment extends Fragment implements WebHandlerListener {

    private RadioButton outhouseInterestedInRadioButton, outhouseInterestedInnoRadioButton, inhouseInterestedInRadioButton;
    private SwitchCompat adjustcashbackSwitchCompat;
    private String radiogroupselectedvalue, exchangeMode, cashbackoradjustvalue, expectedPrice, quotedPrice,
            purchasePrice, ownership, color, makeYear, variantkey, mileage, registrationNo;

    private LeadMasterModel leadMasterModel;
    private String leadId;
    private int exchangeID;
    public Uri carFrontImageUri, carBackImageUri, carLeftImageUri,
            carRightImageUri, carInteriorImageUri, rcFrontImageUri, rcbackImageUri, insuranceImageUri;


    String rcFrontPicturePath, rcBackPicturePath, insurancePicturePath, car1PicturePath, car2PicturePath, car3PicturePath, car4PicturePath, car5PicturePath;
    private Map<String, Uri> multipartImageMap;

    private void sendExchangeData() {
        try {
            HelperFunction.hideKeyboard(getActivity());
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(Step3LeadDeliveryFragment.this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.MULTIPART);
            ycRequest.setUrl("http://203.0.113.10/product/old/create");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.lead_id.name(), leadId);
            jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.variant_id.name(), variantkey);
            jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.model_year.name(), makeYear);
            jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.milage.name(), mileage);
            jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.ownership.name(), ownership);
            jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.registration_no.name(), registrationNo);
            jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.insurance_validity.name(), "");
            jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.expected_price.name(), expectedPrice);
            jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.quoted_price.name(), quotedPrice);
            jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.quoted_price.name(), quotedPrice);
            jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.color.name(), color);
            jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.purchase_price.name(), purchasePrice);
            if (adjustcashbackSwitchCompat.isChecked()) {
                jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.payment_mode.name(), cashbackoradjustvalue);
            } else {
                jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.payment_mode.name(), "cashback");
            }
            jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.tyre_replacement.name(), "");

            multipartImageMap = new LinkedHashMap<>();
            if (exchangeID > 0) {
                ycRequest.setUrl("http://203.0.113.10/product/old/" + exchangeID + "/edit");
                jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE._method.name(), "PATCH");

                if (HelperFunction.checkStringEmpty(rcFrontPicturePath)) {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_front.name(), "/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + rcFrontPicturePath);
                } else {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_front.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(rcBackPicturePath)) {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_back.name(), "/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + rcBackPicturePath);
                } else {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_back.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(insurancePicturePath)) {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_insurance.name(), "/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + insurancePicturePath);
                } else {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_insurance.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(car1PicturePath)) {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_front.name(), "/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + car1PicturePath);
                } else {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_front.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(car2PicturePath)) {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_back.name(), "/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + car2PicturePath);
                } else {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_back.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(car3PicturePath)) {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_left.name(), "/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + car3PicturePath);
                } else {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_left.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(car4PicturePath)) {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_right.name(), "/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + car4PicturePath);
                } else {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_right.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(car5PicturePath)) {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_interior.name(), "/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + car5PicturePath);
                } else {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_interior.name(), " ");
                }

                // only upload images that differ from the cached server copy
                if (rcFrontImageUri != null) {
                    File rcFrontFile = ImageLoader.getInstance().getDiskCache().get("http://203.0.113.10/file?fileloc=/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + leadMasterModel.getExchangeProductModel().getImageRcFront());
                    if (rcFrontFile != null && !Uri.fromFile(rcFrontFile).equals(rcFrontImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_front_img.name(), rcFrontImageUri);
                    }
                }

                if (rcbackImageUri != null) {
                    File rcbackFile = ImageLoader.getInstance().getDiskCache().get("http://203.0.113.10/file?fileloc=/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + leadMasterModel.getExchangeProductModel().getImageRcBack());
                    if (rcbackFile != null && !Uri.fromFile(rcbackFile).equals(rcbackImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_back_img.name(), rcbackImageUri);
                    }
                }

                if (insuranceImageUri != null) {
                    File insuranceFile = ImageLoader.getInstance().getDiskCache().get("http://203.0.113.10/file?fileloc=/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + leadMasterModel.getExchangeProductModel().getImageInsurance());
                    if (insuranceFile != null && !Uri.fromFile(insuranceFile).equals(insuranceImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_insurance_img.name(), insuranceImageUri);
                    }
                }

                if (carFrontImageUri != null) {
                    File carFrontFile = ImageLoader.getInstance().getDiskCache().get("http://203.0.113.10/file?fileloc=/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + leadMasterModel.getExchangeProductModel().getImageCarFront());
                    if (carFrontFile != null && !Uri.fromFile(carFrontFile).equals(carFrontImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_front_img.name(), carFrontImageUri);
                    }
                }

                if (carBackImageUri != null) {
                    File carBackFile = ImageLoader.getInstance().getDiskCache().get("http://203.0.113.10/file?fileloc=/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + leadMasterModel.getExchangeProductModel().getImageCarBack());
                    if (carBackFile != null && !Uri.fromFile(carBackFile).equals(carBackImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_back_img.name(), carBackImageUri);
                    }
                }

                if (carLeftImageUri != null) {
                    File carLeftFile = ImageLoader.getInstance().getDiskCache().get("http://203.0.113.10/file?fileloc=/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + leadMasterModel.getExchangeProductModel().getImageCarLeft());
                    if (carLeftFile != null && !Uri.fromFile(carLeftFile).equals(carLeftImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_left_img.name(), carLeftImageUri);
                    }
                }

                if (carRightImageUri != null) {
                    File carRightFile = ImageLoader.getInstance().getDiskCache().get("http://203.0.113.10/file?fileloc=/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + leadMasterModel.getExchangeProductModel().getImageCarRight());
                    if (carRightFile != null && !Uri.fromFile(carRightFile).equals(carRightImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_right_img.name(), carRightImageUri);
                    }
                }

                if (carInteriorImageUri != null) {
                    File interiorFile = ImageLoader.getInstance().getDiskCache().get("http://203.0.113.10/file?fileloc=/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + leadMasterModel.getExchangeProductModel().getImageCarInterior());
                    if (interiorFile != null && !Uri.fromFile(interiorFile).equals(carInteriorImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_interior_img.name(), carInteriorImageUri);
                    }
                }

            } else {
                if (rcFrontImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_front_img.name(), rcFrontImageUri);
                }
                if (rcbackImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_back_img.name(), rcbackImageUri);
                }
                if (insuranceImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_insurance_img.name(), insuranceImageUri);
                }
                if (carFrontImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_front_img.name(), carFrontImageUri);
                }
                if (carBackImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_back_img.name(), carBackImageUri);
                }
                if (carLeftImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_left_img.name(), carLeftImageUri);
                }
                if (carRightImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_right_img.name(), carRightImageUri);
                }
                if (carInteriorImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_interior_img.name(), carInteriorImageUri);
                }
            }
            ycRequest.setParams(jsonObject);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_EXCHANGE);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }


    private void sendExchangeMode() {

        ArrayList<NameValuePair> params = new ArrayList<>();

        int bookingID = 0;
        if (leadMasterModel != null) {
            if (leadMasterModel.getBookingMasterModel() != null) {
                if (leadMasterModel.getBookingMasterModel().getId() > 0) {
                    bookingID = leadMasterModel.getBookingMasterModel().getId();
                    Log.i("BookID", bookingID + "");
                }
            }
        }
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(Step3LeadDeliveryFragment.this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

            params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_EXCHANGE.lead_id.name(), leadId));

            if (outhouseInterestedInnoRadioButton.isChecked()) {
                exchangeMode = null;
            } else if (radiogroupselectedvalue.equalsIgnoreCase("No"))
                exchangeMode = null;
            else if (inhouseInterestedInRadioButton.isChecked()) {
                exchangeMode = "In-house";
            } else if (outhouseInterestedInRadioButton.isChecked()) {
                exchangeMode = "Out-house";
                params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_EXCHANGE.exchange_outhouse.name(), "EXCHANGE_OUTHOUSE"));
            }
            if (bookingID > 0) {

                ycRequest.setUrl("http://203.0.113.10/booking/" + bookingID + "/update");

                params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_EXCHANGE._method.name(), "PATCH"));
                params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_EXCHANGE.exchange_type.name(), exchangeMode));

                //customer name is taken from the booking model
                if (HelperFunction.checkStringEmpty(leadMasterModel.getBookingMasterModel().getFirstName()))
                    params.add(new BasicNameValuePair(WebConstant.RES_LEAD_DETAIL.first_name.name(), leadMasterModel.getBookingMasterModel().getFirstName()));
                if (HelperFunction.checkStringEmpty(leadMasterModel.getBookingMasterModel().getLastName()))
                    params.add(new BasicNameValuePair(WebConstant.RES_LEAD_DETAIL.last_name.name(), leadMasterModel.getBookingMasterModel().getLastName()));
                if (HelperFunction.checkStringEmpty(leadMasterModel.getBookingMasterModel().getSalutation()))
                    params.add(new BasicNameValuePair(WebConstant.RES_LEAD_DETAIL.salutation.name(), leadMasterModel.getBookingMasterModel().getSalutation()));
            } else {
                ycRequest.setUrl("http://203.0.113.10/booking/store");
                params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_EXCHANGE.exchange_type.name(), exchangeMode));
                //customer name is taken from the lead model
                if (leadMasterModel != null) {
                    if (leadMasterModel.getLeadListingModel() != null) {

                        if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName()))
                            params.add(new BasicNameValuePair(WebConstant.RES_LEAD_DETAIL.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
                        if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName()))
                            params.add(new BasicNameValuePair(WebConstant.RES_LEAD_DETAIL.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
                        if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation()))
                            params.add(new BasicNameValuePair(WebConstant.RES_LEAD_DETAIL.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
                    }
                }
                //customer mobile number is taken from the lead model
                if (leadMasterModel != null) {
                    ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                    if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                        params.add(new BasicNameValuePair("phone_id[]", String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                        params.add(new BasicNameValuePair("phone[]", phoneEmailModelArrayList.get(0).getValue()));
                        params.add(new BasicNameValuePair("phone_type[]", phoneEmailModelArrayList.get(0).getType()));
                    }
                }

            }
            ycRequest.setParamscheck(params);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.CHANGE_EXCHANGE_TYPE);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    private void finalDelivery() {
        ArrayList<NameValuePair> params = new ArrayList<>();
        int deliveryID = 0;
        if (leadMasterModel != null && leadMasterModel.getDeliveryMasterModel() != null && leadMasterModel.getDeliveryMasterModel().getId() > 0) {
            deliveryID = leadMasterModel.getDeliveryMasterModel().getId();
            Log.i("DeliveryID", deliveryID + "");
        }
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(Step3LeadDeliveryFragment.this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_EXCHANGE.lead_id.name(), leadId));
            ycRequest.setUrl("http://203.0.113.10/delivery/store");
            if (leadMasterModel != null) {
                if (leadMasterModel.getLeadListingModel() != null) {
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName()))
                        params.add(new BasicNameValuePair(WebConstant.RES_LEAD_DETAIL.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName()))
                        params.add(new BasicNameValuePair(WebConstant.RES_LEAD_DETAIL.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation()))
                        params.add(new BasicNameValuePair(WebConstant.RES_LEAD_DETAIL.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
                }
            }
            //customer mobile number is taken from the lead model
            if (leadMasterModel != null) {
                ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                    params.add(new BasicNameValuePair("phone_id[]", String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                    params.add(new BasicNameValuePair("phone[]", phoneEmailModelArrayList.get(0).getValue()));
                    params.add(new BasicNameValuePair("phone_type[]", phoneEmailModelArrayList.get(0).getType()));
                }
            }
            ycRequest.setParamscheck(params);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_DELIVERY);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }
}
