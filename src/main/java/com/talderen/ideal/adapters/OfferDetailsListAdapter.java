/*
 * Shows the line items of an offer in a RecyclerView, with a discount field per row and a price
 * field that some rows can edit. It also keeps three outside TextViews up to date: final offer
 * price, total discount and total amount. Row listeners write edits back into the shared model
 * list and then call applyDiscount. applyDiscount rescans the whole list together with the
 * per-position discount map, so every bind, toggle, removal or watched edit recomputes all totals.
 * The three total TextViews must be supplied through their setters before the first bind, because
 * applyDiscount writes to them whenever the list is non-empty.
 */
package com.talderen.ideal.adapters;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.ideal.R;
import com.talderen.ideal.model.OfferDetailModel;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.LogUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class OfferDetailsListAdapter extends RecyclerView.Adapter<OfferDetailsListAdapter.ViewHolder> {
  /**
   * The caller's list itself, not a copy; listeners change its items in place and removeAt removes
   * from it.
   */
  private ArrayList<OfferDetailModel> mDataset;
  /**
   * Used only for its Context, to look up colours and strings during binding.
   */
  private RecyclerView mRecyclerView;

  /**
   * When true, binding turns off focus, clicks and enabled state on the row inputs, locking the
   * offer against edits.
   */
  public boolean statusDelivered;

  private TextView totalDiscountTextView;
  private TextView totalAmountTextView;
  /**
   * Maps adapter position to the last discount string applied to a non-scheme row. Its values are
   * summed into the discount total, and removeAt must shift its keys to keep them in line with the
   * list.
   */
  private TreeMap<Integer, String> valueList;

  public static class ViewHolder extends RecyclerView.ViewHolder {

    public TextView titleTextView;
    public EditText discountEditText;
    public EditText priceTextView;
    public SwitchCompat isFreeCheckBox;
    public SwitchCompat upfrontSwitchCompat;
    public ImageButton removeRowImageView;
    public LinearLayout freeLinearLayout;
    public LinearLayout upfrontLinearLayout;
    public  View priceDiscBreak;

    public ViewHolder(View view) {
      super(view);
      // get all views
      titleTextView = (TextView) view.findViewById(R.id.titleTextView);
      priceTextView = (EditText) view.findViewById(R.id.priceTextView);
      discountEditText = (EditText) view.findViewById(R.id.discountEditText);
      isFreeCheckBox = (SwitchCompat) view.findViewById(R.id.isFreeCheckBox);
      // Both fields carry their holder so that watchers and applyDiscount can get the row's
      // current adapter position from the field alone, instead of the position captured at bind
      // time.
      discountEditText.setTag(this);
      priceTextView.setTag(this);
      removeRowImageView = (ImageButton) view.findViewById(R.id.removeRowImageView);
      freeLinearLayout = (LinearLayout) view.findViewById(R.id.freeLinearLayout);
      priceDiscBreak = view.findViewById(R.id.price_disc_break);

      upfrontSwitchCompat = (SwitchCompat) view.findViewById(R.id.upfrontSwitchCompat);
      upfrontLinearLayout = (LinearLayout) view.findViewById(R.id.upfrontLinearLayout);
    }
  }

  /**
   * status is unboxed into the boolean field, so a null status throws NullPointerException here.
   */
  public OfferDetailsListAdapter(ArrayList<OfferDetailModel> myDataset, RecyclerView recyclerView,
                                 Boolean status) {
    mDataset = myDataset;
    mRecyclerView = recyclerView;
    valueList = new TreeMap<>();
    statusDelivered = status;
  }

  /**
   * Stores the discount on the row, then recomputes all totals from scratch. Example: Ex-showroom
   * 500000 with discount 10000, a free accessory 2000 with discount 2000, and a scheme row 5000.
   * The first pass gives originalPrice 500000+2000-5000 = 497000 and schemePrice 5000. The map
   * sums to 12000, so the final offer is 485000. The free-row pass gives totals of 15000 discount
   * and 500000 amount.
   */
  private void applyDiscount(String discount, EditText description) {
    // Assumes the field's tag is a ViewHolder, which holds for the discount and price fields set
    // up in the ViewHolder constructor.
    OfferDetailsListAdapter.ViewHolder holder = (OfferDetailsListAdapter.ViewHolder) description.getTag();
    int postion = holder.getAdapterPosition();
    mDataset.get(postion).setDiscount(discount);
    // Scheme rows never enter the map; their value reaches the totals through their amount in the
    // loop below.
    if (HelperFunction.checkStringEmpty(mDataset.get(postion).getPriceGroup()) && !mDataset.get(postion).getPriceGroup().equalsIgnoreCase("scheme")) {
      valueList.put(postion, discount);
    }
    if (getItemCount() > 0) {
      long originalPrice = 0;
      long schemePrice = 0;
      for (int i = 0; i < getItemCount(); i++) {
        if (HelperFunction.checkStringEmpty(mDataset.get(i).getAmount()) && HelperFunction.checkStringEmpty(mDataset.get(i).getPriceGroup())) {
          if (mDataset.get(i).getPriceGroup().equalsIgnoreCase("scheme")) {
            // Scheme amounts are taken off originalPrice and collected in schemePrice; both totals
            // shown at the end add schemePrice back.
            originalPrice = originalPrice - Long.parseLong(mDataset.get(i).getAmount());
            schemePrice = schemePrice + Long.parseLong(mDataset.get(i).getAmount());
          } else if (HelperFunction.checkStringEmpty(mDataset.get(i).getAmount()) && !mDataset.get(i).getAmount().equalsIgnoreCase("N/a")) {
            // Rows whose amount is "N/a" add nothing to the original price.
            originalPrice = originalPrice + Long.parseLong(mDataset.get(i).getAmount());
          }
        }
      }
      long finalPrice = 0;
      // The TreeMap walks positions in ascending order; "N/a" entries and entries the helper
      // rejects count as zero.
      for (Map.Entry<Integer, String> integerStringEntry : valueList.entrySet()) {
        if (HelperFunction.checkStringEmpty(integerStringEntry.getValue()) && !integerStringEntry.getValue().equalsIgnoreCase("N/a")) {
          finalPrice = finalPrice + Long.parseLong(integerStringEntry.getValue());
        } else {
          finalPrice = finalPrice + 0;
        }
      }
      long finalOfferPrice = (originalPrice - finalPrice);
      LogUtils.LOGE("Final offer", originalPrice + " - " + finalPrice + " " + finalOfferPrice);
      // finalOfferPriceTextView comes only from its setter, so it must be set before any bind or
      // edit reaches this line.
      finalOfferPriceTextView.setText(String.valueOf(finalOfferPrice));
      long totalDiscount = finalPrice;
      // A row marked free has its discount equal to its amount. Such a row is removed from both
      // the amount and the discount total, so an accessory of 2000 given free changes neither
      // figure on screen.
      for (int i = 0; i < getItemCount(); i++) {
        if (HelperFunction.checkStringEmpty(mDataset.get(i).getAmount()) && !mDataset.get(i).getAmount().equalsIgnoreCase("N/a") &&
            mDataset.get(i).getAmount().equalsIgnoreCase(mDataset.get(i).getDiscount()) && mDataset.get(i).isSelected() &&
            !mDataset.get(i).getDiscount().equalsIgnoreCase("N/a")) {
          originalPrice = originalPrice - Long.parseLong(mDataset.get(i).getDiscount());
          totalDiscount = totalDiscount - Long.parseLong(mDataset.get(i).getDiscount());
        }
      }
      totalDiscountTextView.setText(String.valueOf(totalDiscount + schemePrice));
      totalAmountTextView.setText(String.valueOf(originalPrice + schemePrice));
    }
  }

  // Create new views (invoked by the layout manager)
  @Override
  public OfferDetailsListAdapter.ViewHolder
  onCreateViewHolder(ViewGroup parent, int viewType) {
    // create a new view
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.offer_details_list_items, parent, false);
    return new OfferDetailsListAdapter.ViewHolder(v);
  }

  // Replace the contents of a view (invoked by the layout manager)
  @Override
  public void onBindViewHolder(final OfferDetailsListAdapter.ViewHolder holder, final int position) {
    // - get element from your dataset at this position
    if (HelperFunction.checkStringEmpty(mDataset.get(position).getName())) {
      holder.titleTextView.setText(mDataset.get(position).getName());
    } else {
      // A missing name shows the literal "N/a" placeholder.
      holder.titleTextView.setText("N/a");
    }
    if (HelperFunction.checkStringEmpty(String.valueOf(mDataset.get(position).getAmount()))) {
      if (HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup())) {
        // A stored discount of "0" is shown as an empty field so that the hint appears instead.
        if (HelperFunction.checkStringEmpty(mDataset.get(position).getDiscount()) && !mDataset.get(position).getDiscount().equalsIgnoreCase("0")) {
          holder.discountEditText.setText(mDataset.get(position).getDiscount());
        } else {
          holder.discountEditText.setText("");
        }
        if (HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup()) && mDataset.get(position).getPriceGroup().equalsIgnoreCase("scheme")) {
          // Scheme rows put the same amount in both fields; the discount field is hidden for them
          // further down anyway.
          holder.discountEditText.setText(String.valueOf(mDataset.get(position).getAmount()));
          holder.priceTextView.setText(String.valueOf(mDataset.get(position).getAmount()));
          holder.discountEditText.setHint("");
        } else {
          holder.priceTextView.setText(String.valueOf(mDataset.get(position).getAmount()));
        }
      } else {
        holder.priceTextView.setText(String.valueOf(mDataset.get(position).getAmount()));
      }
      // Locks both inputs for delivered offers; the same lock is applied again in each price-group
      // branch below, because those branches re-enable some views.
      if (statusDelivered) {
        holder.discountEditText.setFocusable(false);
        holder.discountEditText.setEnabled(false);
        holder.discountEditText.setClickable(false);
        holder.priceTextView.setClickable(false);
        holder.priceTextView.setFocusable(false);
        holder.priceTextView.setEnabled(false);
      }
    } else {
      holder.priceTextView.setText("0");
      if (statusDelivered) {
        holder.priceTextView.setClickable(false);
        holder.priceTextView.setFocusable(false);
        holder.priceTextView.setEnabled(false);
        holder.discountEditText.setFocusable(false);
        holder.discountEditText.setEnabled(false);
        holder.discountEditText.setClickable(false);
      }
    }

    // Price rows never take the upfront switch. The Ex-showroom row also cannot be removed or
    // marked free, while other price rows can.
    if (HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup()) && mDataset.get(position).getPriceGroup().equalsIgnoreCase("price")) {
      if (HelperFunction.checkStringEmpty(mDataset.get(position).getName()) && mDataset.get(position).getName().equalsIgnoreCase("Ex-showroom")) {
        holder.freeLinearLayout.setVisibility(View.GONE);
        holder.isFreeCheckBox.setVisibility(View.GONE);
        holder.upfrontLinearLayout.setVisibility(View.GONE);
        holder.upfrontSwitchCompat.setVisibility(View.GONE);
        holder.isFreeCheckBox.setClickable(false);
        holder.removeRowImageView.setVisibility(View.GONE);
        holder.removeRowImageView.setClickable(false);
        holder.isFreeCheckBox.setClickable(false);
        holder.priceTextView.setVisibility(View.VISIBLE);
        holder.discountEditText.setVisibility(View.VISIBLE);
        holder.priceTextView.setTextColor(mRecyclerView.getContext().getResources().getColor(R.color.black_87));
        holder.priceTextView.setEnabled(false);
        holder.priceTextView.setClickable(false);
        holder.priceTextView.setFocusable(false);
        holder.priceTextView.setFocusableInTouchMode(false);
        holder.priceDiscBreak.setVisibility(View.VISIBLE);
      } else {
        holder.freeLinearLayout.setVisibility(View.VISIBLE);
        holder.isFreeCheckBox.setVisibility(View.VISIBLE);
        holder.upfrontLinearLayout.setVisibility(View.GONE);
        holder.upfrontSwitchCompat.setVisibility(View.GONE);
        holder.isFreeCheckBox.setClickable(true);
        holder.removeRowImageView.setVisibility(View.VISIBLE);
        holder.removeRowImageView.setClickable(true);
        holder.isFreeCheckBox.setClickable(true);
        holder.priceTextView.setVisibility(View.VISIBLE);
        holder.discountEditText.setVisibility(View.VISIBLE);
        holder.priceTextView.setTextColor(mRecyclerView.getContext().getResources().getColor(R.color.black_87));
        // The price field starts read-only; a matching editable-field name later in this method
        // can turn it back on.
        holder.priceTextView.setEnabled(false);
        holder.priceTextView.setClickable(false);
        holder.priceTextView.setFocusable(false);
        holder.priceTextView.setFocusableInTouchMode(false);
        holder.priceDiscBreak.setVisibility(View.VISIBLE);
      }
      if (statusDelivered) {
        holder.isFreeCheckBox.setFocusable(false);
        holder.isFreeCheckBox.setEnabled(false);
        holder.isFreeCheckBox.setClickable(false);
        holder.upfrontLinearLayout.setClickable(false);
        holder.upfrontSwitchCompat.setClickable(false);
        holder.removeRowImageView.setClickable(false);
        holder.removeRowImageView.setFocusable(false);
        holder.removeRowImageView.setEnabled(false);
        holder.discountEditText.setFocusable(false);
        holder.discountEditText.setEnabled(false);
        holder.discountEditText.setClickable(false);
        holder.priceTextView.setClickable(false);
        holder.priceTextView.setFocusable(false);
        holder.priceTextView.setEnabled(false);
      }
    }
    // Accessory rows can be removed and marked free; their price stays read-only unless an
    // editable field matches.
    if (HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup()) && mDataset.get(position).getPriceGroup().equalsIgnoreCase("accessories")) {
      holder.freeLinearLayout.setVisibility(View.VISIBLE);
      holder.isFreeCheckBox.setVisibility(View.VISIBLE);
      holder.upfrontLinearLayout.setVisibility(View.GONE);
      holder.upfrontSwitchCompat.setVisibility(View.GONE);
      holder.removeRowImageView.setVisibility(View.VISIBLE);
      holder.removeRowImageView.setClickable(true);
      holder.isFreeCheckBox.setClickable(true);
      holder.priceTextView.setVisibility(View.VISIBLE);
      holder.discountEditText.setVisibility(View.VISIBLE);
      holder.priceTextView.setTextColor(mRecyclerView.getContext().getResources().getColor(R.color.black_87));
      holder.priceTextView.setEnabled(false);
      holder.priceTextView.setClickable(false);
      holder.priceTextView.setFocusable(false);
      holder.priceTextView.setFocusableInTouchMode(false);
      holder.priceDiscBreak.setVisibility(View.VISIBLE);
      if (statusDelivered) {
        holder.isFreeCheckBox.setFocusable(false);
        holder.isFreeCheckBox.setEnabled(false);
        holder.isFreeCheckBox.setClickable(false);
        holder.upfrontLinearLayout.setClickable(false);
        holder.upfrontSwitchCompat.setClickable(false);
        holder.removeRowImageView.setClickable(false);
        holder.removeRowImageView.setFocusable(false);
        holder.removeRowImageView.setEnabled(false);
        holder.discountEditText.setFocusable(false);
        holder.discountEditText.setEnabled(false);
        holder.discountEditText.setClickable(false);
        holder.priceTextView.setClickable(false);
        holder.priceTextView.setFocusable(false);
        holder.priceTextView.setEnabled(false);
      }
    }
    // Scheme rows swap the free switch for the upfront switch, hide the discount field and show
    // the price in green.
    if (HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup()) && mDataset.get(position).getPriceGroup().equalsIgnoreCase("scheme")) {
      holder.freeLinearLayout.setVisibility(View.GONE);
      holder.isFreeCheckBox.setVisibility(View.GONE);
      holder.upfrontLinearLayout.setVisibility(View.VISIBLE);
      holder.upfrontSwitchCompat.setVisibility(View.VISIBLE);
      holder.removeRowImageView.setVisibility(View.VISIBLE);
      holder.removeRowImageView.setClickable(true);
      holder.isFreeCheckBox.setClickable(false);
      holder.upfrontLinearLayout.setClickable(true);
      holder.upfrontSwitchCompat.setClickable(true);
      holder.discountEditText.setVisibility(View.GONE);
      holder.discountEditText.setHint("");
      holder.priceTextView.setTextColor(mRecyclerView.getContext().getResources().getColor(R.color.green));
      holder.priceTextView.setEnabled(false);
      holder.priceTextView.setClickable(true);
      holder.priceTextView.setFocusable(true);
      holder.priceTextView.setFocusableInTouchMode(true);
      holder.priceDiscBreak.setVisibility(View.INVISIBLE);
      if (statusDelivered) {
        holder.removeRowImageView.setClickable(false);
        holder.removeRowImageView.setFocusable(false);
        holder.removeRowImageView.setEnabled(false);
        holder.discountEditText.setFocusable(false);
        holder.discountEditText.setEnabled(false);
        holder.discountEditText.setClickable(false);
        holder.priceTextView.setClickable(false);
        holder.priceTextView.setFocusable(false);
        holder.priceTextView.setEnabled(false);
        holder.priceTextView.setFocusableInTouchMode(false);
      }
    }
    // Listeners are cleared before the switches are restored from the model. Otherwise setChecked
    // on a recycled holder would fire the previous row's listener and write into a different item.
    holder.isFreeCheckBox.setOnCheckedChangeListener(null);
    holder.upfrontSwitchCompat.setOnCheckedChangeListener(null);
    holder.isFreeCheckBox.setChecked(mDataset.get(position).isSelected());
    holder.upfrontSwitchCompat.setChecked(mDataset.get(position).isUpfront());

    // A row marked free keeps its discount fixed at the full amount, so the field stays disabled.
    if (mDataset.get(position).isSelected()) {

      holder.discountEditText.setEnabled(false);
    } else {

      holder.discountEditText.setEnabled(true);
    }
    // Both switch listeners use the position captured at this bind; removeAt rebinds every row so
    // these captured positions stay in line with the list.
    holder.upfrontSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        mDataset.get(position).setUpfront(b);
      }
    });
    holder.isFreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Checking makes the discount equal to the amount. Unchecking clears the field, which
        // fires the discount watcher; with empty text that watcher applies "0" and so resets the
        // stored discount before the call below.
        if (b) {
          holder.discountEditText.setText(mDataset.get(position).getAmount());
          holder.discountEditText.setEnabled(false);
          mDataset.get(position).setDiscount(mDataset.get(position).getAmount());
          mDataset.get(position).setSelected(true);
        } else {
          holder.discountEditText.setEnabled(true);
          holder.discountEditText.setText(null);
          mDataset.get(position).setSelected(false);
        }
        // Runs last, so the totals reflect the model after the field-text changes above have
        // already triggered their own watcher calls.
        applyDiscount(mDataset.get(position).getDiscount(), holder.discountEditText);
      }
    });
    // Apply Discount
    holder.discountEditText.addTextChangedListener(new DiscountTextWatcher(holder.discountEditText));

    holder.removeRowImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        // Zeroing the amount and discount first takes the row out of the totals and sets its map
        // entry to "0"; removeAt then drops that entry.
        mDataset.get(position).setAmount("0");
        applyDiscount("0", holder.discountEditText);
        OfferDetailsListAdapter.this.removeAt(position);
      }
    });

    // Scheme rows get no hint; all other rows, including those without a price group, show the
    // discount hint.
    if (HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup())) {
      if (mDataset.get(position).getPriceGroup().equalsIgnoreCase("scheme")) {
        holder.discountEditText.setHint("");
      } else {
        holder.discountEditText.setHint(mRecyclerView.getContext().getString(R.string.discount));
      }
    } else {
      holder.discountEditText.setHint(mRecyclerView.getContext().getString(R.string.discount));
    }

    // The first editable-field name found inside the row name makes the price editable and ends
    // the loop. A row with no name never matches.
    if (mDataset.get(position).getEditableFields() != null && mDataset.get(position).getEditableFields().size() > 0) {
      for (String editItem : mDataset.get(position).getEditableFields()) {
        if (mDataset.get(position).getName() != null && mDataset.get(position).getName().toLowerCase().contains(editItem.toLowerCase())) {
          holder.priceTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_mode_edit_24dp, 0);
          holder.priceTextView.setCompoundDrawablePadding(16);
          holder.priceTextView.setPadding(10, 0, 0, 0);
          holder.priceTextView.setEnabled(true);
          holder.priceTextView.setFocusable(true);
          holder.priceTextView.setClickable(true);
          holder.priceTextView.setFocusableInTouchMode(true);
          if (HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup()) && mDataset.get(position).getPriceGroup().equalsIgnoreCase("scheme")) {
            holder.discountEditText.setVisibility(View.GONE);
          } else {
            holder.discountEditText.setVisibility(View.VISIBLE);
          }
          break;
        } else {
          // A non-matching name clears the edit icon, but the break on the first match means a
          // later non-match cannot undo a match.
          holder.priceTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
          holder.discountEditText.setVisibility(View.VISIBLE);
        }

      }
    } else {
      holder.priceTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      holder.discountEditText.setVisibility(View.VISIBLE);
    }

    // Final say on visibility: scheme rows always hide the discount field, whatever the
    // editable-field loop above decided.
    if (HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup()) && mDataset.get(position).getPriceGroup().equalsIgnoreCase("scheme")) {
      holder.discountEditText.setVisibility(View.GONE);
    } else {
      holder.discountEditText.setVisibility(View.VISIBLE);
    }

    holder.priceTextView.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Uses the live adapter position so that edits land on the right item after rows have been
        // removed.
        int pos = holder.getAdapterPosition();
        if (HelperFunction.checkStringEmpty(mDataset.get(pos).getPriceGroup()) && mDataset.get(pos).getPriceGroup().equalsIgnoreCase("scheme")) {
          // A scheme price above the item's original cost is rejected: an error is shown and the
          // field is cleared, which runs this watcher again with empty text.
          if (HelperFunction.checkStringEmpty(editable.toString()) && Long.parseLong(editable.toString()) > mDataset.get(pos).getOriginalCost()) {
            holder.priceTextView.setError(mRecyclerView.getContext().getString(R.string.error_price));
            holder.priceTextView.setText("");
            return;
          }
        }
        // Non-scheme price edits only update the amount; their totals refresh on the next
        // applyDiscount call from a bind, toggle or discount edit.
        mDataset.get(pos).setAmount(editable.toString());
        if (HelperFunction.checkStringEmpty(mDataset.get(pos).getPriceGroup()) && mDataset.get(pos).getPriceGroup().equalsIgnoreCase("scheme")) {
          // Passes the price field, whose tag is the same holder, so applyDiscount stores this
          // value as the row's discount.
          applyDiscount(editable.toString(), holder.priceTextView);
          if (statusDelivered) {
            holder.discountEditText.setFocusable(false);
            holder.discountEditText.setEnabled(false);
            holder.discountEditText.setClickable(false);
            holder.priceTextView.setClickable(false);
            holder.priceTextView.setFocusable(false);
            holder.priceTextView.setEnabled(false);
          }
        }
      }
    });
    // Every bind recomputes the totals and records this row's current discount in the map, which
    // is how rows that were never edited enter the discount sum.
    applyDiscount(mDataset.get(position).getDiscount(), holder.discountEditText);
  }

  // Return the size of your dataset (invoked by the layout manager)
  @Override
  public int getItemCount() {
    return mDataset.size();
  }

  /**
   * Drops the row, shifts the stored discounts of later rows down by one, and rebinds every row so
   * the captured positions match again.
   */
  public void removeAt(int position) {

    // Example: keys {0, 2, 3} with position 2 removed become {0, 2}, where the new key 2 holds the
    // old value for 3. The removed key itself is dropped.
    TreeMap<Integer, String> shifted = new TreeMap<>();
    for (Map.Entry<Integer, String> entry : valueList.entrySet()) {
      if (entry.getKey() < position) {
        shifted.put(entry.getKey(), entry.getValue());
      } else if (entry.getKey() > position) {
        shifted.put(entry.getKey() - 1, entry.getValue());
      }
    }
    valueList = shifted;
    mDataset.remove(position);
    // A full rebind is needed because every later row's listeners captured positions that are now
    // off by one.
    notifyDataSetChanged();
  }

  /**
   * Uses the holder tag on its field to find the row at each edit, so one watcher stays correct as
   * rows move.
   */
  private final class DiscountTextWatcher implements TextWatcher {
    private EditText editText;

    public DiscountTextWatcher(EditText editText) {
      super();
      this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      String discountString = s.toString();
      LogUtils.LOGE("Discount offer", "" + discountString);
      if (HelperFunction.checkStringEmpty(discountString)) {
        // Get the current index in question.
        OfferDetailsListAdapter.ViewHolder holder = (OfferDetailsListAdapter.ViewHolder) editText.getTag();
        int pos = holder.getAdapterPosition();
        if (HelperFunction.checkStringEmpty(mDataset.get(pos).getAmount()) && !mDataset.get(pos).getAmount().equalsIgnoreCase("N/a")) {
          // Compared as doubles, so "1500.5" parses, while non-numeric text throws
          // NumberFormatException. Example: with an amount of 1500, typing 2000 restores the
          // stored discount, and that setText runs this watcher again with the old value.
          if (Double.parseDouble(discountString) > Double.parseDouble(mDataset.get(pos).getAmount())) {
            // Discount larger than the amount: restore the previous discount
            editText.setText(mDataset.get(pos).getDiscount());
          } else {
            applyDiscount(discountString, editText);
          }
        }
      } else {
        // An emptied field counts as a zero discount and still refreshes the totals.
        applyDiscount("0", editText);
      }
    }
  }

  private Long discountedOfferDetails;
  /**
   * Set only through its setter; applyDiscount writes to it unconditionally.
   */
  private TextView finalOfferPriceTextView;


  public void setDiscountedOfferDetails(Long discountedOfferDetails) {
    this.discountedOfferDetails = discountedOfferDetails;
  }

  /**
   * Must be called before the first bind; applyDiscount writes to this view whenever the list is
   * non-empty.
   */
  public void setFinalOfferPriceTextView(TextView finalOfferPriceTextView) {
    this.finalOfferPriceTextView = finalOfferPriceTextView;
  }

  /**
   * Receives the total discount including scheme amounts; needed before the first bind.
   */
  public void setTotalDiscountTextView(TextView totalDiscountTextView) {
    this.totalDiscountTextView = totalDiscountTextView;
  }
  /**
   * Receives the amount after free rows are removed, with scheme amounts added back; needed before
   * the first bind.
   */
  public void setTotalAmountTextView(TextView totalAmountTextView) {
    this.totalAmountTextView = totalAmountTextView;
  }

}
