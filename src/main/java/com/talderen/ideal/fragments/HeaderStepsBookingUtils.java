/*
 * Builds the clickable step header of a multi-step lead booking flow from a root view. The
 * constructor stores the view, context, current step's fragment class name and the lead model,
 * then binds the step layouts. Click handlers are installed only for users whose type is set and
 * is not the sales-consultant type, and always in debug builds. A click on a step other than the
 * current one creates that step's fragment from the lead model and loads it through
 * MainActivity.loadChildFragment, using the class name as tag.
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

/**
 * Step header navigation for the lead booking flow.
 */
public class HeaderStepsBookingUtils {

    private View rootView;
    private Context context;
    /**
     * Fully qualified class name of the step on screen, compared case-insensitively so that step
     * is not reloaded.
     */
    private String currentStepFragment;
    private LinearLayout step1LinearLayout, step2LinearLayout, step3LinearLayout, step4LinearLayout, step5LinearLayout, step6LinearLayout;
    /**
     * Read at click time, so a model set later through setLeadMasterModel is the one the next step
     * receives.
     */
    private LeadMasterModel leadMasterModel;
    private LeadModel leadModel;

    /**
     * The context must be a MainActivity, because the click handlers and the dialog cast it to
     * load fragments.
     */
    public HeaderStepsBookingUtils(View rootView, Context context, String currentStepFragment, LeadMasterModel leadMasterModel) {
        super();
        this.rootView = rootView;
        this.context = context;
        this.currentStepFragment = currentStepFragment;
        this.leadMasterModel = leadMasterModel;
        // Runs last because binding needs rootView and context already assigned.
        initView();
    }

    public void initView(){
        step1LinearLayout = (LinearLayout) rootView.findViewById(R.id.step1LinearLayout);
        step2LinearLayout = (LinearLayout) rootView.findViewById(R.id.step2LinearLayout);
        step3LinearLayout = (LinearLayout) rootView.findViewById(R.id.step3LinearLayout);
        step4LinearLayout = (LinearLayout) rootView.findViewById(R.id.step4LinearLayout);
        step5LinearLayout = (LinearLayout) rootView.findViewById(R.id.step5LinearLayout);
        step6LinearLayout = (LinearLayout) rootView.findViewById(R.id.step6LinearLayout);

        String type = SalesDocketUserSpace.getInstance(context).getType();
        // The user type comes from SalesDocketUserSpace; an empty type or the sales-consultant
        // type leaves the header without handlers.
        if(HelperFunction.checkStringEmpty(type) && !type.equalsIgnoreCase(context.getString(R.string.sales_consultant))){
            setListeners();
        }

        // In debug builds the handlers are added regardless; if the check above also passed, this
        // sets the same handlers again.
        if (GlobalConst.DEBUG){
            setListeners();
        }
    }

    /**
     * Only steps one to five receive handlers; step six is bound but stays unclickable.
     */
    public void setListeners(){
        //step 1
        step1LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the step already shown does nothing.
                if(!currentStepFragment.equalsIgnoreCase(Step1LeadBookingFragment.class.getName())){
                    Step1LeadBookingFragment fragment = Step1LeadBookingFragment.newInstance(leadMasterModel);
                    ((MainActivity)context).loadChildFragment(fragment, null, Step1LeadBookingFragment.class.getName());
                }
            }
        });

        //step 2
        step2LinearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!currentStepFragment.equalsIgnoreCase(Step2LeadBookingFragment.class.getName())) {
                    Step2LeadBookingFragment fragment = Step2LeadBookingFragment.newInstance(leadMasterModel);
                    ((MainActivity) context).loadChildFragment(fragment, null, Step2LeadBookingFragment.class.getName());
                }
            }
        });

        //step 3
        step3LinearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!currentStepFragment.equalsIgnoreCase(Step3LeadBookingFragment.class.getName())) {
                    Step3LeadBookingFragment fragment = Step3LeadBookingFragment.newInstance(leadMasterModel);
                    ((MainActivity) context).loadChildFragment(fragment, null, Step3LeadBookingFragment.class.getName());
                }
            }
        });

        //step 4
        step4LinearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!currentStepFragment.equalsIgnoreCase(Step4LeadBookingFragment.class.getName())) {
                    Step4LeadBookingFragment fragment = Step4LeadBookingFragment.newInstance(leadMasterModel);
                    ((MainActivity) context).loadChildFragment(fragment, null, Step4LeadBookingFragment.class.getName());
                }
            }
        });

        //step 5
        step5LinearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!currentStepFragment.equalsIgnoreCase(Step5LeadBookingFragment.class.getName())) {
                    Step5LeadBookingFragment fragment = Step5LeadBookingFragment.newInstance(leadMasterModel);
                    ((MainActivity) context).loadChildFragment(fragment, null, Step5LeadBookingFragment.class.getName());
                }
            }
        });
    }

    /**
     * Asks before navigating, since unsaved form data is lost; YES loads the given fragment under
     * the given tag and NO just dismisses the dialog.
     */
    private void confirmNavigateDialog(final Fragment fragment, final String tag){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Confirm Navigate");
        builder.setMessage("If form data not saved then it will be lost. Are you sure want to do this?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ((MainActivity) context).loadChildFragment(fragment, null, tag);
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    public LeadMasterModel getLeadMasterModel() {
        return leadMasterModel;
    }

    /**
     * Replaces the model that later step clicks pass to each step's newInstance.
     */
    public void setLeadMasterModel(LeadMasterModel leadMasterModel) {
        this.leadMasterModel = leadMasterModel;
    }

}
