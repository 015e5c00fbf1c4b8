package com.talderen.ideal.fragments;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.talderen.ideal.AddReceiptActivity;
import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.utils.HelperFunction;
import java.lang.reflect.Field;

/**
 * Fragment for the lead list that builds a per-lead action popup and routes each action to a child
 * fragment, an activity or a local helper.
 */
public class LeadListingFragment extends Fragment  implements WebHandlerListener{

    Menu menu;
    public LeadListingModel leadListingModel;
    /**
     * Code string that picks the first of the three visibility passes in showPopUp; only "13",
     * "15", "16", "17", "7" and "18" change anything.
     */
    private String mParam1;
    private TextView filterTextView;
    /**
     * Lead id remembered when the test drive action is chosen.
     */
    private int selectedLeadId;


    // Builds and shows the lead's popup menu, deciding which actions are visible from the lead's status and filter.
    public void  showPopUp( final View v, final int leadID, String status, final String phone) {
        // The popup is anchored to the view that was tapped, so it opens next to that row.
        final PopupMenu popup = new PopupMenu(getActivity(), v);


        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.activeImageButton:
                        // Ids of zero or below are ignored here and for the delivery ceremony
                        // picture action, so nothing happens for them.
                        if (leadID > 0){
                            changeLeadStatus(leadID);
                        }
                        break;
                    case R.id.callImageButton:
                        // Telephony support is checked before the call permission, so a device
                        // without telephony gets the toast and is never asked for permission; if
                        // getCallPermission returns false, the dialer is not opened.
                        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                            // Device has telephone ,so proceed further.
                            if (getCallPermission()){
                                getCallDialer(phone);
                            }
                        }
                        else {
                            // no telephone calling support, so show an error.
                            HelperFunction.makeToast(getActivity(),"Device doesn't support calls");
                        }
                        break;
                    case R.id.followupHistoryImageButton:
                        // Child fragments receive the lead id as a string and an empty second
                        // argument; the cast requires the host activity to be MainActivity,
                        // otherwise it throws ClassCastException.
                        RecentFollowUpFragment recentFollowUpFragment = RecentFollowUpFragment.newInstance(leadID + "","");
                        ((MainActivity)getActivity()).loadChildFragment(recentFollowUpFragment,null, RecentFollowUpFragment.class.getName());
                        break;
                    case R.id.testDriveImageButton:
                        // selectedLeadId is assigned only after getLeadHistory is called, so that
                        // call sees the field's previous value if it reads it.
                        getLeadHistory(leadID);
                        if (leadID > 0){
                            selectedLeadId = leadID;
                        }else {
                            selectedLeadId = leadID;
                        }
                        break;
                    case R.id.inactiveBookingImageButton:
                        InactiveBookingFragment inactiveBookingFragment = InactiveBookingFragment.newInstance(leadID + "","");
                        ((MainActivity)getActivity()).loadChildFragment(inactiveBookingFragment,null, InactiveBookingFragment.class.getName());
                        break;
                    case R.id.bookingCancellationImageButton:
                        BookingCancellationFragment bookingCancellationFragment = BookingCancellationFragment.newInstance(leadID + "","");
                        ((MainActivity)getActivity()).loadChildFragment(bookingCancellationFragment,null, BookingCancellationFragment.class.getName());
                        break;
                    case R.id.deliveryCeremonyPicImageButton:
                        if (leadID > 0){
                            deliveryCeremonyPicAlert();
                        }
                        break;
                    case R.id.addReceiptsImageButton:
                        Intent intent=new Intent(LeadListingFragment.this.getContext(), AddReceiptActivity.class);
                        // Both extras are passed as strings, and the lead id is converted even
                        // when it is zero or negative.
                        intent.putExtra("lead_id",String.valueOf(leadID));
                        intent.putExtra("source",getString(R.string.lead_listing));
                        // The result comes back with request code 12, which is how it is told
                        // apart from other results.
                        startActivityForResult(intent,12);
                        break;
                    case R.id.reactivateImageButton:
                        ReactivateFragment reactivateFragment = ReactivateFragment.newInstance(leadID + "","");
                        ((MainActivity)getActivity()).loadChildFragment(reactivateFragment,null, ReactivateFragment.class.getName());
                        break;
                    case R.id.transferLeadImageButton:
                        SalesCounsultantFragment transferLeadFragment = SalesCounsultantFragment.newInstance(leadID + "","");
                        ((MainActivity)getActivity()).loadChildFragment(transferLeadFragment,null, SalesCounsultantFragment.class.getName());
                        break;
                    case R.id.closedImageButton:
                        ClosedLeadFragment closedLeadFragment = ClosedLeadFragment.newInstance(leadID + "","");
                        ((MainActivity)getActivity()).loadChildFragment(closedLeadFragment,null, ClosedLeadFragment.class.getName());
                        break;
                    case R.id.lostImageButton:
                        LostLeadFragment lostLeadFragment = LostLeadFragment.newInstance(leadID + "","");
                        ((MainActivity)getActivity()).loadChildFragment(lostLeadFragment,null, LostLeadFragment.class.getName());
                        break;
                }
                // Returning false reports every click as not consumed, including the ones handled
                // above.
                return false;
            }
        });

        // Every id looked up below must exist in menu_popup, because findItem returns null for a
        // missing id and setVisible would then throw.
        popup.getMenuInflater().inflate(R.menu.menu_popup, popup.getMenu());
        // This local shadows the field of the same name, so the field is never set here.
        Menu menu=popup.getMenu();
        // Visibility is set in three passes (code, then filter text, then lead status), and each
        // pass overwrites what the earlier ones set for the same item, so the last pass decides.
        if (HelperFunction.checkStringEmpty(mParam1)){
            switch (mParam1){
                case "13":
                    menu.findItem(R.id.callImageButton).setVisible(false);
                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    break;
                case "15":
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(true);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    break;
                case "16":
                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    break;
                case "17":
                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    break;
                case "7":
                    menu.findItem(R.id.reactivateImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    break;
                case "18":
                    menu.findItem(R.id.reactivateImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    break;
            }
        }
        // The filter label is trimmed and lowercased before matching, so "Booked " and "booked"
        // select the same branch.
        if (HelperFunction.checkStringEmpty(filterTextView.getText().toString().trim())){
            switch (filterTextView.getText().toString().trim().toLowerCase()){
                case "booked":
                    menu.findItem(R.id.reactivateImageButton).setVisible(false);
                    menu.findItem(R.id.transferLeadImageButton).setVisible(true);
                    menu.findItem(R.id.testDriveImageButton).setVisible(false);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(true);
                    menu.findItem(R.id.activeImageButton).setVisible(false);
                    break;
                case "closed":
                    menu.findItem(R.id.reactivateImageButton).setVisible(true);
                    menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.activeImageButton).setVisible(false);
                    break;
                case "cancelled":
                    menu.findItem(R.id.reactivateImageButton).setVisible(false);
                    menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                    menu.findItem(R.id.testDriveImageButton).setVisible(false);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.activeImageButton).setVisible(false);
                    break;
                case "delivered":
                    menu.findItem(R.id.reactivateImageButton).setVisible(false);
                    menu.findItem(R.id.transferLeadImageButton).setVisible(true);
                    // This reads the fragment's leadListingModel field, not data for leadID; when
                    // that field is null the picture item is shown.
                    if (leadListingModel != null && HelperFunction.checkStringEmpty(leadListingModel.getCustomerPic())){
                        menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    }else {
                        menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(true);
                    }
                    menu.findItem(R.id.testDriveImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.activeImageButton).setVisible(false);
                    break;
                case "bpr":
                    menu.findItem(R.id.reactivateImageButton).setVisible(false);
                    menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                    menu.findItem(R.id.testDriveImageButton).setVisible(false);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.activeImageButton).setVisible(false);
                    break;
                case "dpr":
                    menu.findItem(R.id.reactivateImageButton).setVisible(false);
                    menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.activeImageButton).setVisible(false);
                    break;
                case "cpa":
                    menu.findItem(R.id.reactivateImageButton).setVisible(false);
                    menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                    menu.findItem(R.id.testDriveImageButton).setVisible(false);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.activeImageButton).setVisible(false);
                    break;
                case "lost":
                    menu.findItem(R.id.reactivateImageButton).setVisible(true);
                    menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                    menu.findItem(R.id.testDriveImageButton).setVisible(false);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.activeImageButton).setVisible(false);
                    break;
                case "inactive":
                    menu.findItem(R.id.reactivateImageButton).setVisible(false);
                    menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                    menu.findItem(R.id.testDriveImageButton).setVisible(false);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.activeImageButton).setVisible(true);
                    break;
                case "registered":
                    menu.findItem(R.id.reactivateImageButton).setVisible(false);
                    menu.findItem(R.id.transferLeadImageButton).setVisible(true);
                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.activeImageButton).setVisible(false);
                    break;

                case "hot":
                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.activeImageButton).setVisible(false);
                    break;
                case "warm":
                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.activeImageButton).setVisible(false);
                    break;
                case "cold":
                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.activeImageButton).setVisible(false);
                    break;
                case "epr":
                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.activeImageButton).setVisible(false);
                    break;
                default:
                    menu.findItem(R.id.reactivateImageButton).setVisible(false);
                    menu.findItem(R.id.transferLeadImageButton).setVisible(true);
                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.activeImageButton).setVisible(false);
            }
        }
        // status must not be null, since toLowerCase is called on it directly. Every branch of
        // this switch, including default, sets reactivate, transfer, test drive, delivery picture,
        // receipts and active. For those six items the status therefore always overrides both
        // passes above, and the earlier passes only last on items this switch leaves alone, such
        // as the call item hidden for "13".
        switch (status.toLowerCase()){
            case "booked":
                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.transferLeadImageButton).setVisible(true);
                // Only "booked" shows the booking cancellation and inactive booking items, and
                // default hides them; the other named statuses leave whatever menu_popup set for
                // them.
                menu.findItem(R.id.bookingCancellationImageButton).setVisible(true);
                menu.findItem(R.id.inactiveBookingImageButton).setVisible(true);
                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(true);
                menu.findItem(R.id.activeImageButton).setVisible(false);
                break;
            case "closed":
                menu.findItem(R.id.reactivateImageButton).setVisible(true);
                menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                menu.findItem(R.id.activeImageButton).setVisible(false);
                break;
            case "cancelled":
                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                menu.findItem(R.id.activeImageButton).setVisible(false);
                break;
            case "delivered":
                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                // Same check as in the filter pass; because this pass runs last, its result is the
                // one shown.
                if (leadListingModel != null && HelperFunction.checkStringEmpty(leadListingModel.getCustomerPic())){
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                }else {
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(true);
                }
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                menu.findItem(R.id.activeImageButton).setVisible(false);
                break;
            case "bpr":
                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                menu.findItem(R.id.activeImageButton).setVisible(false);
                break;
            case "dpr":
                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                menu.findItem(R.id.activeImageButton).setVisible(false);
                break;
            case "cpa":
                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                menu.findItem(R.id.activeImageButton).setVisible(false);
                break;
            case "lost":
                menu.findItem(R.id.reactivateImageButton).setVisible(true);
                menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                menu.findItem(R.id.activeImageButton).setVisible(false);
                break;
            case "inactive":
                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                menu.findItem(R.id.activeImageButton).setVisible(true);
                break;
            case "registered":
                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.transferLeadImageButton).setVisible(true);
                menu.findItem(R.id.testDriveImageButton).setVisible(true);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                menu.findItem(R.id.activeImageButton).setVisible(false);
                break;
                // Any status not named above, such as "hot", "warm", "cold" or "epr", falls here,
                // even though the filter pass has its own branches for those words.
                default:
                    menu.findItem(R.id.reactivateImageButton).setVisible(false);
                    menu.findItem(R.id.transferLeadImageButton).setVisible(true);
                    menu.findItem(R.id.inactiveBookingImageButton).setVisible(false);
                    menu.findItem(R.id.bookingCancellationImageButton).setVisible(false);
                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.activeImageButton).setVisible(false);

        }
        try {
            // PopupMenu has no public way to show item icons, so its internal mPopup field is read
            // by reflection and setForceShowIcon(true) is called on it.
            Field mFieldPopup = PopupMenu.class.getDeclaredField("mPopup");
            mFieldPopup.setAccessible(true);
            Object mPopup = mFieldPopup.get(popup);
            mPopup.getClass().getDeclaredMethod("setForceShowIcon", boolean.class).invoke(mPopup, true);
        } catch (Exception e) {
            Log.w("Menu", "error forcing menu icons to show", e);
            popup.show();
            return;
        }

        popup.show();


    }

}
