/*
 * Binds a list of cities to rows that each show the city's name. get lets a host look up the city
 * at a chosen position, for example after a tap it detects itself. The ClickListener interface
 * declares no methods.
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

import model.Model_city;

public class Adapter_city_selection extends RecyclerView.Adapter<Adapter_city_selection.MyViewHolder> {
    private List<Model_city> list_city;
    public Context ctx;
    /**
     * Static, so one listener is shared by every instance of this adapter.
     */
    public static ClickListener clickListener;

    /**
     * Returns the model at that position from the adapter's list; a position out of range throws,
     * as List.get does.
     */
    public Model_city get(int position) {
        return list_city.get(position);
    }

    public interface ClickListener {
    }

    public void setOnItemClickListener(final ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Keeps the caller's list by reference, so later changes show only after a notify call.
     */
    public Adapter_city_selection(List<Model_city> list_city, Context ctx) {
        this.list_city = list_city;
        this.ctx = ctx;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_pm_city_selection, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Model_city model_city = list_city.get(position);
        holder.tv_name.setText(model_city.getCityName());
    }

    @Override
    public int getItemCount() {
        return list_city.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The name view is found by the id R.id.name, not by an id matching the field name.
            tv_name = itemView.findViewById(R.id.name);
        }
    }
}
