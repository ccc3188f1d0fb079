/*
 * Shows a vertical timeline of TimeLineModel entries, each opening ActivityPatientPdf for its
 * appointment when tapped. getItemViewType asks TimelineView for a line type based on position and
 * item count, and that type is handed to TimeLineViewHolder, which sets up the line and marker
 * once from the shared TimelineAttributes. onBindViewHolder then fills the text for each entry and
 * sets the marker drawable.
 */
package Adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zenvitor.practicemanagement.ActivityPatientPdf
import com.zenvitor.practicemanagement.R
import com.github.vipulasri.timelineview.TimelineView
import com.github.vipulasri.timelineview.sample.model.Orientation
import com.github.vipulasri.timelineview.sample.model.TimeLineModel
import com.github.vipulasri.timelineview.sample.model.TimelineAttributes

class TimeLineAdapter(private val mContext: Context, private val mFeedList: List<TimeLineModel>, attributes: TimelineAttributes) : RecyclerView.Adapter<TimeLineAdapter.TimeLineViewHolder>() {

    private var mAttributes: TimelineAttributes = attributes

    /**
     * The returned type depends on whether the row is first, last, in between or the only one, so
     * rows at the ends get different line segments.
     */
    override fun getItemViewType(position: Int): Int {
        return TimelineView.getTimeLineViewType(position, itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeLineViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Both orientations currently inflate item_timeline, so the orientation setting does not
        // change the row layout.
        val view: View = if (mAttributes.orientation === Orientation.HORIZONTAL) {
            inflater.inflate(R.layout.item_timeline, parent, false)
        } else {
            inflater.inflate(R.layout.item_timeline, parent, false)
        }
        // viewType is passed as the holder's position argument, so initLine and the line colours
        // use the line type rather than a row index.
        return TimeLineViewHolder(view, viewType)
    }

    override fun onBindViewHolder(holder: TimeLineViewHolder, position: Int) {
        val timeLineModel = mFeedList[position]
        holder.timeline.setMarker(ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_marker), mAttributes.markerColor)
        // An empty date hides the view; visibility is set in both branches so a recycled row does
        // not keep the previous entry's state.
        if ((timeLineModel.date.length) > 0) {
            holder.date.text = timeLineModel.date
            holder.date.visibility = View.VISIBLE
        } else {
            holder.date.visibility = View.GONE
        }
        holder.message.text = timeLineModel.message
        holder.tvOperationName.text = timeLineModel.operation

        // A tap on the row or on tvViewMore sends the same appoinmentIDP under the key
        // "AppoinmentIDP" to ActivityPatientPdf.
        holder.itemView.setOnClickListener {
            val intent = Intent(mContext, ActivityPatientPdf::class.java)
            intent.putExtra("AppoinmentIDP", timeLineModel.appoinmentIDP)
            mContext.startActivity(intent)
        }
        holder.tvViewMore.setOnClickListener {
            val intent = Intent(mContext, ActivityPatientPdf::class.java)
            intent.putExtra("AppoinmentIDP", timeLineModel.appoinmentIDP)
            mContext.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return mFeedList.size
    }

    /**
     * Timeline styling is applied only in init, so a holder keeps the attribute values that were
     * read when it was created.
     */
    inner class TimeLineViewHolder(itemView: View, position: Int) : RecyclerView.ViewHolder(itemView) {
        val date: AppCompatTextView
        val message: AppCompatTextView
        val timeline: TimelineView
        val tvOperationName: AppCompatTextView
        val tvViewMore: AppCompatTextView

        init {
            date = itemView.findViewById(R.id.text_timeline_date)
            message = itemView.findViewById(R.id.text_timeline_title)
            timeline = itemView.findViewById(R.id.timeline)
            tvOperationName = itemView.findViewById(R.id.tvOperationName)
            tvViewMore = itemView.findViewById(R.id.tvViewMore)
            timeline.initLine(position)
            timeline.markerSize = mAttributes.markerSize
            timeline.markerColor = mAttributes.markerColor
            timeline.setMarkerInCenter(mAttributes.markerInCenter)
            timeline.linePadding = mAttributes.linePadding
            timeline.lineWidth = mAttributes.lineWidth
            timeline.setStartLineColor(mAttributes.startLineColor, position)
            timeline.setEndLineColor(mAttributes.endLineColor, position)
            timeline.lineStyle = mAttributes.lineStyle
            timeline.setLineStyleDashLength(mAttributes.lineDashWidth)
            timeline.setLineStyleDashGap(mAttributes.lineDashGap)
        }
    }
}
