/*
 * Wires one screen's view tree to typed view references for the Android data binding library; the
 * layout binds no variables or observable fields. The public constructor has mapBindings walk the
 * inflated root and fill a 210-slot array, using sViewsWithIds to decide which slot each view with
 * an id lands in. The private constructor casts each slot to its widget type and hands them in a
 * fixed order to the superclass. mDirtyFlags, guarded by the instance lock, is the only state
 * shared among invalidateAll, hasPendingBindings and executeBindings.
 */
package com.zenvitor.practicemanagement.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for its abstract superclass: the superclass takes the view references, and this
 * class finds them in the tree and keeps the rebind flag.
 */
public class ActivityAnaesthesiaRecordsEntryRecordPeriburbalBindingImpl extends ActivityAnaesthesiaRecordsEntryRecordPeriburbalBinding  {

    /**
     * Stays null: the layout has no included sub-layouts, so mapBindings has no nested bindings to
     * create or place.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lookup table from a view's id to its slot in the bindings array. Built once when the class
     * loads and shared by every instance, so it must not be changed after the static block.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Set explicitly because a static final field must be assigned exactly once in the
        // initializer.
        sIncludes = null;
        // SparseIntArray maps int keys to int values without boxing. A second put with the same
        // key would replace the earlier slot, leaving that slot null and failing or passing null
        // at its cast below.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot values run from 1 upward, one per entry, while slot 0 is kept for the root view.
        // With 209 entries the highest slot is 209, which is why mapBindings is asked for 210
        // slots.
        sViewsWithIds.put(2131363163, 1);
        sViewsWithIds.put(2131363164, 2);
        sViewsWithIds.put(2131362674, 3);
        sViewsWithIds.put(2131362572, 4);
        sViewsWithIds.put(2131365446, 5);
        sViewsWithIds.put(2131365444, 6);
        sViewsWithIds.put(2131362555, 7);
        sViewsWithIds.put(2131364375, 8);
        sViewsWithIds.put(2131364374, 9);
        sViewsWithIds.put(2131364808, 10);
        sViewsWithIds.put(2131363140, 11);
        sViewsWithIds.put(2131363110, 12);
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
        sViewsWithIds.put(2131362088, 124);
        sViewsWithIds.put(2131363160, 125);
        sViewsWithIds.put(2131363131, 126);
        sViewsWithIds.put(2131362090, 127);
        sViewsWithIds.put(2131363162, 128);
        sViewsWithIds.put(2131363133, 129);
        sViewsWithIds.put(2131362089, 130);
        sViewsWithIds.put(2131363161, 131);
        sViewsWithIds.put(2131363132, 132);
        sViewsWithIds.put(2131362087, 133);
        sViewsWithIds.put(2131363159, 134);
        sViewsWithIds.put(2131363130, 135);
        sViewsWithIds.put(2131363156, 136);
        sViewsWithIds.put(2131363127, 137);
        sViewsWithIds.put(2131364367, 138);
        sViewsWithIds.put(2131364366, 139);
        sViewsWithIds.put(2131363138, 140);
        sViewsWithIds.put(2131363153, 141);
        sViewsWithIds.put(2131363123, 142);
        sViewsWithIds.put(2131363154, 143);
        sViewsWithIds.put(2131363124, 144);
        sViewsWithIds.put(2131363155, 145);
        sViewsWithIds.put(2131363125, 146);
        sViewsWithIds.put(2131364359, 147);
        sViewsWithIds.put(2131364358, 148);
        sViewsWithIds.put(2131363134, 149);
        sViewsWithIds.put(2131363141, 150);
        sViewsWithIds.put(2131363111, 151);
        sViewsWithIds.put(2131363142, 152);
        sViewsWithIds.put(2131363112, 153);
        sViewsWithIds.put(2131363143, 154);
        sViewsWithIds.put(2131363113, 155);
        sViewsWithIds.put(2131364361, 156);
        sViewsWithIds.put(2131364360, 157);
        sViewsWithIds.put(2131363135, 158);
        sViewsWithIds.put(2131363144, 159);
        sViewsWithIds.put(2131363114, 160);
        sViewsWithIds.put(2131363145, 161);
        sViewsWithIds.put(2131363115, 162);
        sViewsWithIds.put(2131363146, 163);
        sViewsWithIds.put(2131363116, 164);
        sViewsWithIds.put(2131364363, 165);
        sViewsWithIds.put(2131364362, 166);
        sViewsWithIds.put(2131363136, 167);
        sViewsWithIds.put(2131363147, 168);
        sViewsWithIds.put(2131363117, 169);
        sViewsWithIds.put(2131363148, 170);
        sViewsWithIds.put(2131363118, 171);
        sViewsWithIds.put(2131363149, 172);
        sViewsWithIds.put(2131363119, 173);
        sViewsWithIds.put(2131364365, 174);
        sViewsWithIds.put(2131364364, 175);
        sViewsWithIds.put(2131363137, 176);
        sViewsWithIds.put(2131363150, 177);
        sViewsWithIds.put(2131363120, 178);
        sViewsWithIds.put(2131363151, 179);
        sViewsWithIds.put(2131363121, 180);
        sViewsWithIds.put(2131363152, 181);
        sViewsWithIds.put(2131363122, 182);
        sViewsWithIds.put(2131363158, 183);
        sViewsWithIds.put(2131363129, 184);
        sViewsWithIds.put(2131363157, 185);
        sViewsWithIds.put(2131363128, 186);
        sViewsWithIds.put(2131363139, 187);
        sViewsWithIds.put(2131363108, 188);
        sViewsWithIds.put(2131364357, 189);
        sViewsWithIds.put(2131364355, 190);
        sViewsWithIds.put(2131364356, 191);
        sViewsWithIds.put(2131364373, 192);
        sViewsWithIds.put(2131364376, 193);
        sViewsWithIds.put(2131364372, 194);
        sViewsWithIds.put(2131364371, 195);
        sViewsWithIds.put(2131364378, 196);
        sViewsWithIds.put(2131364377, 197);
        sViewsWithIds.put(2131364368, 198);
        sViewsWithIds.put(2131364369, 199);
        sViewsWithIds.put(2131364370, 200);
        sViewsWithIds.put(2131364352, 201);
        sViewsWithIds.put(2131364354, 202);
        sViewsWithIds.put(2131364353, 203);
        sViewsWithIds.put(2131364476, 204);
        sViewsWithIds.put(2131364475, 205);
        sViewsWithIds.put(2131364474, 206);
        sViewsWithIds.put(2131364473, 207);
        sViewsWithIds.put(2131364472, 208);
        // Last entry, slot 209. The private constructor reads bindings[209] and casts it to a
        // Button, so a change to this table and a change to the casts below must be made together.
        sViewsWithIds.put(2131363107, 209);
    }

    /**
     * Public entry point, taking the already-inflated root and an optional binding component. It
     * builds the slot array first, then delegates, so the private constructor always receives a
     * filled array.
     */
    public ActivityAnaesthesiaRecordsEntryRecordPeriburbalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root. For each view whose id is a key in
        // sViewsWithIds, it stores that view at the mapped slot; the root is stored at slot 0.
        // Slots whose views are absent stay null. Example: the entry with value 12 puts its view
        // at bindings[12], which is later cast to utils.MultiTextInputAutoCompleteTextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 210, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled slot array and turns it into typed fields on the superclass. Each cast
     * throws ClassCastException if the layout puts a different widget type at that id, so casts,
     * layout and table have to agree.
     */
    private ActivityAnaesthesiaRecordsEntryRecordPeriburbalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, so no field listeners are registered and
        // onFieldChange is never reached with a valid id. After it, argument order must match the
        // superclass constructor's parameter order exactly: swapping two arguments of the same
        // type compiles but assigns the wrong views to the named fields. bindings[0] is the root,
        // typed here as a CoordinatorLayout.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[69]
            , (android.widget.Button) bindings[45]
            , (android.widget.CheckBox) bindings[133]
            , (android.widget.CheckBox) bindings[124]
            , (android.widget.CheckBox) bindings[130]
            , (android.widget.CheckBox) bindings[127]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[62]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[113]
            , (android.widget.LinearLayout) bindings[102]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.Button) bindings[209]
            , (com.google.android.material.textfield.TextInputEditText) bindings[135]
            , (com.google.android.material.textfield.TextInputEditText) bindings[126]
            , (com.google.android.material.textfield.TextInputEditText) bindings[132]
            , (com.google.android.material.textfield.TextInputEditText) bindings[129]
            , (com.google.android.material.textfield.TextInputEditText) bindings[188]
            , (com.google.android.material.textfield.TextInputEditText) bindings[123]
            , (utils.MultiTextInputAutoCompleteTextView) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[153]
            , (com.google.android.material.textfield.TextInputEditText) bindings[155]
            , (com.google.android.material.textfield.TextInputEditText) bindings[151]
            , (com.google.android.material.textfield.TextInputEditText) bindings[162]
            , (com.google.android.material.textfield.TextInputEditText) bindings[164]
            , (com.google.android.material.textfield.TextInputEditText) bindings[160]
            , (com.google.android.material.textfield.TextInputEditText) bindings[171]
            , (com.google.android.material.textfield.TextInputEditText) bindings[173]
            , (com.google.android.material.textfield.TextInputEditText) bindings[169]
            , (com.google.android.material.textfield.TextInputEditText) bindings[180]
            , (com.google.android.material.textfield.TextInputEditText) bindings[182]
            , (com.google.android.material.textfield.TextInputEditText) bindings[178]
            , (com.google.android.material.textfield.TextInputEditText) bindings[144]
            , (com.google.android.material.textfield.TextInputEditText) bindings[146]
            , (com.google.android.material.textfield.TextInputEditText) bindings[142]
            , (com.google.android.material.textfield.TextInputEditText) bindings[122]
            , (com.google.android.material.textfield.TextInputEditText) bindings[137]
            , (com.google.android.material.textfield.TextInputEditText) bindings[186]
            , (com.google.android.material.textfield.TextInputEditText) bindings[184]
            , (android.widget.LinearLayout) bindings[149]
            , (android.widget.LinearLayout) bindings[158]
            , (android.widget.LinearLayout) bindings[167]
            , (android.widget.LinearLayout) bindings[176]
            , (android.widget.LinearLayout) bindings[140]
            , (com.google.android.material.textfield.TextInputLayout) bindings[134]
            , (com.google.android.material.textfield.TextInputLayout) bindings[125]
            , (com.google.android.material.textfield.TextInputLayout) bindings[131]
            , (com.google.android.material.textfield.TextInputLayout) bindings[128]
            , (com.google.android.material.textfield.TextInputLayout) bindings[187]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[152]
            , (com.google.android.material.textfield.TextInputLayout) bindings[154]
            , (com.google.android.material.textfield.TextInputLayout) bindings[150]
            , (com.google.android.material.textfield.TextInputLayout) bindings[161]
            , (com.google.android.material.textfield.TextInputLayout) bindings[163]
            , (com.google.android.material.textfield.TextInputLayout) bindings[159]
            , (com.google.android.material.textfield.TextInputLayout) bindings[170]
            , (com.google.android.material.textfield.TextInputLayout) bindings[172]
            , (com.google.android.material.textfield.TextInputLayout) bindings[168]
            , (com.google.android.material.textfield.TextInputLayout) bindings[179]
            , (com.google.android.material.textfield.TextInputLayout) bindings[181]
            , (com.google.android.material.textfield.TextInputLayout) bindings[177]
            , (com.google.android.material.textfield.TextInputLayout) bindings[143]
            , (com.google.android.material.textfield.TextInputLayout) bindings[145]
            , (com.google.android.material.textfield.TextInputLayout) bindings[141]
            , (com.google.android.material.textfield.TextInputLayout) bindings[136]
            , (com.google.android.material.textfield.TextInputLayout) bindings[185]
            , (com.google.android.material.textfield.TextInputLayout) bindings[183]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.ScrollView) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[121]
            , (com.google.android.material.textfield.TextInputEditText) bindings[91]
            , (com.google.android.material.textfield.TextInputEditText) bindings[110]
            , (com.google.android.material.textfield.TextInputEditText) bindings[80]
            , (com.google.android.material.textfield.TextInputLayout) bindings[120]
            , (com.google.android.material.textfield.TextInputLayout) bindings[90]
            , (com.google.android.material.textfield.TextInputLayout) bindings[109]
            , (com.google.android.material.textfield.TextInputLayout) bindings[79]
            , (android.widget.RadioButton) bindings[198]
            , (android.widget.RadioButton) bindings[199]
            , (android.widget.RadioButton) bindings[200]
            , (android.widget.RadioButton) bindings[195]
            , (android.widget.RadioButton) bindings[194]
            , (android.widget.RadioButton) bindings[192]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[201]
            , (android.widget.RadioButton) bindings[203]
            , (android.widget.RadioButton) bindings[202]
            , (android.widget.RadioButton) bindings[190]
            , (android.widget.RadioButton) bindings[191]
            , (android.widget.RadioButton) bindings[189]
            , (android.widget.RadioButton) bindings[148]
            , (android.widget.RadioButton) bindings[147]
            , (android.widget.RadioButton) bindings[157]
            , (android.widget.RadioButton) bindings[156]
            , (android.widget.RadioButton) bindings[166]
            , (android.widget.RadioButton) bindings[165]
            , (android.widget.RadioButton) bindings[175]
            , (android.widget.RadioButton) bindings[174]
            , (android.widget.RadioButton) bindings[139]
            , (android.widget.RadioButton) bindings[138]
            , (android.widget.RadioButton) bindings[193]
            , (android.widget.RadioButton) bindings[197]
            , (android.widget.RadioButton) bindings[196]
            , (android.widget.RadioButton) bindings[96]
            , (android.widget.RadioButton) bindings[98]
            , (android.widget.RadioButton) bindings[97]
            , (android.widget.RadioButton) bindings[99]
            , (android.widget.CheckBox) bindings[114]
            , (android.widget.CheckBox) bindings[117]
            , (android.widget.CheckBox) bindings[118]
            , (android.widget.CheckBox) bindings[119]
            , (android.widget.CheckBox) bindings[116]
            , (android.widget.CheckBox) bindings[115]
            , (android.widget.RadioButton) bindings[85]
            , (android.widget.RadioButton) bindings[86]
            , (android.widget.RadioButton) bindings[83]
            , (android.widget.RadioButton) bindings[84]
            , (android.widget.RadioButton) bindings[87]
            , (android.widget.RadioButton) bindings[88]
            , (android.widget.RadioButton) bindings[82]
            , (android.widget.RadioButton) bindings[89]
            , (android.widget.RadioButton) bindings[92]
            , (android.widget.RadioButton) bindings[94]
            , (android.widget.RadioButton) bindings[93]
            , (android.widget.RadioButton) bindings[95]
            , (android.widget.CheckBox) bindings[103]
            , (android.widget.CheckBox) bindings[106]
            , (android.widget.CheckBox) bindings[107]
            , (android.widget.CheckBox) bindings[108]
            , (android.widget.CheckBox) bindings[105]
            , (android.widget.CheckBox) bindings[104]
            , (android.widget.RadioButton) bindings[74]
            , (android.widget.RadioButton) bindings[75]
            , (android.widget.RadioButton) bindings[72]
            , (android.widget.RadioButton) bindings[73]
            , (android.widget.RadioButton) bindings[76]
            , (android.widget.RadioButton) bindings[77]
            , (android.widget.RadioButton) bindings[71]
            , (android.widget.RadioButton) bindings[78]
            , (android.widget.RadioButton) bindings[207]
            , (android.widget.RadioButton) bindings[208]
            , (android.widget.RadioButton) bindings[206]
            , (android.widget.RadioButton) bindings[205]
            , (android.widget.RadioButton) bindings[204]
            , (android.widget.RadioButton) bindings[50]
            , (android.widget.RadioButton) bindings[26]
            , (android.widget.RadioButton) bindings[51]
            , (android.widget.RadioButton) bindings[27]
            , (android.widget.RadioButton) bindings[52]
            , (android.widget.RadioButton) bindings[28]
            , (android.widget.RadioButton) bindings[57]
            , (android.widget.RadioButton) bindings[33]
            , (android.widget.RadioButton) bindings[58]
            , (android.widget.RadioButton) bindings[34]
            , (android.widget.RadioButton) bindings[59]
            , (android.widget.RadioButton) bindings[35]
            , (android.widget.RadioButton) bindings[64]
            , (android.widget.RadioButton) bindings[40]
            , (android.widget.RadioButton) bindings[65]
            , (android.widget.RadioButton) bindings[41]
            , (android.widget.RadioButton) bindings[66]
            , (android.widget.RadioButton) bindings[42]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[111]
            , (android.widget.RadioButton) bindings[112]
            , (android.widget.RadioButton) bindings[100]
            , (android.widget.RadioButton) bindings[101]
            , (android.widget.RadioGroup) bindings[49]
            , (android.widget.RadioGroup) bindings[25]
            , (android.widget.RadioGroup) bindings[56]
            , (android.widget.RadioGroup) bindings[32]
            , (android.widget.RadioGroup) bindings[63]
            , (android.widget.RadioGroup) bindings[39]
            , (android.widget.RadioGroup) bindings[81]
            , (android.widget.RadioGroup) bindings[70]
            , (utils.MultiTextInputAutoCompleteTextView) bindings[18]
            , (com.google.android.material.textfield.TextInputEditText) bindings[21]
            , (com.google.android.material.textfield.TextInputEditText) bindings[61]
            , (com.google.android.material.textfield.TextInputEditText) bindings[37]
            , (com.google.android.material.textfield.TextInputEditText) bindings[68]
            , (com.google.android.material.textfield.TextInputEditText) bindings[44]
            , (com.google.android.material.textfield.TextInputEditText) bindings[54]
            , (com.google.android.material.textfield.TextInputEditText) bindings[30]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[60]
            , (com.google.android.material.textfield.TextInputLayout) bindings[36]
            , (com.google.android.material.textfield.TextInputLayout) bindings[67]
            , (com.google.android.material.textfield.TextInputLayout) bindings[43]
            , (com.google.android.material.textfield.TextInputLayout) bindings[53]
            , (com.google.android.material.textfield.TextInputLayout) bindings[29]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tag on the view in slot 0, the root that was just passed as drawerLayout. The
        // data binding library uses that tag to mark a layout's root during mapping, and it is not
        // needed once the mapping is done.
        this.drawerLayout.setTag(null);
        // Stores this binding on the root view, so that the library's lookup from a view back to
        // its binding, such as DataBindingUtil.getBinding(root), finds this instance.
        setRootTag(root);
        // Marks the binding dirty and schedules a first pass, so hasPendingBindings reports true
        // until executeBindings has run once.
        invalidateAll();
    }

    /**
     * Forces a full rebind on the next pass. Because this layout has one dirty bit, setting it is
     * the same as invalidating everything.
     */
    @Override
    public void invalidateAll() {
        // Holds the instance lock so the write cannot interleave with the read-and-clear in
        // executeBindings. An invalidation that arrives during a pass is then kept for the next
        // one instead of being lost.
        synchronized(this) {
                // Overwrites rather than ORs the flags. With only bit 0 in use, the result is the
                // same either way.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock. requestRebind asks the base class to run a pending binding
        // pass, which ends up calling executeBindings; repeated calls before that pass runs
        // coalesce into one.
        requestRebind();
    }

    /**
     * Reports whether a pass is still owed, by testing mDirtyFlags for any set bit. Example: after
     * construction the flags are 1, so this returns true; after executeBindings clears them, it
     * returns false until the next invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock used by the writers, so a value half-updated by
        // another thread is never seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when the flags are zero. No child bindings exist to consult, so this
        // binding's own flags decide the answer.
        return false;
    }

    /**
     * Would react to changes in observed fields identified by localFieldId. The superclass was
     * given a count of 0, so nothing is observed and the result is always false, meaning no rebind
     * is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No cases: there are no local field ids to dispatch on.
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * The layout declares no binding variables, so nothing is stored for any variableId and the
     * value passed in is ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Starts as true and is never changed on any path, so callers get true for every id,
        // including ids this layout does not know.
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Runs the binding pass the library schedules. It takes a snapshot of the dirty bits and
     * clears them, then has nothing to apply, because no expressions are bound to the views in
     * this layout.
     */
    @Override
    protected void executeBindings() {
        // Local copy so the rest of the pass can work without holding the lock.
        long dirtyFlags = 0;
        // The read and the clear happen together under the lock. A concurrent invalidateAll lands
        // either before the snapshot, and is handled now, or after the clear, and leaves the flags
        // set for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is what makes hasPendingBindings return false afterward.
            // mDirtyFlags starts as all ones, 0xffffffffffffffff, so before the constructor's
            // invalidateAll it is already nonzero; the constructor then sets it to 1, and this
            // line resets it to 0.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
