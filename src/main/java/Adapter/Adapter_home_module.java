/*
 * Renders home screen modules as tiles with a title, a Glide-loaded icon, an optional coloured
 * ring round the icon and a red count badge. The from argument picks the colour source: "user"
 * reads the static iconFontColor of Activity_pm_home, and anything else reads the hospital login
 * details, which are loaded once in the constructor. Each tile's main layout sends clicks, with
 * the bound position, to one static listener.
 */
package Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenvitor.practicemanagement.Activity_pm_home;
import com.zenvitor.practicemanagement.R;

import java.util.List;

import model.Model_Hospital_Login_Data;
import model.Model_module;

import utils.BadgeDrawable;
import utils.Global_variable;

public class Adapter_home_module extends RecyclerView.Adapter<Adapter_home_module.MyViewHolder> {

    private List<Model_module> moduleList;
    private Context context;
    /**
     * Static and shared by all instances. It must be set before any tile is tapped, because
     * onClick calls it directly.
     */
    public static ClickListener clickListener;
    Model_Hospital_Login_Data modelHospital;
    String from;

    public interface ClickListener {

        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(final ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public Adapter_home_module(List<Model_module> moduleList, Context context, String from) {
        this.moduleList = moduleList;
        this.context = context;
        this.from = from;
        // Read once here, so later changes to the stored login details reach the tiles only
        // through a new adapter.
        modelHospital = Global_variable.getHospitalLoginDetails(context);
        notifyDataSetChanged();

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_count;
        ImageView iv_icon;
        ConstraintLayout cv_main;

        public MyViewHolder(@NonNull View itemView) {

            super(itemView);
            this.tv_title = itemView.findViewById(R.id.tv_title);
            this.tv_count = itemView.findViewById(R.id.tv_Count);
            this.iv_icon = itemView.findViewById(R.id.iv_icon);
            this.cv_main = itemView.findViewById(R.id.cv_main);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_em_module, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        Model_module model_module = moduleList.get(position);
        // An empty colour string keeps the layout's own text colour. A non-empty value must be in
        // a form Color.parseColor accepts, such as "#RRGGBB", or it throws.
        if (!Activity_pm_home.iconFontColor.equals(""))
            holder.tv_title.setTextColor(Color.parseColor(Activity_pm_home.iconFontColor));
        holder.tv_title.setText(model_module.getModule_name());


        // Loads the module's icon scaled to 200 by 200 pixels and lets Glide cache it on disk.
        Glide.with(context).load(model_module.getDrawable_icon())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .override(200, 200)).into(holder.iv_icon);


        holder.cv_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when this row was bound.
                clickListener.onItemClick(position, v);
            }
        });

        int count = model_module.getNotificationCount();
        if (from.equals("user")) {
            if (!Activity_pm_home.iconFontColor.equals("")) {
                // The background is cast to GradientDrawable so its stroke can be set, so
                // circle_bgd must inflate to that type. The ring is 2 dp wide and drawn in the
                // chosen colour.
                holder.iv_icon.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_bgd));
                GradientDrawable circle = (GradientDrawable) (holder.iv_icon.getBackground());
                circle.setStroke(convertDip2Pixels(context, 2), Color.parseColor(Activity_pm_home.iconFontColor));
            }
        } else {
            if (!modelHospital.getIconFontColor().equals("")) {
                holder.iv_icon.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_bgd));
                GradientDrawable circle = (GradientDrawable) (holder.iv_icon.getBackground());
                circle.setStroke(convertDip2Pixels(context, 2), Color.parseColor(modelHospital.getIconFontColor()));
            }
        }

        // Only a positive count gets a badge; otherwise the text is cleared so that a recycled row
        // does not keep an earlier badge.
        if (count > 0) {
            BadgeDrawable.Builder builder = new BadgeDrawable.Builder();
            builder.type(1);
            builder.number(count);
            builder.badgeColor(Color.RED);
            BadgeDrawable badge = builder.build();
            SpannableString spannableString = new SpannableString(TextUtils.concat(badge.toSpannable()));
            holder.tv_count.setText(spannableString);
        } else holder.tv_count.setText("");
    }

    /**
     * Converts density-independent pixels to pixels for this display and truncates the result, so
     * 2 dp at a density of 1.5 gives 3 px and at 2.75 gives 5 px.
     */
    public static int convertDip2Pixels(Context context, int dip) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dip,
                context.getResources()
                        .getDisplayMetrics()
        );
    }

    @Override
    public int getItemCount() {
        return moduleList.size();
    }


}
