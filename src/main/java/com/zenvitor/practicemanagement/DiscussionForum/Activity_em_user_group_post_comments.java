package com.zenvitor.practicemanagement.DiscussionForum;

import Adapter.DiscussionForum.Adapter_user_group_post_comment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenvitor.practicemanagement.PracticeManager;
import com.zenvitor.practicemanagement.R;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;

import events.EventAddNewComment;
import events.EventUpdateCommentCount;
import events.EventUpdateReplyCount;

import id.zelory.compressor.Compressor;

import interfaces.WebserviceCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import model.DiscussionForum.Model_em_user_group;
import model.DiscussionForum.Model_em_user_group_post;
import model.DiscussionForum.Model_em_user_post_comment;
import model.DiscussionForum.Model_image_upload;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ExifUtil;
import utils.Global_variable;
import utils.PrefManager;
import utils.RecyclerTouchListener;
import utils.WebserviseCall;

/**
 * Comments of one post, newest at the bottom, ten per page with older pages loaded on scrolling up.
 * A comment may carry text and one image; the comment count and the newest comment are posted as
 * sticky events for the post list, and reply counts come back from the reply screen.
 */
public class Activity_em_user_group_post_comments extends AppCompatActivity implements WebserviceCallback {
    RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    Adapter_user_group_post_comment mAdapter;
    // list_comment holds the comments newest first; list_rows adds the date rows for the adapter.
    ArrayList<Model_em_user_post_comment> list_comment = new ArrayList<>();
    ArrayList<Model_em_user_post_comment> list_rows = new ArrayList<>();
    WebserviseCall webserviceCall = new WebserviseCall();
    Model_em_user_group obj_group;
    Model_em_user_group_post obj_post;
    PrefManager pref;
    Toolbar toolbar;
    ImageView iv_gallery, iv_post, iv_delete;
    EditText ed_comment;
    FloatingActionButton fab_comment;
    ProgressBar pb;
    LinearLayout ll_container, ll_write_comment;
    TextView tv_write_comment_disable, tv_noRecordFound;
    String selected_image_path = "";
    int position_Count = 0;
    int comment_count = 0;
    Model_em_user_post_comment selected_comment;
    private Boolean loading = false;
    private final int requestCode_Upload = 1;
    private final int requestCode_CommentList = 10;
    private final int requestCode_DeleteComment = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_em_user_group_post_comments);
        initialize();
        getObjectFromIntent();
        getCommentList();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                list_comment = new ArrayList<>();
                position_Count = 0;
                getCommentList();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling up to the top (the oldest row) loads the next older page.
                if (dy < 0 && !loading && !recyclerView.canScrollVertically(-1)) {
                    getCommentList();
                }
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
            }

            @Override
            public void onLongClick(View view, int position) {
                if (list_rows.get(position).user_type != 2) {
                    showCommentDialogue(list_rows.get(position));
                }
            }
        }));

        ed_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enableCommentButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        fab_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeybord();
                uploadComment();
            }
        });

        iv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilePickerBuilder instance = FilePickerBuilder.getInstance();
                instance.setMaxCount(1);
                instance.setActivityTheme(R.style.FilePickerTheme);
                instance.pickPhoto(Activity_em_user_group_post_comments.this);
            }
        });

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected_image_path = "";
                updateImageSelectionview();
            }
        });

        webserviceCall.setOnProgressUpdateListener(new WebserviseCall.ProgressUpdateListener() {
            @Override
            public void onProgressUpdate(int value) {
                pb.setProgress(value);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventUpdateReplyCount event) {
        for (Model_em_user_post_comment comment : list_comment) {
            if (comment.getDiscussionReplyIDP().equals(event.CommentID)) {
                comment.setReplyCount(event.ReplyCount);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void getCommentList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("DiscussionForumIDP", obj_post.getDiscussionForumIDP());
            jsonObject.put("UserIDP", Global_variable.getIDP());
            jsonObject.put("positioncount", String.valueOf(position_Count));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loading = true;
        mSwipeRefreshLayout.setRefreshing(true);
        webserviceCall.withBodyParameter(Global_variable.URL_comment_list, requestCode_CommentList, this, Global_variable.encodeBase64(jsonObject.toString()), true);
    }

    private void uploadComment() {
        try {
            List<String> filePath = new ArrayList<>();
            HashMap<String, String> user = pref.getUserLoginData();
            Map<String, String> urlParam = new HashMap<>();
            urlParam.put("discussionforumidp", obj_post.getDiscussionForumIDP());
            urlParam.put("comment", URLEncoder.encode(ed_comment.getText().toString().trim(), "utf-8"));
            urlParam.put("discussionuseridp", obj_post.getUserID());
            if (selected_image_path.length() > 0) {
                urlParam.put("imagecount", "1");
                filePath.add(selected_image_path);
                pb.setVisibility(View.VISIBLE);
            } else {
                urlParam.put("imagecount", "0");
            }
            urlParam.put("useridp", Global_variable.getIDP());
            urlParam.put("username", user.get("UserName"));
            urlParam.put("u", Global_variable.getUserName());
            urlParam.put("p", Global_variable.getPassword());
            urlParam.put("type", Global_variable.getUserType());
            urlParam.put("appcode", "0");
            fab_comment.setEnabled(false);
            Model_image_upload model_image_upload = new Model_image_upload(Global_variable.URL_Post_comment, "image", filePath, urlParam, requestCode_Upload, this);
            webserviceCall.UploadFileswithBodyParameter(model_image_upload);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void deleteComment(Model_em_user_post_comment obj_comment) {
        selected_comment = obj_comment;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("DiscussionCommentIDP", obj_comment.getDiscussionReplyIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webserviceCall.withBodyParameter(Global_variable.URL_delete_comment, requestCode_DeleteComment, this, Global_variable.encodeBase64(jsonObject.toString()), true);
    }

    private void showCommentDialogue(final Model_em_user_post_comment obj_comment) {
        CharSequence dialogList[] = new CharSequence[]{"Copy text"};
        if (obj_comment.getUserIDP().equals(Global_variable.getIDP())) {
            dialogList = new CharSequence[]{"Copy text", "Delete Message"};
        }
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setItems(dialogList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("Message text", Global_variable.getLocalizeConvertValue(obj_comment.getReplyContent())));
                } else {
                    deleteComment(obj_comment);
                }
            }
        });
        b.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FilePickerConst.REQUEST_CODE_PHOTO && resultCode == RESULT_OK && data != null) {
            try {
                File actualImageFile = new File(data.getStringArrayListExtra("SELECTED_PHOTOS").get(0));
                Compressor compressor = new Compressor(this);
                compressor.setQuality(50);
                Bitmap compressedBitmap = compressor.compressToBitmap(actualImageFile);
                Bitmap bitmap = ExifUtil.rotateMyBitmap(Uri.fromFile(actualImageFile), getContentResolver(), compressedBitmap);
                File destination = new File(getCacheDir(), "tempBMP.jpg");
                FileOutputStream fo = new FileOutputStream(destination);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fo);
                fo.close();
                selected_image_path = destination.getPath();
                updateImageSelectionview();
            } catch (Exception e) {
                Global_variable.PrintData("Error..." + e.getMessage());
                Toast.makeText(this, "You cancelled image capture", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void WebserviceResponse(final String response, final Boolean isSuccessful, final String message, final int requestCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
                pb.setVisibility(View.GONE);
                enableCommentButton();
                if (isSuccessful) {
                    switch (requestCode) {
                        case requestCode_Upload:
                            ProcessUpload(response);
                            break;
                        case requestCode_CommentList:
                            loading = false;
                            ProcessResponseCommentList(response);
                            break;
                        case requestCode_DeleteComment:
                            ProcessResponseDeleteComment(response);
                            break;
                    }
                } else if (message.equals("internet unavailable")) {
                    Toast.makeText(Activity_em_user_group_post_comments.this, "Internet connection not available", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Activity_em_user_group_post_comments.this, "Some error occurred", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void ProcessResponseCommentList(String response) {
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            if (jsonObject.getString("Status").equals("OK")) {
                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                for (int i = 0; i < jsonArray.length(); i++) {
                    list_comment.add(getComment(jsonArray.getJSONObject(i)));
                }
                position_Count = position_Count + 10;
                if (jsonArray.length() != 10) {
                    loading = true;
                }
                if (list_comment.size() > 0) {
                    postCommentCount(list_comment.get(0).getCommentCount());
                }
                setRecycleView();
            } else {
                Toast.makeText(this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void ProcessUpload(String response) {
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            if (jsonObject.getString("Status").equals("OK")) {
                JSONArray array_data = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                Model_em_user_post_comment model = getComment(array_data.getJSONObject(0));
                list_comment.add(0, model);
                position_Count++;
                postCommentCount(model.getCommentCount());
                EventBus.getDefault().postSticky(new EventAddNewComment(model.getReplyContent()));
                selected_image_path = "";
                ed_comment.setText("");
                updateImageSelectionview();
                setRecycleView();
                recyclerView.scrollToPosition(0);
            } else {
                Toast.makeText(this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void ProcessResponseDeleteComment(String response) {
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            if (jsonObject.getString("Status").equals("OK")) {
                list_comment.remove(selected_comment);
                position_Count--;
                postCommentCount(String.valueOf(comment_count - 1));
                setRecycleView();
            } else {
                Toast.makeText(this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private Model_em_user_post_comment getComment(JSONObject data) throws JSONException {
        int user_type = data.getString("UserIDP").equals(Global_variable.getIDP()) ? 0 : 1;
        return new Model_em_user_post_comment(data.getString("UserIDP"), data.getString("Salutation"),
                data.getString("FirstName"), data.getString("LastName"), data.getString("Photo"),
                data.getString("DiscussionReplyIDP"), data.getString("ReplyContent"), data.getString("ImageStatus"),
                data.getString("Image"), data.getString("TimeStamp"), data.getString("ReplyCount"),
                data.getString("CommentCount"), "false", user_type, data.getString("TimeStamp"));
    }

    private void postCommentCount(String count) {
        comment_count = Integer.parseInt(count);
        EventBus.getDefault().postSticky(new EventUpdateCommentCount(obj_post.getDiscussionForumIDP(), count));
    }

    /**
     * Rebuilds the adapter rows: each comment, marked as a continuation ("true") when the older
     * comment before it is from the same user on the same day, and a date row above each day.
     */
    private void setRecycleView() {
        list_rows = new ArrayList<>();
        for (int i = 0; i < list_comment.size(); i++) {
            Model_em_user_post_comment comment = list_comment.get(i);
            String day = getDay(comment);
            Model_em_user_post_comment older = i + 1 < list_comment.size() ? list_comment.get(i + 1) : null;
            boolean sameDay = older != null && getDay(older).equals(day);
            comment.setStatus(String.valueOf(sameDay && older.getUserIDP().equals(comment.getUserIDP())));
            list_rows.add(comment);
            if (!sameDay) {
                list_rows.add(new Model_em_user_post_comment("", "", "", "", "", "", "", "", "", "", "", "", "", 2, day));
            }
        }
        tv_noRecordFound.setVisibility(list_rows.size() == 0 ? View.VISIBLE : View.GONE);
        mAdapter.setNewData(list_rows);
    }

    private String getDay(Model_em_user_post_comment comment) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(Global_variable.StringToDate(comment.getDateTime(), "yyyy-MM-dd HH:mm:ss"));
    }

    private void updateImageSelectionview() {
        if (selected_image_path.length() > 0) {
            iv_post.setImageBitmap(BitmapFactory.decodeFile(selected_image_path));
            ll_container.setVisibility(View.VISIBLE);
            iv_gallery.setVisibility(View.GONE);
        } else {
            ll_container.setVisibility(View.GONE);
            iv_gallery.setVisibility(View.VISIBLE);
        }
        enableCommentButton();
    }

    private void enableCommentButton() {
        fab_comment.setEnabled(ed_comment.getText().toString().trim().length() > 0 || selected_image_path.length() > 0);
    }

    private void getObjectFromIntent() {
        Bundle bundle = getIntent().getExtras();
        obj_group = bundle.getParcelable("GroupObject");
        obj_post = bundle.getParcelable("postObject");
        getSupportActionBar().setTitle(obj_post.getTopic());
        String receivedText = bundle.getString("receivedTextFromSendIntent");
        if (receivedText != null && receivedText.length() > 0) {
            ed_comment.setText(receivedText);
            Global_variable.receivedText = "";
        }
        if (obj_post.getCompleteStatus().equals("1")) {
            tv_write_comment_disable.setVisibility(View.VISIBLE);
            ll_write_comment.setVisibility(View.GONE);
        }
        mAdapter = new Adapter_user_group_post_comment(list_rows, this, obj_group, obj_post, getResources().getDisplayMetrics().widthPixels * 60 / 100);
        recyclerView.setAdapter(mAdapter);
    }

    public void hideKeybord() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(ed_comment.getWindowToken(), 0);
    }

    private void initialize() {
        recyclerView = findViewById(R.id.em_user_group_post_comments_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(mLayoutManager);
        mSwipeRefreshLayout = findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);
        pref = new PrefManager(getApplicationContext());
        iv_gallery = findViewById(R.id.iv_gallery);
        iv_post = findViewById(R.id.iv_post);
        iv_delete = findViewById(R.id.iv_delete);
        ed_comment = findViewById(R.id.ed_comment);
        fab_comment = findViewById(R.id.fab_comment_post);
        pb = findViewById(R.id.pb_upload);
        ll_container = findViewById(R.id.rl_container);
        ll_write_comment = findViewById(R.id.ll_write_comment);
        tv_write_comment_disable = findViewById(R.id.tv_write_comment_disable);
        tv_noRecordFound = findViewById(R.id.tv_noRecordFound);
        toolbar = findViewById(R.id.toolbar_post_comment);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        enableCommentButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webserviceCall.cancelRequest();
        // The post list has taken these on its return; a later post list must not get them again.
        EventBus.getDefault().removeStickyEvent(EventAddNewComment.class);
        EventBus.getDefault().removeStickyEvent(EventUpdateCommentCount.class);
    }
}
