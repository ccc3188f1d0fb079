/*
 * Lets the user pick investigations from a list grouped by type MAJOR, MINOR or OTHER, with a
 * header row and group checkbox shown where a new group starts. The constructor indexes the
 * positions of each group once. Tapping an item toggles it and recomputes the group's all-selected
 * flag. Tapping a header or its checkbox selects the whole group, or clears it when every item was
 * already selected. All selection state lives in the models' flags, which callers read back
 * through get or getInvestigationList, and each change rebinds every row.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import java.util.ArrayList;
import java.util.List;

import model.Model_investigation_master;

public class Adapter_investigation_master_selection extends RecyclerView.Adapter<Adapter_investigation_master_selection.MyViewHolder> {

    private ArrayList<Model_investigation_master> investigationList;

    public Context ctx;
    /**
     * Static and shared by all instances. It must be set before an item is tapped, because item
     * clicks call it directly.
     */
    public static ClickListener clickListener;
    ArrayList<Integer> listOfPosition;
    ArrayList<Integer> listOfPos;

    ArrayList<Integer> listPosMajor;
    ArrayList<Integer> listPosMinor;
    ArrayList<Integer> listPosOther;
    /**
     * Set only when the scan reaches the last item of a group with every item selected, and
     * cleared straight away, so it never carries over between calls.
     */
    boolean isLast = false;
    boolean isLastInner = false;

    public Model_investigation_master get(int position) {
        return investigationList.get(position);
    }


    public interface ClickListener {
        void onItemClick(int position, View v);

    }


    public Adapter_investigation_master_selection(ArrayList<Model_investigation_master> investigationList, Context ctx) {


        this.investigationList = investigationList;
        this.ctx = ctx;
        notifyDataSetChanged();

        listOfPosition = new ArrayList<>();
        listOfPos = new ArrayList<>();

        listPosMajor = new ArrayList<>();
        listPosMinor = new ArrayList<>();
        listPosOther = new ArrayList<>();


        // Group positions are fixed here, so the list must not be reordered or resized afterwards.
        // Types are compared ignoring case, and items of any other type belong to no group.
        for (int i = 0; i < investigationList.size(); i++) {
            Model_investigation_master model_investigation_master = investigationList.get(i);
            if (model_investigation_master.getGroupType().equalsIgnoreCase("MAJOR"))
                listPosMajor.add(i);
            else if (model_investigation_master.getGroupType().equalsIgnoreCase("MINOR"))
                listPosMinor.add(i);
            else if (model_investigation_master.getGroupType().equalsIgnoreCase("OTHER"))
                listPosOther.add(i);
        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tvCategory;
        CheckBox cb_select, cbCategory;
        LinearLayout llCategory;
        CardView cvInvestigation;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.cb_select = itemView.findViewById(R.id.cb_select);
            this.llCategory = itemView.findViewById(R.id.llCategory);
            this.tvCategory = itemView.findViewById(R.id.tvCategory);
            this.cvInvestigation = itemView.findViewById(R.id.cvInvestigation);
            this.cbCategory = itemView.findViewById(R.id.cbCategory);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_pm_investigation_master_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Model_investigation_master investigation = investigationList.get(position);


        // The group checkbox mirrors the item's all-selected flag, which the group logic sets to
        // the same value on every item of a group.
        if (investigation.isAllselected())
            holder.cbCategory.setChecked(true);
        else
            holder.cbCategory.setChecked(false);

        // Line breaks are stripped from the group name, so group G with type T shows as "G -> T".
        holder.tv_name.setText(investigation.getGroupName().replace("\n", "").replace("\r", "") + " -> " + investigation.getInvestigationType());
        holder.tvCategory.setText(investigation.getGroupType());


        // A header shows on the first row and wherever the group type differs from the previous
        // row's, ignoring case. Each group therefore gets a single header only if its items are
        // contiguous.
        if (position == 0) {
            holder.llCategory.setVisibility(View.VISIBLE);
        } else {
            if (position > 0) {
                if (!investigation.getGroupType().equalsIgnoreCase(investigationList.get(position - 1).getGroupType())) {
                    holder.llCategory.setVisibility(View.VISIBLE);
                } else {
                    holder.llCategory.setVisibility(View.GONE);
                }
            }
        }


        if (investigation.isFlag_selected())
            holder.cb_select.setChecked(true);
        else
            holder.cb_select.setChecked(false);

        holder.cb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle runs before the listener, so the listener sees the new selected
                // state.
                check(position);
                clickListener.onItemClick(position, holder.itemView);
            }
        });
        // The group checkbox and the header both act on the whole group of this row.
        holder.cbCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAll(investigation.getGroupType());
            }
        });
        holder.llCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAll(investigation.getGroupType());
            }
        });
        holder.cvInvestigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check(position);
                clickListener.onItemClick(position, holder.itemView);
            }
        });


    }

    /**
     * An unknown group type leaves the list empty, so nothing changes beyond a full redraw.
     */
    private void checkAll(String groupType) {
        ArrayList<Integer> list = new ArrayList<>();
        if (groupType.equalsIgnoreCase("MAJOR")) {
            list = listPosMajor;
        } else if (groupType.equalsIgnoreCase("MINOR")) {
            list = listPosMinor;
        } else if (groupType.equalsIgnoreCase("OTHER")) {
            list = listPosOther;
        }

        decideWhetherFullGroupisCheckedOrNot(list, true);
    }

    /**
     * Scans the group in order, and the first unselected item ends the scan. From a group click,
     * that case selects every item and marks all of them all-selected; from a single check, it
     * clears all-selected on every item. If the scan reaches the last item with every item
     * selected, a group click clears every item, while a single check marks all of them
     * all-selected. For a group of three with states true, false, true, the scan stops at the
     * second item. An empty group changes nothing.
     */
    private void decideWhetherFullGroupisCheckedOrNot(List<Integer> list, boolean isFromClickALl) {
        for (int i = 0; i < list.size(); i++) {
            int type = list.get(i);
            Model_investigation_master model_investigation_master = investigationList.get(type);
            if (model_investigation_master.isFlag_selected()) {
                if (i == list.size() - 1)
                    isLast = true;
                if (isLast) {
                    isLast = false;
                    for (int j = 0; j < list.size(); j++) {
                        type = list.get(j);
                        model_investigation_master = investigationList.get(type);
                        if (isFromClickALl) {
                            model_investigation_master.setFlag_selected(false);
                            model_investigation_master.setAllselected(false);
                        } else
                            model_investigation_master.setAllselected(true);
                    }
                }
            } else {
                isLast = false;
                for (int j = 0; j < list.size(); j++) {
                    type = list.get(j);
                    model_investigation_master = investigationList.get(type);
                    if (isFromClickALl) {
                        model_investigation_master.setFlag_selected(true);
                        model_investigation_master.setAllselected(true);
                    } else
                        model_investigation_master.setAllselected(false);
                }
                break;
            }
        }
        // Rebinds every row so that both item and group checkboxes reflect the new flags.
        notifyDataSetChanged();

    }

    /**
     * Toggles the item's selected flag, then recomputes the all-selected flag for its whole group.
     * Ticking the last unticked item of a group therefore also ticks the group checkbox.
     */
    public void check(int position) {
        Model_investigation_master model_Investigation_master = investigationList.get(position);
        if (model_Investigation_master.isFlag_selected()) {
            model_Investigation_master.setFlag_selected(false);
            // Stores the same object back at its position; the change has already been made on the
            // model itself.
            investigationList.set(position, model_Investigation_master);
        } else {
            model_Investigation_master.setFlag_selected(true);
            investigationList.set(position, model_Investigation_master);
        }

        ArrayList<Integer> list = new ArrayList<>();
        if (investigationList.get(position).getGroupType().equalsIgnoreCase("MAJOR")) {
            list = listPosMajor;
        } else if (investigationList.get(position).getGroupType().equalsIgnoreCase("MINOR")) {
            list = listPosMinor;
        } else if (investigationList.get(position).getGroupType().equalsIgnoreCase("OTHER")) {
            list = listPosOther;
        }

        decideWhetherFullGroupisCheckedOrNot(list, false);


    }

    @Override
    public int getItemCount() {
        return investigationList.size();
    }


    public void setOnItemClickListener(final ClickListener clickListener) {
        this.clickListener = clickListener;


    }

    /**
     * Returns the adapter's own list, not a copy, with the current selection flags.
     */
    public ArrayList<Model_investigation_master> getInvestigationList() {
        return investigationList;
    }
}
