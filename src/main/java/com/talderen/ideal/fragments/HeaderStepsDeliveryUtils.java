/*
 * Wires the six step headers of a delivery layout so that tapping one opens the matching delivery
 * step fragment for the same lead. The constructor stores the root view, context, the class name
 * of the fragment now shown and the LeadMasterModel, then runs initView. initView looks up the six
 * headers and attaches click handlers only for users whose type is not sales consultant, or always
 * in debug builds. Each handler reads the leadMasterModel field at tap time, so a model swapped in
 * through setLeadMasterModel is what the next step receives. The context must be a MainActivity,
 * since every handler casts it to load the child fragment.
 */
package com.talderen.ideal.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.LeadModel;
import com.talderen.ideal.utils.GlobalConst;
import com.talderen.ideal.utils.HelperFunction;

public class HeaderStepsDeliveryUtils {
    private LinearLayout step1LinearLayout;
    private LinearLayout step2LinearLayout;
    private LinearLayout step3LinearLayout;
    private LinearLayout step4LinearLayout;
    private LinearLayout step5LinearLayout;
    private LinearLayout step6LinearLayout;
    private View rootView;
    private Context context;
    /**
     * Fully qualified class name of the step fragment hosting these headers; it is compared
     * case-insensitively with each step's class name, so tapping the current step does nothing.
     */
    private String currentStepFragment;

    private LeadMasterModel leadMasterModel;
    private LeadModel leadModel;

    /**
     * initView runs before the constructor returns, so rootView must already contain all six step
     * layouts that setListeners dereferences.
     */
    public HeaderStepsDeliveryUtils(View rootView, Context context, String currentStepFragment, LeadMasterModel leadMasterModel) {
        this.rootView = rootView;
        this.context = context;
        this.currentStepFragment = currentStepFragment;
        this.leadMasterModel = leadMasterModel;
        initView();
    }

    public void initView() {
        step1LinearLayout = (LinearLayout) rootView.findViewById(R.id.step1LinearLayout);
        step2LinearLayout = (LinearLayout) rootView.findViewById(R.id.step2LinearLayout);
        step3LinearLayout = (LinearLayout) rootView.findViewById(R.id.step3LinearLayout);
        step4LinearLayout = (LinearLayout) rootView.findViewById(R.id.step4LinearLayout);
        step5LinearLayout = (LinearLayout) rootView.findViewById(R.id.step5LinearLayout);
        step6LinearLayout = (LinearLayout) rootView.findViewById(R.id.step6LinearLayout);
        // The user type comes from the SalesDocketUserSpace singleton; if checkStringEmpty rejects
        // it, no listeners are set here and the headers stay inert outside debug builds.
        String userSpaceType = SalesDocketUserSpace.getInstance(context).getType();
        if (HelperFunction.checkStringEmpty(userSpaceType)) {
            if (!userSpaceType.equalsIgnoreCase(context.getString(R.string.sales_consultant))) {
                setListeners();
            }
        }
        // Debug builds get listeners regardless of user type; when the role check already attached
        // them, this second call replaces each listener with an identical one.
        if (GlobalConst.DEBUG)
            setListeners();
    }

    /**
     * Each tap builds a fresh fragment through Step<N>LeadDeliveryFragment.newInstance and passes
     * it to MainActivity.loadChildFragment with a null second argument and the class name as tag.
     */
    public void setListeners() {

        step1LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: if currentStepFragment is Step1LeadDeliveryFragment's class name,
                // tapping step 1 is ignored while tapping step 2 opens Step2LeadDeliveryFragment.
                if (!currentStepFragment.equalsIgnoreCase(Step1LeadDeliveryFragment.class.getName()))
                    ((MainActivity) context).loadChildFragment(Step1LeadDeliveryFragment.newInstance(leadMasterModel), null, Step1LeadDeliveryFragment.class.getName());
            }
        });
        step2LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentStepFragment.equalsIgnoreCase(Step2LeadDeliveryFragment.class.getName()))
                    ((MainActivity) context).loadChildFragment(Step2LeadDeliveryFragment.newInstance(leadMasterModel), null, Step2LeadDeliveryFragment.class.getName());
            }
        });

        step3LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentStepFragment.equalsIgnoreCase(Step3LeadDeliveryFragment.class.getName()))
                    ((MainActivity) context).loadChildFragment(Step3LeadDeliveryFragment.newInstance(leadMasterModel), null, Step3LeadDeliveryFragment.class.getName());
            }
        });

        step4LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentStepFragment.equalsIgnoreCase(Step4LeadDeliveryFragment.class.getName()))
                    ((MainActivity) context).loadChildFragment(Step4LeadDeliveryFragment.newInstance(leadMasterModel), null, Step4LeadDeliveryFragment.class.getName());
            }
        });

        step5LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentStepFragment.equalsIgnoreCase(Step5LeadDeliveryFragment.class.getName()))
                    ((MainActivity) context).loadChildFragment(Step5LeadDeliveryFragment.newInstance(leadMasterModel), null, Step5LeadDeliveryFragment.class.getName());
            }
        });

        step6LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentStepFragment.equalsIgnoreCase(Step6LeadDeliveryFragment.class.getName()))
                    ((MainActivity) context).loadChildFragment(Step6LeadDeliveryFragment.newInstance(leadMasterModel), null, Step6LeadDeliveryFragment.class.getName());
            }
        });

    }

    /**
     * Shows a Yes/No warning about unsaved form data; only Yes loads the given fragment under the
     * given tag, while No cancels the dialog and leaves the current screen in place.
     */
    private void confirmNavigateDialog(final Fragment fragment, final String tag) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        // set title
        alertDialogBuilder.setTitle("Confirm Navigate");

        // set dialog message
        alertDialogBuilder
                .setMessage("If form data not saved then it will be lost. Are you sure want to do this?")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ((MainActivity) context).loadChildFragment(fragment, null, tag);
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        // create and show the alert dialog
        alertDialogBuilder.show();

    }

    public LeadMasterModel getLeadMasterModel() {
        return leadMasterModel;
    }

    /**
     * Replacing the model changes what later taps pass to newInstance, because the click handlers
     * read this field when tapped rather than capturing it at construction.
     */
    public void setLeadMasterModel(LeadMasterModel leadMasterModel) {
        this.leadMasterModel = leadMasterModel;
    }
}
