package com.talderen.ideal.fragments;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.EditText;
import android.widget.Spinner;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.DeliveryMasterModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.NameValuePairSerializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Step1LeadDeliveryFragment extends Fragment implements WebHandlerListener {
  private EditText nameEditText;
  private EditText contactNoEditText;
  private Spinner contactTypeSpinner;
  private LeadMasterModel leadMasterModel;
  private Spinner nameTitleSpinner;
  private Spinner uploadDocumentTypeSpinner;
  private EditText uploadEnterValueEditText;
  private int leadID;
  private String localitykey;
  private String address_id;
  String[] mobile;
  String[] spinnerprefix;
  private String profession;
  private String phone = "phone[]", phonetype = "phone_type[]", phoneID = "phone_id[]";
  private String email = "email[]", emailtype = "email_type[]";
  private Map<String, ArrayList<Uri>> multipartImageMap;

  // Gathers the lead and delivery form values and sends them as a delivery create or update request.
  public void deliveryService() {
    if (leadMasterModel != null) {
      int delivery_id = 0;
      DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
      if (deliveryMasterModel != null && deliveryMasterModel.getId() > 0) {
        delivery_id = deliveryMasterModel.getId();
      }
      String name = nameEditText.getText().toString().toString().trim();
      String title = nameTitleSpinner.getSelectedItem().toString().trim();

      String phone_no = contactNoEditText.getText().toString().trim();
      String phone_type = contactTypeSpinner.getSelectedItem().toString().trim();
      int s = name.split("\\s+").length;
      String lastname = " ";
      try {
        if (s > 1) {
          lastname = name.substring(name.lastIndexOf(" ") + 1);
          name = name.substring(0, name.lastIndexOf(' '));
        }

        WebHandler webHandler = new WebHandler(getActivity(), true);
        YCRequest request = new YCRequest();
        request.setListener(this);
        request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
        multipartImageMap = new LinkedHashMap<String, ArrayList<Uri>>();
        List<NameValuePair> paramscheck = new ArrayList<>();
        paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), Integer.toString(leadID)));
        paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), name));
        paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), lastname));
        paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), title));
        paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.profession.name(), profession));
        if (localitykey != null || address_id != null) {
          paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.locality_id.name(), localitykey));
          paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.addressid.name(), address_id));
        }


        if (HelperFunction.checkStringEmpty(uploadEnterValueEditText.getText().toString().trim())) {
          paramscheck.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_DOCUMENT.document_value.name(), uploadEnterValueEditText.getText().toString()));
          paramscheck.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_DOCUMENT.document_value_type.name(), uploadDocumentTypeSpinner.getSelectedItem().toString()));
        }

        if (delivery_id > 0) {

          request.setUrl("http://203.0.113.10/delivery/" + delivery_id + "/update");

          paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
          List<String> list = new ArrayList<>();
          List<String> emaillist = new ArrayList<>();

          if (leadMasterModel != null && leadMasterModel.getDeliveryMasterModel() != null && leadMasterModel.getDeliveryMasterModel().getPhoneEmailModelArrayList() != null) {
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getDeliveryMasterModel().getPhoneEmailModelArrayList();
            for (int j = 0; j < phoneEmailModelArrayList.size(); j++) {
              if (phoneEmailModelArrayList.get(j) != null) {
                PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(j);

                if (j == 0) {
                  paramscheck.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                  paramscheck.add(new BasicNameValuePair(phone, phone_no.toString()));
                  paramscheck.add(new BasicNameValuePair(phonetype, phone_type));
                } else {
                  emaillist.add(phoneEmailModel.getValue());
                }
              }
            }

            if (mobile.length != 0 && spinnerprefix.length != 0) {
              for (int i = 0; i < mobile.length; i++) {
                if (!emaillist.contains(mobile[i])) {
                  if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0 && i < phoneEmailModelArrayList.size()) {
                    if ((i + 1) < phoneEmailModelArrayList.size()) {
                      paramscheck.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModelArrayList.get(i + 1).getId())));
                    }
                  }
                  if (spinnerprefix[i].equals("Mobile")) {
                    paramscheck.add(new BasicNameValuePair(phone, mobile[i]));
                    paramscheck.add(new BasicNameValuePair(phonetype, spinnerprefix[i]));
                  } else if (spinnerprefix[i].equals("Email")) {
                    paramscheck.add(new BasicNameValuePair(email, mobile[i]));
                    paramscheck.add(new BasicNameValuePair(emailtype, spinnerprefix[i]));
                  } else {
                    paramscheck.add(new BasicNameValuePair(phone, mobile[i]));
                    paramscheck.add(new BasicNameValuePair(phonetype, spinnerprefix[i]));
                  }
                }
              }
            }
          }
        } else {
          request.setUrl("http://203.0.113.10/delivery/store");

          if (phone_type.equalsIgnoreCase("Mobile")) {
            paramscheck.add(new BasicNameValuePair(phone, phone_no));
            paramscheck.add(new BasicNameValuePair(phonetype, phone_type));
          }

          if (mobile.length != 0 && spinnerprefix.length != 0) {
            for (int i = 0; i < mobile.length; i++) {
              if (spinnerprefix[i].equals("Mobile")) {
                paramscheck.add(new BasicNameValuePair(phone, mobile[i]));
                paramscheck.add(new BasicNameValuePair(phonetype, spinnerprefix[i]));
              } else if (spinnerprefix[i].equals("Email")) {
                paramscheck.add(new BasicNameValuePair(email, mobile[i]));
                paramscheck.add(new BasicNameValuePair(emailtype, spinnerprefix[i]));
              } else {
                paramscheck.add(new BasicNameValuePair(phone, mobile[i]));
                paramscheck.add(new BasicNameValuePair(phonetype, spinnerprefix[i]));
              }

            }
          }
        }

        request.setParamscheck(paramscheck);
        request.setResponseType(Constants.RESPONSE_TYPE.CREATE_DELIVERY);
        webHandler.execute(request);


      } catch (Exception e) {
        Log.e(getClass().getName(), e.getMessage(), e);
      }
    }
  }

}
