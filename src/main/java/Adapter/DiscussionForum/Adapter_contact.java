/*
 * Shows a selectable list of contacts, each row with a name, a number, a picture and a checkbox.
 * When a search term is given, the first case-insensitive match inside the name is drawn bold and
 * blue. Contacts without a photo path get a generated letter tile cut into a circle. Selection
 * lives on each contact model, so check and UncheckContact change the model and then refresh every
 * row, and onBindViewHolder copies that state back to the checkbox.
 */
package Adapter.DiscussionForum;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import java.util.ArrayList;

import model.DiscussionForum.Model_contact;

import utils.Global_variable;
import utils.LetterTileProvider;

public class Adapter_contact extends RecyclerView.Adapter<Adapter_contact.MyViewHolder> {

    private ArrayList<Model_contact> list_contact;
    public Context ctx;
    /**
     * With the first constructor no term is set, so the search keeps its empty default.
     */
    String str_search = "";
    /**
     * This field is static, so it is shared by every instance, and the last call to
     * setOnItemClickListener on any adapter replaces it for all of them.
     */
    public static ClickListener clickListener;

    public Adapter_contact(ArrayList<Model_contact> list_contact, Context ctx) {
        this.list_contact = list_contact;
        this.ctx = ctx;
        notifyDataSetChanged();
    }

    public Adapter_contact(ArrayList<Model_contact> list_contact, Context ctx, String str_search) {
        this.list_contact = list_contact;
        this.ctx = ctx;
        this.str_search = str_search;
        notifyDataSetChanged();
    }

    /**
     * Scans the list in order and clears only the first contact whose mobile number equals the
     * argument. It refreshes the whole list even when nothing matched. Every contact's number must
     * be non-null, because equals is called on it.
     */
    public void UncheckContact(String str_number) {
        for (int i = 0; i < list_contact.size(); i++) {
            Model_contact model = list_contact.get(i);
            Global_variable.PrintData("number...." + str_number + "," + model.getMobileNumber());
            if (model.getMobileNumber().equals(str_number)) {
                model.setSelected(false);
                list_contact.set(i, model);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ClickListener clickLis) {
        clickListener = clickLis;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_number;
        private ImageView iv_profile;
        private CheckBox cb_select;

        public MyViewHolder(View itemView) {
            super(itemView);

            iv_profile = itemView.findViewById(R.id.iv_contact_profile);
            tv_name = itemView.findViewById(R.id.tv_contact_name);
            tv_number = itemView.findViewById(R.id.tv_contact_number);
            cb_select = itemView.findViewById(R.id.cb_select);

        }
    }

    @Override
    public Adapter_contact.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_em_contact, parent, false);
        return new Adapter_contact.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(Adapter_contact.MyViewHolder holder, final int position) {
        // Row views are recycled, so every branch below sets the text, the image and the checkbox
        // again for this position.
        Model_contact mContact = list_contact.get(position);

        String name = mContact.getDisplayName();

        // The match is case-insensitive and only its first occurrence is used. For example, the
        // name "Anna Smith" with the search "smi" gives startPos 5 and endPos 8, so "Smi" is drawn
        // bold and blue.
        int startPos = name.toLowerCase().indexOf(str_search.toLowerCase());
        int endPos = startPos + str_search.length();

        if (startPos != -1) {
            Spannable spanText = new SpannableString(name);
            ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#1E88E5")});
            TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
            spanText.setSpan(highlightSpan, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_name.setText(spanText);
        } else {
            holder.tv_name.setText(mContact.getDisplayName());
            holder.tv_name.setTextColor(Color.parseColor("#353535"));
        }

        holder.tv_number.setText(mContact.getMobileNumber());

        // A stored photo path is shown as a URI. Otherwise a letter tile is built from the name,
        // using the row position as its key, and then cropped to a circle.
        if (mContact.getPhotoPath() != null) {
            holder.iv_profile.setImageURI(Uri.parse(mContact.getPhotoPath()));
        } else {
            int tileSize = ctx.getResources().getDimensionPixelSize(R.dimen.letter_tile_size);
            LetterTileProvider tileProvider = new LetterTileProvider(ctx);
            Bitmap letterTile = tileProvider.getLetterTile(mContact.getDisplayName(), String.valueOf(position), tileSize, tileSize);
            holder.iv_profile.setImageBitmap(getCircularBitmap(letterTile));

        }

        // Both branches set the checkbox explicitly so that a recycled row does not keep the tick
        // from an earlier contact.
        if (mContact.isSelected()) {
            holder.cb_select.setChecked(mContact.isSelected());
        } else {
            holder.cb_select.setChecked(false);
        }

    }

    /**
     * Flips the selected flag of the contact at this position, which must be within the list, and
     * then redraws all rows.
     */
    public void check(final int position) {
        Model_contact mContact = list_contact.get(position);
        if (!mContact.isSelected()) {
            mContact.setSelected(true);
            list_contact.set(position, mContact);
            notifyDataSetChanged();
        } else {
            mContact.setSelected(false);
            list_contact.set(position, mContact);
            notifyDataSetChanged();
        }
    }



    /**
     * Returns the adapter's own list rather than a copy, so the selection flags the caller reads
     * are the live ones.
     */
    public ArrayList<Model_contact> getContactList() {
        return list_contact;
    }

    @Override
    public int getItemCount() {
        return list_contact.size();
    }

    public interface ClickListener {
    }


    /**
     * Crops the bitmap to a centered square and draws an opaque anti-aliased circle on it. The
     * SRC_IN mode then keeps source pixels only inside that circle. For example, a 120x80 input
     * gives size 80 and an x offset of (80-120)/2 = -20, so 20 px are cut from each side. The
     * input is recycled here, so callers must not use it afterwards.
     */
    protected Bitmap getCircularBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, size, size);

        paint.setAntiAlias(true);
        canvas.drawOval(new RectF(rect), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2, (size - bitmap.getHeight()) / 2, paint);
        bitmap.recycle();

        return output;
    }

}
