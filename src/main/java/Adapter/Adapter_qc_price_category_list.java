/*
 * Fills a RecyclerView with price category names, one row per Model_price_category_list entry, and
 * uses the list handed to the constructor for both binding and the item count. Each row gets a
 * divider except the final one.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import java.util.List;

import model.Model_price_category_list;

public class Adapter_qc_price_category_list extends RecyclerView.Adapter<Adapter_qc_price_category_list.MyViewHolder> {

    public Context ctx;

    /**
     * The adapter holds this list by reference, so later changes to it are only drawn after a
     * notify call on the adapter.
     */
    private List<Model_price_category_list> list_priceCategory;

    public Adapter_qc_price_category_list(List<Model_price_category_list> list,Context context) {
        this.list_priceCategory = list;
        this.ctx=context;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_priceCategory;
        View divider_view;

        public MyViewHolder(View view) {
            super(view);
            tv_priceCategory = view.findViewById(R.id.tv_priceCategory);
            divider_view = view.findViewById(R.id.divider_view);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_pm_aqc_price_category_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Model_price_category_list model_price_category_list = list_priceCategory.get(position);

        holder.tv_priceCategory.setText(model_price_category_list.getPriceCategory());

        // The last index is size-1, so a one-entry list shows no divider at all. GONE frees the
        // divider's space, and the else branch undoes it on reused holders.
        if (position==list_priceCategory.size()-1){
            holder.divider_view.setVisibility(View.GONE);
        } else {
            holder.divider_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list on each call, so the result follows the list's current size.
        return list_priceCategory.size();
    }
}
