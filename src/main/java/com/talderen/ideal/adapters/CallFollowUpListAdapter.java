/*
 * Binds recent followups into RecyclerView rows built from latest_followup_list_item, showing at
 * most the first three entries of the list given to the constructor. Each bind reads one
 * FollowupModel and fills in the creator's name, a display label for the response type, the first
 * workflow due date, a done or not-done status marker, a comment and the creation date. The
 * adapter keeps the list and the Context by reference and never changes the list itself. Dates are
 * parsed from yyyy-MM-dd style text and shown as dd-MMM-yyyy in the default locale.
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recent call followups
 */

public class CallFollowUpListAdapter extends RecyclerView.Adapter<CallFollowUpListAdapter.ViewHolder> {

    /**
     * Held by reference. Adapter positions index straight into it, and getItemCount reads its
     * size.
     */
    private ArrayList<FollowupModel> mDataset;
    /**
     * Used only to resolve the green and hot_red status colors.
     */
    private Context mContext;

    /**
     * Looks up each row's views once per inflated row, so onBindViewHolder can refill them without
     * searching the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView scFullNameTextView, followupDateTextView, followupCommentTextView, followupTypeTextView, followupDoneDateTextView;
        private final ImageView followupStateImageView;
        private final LinearLayout followupStatusIndicatorLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            scFullNameTextView = (TextView) itemView.findViewById(R.id.scFullNameTextView);
            followupDateTextView = (TextView) itemView.findViewById(R.id.followupDateTextView);
            followupStateImageView = (ImageView) itemView.findViewById(R.id.followupStateImageView);
            followupCommentTextView = (TextView) itemView.findViewById(R.id.followupCommentTextView);
            followupTypeTextView = (TextView) itemView.findViewById(R.id.followupTypeTextView);
            followupDoneDateTextView = (TextView) itemView.findViewById(R.id.followupDoneDateTextView);
            followupStatusIndicatorLayout = (LinearLayout) itemView.findViewById(R.id.followupStatusIndicatorLayout);
        }
    }

    public CallFollowUpListAdapter(ArrayList<FollowupModel> myDataset, Context context) {
        mDataset = myDataset;
        mContext = context;
    }

    @Override
    public CallFollowUpListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself. Passing
        // parent still lets the layout's own params apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.latest_followup_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (mDataset != null) {

            String fullText = "";

            // Only the first creator is used. The name parts are joined with a space: a missing
            // first name gives just the last name, and a missing last name leaves a trailing space
            // that trim removes. N/a is shown when neither part passes checkStringEmpty.
            if (mDataset.get(position).getCreatedby() != null) {
                ArrayList<FollowupCreatedByModel> createdbyList = mDataset.get(position).getCreatedby();

                if (createdbyList != null && createdbyList.size() > 0) {
                    if (HelperFunction.checkStringEmpty(createdbyList.get(0).getFirstName())) {
                        fullText = createdbyList.get(0).getFirstName() + " ";
                    }
                    if (HelperFunction.checkStringEmpty(createdbyList.get(0).getLastName())) {
                        fullText = fullText + createdbyList.get(0).getLastName();
                    }

                    if (HelperFunction.checkStringEmpty(fullText))
                        holder.scFullNameTextView.setText(fullText.trim());
                    else
                        holder.scFullNameTextView.setText("N/a");

                }
            }


            // Two raw types are matched case-insensitively and mapped to labels; any other type
            // only has its first letter capitalized. So "dealer visit" shows Showroom visit,
            // "registration_comment" shows Comment and "call" shows Call.
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getResponseType())) {
                String tmpType = mDataset.get(position).getResponseType();

                if (tmpType.equalsIgnoreCase("dealer visit"))
                    tmpType = "Showroom visit";

                if (tmpType.equalsIgnoreCase("registration_comment"))
                    tmpType = "Comment";

                holder.followupTypeTextView.setText(StringUtils.capitalize(tmpType));

            }

            // Only the first workflow entry's due date is shown. Any text after the first
            // whitespace, such as a time, is cut off before parsing. If parsing fails, the date
            // view keeps whatever text it already had.
            if (mDataset.get(position).getWorkflow() != null && mDataset.get(position).getWorkflow().size() > 0) {
                String tmpDueDate = "";
                ArrayList<FollowupWorkflowModel> workflowModels = mDataset.get(position).getWorkflow();

                if (workflowModels != null && workflowModels.size() > 0) {
                    FollowupWorkflowModel followupWorkflowModel = workflowModels.get(0);

                    if (followupWorkflowModel != null && HelperFunction.checkStringEmpty(followupWorkflowModel.getDue_date())) {
                        String[] tmpDueDateArr = followupWorkflowModel.getDue_date().split("\\s+");

                        if (tmpDueDateArr != null && tmpDueDateArr.length > 0) {
                            if (HelperFunction.checkStringEmpty(tmpDueDateArr[0]))
                                tmpDueDate = tmpDueDateArr[0];
                        }

                        DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = null;
                        try {
                            date = originalFormat.parse(tmpDueDate);
                            DateFormat targetFormat = new SimpleDateFormat("dd-MMM-yyyy");
                            String formattedDate = targetFormat.format(date);
                            holder.followupDateTextView.setText(formattedDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

            // A status of "1" means done and shows the done icon on a green bar. Any other status
            // that passes the check shows the delete icon on a hot_red bar. A status that fails
            // the check leaves both views unchanged.
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getStatus())) {
                if (mDataset.get(position).getStatus().equalsIgnoreCase("1")) {
                    holder.followupStateImageView.setImageResource(R.drawable.ic_done);
                    holder.followupStatusIndicatorLayout.setBackgroundColor(mContext.getResources().getColor(R.color.green));
                } else {
                    holder.followupStateImageView.setImageResource(R.drawable.ic_delete);
                    holder.followupStatusIndicatorLayout.setBackgroundColor(mContext.getResources().getColor(R.color.hot_red));
                }

            }

            // The comment comes from the comment key of the JSON response text. If that key is
            // missing or blank, or the text does not parse, the not-done reason is used instead.
            // With no response at all, the not-done reason is the only source.
            String tmpComment = "";

            if (HelperFunction.checkStringEmpty(mDataset.get(position).getResponse())) {
                String resString = mDataset.get(position).getResponse();
                JSONObject jo = null;
                try {
                    jo = new JSONObject(resString);

                    // hasJSON is checked first because JSONObject.getString throws JSONException
                    // when the key is absent.
                    tmpComment = (HelperFunction.hasJSON(jo, WebConstant.RES_LEAD_HISTORY.comment.name()) == true)?jo.getString(WebConstant.RES_LEAD_HISTORY.comment.name()):"";

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (HelperFunction.checkStringEmpty(tmpComment)) {
                    tmpComment = StringUtils.capitalize(tmpComment);
                }
                else if (HelperFunction.checkStringEmpty(mDataset.get(position).getNotDoneReason())) {
                    tmpComment = StringUtils.capitalize(mDataset.get(position).getNotDoneReason());
                }

            }
            else if (HelperFunction.checkStringEmpty(mDataset.get(position).getNotDoneReason())) {
                tmpComment = StringUtils.capitalize(mDataset.get(position).getNotDoneReason());
            }

            // A comment that contains Showroom visit is shown as N/a; the next step may then
            // append the not-done reason. Example: with no JSON comment and a not-done reason of
            // "Showroom visit done", this step sets N/a and the row ends up reading N/a with
            // Showroom visit done on the next line.
            if (HelperFunction.checkStringEmpty(tmpComment) && !tmpComment.contains("Showroom visit")) {
                holder.followupCommentTextView.setText(tmpComment);
            }
            else {
                holder.followupCommentTextView.setText("N/a");
            }

            // This contains check is case-sensitive, unlike the type mapping above, and it reads
            // the raw not-done reason whatever the comment's source was.
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getNotDoneReason()) && mDataset.get(position).getNotDoneReason().contains("Showroom visit")) {
                holder.followupCommentTextView.setText(holder.followupCommentTextView.getText() + "\n" +  StringUtils.capitalize(mDataset.get(position).getNotDoneReason()));
            }

            if (HelperFunction.checkStringEmpty(mDataset.get(position).getCreatedAt())) {
                String tmpDueDate = mDataset.get(position).getCreatedAt();
                // The time part is parsed but dropped, because the output pattern dd-MMM-yyyy
                // holds only the date.
                DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                Date date = null;
                // Left empty when the date cannot be parsed
                String formattedDate = "";
                try {
                    date = originalFormat.parse(tmpDueDate);
                    DateFormat targetFormat = new SimpleDateFormat("dd-MMM-yyyy");
                    formattedDate = targetFormat.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                holder.followupDoneDateTextView.setText(formattedDate);

            }

        }
    }

    /**
     * Example: five followups give 3 rows, two give 2 and an empty list gives none.
     */
    @Override
    public int getItemCount() {
        // Shows at most three followups
        return (mDataset.size() <= 3) ? mDataset.size() : 3;
    }

    /**
     * Indexes the full list, so it is not limited by the three-row cap in getItemCount.
     */
    public FollowupModel getItem(int position) {
        return mDataset.get(position);
    }
}
