/*
 * Binds the views of a screen layout to typed fields so activity code can reach them without
 * looking each one up. A static table maps view ids to slot numbers, and the public constructor
 * uses it to collect the views into a 134-slot array. The private constructor then casts each slot
 * to its widget type and passes them all to the superclass. The binding declares no variables or
 * observed fields, so every rebind only clears the dirty flag and changes no view. Reads and
 * writes of that flag are guarded by synchronizing on the instance.
 */
package com.zenvitor.practicemanagement.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import utils.MultiTextInputAutoCompleteTextView;

/**
 * Concrete binding whose only job is filling the superclass's view fields. It adds no expressions,
 * so later rebinding leaves the views as they are.
 */
public class ActivityAnaesthesiaRecordsEntryTopicalAnaesthesiaBindingImpl extends ActivityAnaesthesiaRecordsEntryTopicalAnaesthesiaBinding  {

    /**
     * Null because no included layout needs its own nested binding; mapBindings receives it
     * unchanged.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lookup from view id to slot index in the array built by mapBindings. Slot 0 is not a value
     * here; it holds the root, which the constructor casts to CoordinatorLayout.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // Filled once when the class loads and only read afterwards, so every instance shares the
        // same table. The values run from 1 to 133 with no repeats, matching the 134 slots
        // requested in the public constructor.
        sViewsWithIds = new SparseIntArray();
        // Worked case: a view found under the root whose id equals 2131363303 is stored in
        // bindings[1]. The private constructor later casts that slot to Toolbar. A view id that is
        // absent from this table is skipped and gets no slot.
        sViewsWithIds.put(2131363303, 1);
        sViewsWithIds.put(2131363302, 2);
        sViewsWithIds.put(2131362674, 3);
        sViewsWithIds.put(2131362572, 4);
        sViewsWithIds.put(2131365446, 5);
        sViewsWithIds.put(2131365444, 6);
        sViewsWithIds.put(2131362555, 7);
        sViewsWithIds.put(2131364471, 8);
        sViewsWithIds.put(2131364470, 9);
        sViewsWithIds.put(2131364808, 10);
        sViewsWithIds.put(2131363313, 11);
        sViewsWithIds.put(2131363307, 12);
        sViewsWithIds.put(2131362531, 13);
        sViewsWithIds.put(2131364782, 14);
        sViewsWithIds.put(2131364781, 15);
        sViewsWithIds.put(2131364780, 16);
        sViewsWithIds.put(2131365235, 17);
        sViewsWithIds.put(2131365096, 18);
        sViewsWithIds.put(2131362529, 19);
        sViewsWithIds.put(2131365252, 20);
        sViewsWithIds.put(2131365112, 21);
        sViewsWithIds.put(2131365432, 22);
        sViewsWithIds.put(2131362695, 23);
        sViewsWithIds.put(2131362649, 24);
        sViewsWithIds.put(2131364928, 25);
        sViewsWithIds.put(2131364761, 26);
        sViewsWithIds.put(2131364763, 27);
        sViewsWithIds.put(2131364765, 28);
        sViewsWithIds.put(2131365305, 29);
        sViewsWithIds.put(2131365170, 30);
        sViewsWithIds.put(2131362651, 31);
        sViewsWithIds.put(2131364930, 32);
        sViewsWithIds.put(2131364767, 33);
        sViewsWithIds.put(2131364769, 34);
        sViewsWithIds.put(2131364771, 35);
        sViewsWithIds.put(2131365300, 36);
        sViewsWithIds.put(2131365165, 37);
        sViewsWithIds.put(2131362653, 38);
        sViewsWithIds.put(2131364932, 39);
        sViewsWithIds.put(2131364773, 40);
        sViewsWithIds.put(2131364775, 41);
        sViewsWithIds.put(2131364777, 42);
        sViewsWithIds.put(2131365302, 43);
        sViewsWithIds.put(2131365167, 44);
        sViewsWithIds.put(2131361977, 45);
        sViewsWithIds.put(2131365431, 46);
        sViewsWithIds.put(2131362663, 47);
        sViewsWithIds.put(2131362648, 48);
        sViewsWithIds.put(2131364927, 49);
        sViewsWithIds.put(2131364760, 50);
        sViewsWithIds.put(2131364762, 51);
        sViewsWithIds.put(2131364764, 52);
        sViewsWithIds.put(2131365303, 53);
        sViewsWithIds.put(2131365168, 54);
        sViewsWithIds.put(2131362650, 55);
        sViewsWithIds.put(2131364929, 56);
        sViewsWithIds.put(2131364766, 57);
        sViewsWithIds.put(2131364768, 58);
        sViewsWithIds.put(2131364770, 59);
        sViewsWithIds.put(2131365299, 60);
        sViewsWithIds.put(2131365164, 61);
        sViewsWithIds.put(2131362652, 62);
        sViewsWithIds.put(2131364931, 63);
        sViewsWithIds.put(2131364772, 64);
        sViewsWithIds.put(2131364774, 65);
        sViewsWithIds.put(2131364776, 66);
        sViewsWithIds.put(2131365301, 67);
        sViewsWithIds.put(2131365166, 68);
        sViewsWithIds.put(2131361976, 69);
        sViewsWithIds.put(2131364939, 70);
        sViewsWithIds.put(2131364469, 71);
        sViewsWithIds.put(2131364464, 72);
        sViewsWithIds.put(2131364465, 73);
        sViewsWithIds.put(2131364462, 74);
        sViewsWithIds.put(2131364463, 75);
        sViewsWithIds.put(2131364466, 76);
        sViewsWithIds.put(2131364468, 77);
        sViewsWithIds.put(2131364467, 78);
        sViewsWithIds.put(2131363314, 79);
        sViewsWithIds.put(2131363308, 80);
        sViewsWithIds.put(2131364938, 81);
        sViewsWithIds.put(2131364447, 82);
        sViewsWithIds.put(2131364442, 83);
        sViewsWithIds.put(2131364443, 84);
        sViewsWithIds.put(2131364440, 85);
        sViewsWithIds.put(2131364441, 86);
        sViewsWithIds.put(2131364444, 87);
        sViewsWithIds.put(2131364446, 88);
        sViewsWithIds.put(2131364445, 89);
        sViewsWithIds.put(2131363311, 90);
        sViewsWithIds.put(2131363305, 91);
        sViewsWithIds.put(2131364452, 92);
        sViewsWithIds.put(2131364454, 93);
        sViewsWithIds.put(2131364453, 94);
        sViewsWithIds.put(2131364455, 95);
        sViewsWithIds.put(2131364430, 96);
        sViewsWithIds.put(2131364432, 97);
        sViewsWithIds.put(2131364431, 98);
        sViewsWithIds.put(2131364433, 99);
        sViewsWithIds.put(2131364816, 100);
        sViewsWithIds.put(2131364817, 101);
        sViewsWithIds.put(2131362679, 102);
        sViewsWithIds.put(2131364457, 103);
        sViewsWithIds.put(2131364461, 104);
        sViewsWithIds.put(2131364460, 105);
        sViewsWithIds.put(2131364456, 106);
        sViewsWithIds.put(2131364458, 107);
        sViewsWithIds.put(2131364459, 108);
        sViewsWithIds.put(2131363315, 109);
        sViewsWithIds.put(2131363309, 110);
        sViewsWithIds.put(2131364814, 111);
        sViewsWithIds.put(2131364815, 112);
        sViewsWithIds.put(2131362678, 113);
        sViewsWithIds.put(2131364435, 114);
        sViewsWithIds.put(2131364439, 115);
        sViewsWithIds.put(2131364438, 116);
        sViewsWithIds.put(2131364434, 117);
        sViewsWithIds.put(2131364436, 118);
        sViewsWithIds.put(2131364437, 119);
        sViewsWithIds.put(2131363312, 120);
        sViewsWithIds.put(2131363306, 121);
        sViewsWithIds.put(2131363126, 122);
        sViewsWithIds.put(2131363109, 123);
        sViewsWithIds.put(2131364429, 124);
        sViewsWithIds.put(2131364428, 125);
        sViewsWithIds.put(2131364427, 126);
        sViewsWithIds.put(2131364451, 127);
        sViewsWithIds.put(2131364448, 128);
        sViewsWithIds.put(2131364450, 129);
        sViewsWithIds.put(2131364449, 130);
        sViewsWithIds.put(2131363310, 131);
        sViewsWithIds.put(2131363304, 132);
        // Last and highest slot, 133, which the private constructor casts to Button. Adding a view
        // means giving it a new slot and raising the 134 count to match.
        sViewsWithIds.put(2131363301, 133);
    }

    /**
     * Entry point used when inflating. It delegates to the private constructor with the filled
     * slot array, so the table above must be complete before any instance exists.
     */
    public ActivityAnaesthesiaRecordsEntryTopicalAnaesthesiaBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and fills an array of 134 entries, one per
        // slot index 0 to 133. A slot whose view is not found stays null, and that null then
        // passes through the casts unchanged.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 134, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the slot array and does all further setup. Everything runs in order: superclass
     * fields first, then the tag handling, then the first invalidation.
     */
    private ActivityAnaesthesiaRecordsEntryTopicalAnaesthesiaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the superclass there are no observable fields to watch. The arguments after
        // it must follow the superclass constructor's parameter order exactly, since each cast
        // decides which field gets which view. A view of the wrong type in a slot throws
        // ClassCastException here, during construction.
        super(bindingComponent, root, 0
            , (Button) bindings[69]
            , (Button) bindings[45]
            , (CoordinatorLayout) bindings[0]
            , (ImageView) bindings[19]
            , (ImageView) bindings[13]
            , (ImageView) bindings[7]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[48]
            , (LinearLayout) bindings[24]
            , (LinearLayout) bindings[55]
            , (LinearLayout) bindings[31]
            , (LinearLayout) bindings[62]
            , (LinearLayout) bindings[38]
            , (LinearLayout) bindings[47]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[113]
            , (LinearLayout) bindings[102]
            , (LinearLayout) bindings[23]
            , (TextInputEditText) bindings[123]
            , (TextInputEditText) bindings[122]
            , (Button) bindings[133]
            , (ScrollView) bindings[2]
            , (Toolbar) bindings[1]
            , (TextInputEditText) bindings[132]
            , (TextInputEditText) bindings[121]
            , (TextInputEditText) bindings[91]
            , (MultiTextInputAutoCompleteTextView) bindings[12]
            , (TextInputEditText) bindings[110]
            , (TextInputEditText) bindings[80]
            , (TextInputLayout) bindings[131]
            , (TextInputLayout) bindings[120]
            , (TextInputLayout) bindings[90]
            , (TextInputLayout) bindings[11]
            , (TextInputLayout) bindings[109]
            , (TextInputLayout) bindings[79]
            , (RadioButton) bindings[126]
            , (RadioButton) bindings[125]
            , (RadioButton) bindings[124]
            , (RadioButton) bindings[96]
            , (RadioButton) bindings[98]
            , (RadioButton) bindings[97]
            , (RadioButton) bindings[99]
            , (CheckBox) bindings[114]
            , (CheckBox) bindings[117]
            , (CheckBox) bindings[118]
            , (CheckBox) bindings[119]
            , (CheckBox) bindings[116]
            , (CheckBox) bindings[115]
            , (RadioButton) bindings[85]
            , (RadioButton) bindings[86]
            , (RadioButton) bindings[83]
            , (RadioButton) bindings[84]
            , (RadioButton) bindings[87]
            , (RadioButton) bindings[88]
            , (RadioButton) bindings[82]
            , (RadioButton) bindings[89]
            , (RadioButton) bindings[9]
            , (RadioButton) bindings[8]
            , (RadioButton) bindings[128]
            , (RadioButton) bindings[130]
            , (RadioButton) bindings[129]
            , (RadioButton) bindings[127]
            , (RadioButton) bindings[92]
            , (RadioButton) bindings[94]
            , (RadioButton) bindings[93]
            , (RadioButton) bindings[95]
            , (CheckBox) bindings[103]
            , (CheckBox) bindings[106]
            , (CheckBox) bindings[107]
            , (CheckBox) bindings[108]
            , (CheckBox) bindings[105]
            , (CheckBox) bindings[104]
            , (RadioButton) bindings[74]
            , (RadioButton) bindings[75]
            , (RadioButton) bindings[72]
            , (RadioButton) bindings[73]
            , (RadioButton) bindings[76]
            , (RadioButton) bindings[77]
            , (RadioButton) bindings[71]
            , (RadioButton) bindings[78]
            , (RadioButton) bindings[50]
            , (RadioButton) bindings[26]
            , (RadioButton) bindings[51]
            , (RadioButton) bindings[27]
            , (RadioButton) bindings[52]
            , (RadioButton) bindings[28]
            , (RadioButton) bindings[57]
            , (RadioButton) bindings[33]
            , (RadioButton) bindings[58]
            , (RadioButton) bindings[34]
            , (RadioButton) bindings[59]
            , (RadioButton) bindings[35]
            , (RadioButton) bindings[64]
            , (RadioButton) bindings[40]
            , (RadioButton) bindings[65]
            , (RadioButton) bindings[41]
            , (RadioButton) bindings[66]
            , (RadioButton) bindings[42]
            , (RadioButton) bindings[16]
            , (RadioButton) bindings[15]
            , (RadioButton) bindings[14]
            , (RadioButton) bindings[10]
            , (RadioButton) bindings[111]
            , (RadioButton) bindings[112]
            , (RadioButton) bindings[100]
            , (RadioButton) bindings[101]
            , (RadioGroup) bindings[49]
            , (RadioGroup) bindings[25]
            , (RadioGroup) bindings[56]
            , (RadioGroup) bindings[32]
            , (RadioGroup) bindings[63]
            , (RadioGroup) bindings[39]
            , (RadioGroup) bindings[81]
            , (RadioGroup) bindings[70]
            , (MultiTextInputAutoCompleteTextView) bindings[18]
            , (TextInputEditText) bindings[21]
            , (TextInputEditText) bindings[61]
            , (TextInputEditText) bindings[37]
            , (TextInputEditText) bindings[68]
            , (TextInputEditText) bindings[44]
            , (TextInputEditText) bindings[54]
            , (TextInputEditText) bindings[30]
            , (TextInputLayout) bindings[17]
            , (TextInputLayout) bindings[20]
            , (TextInputLayout) bindings[60]
            , (TextInputLayout) bindings[36]
            , (TextInputLayout) bindings[67]
            , (TextInputLayout) bindings[43]
            , (TextInputLayout) bindings[53]
            , (TextInputLayout) bindings[29]
            , (TextView) bindings[46]
            , (TextView) bindings[22]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            );
        // Clears the tag on the root view now that mapping has used it. Otherwise the tag would
        // stay on the view after binding.
        this.drawerLayout.setTag(null);
        // Stores this binding on the root view so the library can later find it from that view.
        // This must happen before invalidateAll, so the view already carries the binding when the
        // rebind is requested.
        setRootTag(root);
        // Marks the binding dirty and asks for a first rebind, so hasPendingBindings reports true
        // until executeBindings runs.
        invalidateAll();
    }

    /**
     * Replaces all pending flags with the single bit 0x1 rather than OR-ing it in. The field
     * starts as all ones, and the constructor's call here narrows it to 0x1.
     */
    @Override
    public void invalidateAll() {
        // Locked on the instance, the same monitor used in hasPendingBindings and executeBindings,
        // so the flag is never read half-updated.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; the superclass decides when executeBindings actually runs.
        requestRebind();
    }

    /**
     * Any nonzero flag value counts as pending, whether it is 0x1 or the initial all-ones value.
     * Only executeBindings sets it back to zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when the flags read zero, meaning a rebind has cleared them and no
        // invalidation has happened since.
        return false;
    }

    /**
     * No binding variables exist, so every id and value is refused. The false result tells the
     * caller that the variable was not set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false for any id, including unknown ones, leaves the binding unchanged.
        return false;
    }

    /**
     * No observable fields are registered because the superclass got a count of 0. A change
     * callback therefore never marks anything dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The superclass invokes this when a requested rebind runs. It only takes and resets the
     * flags, because there are no expressions that would update views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and zeroes them under one lock, so an invalidation that arrives during
        // a rebind is still seen as pending afterward.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting to zero is what makes hasPendingBindings return false after the first
            // rebind.
            mDirtyFlags = 0;
        }
    }
    //dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
