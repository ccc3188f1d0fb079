/*
 * Lists PDF entries by name and forwards taps to a ClickListener stored in a static field. Because
 * the field is static, a listener set through any instance is shared by every AdapterPdfs.
 * onBindViewHolder installs handlers on both the row and its root layout that pass the bound
 * position to that listener. These replace the handler the holder's constructor set on the row.
 * setOnItemClickListener has to run before the first tap reaches a row.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import java.util.ArrayList;

import model.ModelPDFs;

public class AdapterPdfs extends RecyclerView.Adapter<AdapterPdfs.ViewHolder> {
    private LayoutInflater mInflater;
    ArrayList<ModelPDFs> listPdf;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvPdf;
        ImageView ivPdf;
        RelativeLayout rlRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPdf = itemView.findViewById(R.id.item_pdf_tv_title);
            ivPdf = itemView.findViewById(R.id.item_pdf_iv_pdf);
            rlRoot = itemView.findViewById(R.id.item_pdf_rl_root);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * Returns the entry at the given adapter position. An index outside the list throws
     * IndexOutOfBoundsException.
     */
    public ModelPDFs getItem(int id) {
        return listPdf.get(id);
    }

    // allows clicks events to be caught
    public static AdapterPdfs.ClickListener clickListener;

    public void setOnItemClickListener(AdapterPdfs.ClickListener clickListener) {
        AdapterPdfs.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    // data is passed into the constructor
    public AdapterPdfs(Context context, ArrayList<ModelPDFs> listPdf) {
        this.mInflater = LayoutInflater.from(context);
        this.listPdf = listPdf;
    }

    @Override
    public AdapterPdfs.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_pdfs, parent, false);
        return new AdapterPdfs.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterPdfs.ViewHolder holder, final int position) {
        final ModelPDFs fs = listPdf.get(position);
        holder.tvPdf.setText(fs.getPdfName());

        // The position is captured when the row is bound. Each rebind replaces both handlers with
        // new ones holding the new position.
        holder.itemView.setOnClickListener((view) -> clickListener.onItemClick(position, view));
        holder.rlRoot.setOnClickListener((view) -> clickListener.onItemClick(position, view));
    }

    @Override
    public int getItemCount() {
        return listPdf.size();
    }

    public void onItemClick(View view, int position) {
        getItem(position);

    }
}
