/*
 * Lists templates, one item_my_templates row per Model_My_Templates, with a primary label and an
 * action icon. The strFrom screen key given at construction controls that icon. With
 * "InvestigationList" or "OPD" the icon is shown, and "OPD" turns it into a delete icon; any other
 * key hides it. Taps on the icon and on the whole row both go to the static ClickListener with the
 * bound position. Callers can read an item back through get.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import java.util.List;

import model.Model_My_Templates;

public class Adapter_My_Templates_Inv extends RecyclerView.Adapter<Adapter_My_Templates_Inv.MyViewHolder> {

    /**
     * Static, so the last listener set on any instance serves all of them. It must be set before a
     * row is tapped.
     */
    public static ClickListener clickListener;
    public Context ctx;
    private List<Model_My_Templates> templateList;
    String strFrom;

    /**
     * Returns the item at the given position from the held list and throws for an index outside
     * it.
     */
    public Model_My_Templates get(int position) {
        return templateList.get(position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivEditPatient;
        TextView tvPrimaryStatus;
        LinearLayout cvMain;

        public MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvPrimaryStatus = view.findViewById(R.id.tvPrimaryStatus);
            ivEditPatient = view.findViewById(R.id.iv_city_menu);
            cvMain = view.findViewById(R.id.cvMain);
        }
    }

    public void setOnItemClickListener(ClickListener clickListener1) {
        clickListener = clickListener1;
    }

    public Adapter_My_Templates_Inv(List<Model_My_Templates> templateList, Context ctx,String strFrom) {
        this.templateList = templateList;
        this.ctx = ctx;
        this.strFrom = strFrom;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_templates, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Model_My_Templates template = templateList.get(position);
        holder.tvName.setText(template.getTemplateName());


        // strFrom is fixed for each adapter, so every row gets the same icon visibility and icon.
        if(strFrom.equals("InvestigationList") || strFrom.equals("OPD"))
            holder.ivEditPatient.setVisibility(View.VISIBLE);
        else
            holder.ivEditPatient.setVisibility(View.GONE);

        if(strFrom.equals("OPD"))
            holder.ivEditPatient.setImageResource(R.drawable.ic_delete_black_24dp);

        // The icon and the row send the same position, so the listener tells them apart by the
        // view.
        holder.ivEditPatient.setOnClickListener(v -> clickListener.onItemClick(position, v));
        holder.cvMain.setOnClickListener(v -> clickListener.onItemClick(position, v));

        holder.tvPrimaryStatus.setTextColor(ContextCompat.getColor(ctx,R.color.blue_darken_10));
        // Only the exact string "1" marks a template as primary. Both branches set visibility so
        // that a recycled row does not keep the label.
        if(template.getPrimaryStatus().equals("1"))
            holder.tvPrimaryStatus.setVisibility(View.VISIBLE);
        else
            holder.tvPrimaryStatus.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return templateList.size();
    }

    public interface ClickListener {
        void onItemClick(int position, View v);

    }

}
