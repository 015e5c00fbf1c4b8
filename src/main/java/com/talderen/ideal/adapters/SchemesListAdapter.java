/*
 * Lists schemes, each with a name, a whole-number price and a switch, plus corporate, exchange or
 * broker fields for some rows, and writes the user's choices back into the caller's SchemesModel
 * objects. Bind decides what each row shows: its price, its bonus labels, the broker form, and
 * whether the switch is enabled or locked. Text watchers copy every edit of the broker fields into
 * the model, which getSchemesList hands back. getItemViewType gives every position its own view
 * type, so a holder is only reused for its own row.
 */
package com.talderen.ideal.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.ideal.R;
import com.talderen.ideal.model.SchemesModel;
import com.talderen.ideal.utils.HelperFunction;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Schemes List Adapter
 */

public class SchemesListAdapter extends RecyclerView.Adapter<SchemesListAdapter.ViewHolder> {

    /**
     * This is the caller's list and is not copied. Switch states and broker edits made here are
     * written into its models.
     */
    private ArrayList<SchemesModel> mDataset;
    private Context mContext;
    /**
     * The pattern "##" prints no fraction digits and rounds half to even. For example, 1500.0
     * shows "1500" and 12.5 shows "12".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("##");

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView schemesNameTextView;
        public TextView schemeMrpTextView;
        public TextView priceTextView;
        private SwitchCompat schemesCheckBox;
        private TextView corporatename;
        private EditText corporatenameEditText;
        private TextView loyaltybonus;

        /**
         * These are the broker form views. Bind fills them from the scheme's broker model, and the
         * text watchers write them back.
         */
        private LinearLayout brokerageLayout;
        private EditText brokerNameEditText;
        private EditText brokerMobileEditText;
        private EditText brokerAmountEditText;
        private EditText brokerCityEditText;

