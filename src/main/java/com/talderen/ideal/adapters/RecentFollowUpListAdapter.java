/*
 * Renders follow-up records as RecyclerView rows from latest_followup_list_item. onBindViewHolder
 * builds each row from several parts of one FollowupModel: the creator's name from the first
 * createdby entry, and a label from the response type. It also takes the due date from the first
 * workflow entry, a done or missed indicator from status, a comment from the JSON response or the
 * not-done reason, and the creation day from createdAt. mContext is used to resolve the indicator
 * colours. Date and JSON parse failures are printed, and they leave the affected field empty or
 * unchanged rather than stopping the bind.
 */
package com.talderen.ideal.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.ideal.R;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.model.FollowupCreatedByModel;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.FollowupWorkflowModel;
import com.talderen.ideal.utils.HelperFunction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter class for listing follow up list on follow up screen.
 * */
public class RecentFollowUpListAdapter
        extends RecyclerView.Adapter<RecentFollowUpListAdapter.ViewHolder> {
    /**
     * Backing list read by position. getItemCount calls size() on it without a null check.
     */
    private ArrayList<FollowupModel> mDataset;
    /**
     * Used to look up the green and red colour resources for the status strip.
     */
    private Context mContext;

    /**
     * Stores the list reference and context as given; the list is not copied.
     */
    public RecentFollowUpListAdapter(ArrayList<FollowupModel> myDataset, Context context) {
        mDataset = myDataset;
        mContext = context;
    }

    // Provide a reference to the views for each data item
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The fields are final because each is assigned exactly once, from the inflated row, in
         * the constructor.
         */
        private final TextView scFullNameTextView;
        private final TextView followupDateTextView;
        private final ImageView followupStateImageView;
        private final TextView followupCommentTextView;
        private final TextView followupTypeTextView;
        private final TextView followupDoneDateTextView;
        private final LinearLayout followupStatusIndicatorLayout;

        public ViewHolder(View v) {
            super(v);
            scFullNameTextView = (TextView)v.findViewById(R.id.scFullNameTextView);
            followupDateTextView = (TextView)v.findViewById(R.id.followupDateTextView);
            followupStateImageView = (ImageView)v.findViewById(R.id.followupStateImageView);
            followupCommentTextView = (TextView)v.findViewById(R.id.followupCommentTextView);
            followupTypeTextView = (TextView)v.findViewById(R.id.followupTypeTextView);
            followupDoneDateTextView = (TextView)v.findViewById(R.id.followupDoneDateTextView);
            followupStatusIndicatorLayout = (LinearLayout)v.findViewById(
                    R.id.followupStatusIndicatorLayout);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecentFollowUpListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.latest_followup_list_item, parent, false);
        return new RecentFollowUpListAdapter.ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final RecentFollowUpListAdapter.ViewHolder holder,
            final int position) {
        // - get data from your itemsData at this position
        // - replace the contents of the view with that itemsData
        if(mDataset != null) {
            // Only the first creator entry is used. An empty list leaves the name view unchanged.
            if(mDataset.get(position).getCreatedby() != null) {
                ArrayList<FollowupCreatedByModel> followupCreatedByModelArrayList =
                        mDataset.get(position).getCreatedby();

                if(followupCreatedByModelArrayList != null &&
                        followupCreatedByModelArrayList.size() > 0) {
                    String SCFullName = "";

                    // The first name is followed by a space so the last name can be appended. The
                    // trim below drops that space when only a first name exists, and "N/a" appears
                    // when the assembled name fails checkStringEmpty.
                    if(HelperFunction.checkStringEmpty(
                            followupCreatedByModelArrayList.get(0).getFirstName()))
                        SCFullName = SCFullName +
                                followupCreatedByModelArrayList.get(0).getFirstName() + " ";
                    if(HelperFunction.checkStringEmpty(
                            followupCreatedByModelArrayList.get(0).getLastName()))
                        SCFullName =
                                SCFullName + followupCreatedByModelArrayList.get(0).getLastName();

                    if(HelperFunction.checkStringEmpty(SCFullName)) {
                        SCFullName = SCFullName.trim();
                        holder.scFullNameTextView.setText(SCFullName);
                    } else {
                        holder.scFullNameTextView.setText("N/a");
                    }
                }
            }

            if(HelperFunction.checkStringEmpty(mDataset.get(position).getResponseType())) {
                String followupType = mDataset.get(position).getResponseType();
                // Two raw types are renamed, ignoring case: "dealer visit" becomes "Showroom
                // visit" and "registration_comment" becomes "Comment". Any other value keeps its
                // text.
                if(followupType.equalsIgnoreCase("dealer visit")) {
                    followupType = "Showroom visit";
                }
                if(followupType.equalsIgnoreCase("registration_comment")) {
                    followupType = "Comment";
                }
                // StringUtils.capitalize upper-cases only the first character, so "phone call"
                // becomes "Phone call" and the rest keeps its case.
                followupType = StringUtils.capitalize(followupType);
                holder.followupTypeTextView.setText(followupType);
            }

            if(mDataset.get(position).getWorkflow() != null &&
                    mDataset.get(position).getWorkflow().size() > 0) {
                ArrayList<FollowupWorkflowModel> workflowModelList =
                        mDataset.get(position).getWorkflow();

                if(workflowModelList != null && workflowModelList.size() > 0) {
                    // Only the first workflow entry supplies the due date.
                    FollowupWorkflowModel workflowModel = workflowModelList.get(0);
                    if(workflowModel != null) {
                        if(HelperFunction.checkStringEmpty(workflowModel.getDue_date())) {
                            // The due date is split on whitespace and only the leading token, the
                            // date part, is parsed. If the value starts with whitespace, the first
                            // token is empty, date stays "" and parsing fails.
                            String[] splitDateTime = workflowModel.getDue_date().split("\\s+");
                            String date = "";
                            if(splitDateTime != null && splitDateTime.length > 0 &&
                                    HelperFunction.checkStringEmpty(splitDateTime[0]))
                                date = splitDateTime[0];

                            try {
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                Date dateToFormat = formatter.parse(date);
                                SimpleDateFormat ourFormatter = new SimpleDateFormat("dd-MMM-yyyy");
                                String ourDate = ourFormatter.format(dateToFormat);
                                holder.followupDateTextView.setText(ourDate);
                            } catch (ParseException e) {
                                // A ParseException, including one from an empty date, is printed
                                // and leaves the due-date view unchanged.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            if(HelperFunction.checkStringEmpty(mDataset.get(position).getStatus())) {
                // Status "1" marks the follow-up done, with a done icon and a green strip. Every
                // other non-empty status counts as missed and gets a red strip. An empty status
                // leaves both as they were.
                if(mDataset.get(position).getStatus().equalsIgnoreCase("1")) {
                    //done
                    holder.followupStateImageView.setImageResource(R.drawable.ic_done);
                    holder.followupStatusIndicatorLayout
                            .setBackgroundColor(mContext.getResources().getColor(R.color.green));
                } else {
                    //missed
                    holder.followupStateImageView.setImageResource(R.drawable.ic_delete);
                    holder.followupStatusIndicatorLayout
                            .setBackgroundColor(mContext.getResources().getColor(R.color.hot_red));
                }
            }

            String comment = "";
            if(HelperFunction.checkStringEmpty(mDataset.get(position).getResponse())) {
                String response = mDataset.get(position).getResponse();

                JSONObject jObject = null;
                try {
                    // The response must be JSON object text. The comment key name comes from
                    // WebConstant.RES_LEAD_HISTORY.comment.
                    jObject = new JSONObject(response);

                    if(HelperFunction.hasJSON(jObject,
                            WebConstant.RES_LEAD_HISTORY.comment.name())) {
                        comment = jObject.getString(
                                WebConstant.RES_LEAD_HISTORY.comment.name());
                    }
                } catch (JSONException e) {
                    // Malformed JSON leaves comment empty, which sends control to the
                    // not-done-reason fallback just below.
                    e.printStackTrace();
                }

                // Fallback order: the JSON comment first, then getNotDoneReason, each capitalized
                // on its first character only.
                if(HelperFunction.checkStringEmpty(comment)) {
                    comment = StringUtils.capitalize(comment);
                }else if(HelperFunction.checkStringEmpty(mDataset.get(position).getNotDoneReason())) {
                    comment = StringUtils.capitalize(mDataset.get(position).getNotDoneReason());
                }
            } else if(HelperFunction.checkStringEmpty(mDataset.get(position).getNotDoneReason())) {
                comment = StringUtils.capitalize(mDataset.get(position).getNotDoneReason());
            }

            // A comment containing "Showroom visit" (case-sensitive) is replaced by "N/a"; the
            // next step may add the reason underneath.
            if(HelperFunction.checkStringEmpty(comment) &&
                    !comment.contains("Showroom visit")) {
                holder.followupCommentTextView.setText(comment);
            } else {
                holder.followupCommentTextView.setText("N/a");
            }

            // When the not-done reason mentions "Showroom visit", it is appended on a new line
            // after whatever the comment view now shows. For example, with no JSON comment and the
            // reason "Showroom visit pending", comment equals that reason, so the first line shows
            // "N/a", and the final text is "N/a", a newline, then "Showroom visit pending".
            if(HelperFunction.checkStringEmpty(mDataset.get(position).getNotDoneReason()) &&
                    mDataset.get(position).getNotDoneReason().contains("Showroom visit")) {
                holder.followupCommentTextView.setText(
                        holder.followupCommentTextView.getText() + "\n" +
                                StringUtils.capitalize(mDataset.get(position).getNotDoneReason()));
            }

            String dateToShow = "";
            if(HelperFunction.checkStringEmpty(mDataset.get(position).getCreatedAt())) {
                try {
                    String date = mDataset.get(position).getCreatedAt();
                    // hh is the 12-hour field, but default lenient parsing still accepts a value
                    // such as 15. Only the day part is kept for display.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    Date dateToFormat = formatter.parse(date);
                    SimpleDateFormat ourFormatter = new SimpleDateFormat("dd-MMM-yyyy");
                    dateToShow = ourFormatter.format(dateToFormat);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // After a parse failure dateToShow is still "", so the view is cleared rather than
                // left with an older value.
                holder.followupDoneDateTextView.setText(dateToShow);
            }
        }
    }

    // Return the size of your itemsData (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

}
