/*
 * Shows a list of hospital call records as cards built from the raw_pm_daily_calls layout, one
 * card per Model_My_Calls_Hospital. RecyclerView calls onCreateViewHolder to inflate a card, then
 * onBindViewHolder, which passes the item and its position to MyViewHolder.setData. setData fills
 * the card's text, icons and colours and wires its click handlers. Clicks reach the single
 * ClickListener that the host registers through setOnItemClickListener, which must happen before
 * any card is tapped.
 */
package Adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.zenvitor.practicemanagement.R

import model.Model_My_Calls_Hospital

class Adapter_My_Calls_Hospital(
        private val mContext: Context,
        private val listMyCalls: List<Model_My_Calls_Hospital>
) : RecyclerView.Adapter<Adapter_My_Calls_Hospital.MyViewHolder>() {

    /**
     * Single callback for both the card body and its menu text; it can be set only through
     * setOnItemClickListener.
     */
    var clickListener: ClickListener? = null
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.raw_pm_daily_calls, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listMyCalls.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.setData(listMyCalls[position], position)
    }

    fun setOnItemClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    /**
     * Receives the bound position and the tapped view, so a caller can tell a menu tap (the tvMenu
     * view) from a card tap (the whole row).
     */
    interface ClickListener {
        fun onItemClick(position: Int, v: View)
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun setData(model_My_Calls_Hospital: Model_My_Calls_Hospital, position: Int) {
            itemView.findViewById<TextView>(R.id.pm_ot_call_tv_info).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tvMenu).visibility = View.VISIBLE


            // For example, FromTime "10:00", ToTime "11:30" and Duration "1h 30m" give "10:00 -
            // 11:30 (1h 30m)".
            itemView.findViewById<TextView>(R.id.pm_ot_call_tv_time).text = "${model_My_Calls_Hospital.FromTime} - ${model_My_Calls_Hospital.ToTime} (${model_My_Calls_Hospital.Duration})"
            itemView.findViewById<TextView>(R.id.pm_ot_call_tv_hospital_service).text = model_My_Calls_Hospital.DoctorName
            itemView.findViewById<TextView>(R.id.pm_ot_call_tv_doctor).text = model_My_Calls_Hospital.DoctorNameInReal
            // A DoctorAssigned value of "0" hides the doctor line; any other value, including
            // null, shows it.
            if (model_My_Calls_Hospital.DoctorAssigned.equals("0")) {
                itemView.findViewById<TextView>(R.id.pm_ot_call_tv_doctor).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.pm_ot_call_tv_doctor).visibility = View.VISIBLE
            }
            itemView.findViewById<TextView>(R.id.pm_ot_call_tv_patient).text = model_My_Calls_Hospital.PatientName
            // Only the exact string "1" gives the check icon; any other value shows the warning
            // icon.
            if (model_My_Calls_Hospital.PACStatus == "1")
                itemView.findViewById<ImageView>(R.id.ivPac).setImageResource(R.mipmap.ic_check)
            else
                itemView.findViewById<ImageView>(R.id.ivPac).setImageResource(R.mipmap.ic_warning)
            if (model_My_Calls_Hospital.RecordStatus == "1")
                itemView.findViewById<ImageView>(R.id.ivPac1).setImageResource(R.mipmap.ic_check)
            else
                itemView.findViewById<ImageView>(R.id.ivPac1).setImageResource(R.mipmap.ic_warning)


            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for text it cannot parse, so a bad Backcolor or Fontcolor
            // stops the bind.
            itemView.findViewById<CardView>(R.id.pm_ot_call_cv_main)
                    .setCardBackgroundColor(Color.parseColor(model_My_Calls_Hospital.Backcolor))

            itemView.findViewById<TextView>(R.id.pm_ot_call_tv_time)
                    .setTextColor(Color.parseColor(model_My_Calls_Hospital.Fontcolor))

            itemView.findViewById<TextView>(R.id.pm_ot_call_tv_hospital_service)
                    .setTextColor(Color.parseColor(model_My_Calls_Hospital.Fontcolor))
            itemView.findViewById<TextView>(R.id.pm_ot_call_tv_doctor)
                    .setTextColor(Color.parseColor(model_My_Calls_Hospital.Fontcolor))
            itemView.findViewById<TextView>(R.id.pm_ot_call_tv_patient)
                    .setTextColor(Color.parseColor(model_My_Calls_Hospital.Fontcolor))
            itemView.findViewById<TextView>(R.id.tvPac)
                    .setTextColor(Color.parseColor(model_My_Calls_Hospital.Fontcolor))
            itemView.findViewById<TextView>(R.id.tvPac1)
                    .setTextColor(Color.parseColor(model_My_Calls_Hospital.Fontcolor))


            // The position captured here is the one from this bind, not a later adapter position.
            itemView.setOnClickListener {
                clickListener!!.onItemClick(position, itemView)
            }


            itemView.findViewById<TextView>(R.id.tvMenu).setOnClickListener {
                clickListener!!.onItemClick(position, itemView.findViewById(R.id.tvMenu))
            }


        }
    }
}