        public ViewHolder(View v) {
            super(v);
            schemesNameTextView = (TextView) v.findViewById(R.id.schemesNameTextView);
            schemeMrpTextView = (TextView) v.findViewById(R.id.schemeMrpTextView);
            priceTextView = (TextView) v.findViewById(R.id.priceTextView);
            schemesCheckBox = (SwitchCompat) v.findViewById(R.id.schemesCheckBox);
            corporatename = (TextView) v.findViewById(R.id.corporatename);
            corporatenameEditText = (EditText) v.findViewById(R.id.corporatenameEditText);
            loyaltybonus = (TextView) v.findViewById(R.id.loyaltybonus);

            brokerageLayout = (LinearLayout) v.findViewById(R.id.brokerageLayout);
            brokerNameEditText = (EditText) v.findViewById(R.id.brokerNameEditText);
            brokerMobileEditText = (EditText) v.findViewById(R.id.brokerMobileEditText);
            brokerAmountEditText = (EditText) v.findViewById(R.id.brokerAmountEditText);
            brokerCityEditText = (EditText) v.findViewById(R.id.brokerCityEditText);

        }
    }

    /**
     * The context is kept because bind compares scheme names with the localized brokerage string.
     */
    public SchemesListAdapter(ArrayList<SchemesModel> myDataset, Context mContext) {
        mDataset = myDataset;
        this.mContext = mContext;
    }

    @Override
    public SchemesListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.schemes_list_item, parent, false);
        return new SchemesListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final SchemesListAdapter.ViewHolder holder, final int position) {

        if ((HelperFunction.checkStringEmpty(mDataset.get(position).getName()))) {
            holder.schemesNameTextView.setText(mDataset.get(position).getName());
            // The name is compared with the localized brokerage string. That row has no price, so
            // the price view is hidden for it and shown again for every other name.
            if (mDataset.get(position).getName().equals(mContext.getString(R.string.brokerage))) {
                holder.schemeMrpTextView.setVisibility(View.GONE);
            } else {
                holder.schemeMrpTextView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.schemesNameTextView.setText("N/a");
        }
        if ((HelperFunction.checkStringEmpty(String.valueOf(mDataset.get(position).getSchemeMrp())))) {
            // The cast truncates toward zero, so a price of 999.9 shows "999".
            holder.schemeMrpTextView.setText(String.valueOf((int) mDataset.get(position).getSchemeMrp()));
        } else {
            holder.schemeMrpTextView.setText("N/a");
        }

        if ((HelperFunction.checkStringEmpty(mDataset.get(position).getCorporate_name()))) {
            holder.corporatename.setText(mDataset.get(position).getCorporate_name());
        } else {
            holder.corporatename.setText("N/a");
        }
        // The edit field gets the same corporate name as the label. Otherwise it gets the literal
        // "N/a" as editable text.
        if ((HelperFunction.checkStringEmpty(mDataset.get(position).getCorporate_name()))) {
            holder.corporatenameEditText.setText(mDataset.get(position).getCorporate_name());
        } else {
            holder.corporatenameEditText.setText("N/a");
        }

        if ((HelperFunction.checkStringEmpty(mDataset.get(position).getCarUsed()))) {
            holder.loyaltybonus.setText(mDataset.get(position).getCarUsed());
        } else {
            holder.loyaltybonus.setText("N/a");
        }

        // Only bonus schemes can show the extra labels. Type "Corporate" shows the corporate name
        // and "EXCHANGE" shows the getCarUsed label, both compared ignoring case. Non-bonus
        // schemes hide both labels.
        if (mDataset.get(position).isCorporatename_bonus()) {
            if ((HelperFunction.checkStringEmpty(mDataset.get(position).getName()))) {
                holder.schemesNameTextView.setText(mDataset.get(position).getName());

                if (mDataset.get(position).getSchemeType().equalsIgnoreCase("Corporate")) {
                    holder.corporatename.setVisibility(View.VISIBLE);
                } else {
                    holder.corporatename.setVisibility(View.GONE);
                }
                if (mDataset.get(position).getSchemeType().equalsIgnoreCase("EXCHANGE")) {
                    holder.loyaltybonus.setVisibility(View.VISIBLE);
                } else {
                    holder.loyaltybonus.setVisibility(View.GONE);
                }
            } else {
                holder.schemesNameTextView.setText("N/a");
            }
        } else {
            holder.corporatename.setVisibility(View.GONE);
            holder.loyaltybonus.setVisibility(View.GONE);
        }

        // The switch shows the model's flag, and the tag carries the model so the click listener
        // can reach it from the view.
        holder.schemesCheckBox.setChecked(mDataset.get(position).isSelected());
        holder.schemesCheckBox.setTag(mDataset.get(position));
        if (mDataset.get(position).getSelectedSchemes() != null) {

            // A scheme whose id, written as text, is in its own selected-schemes collection gets a
            // disabled switch. For example, id 7 with a collection holding "7" is disabled. A null
            // collection leaves the switch enabled.
            if (mDataset.get(position).getSelectedSchemes().contains(String.valueOf(mDataset.get(position).getId()))) {
                holder.schemesCheckBox.setEnabled(false);
            } else {
                holder.schemesCheckBox.setEnabled(true);
            }
        } else {
            holder.schemesCheckBox.setEnabled(true);
        }

        // The broker form is shown for a broker with an id above zero. Its name, mobile, city and
        // formatted amount are copied into the fields.
        if (mDataset.get(position).getBrokerageModel() != null && mDataset.get(position).getBrokerageModel().getId() > 0) {

            holder.brokerageLayout.setVisibility(View.VISIBLE);
            if (HelperFunction.checkStringEmpty(String.valueOf(mDataset.get(position).getBrokerageModel().getName()))) {
                holder.brokerNameEditText.setText(mDataset.get(position).getBrokerageModel().getName());
            } else {
                holder.brokerNameEditText.setText("");
            }
            if (HelperFunction.checkStringEmpty(String.valueOf(mDataset.get(position).getBrokerageModel().getMobile()))) {
                holder.brokerMobileEditText.setText(mDataset.get(position).getBrokerageModel().getMobile());
            } else {
                holder.brokerMobileEditText.setText("");
            }
            if (HelperFunction.checkStringEmpty(String.valueOf(mDataset.get(position).getBrokerageModel().getAmount()))) {
                holder.brokerAmountEditText.setText(String.valueOf(decimalFormat.format(mDataset.get(position).getBrokerageModel().getAmount())));
            } else {
                holder.brokerAmountEditText.setText("");
            }
            if (HelperFunction.checkStringEmpty(String.valueOf(mDataset.get(position).getBrokerageModel().getCity()))) {
                holder.brokerCityEditText.setText(mDataset.get(position).getBrokerageModel().getCity());
            } else {
                holder.brokerCityEditText.setText("");
            }
        }

        // A selected, named scheme other than brokerage is locked. Its listener puts the switch
        // back to checked whenever it changes, and no click listener writes to the model, so the
        // selected flag stays true.
        if (mDataset.get(position).isSelected() && (HelperFunction.checkStringEmpty(mDataset.get(position).getName()))
                && !mDataset.get(position).getName().equals(mContext.getString(R.string.brokerage))) {

            holder.schemesCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    holder.schemesCheckBox.setChecked(true);
                }
            });


        } else {
            holder.schemesCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Called as the switch toggles, before the click listener runs, so isChecked
                    // is already the new state. Turning the brokerage switch on shows the broker
                    // form, and any other change to a named row hides it.
                    mDataset.get(position).setSelected(isChecked);

                    if (HelperFunction.checkStringEmpty(mDataset.get(position).getName())) {
                        if (mDataset.get(position).getName().equals(mContext.getString(R.string.brokerage)) && isChecked) {
                            holder.brokerageLayout.setVisibility(View.VISIBLE);
                        } else {
                            holder.brokerageLayout.setVisibility(View.GONE);
                        }
                    }

                }
            });

            holder.schemesCheckBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    SwitchCompat cb = (SwitchCompat) v;
                    // The tag is the model set at bind, so both setSelected calls reach the same
                    // object while the list is unchanged.
                    SchemesModel schemesModel = (SchemesModel) cb.getTag();

                    schemesModel.setSelected(cb.isChecked());
                    mDataset.get(position).setSelected(cb.isChecked());

                    if (cb.isChecked()) {
                        // The view's selected state is set to the opposite of its checked state.
                        // For example, a switch just turned on is marked not selected.
                        cb.setSelected(false);
                    } else {
                        cb.setSelected(true);
                    }

                }
            });
        }

        /*
        On Text change listener for Brokerage name edit text
         */
        holder.brokerNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit goes straight into the broker model, so the scheme in the shared list
                // changes as the user types, with no save step.
                mDataset.get(position).getBrokerageModel().setName(s.toString());
            }
        });
        /*
        On Text change listener for Brokerage city edit text
         */
        holder.brokerCityEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The city is stored as raw text on each edit, the same way as the name.
                mDataset.get(position).getBrokerageModel().setCity(s.toString());

            }
        });
        /*
        On Text change list for brokerage amount edit text
         */
        holder.brokerAmountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (HelperFunction.checkStringEmpty(s.toString())) {
                    // Empty text, or text that is no number yet such as a lone ".", leaves the
                    // stored amount unchanged rather than resetting it to zero.
                    try {
                        mDataset.get(position).getBrokerageModel().setAmount(Double.parseDouble(s.toString()));
                    } catch (NumberFormatException e) {
                    }
                }
            }
        });
        /*
        On text change listener for Brokerage mobile edit text
         */
        holder.brokerMobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The mobile number is stored as raw text, with no parsing or length check here.
                mDataset.get(position).getBrokerageModel().setMobile(s.toString());
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Returns the live list, carrying the selected flags and broker edits made in this adapter.
     */
    public List<SchemesModel> getSchemesList() {
        return mDataset;
    }

    /**
     * RecyclerView pools holders by view type, so returning the position keeps each holder, with
     * its listeners and text watchers, tied to one row position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
