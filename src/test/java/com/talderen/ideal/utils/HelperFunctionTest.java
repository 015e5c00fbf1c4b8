/*
 * Tests three HelperFunction helpers under Robolectric, with the application context. The lead
 * test sends hand-written JSON through the path the app uses: a YCResponse marked LEAD_DETAIL goes
 * to getLeadMasterModel, and the test checks each part of the resulting LeadMasterModel. The URL
 * test checks how replaceLastComma adds a JSONObject's entries to a URL. The report test stores a
 * designation or organization selection in SalesDocketUserSpace, then checks which single key
 * setReportingParams builds from it.
 */
package com.talderen.ideal.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.model.QuotationMasterModel;
import com.talderen.ideal.model.QuotationsModel;
import com.talderen.ideal.model.YCResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelperFunctionTest {

    // A booked lead as the web service stand-in answers GET /lead/{id} (Store.leadView): form
    // values come back as strings, a lead without a delivery has no "delivery" key and one
    // without an exchange an empty exchange_product list.
    private static final String VARIANT = "{'id':2,'product_id':1,'variant':'Tessa VX','engine_type':'Diesel',"
            + "'name':'Tessa VX','product':{'id':1,'name':'Tessa','segment':{'id':1,'type':'Hatchback'},"
            + "'brand':{'id':1,'name':'Talderen'}}}";
    /**
     * Number-like fields such as primary_variant_id, vehicle_color and amount_collected are JSON
     * strings here, and the assertions below expect ints and a double, so the parser has to
     * convert them. Single quotes keep the Java literal readable; parse turns them into double
     * quotes.
     */
    private static final String LEAD = "{'id':12,'organizationid':1,'salutation':'Mr','first_name':'Anil',"
            + "'last_name':'Desai','lead_state':'hot','primary_variant_id':'2','state':'BOOKED',"
            + "'workflow':{'id':12,'lead_id':12,'state':'BOOKED','action':["
            + "{'id':30,'lead_id':12,'action':'Call','due_date':'2024-05-03 10:00:00','status':0},"
            + "{'id':31,'lead_id':12,'action':'Home Visit','due_date':'2024-05-09 11:00:00','status':1}]},"
            + "'phone_numbers':[{'phone_number':'9811111111','phone_type':'Mobile','id':1201,'lead_id':12}],"
            + "'emails':[{'email_id':'anil@mail.example','email_type':'Personal','id':1201,'lead_id':12}],"
            + "'interestedvariant':[" + VARIANT + "],'interestedcolor':{'id':2,'product_id':1,'color':'Fire Red'},"
            + "'booking':{'id':5,'lead_id':'12','salutation':'Mrs','first_name':'Meera','last_name':'Desai',"
            + "'vehicle_color':'2','amount_collected':'25000','vechile_color':{'id':2,'color':'Fire Red'},"
            + "'bank':{'id':1,'name':'First Union Bank'},'booking_reasons':[],'documents':[],'emails':[],"
            + "'phone_numbers':[{'phone_number':'9822222222','phone_type':'Mobile','id':501,'lead_id':'12'}]},"
            + "'exchange_product':[],"
            + "'quotations':[{'id':8,'lead_id':'12','name':'Quotation','variant_id':'2','color_id':'2',"
            + "'variant':" + VARIANT + ",'color':{'id':2,'color':'Fire Red'},'quotation_fields':["
            + "{'description':'Ex-showroom','amount':'550000','discount':'0','priceorscheme_type':'price',"
            + "'priceorscheme_id':'3','free_flag':'0','scheme_type':'0'},"
            + "{'description':'Floor mats','amount':'2000','discount':'2000','priceorscheme_type':'scheme',"
            + "'priceorscheme_id':'4','free_flag':'1','scheme_type':'1'}]}],"
            + "'address':{'id':3,'line1':'12 Hill Road','pin_code':'411038','localityid':'1','locality':"
            + "{'id':1,'cityid':1,'locality':'Kothrud','city':{'id':1,'city':'Pune','stateid':1,"
            + "'state':{'id':1,'state':'Maharashtra'}}}}}";

    /**
     * Every apostrophe in the body becomes a double quote, so no JSON value given to this helper
     * can contain one. The response type is set before the string because the parser is asked for
     * the lead-detail shape.
     */
    private static LeadMasterModel parse(String body) {
        YCResponse response = new YCResponse();
        response.setResponseType(Constants.RESPONSE_TYPE.LEAD_DETAIL);
        response.setResponseString(body.replace('\'', '"'));
        return HelperFunction.getLeadMasterModel(response, RuntimeEnvironment.getApplication());
    }

    @Test
    public void leadDetailGivesTheModelTheLeadScreensRead() throws Exception {
        // The lead sits under "data" beside a status of "1", the envelope that getLeadMasterModel
        // unwraps.
        LeadMasterModel model = parse("{'status':'1','data':" + LEAD + "}");
        assertNotNull(model);
        LeadListingModel lead = model.getLeadListingModel();
        assertEquals(12, lead.getId());
        // The three name parts are joined with spaces so one comparison checks all of them, e.g.
        // "Mr" + " " + "Anil" + " " + "Desai".
        assertEquals("Mr Anil Desai", lead.getSalutation() + " " + lead.getFirstName() + " " + lead.getLastName());
        assertEquals(1, lead.getOrganizationID());
        assertEquals(2, lead.getPrimaryVariantId());
        assertEquals(2, lead.getColorModel().getId());
        assertEquals("BOOKED", lead.getLeadState());
        // Of the two workflow actions, only action 31 has status 1, and its name and due date
        // become the follow-up. The not-booked case further down sets that status to 0 and gets no
        // follow-up type.
        assertEquals("Home Visit", lead.getFollowupType());
        assertEquals("2024-05-09 11:00:00", lead.getFollowupDateTime());
        assertEquals("BOOKED", model.getFollowupModels().get(0).getState());

        // phones first, then e-mails, told apart as the screens do
        assertEquals(2, model.getPhoneEmailModelArrayList().size());
        // Size 2 is the lead's one phone plus its one e-mail, with the phone at index 0 and the
        // e-mail at index 1.
        PhoneEmailModel phone = model.getPhoneEmailModelArrayList().get(0);
        assertEquals("Phone 9811111111", phone.getHasPhoneOrEmail() + " " + phone.getValue());
        PhoneEmailModel email = model.getPhoneEmailModelArrayList().get(1);
        assertEquals("Email anil@mail.example", email.getHasPhoneOrEmail() + " " + email.getValue());
        // City and state come from the nested address.locality.city.state objects, and the pincode
        // comes from pin_code.
        assertEquals("Pune Maharashtra 411038", model.getAddressModel().getCity() + " "
                + model.getAddressModel().getState() + " " + model.getAddressModel().getPincode());

        // The model name "Tessa" comes from the variant's nested product, while the variant name
        // and engine type come from the variant itself.
        ProductModel variant = model.getProductModelArrayList().get(0);
        assertEquals(2, variant.getVariantID());
        assertEquals("Tessa Tessa VX Diesel", variant.getModelName() + " " + variant.getVariantName() + " "
                + variant.getEngineType());

        BookingMasterModel booking = model.getBookingMasterModel();
        assertEquals(5, booking.getId());
        assertEquals("Mrs Meera", booking.getSalutation() + " " + booking.getFirstName());
        assertEquals(2, booking.getVehicleColorID());
        assertEquals("Fire Red", booking.getColorModel().getColor());
        // The string "25000" must come back as exactly 25000.0, hence the zero delta.
        assertEquals(25000.0, booking.getAmountCollected(), 0.0);
        assertEquals("First Union Bank", booking.getBankModel().getName());
        // This is the booking's own phone list, read from booking.phone_numbers and kept apart
        // from the lead's list.
        assertEquals("9822222222", booking.getPhoneEmailModelArrayList().get(0).getValue());

        // parts the lead does not have yet: empty models with id 0, never null
        assertEquals(0, model.getDeliveryMasterModel().getId());
        // An empty exchange_product array gives an empty model, just as the missing delivery key
        // does.
        assertEquals(0, model.getExchangeProductModel().getId());

        // the offer is matched on variant and color, its rows summed by type, free and upfront flags
        QuotationMasterModel quotation = model.getQuotationMasterModelArrayList().get(0);
        // Both ids arrive as the string "2". getBookingvariant gives the variant name of the
        // quotation's nested variant.
        assertEquals("2 2 Tessa VX", quotation.getVariantID() + " " + quotation.getColorID() + " "
                + quotation.getBookingvariant());
        QuotationsModel price = quotation.getQuotationsModelArrayList().get(0);
        QuotationsModel scheme = quotation.getQuotationsModelArrayList().get(1);
        // The concatenation gives "550000" with no decimal part, so getAmount does not return a
        // float or a double.
        assertEquals("price 3 550000", price.getPriceOrSchemeType() + " " + price.getPriceOrSchemeID() + " "
                + price.getAmount());
        // free_flag and scheme_type are both "0" on the price row and both "1" on the scheme row.
        // The test therefore shows that the two booleans follow those strings, but not which field
        // feeds which flag.
        assertFalse(price.isFree() || price.isUpfront());
        assertTrue(scheme.isFree() && scheme.isUpfront());

        // a lead not booked yet, its last follow-up done: the booking screens start from an empty
        // booking with id 0 and no follow-up is shown as open
        JSONObject notBooked = new JSONObject(LEAD.replace('\'', '"'));
        // The WebConstant enum constant names are used as JSON keys, so they must spell the keys
        // exactly ("booking", "workflow", "action", "status").
        notBooked.remove(WebConstant.RES_LEAD_DETAIL.booking.name());
        // Index 1 is the Home Visit action. After this change neither action has status 1.
        notBooked.getJSONObject(WebConstant.RES_LEAD_DETAIL.workflow.name())
                .getJSONArray(WebConstant.RES_LEAD_DETAIL.action.name()).getJSONObject(1)
                .put(WebConstant.RES_LEAD_DETAIL.status.name(), 0);
        // JSONObject.toString writes double quotes, and none of the values contains an apostrophe,
        // so parse's quote swap leaves this text unchanged.
        LeadMasterModel open = parse("{'status':'1','data':" + notBooked + "}");
        assertEquals(0, open.getBookingMasterModel().getId());
        assertNull(open.getLeadListingModel().getFollowupType());

        // no lead in the answer, or no JSON at all: no model, which the screens check for
        assertNull(parse("{'status':'1','data':null}"));
        assertNull(parse("{'status':'0','message':'Lead not found'}"));
        assertNull(parse("<html>Bad Gateway</html>"));
    }

    @Test
    public void getUrlCarriesTheFilterParams() throws Exception {
        JSONObject filter = new JSONObject();
        // The trailing comma is dropped from the value: "Walk-In,Tele-In," becomes
        // "Walk-In,Tele-In". The expected string lists the entries in the order they were put in,
        // joined by '&' after a '?'.
        filter.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), "Walk-In,Tele-In,");
        filter.put("page", "1");
        assertEquals(WebConstant.URL_LEAD_LIST + "?lead_source=Walk-In,Tele-In&page=1",
                HelperFunction.replaceLastComma(WebConstant.URL_LEAD_LIST, filter));

        // a url with its own query gets the params after '&'
        JSONObject designation = new JSONObject().put("designation_ids", "4");
        // This URL already carries a query, so the first parameter is joined with '&' rather than
        // a second '?'.
        assertEquals(WebConstant.URL_FOLLOW_UP_PENDING_TRACKER + "&designation_ids=4",
                HelperFunction.replaceLastComma(WebConstant.URL_FOLLOW_UP_PENDING_TRACKER, designation));

        // no params (lead detail, notifications): the url as it is
        assertEquals(WebConstant.URL_LEAD_LIST + "/12",
                HelperFunction.replaceLastComma(WebConstant.URL_LEAD_LIST + "/12", new JSONObject()));
    }

    @Test
    public void reportParamsFollowTheDesignationOrOutletPicked() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // setReportingParams receives only the context, so it has to read the selection stored
        // through this user space.
        SalesDocketUserSpace userSpace = SalesDocketUserSpace.getInstance(context);

        // a designation picked in the tree
        userSpace.setSelectedDesignatonID("7");
        userSpace.setSelectedOrganizationID("");
        JSONObject params = HelperFunction.setReportingParams(context);
        assertEquals("7", params.getString(WebConstant.RES_PARAM_MYTREE.designation_ids.name()));
        // Length 1 shows that the empty organization ID adds no key at all, rather than a key with
        // an empty value.
        assertEquals(1, params.length());

        // an outlet picked in the dealers list
        userSpace.setSelectedDesignatonID("");
        userSpace.setSelectedOrganizationID("3");
        params = HelperFunction.setReportingParams(context);
        assertEquals("3", params.getString(WebConstant.RES_PARAM_MYTREE.organization_ids.name()));
        assertEquals(1, params.length());

        // a JSON null read as text is no designation: the report is not narrowed to "null"
        userSpace.setSelectedDesignatonID("null");
        userSpace.setSelectedOrganizationID(null);
        // The text "null" and a real null both count as no selection, so the result has no keys.
        assertEquals(0, HelperFunction.setReportingParams(context).length());
    }
}
