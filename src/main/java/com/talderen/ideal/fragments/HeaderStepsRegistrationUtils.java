/*
 * Wires the six step headers of a lead registration layout so that tapping one opens the matching
 * registration step fragment for the same lead. The constructor stores the root view, context,
 * current step's class name, LeadMasterModel, a WebConstant.REDIRECT_CHECK value and a whichList
 * string, then runs initView. initView finds the headers and attaches click handlers for
 * non-sales-consultant users or in debug builds. Steps one to five pass the model, the redirect
 * value and whichList into their newInstance factories, so those values travel with the user
 * between steps; step six receives only the model. The context must be a MainActivity, as each
 * handler casts it.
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
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.LeadModel;
import com.talderen.ideal.utils.GlobalConst;
import com.talderen.ideal.utils.HelperFunction;

public class HeaderStepsRegistrationUtils {
    private LinearLayout step1LinearLayout;
    private LinearLayout step2LinearLayout;
    private LinearLayout step3LinearLayout;
    private LinearLayout step4LinearLayout;
    private LinearLayout step5LinearLayout;
    private LinearLayout step6LinearLayout;
    private View rootView;
    private Context context;
    private String currentStepFragment;

    private LeadMasterModel leadMasterModel;
    private LeadModel leadModel;
    /**
     * Redirect value handed unchanged to steps one to five; with no setter in this class, it and
     * whichList stay fixed for the life of this object.
     */
    private WebConstant.REDIRECT_CHECK navigation;
    private String whichList;
    /**
     * The foll argument is stored as navigation; initView runs before returning, so rootView must
     * already contain all six step layouts.
     */
    public HeaderStepsRegistrationUtils(View rootView, Context context, String currentStepFragment, LeadMasterModel leadMasterModel, WebConstant.REDIRECT_CHECK foll, String whichList) {
        this.rootView = rootView;
        this.context = context;
        this.currentStepFragment = currentStepFragment;
        this.leadMasterModel = leadMasterModel;
        this.navigation=foll;
        this.whichList=whichList;
        initView();
    }

    public void initView() {
        step1LinearLayout = (LinearLayout) rootView.findViewById(R.id.step1LinearLayout);
        step2LinearLayout = (LinearLayout) rootView.findViewById(R.id.step2LinearLayout);
        step3LinearLayout = (LinearLayout) rootView.findViewById(R.id.step3LinearLayout);
        step4LinearLayout = (LinearLayout) rootView.findViewById(R.id.step4LinearLayout);
        step5LinearLayout = (LinearLayout) rootView.findViewById(R.id.step5LinearLayout);
        step6LinearLayout = (LinearLayout) rootView.findViewById(R.id.step6LinearLayout);
        // Listeners are attached only when checkStringEmpty accepts the user type and that type
        // differs, ignoring case, from the sales_consultant string resource.
        String userSpaceType = SalesDocketUserSpace.getInstance(context).getType();
        if (HelperFunction.checkStringEmpty(userSpaceType)) {
            if (!userSpaceType.equalsIgnoreCase(context.getString(R.string.sales_consultant)))
                setListeners();
        }
        // Debug builds always get listeners; if the role check already attached them, this call
        // replaces each with an identical handler.
        if (GlobalConst.DEBUG)
            setListeners();

    }

    /**
     * Each handler reads the fields at tap time and passes the new fragment to
     * MainActivity.loadChildFragment with a null second argument and its class name as tag.
     */
    public void setListeners() {

        step1LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header of the step already shown is a no-op, judged by a
                // case-insensitive compare of class names.
                if (!currentStepFragment.equalsIgnoreCase(Step1LeadRegistrationFragment.class.getName()))
                    ((MainActivity) context).loadChildFragment(Step1LeadRegistrationFragment.newInstance(leadMasterModel, navigation, whichList), null, Step1LeadRegistrationFragment.class.getName());
            }
        });
        step2LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentStepFragment.equalsIgnoreCase(Step2LeadRegistrationFragment.class.getName()))
                    ((MainActivity) context).loadChildFragment(Step2LeadRegistrationFragment.newInstance(leadMasterModel, navigation, whichList), null, Step2LeadRegistrationFragment.class.getName());
            }
        });

        step3LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentStepFragment.equalsIgnoreCase(Step3LeadRegistrationFragment.class.getName()))
                    ((MainActivity) context).loadChildFragment(Step3LeadRegistrationFragment.newInstance(leadMasterModel, navigation, whichList), null, Step3LeadRegistrationFragment.class.getName());
            }
        });

        step4LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentStepFragment.equalsIgnoreCase(Step4LeadRegistrationFragment.class.getName()))
                    ((MainActivity) context).loadChildFragment(Step4LeadRegistrationFragment.newInstance(leadMasterModel, navigation, whichList), null, Step4LeadRegistrationFragment.class.getName());
            }
        });

        step5LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentStepFragment.equalsIgnoreCase(Step5LeadRegistrationFragment.class.getName()))
                    ((MainActivity) context).loadChildFragment(Step5LeadRegistrationFragment.newInstance(leadMasterModel, navigation, whichList), null, Step5LeadRegistrationFragment.class.getName());
            }
        });

        step6LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other five steps, step six is built from the model alone, so
                // navigation and whichList are not forwarded to it.
                if (!currentStepFragment.equalsIgnoreCase(Step6LeadRegistrationFragment.class.getName()))
                    ((MainActivity) context).loadChildFragment(Step6LeadRegistrationFragment.newInstance(leadMasterModel), null, Step6LeadRegistrationFragment.class.getName());
            }
        });

    }

    /**
     * Yes/No confirmation before loading a fragment: Yes calls loadChildFragment with the given
     * fragment and tag, and No cancels the dialog and stays on the current step.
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



}
