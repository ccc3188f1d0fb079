/*
 * Shows a compact list of Model_My_Documents entries for OPD registration, reusing the
 * row_my_documents layout. Each bind shrinks the padding and text and shows the document name,
 * with the file name in the price field. It always uses the PDF icon and hides edit and delete.
 * Taps on the icon or on the whole row go to the static ClickListener with the bound position.
 * setNewList swaps the list and redraws all rows.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import java.util.List;

import model.Model_My_Documents;

public class Adapter_OPD_Registraion extends RecyclerView.Adapter<Adapter_OPD_Registraion.MyViewHolder> {
    public interface ClickListener {

        void onItemClick(int position, View v);
    }
    Context mContext;
    List<Model_My_Documents> listMyDoc;
    /**
     * Static and shared by every instance. It must be set before a row is tapped.
     */
    public static ClickListener clickListener;

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public Adapter_OPD_Registraion(Context context, List<Model_My_Documents> myDocList){
        mContext = context;
        listMyDoc = myDocList;
    }

    public void setNewList(List<Model_My_Documents> myDocList) {
        listMyDoc = myDocList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_my_documents, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        ProgressBar progressBar;
        ImageView ivEdit,ivFullScreen;
        TextView tvName;
        ImageView ivDelete;
        TextView tvPrice;
        LinearLayout ll;
        public MyViewHolder( View itemView) {
            super(itemView);
            progressBar=itemView.findViewById(R.id.pb);
            ivEdit = itemView.findViewById(R.id.ivEdit);
            ivFullScreen= itemView.findViewById(R.id.ivFullScreen);
            tvName = itemView.findViewById(R.id.tvName);
            ivDelete= itemView.findViewById(R.id.ivDelete);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            ll = itemView.findViewById(R.id.ll);
        }
    }

    @Override
    public void onBindViewHolder( MyViewHolder holder, final int position) {
        // Padding is in pixels and setTextSize(12) is in sp. These override the document layout's
        // values on every bind so the shared layout looks denser here.
        holder.ll.setPadding(12,5,12,5);
        holder.progressBar.setVisibility(View.GONE);
        holder.tvName.setTextSize(12);
        holder.tvPrice.setTextSize(12);
        holder.tvName.setText(listMyDoc.get(position).getDocumentName());
        holder.tvPrice.setVisibility(View.VISIBLE);
        // The price field carries the file name, not a price.
        holder.tvPrice.setText(listMyDoc.get(position).getFileName());
        holder.ivEdit.setVisibility(View.GONE);
        holder.ivDelete.setVisibility(View.GONE);

        holder.ivFullScreen.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_pdf_format));

        holder.ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position,v);
            }
        });
        // The edit and delete handlers are attached even though both views are hidden above. A
        // GONE view receives no taps, so only the icon and the row reach the listener.
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position,v);
            }
        });
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position,v);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position,v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listMyDoc.size();
    }

}
