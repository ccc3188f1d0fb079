/*
 * Maps layout resource ids and layout tags to data-binding classes for two anaesthesia record
 * layouts. INTERNAL_LAYOUT_ID_LOOKUP turns an R.layout id into a local number, 1 or 2. That number
 * selects the binding class once the root view's tag matches the expected string. Layouts outside
 * the table give null, and collectDependencies lists the library's base-adapters mapper as a
 * further mapper.
 */
package com.zenvitor.practicemanagement;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvitor.practicemanagement.databinding.ActivityAnaesthesiaRecordsEntryRecordPeriburbalBindingImpl;
import com.zenvitor.practicemanagement.databinding.ActivityAnaesthesiaRecordsEntryTopicalAnaesthesiaBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so 0 means "not handled here" and the local
   * numbers start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_anaesthesia_records_entry_record_periburbal, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_anaesthesia_records_entry_topical_anaesthesia, 2);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked only for known layouts; a known layout whose root view has no tag, or a
      // different tag, throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_anaesthesia_records_entry_record_periburbal_0".equals(tag)) {
            return new ActivityAnaesthesiaRecordsEntryRecordPeriburbalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_anaesthesia_records_entry_record_periburbal is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_anaesthesia_records_entry_topical_anaesthesia_0".equals(tag)) {
            return new ActivityAnaesthesiaRecordsEntryTopicalAnaesthesiaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_anaesthesia_records_entry_topical_anaesthesia is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload, but the switch has no cases, so after the tag check
    // this returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * The reverse of the tag check: maps a tag string to its R.layout id, or 0 when the tag is
   * neither of the two.
   */
  public int getLayoutId(String tag) {
    if ("layout/activity_anaesthesia_records_entry_record_periburbal_0".equals(tag)) {
      return R.layout.activity_anaesthesia_records_entry_record_periburbal;
    }
    if ("layout/activity_anaesthesia_records_entry_topical_anaesthesia_0".equals(tag)) {
      return R.layout.activity_anaesthesia_records_entry_topical_anaesthesia;
    }
    return 0;
  }

  public String convertBrIdToString(int localId) {
    // Returns null for every id; this mapper keeps no id-to-name table.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 because exactly one dependency, the data-binding library's base-adapters mapper,
    // is added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
