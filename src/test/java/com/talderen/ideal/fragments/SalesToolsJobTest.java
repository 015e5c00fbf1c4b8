/*
 * These Robolectric tests cover the sales tools: the EMI calculator fragment, the accessories and
 * schemes activity launched directly with intent extras, and the prospect sheet. The main field
 * holds the signed-in activity, and type() reads its views, so openEmiCalculator (or the
 * assignment in the prospect-sheet test) must run before any typing. The offer screens are built
 * with Robolectric.buildActivity and read after ServiceStart.settleRequests, so the service's rows
 * are already bound.
 */
package com.talderen.ideal.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.ServiceStart;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SalesToolsJobTest {

    /**
     * Null until openEmiCalculator or the prospect-sheet test assigns it.
     */
    private AppCompatActivity main;

    @Test
    public void emiTileWorksOutTheStandardMonthlyInstallment() throws Exception {
        openEmiCalculator();
        type(R.id.amountEditText, "100000");
        type(R.id.interestRateEditText, "12");
        main.findViewById(R.id.calculateButton).performClick();
        // 12 months is the picker's first choice: 100000 * 0.01 * 1.01^12 / (1.01^12 - 1) = 8884.88
        assertEquals("12 ", text(main.findViewById(R.id.showPaybackPicker01)));
        // 8884.88 rounds to 8885 and is shown with a thousands separator.
        assertEquals("8,885", text(main.findViewById(R.id.EmiValue)));
    }

    @Test
    public void emptyOrNonPositiveInputShowsAnErrorAndNoEmi() throws Exception {
        openEmiCalculator();
        // The EMI text before any calculation, which must be unchanged once every bad input has
        // been tried.
        String before = text(main.findViewById(R.id.EmiValue));
        EditText amount = (EditText) main.findViewById(R.id.amountEditText);
        EditText rate = (EditText) main.findViewById(R.id.interestRateEditText);
        // With nothing typed, the amount gets the empty-amount error.
        main.findViewById(R.id.calculateButton).performClick();
        assertEquals(main.getString(R.string.error_amount), String.valueOf(amount.getError()));

        // A negative amount gets a different error from an empty one.
        type(R.id.amountEditText, "-5");
        main.findViewById(R.id.calculateButton).performClick();
        assertEquals(main.getString(R.string.error_loan_amount), String.valueOf(amount.getError()));

        type(R.id.amountEditText, "50000");
        // The old error is cleared by hand, so assertNull checks that a valid amount sets none of
        // its own.
        amount.setError(null);
        main.findViewById(R.id.calculateButton).performClick();
        assertNull(amount.getError());
        assertEquals(main.getString(R.string.error_interest), String.valueOf(rate.getError()));

        // A zero rate gets the rate error, and the EMI text stays as it was before.
        type(R.id.interestRateEditText, "0");
        main.findViewById(R.id.calculateButton).performClick();
        assertEquals(main.getString(R.string.error_interest_rate), String.valueOf(rate.getError()));
        assertEquals(before, text(main.findViewById(R.id.EmiValue)));
    }

    @Test
    public void variantShowsTheSeededAccessoriesAndSchemes() throws Exception {
        // The service is started without signing in; the offer screen is built directly from an
        // intent.
        ServiceStart.start();
        JSONObject lead = ServiceStart.createLead("Ravi Kulkarni", "9822200011");
        // As the offer step sends it: the lead's variant, its car name, what it already has.
        AppCompatActivity accessories = open(offerIntent(lead, false));
        assertEquals("Tessa LX", text(accessories.findViewById(R.id.carNameTextView)));
        // The order matters: the accessories must come in exactly this order.
        assertEquals(list("Floor Mats", "Seat Covers", "Reverse Camera"),
                rows(accessories, R.id.accessoriesRecycleView, R.id.accessoryNameTextView));

        AppCompatActivity schemes = open(offerIntent(lead, true));
        // No exchange car on the lead, so no Exchange Bonus; Brokerage is always offered last.
        assertEquals(list("Corporate Bonus", "Festive Cash Discount", "Brokerage"),
                rows(schemes, R.id.schemesRecycleView, R.id.schemesNameTextView));
    }

    @Test
    public void aLoneDecimalPointAsTheBrokerageAmountIsNoCrash() throws Exception {
        // The sign-in result is not kept; the test only needs the session it leaves.
        ServiceStart.signIn("consultant@dealer.example", "Consult@123");
        AppCompatActivity schemes = open(offerIntent(ServiceStart.createLead("Kiran Patil", "9822200033"), true));
        // The Brokerage row is picked out by the name it shows, wherever it sits in the list.
        View row = ServiceStart.rowWhere((RecyclerView) schemes.findViewById(R.id.schemesRecycleView),
                r -> "Brokerage".equals(text(r.findViewById(R.id.schemesNameTextView))));
        // Ticking the row's box is what shows its amount field, checked on the next line.
        row.findViewById(R.id.schemesCheckBox).performClick();
        EditText amount = (EditText) row.findViewById(R.id.brokerAmountEditText);
        assertTrue(amount.isShown());
        amount.setText(".");
        // The lone decimal point stays in the field as typed, with no crash.
        assertEquals(".", amount.getText().toString());
    }

    @Test
    public void prospectSheetShowsWhatTheServiceHoldsForTheLead() throws Exception {
        main = (AppCompatActivity) ServiceStart.signIn("consultant@dealer.example", "Consult@123");
        JSONObject lead = ServiceStart.createLead("Meera Joshi", "9833300022");
        ((MainActivity) main).loadChildFragment(ProspectSheetFragment.newInstance(lead.get("id") + "", ""), null,
                ProspectSheetFragment.class.getName());
        // Requests are settled before the sheet's fields are read.
        ServiceStart.settleRequests();
        // Only the end of the full name is checked, with "Test" after the given name.
        assertTrue(text(main.findViewById(R.id.leadFullNameTextView)).endsWith("Meera Joshi Test"));
        assertEquals("9833300022", text(main.findViewById(R.id.epr_mobile)));
        assertEquals("Tele-In", text(main.findViewById(R.id.epr_lead_source)));
        assertEquals("Tessa  Tessa LX", text(main.findViewById(R.id.carNameTextView)));
    }

    private void openEmiCalculator() throws Exception {
        main = (AppCompatActivity) ServiceStart.signIn("consultant@dealer.example", "Consult@123");
        main.findViewById(R.id.emicalculator).performClick();
        // Clicks the EMI tool, then waits until EmiFragment is shown in the content frame and has
        // a view.
        ServiceStart.settle(new Callable<Boolean>() {
            public Boolean call() {
                Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
                return shown instanceof EmiFragment && shown.getView() != null;
            }
        });
    }

    private Intent offerIntent(JSONObject lead, boolean isScheme) throws Exception {
        // The extras are those the activity reads: product, car name and lead id, with empty
        // scheme and accessory strings.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AccessoriesSchemeActivity.class);
        intent.putExtra("product_id", "1");
        intent.putExtra("car_name", "Tessa LX");
        intent.putExtra("lead_id", lead.get("id") + "");
        intent.putExtra("corporatename_bonus", false);
        intent.putExtra("scheme", "");
        intent.putExtra("accessories", "");
        // is_scheme picks which list the same activity shows: false for accessories, true for
        // schemes.
        intent.putExtra("is_scheme", isScheme);
        return intent;
    }

    private AppCompatActivity open(Intent intent) throws Exception {
        // setup() takes the activity through creation to a visible, resumed state before the
        // service's requests are settled.
        AppCompatActivity activity = Robolectric.buildActivity(AccessoriesSchemeActivity.class, intent).setup().get();
        ServiceStart.settleRequests();
        return activity;
    }

    private List<String> rows(AppCompatActivity activity, int listId, int nameId) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        // measure(0, 0) passes an unspecified size in both directions; the list is then laid out
        // 1080 by 10000 pixels so every row gets a child view to read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i).findViewById(nameId)));
        }
        return names;
    }

    private void type(int id, String value) {
        ((EditText) main.findViewById(id)).setText(value);
    }

    /**
     * Builds an ArrayList so that assertEquals compares it element by element with the list rows()
     * returns.
     */
    private static List<String> list(String... values) {
        List<String> out = new ArrayList<>();
        for (String v : values) {
            out.add(v);
        }
        return out;
    }

    private static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    @Test
    public void aLoneDecimalPointIsNoAmountAndNoCrash() throws Exception {
        openEmiCalculator();
        // A lone decimal point in both fields is treated as no valid amount and gets the same
        // loan-amount error as a negative value.
        type(R.id.amountEditText, ".");
        type(R.id.interestRateEditText, ".");
        main.findViewById(R.id.calculateButton).performClick();
        assertEquals(main.getString(R.string.error_loan_amount),
                String.valueOf(((EditText) main.findViewById(R.id.amountEditText)).getError()));
    }
}
