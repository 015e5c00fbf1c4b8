package com.talderen.ideal.fragments;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.talderen.ideal.R;
import com.talderen.ideal.listener.WebHandlerListener;
import com.cunoraz.tagview.TagView;

public class LeadListingFragment extends Fragment implements WebHandlerListener{

   private OnFragmentInteractionListener mListener;
   private View rootView;

   // Views
   private Button searchButton;
   private Button filterButton;

   private Button sortButton;
   private ImageButton optionsImageButton;

   private TextView recordsCountTextView;
   private TextView filterTextView;

   private RecyclerView leadListingRecycleView;

   private View filterFragment;
   private Button filterButtonOk;
   private Button filterButtonCancel;

   private Spinner filterLeadStateSpinner;
   private Spinner filterLeadSourceSpinner;

   private SwitchCompat filterLeadStateSwitch;
   private SwitchCompat filterLeadSourceSwitch;

   private View searchFragment;
   private Button searchButtonOk;
   private Button searchButtonCancel;

   private Spinner searchBySpinner;
   private EditText searchTerm;

   private View sortFragment;
   private Button sortButtonOk;
   private Button sortButtonCancel;

   private Spinner sortBySpinner;
   private Spinner sortOrderSpinner;

   public Button sendButton;

   private TagView tagGroup;
   private CheckBox selectAllCheckBox;
   private LinearLayout headerLayout;

   /**
    * Must run only after rootView holds the inflated layout. Until then every view field is null,
    * and an id missing from the layout also leaves its field null rather than failing here.
    */
   private void initView() {
       searchButton = (Button) rootView.findViewById(R.id.searchButton);
       filterButton = (Button) rootView.findViewById(R.id.filterButton);
       sortButton = (Button) rootView.findViewById(R.id.sortButton);
       optionsImageButton = (ImageButton) rootView.findViewById(R.id.optionsImageButton);
       recordsCountTextView = (TextView) rootView.findViewById(R.id.recordsCountTextView);
       filterTextView = (TextView) rootView.findViewById(R.id.filterTextView);
       leadListingRecycleView = (RecyclerView) rootView.findViewById(R.id.leadListingRecycleView);

       // These are plain Views for the included filter, search and sort panels, not Fragment
       // instances.
       filterFragment = rootView.findViewById(R.id.filterInclude);
       // Panel controls are looked up from rootView, not from their include, so their ids must be
       // unique across the whole tree, or the first match is returned.
       filterButtonOk = (Button) rootView.findViewById(R.id.filterOkButton);
       filterButtonCancel = (Button) rootView.findViewById(R.id.filterCancelButton);
       filterLeadStateSpinner = (Spinner) rootView.findViewById(R.id.filter_lead_state_s);
       filterLeadSourceSpinner = (Spinner) rootView.findViewById(R.id.filter_lead_source_s);

       filterLeadStateSwitch = (SwitchCompat) rootView.findViewById(R.id.leadStateSwitch);
       filterLeadSourceSwitch = (SwitchCompat) rootView.findViewById(R.id.leadSourceSwitch);

       searchFragment = rootView.findViewById(R.id.searchInclude);
       searchButtonOk = (Button) rootView.findViewById(R.id.searchOkButton);
       searchButtonCancel = (Button) rootView.findViewById(R.id.searchCancelButton);
       searchBySpinner = (Spinner) rootView.findViewById(R.id.search_by_s);
       searchTerm = (EditText) rootView.findViewById(R.id.search_term);

       sortFragment = rootView.findViewById(R.id.sortInclude);
       sortButtonOk = (Button) rootView.findViewById(R.id.sortOkButton);
       sortButtonCancel = (Button) rootView.findViewById(R.id.sortCancelButton);
       sortBySpinner = (Spinner) rootView.findViewById(R.id.sort_by_s);
       sortOrderSpinner = (Spinner) rootView.findViewById(R.id.sort_order_s);

       // Public, unlike the other views, so it can be reached from outside this class. It stays
       // null until initView runs.
       sendButton = (Button) rootView.findViewById(R.id.sendButton);

       tagGroup = (TagView) rootView.findViewById(R.id.tag_group);
       selectAllCheckBox = (CheckBox) rootView.findViewById(R.id.selectAllCheckBox);
       headerLayout = (LinearLayout) rootView.findViewById(R.id.headerLayout);
   }

   /**
    * Events are dropped silently while no listener is set, including after onDetach.
    */
   public void onButtonPressed(Uri uri) {
       if (mListener != null) {
           mListener.onFragmentInteraction(uri);
       }
   }

   @Override
   public void onAttach(Context context) {
       super.onAttach(context);
   }

   @Override
   public void onDetach() {
       super.onDetach();
       // Cleared so the detached host is not kept reachable or called back.
       mListener = null;
   }

   /**
    * Callback for passing interaction events out of this fragment.
    */
   public interface OnFragmentInteractionListener {
       void onFragmentInteraction(Uri uri);
   }
}
