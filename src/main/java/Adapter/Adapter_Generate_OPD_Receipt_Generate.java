/*
 * Edits receipt lines that each have a price, a discount and a total, keeping the models and the
 * fields in step as the user types. Each bind loads the model's values into the fields, then
 * attaches fresh price and discount TextWatchers. Each watcher recomputes the total as price minus
 * discount, with a floor of 0 and two decimal places, and writes all three field texts back into
 * the model at the bound position. It then notifies the static ClickListener. getOPDList returns
 * the live list, so the caller can read the edited values.
 */
package Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

import model.Model_vital_master;

public class Adapter_Generate_OPD_Receipt_Generate extends RecyclerView.Adapter<Adapter_Generate_OPD_Receipt_Generate.MyViewHolder> {

    private ArrayList<Model_vital_master> opdList;
    public Context ctx;
    boolean disableStartTime;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvService;
        TextInputEditText tetPrice, tetDiscount, tetTotal;
        TextInputLayout tilPrice, tilDiscount, tilTotal;
        /**
         * The watchers are kept on the holder so that the next bind can remove exactly the
         * instances it added. An anonymous watcher that was not stored could not be removed later.
         */
        TextWatcher priceWatcher, discountWatcher;

        public MyViewHolder(View itemView) {
            super(itemView);
            tilPrice = itemView.findViewById(R.id.tilPrice);
            tilDiscount = itemView.findViewById(R.id.tilDiscount);
            tilTotal = itemView.findViewById(R.id.tilTotal);
            tvService = itemView.findViewById(R.id.tvService);
            tetPrice = itemView.findViewById(R.id.tetPrice);
            tetDiscount = itemView.findViewById(R.id.tetDiscount);
            tetTotal = itemView.findViewById(R.id.tetTotal);
        }
    }

    public void setNewList(ArrayList<Model_vital_master> opdList) {
        this.opdList = opdList;
        notifyDataSetChanged();
    }

    public ArrayList<Model_vital_master> getOPDList() {
        return opdList;
    }

    /**
     * The listener is stored statically and shared by all instances. It must be set before any
     * typing, because both watchers call it on every text change.
     */
    public static ClickListener clickListener;

    public void setOnItemClickListener(ClickListener clickListener) {
        Adapter_Generate_OPD_Receipt_Generate.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    public Adapter_Generate_OPD_Receipt_Generate(ArrayList<Model_vital_master> opdList, Context ctx, boolean disableStartTime) {
        this.opdList = opdList;
        this.ctx = ctx;
        this.disableStartTime = disableStartTime;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_generate_opd_receipt_generate, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Model_vital_master model = opdList.get(position);
        holder.tetPrice.removeTextChangedListener(holder.priceWatcher);
        holder.tetDiscount.removeTextChangedListener(holder.discountWatcher);
        // Rows are numbered from 1 for display, so position 0 shows "1. " before the service name.
        holder.tvService.setText((position + 1) + ". " + model.getRecordVitalName());
        holder.tetPrice.setText(model.getPrice());
        holder.tetTotal.setText(model.getTotal());
        holder.tetDiscount.setText(model.getDiscount());

        // Watchers from an earlier bind are removed above, so a recycled holder only updates
        // its current position.
        holder.priceWatcher = new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Reads price and discount from the views, so an empty field counts as 0;
                // non-numeric text counts as 0 as well.
                opdList.get(position).setPrice(s.toString());
                float price = parseOrZero(holder.tetPrice.getText().toString());
                float discount = parseOrZero(holder.tetDiscount.getText().toString());
                float total = parseOrZero(holder.tetTotal.getText().toString());

                // For example, price 100 and discount 30 give 70. Price 20 and discount 50 give a
                // negative difference, so the total becomes 0.
                float myTotal = (price - discount) > 0 ? (price - discount) : 0;

                // The pattern "0.00" always keeps two fraction digits: 70 becomes "70.00" and 12.5
                // becomes "12.50".
                DecimalFormat newFormat = new DecimalFormat("0.00");
                // Writing the total does not re-enter either watcher, because no watcher is
                // attached to the total field.
                holder.tetTotal.setText(String.valueOf(newFormat.format(myTotal)));

                opdList.get(position).setTotal(String.valueOf(newFormat.format(myTotal)));
                // These last setters store what the fields now hold. The model ends with the typed
                // price, the typed discount and the formatted total.
                opdList.get(position).setPrice(holder.tetPrice.getText().toString());
                opdList.get(position).setDiscount(holder.tetDiscount.getText().toString());
                opdList.get(position).setTotal(holder.tetTotal.getText().toString());
                // The callback passes the edited field as its view, so the listener can tell a
                // price change from a discount change.
                clickListener.onItemClick(position, holder.tetPrice);
            }
        };
        holder.tetPrice.addTextChangedListener(holder.priceWatcher);

        holder.discountWatcher = new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The model's price is set again below from the price field, so it still ends up
                // holding the price field's text.
                opdList.get(position).setPrice(s.toString());
                float price = parseOrZero(holder.tetPrice.getText().toString());
                float discount = parseOrZero(holder.tetDiscount.getText().toString());
                float total = parseOrZero(holder.tetTotal.getText().toString());

                // Uses the same rule as the price watcher: the total is the larger of price minus
                // discount and 0, so a discount equal to the price gives "0.00".
                float  myTotal = (price - discount) > 0 ? (price - discount) : 0;

                DecimalFormat newFormat = new DecimalFormat("0.00");
                holder.tetTotal.setText(String.valueOf(newFormat.format(myTotal)));

                opdList.get(position).setTotal(String.valueOf(newFormat.format(myTotal)));
                opdList.get(position).setPrice(holder.tetPrice.getText().toString());
                opdList.get(position).setDiscount(holder.tetDiscount.getText().toString());
                opdList.get(position).setTotal(holder.tetTotal.getText().toString());
                clickListener.onItemClick(position, holder.tetDiscount);
            }
        };
        holder.tetDiscount.addTextChangedListener(holder.discountWatcher);
    }

    @Override
    public int getItemCount() {
        return opdList.size();
    }

    /**
     * Blank text is checked first, so an empty field returns 0 without going through parseFloat.
     * parseFloat accepts forms such as "1e2", which gives 100. Anything it rejects is caught, so a
     * half-typed number never throws out of a watcher.
     */
    private static float parseOrZero(String text) {
        try {
            return text.equals("") ? 0 : Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
